/*
 * Drives the app's login flows and keeps the resulting session in preferences. Account login,
 * one-key login and dynamic-code requests each build a request, send it through a LoginApi proxy
 * from CacheManager2's backup cache and report back through a LoginCallback. One-key login first
 * gets a token from the AuthnHelper SDK, which is created lazily and held in a static field.
 * Successful responses become a UserLoginSchema through parseLoginSchema and are written out by
 * saveLoginState, and logout blanks those keys again. All state is static, including the shared
 * base header map and the reusable auto-login callback.
 */
package login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.collection.ArrayMap;

import com.cmic.cmlife.App;
import com.cmic.cmlife.common.bean.BaseRequest;
import com.cmic.cmlife.common.bean.RootBody;
import com.cmic.cmlife.common.util.CryptoUtil;
import com.cmic.cmlife.common.util.PreferenceUtil;
import com.cmic.cmlife.common.util.ResultUtil;
import com.cmic.cmlife.common.util.SignUtil;
import com.cmic.cmlife.model.login.bean.UserLoginSchema;
import com.cmic.cmlife.model.login.bean.request.GetDynamicCodeRequest;
import com.cmic.cmlife.model.login.bean.request.OneKeyLoginRequest;
import com.cmic.cmlife.model.login.bean.request.UserLoginBody;
import com.cmic.cmlife.model.login.bean.response.GetDynamicCodeResponse;
import com.cmic.cmlife.model.login.bean.response.LoginResponse;
import com.cmic.cmlife.model.user.UserInfo;
import com.cmic.cmlife.model.user.UserLogo;
import com.cmic.common.tool.data.android.AppInfoUtil;
import com.cmic.common.tool.data.android.DeviceInfoUtil;
import com.cmic.common.tool.data.android.NetworkUtil2;
import com.cmic.common.tool.data.android.StringUtils2;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;

import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

import activity.ActivityHolder;
import api.UserApi;
import cache.CacheManager2;
import app.format.FreeDataManager;
import net.fenroto.CommonParams;
import net.fenroto.HeaderParams;
import http.HeaderBuilder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import time.TimeUtil2;

public class LoginManager {

    /**
     * Stores the region under the same key that getUserNumRegion reads and logout blanks.
     */
    public static void setUserNumRegion(String userNumRegion){
        PreferenceUtil.putString(PARAM_USER_NUMREGION, userNumRegion);
    }

    public static void preLogin() {
        preLoginWithCallback(null);
    }

