/*
 * Runs the launch screen: it checks the token, then asks for the terms and the permission notes in
 * turn, preloads the home columns and the launch advert, and then moves to the main screen. Setup
 * is driven by a chain of LiveData observers set up in observeViewModels. A valid token loads the
 * terms flag, the terms handler creates the column view model and loads the permission flag, and
 * the permission handler starts the SDKs, the advert request and a three-second skip countdown.
 * The countdown, the skip text or a return from the advert detail page all end in jumpToMain. The
 * finishing flag is shared by the lifecycle hooks so that an instance closed early does no setup.
 */
package com.cmic.cmlife.ui.entry;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.cmic.cmlife.App;
import com.cmic.cmlife.common.config.ColumnCache;
import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.common.permission.Permission;
import com.cmic.cmlife.common.push.PushManager;
import com.cmic.cmlife.common.scheme.SchemeManager;
import com.cmic.cmlife.common.scheme.bean.SchemeBean;
import com.cmic.cmlife.common.util.CommonDialogs;
import com.cmic.cmlife.common.util.JumpHelper;
import com.cmic.cmlife.common.util.ApmInitializer;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.common.util.WebtrendsHelper;
import com.cmic.cmlife.common.util.imageutil.GlideImageUtil;
import com.cmic.cmlife.common.config2.AppConfig;
import com.cmic.cmlife.common.net.ServerConfig;
import com.cmic.cmlife.common.net.header.DeviceParams;
import com.cmic.cmlife.common.net.cache.HttpCacheManager;
import com.cmic.cmlife.common.dialog.DialogCallback;
import com.cmic.cmlife.common.evaluator.GammaColorEvaluator;
import com.cmic.cmlife.common.widget.ThrottledClickListener;
import com.cmic.cmlife.model.common.IndexedValue;
import com.cmic.cmlife.model.login.LoginManager;
import com.cmic.cmlife.model.main.column.ColumnOperateHelper;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.ui.entry.dialog.UserAgreementDialog;
import com.cmic.cmlife.ui.entry.dialog.PermissionDialog;
import com.cmic.cmlife.viewmodel.ColumnChannelViewModel;
import com.cmic.cmlife.viewmodel.SplashViewModel;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.DeviceInfo;
import com.cmic.common.app.AppHolder;
import com.cmic.common.app.ActivityStack;
import com.cmic.video.VideoApp;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一个启动页面，作用是:
 * 1、显示广告图片
 * 2、检测用户是否已经同意条款, 如果是, 预加载首个栏目的数据
 */
@NBSInstrumented
public class SplashActivity extends BaseActivity {

    /**
     * View references filled by initViews; they stay null when finishing was already set, so
     * nothing below may touch them on that path.
     */
    private View adLayout;
    private View jumpDetailButton;
    private TextView skipText;
    private ImageView adImage;
    private ImageView backgroundImage;
    private TextView versionText;

    /**
     * Background-colour animation of the detail button; onDestroy cancels it if it is still
     * running.
     */
    private ValueAnimator jumpAnimator;
    /**
     * Auto-jump timer; each start replaces and cancels the previous one, so only one countdown
     * runs at a time.
     */
    private CountDownTimer skipTimer;
    /**
     * Set once the advert detail page has been opened; onResume then treats the return to this
     * screen as the moment to go to the main screen.
     */
    private boolean jumpClicked = false;
    /**
     * Set when the activity closes itself in onCreate or after handing a scheme on; the setup
     * hooks check it and skip their work.
     */
    private boolean finishing;

    /**
     * Set by onActivityResult after a login request that left the user logged in; it makes
     * jumpIfReady skip exactly one jump.
     */
    private boolean returnedFromLogin = false;
    /**
     * Mirrors of the LiveData values; onNewIntent needs these and the stored preferences to agree
     * before it restarts loading.
     */
    private boolean termsAccepted;
    private boolean permissionsAccepted;

