/*
 * Shows the subscription list of public accounts, backed by inboxList, which is a copy of
 * RFInboxMgr's public inbox list that PublicInboxAdapter reads from. onCreate registers for
 * EventBus events, builds the views and then binds the list listeners, and onDestroy unregisters.
 * Inbox events arriving on the main thread either reload the copy or only redraw it. A tap opens
 * the account's chat and a long press opens an InboxMessageDiaLog menu, both mapping list
 * positions to entries through inboxAt. Each onResume clears the unread count of the subscription
 * inbox and broadcasts a general inbox Update.
 */
package com.obvalin.rongfly.ui.inbox.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.event.EBInbox;
import com.obvalin.rongfly.core.modules.inbox.RFInboxMgr;
import com.obvalin.rongfly.core.modules.inbox.model.RFInbox;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.ui.inbox.dialog.InboxMessageDiaLog;
import com.obvalin.rongfly.ui.publicplatform.activity.RFPublicChatActivity;
import com.obvalin.rongfly.ui.publicplatform.adapter.PublicInboxAdapter;
import com.obvalin.rongfly.ui.session.view.CustomListView;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 订阅号列表界面
 */
public class RFSubscribeActivity extends BaseActivity{
    /**CLASL_TAG*/
    private static final String TAG = RFSubscribeActivity.class.getSimpleName();
    /**context*/
    Context context;
    /**InboxManager*/
    RFInboxMgr inboxMgr;
    /**list<inbox>*/
    List<RFInbox> inboxList = new ArrayList<RFInbox>();
    /**ListView*/
    CustomListView listView;
    /**PublicInboxAdapter*/
    PublicInboxAdapter publicInboxAdapter;
    /**长点击diaLog*/
    InboxMessageDiaLog messageDialog;
    /**会话管理器*/
    private RFSessionMgr sessionMgr;

    /**
     * The order matters: initViews finds listView, and bindListeners, which runs after it,
     * attaches its listeners to that view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        inboxMgr = RFInboxMgr.getInstance();
        sessionMgr = RFSessionMgr.getInstance();
        EventBus.getDefault().register(this);
        setContentView(R.layout.rf_fragment_chat_message_list_layout);
        initViews();
        bindListeners();
    }

    private void bindListeners(){
        // The tap listener goes on the pull-to-refresh wrapper, while the long-press listener goes
        // on the inner ListView from getRefreshableView.
        listView.setOnItemClickListener(new MediaScanCompletedListener(this));
        listView.getRefreshableView().setOnItemLongClickListener(new CoreBridge(this));
    }

    private void initViews() {
        hideBackgroundRightView();
        showWindowLeftTextView();

        mTitleLeftBackAndIcon.setText("订阅号");
        mTitleLeftBackAndIcon.setOnClickListener(new PublicRecommendCallback(this));
        mTitleRightImageView.setOnClickListener(this);
        mTitleRightSedImageView.setOnClickListener(this);

        //网络列表
        listView = (CustomListView) findViewById(R.id.listview_chat_inbox_list);
        // Pull-down refresh is turned off, so the list only changes through refreshPublicInbox or
        // a redraw event.
        if(listView!=null){
            //关闭下拉刷新
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // The adapter keeps this same list object, so refreshPublicInbox can refill it in place
        // and the adapter will see the new entries without being rebuilt.
        inboxList.clear();
        inboxList.addAll(RFInboxMgr.getInstance().getmPublicInboxList());
        publicInboxAdapter = new PublicInboxAdapter(context, inboxList);
        listView.setAdapter(publicInboxAdapter);

        // The login hint that the shared layout contains is always hidden on this screen.
        LinearLayout layout_chat_login_hint = (LinearLayout) findViewById(R.id.layout_chat_login_hint);
        layout_chat_login_hint.setVisibility(View.GONE);
    }

    /**
     * No view clicks are handled here.
     */
    @Override
    public void onNoDoubleClick(View v) {

    }



