/*
 * Runs SDK login. Caller-supplied login parameters are cached in shared preferences, an XML
 * third-party login request is posted, and the reply is decoded and parsed, with progress reported
 * through one stored callback. Both public login entry points first clear the previous user and
 * server URLs, store the callback, and then run a private doLogin variant. Its network callback
 * decrypts the reply with a key derived from the request. On result code 0 it saves user info,
 * server URLs and login time; otherwise it sets error flags and reports failure. State is shared
 * through static config fields, fixed shared-preference keys and the singleton's two listener
 * fields.
 */
package com.chinamobile.mcloud.community.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.config.Constant;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.register.McsRegisterReq;
import com.chinamobile.mcloud.sdk.base.data.sdk.McsLoginData;
import com.chinamobile.mcloud.sdk.base.data.sdk.McsLoginInfo;
import com.chinamobile.mcloud.sdk.base.data.thirdlogin.McsGetDyncPasswdReq;
import com.chinamobile.mcloud.sdk.base.data.thirdlogin.McsGetDyncPasswdRsp;
import com.chinamobile.mcloud.sdk.base.data.thirdlogin.McsThirdLoginReq;
import com.chinamobile.mcloud.sdk.base.data.thirdlogin.McsThirdLoginRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkLifeCycleManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.Base64Util;
import com.chinamobile.mcloud.sdk.base.util.CipherUtil;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkThreadUtil;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.util.XmlUtil;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkDialogUtil;
import com.chinamobile.mcloud.sdk.trans.TransferUtil;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;
import com.okhttp3.ResponseBody;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import com.bumptech.glide.Glide;

/**
 * 远程登录管理类
 */
public class CloudSdkLoginManager {

    /**
     * 用户名为空
     */
    private static final int CODE_USERNAME_EMPTY = 1;
    /**
     * 密码为空
     */
    private static final int CODE_PASSWORD_EMPTY = 2;
    /**
     * 网络异常
     */
    private static final int CODE_INTERNET_FAILED = 3;
    /**
     * 网络返回异常
     */
    private static final int CODE_RESPONSE_ERROR = 4;
    /**
     * 网络返回数据解析有误
     */
    private static final int CODE_PARSE_FAILED = 5;
    /**
     * 注册失败
     */
    private static final int CODE_REGISTER_FAILED = 6;
    /**
     * 未保存登录相关信息
     */
    private static final int CODE_LOGIN_INFO_FAILED = 7;
    /**
     * 渠道号未传递
     */
    private static final int CODE_CHANNEL_NULL = -111;
    /**
     * Taken from the runtime class name; used as the log tag by clearTime, saveDate and
     * initLoginData.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Lazily created singleton, only reachable through the synchronized getInstance.
     */
    private static CloudSdkLoginManager instance;
    /**
     * One callback for whichever login ran last: each login call or setLoginStateCallback
     * overwrites it, and responses read it when they arrive, so a reply to an earlier request
     * reports to the newest callback.
     */
    private CloudSdkLoginCallback mCallback;

    /**
     * Only stored and returned here; nothing in this class invokes it.
     */
    private CloudSdkTokenListener mTokenListener;

    /**
     * Private so the single instance can only come from getInstance.
     */
    private CloudSdkLoginManager() {
    }

    /**
     * 获取一个实例
     *
     * @return 实例对象
     */
    public static synchronized CloudSdkLoginManager getInstance() {
        // The method is synchronized, so the null check and creation happen atomically and
        // concurrent first callers share one instance.
        if (instance == null) {
            instance = new CloudSdkLoginManager();
        }
        return instance;
    }

/**
 * 登录。
 *
 * @param activity activity
 * @param sdkLoginInfo sdkLoginInfo
 * @param loginCallback loginCallback
 */
    public void login(Activity activity, McsLoginInfo sdkLoginInfo, CloudSdkLoginCallback loginCallback) {
        // 登录之前清除之前登录保存的数据
        clearLoginInfo();
        // 传入的保存登录信息
        saveLoginInfo(sdkLoginInfo);
        // Set before doLogin so that validation failures inside doLogin already reach this
        // callback.
        this.mCallback = loginCallback;
        // The Activity is used only to show the error dialogs on the main thread after the
        // response arrives.
        doLogin(activity, sdkLoginInfo);
    }
    /**
     * 登录。
     *
     * @param number number
     * @param passwd passwd
     * @param loginCallback loginCallback
     */
    public void login(String number, String passwd, CloudSdkLoginCallback loginCallback) {
        // 登录之前清除之前登录保存的数据
        clearLoginInfo();
        // Unlike the Activity overload nothing is saved here: doLogin reads parameters back
        // through getLoginInfo and fails with code 7 when none are stored.
        this.mCallback = loginCallback;
        doLogin(number, passwd);
    }