    /**
     * Created in observeViewModels; columnViewModel and channelId are set only once the terms are
     * accepted.
     */
    private SplashViewModel splashViewModel;
    private ColumnChannelViewModel columnViewModel;
    private ColumnData mainColumn;
    private String channelId;
    private ColumnResourceData adResource;

    //获取当前页面布局文件
    @Override
    public int getLayoutId() {
        // An activity that is already closing gets no layout id and no full-screen window.
        if (finishing) {
            return 0;
        }

        // requestWindowFeature only works before content is added, so this relies on the layout id
        // being asked for before the view is inflated.
        setFullScreen();
        return R.layout.activity_splash;
    }

    @Override public void initWithArguments(final Bundle savedInstanceState) {
        // Views and observers are set up only for an instance that is not closing.
        if (!finishing) {
            initViews();
        }
    }

    @Override public void initData(final Bundle savedInstanceState) {
        // handle scheme
        handleSchemeIntent(getIntent());
        // The scheme check above can set finishing, so the cache refresh and the cancelling of the
        // periodic push work run only when this screen stays.
        if (!finishing) {
            ColumnCache.getInstance().refresh();
            PushManager.getInstance().cancelPeriodicWork();
        }
    }

    /**
     * Runs after a permission result; the device headers are pushed before the column request, and
     * the countdown is then restarted.
     */
    @Override protected void onPermissionsChanged(final List<Permission> deniedPerms) {
        super.onPermissionsChanged(deniedPerms);
        HttpCacheManager.getInstance().putHeader("imei", DeviceInfo.getImei(AppHolder.getApplication(), 0));
        DeviceParams.pushMd(AppHolder.getApplication());
        DeviceParams.pushMu(AppHolder.getApplication());
        loadColumnData();
        startSkipCountdown();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer keeps onFinish from calling jumpToMain on a destroyed activity.
        if (skipTimer != null) {
            skipTimer.cancel();
        }

        if (jumpAnimator != null && jumpAnimator.isRunning()) {
            jumpAnimator.cancel();
        }
    }

