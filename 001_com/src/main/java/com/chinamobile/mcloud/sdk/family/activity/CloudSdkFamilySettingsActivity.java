/*
 * Runs the settings screen for one family cloud. It shows the cloud name, the caller's nickname, a
 * grid of up to ten members, a hide-on-TV switch and a delete or quit action. initData reads the
 * FamilyCloud passed in, and each onResume starts requestData, which pages through members with
 * the presenter. Presenter callbacks only post messages to mHandler, and handleMessage does the
 * view work. The list is assembled in setMemberData only once an empty page ends the paging.
 * Outcomes go back to the caller through setResult(String) as action codes 1, 2 or 5.
 */
package com.chinamobile.mcloud.sdk.family.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudMember;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.FamilyCloud;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.deletefamilycloud.DeleteFamilyCloudRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.hidefamilycloudontv.HideFamilyCloudOnTVRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudmember.QueryCloudMemberRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.quitfamilycloud.QuitFamilyCloudRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.wechatinvitation.WechatInvitationRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.activity.CloudSdkBaseActivity1;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkCommonMultiStatusLayout;
import com.chinamobile.mcloud.sdk.family.R;
import com.chinamobile.mcloud.sdk.family.adapter.CloudSdkFamilyMemberSettingsAdapter;
import com.chinamobile.mcloud.sdk.family.presenter.FamilySettingPresenter;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.chinamobile.mcloud.sdk.family.view.IFamilySettingView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the screen under this router path so it can be opened by path string, the same way
 * this class opens its sibling screens through ActivityUtil.
 */
@Route(path = "/mcsFamily/cloudSdk/CloudSdkFamilySettingsActivity")
@NBSInstrumented
public class CloudSdkFamilySettingsActivity extends CloudSdkBaseActivity1 implements IFamilySettingView {

    public NBSTraceUnit _nbs_trace;

    private final String LOG_TAG = getClass().getSimpleName();

    /**
     * Values for msg.what on mHandler, except MODIFY_NICK_NAME and MODIFY_CLOUD_NAME, which are
     * request codes for startActivityForResult. handleMessage has no branch for QUIT_FAMILY_FAILED
     * or DELETE_FAMILY_FAILED, so those messages change nothing on screen.
     */
    final int MEMBER_LIST_SUCCESS = 3;
    final int MEMBER_LIST_FAILED = 4;
    final int INVITATION_SUCCESS = 6;
    final int INVITATION_FAILED = 7;
    final int QUIT_FAMILY_SUCCESS = 9;
    final int QUIT_FAMILY_FAILED = 16;
    final int DELETE_FAMILY_SUCCESS = 17;
    final int DELETE_FAMILY_FAILED = 18;
    final int HIDE_ON_TV_SUCCESS = 19;
    final int HIDE_ON_TV_FAILED = 20;
    final int MODIFY_NICK_NAME = 21;
    final int MODIFY_CLOUD_NAME = 22;

    /**
     * Keys compared by equals in setResult(String); ACTION_QUIT and ACTION_DELETE also serve as
     * the confirmation dialog titles.
     */
    final String ACTION_QUIT = "退出家庭";
    final String ACTION_DELETE = "删除家庭";
    final String ACTION_REFRESH_FAMILY = "家庭可能被修改";

    /**
     * relation value given to the synthetic "删除成员" entry that setMemberData puts at the head of
     * the grid.
     */
    public static final int ACTION_DELETE_MEMBER = -3;
    /**
     * Caps the grid, counting the synthetic delete entry. For an owner with 12 members: 1 delete
     * entry + 9 members = 10.
     */
    final int SHOW_MEMBER_LIMIT = 10;

    RecyclerView recyclerView;
    CloudSdkFamilyMemberSettingsAdapter adapter;

    private TextView tvTitle;
    private TextView tvFamilyName;
    private TextView tvNickname;
    private TextView tvExit;
    private Switch swi;

    private CloudSdkCommonMultiStatusLayout mStatusLayout;

    /**
     * Taken from the "cloudID" extra and passed to every presenter request and routed screen.
     */
    String mCloudId;
    private FamilyCloud mFamilyCloud;
    private FamilySettingPresenter mPresenter;
    
