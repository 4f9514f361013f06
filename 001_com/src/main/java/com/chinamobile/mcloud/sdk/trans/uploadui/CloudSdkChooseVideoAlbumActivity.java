/*
 * Shows a list of video folders and returns the one the user taps. The list is supplied by start()
 * through a static field and read once in onCreate, where the adapter is created and filled. A tap
 * puts the chosen folder under "key_intent", sets RESULT_OK and finishes. The other overrides only
 * wrap lifecycle and key events with instrumentation hooks.
 */
package com.chinamobile.mcloud.sdk.trans.uploadui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.data.localfile.VideoFolderBean;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.itemdecoration.Divider;
import com.chinamobile.mcloud.sdk.common.itemdecoration.LinearItemDecoration;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar;
import com.chinamobile.mcloud.sdk.trans.R;
import com.chinamobile.mcloud.sdk.trans.uploadui.adapter.ChooseVideoAlbumAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

@NBSInstrumented
public class CloudSdkChooseVideoAlbumActivity extends CloudSdkBaseActivity {
    /**
     * Set by start() and read in onCreate; onDestroy does not reset it, so it keeps the last list
     * given.
     */
    private static List<VideoFolderBean> mVideoFolderList;
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_local_album);
        CloudSdkTitleBar cloudSdkTitleBar = findViewById(R.id.titleBar);
        SystemUtil.translucentStatusBar(this);
        SystemUtil.resizeTitleBar(cloudSdkTitleBar);
        SystemUtil.refreshStatusBarTextColor(this, true);
        cloudSdkTitleBar.setBackClickListener(view -> finish());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        // Adds 2 dp of spacing between rows, converted to pixels for this screen.
        recyclerView.addItemDecoration(
                new LinearItemDecoration(
                        new Divider.Builder().color(Color.parseColor("#00000000")).sizeInPx(SystemUtil.dip2px(this, 2.0F)).build()));

        // A local variable, captured by the click lambda so that the tapped position can be looked
        // up.
        ChooseVideoAlbumAdapter adapter = new ChooseVideoAlbumAdapter();
        recyclerView.setAdapter(adapter);
        // Single pick: the first tap returns that folder and closes the screen.
        adapter.setOnItemClickListener((v, position) -> {
            Intent intent = new Intent();
            intent.putExtra("key_intent", adapter.getItem(position));
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        // Uses whatever list start() last stored; no scan is done here.
        adapter.setData(mVideoFolderList);
        adapter.notifyDataSetChanged();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    /**
     * The parameter holds video folders despite its name. The caller receives the result in
     * onActivityResult with requestCode.
     */
    public static void start(Activity context, List<VideoFolderBean> imageFolderList, int requestCode) {
        CloudSdkChooseVideoAlbumActivity.mVideoFolderList = imageFolderList;
        Intent intent = new Intent(context, CloudSdkChooseVideoAlbumActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Only calls super; the static list is kept.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Records the key press for instrumentation, then uses the default handling.
     */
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
