/*
 * Builds the settings screen. initWithArguments looks up each row, wires its clicks and the
 * notification switch, then creates the view model. onResume re-reads what can change while the
 * screen is hidden: cache size, which rows show for the login state, the privacy red dot and the
 * switch state. Most rows go through onClick, which routes by view id to router paths or web
 * pages, while logout, unregister and cache clearing use throttled listeners. Cache work runs on a
 * worker thread and posts back to the UI thread, which checks the activity is still alive before
 * touching views.
 */
package com.cmic.cmlife.ui.my.setting;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.activity.BaseTitleBarActivity;
import com.cmic.cmlife.common.notification.AppInitializer;
import com.cmic.cmlife.common.push.PushManager;
import com.cmic.cmlife.common.util.CacheUtil;
import com.cmic.cmlife.common.util.CommonDialogs;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.common.widget.ThrottledClickListener;
import com.cmic.cmlife.model.login.LoginManager;
import com.cmic.cmlife.model.my.MyApiRequests;
import com.cmic.cmlife.ui.web.WebPageLauncher;
import com.cmic.cmlife.viewmodel.SettingViewModel;
import com.cmic.common.app.ActivityStack;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.PreferenceUtil;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.cmic.common.tool.data.android.ToastUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cmic.pushmanager.CmicPushManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cylalix.wicity.china.R;

