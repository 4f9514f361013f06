/*
 * Shows the current family cloud's members and the families the user created or joined, and lets
 * the user switch family, create one, open settings or invite a member. Each onResume calls
 * requestData, which resets paging and starts two independent paged chains through
 * SwitchFamilyPresenter: members, fetched until an empty page comes back, and families, fetched
 * until totalCount items are shown. Presenter callbacks post Messages to mHandler, and
 * handleMessage applies them to the views. The chains share mCloudId, mFamilyCloud, mFamilyName
 * and mMemberList. Every exit goes through finishThis, which returns a cloudID and an action code
 * to the caller.
 */
package com.chinamobile.mcloud.sdk.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.base.NoDoubleItemClickListener;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudMember;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.FamilyCloud;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudmember.QueryCloudMemberRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.queryfamilycloud.QueryFamilyCloudRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.wechatinvitation.WechatInvitationRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.util.ToastUtil;
import com.chinamobile.mcloud.sdk.common.itemdecoration.Divider;
import com.chinamobile.mcloud.sdk.common.itemdecoration.LinearItemDecoration;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkCommonMultiStatusLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkPullRefreshLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.chinamobile.mcloud.sdk.family.R;
import com.chinamobile.mcloud.sdk.family.adapter.FamilyMeCreateAdapter;
import com.chinamobile.mcloud.sdk.family.adapter.FamilyMeJoinAdapter;
import com.chinamobile.mcloud.sdk.family.adapter.FamilyMemberAdapter;
import com.chinamobile.mcloud.sdk.family.presenter.SwitchFamilyPresenter;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.chinamobile.mcloud.sdk.family.view.ISwitchFamilyView;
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
 * 切换家庭
 */
@Route(path = "/mcsFamily/cloudSdk/CloudSdkFamilySwitchActivity")
@NBSInstrumented
public class CloudSdkFamilySwitchActivity extends FamilyBaseActivity implements ISwitchFamilyView, CloudSdkPullRefreshLayout.onRefreshListener {
    public NBSTraceUnit _nbs_trace;

    /**
     * FAMILY/MEMBER/INVITATION codes are Message.what values for mHandler;
     * CREATE_FAMILY_REQUEST_CODE and DELETE_EDIT_FAMILY are request codes matched in
     * onActivityResult, so the two groups never meet.
     */
    final int FAMILY_LIST_SUCCESS = 1;
    final int FAMILY_LIST_FAILED = 2;
    final int MEMBER_LIST_SUCCESS = 3;
    final int MEMBER_LIST_FAILED = 4;
    final int CREATE_FAMILY_REQUEST_CODE = 5;
    final int INVITATION_SUCCESS = 6;
    final int INVITATION_FAILED = 7;
    final int DELETE_EDIT_FAMILY = 8;

    private CloudSdkPullRefreshLayout mPullRefreshLayout;
    /**
     * While this layout is visible the screen is in its network-error state; the settings icon
     * checks this before opening anything.
     */
    private CloudSdkCommonMultiStatusLayout mStatusLayout;

    //我创建的
    private View mLayoutCreate;
    //我加入的
    private View mLayoutJoin;

    /**
     * 家庭分页数据
     */
    private int mPageNum = 1;
    /**
     * 家庭成员分页数据
     */
    private int mMemberPageNum = 1;
    /**
     * 列表最多展示条数
     */
    private final int SHOW_MEMBER_LIMIT = 6;

    /**
     * Receives at most SHOW_MEMBER_LIMIT members plus one trailing invite entry built in
     * setMemberData.
     */
    private FamilyMemberAdapter mMemberAdapter;
    private FamilyMeJoinAdapter mJoinAdapter;
    private FamilyMeCreateAdapter mCreateAdapter;

