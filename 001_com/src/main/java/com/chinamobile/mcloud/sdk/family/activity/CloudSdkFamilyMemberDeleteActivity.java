/*
 * Lists a family cloud's members so that several can be picked and removed at once. initData reads
 * cloudId and asks DeleteMemberPresenter for up to 99 members. Presenter callbacks post messages
 * that handleMessage turns into list updates. Taps on rows toggle selection and keep mSelectCount
 * in step, which shows or hides the right-hand button. Confirming in the dialog sends the selected
 * accounts for deletion. On success the screen closes if every listed member was removed, and
 * otherwise reloads the list.
 */
package com.chinamobile.mcloud.sdk.family.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudMember;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.deletecloudmember.DeleteCloudMemberRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudmember.QueryCloudMemberRsp;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.activity.CloudSdkBaseActivity1;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog;
import com.chinamobile.mcloud.sdk.family.R;
import com.chinamobile.mcloud.sdk.family.adapter.CloudSdkFamilyMemberDeleteAdapter;
import com.chinamobile.mcloud.sdk.family.presenter.DeleteMemberPresenter;
import com.chinamobile.mcloud.sdk.family.view.IDeleteMemberView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter path by which other modules open this screen; callers must supply the cloudId extra.
 */
@Route(path = "/mcsFamily/cloudSdk/CloudSdkFamilyMemberDeleteActivity")
@NBSInstrumented
public class CloudSdkFamilyMemberDeleteActivity extends CloudSdkBaseActivity1 implements IDeleteMemberView {
    public NBSTraceUnit _nbs_trace;
    /**
     * Handler message ids. Only the two success ids have cases in handleMessage.
     */
    final int QUERY_MEMBER_SUCCESS = 1;
    final int QUERY_MEMBER_FAILED = 2;
    final int DELETE_MEMBER_SUCCESS = 6;
    final int DELETE_MEMBER_FAILED = 7;
    private DeleteMemberPresenter mPresenter;
    private String mCloudId;
    private View tvRight;
    private int mSelectCount = 0;
    /**
     * Set just before each delete request; true when the request covers every listed member, which
     * decides between finishing and reloading.
     */
    private boolean mDeleteAll = false;
    CloudSdkFamilyMemberDeleteAdapter adapter;
    @Override
    public void queryMembersSuccess(QueryCloudMemberRsp rsp) {
        mHandler.obtainMessage(QUERY_MEMBER_SUCCESS, rsp).sendToTarget();
    }

    @Override
    public void queryMembersFailed() {
        mHandler.obtainMessage(QUERY_MEMBER_FAILED).sendToTarget();
    }

    @Override
    public void deleteSuccess(DeleteCloudMemberRsp rsp) {
        mHandler.obtainMessage(DELETE_MEMBER_SUCCESS, rsp).sendToTarget();
    }

    @Override
    public void deleteFailed() {
        mHandler.obtainMessage(DELETE_MEMBER_FAILED).sendToTarget();
    }

    @Override
    public int getLayoutId() {
        // The presenter is created here, not in initData, so it already exists when initData calls
        // queryMembers.
        mPresenter = new DeleteMemberPresenter(this, this);
        return R.layout.cloudsdk_family_member_delete_activity;
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case QUERY_MEMBER_SUCCESS:
                Object obj = msg.obj;
                if (obj instanceof QueryCloudMemberRsp) {
                    setMemberData((QueryCloudMemberRsp) obj);
                }
                break;
            // The selection is reset and the button hidden before the list is replaced, so the
            // count can't refer to rows that no longer exist.
            case DELETE_MEMBER_SUCCESS:
                showToast("删除成功，TA们分享的内容不会被删除");
                mSelectCount = 0;
                tvRight.setVisibility(View.GONE);
                // When everyone was removed, there is nothing left to show, so the list is cleared
                // and the screen closes; otherwise the list is reloaded from page 1.
                if (mDeleteAll) {
                    adapter.setData(null);
                    adapter.notifyDataSetChanged();
                    finish();
                } else {
                    queryMembers();
                }
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The cloud id is read once here and reused for every query and delete on this screen.
        mCloudId = getIntent().getStringExtra("cloudId");
        queryMembers();
    }

    @Override
    public void initView() {
        super.initView();
        setOnNoDoubleClickListener(new int[]{R.id.ivBack, R.id.tvRight});
        SystemUtil.resizeTitleBar(findViewById(R.id.rlTop));
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, true);
        tvRight = findViewById(R.id.tvRight);
        // Hidden until at least one member is selected.
        tvRight.setVisibility(View.GONE);
        initRecyclerView();
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CloudSdkFamilyMemberDeleteAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {
            boolean selected = adapter.getItem(position).isSelected;
            // The count changes before the flag flips. For example, tapping an unselected row
            // moves the count from 0 to 1 and shows the button, and tapping it again brings it
            // back to 0 and hides the button.
            mSelectCount += selected ? -1 : 1;
            tvRight.setVisibility(mSelectCount > 0 ? View.VISIBLE : View.GONE);
            adapter.getItem(position).isSelected = !selected;
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onClickNoDouble(View view) {
        super.onClickNoDouble(view);
        int id = view.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.tvRight) {
            showDeleteDialog();
        }
    }


    private void setMemberData(QueryCloudMemberRsp rsp) {
        List<CloudMember> cloudMemberList = null;
        // The server list is copied so that removing an entry leaves the response untouched. Only
        // the first member with relation 0 is dropped, so that member can't be picked here. A null
        // list passes null to the adapter.
        if (rsp.cloudMemberList != null) {
            cloudMemberList = new ArrayList<>(rsp.cloudMemberList);
            for (int i = 0; i < cloudMemberList.size(); i++) {
                if (cloudMemberList.get(i).relation == 0) {
                    cloudMemberList.remove(i);
                    break;
                }
            }
        }
        adapter.setData(cloudMemberList);
        adapter.notifyDataSetChanged();
    }

    private void queryMembers() {
        // One request of 99 items from page 1, with no further paging. Members beyond the 99th are
        // neither shown nor counted for mDeleteAll.
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageNum(1);
        pageInfo.setPageSize(99);
        mPresenter.queryMembers(mCloudId, pageInfo);
    }

    private void showDeleteDialog() {
        // The dialog can't be dismissed with back or an outside tap, so the user must choose
        // cancel or confirm. The message shows the current selected count.
        new CloudSdkBaseDialog.Builder(getContext())
                .setTitle("删除成员").setMessage("确定要删除" + mSelectCount + "个群成员吗？")
                .setLeft("取消").setRight("确定").setWidthScale(0.7f).canBack(false).setTouchOutside(false)
                .setOnRightClickListener(v -> doDeleteMember()).create().show();
    }

    private void doDeleteMember() {
        List<CloudMember> data = adapter.getData();
        List<CommonAccountInfo> delList = new ArrayList<>();
        for (CloudMember cloudMember : data) {
            if (cloudMember.isSelected) {
                // Selected members without account info are skipped, because the delete request is
                // a list of accounts.
                if (cloudMember.commonAccountInfo != null)
                    delList.add(cloudMember.commonAccountInfo);
            }
        }
        // Nothing is sent when no usable account was selected.
        if (!delList.isEmpty()) {
            // Compares the request size with the whole list. For example, with 3 listed and all 3
            // sent, it is true and the screen finishes after success. With 2 of 3 sent, it is
            // false and the list reloads.
            mDeleteAll = delList.size() == data.size();
            mPresenter.deleteMember(mCloudId, delList);
        }
    }

    /**
     * The lifecycle and key overrides below only add NBS tracing around the super calls.
     */
    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
