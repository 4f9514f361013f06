package com.cylalix.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.statusbar.util.StatusBarUtil;
import com.obvalin.rongfly.ui.sdk.ImSDK;
import com.google.gson.Gson;
import com.cylalix.log.ClientOptionLogTask;
import com.cylalix.ApiClient;
import com.cylalix.WicityApplication;
import com.cylalix.activity.login.dialog.BindLisenceUtil;
import com.cylalix.activity.more.WicityUpdateClientActivity;
import com.cylalix.activity.reactnative.ReactHost;
import com.cylalix.activity.reactnative.ReactLoadCallback;
import com.cylalix.activity.usercenter.UserMainActivity;
import com.cylalix.bean.back.MailnumBack;
import com.cylalix.bean.body.MailnumBody;
import com.cylalix.bean.body.RootBody;
import com.cylalix.bean.body.ZteBody;
import com.cylalix.bean.req.CheckUpdate;
import com.cylalix.bean.req.QueryMsgCount;
import com.cylalix.bean.req.UserLogin;
import com.cylalix.bean.resp.QueryMsgCountResp;
import com.cylalix.bean.resp.UpdateClient;
import com.cylalix.bean.resp.UpdateClientSchema;
import com.cmic.cmlife.model.user.UserInfo;
import com.cmic.cmlife.model.login.bean.UserLoginSchema;
import com.cmic.cmlife.model.user.UserLogo;
import com.cylalix.framework.MsgCountLoader;
import com.cylalix.framework.UpdateCheckLoader;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.manager.UserLoginManager;
import com.cylalix.log.PageLogger;
import com.cylalix.util.ActivityUtils;
import com.cylalix.util.AppUtil;
import com.cylalix.util.IpUtils;
import com.cylalix.util.Preferences;
import com.cylalix.util.ResultUtil;
import com.cylalix.util.RegexUtils;
import com.cylalix.util.ToastUtil;
import com.cylalix.util.Tools;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.china.aoi.AoiUtils;
import com.cylalix.wicity.china.aoi.MyAoiCallBack;
import com.cylalix.wicity.core.CipherHelper;
import com.cylalix.wicity.core.StringUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class MainTabActivity extends PermissionHelperTabActivity {
    private static MainTabActivity instance;

    private TabHost tabHost;
    private int currentTabIndex = -1;
    private View[] tabViews = new View[4];
    protected int tabIndex = -1, showTabIndex = -1;
    private Context appContext;
    private boolean unusedFlag = false;
    private ImageView tab3PointView;
    private NotificationCompat.Builder notificationBuilder;
    /*
     * 保存一个全局属性
     */
    boolean initialized = false;

    private boolean hasMail = false;
    private boolean hasUnreadMessage = false;
    private String updateTag = "";
    private String currentVersionCode = "0";

    private String loginAccount;//登录账号
    private String unusedX = "", unusedY = "", unusedZ = "", unusedA = "", unusedB = "";
    private long loginDuration;
    private NotificationManager notificationManager;
    private Notification notification;
    private UpdateClient updateClient;

    public static MainTabActivity getInstance() {
        return instance;
    }

    public void setHasUnreadMessage(boolean hasUnreadMessage) {
        this.hasUnreadMessage = hasUnreadMessage;
        tabPointHandler.obtainMessage().sendToTarget();
    }

    public void setHasMail(boolean hasMail) {
        this.hasMail = hasMail;
        tabPointHandler.obtainMessage().sendToTarget();
    }

    private Handler tabPointHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (hasUnreadMessage || hasMail) {
                tab3PointView.setVisibility(View.VISIBLE);
            } else {
                tab3PointView.setVisibility(View.INVISIBLE);
            }
        }

    };
    ProgressDialog progressDialog;
    String unusedVersionText = "33.3";

    long startTime = System.currentTimeMillis();
    private Handler downloadHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what != 0) {
                if (notificationBuilder == null)
                    initNotification();

                notificationBuilder.setProgress(100, msg.what, false);
                notificationBuilder.setContentText("下载进度:" + msg.what + "%");
                notification = notificationBuilder.build();
                notificationManager.notify(1, notification);

                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(MainTabActivity.this);
                    progressDialog.setCancelable(false);// 设置ProgressDialog是否可以按退回按键取消

                    progressDialog.setTitle("更新");
                    progressDialog.setMessage("更新中，请稍候...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

                    progressDialog.setProgress(msg.arg2);
                    progressDialog.setMax(msg.arg1);
                    progressDialog.show();
                }
                progressDialog.setProgress(msg.arg2);
                progressDialog.setMax(msg.arg1);
                if (msg.what == 100) {
                    progressDialog.dismiss();
                    notificationManager.cancel(1);
                }
            }
        }
    };
    public static final String[] contactPermissions = {
            Manifest.permission.READ_CONTACTS
    };

    // Tab更换广播接收器
    private BroadcastReceiver tabReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.cylalix.wicity.china.main_tabchange".equals(action)) {
                showTabIndex = intent.getIntExtra("show_tab_index", 0);
                if (showTabIndex < 0 || showTabIndex >= tabViews.length) {
                    return;
                }

                StatusBarUtil.setColor(MainTabActivity.this, Color.parseColor("#ffffff"), true);
                selectTab(showTabIndex);
                if (showTabIndex > 0) {
                    Intent searchIntent = new Intent("search_tab_change_action");
                    searchIntent.putExtra("tag", intent.getStringExtra("tag"));
                    searchIntent.putExtra("column", intent.getSerializableExtra("column"));
                    sendBroadcast(searchIntent);
                }

            } else if ("com.cylalix.action.has_read".equals(action) || "com.cylalix.changcity.success".equals(action)) {
                queryMessageCount();
                // 刷新H5
                ReactHost.reset();
                ReactHost.load(new ReactLoadCallback(), MainTabActivity.this, false);
            } else if ("com.cylalix.wicity.china.wicity_logout_success".equals(action) || "com.cylalix.wicity.china.wicity_login_success".equals(action)) {
                queryMessageCount();
                String mobile = Preferences.getInstance().getString("mobnum", "");
                queryMailCount(mobile);
            }
        }
    };

    public class READReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestContactsPermission();
        }
    }

    private BroadcastReceiver userActionReceiver = new READReceiver();

    // 当前网络是否为WiFi
    private static boolean isWifiConnected(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(null);
        setContentView(R.layout.activity_main_tabs);

        ReactHost.load(new ReactLoadCallback(), this, false);

        if (isWifiConnected(this)) {
            if (!TextUtils.isEmpty(IpUtils.getWifiIpAddress(this))) {
                Preferences.getInstance().putString("ip", IpUtils.getWifiIpAddress(this));
            } else {
                Preferences.getInstance().putString("ip", "无法获取IP地址");
            }
        } else {
            if (!TextUtils.isEmpty(IpUtils.getIpAddress()))
                Preferences.getInstance().putString("ip", IpUtils.getIpAddress());
            else {
                Preferences.getInstance().putString("ip", "无法获取IP地址");
            }
        }

        statusBarHelper.setStatusBarMode(true, this);

        if (!WicityApplication.getInstance().offlineReady) {
            WicityApplication.getInstance().initModules(this);
        }
        // The screens' visit logs go through the log task, which nothing else starts.
        ClientOptionLogTask.init(getApplicationContext());

        appContext = this;

        checkLoginState();

        if (tintManager != null) {
            tintManager.setTintColor(Color.parseColor("#ffffff"));
        }

        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabViews[0] = findViewById(R.id.tab1);
        tabViews[1] = findViewById(R.id.tab2);
        tabViews[2] = findViewById(R.id.tab_12580);
        tabViews[3] = findViewById(R.id.tab3);
        tab3PointView = (ImageView) findViewById(R.id.tv_tab3_point);

        tabHost.setup();

        Resources resources = getResources(); // Resource object to get Drawables
        tabHost.addTab(tabHost
                .newTabSpec("tab1")
                .setContent(new Intent(this, ActivityMainNew.class))
                .setIndicator("",
                        resources.getDrawable(R.drawable.footer1_selector)));
        tabHost.addTab(tabHost
                .newTabSpec("tab2")
                .setContent(new Intent(this, ActivityClassificationNew.class))
                .setIndicator("",
                        resources.getDrawable(R.drawable.footer2_selector_new)));
        try {
            tabHost.addTab(tabHost
                    .newTabSpec("tab3")
                    .setContent(new Intent(this, SideActivityNew.class))
                    .setIndicator("",
                            resources.getDrawable(R.drawable.footer2_selector_new)));
        } catch (Resources.NotFoundException nfe) {
            ToastUtil.showShortToast("无法获得拨打电话权限");
            restartApp(this);
        }
        tabHost.addTab(tabHost
                .newTabSpec("tab4")
                .setContent(new Intent(this, UserMainActivity.class))
                .setIndicator("",
                        resources.getDrawable(R.drawable.footer3_selector)));
        queryMessageCount();
        com.cylalix.manager.ActivityManager.getInstance().addActivity(this);
        int savedTabPos = 0;
        if (savedInstanceState != null) {
            savedTabPos = savedInstanceState.getInt("tag_pos");
        }

        if (savedTabPos > 0) {
            selectTab(savedTabPos);
        } else {
            selectTab(0);
        }

        // 注册广播接收器
        registerTabReceiver();
        registerUserActionReceiver();
        instance = this;
        checkUpdate();
    }

    /**
     * 重启整个APP
     *
     * @param activity
     */
    public void restartApp(Activity activity) {
        Intent intent = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        activity.finish();
        System.exit(0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tag_pos", currentTabIndex);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab1:
                if (tintManager != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    tintManager.setTintColor(Color.parseColor("#ffffff"));
                }
                StatusBarUtil.setColor(MainTabActivity.this, Color.parseColor("#ffffff"), true);

                selectTab(0);
                break;
            case R.id.tab2:
                if (tintManager != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    tintManager.setTintColor(Color.parseColor("#ffffff"));
                }
                StatusBarUtil.setColor(MainTabActivity.this, Color.parseColor("#ffffff"), true);

                selectTab(1);
                break;
            case R.id.tab_12580:
                if (tintManager != null) {
                    tintManager.setTintColor(Color.parseColor("#ffffff"));
                }
                StatusBarUtil.setColor(MainTabActivity.this, Color.parseColor("#ffffff"), true);

                selectTab(2);
                break;
            case R.id.tab3:
                if (tintManager != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    tintManager.setTintColor(Color.parseColor("#98DCFE"));
                }
                StatusBarUtil.setColor(MainTabActivity.this, Color.parseColor("#98DCFE"), true);

                selectTab(3);

                //刷新商圈开门图标状态
                if (com.cylalix.manager.ActivityManager.getInstance().hasActivity(UserMainActivity.class.getName())) {
                    Activity activity1 = com.cylalix.manager.ActivityManager.getInstance().getActivity(UserMainActivity.class.getName());
                    View openDoorBtn = activity1.findViewById(R.id.open_door);

                    Gson gson = new Gson();
                    //获取开门二维码
                    String jsonCode = Preferences.getInstance().getSavedString("DOOR_QR_CODE_MAP", "{}");
                    Map map = gson.fromJson(jsonCode, Map.class);
                    boolean isLogin = Preferences.getInstance().getBoolean("is_login", false);
                    if (!map.isEmpty() && isLogin) {
                        openDoorBtn.setVisibility(View.VISIBLE);
                    }
                }

                break;
        }
    }

    //选择主页面Tab
    public void selectTab(int index) {
        if (currentTabIndex != index) {
            if (currentTabIndex >= 0)
                tabViews[currentTabIndex].setSelected(false);
            tabViews[index].setSelected(true);
            tabHost.setCurrentTab(index);
            currentTabIndex = index;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁广播接收器
        unregisterTabReceiver();
        unregisterUserActionReceiver();
        com.cylalix.manager.ActivityManager.getInstance().removeActivity(MainTabActivity.this);
    }

    // 注册广播接收器
    private void registerTabReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cylalix.wicity.china.main_tabchange");
        filter.addAction("com.cylalix.action.has_read");
        filter.addAction("com.cylalix.wicity.china.wicity_login_success");
        filter.addAction("com.cylalix.wicity.china.wicity_logout_success");
        filter.addAction("com.cylalix.changcity.success");
        filter.addAction("GET_IP");
        registerReceiver(tabReceiver, filter);
    }

    // 销毁广播接收器
    private void unregisterTabReceiver() {
        unregisterReceiver(tabReceiver);
    }

    private void registerUserActionReceiver() {
        registerReceiver(userActionReceiver, new IntentFilter("com.cylalix.android.USER_ACTION"));
    }

    private void unregisterUserActionReceiver() {
        unregisterReceiver(userActionReceiver);
    }

    public void requestContactsPermission() {
        checkAndRequest(contactPermissions, new PermissionCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String[] permission) {

            }
        });
    }

    private void checkLoginState() {
        boolean isLogin = Preferences.getInstance().getBoolean("is_login", false);
        if (!isLogin) {
            //检查旧版本中登录状态是否为空
            String oldTgcTicket = Preferences.getInstance().getString("tgc_ticket_log", "");
            String oldUserId = Preferences.getInstance().getString("user_id_log", "");
            if (oldTgcTicket != null && !"".equals(Preferences.getInstance().getString("tgc_ticket", ""))
                    || oldUserId != null && !"".equals(Preferences.getInstance().getString("user_id_log", ""))
                    ) {

                Tools.clearUserData();//清空旧版本数据
            }
            autoLogin();
        }
    }

    private void autoLogin() {
        //加载登录记录
        //判断用户是否使用了自动登录功能
        boolean staticAutoLoging = Preferences.getInstance().getBoolean("static_autoLogin", false);//静态登录
        boolean dynamicAutoLogin = Preferences.getInstance().getBoolean("dynamic_autoLogin", false);//动态登录

        loginAccount = Preferences.getInstance().getString("user_login_num", "");//登录账号
        String loginPassword = Preferences.getInstance().getSavedString("userpassword", "");//登录密码
        String encodePasword = CipherHelper.getInstance().encrypt(loginPassword);//加密密码
        String aesKey = Preferences.getInstance().getString("sshaaesword", "");

        if (loginAccount == null || "".equals(loginAccount)) {
            loginAccount = Preferences.getInstance().getString("mobnum", "");
        }
        Log.e("login", loginAccount + "-----account");
        loginAccount = CipherHelper.getInstance().encrypt(loginAccount);
        String oldCitycode = Preferences.getInstance().getString("citycode", "");
        String oldver = "android" + "-V" + AppUtil.getVersionName(this);
        //获取应用程序版本(程序内部定义的版本)
        int versioncode = AppUtil.getVersionCode(this);
        //判断如果当前的登录密码为空
        if (TextUtils.isEmpty(loginPassword) && dynamicAutoLogin) {
            String tgcTicket = Preferences.getInstance().getString("tgc_ticket",
                    "");
            Log.e("login", "account:" + loginAccount + ",passwdtype:" + "1" + ",oldver:" + oldver + ",citycode:" + oldCitycode + ",versioncode:" + versioncode);
            loginUser(loginAccount, encodePasword, tgcTicket, "1", oldver, oldCitycode, versioncode);
        } else if (staticAutoLoging) {
            PageLogger.logEvent(this, "4", "自动登录_AutoLogin");
            loginUser(loginAccount, aesKey, "", "0", oldver, oldCitycode, versioncode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置字体不变
        Resources res = getResources();
        Configuration config = res.getConfiguration();
        config.fontScale = 1.0f;
        res.updateConfiguration(config, res.getDisplayMetrics());

        ActivityUtils.onActivityResumed(this);
    }

    /**
     * 用户登录
     */
    private void loginUser(String loginAccount, String password, String tgcTicket, String passwdType, String oldVer, String oldCitycode, int versionCode) {
        UserLogin userLogin = new UserLogin(loginAccount, password, tgcTicket,
                passwdType, "2", oldVer, oldCitycode, versionCode,AppUtil.getDeviceInfo(this));

        UserLoginManager loginClient = new UserLoginManager(this);
        final long startTime = System.currentTimeMillis();
        loginDuration = 0;
        loginClient
                .setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {

                    @Override
                    public void onPaserEnd(Object result) {
                        UserLoginSchema userLoginSchema = (UserLoginSchema) result;
                        handleLoginResponse(userLoginSchema);
                    }


                    @Override
                    public void onLoadStart() {
                        Log.e("自动登录", "start");
                    }

                    @Override
                    public void onLoadError(String description) {
                        PageLogger.logLoginResult(appContext, "1", loginDuration);
                        Log.e("自动登录", "fail");
                    }

                    @Override
                    public void onLoadEnd() {
                        loginDuration = System.currentTimeMillis() - startTime;
                    }

                    public void handleLoginResponse(
                            UserLoginSchema loginSchema) {
                        if (loginSchema == null) {
                            PageLogger.logLoginResult(appContext, "1", loginDuration);
                        } else {

                            Log.e("自动登录", loginSchema.toString());
                            decryptLoginInfo(loginSchema);
                            Log.e("自动登录", "success");
                            try {

                                if (ResultUtil.isValid(loginSchema
                                        .getResult())) {
                                    UserInfo userInfo = loginSchema
                                            .getUserInfo();
                                    Preferences.getInstance().putString(
                                            "passportid",
                                            userInfo.getPassPortID());
                                    Preferences.getInstance().putString(
                                            "user_id",
                                            userInfo.getUserID());

                                    // IM 插件，登陆
                                    if (ImSDK.getInstance().neverLogged()) {
                                        //登录
                                        LoginBroadcastReceiver.login2(MainTabActivity.this);
                                    } else {
                                        ImSDK.getInstance().updateInboxData();
                                    }
                                    Preferences.getInstance().putString(
                                            "user_id_log",
                                            userInfo.getUserID());

                                    Preferences.getInstance().putString(
                                            "tgc_ticket_log",
                                            loginSchema.getTgc_ticket());

                                    Preferences.getInstance().putString(
                                            "mobnum",
                                            userInfo.getMobnum());
                                    Preferences.getInstance().putString(
                                            "mail",
                                            userInfo.getMail());
                                    Preferences.getInstance().putString(
                                            "username",
                                            userInfo.getUsername());
                                    Preferences.getInstance().putString(
                                            "userstatus",
                                            userInfo.getUserstatus());
                                    Preferences.getInstance().putString(
                                            "birthday",
                                            userInfo.getBirthday());
                                    Preferences.getInstance().putString(
                                            "sex",
                                            userInfo.getSex());
                                    Preferences.getInstance().putString(
                                            "usessionid",
                                            loginSchema.getUsessionid());
                                    Preferences.getInstance().putString(
                                            "user_class",
                                            userInfo.getUserclass());
                                    Preferences.getInstance().putString(
                                            "tgc_ticket",
                                            loginSchema.getTgc_ticket());
                                    Preferences.getInstance().putString(
                                            "t_ticket",
                                            loginSchema.getT_ticket());
                                    Preferences.getInstance().putString(
                                            "user_uid",
                                            loginSchema.getUid());
                                    Preferences.getInstance().putString(
                                            "user_passid",
                                            loginSchema.getPassId());

                                    Preferences.getInstance().putString("user_email_address", loginSchema.getEmailAddress());
                                    Preferences.getInstance().putString("user_yongguan_phone", loginSchema.getPhone() + "");
                                    Preferences.getInstance().putString("user_Sqn", loginSchema.getSqn());
                                    Preferences.getInstance().putString("user_Uskid", loginSchema.getUskid());
                                    Preferences.getInstance().putString("user_Usk", loginSchema.getUsk());

                                    UserLogo userLogo = userInfo
                                            .getUserlogolist();
                                    if (userLogo != null) // 有没有头像
                                        Preferences
                                                .getInstance()
                                                .putString("userlogourl",
                                                        userLogo.getUserlogoURL());
                                    Preferences.getInstance().putBoolean("is_login", true);
                                    // 将用户中心的信息同步
                                    Intent intent = new Intent(
                                            "com.cylalix.wicity.china.wicity_login_success");
                                    sendBroadcast(intent);

                                    if (!TextUtils.isEmpty(loginSchema.getPhone()) && loginSchema.getPhone().equals(userInfo.getMobnum())) {
                                        BindLisenceUtil.getInstance().toLisence(MainTabActivity.this, loginSchema.getResult(), loginSchema.getPhone());
                                    } else if (!TextUtils.isEmpty(loginSchema.getEmailAddress()) && loginSchema.getEmailAddress().equals(userInfo.getMail())) {
                                        BindLisenceUtil.getInstance().toLisence(MainTabActivity.this, loginSchema.getResult(), loginSchema.getEmailAddress());
                                    }
                                    PageLogger.logLoginResult(appContext, "0", loginDuration);

                                    if ("1".equals(loginSchema.getLoginsign())) {
                                    }

                                } else {
                                    PageLogger.logLoginResult(appContext, "1", loginDuration);
                                }
                            } catch (Exception e) {
                                PageLogger.logLoginResult(appContext, "1", loginDuration);
                            }
                        }
                        String aoiToken = AoiUtils.getToken(appContext);
                        if (!StringUtil.isEmpty(aoiToken)) {
                            MyAoiCallBack.UploadAoiToken(appContext, aoiToken);
                        }
                    }
                });
        loginClient
                .startLoad(
                        "https://rpc-server.example/AppClientServer/service/rpc",
                        "userloginreq",
                        "20001",
                        userLogin.getMessageStr());
    }

    private void decryptLoginInfo(UserLoginSchema loginSchema) {
        UserInfo userInfo = loginSchema.getUserInfo();

        try {
            loginSchema.setPassId(CipherHelper.getInstance().decrypt(
                    loginSchema.getPassId()));
            loginSchema.setPhone(CipherHelper.getInstance().decrypt(
                    loginSchema.getPhone()));
            loginSchema.setEmailAddress(CipherHelper.getInstance().decrypt(
                    loginSchema.getEmailAddress()));

            userInfo.setUserID(CipherHelper.getInstance().decrypt(
                    userInfo.getUserID()));
            userInfo.setPassPortID(CipherHelper.getInstance().decrypt(
                    userInfo.getPassPortID()));
            userInfo.setMobnum(CipherHelper.getInstance().decrypt(
                    userInfo.getMobnum()));
            userInfo.setMail(CipherHelper.getInstance().decrypt(
                    userInfo.getMail()));

            userInfo.setUsername(CipherHelper.getInstance().decrypt(
                    userInfo.getUsername()));
            userInfo.setUserCode(CipherHelper.getInstance().decrypt(
                    userInfo.getUserCode()));

            userInfo.setSex(CipherHelper.getInstance().decrypt(
                    userInfo.getSex()));

            Log.e("自动登录loginSchema:", "decrypted");
            Log.e("自动登录UserInfo:", "decrypted");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startMainTab(Activity context) {
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    private void checkUpdate() {
        CheckUpdate update = new CheckUpdate(AppUtil.getVersionCode(this), "android", Build.VERSION
                .RELEASE, AppUtil.getClientInfo(this), "1", updateTag,
                currentVersionCode);
        UpdateCheckLoader updateCheckLoader = new UpdateCheckLoader(this);
        updateCheckLoader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {

            @Override
            public void onPaserEnd(Object result) {
                UpdateClientSchema updateClientSchema = (UpdateClientSchema) result;
                handleUpdateResponse(updateClientSchema);
            }

            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadError(String description) {
            }

            @Override
            public void onLoadEnd() {
            }

            public void handleUpdateResponse(UpdateClientSchema updateSchema) {
                if (!Tools.isEmpty(updateSchema)) {
                    // 应答消息中的最新版本信息

                    updateClient = updateSchema.getUpdateClient();

                    if (!Tools.isEmpty(updateClient)) {
                        Preferences.getInstance().putInt(
                                "old_version",
                                updateClient.getNewVersion());
                        Preferences.getInstance().putString("client_url", updateClient.getDownurl());
                        Log.i("url", updateClient.getDownurl());
                        Preferences.getInstance().putString(
                                "is_force_update",
                                updateClient.getUpdateFlag());
                        Preferences.getInstance().putString("update_desc",
                                updateClient.getDesc());
                        promptUpdate();
                    }
                }

            }
        });
        updateCheckLoader.startLoad(
                "https://rpc-server.example/AppClientServer/service/rpc",
                "checkupdatereq",
                "2009", update.getMessageStr());
    }


    private void promptUpdate() {
        int newVersion = updateClient.getNewVersion();
        String downurl = updateClient.getDownurl();

        if (Tools.isApplicationUpdatable(this, getPackageName(),
                newVersion)
                && !AppUtil.isEmpty(downurl)) {
            Intent intent = new Intent();
            intent.setClass(this, WicityUpdateClientActivity.class);
            intent.putExtra("updateDesc", updateClient.getDesc());
            intent.putExtra("downloadUrl", downurl);

            if (!AppUtil.isEmpty(updateClient.getUpdateFlag())
                    && updateClient.getUpdateFlag().equals("1")) {
                intent.putExtra("isCheck", false);
            } else if (!AppUtil.isEmpty(updateClient.getUpdateFlag())
                    && updateClient.getUpdateFlag().equals("2")) {
                intent.putExtra("isCheck", true);
            }
            startActivity(intent);
        }
    }


    private void initNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setContentTitle("正在更新...")
                .setSmallIcon(R.drawable.ic_launcher)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(false)
                .setContentText("下载进度:0%")
                .setProgress(100, 0, false);
        notification = notificationBuilder.build();
    }

    private void queryMessageCount() {
        String userId = "";
        String deviceId = "";
        String loginSign = "";

        boolean isLogin = Preferences.getInstance().getBoolean("is_login", false);
        if (isLogin) {
            deviceId = Preferences.getInstance().getString("passportid", "");
            userId = Preferences.getInstance().getString("user_id", "");
        } else {
            if (Settings.System.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID) != null
                    && !"".equals(Settings.System.getString(
                    getContentResolver(), Settings.Secure.ANDROID_ID))) {
                deviceId = Settings.System.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                userId = Settings.System.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } else {
                String timestamp = String.valueOf(System
                        .currentTimeMillis());
                userId = timestamp.substring(
                        0, Math.min(15, timestamp.length()));
                deviceId = userId;
            }
            loginSign = "1";
        }

        String cityCode = Preferences.getInstance().getString("citycode", "440100");//城市编码

        QueryMsgCount queryMsgCount = new QueryMsgCount(userId, loginSign, cityCode, deviceId);
        MsgCountLoader msgCountLoader = new MsgCountLoader(this);
        msgCountLoader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {

            @Override
            public void onPaserEnd(Object result) {
                QueryMsgCountResp queryMsgCountSchema = (QueryMsgCountResp) result;
                handleMsgCountResponse(queryMsgCountSchema);
            }

            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadError(String description) {
            }

            @Override
            public void onLoadEnd() {
            }

            public void handleMsgCountResponse(
                    QueryMsgCountResp queryMsgCountSchema) {
                if (queryMsgCountSchema != null
                        && ResultUtil.isSuccess(queryMsgCountSchema.getResult())) {
                    int msgCount = queryMsgCountSchema.getUnreadcount();
                    Intent intent = new Intent("point.broadcast.action");
                    intent.putExtra("data", msgCount);
                    sendBroadcast(intent);

                    if (queryMsgCountSchema.getUnreadcount() > 0) {
                        hasUnreadMessage = true;
                    } else {
                        hasUnreadMessage = false;
                    }
                }
                tabPointHandler.obtainMessage().sendToTarget();
            }
        });
        msgCountLoader
                .startLoad(
                        "https://rpc-server.example/AppClientServer/service/rpc",
                        "querymsgcountreq",
                        "201209101200002221",
                        queryMsgCount.getMessageStr());
    }

    /**
     * 查询邮箱数
     */
    private void queryMailCount(String mobile) {
        if (TextUtils.isEmpty(mobile) || !RegexUtils.isMobileNumber(mobile)) {
            hasMail = false;
            tabPointHandler.obtainMessage().sendToTarget();
            return;
        }

        MailnumBody body = new MailnumBody(mobile);
        RootBody rootBody = new RootBody(body, "querymailnumreq", "1401195313811");
        ZteBody zteBody = new ZteBody(rootBody);

        ApiClient.getInstance().queryMailnum(zteBody).enqueue(new retrofit2.Callback<MailnumBack>() {
            @Override
            public void onResponse(Call<MailnumBack> call, Response<MailnumBack> response) {
                if (response.body() != null) {
                    MailnumBack back = response.body();
                    int num = Integer.parseInt(back.count.trim()); // 邮箱数量
                    hasMail = num > 0 ? true : false;
                }

                tabPointHandler.obtainMessage().sendToTarget();
            }

            @Override
            public void onFailure(Call<MailnumBack> call, Throwable t) {
            }
        });
    }

}
