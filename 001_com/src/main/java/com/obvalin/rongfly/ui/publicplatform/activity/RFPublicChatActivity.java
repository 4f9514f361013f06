/*
 * Chat screen for one public account, built on fields that RFBasePublicActivity provides. onCreate
 * copies the base's session, list, adapter and bar views into local fields, then resolves the
 * account by uri. If the account's menu XML is stored, it is shown at once. The menu is also
 * requested from the server. Each menu title either opens MenuChildrenView with its sub-entries or
 * sends its command straight away. Bus events arriving as EBPublicPlatform and EBSession rebuild
 * the menu, toggle the subscribe bar and refresh or reposition the message list. onNewIntent
 * re-reads the current UI session and reloads the screen.
 */
package com.obvalin.rongfly.ui.publicplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvalin.androidbase.utils.XmlUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.ExtensionAtItem;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.event.EBPublicPlatform;
import com.obvalin.rongfly.core.event.EBSession;
import com.obvalin.rongfly.core.modules.publicplatform.RFPublicPlatformMgr;
import com.obvalin.rongfly.core.modules.publicplatform.RFSessionPublic;
import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformMenuInfo;
import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformMenuListInfo;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.model.Attachment;
import com.obvalin.rongfly.core.modules.session.model.LocationBean;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;
import com.obvalin.rongfly.ui.publicplatform.adapter.PublicChatAdapter;
import com.obvalin.rongfly.ui.uibase.view.xlistview.XListView;
import com.obvalin.rongfly.ui.util.ToastUtil;
import com.obvalin.rongfly.ui.session.MultimediaItem;
import com.obvalin.rongfly.utils.NotificationUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公众号
 *
 */
public class RFPublicChatActivity extends RFBasePublicActivity {

    /**
     * The shared "RF_Public_" prefix puts the public-account screens under one log filter.
     */
    protected static final String TAG = "RF_Public_"+ RFPublicChatActivity.class.getSimpleName();

