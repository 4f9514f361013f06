/*
 * Lists the group notices returned by RFClusterMgr.getNoticeList and lets the user open, accept or
 * delete them. The same list object goes to GroupNoticeAdapter, so removals made here show once
 * notifyDataSetChanged runs. Accept buttons report to InviteClickListener, which reads the notice
 * type and bean from the button's tags and asks RFClusterMgr to act. The outcome comes back as an
 * EBCluster event on the main thread, which refreshes the list, hides the loading dialog and shows
 * a toast. A long press opens a dialog whose click removes that notice from the list and the
 * database.
 */
package com.obvalin.rongfly.ui.cluster.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInviteBean;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;
import com.obvalin.rongfly.ui.cluster.adapter.GroupNoticeAdapter;
import com.obvalin.rongfly.ui.session.activity.RFChatMainActivity;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.ui.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RFGroupNoticeActivity extends BaseActivity implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

    /**
     * Holds the same reference the adapter was built with, so in-place removals here change what
     * the adapter shows.
     */
    List<RFGroupInviteBean> noticeList;
    ListView noticeListView;
    GroupNoticeAdapter adapter;

    private EditText addFriendEdit; // add friend edit
    private InviteClickListener clickListener;

    private View deleteView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rf_activity_group_notice_layout);
        // Views are looked up before data is loaded because initData uses noticeListView and
        // clickListener.
        initAll();
    }

    @Override
    public void onNoDoubleClick(View v) {

    }

    private void initAll() {
        initViews();
        initData();
    }

    private void initViews() {
        showWindowMiddleTitle("入群验证");
        mTitleRightImageView.setVisibility(View.INVISIBLE);
        // Must be created before initData, which passes it to the adapter; reversing the order
        // would hand the adapter null.
        clickListener = new InviteClickListener();
        noticeListView = (ListView) findViewById(R.id.listview_add_friend);
        addFriendEdit = (EditText) findViewById(R.id.et_add_friend);
        deleteView = getLayoutInflater().inflate(R.layout.rf_activity_newfriend_delete_layout, null);
    }

    private void initData() {
        // Registers for EBCluster events so onEventMainThread receives the results of requests
        // started on this screen.
        enableEventBus();
        noticeList = new ArrayList<>();
        noticeList = RFClusterMgr.getInstance().getNoticeList();
        adapter = new GroupNoticeAdapter(this, noticeList, clickListener);
        noticeListView.setAdapter(adapter);
        noticeListView.setOnItemLongClickListener(this);
        noticeListView.setOnItemClickListener(this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Each long press gets a new view and dialog, and the dialog is stored as the view's tag
        // so the delete listener can dismiss it; the row position is fixed at this moment.
        View deleteView = getLayoutInflater().inflate(R.layout.rf_activity_newfriend_delete_layout, null);
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.addContentView(deleteView, new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        deleteView.setTag(dialog);
        dialog.setContentView(deleteView);
        dialog.show();
        deleteView.setOnClickListener(new LongPressDeleteListener(this,position));
        // Returning true marks the long press as handled, so the list does not also treat it as a
        // normal item click.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a row routes by type. Type 2 opens the approval screen with the bean as an
        // extra. Type 1 does nothing. Any other value, e.g. 3, opens the group chat with groupUri
        // and session type 11.
        RFGroupInviteBean invite = noticeList.get(position);
        if(invite.type == 2) {
            Intent intent = new Intent();
            intent.setClass(this,RFGroupApprovalActivity.class);
            intent.putExtra("group_invite",invite);
            startActivity(intent);
        } else if(invite.type != 1) {
            Intent intent = new Intent(mContext, RFChatMainActivity.class);
            intent.putExtra("groupUri", invite.groupUri);
            intent.putExtra("session_current_type", 11);
            startActivity(intent);
        }
    }

    /**
     * Events that end a request dismiss the loading dialog. GetGroupNotice and
     * GetGroupMemberListSuccess only redraw the list, and the two failure cases without a refresh
     * leave the list as it was.
     */
    public void onEventMainThread(EBCluster event) {
        switch (event.getEvent()) {
            case GetGroupNotice:
                adapter.notifyDataSetChanged();
                break;
            case HandleGroupinvitationSuccess:
                dismissBaseLoadingDialog();
                adapter.notifyDataSetChanged();
                ToastUtil.show(this, "同意添加群组成功");
                break;
            case HandleGroupinvitationFail:
                dismissBaseLoadingDialog();
                ToastUtil.show(this, "同意添加群组失败");
                break;
            case GetGroupMemberListSuccess:
                adapter.notifyDataSetChanged();
                break;
            case ApprovalRequestSuccess:
                dismissBaseLoadingDialog();
                adapter.notifyDataSetChanged();
                ToastUtil.show(this, "已同意入群申请");
                break;
            case ApprovalRequestReject:
                dismissBaseLoadingDialog();
                adapter.notifyDataSetChanged();
                ToastUtil.show(this,"已拒绝入群申请");
                break;
            case ApprovalRequestFail:
                dismissBaseLoadingDialog();
                adapter.notifyDataSetChanged();
                break;
            case ApplyForAddGroupFail:
                dismissBaseLoadingDialog();
                ToastUtil.show(this, "同意入群请求失败");
                break;
            case HandleGroupinvitation:
                dismissBaseLoadingDialog();
                adapter.notifyDataSetChanged();
                ToastUtil.show(this, "已在其他端处理");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen counts every group notice as read.
        RFClusterMgr.getInstance().setUnreadGroupCount(0);
    }

    /**
     * Reacts only to R.id.btn_add_buddy. The plain tag must be an Integer type, since unboxing a
     * missing tag throws, and the tag under the button's id holds the notice.
     */
    public class InviteClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Runs before the id check, so any click clears the unread count.
            RFClusterMgr.getInstance().setUnreadGroupCount(0);
            if (v.getId() == R.id.btn_add_buddy) {
                int type = (Integer) v.getTag();
                RFGroupInviteBean invite = (RFGroupInviteBean) v.getTag(R.id.btn_add_buddy);
                // Shown before branching. Branches that send nothing dismiss it themselves;
                // otherwise it stays until an EBCluster result event arrives.
                showBaseLoadingDialog(R.string.rf_str_sending_request);
                if (type == 1) {
                    // A type 1 invite is accepted with "active" only when isAdmin is 0; any other
                    // value sends nothing.
                    if (invite.isAdmin == 0) {
                        RFClusterMgr.getInstance().handleGroupinvitation(invite, "active");
                    } else {
                        dismissBaseLoadingDialog();
                    }
                } else if (type == 2) {
                    // For a type 2 join request, missing group info ends with a toast. A list item
                    // with isAdmin 0 also stops here, but a missing list item still goes on.
                    // Example: info present and list item null, so approvalRequest is sent with
                    // "accept".
                    RFGroupInfo mGroupInfo = RFClusterMgr.getInstance().getGroupInfo(invite.groupUri);
                    RFGroupListBean mRFGroupListBean = RFClusterMgr.getInstance().getGroupItem(invite.groupUri);
                    if(mGroupInfo == null) {
                        dismissBaseLoadingDialog();
                        ToastUtil.show(RFGroupNoticeActivity.this,"该群已解散");
                    } else {
                        if(mRFGroupListBean != null && mRFGroupListBean.getIsAdmin() == 0) {
                            dismissBaseLoadingDialog();
                            ToastUtil.show(RFGroupNoticeActivity.this,"已不是该群群主");
                        } else
                            RFClusterMgr.getInstance().approvalRequest(invite, mGroupInfo, "accept");
                    }
                }
            }
        }
    }

    /** The long-press menu's delete: the notice leaves the list and the database. */
    static class LongPressDeleteListener implements View.OnClickListener {
        private final RFGroupNoticeActivity activity;
        /**
         * Index captured at long-press time, not re-read when the dialog is clicked.
         */
        private final int position;

        LongPressDeleteListener(RFGroupNoticeActivity activity, int position) {
            this.activity = activity;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            ((Dialog) v.getTag()).dismiss();
            // The dialog is dismissed in every case, but removal needs the stored index to be in
            // range. Example: position 3 with three notices left deletes nothing.
            if (position < activity.noticeList.size()) {
                // remove returns the bean it took out, and that bean is handed to
                // deleteNoticeFromDB, so the list and the database drop the same notice.
                RFClusterMgr.getInstance().deleteNoticeFromDB(activity.noticeList.remove(position));
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
