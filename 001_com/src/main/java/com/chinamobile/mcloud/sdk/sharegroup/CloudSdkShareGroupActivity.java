/*
 * Shows the signed-in user's share groups as a paged list and lets them open a group or create a
 * new one. onResume, pull-down refresh, the retry button and EventBus group events all call
 * requestGroupInfo, which posts one 20-item page query; success replaces or appends the adapter
 * data and error rolls back the page counter. Both outcomes send a handler message, and
 * handleMessage switches between the list, the create-group prompt and the retry state. The field
 * mIndex is the shared page counter: reset to 1 on refresh, incremented on pull-up, decremented
 * when a load-more fails.
 */
package com.chinamobile.mcloud.sdk.sharegroup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkCallback;
import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.McsAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.McsPageParameter;
import com.chinamobile.mcloud.sdk.base.data.McsShareGroup;
import com.chinamobile.mcloud.sdk.base.data.McsUserLatestDynamicInfo;
import com.chinamobile.mcloud.sdk.base.data.querygroup.McsQueryGroupReq;
import com.chinamobile.mcloud.sdk.base.data.querygroup.McsQueryGroupRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.DateUtil;
import com.chinamobile.mcloud.sdk.base.util.DoubleClickUtil;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.event.UpdateShareGroupEvent;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkStringUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkCommonMultiStatusLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkMiddleMultilineTextView;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkPullRefreshLayout;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.chinamobile.mcloud.sdk.sharegroup.file.CloudSdkShareGroupFileListActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.okhttp3.Response;

import java.util.List;
import java.util.Map;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** 共享相册 */
@Route(path = "/mcsShareGroup/cloudSdk/CloudSdkShareGroupActivity")
@NBSInstrumented
public class CloudSdkShareGroupActivity extends ShareGroupBaseActivity {
    public NBSTraceUnit _nbs_trace;
    protected final int MSG_REFRESH_FILE_LIST_ADAPTER = 1001;
    /**
     * Sent after every successful query, even when no groups came back; handleMessage then decides
     * between showing the list and the create-group prompt.
     */
    protected final int MSG_EMPTY = 1002;
    /**
     * Sent when the query fails; puts the status layout into its REFRESH state, whose retry button
     * reloads page 1.
     */
    protected final int MSG_ERROR = 1003;
    private CloudSdkTitleBar mTitleBar;
    private CloudSdkCommonMultiStatusLayout mMultiStatusLayout;
    /**
     * Create-group prompt, made visible only by MSG_EMPTY when the adapter holds no rows.
     */
    private View mCreateGroupLayout;
    private Button mBtnCreate;
    private CloudSdkPullRefreshLayout mPullRefreshLayout;
    /**
     * Window in milliseconds for the second click guard in initFileListRecyclerView.
     */
    private static final long TIME = 500;
    /**
     * Time of the last row tap, updated on every tap including ignored ones.
     */
    private long lastTime = 0;
    /**
     * 1-based page number of the most recently requested page.
     */
    private int mIndex = 1;
    private RecyclerView mRecyclerView;
    private ShareGroupAdapter mShareGroupAdapter;

    /**
     * Chooses a date label for a "yyyyMMddHHmmss" time: same day as nowDay shows HH:mm, same day
     * as yesterdayStr shows 昨天, same calendar year as DateUtil.getCurrentYear shows MM月dd日,
     * anything older shows the full yyyy年MM月dd日.
     */
    private void formatDate(String nowDay, String yesterdayStr, TextView tvDate, String time) {
        String year = DateUtil.format(time, "yyyyMMddHHmmss", "yyyy");
        if (nowDay.equals(DateUtil.format(time, "yyyyMMddHHmmss", "yyyyMMdd"))) {
            tvDate.setText(DateUtil.format(time, "yyyyMMddHHmmss", "HH:mm"));
        } else if (yesterdayStr.equals(DateUtil.format(time, "yyyyMMddHHmmss", "yyyyMMdd"))) {
            tvDate.setText("昨天");
        } else if (year.equals(String.valueOf(DateUtil.getCurrentYear()))) {
            tvDate.setText(DateUtil.format(time, "yyyyMMddHHmmss", "MM月dd日"));
        } else {
            tvDate.setText(DateUtil.format(time, "yyyyMMddHHmmss", "yyyy年MM月dd日"));
        }


    }