    /**
     * 更新各种事件通知
     * @param inboxEvent 事件
     */
    public void onEventMainThread(final EBInbox inboxEvent){
        LogObvalin.e("RF_ChatFragment","onEventMainThread收到了消息："+inboxEvent.getEvent());
        // UpdatePublic, DeleteInboxPublic, UpdateAudioPublic and UpdateDraftPublic reload entries
        // from the manager. NotifyDataPublic only redraws the rows already copied. Any other
        // event, including the Update posted by onResume, is ignored.
        switch (inboxEvent.getEvent()){
            case UpdatePublic://更新公众号界面
            case DeleteInboxPublic://删除了公众号
            case UpdateAudioPublic://更新语音了
            case UpdateDraftPublic://更新草稿
                refreshPublicInbox();
                break;
            case NotifyDataPublic://通知更新
                publicInboxAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 更新公共平台信封列表
     */
    public void refreshPublicInbox() {
        // The list is cleared and refilled rather than replaced, because the adapter holds a
        // reference to this object. The null check means a call made before the adapter exists
        // only refills the list.
        inboxList.clear();
        inboxList.addAll(RFInboxMgr.getInstance().getmPublicInboxList());
        // The logged count is the size of the manager's full inbox list, not the public list just
        // copied.
        LogObvalin.i("删除", "更新subscribe："+RFInboxMgr.getInstance().getInboxList().size());
        if (publicInboxAdapter != null) {
            publicInboxAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen becomes visible, the subscription inbox's unread count is cleared.
        // The Update event lets other subscribers react, since this activity's own handler skips
        // it.
        RFInbox rfInbox = RFInboxMgr.getInstance().findPublicSubscribeInbox();
        RFInboxMgr.getInstance().clearInboxUnreadCount(rfInbox.getSession(),rfInbox);
        EventBus.getDefault().post(new EBInbox(EBInbox.EBEventInbox.Update));//更新

    }

    @Override
    protected void onDestroy() {
        // Unregistering here balances the register call in onCreate, so the bus stops delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The public account's entry at this list position, or null for the list's header rows. */
    RFInbox inboxAt(int position) {
        // Positions include header rows. For example, with one header, position 0 gives index -1
        // and returns null, and position 1 gives index 0, the first entry. A position past the end
        // of the list also returns null.
        int index = position - listView.getRefreshableView().getHeaderViewsCount();
        return index >= 0 && index < inboxList.size() ? inboxList.get(index) : null;
    }

    /** A tap on an account's entry opens its chat. */
    static class MediaScanCompletedListener implements android.widget.AdapterView.OnItemClickListener {
        private final RFSubscribeActivity activity;

        MediaScanCompletedListener(RFSubscribeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            RFInbox inbox = activity.inboxAt(position);
            if (inbox != null) {
                android.content.Intent intent = new android.content.Intent(activity, RFPublicChatActivity.class);
                // The chat screen receives the account's session URI under the "PaUid" extra.
                intent.putExtra("PaUid", inbox.getSession().getUri());
                activity.startActivity(intent);
            }
        }
    }

    /** Holding an account's entry offers its menu: mark it read, or delete it with its messages. */
    static class CoreBridge implements android.widget.AdapterView.OnItemLongClickListener {
        private final RFSubscribeActivity activity;

        CoreBridge(RFSubscribeActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onItemLongClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            final RFInbox inbox = activity.inboxAt(position);
            if (inbox == null) {
                // Returning false leaves a long press on a header row unconsumed.
                return false;
            }
            // The mark-read option shows its indicator only when the entry has unread messages.
            // Both actions refresh the list from the manager after changing it.
            activity.messageDialog = new InboxMessageDiaLog.Builder(activity)
                    .setMarkReaderChecked(inbox.getUnReadCount() > 0)
                    .setMarkReaderListener(new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            dialog.dismiss();
                            activity.inboxMgr.clearInboxUnreadCount(inbox.getSession(), inbox);
                            activity.refreshPublicInbox();
                        }
                    })
                    .setDeleteListener(new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The entry is removed through the manager with the flag set to true,
                            // and the refresh then drops it from the copied list.
                            activity.inboxMgr.deleteInboxOrClearMsg(inbox.getSession(), true);
                            activity.refreshPublicInbox();
                        }
                    }).create();
            activity.messageDialog.show();
            // Returning true consumes the long press, so no tap is also delivered for it.
            return true;
        }
    }

    /** The title's back: the list closes. */
    static class PublicRecommendCallback implements View.OnClickListener {
        private final RFSubscribeActivity activity;

        PublicRecommendCallback(RFSubscribeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Going back simply finishes this activity.
            activity.finish();
        }
    }
}
