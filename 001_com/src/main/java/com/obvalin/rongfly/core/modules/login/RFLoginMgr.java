/*
 * Drives the client's sign-in. It picks and parses a navigation file, copies the server addresses
 * it names into RFConfig, runs provisioning, chooses a login strategy, runs an SSO task and then
 * connects and subscribes through LoginProtocolHttpHelper. One shared instance holds the login
 * bean, the login status, kick-off details, token pools and the server clock offset, and
 * changeLoginStatus is the one place that posts EBLogin events and notifies registered listeners.
 * There are two parallel paths: provisioning for MAIN and PAD builds, and hwxSdkLogin for HWX and
 * PUBAPP builds, each ending in an account save and a connect step. After a connection,
 * doLoginSuccess and doRenewalAuthTokenSuccess start follow-up requests for each build type.
 * createInstance must run before getInstance, and init must run before any login call.
 */
package com.obvalin.rongfly.core.modules.login;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.cylalix.activity.LoginBroadcastReceiver;
import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.androidbase.utils.XmlUtil;
import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.androidprotocol.ConnectivityMonitoring;
import com.obvalin.androidprotocol.FtProtocolNotify;
import com.obvalin.androidprotocol.IConnectivityEvent;
import com.obvalin.androidprotocol.protobuffer.args.login.Disconnect;
import com.obvalin.androidprotocol.protobuffer.args.login.MasterKey;
import com.obvalin.androidprotocol.protobuffer.args.login.RegistrationNotify;
import com.obvalin.androidprotocol.protobuffer.args.login.SendSession;
import com.obvalin.androidprotocol.protobuffer.args.login.SessionKey;
import com.obvalin.androidprotocol.protobuffer.args.login.Unregister;
import com.obvalin.androidprotocol.xmlobject.login.AddQuickLoginInfo;
import com.obvalin.androidprotocol.xmlobject.login.DeleteQuickLoginInfo;
import com.obvalin.androidprotocol.xmlobject.login.HwxSdkLoginRsp;
import com.obvalin.androidprotocol.xmlobject.login.NaviConfig;
import com.obvalin.androidprotocol.xmlobject.login.ProvisioningRsp;
import com.obvalin.androidprotocol.xmlobject.login.QuickLoginInfo;
import com.obvalin.androidprotocol.xmlobject.login.QuickLoginManagerReq;
import com.obvalin.androidprotocol.xmlobject.login.QuickLoginManagerRsp;
import com.obvalin.androidprotocol.xmlobject.login.UpgradeConfig;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.common.SharedPreferencesConfig;
import com.obvalin.rongfly.core.RFBaseManager;
import com.obvalin.rongfly.core.event.EBLogin;
import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.account.RFAccount;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.utils.ExpandAddressBookHelper;
import com.obvalin.rongfly.core.modules.corporation.RFCorporationMgr;
import com.obvalin.rongfly.core.modules.littlegroup.RFLittleGroupNavigationUtil;
import com.obvalin.rongfly.core.modules.login.db.RFTokenInfoDao;
import com.obvalin.rongfly.core.modules.login.logic.SsoLoginLogic;
import com.obvalin.rongfly.core.modules.publicplatform.IPublicAcccountListObserver;
import com.obvalin.rongfly.core.modules.login.model.LoginStepTrackerInfo;
import com.obvalin.rongfly.core.modules.login.model.RFTokenInfo;
import com.obvalin.rongfly.core.modules.login.model.SsoLoginResult;
import com.obvalin.rongfly.core.modules.login.strategy.ConnectStrategy;
import com.obvalin.rongfly.core.modules.login.strategy.ConnectStrategyHwx;
import com.obvalin.rongfly.core.modules.login.strategy.ConnectStrategyPub;
import com.obvalin.rongfly.core.modules.personal.RFPersonalMgr;
import com.obvalin.rongfly.core.modules.publicplatform.RFPublicPlatformMgr;
import com.obvalin.rongfly.core.modules.setting.RFSettingManager;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.core.modules.statistics.RFUseStatistics;
import com.obvalin.rongfly.core.modules.vowifi.RFVoWifiMgr;
import com.obvalin.rongfly.core.provider.RFDataBaseManager;
import com.obvalin.rongfly.core.provider.SharedPreferenceUtils;
import com.obvalin.rongfly.core.service.RFServiceProxy;
import com.obvalin.rongfly.utils.SsoEncryptUtil;
import com.obvalin.util.DateUtil;
import com.prinofen.calllib.manager.RFMultiCallManger;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * A process-wide singleton that also implements IConnectivityEvent. Both of those callbacks are
 * empty, so this class handles network changes in doNetChanged and doSDKStatusChange.
 */
public class RFLoginMgr extends RFBaseManager implements IConnectivityEvent
{
    private static final String TAG = "RF_Login_RFLoginMgr";

    /**
     * Set once by createInstance; getInstance asserts that it is non-null, so an instance must be
     * created before first use.
     */
    private static RFLoginMgr instance = null;
    private Context context = null;

    // 登录状态
    private RFLoginStatus loginStatus = RFLoginStatus.Unknown;

    // 服务器返回的导航信息
    private NaviConfig naviConfig;
    // 服务器返回的newgateway 更新信息
    private UpgradeConfig upgradeConfig;
    // 被踢的原因
    private Disconnect disconnect;
    // 被踢的终端
    private int kickType;
    // 被踢的时间
    private long kickTime;
    // 上次登录是否过期
    private boolean lastLoginExpired;
    // 快捷登录信息列表
    private List<QuickLoginInfo> quickLoginInfos;
    // 步骤跟踪对象
    LoginStepTrackerInfo stepTrackerInfo;

    /**
     * The current login bean. login() replaces it wholesale and getLoginBean creates it lazily, so
     * code that kept a reference to the old object goes on using that object after a swap.
     */
    RFLoginBean loginBean = null;

    /**
     * Created in init, and every network request goes through it, so no request method may be
     * called before init.
     */
    LoginProtocolHttpHelper protocolHelper = null;

    private ConnectivityMonitoring connectivityMonitoring;
    private ScreenMonitoring screenMonitoring;
    private ReLoginHelper reLoginHelper = null;
    /**
     * Listeners are notified in registration order. In changeLoginStatus the loop sits inside one
     * try, so a listener that throws stops the ones after it for that change.
     */
    private List<ILoginEventListener> loginEventListeners = new ArrayList<ILoginEventListener>();

    /**
     * Filled by setAsTokens from the provisioning reply and keyed by token source id; a repeated
     * source id overwrites the earlier value.
     */
    private HashMap<String, String> asTokenMap = new HashMap<String, String>();
    /**
     * Holds the sstoken restored from the saved account in init. getToken() returns it, and no
     * other method here assigns it.
     */
    private String sstoken = "";
    /**
     * The latest SDK state and the one before it, as passed to doSDKStatusChange. They are used
     * only for the transition checks and log lines.
     */
    private int sdkState = 0;
    private int preSdkState = 0;
    private long serverTime = 0;
    private long localTime = 0;
    /**
     * serverTime minus localTime from the most recent login reply, passed to DateUtil.getUTCNow
     * when keys are stamped and aged. For example, a server clock 2000 ahead of the local clock
     * gives 2000.
     */
    private long diffTime = 0;
    /**
     * Set when a provisioning reply lists online endpoints or a PC registration notice with action
     * 100 arrives. Cleared by an empty list or by clearPCOnlineInfo.
     */
    private boolean pcLogin = false;// 是否PC登录了
    private RFTokenInfoDao tokenInfoDao;
    /**
     * Pool of tokens handed out one at a time by getToken(String); each token returned is removed
     * from this list and from the database.
     */
    private List<RFTokenInfo> tokenInfoList;
    /**
     * Set when a cert id is first taken from a provisioning reply or a brand-new account is built.
     * With it set, doLoginSuccess may renew the auth token before the post-login work.
     */
    private boolean certIdUpdated = false;
    private SsoLoginLogic ssoLoginLogic;
    /**
     * True while an SSO task started here is running. verifySessionKeyError and generateSessionKey
     * check it so that no second task starts on top of a running one, and every SSO callback sets
     * it back to false.
     */
    boolean ssoTaskLogining = false;

    /**
     * Chosen anew each time doProvisioningSuccess or doHwxProvisioningSuccess runs.
     */
    private LoginStrategy loginStrategy = null;
    /**
     * Set only by startConnectAndSub or setmConnectStrategy.
     */
    private ConnectStrategy connectStrategy = null;

    /**
     * Private, so the only instance comes from createInstance. Kick fields start at zero, which
     * the kick getters report as no kick-off.
     */
    private RFLoginMgr()
    {
        kickType = 0;
        kickTime = 0;
        lastLoginExpired = false;
        quickLoginInfos = new ArrayList<QuickLoginInfo>();
    }

    public static RFLoginMgr getInstance()
    {
        RFAssert.rfAssert(instance != null);
        return instance;
    }

    /**
     * Stores the context that init needs for receivers, preferences and files; a second call trips
     * the assertion.
     */
    public static void createInstance(Context context)
    {
        RFAssert.rfAssert(instance == null);
        instance = new RFLoginMgr();
        instance.context = context;
    }

