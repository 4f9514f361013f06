/*
 * Shows the app's downloads in a RecyclerView whose rows and header buttons come from
 * DownloadManagerAdapter. The flow is in two steps: initWithArguments finds the views and sets a
 * layout manager, then initData gets DownloadManagerViewModel, observes its download list, creates
 * the adapter and shows the empty state. The download list's LiveData drives which page state is
 * shown: loading, empty, or the list itself. The remaining lifecycle overrides wrap the super
 * calls with networkbench instrumentation calls and add no other behaviour.
 */
package com.cmic.cmlife.ui.downloadmanager;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmic.cmlife.common.activity.BaseTitleBarActivity;
import com.cmic.cmlife.model.downloadmanager.AppListItem;
import com.cmic.cmlife.viewmodel.DownloadManagerViewModel;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cylalix.wicity.china.R;

import java.util.Collections;
import java.util.List;

/**
 * The title bar, loading, empty and content states come from BaseTitleBarActivity; this class only
 * chooses which state to show.
 */
@NBSInstrumented
public class DownloadManagerActivity extends BaseTitleBarActivity {

    private LinearLayout downloadManagerLayout;
    private RecyclerView downloadManagerList;
    private DownloadManagerViewModel viewModel;

    private DownloadManagerAdapter adapter;

    /**
     * Becomes true on the first non-empty list, so cancelAll runs at most once per activity
     * instance.
     */
    private boolean initialized = false;

    @Override
    public View getContentView() {
        // Returns the layout that initWithArguments looked up, so it is null until that method has
        // run.
        return downloadManagerLayout;
    }

    @Override
    public void initWithArguments(Bundle args) {
        bindTitleBarListeners();

        // These lookups must run before initData, because initData hands downloadManagerList its
        // adapter.
        downloadManagerLayout= findViewById(R.id.ll_download_manager);
        downloadManagerList= findViewById(R.id.download_manager_rv);
        // This configured manager is never attached; the list uses a default one below.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        downloadManagerList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData(Bundle args) {
        viewModel = ViewModelProviders.of(this).get(DownloadManagerViewModel.class);
        // Each emission of the download list goes through updateList, which reads the adapter
        // field assigned further down this method.
        viewModel.getDownloadList().observe(this, new Observer<List<AppListItem>>() {
            @Override
            public void onChanged(List<AppListItem> data) {
                updateList(data);
            }

            public void updateList(List<AppListItem> data) {
                // A null list shows loading and does not touch the adapter; an empty list clears
                // the adapter and shows the empty view.
                if (data == null) {
                    showLoading();
                } else if (data.size() < 1) {
                    adapter.setNewData(data);
                    showEmpty();
                } else {
                    // Only the first non-empty list triggers cancelAll; later lists just replace
                    // the adapter data.
                    if (!initialized) {
                        initialized = true;
                        viewModel.cancelAll();
                    }
                    adapter.setNewData(data);
                    // onConfirm switches the page out of the loading or empty state once rows are
                    // available.
                    onConfirm();
                }
            }
        });
        // pauseAll runs once, after the list observer is registered and before the adapter exists.
        viewModel.pauseAll();

        // Starts from an empty immutable list; setNewData later replaces it instead of adding to
        // it.
        adapter = new DownloadManagerAdapter(this, Collections.<AppListItem>emptyList(), viewModel);
        downloadManagerList.setAdapter(adapter);
        // The page stays empty until the first list arrives from the ViewModel.
        showEmpty();
    }

    private void bindTitleBarListeners() {
        setTitleRes(R.string.download_manager_title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_manager;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override follows the same pattern: a begin call, then super, then an end
        // call, so the instrumentation times only the framework work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
