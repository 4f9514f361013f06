/*
 * Runs the settings screen: it wires each row to a click handler, opens other settings pages and
 * web pages through ARouter routes, and handles logout, account cancellation and image-cache
 * clearing. initData finds the views, attaches listeners and then creates SettingViewModel in
 * observeViewModel. onResume depends on that order, because it recomputes the cache size, shows or
 * hides the logout and cancellation rows by login state, and asks the view model to check the
 * point state, whose LiveData toggles the iv_point dot. The cache size is computed on a background
 * thread and posted back to the UI thread, and the label is set only if the activity is still
 * alive.
 */
package com.cmic.cmlife.ui.me.setting;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.cmic.cmlife.common.activity.BaseTitleBarActivity;
import com.cmic.cmlife.common.util.CacheUtil;
import com.cmic.cmlife.common.util.DialogUtil;
import com.cmic.cmlife.common.util.PreferenceUtil;
import com.cmic.cmlife.common.widget.SafeClickListener;
import com.cmic.cmlife.model.login.LoginManager;
import com.cmic.cmlife.model.me.MeConstants;
import com.cmic.cmlife.ui.web.WebNavigator;
import com.cmic.cmlife.viewmodel.SettingViewModel;
import com.cmic.common.tool.data.android.DensityUtil;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.cmic.common.tool.data.android.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cylalix.wicity.china.R;

@NBSInstrumented
public class SettingActivity extends BaseTitleBarActivity implements View.OnClickListener {

    private TextView logoutView;
    private LinearLayout privateSettingLayout;
    private LinearLayout downloadSettingLayout;
    private LinearLayout feedbackLayout;
    private LinearLayout protocolLayout;
    private LinearLayout privacyLayout;
    private LinearLayout licenseLayout;
    private LinearLayout cacheClearLayout;
    private LinearLayout unregisterLayout;
    private TextView cacheSizeText;
    /**
     * Set to this in initData; the dialog and thread callbacks use it for dialogs and for
     * lifecycle checks, so it must be assigned before any click or resume work runs.
     */
    private Activity activity;
    /**
     * Created in observeViewModel at the end of initData; it stays null until then, and onResume
     * calls checkPointState on it.
     */
    private SettingViewModel viewModel;

