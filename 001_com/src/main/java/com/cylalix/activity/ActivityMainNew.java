/*
 * Drives a city-based home screen. It picks a city code from preferences, draws locally stored
 * sections first, then refreshes them from the server, and keeps them current when the city, the
 * network or the device location changes. Column templates flow through loadColumnPage, which
 * reads a serialized response from the file cache or the column service and hands it to
 * MessageHandler, which splits it into goods and resource lists for the template view. Side slots,
 * hot recommendations and news come from Retrofit calls whose results are drawn and also written
 * to greenDAO tables keyed by city code, with preference flags recording that a table holds data.
 * A city broadcast receiver, a location listener, a network receiver and an EventBus subscriber
 * feed changes back into the same loaders, and onDestroy undoes the registrations that onCreate
 * and bindViews make.
 */
package com.cylalix.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cmcc.aoe.sdk.AoiSDK;
import com.cmcc.sso.sdk.auth.AuthnHelper;
import com.cmcc.sso.sdk.auth.TokenListener;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.event.EBInbox;
import com.obvalin.rongfly.ui.sdk.ImSDK;
import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evledex.scanlib.callback.ScanInfoProvider;
import com.evledex.scanlib.callback.scan.ScanCallback;
import com.evledex.scanlib.data.bean.ScanInfoBean;
import com.evledex.scanlib.manager.ScanManager;
import com.statusbar.util.StatusBarUtil;
import com.cylalix.ApiClient;
import com.cylalix.WicityApplication;
import com.cylalix.activity.bae.AppWapActivity;
import com.cylalix.activity.bae.BAEManager;
import com.cylalix.activity.login.WicityLoginActivity;
import com.cylalix.activity.reactnative.PreloadReactActivity;
import com.cylalix.activity.recharge.ReChargeActivity;
import com.cylalix.activity.search.SearchMainActivityNew;
import com.cylalix.activity.usercenter.doorKnocker.DoorKnockerActivity;
import com.cylalix.adapter.ColumnSchemaAdapter;
import com.cylalix.adapter.GoodsAdapter;
import com.cylalix.adapter.SideColumnAdapter;
import com.cylalix.bean.AdJumpResp;
import com.cylalix.bean.AppTemEntity;
import com.cylalix.bean.AppTemEntityDao;
import com.cylalix.bean.ChargeLayoutEntity;
import com.cylalix.bean.ChargeLayoutEntityDao;
import com.cylalix.bean.resp.City;
import com.cylalix.bean.HotEntity;
import com.cylalix.bean.HotEntityDao;
import com.cylalix.bean.MMNews;
import com.cylalix.bean.MMNewsDao;
import com.cylalix.bean.back.H5LoginBack;
import com.cylalix.bean.back.HotBack;
import com.cylalix.bean.back.MMNewsBack;
import com.cylalix.bean.back.MessageNumBack;
import com.cylalix.bean.back.MidPosBack;
import com.cylalix.bean.back.ParamlistBack;
import com.cylalix.bean.body.H5LoginBody;
import com.cylalix.bean.body.HotBody;
import com.cylalix.bean.body.MessageNumBody;
import com.cylalix.bean.body.ParamlistBody;
import com.cylalix.bean.body.RootBody;
import com.cylalix.bean.body.ZteBody;
import com.cylalix.bean.req.AdJumpReq;
import com.cylalix.bean.req.NewsReq;
import com.cylalix.bean.resp.ColumnResp;
import com.cylalix.bean.resp.ColumnSchema;
import com.cylalix.bean.resp.GoodsInfo;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.bean.resp.SideColumnSchema;
import com.cylalix.db.dao.CityDao;
import com.cylalix.web.page.WebPageOpener;
import com.cylalix.control.content.JumpUtils;
import com.cylalix.manager.AbstractWebJSONManager;
import com.cylalix.manager.ColumnManager;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.manager.AdJumpManager;
import com.cylalix.log.PageLogger;
import com.cylalix.util.AppUtil;
import com.cylalix.util.RegexUtils;
import com.cylalix.util.BaiduLocationHelper;
import com.cylalix.util.DialogUtil;
import com.cylalix.util.LogUtil2;
import com.cylalix.util.Preferences;
import com.cylalix.util.StatUtil;
import com.cylalix.util.ToastUtil;
import com.cylalix.util.Tools;
import com.cylalix.util.CryptoUtil;
import com.cylalix.account.helper.LogoutHelper;
import com.cylalix.views.AlertDialog;
import com.cylalix.views.AutoVerticalView;
import com.cylalix.views.BannerView;
import com.cylalix.views.MainAppTemViewNew;
import com.cylalix.views.MessageButton;
import com.cylalix.views.MyCustomDialog;
import com.cylalix.views.NetErrorDialog;
import com.cylalix.views.NoScrollGridView;
import com.cylalix.views.SwitchCityProgressDialog;
import com.cylalix.views.WeatherNewView;
import com.cylalix.views.WebImageView;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.china.aoi.AoiUtils;
import com.cylalix.wicity.core.CacheManager;
import com.cylalix.wicity.core.CipherHelper;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends PermissionHelperActivity for checkAndRequest and the status-bar helpers. This activity
 * is itself the click listener for the views handled in onClick.
 */
public class ActivityMainNew extends PermissionHelperActivity implements View.OnClickListener {
    /**
     * Set in onCreate to the most recently created instance and never cleared. Adapters, grid
     * click listeners and WebPageOpener calls use it as their Context.
     */
    private static ActivityMainNew instance;
    private TextView searchView, payTitleText, payDetailText, yellowPageTitleText, yellowPageDetailText, lineUpText, lineDownText;
    private NoScrollGridView hotGridView;
    /**
     * Handler created on the main thread. It receives the location message and the column-response
     * message, and background work in loadColumnPage posts back to it.
     */
    private MessageHandler mainHandler;
    /**
     * locatedCity comes from a location fix, a stored code or a city-change broadcast. currentCity
     * is set by applyColumnResp and by the city receiver, and weather and banner loads read it
     * right after applyColumnResp sets it.
     */
    private City locatedCity;
    private City currentCity;
    private BaiduLocationHelper locationHelper;
    private WeatherNewView weatherView;
    private WebImageView payImage, yellowPageImage;
    private RelativeLayout payLayout, yellowPageLayout, hotRecommendLayout, mmNewsLayout;
    /**
     * Created lazily by showCityProgress and reused for every visible load.
     */
    SwitchCityProgressDialog switchCityProgressDialog;
    private LinearLayout payYellowPageLayout;
    /**
     * Set when the offsite-city dialog is first shown and never reset, so that dialog appears at
     * most once per activity instance.
     */
    private boolean cityDialogShown = false;
    private AutoVerticalView mmNewsView;
    /**
     * DAOs from the application's shared greenDAO session. The hot, charge-layout and app-template
     * tables each hold one row per city: the row id is the city code parsed as a long and the
     * payload is a JSON map. The news table stores MMNews rows directly.
     */
    private HotEntityDao hotEntityDao = WicityApplication.getDaoSession().getHotEntityDao();
    private MMNewsDao mmNewsDao = WicityApplication.getDaoSession().getMMNewsDao();
    private ChargeLayoutEntityDao chargeLayoutDao = WicityApplication.getDaoSession().getChargeLayoutEntityDao();
    private AppTemEntityDao appTemDao = WicityApplication.getDaoSession().getAppTemEntityDao();
    private ImageView newPayImage, newYellowPageImage, mmNewsImage;
    Gson gson = new Gson();
    /**
     * Time of the back press that showed the exit toast. onKeyDown measures the next press against
     * it.
     */
    private long lastBackPressTime = 0;
    private MessageButton immessageButton;
    private SuperSwipeRefreshLayout refreshLayout;
    /**
     * Link for the news header image, filled by loadMMNews. It stays empty until that request
     * succeeds.
     */
    String mmUrl = "";
    /**
     * Main-thread handler the pull-to-refresh listener posts to, so the reloads run after the
     * listener callback returns.
     */
    final Handler handler = new Handler();
    private BannerView bannerView;
    /**
     * 应用模版
     */
    private MainAppTemViewNew appTemView;

    /**
     * Fixed value passed as the fourth HotBody argument in loadHotRecommend.
     */
    String areaCode = "1160";

    /**
     * City code read from fpp_city_code, used only on the first launch.
     */
    private String fppCityCode;

