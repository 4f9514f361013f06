/*
 * Shows a group owner a pending request to join the group and sends the owner's accept or reject
 * decision. On creation it reads an RFGroupInviteBean from the "group_invite" extra and fills in
 * the group portrait, the applicants' names, the group name and the member who referred them. A
 * click re-reads the group from RFClusterMgr before calling approvalRequest with "accept" or
 * "reject". A loading dialog then stays up until an EBCluster approval event arrives on the event
 * bus, which closes the screen on success or rejection.
 */
package com.obvalin.rongfly.ui.cluster.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvalin.androidprotocol.protobuffer.args.cluster.ApplyJoinGroupNotifyItem;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInviteBean;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.contact.model.UserInfo;
import com.obvalin.rongfly.ui.util.ToastUtil;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.utils.Scheme;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

public class RFGroupApprovalActivity extends BaseActivity {

    private Button acceptButton;

    private Button rejectButton;

    /**
     * Read from the intent in loadData. If the extra is missing it stays null, the views keep
     * their layout defaults and clicks do nothing.
     */
    private RFGroupInviteBean inviteBean;

    private InstrumentedDraweeView groupPhoto;

    private TextView membersText;

    private TextView addText;

    private TextView referByText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rf_approval_detail_activity);
        init();
    }

    private void init() {
        initViews();
        loadData();
    }

    private void initViews() {
        showWindowMiddleTitle("群主审批");
        groupPhoto = (InstrumentedDraweeView) this.findViewById(R.id.iv_approval_detail_photo);
        membersText = (TextView) this.findViewById(R.id.tv_approval_members);
        addText = (TextView) this.findViewById(R.id.tv_approval_add);
        referByText = (TextView) this.findViewById(R.id.tv_approval_referby);
        acceptButton = (Button) this.findViewById(R.id.btn_accept);
        rejectButton = (Button) this.findViewById(R.id.btn_reject);
        acceptButton.setOnClickListener(this);
        // Both buttons share the activity as listener, so the click handler has to tell them apart
        // by view id.
        rejectButton.setOnClickListener(this);
    }

    private void loadData() {
        // The event bus is enabled first, so approval results can reach onEventMainThread.
        enableEventBus();
        inviteBean = (RFGroupInviteBean) getIntent().getSerializableExtra("group_invite");
        if (inviteBean != null) {
            RFGroupInfo groupInfo = RFClusterMgr.getInstance().getGroupInfo(inviteBean.groupUri);
            if (groupInfo != null) {
                /**
                 * 修改群头像
                 */
                if (!TextUtils.isEmpty(groupInfo.getPortrait())) {
                    FrescoUtils.setImageUrl(groupPhoto, Scheme.FILE.wrap(groupInfo.getPortrait()));
                } else {
                    FrescoUtils.setImageUrl(groupPhoto, "res:///" + R.drawable.rf_img_group_portrait_default);
                }
            } else {
                FrescoUtils.setImageUrl(groupPhoto, "res:///" + R.drawable.rf_img_group_portrait_default);
            }
            StringBuffer buffer = new StringBuffer();
            // Each applicant URI is parsed to its phone number. The contact's name is used when it
            // is non-empty, otherwise the number, and each entry is followed by the "、" separator.
            for (ApplyJoinGroupNotifyItem item : inviteBean.getJoinItems()) {
                RFUriInfo info = RFUriInfo.parse(item.getApplicant());
                UserInfo userInfo = RFContactMgr.getInstance().getUserInfo(info.getTel());
                if (userInfo != null && !TextUtils.isEmpty(userInfo.name)) {
                    buffer.append(userInfo.name).append("、");
                } else {
                    buffer.append(info.getTel()).append("、");
                }
            }
            String attendeesName = buffer.toString();
            // Drops the trailing separator, so "A、B、" becomes "A、B". With no join items the string
            // is empty and is left as it is.
            if (attendeesName.length() > 0) {
                attendeesName = attendeesName.substring(0, attendeesName.length() - 1);
            }
            membersText.setText(attendeesName);
            addText.setText("申请加入 " + inviteBean.groupName);
            RFUriInfo info = RFUriInfo.parse(inviteBean.referBy);
            UserInfo userInfo = RFContactMgr.getInstance().getUserInfo(info.getTel());
            // Fallback order for the referrer: the contact's name, then the contact's number if
            // the name is null, then the phone parsed from the referBy URI if there is no contact
            // at all.
            String refer = userInfo == null ? info.getTel() : (userInfo.name == null ? userInfo.number : userInfo.name);
            referByText.setText("群成员" + refer + "邀请加入");
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        int id = v.getId();
        if (inviteBean == null) {
            return;
        }
        // Group state is read again at click time, so a group that has been dissolved or whose
        // owner has changed is caught before any request is sent.
        RFGroupInfo info = RFClusterMgr.getInstance().getGroupInfo(inviteBean.groupUri);
        RFGroupListBean item = RFClusterMgr.getInstance().getGroupItem(inviteBean.groupUri);
        if (info == null) {
            dismissBaseLoadingDialog();
            ToastUtil.showToast(RFGroupApprovalActivity.this, "该群已解散");
        } else {
            // Only an explicit admin flag of 0 blocks the request. A missing list item still lets
            // it go ahead.
            if (item != null && item.getIsAdmin() == 0) {
                dismissBaseLoadingDialog();
                ToastUtil.showToast(RFGroupApprovalActivity.this, "已不是该群群主");
            } else {
                // The dialog stays up until one of the EBCluster approval events below dismisses
                // it.
                showBaseLoadingDialog(R.string.rf_str_sending_request);
                if (id == R.id.btn_accept) {
                    RFClusterMgr.getInstance().approvalRequest(inviteBean, info, "accept");
                } else if (id == R.id.btn_reject) {
                    RFClusterMgr.getInstance().approvalRequest(inviteBean, info, "reject");
                }
            }
        }
    }

    /**
     * Success and reject events close the screen and show a toast. A failure only dismisses the
     * dialog, so the owner can press a button again.
     */
    public void onEventMainThread(EBCluster event) {
        switch (event.getEvent()) {
        case ApprovalRequestSuccess:
            dismissBaseLoadingDialog();
            finish();
            ToastUtil.showToast(this, "已同意入群申请");
            break;
        case ApprovalRequestReject:
            dismissBaseLoadingDialog();
            finish();
            ToastUtil.showToast(this, "已拒绝入群申请");
            break;
        case ApprovalRequestFail:
            dismissBaseLoadingDialog();
            break;
        default:
            break;
        }
    }
}
