/*
 * Base fragment that inflates its data-binding layout once, keeps it across view recreation and
 * offers shared helpers for permissions, web navigation, login and logout, and video preload
 * sources. onCreate builds the wait dialog, the activity-scoped AppDataVm and RxPermissions, and
 * registers on the default EventBus; onDestroy closes the dialog and unregisters. showPermisson
 * stores the permission and its callback in fields that the settings-result launcher from
 * onViewCreated reads later, so each call replaces the pending callback. A sticky logout event on
 * the bus runs loginOut and then posts a ValueHolder. Lifecycle overrides wrap their super calls
 * in NBS tracing hooks.
 */
package com.jalrelor.huisanqin.base;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import event.Logger2;

import com.jalrelor.huisanqin.bean.TikBean;
import com.jalrelor.huisanqin.databinding.DialogWaitBinding;
import com.jalrelor.huisanqin.net.NetClient;
import com.jalrelor.huisanqin.ui.dialog.PermissionDialog;
import com.jalrelor.huisanqin.util.Constants;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.zendarel.mgsv.login.Login;
import com.zendarel.video.components.MGSVSDK;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.source.DirectUrlSource;
import com.ss.ttvideoengine.strategy.source.StrategySource;
import com.tbruyelle.rxpermissions3.RxPermissions;

import update.UpdateCallback;
import update.UpdateProvider;

import res.Styles;
import app.res.ViewIds;

import listener.PermissionDialogListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.util3.PrefsJson;
import app.util3.RingBusinessBase;
import app.util3.ValueHolder;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Subclasses supply the layout id through initLayout and their setup through init; T is the
 * binding type generated for that layout.
 */
