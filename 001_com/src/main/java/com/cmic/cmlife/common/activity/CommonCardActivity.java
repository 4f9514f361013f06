/*
 * Shows one column's tabs under the title bar. Creation runs through BaseActivity.onCreate inside
 * NBS tracing: initWithArguments injects columnId from the Intent and binds a TabPageManager.
 * initData then registers the retry listener and an observer on the view model's columns LiveData,
 * splits columnId and starts the first load. Each emitted column list is rendered as tabs, and the
 * title comes from the first emission that yields a non-empty column name. The remaining overrides
 * only wrap lifecycle calls with NBS instrumentation.
 */
package com.cmic.cmlife.common.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.model.common.IndexedValue;
import com.cmic.cmlife.model.main.column.ColumnOperateHelper;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.ui.tab.TabPageManager;
import com.cmic.cmlife.viewmodel.ColumnChannelViewModel;
import com.github.nukc.stateview.StateView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cylalix.wicity.china.R;

import java.util.List;

@NBSInstrumented
public class CommonCardActivity extends BaseTitleBarActivity {

    /**
     * Set by ARouter injection; parseColumnId then narrows it to the part before the first "|".
     */
    protected String columnId;
    // columnId 中 "|" 之后的子栏目ID
    private String subColumnId;
    private ColumnChannelViewModel viewModel;
    /**
     * Becomes true after the first non-empty title; later emissions then leave the title
     * unchanged.
     */
    private boolean titleApplied = false;
    private TabPageManager tabManager;


    @Override
    public void initWithArguments(Bundle savedInstanceState) {
        // Injection comes first so columnId is filled before initData parses it.
        ARouter.getInstance().inject(this);
        tabManager = new TabPageManager(hostActivity, this);
        tabManager.bindView(hostActivity);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(this).get(ColumnChannelViewModel.class);
        // Set here, as the state view that takes it exists only from initView on.
        setOnRetryListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadColumnData();
            }
        });
        viewModel.getColumnsLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // The raw Observer receives an Object, which is cast unchecked to the expected
                // type.
                applyColumns((IndexedValue<List<ColumnData>>) o);
            }

            public void applyColumns(IndexedValue<List<ColumnData>> data) {
                if (!titleApplied) {
                    // An empty name leaves titleApplied false, so the next emission tries again;
                    // tabs render either way.
                    String title = ColumnOperateHelper.getColumnName(data.value);
                    if (!TextUtils.isEmpty(title)) {
                        titleApplied = true;
                        setTitle(title);
                    }
                }
                renderTabs(data);
            }
        });

        // Parsing precedes the load because loadColumns receives columnId, which must first be
        // stripped of its sub-column part.
        parseColumnId();
        loadColumnData();
    }

    private void parseColumnId() {
        if (TextUtils.isEmpty(columnId)) {
            return;
        }
        // Splits on a literal pipe, escaped because split takes a regex. Example: "12|34" gives
        // columnId "12" and subColumnId "34"; "12" leaves subColumnId null; "12|34|56" ignores
        // "56".
        String[] params = columnId.split("\\|");
        if (params == null) {
            return;
        }
        if (params.length >= 1) {
            columnId = params[0];
        }
        if (params.length >= 2) {
            subColumnId = params[1];
        }
    }

    private void loadColumnData() {
        // The loading view is shown before every load, including retries.
        showLoading();
        viewModel.loadColumns(columnId);
    }

    private void renderTabs(IndexedValue<List<ColumnData>> data) {
        // subColumnId is null when columnId had no "|" part.
        tabManager.processTabData(data, subColumnId, getSupportFragmentManager());
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_tab_nav;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the layout and every init hook fall inside the
        // measured creation.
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
        // Unlike the other wrappers, start and stop report to the application state monitor before
        // calling super.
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
