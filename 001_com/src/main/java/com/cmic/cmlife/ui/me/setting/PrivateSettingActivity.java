/*
 * Shows the privacy settings screen as a vertical list fed by PrivateSettingViewModel, and asks
 * the view model to reload that list on every resume. initData builds the list and observes the
 * view model's LiveData; each emission rebuilds the layout manager and adapter from the current
 * value. onResume also records whether READ_PHONE_STATE was held on the first resume. If it was
 * not, each later resume calls saveImei, which rewrites the "imei" request header once the
 * permission is granted and the device is below Android Q.
 */
package com.cmic.cmlife.ui.me.setting;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.activity.BaseTitleBarActivity;
import com.cmic.cmlife.common.network.header.RequestHeaders;
import com.cmic.cmlife.model.me.MeMenuItem;
import com.cmic.cmlife.ui.me.adapter.PrivateSettingAdapter;
import com.cmic.cmlife.viewmodel.PrivateSettingViewModel;
import com.cmic.common.app.AppContext;
import com.cmic.common.tool.data.android.DeviceUtil;
import com.cmic.common.tool.data.android.LogUtil;
import com.cmic.common.tool.data.android.PermissionUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cylalix.wicity.china.R;

import java.util.List;

@NBSInstrumented
public class PrivateSettingActivity extends BaseTitleBarActivity {

    private RecyclerView recyclerView;
    private PrivateSettingAdapter adapter;
    private PrivateSettingViewModel viewModel;

    /**
     * Stays true only until the end of the first onResume, so the permission snapshot below is
     * taken once.
     */
    private boolean firstResume = true;
    /**
     * Snapshot from the first resume only; it is never refreshed, so if the permission was missing
     * then, every later resume calls saveImei, even after the header has been rewritten.
     */
    private boolean hasPhonePermission = false;

    private void setupList() {

        ARouter.getInstance().inject(this);

        setTitleText("隐私设置");

         recyclerView = (RecyclerView) findViewById(R.id.rl_private_setting);

         viewModel = ViewModelProviders.of(this).get(PrivateSettingViewModel.class);

         // Observer tied to this activity's lifecycle; each emission creates a new layout manager
         // and a new adapter and replaces the previous adapter.
         viewModel.getSettingList().observe(this, new Observer<List<MeMenuItem>>() {
             @Override
             public void onChanged(List<MeMenuItem> list) {
                 final LinearLayoutManager layoutManager = new LinearLayoutManager(PrivateSettingActivity.this);
                 layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                 recyclerView.setLayoutManager(layoutManager);
                 adapter = new PrivateSettingAdapter(viewModel.getSettingList().getValue(), PrivateSettingActivity.this);
                 recyclerView.setHasFixedSize(true);
                 recyclerView.setNestedScrollingEnabled(false);
                 recyclerView.setAdapter(adapter);

             }
         });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_private_setting;
    }

    @Override
    public void initView(Bundle bundle) {

    }

    @Override
    public void initData(Bundle bundle) {
        setupList();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the traced span includes the base class's
        // creation work.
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
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Relies on viewModel having been assigned in setupList, through initData, before the
        // first resume; the reload feeds the observer, which rebuilds the list.
        viewModel.loadSettingList();

        //判断是否已获取过 READ_PHONE_STATE权限
        if (firstResume) {
            hasPhonePermission = PermissionUtil.hasPermissions(this, new String[]{"android.permission.READ_PHONE_STATE"});
        }

        //不是第一次进来，且首次进来时没有电话权限，尝试重新获取
        if (firstResume == false && hasPhonePermission == false) {
            LogUtil.d(TAG, "非首次进来，且开始没有imei获取权限，检测更新请求头imei字段信息");
            saveImei();
        }
        firstResume = false;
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


    /**
     * 仅在Android Q以下且有电话权限时更新请求头imei字段
     */
    private void saveImei() {
        // On Android Q (API 29) and above, the header is never touched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }
        // If the permission is still missing, the header is left as it is and the next resume
        // tries again.
        if (PermissionUtil.hasPermissions(this, new String[]{"android.permission.READ_PHONE_STATE"})) {
            //重新写入请求头imei字段
            String imei = DeviceUtil.getImei(AppContext.getContext(), 0);
            RequestHeaders.put("imei", imei);
        }
    }

}
