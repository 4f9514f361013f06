/*
 * Lists the permissions of one app, chosen by contentId, in a RecyclerView grouped by permission
 * type. After ARouter injection and view lookup, initData sets up a vertical list with an empty
 * adapter, subscribes to the view model and starts a load. An index 0 result is marked with group
 * headers and passed to the adapter. Index 2 shows the empty state, and index 3 shows the no-group
 * view. A retry repeats the load, and the lifecycle overrides report to NBS instrumentation.
 */
package com.cmic.cmlife.ui.appdetail;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.activity.BaseTitleBarActivity;
import com.cmic.cmlife.model.appdetail.bean.AppPermissionsData;
import com.cmic.cmlife.model.appdetail.bean.PermissionData;
import com.cmic.cmlife.model.common.IndexedValue;
import com.cmic.cmlife.ui.appdetail.adapter.AppPermissionAdapter;
import com.cmic.cmlife.viewmodel.appdetail.AppPermissionViewModel;
import com.github.nukc.stateview.StateView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AppPermissionsActivity extends BaseTitleBarActivity {

    RecyclerView permissionRecyclerView;

    TextView permissionGroupNoView;

    /**
     * Public so that the ARouter injector can set it from the "contentid" extra.
     */
    public String contentId;

    private AppPermissionViewModel viewModel;

    private AppPermissionAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_permission;
    }

    @Override
    public void initWithArguments(Bundle savedInstanceState) {
        // Runs first so that contentId is set before initData starts the load.
        ARouter.getInstance().inject(this);
        permissionGroupNoView = findViewById(R.id.permission_group_no);
        permissionRecyclerView = findViewById(R.id.permission_rv);
        setDownloadManagerVisible(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("应用权限");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        permissionRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with an empty list, so the RecyclerView has an adapter before any
        // result arrives; later results replace its data through setNewData.
        adapter = new AppPermissionAdapter(new ArrayList<>());
        permissionRecyclerView.setAdapter(adapter);
        // The view model must exist before bindTitleBarListeners, which calls loadPermissions on
        // it.
        viewModel = ViewModelProviders.of(this).get(AppPermissionViewModel.class);
        viewModel.getPermissions().observe(this, new Observer<IndexedValue<AppPermissionsData>>() {
            @Override
            public void onChanged(IndexedValue<AppPermissionsData> appPermissionsDataIndexedValue) {
                showResult(appPermissionsDataIndexedValue);
            }

            private void showResult(IndexedValue<AppPermissionsData> appPermissionsDataIndexedValue) {
                showPermissions(appPermissionsDataIndexedValue);
            }
        });
        bindTitleBarListeners();
        setOnRetryListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                bindTitleBarListeners();
            }
        });
    }

    /**
     * Shows the loading state and requests permissions for contentId; it is called from initData
     * and on each retry click.
     */
    private void bindTitleBarListeners() {
        showLoading();
        viewModel.loadPermissions("app_permission_library", contentId);
    }

    private void showPermissions(IndexedValue<AppPermissionsData> appPermissionsData) {
        // Index 0 reads value.permissions from the result; any index other than 0, 2 and 3 is
        // ignored.
        switch (appPermissionsData.index) {
            case 0:
                onConfirm();
                adapter.setNewData(markPermissionGroups(appPermissionsData.value.permissions));
                break;
            case 2:
                showEmpty();
                break;
            case 3:
                onConfirm();
                permissionGroupNoView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 设置权限组的类别
     */
    private List<PermissionData> markPermissionGroups(List<PermissionData> permissions) {
        // Sets every permissionType of 1 or more to 1 and sets isShowType when an item's type
        // differs from the one before it. The given objects are changed in place and returned in a
        // new list in the same order. Example: types [0, 0, 2, 3, 0] become [0, 0, 1, 1, 0], with
        // isShowType set at indexes 0, 2 and 4. isShowType is only ever set to true here, never
        // cleared.
        List<PermissionData> permissionsData = new ArrayList<>();
        // Starts at -1 so the first item gets a header, unless its own type is also -1.
        int type = -1;
        for (int i = 0; i < permissions.size(); i++) {
            PermissionData current = permissions.get(i);
            if (current.permissionType >= 1)
                current.permissionType = 1;
            if (type != current.permissionType)
                current.isShowType = true;
            type = current.permissionType;
            // Only index 0 is marked first; an empty input gives an empty list.
            current.isFirst = i == 0;
            permissionsData.add(current);
        }
        return permissionsData;
    }

    /****************************nbs-start***************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end marker follows it, so that work falls
        // inside the traced span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
    /****************************nbs-end***************************/
}
