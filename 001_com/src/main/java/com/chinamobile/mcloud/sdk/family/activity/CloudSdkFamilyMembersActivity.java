/*
 * Shows every member of one family album as a list headed by an "invite" tile and, for the album's
 * owner account, a "delete" tile. Each resume calls requestData, which resets paging and starts a
 * chain of 99-per-page queries through MemberPresenter. queryMembersSuccess keeps appending pages
 * to mMemberList until an empty page arrives, then posts QUERY_MEMBER_SUCCESS so setMemberData
 * builds the adapter list inside handleMessage. mLoading blocks a second chain until the handler
 * clears it. Tapping the invite tile first checks the member limit against mLoadedMemberCount,
 * then fetches a WeChat invitation whose response reaches doInvitation through the same handler.
 */
package com.chinamobile.mcloud.sdk.family.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.mcloud.sdk.base.base.NoDoubleItemClickListener;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudMember;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.FamilyCloud;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudmember.QueryCloudMemberRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.wechatinvitation.WechatInvitationRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkCommonMultiStatusLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkPullRefreshLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.chinamobile.mcloud.sdk.family.R;
import com.chinamobile.mcloud.sdk.family.adapter.FamilyMembersAdapter;
import com.chinamobile.mcloud.sdk.family.presenter.MemberPresenter;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.chinamobile.mcloud.sdk.family.view.IMemberView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部成员页面
 */
