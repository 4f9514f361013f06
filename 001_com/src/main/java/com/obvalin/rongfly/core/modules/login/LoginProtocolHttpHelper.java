package com.obvalin.rongfly.core.modules.login;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.cmcc.sso.apisdk.auth.AuthnHelper;
import com.cmcc.sso.apisdk.auth.CallbackRenewalAuthToken;
import com.obvalin.androidbase.system.SIMUtils;
import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.androidbase.utils.Encrypt;
import com.obvalin.androidbase.utils.MD5Util;
import com.obvalin.androidbase.utils.WakeLockUtil;
import com.obvalin.androidbase.utils.XmlUtil;
import com.obvalin.androidbase.utils.XmlWriter;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.FtProtocolRequest;
import com.obvalin.androidprotocol.OnProtocolResponse;
import com.obvalin.androidprotocol.mqtt.MQTTType;
import com.obvalin.androidprotocol.protobuffer.args.login.ConnectMqttReqArgs;
import com.obvalin.androidprotocol.protobuffer.args.login.ConnectMqttRspArgs;
import com.obvalin.androidprotocol.xmlobject.login.GetSessionIdReq;
import com.obvalin.androidprotocol.xmlobject.login.GetSessionIdRsp;
import com.obvalin.androidprotocol.xmlobject.login.GetTokensRsp;
import com.obvalin.androidprotocol.xmlobject.login.HwxSdkLoginRsp;
import com.obvalin.androidprotocol.xmlobject.login.NaviConfig;
import com.obvalin.androidprotocol.xmlobject.login.PollingRsp;
import com.obvalin.androidprotocol.xmlobject.login.ProvisioningRsp;
import com.obvalin.androidprotocol.xmlobject.login.QuickLoginManagerRsp;
import com.obvalin.androidprotocol.xmlobject.login.ScanQRInfoRsp;
import com.obvalin.androidprotocol.xmlobject.login.SmsCodeRsp;
import com.obvalin.androidprotocol.xmlobject.login.GetTokensReq;
import com.obvalin.androidprotocol.xmlobject.login.HwxSdkLoginReq;
import com.obvalin.androidprotocol.xmlobject.login.PollingReq;
import com.obvalin.androidprotocol.xmlobject.login.ProvisioningReq;
import com.obvalin.androidprotocol.xmlobject.login.QuickLoginManagerReq;
import com.obvalin.androidprotocol.xmlobject.login.ScanQRInfoReq;
import com.obvalin.androidprotocol.xmlobject.login.SmsCodeReq;
import com.obvalin.androidprotocol.xmlobject.login.UnRegisterReq;
import com.obvalin.androidprotocol.xmlobject.login.UpSmsAuthReqInfo;
import com.obvalin.androidprotocol.xmlobject.login.VerifyReq;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.event.EBLogin;
import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.login.model.AuthToken;
import com.obvalin.rongfly.core.modules.login.model.RFTokenInfo;
import com.obvalin.rongfly.core.modules.setting.RFSettingManager;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.core.provider.SharedPreferenceUtils;
import com.obvalin.rongfly.core.service.RFServiceProxy;
import com.obvalin.rongfly.network.IHttpCallBack;
import com.obvalin.rongfly.network.RFHttpClient;
import com.obvalin.rongfly.network.RFHttpMethod;
import com.obvalin.rongfly.network.RFHttpRequest;
import com.obvalin.rongfly.utils.ChannelUtils;
import com.obvalin.rongfly.utils.SsoEncryptUtil;
import com.obvalin.util.DateUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import ezvcard.util.org.apache.commons.codec.binary.Base64;

import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;
import java.util.UUID;

public class LoginProtocolHttpHelper
{

    /**
     * Receives every result here: step timestamps, login status, navigation config, tokens and
     * quick-login data; the static callbacks reach it as helper.loginMgr.
     */
    RFLoginMgr loginMgr = null;
    Context context = null;

    /**
     * Acquired with Provision_Timeout by provisioning, hwxSdkLogin, getSessionId and polling;
     * their callbacks release it on both the reply path and the failure path.
     */
    WakeLockUtil wakeLock = null;

    // 标识终端的唯一一元组
    String epid = "";

    /**
     * True while an AuthToken renewal is in flight; read and written only under this object's
     * monitor, set by renewalAuthToken and cleared in CoreBridge when the SSO client answers.
     */
    boolean renewing;

    // App信息
    public static final String CODEVER = "1.0";
    public static final String APPVER = "2.0";
    /**
     * Sent as sourceid by smscode, provisioning, verifyLoginForPC, the gateway Authorization
     * header and the upstream-SMS body.
     */
    public static final String SOURCEID = "2";
    public static final String CLIENTTYPE = "0";

    public static final String MD5_ENCRYPT_KEY = "<MD5_ENCRYPT_KEY>";

    /**
     * In the code shown only provisioning registers requests here, so cancelAll can abort an
     * in-flight provisioning; ProvisioningCallback removes its entry on every outcome.
     */
    private Queue<RFHttpRequest> requestQueue = new LinkedList<RFHttpRequest>();

    /**
     * Both handlers use the no-argument constructor, which binds them to the Looper of the thread
     * that constructs this helper; constructing on a thread without a Looper throws. mainHandler
     * runs connect results and upstream-SMS retries.
     */
    Handler mainHandler = new Handler();
    Handler backgroundHandler = new Handler();

    // App信息(AppId & AppKey)，需根据不同的SDKType和环境选择不同的参数
    public static String APPID = "<APP_ID_1>";
    /**
     * Static and mutable: selectAppCredentials overwrites APPID and APPKEY for the current SDK
     * type and environment, and every instance shares the values; gatewaylogin and
     * renewalAuthToken select first, while verifyUpSms reads whatever was last selected.
     */
    public static String APPKEY = "<APP_KEY_1>";

    /**
     * BRAND and MODEL are URL-encoded as UTF-8 before they go into the gateway header or the
     * upstream-SMS body, since device names may contain spaces.
     */
    public static final String BRAND = android.os.Build.BRAND;
    public static final String MODEL = android.os.Build.MODEL;
    /**
     * The Android release prefixed with the word android, e.g. release 9 gives "android 9"; sent
     * unencoded as mobilesystem.
     */
    public static final String SYSTEM_VERSION = "android " + android.os.Build.VERSION.RELEASE;

    /**
     * The epid is read once here and reused in every body and in the epid-based URLs, so it stays
     * fixed for the helper's life.
     */
    public LoginProtocolHttpHelper(RFLoginMgr loginMgr, Context context)
    {
        this.loginMgr = loginMgr;
        this.context = context;
        wakeLock = new WakeLockUtil(context);
        epid = RFCoreUtils.getEpid(context);
    }

    /**
     * Cancels each queued request through RFHttpClient, then empties the queue so a later
     * cancelAll does not cancel them again.
     */
    public void cancelAll()
    {
        LogObvalin.e("RF_Login_LoginProtocolHttpHelper", "cancelAll mRequestQueue size = "
                + requestQueue.size());

        for (RFHttpRequest request : requestQueue)
        {
            RFHttpClient.getInstance().cancel(request);
        }
        requestQueue.clear();
    }

    /**
     * Registers a request so cancelAll can abort it; its callback must take it out again with
     * removeRequest.
     */
    void addRequest(RFHttpRequest request)
    {
        requestQueue.add(request);
    }

    /**
     * Matches by identity, not equals, and removes every occurrence; a request that is not queued
     * leaves the queue unchanged.
     */
    void removeRequest(RFHttpRequest request)
    {
        Iterator<RFHttpRequest> it = requestQueue.iterator();
        while (it.hasNext())
        {
            RFHttpRequest r = it.next();
            if (r == request)
            {
                it.remove();
            }
        }
    }

    /**
     * 请求导航配置
     * 
     * @param bean
     */
    void requestNavi(RFLoginBean bean)
    {
        // The start time goes to the step tracker as dwGetNaviConfigReq; the callback writes the
        // matching dwGetNaviConfigRsp.
        final long naviStartTime = SystemClock.elapsedRealtime();
        loginMgr.getStepTrackerInfo().dwGetNaviConfigReq = naviStartTime;
        String navUrl = "";
        // HWX and PUBAPP builds ask a single SsoSystemConfig endpoint; every other SDK type asks a
        // per-number path, NAVI_DOMAIN/navigator/v1/tel:+86 followed by the mobile number and
        // /SystemConfig.
        if (RFConfig.sdkType == RFSdkType.HWX || RFConfig.sdkType == RFSdkType.PUBAPP)
        {
            navUrl = String.format("%s/navigator/SsoSystemConfig", RFConfig.NAVI_DOMAIN);
        }
        else
        {
            navUrl = String.format("%s/navigator/v1/tel:+86%s/SystemConfig", RFConfig.NAVI_DOMAIN, bean.getMobileNum() + "");
        }

        LogObvalin.i("RF_Login_LoginProtocolHttpHelper", "getNavi start, navUrl = " + navUrl);
        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post, navUrl,
                RFHttpRequest.RequestModule.normal);
        request.setContenttype("text/xml;charset=UTF-8");
        // Connection: close is added to the requests built here, so the HTTP connection is not
        // kept open between login steps.
        request.addHeader("Connection", "close");
        // needSSO is set false on every request in this class except the one built by
        // quickLoginManagerHttpServlet.
        request.setNeedSSO(false);