    /**
     * Registers the network and screen receivers, builds the helpers, restores the saved account
     * into the login bean and loads local navigation. The helpers and the bean must exist before
     * loadNaviConfig runs, because it marks the bean as having navigation.
     */
    @Override
    public void init()
    {
        screenMonitoring = ScreenMonitoring.getInstance();

        // 注册网络监控
        context.registerReceiver(connectivityMonitoring, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // 注册屏幕锁屏和开屏
        IntentFilter screenIntentFilter = new IntentFilter();
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(screenMonitoring, screenIntentFilter);

        this.protocolHelper = new LoginProtocolHttpHelper(this, context);
        this.reLoginHelper = new ReLoginHelper(this, context);
        this.ssoLoginLogic = new SsoLoginLogic(context);

        // getLoginBean creates the bean if it is absent, so loadNaviConfig and the account copy
        // below always have a bean to write to.
        loginBean = getLoginBean();
        loadNaviConfig();

        RFAccount currentAccount = RFAccountMgr.getInstance().currentAccount();
        // When an account is saved, the bean is filled from it and marked as not a first login.
        // That makes doLoginMqtt take its re-login branch and lets doNetChanged react to network
        // events.
        if (currentAccount != null)
        {
            loginBean.setUserid(currentAccount.getUserid());
            loginBean.setMobileNum(currentAccount.getMobilenum());
            loginBean.setPassword(currentAccount.getPassword());
            loginBean.setSdkCertID(currentAccount.getSdkCertID());
            loginBean.setSstoken(currentAccount.getSstoken());
            loginBean.setLoginType(currentAccount.getLogintype());
            loginBean.setIsFirstLogin(false);
            loginBean.setNickName(currentAccount.getNickname());
            sstoken = currentAccount.getSstoken();
            String masterKey = currentAccount.getMasterKey();
            // The account stores the master key as Base64 of its serialized bytes; decode plus
            // parseFrom reverses what setAccountInfo and generateMasterKey write.
            if (masterKey != null)
            {
                MasterKey masterKeyObj = new MasterKey();
                masterKeyObj.parseFrom(Base64.decode(masterKey, Base64.DEFAULT));
                loginBean.setMasterKey(masterKeyObj);
            }
            loginBean.setCounter(currentAccount.getCounter());
            loginBean.setCarrier(currentAccount.getCarrier());
            loginBean.setSSOSessionId(currentAccount.getSsoSessionId());

        }

        // 初始化登录步骤跟踪
        stepTrackerInfo = new LoginStepTrackerInfo();

        // The token pool is loaded here only for a returning user; after a first login it is
        // loaded from doLoginSuccess.
        if (!loginBean.isFirstLogin())
        {
            initTokenList();
        }

        // PAD builds turn one-click login on at start, and doRenewalAuthTokenSuccess turns it off
        // again once a PAD login completes.
        if (RFConfig.sdkType == RFSdkType.PAD)
        {
            SharedPreferenceUtils.getSharedPreference(context, "rfsetting").setValue("one_click_login", true);
        }
    }

    /**
     * The list is loaded from the DB only once, when the DB can be loaded (addAllTokenList and
     * getToken keep it there on every SDK type). Until then it starts empty.
     */
    private void initTokenList()
    {
        // The DB read happens only while the dao is still null and the DB can be loaded, so it
        // runs at most once per instance. Later calls only make sure the list is non-null.
        if (RFDataBaseManager.getInstance().isCanLoadDB())
        {
            if (tokenInfoDao == null)
            {
                tokenInfoDao = new RFTokenInfoDao(context);
                tokenInfoList = tokenInfoDao.loadTokenListFromDB(String.valueOf(loginBean.getUserid()));
            }
        }

        // Falls back to an empty list so getToken can take its size, for example before the
        // database is ready.
        if (tokenInfoList == null)
        {
            tokenInfoList = new ArrayList<RFTokenInfo>();
        }
    }

    private void setLoginStrategy(LoginStrategy loginStrategy)
    {
        this.loginStrategy = loginStrategy;
    }

    public void setmConnectStrategy(ConnectStrategy mConnectStrategy)
    {
        this.connectStrategy = mConnectStrategy;
    }

    /**
     * A master key counts as invalid when it is missing, when its device id is empty, or when that
     * id differs from this device's epid. A key restored from another device therefore leads to
     * LoginStrategyUpdate.
     */
    private boolean isMasterKeyInvalid()
    {
        boolean isMasterKeymInvalid = false;
        MasterKey masterKey = loginBean.getMasterKey();
        if (masterKey == null || TextUtils.isEmpty(masterKey.getDeviceId()) || !RFCoreUtils.getEpid(context).equals(masterKey.getDeviceId()))
        {
            isMasterKeymInvalid = true;
        }
        return isMasterKeymInvalid;
    }

    /**
     * Cancels pending work and moves to Disconnect first, then wipes the login bean, the step
     * tracker and the quick-login list and closes the SDK.
     */
    @Override
    public void clear()
    {
        cancel();
        loginBean.clear();
        stepTrackerInfo.clear();
        quickLoginInfos.clear();
        RFServiceProxy.getInstance().closesdk();
    }

    /**
     * Cancels HTTP and SSO requests and moves to Disconnect, which posts the event and notifies
     * listeners. It then clears the SSO flag so a later login can start a new task.
     */
    public void cancel()
    {
        protocolHelper.cancelAll();
        ssoLoginLogic.cancelAll();
        changeLoginStatus(RFLoginStatus.Disconnect);
        resetSsoTaskLogining();
    }

    /**
     * Resets what getmKickType, getmKickTime and getmDisconnect report; afterwards getmKickType
     * and getmKickTime both return null.
     */
    public void clearKickoffInfo()
    {
        kickType = 0;
        kickTime = 0;
        disconnect = null;
    }

    public RFLoginStatus getLoginStatus()
    {
        return loginStatus;
    }

    public void registerLoginEventListener(ILoginEventListener listener)
    {
        loginEventListeners.add(listener);
    }

    /**
     * The contains check makes removing an unknown listener a no-op. A listener registered twice
     * keeps one entry after one call, because remove drops only the first match.
     */
    public void unregisterLoginEventListener(ILoginEventListener listener)
    {
        if (loginEventListeners.contains(listener))
        {
            loginEventListeners.remove(listener);
        }
    }

    public NaviConfig getmNaviConfig()
    {
        return naviConfig;
    }

    public void setmNaviConfig(NaviConfig mNaviConfig)
    {
        this.naviConfig = mNaviConfig;
    }

    public LoginStepTrackerInfo getStepTrackerInfo()
    {
        return stepTrackerInfo;
    }

    public UpgradeConfig getmUpgradeConfig()
    {
        return upgradeConfig;
    }

    /**
     * Maps the stored terminal code to a label: 15 gives "iOS", 16 "Android" and 1 "Windows". Any
     * other value, including the initial 0, gives null.
     */
    public String getmKickType()
    {
        String mKickType = null;
        if (kickType == 15)
        {
            mKickType = "iOS";
        }
        else if (kickType == 16)
        {
            mKickType = "Android";
        }
        else if (kickType == 1)
        {
            mKickType = "Windows";
        }
        return mKickType;
    }

    public void setmKickType(int mKickType)
    {
        this.kickType = mKickType;
    }

    /**
     * Formats the kick time through DateUtil only when it is positive; 0, whether initial or after
     * clearKickoffInfo, gives null.
     */
    public String getmKickTime()
    {
        String mKickTime = null;
        if (kickTime > 0)
        {
            mKickTime = DateUtil.getDefaultYearMonthDayTime(new Date(kickTime));
        }
        return mKickTime;
    }

    public void setmKickTime(long mKickTime)
    {
        this.kickTime = mKickTime;
    }

    public boolean getbLastLoginExpired()
    {
        return lastLoginExpired;
    }

    public void setbLastLoginExpired(boolean bExpired)
    {
        this.lastLoginExpired = bExpired;
    }

    public List<QuickLoginInfo> getmQuickLoginInfos()
    {
        return quickLoginInfos;
    }

    /**
     * Picks the navigation file by build type; for MAIN and PAD the environment setting 0, 1 or 2
     * selects the file, and HWX and PUBAPP always use navi_online.xml. A non-empty file that
     * parses as NaviConfig sets hasNavi on the bean. A parse error is only logged and leaves
     * hasNavi unset, so login and getNaviConfig fall back to a network request.
     */
    private void loadNaviConfig()
    {
        String naviFullName = null;
        if (RFConfig.sdkType == RFSdkType.MAIN || RFConfig.sdkType == RFSdkType.PAD)
        {
            int environment = RFSettingManager.getInstance().getEnvironment();
            if (environment == 0)
            {
                naviFullName = context.getFilesDir().getAbsolutePath() + "/navi_online.xml";
            }
            else if (environment == 1)
            {
                naviFullName = context.getFilesDir().getAbsolutePath() + "/navi.xml";
            }
            else if (environment == 2)
            {
                naviFullName = context.getFilesDir().getAbsolutePath() + "/navi_dev.xml";
            }
        }
        else if (RFConfig.sdkType == RFSdkType.HWX || RFConfig.sdkType == RFSdkType.PUBAPP)
        {
            naviFullName = context.getFilesDir().getAbsolutePath() + "/navi_online.xml";
        }

        LogObvalin.e(TAG, "navi path:" + naviFullName);
        // 读取本地的导航文件
        File naviFile = new File(naviFullName);
        // A zero-length file is skipped just like a missing one.
        if (naviFile.exists() && naviFile.length() > 0)
        {
            String fileContent = FileUtil.readFile(naviFile);
            if (!TextUtils.isEmpty(fileContent))
            {
                LogObvalin.e(TAG, "navi str:" + fileContent);
                try
                {
                    naviConfig = XmlUtil.xmlToObj(fileContent, NaviConfig.class);
                    loginBean.setHasNavi(true);
                }
                catch (Exception exception)
                {
                    LogObvalin.e(TAG, "navi parse exception:" + exception);
                    exception.printStackTrace();
                }
            }
        }
        else
        {
            LogObvalin.e(TAG, "getNaviFromFile navi file not exists!");
        }
    }

    /**
     * Requests navigation only when none was loaded; the null listener means nothing runs on
     * completion.
     */
    public void getNaviConfig()
    {
        // 本地导航不存在，从网络下载
        if (!loginBean.isHasNavi())
        {
            protocolHelper.requestNaviConfig(loginBean, null);
        }
    }

    /**
     * Appends to the in-memory pool and writes the same tokens to the database, so getToken's
     * later deletions match in both places. It relies on initTokenList having created the dao.
     */
    public void addAllTokenList(List<RFTokenInfo> tokenList)
    {
        tokenInfoList.addAll(tokenList);
        tokenInfoDao.insertTokenListToDB(tokenList);
    }

    /**
     * Copies every non-empty navigation entry into RFConfig's static addresses. The blocks run in
     * a fixed order (parameters, innerServers, externalServers, httpsServer), so a key present in
     * a later block overwrites the earlier value. For example, a login_proxy given in both
     * innerServers and httpsServer ends up as the httpsServer value. Empty or absent entries keep
     * the current RFConfig value.
     */
    public void setDomainByNavConfig()
    {
        if (naviConfig != null)
        {
            if (naviConfig.parameters != null)
            {
                if (!TextUtils.isEmpty(naviConfig.parameters.group_uri_prefix))
                {
                    // The group prefix also rebuilds GROUP_PUBLIC_SIP_IDENTITY, so the two values
                    // stay in step.
                    RFConfig.GROUP_URI_PREFIX = naviConfig.parameters.group_uri_prefix;
                    RFConfig.GROUP_PUBLIC_SIP_IDENTITY = "/public-group/global/" + RFConfig.GROUP_URI_PREFIX + "@group.example/index.xml";
                }

                if (!TextUtils.isEmpty(naviConfig.parameters.group_uri_postfix))
                {
                    RFConfig.GROUP_IDENTITY = naviConfig.parameters.group_uri_postfix;
                }

                if (!TextUtils.isEmpty(naviConfig.parameters.groupmember_domain))
                {
                    RFConfig.MEMBER_IDENTITY = naviConfig.parameters.groupmember_domain;
                }

                if (!TextUtils.isEmpty(naviConfig.parameters.public_number_postfix))
                {
                    RFConfig.PUBLIC_NUMBER_POSTFIX = naviConfig.parameters.public_number_postfix;
                }

                // Numeric parameters replace the current value only when positive; 0 or a negative
                // value keeps what RFConfig already holds.
                if (naviConfig.parameters.withdraw_message_time_on_line > 0)
                {
                    RFConfig.DRAW_MESSAGE_TIME = naviConfig.parameters.withdraw_message_time_on_line;
                }

                if (!TextUtils.isEmpty(naviConfig.parameters.public_number_prefix))
                {
                    RFConfig.PUBLIC_NUMBER_PREFIX = naviConfig.parameters.public_number_prefix;
                }

                if (naviConfig.parameters.public_number > 0)
                {
                    RFConfig.PUBLIC_NUMBER = naviConfig.parameters.public_number;
                }
                if (!TextUtils.isEmpty(naviConfig.parameters.operation_time))
                {
                    RFConfig.OPERATION_TIME = naviConfig.parameters.operation_time;
                }
                LogObvalin.i(TAG, "setDomainByNavConfig parameters = " + naviConfig.parameters.toString());
            }

            if (naviConfig.innerServers != null)
            {
                if (!TextUtils.isEmpty(naviConfig.innerServers.login_proxy))
                {
                    RFConfig.BASE_DOMAIN = naviConfig.innerServers.login_proxy;
                    RFConfig.LOGIN_DOMAIN = naviConfig.innerServers.login_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.innerServers.mqtt_proxy))
                {
                    // Splits "host:port" at the last colon. For "mq:1883" the index is 2, giving
                    // host "mq" and port 1883. A value with no colon (index -1) or one starting
                    // with a colon (index 0) is ignored.
                    int index = naviConfig.innerServers.mqtt_proxy.lastIndexOf(":");
                    if (index > 0 && index < naviConfig.innerServers.mqtt_proxy.length())
                    {
                        RFConfig.MQTT_HOST = naviConfig.innerServers.mqtt_proxy.substring(0, index);
                        RFConfig.MQTT_PORT = Integer.parseInt(naviConfig.innerServers.mqtt_proxy.substring(index + 1));
                    }
                }

                if (!TextUtils.isEmpty(naviConfig.innerServers.profile_proxy))
                {
                    RFConfig.BASE_PROFILE_DOMAIN = naviConfig.innerServers.profile_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.innerServers.config_proxy))
                {
                    RFConfig.CONFIG_DOMAIN = naviConfig.innerServers.config_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.innerServers.media_proxy))
                {
                    RFConfig.WEBRTC_DOMAIN = naviConfig.innerServers.media_proxy;

                }

                if (!TextUtils.isEmpty(naviConfig.innerServers.ncfp_proxy))
                {
                    // NCFP gets a fixed path suffix appended, so navigation supplies only the base
                    // address; the httpsServer block does the same.
                    RFConfig.NCFP_DOMAIN = naviConfig.innerServers.ncfp_proxy + "/nncfp/v6/";
                }

                if (!TextUtils.isEmpty(naviConfig.innerServers.message_offline_proxy))
                {
                    RFConfig.MESSAGE_OFFLINE_DOMAIN = naviConfig.innerServers.message_offline_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.innerServers.sso_proxy))
                {
                    RFConfig.SSO_DOMAIN = naviConfig.innerServers.sso_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.innerServers.replyable_proxy))
                {
                    RFConfig.REPLYABLE_DOMAIN = naviConfig.innerServers.replyable_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.innerServers.emotion_pic_url))
                {
                    RFConfig.EMOTION_PIC_DOMAIN = naviConfig.innerServers.emotion_pic_url;
                }

                if (!TextUtils.isEmpty(naviConfig.innerServers.email_proxy))
                {
                    RFConfig.EMAIL_DOMAIN = naviConfig.innerServers.email_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.innerServers.secret_circle_proxy))
                {
                    RFConfig.SECRET_CIRCLE_PROXY = naviConfig.innerServers.secret_circle_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.innerServers.north_proxy))
                {
                    RFConfig.VOWIFI_NORTH_DOMAIN = naviConfig.innerServers.north_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.innerServers.orgaddr_proxy))
                {
                    RFConfig.ORGADDR_DOMAIN = naviConfig.innerServers.orgaddr_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.innerServers.multi_talk_remaining_time))
                {
                    RFConfig.MULTI_CALL_REMAINING_TIME_DOMAIN = naviConfig.innerServers.multi_talk_remaining_time;
                }

                if (!TextUtils.isEmpty(naviConfig.innerServers.oas_proxy))
                {
                    RFConfig.OAS_DOMAIN = naviConfig.innerServers.oas_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.innerServers.opnotify_proxy))
                {
                    RFConfig.HWXREDBAG_DOMAIN = naviConfig.innerServers.opnotify_proxy;
                }
                LogObvalin.i(TAG, "setDomainByNavConfig innerServers = " + naviConfig.innerServers.toString());
            }

            if (naviConfig.externalServers != null)
            {
                if (!TextUtils.isEmpty(naviConfig.externalServers.data_platform_proxy))
                {
                    // The statistics endpoint is the navigation base plus a fixed receive path.
                    RFConfig.STATISTICS_DOMAIN = naviConfig.externalServers.data_platform_proxy + "/services/action/receive";

                }

                if (!TextUtils.isEmpty(naviConfig.externalServers.group_proxy))
                {
                    RFConfig.GROUP_BASE_DOMAIN = naviConfig.externalServers.group_proxy + "/public-group/";
                }

                if (!TextUtils.isEmpty(naviConfig.externalServers.portrait_proxy))
                {
                    RFConfig.BASE_PORTRAIT_DOMAIN = naviConfig.externalServers.portrait_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.externalServers.oplatform_proxy))
                {
                    RFConfig.OPLATFORM_DOMAIN = naviConfig.externalServers.oplatform_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.externalServers.circles_proxy))
                {
                    RFConfig.CIRCLES_DOMAIN = naviConfig.externalServers.circles_proxy;
                    // The circles and red-bag addresses are also written to the default
                    // SharedPreferences under their SharedPreferencesConfig keys; apply writes in
                    // the background.
                    SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = setting.edit();
                    editor.putString(SharedPreferencesConfig.RF_PRINOFEN_CIRCLES_ADDRESS, RFConfig.CIRCLES_DOMAIN);
                    editor.apply();

                }

                if (!TextUtils.isEmpty(naviConfig.externalServers.redbag_proxy))
                {
                    RFConfig.REDBAG_DOMAIN = naviConfig.externalServers.redbag_proxy;
                    SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = setting.edit();
                    editor.putString(SharedPreferencesConfig.RF_PRINOFEN_REDBAG_ADDRESS, RFConfig.REDBAG_DOMAIN);
                    editor.apply();

                }

                if (!TextUtils.isEmpty(naviConfig.externalServers.qrcode_proxy))
                {
                    RFConfig.QRCODE_DOMAIN = naviConfig.externalServers.qrcode_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.externalServers.activity_center_proxy))
                {
                    RFConfig.ACTIVITY_CENTER_DOMAIN = naviConfig.externalServers.activity_center_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.externalServers.license_agreement_proxy))
                {
                    RFConfig.LICENSE_AGREENMENT_DOMAIN = naviConfig.externalServers.license_agreement_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.externalServers.ce_download_proxy))
                {
                    RFConfig.CE_DOWNLOAD_DOMAIN = naviConfig.externalServers.ce_download_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.externalServers.group_feed_h5_proxy))
                {
                    RFConfig.SECRET_CIRCLE_DOMAIN = naviConfig.externalServers.group_feed_h5_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.externalServers.new_gateway_proxy))
                {
                    RFConfig.LOGIN_GATEWAY_DOMAIN = naviConfig.externalServers.new_gateway_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.externalServers.new_up_sms_login_proxy))
                {
                    RFConfig.LOGIN_UP_SMS_DOMAIN = naviConfig.externalServers.new_up_sms_login_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.externalServers.prinofen_open_proxy))
                {
                    RFConfig.PRINOFEN_OPEN_DOMAIN = naviConfig.externalServers.prinofen_open_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.externalServers.h5nav))
                {
                    RFConfig.H5_NAVI_DOMAIN = naviConfig.externalServers.h5nav;
                }

                if (!TextUtils.isEmpty(naviConfig.externalServers.media_h5_proxy))
                {
                    RFConfig.MEDIA_H5_DOMAIN = naviConfig.externalServers.media_h5_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.externalServers.vip_proxy))
                {
                    RFConfig.VIP_GRAGE_DOMAIN = naviConfig.externalServers.vip_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.externalServers.opnotify_proxy))
                {
                    // opnotify_proxy is read in innerServers, externalServers and httpsServer, and
                    // the last non-empty one wins.
                    RFConfig.HWXREDBAG_DOMAIN = naviConfig.externalServers.opnotify_proxy;
                }

                LogObvalin.i(TAG, "setDomainByNavConfig externalServers = " + naviConfig.externalServers.toString());
            }

            // This block runs last, so any address given here replaces the one set from
            // innerServers or externalServers.
            if (naviConfig.httpsServer != null)
            {
                if (!TextUtils.isEmpty(naviConfig.httpsServer.login_proxy))
                {
                    RFConfig.BASE_DOMAIN = naviConfig.httpsServer.login_proxy;
                    RFConfig.LOGIN_DOMAIN = naviConfig.httpsServer.login_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.httpsServer.config_proxy))
                {
                    RFConfig.CONFIG_DOMAIN = naviConfig.httpsServer.config_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.httpsServer.email_proxy))
                {
                    RFConfig.EMAIL_DOMAIN = naviConfig.httpsServer.email_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.httpsServer.media_15_proxy))
                {
                    RFConfig.WEBRTC_DOMAIN = naviConfig.httpsServer.media_15_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.httpsServer.message_offline_proxy))
                {
                    RFConfig.MESSAGE_OFFLINE_DOMAIN = naviConfig.httpsServer.message_offline_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.httpsServer.ncfp_proxy))
                {
                    RFConfig.NCFP_DOMAIN = naviConfig.httpsServer.ncfp_proxy + "/nncfp/v6/";
                }

                if (!TextUtils.isEmpty(naviConfig.httpsServer.orgaddr_proxy))
                {
                    RFConfig.ORGADDR_DOMAIN = naviConfig.httpsServer.orgaddr_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.httpsServer.profile_proxy))
                {
                    RFConfig.BASE_PROFILE_DOMAIN = naviConfig.httpsServer.profile_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.httpsServer.replyable_proxy))
                {
                    RFConfig.REPLYABLE_DOMAIN = naviConfig.httpsServer.replyable_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.httpsServer.secret_circle_proxy))
                {
                    RFConfig.SECRET_CIRCLE_PROXY = naviConfig.httpsServer.secret_circle_proxy;
                }
                if (!TextUtils.isEmpty(naviConfig.httpsServer.group_proxy))
                {
                    RFConfig.GROUP_BASE_DOMAIN = naviConfig.httpsServer.group_proxy + "/public-group/";
                }

                if (!TextUtils.isEmpty(naviConfig.httpsServer.gateway_proxy))
                {
                    RFConfig.LOGIN_GATEWAY_DOMAIN = naviConfig.httpsServer.gateway_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.httpsServer.up_sms_login_proxy))
                {
                    RFConfig.LOGIN_UP_SMS_DOMAIN = naviConfig.httpsServer.up_sms_login_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.httpsServer.redbag_proxy))
                {
                    RFConfig.REDBAG_DOMAIN = naviConfig.httpsServer.redbag_proxy;
                    SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = setting.edit();
                    editor.putString(SharedPreferencesConfig.RF_PRINOFEN_REDBAG_ADDRESS, RFConfig.REDBAG_DOMAIN);
                    editor.apply();
                }

                if (!TextUtils.isEmpty(naviConfig.httpsServer.ce_download_proxy))
                {
                    RFConfig.CE_DOWNLOAD_DOMAIN = naviConfig.httpsServer.ce_download_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.httpsServer.circles_proxy))
                {
                    RFConfig.CIRCLES_DOMAIN = naviConfig.httpsServer.circles_proxy;
                    SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = setting.edit();
                    editor.putString(SharedPreferencesConfig.RF_PRINOFEN_CIRCLES_ADDRESS, RFConfig.CIRCLES_DOMAIN);
                    editor.apply();
                }

                if (!TextUtils.isEmpty(naviConfig.httpsServer.license_agreement_proxy))
                {
                    RFConfig.LICENSE_AGREENMENT_DOMAIN = naviConfig.httpsServer.license_agreement_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.httpsServer.oplatform_proxy))
                {
                    RFConfig.OPLATFORM_DOMAIN = naviConfig.httpsServer.oplatform_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.httpsServer.portrait_proxy))
                {
                    RFConfig.BASE_PORTRAIT_DOMAIN = naviConfig.httpsServer.portrait_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.httpsServer.qrcode_proxy))
                {
                    RFConfig.QRCODE_DOMAIN = naviConfig.httpsServer.qrcode_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.httpsServer.sso_proxy))
                {
                    RFConfig.SSO_DOMAIN = naviConfig.httpsServer.sso_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.httpsServer.oas_proxy))
                {
                    RFConfig.OAS_DOMAIN = naviConfig.httpsServer.oas_proxy;
                }

                // A new h5nav is stored and both H5 navigation fetches run with it. Without one,
                // the fetches still run with whatever H5_NAVI_DOMAIN already held, and are skipped
                // only if that is empty too.
                if (!TextUtils.isEmpty(naviConfig.httpsServer.h5nav))
                {
                    RFConfig.H5_NAVI_DOMAIN = naviConfig.httpsServer.h5nav;
                    RFLittleGroupNavigationUtil.getH5NavForTeam(context, RFConfig.H5_NAVI_DOMAIN);
                    RFCoreUtils.getUiMgr().getH5NavForRep(context, RFConfig.H5_NAVI_DOMAIN);
                }
                else
                {
                    if (!TextUtils.isEmpty(RFConfig.H5_NAVI_DOMAIN))
                    {
                        RFLittleGroupNavigationUtil.getH5NavForTeam(context, RFConfig.H5_NAVI_DOMAIN);
                        RFCoreUtils.getUiMgr().getH5NavForRep(context, RFConfig.H5_NAVI_DOMAIN);
                    }
                }

                if (!TextUtils.isEmpty(naviConfig.httpsServer.robot_proxy))
                {
                    RFConfig.ROBOT_INFO = naviConfig.httpsServer.robot_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.httpsServer.httpextensions_proxy))
                {
                    RFConfig.HTTP_EXTENSIONS_PROXY_DOMAIN = naviConfig.httpsServer.httpextensions_proxy;
                }

                if (!TextUtils.isEmpty(naviConfig.httpsServer.opnotify_proxy))
                {
                    RFConfig.HWXREDBAG_DOMAIN = naviConfig.httpsServer.opnotify_proxy;
                }

                LogObvalin.i(TAG, "setDomainByNavConfig httpsServer = " + naviConfig.httpsServer.toString());
            }
        }
    }

    // 修改登录状态
    public void changeLoginStatus(RFLoginStatus newStatus)
    {
        // Keeps the old status, stores the new one before any side effect, maps it to an EBLogin
        // event, posts it, then notifies listeners with the new and old status. Success and Failed
        // report to usage statistics, Success also to RFStatisticsManager, and Success, Failed and
        // Disconnect clear the step tracker. Unknown has no case, so it posts the default
        // LoginFailed event.
        LogObvalin.i(TAG, "changeLoginStatus status = " + newStatus);
        RFLoginStatus oldLoginStatus = loginStatus;
        setLoginStatus(newStatus);
        EBLogin.EBEventLogin eventLogin = EBLogin.EBEventLogin.LoginFailed;
        switch (newStatus)
        {
            case Success:
                stepTrackerInfo.clear();
                RFUseStatistics.getInstance().loginCompelete(true, 200, "");
                eventLogin = EBLogin.EBEventLogin.LoginSuccess;
                loginBean.setErrorReason("");
                // 记录的日志统计信息
                RFStatisticsManager.loginResult(true, 200);
                break;
            case Logining:
                eventLogin = EBLogin.EBEventLogin.Logining;
                break;
            case Failed:
                stepTrackerInfo.clear();
                // The error reason is read here and cleared two lines later, so whatever sets it
                // must do so before the change to Failed.
                RFUseStatistics.getInstance().loginCompelete(false, 0, loginBean.getErrorReason());
                eventLogin = EBLogin.EBEventLogin.LoginFailed;
                loginBean.setErrorReason("");
                break;
            case Disconnect:
                stepTrackerInfo.clear();
                eventLogin = EBLogin.EBEventLogin.Disconnect;
                break;
            case kickoff:
                eventLogin = EBLogin.EBEventLogin.KickOff;
                break;
        }
        de.greenrobot.event.EventBus.getDefault().post(new EBLogin(eventLogin));
        try
        {
            for (ILoginEventListener listener : loginEventListeners)
            {
                listener.onLoginStatusChanged(newStatus, oldLoginStatus);
            }
        }
        catch (Throwable e)
        {
            LogObvalin.e(TAG, "notify login status changed ", e);
        }
    }

    /**
     * Sets the status without posting an event or notifying listeners; changeLoginStatus is the
     * variant that does both.
     */
    public void setLoginStatus(RFLoginStatus loginStatus)
    {
        this.loginStatus = loginStatus;
    }

    /**
     * Any unregister notice is treated as a kick-off; its content is not read.
     */
    public void doUnregister(FtProtocolNotify unregister)
    {
        LogObvalin.e(TAG, "doUnregister");
        changeLoginStatus(RFLoginStatus.kickoff);
    }

    /**
     * Stores the SDK states, then reacts to two transitions. Leaving state 30 for any other state
     * runs the network-down handling and asks for a retry. Going from 20 to 12 while Logining
     * first marks the login Failed, then does the same. For example, 30 to 12 takes only the first
     * branch, and 20 to 12 during Logining takes only the second.
     */
    public void doSDKStatusChange(int state, int preState, long cnonce)
    {
        LogObvalin.e(TAG, "doSDKStatusChange,cnonce = " + cnonce + ";state= " + state + ";prestate= " + preState + ";mLoginStatus= " + loginStatus);
        sdkState = state;
        preSdkState = preState;

        if (preState == 30 && state != 30)
        {
            // doNetChanged(0) cancels and closes the SDK only in Success, Failed or Disconnect and
            // does nothing during a first login; retryLogin then hands over to ReLoginHelper.
            doNetChanged(0);
            reLoginHelper.retryLogin();
        }

        if (preState == 20 && state == 12 && loginStatus == RFLoginStatus.Logining)
        {
            changeLoginStatus(RFLoginStatus.Failed);
            doNetChanged(0);
            reLoginHelper.retryLogin();
        }
    }

    public void setmDisconnect(Disconnect disconnect)
    {
        this.disconnect = disconnect;
    }

    public Disconnect getmDisconnect()
    {
        return disconnect;
    }

    /**
     * Parses the Disconnect payload and sorts its action code. The checks run in order, so 303
     * reconnects even though it lies in 301..370. For example, -1, 303 or 380 set Disconnect and
     * call ensureLogin; 301 or 350 store the notice and set kickoff; 0 changes nothing; any other
     * value, such as 200 or 400, is also a kick-off. A null payload is ignored, and a parse
     * exception is only logged.
     */
    public void doDisconnect(byte[] content, String subject)
    {
        LogObvalin.i(TAG, "doDisconnect,pbType = " + subject);
        try
        {
            if (content != null)
            {
                Disconnect disconnect2 = new Disconnect();
                disconnect2.parseFrom(content);
                LogObvalin.e(TAG, "Session onDisconnect disconnect = " + disconnect2);
                final int RELOGIN_ERRORCODE_RECONNECT = -1;
                final int ERRORCODE_TIMEOUT = 303;
                final int RELOGIN_ERRORCODE_RELOGIN_START = 371;
                final int ERRORCODE_END = 399;
                final int ERRORCODE_START = 301;
                final int ERRORCODE_KICKOFF = 370;
                int action = disconnect2.getAction();
                if (action == RELOGIN_ERRORCODE_RECONNECT)
                {
                    changeLoginStatus(RFLoginStatus.Disconnect);
                    ensureLogin();
                }
                else if (action == ERRORCODE_TIMEOUT)
                {
                    changeLoginStatus(RFLoginStatus.Disconnect);
                    ensureLogin();
                }
                else if ((action >= ERRORCODE_START) && (action <= ERRORCODE_KICKOFF))
                {
                    // 被踢
                    setmDisconnect(disconnect2);
                    changeLoginStatus(RFLoginStatus.kickoff);
                }
                else if ((action >= RELOGIN_ERRORCODE_RELOGIN_START) && (action <= ERRORCODE_END))
                {
                    // 服务器要求重连
                    changeLoginStatus(RFLoginStatus.Disconnect);
                    ensureLogin();
                }
                else if (action != 0)
                {
                    // As in the kick-off range, the notice is stored before the status changes, so
                    // listeners notified by changeLoginStatus can already read it through
                    // getmDisconnect.
                    setmDisconnect(disconnect2);
                    changeLoginStatus(RFLoginStatus.kickoff);
                }
            }
        }
        catch (Exception e)
        {
            LogObvalin.e(TAG, "Session onDisconnect Exception = ", e);
        }
    }

    /**
     * Does nothing during a first login. Status 0 tears the session down only when the login
     * status is Success, Failed or Disconnect, leaving Logining, kickoff and Unknown alone. Any
     * other status value asks ReLoginHelper to ensure a login.
     */
    public void doNetChanged(int status)
    {
        LogObvalin.e(TAG, "doNetChanged,netstatus= " + status + ";mLoginStatus= " + loginStatus + ",sdkstate= " + sdkState + ";prestate= " + preSdkState);

        if (loginBean.isFirstLogin())
        {
            return;
        }

        if (status == 0)
        {
            // 网络断开，直接调用cancel
            switch (loginStatus)
            {
                case Success:
                case Failed:
                case Disconnect:
                    // cancel itself sets Disconnect, so after this branch the status is Disconnect
                    // whichever of the three it was before.
                    this.cancel();
                    RFServiceProxy.getInstance().closesdk();
                    break;
                default:
                    break;
            }
        }
        else
        {
            ensureLogin();
        }
    }

    public void ensureLogin()
    {
        LogObvalin.e(TAG, "ensureLogin,sdkstate= " + sdkState + ";prestate= " + preSdkState);
        reLoginHelper.ensureLogin();
    }

    public void retryLogin()
    {
        LogObvalin.e(TAG, "retryLogin,sdkstate= " + sdkState + ";prestate= " + preSdkState);
        reLoginHelper.retryLogin();
    }

    public byte[] getPicCode()
    {
        return loginBean.getPicData();
    }

    /**
     * Synchronized lazy creation. Callers that find loginBean null, such as hwxSDKProvisioning,
     * call this to get one.
     */
    public synchronized RFLoginBean getLoginBean()
    {
        if (loginBean == null)
        {
            loginBean = new RFLoginBean();
        }
        return loginBean;
    }

    public long getDiffTime()
    {
        return diffTime;
    }

    /**
     * Finishes a successful connect: records the last account, resets retry counters, stamps and
     * logs the step timings, then sets Success. The timing log must come before changeLoginStatus,
     * because Success clears the step tracker.
     */
    public void doLoginSuccess()
    {
        LogObvalin.i(TAG, "doLoginSuccess");

        // 记录最后一次登录
        if (RFAccountMgr.getInstance().currentAccount() != null)
        {
            RFAccountMgr.getInstance().updateLastAccount(true, 200);
        }

        reLoginHelper.resetRetryCount();
        LoginBroadcastReceiver.retryCount = 0; // the shell's next sign-in signs the IM in again
        stepTrackerInfo.dwLoginSuccess = SystemClock.elapsedRealtime();
        LogObvalin.i("RF_Login_Time", stepTrackerInfo.format());

        // isFirstLogin turns false only after Success has been broadcast, so listeners for this
        // change still see the first-login flag as it was.
        changeLoginStatus(RFLoginStatus.Success);
        loginBean.setIsFirstLogin(false);

        RFAccount account = RFAccountMgr.getInstance().currentAccount();
        if (account != null)
        {
            account.setSsoSessionId(loginBean.getSSOSessionId());
            RFAccountMgr.getInstance().setAccount(account);
            // With isFirstLogin now false and the account saved, the token pool can be loaded; if
            // it was already loaded, this only keeps it non-null.
            initTokenList();

            // 发送离线消息
            RFServiceProxy.getInstance().sendWaitMsg();

            // The auth token is renewed only when a cert id was newly obtained, the password
            // differs from that fixed string and a cert id is present. Otherwise the post-login
            // work runs at once.
            if (certIdUpdated && !"123456".equals(loginBean.getPassword()) && !TextUtils.isEmpty(loginBean.getSdkCertID()))
            {
                protocolHelper.renewalAuthToken(loginBean, true);
            }
            else
            {
                doRenewalAuthTokenSuccess();
            }
        }

    }

    /**
     * Starts the post-login requests for each build type. MAIN refreshes the version, public
     * accounts and settings, notifies listeners, loads the corporation list and starts circle and
     * expression sync. PAD clears one-click login, may fetch tokens, loads quick-login devices,
     * cards and contacts, and connects the multi-call manager. HWX only loads the group list, and
     * PUBAPP does nothing.
     */
    public void doRenewalAuthTokenSuccess()
    {
        if (RFConfig.sdkType == RFSdkType.MAIN)
        {
            RFPersonalMgr.getInstance().getVersionCode();
            LogObvalin.d(TAG, "doRenewalAuthTokenSuccess");
            RFPublicPlatformMgr.getInstance().resetPlatUrl();
            RFPublicPlatformMgr.getInstance().getPublicListByHttp();
            RFSettingManager.getInstance().getConfig();
            LogObvalin.d(TAG, "doRenewalAuthTokenSuccess getMassConversionList");

            for (ILoginEventListener listener : loginEventListeners)
            {
                listener.onRenewalAuthTokenSuccess();
            }

            // 获取组织架构表
            RFCorporationMgr.getInstance().getCorporationList();

            RFVoWifiMgr.getInstance().requestMultiCallingRemainTime();

            RFVoWifiMgr.getInstance().showRedbagAD();

            ExpandAddressBookHelper.getInstance(context).queryRCSStatus();

            // 更新圈子后台的resumeId
            RFCoreUtils.getUiMgr().startCircle(context, RFAccountMgr.getInstance().currentAccount());

            // 更新表情后台的resumeId
            RFCoreUtils.getUiMgr().startExpression(context, RFAccountMgr.getInstance().currentAccount());
            // 上报自定义配置项状态
            if (loginBean.getCustomConfig() != null)
            {
                RFPersonalMgr.getInstance().savePersonalCustomConfig(loginBean.getCustomConfig().version, loginBean.getCustomConfig().configValue);
            }

        }
        else if (RFConfig.sdkType == RFSdkType.PAD)
        {
            SharedPreferenceUtils.getSharedPreference(context, "rfsetting").setValue("one_click_login", false);

            // 获取token
            if (TextUtils.isEmpty(loginBean.getSdkCertID()) && tokenInfoList.size() <= 1)
            {
                protocolHelper.getTokens(loginBean);
            }

            getTrustQuickLoginInfo();
            RFPersonalMgr.getInstance().getVersionCode();
            LogObvalin.d(TAG, "doRenewalAuthTokenSuccess");
            RFPublicPlatformMgr.getInstance().resetPlatUrl();
            RFPublicPlatformMgr.getInstance().getPublicListByHttp();
            RFSettingManager.getInstance().getConfig();
            LogObvalin.d(TAG, "doRenewalAuthTokenSuccess getMassConversionList");

            for (ILoginEventListener listener : loginEventListeners)
            {
                listener.onRenewalAuthTokenSuccess();
            }

            RFCorporationMgr.getInstance().getCorporationCards();
            RFContactMgr.getInstance().getCloudAddressBookByHttp();

            RFVoWifiMgr.getInstance().requestMultiCallingRemainTime();

            RFVoWifiMgr.getInstance().showRedbagAD();

            ExpandAddressBookHelper.getInstance(context).queryRCSStatus();

            // 更新表情后台的resumeId
            RFCoreUtils.getUiMgr().startExpression(context, RFAccountMgr.getInstance().currentAccount());

            if (loginBean.getCustomConfig() != null)
                RFPersonalMgr.getInstance().savePersonalCustomConfig(loginBean.getCustomConfig().version, loginBean.getCustomConfig().configValue);

            // 连接多方电话会议
            RFMultiCallManger.getInstance().connect(context, loginBean.getMobileNum() + "", loginBean.getNickName());
        }
        else if (RFConfig.sdkType == RFSdkType.HWX)
        {
            // 获取群列表信息(异步)
            RFClusterMgr.getInstance().getGroupListByHttp();
        }
        else if (RFConfig.sdkType == RFSdkType.PUBAPP)
        {
            // 不需要
        }

    }

    /**
     * Renews the auth token with false as the second argument, where doLoginSuccess passes true.
     */
    public void handleTokenInvalid()
    {
        protocolHelper.renewalAuthToken(loginBean, false);
    }

    // 处理Provisioning接口返回成功，取登录用户的信息和服务器返回时间，并选择登录策略
    public void doProvisioningSuccess(ProvisioningRsp rsp)
    {
        // Handles a provisioning reply. An upgrade config of type 1 shows the update dialog and
        // returns before anything else; type 0 shows the recommend dialog and carries on. It then
        // sets the clock offset, copies reply data into the bean and picks a strategy: no saved
        // account or a zero mobile number gives LoginStrategyFirst, a valid master key gives
        // LoginStrategyCache, and anything else gives LoginStrategyUpdate. The strategy is built
        // with this manager and receives the reply.
        long t = SystemClock.elapsedRealtime();
        LogObvalin.i(TAG, "doProvisioningSuccess start");

        // 是否需要升级
        if (rsp.getUserUpgradeConfig() != null)
        {
            upgradeConfig = rsp.getUserUpgradeConfig();
            switch (upgradeConfig.getUpdateType())
            {
                case 0:
                    RFCoreUtils.getUiMgr().showRecommendDialog(context);
                    break;

                case 1:
                    RFCoreUtils.getUiMgr().showUpdateDialog(context);
                    return;
            }
        }

        updateServerDiffTime(rsp);

        setLoginBeanInfo(rsp);

        // Checks whatever master key the bean holds at this point, before any SSO step can replace
        // it.
        boolean masterKeyInvalid = isMasterKeyInvalid();

        // 最新登录帐号
        RFAccount account = RFAccountMgr.getInstance().currentAccount();
        if (account == null || account.getMobilenum() == 0)
        {
            // 初次登录（正常登录）
            setLoginStrategy(new LoginStrategyFirst(this));
        }
        else
        {
            // 再次登录
            if (!masterKeyInvalid)
            {
                // 使用缓存登录（非正常登录）
                setLoginStrategy(new LoginStrategyCache(this));
            }
            else
            {
                // 更新登录（正常）
                setLoginStrategy(new LoginStrategyUpdate(this));
            }

        }

        loginStrategy.doProvisionSuccess(rsp);

        LogObvalin.i("RF_Login_Time", "doProvisioningSuccess end,consume = " + (SystemClock.elapsedRealtime() - t));
    }

    public void doProvisionSuccessFirst(ProvisioningRsp rsp)
    {
        // The first-login case sets host and port on the service proxy before starting SSO.
        RFServiceProxy.getInstance().setHostAndPort();
        startSsoLogin(rsp);
    }

    /**
     * Reuses the stored master key while it is younger than 19 days by the server-adjusted clock:
     * the account is saved and connect-and-subscribe runs directly. At 19 days or more, or with no
     * key, a full SSO login runs instead. For example, a key 18 days old is reused and one 19 days
     * old is replaced.
     */
    public void doProvisionSuccessCache(ProvisioningRsp rsp)
    {
        // 上次登录成功后的masterkey还在有效期内，直接使用上次的
        // 再次判断masterkey是否在有效期内，按需更新
        MasterKey masterKey = loginBean.getMasterKey();
        if (masterKey == null)
        {
            startSsoLogin(rsp);
        }
        else
        {
            int duration = DateUtil.getDateDiffDay(masterKey.getCreateTime(), DateUtil.getUTCNow(diffTime));
            LogObvalin.i(TAG, "doProvisionSuccessCache masterKey createTime = " + masterKey.getCreateTime() + " ,duration = " + duration);
            // masterkey在有效期内，不在有效期内上报SSO，更新masterkey，重新生成seesoinID
            if (duration >= 19)
            {
                startSsoLogin(rsp);

            }
            else
            {
                // 保存配置信息
                setAccountInfo(rsp.navVersion);

                protocolHelper.connectAndSub(loginBean);
            }

        }

    }

    public void doProvisionSuccessUpdate(ProvisioningRsp rsp)
    {
        // An invalid master key always takes the full SSO path.
        startSsoLogin(rsp);
    }

    private void updateServerDiffTime(ProvisioningRsp rsp)
    {
        // Parses the server login time with an HTTP-date style pattern in the English locale and
        // stores serverTime minus the local currentTimeMillis. On a parse failure it only logs,
        // leaving the offset, localTime and the public IP as they were.
        LogObvalin.i(TAG, "getServerDiffTime start");
        try
        {
            if (rsp.getClientLoginInfo() != null)
            {
                String serverTimeStr = rsp.getClientLoginInfo().currentLoginTime;
                SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
                Date d = format.parse(serverTimeStr);
                localTime = System.currentTimeMillis();
                serverTime = d.getTime();
                LogObvalin.i(TAG, "doProvisioningSuccess dd = " + d + ";localtime = " + localTime + ";mServerTime = " + serverTime);
                diffTime = serverTime - localTime;
                LogObvalin.i(TAG, "doProvisioningSuccess mDiffTime = " + diffTime);
                loginBean.setPublicIp(rsp.getClientLoginInfo().publicIp);
            }
        }
        catch (ParseException e)
        {
            LogObvalin.e(TAG, "doProvisioningSuccess", e);
        }
        LogObvalin.i(TAG, "getServerDiffTime end");
    }

    private void setLoginBeanInfo(ProvisioningRsp rsp)
    {
        // Copies the provisioning reply into the bean: AS tokens, cert id, sstoken and credential,
        // user details, the PC online list, carrier and flags. It also clears the picture fields
        // left from an earlier attempt, then passes name, mobile number and user id to
        // RFPersonalMgr.
        LogObvalin.i(TAG, "setLoginBeanInfo start");
        if (rsp.unitedTokens != null)
        {
            // 设置token
            setAsTokens(rsp.unitedTokens.token);
        }

        // A cert id from the reply is taken only when the bean has none, so an existing id is
        // kept; certIdUpdated records that a new one arrived.
        if (!TextUtils.isEmpty(rsp.sdkCertID) && TextUtils.isEmpty(loginBean.getSdkCertID()))
        {
            loginBean.setSdkCertID(rsp.sdkCertID);
            certIdUpdated = true;
        }

        loginBean.setSstoken(rsp.getToken());
        loginBean.setConnectCredential(rsp.getCredential());

        loginBean.setPicResponse("");
        loginBean.setPicData(null);
        loginBean.setPicId("");

        if (rsp.userInfo != null)
        {
            loginBean.setUserid(Integer.valueOf(rsp.getUserInfo().userId));
            // The mobile number is replaced only when the reply carries one; user id and sid are
            // always parsed from it.
            if (!TextUtils.isEmpty(rsp.getUserInfo().mobileNo))
            {
                loginBean.setMobileNum(Long.valueOf(rsp.getUserInfo().mobileNo));
            }
            loginBean.setSid(Integer.valueOf(rsp.userInfo.sid));
            LogObvalin.i(TAG, "doProvisioningSuccess nickName = " + rsp.userInfo.nickName);
            loginBean.setNickName(rsp.userInfo.nickName);
            loginBean.setPortraitCrc(rsp.userInfo.portraitCrc);

            // 记录登陆成功的日志统计信息
            if (loginBean.isFirstLogin() && (loginBean.getLoginType() == 1 || loginBean.getLoginType() == 2) && RFConfig.sdkType == RFSdkType.MAIN)
            {
                // A login action record is written only for a first MAIN login of type 1 or 2.
                RFStatisticsManager.writeLoginActionToFile("00006");
            }
        }

        // 处理PC端是否在线信息
        if (rsp.onlineList != null && rsp.onlineList.size() > 0)
        {
            // A non-empty online list replaces the bean's list; the else branch clears both the
            // flag and the existing list in place.
            pcLogin = true;
            loginBean.setOnlineList(rsp.onlineList);
        }
        else
        {
            pcLogin = false;
            if (loginBean.getOnlineList() != null && loginBean.getOnlineList().size() > 0)
            {
                loginBean.getOnlineList().clear();
            }
        }

        // 运营商信息
        loginBean.setCarrier(rsp.carrier);
        loginBean.setCustomConfig(rsp.customConfig);
        loginBean.setNorth(rsp.north);
        loginBean.setQuickLoginMoreThanLimit(rsp.quickLoginMoreThanLimit);

        RFPersonalMgr.getInstance().loginSetUserInfo(loginBean.getNickName(), loginBean.getMobileNum() + "", loginBean.getUserid());
        LogObvalin.i(TAG, "setLoginBeanInfo end");
    }

    /**
     * 设置Account帐号,处理常用的登陆帐号
     */
    private void setAccountInfo(int navigationversion)
    {
        // With no saved account, or one whose mobile number is 0, this builds an account from the
        // bean. It reuses any stored account for the same mobile number, saves it as current and
        // last, stores the master key, and creates and loads the user database. A returning
        // account only gets the new sstoken. Either way the navigation version is checked last.
        // Building an account needs a master key in the bean, because it is serialized here.
        LogObvalin.i(TAG, "setAccount start");
        RFAccount account = RFAccountMgr.getInstance().currentAccount();
        if (account == null || account.getMobilenum() == 0)
        {
            // Every brand-new account marks the cert as updated, which lets doLoginSuccess renew
            // the auth token.
            certIdUpdated = true;
            // 第一次登陆生成新的account
            RFAccount rfAccount = RFAccountMgr.getInstance().judgeAccount(loginBean.getMobileNum());

            if (rfAccount == null)
            {
                rfAccount = new RFAccount();
            }
            rfAccount.setUserid(loginBean.getUserid());
            rfAccount.setMobilenum(loginBean.getMobileNum());
            rfAccount.setSid(loginBean.getSid());
            rfAccount.setSstoken(loginBean.getSstoken());
            rfAccount.setSdkCertID(loginBean.getSdkCertID());
            rfAccount.setNickname(loginBean.getNickName());
            rfAccount.setPassword(loginBean.getPassword());
            rfAccount.setLogintype(loginBean.getLoginType());
            rfAccount.setLoginId(loginBean.getLoginId());
            rfAccount.setPortraitCrc(loginBean.getPortraitCrc());
            rfAccount.setMasterKey(Base64.encodeToString(loginBean.getMasterKey().toByteArray(), Base64.DEFAULT));
            rfAccount.setCarrier(loginBean.getCarrier());

            RFAccountMgr.getInstance().setAccount(rfAccount);
            RFAccountMgr.getInstance().setLastAccount(rfAccount);

            RFAccountMgr.getInstance().updateMasterKey(rfAccount.getMasterKey());
            RFDataBaseManager.getInstance().ensureCreateDB();
            RFDataBaseManager.getInstance().loadDB();
        }
        else
        {
            // 已有账号只更新token
            account.setSstoken(loginBean.getSstoken());
            RFAccountMgr.getInstance().setAccount(account);
            RFAccountMgr.getInstance().setLastAccount(account);
        }

        checkNaviVersion(navigationversion);
        LogObvalin.i(TAG, "setAccount end");
    }

    /**
     * Refetches navigation when none is loaded or the reply's version is higher; local 3 with
     * reply 4 refetches, while 4 with 4 does not.
     */
    private void checkNaviVersion(int navigationversion)
    {
        if (naviConfig == null)
        {
            // 没有导航信息
            protocolHelper.requestNaviConfig(loginBean, null);
        }
        else if (navigationversion > naviConfig.version)
        {
            // 本地导航版本低于服务器版本
            protocolHelper.requestNaviConfig(loginBean, null);
        }
    }

    /**
     * 启动登录进程
     */
    private void startSsoLogin(final ProvisioningRsp rsp)
    {
        // Starts the SSO task and keeps ssoTaskLogining set while it runs. On success the XML
        // result is parsed, and session id, deadline, session key, CRC, app token, policy and
        // upgrade flag go into the bean; a null or non-200 result marks the login Failed. The
        // finally block records SSO timing, saves the account and connects only while bSuccess is
        // true, which a parse exception turns false. A failed task marks the login Failed.
        LogObvalin.i(TAG, "startSsoLoginTask start");
        final long t = SystemClock.elapsedRealtime();
        stepTrackerInfo.dwSsoAuthReq = t;
        ssoTaskLogining = true;
        ssoLoginLogic.startSsoLoginTask(loginBean, new SsoLoginLogic.SsoLoginCallback()
        {
            @Override
            public void onSucceed()
            {
                String result = ssoLoginLogic.getLoginResult();
                long t1 = SystemClock.elapsedRealtime();
                boolean bSuccess = true;
                ssoTaskLogining = false;
                // 错误码为200的时候需要获取CRC值，否则结束登录激活
                try
                {
                    SsoLoginResult ssoLoginResult = XmlUtil.xmlToObj(result, SsoLoginResult.class);
                    if (ssoLoginResult == null || ssoLoginResult.getResultCode() != 200)
                    {
                        changeLoginStatus(RFLoginStatus.Failed);
                        return;
                    }

                    loginBean.setSSOSessionId(ssoLoginResult.sessionId);
                    loginBean.setDeadline(ssoLoginResult.deadline);
                    // 解析成功，保存到登录对象中
                    loginBean.setSessionKey(ssoLoginResult.keyValue);
                    loginBean.setPortraitCrc(ssoLoginResult.crcValue);
                    loginBean.setTokenApp(ssoLoginResult.tokenApp);
                    loginBean.setPolicy(ssoLoginResult.policy);
                    loginBean.setUpgradeStatus(ssoLoginResult.isupgrade);

                }
                catch (Exception e)
                {
                    LogObvalin.e(TAG, "sso request Exception = ", e);
                    bSuccess = false;
                    changeLoginStatus(RFLoginStatus.Failed);
                }
                finally
                {
                    if (bSuccess)
                    {
                        stepTrackerInfo.dwSsoAuthRsp = t1;
                        stepTrackerInfo.dwSsoAuthElapsRealTime = t1 - t;
                        LogObvalin.i("RF_Login_Time", "sso login consume:" + stepTrackerInfo.dwSsoAuthElapsRealTime);

                        // 保存配置信息
                        setAccountInfo(rsp.navVersion);

                        // 登陆
                        protocolHelper.connectAndSub(loginBean);
                    }

                }

            }

            @Override
            public void onFailed(int errorCode)
            {
                ssoTaskLogining = false;
                changeLoginStatus(RFLoginStatus.Failed);
            }

        });
    }

    /**
     * Picks the first request of a login. A first login goes by login type: 1 is gateway login, 2
     * is uplink SMS login, and 3 and 4 are provisioning, which need a non-empty password and
     * assert otherwise; other types send nothing. A re-login uses provisioning on MAIN and PAD and
     * hwxSdkLogin on HWX and PUBAPP, loading navigation first if none is present.
     */
    void doLoginMqtt(RFLoginBean loginBean)
    {
        LogObvalin.e(TAG, "doLoginMqtt,bean = " + loginBean);
        RFUseStatistics.getInstance().login();
        if (loginBean.isFirstLogin())
        {
            // The step tracker keeps the login type and whether this is a re-login, for the timing
            // log written at success.
            stepTrackerInfo.loginType = loginBean.getLoginType();
            stepTrackerInfo.reLogin = false;
            int what = loginBean.getLoginType();
            if (what == 1)
            {
                protocolHelper.gatewaylogin(loginBean);
            }
            else if (what == 2)
            {
                protocolHelper.smsUplogin(loginBean);
            }
            else if (what == 3)
            {
                if (TextUtils.isEmpty(loginBean.getPassword()))
                {
                    RFAssert.rfAssert(false);
                }
                else
                {
                    protocolHelper.provisioning(loginBean);
                }
            }
            else if (what == 4)
            {
                if (TextUtils.isEmpty(loginBean.getPassword()))
                {
                    RFAssert.rfAssert(false);
                }
                else
                {
                    protocolHelper.provisioning(loginBean);
                }
            }

        }
        else
        {
            stepTrackerInfo.reLogin = true;
            if (RFConfig.sdkType == RFSdkType.MAIN || RFConfig.sdkType == RFSdkType.PAD)
            {
                protocolHelper.provisioning(loginBean);
            }
            else if (RFConfig.sdkType == RFSdkType.HWX || RFConfig.sdkType == RFSdkType.PUBAPP)
            {
                if (this.loginBean.isHasNavi())
                {
                    protocolHelper.hwxSdkLogin(this.loginBean);
                }
                else
                {
                    LogObvalin.i(TAG, "doLoginMqtt 本地没有导航");
                    protocolHelper.requestNaviConfig(this.loginBean, new INavConfigListener()
                    {
                        @Override
                        public void onSuccess()
                        {
                            protocolHelper.hwxSdkLogin(RFLoginMgr.this.loginBean);
                        }

                        @Override
                        public void onFailure(int failedReason)
                        {
                            // If navigation fails to load, the attempt ends as Failed and
                            // hwxSdkLogin is not called.
                            changeLoginStatus(RFLoginStatus.Failed);
                        }
                    });
                }
            }
        }
    }

    /**
     * Entry point for a login. It stamps the start time, sets Logining, adopts the given bean and
     * starts login statistics. Without navigation it asks the helper for navigation first;
     * otherwise it goes straight to doLoginMqtt.
     */
    public void login(RFLoginBean loginBean)
    {
        stepTrackerInfo.dwLoginStart = SystemClock.elapsedRealtime();
        LogObvalin.e("RF_Login_Time", "login start time: " + stepTrackerInfo.dwLoginStart);
        LogObvalin.e(TAG, "login start,bean = " + loginBean.toString());
        // Logining is set before the bean is swapped, so listeners notified here still see the
        // previous bean.
        changeLoginStatus(RFLoginStatus.Logining);
        this.loginBean = loginBean;
        RFStatisticsManager.startLogin();

        if (!loginBean.isHasNavi())
        {
            protocolHelper.requestNavi(this.loginBean);
        }
        else
        {
            doLoginMqtt(this.loginBean);
        }
    }

    // 请求短信验证码
    public void smsDown(final String mobileNum)
    {
        // Requests an SMS code. Without navigation, the number is first stored on the bean
        // (Long.parseLong, so it must be numeric) and the code is requested once navigation
        // arrives; a navigation failure is dropped without notice.
        LogObvalin.i(TAG, "smsDown mobile = " + mobileNum);
        if (loginBean.isHasNavi())
        {
            protocolHelper.smscode(mobileNum);
        }
        else
        {
            loginBean.setMobileNum(Long.parseLong(mobileNum));
            protocolHelper.requestNaviConfig(loginBean, new INavConfigListener()
            {
                @Override
                public void onSuccess()
                {
                    protocolHelper.smscode(mobileNum);
                }

                @Override
                public void onFailure(int failedReason)
                {
                }
            });
        }
    }

    // 获取令牌
    public void getToken(RFLoginBean loginBean)
    {
        // Delegates to requestToken. This is separate from the pooled tokens of getToken(String)
        // and the sstoken of getToken().
        protocolHelper.requestToken(loginBean);
    }

    /**
     * Adds each AS token to asTokenMap by source id; a null list is ignored.
     */
    void setAsTokens(List<ProvisioningRsp.AsToken> asTokens)
    {
        // 设置asToken
        if (asTokens != null)
        {
            for (ProvisioningRsp.AsToken asToken : asTokens)
            {
                asTokenMap.put(asToken.sourceid, asToken.value);
            }
        }
    }

    /**
     * Returns a token for a request. With a cert id, the helper supplies an AS token. Otherwise
     * the first entry with a non-empty token is taken from the pool and deleted from the database,
     * and a new batch is requested once the pool is empty. For example, a pool of "", "a", "b"
     * returns "a" and leaves "", "b"; a pool of just "a" returns "a" and calls getTokens; an empty
     * pool returns "" and calls getTokens.
     */
    public synchronized String getToken(String url)
    {
        String token = "";
        if (!TextUtils.isEmpty(loginBean.getSdkCertID()))
        {
            token = protocolHelper.getASToken();
        }
        else
        {
            int totolcount = tokenInfoList.size();
            if (totolcount > 0)
            {
                int count = 0;
                while (count < totolcount)
                {
                    RFTokenInfo info = tokenInfoList.get(count);
                    if (info != null)
                    {
                        String temptoken = info.getToken();
                        if (!TextUtils.isEmpty(temptoken))
                        {
                            token = info.getToken();
                            tokenInfoDao.deleteTokenFromDB(token);
                            tokenInfoList.remove(info);
                            break;
                        }
                    }
                    count++;
                }

                if (tokenInfoList.size() == 0)
                {
                    protocolHelper.getTokens(loginBean);
                }
            }
            else
            {
                protocolHelper.getTokens(loginBean);
            }
        }

        return token;
    }

    /**
     * Returns the sstoken restored in init, not the bean's current sstoken.
     */
    public String getToken()
    {
        return sstoken;
    }

    public void confirmLogin(String epid)
    {
        // confirmLogin and cancelPCLogin pass the same epid and bean to verifyLoginForPC; only the
        // first argument differs, 1 here and 2 there.
        protocolHelper.verifyLoginForPC(1, epid, loginBean);
    }

    // PC扫描登录后取消登录
    public void cancelPCLogin(String epid)
    {
        protocolHelper.verifyLoginForPC(2, epid, loginBean);
    }

    // PC扫码登录
    public void scanQRLoginPC(String epid)
    {
        protocolHelper.scanQRLoginPC(epid, loginBean, null);
    }

    // PC扫码登录
    public void scanQRLoginPC(String epid, IScanQRCallBack callback)
    {
        protocolHelper.scanQRLoginPC(epid, loginBean, callback);
    }

    public void sendSession(SendSession session)
    {
        // Stores the session id sent by the server on the bean and posts it in a SendSession
        // event.
        String strSessionId = session.getSessionId();
        loginBean.setSessionId(strSessionId);

        EBLogin ebLogin = new EBLogin(EBLogin.EBEventLogin.SendSession);
        ebLogin.setSessionId(strSessionId);

        de.greenrobot.event.EventBus.getDefault().post(ebLogin);
    }

    public void endpointRegister(RegistrationNotify endpointRegister)
    {
        LogObvalin.e(TAG, "endpointRegister = " + endpointRegister);
        // Acts only on code 200. Action 100 marks a PC as online, replaces the bean's list with a
        // single entry built from the affected endpoint when there is one, and posts PCLogin even
        // when there is none. Action 200 clears PC presence. Other actions and codes are ignored,
        // and exceptions are only logged.
        try
        {
            if (endpointRegister.getCode() == 200)
            {
                // 注册PC端在线信息
                int action = endpointRegister.getAction();
                if (action == 100)
                {
                    pcLogin = true;
                    EBLogin ebLogin;

                    if (endpointRegister.getAffectedEndpoint() != null)
                    {
                        if (loginBean.getOnlineList() != null && loginBean.getOnlineList().size() > 0)
                        {
                            loginBean.getOnlineList().clear();
                        }

                        List<ProvisioningRsp.OnlineInfo> infos = new ArrayList<ProvisioningRsp.OnlineInfo>();
                        // OnlineInfo is a non-static inner class, so a ProvisioningRsp instance is
                        // needed just to construct it.
                        ProvisioningRsp gt = new ProvisioningRsp();
                        ProvisioningRsp.OnlineInfo onlineInfo = gt.new OnlineInfo();
                        onlineInfo.epid = endpointRegister.getAffectedEndpoint().getEpid();
                        onlineInfo.clientIp = endpointRegister.getAffectedEndpoint().getClientIp();
                        onlineInfo.registerTime = DateUtil.getDefaultYearMonthDayTime(endpointRegister.getAffectedEndpoint().getRegisterTime());

                        infos.add(onlineInfo);
                        loginBean.setOnlineList(infos);
                    }

                    ebLogin = new EBLogin(EBLogin.EBEventLogin.PCLogin);

                    // 发送EventBus
                    de.greenrobot.event.EventBus.getDefault().post(ebLogin);
                }
                else if (action == 200)
                {
                    clearPCOnlineInfo();
                }
            }
        }
        catch (Exception e)
        {
            LogObvalin.e(TAG, "endpointRegister ", e);
        }
    }

    /**
     * 清除PC端登录信息
     */
    public void clearPCOnlineInfo()
    {
        // Clears the flag and the bean's online list in place, and posts PCLogout even if no PC
        // was online.
        pcLogin = false;
        if (loginBean != null && loginBean.getOnlineList() != null)
        {
            loginBean.getOnlineList().clear();
        }

        // 发送EventBus
        EBLogin ebLogin = new EBLogin(EBLogin.EBEventLogin.PCLogout);
        de.greenrobot.event.EventBus.getDefault().post(ebLogin);
    }

    // PC是否登录
    public boolean isPCLogin()
    {
        return pcLogin;
    }

    // PC下线通知
    public void unregister(Unregister unregister)
    {
        // Only logs the notice; PC presence is not changed here.
        LogObvalin.e(TAG, "unregister = " + unregister);
    }

    public void sendUnregister(int type)
    {
        protocolHelper.unRegister(loginBean, type);
    }

    void onReconnectHook()
    {
    }

    void onLoginRetryHook()
    {
    }

    @Override
    public void onConnected(NetworkInfo networkInfo) throws Exception
    {
    }

    @Override
    public void onDisconnected(NetworkInfo networkInfo)
    {
    }

    public synchronized boolean isSsoTaskLogining()
    {
        // Synchronized, so it takes the same lock as verifySessionKeyError, generateMasterKey and
        // generateSessionKey.
        return ssoTaskLogining;
    }

    private synchronized void resetSsoTaskLogining()
    {
        this.ssoTaskLogining = false;
    }

    public synchronized String getSsoHeader()
    {
        return protocolHelper.getSsoHeader();
    }

    public synchronized void verifySessionKeyError(String result)
    {
        // Reacts to a rejected session key. It does nothing while an SSO task runs, for empty
        // text, during a first login, or when the mobile number is 0. Result codes 404, 461 and
        // 462 start a full SSO task and 464 starts adjustSessionKey; each sets ssoTaskLogining
        // until its callback fires. Other codes start nothing, and on MAIN every parsed code is
        // reported as a performance point.
        LogObvalin.e(TAG, "verifySessionKeyError ssoTaskLogining = " + ssoTaskLogining + " ,errorMsg = " + result);
        if (ssoTaskLogining || TextUtils.isEmpty(result) || loginBean.isFirstLogin() || loginBean.getMobileNum() == 0)
        {
            // 防止频繁请求，锁住ssoTask
            return;
        }

        try
        {
            SsoLoginResult ssoResult = XmlUtil.xmlToObj(result, SsoLoginResult.class);
            if (ssoResult.getResultCode() == 404 || ssoResult.getResultCode() == 461 || ssoResult.getResultCode() == 462)
            {
                ssoTaskLogining = true;
                ssoLoginLogic.startSsoLoginTask(loginBean, new SsoLoginLogic.SsoLoginCallback()
                {
                    @Override
                    public void onSucceed()
                    {
                        ssoTaskLogining = false;
                    }

                    @Override
                    public void onFailed(int errorCode)
                    {
                        ssoTaskLogining = false;
                    }
                });

            }
            else if (ssoResult.getResultCode() == 464)
            {
                ssoTaskLogining = true;
                ssoLoginLogic.adjustSessionKey(loginBean, new SsoLoginLogic.SsoLoginCallback()
                {
                    @Override
                    public void onSucceed()
                    {
                        ssoTaskLogining = false;
                    }

                    @Override
                    public void onFailed(int errorCode)
                    {
                        ssoTaskLogining = false;
                    }
                });

            }

            // 统计错误信息
            if (RFConfig.sdkType == RFSdkType.MAIN)
            {
                RFStatisticsManager.buriedPerformancePoint("00001", "" + ssoResult.getResultCode());
            }
        }
        catch (Exception e)
        {
            LogObvalin.e(TAG, "verifySessionKeyError Exception = ", e);
        }
    }

    public synchronized String generateMasterKey(String publicKey, int duration)
    {
        // Builds a new master key from the duration, the mobile number, a random AES seed and IV,
        // this device's epid and a server-adjusted creation time. It stores the key in the bean
        // and, as Base64, in the account, and returns that Base64 text encrypted with RSA under
        // the Base64-decoded public key. On any exception it logs and returns "", though the bean
        // and account may already hold the new key.
        String masterKeyAfterRsaEncrypt = "";
        try
        {
            MasterKey masterKey = new MasterKey();
            masterKey.setDuration(duration);
            masterKey.setMobileNum(loginBean.getMobileNum());
            masterKey.setAesSeed(SsoEncryptUtil.getRandom(16));
            // The device id set here is the one isMasterKeyInvalid later compares with the epid.
            masterKey.setDeviceId(RFCoreUtils.getEpid(context));
            masterKey.setAesVi(SsoEncryptUtil.getRandom(16));
            masterKey.setCreateTime(DateUtil.getUTCNow(diffTime));

            loginBean.setMasterKey(masterKey);

            String masterKeyAfterBase64Encrypt = Base64.encodeToString(masterKey.toByteArray(), Base64.DEFAULT);

            // 更新Acount
            RFAccountMgr.getInstance().updateMasterKey(masterKeyAfterBase64Encrypt);

            masterKeyAfterRsaEncrypt = SsoEncryptUtil.encryptWithRsaPublicKey(Base64.decode(publicKey, Base64.DEFAULT), masterKeyAfterBase64Encrypt);
        }
        catch (Exception e)
        {
            LogObvalin.e(TAG, "generateMasterKey Exception = ", e);
        }

        return masterKeyAfterRsaEncrypt;
    }

    public synchronized String generateSessionKey()
    {
        // Builds a session key from a random UUID, the current counter and a server-adjusted time,
        // encrypts its Base64 form with AES under the master key's seed and IV, then advances the
        // counter. Without a usable master key it returns "", and starts an SSO task to get one
        // unless a task is already running, the mobile number is 0 or this is a first login.
        String sessionKeyAfterAesEncrypt = "";
        try
        {
            if (loginBean.getMasterKey() == null || TextUtils.isEmpty(loginBean.getMasterKey().getAesSeed()) || TextUtils.isEmpty(loginBean.getMasterKey().getAesVi()))
            {
                if (!ssoTaskLogining && loginBean.getMobileNum() > 0 && !loginBean.isFirstLogin())
                {
                    ssoTaskLogining = true;
                    ssoLoginLogic.startSsoLoginTask(loginBean, new SsoLoginLogic.SsoLoginCallback()
                    {
                        @Override
                        public void onSucceed()
                        {
                            ssoTaskLogining = false;
                        }

                        @Override
                        public void onFailed(int errorCode)
                        {
                            ssoTaskLogining = false;
                        }
                    });
                }

                return sessionKeyAfterAesEncrypt;
            }

            long counter = loginBean.getCounter();
            SessionKey sessionKey = new SessionKey();
            sessionKey.setSessionId(UUID.randomUUID().toString());

            LogObvalin.e(TAG, "generateSessionKey counter = " + counter);
            sessionKey.setCounter(counter);
            sessionKey.setCreateTime(DateUtil.getUTCNow(diffTime));

            String sessionKeyAfterBase64Encrypt = Base64.encodeToString(sessionKey.toByteArray(), Base64.DEFAULT);
            sessionKeyAfterAesEncrypt = SsoEncryptUtil.encryptWithAES(Base64.decode(loginBean.getMasterKey().getAesSeed(), Base64.DEFAULT), Base64.decode(loginBean.getMasterKey().getAesVi(), Base64.DEFAULT), sessionKeyAfterBase64Encrypt);

            // The counter is used first, then incremented in both bean and account: with 5, the
            // key carries 5 and 6 is stored for the next call. An exception before this line
            // leaves the counter unchanged.
            counter++;
            loginBean.setCounter(counter);
            RFAccountMgr.getInstance().updateCounter(counter);
        }
        catch (Exception e)
        {
            LogObvalin.e(TAG, "generateSessionKey Exception = ", e);
        }

        return sessionKeyAfterAesEncrypt;
    }

    public void upLinkAuth(final IUpLinkAuthCallBack listener)
    {
        protocolHelper.upLinkAuth(listener);
    }

    public boolean isRecommendUpdate()
    {
        // Recommends an update when an upgrade config exists and either no time was recorded or
        // the current year, month or day of month is greater than the stored one. The fields are
        // compared separately, so a later month with a smaller day still counts; for example,
        // stored day 31 and current day 1 of the next month gives true. These Date accessors use
        // local time.
        boolean isUpdate = false;
        if (upgradeConfig != null)
        {
            SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
            long lastTime = setting.getLong(SharedPreferencesConfig.RF_RECOMMEND_UPDATE_TIME, 0);
            if (lastTime > 0)
            {
                Date lastDate = new Date(lastTime);
                Date currentDate = new Date(System.currentTimeMillis());
                if (currentDate.getYear() > lastDate.getYear() || currentDate.getMonth() > lastDate.getMonth() || currentDate.getDate() > lastDate.getDate())
                {
                    isUpdate = true;
                }
            }
            else
            {
                isUpdate = true;
            }
        }

        return isUpdate;
    }

    public void hwxSDKProvisioning(long mobileNum, String password)
    {
        // Starts an HWX SDK login with a mobile number and password, and ignores the call while
        // already Logining. It sets login type 0, then calls hwxSdkLogin directly or after loading
        // navigation, failing the login if that load fails.
        if (loginStatus == RFLoginStatus.Logining)
        {
            return;
        }

        if (loginBean == null)
        {
            getLoginBean();
        }

        changeLoginStatus(RFLoginStatus.Logining);
        loginBean.setLoginType(0);

        loginBean.setMobileNum(mobileNum);
        loginBean.setPassword(password);

        if (loginBean.isHasNavi())
        {
            LogObvalin.i(TAG, "本地有导航，开始 hwxSdkLogin");
            protocolHelper.hwxSdkLogin(loginBean);
        }
        else
        {
            LogObvalin.i(TAG, "本地没有导航");
            protocolHelper.requestNaviConfig(loginBean, new INavConfigListener()
            {
                @Override
                public void onSuccess()
                {
                    protocolHelper.hwxSdkLogin(loginBean);
                }

                @Override
                public void onFailure(int failedReason)
                {
                    changeLoginStatus(RFLoginStatus.Failed);
                }
            });
        }

    }

    public void doHwxProvisioningSuccess(HwxSdkLoginRsp rsp)
    {
        // HWX counterpart of doProvisioningSuccess without the upgrade check. It sets the offset
        // and bean fields, makes the same three-way strategy choice, and hands the reply to the
        // strategy's doHwxProvisioningSuccess.
        long t = SystemClock.elapsedRealtime();
        LogObvalin.d(TAG, "doHwxProvisioningSuccess start");
        updateServerDiffTime(rsp);
        setHwxLoginBeanInfo(rsp);

        boolean masterKeyInvalid = isMasterKeyInvalid();
        // 最新登录帐号
        RFAccount account = RFAccountMgr.getInstance().currentAccount();
        if (account == null || account.getMobilenum() == 0)
        {
            // 初次登录（正常登录）
            setLoginStrategy(new LoginStrategyFirst(this));
        }
        else
        {
            // 再次登录
            if (!masterKeyInvalid)
            {
                // 使用缓存登录（非正常登录）
                setLoginStrategy(new LoginStrategyCache(this));
            }
            else
            {
                // 更新登录（正常）
                setLoginStrategy(new LoginStrategyUpdate(this));
            }

        }

        loginStrategy.doHwxProvisioningSuccess(rsp);
        LogObvalin.i("RF_Login_Time", "doHwxProvisioningSuccess end,consume = " + (SystemClock.elapsedRealtime() - t));
    }

    public void doHwxProvisionSuccessFirst(HwxSdkLoginRsp rsp)
    {
        // The first-login case sets host and port on the service proxy before the HWX SSO step.
        RFServiceProxy.getInstance().setHostAndPort();
        startHwxSsoLogin(rsp);
    }

    /**
     * Same 19-day rule as doProvisionSuccessCache, but it saves the HWX account and calls
     * startConnectAndSub instead of setAccountInfo and connectAndSub.
     */
    public void doHwxProvisionSuccessCache(HwxSdkLoginRsp rsp)
    {
        // 上次登录成功后的masterkey还在有效期内，直接使用上次的
        // 再次判断masterkey是否在有效期内，按需更新
        MasterKey masterKey = loginBean.getMasterKey();
        if (masterKey == null)
        {
            startHwxSsoLogin(rsp);
        }
        else
        {
            int duration = DateUtil.getDateDiffDay(masterKey.getCreateTime(), DateUtil.getUTCNow(diffTime));
            LogObvalin.i(TAG, "doHwxProvisionSuccessCache masterKey createTime = " + masterKey.getCreateTime() + " ,duration = " + duration);
            // masterkey在有效期内，不在有效期内上报SSO，更新masterkey，重新生成seesoinID
            if (duration >= 19)
            {
                startHwxSsoLogin(rsp);
            }
            else
            {
                // 保存配置信息
                setHwxAccount(rsp);
                startConnectAndSub();
            }

        }

    }

    public void doHwxProvisionSuccessUpdate(HwxSdkLoginRsp rsp)
    {
        // An invalid master key always takes the full HWX SSO path.
        startHwxSsoLogin(rsp);
    }

    final void startConnectAndSub()
    {
        // Chooses the connect strategy by build type, HWX or PUBAPP, and runs it. For other build
        // types, whatever strategy was set before is used.
        if (RFConfig.sdkType == RFSdkType.HWX)
        {
            // HWX登录
            setmConnectStrategy(new ConnectStrategyHwx(this));
        }
        else if (RFConfig.sdkType == RFSdkType.PUBAPP)
        {
            // 公共平台登录
            setmConnectStrategy(new ConnectStrategyPub(this));
        }
        connectStrategy.connectAndSub();
    }

    public void connectAndSub()
    {
        // Connects and subscribes with the current bean through the helper directly, without a
        // connect strategy.
        protocolHelper.connectAndSub(loginBean);
    }

    public void getPublicPlatformList()
    {
        // Resets the public platform URL and reloads the list; on success the default public list
        // is applied, and a failure is ignored.
        RFPublicPlatformMgr.getInstance().resetPlatUrl();
        // 获取公共号信息
        RFPublicPlatformMgr.getInstance().getPublicListByHttp(new IPublicAcccountListObserver()
        {
            @Override
            public void onGetPublicListSuccess()
            {
                RFPublicPlatformMgr.getInstance().setDefaultPublicList();
            }

            @Override
            public void onGetPublicListFail()
            {

            }
        });
    }

    //更新登录成功的SDKServer返回的时间
    private void updateServerDiffTime(HwxSdkLoginRsp rsp)
    {
        // Uses the reply's loginTime directly as the server time, with no date parsing, and takes
        // the offset against the local currentTimeMillis.
        localTime = System.currentTimeMillis();
        serverTime = rsp.data.loginTime;
        LogObvalin.i(TAG, "getHwxServerDiffTime ;localtime = " + localTime + ";mServerTime = " + serverTime);
        diffTime = serverTime - localTime;
    }

    //从SDKServer登录成功返回的信息中,设置登录对象的基本信息
    private void setHwxLoginBeanInfo(HwxSdkLoginRsp rsp)
    {
        // Copies token, credential, user id and mobile number from the HWX reply. Unlike
        // setLoginBeanInfo, it sets no cert id, user details, online list or carrier.
        LogObvalin.d(TAG, "setHwxLoginBeanInfo start");
        loginBean.setSstoken(rsp.data.token);
        loginBean.setConnectCredential(rsp.data.credential);
        loginBean.setUserid(Integer.valueOf(rsp.data.userId));
        loginBean.setMobileNum(Long.valueOf(rsp.data.mobileNo));
        LogObvalin.d(TAG, "setHwxLoginBeanInfo end");
    }

    /**
     * 设置Account帐号,处理常用的登陆帐号
     */
    private void setHwxAccount(HwxSdkLoginRsp rsp)
    {
        // Same account logic as setAccountInfo, but navigation is refetched whenever the reply
        // carries any non-empty navigation version or none is loaded, with no version comparison.
        LogObvalin.d(TAG, "setHwxAccount start");
        RFAccount account = RFAccountMgr.getInstance().currentAccount();
        if (account == null || account.getMobilenum() == 0)
        {
            // 第一次登陆生成新的account
            certIdUpdated = true;
            RFAccount rfAccount = RFAccountMgr.getInstance().judgeAccount(loginBean.getMobileNum());

            if (rfAccount == null)
            {
                rfAccount = new RFAccount();
            }
            rfAccount.setUserid(loginBean.getUserid());
            rfAccount.setMobilenum(loginBean.getMobileNum());
            rfAccount.setSid(loginBean.getSid());
            rfAccount.setSstoken(loginBean.getSstoken());
            rfAccount.setSdkCertID(loginBean.getSdkCertID());
            rfAccount.setNickname(loginBean.getNickName());
            rfAccount.setPassword(loginBean.getPassword());
            rfAccount.setLogintype(loginBean.getLoginType());
            rfAccount.setLoginId(loginBean.getLoginId());
            rfAccount.setPortraitCrc(loginBean.getPortraitCrc());
            rfAccount.setMasterKey(Base64.encodeToString(loginBean.getMasterKey().toByteArray(), Base64.DEFAULT));
            rfAccount.setCarrier(loginBean.getCarrier());

            RFAccountMgr.getInstance().setAccount(rfAccount);
            RFAccountMgr.getInstance().setLastAccount(rfAccount);

            RFAccountMgr.getInstance().updateMasterKey(rfAccount.getMasterKey());
            RFDataBaseManager.getInstance().ensureCreateDB();
            RFDataBaseManager.getInstance().loadDB();
        }
        else
        {
            // 已有账号只更新token
            account.setSstoken(loginBean.getSstoken());
            RFAccountMgr.getInstance().setAccount(account);
            RFAccountMgr.getInstance().setLastAccount(account);
        }

        if (!TextUtils.isEmpty(rsp.data.navVersion) || naviConfig == null)
        {
            // 重新获取导航信息
            LogObvalin.e(TAG, "setHwxAccount SdkLoginRsp 本地导航不是最新导航需重新获取导航");
            protocolHelper.requestNaviConfig(loginBean, null);
        }
        LogObvalin.d(TAG, "setHwxAccount end");
    }

    /**
     * HWX启动登录进程
     */
    private void startHwxSsoLogin(final HwxSdkLoginRsp rsp)
    {
        // Same SSO flow as startSsoLogin, except that on success it saves the HWX account and
        // connects through startConnectAndSub.
        LogObvalin.i(TAG, "startHwxSsoLoginTask start");
        final long t = SystemClock.elapsedRealtime();
        stepTrackerInfo.dwSsoAuthReq = t;
        ssoTaskLogining = true;
        ssoLoginLogic.startSsoLoginTask(loginBean, new SsoLoginLogic.SsoLoginCallback()
        {
            @Override
            public void onSucceed()
            {
                String result = ssoLoginLogic.getLoginResult();
                long t1 = SystemClock.elapsedRealtime();
                boolean bSuccess = true;
                ssoTaskLogining = false;
                // 错误码为200的时候需要获取CRC值，否则结束登录激活
                try
                {
                    SsoLoginResult ssoLoginResult = XmlUtil.xmlToObj(result, SsoLoginResult.class);
                    if (ssoLoginResult == null || ssoLoginResult.getResultCode() != 200)
                    {
                        changeLoginStatus(RFLoginStatus.Failed);
                        return;
                    }

                    loginBean.setSSOSessionId(ssoLoginResult.sessionId);
                    loginBean.setDeadline(ssoLoginResult.deadline);
                    // 解析成功，保存到登录对象中
                    loginBean.setSessionKey(ssoLoginResult.keyValue);
                    loginBean.setPortraitCrc(ssoLoginResult.crcValue);
                    loginBean.setTokenApp(ssoLoginResult.tokenApp);
                    loginBean.setPolicy(ssoLoginResult.policy);
                    loginBean.setUpgradeStatus(ssoLoginResult.isupgrade);
                }
                catch (Exception e)
                {
                    LogObvalin.e(TAG, "hwxsso login request Exception = ", e);
                    bSuccess = false;
                    changeLoginStatus(RFLoginStatus.Failed);
                }
                finally
                {
                    if (bSuccess)
                    {
                        stepTrackerInfo.dwSsoAuthRsp = t1;
                        stepTrackerInfo.dwSsoAuthElapsRealTime = t1 - t;
                        LogObvalin.i("RF_Login_Time", "sso login consume:" + stepTrackerInfo.dwSsoAuthElapsRealTime);

                        // 保存配置信息
                        setHwxAccount(rsp);
                        // 登陆
                        startConnectAndSub();
                    }

                }

            }

            @Override
            public void onFailed(int errorCode)
            {
                ssoTaskLogining = false;
                changeLoginStatus(RFLoginStatus.Failed);
            }

        });
    }

    public void getSessionId()
    {
        // Requests a session id, loading navigation first if none is present; a navigation failure
        // is dropped.
        if (loginBean.isHasNavi())
        {
            LogObvalin.i(TAG, "本地有导航，开始 getSessionId");
            protocolHelper.getSessionId();
        }
        else
        {
            LogObvalin.i(TAG, "本地没有导航");
            protocolHelper.requestNaviConfig(loginBean, new INavConfigListener()
            {
                @Override
                public void onSuccess()
                {
                    protocolHelper.getSessionId();
                }

                @Override
                public void onFailure(int failedReason)
                {
                }
            });
        }
    }

    public void polling(String sessionId)
    {
        protocolHelper.polling(sessionId);
    }

    public void getTrustQuickLoginInfo()
    {
        QuickLoginManagerReq req = new QuickLoginManagerReq();
        // Type 1 queries the list of trusted quick-login devices.
        req.type = 1;
        protocolHelper.quickLoginManagerHttpServlet(req);
    }

    public void addTrustQuickLogin()
    {
        QuickLoginManagerReq req = new QuickLoginManagerReq();
        // Type 2 with an add entry registers this device by model name and the bean's current
        // sstoken.
        req.type = 2;
        AddQuickLoginInfo addQuickLoginInfo = new AddQuickLoginInfo();
        addQuickLoginInfo.computerName = SystemUtils.getModelName();
        addQuickLoginInfo.token = loginBean.getSstoken();
        req.add = addQuickLoginInfo;
        protocolHelper.quickLoginManagerHttpServlet(req);
    }

    public void cancelTrustQuickLogin(int index)
    {
        QuickLoginManagerReq req = new QuickLoginManagerReq();
        // Type 2 with a single delete entry removes the device whose id equals index.
        req.type = 2;
        List<DeleteQuickLoginInfo> dels = new ArrayList<>();
        DeleteQuickLoginInfo info = new DeleteQuickLoginInfo();
        info.id = index;
        dels.add(info);
        req.dels = dels;
        protocolHelper.quickLoginManagerHttpServlet(req);
    }

    public void setQuickLoginManagerInfo(String epid, QuickLoginManagerRsp rsp)
    {
        // Rebuilds the quick-login list from a reply. The entry whose epid matches this device
        // goes first and the rest follow in reply order. When the bean is over the quick-login
        // limit, an entry for this pad is put ahead of all of them and a dialog is shown. An event
        // is posted only if the list ends up non-empty. For example, A, mine, C gives mine, A, C,
        // or pad, mine, A, C over the limit.
        List<QuickLoginInfo> result = rsp.quickLoginInfo;
        quickLoginInfos.clear();
        QuickLoginInfo myinfo = null;
        if (result != null && result.size() > 0)
        {
            for (int i = 0; i < result.size(); i++)
            {
                QuickLoginInfo info = result.get(i);
                // epid must be non-null, since equals is called on it.
                if (epid.equals(info.epid))
                {
                    myinfo = info;
                }
                else
                {
                    quickLoginInfos.add(info);
                }
            }

        }

        if (myinfo != null)
            quickLoginInfos.add(0, myinfo);

        if (loginBean.getQuickLoginMoreThanLimit())
        {
            QuickLoginInfo android = new QuickLoginInfo();
            android.clientName = "Android Pad";
            android.mobileNo = loginBean.getMobileNum() + "";
            android.computerName = SystemUtils.getModelName();
            android.epid = epid;
            android.token = loginBean.getSstoken();
            android.userId = loginBean.getUserid();
            android.epidUuid = SystemUtils.getDeviceId(context);
            quickLoginInfos.add(0, android);
            RFCoreUtils.getUiMgr().showQuickLoginAlterDialog(context);
        }

        if (quickLoginInfos.size() > 0)
        {
            EBLogin ebLogin = new EBLogin(EBLogin.EBEventLogin.getQuickLoginSuccess);
            de.greenrobot.event.EventBus.getDefault().post(ebLogin);
        }
    }
}
