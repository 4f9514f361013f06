/*
 * Shows a privacy settings list and refreshes device header data when the phone-state permission
 * was missing at first. initView builds the list by observing a view model's config items, and
 * each resume asks that view model to reload them. The first resume records whether
 * READ_PHONE_STATE is granted. Later resumes that started without it call reportDeviceInfo to push
 * the IMEI and device header parameters. The other lifecycle overrides wrap the base calls with
 * NBS instrumentation hooks.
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmic.cmlife.common.activity.BaseTitleBarActivity;
import com.cmic.cmlife.ui.my.adapter.PrivateSettingAdapter;
import com.cmic.cmlife.viewmodel.PrivateSettingViewModel;
import com.cmic.common.tool.data.android.DeviceInfoUtil;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.SystemUtil2;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cylalix.wicity.china.R;

import java.util.List;

import net.fenroto.CommonParams;
import net.fenroto.HeaderParams;

import router.Router;

import api.ConfigInfo;

import core.AppContextHolder;

/**
 * @Description 隐私设置详情
 */
@NBSInstrumented
@Route(path = "/me/PrivateSettingActivity")
public class PrivateSettingActivity extends BaseTitleBarActivity {

    private PrivateSettingViewModel viewModel;
    private RecyclerView recyclerView;
    /**
     * Cleared at the end of the first onResume, so only that resume samples the permission state.
     */
    private boolean firstLaunch = true;
    /**
     * Written only on the first resume and never updated afterwards.
     */
    private boolean hasPhonePermission = false;//标记是否有获取手机信息权限
    private PrivateSettingAdapter adapter;

    private void initPrivateSettingList() {
        Router.getInstance().inject(this);
        setTitle("隐私设置");
        recyclerView = findViewById(R.id.rl_private_setting);
        viewModel = ViewModelProviders.of(this).get(PrivateSettingViewModel.class);
        // Each change to the items creates a fresh layout manager and adapter rather than updating
        // the existing adapter.
        viewModel.getItemsData().observe(this, new Observer<List<ConfigInfo>>() {
            @Override
            public void onChanged(List<ConfigInfo> data) {
                //采用纵向线性管理器
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PrivateSettingActivity.this);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                // The adapter reads the LiveData's current value instead of the callback argument.
                adapter = new PrivateSettingAdapter(viewModel.getItemsData().getValue(), PrivateSettingActivity.this);
                recyclerView.setHasFixedSize(true);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setAdapter(adapter);
            }
        });
    }

    private void reportDeviceInfo() {
        //获取设备信息的操作
        boolean getImeiFromSystem2 = Build.VERSION.SDK_INT < 29 && SystemUtil2.hasPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE});
        if (getImeiFromSystem2) {
            //初始化公共头参数
            CommonParams.saveParam("imei", DeviceInfoUtil.getImei(AppContextHolder.getContext(), 0));
            HeaderParams.pushDeviceMd(AppContextHolder.getContext());
            HeaderParams.pushDeviceMu(AppContextHolder.getContext());
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_private_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initPrivateSettingList();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // viewModel is assigned only in initPrivateSettingList, so this call needs initView to
        // have run before the first resume.
        viewModel.loadItems();

        // Sampling the permission only once fixes the baseline for this screen's lifetime.
        if (firstLaunch) { //首次进入时才检测
            hasPhonePermission = SystemUtil2.hasPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE});
        }
        //非首次进来
        if (!firstLaunch && !hasPhonePermission) {
            LogsUtil.d(tag, "非首次进来，且开始没有imei获取权限，检测更新请求头imei字段信息");
            reportDeviceInfo();
        }
        firstLaunch = false;
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
