/*
 * Drives the chat tab's conversation list. It loads inbox entries from RFInboxMgr into a
 * pull-to-refresh list, shows banners for the login state and for a desktop-client login, and
 * keeps a second, expandable list of pending inboxes whose rows open a chat and then drop out.
 * Setup runs only when ImSDK reports it is initialised; otherwise an error layout is used and the
 * view and data setup methods return at once. Changes arrive as EventBus events handled on the
 * main thread, and these mostly reload inboxList from the manager and notify the adapters.
 * inboxList and pendingInboxList are shared by the adapters, the event handlers and the two nested
 * click listeners, and an empty inboxList gets a single placeholder row of type 1 that the
 * listeners ignore.
 */
package com.obvalin.rongfly.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.common.SharedPreferencesConfig;
import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.core.event.EBContact;
import com.obvalin.rongfly.core.event.EBInbox;
import com.obvalin.rongfly.core.event.EBLogin;
import com.obvalin.rongfly.core.event.EBSession;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.inbox.RFInboxMgr;
import com.obvalin.rongfly.core.modules.inbox.model.RFInbox;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.login.RFLoginStatus;
import com.obvalin.rongfly.core.modules.publicplatform.RFPublicPlatformMgr;
import com.obvalin.rongfly.core.modules.publicplatform.RFSessionPublic;
import com.obvalin.rongfly.core.modules.publicplatform.RFSessionPublicPlus;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.session.model.RFSessionCluster;
import com.obvalin.rongfly.core.modules.session.model.RFSessionContact;
import com.obvalin.rongfly.core.modules.session.model.RFSessionDevice;
import com.obvalin.rongfly.core.modules.session.model.RFSessionEmail;
import com.obvalin.rongfly.core.modules.session.model.RFSessionMassplus;
import com.obvalin.rongfly.core.modules.session.model.RFSessionSmsplus;
import com.obvalin.rongfly.core.modules.session.model.RFSessionType;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.core.provider.SharedPreferenceUtils;
import com.obvalin.rongfly.imlib.sdk.ImLib;
import com.obvalin.rongfly.ui.util.ActivityHelper;
import com.obvalin.rongfly.ui.util.GuideDialogUtils;
import com.obvalin.rongfly.ui.inbox.adapter.InboxAdapter;
import com.obvalin.rongfly.ui.inbox.adapter.PendingInboxAdapter;
import com.obvalin.rongfly.ui.inbox.activity.RFSubscribeActivity;
import com.obvalin.rongfly.ui.inbox.dialog.InboxMessageDiaLog;
import com.obvalin.rongfly.ui.publicplatform.activity.RFPublicChatActivity;
import com.obvalin.rongfly.ui.sdk.ImSDK;
import com.obvalin.rongfly.ui.session.activity.RFChatMainActivity;
import com.obvalin.rongfly.ui.session.view.CustomListView;
import com.obvalin.rongfly.ui.uibase.fragment.BaseFragment;
import com.obvalin.rongfly.ui.uibase.view.PinnedHeaderExpandableListView;
import com.obvalin.rongfly.utils.NotificationUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天tab列表主界面
 */