    // This screen's names for the base's session, list and views (bound in bindPublicViews), and
    // its own menu views and state.
    RFSessionPublic session;
    RFSessionMgr mSessionMgr;
    XListView listView;
    PublicChatAdapter adapter;
    RFPublicPlatformMgr publicPlatformMgr;
    RFPublicPlatformInfo publicInfo;
    String publicUri;
    int sessionCurrentType;
    int sessionChatEntry;
    boolean fromNewIntent;
    /**
     * Set to true by the first LoadMessage event for a session with messages. Later LoadMessage
     * events then take the pull-down branch, which keeps the reader's scroll position.
     */
    boolean historyLoaded;
    LinearLayout menuLayout;
    View localMenuView;
    View serverMenuHint;
    View menuTopDivider;
    View menuBottomDivider;
    View subscribeLayout;
    MenuChildrenView menuChildrenView;
    /**
     * The title whose entries were last opened. MenuChildrenView compares it with the tapped title
     * to close the panel on a second tap. It is cleared when a type-3 title is tapped.
     */
    LinearLayout menuTitleLastSelectedView;
    UnreadCountView unreadCountView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogObvalin.i(TAG, "RFPublicChatActivity onCreate");
        // Must run before initPublicInfo, which reads session, publicUri and the menu views that
        // this call assigns.
        bindPublicViews();
        initPublicInfo();
    }

    /**
     * 初始化pa或者中国移动
     */
    private void initPublicInfo() {
        if (TextUtils.isEmpty(publicUri)) // 未指定 pauuid 时取当前会话的 uri
        {
            publicUri = RFSessionMgr.getInstance().getUISession().getUri();
        }

        publicPlatformMgr = RFPublicPlatformMgr.getInstance();
        publicInfo = publicPlatformMgr.getPublicPlatFromInfo(publicUri);
        // Also stored in the base's platformInfo field, so the base class works on the same
        // account object.
        platformInfo = publicInfo;

        LogObvalin.i(TAG, "pauuid:" + publicUri);

        // The dividers start hidden. Only collapseBottomPanels shows them, and only when the menu
        // XML is non-empty.
        menuTopDivider.setVisibility(View.GONE);
        menuBottomDivider.setVisibility(View.GONE);

        if (publicInfo != null){

            // 如果本地有菜单，则本地加载
            if (!TextUtils.isEmpty(publicInfo.getMenulist())){

                LogObvalin.d(TAG, "公众号 从数据库取菜单");
                serverMenuHint.setVisibility(View.GONE);
                localMenuView.setVisibility(View.VISIBLE);
                menuLayout.setVisibility(View.VISIBLE);
                // Builds the title row from the stored XML now. A later GetPublicMenu event
                // rebuilds it from the server copy.
                collapseBottomPanels(); // 加载本地菜单
            }
            // 否则去请求
            else{
                LogObvalin.i(TAG, "公众号 从服务器请求菜单");
                serverMenuHint.setVisibility(View.VISIBLE);
                localMenuView.setVisibility(View.GONE);
                // The whole bar stays hidden until a GetPublicMenu event calls
                // collapseBottomPanels.
                menuLayout.setVisibility(View.GONE);
            }

            // 公众号信息不管是否取到了菜单，均需要请求
            publicPlatformMgr.getPublicMenuByHttp(publicInfo);

            showWindowMiddleTitle(publicInfo.getName());

            // Mirrors the account type and subscription status onto the session object.
            session.setAccounttype(publicInfo.getAccounttype());
            session.setSubscribestatus(publicInfo.getSubscribestatus());
        }
        else if (session.getSmsNumber() != 0) {
            showWindowMiddleTitle(getResources().getString(R.string.rf_str_public_china_mobile));
        }


        if(!TextUtils.isEmpty(publicUri)){
            // The statistics record is written only when a uri is known.
            RFStatisticsManager.writePublicActionToFile("00006", RFPublicPlatformMgr.getStrForStatistics(publicUri));
        }

        // The subscribe bar is decided only for a known account whose session has messages. Status
        // 0 shows it through initViews, and any other status hides it.
        if (publicInfo != null && session.getSmsNumber() != 0) {
            if (publicInfo.getSubscribestatus() == 0) {
                initViews();
            }  else {
                subscribeLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 设置新的session
        fromNewIntent = true;
        // Replaces the stored intent, so later getIntent calls see the new extras.
        this.setIntent(intent);
        handleIntent(intent);
    }


    private void handleIntent(Intent intent) {
        sessionCurrentType = intent.getIntExtra("session_current_type", 0);
        sessionChatEntry = intent.getIntExtra("session_chat_entry",0);
        // The current UI session must be an RFSessionPublic here, or the cast throws.
        session = (RFSessionPublic) mSessionMgr.getUISession();
        mSessionMgr.setUISession(session);

        mSessionMgr.loadSessionMsg(session);
        // Copied into the base's unreadCount before the adapter refresh and the hint update below.
        unreadCount = session.getUnreadCount();
        adapter.notifyDataSetChanged();
        unreadCountView.updateUnreadCount(session);

        if (publicInfo != null) {
            showWindowMiddleTitle(publicInfo.getName());
        } else if (session.getSmsNumber() != 0) {
            showWindowMiddleTitle(getResources().getString(R.string.rf_str_public_china_mobile));
        }

        refreshMessages();
        onViewsReady();
        NotificationUtils.cancelAllNotification(mContext);
        scrollToBottom();
        sendDisplayedStatus(true);
        updateVoiceSetting();
        restoreDraft();

        LogObvalin.i(TAG, "再次返回聊天界面，加载一些数据");
    }


    /**
     * Each send hook only forwards to an RFSessionMgr sender. The list hook goes to the image
     * sender and the single-attachment hook to the audio sender.
     */
    @Override
    public void sendText(RFSessionBase session, String text, boolean isAtAll, List<ExtensionAtItem> atList){
        mSessionMgr.sendTextMsg(session, text, isAtAll, atList);
    }

    @Override
    public void sendAttachments(RFSessionBase session, List<Attachment> attachments) {
        mSessionMgr.sendImageMsg(session, attachments);
    }

    @Override
    public void sendAttachment(RFSessionBase session, Attachment attachment) {
        mSessionMgr.sendAudioMsg(session, attachment);
    }

    @Override
    public void sendVideo(RFSessionBase session, Attachment attachment) {
        mSessionMgr.sendVideoMsg(session, attachment);
    }

    @Override
    public void sendLocation(RFSessionBase session, LocationBean location) {
        mSessionMgr.sendAddressMsg(session, location);
    }

    @Override
    public List<MultimediaItem> createSessionItems() {
        // The multimedia panel gets one entry per type code, in this order, each built with false
        // as its second argument.
        int[] types = {0, 1, 8};

        List<MultimediaItem> items = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            items.add(new MultimediaItem(types[i], false));
        }
        return items;
    }

    /**
     * 根据菜单 XML 构建自定义菜单，调整分隔线显示
     */
    private void collapseBottomPanels() {
        LogObvalin.i(TAG, "publicPlatformInfo Menu:" + publicInfo.getMenulist());
        // Empty XML hides both dividers. Otherwise both dividers are shown after the try, even
        // when parsing throws or yields no entries.
        if (!TextUtils.isEmpty(publicInfo.getMenulist())) {
            try {

                // Any exception in this block is logged and leaves the bar as far as it got, with
                // titles already added staying in place.
                RFPublicPlatformMenuListInfo menuListInfo = XmlUtil.xmlToObj(publicInfo.getMenulist(), RFPublicPlatformMenuListInfo.class);
                LogObvalin.d(TAG, "menulist info:" + menuListInfo.toString());

                if (menuListInfo != null && menuListInfo.getMenuList().size() > 0) {
                    serverMenuHint.setVisibility(View.GONE);
                    localMenuView.setVisibility(View.VISIBLE);
                    menuLayout.setVisibility(View.VISIBLE);
                    // Clearing first means a rebuild from GetPublicMenu after the local build does
                    // not duplicate titles.
                    menuLayout.removeAllViews();

                    for (int i = 0; i < menuListInfo.getMenuList().size(); i++) {
                        final RFPublicPlatformMenuInfo menu = menuListInfo.getMenuList().get(i);
                        LinearLayout menuItemView = (LinearLayout) ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.rf_session_chat_public_item_popmenu_item_layout, null);
                        // Every title has weight 1, so the titles share the bar width equally;
                        // three titles get a third each.
                        menuItemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                        TextView menuName = (TextView) menuItemView.findViewById(R.id.tv_custommenu_name);
                        menuName.setText(menu.getTitle());
                        final ImageView subMenuImage = (ImageView) menuItemView.findViewById(R.id.iv_menu_more);

                        // The arrow shows only for titles that have sub-entries.
                        if (menu.getSubmenu() != null && menu.getSubmenu().size() > 0) {
                            subMenuImage.setVisibility(View.VISIBLE);
                        } else {
                            subMenuImage.setVisibility(View.GONE);
                        }

                        // Final copies let the click listener capture the index and view of this
                        // iteration.
                        final int menuIndex = i;
                        final LinearLayout finalMenuItemView = menuItemView;
                        menuItemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RFPublicPlatformMenuInfo publicMenuItem = menu;
                                updateLocalMenu(publicMenuItem, menuIndex);
                                // Any type other than 3 opens or toggles the entry panel. Type 3
                                // empties the panel and sends the title's own command.
                                if (publicMenuItem.getMenutype() != 3){
                                    if (menuChildrenView.getVisibility() == View.GONE) {
                                        menuChildrenView.setVisibility(View.VISIBLE);
                                    }
                                    // The previous title is passed in so initView can detect a
                                    // second tap on the same title and close the panel. After
                                    // that, this title becomes the last selected.
                                    menuChildrenView.initView(mContext, finalMenuItemView, publicMenuItem, menuTitleLastSelectedView);
                                    menuTitleLastSelectedView = finalMenuItemView;
                                }
                                else{
                                    //清空子菜单
                                    menuChildrenView.initView(mContext, finalMenuItemView);
                                    // Reset so that the next tap on any title opens its panel
                                    // again rather than closing it.
                                    menuTitleLastSelectedView = null;
                                    clickMenuItem(publicMenuItem);
                                }

                            }
                        });

                        menuLayout.addView(menuItemView);
                    }
                } else {
                    menuLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogObvalin.e(TAG,e.getMessage(),e);
            }
            menuTopDivider.setVisibility(View.VISIBLE);
            menuBottomDivider.setVisibility(View.VISIBLE);
        } else {
            menuTopDivider.setVisibility(View.GONE);
            menuBottomDivider.setVisibility(View.GONE);
        }
    }


    ///////// 各种事件获取
    public void onEventMainThread(EBPublicPlatform event) {

        switch (event.getEvent()) {
            //自定义菜单
            case GetPublicMenu:
                 LogObvalin.i(TAG, "public 成功获取到菜单");
                // The server menu arrived, so the bar is rebuilt from publicInfo's menu XML.
                collapseBottomPanels();
                break;
            case GetPublicMenuFail:
                LogObvalin.i(TAG, "public 获取菜单失败");
                menuTopDivider.setVisibility(View.GONE);
                // On failure, the top divider and the separate public divider view are hidden.
                findViewById(R.id.iv_session_chat_show_public_divider).setVisibility(View.GONE);
                break;
              // 添加订阅成功返回
            case AddSubscribe:
                 dismissBaseLoadingDialog();
                 subscribeLayout.setVisibility(View.GONE);
                break;

            case CancelSubscribeCallBack:
                // Re-shows the subscribe bar with its logo and add button, as initViews does, and
                // sets the entry value to 3.
                sessionChatEntry = 3;
                LogObvalin.i(TAG, "链接取消关注公众号后返回");
                subscribeLayout.setVisibility(View.VISIBLE);
                InstrumentedDraweeView logoView = (InstrumentedDraweeView) findViewById(R.id.img_public_portrait);
                TextView addSubscribe = (TextView) findViewById(R.id.bt_add_subscribe);
                addSubscribe.setOnClickListener(this);
                FrescoUtils.setImageUrl(logoView, publicInfo.getLogo());
                break;

            case AddSubscribeFail:
                 dismissBaseLoadingDialog();
                 showToast(getString(R.string.rf_str_public_add_subscribe_failed));
                break;

             // 获取公众号详情成功
            case GetPublicDetail:
                showWindowMiddleTitle(publicInfo.getName());
                LogObvalin.d(TAG, "Get public Detail Success 中国移动专用");
                break;

            case GetPublicDetailFail:  // 获取详情失败
                LogObvalin.d(TAG, "Get Public Detail Failed 中国移动专用");
                break;
             default:
                 break;
        }
    }

    public void onEventMainThread(EBSession event) {

        LogObvalin.i(TAG, "RFPublicChatActivity onEventMainThread 收到了消息：" + event.getEvent());
        switch (event.getEvent()) {
            case SendPubMessage:
                // ALWAYS_SCROLL keeps the list pinned to the newest row while the sent message is
                // added.
                listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                refreshMessages();
                break;
            case SendPubMessageResponse:
                adapter.notifyDataSetChanged();
                break;
            case ReceivedPubMessage: {
                RFSessionBase session = event.getSession();
                if (session != null) {
                    // Compares references, so only events for this screen's own session object
                    // refresh the list.
                    if (this.session == session) {
                        updateScrollTranscript();
                        refreshMessages();
                    }
                }
                break;
            }
            case LoadMessage:
                // Case 1： 首次加载历史消息
                if(session.getSmsNumber() != 0 && historyLoaded == false){
                    historyLoaded = true;

                    if (listView != null) {
                        listView.getmHeaderView().setVisibility(View.GONE);
                        refreshMessages();
                        scrollToBottom();
                        listView.stopRefresh();
                        // When the session reports no more history, pull-to-refresh is switched
                        // off.
                        if (!session.isRefresh()) {
                            listView.setPullRefreshEnable(false);
                        }
                    }
                }
                // Case 2： 游标下拉
                else{
                    if (listView != null) {
                        listView.getmHeaderView().setVisibility(View.GONE);
                        // Counts are taken before refreshMessages, so the difference is the number
                        // of older messages just prepended.
                        int oldMsgCount = messageList.size();
                        int newMsgCount = session.getMsgList().size();
                        int incrementCount = newMsgCount - oldMsgCount;

                        int top = listView.getFirstVisiblePosition();
                        // Clamped past the header rows so a header is never used as the scroll
                        // anchor.
                        if (top < listView.getHeaderViewsCount()) top = listView.getHeaderViewsCount();

                        View v = listView.getChildAt(top - listView.getFirstVisiblePosition());
                        int top2 = (v == null) ? 0 : v.getTop();

                        refreshMessages();
                        // This keeps the same message at the same pixel offset. For example, 5
                        // loaded messages become 25, giving an increment of 20. If row 1 sat at
                        // -30 px, the list selects row 21 at -30 px.
                        listView.setSelectionFromTop(top + incrementCount, top2);
                        listView.stopRefresh();

                        if (!session.isRefresh()) {
                            listView.setPullRefreshEnable(false);
                        }
                    }
                }
                break;
            case ClearMessageList:
                refreshMessages();
                break;

            case LoadMultimediaMsg:
                adapter.notifyDataSetChanged();
                break;

            case RecallMesssageSucess:
                dismissBaseLoadingDialog();
                refreshMessages();
                break;

            case RecallMesssageFailed:
                dismissBaseLoadingDialog();
                ToastUtil.show(mContext, R.string.rf_str_session_chat_recall_message_fail);
                break;
            case SelectImage:
                // Images picked elsewhere are sent to this screen's session through the image
                // sender.
                sendAttachments(session, event.getSelectedImageMsgList());
                break;
            case DeleteMessage:
                refreshMessages();
                break;

            case LoadSmsCardView:
                adapter.notifyDataSetChanged();
                break;
            case UpdateSpeakerMode:
                updateVoiceSetting();
                break;
        }

    }


    public void initViews(){
        // Shows the bar that offers subscribing. The add button's clicks go to this activity's own
        // click handling.
        subscribeLayout.setVisibility(View.VISIBLE);
        InstrumentedDraweeView logoView = (InstrumentedDraweeView) findViewById(R.id.img_public_portrait);
        TextView addSubscribe = (TextView) findViewById(R.id.bt_add_subscribe);
        addSubscribe.setOnClickListener(this);
        FrescoUtils.setImageUrl(logoView, publicInfo.getLogo());
    }

    /** The base's session, list and bottom bar under this screen's names, and the menu's own views. */
    private void bindPublicViews() {
        session = publicSession;
        mSessionMgr = sessionMgr;
        listView = messageListView;
        adapter = chatAdapter;
        publicUri = paUid;
        sessionChatEntry = entryFrom;
        menuLayout = publicBottomBarLayout;
        localMenuView = publicBottomBar;
        subscribeLayout = subscribeBar;
        serverMenuHint = findViewById(R.id.tv_public_menu_loading);
        menuTopDivider = findViewById(R.id.public_menu_top_divider);
        menuBottomDivider = findViewById(R.id.public_menu_bottom_divider);
        // The entry panel is created hidden and placed in its container. It becomes visible only
        // when a title other than type 3 is tapped.
        menuChildrenView = new MenuChildrenView(this);
        menuChildrenView.setVisibility(View.GONE);
        ((ViewGroup) findViewById(R.id.layout_public_menu_children)).addView(menuChildrenView);
        unreadCountView = new UnreadCountView((TextView) findViewById(R.id.tv_session_chat_unread_hint));
    }

    /** The menu title at the index is marked as the one chosen. */
    void updateLocalMenu(RFPublicPlatformMenuInfo menu, int index) {
        // Exactly the child at the index is marked selected. With index 1 of three titles, only
        // the second is selected; an index out of range selects none.
        for (int i = 0; i < menuLayout.getChildCount(); i++) {
            menuLayout.getChildAt(i).setSelected(i == index);
        }
    }

    /** A menu entry without entries under it sends its command to the account. */
    void clickMenuItem(RFPublicPlatformMenuInfo menu) {
        // The panel is closed for every command. An empty commandid sends nothing.
        menuChildrenView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(menu.getCommandid())) {
            // Scrolls to the newest row so the account's reply to the command is in view.
            listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            mSessionMgr.sendPublicMenuMsg(session, menu.getCommandid());
        }
    }

    /** The entries under a menu title, above the menu bar; the same title tapped again closes them. */
    class MenuChildrenView extends LinearLayout {
        MenuChildrenView(android.content.Context context) {
            super(context);
            setOrientation(VERTICAL);
            setBackgroundColor(0xFFFFFFFF);
        }

        void initView(android.content.Context context, LinearLayout titleView, RFPublicPlatformMenuInfo menu,
                      View lastSelectedTitle) {
            removeAllViews();
            // The tag holds the menu now shown. The same title and menu again clears it and hides
            // the panel, which removeAllViews has already emptied.
            if (titleView == lastSelectedTitle && getTag() == menu) {
                setTag(null);
                setVisibility(View.GONE);
                return;
            }
            setTag(menu);
            // With a null sub-entry list, the panel keeps its visibility but has no rows.
            if (menu.getSubmenu() == null) {
                return;
            }
            for (final RFPublicPlatformMenuInfo entry : menu.getSubmenu()) {
                TextView row = new TextView(context);
                row.setText(entry.getTitle());
                // Padding values are raw pixels, so the rows look smaller on denser screens.
                row.setPadding(24, 20, 24, 20);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row tap sends that entry's command through clickMenuItem, which also
                        // hides this panel.
                        clickMenuItem(entry);
                    }
                });
                addView(row);
            }
        }

        /** No title chosen: no entries. */
        void initView(android.content.Context context, LinearLayout titleView) {
            // Used when a type-3 title is tapped: the panel is emptied, untagged and hidden.
            removeAllViews();
            setTag(null);
            setVisibility(View.GONE);
        }
    }

    /** The hint over the messages of how many came in unread. */
    static class UnreadCountView {
        private final TextView hint;

        UnreadCountView(TextView hint) {
            this.hint = hint;
        }

        void updateUnreadCount(RFSessionBase session) {
            // For example, 3 shows "3条新消息", while 0 hides the hint.
            int count = session.getUnreadCount();
            hint.setText(count + "条新消息");
            hint.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