    private SwitchFamilyPresenter mPresenter;
    /**
     * The selected family: it comes from the family list or an item click, is sent to settings and
     * titles the invitation, and is null until a match or fallback sets it.
     */
    private FamilyCloud mFamilyCloud;
    /**
     * Starts as the caller's "cloudID" extra, which may be null; an item click, a new family or
     * the fallback in setFamilyData replaces it.
     */
    private String mCloudId;
    private String mFamilyName;
    /**
     * Members collected across pages. requestData and a failed page clear it; its size appears in
     * the title and is compared with the member limit.
     */
    private List<CloudMember> mMemberList = new ArrayList<>();
    private CloudSdkTitleBar mTitleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_family);

        initTranslucenceProgress();
        // Must run before any request so requestMember and setFamilyData see the caller's cloud
        // id; the data itself is loaded in onResume, not here.
        initData();

        mPresenter = new SwitchFamilyPresenter(this, this);

        mPullRefreshLayout = findViewById(R.id.pullRefreshLayout);
        mLayoutCreate = findViewById(R.id.layoutCreate);
        mLayoutJoin = findViewById(R.id.layoutJoin);
        mStatusLayout = findViewById(R.id.statusLayout);
        // The retry button in the error layout reruns the full load, including the network check.
        mStatusLayout.setRefreshBtnClickListener(view -> requestData());

        setTitleView();

        initRecyclerView();

        setOnItemClickListener();
        // A tap on tvCreateFamily is delivered to onClickNoDouble below.
        setOnNoDoubleClickListener(new int[]{R.id.tvCreateFamily});
        mPullRefreshLayout.setOnRefresh(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化标题栏
     */
    private void setTitleView() {
        mTitleBar = findViewById(R.id.titleBar);
        SystemUtil.translucentStatusBar(this);
        SystemUtil.resizeTitleBar(mTitleBar);
        SystemUtil.refreshStatusBarTextColor(this, true);
        TextView tvBack = mTitleBar.getTvBack();
        tvBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        ViewGroup.LayoutParams layoutParams = tvBack.getLayoutParams();
        // The 10dp left margin is set only when the back view sits in a LinearLayout; other
        // layouts keep their own params.
        if (layoutParams instanceof LinearLayout.LayoutParams){
            ((LinearLayout.LayoutParams) layoutParams).setMargins(SystemUtil.dip2px(getContext(), 10), 0, 0, 0);
        }

        // Leaving by the title bar returns the current id with action 4, the same as the system
        // back key.
        mTitleBar.setBackClickListener(view -> finishThis(mCloudId, 4));

        mTitleBar.setRightThirdIconClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mStatusLayout.getVisibility() == View.VISIBLE) {
                    //如果正在显示网络异常弹框，则不处理
                    return;
                }
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("cloudID", mCloudId);
                paramsMap.put("Serializable", mFamilyCloud);
                // The outcome comes back under DELETE_EDIT_FAMILY; only actions 1 and 2 are
                // handled there.
                ActivityUtil.startActivityForResult(getActivity(), "/mcsFamily/cloudSdk/CloudSdkFamilySettingsActivity", paramsMap, DELETE_EDIT_FAMILY);
            }
        });
    }

    private void initRecyclerView() {
        mMemberAdapter = new FamilyMemberAdapter();
        mMemberAdapter.setShowMemberLimit(SHOW_MEMBER_LIMIT);
        mJoinAdapter = new FamilyMeJoinAdapter();
        mCreateAdapter = new FamilyMeCreateAdapter();

        RecyclerView recyclerViewMember = findViewById(R.id.recyclerViewMember);
        RecyclerView recyclerViewCreate = findViewById(R.id.recyclerViewCreate);
        RecyclerView recyclerViewJoin = findViewById(R.id.recyclerViewJoin);

        recyclerViewMember.setAdapter(mMemberAdapter);
        recyclerViewJoin.setAdapter(mJoinAdapter);
        recyclerViewCreate.setAdapter(mCreateAdapter);

        // A fully transparent 4dp divider only adds spacing between family rows.
        Divider joinDivider = new Divider.Builder().sizeInPx(SystemUtil.dip2px(getContext(), 4)).color(Color.parseColor("#00000000")).build();
        recyclerViewJoin.addItemDecoration(new LinearItemDecoration(joinDivider));

        Divider createDivider = new Divider.Builder().sizeInPx(SystemUtil.dip2px(getContext(), 4)).color(Color.parseColor("#00000000")).build();
        recyclerViewCreate.addItemDecoration(new LinearItemDecoration(createDivider));

        recyclerViewMember.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // 7dp on each side of every member cell gives 14dp between neighbours.
                outRect.left = outRect.right = SystemUtil.dip2px(parent.getContext(), 7);
            }
        });
    }

    private void setOnItemClickListener() {
        mMemberAdapter.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            public void onNoDoubleItemClick(View v, int position) {
                // Counting one item per list entry, the item at index SHOW_MEMBER_LIMIT - 1 (5)
                // opens the full member list unless it is the last one, and the last item is
                // always the invite entry. Example: 8 members give 6 members plus invite, 7 items,
                // so index 5 opens the list and index 6 invites. With 5 members, index 5 is the
                // invite.
                if (position == SHOW_MEMBER_LIMIT - 1 && position != (mMemberAdapter.getItemCount() - 1)) {
                    Map<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("cloudId", mCloudId);
                    ActivityUtil.startActivity("/mcsFamily/cloudSdk/CloudSdkFamilyMembersActivity", paramsMap);
                } else if (position == (mMemberAdapter.getItemCount() - 1)) {
                    // Invitation first asks for the member cap; requestMemberLimitSuccess decides
                    // whether an invitation link is requested.
                    mPresenter.requestMemberLimit(mCloudId);
                }
            }
        });

        mJoinAdapter.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            public void onNoDoubleItemClick(View v, int position) {
                // Choosing a joined family updates the highlight and returns it at once as a
                // switch (action 4).
                mFamilyCloud = mJoinAdapter.getItem(position);
                mCloudId = mFamilyCloud.cloudID;
                refreshAdapter(mCloudId);
                finishThis(mCloudId, 4);
            }
        });

        mCreateAdapter.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            public void onNoDoubleItemClick(View v, int position) {
                // Same as for joined families: the created family becomes the selection and is
                // returned with action 4.
                mFamilyCloud = mCreateAdapter.getItem(position);
                mCloudId = mFamilyCloud.cloudID;
                refreshAdapter(mCloudId);
                finishThis(mCloudId, 4);
            }
        });
    }

    private void refreshAdapter(String cloudId) {
        // Both adapters get the id so whichever list holds it can mark the selection.
        mCreateAdapter.setCloudId(cloudId);
        mCreateAdapter.notifyDataSetChanged();
        mJoinAdapter.setCloudId(cloudId);
        mJoinAdapter.notifyDataSetChanged();
    }

    private void initData() {
        mCloudId = getIntent().getStringExtra("cloudID");
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Loading on every resume means coming back from settings, creation or the member list
        // redraws the screen with fresh data.
        requestData();
        //进入切换家庭弹框发送打点
        CloudSdkRecordUtil.onPageLoad("SDK.Android.fcloud.more.mainpage.load");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onUpRefresh() {
        // Pull gestures only end the refresh animation after 300 ms; they do not reload.
        mPullRefreshLayout.stopRefresh(300);
    }

    @Override
    public void onDownRefresh() {
        mPullRefreshLayout.stopRefresh(300);
    }

    @Override
    public void onClickNoDouble(View v) {
        super.onClickNoDouble(v);
        if (v.getId() == R.id.tvCreateFamily) {
            int familyLimit = FamilyCommonUtil.getFamilyLimit();
            // A negative limit never blocks creation. Example: limit 3 with 3 created families
            // shows the limit dialog; limit -1 always opens the create screen.
            if (familyLimit >= 0 && familyLimit <= mCreateAdapter.getItemCount()) {
                new CloudSdkBaseDialog.Builder(getContext()).setTitle("创建失败").setMessage("创建家庭数量已达上限").showLeft(false).setRight("好的，我知道了").setWidthScale(0.7f).create().show();
            } else {
                Map<String,Object> paramsMap = new HashMap<>(); //第一层参数
                Map<String,Object> itemMap = new HashMap<>(); //第二层参数
                itemMap.put("data", "test_data"); //组装第二层参数
                paramsMap.put("data", itemMap); //组装第一层参数
                paramsMap.put("type", 1);
                // The new family's id comes back under CREATE_FAMILY_REQUEST_CODE and is returned
                // to the caller with action 3.
                ActivityUtil.startActivityForResult(getActivity(), "/mcsFamily/cloudSdk/CloudSdkFamilyCreateActivity", paramsMap, CREATE_FAMILY_REQUEST_CODE);
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.fcloud.mainpage.click.creatfamily");

            }
        }
    }

    private void requestData() {
        // Offline, nothing is requested and the shown lists stay as they were; the back text is
        // cleared and the retry status is shown.
        if (!NetworkUtil.isActiveNetworkConnected(this)) {
            ToastUtil.showContinuousToast(getContext(), "网络异常，请检查网络后重试");
            mTitleBar.setBackText("");
            mStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.REFRESH);
            return;
        }
        showProgress();
        // Both counters return to page 1 and the member list is emptied, so a reload never appends
        // onto data from an earlier visit.
        mPageNum = mMemberPageNum = 1;

        mMemberList.clear();
        // The member chain and the family chain start together and run independently; the progress
        // view is hidden only by the member outcome.
        requestMember(mMemberPageNum);

        mPresenter.requestFamilyList(getPageInfo(mPageNum));
    }

    /**
     * 获取所有成员
     *
     */
    private void requestMember(int pageNum) {
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageNum(pageNum);
        // Members are fetched 99 per page; queryMemberSuccess keeps asking for the next page.
        pageInfo.setPageSize(99);
        mPresenter.queryCloudMember(mCloudId, pageInfo);
    }

    private void doInvitation(WechatInvitationRsp rsp) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("INTENT_CLOUD_TYPE", 2);
        // Falls back to a fixed title when no family has been selected yet.
        paramsMap.put("title", mFamilyCloud != null ? mFamilyCloud.cloudName : "家庭相册");
        // The QR link is the invitation URL with the code appended as the invitationCode query
        // parameter.
        paramsMap.put("qrCodeUrl", rsp.invitationURL + "?invitationCode=" + rsp.invitationCode);
        paramsMap.put("invitationCode", rsp.invitationCode);
        ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkShareGroupInviteActivity", paramsMap);
        CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.fcloud.mainpage.click.invite");
    }

    @Override
    public void familyListSuccess(QueryFamilyCloudRsp rsp) {
        mHandler.obtainMessage(FAMILY_LIST_SUCCESS, rsp).sendToTarget();
    }

    @Override
    public void familyListFailed() {
        mHandler.obtainMessage(FAMILY_LIST_FAILED).sendToTarget();
    }

    @Override
    public void queryMemberSuccess(QueryCloudMemberRsp rsp) {
        // An empty or missing page ends the chain; otherwise the page is appended and the next one
        // requested. Example: pages of 99, then 51, then an empty page leave 150 members and post
        // MEMBER_LIST_SUCCESS.
        if (rsp.cloudMemberList == null || rsp.cloudMemberList.isEmpty()) {
            mHandler.obtainMessage(MEMBER_LIST_SUCCESS).sendToTarget();
        } else {
            mMemberList.addAll(rsp.cloudMemberList);
            requestMember(++mMemberPageNum);
        }
    }

    @Override
    public void queryMemberFailed() {
        // A failed page drops the pages already collected, so the list is never left partly
        // loaded.
        mMemberPageNum = 1;
        mMemberList.clear();
        mHandler.obtainMessage(MEMBER_LIST_FAILED).sendToTarget();
    }

    @Override
    public void queryWeChatInvitationSuccess(WechatInvitationRsp rsp) {
        mHandler.obtainMessage(INVITATION_SUCCESS, rsp).sendToTarget();
    }

    @Override
    public void requestMemberLimitSuccess(int count) {
        // count is the family's member cap. Example: cap 10 with 10 members shows the "family
        // full" dialog; with 9 members an invitation link is requested.
        if (count > mMemberList.size()) {
            mPresenter.queryWeChatInvitation(mCloudId);
        } else {
            new CloudSdkBaseDialog.Builder(getContext()).setTitle("邀请失败").setMessage("当前家庭成员已满，暂时无法邀请").showLeft(false).setRight("好的，我知道了").setWidthScale(0.7f).create().show();
        }
    }

    @Override
    public void queryWeChatInvitationFailed() {
        mHandler.obtainMessage(INVITATION_FAILED).sendToTarget();
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case FAMILY_LIST_SUCCESS:
                if (msg.obj instanceof QueryFamilyCloudRsp) {
                    setFamilyData((QueryFamilyCloudRsp) msg.obj);
                }
                break;
            case MEMBER_LIST_SUCCESS:
                hideProgress();
                // Resetting the status to NONE after members load is what lets the settings icon
                // work again after a network error.
                mStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.NONE);
                setMemberData();
                break;
            case FAMILY_LIST_FAILED:
                break;
            case MEMBER_LIST_FAILED:
                hideProgress();
                break;
            case INVITATION_SUCCESS:
                if (msg.obj instanceof WechatInvitationRsp) {
                    // Only a real invitation response opens the invite screen; a null payload is
                    // ignored.
                    doInvitation((WechatInvitationRsp) msg.obj);
                }
                break;
            case INVITATION_FAILED:
                // The invite request failed; only a toast is shown, and the member list stays
                // unchanged.
                showToast("查询邀请链接失败");
                break;
        }
    }

    private void setMemberData() {
        List<CloudMember> memberList = new ArrayList<>();
        CloudMember item;
        // Swaps the first member with relation 0 into index 0 of mMemberList itself, so the member
        // that was first moves to that slot; if there is none the order is unchanged.
        if (mMemberList != null && !mMemberList.isEmpty()) {
            for (int i = 0; i < mMemberList.size(); i++) {
                item = mMemberList.get(i);
                if (item.relation == 0) {
                    Collections.swap(mMemberList, i, 0);
                    break;
                }
            }

            for (CloudMember member : mMemberList) {
                // Copies only the first SHOW_MEMBER_LIMIT members; the rest stay in mMemberList
                // for the count.
                if (memberList.size() < SHOW_MEMBER_LIMIT) {
                    memberList.add(member);
                } else {
                    break;
                }
            }
        }

        // The invite entry (relation -2) is always appended, even with no members, so the list is
        // never empty and its last item is always the invite.
        CloudMember member = new CloudMember();
        member.relation = -2;
        member.cloudNickName = "邀请";
        member.nickname = "邀请";
        memberList.add(member);

        // The adapter gets the full member count, not the number shown.
        mMemberAdapter.setMemberTotalCount(mMemberList.size());
        mMemberAdapter.setData(memberList);
        mMemberAdapter.notifyDataSetChanged();
        setFamilyTitle();
    }

    private void setFamilyData(QueryFamilyCloudRsp rsp) {
        if (rsp.familyCloudList != null) {
            List<FamilyCloud> listTempCreate = new ArrayList<>();
            List<FamilyCloud> listTempJoin = new ArrayList<>();
            // A family counts as created when its commonAccountInfo account equals the signed-in
            // account; a family without that info counts as joined.
            String account = CloudSdkAccountManager.getUserInfo().getAccount();
            for (FamilyCloud familyCloud : rsp.familyCloudList) {
                // A family whose id matches the current id becomes the selection and supplies the
                // title name.
                if (mCloudId != null && mCloudId.equals(familyCloud.cloudID)) {
                    mFamilyCloud = familyCloud;
                    mFamilyName = mFamilyCloud.cloudName;
                }

                if (familyCloud.commonAccountInfo != null && account.equals(familyCloud.commonAccountInfo.account)) {
                    listTempCreate.add(familyCloud);
                } else {
                    listTempJoin.add(familyCloud);
                }
            }
            // The first page replaces both lists; later pages append to them.
            if (mPageNum == 1) {
                mCreateAdapter.setData(listTempCreate);
                mJoinAdapter.setData(listTempJoin);
            } else {
                mCreateAdapter.addData(listTempCreate);
                mJoinAdapter.addData(listTempJoin);
            }
            // Counts pages across responses so the next request asks for the following page.
            mPageNum++;

            mCreateAdapter.setCloudId(mCloudId);
            mJoinAdapter.setCloudId(mCloudId);

            mCreateAdapter.notifyDataSetChanged();
            mJoinAdapter.notifyDataSetChanged();

            // Each section header is hidden while its list is empty.
            mLayoutCreate.setVisibility(mCreateAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            mLayoutJoin.setVisibility(mJoinAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);

            //当前已显示的家庭数据小于列表数据总数时，请求下一页
            if (rsp.totalCount > (mCreateAdapter.getItemCount() + mJoinAdapter.getItemCount())) {
                mPresenter.requestFamilyList(getPageInfo(mPageNum));
            } else if (mFamilyCloud == null && (mCreateAdapter.getItemCount() + mJoinAdapter.getItemCount() > 0)) {
                List<FamilyCloud> cloudList = new ArrayList<>();
                List<FamilyCloud> itemList = mCreateAdapter.getData();
                List<FamilyCloud> itemList2 = mJoinAdapter.getData();
                if (itemList != null) cloudList.addAll(itemList);
                if (itemList2 != null) cloudList.addAll(itemList2);

                mFamilyCloud = rsp.familyCloudList.get(0);
                for (FamilyCloud familyCloud : cloudList) {
                    if (mCloudId != null && mCloudId.equals(familyCloud.cloudID)) {
                        mFamilyCloud = familyCloud;
                        break;
                    }
                }
                mFamilyName = mFamilyCloud.cloudName;
                mCloudId = mFamilyCloud.cloudID;
            }
        }
        setFamilyTitle();
    }

    private void setFamilyTitle() {
        String familyName = mFamilyName != null ? mFamilyName : "";
        // The title is "name(count)"; it is rebuilt after family pages and after members load, so
        // the count covers only the members collected so far.
        mTitleBar.setTitle(familyName + "(" + mMemberList.size() + ")");
    }

    private PageInfo getPageInfo(int pageNum) {
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageSize(99);
        pageInfo.setPageNum(pageNum);
        return pageInfo;
    }

    @Override
    public void onBackPressed() {
        // The system back key also reports a switch (action 4) with the current id.
        finishThis(mCloudId, 4);
    }

    /**
     * Always ends with RESULT_OK; the action codes are 1 leave, 2 delete, 3 create, 4 switch, as
     * the action_describe extra spells out.
     */
    private void finishThis(String cloudId, int action) {
        Intent intent = new Intent();
        intent.putExtra("action", action);
        intent.putExtra("cloudID", cloudId);
        intent.putExtra("action_describe", "action描述：1、退出家庭，2、删除家庭，3、创建家庭，4、切换家庭");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored and the screen stays open.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CREATE_FAMILY_REQUEST_CODE) {
                if (data != null){
                    String cloudId = data.getStringExtra("cloudID");
                    // A created family is returned at once with action 3, and a missing result
                    // intent leaves the screen open.
                    finishThis(cloudId, 3);
                }
            }else if (requestCode == DELETE_EDIT_FAMILY){
                if (data != null){
                    // Settings reports 1 for leaving and 2 for deleting; any other value keeps
                    // this screen open.
                    int action = data.getIntExtra("action", 0);
                    if (action == 1){
                        //退出家庭
                        clearData();
                        finishThis(null, 1);
                    }else if (action == 2){
                        //删除家庭
                        clearData();
                        // A deleted family is handled like one that was left, but reported with
                        // action 2.
                        finishThis(null, 2);
                    }
                }
            }
        }
    }

    private void clearData() {
        // Resets the three selection fields together so none of them points at a family that is
        // gone.
        mFamilyCloud = null;
        mCloudId = null;
        mFamilyName = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Tracing hooks wrap the key, start and stop callbacks without changing their behaviour.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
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
