/*
 * Hosts the app's main screen and fills the shared AppInfo singleton that other code reads.
 * onCreate takes the routed extras, device details, the city list and current city, and a relation
 * flag that is read from secure prefs and then refreshed over the network. It then builds the view
 * model and layout, can grey out the whole window, and closes itself when any risk check reports
 * true. Later intents reach handleIntent through onNewIntent, which can validate a login token;
 * success stores the login and chains into the video SDK login. The activity also hides the
 * keyboard on taps outside the focused EditText and lets a listener take over the back key.
 */
package com.jalrelor.huisanqin.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.jalrelor.huisanqin.R;
import com.jalrelor.huisanqin.base.AppDataVm;
import com.jalrelor.huisanqin.base.AppInfo;
import com.jalrelor.huisanqin.base.BaseApplication;
import com.jalrelor.huisanqin.bean.CityBean;
import com.jalrelor.huisanqin.bean.IosRelationBean;
import com.jalrelor.huisanqin.bean.LoginBean;
import com.jalrelor.huisanqin.databinding.ActivityMainAppBinding;
import com.jalrelor.huisanqin.net.NetClient;
import com.jalrelor.huisanqin.util.Constants;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.AppLog;
import com.google.gson.Gson;
import com.zendarel.mgsv.login.Login;
import com.zendarel.video.components.MGSVSDK;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ss.ttvideoengine.TTVideoEngine;
import com.webtrends.mobile.analytics.ba;

import provider.CityProviderService;
import event.LoginOutEvent;
import guard.Logger2;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.rxjava3.disposables.Disposable;

import app.util3.AppLifecycleHelper;
import app.util3.AppUtils;
import common.PinyinUtil;
import app.util3.PrefsJson;
import app.util3.WebtrendsTracker;

@Route(path = "/hsq/main")
@NBSInstrumented
public class MainActivity extends AppCompatActivity {
    /**
     * Only called when backInterceptEnabled is also true; either one alone leaves normal back
     * handling in place.
     */
    private BackPressListener backPressListener;
    private boolean backInterceptEnabled = false;
    /**
     * Kept so onDestroy can cancel a token validation that is still pending.
     */
    private Disposable validTokenDisposable;

    @Autowired(name = "loginType")
    public String loginType;
    @Autowired(name = "token")
    public String token;
    @Autowired(name = "cityName")
    public String cityName;
    @Autowired(name = "cityCode")
    public String cityCode;
    @Autowired(name = "mWebUrl")
    public String webUrl;
    @Autowired(name = "notCheckRegion")
    public boolean notCheckRegion;


    public AppDataVm viewModel;


    /**
     * Boxed, and unboxed in onCreate, so the false default matters when the route does not supply
     * the extra.
     */
    @Autowired(name = "isLogin")
    public Boolean isLogin = false;

    @Autowired(name = "isGray")
    public boolean isGray = false;


    /**
     * Only reached from onNewIntent, after onCreate has created viewModel, so messageData is never
     * posted on a null model.
     */
    private void handleIntent(Intent intent) {
        String token = intent.getStringExtra("token");
        String loginType = intent.getStringExtra("loginType");
        webUrl = intent.getStringExtra("mWebUrl");
        // Posted before any check, so observers get the URL even when it is null or empty.
        viewModel.messageData.postValue(webUrl);
        if (!TextUtils.isEmpty(webUrl)) {
            AppInfo.getInstance().setWebUrl(webUrl);
            AppInfo.getInstance().setShowOutUrl(true);
            AppInfo.getInstance().setAdIn(true);
        }
        // Without both a login type and a token there is nothing to validate, and no network call
        // is made.
        if (TextUtils.isEmpty(loginType) || TextUtils.isEmpty(token)) {
            viewModel.messageData.postValue(webUrl);
            return;
        }

        // 其他登录方式按 "token" 类型校验
        String tokenType = "token";
        // Maps the route's login type to the type sent to the server, for example "smsLogin" gives
        // "sms", "simLogin" gives "sim", and "oneKeyLogin" or any unknown value keeps "token".
        switch (loginType) {
            case "smsLogin":
                tokenType = "sms";
                break;
            case "simLogin":
                tokenType = "sim";
                break;
            case "oneKeyLogin":
            default:
                break;
        }

        if (TextUtils.isEmpty(tokenType) || TextUtils.isEmpty(token)) {
            return;
        }
        // Set before the request starts, so the flag is already true whether validation succeeds
        // or fails.
        AppInfo.getInstance().setInnerLogin(true);
        validTokenDisposable = NetClient.getInstance().validToken(tokenType, token).subscribe(
                this::onLoginSuccess, this::onLoginError);

    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true only when v is an EditText and the touch falls outside its bounds. For example,
     * a field at (100,200) that is 300 wide and 50 high contains x strictly between 100 and 400
     * and y strictly between 200 and 250. A touch at (50,220) gives true, and a touch exactly on
     * an edge also counts as outside.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // A null or non-EditText focus never closes the keyboard.
        return false;
    }