@NBSInstrumented
public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment {

    /**
     * Stays set after the view is destroyed, so a returning fragment reuses the same view tree;
     * null until the first onCreateView.
     */
    public  T binding ;
    public AppDataVm appVm ;
    /**
     * Permission from the latest showPermisson call, checked again when the settings screen
     * returns.
     */
    private String requestPermission;
    public RxPermissions rxPermissions;
    private PermissionCallback callback;

    /**
     * Created in onViewCreated; openSettings launches through it, so it must not run before the
     * view exists.
     */
    private ActivityResultLauncher resultLauncher;

    /**
     * Built in onCreate, so showWaitDialog needs onCreate to have run first.
     */
    private AlertDialog waitdialog;

    /**
     * The lambdas in getGroupToken read this field when the request finishes, not when it was
     * made.
     */
    private TokenCallback getTokenCallback;

    public NBSTraceUnit _nbs_trace;
    //设置动态布局
    protected abstract int initLayout();
    //初始化相关操作
    protected abstract void init();

    public interface PermissionCallback {
        void onPermissionResult(boolean isGranted);
    }
    public interface TokenCallback {
        void onReceiveToken(String token);
    }

    /**
     * Does nothing while the dialog has not been built.
     */
    public void cancelDialog(){
        if (waitdialog != null){
            waitdialog.cancel();
            waitdialog.dismiss();
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);

        DialogWaitBinding dialogWaitBinding = DialogWaitBinding.inflate(getLayoutInflater());
        // setCancelable(false) keeps back presses and outside taps from closing the dialog; only
        // cancelDialog closes it.
        waitdialog = new AlertDialog.Builder(getContext(), Styles.waitDialog).setCancelable(false).setView(dialogWaitBinding.getRoot()).create();

        // Scoped to the activity, so every fragment in the same activity shares one AppDataVm.
        appVm = new ViewModelProvider(getActivity()).get(AppDataVm.class);
        rxPermissions = new RxPermissions(this);

        // Needed for handleLoginOut; since that handler is sticky, an event posted earlier is
        // delivered right at registration.
        EventBus.getDefault().register(this);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.jalrelor.huisanqin.base.BaseFragment",container);

        // init runs only on the first inflation, not on each view recreation that reuses the
        // binding.
        if (binding ==null){
            binding = DataBindingUtil.inflate(inflater, initLayout(),container, false);
            init();
        }
        View view = binding.getRoot();
        // The reused root may still sit in the old container, and Android throws if a view with a
        // parent is added again.
        if (view.getParent()!=null){
            ((ViewGroup)(view.getParent())).removeView(view);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.jalrelor.huisanqin.base.BaseFragment");
        return view;
    }
    @Override
    public void onDestroy() {
        cancelDialog();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resultLauncher =  registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // The settings screen returns no grant data, so the stored permission's state
                    // is read again.
                    boolean ok = rxPermissions.isGranted(requestPermission);
                    if (callback != null) {
                        callback.onPermissionResult(ok);
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void updateCheckMtd(){
        // The provider is found by its ARouter path rather than by a direct class reference.
        UpdateProvider updateProvider = (UpdateProvider) ARouter.getInstance().build("/util/UpdateProvider").navigation();
        updateProvider.checkUpdate(getContext(), new UpdateCallback() {
            @Override
            public void onResult(boolean needUpdate) {

            }
        });
    }

    /**
     * Builds one direct-URL source per bean and hands the full list to TTVideoEngine in a single
     * call; an empty list passes an empty list.
     */
    public void setStrategySources(List<TikBean> tikBeanList) {
        //播放策略组设置
        List<StrategySource> strategySources = new ArrayList<>();
        for (TikBean tikBean : tikBeanList) {
            String url = tikBean.getVideoUrl();
            // The MD5 of the URL is the cache key, so the same URL maps to the same cache entry
            // whichever bean it came from.
            String key = TTVideoEngine.computeMD5(url);
            DirectUrlSource.UrlItem urlItem = new DirectUrlSource.UrlItem.Builder()
                    .setUrl(url).setEncodeType("h265").setCacheKey(key).build();
            DirectUrlSource urlSource = new DirectUrlSource.Builder().setVid(tikBean.getVideoId()).addItem(urlItem).build();
            strategySources.add(urlSource);
        }
        TTVideoEngine.setStrategySources(strategySources);
    }

    public void initPush(String isLogin){
        // Any non-empty string starts the login, whatever it says; null or "" does nothing.
        if (!TextUtils.isEmpty(isLogin)) {
            miguLogin();
        }
    }
    public void getGroupToken(Context context, String groupId, TokenCallback callback) {
        this.getTokenCallback = callback;
        // With no login info the request is skipped and the callback is never called.
        if (AppInfo.getInstance().getLoginInfo() != null) {
            NetClient.getInstance().getToken(groupId).subscribe(
                    s -> getTokenCallback.onReceiveToken(s), e -> getTokenCallback.onReceiveToken(""));
        }
    }
     /**
      * Clears the inner-login flag, then logs out of each SDK in turn.
      */
     private void sdkLogOUt() {
        AppInfo.getInstance().setInnerLogin(false);
        RingBusinessBase.getInstance().logout();
        McsCloudSDK.getInstance().loginOut();
        MGSVSDK.logout(BaseApplication.getApp());
    }
    /**
     * 已授权时直接回调，否则弹出权限说明对话框
     */
    public void showPermisson(String permission, String defaultTitle, String msg, PermissionCallback callback) {
        boolean permisson = rxPermissions.isGranted(permission);
        this.callback = callback;
        // Stored before the early return so a later settings round trip re-checks this permission.
        requestPermission = permission;
        if (permisson) {
            if (callback != null)
                callback.onPermissionResult(true);
            return;
        }
        //首次申请时为空
        String per_defaut = PrefsJson.getSecureString(BaseApplication.getApp(), permission);
        Bundle bundle = new Bundle();
        // With no stored marker this is the first request: status is true and the text is
        // defaultTitle. Once the user has tapped request, status is false and msg is shown.
        bundle.putBoolean(Constants.PER_STATUS, TextUtils.isEmpty(per_defaut));
        bundle.putString(Constants.PER_REQUEST, TextUtils.isEmpty(per_defaut)?defaultTitle:msg);
        String temp = null;
        // Storage and camera get their own titles, location gets a prompt about reading the
        // current position, and any other permission gets a general title.
        switch (permission){
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                temp = "存储权限申请";
                break;
            case Manifest.permission.CAMERA:
                temp = "相机权限申请";
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                temp = "开启后将获取您的\n当前地理位置";
                break;
            default:
                temp = "权限申请";
                break;
        }
        bundle.putString(Constants.PER_TITLE, temp);
        PermissionDialog permissionDialog = new PermissionDialog();
        permissionDialog.setArguments(bundle);
        permissionDialog.setListener(new PermissionDialogListener() {
            @Override
            public void request() {
                // The marker is written before the system request, so the next call for this
                // permission takes the not-first path.
                PrefsJson.putSecureString(BaseApplication.getApp(), permission, Constants.DEFAULT_OK);
                rxPermissions.request(permission).subscribe(aBoolean -> onRequestResult(aBoolean));
            }
            @Override
            public void openSettings() {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", BaseApplication.getApp().getPackageName(), null);
                intent.setData(uri);
                // Going through resultLauncher makes the return from settings trigger the grant
                // re-check.
                resultLauncher.launch(intent);
            }
            private void onRequestResult(Boolean aBoolean) throws Throwable {
                if (BaseFragment.this.callback != null) {
                    BaseFragment.this.callback.onPermissionResult(aBoolean);
                }
            }
        });
        if (!permissionDialog.isAdded()) {
            // showNow commits at once on the child fragment manager.
            permissionDialog.showNow(getChildFragmentManager(), "permission");
        }
    }



    public void jumpWebWithType(String url,boolean isBar){
        // Without login info, the URL and a show-it flag are saved in AppInfo, the location dialog
        // is marked as already shown, and login opens instead.
        if (AppInfo.getInstance().getLoginInfo() == null){
            AppInfo.getInstance().setSecondUrl(url);
            AppInfo.getInstance().setShowOutUrl(true);
            //关闭定位窗口
            AppInfo.getInstance().setHasShowLocationDialog(true);
            toLogin(null);
            return;
        }

          Bundle bundle = new Bundle();
        bundle.putBoolean(Constants.BAR_SHOW, isBar);
        bundle.putString(Constants.JUMP_DATA, url);
        Log.e("webjump","走到了这里"+url);
        // With no view, such as after the view is destroyed, the activity's app_nav host is used.
        if (getView() == null) {
            Navigation.findNavController(getActivity(),ViewIds.app_nav).navigate(ViewIds.web, bundle);
        } else {
            Navigation.findNavController(getView()).navigate(ViewIds.web, bundle);
        }
    }

    public void jumpWebWithTypeWithOutLogin(String url,boolean isBar){
        // Unlike jumpWebWithType there is no login check and no fallback, so getView() must not be
        // null here.
        Bundle bundle = new Bundle();
        bundle.putBoolean(Constants.BAR_SHOW, isBar);
        bundle.putString(Constants.JUMP_DATA, url);
        Navigation.findNavController(getView()).navigate(ViewIds.web, bundle);
    }

    public  void jumpWithOutType(String url,boolean isBar){
        Bundle bundle = new Bundle();
        bundle.putBoolean(Constants.BAR_SHOW, isBar);
        bundle.putString(Constants.JUMP_DATA, url);
        Navigation.findNavController(getView()).navigate(ViewIds.web, bundle);
    }

    public void loginOutFromWeb() {
        // postValue allows this to run off the main thread. After that it clears login info, all
        // cookies and the stored PER_INFO, then logs out of the SDKs.
        appVm.loadingFlag.postValue(false);
        AppInfo.getInstance().setLoginInfo(null);
        CookieManager.getInstance().removeAllCookies(null);
        PrefsJson.putSecureString(BaseApplication.getApp(), Constants.PER_INFO, "");
        sdkLogOUt();
    }
    public void loginOut() {
        // Same steps as loginOutFromWeb.
        appVm.loadingFlag.postValue(false);
        AppInfo.getInstance().setLoginInfo(null);
        CookieManager.getInstance().removeAllCookies(null);
        PrefsJson.putSecureString(BaseApplication.getApp(), Constants.PER_INFO, "");
        sdkLogOUt();
    }

    public void toLogin(NavOptions options) {
        ARouter.getInstance().build("/login/LoginActivity").withString("loginType", "shanxi").navigation();
    }

    public void outerLogin(NavOptions options) {
        ARouter.getInstance().build("/login/LoginActivity").withString("loginType", "shanxi").navigation();
    }

    /**
     * Runs on the main thread for sticky events, so a logout posted before this fragment
     * registered still reaches it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void handleLoginOut(Logger2 logger2) {
        if (logger2.isLoggedOut) {
            loginOut();
            // Removing sticky events stops fragments that register later from logging out again on
            // the same event.
            EventBus.getDefault().removeAllStickyEvents();
            ValueHolder valueHolder = new ValueHolder();
            valueHolder.setValue(10001);
            EventBus.getDefault().post(valueHolder);

        }
    }

    public void miguLogin() {
        if (AppInfo.getInstance().getLoginInfo() !=null){
            // The fetched token is passed to MGSVSDK.login; an empty token from a failed request
            // is passed the same way.
            getGroupToken(BaseApplication.getApp(),"012012",s -> MGSVSDK.login(BaseApplication.getApp(), Login.class, s));
        }

    }

    public void showToast(String txt){
        Toast.makeText(getContext(),txt, Toast.LENGTH_SHORT).show();
    }

    public void showWaitDialog(){
        // Calling it again while the dialog is showing has no effect.
        if (!waitdialog.isShowing()){
            waitdialog.show();
        }
    }



    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());

        super.onPause();
    }

    @Override
    public void onResume() {
        // The begin hook runs before super.onResume and the end hook after it, so the traced span
        // covers the super call.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.jalrelor.huisanqin.base.BaseFragment");

        super.onResume();

        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.jalrelor.huisanqin.base.BaseFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.jalrelor.huisanqin.base.BaseFragment");

        super.onStart();

        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.jalrelor.huisanqin.base.BaseFragment");
    }
}