    /**
     * Returns the instance stored by onCreate, or null before any instance has been created.
     */
    public static ActivityMainNew getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before any loader starts, because loader callbacks and adapters read instance.
        instance = this;
        // Clears any process-wide default uncaught-exception handler installed earlier, so
        // uncaught exceptions fall back to the thread group's own handling.
        Thread.setDefaultUncaughtExceptionHandler(null);
        setImmersiveMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//判断该系统的版本号是不是大于19(4.4),状态栏颜色的设置
            if (tintManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tintManager.setStatusBarTintColor(Color.parseColor(""));
            }
        }
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarColor(this, Color.parseColor(""), true);
        }
        setContentView(R.layout.activity_main_new);
        setImmersiveMode(true);
        Window window = getWindow();
        // The translucent-status flag is cleared and the system-bar-backgrounds flag added so that
        // the window itself paints the status bar color.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The scan library is set up once here, with a beep enabled, so startScan can open the
        // scanner later without further setup.
        ScanManager.getInstance(this).initScan();
        ScanManager.getInstance(this).setBeepEnabled(true);
        PageLogger.logEvent(this, "4", "首页_WicityMainActivity");

        // Storage permissions are requested on every create. Granting does nothing extra. Any
        // denial shows a dialog whose two buttons both end the process; the confirm button first
        // opens this app's details page in system settings.
        checkAndRequest(permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String[] deniedPermissions) {
                // The dialog message is a resource string, then the labels of the denied
                // permissions, then a second resource string.
                DialogUtil.showConfirmDialog(ActivityMainNew.this, "", getString(R.string.mss) +
                                joinPermissionLabels(deniedPermissions) + " " +
                                getString(R.string.permissions2), getString(R.string.cancle_title),
                        getString(R.string.confirm_title), new DialogUtil.DialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                System.exit(0);
                            }
                        }, new DialogUtil.DialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:com.cylalix.wicity.china"));
                                startActivity(intent);
                                System.exit(0);
                            }
                        }
                );
            }
        });

        // The handler must exist before any loader runs, because loadColumnPage and
        // sendLocationMessage post to it. bindViews must also run first, since every loader
        // callback touches the views it finds.
        mainHandler = new MessageHandler();
        BAEManager.getInstance(this);
        bindViews();
        // Read before the first-launch branch below flips it, so this run still sees the
        // first-launch value.
        boolean is_first_launcher = Preferences.getInstance().getBoolean("is_first_launcher", true);// 第一次启动 为true
        // Pull-to-refresh reloads the three network sections for the stored city. The spinner is
        // stopped only in loadHotRecommend's callbacks.
        refreshLayout.setHeaderView(createRefreshHeader());
        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Posting queues the reload behind the current callback, and the city code is read
                // when the runnable runs, not when the pull starts.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String cityCode = Preferences.getInstance().getString("citycode", "");
                        loadColumns(cityCode);
                        loadSideColumns(cityCode);
                        loadHotRecommend(cityCode);
                    }
                });
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        // On later launches the three network loads start. Then, for each cache flag that an
        // earlier successful write has set, the matching table is drawn at once. Each cache read
        // is wrapped so a bad row only logs. Nothing loads when no city code is stored.
        if (!is_first_launcher) {
            // 首页应用模版和轮播图有本地数据，先加载离线数据，再去加载接口数据
            String cityCode = Preferences.getInstance().getString("citycode", "");
            if (cityCode.length() > 0) {
                loadColumns(cityCode);
                loadSideColumns(cityCode);
                loadHotRecommend(cityCode);
                boolean hotflag = Preferences.getInstance().getBoolean("hotflag", false);
                if (hotflag) {
                    try {
                        loadHotFromCache(cityCode);
                    } catch (Exception e) {
                        Log.e("error", e.getMessage());
                    }
                }
                boolean newsflag = Preferences.getInstance().getBoolean("newsflag", false);
                if (newsflag) {
                    try {
                        // News is always cached and read under the fixed code 1, not under the
                        // city code.
                        loadMMNewsFromCache("1");
                    } catch (Exception e) {
                        Log.e("error", e.getMessage());
                    }
                }
                boolean layoutflag = Preferences.getInstance().getBoolean("layoutflag", false);
                if (layoutflag) {
                    try {
                        loadChargeLayout(cityCode);
                    } catch (Exception e) {
                        Log.e("error", e.getMessage());
                    }
                }
                boolean apptemflag = Preferences.getInstance().getBoolean("apptemflag", false);
                if (apptemflag) {
                    try {
                        loadAppTem(cityCode);
                    } catch (Exception e) {
                        Log.e("error", e.getMessage());
                    }
                }
                // The stored code becomes the located city until a location fix replaces it.
                locatedCity = CityDao.getCityByCode(this, cityCode);
            }
        } else {// 第一次启动首页 先进行请求
            // On the first launch the flag is cleared before any load. The code from fpp_city_code
            // is used, or an empty code when none is stored; both branches make the same three
            // calls and lookup.
            Preferences.getInstance().putBoolean("is_first_launcher", false);// 变成第二次启动

            fppCityCode = Preferences.getInstance().getString("fpp_city_code", "");
            if (fppCityCode.length() > 0) {
                loadColumns(fppCityCode);
                loadSideColumns(fppCityCode);
                loadHotRecommend(fppCityCode);
                locatedCity = CityDao.getCityByCode(this, fppCityCode);
            } else {
                fppCityCode = "";
                loadColumns(fppCityCode);
                loadSideColumns(fppCityCode);
                loadHotRecommend(fppCityCode);
                locatedCity = CityDao.getCityByCode(this, fppCityCode);
            }
        }
        // 更换城市
        registerCityReceiver();
        // CONNECTIVITY_ACTION is a sticky broadcast, so networkReceiver runs once right after
        // registration with the current state. Because networkWasDown starts false, that first run
        // can only set the flag.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
        // The unread IM count is fetched only when the preference checked here is non-empty. The
        // raw string is stored in im_unread_num, with -1 standing for an empty answer. The badge
        // shows the number only when the string is numeric, and 0 otherwise.
        if (!TextUtils.isEmpty(Preferences.getInstance().getString("", ""))) {
            String unRead = ImSDK.getInstance().getUnReadCount(null);
            if (TextUtils.isEmpty(unRead)) {
                Preferences.getInstance().putString("im_unread_num", "-1");
            } else {
                Preferences.getInstance().putString("im_unread_num", unRead);
            }

            // The inbox refresh is requested only here, after the count above was read.
            ImSDK.getInstance().updateInboxData();
            if (!TextUtils.isEmpty(unRead) && RegexUtils.isNumeric(unRead)) {
                int unReadInt = Integer.parseInt(unRead);
                immessageButton.setMessageCount(unReadInt);
            } else {
                immessageButton.setMessageCount(0);
            }
        } else {
            immessageButton.setMessageCount(0);
        }
        // News, the parameter list and location start after the city branches. Their results
        // arrive asynchronously and do not wait for the column loads.
        loadMMNews();
        loadParamList("AND_PHOTO");
        startLocation();
        // Default click targets for the two side slots. loadSideColumns and loadChargeLayout
        // replace these listeners when side data arrives.
        yellowPageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openYellowPage();
            }
        });

        payLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(ActivityMainNew.this, ReChargeActivity.class);
            }
        });
        // Falls back to jumpWap with an empty address when loadMMNews has not yet set mmUrl.
        mmNewsImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!"".equals(mmUrl) && mmUrl != null)
                    JumpUtils.jumpWap(ActivityMainNew.this, mmUrl, "");
                else
                    JumpUtils.jumpWap(ActivityMainNew.this, "", "");
            }
        });
    }

    /**
     * Inflates the pull-to-refresh header and runs its frame animation. start is posted to the
     * image view so it runs after the view is attached.
     */
    private View createRefreshHeader() {
        View headView = LayoutInflater.from(this).inflate(R.layout.refresh_loading_view, null);
        ImageView img = (ImageView) headView.findViewById(R.id.img_loading);
        img.setBackgroundResource(R.drawable.refresh_loading);
        final AnimationDrawable animationDrawable = (AnimationDrawable) img.getBackground();
        img.post(new Runnable() {
            @Override
            public void run() {
                animationDrawable.start();
            }
        });
        return headView;
    }


    /**
     * The permissions and their labels are paired by index in the static block below, so both
     * arrays must keep the same length and order.
     */
    public static final String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    public static final String[] permissionLabels = new String[]{
            "读取手机存储",
            "写入手机存储",
    };

    /**
     * Maps each permission string to its display label for joinPermissionLabels.
     */
    public static final HashMap<String, String> permissionLabelMap = new HashMap<>();

    static {
        for (int i = 0; i < permissions.length; i++) {
            permissionLabelMap.put(permissions[i], permissionLabels[i]);
        }
    }

    /**
     * Concatenates the label of each denied permission in the order given. A permission missing
     * from permissionLabelMap adds the text null, because string concatenation turns a null map
     * value into that word.
     */
    private String joinPermissionLabels(String[] deniedPermissions) {
        String labels = "";
        for (String permission : deniedPermissions) {
            labels += "" + permissionLabelMap.get(permission) + "";
        }
        if (labels.endsWith("")) {
            labels = labels.substring(0, labels.length() - 1);
        }
        return labels;
    }

    /**
     * Starts cls from ctx with no extras. It is used for the login and recharge screens.
     */
    public void launchActivity(Context ctx, Class<?> cls) {
        ctx.startActivity(new Intent(ctx, cls));
    }

    /**
     * Each resume asks for the message count again, which also rebinds the message button's click
     * action, and refreshes the unread badge. Here the text 99+ maps to a badge count of 100.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshMessageCount();
        if (!TextUtils.isEmpty(Preferences.getInstance().getString("", ""))) {
            String unRead = ImSDK.getInstance().getUnReadCount(null);
            if (TextUtils.isEmpty(unRead)) {
                Preferences.getInstance().putString("im_unread_num", "-1");
            } else {
                Preferences.getInstance().putString("im_unread_num", unRead);
            }

            if (!TextUtils.isEmpty(unRead) && RegexUtils.isNumeric(unRead)) {
                int unReadInt = Integer.parseInt(unRead);
                immessageButton.setMessageCount(unReadInt);
            } else if ("99+".equals(unRead)) {
                immessageButton.setMessageCount(100);
            } else {
                immessageButton.setMessageCount(0);
            }
        } else {
            immessageButton.setMessageCount(0);
        }

    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        // Finds every view the loaders touch and subscribes to EventBus, so it must run before any
        // loader in onCreate. greenrobot EventBus rejects a second registration of the same
        // subscriber, and the isRegistered check keeps a repeated call from throwing.
        immessageButton = (MessageButton) findViewById(R.id.iv_immessage);
        immessageButton.setImage(R.drawable.im_message);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        // Read for the banner cache below. The banner draws stored data only when bannerflag was
        // set by an earlier save.
        String cityCode = Preferences.getInstance().getString("citycode", "");
        mmNewsImage = (ImageView) findViewById(R.id.img_mmnews);
        searchView = (TextView) findViewById(R.id.search_view);
        mmNewsView = (AutoVerticalView) findViewById(R.id.tb);
        searchView.setOnClickListener(this);
        mmNewsLayout = (RelativeLayout) findViewById(R.id.mm_news_layout);
        lineUpText = (TextView) findViewById(R.id.line_up);
        lineDownText = (TextView) findViewById(R.id.line_down);

        weatherView = (WeatherNewView) findViewById(R.id.weatherview);

        bannerView = (BannerView) findViewById(R.id.bannerview);
        bannerView.setClientversion(getAppVersion());
        bannerView.setVisibility(View.VISIBLE);
        // Captured once, when the views are bound. If no banner data had been stored by then, the
        // banner hides itself as soon as its ad view becomes visible.
        final boolean bannerFlag = Preferences.getInstance().getBoolean("bannerflag", false);
        if (bannerFlag) {
            try {
                // A failed read only logs, and the banner then waits for loadAd.
                bannerView.readDatas(cityCode);
            } catch (Exception e) {
                Log.e("error", e.getMessage());
            }
        }

        bannerView.setOnLoadAdView(new BannerView.OnLoadAdView() {
            @Override
            public void onViewVisible() {
                if (!bannerFlag) {
                    bannerView.setVisibility(View.GONE);
                }
            }
        });
        appTemView = (MainAppTemViewNew) findViewById(R.id.apptemview);


        payTitleText = (TextView) findViewById(R.id.pay_text);
        payDetailText = (TextView) findViewById(R.id.pay_detail);
        yellowPageTitleText = (TextView) findViewById(R.id.yellowPage_text);
        yellowPageDetailText = (TextView) findViewById(R.id.yellowPage_detail);
        payImage = (WebImageView) findViewById(R.id.pay_image);
        yellowPageImage = (WebImageView) findViewById(R.id.yellowPage_image);
        payLayout = (RelativeLayout) findViewById(R.id.pay_new);
        yellowPageLayout = (RelativeLayout) findViewById(R.id.yellowPage_new);
        hotGridView = (NoScrollGridView) findViewById(R.id.hot_rec);
        payYellowPageLayout = (LinearLayout) findViewById(R.id.pay_yellowPage_layout);
        hotRecommendLayout = (RelativeLayout) findViewById(R.id.hot_recommand_layout);
        newPayImage = (ImageView) findViewById(R.id.new_p);
        newYellowPageImage = (ImageView) findViewById(R.id.new_yp);
    }

    /**
     * 加载首页应用模版
     *
     * @param cityCode
     */
    private void loadColumns(String cityCode) {
        // Always starts from the file cache, showing progress; see loadColumnPage.
        loadColumnPage(cityCode, true, false);
    }

    /**
     * @param fromloc 是否先读取本地缓存
     * @param silence 是否静默加载
     */
    private void loadColumnPage(final String columnCode, final boolean fromloc, final boolean silence) {
        // Cache-first path. A worker thread reads the serialized ColumnResp stored under the code,
        // and every outcome is posted back to mainHandler so views change only on the main thread.
        // If storage is not mounted or nothing is cached, a visible network load follows. If
        // cached data exists, it is applied and then a silent network load follows. Example: a
        // code with a cached response draws at once, then calls loadColumnPage(code, false, true),
        // which shows no progress and reports no errors.
        if (fromloc) {
            showCityProgress();
            new Thread() {
                @Override
                public void run() {
                    // The file cache lives on external storage, so an unmounted card goes straight
                    // to the network.
                    String stateString = Environment.getExternalStorageState();
                    if (!Environment.MEDIA_MOUNTED.equals(stateString)) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadColumnPage(columnCode, false, false);
                            }
                        });
                        return;
                    }
                    // A null read counts as nothing cached and sends the flow to the network
                    // branch.
                    final ColumnResp columnResp = (ColumnResp) CacheManager.getInstance().readObject(columnCode);
                    if (columnResp != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                hideCityProgress();
                                // applyColumnResp must run before the next lines because it sets
                                // currentCity, which the weather and banner loads read.
                                applyColumnResp(columnCode, columnResp, silence);
                                weatherView.loadWeather(currentCity);

                                bannerView.loadAd(currentCity.getCitycode(), silence);
                                // Listeners are told the city switch finished. Then a silent
                                // refresh replaces the cached view without a progress dialog or an
                                // error dialog.
                                sendBroadcast(new Intent("com.cylalix.changcity.success"));
                                loadColumnPage(columnCode, false, true);

                                // Cleared after the first cached apply. The network path
                                // broadcasts success only while this is still true.
                                firstLoad = false;
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadColumnPage(columnCode, false, false);
                            }
                        });
                    }
                }
            }.start();
        } else {
            // Network path. ColumnManager posts the JSON entity and reports through the listener.
            // silence suppresses the progress dialog on start and the error dialog on failure, but
            // hideCityProgress always runs, so a dialog opened by the cache path still closes.
            ColumnManager webLoader = new ColumnManager(this);
            webLoader.setOnWebLoadListener(new AbstractWebJSONManager.OnWebLoadListener() {

                @Override
                public void onPaserEnd(Object object) {
                    ColumnResp columnResp = (ColumnResp) object;
                    applyResponse(columnResp);
                }

                @Override
                public void onLoadStart() {
                    if (!silence)
                        showCityProgress();
                }

                @Override
                public void onLoadError(String column) {
                    hideCityProgress();
                    if (!silence)
                        showNetError(columnCode);
                }

                @Override
                public void onLoadEnd() {

                }

                // A parsed response is applied and cached. A null one gives feedback only when the
                // load is not silent: with no current city yet, a toast plus the network error
                // dialog; otherwise the city-change failure toast.
                private void applyResponse(ColumnResp column) {
                    hideCityProgress();
                    if (column != null) {
                        applyColumnResp(columnCode, column, silence);
                        if (firstLoad) {
                            sendBroadcast(new Intent("com.cylalix.changcity.success"));
                            firstLoad = true;
                        }
                        // On a silent refresh the weather and banner are left alone, because the
                        // cache path already loaded them for the same city.
                        if (!silence) {
                            weatherView.loadWeather(currentCity);
                            bannerView.loadAd(currentCity.getCitycode(), silence);

                        }
                        // AoiUtils and AoiSDK are started after an applied response only when
                        // AppUtil.debugMode is on.
                        if (AppUtil.debugMode) {
                            Log.e("ppppush1", "");
                            AoiUtils.start(getApplicationContext());
                            AoiSDK.getInstance();
                        }
                    } else {
                        if (!silence) {
                            if (currentCity == null) {
                                ToastUtil.showShortToast("");
                                showNetError(columnCode);
                            } else {
                                ToastUtil.showShortToast(getResources().getString(R.string.city_change_fail));
                            }
                        }
                    }
                }
            });
            // The endpoint is the rpc service address with its last path segment replaced:
            // .../service/rpc becomes .../service/newcolumn/findColumn.
            HttpEntity entity = buildColumnRequestEntity(columnCode);
            LogUtil2.debug("request",
                    "url=" + "http://client.portal.example/AppClientServer/service/rpc"
                            .substring(0, "http://client.portal.example/AppClientServer/service/rpc".lastIndexOf("/"))
                            + "/newcolumn/findColumn");
            webLoader.startLoad("http://client.portal.example/AppClientServer/service/rpc"
                            .substring(0, "http://client.portal.example/AppClientServer/service/rpc".lastIndexOf("/"))
                            + "/newcolumn/findColumn",
                    entity);
        }
    }

    /**
     * Hands the response to mainHandler as message 1000061 inside a Bundle. It then resolves the
     * code to a City, stores that city's name and code, and saves the response to the file cache
     * when storage is mounted. When this runs on the main thread, as the cache path does, the
     * message is handled after this method returns, so the handler's cacheAppTem already reads the
     * citycode written here.
     */
    private void applyColumnResp(String columnCode, ColumnResp columnResp, boolean silence) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("columnresp", columnResp);
        Message msg = new Message();
        msg.setData(bundle);
        msg.what = 1000061;
        mainHandler.sendMessage(msg);
        // 将返回的citycode 转换为city 解析到main中
        currentCity = CityDao.getCityByCode(this, columnCode);
        // The stored name and code are what pull-to-refresh, the city receiver and the network
        // receiver read for their next reloads.
        Preferences.getInstance().putString("cityname", currentCity.getCityname());
        Preferences.getInstance().putString("citycode", currentCity.getCitycode());

        String stateString = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(stateString)) {
            // Saved under the city's own code, the key that loadColumnPage reads back on the next
            // cache-first load.
            CacheManager.getInstance().saveObject(columnResp, currentCity.getCitycode());
        }
    }

    /**
     * 更换城市广播接收
     */
    private BroadcastReceiver cityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Three kinds of action are handled. The location action restarts the location client,
            // GET_IP is ignored, and both the change and refresh actions reload the home screen
            // for the chosen city.
            String action = intent.getAction();
            if ("com.cylalix.wicity.china.morden.loc".equals(action)) {
                // 定位城市
                startLocation();
            } else if ("GET_IP".equals(action)) {
                // 不处理
            } else if ("com.cylalix.wcity.china.morden.change.city".equals(action)
                    || "com.cylalix.wcity.china.morden.refrash.city".equals(action)) {
                // 选择城市完成
                String city_code = intent.getStringExtra("city_code");
                // Without a city_code extra the stored code is used, so a refresh action reloads
                // the same city.
                if (city_code == null) {
                    city_code = Preferences.getInstance().getString("citycode", "");
                }
                // Cached sections are drawn first, each only if its table was written before. News
                // always reads code 1.
                boolean hotflag = Preferences.getInstance().getBoolean("hotflag", false);
                if (hotflag) {
                    loadHotFromCache(city_code);
                }
                boolean newsflag = Preferences.getInstance().getBoolean("newsflag", false);
                if (newsflag) {

                    loadMMNewsFromCache("1");
                }
                boolean layoutflag = Preferences.getInstance().getBoolean("layoutflag", false);
                if (layoutflag) {
                    loadChargeLayout(city_code);
                }
                boolean apptemflag = Preferences.getInstance().getBoolean("apptemflag", false);
                if (apptemflag) {
                    loadAppTem(city_code);
                }

                // An empty code only shows the failure toast. Otherwise the city becomes both
                // located and current before the three network loads run.
                if (city_code.length() == 0) {
                    ToastUtil.showShortToast(getResources().getString(R.string.city_change_fail));
                } else {
                    locatedCity = CityDao.getCityByCode(ActivityMainNew.this, city_code);
                    currentCity = locatedCity;
                    loadColumns(city_code);
                    loadSideColumns(city_code);
                    loadHotRecommend(city_code);//加载热门推荐
                    // StatUtil records the change together with the new code.
                    StatUtil.record("change_city", getInstance(), city_code);
                }
            }
        }
    };

    /**
     * 注册接收更换城市广播
     */
    private void registerCityReceiver() {
        // Registers through getParent(), so this activity must be hosted inside a parent activity.
        // unregisterCityReceiver has to go through the same parent, and onDestroy calls it.
        IntentFilter cityFilter = new IntentFilter();
        cityFilter.addAction("com.cylalix.wcity.china.morden.change.city");
        cityFilter.addAction("com.cylalix.wcity.china.morden.refrash.city");
        cityFilter.addAction("com.cylalix.wicity.china.morden.loc");
        cityFilter.addAction("GET_IP");
        getParent().registerReceiver(cityReceiver, cityFilter);
    }

    private void unregisterCityReceiver() {
        getParent().unregisterReceiver(cityReceiver);
    }


    /**
     * Empty city names are dropped. Any other name goes to mainHandler as message 10000221, which
     * resolves it to a city code.
     */
    private void sendLocationMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Message messaggeMessage = new Message();
            messaggeMessage.obj = msg;
            messaggeMessage.what = 10000221;
            mainHandler.sendMessage(messaggeMessage);
        }
    }

    /**
     * 开启百度定位
     */
    private void startLocation() {

        // Each call creates a new helper and listener and starts that helper's client. The
        // listener stops the client after the first accepted fix.
        LocationListener listener = new LocationListener();
        locationHelper = new BaiduLocationHelper(this.getApplicationContext(), listener);
        locationHelper.locationClient.start();
    }

    public class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only fixes whose location type equals 161 are used; any other fix is ignored and the
            // client keeps running. An accepted fix stores the matching city code and the
            // coordinates in preferences, forwards the city name to mainHandler, records a stat
            // and stops the client.
            if (location.getLocType() == 161) {
                String locationCity = CityDao.getCityCode(ActivityMainNew.this,
                        location.getCity().substring(0, location.getCity().lastIndexOf("")));
                // GET_CITYCODE_BY_GPS keeps the code of the located city apart from citycode,
                // which the column loads and the handler write.
                Preferences.getInstance().putString("GET_CITYCODE_BY_GPS", locationCity);
                sendLocationMessage(location.getCity());
                StatUtil.record("first", ActivityMainNew.this, locationCity);
                locationHelper.locationClient.stop();
                // Coordinates are stored as decimal strings built by string concatenation.
                Preferences.getInstance().putString("bd_location_lon", location.getLongitude() + "");
                Preferences.getInstance().putString("bd_location_lat", location.getLatitude() + "");
            }
        }

        @Override
        public void onConnectHotSpotMessage(String arg0, int arg1) {

        }
    }

    /**
     *应用模板数据持久化操作
     *
     * @param list 应用模板数据集合
     * @param ccode
     */
    private void cacheAppTem(List<ResourceSchema> list, String ccode) {
        // Stores the template list as JSON under the key apptem, in one row per city. The row id
        // is the city code parsed as a long, so insertOrReplace overwrites that city's previous
        // row; for example, code 20 always lands in row 20. A non-numeric or empty code makes
        // parseLong throw, which is caught here, so nothing is stored and apptemflag keeps its old
        // value.
        Map<String, List<ResourceSchema>> map = new HashMap<>();
        map.put("apptem", list);
        String json = gson.toJson(map);
        AppTemEntity templayout = new AppTemEntity();
        templayout.setCitycode(ccode);
        templayout.setJson(json);
        try {
            long cc = Long.parseLong(ccode);
            templayout.setDbid(cc);
            appTemDao.insertOrReplace(templayout);
            Preferences.getInstance().putBoolean("apptemflag", true);
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }
    }

    /**
     *从缓存中加载应用模板数据
     *
     * @param ccode 城市编码、
     */
    private void loadAppTem(String ccode) {
        // Reads the city's row, decodes the apptem list and draws it in the no-goods layout. A
        // missing row or empty JSON leaves the view untouched. unique() expects at most one match,
        // which the per-city row id keeps true.
        AppTemEntity tem = appTemDao.queryBuilder().where(AppTemEntityDao.Properties.Citycode.eq(ccode)).build().unique();
        if (tem != null) {
            String json = tem.getJson();
            if (!TextUtils.isEmpty(json)) {
                Map<String, List<ResourceSchema>> items = gson.fromJson(json, new TypeToken<Map<String, List<ResourceSchema>>>() {
                }.getType());
                List<ResourceSchema> data = items.get("apptem");
                appTemView.setHasGoods(false);
                appTemView.setColumnData(data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the onCreate and bindViews registrations: the city receiver through the parent
        // activity, the network receiver and the EventBus subscription.
        super.onDestroy();
        PageLogger.logPageEnd(this, "首页_WicityMainActivity");
        unregisterCityReceiver();
        unregisterReceiver(networkReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks for views that use this activity as their listener; bindViews gives it
        // to the search view.
        switch (v.getId()) {
            case R.id.search_view:// 搜索
                // Opens search on its first tab.
                Intent intent = new Intent(this, SearchMainActivityNew.class);
                intent.putExtra("search_tab_index", 0);
                startActivity(intent);
                break;
            case R.id.iv_immessage:

                // A logged-out user gets a non-cancelable dialog whose positive button opens
                // login. When logged in, nothing happens here.
                if (!Preferences.getInstance().getBoolean("is_login", false)) {
                    new AlertDialog(this).builder().setCancelable(false).setTitle("")
                            .setMsg("").setPositiveButton("", new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            launchActivity(ActivityMainNew.this, WicityLoginActivity.class);
                        }
                    }).setNegativeButton("", new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }).show();
                }
                break;
            case R.id.iv_capture:
                startScan();
                break;
        }
    }

    private void startScan() {
        // Only text that starts with { and ends with } is treated as a result for this screen. It
        // goes to handleScanResult, and the callback returns true unless that call throws. Any
        // other text returns false, leaving it to the scanner.
        ScanCallback scanCallback = new ScanCallback() {
            @Override
            public boolean onResult(String result) {
                if (String.valueOf(result.charAt(0)).equals("{") &&
                        String.valueOf(result.charAt(result.length() - 1)).equals("}")
                        ) {
                    try {
                        handleScanResult(result);
                    } catch (Exception e) {
                        return false;
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onClose() {

            }

            @Override
            public void onMessage(String toastMessage) {

                // 当前屏幕不处理该二维码
            }
        };
        // The scan style is applied before every start.
        Log.e("Scan_Version", ScanManager.getInstance(this).getVersion());
        ScanManager.getInstance(this).setStyle(R.style.scan_style);
        ScanManager.getInstance(this).startScan(this, new ScanInfoProvider() {
            @Override
            public ScanInfoBean getScanInfo() {
                // Token and number both stay null when logged out. The scanner also reads login
                // state through isUserLogin.
                String myToken = null;
                String myMCellNumber = null;
                if (isLoggedIn()) {
                    // getUmcAccessToken blocks this thread until the authentication listener
                    // answers.
                    myToken = getUmcAccessToken();
                }
                if (isLoggedIn()) {
                    // The number comes from one of two preferences. The masking branch keeps
                    // characters 0 to 2 and 7 to 10 with a fixed literal between them, so that
                    // stored value must be at least 11 characters long. Example: abcdefghijk
                    // becomes abc, the literal, then hijk.
                    if (TextUtils.isEmpty(Preferences.getInstance().getString("", ""))) {
                        myMCellNumber = Preferences.getInstance().getString("user_email_address", "");
                    } else {
                        String ustr = Preferences.getInstance().getString("", "");
                        myMCellNumber = ustr.substring(0, 3) + "" + ustr.substring(7, 11);
                    }
                }

                return ScanInfoBean.create(myToken, myMCellNumber);
            }

            @Override
            public boolean isUserLogin() {
                return isLoggedIn();
            }
        }, scanCallback);

    }

    private String getUmcAccessToken() {

        // Turns the listener-based token API into a blocking call: the listener writes the token
        // into a shared map and counts down a latch, and the caller waits on that latch. With a
        // stored username and password, the password is encrypted and a conditional request is
        // made; if either is empty, the default request is used. The token is kept only when
        // resultCode equals 102000. A null answer, any other code or an interrupt returns null.
        Log.d("getUmcAccessToken", "start get token...");
        String accessToken = null;
        String username = Preferences.getInstance().getString("", "");
        String password = Preferences.getInstance().getString("userpassword", "");
        // Written by the listener and read after the latch opens. The countdown and await order
        // these two accesses across threads.
        final Map<String, String> result = new HashMap<>();
        // A count of one, so whichever listener answers releases the single await. await has no
        // timeout, so the method returns only after the listener counts down.
        final CountDownLatch latch = new CountDownLatch(1);
        AuthnHelper authnHelper = new AuthnHelper(this);
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {

            authnHelper.getAccessToken("", "", "", "default", new TokenListener() {
                @Override
                public void onGetTokenComplete(JSONObject jsonObject) {
                    Log.d("onGetTokenComplete", "getAccessTokenByCondition completed! resultCode:"
                            + (jsonObject == null ? null : jsonObject.optInt("resultCode", -1)));

                    // A null answer still opens the latch, so this case ends the wait too.
                    if (jsonObject == null) {
                        latch.countDown();
                        return;
                    }

                    int resultCode = jsonObject.optInt("resultCode", -1);
                    if (resultCode == 102000) {
                        result.put("token", jsonObject.optString("token", null));
                    }

                    latch.countDown();
                }
            });

            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            accessToken = result.get("token");
        } else {

            // Same listener body as the branch above; only the request differs.
            authnHelper.getAccessTokenByCondition("", "", 2, username, CipherHelper.getInstance().encrypt(password), new TokenListener() {
                @Override
                public void onGetTokenComplete(JSONObject jsonObject) {

                    Log.d("onGetTokenComplete", "getAccessTokenByCondition completed! resultCode:"
                            + (jsonObject == null ? null : jsonObject.optInt("resultCode", -1)));

                    if (jsonObject == null) {
                        latch.countDown();
                        return;
                    }

                    int resultCode = jsonObject.optInt("resultCode", -1);
                    if (resultCode == 102000) {
                        result.put("token", jsonObject.optString("token", null));
                    }

                    latch.countDown();
                }
            });

            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            accessToken = result.get("token");
        }
        return accessToken;
    }

    private boolean isLoggedIn() {
        // Login state is read from the is_login preference on every call, and the value is logged.
        Log.e("state", String.valueOf(Preferences.getInstance().getBoolean("is_login", false)));
        return Preferences.getInstance().getBoolean("is_login", false);
    }


    public boolean handleScanResult(String result) {
        // Parses the scan text as a JSON object and accepts it only when all three door keys are
        // present. A logged-in user goes to DoorKnockerActivity with the three values. Otherwise
        // login opens with the raw text attached. Returns true when the keys match and false for
        // any other object. The values must be JSON strings to fit the String-typed map.
        Map<String, String> qrMap = new Gson().fromJson(result, Map.class);
        String isDoor1 = "";
        String isDoor2 = "";
        String isDoor3 = "";
        Set<String> infoSet = qrMap.keySet();
        // Each matching key sets its own marker, and extra keys are ignored. Example: an object
        // with neibourhood_id, building_name, door_number and x still matches.
        for (String key : infoSet) {
            if ("neibourhood_id".equals(key)) {
                isDoor1 = "neibourhood_id";
            } else if ("building_name".equals(key)) {
                isDoor2 = "building_name";
            } else if ("door_number".equals(key)) {
                isDoor3 = "door_number";
            }
        }
        if ("neibourhood_id".equals(isDoor1) && "building_name".equals(isDoor2) && "door_number".equals(isDoor3)) {
            //需要：楼栋名称（单元），门牌号的：neibourhood_id，building_name，door_number
            if (Preferences.getInstance().getBoolean("is_login", false)) {
                Intent intent = new Intent(this, DoorKnockerActivity.class);
                intent.putExtra("neibourhoodId", qrMap.get("neibourhood_id"));
                intent.putExtra("buildingName", qrMap.get("building_name"));
                intent.putExtra("doorNumber", qrMap.get("door_number"));
                intent.putExtra("from", "CAPTURE");
                startActivity(intent);
            } else {
                //未登录，则唤起登录
                Intent intent = new Intent(this, WicityLoginActivity.class);
                // The raw scanned text goes along as door_info, with from_door set to 1 and a
                // string resource id as openDoorTip.
                intent.putExtra("from_door", "1");
                intent.putExtra("door_info", result);
                intent.putExtra("openDoorTip", R.string.please_login);
                startActivity(intent);
            }
            return true;

        } else {
            //其他情况，不处理
            return false;
        }



    }

    /**
     * 跳转到黄页
     */
    public void openYellowPage() {
        // The page address is the queryapp endpoint under the SSO base URL. The yellow-page base
        // URL is encoded and followed by an already percent-encoded path, so the whole target
        // travels as one appurl value. With a stored user id that address is used as is. Without
        // one, the IMEI is appended as imid and Tools.creatUrlByLogin builds the final address.
        Intent intent = new Intent();
        intent.setClass(ActivityMainNew.this, AppWapActivity.class);
        intent.putExtra("黄页_AppWapActivity", "黄页_AppWapActivity");
        if (!TextUtils.isEmpty(Preferences.getInstance().getString("user_id", ""))) {
            intent.putExtra("widget_uuid",
                    getString(R.string.wicity_sso_url) + "/sso-core/queryapp?appurl="
                            + Uri.encode(getString(R.string.wicity_yellowpage_url)) + "%2Fportal-yp%2Fdefault.htm");
        } else {
            intent.putExtra("widget_uuid", Tools.creatUrlByLogin(
                    getString(R.string.wicity_sso_url) + "/sso-core/queryapp?appurl="
                            + Uri.encode(getString(R.string.wicity_yellowpage_url)) + "%2Fportal-yp%2Fdefault.htm&imid=" + Tools.getIMEI(this),
                    this));
        }
        startActivity(intent);
    }

    /**
     * 加载首页应用模板 主账号信息
     *
     * @return
     */
    private HttpEntity buildColumnRequestEntity(String areacode) {
        // Builds the JSON body for the column request: an auth block holding an uppercase hex
        // signature over the current timestamp plus a fixed suffix, then the requested area code,
        // fixed client fields and the app version. Any exception leaves the entity null, and null
        // is returned.
        HttpEntity entity = null;
        try {
            String timestamp = AppUtil.getTimestamp();
            String sn = md5Hex("" + timestamp + "user_sercretkey");
            sn = sn.toUpperCase();
            JSONObject newJSONObject = new JSONObject();
            {
                JSONObject auth = new JSONObject();
                auth.put("opcode", "");
                auth.put("oppass", "");
                auth.put("signature", sn);
                auth.put("timestamp", timestamp);
                newJSONObject.put("auth", auth);
                newJSONObject.put("columncode", "");
                newJSONObject.put("areacode", areacode);
                newJSONObject.put("nodeversion", "");
                newJSONObject.put("returnres", "0");
                newJSONObject.put("clientstyle", "2");
                newJSONObject.put("screensize", "");
                newJSONObject.put("clienttype", "3");
                newJSONObject.put("depth", "10");
                newJSONObject.put("clientversion", getAppVersion());
                Log.e("column-postjson", newJSONObject.toString());
                entity = new StringEntity(newJSONObject.toString(), "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    public String md5Hex(String param) {
        // Digests the string with the algorithm named in getInstance and returns lowercase hex,
        // two characters per byte. If the lookup throws, the result is an empty string.
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // Each char is narrowed to one byte by keeping its low eight bits, so only chars up to
        // 0xFF digest as their own values.
        char[] pwdChar = param.toCharArray();
        byte[] tmp = new byte[pwdChar.length];
        for (int i = 0; i < pwdChar.length; i++)
            tmp[i] = (byte) pwdChar[i];

        byte[] digest = messageDigest.digest(tmp);

        StringBuffer outStrBuf = new StringBuffer();
        String stmp = "";
        for (int n = 0; n < digest.length; n++) {
            // Masking with 0xff turns a negative byte into the range 0 to 255, and values under 16
            // get a leading zero. Example: byte 0x0A is 10, giving 0a; byte -1 becomes 255, giving
            // ff.
            int value = (digest[n] & 0xff);
            if (value < 16) {
                outStrBuf.append("0");
            }
            outStrBuf.append(Integer.toHexString(value));
        }
        stmp = outStrBuf.toString();

        return stmp;
    }


    private void switchCityIfChanged(String cCode) {
        // Offers the located city only when its code differs from the stored citycode. Errors
        // while building the dialog are printed and ignored.
        String oldCode = Preferences.getInstance().getString("citycode", "");
        if (!oldCode.equals(cCode)) {
            try {
                showOffsiteCityDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Name of the located city, set by mainHandler's location message. It is used for the dialog
     * text and for the confirm action.
     */
    private String locCityName = null;
    private Dialog cityDialog = null;

    /**
     * 显示弹出换城市框
     */
    private void showOffsiteCityDialog() {
        // Shown only when a located city name exists and this instance has not shown the dialog
        // before. Confirm marks the city as chosen and calls Tools.changeCity with the located
        // city's code and name; cancel only dismisses. The window is stretched to the display
        // width and centered.
        if (!AppUtil.isBlank(locCityName) && !cityDialogShown) {
            cityDialogShown = true;
            cityDialog = new Dialog(this, R.style.UserinfoSelectCityDialog);

            cityDialog.setContentView(R.layout.dialog_switchcity);

            TextView messageTextView = (TextView) cityDialog
                    .findViewById(R.id.switchcitydialog_message);
            // The located name fills both format placeholders of the tip string, wrapped in a font
            // tag and rendered by Html.fromHtml.
            messageTextView.setText(Html.fromHtml(getString(R.string.selectcity_offsite_tips,
                    "<font color=\"#ff000000\">" + locCityName + "</font>",
                    "<font color=\"#ff000000\">" + locCityName + "</font>")));
            Button confirmButton = (Button) cityDialog.findViewById(R.id.switchcitydialog_confirmbtn);
            confirmButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String selectcity = CityDao.getCityCode(ActivityMainNew.this, locCityName);
                    Preferences.getInstance().putBoolean("isselected_city", true);
                    Tools.changeCity(ActivityMainNew.this, selectcity, locCityName);
                    cityDialog.dismiss();
                }
            });
            Button canceleButton = (Button) cityDialog.findViewById(R.id.switchcitydialog_canclebtn);
            canceleButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cityDialog.dismiss();
                }
            });
            Window dialogWindow = cityDialog.getWindow();

            WindowManager.LayoutParams params = dialogWindow.getAttributes();

            params.width = this.getWindowManager().getDefaultDisplay().getWidth();

            dialogWindow.setGravity(Gravity.CENTER);

            dialogWindow.setAttributes(params);

            cityDialog.show();

        }
    }

    private void showCityProgress() {
        // One dialog is created lazily and reused. show is called again for every load that is not
        // silent.
        if (switchCityProgressDialog == null) {
            switchCityProgressDialog = new SwitchCityProgressDialog(this);
        }
        switchCityProgressDialog.show();

    }

    private void hideCityProgress() {
        // Does nothing before the dialog has been created.
        if (switchCityProgressDialog != null)
            switchCityProgressDialog.cancel();
    }

    /**
     * 网络错误提示
     */
    private void showNetError(final String cityCode) {
        // The negative button opens Wi-Fi settings, and the positive button has no action of its
        // own.
        new NetErrorDialog(ActivityMainNew.this).builder().setCancelable(true)
                .setNegativeButton(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        ActivityMainNew.this.startActivity(intent);
                    }
                }).setPositiveButton(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }

    /**
     * 加载首页侧边栏
     */
    private void loadSideColumns(String cityCode) {
        // Requests the two side slots for the city. Every response first resets both slots to
        // their default look and click actions (recharge and yellow page), clearing data left from
        // another city. Only a response whose result matches then applies and caches the returned
        // items. A failure hides the whole slot row.
        HotBody hotBody = new HotBody(cityCode, "1", "android", "" + Tools.getIMEI(this),
                "", "" + Tools.getIMEI(this));
        RootBody rootBody = new RootBody(hotBody, "getMidPosreq", "40001");
        ZteBody zteBody = new ZteBody(rootBody);
        ApiClient.getService().getMidPos(zteBody).enqueue(new Callback<MidPosBack>() {
            @Override
            public void onResponse(Call<MidPosBack> call, Response<MidPosBack> response) {
                newPayImage.setVisibility(View.GONE);
                newYellowPageImage.setVisibility(View.GONE);
                payLayout.setBackgroundResource(R.drawable.corner_pay);
                payDetailText.setTextColor(Color.parseColor(""));
                payTitleText.setTextColor(Color.parseColor(""));
                payImage.setImageResource(R.drawable.main_charge);
                payTitleText.setText("");
                payDetailText.setText("话费流量 一键充值");
                yellowPageImage.setURLAsync("http://img.portal.example/BusinessDistrict/other/main_yellowpage.png");
                payLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        launchActivity(ActivityMainNew.this, ReChargeActivity.class);
                    }
                });
                yellowPageLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openYellowPage();
                    }
                });
                if (response.body() != null && response != null) {
                    if ("".equals(response.body().getRoot().getResult())) {
                        List<SideColumnSchema> items = response.body().getRoot().getBody().getList();
                        int size = items.size();
                        if (items != null && size > 0) {
                            // With one item, position 2 only rebinds the yellow-page click and any
                            // other position fills the pay slot. With two or more, the first two
                            // both go through applyPaySlot, which places each by its own position.
                            // The yellow-page click is bound to the second item when the first is
                            // at position 1, otherwise to the first. Later items are ignored.
                            if (size == 1) {
                                SideColumnSchema itemSchema = items.get(0);
                                if ("2".equals(items.get(0).getPosition())) {
                                    bindYellowPageClick(itemSchema, cityCode);
                                } else {
                                    applyPaySlot(itemSchema, cityCode);
                                }
                            } else {
                                SideColumnSchema payTitle = items.get(0);
                                SideColumnSchema yellowPageTitle = items.get(1);
                                String first = payTitle.getPosition();
                                String second = yellowPageTitle.getPosition();
                                if ("1".equals(first)) {
                                    applyPaySlot(payTitle, cityCode);
                                    applyPaySlot(yellowPageTitle, cityCode);
                                    bindYellowPageClick(yellowPageTitle, cityCode);
                                } else {
                                    applyPaySlot(payTitle, cityCode);
                                    applyPaySlot(yellowPageTitle, cityCode);
                                    bindYellowPageClick(payTitle, cityCode);
                                }
                            }
                            // The row is shown and cached only when at least one item arrived.
                            payYellowPageLayout.setVisibility(View.VISIBLE);
                            cacheChargeLayout(items, cityCode);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MidPosBack> call, Throwable t) {
                payYellowPageLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     *缴费便民数据持久化
     *
     * @param layouts 缓存的缴费便民数据
     * @param ccode 城市编码
     */
    private void cacheChargeLayout(List<SideColumnSchema> layouts, String ccode) {
        // Stores the side items as JSON under the key CYlayout, one row per city with the parsed
        // city code as id. A non-numeric code is caught, and layoutflag stays unset.
        Map<String, List<SideColumnSchema>> map = new HashMap<>();
        map.put("CYlayout", layouts);
        String json = gson.toJson(map);
        ChargeLayoutEntity templayout = new ChargeLayoutEntity();
        templayout.setCitycode(ccode);
        templayout.setJson(json);
        try {
            long cc = Long.parseLong(ccode);
            templayout.setDbid(cc);
            chargeLayoutDao.insertOrReplace(templayout);
            Preferences.getInstance().putBoolean("layoutflag", true);
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }
    }

    /**
     *加载缴费便民数据
     *
     * @param ccode 城市编码
     */
    private void loadChargeLayout(String ccode) {
        // Redraws the side slots from the stored row. One stored item only binds the yellow-page
        // click; two or more go through applyPaySlot, which keeps the existing yellow-page
        // listener. With no row, the slots get the same defaults as in loadSideColumns, except
        // that the yellow-page icon comes from a local drawable.
        ChargeLayoutEntity clentity = chargeLayoutDao.queryBuilder().where(ChargeLayoutEntityDao.Properties.Citycode.eq(ccode)).build().unique();
        if (clentity != null) {
            if (!TextUtils.isEmpty(clentity.getJson())) {
                Map<String, List<SideColumnSchema>> items = gson.fromJson(clentity.getJson(), new TypeToken<Map<String, List<SideColumnSchema>>>() {
                }.getType());
                List<SideColumnSchema> layouts = items.get("CYlayout");
                int size = layouts.size();
                if (layouts != null && size > 0) {
                    if (size == 1) {

                        // A single stored item is treated as the yellow-page item, whatever its
                        // position.
                        SideColumnSchema yellowPage = layouts.get(0);
                        bindYellowPageClick(yellowPage, ccode);
                    } else {
                        SideColumnSchema pay = layouts.get(0);
                        SideColumnSchema yellowPage = layouts.get(1);
                        applyPaySlot(pay, ccode);
                        applyPaySlot(yellowPage, ccode);
                    }
                    payYellowPageLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            newPayImage.setVisibility(View.GONE);
            newYellowPageImage.setVisibility(View.GONE);
            payLayout.setBackgroundResource(R.drawable.corner_pay);
            payDetailText.setTextColor(Color.parseColor(""));
            payTitleText.setTextColor(Color.parseColor(""));
            payImage.setImageResource(R.drawable.main_charge);
            payTitleText.setText("");
            payDetailText.setText("话费流量 一键充值");
            yellowPageImage.setImageResource(R.drawable.main_yellowpage);
            payLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchActivity(ActivityMainNew.this, ReChargeActivity.class);
                }
            });
            yellowPageLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    openYellowPage();
                }
            });
        }
    }

    /**
     * 首页应用模块 缴费和便民
     *
     * @param schema
     * @param cityCode
     * @return
     */
    private boolean applyPaySlot(final SideColumnSchema schema, final String cityCode) {
        // Fills the slot named by the item's position: 1 is the pay slot and 2 the yellow-page
        // slot; any other position changes nothing. The pay slot gets the purple background, logo,
        // texts, click handling from bindPayClick, and the new badge when newControl is 1. The
        // yellow-page slot gets texts and logo, plus a click into PreloadReactActivity only for
        // the andlife url; other urls keep the current listener. Returns true only for position 2.
        boolean isYellowPage = false;
        if ("1".equals(schema.getPosition())) {
            if ("andlife".equalsIgnoreCase(schema.getUrl())) {
                payLayout.setBackgroundResource(R.drawable.corner_pay_purple);
                payDetailText.setTextColor(Color.parseColor(""));
                payTitleText.setTextColor(Color.parseColor(""));
                yellowPageImage.setImageResource(R.drawable.main_yellowpage);
                payImage.setImageResource(R.drawable.main_market);
            } else {
                payLayout.setBackgroundResource(R.drawable.corner_pay_purple);
                payDetailText.setTextColor(Color.parseColor(""));
                payTitleText.setTextColor(Color.parseColor(""));
                yellowPageImage.setImageResource(R.drawable.main_yellowpage);
                payImage.setImageResource(R.drawable.main_market);
            }

            payImage.setURLAsync(schema.getLogo_url());
            payTitleText.setText(schema.getTitle());
            payDetailText.setText(schema.getDesc());
            bindPayClick(schema, cityCode);
            if ("1".equals(schema.getNewControl())) {
                newPayImage.setVisibility(View.VISIBLE);
            }

        } else if ("2".equals(schema.getPosition())) {
            yellowPageTitleText.setText(schema.getTitle());
            yellowPageDetailText.setText(schema.getDesc());
            yellowPageImage.setURLAsync(schema.getLogo_url());
            if ("andlife".equalsIgnoreCase(schema.getUrl())) {
                yellowPageLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(ActivityMainNew.this, PreloadReactActivity.class);
                        startActivity(intent);
                    }
                });
            }
            if ("1".equals(schema.getNewControl())) {
                newYellowPageImage.setVisibility(View.VISIBLE);
            }
            isYellowPage = true;
        }
        return isYellowPage;
    }

    /**
     * 加载首页应用模块 热点推荐
     *
     * @param cityCode
     */
    private void loadHotRecommend(String cityCode) {
        // Requests hot recommendations for the city. Both outcomes stop the pull-to-refresh
        // spinner, so this is the call that ends a refresh. A non-empty list is drawn in the grid,
        // wired to SideColumnClickListener and cached as JSON under the key hotlist. An empty list
        // or a non-matching result leaves the previous grid as it was.
        HotBody hotBody = new HotBody(cityCode, "2", "android", areaCode, "");
        RootBody rootBody = new RootBody(hotBody, "getHotRecommandreq", "40002");
        ZteBody zteBody = new ZteBody(rootBody);
        ApiClient.getService().getHotRecommend(zteBody).enqueue(new Callback<HotBack>() {
            @Override
            public void onResponse(Call<HotBack> call, Response<HotBack> response) {
                refreshLayout.setRefreshing(false);
                if (response.body() != null && response != null) {
                    if ("".equals(response.body().getRoot().getResult())) {
                        List<SideColumnSchema> rcs = response.body().getRoot().getBody().getList();
                        if (rcs != null && rcs.size() > 0) {
                            // instance is this activity and serves as the adapter's Context.
                            SideColumnAdapter hotAdapter = new SideColumnAdapter(instance, rcs);
                            hotGridView.setAdapter(hotAdapter);
                            hotGridView.setOnItemClickListener(new SideColumnClickListener(instance, rcs));
                            hotRecommendLayout.setVisibility(View.VISIBLE);
                            Map<String, List<SideColumnSchema>> items = new HashMap<>();
                            items.put("hotlist", rcs);
                            String json = gson.toJson(items);
                            cacheHotList(json, cityCode);

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<HotBack> call, Throwable t) {
                refreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * 热点推荐 数据持久化
     *
     * @param json 热点推荐 json 字符串
     * @param ccode 城市编码
     */
    private void cacheHotList(String json, String ccode) {
        // One row per city, with the parsed code as id. hotflag is set only after a successful
        // write, and a non-numeric code is caught and skipped.
        HotEntity hotEntity = new HotEntity();
        hotEntity.setJson(json);
        hotEntity.setCitycode(ccode);
        try {
            long cc = Long.parseLong(ccode);
            hotEntity.setDbid(cc);
            hotEntityDao.insertOrReplace(hotEntity);
            Preferences.getInstance().putBoolean("hotflag", true);
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }
    }

    /**
     *  点击活动推荐跳转到H5活动页面
     *
     * @param command 请求命令（业务编号）
     * @param uuid 标识符
     */
    private void openH5Activity(final String command, final String uuid) {
        // Asks the server for an activity page. command becomes the request command, and the user
        // id is encrypted before sending. A matching result with a non-empty url opens it in the
        // web view; a matching result without a url shows the not-open toast. Any other result
        // does nothing, and a failure only logs.
        String business_num = "001";
        String uuidStr = CipherHelper.getInstance().encrypt(uuid);
        String b_h5_url = "b_h5_url";
        String businesscode = "002";
        H5LoginBody body = new H5LoginBody(business_num, uuidStr, b_h5_url, businesscode);
        RootBody rootBody = new RootBody(body, command);
        ZteBody zteBody = new ZteBody(rootBody);
        ApiClient.getService().h5Login(zteBody).enqueue(new Callback<H5LoginBack>() {
            @Override
            public void onResponse(Call<H5LoginBack> call, Response<H5LoginBack> response) {
                if (response != null && response.body().getRoot() != null) {
                    if (response.body().getRoot().getBody() != null && response.body().getRoot().getBody().getRs() != null) {
                        if ("".equals(response.body().getRoot().getResult())) {
                            if (response.body().getRoot().getBody().getRs().getUrl() != null && !"".equals(response.body().getRoot().getBody().getRs().getUrl())) {
                                JumpUtils.jumpWap(ActivityMainNew.this, response.body().getRoot().getBody().getRs().getUrl(), "");
                            } else {
                                ToastUtil.showLongToast("活动暂未开启");
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<H5LoginBack> call, Throwable t) {
                Log.e("errrrrrrr", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * 从缓存中加载热点数据
     *
     * @param cccode 城市编码
     */
    private void loadHotFromCache(String cccode) {
        // Draws the grid from the stored hotlist JSON for the city. Nothing changes when the row
        // is missing or its JSON is empty.
        HotEntity hentity = hotEntityDao.queryBuilder().where(HotEntityDao.Properties.Citycode.eq(cccode)).build().unique();
        if (hentity != null) {
            String json = hentity.getJson();
            if (!TextUtils.isEmpty(json)) {
                Map<String, List<SideColumnSchema>> data = gson.fromJson(json, new TypeToken<Map<String, List<SideColumnSchema>>>() {
                }.getType());
                List<SideColumnSchema> hots = data.get("hotlist");
                SideColumnAdapter hotAdapter = new SideColumnAdapter(instance, hots);
                hotGridView.setAdapter(hotAdapter);
                hotGridView.setOnItemClickListener(new SideColumnClickListener(instance, hots));
                hotRecommendLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     *缴费便民绑定单机事件的监听
     *
     * @param payTitle 缴费便民的消息标题
     * @param cityCode 城市编码
     */
    private void bindPayClick(final SideColumnSchema payTitle, String cityCode) {
        // Chooses the pay slot's click action from the item. The andlife url opens
        // PreloadReactActivity, and a url starting with MARKING_STORING is split on #QP# when
        // clicked. Otherwise the logo is set and the type picks the opener: 1001 location column,
        // 2002 app schema, 3003 url column. Any other type keeps the listener already on the slot,
        // such as the recharge default set in loadSideColumns.
        if ("andlife".equalsIgnoreCase(payTitle.getUrl())) {
            payLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(ActivityMainNew.this, PreloadReactActivity.class);
                    startActivity(intent);
                }
            });
        } else if (payTitle.getUrl().startsWith("MARKING_STORING")) {
            payLayout.setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Example: MARKING_STORING#QP#W#QP#B splits into the prefix, the wap
                            // address W and the business number B, so the url must hold at least
                            // two separators. A logged-out user opens W directly; a logged-in one
                            // goes through openH5Activity with B as the command.
                            String wap_url = payTitle.getUrl().split("#QP#")[1];
                            String business_num = payTitle.getUrl().split("#QP#")[2];
                            String uuid = Preferences.getInstance().getString("user_id", "");
                            if (TextUtils.isEmpty(uuid)) {
                                JumpUtils.jumpWap(ActivityMainNew.this, wap_url, "");
                            } else {
                                openH5Activity(business_num, uuid);
                            }
                        }
                    }
            );
        } else {
            payImage.setURLAsync(payTitle.getLogo_url());
            if ("1001".equals(payTitle.getType())) {
                payLayout.setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebPageOpener.openLocationColumn(payTitle, ActivityMainNew.instance);
                            }
                        }
                );
            } else if ("2002".equals(payTitle.getType())) {
                payLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebPageOpener.openAppSchema(payTitle.getAppSchema(), ActivityMainNew.instance, "");
                    }
                });
            } else if ("3003".equals(payTitle.getType())) {
                payLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebPageOpener.openUrlColumn(payTitle, ActivityMainNew.instance);
                    }
                });
            }
        }

    }

    /**
     *  黄页绑定点击事件
     *
     * @param yellowTitle 缴费便民信息标题
     * @param cityCode  城市编码
     */
    private void bindYellowPageClick(final SideColumnSchema yellowTitle, String cityCode) {
        // Same routing as bindPayClick, applied to the yellow-page slot, with one addition: an
        // unknown type falls back to openYellowPage, so this branch always sets a fresh listener.
        if ("andlife".equalsIgnoreCase(yellowTitle.getUrl())) {
            yellowPageLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(ActivityMainNew.this, PreloadReactActivity.class);
                    startActivity(intent);
                }
            });
        } else if (yellowTitle.getUrl().startsWith("MARKING_STORING")) {
            yellowPageLayout.setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String wap_url = yellowTitle.getUrl().split("#QP#")[1];
                            String business_num = yellowTitle.getUrl().split("#QP#")[2];
                            String uuid = Preferences.getInstance().getString("user_id", "");
                            if (TextUtils.isEmpty(uuid)) {
                                JumpUtils.jumpWap(ActivityMainNew.this, wap_url, "");
                            } else {
                                openH5Activity(business_num, uuid);
                            }
                        }
                    }
            );
        } else {
            yellowPageImage.setURLAsync(yellowTitle.getLogo_url());
            if ("1001".equals(yellowTitle.getType())) {
                yellowPageLayout.setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebPageOpener.openLocationColumn(yellowTitle, ActivityMainNew.instance);
                            }
                        }
                );
            } else if ("2002".equals(yellowTitle.getType())) {
                yellowPageLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebPageOpener.openAppSchema(yellowTitle.getAppSchema(), ActivityMainNew.instance, "");
                    }
                });
            } else if ("3003".equals(yellowTitle.getType())) {
                yellowPageLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebPageOpener.openUrlColumn(yellowTitle, ActivityMainNew.instance);
                    }
                });
            } else {
                yellowPageLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openYellowPage();
                    }
                });
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCoded, KeyEvent event) {
        // Back needs two presses within one second to exit. The first press stores the time and
        // shows a toast; a second press less than 1000 ms later goes to the default handling.
        // Example: presses at 5000 and 5600 ms exit, while presses at 5000 and 6200 ms show the
        // toast twice. Any other key logs the page exit before the default handling.
        if (keyCoded == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime < 1000) {// 判断第二次返回键点击时间是否大于一秒
                return super.onKeyDown(keyCoded, event);
            } else {// 否则时间差应该大于/等于1秒，提示“再按一次退出”
                lastBackPressTime = System.currentTimeMillis();
                ToastUtil.showShortToast(R.string.press_2_exit);
                return true;
            }
        } else {
            PageLogger.onExit(this);
            return super.onKeyDown(keyCoded, event);
        }
    }

    /**
     * 向服务器发送请求返回营销活动跳转链接
     *
     * @param adjumpCode 跳转编码
     */
    private void openMarketingActivity(final String adjumpCode) {
        // With a stored user id, posts an ad-jump request for the code and opens the returned
        // activity url, or shows a toast when the url is empty; a null parsed response does
        // nothing. Without a user id, it builds a login prompt dialog whose right button opens
        // login.
        String uuid = Preferences.getInstance().getString("user_id", "");
        if (uuid != null && !"".equals(uuid)) {
            AdJumpManager webLoader = new AdJumpManager(this);
            AdJumpReq jumpReq = new AdJumpReq(uuid, adjumpCode);
            webLoader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {
                @Override
                public void onPaserEnd(Object result) {
                    AdJumpResp response = (AdJumpResp) result;
                    applyJumpResult(response);
                }

                @Override
                public void onLoadStart() {
                }

                @Override
                public void onLoadError(String error) {
                }

                @Override
                public void onLoadEnd() {
                }

                private void applyJumpResult(AdJumpResp response) {
                    if (response != null) {
                        if (response.getActivityUrl() != null && !"".equals(response.getActivityUrl())) {
                            JumpUtils.jumpWap(ActivityMainNew.this, response.getActivityUrl(), "");
                        } else {
                            ToastUtil.showLongToast("活动暂未开启");
                        }
                    }
                }
            });
            webLoader.startLoad("https://client.portal.example/AppClientServer/service/rpc", adjumpCode, "80060", jumpReq.getMessageStr());
        } else {
            final MyCustomDialog dialog = new MyCustomDialog(ActivityMainNew.this, R.style.CommonDialog);
            dialog.setMyMessage("当前应用需要登录才能使用，是否登录?");
            dialog.setOnLeftClickListenr("", new MyCustomDialog.OnLeftClickListener() {
                @Override
                public void OnLeftClick() {
                    dialog.dismiss();
                }
            });
            dialog.setOnRightClickListener("", new MyCustomDialog.OnRightClickListener() {
                @Override
                public void OnRightClick() {
                    launchActivity(ActivityMainNew.this, WicityLoginActivity.class);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     *加载新闻数据
     */
    private void loadMMNews() {
        // Fetches the news ticker. A matching result stores mmUrl, shows the ticker and its
        // divider lines, binds item clicks to each item's url and caches the list under code 1.
        // When the list or the result is missing, the section is hidden only if no news was cached
        // before, so a cached ticker stays visible.
        NewsReq newsReq = new NewsReq();
        RootBody rootBody = new RootBody(null, "mmnewsservicereq", "80033");
        ZteBody zteBody = new ZteBody(rootBody);
        Call<MMNewsBack> call = ApiClient.getService().getMMNews(zteBody);
        call.enqueue(new Callback<MMNewsBack>() {
            @Override
            public void onResponse(Call<MMNewsBack> call, Response<MMNewsBack> response) {
                if (response.body() != null) {
                    if (response != null && "".equals(response.body().getRoot().getResult())) {
                        mmUrl = response.body().getRoot().getBody().getMmUrl();
                        if (response.body().getRoot().getBody().getMmNewlist() != null) {
                            lineDownText.setVisibility(View.VISIBLE);
                            lineUpText.setVisibility(View.VISIBLE);
                            mmNewsLayout.setVisibility(View.VISIBLE);
                            mmNewsView.setViews(response.body().getRoot().getBody().getMmNewlist());
                            // Clicks read the item from this response's list by index, so they
                            // follow the list that was displayed.
                            mmNewsView.setOnItemClickListener(new AutoVerticalView.OnItemClickListener() {
                                @Override
                                public void onItemClick(int arg0) {
                                    // 新闻跳转，跳转到移动MM的新闻界面
                                    JumpUtils.jumpWap(ActivityMainNew.this, response.body().getRoot().getBody().getMmNewlist().get(arg0).getUrl(), "");

                                }
                            });
                            cacheMMNews(response.body().getRoot().getBody().getMmNewlist(), "1");
                        } else if (!Preferences.getInstance().getBoolean("newsflag", false)) {
                            lineDownText.setVisibility(View.GONE);
                            lineUpText.setVisibility(View.GONE);
                            mmNewsLayout.setVisibility(View.GONE);
                        }
                    } else if (!Preferences.getInstance().getBoolean("newsflag", false)) {
                        lineDownText.setVisibility(View.GONE);
                        lineUpText.setVisibility(View.GONE);
                        mmNewsLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<MMNewsBack> call, Throwable t) {
                Log.e("error", "" + t.getMessage());
            }
        });
    }

    /**
     * 新闻数据持久化
     *
     * @param mmNewlist
     * @param ccode  城市编码
     */
    private void cacheMMNews(List<MMNews> mmNewlist, String ccode) {
        // Gives each item the id of its position plus the parsed code, then stores the whole list
        // in one transaction. Example: three items with code 1 get ids 1, 2 and 3. parseLong runs
        // outside the try, so a non-numeric code throws to the caller; newsflag is set only after
        // the write succeeds.
        List<MMNews> mmNews = new ArrayList<>();
        long cc = Long.parseLong(ccode);
        for (int i = 0; i < mmNewlist.size(); i++) {
            MMNews mm = mmNewlist.get(i);
            mm.setDbid(i + cc);
            mm.setCitycode(ccode);
            mmNews.add(mm);
        }
        try {
            mmNewsDao.insertOrReplaceInTx(mmNews);
            Preferences.getInstance().putBoolean("newsflag", true);
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }
    }

    /**
     * 从缓存加载新闻
     *
     * @param ccode 城市编码
     */
    private void loadMMNewsFromCache(String ccode) {
        // Shows the ticker from the stored rows for the code, even when the query returns no rows.
        // Clicks index into the same list.
        final List<MMNews> mmNewlist = mmNewsDao.queryBuilder().where(MMNewsDao.Properties.Citycode.eq(ccode)).build().list();
        lineDownText.setVisibility(View.VISIBLE);
        lineUpText.setVisibility(View.VISIBLE);
        mmNewsLayout.setVisibility(View.VISIBLE);
        mmNewsView.setViews(mmNewlist);
        mmNewsView.setOnItemClickListener(new AutoVerticalView.OnItemClickListener() {
            @Override
            public void onItemClick(int arg0) {
                // 新闻跳转，跳转到移动MM的新闻界面
                JumpUtils.jumpWap(ActivityMainNew.this, mmNewlist.get(arg0).getUrl(), "");
            }
        });
    }

    /**
     *获取app版本号
     *
     * @return 版本号
     */
    private String getAppVersion() {
        // Returns this package's versionName, or an empty string if the package manager cannot
        // find it. The value is sent with column requests and to the banner.
        String version = "";
        try {
            PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * EventBus delivers inbox events here on the main thread. Only ReceivedMsg is handled, with
     * the same unread-count mapping as onResume, 99+ included. Nothing changes when the preference
     * checked below is empty.
     */
    public void onEventMainThread(EBInbox inbox) {
        LogObvalin.d("msg", "" + inbox);
        switch (inbox.getEvent()) {
            case ReceivedMsg:
                if (!TextUtils.isEmpty(Preferences.getInstance().getString("", ""))) {
                    String unRead = ImSDK.getInstance().getUnReadCount(null);
                    if (TextUtils.isEmpty(unRead)) {
                        Preferences.getInstance().putString("im_unread_num", "-1");
                    } else {
                        Preferences.getInstance().putString("im_unread_num", unRead);
                    }
                    if (!TextUtils.isEmpty(unRead) && RegexUtils.isNumeric(unRead)) {
                        int unReadInt = Integer.parseInt(unRead);
                        immessageButton.setMessageCount(unReadInt);
                    } else if ("99+".equals(unRead)) {
                        immessageButton.setMessageCount(100);
                    } else {
                        immessageButton.setMessageCount(0);
                    }

                }
                break;


        }

    }

    /**
     * 加载消息数量
     */
    private void refreshMessageCount() {
        // Requests the business-message record for the encrypted user id. The request is signed
        // with a hash built from the request JSON, the encrypted access token (empty when none is
        // stored) and a fixed suffix, and is sent with the stored access code. A response only
        // binds the message button's click action; a failure logs the user out.
        String uuid = Preferences.getInstance().getString("user_id", "");
        String umid = CipherHelper.getInstance().encrypt(uuid);
        CipherHelper.getInstance().encrypt("603");
        String business_num = "1";
        String status = "1";
        String businesscode = "002";
        MessageNumBody body = new MessageNumBody(umid, business_num, status, businesscode);
        RootBody rootBody = new RootBody(body, "businessmsglistreq", "");
        ZteBody zteBody = new ZteBody(rootBody);
        String token = Preferences.getInstance().getString("login_access_token", "");
        if (!TextUtils.isEmpty(token)) {
            token = CipherHelper.getInstance().encrypt(token);
        } else {
            token = "";
        }
        Gson gson = new Gson();
        String json = gson.toJson(zteBody);
        String sign = CryptoUtil.hash(json + "" + token + "==");
        Log.e("json", json);
        Call<MessageNumBack> call = ApiClient.createService(sign, Preferences.getInstance().getString("login_access_code", ""), "businessmsglistreq").queryMessageNum(zteBody);
        call.enqueue(new Callback<MessageNumBack>() {
            @Override
            public void onResponse(Call<MessageNumBack> call, Response<MessageNumBack> response) {
                // Logged-out users get the login prompt. Logged-in users with an id open the
                // bs_url page with the encrypted id as storeToken; the response body is read only
                // at click time.
                immessageButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Preferences.getInstance().getBoolean("is_login", false)) {
                            new AlertDialog(ActivityMainNew.this).builder().setCancelable(false).setTitle("")
                                    .setMsg("").setPositiveButton("", new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    launchActivity(ActivityMainNew.this, WicityLoginActivity.class);
                                }
                            }).setNegativeButton("", new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            }).show();
                        } else {
                            if (!TextUtils.isEmpty(uuid)) {
                                String msg_url = response.body().getRoot().getBody().getBs_url() + "?storeToken=" + umid;
                                Intent intent = new Intent(ActivityMainNew.this, AppWapActivity.class);
                                intent.putExtra("isShowsTitle", true);
                                intent.putExtra("widget_uuid", msg_url);
                                intent.putExtra("", "gone");
                                intent.putExtra("rule", 1);
                                startActivity(intent);
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<MessageNumBack> call, Throwable t) {
                LogoutHelper.logout(ActivityMainNew.this);
            }
        });
    }

    private void loadParamList(String pt_code) {
        // Fetches the parameter list and copies three codes into preferences: AND_PHOTO to
        // and_photo, RECOMMEND to recommend and FLYING_HALL to flyinghall. Other codes are
        // skipped. Any exception while reading the body is swallowed, so earlier values stay in
        // place.
        ParamlistBody body = new ParamlistBody("ALURL001", pt_code);
        RootBody rootBody = new RootBody(body, "getdcparamlistreq", "80033");
        ZteBody zteBody = new ZteBody(rootBody);
        ApiClient.getService().getParamList(zteBody).enqueue(new Callback<ParamlistBack>() {
            @Override
            public void onResponse(Call<ParamlistBack> call, Response<ParamlistBack> response) {
                try {
                    if (response != null) {
                        List<ParamlistBack.RootBean.BodyBean.ParamsLBean> paramList = response.body().getRoot().getBody().getParamList();
                        for (int i = 0; i < paramList.size(); i++) {
                            if ("AND_PHOTO".equals(paramList.get(i).getPl_code())) {
                                Preferences.getInstance().putString("and_photo", paramList.get(i).getPl_val());
                            } else if ("RECOMMEND".equals(paramList.get(i).getPl_code())) {
                                Preferences.getInstance().putString("recommend", paramList.get(i).getPl_val());
                            } else if ("FLYING_HALL".equals(paramList.get(i).getPl_code())) {
                                Preferences.getInstance().putString("flyinghall", paramList.get(i).getPl_val());
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<ParamlistBack> call, Throwable t) {
                Log.e("error", "" + t.getMessage());
            }
        });
    }

    /**
     * 列表事件监听，监听用户点击的是哪一个列表
     */
    class SideColumnClickListener implements AdapterView.OnItemClickListener {
        private Context context;
        private List<SideColumnSchema> SideColumnSchemaList;

        /**
         * Keeps the same list that was given to the grid's adapter, so a grid position maps to the
         * item drawn there.
         */
        public SideColumnClickListener(Context context, List<SideColumnSchema> sideColumnSchemaList) {
            this.context = context;
            this.SideColumnSchemaList = sideColumnSchemaList;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SideColumnSchema schema = SideColumnSchemaList.get(position);
            handleSchemaClick(schema);
        }
        /**
         * Routes by url prefix first, then by type. MARKETING_ACTIVITY drops the first 19
         * characters, the 18-character prefix plus one more, and passes the rest to
         * openMarketingActivity; for example, MARKETING_ACTIVITY_X12 gives X12. MARKING_STORING
         * works as in bindPayClick, except that a logged-out user goes to the marketing home page.
         * Types 1001, 2002 and 3003 pick the location, app-schema or url opener; anything else
         * does nothing.
         */
        private void handleSchemaClick(SideColumnSchema schema) {
            if (schema.getUrl().startsWith("MARKETING_ACTIVITY")) {//营销活动
                String adjumpCode = schema.getUrl().substring(19, schema.getUrl().length());
                openMarketingActivity(adjumpCode);
            } else if (schema.getUrl().startsWith("MARKING_STORING")) {
                String wap_url = schema.getUrl().split("#QP#")[1];
                String business_num = schema.getUrl().split("#QP#")[2];
                String uuid = Preferences.getInstance().getString("user_id", "");
                if (TextUtils.isEmpty(uuid)) {
                    JumpUtils.jumpWap(ActivityMainNew.this, getString(R.string.wicity_marketing_url) + "/www/main/main.html#/tab/home" , "");
                } else {
                    openH5Activity(business_num, uuid);
                }
            } else if ("1001".equals(schema.getType())) {//位置信息
                WebPageOpener.openLocationColumn(schema, context);
            } else if ("2002".equals(schema.getType())) {//原生程序
                WebPageOpener.openAppSchema(schema.getAppSchema(), context, "");
            } else if ("3003".equals(schema.getType())) {//url
                WebPageOpener.openUrlColumn(schema, context);
            }
        }
    }

    /**
     * Runs on the main looper, where the activity created it. Message 10000221 carries a located
     * city name from sendLocationMessage. Message 1000061 carries a ColumnResp from
     * applyColumnResp inside its Bundle.
     */
    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10000221:
                    String locationCity = (String) msg.obj;
                    // The name is turned into a code, and the code back into the canonical name
                    // stored as loc_cityname. When the first-launch flag is already cleared, a
                    // stored city that differs brings up the switch dialog. While the flag is
                    // still set, the located city simply becomes the stored one.
                    String cityCode = CityDao.getCityCode(ActivityMainNew.this, locationCity);
                    locatedCity = CityDao.getCityByCode(ActivityMainNew.this, cityCode);
                    locCityName = CityDao.getCityName(ActivityMainNew.this, cityCode);
                    Preferences.getInstance().putString("loc_cityname", locCityName);
                    boolean is_first_launcher = Preferences.getInstance().getBoolean("is_first_launcher", true);// 第一次启动 为true
                    if (!is_first_launcher) {
                        // 定位city和当前切换的city不一致时弹框提供选择
                        switchCityIfChanged(cityCode);
                    } else {
                        Preferences.getInstance().putString("citycode", cityCode);
                        Preferences.getInstance().putString("cityname", locCityName);
                    }
                    break;
                case 1000061:
                    Bundle mbundle = msg.getData();
                    ColumnResp resp = (ColumnResp) mbundle.getSerializable("columnresp");
                    // A null response leaves the template view as it was.
                    if (resp != null) {
                        List<ColumnSchema> columeSchemaList = resp.getColumeSchemaList();
                        int len = columeSchemaList.size();
                        List<GoodsInfo> rcs = null;
                        List<ResourceSchema> schemas = null;
                        List<ColumnSchema> columSchemas = null;
                        // The name of each column selects which of the three lists it fills; a
                        // later match overwrites an earlier one.
                        for (int i = 0; i < len; i++) {
                            // 判断当前模块是否是商品模块
                            // 判断当前模块是否是资源模块
                            ColumnSchema schema = columeSchemaList.get(i);
                            if (schema.getColumname().equals("")) {
                                rcs = resp.getColumeSchemaList().get(i).getGoods();
                            } else if (schema.getColumname().equals("")) {
                                schemas = resp.getColumeSchemaList().get(i).getResrouceSchema();
                            } else if (schema.getColumname().equals("")) {
                                columSchemas = resp.getColumeSchemaList().get(i).getColumnSchemalist();
                            }
                        }
                        if (rcs != null && rcs.size() > 0) {

                            GoodsAdapter columnAdapter = new GoodsAdapter(ActivityMainNew.this);
                            // Goods are capped at ten. Example: 15 goods fill the adapter with the
                            // first 10, while 7 goods fill it with all 7.
                            if (rcs.size() > 10) {
                                List<GoodsInfo> noDataScheme = new ArrayList<GoodsInfo>();
                                int i = 0;
                                for (GoodsInfo scheme : rcs) {
                                    noDataScheme.add(scheme);
                                    i = i + 1;
                                    if (i >= 10) {
                                        break;
                                    }
                                }
                                columnAdapter.setItems(noDataScheme);
                            } else {
                                columnAdapter.setItems(rcs);
                            }
                            // The application flag and the search hint record whether goods exist.
                            // Without goods, the child column list goes into a ColumnSchemaAdapter
                            // when it is present.
                            WicityApplication.getInstance().initialized = true;
                            searchView.setHint(getString(R.string.main_search_hint));
                        } else {
                            WicityApplication.getInstance().initialized = false;
                            searchView.setHint(getString(R.string.main_search_hint1));
                            if (columSchemas != null && columSchemas.size() > 0) {//默认显示无商品模板内容
                                ColumnSchemaAdapter columnSchemaAdapter = new ColumnSchemaAdapter(ActivityMainNew.this);
                                columnSchemaAdapter.setItems(columSchemas);
                            }
                        }
                        // Resources are cut to the first eight only when goods also exist.
                        // Examples: 12 resources with goods give 8, 12 without goods stay 12, and
                        // 5 with goods stay 5.
                        if (schemas != null && schemas.size() > 0 && rcs != null && rcs.size() > 0 && schemas.size() >= 8) {
                            List<ResourceSchema> subList = schemas.subList(0, 8);
                            schemas = subList;
                    }
                        boolean has = false;
                        if (rcs != null && rcs.size() > 0)
                            has = true;
                        // has is true exactly when the goods list is non-empty.
                        appTemView.setHasGoods(has);
                    appTemView.setColumnData(schemas);
                    String ccode = Preferences.getInstance().getString("citycode", "");
                    // The drawn list is cached under the stored citycode, which applyColumnResp
                    // has already updated before this message is handled.
                    cacheAppTem(schemas, ccode);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 网络状态通知
     */
    private boolean networkWasDown = false;
    /**
     * Reloads the three network sections once when connectivity comes back after a recorded
     * outage. Below API 21 it checks the Wi-Fi and mobile entries: any connected one triggers the
     * reload when networkWasDown is set, and neither connected sets the flag. From API 21 the
     * presence of any network triggers it, whatever its connected state, and an empty network list
     * sets the flag.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo mWifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo infoMobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // mWifi.isConnected() 判断是否有wiFi链接  infoMobile.isConnected()判断是否有数据流连接
                if (mWifi.isConnected() && infoMobile.isConnected()) {
                    if (networkWasDown) {
                        String ccode = Preferences.getInstance().getString("citycode", "");
                        loadColumns(ccode);
                        loadSideColumns(ccode);
                        loadHotRecommend(ccode);
                        networkWasDown = false;
                    }
                } else if (mWifi.isConnected() && !infoMobile.isConnected()) {
                    //wifi有网
                    if (networkWasDown) {
                        String ccode = Preferences.getInstance().getString("citycode", "");
                        loadColumns(ccode);
                        loadSideColumns(ccode);
                        loadHotRecommend(ccode);
                        networkWasDown = false;
                    }
                } else if (!mWifi.isConnected() && infoMobile.isConnected()) {
                    //移动网有网
                    if (networkWasDown) {
                        String ccode = Preferences.getInstance().getString("citycode", "");
                        loadColumns(ccode);
                        loadSideColumns(ccode);
                        loadHotRecommend(ccode);
                        networkWasDown = false;
                    }
                } else {
                    //当前无网
                    networkWasDown = true;
                }
            } else {
                //API level 大于等于21 的判断方式
                System.out.println("API level 大于23");

                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
                Network[] networks = manager.getAllNetworks();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < networks.length; i++) {
                    // 根据NetWorkInfo对象获取网络状态
                    NetworkInfo networkInfo = manager.getNetworkInfo(networks[i]);
                    sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
                    // The flag is cleared inside the loop, so several networks still cause only
                    // one reload.
                    if (networkWasDown) {
                        String ccode = Preferences.getInstance().getString("citycode", "");
                        loadColumns(ccode);
                        loadSideColumns(ccode);
                        loadHotRecommend(ccode);
                        networkWasDown = false;
                    }
                }
                if (networks.length == 0) {
                    networkWasDown = true;
                }
            }
        }

    };

    /**
     * Starts true and is cleared after the first cache-path apply in loadColumnPage.
     */
    private boolean firstLoad = true;

}