        // On a parsed navigation config the callback continues with loginMgr.doLoginMqtt(bean); on
        // failure it posts NaviFailed and marks the login Failed.
        RFHttpClient.getInstance().sendRequest(request, new MediaScanCompletedListener(this, naviStartTime, bean));
    }

    /**
     * Sends the same request as requestNavi, but the result goes to the given listener instead of
     * continuing the login; a null listener leaves the NaviFailed event as the only failure
     * report.
     */
    void requestNaviConfig(RFLoginBean bean, INavConfigListener listener)
    {
        final long naviStartTime = SystemClock.elapsedRealtime();
        loginMgr.getStepTrackerInfo().dwGetNaviConfigReq = naviStartTime;
        String navUrl = "";
        if (RFConfig.sdkType == RFSdkType.HWX || RFConfig.sdkType == RFSdkType.PUBAPP)
        {
            navUrl = String.format("%s/navigator/SsoSystemConfig", RFConfig.NAVI_DOMAIN);
        }
        else
        {
            navUrl = String.format("%s/navigator/v1/tel:+86%s/SystemConfig", RFConfig.NAVI_DOMAIN, bean.getMobileNum() + "");
        }

        LogObvalin.i("RF_Login_LoginProtocolHttpHelper", "getNavi start, navUrl = " + navUrl);
        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post, navUrl,
                RFHttpRequest.RequestModule.normal);
        request.setContenttype("text/xml;charset=UTF-8");
        request.addHeader("Connection", "close");
        request.setNeedSSO(false);

        // NaviConfigCallback applies the config the same way as requestNavi's callback but writes
        // no response timestamp.
        RFHttpClient.getInstance().sendRequest(request, new NaviConfigCallback(this, listener, naviStartTime));
    }

    /**
     * Sends the epid as an XML body to a Tokens endpoint; RequestTokenCallback only logs the reply
     * and posts TokenFailed on failure.
     */
    void requestToken(RFLoginBean bean)
    {
        String navUrl = String.format("http://%s/register/v1/tel:+86%s/Tokens", "192.168.143.25:8088", "13900000000");

        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post, navUrl,
                RFHttpRequest.RequestModule.normal);
        request.setContenttype("text/xml;charset=UTF-8");
        request.addHeader("Connection", "close");
        request.setNeedSSO(false);

        // xml object转xml数据
        XmlWriter writer = new XmlWriter();
        try
        {
            // Writes an args element holding the epid; if the writer throws, the exception is
            // logged and getString still supplies the body.
            writer.begin();
            writer.startTag("args");
            writer.startTag("epid").text(epid).endTag("epid");
            writer.end();
        }
        catch (Exception e)
        {
            LogObvalin.e("RF_Login_LoginProtocolHttpHelper", "XmlWriter Exception ", e);
        }

        String body = writer.getString();
        LogObvalin.e("RF_Login_LoginProtocolHttpHelper", "getToken naviurl = " + navUrl + " ,body = " + body);
        request.setBody(body);

        RFHttpClient.getInstance().sendRequest(request, new RequestTokenCallback(this));

    }

    /**
     * Asks the server to text a verification code to mobile; SmsCodeCallback turns the reply's
     * respCode into one of the SendSMS events.
     */
    public void smscode(String mobile)
    {
        final long smsStartTime = SystemClock.elapsedRealtime();
        String smscodeUrl = String.format("%s/register/v1/tel:+86%s/SmsCode", RFConfig.LOGIN_DOMAIN, mobile);

        LogObvalin.i("RF_Login_LoginProtocolHttpHelper", "smscode  mobile =" + mobile
                + " ,url = " + smscodeUrl);

        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post, smscodeUrl,
                RFHttpRequest.RequestModule.normal);
        // This and most later bodies are Gson JSON, sent as text/json or application/json
        // depending on the endpoint.
        request.setContenttype("text/json;charset=UTF-8");
        request.addHeader("Connection", "close");
        request.setNeedSSO(false);

        SmsCodeReq smsCodeReq = new SmsCodeReq();
        // smsType, appid and sourceid are fixed values; msgid is a fresh UUID on each call.
        smsCodeReq.smsType = "1";
        smsCodeReq.epid = epid;
        smsCodeReq.msgid = UUID.randomUUID().toString();
        smsCodeReq.appid = "5";
        smsCodeReq.sourceid = SOURCEID;
        // cnonce is the wall-clock millisecond time as decimal text, so two calls in the same
        // millisecond share it.
        smsCodeReq.cnonce = System.currentTimeMillis() + "";

        Gson gson = new Gson();
        String body = gson.toJson(smsCodeReq);

        LogObvalin.e("RF_Login_LoginProtocolHttpHelper", "smscode body= " + body);

        request.setBody(body);

        // dwSmsCodeReq is stamped just before sending, after the body is built; the earlier
        // smsStartTime is the value passed to the callback.
        loginMgr.getStepTrackerInfo().dwSmsCodeReq = SystemClock.elapsedRealtime();

        RFHttpClient.getInstance().sendRequest(request, new SmsCodeCallback(this, smsStartTime));
    }

    /**
     * Records performance point 00037 with a provisioning result, for MAIN builds only; it
     * receives both server respCodes and transport failure codes.
     */
    private void reportPerformancePoint(int resultCode)
    {
        if (RFConfig.sdkType == RFSdkType.MAIN)
        {
            RFStatisticsManager.buriedPerformancePoint("00037", resultCode + "");
        }
    }

    public void provisioning(RFLoginBean bean)
    {

        // The first-login check reads loginMgr's current bean, not the bean argument; gateway (1)
        // and upstream-SMS (2) first logins write statistics action 00005 in MAIN builds.
        if ((bean.getLoginType() == 1 || bean.getLoginType() == 2) && loginMgr.getLoginBean().isFirstLogin())
        {

            if (RFConfig.sdkType == RFSdkType.MAIN)
            {
                // 打点日志
                RFStatisticsManager.writeLoginActionToFile("00005");
            }

        }

        final long provisioningStartTime = SystemClock.elapsedRealtime();
        loginMgr.getStepTrackerInfo().dwProvisioningReq = provisioningStartTime;

        // Held until ProvisioningCallback releases it on success or failure.
        wakeLock.acquireWakeLock(WakeLockUtil.Provision_Timeout);

        // The mobile number is part of the path: LOGIN_DOMAIN/register/v1/tel:+86, the number,
        // then /Provisioning.
        String provisioningUrl = String.format("%s/register/v1/tel:+86%s/Provisioning", RFConfig.LOGIN_DOMAIN, bean.getMobileNum() + "");
        LogObvalin.i("RF_Login_LoginProtocolHttpHelper", "provisioning bean = " + bean);

        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post, provisioningUrl,
                RFHttpRequest.RequestModule.normal);
        request.setContenttype("text/json;charset=UTF-8");
        request.addHeader("Connection", "close");

        ProvisioningReq provisioningReq = new ProvisioningReq();

        request.setNeedSSO(false);

        // requestTime is set here for every branch; the PAD hashed-token branch below replaces it
        // with the exact time it hashed in.
        provisioningReq.requestTime = System.currentTimeMillis();
        // 如果是首次登录，需要使用登录密码或者一键登录信息来进行鉴权
        if (bean.isFirstLogin())
        {
            // Login type 4 sends a hex hash of user id, realm and password instead of the
            // password; if the hash algorithm is unavailable, the header carries the unhashed
            // password that oldPwd started with.
            if (bean.getLoginType() == 4)
            {
                // 生成Authorization
                String oldPwd = bean.getPassword();
                try
                {
                    oldPwd = SsoEncryptUtil.byte2HexStr(SsoEncryptUtil.toHashedPassword(bean.getUserid(),
                            "realm.example", bean.getPassword()));
                }
                catch (NoSuchAlgorithmException e)
                {
                    LogObvalin.e("RF_Login_LoginProtocolHttpHelper", "provisioning toHashedPassword NoSuchAlgorithmException= ", e);
                }
                request.addHeader("Authorization", oldPwd);
            }
            else
            {

                // Other first logins send the bean's password field unchanged; after gatewaylogin
                // this field holds the gateway token that GatewayLoginCallback stored.
                request.addHeader("Authorization", bean.getPassword());
            }

            // First logins report their own login type and quickLogin 1; the SSO token goes into
            // the body only when the bean already has one.
            provisioningReq.loginType = String.valueOf(bean.getLoginType());
            provisioningReq.quickLogin = 1;
            if (!TextUtils.isEmpty(bean.getSstoken()))
            {
                provisioningReq.token = bean.getSstoken();
            }
        }
        else
        {
            // Repeat logins authenticate with the stored SSO token; PAD builds instead send a
            // hashed token when the one_click_login setting is on.
            if (RFConfig.sdkType == RFSdkType.PAD)
            {
                provisioningReq.requestTime = System.currentTimeMillis();
                boolean loginWithHashed = SharedPreferenceUtils.getSharedPreference(context, "rfsetting")
                        .getValue("one_click_login", false);
                if (loginWithHashed)
                {
                    provisioningReq.loginType = "7";
                    // One clock reading is both hashed into the token and sent as requestTime, so
                    // the two values are identical; separate readings could differ.
                    long request_time = System.currentTimeMillis();
                    String ss = bean.getSstoken();
                    try
                    {
                        byte[] ss_new = SsoEncryptUtil.toHashedToken(bean.getUserid(), "realm.example",
                            bean.getMobileNum(), bean.getSstoken(), request_time);
                        ss = SsoEncryptUtil.byte2HexStr(ss_new);
                    }
                    catch (NoSuchAlgorithmException e)
                    {
                        LogObvalin.e("RF_Login_LoginProtocolHttpHelper", "provisioning toHashedToken NoSuchAlgorithmException= ", e);
                    }
                    request.addHeader("Authorization", ss);
                    provisioningReq.requestTime = request_time;
                }
                else
                {
                    // String.valueOf("5") is just "5": a plain token login with the raw SSO token
                    // as Authorization.
                    provisioningReq.loginType = String.valueOf("5");
                    request.addHeader("Authorization", bean.getSstoken());
                }

            }
            else
            {
                provisioningReq.loginType = String.valueOf("5");
                request.addHeader("Authorization", bean.getSstoken());
            }

            // Every repeat login sends quickLogin 2 and the raw SSO token in the body, whichever
            // Authorization form was used.
            provisioningReq.quickLogin = 2;
            provisioningReq.token = bean.getSstoken();

        }

        provisioningReq.epid = epid;
        provisioningReq.msgid = UUID.randomUUID().toString();
        provisioningReq.appid = "5";
        provisioningReq.sourceid = SOURCEID;
        provisioningReq.responseTime = "";
        // Gateway and upstream-SMS logins reuse the cnonce and responsetime stored in the bean;
        // for the gateway these are the cnonce it was sent and the time it returned. Other types
        // send the current time and an empty responseTime.
        if ((bean.getLoginType() == 1) || (bean.getLoginType() == 2))
        {
            provisioningReq.cnonce = bean.getCnonce();
            provisioningReq.responseTime = bean.getResponsetime();
        }
        else
        {
            provisioningReq.cnonce = System.currentTimeMillis() + "";

        }

        provisioningReq.random = UUID.randomUUID().toString();
        provisioningReq.presenceBasicDesc = "400";
        
        // oemTag carries the install channel; computerName is added only for PAD builds.
        provisioningReq.oemTag = ChannelUtils.getChannel(context);
        if(RFConfig.sdkType == RFSdkType.PAD){
        	provisioningReq.computerName = SystemUtils.getModelName();
        }

        Gson gson = new Gson();
        String body = gson.toJson(provisioningReq);

        LogObvalin.d("RF_Login_LoginProtocolHttpHelper", "provisioning url = " + provisioningUrl);
        // body 中含 token，不写入日志
        LogObvalin.i("RF_Login_LoginProtocolHttpHelper", "provisioning body length = " + body.length());

        request.setBody(body);
        // Registered before sending, so a cancelAll issued while the call is in flight can abort
        // it.
        addRequest(request);

        // The callback keeps the request so it can take it back out of the queue when the reply or
        // failure arrives.
        RFHttpClient.getInstance().sendRequest(request,
                new ProvisioningCallback(this, request, bean, provisioningReq, provisioningStartTime));
    }

    /**
     * Opens the MQTT connection with user id, epid and connect credential through RFServiceProxy
     * instead of RFHttpClient; the answer is moved to the main thread and leads to either
     * doLoginSuccess or a Failed status.
     */
    public void connectAndSub(RFLoginBean bean)
    {
        
        final long connectStartTime = SystemClock.elapsedRealtime();        
        // dwConnectSDKReq pairs with dwConnectSDKRsp, which ConnectResponseRunnable writes.
        loginMgr.getStepTrackerInfo().dwConnectSDKReq = connectStartTime;

        LogObvalin.i("RF_Login_LoginProtocolHttpHelper", "connectAndSub bean = " + bean);

        ConnectMqttReqArgs connectMqttReqArgs = new ConnectMqttReqArgs();
        connectMqttReqArgs.setUserid(bean.getUserid() + "");
        connectMqttReqArgs.setEpid(epid);
        // The connect credential is the MQTT password; for QR-code logins ComplainCallback stores
        // it from the polling reply.
        connectMqttReqArgs.setPassword(bean.getConnectCredential());

        LogObvalin.i("RF_Login_LoginProtocolHttpHelper",
                "connectAndSub ConnectMqttReqArgs = " + connectMqttReqArgs.toString());

        /*************************** 请求登录回调 *************************/
        FtProtocolRequest request = new FtProtocolRequest<ConnectMqttReqArgs, ConnectMqttRspArgs>(connectMqttReqArgs,
                new OnProtocolResponse()
                {

                    @Override
                    public void OnProtocolResponse(boolean isServerResponse, Object rspObject, int errorCode)
                    {
                        // The raw Object is cast to ConnectMqttRspArgs; a null rspObject passes
                        // the cast as null and is handled in ConnectResponseRunnable.
                        handleConnectResponse(isServerResponse, (ConnectMqttRspArgs) rspObject, errorCode);

                    }

                    public void handleConnectResponse(boolean isServerResponse, ConnectMqttRspArgs rspArgs, int errorCode)
                    {
                        LogObvalin.e("RF_Login_LoginProtocolHttpHelper",
                                "connectAndSub OnProtocolResponse isServerResponse = " + isServerResponse
                                        + " ,rspArgs = " + rspArgs);
                        // Posting to mainHandler runs the result on the Looper thread that built
                        // this helper, whichever thread delivered the response; the runnable, an
                        // inner class, reaches loginMgr through the enclosing helper.
                        mainHandler.post(new ConnectResponseRunnable(this, isServerResponse, rspArgs, errorCode));
                    }
                });
        // The MQTT Connect type and the mqtt message type together mark this as an MQTT connect
        // request for RFServiceProxy.
        request.setMqttype(MQTTType.Connect);
        request.setMsgTyoe(FtProtocolRequest.ProtocolRequestType.mqtt);

        RFServiceProxy.getInstance().sendRequest(request);
    }

    /**
     * 根据SDKType和环境选择AppId & AppKey
     */
    final void selectAppCredentials()
    {
        // Per SDK type, environments 1 and 2 get one credential pair and every other environment
        // value the other pair; SDK types other than MAIN, HWX and PAD leave APPID and APPKEY as
        // they were.
        int env = RFSettingManager.getInstance().getEnvironment();

        if (RFConfig.sdkType == RFSdkType.MAIN || RFConfig.sdkType == RFSdkType.HWX)
        {

            if (env == 1 || env == 2)
            {
                APPID = "<APP_ID_2>";
                APPKEY = "<APP_KEY_2>";
            }
            else
            {
                APPID = "<APP_ID_1>";
                APPKEY = "<APP_KEY_1>";
            }
        }
        else if (RFConfig.sdkType == RFSdkType.PAD)
        {

            if (env == 1 || env == 2)
            {
                APPID = "<APP_ID_3>";
                APPKEY = "<APP_KEY_4>";
            }
            else
            {
                APPID = "<APP_ID_2>";
                APPKEY = "<APP_KEY_3>";

            }
        }

    }

    /**
     * 网关登录，Authorization 头格式为 OMPAUTH realm="OMP",authtype=...,appsign=...,code=...
     * 
     * @param bean
     */
    public void gatewaylogin(RFLoginBean bean)
    {
        // The start time goes to dwGatewayLoginReq; no gateway response time is stamped here, and
        // the provisioning that follows stamps its own times.
        final long gatewayLoginStartTime = SystemClock.elapsedRealtime();        
        loginMgr.getStepTrackerInfo().dwGatewayLoginReq = gatewayLoginStartTime;
        
        // Forces login type 1, so the later provisioning takes the gateway path: token as
        // Authorization, stored cnonce and responsetime.
        bean.setLoginType(1);

        StringBuffer sb = new StringBuffer();

        try
        {
            // APPID and APPKEY must be selected before _AppId and _AppKey copy them below.
            selectAppCredentials();
            // 若不同environment需要不同的URL，请修改这里。
            String url = RFConfig.LOGIN_GATEWAY_DOMAIN;

            LogObvalin.i("RF_Login_LoginProtocolHttpHelper", "gatewaylogin url:" + url);

            // A 32-character UUID without dashes; it enters both AppSign and Code, so every
            // request's signatures differ.
            String myMsgId = UUID.randomUUID().toString().replaceAll("-", "");
            SystemUtils.getImsi(context);
            String _AppId = APPID;
            String _AppKey = APPKEY;
            String _NetworkType = "CMNET";
            String _DeviceId = SystemUtils.getDeviceId(context);
            String _realm = "OMP";
            String authtype = "1";

            // A 17-digit yyyyMMddHHmmssSSS string of local time; it is sent as systemtime and also
            // feeds cnonce.
            String _SystemTime = DateUtil.getSystemCurrentDate("yyyyMMddHHmmssSSS");
            String _clienttype = "0";
            String _appver = "2.0";
            String mobilebrand = URLEncoder.encode(BRAND, "utf-8");
            String mobilemodel = URLEncoder.encode(MODEL, "utf-8");
            String systemtime = SYSTEM_VERSION;
            // AppSign = MD5(appId + appKey + msgId), which ties the app key to this message
            // without sending the key.
            String AppSign = MD5Util.getMD5(_AppId + _AppKey + myMsgId);
            // cnonce = MD5(systemTime + deviceId); the same value goes to GatewayLoginCallback and
            // is later sent again by provisioning.
            String cnonce = MD5Util.getMD5(_SystemTime + _DeviceId);
            // Code hashes authtype, appver, msgid, cnonce, network type, appid and AppSign joined
            // in that order; the header below must carry exactly these values for the server to
            // recompute it.
            String Code = MD5Util.getMD5(authtype + _appver + myMsgId + cnonce + _NetworkType + _AppId + AppSign);

            // The header is one line: OMPAUTH realm="OMP" followed by comma-separated key=value
            // pairs, with only realm quoted; brand and model are URL-encoded and the other values
            // go in raw.
            sb.append("OMPAUTH realm=\"").append(_realm).append("\"");
            sb.append(",authtype=").append(authtype);
            sb.append(",appver=").append(_appver);
            sb.append(",sourceid=").append(SOURCEID);
            sb.append(",deviceid=" + _DeviceId);
            sb.append(",mobilebrand=" + mobilebrand);
            sb.append(",mobilemodel=" + mobilemodel);
            sb.append(",mobilesystem=" + systemtime);
            sb.append(",clienttype=" + _clienttype);
            sb.append(",systemtime=" + _SystemTime);
            sb.append(",msgid=" + myMsgId);
            sb.append(",networktype=").append(_NetworkType);
            sb.append(",cnonce=" + cnonce);
            sb.append(",appid=" + _AppId);
            sb.append(",appsign=" + AppSign);
            sb.append(",code=" + Code);

            // Unlike the other login calls this is a GET with no body; everything travels in the
            // Authorization header.
            RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.get, url, RFHttpRequest.RequestModule.normal);
            request.addHeader("Connection", "close");
            request.setNeedSSO(false);
            request.addHeader("Authorization", sb.toString());

            RFHttpClient.getInstance().sendRequest(request,
                    new GatewayLoginCallback(this, bean, cnonce, gatewayLoginStartTime));
        }
        catch (Exception e)
        {
            // Any exception, such as from URLEncoder, is logged and no request goes out, so no
            // callback runs for this attempt.
            LogObvalin.e("RF_Login_LoginProtocolHttpHelper", "gatewaylogin Exception: ", e);
        }

    }
    
    /**
     * 上行短信登录
     * 
     * @param bean
     */
    public void smsUplogin(RFLoginBean bean)
    {
        // The session key is the current milliseconds followed by the device id, hashed with MD5;
        // the same hash travels in the SMS and later as smskey, so the server can pair the two.
        String sessionKey = System.currentTimeMillis() + SystemUtils.getDeviceId(context);
        String hashKey = MD5Util.getMD5(sessionKey);

        // Sends the hashed key by SMS, then starts the verify sequence at count 0.
        sendAuthSms(hashKey + "");
        // 第一次发送验证
        postSmsUplogin(0, hashKey + "", bean);
    }
    
    public void upLinkAuth(IUpLinkAuthCallBack callback)
    {
        // Uses the same key and SMS as smsUplogin, but verification starts at once without the 500
        // ms delay and reports to callback instead of continuing with provisioning.
        String sessionKey = System.currentTimeMillis() + SystemUtils.getDeviceId(context);
        String hashKey = MD5Util.getMD5(sessionKey);

        sendAuthSms(hashKey + "");
        // 第一次发送验证
        verifyUpSms(0, hashKey + "", callback);
    }    

    /**
     * 发送上行认证短信，内容为 "0" + 会话密钥 + "[中移统一认证]"
     * 
     * @param deviceid 会话密钥
     */
    private boolean sendAuthSms(String deviceid)
    {
        try
        {
            // The default SmsManager is used only when the login bean names no SIM slot.
            SmsManager smsManager = SmsManager.getDefault();

            byte[] data = deviceid.getBytes();
            String signString = "[中移统一认证]";
            byte[] data2 = signString.getBytes();

            // Payload: one byte 48 (ASCII '0'), the key bytes, then 20 bytes of the sign text; 20
            // is the sign's length in UTF-8, Android's default charset (two brackets at 1 byte
            // each, six CJK characters at 3). A 32-byte key gives a 53-byte array.
            byte[] byte3 = new byte[data.length + 21];
            byte3[0] = 48;
            System.arraycopy(data, 0, byte3, 1, data.length);
            System.arraycopy(data2, 0, byte3, 1 + data.length, 20);
            String desAddress = "";
            // The destination number comes from the navigation config's up_sms_access_number;
            // without a navigation config it stays empty.
            if ((loginMgr.getmNaviConfig() != null) && (loginMgr.getmNaviConfig().parameters != null)
                    && !TextUtils.isEmpty(loginMgr.getmNaviConfig().parameters.up_sms_access_number))
            {
                desAddress = loginMgr.getmNaviConfig().parameters.up_sms_access_number;
            }
            int dualSimIndex = loginMgr.getLoginBean().getSimId();
            // A SIM index of 0 or more sends through SIMUtils on that slot, a negative index
            // through the default SmsManager; both send a data SMS to port 2000 without sent or
            // delivery intents.
            if (dualSimIndex >= 0)
            {
                SIMUtils.getInstance(context).sendDataMessage(dualSimIndex, desAddress, null, (short) 2000, byte3,
                        null, null);
            }
            else
            {

                smsManager.sendDataMessage(desAddress, null, (short) 2000, byte3, null, null);
            }

            // Logs the destination and the payload decoded with the default charset.
            LogObvalin.e("RF_Login_LoginProtocolHttpHelper", "des address :" + desAddress
                    + ":2000, data content:" + new String(byte3));

            // 打点日志
            if (RFConfig.sdkType == RFSdkType.MAIN)
            {
                RFStatisticsManager.writeLoginActionToFile("00004");
            }
            // True once the send call returned and the statistic was written; any exception, for
            // example from sendDataMessage, returns false.
            return true;
        }
        catch (Exception e)
        {
            LogObvalin.e("RF_Login_LoginProtocolHttpHelper", "sendDataSMS Exception : ", e);
            return false;
        }
    }

    /****************************************** 上行短信认证 *************************************************************/
    /**
     * 延迟发起上行短信登录验证
     * 
     * @param verifyCount 验证次数
     */
    private void postSmsUplogin(int verifyCount, String sessionKey, RFLoginBean bean)
    {
        // Only the first attempt (count 0) stamps dwSmsUploginReq, so a later count keeps the
        // original stamp.
        final long upsmsStartTime = SystemClock.elapsedRealtime();
        if (verifyCount == 0)
        {
            loginMgr.getStepTrackerInfo().dwSmsUploginReq = upsmsStartTime;
        }

        // A new Handler on the calling thread's Looper runs the first check 500 ms later, after
        // the SMS has been handed off.
        new Handler().postDelayed(new SmsUploginRunnable(this, sessionKey, bean, verifyCount), 500);
    }

    /**
     * 上行短信认证结果查询
     * 
     * @param verifyCount 验证次数
     * @param sessionKey 上行短信发送时MD5加密的sessionKey
     */
    private void verifyUpSms(int verifyCount, String sessionKey, final IUpLinkAuthCallBack callBack)
    {
        // Without an AS token no request is sent and the callback hears false at once; this ends
        // the sequence without retries, since retries come only from UpSmsVerifyCallback.
        final String token = getASToken();

        if (TextUtils.isEmpty(token))
        {
            LogObvalin.e("RF_Login_LoginProtocolHttpHelper", "upSmsVerify token is empty!");
            notifyAuthCallback(false, callBack);
            return;
        }
        final RFLoginBean loginBean = loginMgr.getLoginBean();

        // The mobile number is read from loginMgr's bean, not passed in.
        String verifyUrl = String.format("%s/register/v1/tel:+86%s/UpsmsVerify", RFConfig.LOGIN_DOMAIN, loginBean.getMobileNum() + "");
        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post, verifyUrl, RFHttpRequest.RequestModule.normal);
        request.setContenttype("text/json;charset=UTF-8");
        request.addHeader("Connection", "close");
        request.setNeedSSO(false);
        // The AS token from getASToken is the Authorization for this request.
        request.addHeader("Authorization", token);

        UpSmsAuthReqInfo upSmsAuthReq = new UpSmsAuthReqInfo();
        try
        {
            String _AppId = APPID;
            String _AppKey = APPKEY;
            String _ApiVersion = "2.0";
            String _NetworkType = "CMNET";
            String _DeviceId = SystemUtils.getDeviceId(context);
            // msgid, cnonce, appsign and code are built the same way as in gatewaylogin, but with
            // authtype 2 and API version 2.0.
            String msgid = UUID.randomUUID().toString().replaceAll("-", "");
            String cnonce_new = DateUtil.getSystemCurrentDate("yyyyMMddHHmmssSSS");
            String cnonce = MD5Util.getMD5(cnonce_new + _DeviceId);
            String appsign = MD5Util.getMD5(_AppId + _AppKey + msgid);
            String mobileString = loginMgr.getLoginBean().getMobileNum() + "";
            // hsmobile is the MD5 of the mobile number's decimal text, so the plain number is not
            // in the body.
            String hsmobile = MD5Util.getMD5(mobileString);
            // 校验码以 authtype "2" 开头
            String code = MD5Util.getMD5("2" + _ApiVersion + msgid + cnonce + _NetworkType + _AppId + appsign);

            upSmsAuthReq.setEpid(epid);
            upSmsAuthReq.setAuthtype("2");
            // smskey is the session key sent in the SMS, URL-encoded.
            upSmsAuthReq.setSmskey(URLEncoder.encode(sessionKey, "utf-8"));

            upSmsAuthReq.setAppver(APPVER);
            upSmsAuthReq.setSourceid(SOURCEID);
            upSmsAuthReq.setDeviceid(_DeviceId);
            upSmsAuthReq.setMobilebrand(URLEncoder.encode(BRAND, "utf-8"));
            upSmsAuthReq.setMobilemodel(URLEncoder.encode(MODEL, "utf-8"));
            upSmsAuthReq.setMobilesystem(SYSTEM_VERSION);
            upSmsAuthReq.setClienttype(CLIENTTYPE);
            upSmsAuthReq.setMsgid(msgid);
            upSmsAuthReq.setNetworktype(_NetworkType);
            upSmsAuthReq.setCnonce(cnonce);
            upSmsAuthReq.setAppid(_AppId);
            upSmsAuthReq.setAppsign(appsign);
            upSmsAuthReq.setCode(code);
            upSmsAuthReq.setHsmobile(hsmobile);

            Gson gson = new Gson();
            String body = gson.toJson(upSmsAuthReq);

            // body 中含短信密钥，不写入日志
            LogObvalin.e("RF_Login_LoginProtocolHttpHelper", "upSmsVerify body length= " + body.length());

            request.setBody(body);
        }
        catch (Exception e)
        {
            LogObvalin.e("RF_Login_LoginProtocolHttpHelper", "upSmsVerify Exception: ", e);
            // A failure while building the body ends the sequence with false, the same as a
            // missing token.
            notifyAuthCallback(false, callBack);
            return;
        }

        // The callback carries verifyCount and sessionKey so it can schedule the next attempt with
        // the same key.
        RFHttpClient.getInstance().sendRequest(request,
                new UpSmsVerifyCallback(this, callBack, verifyCount, sessionKey));
    }

    /**
     * 上行短信认证回调结果
     * 
     * @param isSuccess
     * @param callBack
     */
    private void notifyAuthCallback(boolean isSuccess, IUpLinkAuthCallBack callBack)
    {
        // A null callback drops the result.
        if (null != callBack)
        {
            callBack.onCallback(isSuccess);
        }
    }    

    /**
     * 续期 AuthToken，同一时间只发起一次
     */
    public synchronized void renewalAuthToken(RFLoginBean bean, boolean fireEvent)
    {
        // A call while renewing is true returns at once, so concurrent callers share one renewal
        // and only the first call's fireEvent counts.
        if (!renewing)
        {
            renewing = true;

            LogObvalin.e("RF_Login_LoginProtocolHttpHelper", "renewalAuthToken bean = " + bean);

            // Credentials are selected first because the renewal sends APPID and APPKEY.
            selectAppCredentials();
            AuthnHelper helper = new AuthnHelper();
            // The answer arrives in CoreBridge, which clears renewing and reports success or
            // TokenFailed.
            helper.renewalAuthToken(context, APPID, APPKEY, bean.getSdkCertID(), bean.getMobileNum() + "",
                    new CoreBridge(this, fireEvent));

        }

    }

    public synchronized String getASToken()
    {

        // Reads the cached AuthToken JSON from the SSO client for the current bean's cert id and
        // mobile number, and returns its authToken field.
        AuthnHelper helper = new AuthnHelper();
        String sdkCertID = loginMgr.getLoginBean().getSdkCertID();
        String mobileNum = loginMgr.getLoginBean().getMobileNum() + "";
        String authToken = helper.getAuthToken(context, sdkCertID, mobileNum);
        Gson gson = new Gson();

        AuthToken token = null;
        
        try
        {
            // Gson returns null for null or empty input, so a missing cached token leaves token
            // null and the method returns an empty string.
            token = gson.fromJson(authToken, AuthToken.class);
            LogObvalin.e("RF_Login_LoginProtocolHttpHelper",
                    "getASToken authToken parsed = " + (token != null));
        }
        catch (Exception e)
        {
            LogObvalin.e("RF_Login_LoginProtocolHttpHelper",
                    "getASToken Exception e", e);
        }
        
        String ast = "";
        if (token != null)
        {
            ast = token.getAuthToken();

            // An empty or literal "null" token triggers a renewal without event; the monitor is
            // re-entrant, so calling the synchronized renewalAuthToken from here is allowed. The
            // current value is still returned.
            if (TextUtils.isEmpty(ast) || "null".equals(ast))
            {
                renewalAuthToken(loginMgr.getLoginBean(), false);
            }
        }        

        return ast;
    }

    /**
     * verifyType is sent unchanged to the Verify endpoint; on the reply SubscribeCallback posts
     * VerifyLoginForPCSuccess, VerifyLoginForPC420 or VerifyLoginForPCFailed.
     */
    public void verifyLoginForPC(final int verifyType, final String sessionId, final RFLoginBean bean)
    {
        LogObvalin.e("RF_Login_LoginProtocolHttpHelper", "verifyLoginForPC verifyType = "
                + verifyType + ";sessionid = " + sessionId + ";bean = " + bean);

        final String token = getASToken();

        if (TextUtils.isEmpty(token))
        {
            // Without a token only verifyType 1 reports anything, a Failed event and verify point
            // -503; other types return without notice.
            if (verifyType == 1)
            {
                de.greenrobot.event.EventBus.getDefault().post(new EBLogin(EBLogin.EBEventLogin.VerifyLoginForPCFailed));
                reportVerifyPoint(-503);
            }
        }
        else
        {
            String verifyUrl = String.format("%s/register/v1/tel:+86%s/Verify", RFConfig.LOGIN_DOMAIN, bean.getMobileNum() + "");
            RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post, verifyUrl,
                    RFHttpRequest.RequestModule.normal);
            request.setContenttype("text/json;charset=UTF-8");
            request.addHeader("Connection", "close");
            request.setNeedSSO(false);
            // As in verifyUpSms, the AS token is the Authorization.
            request.addHeader("Authorization", token);

            VerifyReq verify = new VerifyReq();
            verify.msgid = UUID.randomUUID().toString();
            verify.appid = "5";
            verify.sourceid = SOURCEID;
            verify.sessionId = sessionId;
            // clientId is the fixed text 2.0.
            verify.clientId = "2.0";
            verify.verifyType = verifyType;

            verify.epid = epid;

            Gson gson = new Gson();
            String body = gson.toJson(verify);

            LogObvalin.e("RF_Login_LoginProtocolHttpHelper", "VeriryReq body= " + body);

            request.setBody(body);

            RFHttpClient.getInstance().sendRequest(request, new SubscribeCallback(this, verifyType));
        }
    }

    /**
     * 上报验证结果打点
     * 
     * @param result
     */
    private void reportVerifyPoint(int result)
    {
        // Statistics point 00038 for MAIN builds; it carries the server respCode, the transport
        // failure code, or -503 for a missing token.
        if (RFConfig.sdkType == RFSdkType.MAIN)
        {
            RFStatisticsManager.buriedPerformancePoint("00038", result + "");
        }
    }

    /**
     * Tells the server this device scanned the QR session sessinoId; CancelSubscribeCallback
     * passes the reply's clientType to callBack on respCode 200.
     */
    public void scanQRLoginPC(String sessinoId, RFLoginBean bean, final IScanQRCallBack callBack)
    {
        LogObvalin.e("RF_Login_LoginProtocolHttpHelper", "scanQRLoginPC sessinoId = " + sessinoId
                + ";bean = " + bean);

        String scanqrloginUrl = String.format("%s/register/v1/tel:+86%s/ScanQR", RFConfig.LOGIN_DOMAIN, bean.getMobileNum() + "");
        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post, scanqrloginUrl,
                RFHttpRequest.RequestModule.normal);
        request.setContenttype("application/json;charset=UTF-8");
        request.addHeader("Connection", "close");
        request.setNeedSSO(false);

        ScanQRInfoReq scanQRInfo = new ScanQRInfoReq();
        scanQRInfo.setSessionId(sessinoId);
        scanQRInfo.setRandom(UUID.randomUUID().toString());
        scanQRInfo.setEpid(epid);

        Gson gson = new Gson();
        String body = gson.toJson(scanQRInfo);
        LogObvalin.e("RF_Login_LoginProtocolHttpHelper", "scanQRLoginPC body= " + body);

        request.setBody(body);

        RFHttpClient.getInstance().sendRequest(request, new CancelSubscribeCallback(this, callBack));
    }

    /**
     * Unregisters this device; the Authorization comes from loginMgr.getToken() rather than the
     * bean, and the result is posted as UnRegisterSuccess or UnRegisterFailed.
     */
    public void unRegister(RFLoginBean bean, int unRegType)
    {
        String token = loginMgr.getToken();

        String unRegisterUrl = String.format("%s/register/v1/tel:+86%s/UnRegister", RFConfig.LOGIN_DOMAIN, bean.getMobileNum() + "");

        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post, unRegisterUrl,
                RFHttpRequest.RequestModule.normal);
        request.setContenttype("text/json;charset=UTF-8");

        request.setNeedSSO(false);
        request.addHeader("Authorization", token);

        request.addHeader("Accept", "application/json");
        request.addHeader("Connection", "close");

        UnRegisterReq unRegisterReq = new UnRegisterReq();
        unRegisterReq.epid = epid;
        unRegisterReq.random = UUID.randomUUID().toString();
        // unRegType is passed through unchanged.
        unRegisterReq.unRegType = unRegType;

        Gson gson = new Gson();
        String body = gson.toJson(unRegisterReq);

        LogObvalin.e("RF_Login_LoginProtocolHttpHelper", "unRegister body= " + body);

        request.setBody(body);

        RFHttpClient.getInstance().sendRequest(request, new PublicRecommendCallback(this));
    }

    /**
     * 硬销宝登录
     * 
     * @param bean
     */
    public void hwxSdkLogin(RFLoginBean bean)
    {

        // Held until AcceptStatusCallback releases it on either outcome.
        wakeLock.acquireWakeLock(WakeLockUtil.Provision_Timeout);
        // Unlike the tel:-based endpoints, the mobile number travels in the body, not the URL.
        String loginUrl = String.format("%s/opregistrar/v1/uri/login", RFConfig.LOGIN_DOMAIN);

        LogObvalin.e("RF_Login_LoginProtocolHttpHelper", "hwxSdkLogin url = " + loginUrl);

        LogObvalin.i("RF_Login_LoginProtocolHttpHelper", "hwxSdkLogin bean = " + bean);

        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post, loginUrl,
                RFHttpRequest.RequestModule.normal);
        request.setContenttype("application/json;charset=UTF-8");

        request.addHeader("Connection", "close");

        request.setNeedSSO(false);

        HwxSdkLoginReq hwxSdkLoginReq = new HwxSdkLoginReq();

        // rid is the mobile number's digits followed directly by the millisecond time.
        hwxSdkLoginReq.rid = bean.getMobileNum() + "" + System.currentTimeMillis();
        // This appKey is RFConfig.APPKEY, not the class's APPKEY chosen by selectAppCredentials.
        hwxSdkLoginReq.appKey = RFConfig.APPKEY;

        // 首次登录
        if (bean.isFirstLogin())
        {
            // First login (type 0) sends the password as authorization; later logins (type 1) send
            // the stored SSO token instead, never both.
            hwxSdkLoginReq.loginType = 0;
            hwxSdkLoginReq.authorization = bean.getPassword();
        }
        else
        {
            hwxSdkLoginReq.loginType = 1;
            hwxSdkLoginReq.token = bean.getSstoken();
        }

        hwxSdkLoginReq.clientIp = SystemUtils.getLocalIpAddress(context);
        hwxSdkLoginReq.epid = epid;

        hwxSdkLoginReq.mobileNo = bean.getMobileNum() + "";
        Random random = new Random();
        // random is a signed long from java.util.Random and may be negative.
        hwxSdkLoginReq.random = random.nextLong();

        Gson gson = new Gson();
        String body = gson.toJson(hwxSdkLoginReq);

        // body 中含密码或 token，不写入日志
        LogObvalin.i("RF_Login_LoginProtocolHttpHelper", "hwxSdkLogin body length = " + body.length());

        request.setBody(body);

        RFHttpClient.getInstance().sendRequest(request, new AcceptStatusCallback(this, request, bean, hwxSdkLoginReq));
    }

    public String getSsoHeader()
    {
        // Builds the obvalin-sso header value: identity is Base64 of the SHA-1 of the epid,
        // credential is a session key from loginMgr, and sid is appended only when the bean has a
        // non-empty SSO session id.
        String ssoHeader = "";
        try
        {
            String sid = loginMgr.getLoginBean().getSSOSessionId();
            String sessionKey = loginMgr.generateSessionKey();

            ssoHeader = TextUtils.isEmpty(sid) ? "obvalin-sso identity=\""
                    + Base64.encodeBase64String(SsoEncryptUtil.getSHA1(epid)) + "\",credential=\"" + sessionKey + "\""
                    : "obvalin-sso identity=\"" + Base64.encodeBase64String(SsoEncryptUtil.getSHA1(epid))
                            + "\",credential=\"" + sessionKey + "\",sid=\"" + sid + "\"";

        }
        catch (Exception e)
        {
            LogObvalin.e("RF_Login_LoginProtocolHttpHelper", "getSsoHeader Exception = ", e);
        }

        // Empty when any step above throws.
        return ssoHeader;
    }

    public void getSessionId()
    {
        // Held until PublicDetailCallback releases it.
        wakeLock.acquireWakeLock(WakeLockUtil.Provision_Timeout);

        // Keyed by epid rather than a mobile number, as is polling.
        String sessionUrl = String.format("%s/register/v1/epid:%s/GetSessionId", RFConfig.LOGIN_DOMAIN, epid);

        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post, sessionUrl,
                RFHttpRequest.RequestModule.normal);
        request.setContenttype("application/json;charset=UTF-8");
        request.addHeader("Connection", "close");

        request.setNeedSSO(false);

        GetSessionIdReq getSessionId = new GetSessionIdReq();
        getSessionId.random = UUID.randomUUID().toString();
        getSessionId.epid = epid;
        // sessionType 1 is fixed; the session id in the reply is delivered inside the
        // GetSessionIdSuccess or GetSessionIdFailed event.
        getSessionId.sessionType = "1";

        Gson gson = new Gson();
        String body = gson.toJson(getSessionId);
        request.setBody(body);

        LogObvalin.d("RF_Login_LoginProtocolHttpHelper", "getSessionId body = " + body);

        RFHttpClient.getInstance().sendRequest(request, new PublicDetailCallback(this));

    }

    public void polling(String sessionId)
    {
        // Each call sends one request, and nothing in this class repeats it; ComplainCallback
        // releases the wake lock.
        wakeLock.acquireWakeLock(WakeLockUtil.Provision_Timeout);

        String pollingUrl = String.format("%s/register/v1/epid:%s/Polling", RFConfig.LOGIN_DOMAIN, epid);

        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post, pollingUrl,
                RFHttpRequest.RequestModule.normal);
        request.setContenttype("application/json;charset=UTF-8");
        request.addHeader("Connection", "close");

        request.setNeedSSO(false);

        PollingReq pollingReq = new PollingReq();
        pollingReq.random = UUID.randomUUID().toString();
        pollingReq.sessionId = sessionId;

        Gson gson = new Gson();
        String body = gson.toJson(pollingReq);
        request.setBody(body);

        LogObvalin.d("RF_Login_LoginProtocolHttpHelper", "polling body = " + body);

        // ComplainCallback maps respCode to the ScanQRCode events and on 200 fills loginMgr's bean
        // with the logged-in user.
        RFHttpClient.getInstance().sendRequest(request, new ComplainCallback(this));
    }

    /**
     * 获取 token
     * 
     * @param bean
     */
    public synchronized void getTokens(RFLoginBean bean)
    {

        // Being synchronized, concurrent getTokens calls build and hand off their requests one
        // after another; the replies still arrive independently.
        String tokenUrl = String.format("%s/register/v1/tel:+86%s/Tokens", RFConfig.LOGIN_DOMAIN, bean.getMobileNum());

        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post, tokenUrl,
                RFHttpRequest.RequestModule.normal);
        request.setContenttype("application/json;charset=UTF-8");
        request.addHeader("Connection", "close");

        request.setNeedSSO(false);

        // The SSO token is the Authorization for the batch request.
        request.addHeader("Authorization", bean.getSstoken());

        GetTokensReq tokenReq = new GetTokensReq();
        tokenReq.epid = epid;
        // Asks for a batch of 10 tokens; PreMessageCallback stores however many come back.
        tokenReq.size = 10;
        tokenReq.random = UUID.randomUUID().toString();

        Gson gson = new Gson();
        String body = gson.toJson(tokenReq);

        request.setBody(body);
        LogObvalin.d("RF_Login_LoginProtocolHttpHelper", "getTokens body = " + body);

        RFHttpClient.getInstance().sendRequest(request, new PreMessageCallback(this, bean));
    }

    /**
     * HttpServlet 快速登录
     * 
     * @param quickLoginManagerReq
     */
    public void quickLoginManagerHttpServlet(QuickLoginManagerReq quickLoginManagerReq)
    {
        // The mobile number comes from the last account in RFAccountMgr, not from a login bean.
        long mobileNum = RFAccountMgr.getInstance().getLastAccountMobilenum();

        String requestUrl = String.format("%s/httpextensions/QuickLoginManagerHttpServlet", RFConfig.HTTP_EXTENSIONS_PROXY_DOMAIN);

        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post, requestUrl,
                RFHttpRequest.RequestModule.normal);

        request.setContenttype("application/json;charset=UTF-8");
        request.addHeader("Connection", "close");

        // The caller's request object is filled in place with uuid, epid and mobileNo, and the
        // same object goes to QuickLoginCallback, which reads its type.
        quickLoginManagerReq.uuid = UUID.randomUUID().toString();
        quickLoginManagerReq.epid = epid;
        quickLoginManagerReq.mobileNo = mobileNum + "";

        Gson gson = new Gson();
        String body = gson.toJson(quickLoginManagerReq);

        request.setBody(body);
        LogObvalin.d("RF_Login_LoginProtocolHttpHelper", "quickLoginManagerHttpServlet body = " + body);

        RFHttpClient.getInstance().sendRequest(request, new QuickLoginCallback(this, quickLoginManagerReq));

    }


    /** The navigation config (XML) becomes the login's navigation; false when it does not parse. */
    final boolean applyNaviConfig(String body)
    {
        try
        {
            // The config is stored and hasNavi set before setDomainByNavConfig runs. If a later
            // step throws, the earlier ones stay in effect while false is returned.
            loginMgr.setmNaviConfig(XmlUtil.xmlToObj(body, NaviConfig.class));
            loginMgr.getLoginBean().setHasNavi(true);
            loginMgr.setDomainByNavConfig();
            return true;
        }
        catch (Exception e)
        {
            LogObvalin.e("RF_Login_LoginProtocolHttpHelper", "navi parse Exception ", e);
            return false;
        }
    }

    final void postLoginEvent(EBLogin.EBEventLogin event)
    {
        // Posts on the default greenrobot EventBus; each event here is an EBLogin wrapping one
        // EBEventLogin value.
        de.greenrobot.event.EventBus.getDefault().post(new EBLogin(event));
    }

    /** Base of the HTTP callbacks below: a body that does not parse counts as a failure. */
    abstract static class LoginCallback extends IHttpCallBack<String>
    {
        /**
         * Static callbacks reach loginMgr, wakeLock and the helper's methods through this
         * reference.
         */
        final LoginProtocolHttpHelper helper;

        LoginCallback(LoginProtocolHttpHelper helper)
        {
            this.helper = helper;
        }

        /**
         * Called with whatever code the client treats as success; the code is only logged, or
         * passed to onFailure when handle throws.
         */
        @Override
        public void onSuccess(int code, Map<String, String> responseHeader, String body)
        {
            LogObvalin.i("RF_Login_LoginProtocolHttpHelper", getClass().getSimpleName() + " code = " + code);
            try
            {
                // Any exception in handle, such as a JSON syntax error or a NullPointerException
                // from a missing field, turns into onFailure with the HTTP code.
                handle(body);
            }
            catch (Exception e)
            {
                LogObvalin.e("RF_Login_LoginProtocolHttpHelper", getClass().getSimpleName() + " Exception ", e);
                onFailure(code);
            }
        }

        <T> T json(String body, Class<T> type)
        {
            // Gson yields null for a null or empty body; throwing here sends that case to
            // onFailure like any other bad reply.
            T rsp = new Gson().fromJson(body, type);
            if (rsp == null)
            {
                throw new IllegalArgumentException("empty body");
            }
            return rsp;
        }

        /**
         * Subclasses call onFailure(0) themselves for replies that parse but carry no usable
         * result.
         */
        abstract void handle(String body);
    }

    /** requestNavi: with the navigation in place the login goes on. */
    static class MediaScanCompletedListener extends LoginCallback
    {
        /**
         * The bean is kept so its login can continue with doLoginMqtt.
         */
        final RFLoginBean bean;

        MediaScanCompletedListener(LoginProtocolHttpHelper helper, long startTime, RFLoginBean bean)
        {
            super(helper);
            this.bean = bean;
        }

        @Override
        void handle(String body)
        {
            // Stamped before parsing, so even an unparseable reply records its arrival time.
            helper.loginMgr.getStepTrackerInfo().dwGetNaviConfigRsp = SystemClock.elapsedRealtime();
            if (!helper.applyNaviConfig(body))
            {
                // 0 marks a reply that arrived but held no usable config.
                onFailure(0);
                return;
            }
            // The MQTT step starts only after the domains were updated from the config.
            helper.loginMgr.doLoginMqtt(bean);
        }

        @Override
        public void onFailure(int code)
        {
            // Transport and parse failures alike post NaviFailed and set the login status to
            // Failed.
            helper.postLoginEvent(EBLogin.EBEventLogin.NaviFailed);
            helper.loginMgr.changeLoginStatus(RFLoginStatus.Failed);
        }
    }

    static class NaviConfigCallback extends LoginCallback
    {
        final INavConfigListener listener;

        NaviConfigCallback(LoginProtocolHttpHelper helper, INavConfigListener listener, long startTime)
        {
            super(helper);
            this.listener = listener;
        }

        @Override
        void handle(String body)
        {
            // Unlike requestNavi's callback, success does not continue the login; it only tells
            // the listener.
            if (!helper.applyNaviConfig(body))
            {
                onFailure(0);
            }
            else if (listener != null)
            {
                listener.onSuccess();
            }
        }

        @Override
        public void onFailure(int code)
        {
            // The event and the listener both hear of a failure; the login status is left
            // unchanged.
            helper.postLoginEvent(EBLogin.EBEventLogin.NaviFailed);
            if (listener != null)
            {
                listener.onFailure(code);
            }
        }
    }

    static class RequestTokenCallback extends LoginCallback
    {
        RequestTokenCallback(LoginProtocolHttpHelper helper)
        {
            super(helper);
        }

        @Override
        void handle(String body)
        {
            // The body is only logged; no state changes.
            LogObvalin.i("RF_Login_LoginProtocolHttpHelper", "requestToken response = " + body);
        }

        @Override
        public void onFailure(int code)
        {
            helper.postLoginEvent(EBLogin.EBEventLogin.TokenFailed);
        }
    }

    static class SmsCodeCallback extends LoginCallback
    {
        SmsCodeCallback(LoginProtocolHttpHelper helper, long startTime)
        {
            super(helper);
        }

        @Override
        void handle(String body)
        {
            helper.loginMgr.getStepTrackerInfo().dwSmsCodeRsp = SystemClock.elapsedRealtime();
            // respCode 200 means the code was sent; 105, 106, 108 and 403 have their own events
            // and any other value gets the generic SendSMSFailed.
            switch (json(body, SmsCodeRsp.class).respCode)
            {
                case 200: helper.postLoginEvent(EBLogin.EBEventLogin.SendSMSSuccess); break;
                case 105: helper.postLoginEvent(EBLogin.EBEventLogin.SendSMSFailed105); break;
                case 106: helper.postLoginEvent(EBLogin.EBEventLogin.SendSMSFailed106); break;
                case 108: helper.postLoginEvent(EBLogin.EBEventLogin.SendSMSFailed108); break;
                case 403: helper.postLoginEvent(EBLogin.EBEventLogin.SendSMSFailed403); break;
                default: helper.postLoginEvent(EBLogin.EBEventLogin.SendSMSFailed); break;
            }
        }

        @Override
        public void onFailure(int code)
        {
            // A transport failure with HTTP 403 shares the server's 403 event; every other code,
            // including 0 from a bad body, gets the generic failure.
            helper.postLoginEvent(code == 403 ? EBLogin.EBEventLogin.SendSMSFailed403 : EBLogin.EBEventLogin.SendSMSFailed);
        }
    }

    /** provisioning: a 200 hands the user's data to RFLoginMgr, anything else fails the login. */
    static class ProvisioningCallback extends LoginCallback
    {
        final RFHttpRequest request;
        final RFLoginBean bean;

        ProvisioningCallback(LoginProtocolHttpHelper helper, RFHttpRequest request, RFLoginBean bean,
                ProvisioningReq req, long startTime)
        {
            super(helper);
            this.request = request;
            this.bean = bean;
        }

        @Override
        void handle(String body)
        {
            // The queue entry and wake lock are dropped before parsing, so a bad body cannot leave
            // them held.
            helper.removeRequest(request);
            helper.wakeLock.releaseWakeLock();
            ProvisioningRsp rsp = json(body, ProvisioningRsp.class);
            helper.loginMgr.getStepTrackerInfo().dwProvisioningRsp = SystemClock.elapsedRealtime();
            // The respCode is reported before branching, so successful and failed replies both
            // give a performance point.
            helper.reportPerformancePoint(rsp.getRespCode());
            if (rsp.getRespCode() == 200)
            {
                // doProvisioningSuccess receives the whole reply, and the login continues from
                // there.
                helper.loginMgr.doProvisioningSuccess(rsp);
            }
            else
            {
                // The respCode becomes the error reason as text, e.g. 401 gives "401".
                bean.setErrorReason(rsp.getRespCode() + "");
                helper.loginMgr.changeLoginStatus(RFLoginStatus.Failed);
            }
        }

        @Override
        public void onFailure(int code)
        {
            helper.removeRequest(request);
            helper.wakeLock.releaseWakeLock();
            helper.reportPerformancePoint(code);
            bean.setErrorReason(code + "");
            helper.loginMgr.changeLoginStatus(RFLoginStatus.Failed);
        }
    }

    /** The MQTT connect's answer, on the main thread: code 200 is a login. */
    class ConnectResponseRunnable implements Runnable
    {
        final boolean isServerResponse;
        final ConnectMqttRspArgs rspArgs;
        final int errorCode;

        ConnectResponseRunnable(OnProtocolResponse response, boolean isServerResponse, ConnectMqttRspArgs rspArgs,
                int errorCode)
        {
            this.isServerResponse = isServerResponse;
            this.rspArgs = rspArgs;
            this.errorCode = errorCode;
        }

        @Override
        public void run()
        {
            loginMgr.getStepTrackerInfo().dwConnectSDKRsp = SystemClock.elapsedRealtime();
            // Success needs all three: a server response, a non-null reply and code 200.
            if (isServerResponse && rspArgs != null && rspArgs.getCode() == 200)
            {
                loginMgr.doLoginSuccess();
            }
            else
            {
                // The error reason is the reply's code when a reply exists, otherwise the
                // transport errorCode; a reply with code 401 gives "401" even when errorCode is
                // set.
                loginMgr.getLoginBean().setErrorReason((rspArgs != null ? rspArgs.getCode() : errorCode) + "");
                loginMgr.changeLoginStatus(RFLoginStatus.Failed);
            }
        }
    }

    /** The gateway's token and response time are the password of the provisioning that follows. */
    static class GatewayLoginCallback extends LoginCallback
    {
        final RFLoginBean bean;
        final String cnonce;

        GatewayLoginCallback(LoginProtocolHttpHelper helper, RFLoginBean bean, String cnonce, long startTime)
        {
            super(helper);
            this.bean = bean;
            this.cnonce = cnonce;
        }

        @Override
        void handle(String body)
        {
            // Read as a generic JsonObject, so only the token and responsetime fields matter.
            JsonObject rsp = json(body, JsonObject.class);
            if (!rsp.has("token"))
            {
                // A reply without token fails with error reason "0".
                onFailure(0);
                return;
            }
            // The gateway token is stored as the bean's password, which provisioning sends as
            // Authorization for login type 1.
            bean.setPassword(rsp.get("token").getAsString());
            // A missing responsetime becomes an empty string, as provisioning sends for other
            // login types.
            bean.setResponsetime(rsp.has("responsetime") ? rsp.get("responsetime").getAsString() : "");
            // The cnonce from the gateway header is stored so provisioning sends the same value.
            bean.setCnonce(cnonce);
            // Provisioning takes its first-login branch only if the bean is still marked as a
            // first login.
            helper.provisioning(bean);
        }

        @Override
        public void onFailure(int code)
        {
            bean.setErrorReason(code + "");
            helper.loginMgr.changeLoginStatus(RFLoginStatus.Failed);
        }
    }

    /** One check of the upstream SMS; a confirmed one goes on to provisioning. */
    static class SmsUploginRunnable implements Runnable
    {
        final LoginProtocolHttpHelper helper;
        final String sessionKey;
        final RFLoginBean bean;
        final int verifyCount;

        SmsUploginRunnable(LoginProtocolHttpHelper helper, String sessionKey, RFLoginBean bean, int verifyCount)
        {
            this.helper = helper;
            this.sessionKey = sessionKey;
            this.bean = bean;
            this.verifyCount = verifyCount;
        }

        @Override
        public void run()
        {
            // verifyUpSms is private to the helper but reachable from this nested class.
            helper.verifyUpSms(verifyCount, sessionKey, new IUpLinkAuthCallBack()
            {
                @Override
                public void onCallback(boolean isSuccess)
                {
                    if (isSuccess)
                    {
                        // A confirmed SMS goes straight on to provisioning with the same bean.
                        helper.provisioning(bean);
                    }
                    else
                    {
                        // After the last failed attempt, a missing token or a body error, the
                        // login is marked Failed without setting an error reason.
                        helper.loginMgr.changeLoginStatus(RFLoginStatus.Failed);
                    }
                }
            });
        }
    }

    /** Until the server has seen the SMS (200), the check is repeated a few times. */
    static class UpSmsVerifyCallback extends LoginCallback
    {
        /**
         * MAX_VERIFY is the total number of verify requests, the first one included.
         */
        static final int MAX_VERIFY = 5;
        final IUpLinkAuthCallBack callBack;
        final int verifyCount;
        final String sessionKey;

        UpSmsVerifyCallback(LoginProtocolHttpHelper helper, IUpLinkAuthCallBack callBack, int verifyCount, String sessionKey)
        {
            super(helper);
            this.callBack = callBack;
            this.verifyCount = verifyCount;
            this.sessionKey = sessionKey;
        }

        @Override
        void handle(String body)
        {
            JsonObject rsp = json(body, JsonObject.class);
            // Only respCode 200 confirms; any other code, or none, counts as a failed attempt and
            // is retried.
            if (rsp.has("respCode") && rsp.get("respCode").getAsInt() == 200)
            {
                helper.notifyAuthCallback(true, callBack);
            }
            else
            {
                onFailure(0);
            }
        }

        @Override
        public void onFailure(int code)
        {
            // Worked count: attempts run with verifyCount 0 to 4; when count 4 fails, 4 + 1 < 5 is
            // false and the callback hears false. That is five requests, 2 s apart, after the
            // initial 500 ms in postSmsUplogin.
            if (verifyCount + 1 < MAX_VERIFY)
            {
                // Retries run on mainHandler's Looper thread and call verifyUpSms directly, which
                // fetches the AS token again each time.
                helper.mainHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        helper.verifyUpSms(verifyCount + 1, sessionKey, callBack);
                    }
                }, 2000);
            }
            else
            {
                helper.notifyAuthCallback(false, callBack);
            }
        }
    }

    /** The SSO client's renewal answer: a BTID means a fresh AuthToken. */
    static class CoreBridge implements CallbackRenewalAuthToken
    {
        final LoginProtocolHttpHelper helper;
        final boolean fireEvent;

        CoreBridge(LoginProtocolHttpHelper helper, boolean fireEvent)
        {
            this.helper = helper;
            this.fireEvent = fireEvent;
        }

        @Override
        public void onCallback(boolean isCached, String uname, String nonce, String cnonce, String btid,
                String expiretime, String passid, String authtype, String uid)
        {
            // renewing is cleared under the same monitor that guards the check in
            // renewalAuthToken, before the result is acted on, so a new renewal can start right
            // away.
            synchronized (helper)
            {
                helper.renewing = false;
            }
            // An empty btid counts as a failed renewal and posts TokenFailed whatever fireEvent
            // was.
            if (TextUtils.isEmpty(btid))
            {
                helper.postLoginEvent(EBLogin.EBEventLogin.TokenFailed);
            }
            else if (fireEvent)
            {
                // With fireEvent false, as when getASToken triggers the renewal, a success stays
                // silent.
                helper.loginMgr.doRenewalAuthTokenSuccess();
            }
        }
    }

    static class SubscribeCallback extends LoginCallback
    {
        final int verifyType;

        SubscribeCallback(LoginProtocolHttpHelper helper, int verifyType)
        {
            super(helper);
            this.verifyType = verifyType;
        }

        @Override
        void handle(String body)
        {
            // A reply without respCode makes get return null and getAsInt throw; LoginCallback
            // turns that into onFailure, which posts VerifyLoginForPCNetError.
            int respCode = json(body, JsonObject.class).get("respCode").getAsInt();
            helper.reportVerifyPoint(respCode);
            // 200 succeeds, 420 has its own event, every other code posts VerifyLoginForPCFailed.
            helper.postLoginEvent(respCode == 200 ? EBLogin.EBEventLogin.VerifyLoginForPCSuccess
                    : respCode == 420 ? EBLogin.EBEventLogin.VerifyLoginForPC420 : EBLogin.EBEventLogin.VerifyLoginForPCFailed);
        }

        @Override
        public void onFailure(int code)
        {
            helper.reportVerifyPoint(code);
            helper.postLoginEvent(EBLogin.EBEventLogin.VerifyLoginForPCNetError);
        }
    }

    static class CancelSubscribeCallback extends LoginCallback
    {
        final IScanQRCallBack callBack;

        CancelSubscribeCallback(LoginProtocolHttpHelper helper, IScanQRCallBack callBack)
        {
            super(helper);
            this.callBack = callBack;
        }

        @Override
        void handle(String body)
        {
            // The body is parsed even when no callback waits, so a bad body still reaches
            // onFailure, which then does nothing.
            ScanQRInfoRsp rsp = json(body, ScanQRInfoRsp.class);
            if (callBack == null)
            {
                return;
            }
            if (rsp.respCode == 200)
            {
                // On 200 the reply's clientType is passed on; any other code calls onFailure
                // without arguments.
                callBack.onSuccess(rsp.clientType);
            }
            else
            {
                callBack.onFailure();
            }
        }

        @Override
        public void onFailure(int code)
        {
            if (callBack != null)
            {
                callBack.onFailure();
            }
        }
    }

    static class PublicRecommendCallback extends LoginCallback
    {
        PublicRecommendCallback(LoginProtocolHttpHelper helper)
        {
            super(helper);
        }

        @Override
        void handle(String body)
        {
            // respCode 200 maps to UnRegisterSuccess and anything else to UnRegisterFailed; a
            // missing respCode ends in onFailure with the same failed event.
            helper.postLoginEvent(json(body, JsonObject.class).get("respCode").getAsInt() == 200
                    ? EBLogin.EBEventLogin.UnRegisterSuccess : EBLogin.EBEventLogin.UnRegisterFailed);
        }

        @Override
        public void onFailure(int code)
        {
            helper.postLoginEvent(EBLogin.EBEventLogin.UnRegisterFailed);
        }
    }

    /** hwxSdkLogin: a 200 goes on as the HWX provisioning. */
    static class AcceptStatusCallback extends LoginCallback
    {
        final RFLoginBean bean;

        AcceptStatusCallback(LoginProtocolHttpHelper helper, RFHttpRequest request, RFLoginBean bean, HwxSdkLoginReq req)
        {
            super(helper);
            this.bean = bean;
        }

        @Override
        void handle(String body)
        {
            // Released before parsing, so a bad body does not keep the lock.
            helper.wakeLock.releaseWakeLock();
            HwxSdkLoginRsp rsp = json(body, HwxSdkLoginRsp.class);
            // A 200 without data counts as failure, with "200" as error reason.
            if (rsp.respCode == 200 && rsp.data != null)
            {
                helper.loginMgr.doHwxProvisioningSuccess(rsp);
            }
            else
            {
                bean.setErrorReason(rsp.respCode + "");
                helper.loginMgr.changeLoginStatus(RFLoginStatus.Failed);
            }
        }

        @Override
        public void onFailure(int code)
        {
            helper.wakeLock.releaseWakeLock();
            bean.setErrorReason(code + "");
            helper.loginMgr.changeLoginStatus(RFLoginStatus.Failed);
        }
    }

    static class PublicDetailCallback extends LoginCallback
    {
        PublicDetailCallback(LoginProtocolHttpHelper helper)
        {
            super(helper);
        }

        @Override
        void handle(String body)
        {
            helper.wakeLock.releaseWakeLock();
            GetSessionIdRsp rsp = json(body, GetSessionIdRsp.class);
            // The event carries the reply's sessionId on success and failure alike, whatever the
            // reply held.
            EBLogin event = new EBLogin(rsp.respCode == 200 ? EBLogin.EBEventLogin.GetSessionIdSuccess
                    : EBLogin.EBEventLogin.GetSessionIdFailed);
            event.setSessionId(rsp.sessionId);
            de.greenrobot.event.EventBus.getDefault().post(event);
        }

        @Override
        public void onFailure(int code)
        {
            helper.wakeLock.releaseWakeLock();
            helper.postLoginEvent(EBLogin.EBEventLogin.GetSessionIdFailed);
        }
    }

    /** polling of the QR login: 204 scanned, 205 cancelled on the PC, 405 illegal, 420 timed out, 200 logged in. */
    static class ComplainCallback extends LoginCallback
    {
        ComplainCallback(LoginProtocolHttpHelper helper)
        {
            super(helper);
        }

        @Override
        void handle(String body)
        {
            helper.wakeLock.releaseWakeLock();
            PollingRsp rsp = json(body, PollingRsp.class);
            switch (rsp.respCode)
            {
                case 200:
                    // On 200 the reply's user id, MQTT credential and nickname replace those in
                    // loginMgr's current bean, ready for connectAndSub.
                    RFLoginBean bean = helper.loginMgr.getLoginBean();
                    bean.setUserid(rsp.userId);
                    bean.setConnectCredential(rsp.credential);
                    bean.setNickName(rsp.nickname);
                    if (!TextUtils.isEmpty(rsp.mobileNo))
                    {
                        // mobileNo is parsed only when present; a non-numeric value throws after
                        // the other fields were written, and LoginCallback then posts
                        // ScanQRCodeFailed.
                        bean.setMobileNum(Long.parseLong(rsp.mobileNo));
                    }
                    helper.postLoginEvent(EBLogin.EBEventLogin.ScanQRCodeLogin);
                    break;
                case 204: helper.postLoginEvent(EBLogin.EBEventLogin.ScanQRCode204); break;
                case 205: helper.postLoginEvent(EBLogin.EBEventLogin.ScanQRCode205); break;
                case 405: helper.postLoginEvent(EBLogin.EBEventLogin.ScanQRCode405); break;
                case 420: helper.postLoginEvent(EBLogin.EBEventLogin.ScanQRCode420); break;
                default: helper.postLoginEvent(EBLogin.EBEventLogin.ScanQRCodeFailed); break;
            }
        }

        @Override
        public void onFailure(int code)
        {
            helper.wakeLock.releaseWakeLock();
            helper.postLoginEvent(EBLogin.EBEventLogin.ScanQRCodeFailed);
        }
    }

    /** getTokens: the single-use tokens are kept for getToken. */
    static class PreMessageCallback extends LoginCallback
    {
        final RFLoginBean bean;

        PreMessageCallback(LoginProtocolHttpHelper helper, RFLoginBean bean)
        {
            super(helper);
            this.bean = bean;
        }

        @Override
        void handle(String body)
        {
            GetTokensRsp rsp = json(body, GetTokensRsp.class);
            // A 200 with no tokens block or list still counts as failure and posts TokenFailed.
            if (rsp.respCode != 200 || rsp.tokens == null || rsp.tokens.token == null)
            {
                onFailure(rsp.respCode);
                return;
            }
            List<RFTokenInfo> list = new ArrayList<RFTokenInfo>();
            for (String token : rsp.tokens.token)
            {
                // Every token is tagged with the bean's user id and the same moment of receipt.
                list.add(new RFTokenInfo(bean.getUserid(), token, new Date()));
            }
            // The whole batch is handed over at once; success posts no event.
            helper.loginMgr.addAllTokenList(list);
        }

        @Override
        public void onFailure(int code)
        {
            helper.postLoginEvent(EBLogin.EBEventLogin.TokenFailed);
        }
    }

    /** QuickLoginManagerHttpServlet: type 0 adds, 1 deletes, any other reads the list. */
    static class QuickLoginCallback extends LoginCallback
    {
        final QuickLoginManagerReq req;

        QuickLoginCallback(LoginProtocolHttpHelper helper, QuickLoginManagerReq req)
        {
            super(helper);
            this.req = req;
        }

        @Override
        void handle(String body)
        {
            QuickLoginManagerRsp rsp = json(body, QuickLoginManagerRsp.class);
            if (rsp.respCode != 200)
            {
                onFailure(rsp.respCode);
                return;
            }
            // For every type the reply is stored under this helper's epid before the event is
            // posted.
            helper.loginMgr.setQuickLoginManagerInfo(helper.epid, rsp);
            // type 0 posts addQuickLoginSuccess, 1 deleteQuickLoginSuccess, any other value
            // getQuickLoginSuccess.
            helper.postLoginEvent(req.type == 0 ? EBLogin.EBEventLogin.addQuickLoginSuccess
                    : req.type == 1 ? EBLogin.EBEventLogin.deleteQuickLoginSuccess : EBLogin.EBEventLogin.getQuickLoginSuccess);
        }

        @Override
        public void onFailure(int code)
        {
            // Failures are reported only for add and delete; a failed read posts nothing.
            if (req.type == 0 || req.type == 1)
            {
                helper.postLoginEvent(req.type == 0 ? EBLogin.EBEventLogin.addQuickLoginFailed
                        : EBLogin.EBEventLogin.deleteQuickLoginFailed);
            }
        }
    }
}