    /**
     * 查询数据是否存在
     *
     * @return 查询
     */
    public McsLoginInfo getLoginInfo() {
        // Callers treat a null result as no stored parameters, e.g. doLogin reports
        // CODE_LOGIN_INFO_FAILED.
        return SharePreferencesUtil.getObject("key_save_sdk_login_info", McsLoginInfo.class);
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // When the global context is null the whole method does nothing, including the transfer
        // cache.
        Context context = CloudSdkApplication.getInstance().getGlobalContext();
        if (null != context) {
            TransferUtil.clearTransferCache(context);
            // Glide requires clearMemory on the main thread and clearDiskCache off it, hence the
            // split between runOnMainThread and a new thread.
            final Glide glide = Glide.get(context);
            CloudSdkThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    glide.clearMemory();
                }
            });
            // Fire-and-forget thread; clearCache returns before the disk cache is empty.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    glide.clearDiskCache();
                }
            }).start();
        }
    }

    /**
     * 登出
     */
    public void loginOut() {
        // Order: cached data, then user info, then module sign-out, then closing all tracked SDK
        // activities.
        CloudSdkAccountManager.getUserInfo().clearCache();
        // 清除登录信息
        CloudSdkAccountManager.getUserInfo().clearUserInfo();
        CloudSdkApplication.getInstance().signOutModule();
        CloudSdkLifeCycleManager.getInstance().clearAllSdkActivity();
    }


    public String getWeChatAppId() {
        // Written by the login-parameter and login-success saves; returns "" if neither has run.
        return SharePreferencesUtil.getString("mcs_wechat_app_id", "");
    }

    /**
     * Returns the last callback set by a login call or setLoginStateCallback; may be null.
     */
    public CloudSdkLoginCallback getLoginStateCallback() {
        return mCallback;

    }

    public String getChannel() {
        // Falls back to "000" until saveLoginInfo has stored a channel.
        return SharePreferencesUtil.getString("channel", "000");
    }


    /**
     * 用CDATA包裹文本
     *
     * @param text text
     * @return 包裹后的文本，文本为空时返回空串
     */
    public static String addCDATA(String text) {
        // Example: addCDATA("abc") gives "<![CDATA[abc]]>"; null or "" gives "" rather than an
        // empty CDATA block.
        return TextUtils.isEmpty(text) ? "" : String.format("<![CDATA[%1$s]]>", text);
    }

    /**
     * 注册
     */
    private void register() {
        // Builds a JSON register request from the current account and token with account type "1";
        // the reply is ignored and failures are only printed.
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        CommonAccountInfo commonAccountInfo1 = new CommonAccountInfo();
        commonAccountInfo1.account = userInfo.getAccount();
        commonAccountInfo1.accountType = "1";
        McsRegisterReq registerReq = new McsRegisterReq();
        registerReq.commonAccountInfo = commonAccountInfo1;
        registerReq.token = userInfo.getToken();
        // Uses the PSBO base URL, unlike login and verify-code requests, which use the AAS base.
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/register";
        // Headers carry the same account and token as the request body.
        Map<String, String> headers = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        String regJson = JsonUtil.object2JsonString(registerReq);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, regJson, headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {

            }
        });
    }

    /**
     * 登录。
     *
     * @param number number
     * @param md5Pwd md5Pwd
     */
    private void doLogin(final String number, final String md5Pwd) {
        // Checks run in order: number, password, stored parameters. Each failure reports once and
        // returns before onLogin fires.
        if (TextUtils.isEmpty(number)) {
            doLoginFailed(CODE_USERNAME_EMPTY, "登录账号不能为空");
            return;
        }
        if (TextUtils.isEmpty(md5Pwd)) {
            doLoginFailed(CODE_PASSWORD_EMPTY, "验证码不能为空");
            return;
        }
        McsLoginInfo sdkLoginInfo = getLoginInfo();

        if (sdkLoginInfo == null) {
            doLoginFailed(CODE_LOGIN_INFO_FAILED, "登录参数信息不完整");
            return;
        }
        // 清除原来登录错误标志
        clearLoginError();
        // Final because the response callback reuses it to build the decryption key.
        final McsThirdLoginReq req = new McsThirdLoginReq();
        // 登录账号
        req.msisdn = number;
        // 登录密码
        req.dycpwd = md5Pwd;
        // Digest of the password; decodeThirdLoginXml uses it in the key only when pinType is "9".
        req.secInfo = SystemUtil.computeDigest(md5Pwd);
        req.version = sdkLoginInfo.getVersionCode();
        req.clientType = sdkLoginInfo.getClientType();
        req.cpid = sdkLoginInfo.getCpid();
        // Fixed to "8" here, so replies to this path always use the MD5-of-MD5 key branch in
        // decodeThirdLoginXml.
        req.pinType = "8";
        req.loginMode = "0";
        // A marker is serialized first and then replaced in the XML string, so the CDATA text is
        // inserted as written rather than passed through the serializer as a field value.
        req.extInfo = "##extInfo##";// 此处使用特殊字符串占位，后续替换
        req.clientkey_decrypt = sdkLoginInfo.getSsoKey();
        String xmlStr = XmlUtil.Object2XmlString(req);
        // This path sends ifOpenAccount 1; the Activity path sends 0.
        xmlStr = xmlStr.replace("##extInfo##", addCDATA("<ifOpenAccount>1</ifOpenAccount>"));
        String url = CloudSdkBaseUrlConfig.BASE_URL_AAS + "tellin/thirdlogin.do";
        // Fires only after all input checks passed, right before the request goes out.
        if (mCallback != null) {
            mCallback.onLogin();
        }

        // No extra headers are passed; the request carries everything in its XML body.
        CloudSdkBaseNetWork.getInstance().requestXml("", url, xmlStr, null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Network errors map to CODE_INTERNET_FAILED; no error flags are set.
                doLoginFailed(CODE_INTERNET_FAILED, "通信失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A missing body maps to CODE_RESPONSE_ERROR before anything is parsed.
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    doLoginFailed(CODE_RESPONSE_ERROR, "返回数据错误");
                    return;
                }
                // string() consumes the body, so the raw text is kept in result for the fallback
                // parse below.
                String result = responseBody.string();
                String xmlResult = result;
                // A reply that already starts with <root> is plain XML; anything else is treated
                // as ciphertext and decrypted first.
                if (!result.startsWith("<root>")) {
                    xmlResult = decodeThirdLoginXml(result, req);
                }
                // 首先解析解密后的数据
                McsThirdLoginRsp rsp = XmlUtil.xml2Object(xmlResult, McsThirdLoginRsp.class);
                // 解析失败时再直接解析原始返回数据
                if (rsp == null) {
                    // Second attempt on the raw text covers replies whose decrypted form does not
                    // parse.
                    rsp = XmlUtil.xml2Object(result, McsThirdLoginRsp.class);
                }
                if (rsp == null) {
                    doLoginFailed(CODE_PARSE_FAILED, "登录返回数据解析失败");
                    return;
                }
                // Success stores user info and URLs before notifying, so the callback and
                // follow-up requests see the new session.
                if (rsp.resultCode == 0) {
                    saveLoginInfo(rsp, sdkLoginInfo);
                    doLoginSuccess();
                } else {
                    // This path only sets the preference flags for these two codes and shows no
                    // dialog; the flags are cleared again by the next login's clearLoginError.
                    if (rsp.resultCode == 9430) {
                        SharePreferencesUtil.putBoolean("cloud_sdk_login_unregister", true);
                    } else if (rsp.resultCode == 200050432) {
                        SharePreferencesUtil.putBoolean("cloud_sdk_service_closed", true);
                    }
                    // resultCode is narrowed to int; both special codes above fit within int
                    // range.
                    doLoginFailed((int) rsp.resultCode, rsp.desc);
                }
            }
        });
    }

    /**
     * 登录。
     *
     * @param activity   activity
     * @param sdkLoginInfo sdkLoginInfo
     */
    private void doLogin(final Activity activity, final McsLoginInfo sdkLoginInfo) {
        // Passid is sent as the account and the SSO token as the password.
        String number = sdkLoginInfo.getPassid();
        String md5Pwd = sdkLoginInfo.getSsoToken();
        // An empty account is rejected only for pin type 9; other pin types may proceed with an
        // empty number.
        if (sdkLoginInfo.getPintype() == 9L && TextUtils.isEmpty(number)) {
            doLoginFailed(CODE_USERNAME_EMPTY, "登录账号不能为空");
            return;
        }
        if (TextUtils.isEmpty(md5Pwd)) {
            doLoginFailed(CODE_PASSWORD_EMPTY, "登录密码不能为空");
            return;
        }
        // Missing channel reports the negative CODE_CHANNEL_NULL, checked after account and
        // password.
        if (TextUtils.isEmpty(sdkLoginInfo.getChannel())) {
            doLoginFailed(CODE_CHANNEL_NULL, "渠道号不能传空");
            return;
        }
        // 清除原来登录错误标志
        clearLoginError();
        final McsThirdLoginReq req = new McsThirdLoginReq();
        // 登录账号
        req.msisdn = number;
        // 登录密码
        req.dycpwd = md5Pwd;
        req.secInfo = SystemUtil.computeDigest(md5Pwd);
        req.version = sdkLoginInfo.getVersionCode();
        req.clientType = sdkLoginInfo.getClientType();
        req.cpid = sdkLoginInfo.getCpid();
        // The caller's pin type is sent and also chooses the decryption-key branch in
        // decodeThirdLoginXml.
        req.pinType = String.valueOf(sdkLoginInfo.getPintype());
        req.loginMode = "0";
        req.extInfo = "##extInfo##";// 此处使用特殊字符串占位，后续替换
        req.clientkey_decrypt = sdkLoginInfo.getSsoKey();
        String xmlStr = XmlUtil.Object2XmlString(req);
        // Sends ifOpenAccount 0, unlike the number/password path.
        xmlStr = xmlStr.replace("##extInfo##", addCDATA("<ifOpenAccount>0</ifOpenAccount>"));
        String url = CloudSdkBaseUrlConfig.BASE_URL_AAS + "tellin/thirdlogin.do";
        if (mCallback != null) {
            mCallback.onLogin();
        }
        Logger.e("===登录===", "请求登录...");
        // Same request and parsing flow as the number/password overload, with extra logging and
        // optional dialogs.
        CloudSdkBaseNetWork.getInstance().requestXml("", url, xmlStr, null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Logger.e("===登录===", "请求登录失败...");
                doLoginFailed(CODE_INTERNET_FAILED, "通信失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Logger.e("===登录===", "请求登录成功...");
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    Logger.e("===登录===", "请求登录body == null");
                    doLoginFailed(CODE_RESPONSE_ERROR, "返回数据错误");
                    return;
                }
                String result = responseBody.string();
                String xmlResult = result;
                if (!result.startsWith("<root>")) {
                    xmlResult = decodeThirdLoginXml(result, req);
                }
                // 首先解析解密后的数据
                McsThirdLoginRsp rsp = XmlUtil.xml2Object(xmlResult, McsThirdLoginRsp.class);
                // 解析失败时再直接解析原始返回数据
                if (rsp == null) {
                    rsp = XmlUtil.xml2Object(result, McsThirdLoginRsp.class);
                }
                if (rsp == null) {
                    doLoginFailed(CODE_PARSE_FAILED, "登录返回数据解析失败");
                    return;
                }
                if (rsp.resultCode == 0) {
                    Logger.e("===登录===", "存储登录数据");
                    saveLoginInfo(rsp, sdkLoginInfo);
                    doLoginSuccess();
                } else {
                    // 未注册和服务关闭错误提示弹窗
                    if (sdkLoginInfo.isShowUnRegisterDialog()) {
                        // Flags and dialogs for codes 9430 and 200050432 happen only when
                        // isShowUnRegisterDialog is true; otherwise the failure is reported with
                        // no flag set.
                        if (rsp.resultCode == 9430) {
                            SharePreferencesUtil.putBoolean("cloud_sdk_login_unregister", true);
                            // Dialogs are posted through runOnMainThread instead of being shown
                            // directly from the network callback.
                            CloudSdkThreadUtil.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    CloudSdkDialogUtil.showUnRegisterDialog(activity);
                                }
                            });
                        } else if (rsp.resultCode == 200050432) {
                            SharePreferencesUtil.putBoolean("cloud_sdk_service_closed", true);
                            CloudSdkThreadUtil.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    CloudSdkDialogUtil.showCloseServiceDialog(activity);
                                }
                            });
                        }

                    }
                    // Failure is reported for every non-zero code, whether or not a dialog was
                    // shown.
                    doLoginFailed((int) rsp.resultCode, rsp.desc);
                }
            }
        });
    }

    /**
     * 请求验证码
     *
     * @param reqDycpwd reqDycpwd
     * @param callback  callback
     */
    public void requestVerifyCode(McsGetDyncPasswdReq reqDycpwd, final CloudSdkVerifyCodeCallback callback) {
        // The caller's request object is serialized as-is; no fields are checked here.
        String url = CloudSdkBaseUrlConfig.BASE_URL_AAS + "tellin/getDyncPasswd.do";
        String xmlStr = XmlUtil.Object2XmlString(reqDycpwd);
        CloudSdkBaseNetWork.getInstance().requestXml("", url, xmlStr, null, new Callback() {

            /**
             * Called when the request could not be executed due to cancellation, a connectivity problem or
             * timeout. Because networks can fail during an exchange, it is possible that the remote server
             * accepted the request before the failure.
             *
             * @param call call
             * @param e    e
             */
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (callback != null) {
                    // Network errors pass null, so implementations of onFailed must accept a null
                    // response.
                    callback.onFailed(null);
                }
            }

            /**
             * Called when the HTTP response was successfully returned by the remote server. The callback may
             * proceed to read the response body with {@link Response#body}. The response is still live until
             * its response body is {@linkplain ResponseBody closed}. The recipient of the callback may
             * consume the response body on another thread.
             *
             * @param call     call
             * @param response response
             */
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();
                McsGetDyncPasswdRsp rsp = null;
                if (responseBody != null) {
                    // The reply is parsed directly, with no decryption step as in login.
                    rsp = XmlUtil.xml2Object(responseBody.string(), McsGetDyncPasswdRsp.class);
                }
                // Success requires result equal to "0". A missing body, failed parse or other
                // result calls onFailed with the parsed response or null.
                if (rsp != null && "0".equals(rsp.result)) {
                    if (callback != null) {
                        callback.onSuccess(rsp);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(rsp);
                    }
                }
            }
        });
    }

    /**
     * 登陆失败
     *
     * @param errorCode  errorCode
     * @param errorMsg errorMsg
     */
    private void doLoginFailed(int errorCode, String errorMsg) {
        // A null message becomes "", so onLoginFailed never receives null text.
        if (mCallback != null) {
            mCallback.onLoginFailed(errorCode, errorMsg == null ? "" : errorMsg);
        }
    }

    /**
     * 登陆成功
     */
    private void doLoginSuccess() {
        // The follow-up benefit and mini-program requests run even when no callback is registered.
        if (mCallback != null) {
            mCallback.onLoginSuccess();
        }
        CloudSdkCardManager.getInstance().requestISBOQueryAvailableBenefit();
        CloudSdkMiniProgramManager.getInstance().requestAndProcessExposedMiniProgram();
    }

    /**
     * 清除登录错误标志
     */
    private void clearLoginError() {
        // Both flags are removed before every login request so only the latest reply can set them.
        SharePreferencesUtil.remove("cloud_sdk_login_unregister");// 清除未注册标志
        SharePreferencesUtil.remove("cloud_sdk_service_closed");// 清除服务关闭标志
    }

    /**
     * 清除之前登录所保存的数据
     */
    private void clearLoginInfo() {
        // 用户信息清除
        CloudSdkAccountManager.clearUserInfo();
        // Resets both server URLs to their base defaults so a new session never inherits addresses
        // from the previous login reply.
        CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER = CloudSdkBaseUrlConfig.BASE_URL_ISBO;
        CloudSdkBaseUrlConfig.VSBO_SERVERL = CloudSdkBaseUrlConfig.BASE_URL_VSBO;
        // 用户登录时间清除
        clearTime();
    }

    /**
     * 清除时间戳
     */
    private void clearTime() {
        // Removes the time written by saveDate under the same key.
        Logger.i(TAG, "clearTime");
        SharePreferencesUtil.remove("mcs_login_fist_time");
    }

    /**
     * 执行登录成功之后的数据保存
     *
     * @param rsp      rsp
     * @param sdkLoginInfo sdkLoginInfo
     */
    private void saveLoginInfo(McsThirdLoginRsp rsp, McsLoginInfo sdkLoginInfo) {
        // 保存登录信息
        CloudSdkAccountManager.saveUserInfo(rsp);
        // 保存时间戳
        saveDate();
        // 保存接口调用地址
        if (rsp.serverinfo != null) {
            // Empty server fields fall back to the base defaults here, whereas the single-argument
            // save keeps the current values.
            CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER = TextUtils.isEmpty(rsp.serverinfo.isboUrl) ? CloudSdkBaseUrlConfig.BASE_URL_ISBO : rsp.serverinfo.isboUrl;
            // Example: chargeUrl "" sets VSBO_SERVERL back to BASE_URL_VSBO even if a previous
            // reply had set another address.
            CloudSdkBaseUrlConfig.VSBO_SERVERL = TextUtils.isEmpty(rsp.serverinfo.chargeUrl) ? CloudSdkBaseUrlConfig.BASE_URL_VSBO : rsp.serverinfo.chargeUrl;
        }
        // 保存微信id
        SharePreferencesUtil.putString("mcs_wechat_app_id", sdkLoginInfo.getWeChatAppId());
    }


    /**
     * 远程登录接口回调
     */
    public interface CloudSdkLoginCallback {
        /**
         * 登录
         */
        void onLogin();

        /**
         * 登录成功
         */
        void onLoginSuccess();

        /**
         * 登录失败
         *
         * @param errorCode  errorCode
         * @param errorMessage errorMessage
         */
        void onLoginFailed(int errorCode, String errorMessage);

        /**
         * 登录失效
         */
        void onLoginInvalid();
    }


    /**
     * 验证码
     */
    public interface CloudSdkVerifyCodeCallback {
        /**
         * 成功
         *
         * @param resp resp
         */
        void onSuccess(McsGetDyncPasswdRsp resp);

        /**
         * 失败
         *
         * @param resp resp
         */
        void onFailed(McsGetDyncPasswdRsp resp);
    }


    /**
     * 保存登录信息。
     *
     * @param sdkLoginInfo sdkLoginInfo
     */
    public void saveLoginInfo(McsLoginInfo sdkLoginInfo) {
        // Null input is ignored, leaving all stored values and static fields unchanged.
        if (sdkLoginInfo != null) {
            // Channel and version code also go into static Constant fields for use outside the
            // preferences.
            Constant.xhuaweichannedSrc = sdkLoginInfo.getChannel();
            Constant.xVersionCode = sdkLoginInfo.getVersionCode();
            SharePreferencesUtil.putString("channel", sdkLoginInfo.getChannel());
            // Sdk_channel is stored Base64-encoded; the other values are stored as plain strings.
            SharePreferencesUtil.putString("sdk_channel", Base64Util.encodeToString(sdkLoginInfo.getSdk_channel()));
            SharePreferencesUtil.putString("mcs_VersionCode", sdkLoginInfo.getVersionCode());
            SharePreferencesUtil.putString("mcs_wechat_app_id", sdkLoginInfo.getWeChatAppId());
            // Merges with what is already stored, so fields the caller leaves null keep their
            // earlier values.
            SharePreferencesUtil.putObject("key_save_sdk_login_info", mergeLoginInfo(sdkLoginInfo, getLoginInfo()));
        }
    }

    /**
     * 合并登录信息，sdkLoginInfo中非空的属性覆盖exist中的对应属性。
     *
     * @param sdkLoginInfo sdkLoginInfo
     * @param exist        exist
     * @return 合并结果
     */
    public McsLoginInfo mergeLoginInfo(McsLoginInfo sdkLoginInfo, McsLoginInfo exist) {
        // Returns whichever side is non-null, or null when both are.
        if (exist == null && sdkLoginInfo == null) {
            return null;
        } else if (exist == null) {
            return sdkLoginInfo;
        } else if (sdkLoginInfo == null) {
            return exist;
        } else {
            // Only null counts as absent, so an empty string still overrides. Example: stored
            // channel "A" and cpid "X", new channel null and cpid "Y", gives channel "A" and cpid
            // "Y". The stored object itself is modified and returned.
            exist.setVersionCode(sdkLoginInfo.getVersionCode() != null ? sdkLoginInfo.getVersionCode() : exist.getVersionCode());
            exist.setClientType(sdkLoginInfo.getClientType() != null ? sdkLoginInfo.getClientType() : exist.getClientType());
            exist.setCpid(sdkLoginInfo.getCpid() != null ? sdkLoginInfo.getCpid() : exist.getCpid());
            exist.setChannel(sdkLoginInfo.getChannel() != null ? sdkLoginInfo.getChannel() : exist.getChannel());
            exist.setSsoKey(sdkLoginInfo.getSsoKey() != null ? sdkLoginInfo.getSsoKey() : exist.getSsoKey());
            exist.setSdk_channel(sdkLoginInfo.getSdk_channel() != null ? sdkLoginInfo.getSdk_channel() : exist.getSdk_channel());

            // Only the eight listed fields are merged; every other field of exist, such as passid
            // or ssoToken, is kept unchanged.
            exist.setCloudModuleTypes(sdkLoginInfo.getCloudModuleTypes() != null ? sdkLoginInfo.getCloudModuleTypes() : exist.getCloudModuleTypes());

            exist.setMemberLinkUrl(sdkLoginInfo.getMemberLinkUrl() != null ? sdkLoginInfo.getMemberLinkUrl() : exist.getMemberLinkUrl());
            return exist;
        }
    }

    /**
     * 移除保存的登录信息。
     */
    public void moveLoginInfo() {
        // Removes only the stored parameters; user info, channel and the other preference keys
        // remain.
        SharePreferencesUtil.remove("key_save_sdk_login_info");
    }

    /**
     * 初始化数据
     *
     * @param loginData loginData
     */
    public void initLoginData(McsLoginData loginData) {
        // Both token and account must be non-empty; otherwise the call only logs and stores
        // nothing.
        if (loginData == null || TextUtils.isEmpty(loginData.getToken()) || TextUtils.isEmpty(loginData.getAccount())) {
            Logger.e(TAG, "token或account必要字段不能为空");
            return;
        }
        Logger.e(TAG, "initLoginData(...)初始化数据成功");
        // Only channel and version code are set, so the merge in saveLoginInfo keeps every other
        // stored parameter.
        McsLoginInfo sdkLoginInfo = new McsLoginInfo();
        sdkLoginInfo.setChannel(loginData.getChannel());
        sdkLoginInfo.setVersionCode(loginData.getVersionCode());
        saveLoginInfo(sdkLoginInfo);
        // A locally built response stands in for a network reply, so no login request is sent.
        McsThirdLoginRsp rsp = new McsThirdLoginRsp();
        rsp.account = loginData.getAccount();
        rsp.userid = loginData.getUserId();
        rsp.token = loginData.getToken();
        rsp.areaCode = loginData.getAreaCode();
        rsp.provCode = loginData.getProvCode();
        // The single-argument save records neither login time nor WeChat id. Serverinfo is unset
        // here, so the server URLs stay as they are.
        saveLoginInfo(rsp);
    }

    /**
     * 保存登录信息
     *
     * @param rsp rsp
     */
    private void saveLoginInfo(McsThirdLoginRsp rsp) {
        // Saves the response as user info without touching the time or WeChat id, unlike the
        // two-argument save.
        CloudSdkAccountManager.saveUserInfo(rsp);
        // 保存接口调用地址
        if (rsp.serverinfo != null) {
            // Empty fields keep the current value, not the base default; example: isboUrl ""
            // leaves DSDP_ISBO_SERVER unchanged.
            CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER = TextUtils.isEmpty(rsp.serverinfo.isboUrl) ? CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER : rsp.serverinfo.isboUrl;
            CloudSdkBaseUrlConfig.VSBO_SERVERL = TextUtils.isEmpty(rsp.serverinfo.chargeUrl) ? CloudSdkBaseUrlConfig.VSBO_SERVERL : rsp.serverinfo.chargeUrl;
        }
    }

    /**
     * 保存登录时间
     */
    private void saveDate() {
        // Time is stored as formatted text with pattern yyyy-MM-dd HH:mm:ss, not as milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Current epoch milliseconds, logged raw and then formatted; clearTime removes the same
        // key.
        long fistTime = new Date().getTime();
        Logger.i(TAG, "登录时间：" + fistTime);
        SharePreferencesUtil.putString("mcs_login_fist_time", sdf.format(fistTime));
    }

    /**
     * Returns the listener set through setmTokenListener, or null.
     */
    public CloudSdkTokenListener getmTokenListener() {
        return mTokenListener;
    }

    public void setmTokenListener(CloudSdkTokenListener tokenListener) {
        this.mTokenListener = tokenListener;
    }

    /**
     * Replaces the shared callback without starting a login; in-flight responses will report here.
     */
    public void setLoginStateCallback(CloudSdkLoginCallback callback){
        this.mCallback = callback;
    }
    /**
     * token 超时
     */
    public interface CloudSdkTokenListener {
        /**
         * token 超时
         */
        void onTokenTimeOutCallback();
    }




    /**
     * Builds the key from the request: when pinType is "9", upper(MD5(upper(secInfo) +
     * clientkey_decrypt)); otherwise upper(MD5(upper(MD5(dycpwd)) + clientkey_decrypt)). The key
     * therefore depends on the exact password and SSO key that were sent.
     */
    private String decodeThirdLoginXml(String data, McsThirdLoginReq req) {
        String decode;
        String account = req.pinType;
        String secInfo = req.secInfo;
        String dycpwd = req.dycpwd;
        String clientkey_decrypt = req.clientkey_decrypt;

        String decodeKey = null;
        // Compares req.pinType, held in the local account, so the "8" from the number login always
        // takes the else branch.
        if (account.equals("9")) {
            decodeKey = SystemUtil.stringToMD5((secInfo.toUpperCase() + clientkey_decrypt)).toUpperCase();
        } else {
            decodeKey = SystemUtil.stringToMD5((SystemUtil.stringToMD5(dycpwd)).toUpperCase() + clientkey_decrypt).toUpperCase();
        }
        // The decrypted text is returned as-is; if it does not parse, the caller falls back to
        // parsing the raw reply.
        decode = CipherUtil.decrypt(decodeKey, data);
        return decode;
    }
}
