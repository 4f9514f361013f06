/*
 * Shows and manages the settings of one share group: its name, icon, the caller's nickname in it,
 * its member grid, and a button to leave or dissolve the group. onCreate reads the group id, name,
 * nickname and icon URL from the launching intent and fills the views. Each onResume fetches the
 * member list and the member limit from the server. Network callbacks post to mHandler, and
 * handleMessage updates the grid and the leader-only controls on the UI thread. Edit screens
 * report back through onActivityResult and EventBus events, which overwrite the cached name,
 * nickname and icon URL that later launches pass on.
 */
package com.chinamobile.mcloud.sdk.sharegroup.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkCallback;
import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.config.Constant;
import com.chinamobile.mcloud.sdk.base.data.McsAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.McsGroupMember;
import com.chinamobile.mcloud.sdk.base.data.McsPageParameter;
import com.chinamobile.mcloud.sdk.base.data.deletegroup.McsDeleteGroupReq;
import com.chinamobile.mcloud.sdk.base.data.deletegroup.McsDeleteGroupRsp;
import com.chinamobile.mcloud.sdk.base.data.deletegroupmembers.McsDeleteGroupMembersReq;
import com.chinamobile.mcloud.sdk.base.data.deletegroupmembers.McsDeleteGroupMembersRsp;
import com.chinamobile.mcloud.sdk.base.data.getsyscfg.GetSysCfgReq;
import com.chinamobile.mcloud.sdk.base.data.getsyscfg.GetSysCfgRsp;
import com.chinamobile.mcloud.sdk.base.data.querygroupmembers.McsQueryGroupMembersReq;
import com.chinamobile.mcloud.sdk.base.data.querygroupmembers.McsQueryGroupMembersRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.DoubleClickUtil;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.event.ShareGroupFinishEvent;
import com.chinamobile.mcloud.sdk.common.event.UpdateGroupNickNameEvent;
import com.chinamobile.mcloud.sdk.common.event.UpdateShareGroupEvent;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkStringUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkConfirmDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.chinamobile.mcloud.sdk.sharegroup.CloudSdkGroupEvent;
import com.chinamobile.mcloud.sdk.sharegroup.R;
import com.chinamobile.mcloud.sdk.sharegroup.ShareGroupBaseActivity;
import com.chinamobile.mcloud.sdk.sharegroup.edit.groupname.CloudSdkEditShareGroupActivity;
import com.chinamobile.mcloud.sdk.sharegroup.edit.nickname.CloudSdkEditShareGroupMemberNameActivity;
import com.chinamobile.mcloud.sdk.sharegroup.manage.CloudSdkManageShareGroupMemberActivity;
import com.chinamobile.mcloud.sdk.sharegroup.widget.CloudSdkGroupMemberGridView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.okhttp3.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class CloudSdkShareGroupSettingActivity extends ShareGroupBaseActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * What handleMessage switches on when a fetched member list arrives; the list travels in
     * Message.obj.
     */
    protected final int MSG_REFRESH_LIST_ADAPTER = 1001;
    /**
     * Sent when the server rejects a call with one of the error codes checked in the callbacks
     * below; it shows a dialog that closes this screen.
     */
    private static final int MSG_GROUP_NOT_IN = 4;
    /**
     * Index in the member list where moveGroupLeaderFirst puts the admin, so the grid shows the
     * leader first.
     */
    private final int GROUP_LEADER_POSITION = 0;
    /**
     * Request codes that onActivityResult matches to pick which field the returned intent updates.
     */
    private final int REQUEST_CODE_EDIT_SHARE_GROUP = 1002;
    private final int REQUEST_CODE_EDIT_GROUP_MEMBER_NAME = 1003;
    private CloudSdkTitleBar mTitleBar;
    private LinearLayout mShareGroupNameLayout;
    private LinearLayout mShareGroupMemberNameLayout;
    private CloudSdkGroupMemberGridView mMemberGirdView;
    private String mGroupName;
    private String mOptNickName;
    private String mHeadUrl;
    /**
     * False until the first member list is handled, so until then a tap on the quit button takes
     * the leave-group path rather than the dissolve path.
     */
    private boolean mIsGroupLeader;
    private String mGroupId;
    private TextView tvGroupName;
    private TextView tvOptNickName;
    private ImageView ivGroupNameArrow;
    private ImageView ivGroupIcon;
    private TextView tvQuit;
    private final String GROUP_MEMBER_MAX_AMOUNT = "500";

    @Override
    protected void handleMessage(Message msg) {
        // Both cases run on the handler's thread, so network callbacks reach the views only
        // through these messages.
        switch (msg.what){
            case MSG_REFRESH_LIST_ADAPTER:
                if(msg.obj != null) {
                    List<McsGroupMember> members = (List<McsGroupMember>)msg.obj;
                    // A null or empty list leaves the grid, arrow, quit text and rename layout as
                    // they were.
                    if(members != null && members.size() > 0){
                        // Reordering must come before setData so the grid draws the leader in the
                        // first cell; isGroupLeader does not depend on the order.
                        moveGroupLeaderFirst(members);
                        mIsGroupLeader = isGroupLeader(members);
                        mMemberGirdView.setData(members);
                        // The arrow, the quit text and the rename row's enabled state all follow
                        // mIsGroupLeader, so only the leader sees and can use the rename entry.
                        ivGroupNameArrow.setVisibility(mIsGroupLeader ? View.VISIBLE : View.GONE);
                        tvQuit.setText(getResources().getString(mIsGroupLeader ?
                            R.string.group_share_setting_quit_for_leader :
                            R.string.group_share_setting_quit_for_member));
                        mShareGroupNameLayout.setEnabled(mIsGroupLeader);
                    }
                }
                break;
            case MSG_GROUP_NOT_IN:
                // Single-button dialog; its negative callback is empty because setSingle(true) is
                // passed.
                CloudSdkConfirmDialog dialog = new CloudSdkConfirmDialog(this);
                dialog.setTitle(getString(R.string.comm_sdk_tips)).setMessage(getString(R.string.share_group_not_exists)).setSingle(true)
                    .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            // The event reaches every subscriber, this activity's own
                            // onShareGroupFinishEvent included, so other registered screens can
                            // close along with this one.
                            EventBus.getDefault().post(new ShareGroupFinishEvent());
                            finish();
                        }

                        @Override
                        public void onNegtiveClick() {

                        }
                    }).show();
                break;
        }
    }

    /**
     * Called from initView; the back button only finishes this activity and sets no result.
     */
    public void initTitleBar(){
        mTitleBar = findViewById(R.id.title_bar);
        SystemUtil.resizeTitleBar(mTitleBar);
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, true);
        mTitleBar.setBackClickListener(v -> finish());
    }

    /**
     * Needs mHeadUrl, mGroupName and mOptNickName already read from the intent, which is why
     * onCreate calls it after reading the extras.
     */
    public void initView(){
        mMemberGirdView = (CloudSdkGroupMemberGridView)findViewById(R.id.grid_member);
        tvGroupName = findViewById(R.id.tv_group_share_setting_group_name);
        tvOptNickName = findViewById(R.id.tv_group_share_setting_my_name);
        ivGroupNameArrow = findViewById(R.id.iv_group_share_setting_group_name_arrow);
        ivGroupIcon = findViewById(R.id.iv_group_share_setting_group_icon);
        tvQuit = findViewById(R.id.tv_group_share_setting_quit);
        mShareGroupNameLayout = findViewById(R.id.ll_group_share_setting_group_name);
        mShareGroupMemberNameLayout = findViewById(R.id.ll_group_share_setting_my_name_for_group);
        initTitleBar();

        // A null or failing URL leaves the placeholder member icon in the view.
        Glide.with(this).load(mHeadUrl)
            .placeholder(R.mipmap.icon_cloud_group_type_member).into(ivGroupIcon);
        tvGroupName.setText(mGroupName);
        // A nickname that isPhoneNumber accepts is passed through fuzzySensitiveText with "*" as
        // the mask before it is shown; any other nickname is shown as is.
        tvOptNickName.setText(CloudSdkStringUtil.isPhoneNumber(mOptNickName) ? CloudSdkStringUtil.fuzzySensitiveText(mOptNickName, "*") : mOptNickName);

        mMemberGirdView.setOnGroupMemberGridViewClickListener(new CloudSdkGroupMemberGridView.OnGroupMemberGridViewClickListener() {
            @Override
            public void onInviteMore() {
                // Guarded by DoubleClickUtil instead of NoDoubleClickListener, since this is a
                // grid callback and not a plain view click.
                if(!DoubleClickUtil.isFastClick()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("groupId", mGroupId);
                    map.put("groupName", mGroupName);
                    map.put("groupNickName", mOptNickName);
                    // Opens the invite screen by route path, passing the group id, name and
                    // current nickname as extras.
                    ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkShareGroupInviteActivity", map);
                }
            }

            @Override
            public void onShowGroupMemberSupervisor() {
                // Uses request code 1, which onActivityResult does not match, so results from the
                // member screen are ignored here; the refresh in onResume picks up member changes
                // instead.
                CloudSdkManageShareGroupMemberActivity.launchForResult(getActivity(),
                    1, mGroupId, mGroupName, mOptNickName, mIsGroupLeader);
            }
        });
        mShareGroupNameLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The rename screen gets the current name and icon URL; a new name comes back
                // through onActivityResult with REQUEST_CODE_EDIT_SHARE_GROUP.
                CloudSdkEditShareGroupActivity.launchForResult(getBaseActivity(), REQUEST_CODE_EDIT_SHARE_GROUP, mGroupId, mGroupName, mHeadUrl);
            }
        });
        mShareGroupMemberNameLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The nickname screen returns its result with REQUEST_CODE_EDIT_GROUP_MEMBER_NAME,
                // which updateGroupMemberName handles.
                CloudSdkEditShareGroupMemberNameActivity.launchForResult(getActivity(), REQUEST_CODE_EDIT_GROUP_MEMBER_NAME, mGroupId, mOptNickName);
            }
        });

        tvQuit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Checks the network before opening any dialog, so offline the user gets a toast
                // and no confirmation prompt.
                if(!NetworkUtil.isActiveNetworkAvaliable(getContext())){
                    showToast(getString(R.string.network_error_please_check_retry));
                    return;
                }

                // The group name is shortened by formatOmitString, with limit 15 and "..." as the
                // marker, before it goes into the confirmation text.
                String mSimpleGroupName = CloudSdkStringUtil.formatOmitString(mGroupName, "...", 15);
                // A leader is asked to dissolve the whole group, and any other member is asked to
                // leave it; each positive click sends the matching request.
                if(mIsGroupLeader){
                    String confirmMessage = CloudSdkStringUtil.safeStringFormat(getContext(), R.string.tips_delete_share_group, mSimpleGroupName);
                    new CloudSdkConfirmDialog(getBaseActivity())
                        .setTitle(getString(R.string.comm_sdk_tips))
                        .setMessage(confirmMessage)
                        .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                requestDeleteShareGroup(mGroupId);
                            }

                            @Override
                            public void onNegtiveClick() {

                            }
                        }).show();
                } else {
                    String confirmMessage = CloudSdkStringUtil.safeStringFormat(getContext(), R.string.tips_exit_share_group, mSimpleGroupName);
                    new CloudSdkConfirmDialog(getBaseActivity())
                        .setTitle(getString(R.string.comm_sdk_tips))
                        .setMessage(confirmMessage)
                        .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                requestDeleteMember(mGroupId);
                            }

                            @Override
                            public void onNegtiveClick() {

                            }
                        }).show();
                }
            }
        });
    }

    /**
     * Scans for the member whose account name equals the signed-in account and returns whether
     * that member's isAdmin equals Constant.TRUE. Members without account info or a name are
     * skipped, and a null current account skips every member. If nothing matches it returns false.
     * Example: with members [A admin, B] and B signed in, B matches, its isAdmin is not TRUE, and
     * the result is false.
     */
    public boolean isGroupLeader(List<McsGroupMember> groupMembers){
        String currentAccountName = CloudSdkAccountManager.getUserInfo().getAccount();
        for(McsGroupMember groupMember : groupMembers){
            if(groupMember.accountInfo == null || groupMember.accountInfo.accountName == null || currentAccountName == null){
                continue;
            }
            if(!groupMember.accountInfo.accountName.equals(currentAccountName)){
                continue;
            }
            return groupMember.isAdmin == Constant.TRUE;
        }
        return false;
    }

    /**
     * Changes the given list in place. Only the first admin that has a non-null account name is
     * moved, and the loop stops after the move. Example: [B, C, A(admin)] takes A out of index 2
     * and inserts it at 0, giving [A, B, C]. An admin already at index 0 is removed and put back
     * at the same place.
     */
    public void moveGroupLeaderFirst(List<McsGroupMember> groupMembers){
        for (int i = 0; i < groupMembers.size(); i++){
            if(!(groupMembers.get(i).accountInfo == null || groupMembers.get(i).accountInfo.accountName == null)){
                McsGroupMember groupMember = groupMembers.get(i);
                if (groupMember.isAdmin == Constant.TRUE){
                    groupMembers.remove(i);
                    groupMembers.add(GROUP_LEADER_POSITION, groupMember);
                    break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed edits change nothing; only RESULT_OK with one of the two edit
        // request codes updates the cached values and labels.
        if(Activity.RESULT_OK == resultCode){
            if(requestCode == REQUEST_CODE_EDIT_SHARE_GROUP){
                updateGroupName(data);
            } else if(requestCode == REQUEST_CODE_EDIT_GROUP_MEMBER_NAME){
                updateGroupMemberName(data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The NBS trace calls bracket the lifecycle body: tracing starts before super.onCreate and
        // the create-end mark comes after setup.
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_share_group_setting);
        //设置默认的progress
        initDefaultProgress();
        Intent intent = getIntent();
        // Missing extras leave the fields null; initView then shows an empty name and the
        // placeholder icon.
        if (intent != null) {
            mGroupId = intent.getStringExtra("groupId");
            mGroupName = intent.getStringExtra("groupName");
            mOptNickName = intent.getStringExtra("optNickName");
            mHeadUrl = intent.getStringExtra("headUrl");
        }
        initView();
        // Registered after the views exist, because the subscribers below touch ivGroupIcon;
        // onDestroy removes the registration.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering is required so EventBus holds no reference to a destroyed activity and
        // does not deliver events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        super.onResume();
        // Runs on every resume, including the return from the invite, manage and edit screens, so
        // the grid and leader state reflect the server each time this screen is shown.
        requestGroupMembers(1, mGroupId);
        requestMemberMaxAmount();
        //进入群设置页-上报日志
        CloudSdkRecordUtil.onPageLoad("SDK.Android.share.center.mainpage.auth.load");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareGroupFinishEvent(ShareGroupFinishEvent event){
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateGroupNickNameEvent(UpdateGroupNickNameEvent event){
        // Only the cached nickname changes; later launches of the invite, manage and nickname
        // screens pass the new value.
        mOptNickName = event.groupNickName;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateShareGroupEvent(UpdateShareGroupEvent event){
        // Updates the cached name and icon URL used by later launches and reloads the icon at
        // once.
        mGroupName = event.groupName;
        mHeadUrl = event.headUrl;
        Glide.with(this).load(mHeadUrl)
            .placeholder(R.mipmap.icon_cloud_group_type_member).into(ivGroupIcon);
    }

    /**
     * Removes the signed-in account from the group, the path a non-leader takes to leave. The
     * request body names the account with accountType "1" and the group id. It is posted as JSON
     * with headers built from the account and token. A progress overlay covers the screen until
     * the callback hides it.
     */
    public void requestDeleteMember(String groupID){
        McsDeleteGroupMembersReq reqData = new McsDeleteGroupMembersReq();
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        McsAccountInfo accountInfo = new McsAccountInfo();
        accountInfo.accountName = userInfo.getAccount();
        accountInfo.accountType = "1";
        reqData.optAccountInfo = accountInfo;
        reqData.groupID = groupID;
        showGrayProgress();
        Map<String,String> headers = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(),userInfo.getToken());
        String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/deleteMembers";
        String data = JsonUtil.object2JsonString(reqData);

        CloudSdkCallback<McsDeleteGroupMembersRsp> callback = new CloudSdkCallback<McsDeleteGroupMembersRsp>(false) {
            @Override
            public void onError(String errorCode, @Nullable String message, @Nullable Response res) {
                // This error code opens the group-gone dialog; every other code goes to
                // showErrorToast.
                if(errorCode.equals("1909011503")){
                    mHandler.sendEmptyMessage(MSG_GROUP_NOT_IN);
                } else {
                    showErrorToast(errorCode);
                }
                hideProgress();
            }

            @Override
            public void onSuccess(McsDeleteGroupMembersRsp response, @Nullable String requestUrl, @Nullable Response res) {
                // Leaving and dissolving post an event with the same action string, so a
                // subscriber handles both outcomes alike.
                CloudSdkGroupEvent event = new CloudSdkGroupEvent(
                        "com.chinamobile.mcloud.sdk.sharegroup.setting.DeleteShareGroup");
                EventBus.getDefault().post(event);
                // The screen finishes first, then the success toast is shown and the progress
                // overlay hidden.
                finish();
                showToast("退出成功");
                hideProgress();
            }

            @Override
            public String getDefaultMsg() {
                // Message used for the failure toast when the server gives no usable text.
                return "退出失败，请稍后再试";
            }
        };
        CloudSdkBaseNetWork.getInstance().requestJson("", url, data, headers, callback);
    }

    /**
     * Dissolves the whole group, the leader's path; it is built like requestDeleteMember but calls
     * the deleteGroup endpoint and places the account in accountInfo instead of optAccountInfo.
     */
    public void requestDeleteShareGroup(String groupID){
        McsDeleteGroupReq reqData = new McsDeleteGroupReq();
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        McsAccountInfo accountInfo = new McsAccountInfo();
        accountInfo.accountName = userInfo.getAccount();
        accountInfo.accountType = "1";
        reqData.accountInfo = accountInfo;
        reqData.groupID = groupID;
        showGrayProgress();
        Map<String,String> headers = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(),userInfo.getToken());
        String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/deleteGroup";
        String data = JsonUtil.object2JsonString(reqData);

        CloudSdkCallback<McsDeleteGroupRsp> callback = new CloudSdkCallback<McsDeleteGroupRsp>(false) {
            @Override
            public void onError(String errorCode, @Nullable String message, @Nullable Response res) {
                hideProgress();
                // A different error code from the leave request leads to the same group-gone
                // dialog.
                if(errorCode.equals("1909011517")){
                    mHandler.sendEmptyMessage(MSG_GROUP_NOT_IN);
                } else {
                    showErrorToast(errorCode);
                }
            }

            @Override
            public void onSuccess(McsDeleteGroupRsp response, @Nullable String requestUrl, @Nullable Response res) {
                CloudSdkGroupEvent event = new CloudSdkGroupEvent(
                        "com.chinamobile.mcloud.sdk.sharegroup.setting.DeleteShareGroup");
                EventBus.getDefault().post(event);
                finish();
                showToast("解散共享群成功");
                hideProgress();
            }

            @Override
            public String getDefaultMsg() {
                return "解散失败，请稍后再试";
            }
        };
        CloudSdkBaseNetWork.getInstance().requestJson("", url, data, headers, callback);
    }

    /**
     * Fetches one page of up to 500 members with the total count requested; onResume only asks for
     * page 1. No progress overlay is shown, so neither callback hides one.
     */
    public void requestGroupMembers(int pageNum, String groupID) {
        McsQueryGroupMembersReq reqData = new McsQueryGroupMembersReq();
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        McsAccountInfo accountInfo = new McsAccountInfo();
        accountInfo.accountName = userInfo.getAccount();
        accountInfo.accountType = "1";
        reqData.accountInfo = accountInfo;
        reqData.groupID = groupID;
        McsPageParameter pageParameter = new McsPageParameter();
        pageParameter.isReturnTotal = "1";
        pageParameter.pageSize = 500;
        pageParameter.pageNum = pageNum;
        reqData.pageParameter = pageParameter;

        Map<String,String> headers = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(),userInfo.getToken());
        String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/queryMembers";
        String data = JsonUtil.object2JsonString(reqData);

        CloudSdkCallback<McsQueryGroupMembersRsp> callback = new CloudSdkCallback<McsQueryGroupMembersRsp>(false) {
            @Override
            public void onError(String errorCode, @Nullable String message, @Nullable Response res) {
                if(errorCode.equals("1909011503")){
                    mHandler.sendEmptyMessage(MSG_GROUP_NOT_IN);
                } else {
                    showErrorToast(errorCode);
                }
            }

            @Override
            public void onSuccess(McsQueryGroupMembersRsp response, @Nullable String requestUrl, @Nullable Response res) {
                // The list, even null or empty, is handed to the handler; handleMessage drops an
                // empty result without touching the views.
                List<McsGroupMember> groupMembers = response.memberList;
                Message msg = mHandler.obtainMessage(MSG_REFRESH_LIST_ADAPTER, groupMembers);
                mHandler.sendMessage(msg);
            }
        };
        CloudSdkBaseNetWork.getInstance().requestJson("", url, data, headers, callback);
    }

    /**
     * Asks the server for the isbo.groupMemberMaxAmount setting and passes its string value to the
     * grid.
     */
    public void requestMemberMaxAmount(){
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();

        GetSysCfgReq reqData = new GetSysCfgReq();
        reqData.cfgKey = "isbo.groupMemberMaxAmount";

        Map<String,String> headers = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(),userInfo.getToken());
        String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/getSysCfg";
        String data = JsonUtil.object2JsonString(reqData);

        // Built with the no-argument constructor, unlike the other callbacks, and applied through
        // runOnUiThread instead of mHandler.
        CloudSdkCallback<GetSysCfgRsp> callback = new CloudSdkCallback<GetSysCfgRsp>() {
            @Override
            public void onSuccess(GetSysCfgRsp response, @Nullable String requestUrl, @Nullable Response res) {
                runOnUiThread(()-> mMemberGirdView.updateMemberMaxAmount(response.cfgValue));
            }

            @Override
            public void onError(String errorCode, @Nullable String message, @Nullable Response res) {
                // 获取失败时忽略
            }
        };
        CloudSdkBaseNetWork.getInstance().requestJson("", url, data, headers, callback);
    }

    /**
     * Takes the new nickname from the "groupMemberName" extra; a null intent or an empty value
     * keeps the current nickname. The label gets the value as returned, without the phone-number
     * masking applied in initView.
     */
    public void updateGroupMemberName(Intent data){
        if(data != null){
            String groupMemberName = data.getStringExtra("groupMemberName");
            if(!TextUtils.isEmpty(groupMemberName)){
                mOptNickName = groupMemberName;
                tvOptNickName.setText(groupMemberName);
            }
        }
    }

    /**
     * Takes the new name from the "groupName" extra; a null intent or an empty value keeps the
     * current name and label.
     */
    public void updateGroupName(Intent data){
        if(data != null){
            String groupName = data.getStringExtra("groupName");
            if(!TextUtils.isEmpty(groupName)){
                mGroupName = groupName;
                tvGroupName.setText(groupName);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press with the monitoring agent, then leaves the normal handling to
        // super.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The restart, start and stop overrides only wrap super with the agent's state and timing
        // marks; the order of begin, super and end calls is kept as the agent expects.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
