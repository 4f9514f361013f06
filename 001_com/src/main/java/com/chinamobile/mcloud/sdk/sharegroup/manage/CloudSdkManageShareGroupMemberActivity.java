/*
 * Shows the members of one share group, with a member-count title and, for selection mode, the
 * option to remove members. On every resume it first asks the server for the configured member cap
 * (getSysCfg), then queries the member list with that cap as the page size. It moves the admin to
 * the top and feeds the list to CloudSdkManageShareGroupMemberAdapter, which owns selection state
 * and drives the selection title bar. Deletion goes through a confirm dialog, a deleteMembers
 * request and a fresh reload. Network results reach the screen either through runOnUiThread or as
 * message codes handled in handleMessage, where a group-not-exists error ends in a dialog that
 * closes the screen.
 */
package com.chinamobile.mcloud.sdk.sharegroup.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chinamobile.mcloud.community.activity.CloudSdkQrCodeInviteActivity;
import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkCallback;
import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.config.Constant;
import com.chinamobile.mcloud.sdk.base.data.McsAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.McsGroupMember;
import com.chinamobile.mcloud.sdk.base.data.McsPageParameter;
import com.chinamobile.mcloud.sdk.base.data.deletegroupmembers.McsDeleteGroupMembersReq;
import com.chinamobile.mcloud.sdk.base.data.deletegroupmembers.McsDeleteGroupMembersRsp;
import com.chinamobile.mcloud.sdk.base.data.getsyscfg.GetSysCfgReq;
import com.chinamobile.mcloud.sdk.base.data.getsyscfg.GetSysCfgRsp;
import com.chinamobile.mcloud.sdk.base.data.querygroupmembers.McsQueryGroupMembersReq;
import com.chinamobile.mcloud.sdk.base.data.querygroupmembers.McsQueryGroupMembersRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.event.ShareGroupFinishEvent;
import com.chinamobile.mcloud.sdk.common.file.multiple.CloudSdkCommMultipleChoiceFileListAdapter;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkCommonMultiStatusLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkConfirmDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkPullRefreshLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTextTitleBar;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.chinamobile.mcloud.sdk.sharegroup.R;
import com.chinamobile.mcloud.sdk.sharegroup.ShareGroupBaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.okhttp3.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class CloudSdkManageShareGroupMemberActivity extends ShareGroupBaseActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Message codes handled in handleMessage; every one of them first hides the multi-status
     * layout, so only MSG_GROUP_MEMBER_ERROR leaves it visible afterwards.
     */
    protected final int MSG_REFRESH_FILE_LIST_ADAPTER = 0x3E9;
    protected final int MSG_REFRESH_EMPTY = 0x3EA;
    protected final int MSG_REFRESH_DELETE = 0x3EB;
    protected final int MSG_DELETE_MEMBER_FAILED = 0x3EC;
    protected final int MSG_GROUP_MEMBER_ERROR = 0x3ED;
    //未查询到指定id的家庭圈
    private static final int MSG_GROUP_NOT_IN = 4;

    private final String GROUP_MEMBER_MAX_AMOUNT = "500";
    /**
     * Starts at 500 and is replaced by the server's configured value when getSysCfg returns one.
     * It is used both as the page size for member queries and as the maximum shown in the title
     * count.
     */
    private int mGroupMemberMaxAmount = 500;
    /**
     * These three strings come from the launch intent and are passed on unchanged to the QR invite
     * screen.
     */
    private String mGroupId;
    private String mGroupName;
    private String mGroupNickName;


    /**
     * Page counter for the pull-refresh listener only: reset to 1 on pull-down, incremented on
     * pull-up, and passed as the index to requestGroupMember.
     */
    private int mIndex = 1;

    private CloudSdkPullRefreshLayout mPullRefreshLayout;
    private RecyclerView mRvGroupMember;

    private CloudSdkCommonMultiStatusLayout mMultiStatusLayout;


    private FrameLayout mTitleBarLayout;
    private CloudSdkTitleBar mTitleBar;
    private CloudSdkTextTitleBar mSelectedTitleBar;


    private CloudSdkManageShareGroupMemberAdapter mGroupMemberAdapter;
    private TextView mTvGroupShareManageMemberCount;

    /**
     * Stays true until the first member query succeeds, because only onSuccess clears it. After a
     * failed first load, the next request again shows the full-screen loading state instead of the
     * progress overlay.
     */
    private boolean isFirstIn = true;

    /**
     * Read from the intent before initRecyclerView runs, because its value is handed to the
     * adapter constructor.
     */
    private boolean mIsGroupLeader;//判断是否为组长
    /**
     * The invite entry and its icon and label are disabled together while the adapter is in
     * selection mode and re-enabled when selection is cancelled.
     */
    private LinearLayout mInviteLayout;
    private ImageView mInviteAddImg;
    private TextView mInviteTv;


    /**
     * The extra keys written here must match the ones read back in onCreate; isGroupLeader
     * defaults to false there if it is absent.
     */
    public static void launchForResult(Activity activity, int requestCode, String
            groupId, String groupName, String groupNickname, boolean isGroupLeader) {
        Intent intent = new Intent(activity, CloudSdkManageShareGroupMemberActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("groupNickName", groupNickname);
        intent.putExtra("isGroupLeader", isGroupLeader);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fills the adapter's current selection count into the localized template. For example, 3
     * selected members format the string with "3".
     */
    public String getConfirmDeleteStr() {
        String format = getResources().getString(R.string.confirm_delete_share_group_member);
        int selectCount = mGroupMemberAdapter.getSelectCount();
        return String.format(format, String.valueOf(selectCount));

    }

    @Override
    protected void handleMessage(Message msg) {
        // Cleared up front so that each outcome starts from a hidden status layout; only the error
        // case turns it back on, in REFRESH state.
        mMultiStatusLayout.setVisibility(View.GONE);
        switch (msg.what) {
            case MSG_REFRESH_FILE_LIST_ADAPTER:
                break;

            case MSG_REFRESH_EMPTY:
                mGroupMemberAdapter.getItemCount();
                hideProgress();
                break;
            case MSG_REFRESH_DELETE:
                // Reached after a successful delete: leaves selection mode, drops the progress
                // overlay and confirms with a toast.
                mGroupMemberAdapter.cancel(true);
                hideProgress();
                showToast(getString(R.string.delete_success));
                break;
            case MSG_DELETE_MEMBER_FAILED:
                showToast("删除成员失败，请稍后重试");
                hideProgress();
                break;
            case MSG_GROUP_MEMBER_ERROR:
                mMultiStatusLayout.setVisibility(View.VISIBLE);
                mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.REFRESH);
                break;
            case MSG_GROUP_NOT_IN:
                // Single-button dialog. Confirming posts ShareGroupFinishEvent on the default
                // EventBus and then finishes this screen; the negative callback does nothing.
                new CloudSdkConfirmDialog(this)
                        .setTitle(getString(R.string.comm_sdk_tips))
                        .setMessage(getString(R.string.share_group_not_exists))
                        .setSingle(true)
                        .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                EventBus.getDefault().post(new ShareGroupFinishEvent());
                                finish();
                            }

                            @Override
                            public void onNegtiveClick() {
                            }
                        })
                        .show();

                break;
            default:
                break;

        }
    }


    /**
     * Also hides the multi-status layout. Posting through runOnUiThread lets the network callbacks
     * call this from whatever thread they run on.
     */
    @Override
    public void hideProgress() {
        super.hideProgress();
        runOnUiThread(() -> mMultiStatusLayout.setVisibility(View.GONE));
    }

    /**
     * Must run after initTitleBar, because the adapter is built with mSelectedTitleBar; onCreate
     * keeps that order.
     */
    public void initRecyclerView() {

        mPullRefreshLayout = findViewById(R.id.pull_refresh_layout);
        // Both pull gestures start disabled, so the list normally loads as one page whose size is
        // the member cap.
        mPullRefreshLayout.setPullDownEnable(false);
        mPullRefreshLayout.setPullUpEnable(false);


        mRvGroupMember = findViewById(R.id.rv_group_member);
        ((SimpleItemAnimator) mRvGroupMember.getItemAnimator()).setSupportsChangeAnimations(false);

        mPullRefreshLayout.setOnRefresh(onRefreshListener);

        mRvGroupMember.setLayoutManager(new LinearLayoutManager(this));

        mGroupMemberAdapter = new CloudSdkManageShareGroupMemberAdapter(this, mSelectedTitleBar,mIsGroupLeader);
        mRvGroupMember.setAdapter(mGroupMemberAdapter);
        // Row taps are given an empty handler here.
        mGroupMemberAdapter.setOnItemClickListener((view, pos) -> {

        });

        // Only the entry into selection mode and its cancellation matter here: they toggle the
        // invite entry so it cannot be used while members are being selected.
        mGroupMemberAdapter.setOnStateChangeListener(new CloudSdkCommMultipleChoiceFileListAdapter.StateChangeListener() {
            @Override
            public void onSelectMode() {
                mInviteLayout.setEnabled(false);
                mInviteAddImg.setEnabled(false);
                mInviteTv.setEnabled(false);
            }

            @Override
            public void onSelectUncheckAllMode() {

            }

            @Override
            public void onSelect(int groupPos, int childPos) {

            }

            @Override
            public void onUnSelect(int groupPos, int childPos) {

            }

            @Override
            public void onDone(ArrayList<Integer> selecteds) {

            }

            @Override
            public void onCancel() {
                mInviteLayout.setEnabled(true);
                mInviteAddImg.setEnabled(true);
                mInviteTv.setEnabled(true);
            }

            @Override
            public void onDelete(ArrayList<Integer> delItems) {

            }

        });


    }

    /**
     * Shared by both pull gestures. Pull-down re-enables pull-up and reloads from page 1,
     * replacing the list. Pull-up advances mIndex and appends the result. Neither gesture sets
     * hightest, so no progress overlay is shown.
     */
    private CloudSdkPullRefreshLayout.onRefreshListener
            onRefreshListener = new CloudSdkPullRefreshLayout.onRefreshListener() {
        @Override
        public void onDownRefresh() {
            mPullRefreshLayout.setPullUpEnable(true);
            mIndex = 1;
            requestGroupMember(mIndex, mGroupMemberMaxAmount, true, false);
        }

        @Override
        public void onUpRefresh() {
            mIndex++;
            requestGroupMember(mIndex, mGroupMemberMaxAmount, false, false);
        }
    };

    /**
     * Sets up both bars: the normal bar with its back button, and the selection bar whose left
     * text cancels selection and whose right text opens the delete confirmation.
     */
    public void initTitleBar() {
        mTitleBar = findViewById(R.id.title_bar);
        mTitleBarLayout = findViewById(R.id.fl_title_bar);
        mSelectedTitleBar = findViewById(R.id.selected_title_bar);
        SystemUtil.resizeTitleBar(mTitleBarLayout);
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, true);//设置白底黑字状态栏

        mTitleBar.setBackClickListener(view -> finish());

        mSelectedTitleBar.setLeftTextClickListener(view -> mGroupMemberAdapter.cancel(true));
        // NoDoubleClickListener keeps rapid taps from stacking several confirm dialogs. Confirming
        // sends the adapter's selected accounts to requestDeleteMember, and declining also leaves
        // selection mode.
        mSelectedTitleBar.setRightTextClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new CloudSdkConfirmDialog(getContext())
                        .setTitle(getString(R.string.comm_sdk_tips))
                        .setMessage(getConfirmDeleteStr())
                        .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                requestDeleteMember(mGroupMemberAdapter.getSelectAccount());
                            }

                            @Override
                            public void onNegtiveClick() {

                                mGroupMemberAdapter.cancel(true);
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Scans from the top for the first member whose accountInfo and accountName are both non-null
     * and whose isAdmin equals Constant.TRUE. It moves that member to index 0, keeping the others
     * in order; for example [A, B, C(admin)] becomes [C, A, B]. The loop stops after the first
     * match. A list with no match is left unchanged, and an empty list does nothing.
     */
    public void moveGroupLeaderFirst(List<McsGroupMember> list) {
        for (int i = 0; i < list.size(); i++) {
            if (null != list.get(i).accountInfo
                    && null != list.get(i).accountInfo.accountName
                    && Constant.TRUE == list.get(i).isAdmin) {//分享组组长
                McsGroupMember mcsGroupMember = list.get(i);//获取组长成员信息
                list.remove(i);//将组长从原位置移除
                list.add(0, mcsGroupMember);//将组长放到列表第一个位置

                break;
            }
        }
    }

    /**
     * Reads the launch extras before building the views, because initRecyclerView needs
     * mIsGroupLeader. No request is started here; loading begins in onResume.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        initTranslucenceProgress();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_sdk_manage_share_group_member);

        Intent intent = getIntent();
        if (null != intent) {
            mGroupId = intent.getStringExtra("groupId");
            mGroupName = intent.getStringExtra("groupName");
            mGroupNickName = intent.getStringExtra("groupNickName");
            mIsGroupLeader = intent.getBooleanExtra("isGroupLeader", false);
        }

        mMultiStatusLayout = findViewById(R.id.multi_status_layout);
        // The retry button restarts the whole chain from the cap request, not just the member
        // query.
        mMultiStatusLayout.setRefreshBtnClickListener(v -> requestMemberMaxAmount());
        mTvGroupShareManageMemberCount = findViewById(R.id.tv_group_share_manage_member_count);
        mInviteLayout = findViewById(R.id.ll_group_share_setting_member_supervisor_invite_friends);
        mInviteAddImg = findViewById(R.id.iv_group_share_setting_member_supervisor_invite_friends);
        mInviteTv =findViewById(R.id.tv_group_share_setting_member_supervisor_invite_friends);
        // Opens the QR invite screen for this group. When the user comes back, onResume reloads
        // the list.
        mInviteLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                CloudSdkQrCodeInviteActivity.launch(getActivity(),
                        mGroupId, mGroupName, mGroupNickName);
            }
        });
        initTitleBar();
        initRecyclerView();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * In selection mode, Back only cancels selection and consumes the event. In any other state it
     * falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 1 为普通(非选择)状态
            if (mGroupMemberAdapter != null && mGroupMemberAdapter.getShowState() != 1) {
                mGroupMemberAdapter.cancel(true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every resume refetches the cap and the members, so changes made on other screens show up on
     * return.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        requestMemberMaxAmount();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Fills the template with the adapter's item count and the current cap. For example, 12 loaded
     * members and a cap of 500 give the arguments "12" and "500". The cap shown is the configured
     * one even when the query fell back to a page size of 500.
     */
    public void refreshTitleMemberCount() {
        mTvGroupShareManageMemberCount.setText
                (String.format(getResources().getString(R.string.share_group_manage_member_count),
                String.valueOf(mGroupMemberAdapter.getItemCount()), String.valueOf(mGroupMemberMaxAmount)));
    }

    /**
     * 删除分享组成员
     */
    public void requestDeleteMember(List<McsAccountInfo> memberList) {
        McsDeleteGroupMembersReq req = new McsDeleteGroupMembersReq();
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        McsAccountInfo mcsAccountInfo = new McsAccountInfo();
        mcsAccountInfo.accountName = userInfo.getAccount();
        mcsAccountInfo.accountType = "1";
        req.optAccountInfo = mcsAccountInfo;
        req.groupID = mGroupId;
        req.memberAccountList = memberList;


        showProgress();
        Map<String, String> header = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/deleteMembers";
        String json = JsonUtil.object2JsonString(req);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, json, header, new CloudSdkCallback<McsDeleteGroupMembersRsp>(false) {

            @Override
            public void onError(String code, @Nullable String msg, @Nullable Response response) {
                hideProgress();
                // When the error code equals this fixed value, the screen goes down the
                // group-not-exists dialog path; any other code is shown as a toast.
                if (code.equals("1909011503")) {
                    mHandler.sendEmptyMessage(MSG_GROUP_NOT_IN);
                } else {
                    showErrorToast(code);
                }
            }

            @Override
            public void onSuccess(McsDeleteGroupMembersRsp result, String msg, Response response) {

                runOnUiThread(() -> {
                    mGroupMemberAdapter.cancel(true);
                    requestGroupMember(mGroupMemberMaxAmount, true);
                });

                mHandler.sendEmptyMessage(MSG_REFRESH_DELETE);
            }

            @Override
            public String getDefaultMsg() {
                // Fallback text used when the server gives no message for a failed delete.
                return "删除成员失败，请稍后重试";
            }
        });
    }


    /**
     * Shortcut that always loads page 1 with hightest set, so after the first load it shows the
     * progress overlay.
     */
    public void requestGroupMember(int pageSize, boolean isRefresh) {
        requestGroupMember(1, pageSize, isRefresh, true);
    }


    /**
     * Asks for the system config value stored under key isbo.groupMemberMaxAmount. If that value
     * is present, it becomes the cap and the page size; for example "200" gives a title of n/200
     * and a query for 200 members. On error or a null value, the members are queried with 500 and
     * mGroupMemberMaxAmount keeps its old value.
     */
    public void requestMemberMaxAmount() {
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        GetSysCfgReq req = new GetSysCfgReq();
        req.cfgKey = "isbo.groupMemberMaxAmount";


        Map<String, String> header = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/getSysCfg";
        String json = JsonUtil.object2JsonString(req);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, json, header, new CloudSdkCallback<GetSysCfgRsp>() {
            @Override
            public void onError(String code, @Nullable String msg, @Nullable Response response) {
                requestGroupMember(500, true);
            }

            @Override
            public void onSuccess(GetSysCfgRsp result, String msg, Response response) {
                String cfgValue = result.cfgValue;
                if (cfgValue != null) {
                    mGroupMemberMaxAmount = Integer.valueOf(cfgValue);
                    runOnUiThread(() -> refreshTitleMemberCount());
                    requestGroupMember(mGroupMemberMaxAmount, true);
                } else {
                    requestGroupMember(500, true);
                }
            }
        });

    }


    /**
     * Builds the queryMembers request for the signed-in account with totals requested. On success
     * the list is put in the adapter; on failure the retry state is shown, and the
     * group-not-exists dialog when that error code is returned.
     */
    public void requestGroupMember(int index, int pageSize, boolean isRefresh, boolean hightest) {
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        Map<String, String> header = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        //查询家庭空间成员
        McsQueryGroupMembersReq req = new McsQueryGroupMembersReq();
        McsAccountInfo mAccountInfo = new McsAccountInfo();
        mAccountInfo.accountName = userInfo.getAccount();
        mAccountInfo.accountType = "1";
        req.accountInfo = mAccountInfo;
        McsPageParameter pageParameter = new McsPageParameter();
        pageParameter.isReturnTotal = "1";
        pageParameter.pageSize = pageSize;//每页数量
        // Loading feedback depends on the call: the first load shows the full-screen loading
        // state, while later loads with hightest set show the progress overlay. Pull-refresh loads
        // show neither, since the refresh layout has its own indicator.
        if (isFirstIn) {
            mMultiStatusLayout.setVisibility(View.VISIBLE);
            mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.LOADING);
        } else if (hightest) {
            showProgress();
        }
        pageParameter.pageNum = 1;//页码
        req.pageParameter = pageParameter;
        req.groupID = mGroupId;
        String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/queryMembers";
        String json = JsonUtil.object2JsonString(req);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, json, header, new CloudSdkCallback<McsQueryGroupMembersRsp>(false) {

            @Override
            public void onError(String code, @Nullable String msg, @Nullable Response response) {
                // Every failure stops the refresh animation and switches the status layout to its
                // retry state before the specific error is reported.
                hideProgress();
                mPullRefreshLayout.stopRefresh(300);
                mHandler.sendEmptyMessage(MSG_GROUP_MEMBER_ERROR);
                if (code.equals("1909011503")) {
                    mHandler.sendEmptyMessage(MSG_GROUP_NOT_IN);
                } else {
                    showErrorToast(code);
                }
            }

            @Override
            public void onSuccess(McsQueryGroupMembersRsp result, String msg, Response response) {

                // A null member list leaves the adapter as it was. The refresh is still stopped
                // and isFirstIn is still cleared below.
                List<McsGroupMember> data = result.memberList;
                if (null != data) {

                    //找到组长，并且放在列表第一位
                    moveGroupLeaderFirst(data);

                    // Adapter changes and the title update run together on the UI thread. A
                    // refresh replaces the rows and a pull-up appends them, and the title then
                    // counts whatever the adapter holds.
                    runOnUiThread(() -> {
                        if (isRefresh) {
                            mGroupMemberAdapter.setData(data);

                        } else {
                            mGroupMemberAdapter.addData(data);
                        }
                        mGroupMemberAdapter.notifyDataSetChanged();
                        refreshTitleMemberCount();
                        hideProgress();
                    });
                }

                // Pull-up is turned off once the requested index is no smaller than the server's
                // totalMemberCount.
                if (index >= result.totalMemberCount) {
                    mPullRefreshLayout.setPullUpEnable(false);
                }
                // Posted whether or not data arrived, so the progress overlay is dropped in both
                // cases.
                mHandler.sendEmptyMessage(MSG_REFRESH_EMPTY);
                mPullRefreshLayout.stopRefresh(300);
                isFirstIn = false;
            }
        });
    }

    /**
     * These lifecycle overrides only wrap the super calls with tracing instrumentation calls and
     * add no screen logic.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
