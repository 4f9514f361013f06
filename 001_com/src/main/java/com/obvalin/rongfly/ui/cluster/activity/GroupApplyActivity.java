/*
 * Shows the join screen reached from a group QR code, with the "flag" intent extra choosing the
 * mode. Flag 1 fills in the group name, member count and portrait from the serialized
 * QRGroupInfoRsp. Flags 0, 2, 3, 4 and 5 hide the group info and show a fixed reason why the group
 * cannot be joined. For flag 1 the portrait comes from the locally stored image when RFClusterMgr
 * has one; otherwise a worker thread asks SDKAvatarCombileUtils to combine the top members'
 * portraits, and a later GetGroupMemberListSuccess event reloads the image. The join button sends
 * a request through RFClusterMgr, and its outcome returns as EBCluster events handled on the main
 * thread.
 */
package com.obvalin.rongfly.ui.cluster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.xmlobject.cluster.GroupPortraitInfo;
import com.obvalin.androidprotocol.xmlobject.cluster.QRGroupInfoRsp;
import com.obvalin.androidprotocol.xmlobject.cluster.QRGroupTopMemberInfo;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.contact.model.UserInfo;
import com.obvalin.rongfly.core.modules.portrait.utils.SDKAvatarCombileUtils;
import com.obvalin.rongfly.ui.sdk.ImSDK;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.utils.Scheme;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GroupApplyActivity extends BaseActivity {
    private InstrumentedDraweeView portraitView;
    private TextView nameView;
    private TextView countView;
    private TextView noticeView;
    private TextView noticeTitleView;
    private Button joinButton;
    private ImageView noticeIcon;
    private LinearLayout groupInfoLayout;
    private RelativeLayout noticeLayout;
    /**
     * Only set when flag is 1. It is used for the local group lookup, the portrait combine request
     * and the join request.
     */
    String groupUri;
    /**
     * Passed with the join request. It stays null in every mode except flag 1.
     */
    String sharer;
    private RFGroupInfo groupInfo;
    /**
     * Read by the combine thread, so it has to be assigned before that thread is started in
     * onCreate.
     */
    QRGroupInfoRsp qrGroupInfo;
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowNoTitle(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rf_activity_group_applyforgroup_layout);
        showWindowMiddleTitle("二维码入群");
        // Registered before the join button gets its listener, so the replies to a join request
        // reach onEventMainThread.
        enableEventBus();
        portraitView = (InstrumentedDraweeView) findViewById(R.id.rf_group_iv_apply_icon);
        nameView = (TextView) findViewById(R.id.rf_group_tv_apply_name);
        countView = (TextView) findViewById(R.id.rf_group_tv_apply_count);
        noticeTitleView = (TextView) findViewById(R.id.textview_group_apply_notice);
        noticeView = (TextView) findViewById(R.id.tv_group_apply_notice);
        joinButton = (Button) findViewById(R.id.rf_group_btn_apply_join);
        groupInfoLayout = (LinearLayout) findViewById(R.id.layout_group_groupinfo);
        noticeLayout = (RelativeLayout) findViewById(R.id.layout_group_apply_notice);
        noticeIcon = (ImageView) findViewById(R.id.iv_group_apply_notice);
        // A missing extra defaults to 0 and shows the "sharer is no longer in the group" notice. A
        // value outside 0 to 5, such as 7, matches no branch and leaves both layouts as the XML
        // defines them.
        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 1) {
            groupUri = getIntent().getStringExtra("groupURI");
            qrGroupInfo = (QRGroupInfoRsp) getIntent().getSerializableExtra("rsp");
            sharer = getIntent().getStringExtra("sharer");
            if (qrGroupInfo != null) {
                nameView.setText(qrGroupInfo.getGroupName());
                countView.setText("(" + "共" + qrGroupInfo.getGroupMemberCount() + "人" + ")");
                groupInfo = RFClusterMgr.getInstance().getGroupInfo(groupUri);
                // Only validtype 3 reveals the notice title; any other value leaves it as laid
                // out.
                if (qrGroupInfo.getValidtype() == 3) {
                    noticeTitleView.setVisibility(View.VISIBLE);
                }

                // With no cached group, or no stored portrait path, the portrait is combined from
                // the top members on a separate thread rather than on the main thread.
                if (groupInfo == null || groupInfo.getPortrait() == null) {
                    MediaScanCompletedListener mediaScanCompletedListener = new MediaScanCompletedListener(this);
                    mediaScanCompletedListener.start();
                } else {
                    String localPortraitPath = groupInfo.getPortrait();
                    LogObvalin.d("group", "====已经合并过，从本地读取图片==" + localPortraitPath);
                    LogObvalin.d("group", "====本地存储路径===" + Scheme.FILE.wrap(localPortraitPath));
                    // Scheme.FILE.wrap turns the local path into a file URI that Fresco can load.
                    FrescoUtils.setImageUrl(portraitView, Scheme.FILE.wrap(localPortraitPath));
                }
            }
        } else if (flag == 0) {
            noticeLayout.setVisibility(View.VISIBLE);
            groupInfoLayout.setVisibility(View.GONE);
            noticeIcon.setVisibility(View.VISIBLE);
            noticeView.setText("分享者已不再群聊中");
        } else if (flag == 2) {
            noticeLayout.setVisibility(View.VISIBLE);
            groupInfoLayout.setVisibility(View.GONE);
            noticeIcon.setVisibility(View.VISIBLE);
            noticeView.setText("该群组已解散");
        } else if (flag == 3) {
            noticeLayout.setVisibility(View.VISIBLE);
            groupInfoLayout.setVisibility(View.GONE);
            noticeIcon.setVisibility(View.VISIBLE);
            noticeView.setText("该群成员已经上限");
        } else if (flag == 4) {
            noticeLayout.setVisibility(View.VISIBLE);
            groupInfoLayout.setVisibility(View.GONE);
            noticeIcon.setVisibility(View.VISIBLE);
            noticeView.setText("您的群聊数量已达上限1000");
        } else if (flag == 5) {
            noticeLayout.setVisibility(View.VISIBLE);
            groupInfoLayout.setVisibility(View.GONE);
            noticeIcon.setVisibility(View.VISIBLE);
            noticeView.setText("二维码已失效");
        }
        // The listener is attached in every mode, including the notice-only ones where groupUri
        // and sharer are still null.
        joinButton.setOnClickListener(new ApplyJoinClickListener(this));


    }

    /**
     * Left empty; the join button is handled by its own ApplyJoinClickListener.
     */
    @Override
    public void onNoDoubleClick(View v) {

    }

    /**
     * 合并群头像
     */
    public void combinePortraits(QRGroupInfoRsp rsp) {
        // Runs on the MediaScanCompletedListener thread and expects rsp.getMember() to be
        // non-null. Each top member yields one GroupPortraitInfo, and a member with no local
        // contact entry keeps no portrait. For example, three top members with one unknown give
        // three entries, two of which carry portraits.
        List<QRGroupTopMemberInfo> topMemberInfos = rsp.getMember().getTopList();

        //获取群组成员头像
        RFGroupListBean rfGroupListBean = new RFGroupListBean();
        rfGroupListBean.setGroupURI(groupUri);
        List<GroupPortraitInfo> result = new ArrayList<>();
        GroupPortraitInfo info;
        UserInfo userInfo;
        RFContactMgr contactMgr = RFContactMgr.getInstance();
        for (QRGroupTopMemberInfo memberInfo : topMemberInfos) {
            info = new GroupPortraitInfo();
            info.setUri(memberInfo.getUri());
            info.setGroupUri(groupUri);
            // The contact lookup uses the phone number parsed out of the member URI, not the full
            // URI.
            RFUriInfo rfUriInfo = RFUriInfo.parse(memberInfo.getUri());
            userInfo = contactMgr.getUserInfo(rfUriInfo.getTel());
            if (userInfo != null) {
                info.setPortrait(userInfo.portrait);
            }
            result.add(info);
        }
        rfGroupListBean.setMemberUri(result);
        // The combined result is not awaited here; this method returns once the request is handed
        // over.
        SDKAvatarCombileUtils.getInstance(this).portraitCombile(rfGroupListBean);


    }

    /**
     * Every EBCluster event clears the loading dialog, including events this screen otherwise
     * ignores.
     */
    public void onEventMainThread(EBCluster event) {
        dismissBaseLoadingDialog();
        switch (event.getEvent()) {
            case ApplyForAddGroupSuccess:
                // On success the IM main screen is opened and this screen is finished before the
                // toast shows.
                ImSDK.getInstance().goToIMMain(this);
                finish();
                dismissBaseLoadingDialog();
                Toast.makeText(this, "申请已发送", Toast.LENGTH_SHORT).show();
                break;
            case ApplyForAddGroupFail:
                dismissBaseLoadingDialog();
                Toast.makeText(this, "申请发送失败", Toast.LENGTH_SHORT).show();
                break;
            case GetGroupMemberListSuccess:
                groupInfo = RFClusterMgr.getInstance().getGroupInfo(groupUri);
                if (groupInfo == null || groupInfo.getPortrait() == null) {
                    FrescoUtils.setImageUrl(portraitView, "res:///" + R.drawable.rf_img_default_portrait_contact);
                } else {
                    String localPortraitPath = groupInfo.getPortrait();
                    LogObvalin.d("group", "====已经合并过，从本地读取图片==" + localPortraitPath);
                    LogObvalin.d("group", "====本地存储路径===" + Scheme.FILE.wrap(localPortraitPath));
                    FrescoUtils.setImageUrl(portraitView, Scheme.FILE.wrap(localPortraitPath));
                }
                dismissBaseLoadingDialog();
                break;
            default:
                break;
        }
    }



    /** Combines the portraits of the group's top members off the main thread. */
    static class MediaScanCompletedListener extends Thread {
        private final GroupApplyActivity activity;

        MediaScanCompletedListener(GroupApplyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Reads qrGroupInfo straight from the activity and keeps a reference to it until the
            // combine call returns.
            activity.combinePortraits(activity.qrGroupInfo);
        }
    }

    /** Join sends the request to join the group, in the user's name, naming who shared the code. */
    static class ApplyJoinClickListener implements View.OnClickListener {
        private final GroupApplyActivity activity;

        ApplyJoinClickListener(GroupApplyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.showBaseLoadingDialog(R.string.rf_str_sending_request);
            // The account's mobile number is turned into a string. An empty string is passed as
            // the third argument, and sharer may be null when flag is not 1.
            RFClusterMgr.getInstance().applyForAddGroup(activity.groupUri,
                    String.valueOf(RFAccountMgr.getInstance().getLastAccountMobilenum()), "", activity.sharer);
        }
    }
}