@NBSInstrumented
public class SettingActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /**
     * Set to this in initWithArguments so the anonymous listeners, dialogs and Runnables below can
     * reach the activity; it is null until then.
     */
    private Activity activity;
    /**
     * Assigned in observeViewModel at the end of initWithArguments; onResume calls
     * loadPrivacyStatus on it, so setup must already have run.
     */
    private SettingViewModel settingViewModel;

    // 打开注销账号页面
    public void bindTitleBarListeners() {
        // The query is appended as literal text, giving logoutUrl followed by "?portalType=2", and
        // the page opens under the unregister title.
        WebPageLauncher.launchWeb(activity, MyApiRequests.logoutUrl + String.format("?portalType=%s", "2"), "注销账号", true);
    }

    private LinearLayout privateSettingLayout;
    private LinearLayout feedbackLayout;
    private LinearLayout unregisterLayout;
    private LinearLayout svcProtocolLayout;
    private LinearLayout svcPrivateLayout;
    private LinearLayout authLicenceLayout;
    private LinearLayout cacheClearLayout;
    private LinearLayout downloadSettingLayout;
    private LinearLayout aboutLayout;
    /**
     * tvLogout and unregisterLayout are shown only while logged in, and updateLogoutVisibility
     * re-checks this on every resume.
     */
    private TextView tvLogout;
    /**
     * Its text also serves as state: clearCache treats empty text as nothing to clear.
     */
    private TextView cacheSizeTv;
    private SwitchCompat notificationSwitch;

    @Override
    public void initWithArguments(Bundle bundle) {
        activity = this;
        ARouter.getInstance().inject(this);

        setTitle("设置");


        tvLogout = findViewById(R.id.tv_loginout);
        // Logout is never immediate; the throttled click only opens a confirm dialog, and the
        // logout happens in its callback.
        tvLogout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                showLogoutDialog();
            }
        });


        // Rows given this as listener are routed by id in onClick, which also drops fast repeat
        // clicks.
        privateSettingLayout = findViewById(R.id.private_setting_layout);
        privateSettingLayout.setOnClickListener(this);
        feedbackLayout = findViewById(R.id.feedback_layout);
        feedbackLayout.setOnClickListener(this);
        unregisterLayout = findViewById(R.id.unregister_layout);
        unregisterLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                bindTitleBarListeners();
            }
        });
        svcProtocolLayout = findViewById(R.id.svc_protocol_layout);
        svcProtocolLayout.setOnClickListener(this);
        svcPrivateLayout = findViewById(R.id.svc_private_layout);
        svcPrivateLayout.setOnClickListener(this);
        authLicenceLayout = findViewById(R.id.auth_licence_layout);
        authLicenceLayout.setOnClickListener(this);

        cacheClearLayout = findViewById(R.id.cache_clear_layout);
        cacheClearLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                clearCache();
            }
        });
        cacheSizeTv = findViewById(R.id.cache_size_tv);

        downloadSettingLayout = findViewById(R.id.download_setting_layout);
        downloadSettingLayout.setOnClickListener(this);
        aboutLayout = findViewById(R.id.about_layout);
        aboutLayout.setOnClickListener(this);
        
        notificationSwitch = findViewById(R.id.notificaiton_switch);
        // 根据实际状态初始化开关状态
        initNotificationSwitch();
        
        // The listener is attached only after the first initNotificationSwitch, so the initial
        // setChecked neither starts nor stops push. Later calls from onResume do fire it: if the
        // user grants permission in system settings and comes back, setChecked(true) triggers
        // registration here.
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 打开推送功能
                if (isChecked) {
                    // 检查系统通知权限
                    if (AppInitializer.getInstance().isNotificationEnabled(SettingActivity.this)) {
                        // 系统通知权限已开启，开始推送
                        if (CmicPushManager.getPushType() != CmicPushManager.PushType.SELF) {
                            // Every push type other than SELF registers through CmicPushManager;
                            // SELF starts PushManager's own push instead.
                            CmicPushManager.registerPush();
                        } else {
                            PushManager.getInstance().startPush(SettingActivity.this);
                        }
                        LogsUtil.v("设置", "打开推送");
                    } else {
                        // 系统通知权限未开启
                        AppInitializer.getInstance().requestNotificationPermission(SettingActivity.this);
                        // The switch is shown off without firing this listener, so a later change to on
                        // in onResume reaches onCheckedChanged.
                        buttonView.setOnCheckedChangeListener(null);
                        buttonView.setChecked(false);
                        buttonView.setOnCheckedChangeListener(this);
                        LogsUtil.v("设置", "推送权限未打开");
                    }
                } else {
                    // 停用推送
                    if (CmicPushManager.getPushType() != CmicPushManager.PushType.SELF) {
                        // Turning off mirrors turning on: non-SELF types unregister, and SELF
                        // cancels PushManager's periodic work.
                        CmicPushManager.unregisterPush();
                    } else {
                        PushManager.getInstance().cancelPeriodicWork();
                    }
                    LogsUtil.v("设置", "关闭推送");
                }
                
                // 保存用户设置
                PreferenceUtil.putBoolean2("isActivatedNotification", isChecked);
            }
        });
        
        // Must run before the first onResume, which uses settingViewModel.
        observeViewModel();
    }

    /**
     * 根据实际状态初始化通知开关状态
     */
    private void initNotificationSwitch() {
        // Both setup and onResume call this; the guard covers a call made before the switch is
        // looked up.
        if (notificationSwitch != null) {
            // 读取用户保存的设置，默认打开
            boolean savedState = PreferenceUtil.getBoolean("isActivatedNotification", true);
            // 检查系统通知权限是否开启
            boolean systemPermissionEnabled = AppInitializer.getInstance().isNotificationEnabled(this);
            // 只有当两个条件都满足时才打开开关
            boolean shouldBeChecked = savedState && systemPermissionEnabled;
            // For example, saved true with permission off gives unchecked, and saved false with
            // permission on also gives unchecked; only true and true checks it.
            notificationSwitch.setChecked(shouldBeChecked);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The NBS tracing calls bracket super.onCreate, so base-class setup falls inside the
        // traced span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_setting;
    }

    /**
     * Left empty because all setup happens in initWithArguments.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The exit call is made before the early return so every enter call is paired with an
        // exit.
        if (ViewUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        switch (view.getId()) {
            case R.id.svc_protocol_layout:
                // 服务协议
                ARouter.getInstance().build("/web/WebActivity")
                        .withString("mWebUrl", "http://img.app.example/static/protocol/agreement/agreement-5glife.html?clientType=2")
                        .withString("mWebTitle", getResources().getString(R.string.svc_protocol_entrance))
                        .navigation();
                break;
            case R.id.svc_private_layout:
                // 隐私政策
                SpUtils.putBoolean("IsReadPrivacyPolicy", true);
                ARouter.getInstance().build("/web/WebActivity")
                        .withString("mWebUrl", "http://img.app.example/static/protocol/privacy/androidPrivacy.html?clientType=2")
                        .withString("mWebTitle", getResources().getString(R.string.svc_private_entrance))
                        .navigation();
                break;
            case R.id.private_setting_layout:
                ARouter.getInstance().build("/me/PrivateSettingActivity").navigation();
                break;
            case R.id.feedback_layout:
                ARouter.getInstance().build("/me/FeedbackActivity").navigation();
                break;
            case R.id.auth_licence_layout:
                ARouter.getInstance().build("/web/WebActivity")
                        .withString("mWebUrl", "http://img.app.example/static/protocol/activePage-user-5glife.html?clientType=2")
                        .withString("mWebTitle", getResources().getString(R.string.svc_agree_entrance))
                        .navigation();
                break;
            case R.id.download_setting_layout:
                ARouter.getInstance().build("/me/DownloadSettingActivity").navigation();
                break;
            case R.id.about_layout:
                ARouter.getInstance().build("/me/AboutActivity").navigation();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        // Each refresh runs on every return to the screen, because login, cache, privacy and
        // permission state can change elsewhere.
        super.onResume();
        // 刷新缓存大小
        refreshCacheSize();
        // 刷新注销按钮的显示/隐藏
        updateLogoutVisibility();
        // 刷新红点状态
        settingViewModel.loadPrivacyStatus();
        // 刷新通知开关状态
        initNotificationSwitch();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void showLogoutDialog() {
        // On confirm, the dialog is dismissed first, then the user is logged out, then the screen
        // closes.
        CommonDialogs.showTwoButtonDialog(activity, null, getString(R.string.logout_warning), null, null, new CommonDialogs.OnDialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                CommonDialogs.dismissDialogIfSafe(activity, dialog);
                LoginManager.logout(activity);
                finish();
            }
        });
    }

    private void refreshCacheSize() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // If getCacheSize throws, null is posted and TextView shows it as empty text, so
                // clearCache then returns without a dialog.
                String cacheSize = null;
                try {
                    cacheSize = CacheUtil.getCacheSize(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String finalCacheSize = cacheSize;
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The result can arrive after the activity finished, so views are not
                        // touched in that case.
                        if (ActivityStack.getInstance().isFinishedOrNull(activity)) {
                            return;
                        }
                        cacheSizeTv.setText(finalCacheSize);
                    }
                });
            }
        });
    }

    private void clearCache() {
        // Empty text, from a failed size read or an earlier clear, means no dialog is shown.
        String cacheSize = cacheSizeTv.getText().toString();
        if (TextUtils.isEmpty(cacheSize)) {
            return;
        }
        CommonDialogs.showTwoButtonDialog(activity, null, "您确定要清除缓存吗？", null, null, new CommonDialogs.OnDialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                CommonDialogs.dismissDialogIfSafe(activity, dialog);
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing runs off the UI thread, and only the toast and label update are
                        // posted back.
                        CacheUtil.clearCache(activity);
                        ThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ActivityStack.getInstance().isFinishedOrNull(activity)) {
                                    return;
                                }
                                ToastUtil.showActivityToast(activity, "清理成功！");
                                // The label is blanked rather than recomputed, so a second tap
                                // does nothing until onResume refreshes the size.
                                cacheSizeTv.setText("");
                            }
                        });
                    }
                });
            }
        });
    }

    private void updateLogoutVisibility() {
        if (LoginManager.isLoggedIn()) {
            tvLogout.setVisibility(View.VISIBLE);
            unregisterLayout.setVisibility(View.VISIBLE);
        } else {
            tvLogout.setVisibility(View.GONE);
            unregisterLayout.setVisibility(View.GONE);
        }
    }

    private void observeViewModel() {
        // ViewModelProviders.of(this) scopes the model to this activity, so it and its LiveData
        // outlive configuration changes.
        settingViewModel = ViewModelProviders.of(this).get(SettingViewModel.class);
        settingViewModel.getPrivacyAccepted().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean accepted) {
                boolean notSigned = !accepted;
                // A false value shows the red dot; INVISIBLE keeps the dot's space in the layout.
                findViewById(R.id.iv_point).setVisibility(notSigned ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    protected void onStart() {
        // The state monitor is told about start and stop before the super calls, matching the
        // other NBS lifecycle hooks.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