@Route(path = "/mcsFamily/cloudSdk/CloudSdkFamilyMembersActivity")
@NBSInstrumented
public class CloudSdkFamilyMembersActivity extends FamilyBaseActivity implements IMemberView,
        CloudSdkPullRefreshLayout.onRefreshListener {
    public NBSTraceUnit _nbs_trace;

    /**
     * Message codes posted to mHandler by the presenter callbacks below and dispatched in
     * handleMessage; the gaps between values have no meaning here.
     */
    final int QUERY_MEMBER_SUCCESS = 1;
    final int QUERY_MEMBER_FAILED = 2;
    final int INVITATION_SUCCESS = 6;
    final int INVITATION_FAILED = 7;

    /**
     * Stored in the relation field of the placeholder CloudMember entries that setMemberData
     * creates, so the item click listener can tell the action tiles apart by comparing relation.
     */
    final int ACTION_INVITATION = -2;//邀请成员
    final int ACTION_DELETE = -3;//删除成员

    /**
     * 家庭相册Id
     */
    private String mCloudId;

    private CloudSdkPullRefreshLayout mPullRefreshLayout;
    private RecyclerView mRecyclerView;
    private FamilyMembersAdapter mAdapter;

    private MemberPresenter mPresenter;
    private CloudSdkCommonMultiStatusLayout mStatusLayout;

    /**
     * 家庭成员页码
     */
    private int mPageNum = 1;
    /**
     * 家庭成员列表
     */
    private List<CloudMember> mMemberList = new ArrayList<>();
    /**
     * 成员分页查询是否进行中
     */
    private boolean mLoading;
    /**
     * 最近一次完整加载的成员数
     */
    private int mLoadedMemberCount;


    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case QUERY_MEMBER_SUCCESS:
                // Clearing the flag here, and not in the presenter callback, means a new
                // requestData is refused until the finished chain has been handled on the handler.
                mLoading = false;
                hideProgress();
                mStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.NONE);
                setMemberData();
                break;
            // The partial list was already discarded in queryMembersFailed; the adapter is not
            // touched, so whatever it showed before stays on screen.
            case QUERY_MEMBER_FAILED:
                mLoading = false;
                hideProgress();
                break;
            case INVITATION_SUCCESS:
                // The instanceof check also skips a null obj, so a message without a response
                // opens nothing.
                if (msg.obj instanceof WechatInvitationRsp) {
                    WechatInvitationRsp wechatRsp = (WechatInvitationRsp) msg.obj;
                    doInvitation(wechatRsp);
                }
                break;
            case INVITATION_FAILED:
                showToast("查询邀请链接失败");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickNoDouble(View v) {
        super.onClickNoDouble(v);
    }


    /**
     * Opens the shared invite page with the family name and a QR code link; the link is
     * invitationURL plus the code as a query parameter, for example URL U and code C give
     * "U?invitationCode=C". With no current family cloud the title falls back to the fixed album
     * name.
     */
    private void doInvitation(WechatInvitationRsp rsp) {

        FamilyCloud familyCloud = FamilyCommonUtil.getFamilyCloud();

        Map<String, Object> map = new HashMap<>();
        map.put("INTENT_CLOUD_TYPE", 2);
        map.put("title", familyCloud != null ? familyCloud.cloudName : "家庭相册");
        map.put("qrCodeUrl", rsp.invitationURL + "?invitationCode=" + rsp.invitationCode);
        map.put("invitationCode", rsp.invitationCode);
        ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkShareGroupInviteActivity", map);
    }

    private void initData() {
        // Every presenter call on this page passes this id; it is null when the launching route
        // sent no "cloudId".
        mCloudId = getIntent().getStringExtra("cloudId");
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mAdapter = new FamilyMembersAdapter();
        mAdapter.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            public void onNoDoubleItemClick(View v, int position) {
                // Only the two action tiles react to a tap; a real member's entry matches neither
                // negative value and is ignored.
                CloudMember cloudMember = mAdapter.getItem(position);
                int relation = cloudMember.relation;
                if (relation == ACTION_INVITATION) {
                    // Inviting is decided later in requestMemberLimitSuccess once the presenter
                    // returns the allowed maximum.
                    mPresenter.requestMemberLimit(mCloudId);
                } else if (relation == ACTION_DELETE) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("cloudId", mCloudId);
                    ActivityUtil.startActivity("/mcsFamily/cloudSdk/CloudSdkFamilyMemberDeleteActivity", map);
                }
            }
        });
        // Gives each item a 12dp margin on all four sides, so two neighbouring items end up 24dp
        // apart.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int dp12 = SystemUtil.dip2px(parent.getContext(), 12f);
                outRect.left = dp12;
                outRect.right = dp12;
                outRect.top = dp12;
                outRect.bottom = dp12;
            }
        });
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * The network check comes before the mLoading check, so with no connection the REFRESH status
     * is shown even while a chain is running; its refresh button calls back into this method.
     */
    private void requestData() {
        boolean networkConnected = NetworkUtil.isActiveNetworkConnected(this);
        if (!networkConnected) {
            showToast(" 网络异常，请检查网络后重试");
            mStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.REFRESH);
            return;
        }
        if (mLoading) {
            return;
        }
        // Page number and list are reset together so a new chain never appends to pages from an
        // earlier one.
        mLoading = true;
        mPageNum = 1;
        mMemberList.clear();
        showProgress();

        requestMembers(mPageNum);
    }

    /**
     * Page size is fixed at 99; the chain stops only when a page comes back null or empty, so the
     * last request is always one past the final member.
     */
    private void requestMembers(int pageNum) {
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageNum(pageNum);
        pageInfo.setPageSize(99);
        mPresenter.queryMembers(mCloudId, pageInfo);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_members);

        CloudSdkTitleBar titleBar = findViewById(R.id.titleBar);
        SystemUtil.translucentStatusBar(getActivity());
        SystemUtil.resizeTitleBar(titleBar);
        SystemUtil.refreshStatusBarTextColor(getActivity(), true);
        titleBar.setBackClickListener(view -> {
            finish();
        });

        mPullRefreshLayout = findViewById(R.id.pullRefreshLayout);
        mPullRefreshLayout.setOnRefresh(this);

        mPresenter = new MemberPresenter(this, this);

        mStatusLayout = findViewById(R.id.statusLayout);
        mStatusLayout.setRefreshBtnClickListener(view -> {
            requestData();
        });

        // initData must run in onCreate because onResume, which follows, reads mCloudId through
        // requestData.
        initData();
        initRecyclerView();
        initTranslucenceProgress();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Reloading on every resume means a list changed on a page opened from here, such as the
        // delete page, is fetched again on return.
        requestData();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onDownRefresh() {
        // Pulling down or up only stops the refresh indicator after 300 ms; neither gesture starts
        // a new query.
        mPullRefreshLayout.stopRefresh(300);
    }

    @Override
    public void onUpRefresh() {
        mPullRefreshLayout.stopRefresh(300);
    }

    @Override
    public void queryMembersFailed() {
        // A failure on any page throws away the pages already collected and resets paging, so the
        // next requestData starts from page 1.
        mPageNum = 1;
        mMemberList.clear();
        mHandler.obtainMessage(QUERY_MEMBER_FAILED).sendToTarget();
    }

    @Override
    public void queryMembersSuccess(QueryCloudMemberRsp response) {
        // Example: 150 members give page 1 with 99, page 2 with 51 and page 3 empty; pages 1 and 2
        // are appended, page 3 ends the chain and setMemberData sees 150 members.
        List<CloudMember> cloudMemberList = response.cloudMemberList;

        if (cloudMemberList != null && !cloudMemberList.isEmpty()) {
            mMemberList.addAll(response.cloudMemberList);
            mPageNum++;
            requestMembers(mPageNum);
        } else {
            // A null or empty page ends the chain; the list is then shown from the handler, not
            // from this callback.
            mHandler.obtainMessage(QUERY_MEMBER_SUCCESS).sendToTarget();
        }
    }

    @Override
    public void queryWeChatInvitationFailed() {
        mHandler.obtainMessage(INVITATION_FAILED).sendToTarget();

    }

    @Override
    public void queryWeChatInvitationSuccess(WechatInvitationRsp response) {
        // The response rides in msg.obj and is checked and cast again in handleMessage.
        mHandler.obtainMessage(INVITATION_SUCCESS, response).sendToTarget();
    }

    @Override
    public void requestMemberLimitSuccess(int maxMembers) {
        // The count comes from the last completed load and excludes the two action tiles. Example:
        // maxMembers 10 with 9 loaded queries an invitation, while 10 loaded shows the "family
        // full" dialog.
        int currentMemberCount = mLoadedMemberCount;
        if (maxMembers > currentMemberCount) {
            mPresenter.queryWeChatInvitation(mCloudId);
        } else {
            new CloudSdkBaseDialog.Builder(getContext())
                    .setTitle("邀请失败")
                    .setMessage("当前家庭成员已满，暂时无法邀请")
                    .showLeft(false)
                    .setRight("好的，我知道了")
                    .setWidthScale(0.7f).create()
                    .show();
        }
    }

    /**
     * Rebuilds the whole adapter list in a fixed order: invite tile, optional delete tile, then
     * the loaded members.
     */
    private void setMemberData() {
        List<CloudMember> dataList = new ArrayList<>();
        //邀请成员
        CloudMember inviteCloudMember = new CloudMember();
        inviteCloudMember.relation = ACTION_INVITATION;
        inviteCloudMember.cloudNickName = "邀请成员";
        inviteCloudMember.nickname = "邀请成员";
        dataList.add(inviteCloudMember);

        //删除成员 :家庭账号是我登录号即可
        FamilyCloud familyCloud = FamilyCommonUtil.getFamilyCloud();
        // The account stays empty unless the current family cloud carries
        // commonAccountInfo.account; it is then compared with the logged-in user's account to
        // decide on the delete tile.
        String account = "";
        if (familyCloud != null) {
            CommonAccountInfo commonAccountInfo = familyCloud.commonAccountInfo;
            if (commonAccountInfo != null && commonAccountInfo.account != null) {
                account = commonAccountInfo.account;
            }
        }
        if (account.equals(CloudSdkAccountManager.getUserInfo().getAccount())) {
            // The delete tile also needs at least two loaded members; with one or none it is left
            // out.
            if (mMemberList.size() > 1) {
                CloudMember deleteCloudMember = new CloudMember();
                deleteCloudMember.relation = ACTION_DELETE;
                deleteCloudMember.cloudNickName = "删除成员";
                deleteCloudMember.nickname = "删除成员";
                dataList.add(deleteCloudMember);
            }
        }
        //个人成员
        for (int i = 0; i < mMemberList.size(); i++) {
            CloudMember curCloudMember = mMemberList.get(i);
            if (curCloudMember.relation == 0) {
                Collections.swap(mMemberList, i, 0);
                break;
            }
        }
        dataList.addAll(mMemberList);
        // Saved for requestMemberLimitSuccess, which compares it with the limit; it counts members
        // only, never the tiles.
        mLoadedMemberCount = mMemberList.size();

        mAdapter.setData(dataList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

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