    /**
     * Each entry of the citys array must read "name,code" and the array must have at least one
     * entry, because split(",")[1] and get(0) rely on both.
     */
    public void initAppInfo() {
        AppInfo appInfo = AppInfo.getInstance();
        appInfo.setChannel(AppUtils.getChannel(this));
        appInfo.setOs(Build.MODEL);
        appInfo.setDevicebrand(Build.BRAND);
        appInfo.setOsversion(Build.VERSION.RELEASE);
        appInfo.setVersion(AppUtils.getVersionName(this));
        String[] citys = getResources().getStringArray(com.jalrelor.huisanqin.R.array.citys);
        ArrayList<CityBean> cityBeans = new ArrayList<>();
        for (String city1 : citys) {
            String[] city = city1.split(",");
            CityBean cityBean = new CityBean();
            cityBean.setName(city[0]);
            cityBean.setCode(city[1]);
            cityBeans.add(cityBean);
        }
        appInfo.setCityBeans(cityBeans);
        Log.e("tracelog", "传过来的城市" + cityName);
        // A city name passed by the route wins over the saved city. An unknown name falls back to
        // a fixed name and code instead of leaving nowCity unset.
        if (!TextUtils.isEmpty(cityName)) {
            CityBean cityBean = null;
            for (CityBean cityBean1 : cityBeans) {
                if (cityBean1.getName().equals(cityName)) {
                    cityBean = cityBean1;
                    break;
                }
            }


            if (cityBean == null) {
                cityBean = new CityBean();
                cityBean.setName("西安");
                cityBean.setCode("0029");
            }
            appInfo.setNowCity(cityBean);
            return;
        }
        // With no routed name, the city saved in secure prefs is parsed back. If none is saved,
        // the first array entry is used.
        String city = PrefsJson.getSecureString(this, Constants.SAVE_CITY);
        CityBean xianBean = cityBeans.get(0);
        appInfo.setNowCity(TextUtils.isEmpty(city) ? xianBean : PrefsJson.parseCityBean(city));
    }


    public void initStatusBarHeight() {
        // Looks up the platform dimension by name; 0 means it was not found, and then the bar
        // height is left unchanged.
        int res = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (res > 0) {
            int statusBarHeight1 = getResources().getDimensionPixelSize(res);
            AppInfo.getInstance().setBarHeight(statusBarHeight1);

        }
    }


    /**
     * Does nothing until a login has been stored, so onLoginSuccess must call setLoginInfo before
     * calling this. Success passes the returned token to loginSdk, and errors are dropped.
     */
    public void fetchSdkToken() {
        LoginBean loginInfo = AppInfo.getInstance().getLoginInfo();
        if (loginInfo != null) {
            String telNum = loginInfo.getTelNum();

            NetClient.getInstance().getToken("012012").subscribe(this::loginSdk, MainActivity::ignoreError);
        }
    }

    public void setBackPressListener(BackPressListener listener) {
        this.backPressListener = listener;
    }

    public void setBackInterceptEnabled(boolean enabled) {
        this.backInterceptEnabled = enabled;
    }