    @Override protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        handleSchemeIntent(intent);
        if (!finishing) {
            // Loading restarts only when both stored preferences and both in-memory flags are
            // true, so a new intent that arrives while a dialog is still pending changes nothing.
            boolean termsAccepted = SpUtils.getBoolean("user_accept_terms", false);
            boolean permissionsAccepted = SpUtils.getBoolean("user_accept_permissions", false);
            if (termsAccepted && permissionsAccepted && this.termsAccepted && this.permissionsAccepted) {
                LogsUtil.d(logTag, "已同意条款和权限说明，直接进到首页");
                onPermissionsChanged(new ArrayList<>());
            }
        }
    }

    /**
     * Intents without extras are ignored. A parsed scheme is passed on and this screen closes only
     * when ActivityStack reports a current activity.
     */
    private void handleSchemeIntent(final Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getExtras() == null) {
            return;
        }
        SchemeBean scheme = SchemeManager.getInstance().parseIntentWithExtras(intent);
        if (scheme != null && ActivityStack.getInstance().currentActivity() != null) {
            SchemeManager.getInstance().handleScheme(this, scheme);
            finishing = true;
            finish();
        }
    }

    @Override protected void onCreate(@Nullable final Bundle savedInstanceState) {
        // The lifecycle overrides wrap their super calls in paired tracing begin/end calls and add
        // no behaviour of their own.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        // 页面被带到前台且不是 scheme 启动时，直接关闭
        Intent intent = getIntent();
        // A launch that only brings the running task to the front closes this screen at once,
        // unless the intent carries a scheme.
        if (intent != null
                && ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)
                && !SchemeManager.getInstance().isSchemeIntent(intent)) {
            finishing = true;
            finish();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        jumpIfReady();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录后返回时，下一次 onResume 不跳转首页
        if (requestCode == AppConfig.requestCode && LoginManager.isLoggedIn()) {
            returnedFromLogin = true;
        }
    }

    private void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Both click handlers are throttled, so quick repeated taps do not navigate twice.
     */
    private void initViews() {
        adLayout = findViewById(R.id.layout_ad);
        backgroundImage = findViewById(R.id.iv_background);
        adImage = findViewById(R.id.iv_ad);
        jumpDetailButton = findViewById(R.id.btn_jump_detail);
        skipText = findViewById(R.id.tv_skip);
        versionText = findViewById(R.id.tv_version);

        versionText.setText("v5.3.0");

        skipText.setOnClickListener(new ThrottledClickListener() {
            @Override public void onThrottledClick(final View v) {
                jumpToMain();
            }
        });

        jumpDetailButton.setOnClickListener(new ThrottledClickListener() {
            @Override public void onThrottledClick(final View v) {
                // hasJumpUrl also needs an image URL, so the detail button does nothing unless an
                // advert was actually shown.
                if (hasJumpUrl()) {
                    JumpHelper.jumpToResource(hostActivity, adResource, false);
                    // Cancelling the timer here leaves jumpIfReady in onResume as the only way on
                    // to the main screen after the detail page.
                    jumpClicked = true;
                    if (skipTimer != null) {
                        // 跳转详情页后停止自动跳转至首页的倒计时
                        skipTimer.cancel();
                    }
                }
            }
        });

        observeViewModels();
    }

    private void observeViewModels() {
        // Each observer starts the next step, so the order is token, then terms, then permissions,
        // then the column and advert loads.
        splashViewModel = ViewModelProviders.of(this).get(SplashViewModel.class);
        splashViewModel.getTokenValid().observe(this, new Observer() {
            @Override public void onChanged(final Object o) {
                handleTokenResult((Boolean) o);
            }

            void handleTokenResult(final Boolean tokenValid) {
                // The value is unboxed here, so the LiveData has to post a non-null Boolean.
                if (tokenValid) {
                    splashViewModel.loadTermsAccepted();
                } else {
                    // An invalid token shows a blocking dialog whose single button exits the whole
                    // app through ActivityStack.
                    CommonDialogs.showSingleButtonDialog(hostActivity,
                                                         hostActivity.getString(R.string.check_sign_title),
                                                         hostActivity.getString(R.string.check_sign_text),
                                                         null,
                                                         hostActivity.getString(R.string.confirm_title),
                                                         new CommonDialogs.OnDialogClickListener() {
                                                             @Override public void onClick(final Dialog dialog) {
                                                                 ActivityStack.getInstance().exitApp();
                                                             }
                                                         });
                }
            }
        });
        splashViewModel.checkToken();

        splashViewModel.getTermsAccepted().observe(this, new Observer() {
            @Override public void onChanged(final Object o) {
                handleTermsResult((Boolean) o);
            }

            void handleTermsResult(final Boolean termsAccepted) {
                SplashActivity.this.termsAccepted = termsAccepted;
                if (SplashActivity.this.termsAccepted) {
                    // channelId has to be set before getColumnLiveData below and before
                    // loadColumnData, which both use it.
                    channelId = ServerConfig.getPrimaryCode();

                    columnViewModel = ViewModelProviders.of(SplashActivity.this).get(ColumnChannelViewModel.class);
                    columnViewModel.getColumnsLiveData().observe(SplashActivity.this, new Observer() {
                        @Override public void onChanged(final Object o) {
                            handleColumns((IndexedValue<List<ColumnData>>) o);
                        }

                        void handleColumns(final IndexedValue<List<ColumnData>> data) {
                            List<ColumnData> columnArrayList = data.value;
                            // Index 0 is treated as a successful load; any other index is ignored.
                            if (data.index == 0) {
                                LogsUtil.d(logTag, "首页频道数据预加载成功");
                                // The first column becomes mainColumn only when it and its
                                // sub-column list exist. Otherwise mainColumn stays null and
                                // jumpToMain passes null as columnData.
                                if (columnArrayList != null && columnArrayList.size() > 0 && columnArrayList.get(0) != null && columnArrayList.get(0).subColumns != null) {
                                    mainColumn = columnArrayList.get(0);
                                    LogsUtil.d(logTag, "底部tab图片开始进行预加载");
                                    for (ColumnData subColumn : mainColumn.subColumns) {
                                        if (subColumn == null) {
                                            continue;
                                        }
                                        // Both the default and the checked tab icon of each
                                        // sub-column are preloaded, so the bottom tabs of the main
                                        // screen can show them without waiting.
                                        GlideImageUtil.preload(hostActivity, subColumn.defaultFile);
                                        GlideImageUtil.preload(hostActivity, subColumn.checkedFile);
                                    }
                                    ColumnCache.getInstance().saveColumns(columnArrayList);
                                }
                            }
                        }
                    });

                    columnViewModel.getColumnLiveData(channelId).observe(SplashActivity.this, new Observer() {
                        @Override public void onChanged(final Object o) {
                            handleAdResult((IndexedValue<List<ColumnData>>) o);
                        }

                        void handleAdResult(final IndexedValue<List<ColumnData>> res) {
                            onAdDataLoaded(res);
                        }
                    });

                    // The permission flag is requested only after the column observers exist, so
                    // the advert result that the permission handler triggers already has a
                    // receiver.
                    splashViewModel.loadPermissionAccepted();
                    LogsUtil.d(logTag, "已经同意了条款，开始预加载首页栏目数据=====================");
                    columnViewModel.loadColumns(ServerConfig.getSecondaryCode());
                } else {
                    showTermsDialog();
                }
            }
        });
        splashViewModel.getPermissionAccepted().observe(this, new Observer() {
            @Override public void onChanged(final Object o) {
                handlePermissionResult((Boolean) o);
            }

            // An accepted flag starts the SDKs, the advert request and the countdown. A refused
            // flag shows the permission dialog, whose confirm path goes through
            // requestDefaultPermissions.
            void handlePermissionResult(final Boolean permissionAccepted) {
                SplashActivity.this.permissionsAccepted = permissionAccepted;
                if (SplashActivity.this.permissionsAccepted) {
                    initSdks();
                    loadColumnData();
                    startSkipCountdown();
                } else {
                    showPermissionDialog();
                }
            }
        });
    }

    /**
     * Confirm stores the acceptance and grants the push policy; cancel closes the launch screen.
     */
    public void showTermsDialog() {
        UserAgreementDialog dialog = new UserAgreementDialog(hostActivity, new DialogCallback() {
            @Override
            public void onConfirm() {
                splashViewModel.setTermsAccepted(true);
                App.getInstance().grantPushPolicy();
            }

            @Override public void onCancel() {
                finish();
            }
        });

        CommonDialogs.showDialogIfSafe(hostActivity, dialog);
    }

    private void showPermissionDialog() {
        PermissionDialog dialog = new PermissionDialog(hostActivity, new DialogCallback() {
            @Override
            public void onConfirm() {
                splashViewModel.setPermissionAccepted(true);
                initSdks();
                // The base class handles the permission request; its result arrives in
                // onPermissionsChanged, which loads the advert and starts the countdown.
                requestDefaultPermissions();
            }

            @Override public void onCancel() {
                finish();
            }
        });

        CommonDialogs.showDialogIfSafe(hostActivity, dialog);
    }

    /**
     * Does nothing until the advert detail page was opened. The first resume after a successful
     * login only clears the flag; a later resume goes to the main screen.
     */
    private void jumpIfReady() {
        if (jumpClicked) {
            if (returnedFromLogin) {
                returnedFromLogin = false;
            } else {
                jumpToMain();
            }
        }
    }

    private void jumpToMain() {
        // The guard stops a second navigation when the countdown and a tap both fire after the
        // activity has started closing.
        if (ActivityStack.getInstance().isFinishedOrNull((Context) hostActivity)) {
            return;
        }
        Postcard postcard = ARouter.getInstance().build("/main/MainActivity").withSerializable("columnData", mainColumn);
        Intent intent = getIntent();
        // The launch intent's data URI and extras are passed on to the main screen, so scheme
        // details are not lost when this screen finishes.
        if (intent != null) {
            if (intent.getData() != null) {
                postcard.setUri(intent.getData());
            }
            if (intent.getExtras() != null) {
                postcard = postcard.with(intent.getExtras());
            }
        }
        postcard.navigation();
        finish();
    }

    /**
     * This uses columnViewModel and channelId, which are only set by the terms handler, so it must
     * run after the terms were accepted.
     */
    private void loadColumnData() {
        // 请求启动广告图片
        columnViewModel.loadColumn(channelId);
    }

    /*********************************************引导页图片模块*******************************************************/
    protected void onAdDataLoaded(final IndexedValue<List<ColumnData>> adDataIndexed) {
        if (adDataIndexed == null) {
            return;
        }

        // Only an index-0 result is used; the first resource in the returned columns becomes the
        // advert.
        if (adDataIndexed.index == 0) {
            adResource = ColumnOperateHelper.getFirstResource(adDataIndexed.value);
            if (hasAdImage()) {
                // 显示广告图片
                Glide.with(getApplication())
                 .load(adResource.imgUrl)
                 .into(adImage);

                // The plain background is hidden only when an image URL exists; without one the
                // default background stays and only the countdown runs.
                backgroundImage.setVisibility(View.GONE);
                adLayout.setVisibility(View.VISIBLE);
                if (hasJumpUrl()) {
                    jumpDetailButton.setVisibility(View.VISIBLE);
                    // Over 3000 ms the button background moves from the first ARGB colour to the
                    // second; the two share the "backgroundColor" property that ObjectAnimator
                    // sets on the view.
                    jumpAnimator = ObjectAnimator.ofInt(jumpDetailButton,
                                                        "backgroundColor",
                                                        0x99101420,
                                                        0xFFF96057);
                    jumpAnimator.setDuration(3000);
                    jumpAnimator.setEvaluator(new GammaColorEvaluator());
                    jumpAnimator.start();
                } else {
                    jumpDetailButton.setVisibility(View.GONE);
                }
            }
        }
    }

    private boolean hasAdImage() {
        return adResource != null && !TextUtils.isEmpty(adResource.imgUrl);
    }

    /**
     * Needs both an image URL and a detail URL; either one empty hides the detail button and makes
     * its click do nothing.
     */
    private boolean hasJumpUrl() {
        return adResource != null && !TextUtils.isEmpty(adResource.imgUrl) && !TextUtils.isEmpty(adResource.infoUrl);
    }

    /**
     * sdk 初始化
     */
    private void initSdks() {
        // Called from both the stored-flag path and the permission-dialog confirm path.
        DeviceParams.initDownloader();
        WebtrendsHelper.initWebtrends(App.getInstance());
        LoginManager.initAuthHelper();
        VideoApp.getInstance().init(App.getInstance());
        ApmInitializer.init();
    }

    private void startSkipCountdown() {
        // The first text shows 3 s right away, before the first tick arrives.
        skipText.setVisibility(View.VISIBLE);
        skipText.setText(String.format("跳过 %ss", 3));
        if (skipTimer != null) {
            skipTimer.cancel();
        }
        // 3000 ms total with 1000 ms ticks. On a tick with 2990 ms left, 2990/1000 = 2 and adding
        // 1 shows 3 s; at 990 ms left it shows 1 s.
        skipTimer = new CountDownTimer(3000L, 1000L) {
            @Override public void onTick(final long millisUntilFinished) {
                skipText.setText(String.format("跳过 %ss", (int) (millisUntilFinished / 1000) + 1));
            }

            // When the time runs out, the screen moves on by itself through the same guarded
            // jumpToMain as the skip text.
            @Override public void onFinish() {
                skipText.setText("跳过 0s");
                jumpToMain();
            }
        };
        skipTimer.start();
    }

    @Override public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