public class ChatFragment extends BaseFragment implements View.OnClickListener, ExpandableListView.OnGroupClickListener,
        PendingInboxAdapter.PendingInboxListener, PinnedHeaderExpandableListView.HeadViewClickListener
{

    /**
     * Log tag shared by most log calls here; the EBSession handler logs under its own literal tag
     * instead.
     */
    static final String logTag2 = "RF_Inbox_" + ChatFragment.class.getSimpleName();

    /**
     * Package-visible so the nested listeners can turn raw list positions into inboxList indexes
     * using its header count.
     */
    CustomListView inboxListView;

    // 消息合并组界面
    private PinnedHeaderExpandableListView newInboxListView;

    /**
     * Adapter over inboxList; it stays null until initData runs, so several event handlers check
     * it before notifying.
     */
    private InboxAdapter inboxAdapter;

    private LinearLayout inboxHeadLayout;
    /**
     * 登录中、登录失败、连接中断
     */
    private TextView loginStatusText, loginStatusView;
    private ImageView loginTipIcon, muteIcon;
    private RelativeLayout pcLoginHintLayout;
    /**
     * 登录状态提示框布局
     */
    private View loginHintView, newUnreadHintView;
    /**
     * 本地设置存储
     */
    private SharedPreferenceUtils preferences;
    /**
     * Adapter over pendingInboxList for the expandable list; pending rows are removed from that
     * list directly and this adapter is notified afterwards.
     */
    PendingInboxAdapter newInboxAdapter;

    /**
     * Backing list for inboxAdapter; it is refilled in place (clear then addAll) rather than
     * replaced, so the adapter keeps the same reference.
     */
    List<RFInbox> inboxList = new ArrayList<RFInbox>();
    /** 贴于消息合并组顶部的未读条 */
    private LinearLayout newUnreadLayout;
    private TextView newUnreadContent;
    private InstrumentedDraweeView newUnreadAvatar;
    /** 合并后的会话列表 */
    private List<RFInbox> pendingInboxList = new ArrayList<RFInbox>();
    /** 会话管理器 */
    RFInboxMgr inboxMgr;
    /**
     * The host activity captured in onAttach; used as the Context for intents, inflation,
     * preferences and dialogs.
     */
    Activity activity2;
    /**
     * Dialog shown by the long-click listener; each long press builds a new one and overwrites
     * this field.
     */
    InboxMessageDiaLog messageDialog;

    /**
     * Runs before onCreate in the fragment lifecycle, so activity2 is already set when onCreate
     * reads preferences with it.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.activity2 = activity;
    }

    /**
     * Picks the layout before the view is built: the list layout when the SDK is ready, otherwise
     * the error layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout and the EventBus registration depend on the SDK state at creation; the later
        // setup methods repeat the same check so they skip the error layout, which has no list
        // views.
        if (ImSDK.getInstance().isInit())
        {
            setLayoutId(R.layout.rf_fragment_chat_message_list_layout);
            // 注册EventBus
            de.greenrobot.event.EventBus.getDefault().register(this);
            LogObvalin.i(logTag2, "EventBus注册了");
            // 获取会话管理器
            inboxMgr = RFInboxMgr.getInstance();
            // 本地存储
            preferences = SharedPreferenceUtils.getSharedPreference(activity2, "rfsetting");
        }
        else
        {
            // This branch does no EventBus registration and sets up no manager or preferences, so
            // inboxMgr stays null.
            setLayoutId(R.layout.rf_fragment_chat_message_list_error);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Uses inboxListView, which initViews assigns, so it relies on initViews having run first.
     */
    @Override
    protected void initData()
    {
        // 没有初始化成功则不显示列表界面 (the error layout has no list)
        if (!ImSDK.getInstance().isInit())
        {
            return;
        }
        // Clearing first keeps a repeated call from duplicating entries.
        inboxList.clear();
        // When not logged in, the list stays empty, without even the placeholder row, until an
        // EBInbox event reloads it.
        if (RFLoginMgr.getInstance().getLoginStatus() == RFLoginStatus.Success)
        {
            // 取得会话列表
            inboxList.addAll(RFInboxMgr.getInstance().getInboxList());
            // On the first call the adapter is still null, so the placeholder is added without a
            // notify; the adapter created next sees it.
            ensurePlaceholderInbox();
        }
        // 创建会话表的适配器
        inboxAdapter = new InboxAdapter(activity2, inboxList);
        inboxListView.setAdapter(inboxAdapter);
    }

    /**
     * Binds the header banners, the main list and the pending list, then applies the current login
     * state and installs the item listeners.
     */
    @Override
    protected void initViews()
    {
        // 没有初始化成功则不显示列表界面
        if (!ImSDK.getInstance().isInit())
        {
            return;
        }
        loginHintView = rootView.findViewById(R.id.layout_chat_login_hint);
        inboxHeadLayout = (LinearLayout) rootView.findViewById(R.id.layout_main_inbox_head);
        inboxHeadLayout.setOnClickListener(this);
        loginTipIcon = (ImageView) rootView.findViewById(R.id.login_tip_icon);
        loginStatusText = (TextView) rootView.findViewById(R.id.tv_login_status);
        pcLoginHintLayout = (RelativeLayout) rootView.findViewById(R.id.layout_pc_login_hint);
        pcLoginHintLayout.setOnClickListener(this);
        // Looks up the same view id as loginStatusText, so both fields refer to one TextView.
        loginStatusView = (TextView) rootView.findViewById(R.id.tv_login_status);
        muteIcon = (ImageView) rootView.findViewById(R.id.iv_message_mute);

        inboxListView = (CustomListView) rootView.findViewById(R.id.listview_chat_inbox_list);
        // Pull-to-refresh is switched off; the widget serves as a plain list whose refreshable
        // view receives the long-click listener.
        inboxListView.setMode(PullToRefreshBase.Mode.DISABLED);

        // 消息合并提示
        newUnreadHintView = LayoutInflater.from(activity2).inflate(R.layout.rf_inbox_chat_new_unread_hint_layout, null);
        newUnreadLayout = (LinearLayout) newUnreadHintView.findViewById(R.id.layout_chat_inbox_new_unread_hint);
        newUnreadContent = (TextView) newUnreadHintView.findViewById(R.id.tv_inbox_new_unread_content);
        newUnreadAvatar = (InstrumentedDraweeView) newUnreadHintView.findViewById(R.id.iv_inbox_new_unread_avatar);
        newUnreadLayout.setOnClickListener(this);

        // The pinned header is inflated with the list as parent but not attached (false), so it
        // gets the list's layout params without being added as a child.
        newInboxListView = (PinnedHeaderExpandableListView) rootView.findViewById(R.id.listview_chat_inbox_list_new);
        newInboxListView.setHeaderView(activity2.getLayoutInflater().inflate(R.layout.rf_inbox_chat_list_item_new_group_layout,
                newInboxListView, false));
        // Added as a non-selectable header (data null, isSelectable false); the unread bar inside
        // it is hidden on the next line.
        newInboxListView.addHeaderView(newUnreadHintView, null, false);
        newUnreadLayout.setVisibility(View.GONE);
        newInboxListView.setHeadViewClickListener(this);
        newInboxListView.setOnGroupClickListener(this);
        // The adapter holds the same pendingInboxList instance that the click handlers remove
        // from.
        newInboxAdapter = new PendingInboxAdapter(activity2, pendingInboxList);
        newInboxListView.setAdapter(newInboxAdapter);

        // Applies the login banner once at startup; later changes come through the EBLogin
        // handler.
        refreshLoginState();
        setListeners();
    }

    /**
     * Only shows the desktop-login hint, when logged in with a desktop session; it never hides it,
     * which is left to the EBLogin handler.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        LogObvalin.i(logTag2, "ChatFragment onResume");
        if (!ImSDK.getInstance().isInit())
        {
            return;
        }
        if (RFLoginMgr.getInstance().getLoginStatus() == RFLoginStatus.Success
            && RFLoginMgr.getInstance().isPCLogin())
        {
            setPcLoginHintVisible(true);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Unregisters on every destroy, pairing with the registration that onCreate makes when the SDK
     * was initialised.
     */
    @Override
    public void onDestroy()
    {
        // 注销EventBus
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
        LogObvalin.i(logTag2, "ChatFragment onDestroy");
    }

    /**
     * 确保如果没有消息时显示的一个item
     */
    private void ensurePlaceholderInbox()
    {
        // inboxList is created at declaration, so in practice only the empty check decides; the
        // placeholder is an RFInbox of type 1, which both item listeners skip.
        if (inboxList == null || inboxList.size() <= 0)
        {
            RFInbox inbox = new RFInbox();
            inbox.setType(1);
            inboxList.add(inbox);
            if (inboxAdapter != null)
            {
                inboxAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置消息列表点击事件监听
     */
    private void setListeners()
    {
        // 会话列表的item点击监听
        inboxListView.setOnItemClickListener(new InboxItemClickListener(this));
        // 会话列表的item长按监听
        inboxListView.getRefreshableView().setOnItemLongClickListener(new InboxItemLongClickListener(this));
    }

    /**
     * 检测登录状态
     */
    public void refreshLoginState()
    {
        // Maps each login status to banner visibility, text and icon, and only Success hides the
        // banner. Unlike the EBLogin handler, it leaves the desktop-login hint untouched.
        RFLoginStatus status = RFLoginMgr.getInstance().getLoginStatus();
        switch (status)
        {
            case Success:
                inboxHeadLayout.setVisibility(View.GONE);
                loginHintView.setVisibility(View.GONE);
                break;
            // Logining uses the loading icon; the failure-like states below share the login tip
            // icon and differ only in text.
            case Logining:
                loginStatusText.setText(getString(R.string.rf_str_logining));
                inboxHeadLayout.setVisibility(View.VISIBLE);
                loginHintView.setVisibility(View.VISIBLE);
                loginTipIcon.setBackground(getResources().getDrawable(R.drawable.rf_loading_tip_icon));
                break;
            case Failed:
                loginStatusText.setText(getString(R.string.rf_str_login_faied));
                inboxHeadLayout.setVisibility(View.VISIBLE);
                loginHintView.setVisibility(View.VISIBLE);
                loginTipIcon.setBackground(getResources().getDrawable(R.drawable.rf_login_tip_icon));
                break;
            case Disconnect:
                loginStatusText.setText(getString(R.string.rf_str_login_disconnect));
                inboxHeadLayout.setVisibility(View.VISIBLE);
                loginHintView.setVisibility(View.VISIBLE);
                loginTipIcon.setBackground(getResources().getDrawable(R.drawable.rf_login_tip_icon));
                break;
            default:
                loginStatusText.setText(getString(R.string.rf_str_login_failed_default));
                inboxHeadLayout.setVisibility(View.VISIBLE);
                loginHintView.setVisibility(View.VISIBLE);
                loginTipIcon.setBackground(getResources().getDrawable(R.drawable.rf_login_tip_icon));
                break;
        }
    }


    /**
     * 登录事件
     * 
     * @param ebLogin
     *            EBLogin 登录类事件
     */
    public void onEventMainThread(EBLogin ebLogin)
    {
        LogObvalin.d(logTag2, "onEventMainThread收到了消息：" + ebLogin.getEvent());
        // The switch reads the manager's current status rather than the event, so the banner
        // follows the status even for events that are not about login state.
        RFLoginStatus status = RFLoginMgr.getInstance().getLoginStatus();
        LogObvalin.d(logTag2, "status = " + status);
        switch (status)
        {
            case Success:
                inboxHeadLayout.setVisibility(View.GONE);
                loginHintView.setVisibility(View.GONE);
                // On success the desktop hint mirrors isPCLogin, both showing and hiding it.
                if (RFLoginMgr.getInstance().isPCLogin())
                {
                    setPcLoginHintVisible(true);
                }
                else
                {
                    setPcLoginHintVisible(false);
                }
                break;
            case Logining:
                loginStatusText.setText(getString(R.string.rf_str_logining));
                inboxHeadLayout.setVisibility(View.VISIBLE);
                loginHintView.setVisibility(View.VISIBLE);
                loginTipIcon.setBackground(getResources().getDrawable(R.drawable.rf_loading_tip_icon));
                break;
            case Failed:
                loginStatusText.setText(getString(R.string.rf_str_login_faied));
                inboxHeadLayout.setVisibility(View.VISIBLE);
                loginHintView.setVisibility(View.VISIBLE);
                loginTipIcon.setBackground(getResources().getDrawable(R.drawable.rf_login_tip_icon));
                break;
            case Disconnect:
                // A disconnect hides the desktop hint before the banner is shown.
                setPcLoginHintVisible(false);
                loginStatusText.setText(getString(R.string.rf_str_login_disconnect));
                inboxHeadLayout.setVisibility(View.VISIBLE);
                loginHintView.setVisibility(View.VISIBLE);
                loginTipIcon.setBackground(getResources().getDrawable(R.drawable.rf_login_tip_icon));
                break;
            default:
                loginStatusText.setText(getString(R.string.rf_str_login_failed_default));
                inboxHeadLayout.setVisibility(View.VISIBLE);
                loginHintView.setVisibility(View.VISIBLE);
                loginTipIcon.setBackground(getResources().getDrawable(R.drawable.rf_login_tip_icon));
                break;
        }
        // Runs after the status switch, so a PCLogin or PCLogout event has the last word on the
        // desktop hint. For example, status Success with isPCLogin false first hides the hint,
        // then a PCLogin event shows it again.
        if (ebLogin.getEvent() == EBLogin.EBEventLogin.PCLogin)
        {
            setPcLoginHintVisible(true);
        }
        else if (ebLogin.getEvent() == EBLogin.EBEventLogin.PCLogout)
        {
            setPcLoginHintVisible(false);
        }
        else if (ebLogin.getEvent() == EBLogin.EBEventLogin.GetConfigSuccess)
        {
        }
    }

    /**
     * 会话列表变化事件
     * 
     * @param ebInbox
     *            EBInbox 会话列表类事件
     */
    public void onEventMainThread(EBInbox ebInbox)
    {
        LogObvalin.d(logTag2, "onEventMainThread收到了消息：" + ebInbox.getEvent());
        // Most cases reload inboxList from the manager; refreshGroupList is called afterwards
        // although its body is empty.
        switch (ebInbox.getEvent())
        {
            // 更新整个会话列表的item
            case Update:
                reloadInboxList();
                refreshGroupList(false);
                break;
            // 收到一条消息
            case ReceivedMsg:
                reloadInboxList();
                refreshGroupList(false);
                // The guide is offered only while the pending list is on screen and holds at least
                // one entry; whether it appears again is decided by GuideDialogUtils with the
                // given preferences key.
                if (newInboxListView.isShown() && pendingInboxList.size() > 0)
                {
                    // 首次进入时显示清除未读的引导
                    GuideDialogUtils.showGuide(activity2,
                            SharedPreferencesConfig.IMAGE_GUIDE_PAGES_FIRST_ENTER_CLEAR_UNREAD,
                            R.layout.rf_inbox_chat_new_clear_unread_guide_layout);
                }
                break;
            // 刪除某条会话
            case DeleteInbox:
            case DeleteMassAllMsg:
                reloadInboxList();
                refreshGroupList(false);
                break;
            // 通知消息界面更新
            case NotifyData:
                // No null check here, unlike the neighbouring cases; it relies on initData having
                // created the adapter.
                inboxAdapter.notifyDataSetChanged();
                break;
            // Sms+公众号的绑定信息已更新
            case UpdateSmsPublicInfo:
                // notifyDataSetInvalidated tells the list the data is no longer valid, rather than
                // giving a plain change notification.
                if (inboxAdapter != null)
                {
                    inboxAdapter.notifyDataSetInvalidated();
                }
                break;
            // These cases fall through to a single reload without touching the pending list.
            case SendMsg:
            case UpdateTop:
            case UpdateAudio:
            case UpdateDraft:
            case UpdateSms:
            case UpdateMassPlus:
            case UpdateEmail:
                // 操作后重新加载列表
                reloadInboxList();
                break;
            // 清空全部未读消息
            case ClearAllUnreadMsg:
                reloadInboxList();
                refreshGroupList(false);
                break;
        }
    }

    /**
     * Replaces inboxList's contents with the manager's current list and notifies. It relies on
     * inboxMgr, which onCreate sets only when the SDK is initialised; the event handlers that call
     * this method are registered in that same branch.
     */
    public void reloadInboxList()
    {
        inboxList.clear();
        inboxList.addAll(inboxMgr.getInboxList());
        if (inboxAdapter != null)
        {
            inboxAdapter.notifyDataSetChanged();
        }
        // Called after the notify; if the list came back empty, the placeholder is added and the
        // adapter is notified a second time.
        ensurePlaceholderInbox();
    }

    /**
     * 会话个体的变化事件
     * 
     * @param ebSession
     *            EBSession 会话类事件
     */
    public void onEventMainThread(EBSession ebSession)
    {
        LogObvalin.d("RF_ChatFragment", "onEventMainThread收到了消息：" + ebSession.getEvent());

        switch (ebSession.getEvent())
        {
            // A portrait change redraws both lists; this is the only EBSession event handled, and
            // others are ignored.
            case UpdatePortrait:
                reloadInboxList();
                newInboxAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 群组监听事件
     * 
     * @param ebCluster
     *            EBCluster 群聊类事件
     */
    public void onEventMainThread(EBCluster ebCluster)
    {
        LogObvalin.e(logTag2, "onEventMainThread收到了消息：" + ebCluster.getEvent());
        switch (ebCluster.getEvent())
        {
        // 获取群成员列表成功
            case GetGroupMemberListSuccess:
                // Passes true for needCheck; the pending list itself is unchanged, and the main
                // list is redrawn without a reload.
                refreshGroupList(true);
                if (inboxAdapter != null)
                {
                    inboxAdapter.notifyDataSetChanged();
                }
                break;
            case UpdateGroupNameSuccess:
                if (inboxAdapter != null)
                {
                    inboxAdapter.notifyDataSetChanged();
                }
                break;

            // Handled the same way as GetGroupMemberListSuccess.
            case setGroupMembersMessageReceiveStateSuccess:
                refreshGroupList(true);
                if (inboxAdapter != null)
                {
                    inboxAdapter.notifyDataSetChanged();
                }
                break;
        }

    }

    /**
     * 联系人监听事件
     * 
     * @param ebContact
     *            EBContact 联系人类事件
     */
    public void onEventMainThread(EBContact ebContact)
    {
        LogObvalin.d(logTag2, "onEventMainThread收到了消息：" + ebContact.getEvent());
        switch (ebContact.getEvent())
        {
            // Contact data changed, so rows are redrawn from the existing inboxList without a
            // reload.
            case GetContactList:
                if (inboxAdapter != null)
                {
                    inboxAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.layout_main_inbox_head:
                // A first-time login goes out as a broadcast limited to the app's own package by
                // setPackage; otherwise the manager is asked to ensure a login.
                if (RFLoginMgr.getInstance().getLoginBean().isFirstLogin())
                {
                    LogObvalin.i(logTag2, "BROADCAST_ACTION_NEED_LOGIN 点黄条");
                    Intent intent2 = new Intent("com.obvalin.rongfly.action.BROADCAST_ACTION_NEED_LOGIN");
                    intent2.setPackage(activity2.getPackageName());
                    ImLib.instance().getAppWrapper().sendBroadcast(intent2);
                }
                else
                {
                    // 确保登录
                    RFLoginMgr.getInstance().ensureLogin();
                }
                break;
            case R.id.layout_pc_login_hint:
                break;
            case R.id.layout_chat_inbox_new_unread_hint:
                break;
        }
    }

    /**
     * 刷新消息合并组，目前无操作
     */
    public void refreshGroupList(boolean needCheck)
    {
    }

    /**
     * 显示或隐藏PC登录提示界面
     * 
     * @param visible
     *            是否显示
     */
    public void setPcLoginHintVisible(final boolean visible)
    {
        // Shown with VISIBLE and hidden with GONE, so the hidden hint takes no space in the
        // layout.
        if (visible)
        {
            pcLoginHintLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            pcLoginHintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the entry's unread count in the manager, cancels its notification by the inbox id,
     * then drops it from the pending list; the main list is only redrawn, not reloaded.
     */
    @Override
    public void dismissInbox(RFInbox inbox)
    {
        RFStatisticsManager.writeMessageActionToFile("00049");
        inboxMgr.clearInboxUnreadCount(inbox.getSession(), inbox);
        refreshGroupList(false);
        NotificationUtils.cancelNotification(activity2, inbox.get_id());
        inboxAdapter.notifyDataSetChanged();
        pendingInboxList.remove(inbox);
        newInboxAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPendingInboxRemoved(RFInbox inbox)
    {
        // A second tap within ActivityHelper's double-click window is ignored, so the chat is not
        // opened twice.
        if (ActivityHelper.isFastDoubleClick())
            return;
        RFStatisticsManager.writeMessageActionToFile("00052",
                getString(R.string.rf_message_type_text));
        // The entry is removed before the chat opens, by object rather than by index.
        pendingInboxList.remove(inbox);
        newInboxAdapter.notifyDataSetChanged();
        startChatActivity(inbox);
    }

    /**
     * Returning true marks the click as handled, so the ExpandableListView does not expand or
     * collapse the group; a fast double click is also swallowed with true.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
    {
        if (ActivityHelper.isFastDoubleClick())
            return true;
        // groupPosition is used directly as the pendingInboxList index; the list's header view is
        // not subtracted here.
        RFInbox inbox = pendingInboxList.get(groupPosition);
        if (inbox.getSessionType() == RFSessionType.Contact)
        {
            RFStatisticsManager.writeMessageActionToFile("00050");
        }
        else if (inbox.getSessionType() == RFSessionType.Cluster)
        {
            RFStatisticsManager.writeMessageActionToFile("00051");
        }
        startChatActivity(inbox);
        // Removal happens by index after the chat is started, so the inbox fetched above is the
        // one removed.
        pendingInboxList.remove(groupPosition);
        newInboxAdapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Follows the same flow as onGroupClick for a position reported by the pending adapter.
     * Contact and Cluster sessions each write their own statistics code, and other types write
     * none.
     */
    @Override
    public void onPendingItemClick(int position)
    {
        if (ActivityHelper.isFastDoubleClick())
            return;
        RFInbox inbox = pendingInboxList.get(position);
        if (inbox.getSessionType() == RFSessionType.Contact)
        {
            RFStatisticsManager.writeMessageActionToFile("00050");
        }
        else if (inbox.getSessionType() == RFSessionType.Cluster)
        {
            RFStatisticsManager.writeMessageActionToFile("00051");
        }

        startChatActivity(inbox);
        pendingInboxList.remove(position);
        newInboxAdapter.notifyDataSetChanged();
    }

    /**
     * Chooses the target screen by the session's runtime class. The first matching instanceof
     * wins, so the order of the checks matters for subclasses. Sms+, Mass+ and email sessions open
     * nothing.
     */
    public void startChatActivity(final RFInbox inbox)
    {
        RFSessionBase session = inbox.getSession();
        LogObvalin.i(logTag2, "startChatActivity sessiontype = " + session.getSessionType());
        // 单聊跳转
        if (session instanceof RFSessionContact)
        {
            // 单聊页面点击埋点
            RFStatisticsManager.writeMessageActionToFile("00021");
            Intent intent = new Intent(activity2, RFChatMainActivity.class);
            RFUriInfo info = new RFUriInfo();
            info.setUid(inbox.getUserid());
            // Appending "" turns the mobile number into its string form, whatever its type.
            info.setTel(inbox.getMobilenum() + "");
            intent.putExtra("uriInfo", info);
            // Contact chats pass 10; cluster sessions below pass 11 with the group uri, and device
            // sessions pass 12 with no other extra.
            intent.putExtra("session_current_type", 10);
            startActivity(intent);
        }
        else if (session instanceof RFSessionCluster)
        {
            // 群聊页面打开埋点
            RFStatisticsManager.writeClusterChatActionToFile("00050");
            Intent intent = new Intent(activity2, RFChatMainActivity.class);
            intent.putExtra("session_current_type", 11);
            intent.putExtra("groupUri", inbox.getUri());
            startActivity(intent);
        }
        else if (session instanceof RFSessionPublic)
        {
            String uId = inbox.getSession().getUri();
            // The statistics entry is written only when the platform manager knows this public
            // account; the chat opens either way.
            if (RFPublicPlatformMgr.getInstance().getPublicInfoByUri(uId) != null)
            {
                // 公众号点击
                RFStatisticsManager.writePublicActionToFile("00005",
                        RFPublicPlatformMgr.getStrForStatistics(uId));
            }
            Intent intent = new Intent(activity2, RFPublicChatActivity.class);
            intent.putExtra("PaUid", uId);
            startActivity(intent);
        }
        else if (session instanceof RFSessionPublicPlus)
        {
            RFStatisticsManager.writePublicActionToFile("00003");
            Intent intent = new Intent(activity2, RFSubscribeActivity.class);
            // The session object itself goes into the intent; putExtra accepts it, so its class is
            // a Parcelable or Serializable type.
            intent.putExtra("PubSession", session);
            startActivity(intent);
        }
        else if (session instanceof RFSessionSmsplus)
        {
            // 暂不处理
        }
        else if (session instanceof RFSessionMassplus)
        {
            // 暂不处理
        }
        else if (session instanceof RFSessionEmail)
        {
            // 暂不处理
        }
        else if (session instanceof RFSessionDevice)
        {
            // 设备会话跳转
            Intent intent = new Intent(activity2, RFChatMainActivity.class);
            intent.putExtra("session_current_type", 12);
            startActivity(intent);
        }
    }

    /** A tap on a conversation opens its chat; the placeholder row opens nothing. */
    static class InboxItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        /**
         * Held for the listener's lifetime; the listener reads the fragment's list and list view
         * at click time, so it always sees the current inboxList.
         */
        private final ChatFragment fragment;

        InboxItemClickListener(ChatFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // Raw positions include header rows. For example, with one header a tap at position 1
            // gives index 0, and a tap on the header gives -1 and is ignored.
            int index = position - fragment.inboxListView.getHeaderViewsCount();
            // Also guards positions past the end of the list, such as footer rows.
            if (index < 0 || index >= fragment.inboxList.size() || ActivityHelper.isFastDoubleClick()) {
                return;
            }
            RFInbox inbox = fragment.inboxList.get(index);
            // The placeholder row (type 1) opens nothing.
            if (inbox.getType() != 1) {
                fragment.startChatActivity(inbox);
            }
        }
    }

    /** Holding a conversation offers its menu: marking it read clears its unread count. */
    static class InboxItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
        private final ChatFragment fragment;

        InboxItemLongClickListener(ChatFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onItemLongClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            int index = position - fragment.inboxListView.getHeaderViewsCount();
            // Headers, out-of-range rows and the placeholder return false, leaving the long press
            // unconsumed and showing no menu.
            if (index < 0 || index >= fragment.inboxList.size() || fragment.inboxList.get(index).getType() == 1) {
                return false;
            }
            final RFInbox inbox = fragment.inboxList.get(index);
            // The mark-read option is checked only when the entry has unread messages; for
            // example, 3 unread checks it and 0 leaves it unchecked.
            fragment.messageDialog = new InboxMessageDiaLog.Builder(fragment.activity2)
                    .setMarkReaderChecked(inbox.getUnReadCount() > 0)
                    .setMarkReaderListener(new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Clears the count in the manager first, then reloads inboxList so the
                            // row shows the new count.
                            fragment.inboxMgr.clearInboxUnreadCount(inbox.getSession(), inbox);
                            fragment.reloadInboxList();
                        }
                    }).create();
            fragment.messageDialog.show();
            // Returning true consumes the long press once the dialog is shown.
            return true;
        }
    }
}