    /**
     * Logout happens only when the dialog's confirm listener fires; it dismisses the dialog, logs
     * out through LoginManager, then finishes this screen.
     */
    private void showLogoutDialog() {
        DialogUtil.showDialog(activity, null, getString(R.string.logout_warning), null, null, new DialogUtil.DialogClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                DialogUtil.dismiss(activity, dialog);
                LoginManager.logout();
                finish();
            }
        });
    }

    /**
     * The size lookup runs on a background thread, and the result is handed back with
     * runOnUiThread because the TextView may only be updated on the UI thread.
     */
    private void refreshCacheSize() {
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                String cacheSize = CacheUtil.getInstance().getCacheSize(getApplicationContext());

                // Example: a result of ".25" becomes "0.25"; empty or null results pass through
                // unchanged.
                if (!TextUtils.isEmpty(cacheSize) && cacheSize.startsWith(".")) {
                    cacheSize = "0" + cacheSize;
                }

                // A final copy is needed because cacheSize is reassigned and so cannot be captured
                // by the inner Runnable.
                final String s = cacheSize;
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the update if the activity was finished or destroyed while the
                        // size was being computed.
                        if (!activity.isDestroyed() && !activity.isFinishing())
                            cacheSizeText.setText(s);
                    }
                });
            }
        });
    }

    private void clearCache() {
        // The label doubles as state: when it is empty, for example after a successful clear, the
        // click does nothing and no dialog appears.
        String cacheSize = cacheSizeText.getText().toString();
        if (TextUtils.isEmpty(cacheSize)) {
            return;
        }

        DialogUtil.showDialog(activity, null, "您确定要清除缓存吗？", null, null,
                new DialogUtil.DialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        DialogUtil.dismiss(activity, dialog);
                        // Glide requires clearMemory on the main thread and clearDiskCache off it,
                        // so the memory cache is cleared here and the disk cache in a new thread.
                        Glide.get(activity).clearMemory();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Glide.get(getApplicationContext()).clearDiskCache();
                                ThreadUtil.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!activity.isDestroyed() && !activity.isFinishing()) {
                                            ToastUtil.show(activity, "清理成功！");
                                            // The label is emptied rather than recomputed, so a
                                            // second click does nothing until the next onResume
                                            // refreshes the size.
                                            cacheSizeText.setText("");
                                        }
                                    }
                                });
                            }
                        }).start();
                    }
                });
    }


    @Override
    public void initData(Bundle bundle) {

        activity = this;

        ARouter.getInstance().inject(this);

        setTitleText("设置");
        logoutView = (TextView) findViewById(R.id.tv_loginout);
        // The logout, cancellation and cache rows use their own listeners rather than onClick
        // below, so their clicks do not pass through onClick's isFastClick check.
        logoutView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                showLogoutDialog();
            }
        });

        privateSettingLayout = (LinearLayout) findViewById(R.id.private_setting_layout);
        privateSettingLayout.setOnClickListener(this);

        feedbackLayout = (LinearLayout) findViewById(R.id.feedback_layout);
        feedbackLayout.setOnClickListener(this);

        unregisterLayout = (LinearLayout) findViewById(R.id.unregister_layout);
        unregisterLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                openUnregisterPage();
            }
        });


        protocolLayout = (LinearLayout) findViewById(R.id.svc_protocol_layout);
        protocolLayout.setOnClickListener(this);

        privacyLayout = (LinearLayout) findViewById(R.id.svc_private_layout);
        privacyLayout.setOnClickListener(this);

        licenseLayout = (LinearLayout) findViewById(R.id.auth_licence_layout);
        licenseLayout.setOnClickListener(this);

        cacheClearLayout = (LinearLayout) findViewById(R.id.cache_clear_layout);
        cacheClearLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                clearCache();
            }
        });
        cacheSizeText = (TextView) findViewById(R.id.cache_size_tv);

        downloadSettingLayout = (LinearLayout) findViewById(R.id.download_setting_layout);
        downloadSettingLayout.setOnClickListener(this);
        // Creates the view model last; onResume calls checkPointState on it, so onResume works
        // only after initData has run.
        observeViewModel();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_setting;
    }

    @Override
    public void initView(Bundle bundle) {

    }


    public void openUnregisterPage() {
        // Builds "?portalType=2" and appends it to MeConstants.UNREGISTER_URL, then opens that
        // page with the title "注销账号".
        String url = String.format("?portalType=%s", "2");

        WebNavigator.open(activity, MeConstants.UNREGISTER_URL + url, "注销账号", true, true);
    }




    /**
     * Single handler for every row registered with setOnClickListener(this); it dispatches on the
     * view id.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // 防止快速重复点击
        if (DensityUtil.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        Postcard postCard;
        switch (v.getId()) {
            case R.id.private_setting_layout:
                ARouter.getInstance().build("/me/PrivateSettingActivity").navigation();
                break;

            case R.id.feedback_layout:
                ARouter.getInstance().build("/me/FeedbackActivity").navigation();
                break;

            case R.id.svc_protocol_layout:
                // Web routes pass the page address as mWebUrl and a title from string resources as
                // mWebTitle.
                postCard = ARouter.getInstance().build("/web/WebActivity").withString("mWebUrl", "http://static.example/static/protocol/agreement/agreement-5glife.html?clientType=2");
                postCard.withString("mWebTitle", getResources().getString(R.string.svc_protocol_entrance));
                postCard.navigation();
                break;

            case R.id.svc_private_layout:
                // Opening the privacy policy stores IsReadPrivacyPolicy=true in preferences before
                // navigating.
                PreferenceUtil.put("IsReadPrivacyPolicy", true);
                postCard = ARouter.getInstance().build("/web/WebActivity").withString("mWebUrl", "http://static.example/static/protocol/privacy/androidPrivacy.html?clientType=2");
                postCard.withString("mWebTitle", getResources().getString(R.string.svc_private_entrance));
                postCard.navigation();
                break;

            case R.id.auth_licence_layout:
                postCard = ARouter.getInstance().build("/web/WebActivity").withString("mWebUrl", "http://static.example/static/protocol/activePage-user-5glife.html?clientType=2");
                postCard.withString("mWebTitle", getResources().getString(R.string.svc_agree_entrance));
                postCard.navigation();
                break;

            case R.id.download_setting_layout:
                ARouter.getInstance().build("/me/DownloadSettingActivity").navigation();
                break;

            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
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
        // Each resume refreshes three things: the cache label, the visibility of the logout and
        // cancellation rows, and the view model's point state.
        refreshCacheSize();
        updateVisibility();
        viewModel.checkPointState();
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


    private void updateVisibility() {
        int visibility;
        // Logged out: both views become GONE and take no space. Logged in: both are VISIBLE.
        if (LoginManager.isLogin()) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        logoutView.setVisibility(visibility);
        unregisterLayout.setVisibility(visibility);
    }

    private void observeViewModel(){
        viewModel = ViewModelProviders.of(this).get(SettingViewModel.class);

        viewModel.getPointHidden().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean over) {
                // true hides the dot with INVISIBLE, which keeps its space in the layout; false
                // shows it.
                findViewById(R.id.iv_point).setVisibility(over ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

}
