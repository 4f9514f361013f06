/*
 * A test subclass of CloudSdkCommFileListActivity that lists the current user's files with a plain
 * CloudSdkCommFileListAdapter. onCreate sets the root catalog id from the account's user id and
 * then asks for that catalog's listing. The base activity reaches the adapter through
 * getFileListAdapter and getAdapterItem. Each lifecycle override surrounds its super call with NBS
 * agent calls, and the order of those calls is kept.
 */
package com.chinamobile.mcloud.sdk.common.file.filelist;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.data.McsSGCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.McsSGContentInfo;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.common.data.CloudSdkFileInfoModel;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class TestCloudSdkCommFileListActivity extends CloudSdkCommFileListActivity{

    /**
     * Null until initFileListAdapter runs. getFileListAdapter and getAdapterItem both read it.
     */
    CloudSdkCommFileListAdapter<CloudSdkFileInfoModel<McsSGCatalogInfo, McsSGContentInfo>, CloudSdkFileListViewHolder> mFileListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base setup falls inside the traced span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        initTranslucenceProgress();
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        // The root id is the user id with a fixed suffix appended. It is set first, and then the
        // listing is requested for the layout's current category id.
        mFilePathLayout.setRootCatalogId(userInfo.getUserId() + "00019700101000000001");
        requestDiskList(mFilePathLayout.getCurrentCategoryId());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

    @Override
    protected CloudSdkCommFileListAdapter getFileListAdapter() {
        return mFileListAdapter;
    }

    @Override
    protected void initFileListAdapter() {
        // An anonymous subclass is needed because onCreateViewHolder is abstract in the adapter.
        mFileListAdapter = new CloudSdkCommFileListAdapter<CloudSdkFileInfoModel<McsSGCatalogInfo, McsSGContentInfo>,
                CloudSdkFileListViewHolder>(getContext()) {
            @NonNull
            @Override
            public CloudSdkFileListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                // Passing false for attachToRoot leaves attaching the row to the RecyclerView.
                return new CloudSdkFileListViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_file_list, viewGroup, false));
            }
        };
    }

    @Override
    public CloudSdkFileInfoModel getAdapterItem(int position) {
        return mFileListAdapter.getItem(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_base_file_list;
    }

    @Override
    public /*NBSInstrumented*/ boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key action before the default key handling runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public /*NBSInstrumented*/ void onRestart() {
        // Begin and end markers bracket super.onRestart.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public /*NBSInstrumented*/ void onResume() {
        // Begin and end markers bracket super.onResume.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public /*NBSInstrumented*/ void onStart() {
        // The start is reported to the state monitor before super.onStart, and the end marker is
        // recorded after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public /*NBSInstrumented*/ void onStop() {
        // The stop is reported before super.onStop, with no end marker afterwards.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
    public NBSTraceUnit _nbs_trace;
}