    /**
     * Calls umcLoginPre, creating the helper first if needed. securityPhone takes the result's
     * securityphone only when resultCode equals CODE_SECURITY_PHONE and that key is present;
     * otherwise it becomes an empty string, so a null or failed result clears any earlier value.
     * The optional callback then gets onSuccess with that string when it is non-empty, and onFail
     * otherwise.
     */
    public static void preLoginWithCallback(final TokenCallback tokenCallback) {
        if (authnHelper == null) {
            initAuthnHelper();
        }
        authnHelper.umcLoginPre(new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject result) {
                if (result != null && result.has("resultCode") && CODE_SECURITY_PHONE.equalsIgnoreCase(result.optString("resultCode")) && result.has("securityphone")) {
                    securityPhone = result.optString("securityphone");
                } else {
                    securityPhone = "";
                }
                if (tokenCallback != null) {
                    if (StringUtils2.isNotEmpty(securityPhone)) {
                        tokenCallback.onSuccess(securityPhone);
                    } else {
                        tokenCallback.onFail();
                    }
                }
            }
        }, false);
    }

    /**
     * Builds a static callback once that chains the one-key flow. fetchCmccToken hands the token
     * to onError, onError starts oneKeyLogin with the same callback, and that callback's
     * onLoginResult saves the session. The chain starts only when no session is flagged and the
     * last saved login was one-key.
     */
    public static void autoLoginIfNeeded() {
        if (loginCallback == null) {
            loginCallback = new LoginCallback() {

                @Override
                public void onError(String token) {
                    if (!TextUtils.isEmpty(token)) {
                        oneKeyLogin(token, loginCallback);
                    }
                }

                @Override
                public void onDynamicCode(GetDynamicCodeResponse response) {
                }

                @Override
                public void onLoginResult(int type, boolean isFailure, Response<LoginResponse> response) {
                    // Only a non-failed response with root and body present is examined. Anything
                    // else leaves the stored state unchanged.
                    if (!isFailure && response != null && response.body() != null && response.body().getRoot() != null && response.body().getRoot().getBody() != null) {
                        UserLoginSchema parseLoginSchema = LoginManager.parseLoginSchema(response);
                        // A response without user info marks the app as logged out. A response
                        // whose result ResultUtil rejects is ignored and leaves is_login as it
                        // was.
                        if (parseLoginSchema.getUserInfo() == null) {
                            PreferenceUtil.putBoolean("is_login", false);
                            return;
                        } else if (!ResultUtil.isSuccess(parseLoginSchema.getResult())) {
                            return;
                        }
                        if (response.body().getRoot().getBody() == null) {
                            return;
                        }
                        // Type 0 comes from oneKeyLogin and type 1 from loginWithAccount, so this
                        // flag decides whether the next autoLoginIfNeeded call starts a token
                        // fetch.
                        if (type == 0) {
                            PreferenceUtil.putBoolean("IsOneKeyLogin", true);
                        } else {
                            PreferenceUtil.putBoolean("IsOneKeyLogin", false);
                        }
                        PreferenceUtil.putBoolean("is_login", true);
                        LoginManager.saveLoginState(parseLoginSchema);
                    }
                }

                @Override
                public void onVerifyCaptchaSuccess() {
                }
            };
        }
        if (!isLoggedIn() && PreferenceUtil.getBoolean("IsOneKeyLogin", false)) {
            fetchCmccToken(loginCallback);
        }
    }

    /**
     * On API 22 and later, removeAllCookies runs with no completion callback. Older versions need
     * a CookieSyncManager started around the removal and synced afterwards. Any exception is
     * swallowed, so callers get no signal if cookies remain.
     */
    public static void clearCookies() {
        try {
            CookieManager instance = CookieManager.getInstance();
            if (Build.VERSION.SDK_INT >= 22) {
                instance.removeAllCookies(null);
                return;
            }
            CookieSyncManager createInstance = CookieSyncManager.createInstance(App.getInstance());
            createInstance.startSync();
            instance.removeAllCookie();
            instance.removeSessionCookie();
            createInstance.stopSync();
            createInstance.sync();
        } catch (Exception unused) {
        }
    }

    /**
     * Blanks the seven message header keys on the given builder. The 5gr key that
     * buildDynamicCodeHeaders adds is left untouched.
     */
    private static void fillDefaultMsgFields(HeaderBuilder requestBuilder) {
        requestBuilder.setHeader("msgname", "");
        requestBuilder.setHeader("msgversion", "");
        requestBuilder.setHeader("transactionid", "");
        requestBuilder.setHeader("sendareacode", "");
        requestBuilder.setHeader("sendaddress", "");
        requestBuilder.setHeader("recvareacode", "");
        requestBuilder.setHeader("recvaddress", "");
    }

    /**
     * Both strings must be non-null because trim is called on them. The account also loses its
     * inner spaces, so " 138 1234 5678 " becomes "13812345678" before encryption and signing. The
     * result always arrives as loginType 1, with a null response whenever the call fails or the
     * echo check rejects it.
     */
    public static void loginWithAccount(String account, String password, String clientType, LoginCallback loginCallback) {
        String account2 = account.trim().replace(" ", "");
        String encrypt = CryptoUtil.getInstance().encrypt(account2);
        String str = CryptoUtil.getInstance().encrypt(password.trim());
        String cityCode = PreferenceUtil.getString("citycode", "");
        String md5Account = getTerminalIdentify();
        String encrypt2 = "android-V" + AppInfoUtil.getVersionName();
        String s = AppInfoUtil.getVersionCode() + "";
        UserLoginBody loginParam = new UserLoginBody(clientType, "2", str, "1", s, encrypt, encrypt2, "1", cityCode, md5Account, NetworkUtil2.getDefaultDataSubId());
        RootBody root = new RootBody(loginParam, "userloginreq", "20001");
        BaseRequest base = new BaseRequest(root);
        String responseData = "";
        try {
            // The signature covers the cleaned account, the trimmed password, the terminal id and
            // the root's timestamp. If signing throws, responseData stays empty. The echo check
            // needs a non-empty header equal to responseData, so every response is then reported
            // as failed.
            responseData = SignUtil.sign(account2 + password.trim() + getTerminalIdentify() + base.root.timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // headerparam returns the shared baseHeaders map itself, so this put leaves transactionId
        // in the map that oneKeyLogin also sends.
        Map<String, String> header = headerparam();
        header.put("transactionId", responseData);
        // Copied into an effectively final local so that the anonymous callback can read it.
        String finalResponseData = responseData;
        CacheManager2.getInstance().getBackupCache().create(LoginApi.class).login(header, base).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onFailure(Call<LoginResponse> call, Throwable throwable) {
                loginCallback.onLoginResult(1, true, null);
            }

            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                String headers = "";
                if (response != null) {
                    // The two-argument header call returns the empty default when the reply has no
                    // transactionId header.
                    headers = response.raw().header("transactionId", headers);
                }
                // the response is accepted only if it echoes the request's transactionId
                if (!TextUtils.isEmpty(headers) && headers.equals(finalResponseData)) {
                    loginCallback.onLoginResult(1, false, response);
                } else {
                    loginCallback.onLoginResult(1, true, null);
                }
            }
        });
    }

    /**
     * Returns the static map rather than a copy, so any change a caller makes persists for later
     * requests.
     */
    private static Map<String, String> headerparam() {
        return baseHeaders;
    }

    /**
     * Uses the slot-0 device id and falls back to DeviceInfoUtil's fallback id when that is empty.
     * Login bodies and signatures get their value from one of these two sources.
     */
    private static String getTerminalIdentify() {
        String result = DeviceInfoUtil.getDeviceId(App.getInstance().getApplicationContext(), 0);
        if (TextUtils.isEmpty(result)) {
            result = DeviceInfoUtil.getFallbackDeviceId();
        }
        return result;
    }

    /**
     * Builds a new map on each call, holding the fixed message headers of the dynamic-code request
     * plus 5gr.
     */
    private static Map<String, String> buildDynamicCodeHeaders() {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("msgname", "getdynamicpwdreq");
        arrayMap.put("msgversion", "1.0.0");
        arrayMap.put("transactionid", "20033");
        arrayMap.put("sendareacode", "000002");
        arrayMap.put("sendaddress", "00010");
        arrayMap.put("recvareacode", "000002");
        arrayMap.put("recvaddress", "00011");
        arrayMap.put("5gr", "001");
        return arrayMap;
    }

    /**
     * Sends the encrypted ecCode together with the stored user_id, which is empty before any
     * login. On both outcomes the message headers on the backup cache's builder are blanked first,
     * then onDynamicCode is called: with null on failure and with the body otherwise. Retrofit's
     * body is also null for a non-2xx reply, so the callback must accept null.
     */
    public static void requestDynamicCode(String ecCode, LoginCallback loginCallback) {
        String param = PreferenceUtil.getString("user_id", "");
        String encodeToString = CryptoUtil.getInstance().encrypt(ecCode);
        String versionCode = "" + AppInfoUtil.getVersionCode();
        GetDynamicCodeRequest request = new GetDynamicCodeRequest(param, encodeToString, versionCode);
        CacheManager2.getInstance().getBackupCache().create(LoginApi.class).getDynamicCode(buildDynamicCodeHeaders(), request).enqueue(new Callback<GetDynamicCodeResponse>() {
            @Override
            public void onFailure(Call<GetDynamicCodeResponse> call, Throwable throwable) {
                LoginManager.fillDefaultMsgFields(CacheManager2.getInstance().getBackupCache());
                loginCallback.onDynamicCode((GetDynamicCodeResponse) null);
            }

            @Override
            public void onResponse(Call<GetDynamicCodeResponse> call, Response<GetDynamicCodeResponse> response) {
                LoginManager.fillDefaultMsgFields(CacheManager2.getInstance().getBackupCache());
                loginCallback.onDynamicCode(response.body());
            }
        });
    }

    /**
     * Creates the helper if needed, then asks it for a token. The parsed token, which is empty
     * when absent, overwrites cmcc_token and is passed to onError, which acts as the token-ready
     * callback here.
     */
    public static void fetchCmccToken(LoginCallback loginCallback) {
        if (authnHelper == null) {
            initAuthnHelper();
        }
        authnHelper.getTokenImp("3", new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject result) {
                String token = parseToken(result);
                PreferenceUtil.putString("cmcc_token", token);
                loginCallback.onError(token);
            }
        }, false);
    }

    /**
     * Returns the phone number saved by saveLoginState, or an empty string before login and after
     * logout.
     */
    public static String getMobnum() {
        return PreferenceUtil.getString("mobnum", "");
    }

    public static String getUserNumRegion(){
        return PreferenceUtil.getString(PARAM_USER_NUMREGION, "");
    }


    /**
     * Copies identity fields from userinfo, plus access code, access token and the phonebook value
     * from the body. UserInfo fields not set here stay as a new instance leaves them. The logo is
     * attached only when both the list and its schema exist.
     */
    private static UserInfo buildUserInfo(LoginResponse.RootBean.BodyBean.UserinfoBean userInfoData, LoginResponse.RootBean.BodyBean bodyData) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUserID(userInfoData.getUser_id());
        userInfo.setAccess_code(bodyData.getAccess_code());
        userInfo.setAccess_token(bodyData.getAccess_token());
        userInfo.setPassPortID(userInfoData.getPassportid());
        userInfo.setSex(userInfoData.getSex());
        userInfo.setMail(userInfoData.getMail());
        userInfo.setMobnum(userInfoData.getMobnum());
        userInfo.setUsername(userInfoData.getUsername());
        userInfo.setOpenDoorTimeout(userInfoData.getOpenDoorTimeout());
        userInfo.setUserCode(userInfoData.getUser_code());
        userInfo.setUserclass(userInfoData.getUserclass());
        userInfo.setPhoneRegionId(userInfoData.getPhoneRegionId());
        userInfo.setPhonebookst(bodyData.getPhonebookST());
        LoginResponse.RootBean.BodyBean.UserinfoBean.UserlogolistBean logoList = userInfoData.getUserlogolist();
        if (logoList != null && logoList.getUserlogoschema() != null) {
            String url = logoList.getUserlogoschema().getUserlogourl();
            UserLogo logo = new UserLogo();
            logo.setUserlogoURL(url);
            userInfo.setUserlogolist(logo);
        }
        return userInfo;
    }

    /**
     * Never returns null. A missing root or body gives an empty schema, and missing userinfo
     * leaves user info null, which saveLoginState and the auto-login callback treat as no session.
     * Area code and ec code are always set to empty strings.
     */
    public static UserLoginSchema toUserLoginSchema(LoginResponse.RootBean rootData) {
        UserLoginSchema loginSchema = new UserLoginSchema();
        if (rootData != null && rootData.getBody() != null) {
            LoginResponse.RootBean.BodyBean bodyData = rootData.getBody();
            LoginResponse.RootBean.BodyBean.UserinfoBean userInfoData = bodyData.getUserinfo();
            if (userInfoData != null) {
                loginSchema.setUserInfo(buildUserInfo(userInfoData, bodyData));
            }
            loginSchema.setAreacode("");
            loginSchema.setEccode("");
            loginSchema.setEmailAddress(bodyData.getEmailaddress());
            loginSchema.setIsupgradetype(bodyData.getIsupgradetype());
            loginSchema.setLoginsign(bodyData.getLoginsign());
            loginSchema.setPassId(bodyData.getPassid());
            loginSchema.setPhone(bodyData.getPhone());
            loginSchema.setSqn(bodyData.getSqn());
            loginSchema.setUid(bodyData.getUid());
            loginSchema.setUsk(bodyData.getUsk());
            loginSchema.setUskid(bodyData.getUskid());
            loginSchema.setUsessionid(bodyData.getUsessionid());
            loginSchema.setResult(rootData.getResult());
            loginSchema.setResultdesc(rootData.getResultdesc());
            loginSchema.setT_ticket(bodyData.getT_ticket());
            loginSchema.setTgc_ticket(bodyData.getTgc_ticket());
        }
        return loginSchema;
    }

    /**
     * A null response, body or root gives an empty schema instead of null.
     */
    public static UserLoginSchema parseLoginSchema(Response<LoginResponse> loginResponse) {
        if (loginResponse != null && loginResponse.body() != null && loginResponse.body().getRoot() != null) {
            return toUserLoginSchema(loginResponse.body().getRoot());
        }
        return new UserLoginSchema();
    }

    /**
     * Writes the whole session to preferences. Nothing is written when the schema or its user info
     * is null.
     */
    public static void saveLoginState(UserLoginSchema loginSchema) {
        if (loginSchema == null) {
            return;
        }
        UserInfo userInfo = loginSchema.getUserInfo();
        if (userInfo == null) {
            return;
        }
        PreferenceUtil.putBoolean("dynamic_autoLogin", true);
        PreferenceUtil.putString("login_access_token", userInfo.getAccess_token());
        PreferenceUtil.putString("login_access_code", userInfo.getAccess_code());
        PreferenceUtil.putString("invalid_date", userInfo.getInvalid_date());
        PreferenceUtil.putString("phone_token", userInfo.getPhonebookst());
        PreferenceUtil.putString("passportid", userInfo.getPassPortID());
        PreferenceUtil.putString("user_id", userInfo.getUserID());
        CommonParams.saveParam("userId", userInfo.getUserID());
        // An empty decryption result falls back to the raw value. The same resulting string then
        // goes to preferences, CommonParams and HeaderParams.
        String decrypted = CryptoUtil.getInstance().decrypt(userInfo.getMobnum());
        if (TextUtils.isEmpty(decrypted)) {
            decrypted = userInfo.getMobnum();
        }
        PreferenceUtil.putString("mobnum", decrypted);
        CommonParams.saveParam("phone", decrypted);
        HeaderParams.storeAll(ActivityHolder.getInstance().getContext(), decrypted);
        PreferenceUtil.putString("mail", userInfo.getMail());
        PreferenceUtil.putString("username", userInfo.getUsername());
        PreferenceUtil.putString("userstatus", userInfo.getUserstatus());
        PreferenceUtil.putString("birthday", userInfo.getBirthday());
        PreferenceUtil.putString("sex", userInfo.getSex());
        PreferenceUtil.putString("usessionid", loginSchema.getUsessionid());
        PreferenceUtil.putString("emailstatus", userInfo.getEmailStatus());
        PreferenceUtil.putString("phonestatus", userInfo.getPhoneStatus());
        PreferenceUtil.putString("user_class", userInfo.getUserclass());
        PreferenceUtil.putString("areacode", userInfo.getAreacode());
        PreferenceUtil.putString("tgc_ticket", loginSchema.getTgc_ticket());
        PreferenceUtil.putString("t_ticket", loginSchema.getT_ticket());
        PreferenceUtil.putString("user_uid", loginSchema.getUid());
        PreferenceUtil.putString("user_passid", loginSchema.getPassId());
        PreferenceUtil.putString("user_email_address", loginSchema.getEmailAddress() == null ? "" : loginSchema.getEmailAddress() + "");
        // Prefers the decrypted schema phone and falls back to the raw user info mobile number.
        String decodedLoginPhone = CryptoUtil.getInstance().decrypt(loginSchema.getPhone());
        if (TextUtils.isEmpty(decodedLoginPhone)) {
            decodedLoginPhone = userInfo.getMobnum();
        }
        PreferenceUtil.putString("user_yongguan_phone", decodedLoginPhone);
        // Any saved password is blanked on each successful save.
        PreferenceUtil.putString("userpassword", "");
        PreferenceUtil.putString("user_Sqn", loginSchema.getSqn());
        PreferenceUtil.putString("user_Uskid", loginSchema.getUskid());
        PreferenceUtil.putString("user_Usk", loginSchema.getUsk());
        UserLogo userLogo = userInfo.getUserlogolist();
        if (userLogo != null) {
            PreferenceUtil.putString("userlogourl", userLogo.getUserlogoURL());
        } else {
            PreferenceUtil.putString("userlogourl", "");
        }
        // These calls run after all the preference writes, so the free-data refresh sees the new
        // session. The user-info refresh is skipped when no phone number was recovered.
        FreeDataManager.getInstance().updateState();
        FreeDataManager.getInstance().loadData();
        if (!TextUtils.isEmpty(decrypted)) {
            UserApi.refreshUserInfo();
        }
    }

    /**
     * Gets the SDK instance with the application context, then sets debug mode, credentials and
     * timeout before any token call uses it. preLoginWithCallback and fetchCmccToken call this
     * whenever the field is still null.
     */
    public static void initAuthnHelper() {
        authnHelper = AuthnHelper.getInstance(App.getInstance().getApplicationContext());
        authnHelper.setDebugMode(false);
        authnHelper.init("YOUR_APP_ID", "YOUR_APP_KEY");
        authnHelper.setTimeOut(12000);
    }

    /**
     * Reads only the is_login flag. The auto-login callback sets it, and logout or a response
     * without user info clears it.
     */
    public static boolean isLoggedIn() {
        return PreferenceUtil.getBoolean("is_login", false);
    }

    /**
     * matches() requires the whole string to fit: 11 digits, a leading 1 and then a digit from 3
     * to 9. So 13812345678 passes, while 12812345678 or a 12-digit string fails. A null phone
     * throws.
     */
    public static boolean isValidPhone(String phone) {
        return phonePattern.matcher(phone).matches();
    }

    public static boolean hasSim() {
        // States 0 and 1 are TelephonyManager's SIM_STATE_UNKNOWN and SIM_STATE_ABSENT. Any other
        // state, including the locked ones, counts as a SIM being present.
        int simState = ((TelephonyManager) App.getInstance().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
        return (simState == 0 || simState == 1) ? false : true;
    }

    /**
     * Blanks the session keys written by saveLoginState, along with account, password, region, the
     * login flags and the cached token, so isLoggedIn and autoLoginIfNeeded both stop on their
     * next call.
     */
    public static void logout(Context context) {
        PreferenceUtil.putString("passportid", "");
        PreferenceUtil.putString("user_id", "");
        PreferenceUtil.putString("mobnum", "");
        PreferenceUtil.putString("mail", "");
        PreferenceUtil.putString("username", "");
        PreferenceUtil.putString("userstatus", "");
        PreferenceUtil.putString("login_access_token", "");
        PreferenceUtil.putString("login_access_code", "");
        PreferenceUtil.putString("invalid_date", "");
        PreferenceUtil.putString("phone_token", "");
        PreferenceUtil.putString("user_uid", "");
        PreferenceUtil.putString("user_passid", "");
        PreferenceUtil.putString("birthday", "");
        PreferenceUtil.putString("sex", "");
        PreferenceUtil.putString("emailstatus", "");
        PreferenceUtil.putString("phonestatus", "");
        PreferenceUtil.putString("user_class", "");
        PreferenceUtil.putString("areacode", "");
        PreferenceUtil.putString("user_email_address", "");
        PreferenceUtil.putString("user_yongguan_phone", "");
        PreferenceUtil.putString("usessionid", "");
        PreferenceUtil.putString("tgc_ticket", "");
        PreferenceUtil.putString("t_ticket", "");
        PreferenceUtil.putString("userlogourl", "");
        PreferenceUtil.putString("user_Sqn", "");
        PreferenceUtil.putString("user_Usk", "");
        PreferenceUtil.putString("user_Uskid", "");
        PreferenceUtil.putString(PARAM_USER_NUMREGION, "");
        PreferenceUtil.putString("useraccount", "");
        PreferenceUtil.putString("userpassword", "");
        PreferenceUtil.putBoolean("is_login", false);
        PreferenceUtil.putBoolean("IsOneKeyLogin", false);
        PreferenceUtil.putBoolean("check_bind", false);
        PreferenceUtil.putBoolean("check_update", false);
        PreferenceUtil.putInt("lisence_type", 0);
        PreferenceUtil.putString("cmcc_token", "");
        // Copying the static field keeps the null check and the call on the same instance.
        AuthnHelper authnHelper2 = authnHelper;
        if (authnHelper2 != null) {
            authnHelper2.clearChache();
        }
        securityPhone = "";
        // A fresh pre-login runs after the SDK cache is cleared, and it creates the helper if none
        // existed.
        preLogin();
        clearCookies();
        CommonParams.saveParam("phone", "");
        CommonParams.saveParam("userId", "");
        // With a null context, the header reset and the broadcast are skipped. setPackage limits
        // the broadcast to this app's own package.
        if (context != null) {
            HeaderParams.storeAll(context, "");
            Intent sendBroadcast = new Intent("ACTION_EVENT_LOGOUT");
            sendBroadcast.setPackage(context.getPackageName());
            context.sendBroadcast(sendBroadcast);
        }
    }

    /**
     * Sends the SDK token with the shared base headers. Unlike loginWithAccount, any HTTP response
     * is reported as non-failed with loginType 0 and gets no transactionId check, so callers must
     * inspect the body, as the auto-login callback does.
     */
    public static void oneKeyLogin(String cmccToken, LoginCallback loginCallback) {
        String versionName = "android-V" + AppInfoUtil.getVersionName();
        String cityCode = PreferenceUtil.getString("citycode", "");
        OneKeyLoginRequest request = new OneKeyLoginRequest();
        OneKeyLoginRequest.RootBean root = new OneKeyLoginRequest.RootBean();
        OneKeyLoginRequest.RootBean.BodyBean body = new OneKeyLoginRequest.RootBean.BodyBean();
        body.setClienttype("1");
        body.setClientversion("" + AppInfoUtil.getVersionCode());
        body.setPortalversion(versionName);
        body.setTerminalIdentify(getTerminalIdentify());
        body.setToken(cmccToken);
        body.setPortaltype("2");
        body.setCitycode(cityCode);
        root.setBody(body);
        root.setMsgname("userloginonekeyreq");
        root.setTimestamp(TimeUtil2.getTimestamp());
        request.setRoot(root);
        CacheManager2.getInstance().getBackupCache().create(LoginApi.class).oneKeyLogin(baseHeaders, request).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onFailure(Call<LoginResponse> call, Throwable throwable) {
                loginCallback.onLoginResult(0, true, null);
            }

            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                loginCallback.onLoginResult(0, false, response);
            }
        });
    }

    /**
     * Returns the token field, or an empty string for a null result, a missing key or an empty
     * value, so callers never get null.
     */
    private static String parseToken(JSONObject result) {
        String token;
        if (result != null && result.has("token")) {
            token = result.optString("token");
        } else {
            token = null;
        }
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        return "";
    }

    /**
     * The resultCode that preLoginWithCallback requires before it accepts a securityphone value.
     */
    private static final String CODE_SECURITY_PHONE = "103000";
    private static final String PARAM_USER_NUMREGION = "userNumRegion";
    private static final Pattern phonePattern = Pattern.compile("(1([3-9]))\\d{9}$");
    /**
     * Built once at class load and shared by oneKeyLogin and loginWithAccount; the latter adds its
     * transactionId to it.
     */
    private static final Map<String, String> baseHeaders = CommonParams.createPayload("001");
    private static AuthnHelper authnHelper;
    /**
     * The last value set by preLoginWithCallback, which logout resets to empty.
     */
    private static String securityPhone;
    /**
     * Created by the first autoLoginIfNeeded call and reused afterwards, including as the callback
     * passed on to oneKeyLogin.
     */
    private static LoginCallback loginCallback;
}
