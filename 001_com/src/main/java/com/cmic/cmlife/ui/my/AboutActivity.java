/*
 * Shows the about screen: it binds the version label and menu rows, asks the update checker for
 * the latest release, and switches the update row between a "no update" label and update icons.
 * The three protocol rows open the router's web page route, and a view model's privacy-accepted
 * LiveData shows or hides an indicator view. initWithArguments binds views and listeners, and
 * initData starts the update check and the observation. onResume reloads the privacy status on
 * each resume. The lifecycle overrides wrap the superclass calls in tracing instrumentation.
 */
package com.cmic.cmlife.ui.my;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmic.cmlife.common.activity.BaseTitleBarActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.util.CommonDialogs;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.common.widget.ThrottledClickListener;
import com.cmic.cmlife.model.update.CheckUpdateResponse;
import com.cmic.cmlife.ui.update.UpdateChecker;
import com.cmic.cmlife.ui.update.UpdateDialog;
import com.cmic.cmlife.viewmodel.SettingViewModel;
import com.cmic.common.tool.data.android.AppInfoUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cylalix.wicity.china.R;




/**
 * Describe 关于
 */
@Route(path = "/me/AboutActivity")
@NBSInstrumented
public class AboutActivity extends BaseTitleBarActivity implements View.OnClickListener {
    /**
     * These view fields are filled in initWithArguments, and the update callback and click
     * handlers read them, so they must be bound before those fire.
     */
    private TextView versionText;
    private TextView noUpdateText;
    private ImageView moreUpdateIcon;
    private ImageView updateTagIcon;
    private View introductionLayout;
    private View updateLayout;
    private View shareLayout;
    private View serviceProtocolLayout;
    private View privacyLayout;
    private View licenceLayout;

    /**
     * 更新信息
     */
    private CheckUpdateResponse.Body updateBody;

    /**
     * Created in observePointState. onResume dereferences it, so initData must have run before the
     * first resume.
     */
    private SettingViewModel settingViewModel;

    /**
     * Gets the view model scoped to this activity and observes its flag with the activity as
     * lifecycle owner, so updates only arrive while the activity is active.
     */
    private void observePointState() {
        settingViewModel = ViewModelProviders.of(this).get(SettingViewModel.class);
        settingViewModel.getPrivacyAccepted().observe(this, new Observer<Boolean>() {
            // A true value makes the indicator INVISIBLE, which keeps its layout space; a false
            // value shows it.
            @Override
            public void onChanged(Boolean isHidden) {
                // 隐私协议是否阅读
                findViewById(R.id.iv_point).setVisibility(isHidden ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Lets the router fill any autowired fields from the launching intent's extras.
        ARouter.getInstance().inject(this);

        setTitle(getString(R.string.title_about));

        // 获取应用的最新版本信息
        UpdateChecker.getInstance().checkUpdate(hostActivity, new UpdateChecker.UpdateCheckListener() {

            // The update rows written here come from initWithArguments, so that method must have
            // bound them before this callback runs.
            @Override
            public void onResult(CheckUpdateResponse.Body body, boolean isUpdate, boolean isCache) {
                // Only a non-null body flagged as an update is stored. For example, a body with
                // isUpdate false takes the else branch, and updateBody keeps its earlier value,
                // which is null on the first check. isCache does not change the outcome.
                if (body != null && isUpdate) {
                    updateBody = body;
                    noUpdateText.setVisibility(View.GONE);
                    moreUpdateIcon.setVisibility(View.VISIBLE);
                    updateTagIcon.setVisibility(View.VISIBLE);
                } else {
                    noUpdateText.setVisibility(View.VISIBLE);
                    moreUpdateIcon.setVisibility(View.GONE);
                    updateTagIcon.setVisibility(View.GONE);
                }
            }
        });

        observePointState();
    }

    @Override
    public void initWithArguments(Bundle savedInstanceState) {
        versionText = findViewById(R.id.ver_code);
        // The version name is prefixed with "V" before formatting, so version 1.2.0 passes
        // "V1.2.0" into the string resource.
        versionText.setText(getString(R.string.home_ver_code, "V" + AppInfoUtil.getVersionName()));
        noUpdateText = findViewById(R.id.tv_no_update);
        moreUpdateIcon = findViewById(R.id.iv_more_update);
        updateTagIcon = findViewById(R.id.iv_update_tag);
        introductionLayout = findViewById(R.id.layout_app_introduction);
        updateLayout = findViewById(R.id.layout_app_update);
        shareLayout = findViewById(R.id.layout_info_share);
        serviceProtocolLayout=findViewById(R.id.svc_protocol_layout);
        // All three protocol rows share this activity's onClick, which dispatches on the view id.
        serviceProtocolLayout.setOnClickListener(this);
        privacyLayout=findViewById(R.id.svc_private_layout);
        privacyLayout.setOnClickListener(this);
        licenceLayout=findViewById(R.id.auth_licence_layout);
        licenceLayout.setOnClickListener(this);

        // These rows use ThrottledClickListener, while the protocol rows go through onClick with
        // isFastClick. Both guard against repeat taps.
        introductionLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                ARouter.getInstance().build("/me/AppIntroductionActivity").navigation();
            }
        });

        updateLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // updateBody stays null until a callback reports an update, so a tap before then
                // hands null to isAppUpdateAvailable. The dialog is shown through showDialogIfSafe
                // rather than directly.
                if (UpdateChecker.getInstance().isAppUpdateAvailable(updateBody)) {
                    UpdateDialog dialog = new UpdateDialog(hostActivity, updateBody);
                    CommonDialogs.showDialogIfSafe(hostActivity, dialog);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Enter and exit instrumentation calls must pair, so the early return for a too-quick
        // repeat tap also calls onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ViewUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        int widgetId = v.getId();
        if (widgetId == R.id.auth_licence_layout) {
            // Each row opens the same web route with a page address and a localized title. An id
            // matching none of the three rows opens nothing.
            ARouter.getInstance().build("/web/WebActivity").withString("mWebUrl", "http://static.example/static/protocol/activePage-user-5glife.html?clientType=2")
                    .withString("mWebTitle", getResources().getString(R.string.svc_agree_entrance))
                    .navigation();
        } else if (widgetId == R.id.svc_private_layout) {
            // The read flag is written before navigation, under this exact preference key.
            SpUtils.putBoolean("IsReadPrivacyPolicy", Boolean.TRUE);
            ARouter.getInstance().build("/web/WebActivity").withString("mWebUrl", "http://static.example/static/protocol/privacy/androidPrivacy-5.4.0.html?clientType=2")
                    .withString("mWebTitle", getResources().getString(R.string.svc_private_entrance))
                    .navigation();
        }else if (widgetId == R.id.svc_protocol_layout) {
            ARouter.getInstance().build("/web/WebActivity").withString("mWebUrl", "http://static.example/static/protocol/agreement/agreement-5glife.html?clientType=2")
                    .withString("mWebTitle", getResources().getString(R.string.svc_protocol_entrance))
                    .navigation();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Reloading on every resume lets the indicator reflect a change made while this screen was
        // hidden, for example after returning from the privacy page.
        settingViewModel.loadPrivacyStatus();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_about;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the superclass setup falls inside the traced
        // span; the create end is marked afterwards.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
        // The state monitor hears about the start before the superclass runs, and the start end
        // mark follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is reported to the same monitor before delegating to the superclass.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
