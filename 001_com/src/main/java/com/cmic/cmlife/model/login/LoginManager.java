/*
 * Runs the app's login flows through static methods that share static fields: the AuthnHelper
 * instance, the last fetched phone number, a header map and a lazily built callback. One-key login
 * calls fetchToken, which stores the SDK token and passes it to a callback that calls loginOneKey.
 * Password login and dynamic code requests post to the rpc endpoint through the secondary HTTP
 * cache client. Results come back through LoginCallback. A successful login is turned into a
 * UserLoginSchema by toLoginSchema and written to SpUtils keys by saveUserInfo, and logout later
 * overwrites those keys.
 */
package com.cmic.cmlife.model.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.collection.ArrayMap;

import cn.evledex.richpush.RichPushManager;

import com.cmic.cmlife.App;
import com.cmic.cmlife.common.bean.BaseRequest;
import com.cmic.cmlife.common.bean.RootBody;
import com.cmic.cmlife.common.net.cache.HttpCacheManager;
import com.cmic.cmlife.common.net.header.DeviceParams;
import com.cmic.cmlife.common.net.header.RequestHeaders;
import com.cmic.cmlife.common.util.ResultCodeUtil;
import com.cmic.cmlife.common.util.Sha1Util;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.common.util.CryptoHelper;
import com.cmic.cmlife.common.util.download.DownloadManager;
import com.cmic.cmlife.model.login.bean.UserLoginSchema;
import com.cmic.cmlife.model.login.bean.request.GetDynamicCodeRequest;
import com.cmic.cmlife.model.login.bean.request.OneKeyLoginRequest;
import com.cmic.cmlife.model.login.bean.request.UserLoginBody;
import com.cmic.cmlife.model.login.bean.response.GetDynamicCodeResponse;
import com.cmic.cmlife.model.login.bean.response.LoginResponse;
import com.cmic.cmlife.model.user.UserInfo;
import com.cmic.cmlife.model.user.UserLogo;
import com.cmic.common.app.ActivityStack;
import com.cmic.common.http.client.ApiClient;
import com.cmic.common.tool.data.android.DeviceInfo;
import com.cmic.common.tool.data.android.NetworkUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.android.AppInfoUtil;
import com.cmic.common.tool.data.java.TimeUtil;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles various login processes such as pre-login, one-tap login, dynamic code login, etc.
 */
public class LoginManager {

    /**
     * Created by initAuthHelper; fetchPhoneNumber and fetchToken create it first when it is still
     * null, while logout only clears its cache when it already exists.
     */
    private static AuthnHelper authHelper;
    /**
     * Set by fetchPhoneNumber to the securityphone value or to an empty string, and reset to empty
     * by logout.
     */
    private static String phoneNumber;
    /**
     * Shared by loginByPassword and loginOneKey. loginByPassword puts its transactionId into this
     * map and never removes it, so the last value is also sent on later requests that pass this
     * map.
     */
    private static final Map<String, String> headers;
    /**
     * Built once by autoLogin and reused on every later call, so its login handling stays the same
     * for the rest of the process.
     */
    private static LoginCallback callback;

    static {
        headers = RequestHeaders.createSingleParam("001");
    }

    // 初始化认证Helper
    public static void initAuthHelper() {
        // Must run before any SDK call; fetchPhoneNumber and fetchToken call it themselves when
        // the helper is null.
        authHelper = AuthnHelper.getInstance(App.getInstance().getApplicationContext());
        authHelper.setDebugMode(false);
        authHelper.init("YOUR_APP_ID", "YOUR_APP_KEY");
        authHelper.setTimeOut(12000);

    }

    // 预登录获取手机号码
    public static void preLogin() {
        // Passes no callback, so its only effect is refreshing phoneNumber; logout relies on this
        // to fetch the number again after clearing it.
        fetchPhoneNumber(null);
    }