    @Override
    protected void handleMessage(Message msg) {
        // Hidden first so that only MSG_EMPTY with an empty adapter can show the prompt; MSG_ERROR
        // always leaves it hidden.
        mCreateGroupLayout.setVisibility(View.GONE);
        switch (msg.what) {
            case MSG_EMPTY:
                // Both branches clear the loading status; the count is whatever the adapter holds
                // when the message is handled.
                if (mShareGroupAdapter.getItemCount() > 0) {
                    mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.NONE);
                } else {
                    mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.NONE);
                    mCreateGroupLayout.setVisibility(View.VISIBLE);
                }
                break;
            case MSG_ERROR:
                mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.REFRESH);
                break;
        }
    }

    protected void initFileListRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mShareGroupAdapter = new ShareGroupAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mShareGroupAdapter);
        // Row taps pass the tapped group's groupID, groupName, optNickName and headUrl to the
        // file-list screen, but only after two guards: DoubleClickUtil first, then the TIME
        // window.
        mShareGroupAdapter.setOnItemClickListener((v, position) -> {
            if (DoubleClickUtil.isFastClick()) {
                return;
            }
            long currentTime = System.currentTimeMillis();
            // Because lastTime moves on ignored taps too, rapid taps keep being swallowed: taps at
            // t, t+300 and t+700 ms open only once, since each gap is under 500.
            if (currentTime - lastTime > TIME) {
                lastTime = currentTime;
                CloudSdkShareGroupFileListActivity.startActivity(this, mShareGroupAdapter.getItem(position).groupID, mShareGroupAdapter.getItem(position).groupName,
                        mShareGroupAdapter.getItem(position).optNickName, mShareGroupAdapter.getItem(position).headUrl);
            } else {
                lastTime = currentTime;
            }

        });
    }


    public void initTitleBar() {
        mTitleBar = findViewById(R.id.title_bar);
        // Adjusts the title bar and status bar for a translucent status bar with dark text.
        SystemUtil.resizeTitleBar(mTitleBar);
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, true);
        mTitleBar.setBackClickListener(view -> {
            finish();
        });
        mTitleBar.setRightFirstIconClickListener(view -> {
            // Same launch and analytics event as the empty-state create button; both use request
            // code 2001.
            startActivityForResult(new Intent(CloudSdkShareGroupActivity.this, CloudSdkCreateShareGroupActivity.class),2001);
            CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.share.center.mainpage.click.creatgroup");
        });

    }

    /**
     * setContentView must run first, since every view here is looked up by id; the status starts
     * as LOADING until the first response arrives.
     */
    public void initView() {
        initTitleBar();
        initFileListRecyclerView();
        mMultiStatusLayout = findViewById(R.id.multi_status_layout);
        mMultiStatusLayout.setRefreshBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Retry resets pagination exactly like a pull-down refresh.
                mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.LOADING);
                mPullRefreshLayout.setPullUpEnable(true);
                mIndex = 1;
                requestGroupInfo(mIndex,true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCreateGroupLayout = findViewById(R.id.ll_create_share_group);
        mBtnCreate = findViewById(R.id.btn_create);
        mPullRefreshLayout = findViewById(R.id.pull_refresh_layout);
        mPullRefreshLayout.setOnRefresh(onRefreshListener);
        mMultiStatusLayout.setStatus(CloudSdkCommonMultiStatusLayout.Status.LOADING);

        mBtnCreate.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {

                startActivityForResult(new Intent(getContext(), CloudSdkCreateShareGroupActivity.class), 2001);
                CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.share.center.mainpage.click.creatgroup");
            }
        });
    }

    /**
     * Pull-down reloads page 1 and re-enables load-more; pull-up asks for the next page, which
     * requestGroupInfo appends.
     */
    private CloudSdkPullRefreshLayout.onRefreshListener onRefreshListener = new CloudSdkPullRefreshLayout.onRefreshListener() {
        @Override
        public void onDownRefresh() {
            mPullRefreshLayout.setPullUpEnable(true);
            mIndex = 1;
            requestGroupInfo(mIndex, true);
        }

        @Override
        public void onUpRefresh() {
            // Advanced before the request; onError rolls it back if this page fails.
            mIndex++;

            requestGroupInfo(mIndex, false);
        }
    };

    /**
     * Delivered on the main thread; only the delete and edit actions trigger a reload of page 1,
     * other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloudSdkGroupEvent(CloudSdkGroupEvent event) {

        if (event.action.equals("com.chinamobile.mcloud.sdk.sharegroup.setting.DeleteShareGroup") ||
                event.action.equals("com.chinamobile.mcloud.sdk.sharegroup.setting.EditShareGroup")) {
            requestGroupInfo(1, true);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Stores today's date as yyyyMMdd under this preference key each time the page is created.
        String timeNew = DateUtil.format(System.currentTimeMillis(), "yyyyMMdd");
        SharePreferencesUtil.putString("key_card_share_group_date",timeNew);
        setContentView(R.layout.activity_cloud_share_group);
        initView();
        // Registration here pairs with unregister in onDestroy, so events reach this activity only
        // while it exists.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateShareGroupEvent(UpdateShareGroupEvent event) {
        // Any UpdateShareGroupEvent reloads the first page, replacing the list.
        requestGroupInfo(1, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        CloudSdkRecordUtil.onPagePauseSimple(this, "SDK.Android.share.center.mainpage.load");
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Every resume, including the first and the return from the create or file-list screens,
        // reloads page 1 and re-enables load-more, so the initial load happens here rather than in
        // onCreate.
        mPullRefreshLayout.setPullUpEnable(true);
        mIndex = 1;
        requestGroupInfo(mIndex, true);
        CloudSdkRecordUtil.onPageLoad("SDK.Android.share.center.mainpage.load");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Builds the query from the current account and token: account name with accountType "1", page
     * number index, page size 20 and isReturnTotal "1"; the response's totalAmount drives the
     * end-of-list check below.
     */
    public void requestGroupInfo(int index, final boolean isRefresh) {
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        Map<String, String> headers = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        McsQueryGroupReq request = new McsQueryGroupReq();
        McsAccountInfo mcsAccountInfo = new McsAccountInfo();
        mcsAccountInfo.accountName = userInfo.getAccount();
        mcsAccountInfo.accountType = "1";
        request.accountInfo = mcsAccountInfo;

        McsPageParameter pageParameter = new McsPageParameter();
        pageParameter.pageNum = index;
        pageParameter.pageSize = 20;
        pageParameter.isReturnTotal = "1";
        request.pageParameter = pageParameter;

        String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/queryGroup";
        String json = JsonUtil.object2JsonString(request);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, json, headers, new CloudSdkCallback<McsQueryGroupRsp>() {

            @Override
            public void onError(String status, @Nullable String errorMessage, @Nullable Response response) {
                // Only a failed load-more rolls the counter back, so the next pull-up asks for the
                // same page again: index 3 fails, mIndex becomes 2, the next pull-up requests 3.
                if (!isRefresh) {
                    mIndex = index - 1;
                }
                // Ends the refresh animation after a 600 ms delay.
                mPullRefreshLayout.stopRefresh(600);
                mHandler.sendEmptyMessage(MSG_ERROR);
            }

            @Override
            public void onSuccess(McsQueryGroupRsp object, String status, Response response) {
                // A null groupList leaves the adapter untouched, but MSG_EMPTY is still sent and
                // the end-of-list check still runs.
                List<McsShareGroup> groupList = object.groupList;
                if (groupList != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Refresh replaces all rows; load-more appends the new page after the
                            // existing ones.
                            if (isRefresh) {
                                mShareGroupAdapter.setData(groupList);
                            } else {
                                mShareGroupAdapter.addData(groupList);
                            }
                            mShareGroupAdapter.notifyDataSetChanged();
                        }
                    });
                }
                mHandler.sendEmptyMessage(MSG_EMPTY);
                // Upper bound on rows fetched so far; with totalAmount 35, page 1 gives 20 and
                // keeps load-more on, page 2 gives 40 and turns it off. A totalAmount of 0 turns
                // it off after page 1.
                int totalCount = index * 20;

                if (totalCount >= object.totalAmount) {
                    mPullRefreshLayout.setPullUpEnable(false);
                }

                // Ends the refresh animation after 300 ms on success.
                mPullRefreshLayout.stopRefresh(300);

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events and the lifecycle hooks below only add tracing calls around the superclass
        // behaviour.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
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

    /**
     * Binds each McsShareGroup to a row: group name, a latest-activity line, a date label and the
     * head image.
     */
    class ShareGroupAdapter extends RecyclerBaseAdapter<McsShareGroup, MyViewHolder> {
        private String toDay;
        private  String yesterday;

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Recomputed on every bind so labels stay correct if the list is shown across
            // midnight.
            toDay=DateUtil.getToday("yyyyMMdd");
            yesterday = DateUtil.getYesterday("yyyyMMdd");
            McsShareGroup info = getData().get(position);
            McsUserLatestDynamicInfo update = info.userLatestDynamicInfo;
            holder.tvTitle.setText(info.groupName);
            // With a latest-activity record, the content line fills the format string with a
            // display name and contentAmount; a nickname is masked with "*" only when it looks
            // like a phone number.
            if( update != null){
                if (!TextUtils.isEmpty(update.nickName)) {
                    String nickName = update.nickName;
                    if (CloudSdkStringUtil.isPhoneNumber(nickName)) {
                        nickName = CloudSdkStringUtil.fuzzySensitiveText(nickName, "*");
                    }
                    holder.tvContent.setText(String.format(getResources().getString(R.string.cloud_group_news_content_text), nickName, update.contentAmount));
                } else {
                    // Reached when nickName is empty, so the name comes from
                    // accountInfo.accountName and is always masked with "*".
                    String name = update.nickName;
                    if (TextUtils.isEmpty(name)) {
                        name = update.accountInfo.accountName;
                    }
                    holder.tvContent.setText(String.format(getResources().getString(R.string.cloud_group_news_content_text), CloudSdkStringUtil.fuzzySensitiveText(name, "*"), update.contentAmount));
                }
                // Clearing the text on an empty createTime stops a recycled holder from showing a
                // previous row's date.
                if(!TextUtils.isEmpty(update.createTime)){
                    formatDate(toDay,yesterday,holder.tvDate,update.createTime);
                } else {
                    holder.tvDate.setText("");
                }
            }else {
                // Without a latest-activity record, the date comes from the group's lastUpdateTime
                // and the content line uses a fixed string resource.
                formatDate(toDay,yesterday,holder.tvDate,info.lastUpdateTime);
                holder.tvContent.setText(getResources().getString(R.string.can_sharing_photos));
            }


            // Loads the group's headUrl center-cropped, with a placeholder image while it loads or
            // if none is shown.
            Glide.with(getContext())
                    .load(info.headUrl)
                    .placeholder(R.mipmap.ic_img_family_nofile)
                    .transform(new CenterCrop())
                    .into(holder.ivGroupType);
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching, since RecyclerView attaches the row
            // itself.
            return new MyViewHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.item_cloud_share_group, parent, false));
        }
    }

    /**
     * Caches the row's views so binding avoids repeated findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGroupType;
        CloudSdkMiddleMultilineTextView tvTitle, tvContent;
        TextView tvDate;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivGroupType = itemView.findViewById(R.id.iv_group_type);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }

    public interface OnSuccessListener {

        void onSuccess();

    }
}