    /**
     * True when the cloud's commonAccountInfo account equals the signed-in account. It picks
     * delete over quit and enables renaming the cloud.
     */
    private boolean isAdmin;
    /**
     * Text form of totalCount from the latest non-empty member page. It stays null until one
     * arrives, which keeps the invite click from doing anything.
     */
    private String mMemberTotalCount;

    /**
     * Builds an explicit intent carrying the map under "data". The cast throws ClassCastException
     * if the map instance is not Serializable; HashMap is.
     */
    public static Intent getIntent(Context context, Map map) {
        Intent intent = new Intent(context, CloudSdkFamilySettingsActivity.class);
        intent.putExtra("data", (Serializable) map);
        return intent;
    }

    /**
     * Paging state: mPageNum is the next page to ask for, mMemberList gathers every page, and
     * mMembersLoading stops a second load from starting mid-chain.
     */
    private int mPageNum = 1;
    private List<CloudMember> mMemberList = new ArrayList<>();
    private boolean mMembersLoading;


    @Override
    public int getLayoutId() {
        // The presenter is created here as a side effect of returning the layout; the listeners
        // set in initView and the view callbacks below use it without a null check.
        mPresenter = new FamilySettingPresenter(this,this);
        return R.layout.cloud_sdk_family_settings_activity;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // The FamilyCloud arrives under the key "Serializable". Without it the screen finishes at
        // once, before the admin check or any text is set.
        mCloudId = intent.getStringExtra("cloudID");
        Serializable serialExtra = intent.getSerializableExtra("Serializable");
        if(serialExtra instanceof FamilyCloud){
            mFamilyCloud = (FamilyCloud) serialExtra;
        }
        if(mFamilyCloud==null){
            finish();
            return;
        }
        CommonAccountInfo commonAccountInfo = mFamilyCloud.commonAccountInfo;
        // getUserInfo() is dereferenced directly, so this requires a signed-in user.
        boolean isAdmin = commonAccountInfo!=null&&commonAccountInfo.account!=null
                && commonAccountInfo.account.equals(CloudSdkAccountManager.getUserInfo().getAccount());
        this.isAdmin = isAdmin;
        String cloudName = mFamilyCloud.cloudName;
        if(cloudName==null) cloudName = "";

        if(isAdmin){
            // setCompoundDrawables uses the drawable's own bounds, which start empty, so setBounds
            // is needed for the arrow to show at all.
            Drawable drawable = ContextCompat.getDrawable(getContext(),  R.mipmap.file_ic_arrow_right);
            if(drawable!=null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvFamilyName.setCompoundDrawables(null, null, drawable, null);
            }
        }else{
            tvFamilyName.setCompoundDrawables(null, null, null, null);
        }
        tvTitle.setText(cloudName);
        tvFamilyName.setText(cloudName);
        tvExit.setText(isAdmin?"删除家庭":"退出家庭");
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvFamilyName = (TextView) findViewById(R.id.tvFamilyName);
        tvNickname = (TextView) findViewById(R.id.tvNickname);
        tvExit = (TextView) findViewById(R.id.tvExit);
        swi = (Switch) findViewById(R.id.swi);

        mStatusLayout = (CloudSdkCommonMultiStatusLayout) findViewById(R.id.statusLayout);
        // The refresh button on the error state runs the same guarded load as onResume.
        mStatusLayout.setRefreshBtnClickListener(v -> {
            requestData();
        });
        // Clicks on these views go to onClickNoDouble rather than to separate listeners.
        int[] ids = {R.id.tvFamilyName, R.id.ivBack, R.id.tvAll, R.id.tvExit, R.id.tvNickname};
        setOnNoDoubleClickListener(ids);
        SystemUtil.resizeTitleBar(findViewById(R.id.rlTop));
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, true);
        // Five columns, so the ten-entry cap fills at most two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds a 10dp gap, converted to pixels, under every grid cell.
                outRect.bottom = SystemUtil.dip2px(parent.getContext(),10.0F);
            }
        });
        adapter = new CloudSdkFamilyMemberSettingsAdapter(this);
        // Invite click: it first asks the presenter for the member limit, and
        // requestMemberLimitSuccess decides between an invitation and the "full" dialog. It needs
        // mMemberTotalCount, so it does nothing before the first page loads.
        adapter.setOnFamilyMemberItemClickListener(()->{
            if (mMemberTotalCount != null) {
                mPresenter.requestMemberLimit(mCloudId);
            }
        });
        // Opens the member-delete screen for the whole cloud; the clicked position and view are
        // not used.
        adapter.setOnDeleteMemberClickListener((position,view)->{
            Map<String, Object> map = new HashMap<>(1);
            map.put("cloudId", mCloudId);
            ActivityUtil.startActivity("/mcsFamily/cloudSdk/CloudSdkFamilyMemberDeleteActivity", map);
        });
        recyclerView.setAdapter(adapter);
        // The Switch has already flipped when onClick runs. A blocked request flips it back, and
        // otherwise the new state is sent as 1 (checked) or 0. A failure is undone later in
        // HIDE_ON_TV_FAILED.
        swi.setOnClickListener(v -> {
            if (!SystemUtil.isCanRequest(getContext()) || TextUtils.isEmpty(mCloudId)) {
                swi.setChecked(!swi.isChecked());
                return;
            }
            mPresenter.hideFamilyOnTv(mCloudId, swi.isChecked() ? 1 : 0);
        });
        initTranslucenceProgress();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Posted only after the final empty page, so setMemberData sees the complete member
            // list.
            case MEMBER_LIST_SUCCESS:
                hideProgress();
                mStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.NONE);
                setMemberData();
                break;
            case HIDE_ON_TV_SUCCESS:
                Object obj = msg.obj;
                if(obj instanceof HideFamilyCloudOnTVRsp){
                    hideShowFamilyOnTv((HideFamilyCloudOnTVRsp) obj);
                }
                break;
            // Restores the switch to the state before the user's tap, since the server did not
            // apply it.
            case HIDE_ON_TV_FAILED:
                swi.setChecked(!swi.isChecked());
                break;
            case INVITATION_SUCCESS:
                Object obj1 = msg.obj;
                if(obj1 instanceof WechatInvitationRsp){
                    doInvitation((WechatInvitationRsp) obj1);
                }
                break;
            case QUIT_FAMILY_SUCCESS:
                Object obj2 = msg.obj;
                if(obj2 instanceof QuitFamilyCloudRsp){
                    doExitFamily((QuitFamilyCloudRsp) obj2);
                }
                break;
            case DELETE_FAMILY_SUCCESS:
                Object obj3 = msg.obj;
                if(obj3 instanceof DeleteFamilyCloudRsp){
                    doDeleteFamily((DeleteFamilyCloudRsp) obj3);
                }
                break;
            // Failure only hides progress; the status layout stays as it was and
            // queryMembersFailed has already cleared the partial list.
            case MEMBER_LIST_FAILED:
                hideProgress();
                break;
            case INVITATION_FAILED:
                showToast("查询邀请链接失败");
                break;
            default:
                break;
        }
    }

    /**
     * Assumes data.result is non-null. Ends by returning action 2 and finishing via
     * setResult(String).
     */
    private void doDeleteFamily(DeleteFamilyCloudRsp data){
        Logger.i(LOG_TAG, "删除"+data.result.getResultDesc());
        showToast("删除成功");
        setResult(ACTION_DELETE);
    }

    private void doExitFamily(QuitFamilyCloudRsp data){
        Logger.i(LOG_TAG,"退出"+data.result.getResultDesc());
        showToast("退出成功");
        setResult(ACTION_QUIT);
    }

    /**
     * Opens the share-invite screen. qrCodeUrl joins URL and code as
     * "<invitationURL>?invitationCode=<code>", so code C gives "...?invitationCode=C". The title
     * falls back to "家庭相册" when mFamilyCloud is null.
     */
    private void doInvitation(WechatInvitationRsp data){
        Map<String, Object> map2 = new HashMap<>(4);
        map2.put("INTENT_CLOUD_TYPE", 2);
        map2.put("title", mFamilyCloud!=null?mFamilyCloud.cloudName:"家庭相册");
        map2.put("qrCodeUrl", data.invitationURL + "?invitationCode=" + data.invitationCode);
        map2.put("invitationCode", data.invitationCode);
        ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkShareGroupInviteActivity", map2);
    }

    /**
     * Only logs. The switch already shows the state the user picked.
     */
    private void hideShowFamilyOnTv(HideFamilyCloudOnTVRsp data){
        Logger.i(LOG_TAG,"TV开关切换"+data.result.getResultDesc());
    }

    /**
     * Owner status is checked against FamilyCommonUtil.getFamilyCloud() rather than mFamilyCloud.
     * The delete entry appears only for the owner when more than one member is loaded.
     */
    private void setMemberData(){
        List<CloudMember> dataList = new ArrayList<>();
        FamilyCloud familyCloud = FamilyCommonUtil.getFamilyCloud();
        String accountOwnersCloud = "";
        if (familyCloud != null&&familyCloud.commonAccountInfo != null&&familyCloud.commonAccountInfo.account != null) {
            accountOwnersCloud = familyCloud.commonAccountInfo.account;
        }
        boolean isAccountOwner = accountOwnersCloud.equals(CloudSdkAccountManager.getUserInfo().getAccount());

        if(isAccountOwner && mMemberList.size() > 1){
            CloudMember cloudMember = new CloudMember();
            cloudMember.relation = ACTION_DELETE_MEMBER;
            cloudMember.cloudNickName = "删除成员";
            cloudMember.nickname = "删除成员";
            dataList.add(cloudMember);
        }

        // Fills tvNickname from the caller's own entry. String.valueOf turns a null account into
        // "null", which matches no phone number.
        for (CloudMember member : mMemberList) {
            if (member.commonAccountInfo == null) {
                continue;
            }
            String phoneNum = member.commonAccountInfo.account;
            String curAccount = CloudSdkAccountManager.getUserInfo().getAccount();
            if (String.valueOf(curAccount).equals(phoneNum)) {
                tvNickname.setText(member.cloudNickName != null?member.cloudNickName:"");
                break;
            }
        }
        // Moves the first member with relation 0 to the front by swapping, which changes
        // mMemberList itself. [A,B,C] with C at relation 0 becomes [C,B,A].
        for (int i = 0; i < mMemberList.size(); i++) {
            if (mMemberList.get(i).relation == 0) {
                Collections.swap(mMemberList, i, 0);
                break;
            }
        }

        // Appends members until the grid holds SHOW_MEMBER_LIMIT entries; the rest are reachable
        // only through tvAll.
        for(CloudMember member : mMemberList) {
            if (dataList.size() < SHOW_MEMBER_LIMIT) {
                dataList.add(member);
            } else {
                break;
            }
        }
        
        // The switch mirrors the caller's own hiddenOnTV flag: "1" means checked, and any other
        // value, including null, means unchecked.
        String account = CloudSdkAccountManager.getUserInfo().getAccount();
        for (CloudMember member : mMemberList) {
            if (member.commonAccountInfo == null) {
                continue;
            }
            String phoneNum = member.commonAccountInfo.account;
            if (!TextUtils.isEmpty(account)&&account.equals(phoneNum)) {
                swi.setChecked("1".equals(member.hiddenOnTV));
                break;
            }
        }

        // Replaces the adapter's data and redraws every cell.
        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
    }

    private void requestMembers(int pageNum) {
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageNum(pageNum);
        // Page size 99; paging continues in queryMembersSuccess until a page comes back empty.
        pageInfo.setPageSize(99);
        mPresenter.queryMembers(mCloudId, pageInfo);
    }
    private void requestData() {
        if (!NetworkUtil.isActiveNetworkConnected(this)) {
            showToast(" 网络异常，请检查网络后重试");
            mStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.REFRESH);
            return;
        }
        // A load still paging keeps its own chain; page number and list are reset before the
        // first page so a refresh never appends to an earlier load.
        if (mMembersLoading) {
            return;
        }
        // The flag is set before the first request and cleared only when the chain ends, on an
        // empty page or a failure.
        mMembersLoading = true;
        mPageNum = 1;
        mMemberList.clear();
        showProgress();
        requestMembers(mPageNum);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Reloads members on every resume, so returning from the nickname, delete-member or
        // members screens shows fresh data. The loading flag keeps resumes from overlapping a
        // load.
        requestData();
        CloudSdkRecordUtil.onPageLoad("SDK.Android.fcloud.check.mainpage.load");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onClickNoDouble(View v) {
        super.onClickNoDouble(v);
        int id = v.getId();
        if (id == R.id.ivBack) {
            // Back arrow behaves like the system back key: action 5, then finish.
            setResult(ACTION_REFRESH_FAMILY);
        }else if (id == R.id.tvAll) {
            Map<String, Object> map = new HashMap<>(1);
            map.put("cloudId", mCloudId);
            ActivityUtil.startActivity("/mcsFamily/cloudSdk/CloudSdkFamilyMembersActivity", map);
        } else if (id == R.id.tvNickname) {
            // type 3 opens the create screen in nickname-edit mode. The new name comes back in
            // onActivityResult under MODIFY_NICK_NAME.
            Map<String, Object> map = new HashMap<>(3);
            map.put("cloudId", mCloudId);
            map.put("cloudNickName", tvNickname.getText().toString());
            map.put("type", 3);
            ActivityUtil.startActivityForResult(getActivity(),"/mcsFamily/cloudSdk/CloudSdkFamilyCreateActivity",map,MODIFY_NICK_NAME);
        } else if (id == R.id.tvExit) {
            if (isAdmin){
                //删除家庭:
                showDeleteFamilyDialog();
            } else {
                //退出家庭:
                showQuitFamilyDialog();
            }
        }else if (id == R.id.tvFamilyName){
            // Only admins can rename, and a non-admin click does nothing. type 2 selects
            // cloud-name editing.
            if (isAdmin){
                Map<String, Object> map = new HashMap<>(3);
                map.put("cloudId", mCloudId);
                map.put("cloudName",mFamilyCloud.cloudName);
                map.put("type", 2);
                ActivityUtil.startActivityForResult(getActivity(),"/mcsFamily/cloudSdk/CloudSdkFamilyCreateActivity",map,MODIFY_CLOUD_NAME);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data is handled, and empty names are ignored. The new cloud name is
        // also written into mFamilyCloud, so a later rename or invite uses it.
        if(resultCode == RESULT_OK && data != null){
            if(requestCode == MODIFY_NICK_NAME){
                String nickName = data.getStringExtra("Nickname");
                if(!TextUtils.isEmpty(nickName)){
                    tvNickname.setText(nickName);
                }
            }else if(requestCode == MODIFY_CLOUD_NAME){
                String cloudName = data.getStringExtra("cloudName");
                if(!TextUtils.isEmpty(cloudName)){
                    mFamilyCloud.cloudName = cloudName;
                    tvTitle.setText(cloudName);
                    tvFamilyName.setText(cloudName);
                }
            }
        }
    }

    /**
     * 显示删除提示框
     */
    private void showDeleteFamilyDialog() {
        // Nothing is deleted until the right button is pressed. The outcome returns through
        // deleteFamilySuccess or deleteFamilyFailed.
        new CloudSdkBaseDialog.Builder(getContext())
                .setTitle(ACTION_DELETE)
                .setMessage("删除后，将踢出家庭内所有成员，清除家庭内所有的内容，且无法恢复")
                .setRight("确定删除")
                .setWidthScale(0.7F)
                .setOnRightClickListener(v -> {
                    mPresenter.deleteFamily(mCloudId);
                })
                .create()
                .show();
    }

    /**
     * 显示退出提示框
     */
    private void showQuitFamilyDialog() {
        new CloudSdkBaseDialog.Builder(getContext())
                .setTitle(ACTION_QUIT)
                .setMessage("退出后，将无法查看家庭内所有内容")
                .setRight("确定退出")
                .setWidthScale(0.7F)
                .setOnRightClickListener(v -> {
                    mPresenter.quitFamily(mCloudId);
                })
                .create()
                .show();
    }

    /**
     * Each view callback wraps its response in a message, and handleMessage does the matching UI
     * work.
     */
    @Override
    public void quitFamilySuccess(QuitFamilyCloudRsp rsp) {
        mHandler.obtainMessage(QUIT_FAMILY_SUCCESS,rsp).sendToTarget();
    }

    @Override
    public void quitFamilyFailed() {
        mHandler.obtainMessage(QUIT_FAMILY_FAILED).sendToTarget();
    }

    @Override
    public void deleteFamilySuccess(DeleteFamilyCloudRsp rsp) {
        mHandler.obtainMessage(DELETE_FAMILY_SUCCESS,rsp).sendToTarget();
    }

    @Override
    public void deleteFamilyFailed() {
        mHandler.obtainMessage(DELETE_FAMILY_FAILED).sendToTarget();
    }

    @Override
    public void hideFamilyOnTvSuccess(HideFamilyCloudOnTVRsp rsp) {
        mHandler.obtainMessage(HIDE_ON_TV_SUCCESS,rsp).sendToTarget();
    }

    @Override
    public void hideFamilyOnTvFailed() {
        mHandler.obtainMessage(HIDE_ON_TV_FAILED).sendToTarget();
    }

    /**
     * Maps the action key to an extra: 1 for quit and 2 for delete, both carrying cloudId, and 5
     * for refresh without it. Each sets RESULT_OK and finishes; any other string does neither.
     */
    public void setResult(String action) {
        Intent intent =  new Intent();
        if (ACTION_QUIT.equals(action)){
            intent.putExtra("action", 1);
            intent.putExtra("action_describe", "action描述：退出家庭成功");
            intent.putExtra("cloudId",mCloudId);
            setResult(RESULT_OK, intent);
            finish();
        }else if (ACTION_DELETE.equals(action)){
            intent.putExtra("action", 2);
            intent.putExtra("action_describe", "action描述：删除家庭成功");
            intent.putExtra("cloudId",mCloudId);
            setResult(RESULT_OK, intent);
            finish();
        }else if(ACTION_REFRESH_FAMILY.equals(action)){
            intent.putExtra("action", 5);
            intent.putExtra("action_describe", "action描述：家庭可能被修改，需要刷新家庭列表");
            setResult(RESULT_OK, intent);
            finish();
        }
    }
    /**
     * super is not called. Leaving goes through setResult, so the caller always receives action 5
     * on back.
     */
    @Override
    public void onBackPressed() {
        setResult(ACTION_REFRESH_FAMILY);
    }

    /**
     * Each non-empty page is appended and the next page requested, and a null or empty page ends
     * the chain. With 150 members: page 1 gives 99, page 2 gives 51, page 3 is empty, so three
     * requests in all. rsp itself must not be null.
     */
    @Override
    public void queryMembersSuccess(QueryCloudMemberRsp rsp) {
        if (rsp.cloudMemberList == null || rsp.cloudMemberList.isEmpty()) {
            mMembersLoading = false;
            mHandler.obtainMessage(MEMBER_LIST_SUCCESS).sendToTarget();
        } else {
            mMemberTotalCount = String.valueOf(rsp.totalCount);
            mMemberList.addAll(rsp.cloudMemberList);
            mPageNum++;
            requestMembers(mPageNum);
        }
    }

    /**
     * Discards pages already gathered and resets paging, so the next requestData starts from page
     * 1.
     */
    @Override
    public void queryMembersFailed() {
        mPageNum = 1;
        mMemberList.clear();
        mMembersLoading = false;
        mHandler.obtainMessage(MEMBER_LIST_FAILED).sendToTarget();
    }

    @Override
    public void queryWeChatInvitationSuccess(WechatInvitationRsp rsp) {
        mHandler.obtainMessage(INVITATION_SUCCESS,rsp).sendToTarget();
    }

    @Override
    public void queryWeChatInvitationFailed() {
        mHandler.obtainMessage(INVITATION_FAILED).sendToTarget();
    }

    /**
     * count is the member limit. With a limit of 10 and a total of "10", the "full" dialog shows;
     * with a limit of 11, the invitation is fetched. An empty total does neither.
     */
    @Override
    public void requestMemberLimitSuccess(int count) {
        if (!TextUtils.isEmpty(mMemberTotalCount)) {
            if (count > Integer.parseInt(mMemberTotalCount)) {
                mPresenter.queryWeChatInvitation(mCloudId);
            } else {
                new CloudSdkBaseDialog.Builder(getContext())
                        .setTitle("邀请失败")
                        .setMessage("当前家庭成员已满，暂时无法邀请")
                        .showLeft(false)
                        .setRight("好的，我知道了")
                        .setWidthScale(0.7F)
                        .create()
                        .show();
            }
        }
    }

    /**
     * Tracing starts before super.onCreate, so the base class's setup, layout included, is timed.
     */
    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Records the key press for instrumentation, then leaves handling to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The restart, start and stop overrides only wrap the base call with instrumentation events.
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