    /**
     * Only ACTION_DOWN is checked, so the keyboard hides once per gesture. The event is always
     * passed on to super, so the tap still reaches its view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focused = getCurrentFocus();
            if (isTouchOutsideEditText(focused, ev)) {
                hideKeyboard(focused.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 重写此方法，避免字体大小收系统因更改
     * 无法还原正常大小
     */
    @Override
    public Resources getResources() {
        // Every call builds a default Configuration and applies it to the shared Resources,
        // including the calls made through initAppInfo and initStatusBarHeight.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Runs on the main thread, so finish() is called from the UI thread even when the event is
     * posted elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLoginOut(LoginOutEvent event) {
        if (event.loginOut) {
            Log.e("eventBus", "destroy");
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Must run before isLogin, webUrl, cityName and notCheckRegion are read below; until then
        // they hold only their defaults.
        ARouter.getInstance().inject(this);
        Uri data = this.getIntent().getData();
        EventBus.getDefault().register(this);
        // 可以通过此方式判断app是否唤起
        if (data != null) {
            String url = data.getQueryParameter("url");
            AppInfo.getInstance().setWebUrl(url);
            AppInfo.getInstance().setShowOutUrl(true);

        }


        if (isLogin) {
            AppInfo.getInstance().setLogin(true);
        }
        // Runs after injection because it reads the routed cityName.
        initAppInfo();
        if (!TextUtils.isEmpty(webUrl)) {
            AppInfo.getInstance().setWebUrl(webUrl);
            AppInfo.getInstance().setShowOutUrl(true);
        }
        Log.e("tracelog", "检查" + notCheckRegion);
        AppInfo.getInstance().setHasShowLocationDialog(notCheckRegion);

        TTVideoEngine.initAppLog();
        if (!TextUtils.isEmpty(AppLog.getDid())) {
            Log.e("appId", AppLog.getDid());
            AppInfo.getInstance().setTikId(AppLog.getDid());
        }

        AppLifecycleHelper.getInstance().init(BaseApplication.getApp());
        // The cached value is applied at once so AppInfo has a value before the network reply. The
        // reply then overwrites and saves it, and on error onIosRelationError keeps the cached
        // value.
        String relationValue = PrefsJson.getSecureString(BaseApplication.getApp(), Constants.IA_UPDATE);
        if (!TextUtils.isEmpty(relationValue)) {
            AppInfo.getInstance().setIsIosRelation(relationValue);
        }

        NetClient.getInstance().getIosRelationUpdate().subscribe(
                MainActivity::saveIosRelation,
                e -> onIosRelationError(relationValue, e)
        );

        ba.a(this);

        // Created here, after handleIntent could need it, and before any later intent arrives
        // through onNewIntent.
        viewModel = new ViewModelProvider(this).get(AppDataVm.class);

        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ActivityMainAppBinding mainBinding = DataBindingUtil.setContentView(this, R.layout.activity_main_app);
        ViewCompat.getWindowInsetsController(mainBinding.getRoot()).setAppearanceLightStatusBars(true);
        initStatusBarHeight();
        // A hardware layer drawn with a zero-saturation color filter renders the whole window,
        // children included, in greyscale.
        if (isGray) {
            // 设置为灰色显示
            View decorView = getWindow().getDecorView();
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);//饱和度 0 为灰色
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);

        }
        // If any of the four checks reports true, the activity finishes right after setup
        // completes.
        if (Logger2.isEnvironmentUnsafe() || Logger2.isDeviceUnsafe()
                || PinyinUtil.getInstance().isRiskDetected() || PinyinUtil.getInstance().isThreatDetected()) {
            finish();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }


    // 使用获取到的 token 登录视频 SDK
    private void loginSdk(String token) throws Throwable {
        MGSVSDK.login(BaseApplication.getApp(), Login.class, token);
    }

    private static void ignoreError(Throwable throwable) throws Throwable {
        //IGNORE
    }

    /**
     * Updates the in-memory flag and the secure-prefs copy together, so the next launch starts
     * from the latest server value.
     */
    private static void saveIosRelation(IosRelationBean iosRelationBean) throws Throwable {
        AppInfo.getInstance().setIsIosRelation(iosRelationBean.getIaUpdate());
        PrefsJson.putSecureString(BaseApplication.getApp(), Constants.IA_UPDATE, iosRelationBean.getIaUpdate());
    }

    /**
     * Falls back to the cached value, or to "1" when nothing was cached.
     */
    private static void onIosRelationError(String value, Throwable e) throws Throwable {
        if (!TextUtils.isEmpty(value)) {
            AppInfo.getInstance().setIsIosRelation(value);
        } else {
            AppInfo.getInstance().setIsIosRelation("1");
        }
    }

    /**
     * Persists the login as Gson JSON under PER_INFO and sets it on AppInfo. It then signals
     * loading and calls fetchSdkToken, which depends on that login info being set.
     */
    private void onLoginSuccess(LoginBean loginBean) throws Throwable {
        WebtrendsTracker.trackClick("login", "", "type_2", "登录页");
        PrefsJson.putSecureString(BaseApplication.getApp(), Constants.PER_INFO, NBSGsonInstrumentation.toJson(new Gson(), loginBean));
        AppInfo.getInstance().setLoginInfo(loginBean);
        viewModel.loadingFlag.postValue(true);
        fetchSdkToken();

    }

    private void onLoginError(Throwable e) throws Throwable {
        // For this error message the activity routes to "/main/MainActivity" with the same city
        // name, its looked-up code, and notCheckRegion set to true, then finishes. The toast below
        // is still shown.
        if ("0009".equals(e.getMessage())) {
            String code = ((CityProviderService) ARouter.getInstance().build("/util/CityProvider").navigation()).getCityCode(cityName);
            ARouter.getInstance().build("/main/MainActivity")
                    .withSerializable("cityName", cityName)
                    .withSerializable("cityCode", code)
                    .withSerializable("notCheckRegion", true)
                    .navigation();
            finish();
        }
        viewModel.loadingFlag.postValue(false);
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Cancels a validation still in flight, so its callbacks do not reach a destroyed
        // activity.
        if (validTokenDisposable != null) {
            validTokenDisposable.dispose();
        }
        // Pairs with the register in onCreate; without it EventBus would keep a reference to this
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // When interception is on and a listener is set, the back key goes to the listener and
        // super is skipped, so the default back action does not run. For example, enabled with a
        // listener gives onBack() and false, while enabled without a listener falls through to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (backInterceptEnabled && backPressListener != null) {
                backPressListener.onBack();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Missing extras default to false, which clears any login or region flags left from the
        // previous intent.
        isLogin = intent.getBooleanExtra("isLogin", false);
        notCheckRegion = intent.getBooleanExtra("notCheckRegion", false);
        AppInfo.getInstance().setHasShowLocationDialog(notCheckRegion);
        AppInfo.getInstance().setLogin(isLogin);

        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();


    }

    public interface BackPressListener {
        void onBack();
    }

    @Override
    public void onRestart() {
        // The instrumentation begin and end calls bracket super, so each lifecycle step is timed
        // around the framework's own work.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