    public static void fetchPhoneNumber(LoginCallback2 callback) {
        if (authHelper == null) {
            initAuthHelper();
        }
        authHelper.umcLoginPre(new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject result) {

                // Any missing piece gives an empty string: a null result, no resultCode, a code
                // other than "103000" (compared ignoring case), or no securityphone key.
                phoneNumber = (result != null) &&
                    result.has("resultCode") &&
                    // 获取手机号成功
                    "103000".equalsIgnoreCase(
                        result.optString("resultCode")) &&
                    result.has("securityphone") ?
                    result.optString("securityphone") : "";

                // When StringUtil.isPhoneNumber accepts the number, it is passed to
                // onLoginFailure; otherwise onLoginSuccess is called with no argument.
                if (callback != null) {
                    if (StringUtil.isPhoneNumber(phoneNumber)) {
                        callback.onLoginFailure(phoneNumber);
                    } else {
                        callback.onLoginSuccess();
                    }
                }
            }
        }, false);
    }

    // 获取Token
    public static void fetchToken(final LoginCallback callback) {
        if (authHelper == null) {
            initAuthHelper();
        }
        // The callback is called with no null check once the SDK answers, so callers must pass a
        // non-null one.
        authHelper.getTokenImp("3", new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject result) {
                // 处理返回的Token信息
                String token = extractToken(result);

                // Stored even when empty, so a failed fetch overwrites any earlier token with an
                // empty string.
                SpUtils.putString("cmcc_token", token);

                // Return the token via callback
                callback.onTokenReceived(token);
            }
        }, false);
    }

    // 自动登录（本机号码一键登录）
    public static void autoLogin() {

        // Checked first, so a second autoLogin call reuses this instance instead of building a new
        // one.
        if (callback == null) {
            callback = new LoginCallback() {
                @Override
                public void onTokenReceived(String token) {
                    // An empty token means the SDK gave none, because extractToken turns a null
                    // result or a missing key into "". In that case no one-key request is sent and
                    // nothing reports the failure.
                    if (!TextUtils.isEmpty(token)) {
                        // callback here resolves to the static field, which is this same object,
                        // so loginOneKey reports back to onLoginResult below.
                        loginOneKey(token, callback);
                    }
                }

                @Override
                public void onFailed() {

                }

                @Override
                public void onDynamicCodeReceived(GetDynamicCodeResponse body) {

                }

                @Override
                public void onLoginResult(int code, boolean isError,
                    Response<LoginResponse> response) {

                    // Network failures arrive with isError true and a null response, and they
                    // leave the saved login flags as they were.
                    if (isError) {
                        return;
                    }
                    if (response == null || response.body() == null ||
                        response.body().getRoot() == null || response.body().getRoot().getBody() == null) {
                        return;
                    }
                    // toLoginSchema leaves userInfo null when the body has no userinfo, and this
                    // handler treats that as logged out.
                    UserLoginSchema loginSchema = toLoginSchema(response);
                    if (loginSchema.getUserInfo() == null) {
                        SpUtils.putBoolean("is_login", false);
                        return;
                    }
                    // The accepted codes come from ResultCodeUtil; for any other result nothing is
                    // written, so is_login keeps its previous value.
                    if (ResultCodeUtil.isAcceptedCode(loginSchema.getResult())) {
                        if (response.body().getRoot().getBody() == null) {
                            return;
                        }
                        // loginOneKey reports code 0 and loginByPassword reports 1. IsOneKeyLogin
                        // set to true is what lets a later autoLogin call try again.
                        if (code == 0) {
                            SpUtils.putBoolean("IsOneKeyLogin", true);
                        } else {
                            SpUtils.putBoolean("IsOneKeyLogin", false);
                        }
                        // saveUserInfo does not write is_login itself, so this line is what makes
                        // isLoggedIn return true.
                        SpUtils.putBoolean("is_login", true);
                        // 保存用户信息
                        saveUserInfo(loginSchema);
                    }

                }
            };
        }

        // 如果未登录，尝试通过本机号码一键登录
        if (!isLoggedIn()) {
            // Only retries when the last session came from a successful one-key login; on a fresh
            // install or after logout the flag is false and autoLogin does nothing.
            if (SpUtils.getBoolean("IsOneKeyLogin", false)) {
                fetchToken(callback);
            }
        }
    }

    // 密码登录
    public static void loginByPassword(String username, String password, String loginType,
        LoginCallback callback) {
        // Spaces are removed anywhere in the account, but only the ends of the password are
        // trimmed. For example, " ab c " becomes "abc" as an account and "ab c" as a password.
        String account = username.trim().replace(" ", "");
        String token = password.trim();
        // Both values are encrypted for the body, while the plain values are kept for the
        // transactionId hash below.
        String encodedAccount = CryptoHelper.getInstance().encrypt(account);
        String encodedToken = CryptoHelper.getInstance().encrypt(token);
        // An empty city code is sent when none has been saved.
        String citycode = SpUtils.getString("citycode", "");
        String portalVersion = "android-V" + AppInfoUtil.getVersionName();
        String clientVersion = "" + AppInfoUtil.getVersionCode();
        String portalType = "2";
        String os = "1";

        // 构建 UserLoginBody -> RootBody -> BaseRequest 请求
        UserLoginBody body = new UserLoginBody(loginType, portalType, encodedToken, os,
            clientVersion, encodedAccount, portalVersion, "1",
            citycode, getTerminalIdentify(), NetworkUtil.getLocalIp());

        // Wraps the body with message name userloginreq and code 20001; the BaseRequest root
        // supplies the timestamp that the hash below uses.
        RootBody rootBody = new RootBody(body, "userloginreq", "20001");
        BaseRequest request = new BaseRequest(rootBody);

        // 生成 transactionId
        String toSHA = account + token + getTerminalIdentify() + request.root.timestamp;
        // The hash covers account, password, terminal id and timestamp, so each request gets its
        // own value. If hashing throws, an empty id is sent, and the response check below then
        // always fails.
        String transactionId;
        try {
            transactionId = Sha1Util.sha1(toSHA);
        } catch (Exception e) {
            e.printStackTrace();
            transactionId = "";
        }

        // 将 transactionId 放入 headers
        headers.put("transactionId", transactionId);

        // Copied into a final local so the anonymous callback compares against this request's id,
        // even if a later call writes a new value into the shared header map.
        final String finalTransactionId = transactionId;

        // The call is enqueued and this method returns at once; the result reaches callback later
        // through Retrofit's callbacks.
        HttpCacheManager.getInstance().getSecondaryCache()
            .createService(LoginApi.class).login(headers, request).enqueue(new Callback<LoginResponse>() {

                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                    String responseTransactionId = "";
                    if (response != null) {
                        // Reads the transactionId response header, or "" when it is absent.
                        // Responses with HTTP error statuses also arrive here rather than in
                        // onFailure.
                        responseTransactionId = response.raw().header("transactionId", "");
                    }

                    // 验证 transactionId
                    if (TextUtils.isEmpty(responseTransactionId) || !responseTransactionId.equals(finalTransactionId)) {
                        // A missing or different echo is reported the same way as a network error:
                        // code 1, isError true and no response.
                        callback.onLoginResult(1, true, null);
                        return;
                    } else {
                        // 成功
                        callback.onLoginResult(1, false, response);
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable throwable) {
                    // 网络错误或者其他异常
                    callback.onLoginResult(1, true, null);
                }
            });
    }

    /**
     * Only an absent or unknown SIM counts as not ready; every other state, including PIN-locked,
     * returns true.
     */
    public static boolean isSimReady() {
        boolean isReady;
        TelephonyManager tm =
            (TelephonyManager) App.getInstance().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

        // 查询SIM卡的当前状态
        switch (tm.getSimState()) {
            case TelephonyManager.SIM_STATE_ABSENT:
            case TelephonyManager.SIM_STATE_UNKNOWN:
                isReady = false;
                break;
            default:
                isReady = true;
        }
        return isReady;
    }

    // 本机号码一键登录
    public static void loginOneKey(String token, LoginCallback callback) {

        // Sends the same kinds of client fields as the password login, but sends the SDK token in
        // place of an account and password.
        String portalversion = "android-V" + AppInfoUtil.getVersionName();
        String citycode = SpUtils.getString("citycode", "");

        OneKeyLoginRequest request = new OneKeyLoginRequest();
        OneKeyLoginRequest.RootBean rootBean = new OneKeyLoginRequest.RootBean();
        OneKeyLoginRequest.RootBean.BodyBean bodyBean = new OneKeyLoginRequest.RootBean.BodyBean();
        bodyBean.setClienttype("1");
        bodyBean.setClientversion("" + AppInfoUtil.getVersionCode());
        bodyBean.setPortalversion(portalversion);
        bodyBean.setTerminalIdentify(getTerminalIdentify());
        bodyBean.setToken(token);
        bodyBean.setPortaltype("2");
        bodyBean.setCitycode(citycode);
        rootBean.setBody(bodyBean);
        // The message name userloginonekeyreq selects one-key login on the shared rpc path, and
        // the timestamp comes from TimeUtil rather than from a BaseRequest.
        rootBean.setMsgname("userloginonekeyreq");
        rootBean.setTimestamp(TimeUtil.currentTimestamp());
        request.setRoot(rootBean);

        // No transactionId check is made here, so any HTTP answer, including one with an error
        // status, is reported as code 0 with isError false.
        HttpCacheManager.getInstance().getSecondaryCache().createService(LoginApi.class).oneKeyLogin(headers, request)
            .enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call,
                    Response<LoginResponse> response) {

                    callback.onLoginResult(0, false, response);
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    callback.onLoginResult(0, true, null);
                }
            });
    }

    // 保存用户信息
    public static void saveUserInfo(UserLoginSchema info) {

        // A null info, or info without user info, writes nothing.
        if (info != null) {
            UserInfo userInfo = info.getUserInfo();
            if (userInfo != null) {

                SpUtils.putBoolean("dynamic_autoLogin", true);
                SpUtils.putString("login_access_token", userInfo.getAccess_token());
                SpUtils.putString("login_access_code", userInfo.getAccess_code());
                SpUtils.putString("invalid_date", userInfo.getInvalid_date());
                SpUtils.putString("phone_token", userInfo.getPhonebookst());
                SpUtils.putString("passportid", userInfo.getPassPortID());
                SpUtils.putString("user_id", userInfo.getUserID());
                // Also sets the userId header on the HTTP cache client, so later requests carry
                // it.
                HttpCacheManager.getInstance().putHeader("userId", userInfo.getUserID());
                // mobnum may arrive encrypted; when decrypting gives an empty string, the raw
                // value is kept instead.
                String mobnum = CryptoHelper.getInstance().decrypt(userInfo.getMobnum());
                if (TextUtils.isEmpty(mobnum)) {
                    mobnum = userInfo.getMobnum();
                }

                SpUtils.putString("mobnum", mobnum);
                // The same number feeds rich push, the phone header and the device params; logout
                // later resets the phone header and device params with an empty string.
                RichPushManager.getInstance().uploadAccount(mobnum, null);
                HttpCacheManager.getInstance().putHeader("phone", mobnum);
                DeviceParams.pushAll(ActivityStack.getInstance().currentActivity(), mobnum);
                SpUtils.putString("mail", userInfo.getMail());
                SpUtils.putString("username", userInfo.getUsername());
                SpUtils.putString("userstatus", userInfo.getUserstatus());
                SpUtils.putString("birthday", userInfo.getBirthday());
                SpUtils.putString("sex", userInfo.getSex());
                SpUtils.putString("usessionid", info.getUsessionid());
                SpUtils.putString("emailstatus", userInfo.getEmailStatus());
                SpUtils.putString("phonestatus", userInfo.getPhoneStatus());
                SpUtils.putString("user_class", userInfo.getUserclass());
                SpUtils.putString("areacode", userInfo.getAreacode());
                SpUtils.putString("tgc_ticket", info.getTgc_ticket());
                SpUtils.putString("t_ticket", info.getT_ticket());
                SpUtils.putString("user_uid", info.getUid());
                SpUtils.putString("user_passid", info.getPassId());

                // A null email is stored as ""; any other value is stored through string
                // concatenation.
                SpUtils.putString("user_email_address", info.getEmailAddress() == null ? "" : "" + info.getEmailAddress());
                String yongguanPhone = CryptoHelper.getInstance().decrypt(info.getPhone());
                // Falls back to the raw mobnum from userInfo, not to the decrypted mobnum above.
                SpUtils.putString("user_yongguan_phone",
                    TextUtils.isEmpty(yongguanPhone) ? userInfo.getMobnum() : yongguanPhone);
                // Overwrites any saved password with an empty string after every login that
                // reaches this point.
                SpUtils.putString("userpassword", "");
                SpUtils.putString("user_Sqn", info.getSqn());
                SpUtils.putString("user_Uskid", info.getUskid());
                SpUtils.putString("user_Usk", info.getUsk());
                // userlogourl is written in both branches, as "" when there is no logo, so an
                // earlier user's logo URL does not remain.
                UserLogo userLogo = userInfo.getUserlogolist();
                if (userLogo != null) {
                    SpUtils.putString("userlogourl", userLogo.getUserlogoURL());
                } else {
                    SpUtils.putString("userlogourl", "");
                }
                DownloadManager.getInstance().saveSubId();
                DownloadManager.getInstance().queryFreeData();
            }
        }
    }

    /**
     * Merges two parts of the response: access code, access token and phonebook ST come from body,
     * and the other fields come from userinfo. The logo is set only when both the list and its
     * schema exist; otherwise userlogolist stays unset and saveUserInfo stores an empty logo URL.
     */
    private static UserInfo toUserInfo(LoginResponse.RootBean.BodyBean.UserinfoBean userinfo, LoginResponse.RootBean.BodyBean body) {
        UserInfo result = new UserInfo();
        result.setUserID(userinfo.getUser_id());
        result.setAccess_code(body.getAccess_code());
        result.setAccess_token(body.getAccess_token());
        result.setPassPortID(userinfo.getPassportid());
        result.setSex(userinfo.getSex());
        result.setMail(userinfo.getMail());
        result.setMobnum(userinfo.getMobnum());
        result.setUsername(userinfo.getUsername());
        result.setOpenDoorTimeout(userinfo.getOpenDoorTimeout());
        result.setUserCode(userinfo.getUser_code());
        result.setUserclass(userinfo.getUserclass());
        result.setPhoneRegionId(userinfo.getPhoneRegionId());
        result.setPhonebookst(body.getPhonebookST());

        LoginResponse.RootBean.BodyBean.UserinfoBean.UserlogolistBean userlogolist =
            userinfo.getUserlogolist();
        if (userlogolist != null && userlogolist.getUserlogoschema() != null) {
            String userlogourl = userlogolist.getUserlogoschema().getUserlogourl();
            UserLogo userLogo = new UserLogo();
            userLogo.setUserlogoURL(userlogourl);
            result.setUserlogolist(userLogo);
        }
        return result;
    }

    /**
     * Never returns null: a null response, body or root gives an empty schema, whose null userInfo
     * autoLogin treats as logged out.
     */
    public static UserLoginSchema toLoginSchema(Response<LoginResponse> response) {

        if (response == null || response.body() == null ||
            response.body().getRoot() == null) {
            return new UserLoginSchema();
        }

        return toLoginSchema(response.body().getRoot());
    }

    /**
     * Also accepts the RootBean emitted by pollLogin. A missing body returns an empty schema
     * without copying the result fields, so result and resultdesc stay unset.
     */
    public static UserLoginSchema toLoginSchema(LoginResponse.RootBean body){

        UserLoginSchema result = new UserLoginSchema();
        if (body == null || body.getBody() == null) {
            return result;
        }

        LoginResponse.RootBean.BodyBean b = body.getBody();
        LoginResponse.RootBean.BodyBean.UserinfoBean userinfo = b.getUserinfo();

        if (userinfo != null) {
            result.setUserInfo(toUserInfo(userinfo, b));
        }

        // Area code and ec code are always blank here, whatever the server sends.
        result.setAreacode("");
        result.setEccode("");
        result.setEmailAddress(b.getEmailaddress());
        result.setIsupgradetype(b.getIsupgradetype());
        result.setLoginsign(b.getLoginsign());
        result.setPassId(b.getPassid());
        result.setPhone(b.getPhone());
        result.setSqn(b.getSqn());
        result.setUid(b.getUid());
        result.setUsk(b.getUsk());
        result.setUskid(b.getUskid());
        result.setUsessionid(b.getUsessionid());
        // Result and resultdesc come from the root; every other field comes from the inner body.
        result.setResult(body.getResult());
        result.setResultdesc(body.getResultdesc());
        result.setT_ticket(b.getT_ticket());
        result.setTgc_ticket(b.getTgc_ticket());
        return result;
    }

    // 用于检查是否已登录
    public static boolean isLoggedIn() {
        // Reads only the stored flag; it does not look at token expiry or at the SDK.
        return SpUtils.getBoolean("is_login", false);
    }

    // 获取已登录用户的手机号码
    public static String getMobile() {
        return SpUtils.getString("mobnum", "");
    }

    // 退出登录逻辑
    public static void logout(Context context) {
        // Overwrites user fields with empty strings rather than removing the keys, so readers that
        // default to "" see the same value as for a user who never logged in.
        SpUtils.putString("passportid", "");
        SpUtils.putString("user_id", "");
        SpUtils.putString("mobnum", "");
        SpUtils.putString("mail", "");
        SpUtils.putString("username", "");
        SpUtils.putString("userstatus", "");
        SpUtils.putString("login_access_token", "");
        SpUtils.putString("login_access_code", "");
        SpUtils.putString("invalid_date", "");
        SpUtils.putString("phone_token", "");
        SpUtils.putString("user_uid", "");
        SpUtils.putString("user_passid", "");
        SpUtils.putString("birthday", "");
        SpUtils.putString("sex", "");
        SpUtils.putString("emailstatus", "");
        SpUtils.putString("phonestatus", "");
        SpUtils.putString("user_class", "");
        SpUtils.putString("areacode", "");
        SpUtils.putString("user_email_address", "");
        SpUtils.putString("user_yongguan_phone", "");

        SpUtils.putString("usessionid", "");
        SpUtils.putString("tgc_ticket", "");
        SpUtils.putString("t_ticket", "");
        SpUtils.putString("userlogourl", "");
        SpUtils.putString("user_Sqn", "");
        SpUtils.putString("user_Usk", "");
        SpUtils.putString("user_Uskid", "");
        SpUtils.putString("useraccount", "");
        SpUtils.putString("userpassword", "");
        SpUtils.putBoolean("is_login", false);
        // Clearing IsOneKeyLogin stops autoLogin from retrying until a new one-key login succeeds.
        SpUtils.putBoolean("IsOneKeyLogin", false);
        SpUtils.putBoolean("check_bind", false);
        SpUtils.putBoolean("check_update", false);
        SpUtils.putInt("lisence_type", 0);

        // Drops the SDK token that fetchToken stored.
        SpUtils.putString("cmcc_token", "");

        if (authHelper != null) {
            // Skipped when the helper was never created.
            authHelper.clearChache();
        }
        phoneNumber = "";
        // phoneNumber is emptied first, so it stays blank until the pre-login listener fires.
        // preLogin also creates the helper if it does not exist.
        preLogin();
        clearCookies();

        // Blanks the headers that saveUserInfo set, so later requests no longer carry this user's
        // phone number or id.
        HttpCacheManager.getInstance().putHeader("phone", "");
        HttpCacheManager.getInstance().putHeader("userId", "");


        // Without a context, the device params and the logout broadcast are skipped, but the
        // stored data is still cleared.
        if (context != null) {
            DeviceParams.pushAll(context, "");
            Intent intent = new Intent("ACTION_EVENT_LOGOUT");
            // setPackage limits the ACTION_EVENT_LOGOUT broadcast to receivers in this app.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }

    }

    /**
     * Uses the IMEI for slot 0 and falls back to DeviceInfo.getUuid() when that is empty.
     */
    private static String getTerminalIdentify() {
        String identify =
            DeviceInfo.getImei(App.getInstance().getApplicationContext(), 0);
        return TextUtils.isEmpty(identify) ? DeviceInfo.getUuid() : identify;
    }

    // 提取Token信息
    private static String extractToken(JSONObject result) {
        // Any missing piece (a null result, no token key or an empty token) gives "", never null.
        String token = (result != null) && result.has("token") ? result.optString("token") : null;
        return !TextUtils.isEmpty(token) ? token : "";

    }

    // 请求动态验证码
    public static void requestDynamicCode(String mobile, LoginCallback callback) {
        // The saved user id is sent as "" when nobody has logged in.
        String userId = SpUtils.getString("user_id", "");
        String encryptedMobile = CryptoHelper.getInstance().encrypt(mobile);
        String clientVersion = "" + AppInfoUtil.getVersionCode();

        GetDynamicCodeRequest request =
            new GetDynamicCodeRequest(userId, encryptedMobile, clientVersion);

        // Uses a fresh header map rather than the shared one, so these RPC headers do not end up
        // on the password or one-key login requests.
        Map<String, String> rpcHeaders = buildDynamicCodeHeaders();
        HttpCacheManager.getInstance().getSecondaryCache()
            .createService(LoginApi.class).getDynamicCode(rpcHeaders, request)
            .enqueue(new Callback<GetDynamicCodeResponse>() {
                @Override
                public void onResponse(Call<GetDynamicCodeResponse> call,
                    Response<GetDynamicCodeResponse> response) {

                    // Blanks the same header names on the secondary client in both outcomes,
                    // before the callback runs.
                    clearHeaderParams(HttpCacheManager.getInstance().getSecondaryCache());
                    // response.body() is null for HTTP error statuses, so onDynamicCodeReceived
                    // gets null both for those and for the failures below.
                    callback.onDynamicCodeReceived(response.body());
                }

                @Override
                public void onFailure(Call<GetDynamicCodeResponse> call, Throwable throwable) {
                    clearHeaderParams(HttpCacheManager.getInstance().getSecondaryCache());
                    callback.onDynamicCodeReceived(null);
                }
            });

    }

    /**
     * Any exception is swallowed, so logout carries on even if the WebView cookie store cannot be
     * reached.
     */
    public static void clearCookies() {
        try {
            CookieManager instance = CookieManager.getInstance();
            // API 22 and above removes cookies directly; older versions go through
            // CookieSyncManager and sync at the end so the removal is saved.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                instance.removeAllCookies(null);
            } else {
                CookieSyncManager createInstance =
                    CookieSyncManager.createInstance(App.getInstance());
                createInstance.startSync();
                instance.removeAllCookie();
                instance.removeSessionCookie();
                createInstance.stopSync();
                createInstance.sync();
            }
        } catch (Exception ignored) {
        }
    }

    // -----------------  HTTP Header相关 -------------------

    private static Map<String, String> buildDynamicCodeHeaders() {
        // Built new on every call, so other requests cannot change these fixed values.
        ArrayMap<String, String> headers = new ArrayMap<>();
        headers.put("msgname", "getdynamicpwdreq");
        headers.put("msgversion", "1.0.0");
        headers.put("transactionid", "20033");
        headers.put("sendareacode", "000002");
        headers.put("sendaddress", "00010");
        headers.put("recvareacode", "000002");
        headers.put("recvaddress", "00011");
        headers.put("5gr", "001");
        return headers;
    }

    /**
     * Sets each of the seven names to an empty string on the given client rather than removing it.
     */
    private static void clearHeaderParams(ApiClient bus) {
        bus.setHeader("msgname", "");
        bus.setHeader("msgversion", "");
        bus.setHeader("transactionid", "");
        bus.setHeader("sendareacode", "");
        bus.setHeader("sendaddress", "");
        bus.setHeader("recvareacode", "");
        bus.setHeader("recvaddress", "");
    }
}
