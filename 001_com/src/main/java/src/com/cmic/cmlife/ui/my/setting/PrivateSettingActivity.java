/*
 * Privacy settings screen that lists permission groups from PrivateSettingViewModel and refreshes
 * the imei request header once the phone-state permission has been granted. setupList binds the
 * list and rebuilds its adapter on every permission-group update. Each onResume asks the view
 * model to reload permission status. The first resume records whether READ_PHONE_STATE was held;
 * if it was not, every later resume calls bindTitleBarListeners to retry the header refresh. The
 * other lifecycle overrides wrap the super calls with NBS instrumentation.
 */
package com.cmic.cmlife.ui.my.setting;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.activity.BaseTitleBarActivity;
import com.cmic.cmlife.common.net.cache.HttpCacheManager;
import com.cmic.cmlife.common.net.header.DeviceParams;
import com.cmic.cmlife.model.my.MenuItem2;
import com.cmic.cmlife.ui.my.adapter.PrivateSettingAdapter;
import com.cmic.cmlife.viewmodel.PrivateSettingViewModel;
import com.cmic.common.app.AppHolder;
import com.cmic.common.tool.data.android.DeviceInfo;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.SystemUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cylalix.wicity.china.R;

import java.util.List;

@NBSInstrumented
public class PrivateSettingActivity extends BaseTitleBarActivity {
    private PrivateSettingAdapter settingAdapter;
    private RecyclerView settingRecycler;
    private boolean firstLaunch = true; //首次进入隐私设置界面标志位
    /**
     * This is set only on the first resume and never updated afterwards. Once it is false, every
     * later resume retries the header refresh, even after the permission has been granted.
     */
    private boolean hasPhonePermission = false;  //第一次进入设置界面的权限状态

    private PrivateSettingViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_private_setting;
    }

    @Override
    public void initWithArguments(Bundle args) {
        // setupList creates viewModel, and onResume needs it before it runs.
        setupList();
    }

    @Override
    public void initData(Bundle args) {

    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        //重新加载权限状态信息
        viewModel.loadPermissionStatus();
        //首次进入隐私设置界面，检查授权
        if (firstLaunch) {
            // Only the first resume records the permission state; later resumes compare against
            // this snapshot.
            hasPhonePermission = SystemUtil.hasPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE});
        }
        //非首次进入隐私界面，且首次进入时没有imei权限，检测更新请求头imei字段
        if (!firstLaunch && !hasPhonePermission) {
            LogsUtil.d(logTag, "非首次进来，且开始没有imei获取权限，检测更新请求头imei字段信息");
            bindTitleBarListeners();
        }
        // This is cleared after the checks, so the first resume only records the state and never
        // triggers the refresh.
        firstLaunch = false;
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * On Android versions below Q with READ_PHONE_STATE held, this writes the device imei into the
     * shared request headers and calls pushMd and pushMu; otherwise it does nothing.
     */
    private void bindTitleBarListeners() {
        //在隐私设置界面，“设备信息”授权后添加请求头imei字段信息
        boolean param = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && SystemUtil.hasPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE});
        if (param) {
            //重新加载公共请求头imei字段
            HttpCacheManager.getInstance().putHeader("imei", DeviceInfo.getImei(AppHolder.getApplication(), 0));
            DeviceParams.pushMd(AppHolder.getApplication());
            DeviceParams.pushMu(AppHolder.getApplication());
        }
    }

    private void setupList() {
        ARouter.getInstance().inject(this);
        setTitle("隐私设置");

        // The recycler is looked up here, but it gets a layout manager and adapter only when the
        // permission-group observer fires.
        settingRecycler = findViewById(R.id.rl_private_setting);
        viewModel = ViewModelProviders.of(this).get(PrivateSettingViewModel.class);

        viewModel.getPermissionGroups().observe(this, new Observer<List<MenuItem2>>() {
            @Override
            public void onChanged(List<MenuItem2> data) {
                setSettings(data);
            }

            // Every emission builds a new layout manager and adapter. The adapter reads the
            // LiveData's current value, not the data argument.
            public void setSettings(List<MenuItem2> data) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PrivateSettingActivity.this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                settingRecycler.setLayoutManager(linearLayoutManager);
                settingAdapter = new PrivateSettingAdapter(viewModel.getPermissionGroups().getValue(), PrivateSettingActivity.this);
                // A fixed-size recycler skips relayout of itself when items change; turning off
                // nested scrolling hands scroll gestures to any enclosing scroll container.
                settingRecycler.setHasFixedSize(true);
                settingRecycler.setNestedScrollingEnabled(false);
                settingRecycler.setAdapter(settingAdapter);
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the base class's setup, which includes
        // setupList through initWithArguments, is traced.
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
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
