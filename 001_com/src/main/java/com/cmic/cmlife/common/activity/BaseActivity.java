/*
 * Base activity that runs a fixed creation sequence for subclasses and adds shared services:
 * runtime permission requests, a login gate, status-bar styling, back-key interception and
 * video-player cleanup. onCreate creates the permission helper and sets the layout from
 * getLayoutId. It then calls initWithArguments, initView and initData in that order and registers
 * the activity with ActivityStack, which onDestroy undoes. Permission results flow from the
 * helper's stream into onPermissionsResult, which notifies the onPermissionsChanged hook and each
 * attached BaseFragment. requireLogin stores a callback and opens the login route for a result,
 * and onActivityResult answers that callback with the current login state.
 */
package com.cmic.cmlife.common.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.config2.AppConfig;
import com.cmic.cmlife.common.fragment.BaseFragment;
import com.cmic.cmlife.common.permission.Permission;
import com.cmic.cmlife.common.permission.PermissionHelper;
import com.cmic.cmlife.common.permission.PermissionListener;
import com.cmic.cmlife.common.util.ActivityCollector;
import com.cmic.cmlife.common.util.PermissionUtils;
import com.cmic.cmlife.model.login.LoginManager;
import com.cmic.cmlife.model.login.LoginStateListener;
import com.cmic.common.app.ActivityStack;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.StatusBarUtil;
import com.cmic.video.CmicVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: BaseActivity
 * Description: activity基类，提供了权限请求，登录结果监听功能
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created in onCreate before any init hook runs, so subclasses may request permissions from
     * initWithArguments, initView or initData.
     */
    private PermissionHelper permissionRequester;
    /**
     * Simple name of the runtime subclass, not of BaseActivity, because getClass() is evaluated on
     * each instance.
     */
    protected final String logTag = getClass().getSimpleName();
    /**
     * Set to this in onCreate; subclasses pass it where an activity is needed, as
     * requestPermissionsWithRationale does.
     */
    protected BaseActivity hostActivity;
    /**
     * False while an askPermissions request is in flight; a second askPermissions call during that
     * time is dropped, not queued.
     */
    private boolean permissionIdle = true; // 是否可以发起权限请求
    /**
     * When true, onBackPressed never finishes the activity and only forwards the key to
     * videoPlayer, if one is set.
     */
    private boolean interceptBackPress = false;
    /**
     * Consulted only while interceptBackPress is true; it may stay null.
     */
    private CmicVideoPlayer videoPlayer;

    /**
     * Holds the latest callback passed to requireLogin while logged out; it is not cleared after
     * use, so each later result with AppConfig.requestCode calls it again.
     */
    private LoginStateListener loginCallback;  // 登录结果回调


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionRequester = new PermissionHelper(this);
        hostActivity = this;
        // A layout id of 0 skips setContentView, leaving the content empty unless a later hook
        // sets it.
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        // The init hooks run after the content view is in place, so they can look up views, and
        // initView precedes initData so views exist before data is bound.
        initWithArguments(savedInstanceState);
        initView();
        initData(savedInstanceState);

        //  添加到容器
        ActivityStack.getInstance().push(this);
        LogsUtil.i("onCreate");
    }


    /**
     * 拦截back键
     */
    public void setInterceptBackPress(boolean interceptBackPress) {
        this.interceptBackPress = interceptBackPress;
    }


    public void setVideoPlayer(CmicVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogsUtil.i("onResume");
    }


    @Override
    protected void onStart() {
        super.onStart();
        LogsUtil.i("onStart");
    }


    /**
     * 请求默认权限：存储与定位
     */
    public void requestDefaultPermissions() {
        // Goes through askPermissions, so it does nothing while another request is pending.
        askPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION");
    }

    /**
     * 发起权限请求
     *
     * @param permissions 权限列表
     */
    public void askPermissions(String... permissions) {
        // A null array returns without touching permissionIdle.
        if (permissions == null) {
            return;
        }
        if (permissionIdle) {
            permissionIdle = false;
            // toList gathers the per-permission results into one list, emitted when the request
            // stream completes; the flag is reset before onPermissionsResult so that hook may
            // start a new request.
            permissionRequester.requestEach(permissions)
                    .toList()
                    .subscribe(new Consumer<List<Permission>>() {
                        @Override
                        public void accept(List<Permission> permissions) throws Exception {
                            permissionIdle = true;
                            onPermissionsResult(permissions);
                        }
                    });
        }
    }

    /**
     * 请求权限结果处理
     *
     * @param permissions 权限处理结果
     */
    protected void onPermissionsResult(List<Permission> permissions) {
        // 被拒绝且无需显示说明的权限集合。
        List<Permission> permissionDenied = new ArrayList<>();
        // 被拒绝但需要显示说明的权限集合。
        List<Permission> permissionsDeniedWithDontAskAgain = new ArrayList<>();
        for (Permission permission : permissions) {
            if (!permission.granted) {
                if (!permission.shouldShowRationale) {
                    permissionDenied.add(permission);
                } else {
                    permissionsDeniedWithDontAskAgain.add(permission);
                }
            }
        }
        // Subclasses see the full result list first. The same list then goes to each BaseFragment
        // held by this activity's support FragmentManager; other fragment types and nested child
        // fragments are not reached.
        onPermissionsChanged(permissions);
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).requestPermissions(permissions);
            }
        }
    }

    /**
     * 权限变化处理
     */
    protected void onPermissionsChanged(List<Permission> permissions) {
    }


    /**
     * 初始化view
     */
    protected void initView() {
    }


    public abstract void initWithArguments(Bundle savedInstanceState);

    public abstract int getLayoutId();

    /**
     * 初始化数据
     *
     * @param savedInstanceState 活动保存的实例
     */
    public abstract void initData(Bundle savedInstanceState);


    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration newConfig = resources.getConfiguration();
            if (newConfig != null) {
                // Runs on every resource lookup. Example: with fontScale 1.3, the Configuration
                // held by these Resources is changed to 1.0 before updateConfiguration runs; at
                // 1.0 nothing happens, so the update runs only after a change.
                if (newConfig.fontScale != 1.0f) {
                    newConfig.fontScale = 1.0f;
                    // 强制恢复默认字体缩放
                    resources.updateConfiguration(null, null);
                }
            }
        }
        return resources;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogsUtil.i("onRestart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogsUtil.i("onPause");

        GSYVideoManager.onPause();              //暂停播放
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogsUtil.i("onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry pushed onto ActivityStack in onCreate; this runs after
        // super.onDestroy.
        ActivityStack.getInstance().finishActivity(this);
        LogsUtil.i("onDestroy");
        GSYVideoManager.releaseAllVideos();    //释放播放器资源

        // 将当前的Activity实例从工具类对象中移除
        ActivityCollector.getInstance().removeActivity(this);
    }

    @Override
    public void onBackPressed() {
        // With interception on and no videoPlayer set, the back key is swallowed entirely.
        if (!interceptBackPress) {
            super.onBackPressed();
        } else {
            if (videoPlayer != null) {
                videoPlayer.handleBackPress();
            }
        }
    }

    /**
     * A null callback is ignored. If already logged in, the callback fires synchronously with true
     * and no screen opens. Otherwise it replaces any pending callback, and the login route is
     * started for a result under AppConfig.requestCode.
     */
    public void requireLogin(LoginStateListener cb) {
        if (cb == null) {
            return;
        }
        if (LoginManager.isLoggedIn()) {
            cb.onLoginStateChanged(true);
        } else {
            loginCallback = cb;
            ARouter.getInstance().build("/login/LoginActivity").navigation(this, AppConfig.requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are ignored; the callback receives whatever LoginManager reports at
        // this moment.
        if (requestCode == AppConfig.requestCode) {
            boolean isLoggedIn = LoginManager.isLoggedIn();
            if (loginCallback != null) {
                loginCallback.onLoginStateChanged(isLoggedIn);
            }
        }
    }

    public void setStatusBarImmersiveStyleWhite(View view){
        // Opaque white (alpha, red, green and blue all 0xff) with isLightMode true.
        setStatusBarImmersive(view, 0xff, 0xff, 0xff, 0xff, true);
    }

    public void setStatusBarImmersiveStyleBlack(View view){
        // Opaque black: alpha 0xff, color channels 0, isLightMode false.
        setStatusBarImmersive(view, 0xff, 0, 0, 0, false);
    }

    public void setStatusBarImmersive(View view,
                                      @IntRange(from = 0, to = 255) int alpha,
                                      @IntRange(from = 0, to = 255) int red,
                                      @IntRange(from = 0, to = 255) int green,
                                      @IntRange(from = 0, to = 255) int blue,
                                      boolean isLightMode) {
        // The color is applied with the given view first, then isLightMode is forwarded unchanged
        // to setStatusBarDarkMode.
        StatusBarUtil.setStatusBarColor2(this, alpha, red, green, blue, view);
        StatusBarUtil.setStatusBarDarkMode(this, isLightMode);
    }


    /**
     * 带说明文案的权限请求
     *
     * @param permissions 权限列表
     */
    public void requestPermissionsWithRationale(String[] permissions, CharSequence rationale, PermissionListener listener) {
        // Delegates to PermissionUtils with the shared helper; unlike askPermissions, it neither
        // checks nor sets permissionIdle and does not call onPermissionsResult from here.
        PermissionUtils.requestPermissions(permissionRequester, hostActivity, permissions, rationale, listener);
    }
}
