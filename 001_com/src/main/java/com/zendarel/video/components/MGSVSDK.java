/*
 * Static entry point of the video SDK, holding one shared Application, the config values and the
 * listener slots that other code reads. loadInit stores the client, encrypt, channel, terminal and
 * pwid IDs and the config key and version, resolves the phone number, and starts the quality,
 * player and member subsystems. It also posts a message to a main-thread handler, which then reads
 * the stored Application. Explicit and implicit login send a token to MGSVServer; parseLogin
 * caches the result in shared preferences and calls getUserInfo to fetch and store the profile,
 * while every failure path falls back to loginByCache. The other methods build router actions or
 * pass paged list and delete requests to MGSVServer.
 */
package com.zendarel.video.components;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.valrerex.analitics.sdk.MGAnalitics;
import com.google.gson.Gson;
import com.zendarel.MIGUBaseApplication;
import com.zendarel.mgsv.sdk.api.MGHttpAPI;
import com.zendarel.mgsv.sdk.bean.User;
import com.zendarel.mgsv.sdk.common.ILogin;
import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.mgsv.sdk.utils.CastUtils;
import com.zendarel.mgsv.sdk.utils.FileCache;
import com.zendarel.unionsdk.api.InitMonkeySdk;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.bean.VideoInfoBean;
import com.zendarel.video.components.shareDish.net.LogUtil;
import com.zendarel.video.components.shareDish.net.MGSVHttpResponseCallback;
import com.zendarel.video.components.videoInterface.VideoInfoActionCallback;
import com.zendarel.video.components.vu.EndTrialListener;
import com.zendarel.video.components.vu.EndTrialLoginDialogListener;
import com.zendarel.video.components.vu.EndTrialLoginStatusListener;
import com.zendarel.video.components.vu.EndTrialPayListener;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.network.MGSVImgSettings;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.components.widgets.network.MemberInfo;
import com.zendarel.video.components.widgets.util.LoginUtil;
import com.zendarel.video.components.widgets.util.RateTypeUtil;
import com.zendarel.video.mgsv.sdk.player.AmberSDKManager;
import com.zendarel.video.mgsv.sdk.player.ProcessNameUtil;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler2;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.utils.NumberUtils;
import com.zendarel.video.mgsv_palyer_sdk.utils.SDKConfig;
import com.zendarel.video.mgsv_palyer_sdk.widgets.network.MGSVConfig;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频sdk外部接口入口
 */
@NBSInstrumented
public class MGSVSDK {

    private static final String TAG = "MGSVSDK";

    public static boolean rotateDisable = false;
    public static boolean isWebViewInterrunped = false;
    /**
     * Null until loadInit assigns it, and the main-thread handler reads it, so the handler only
     * works after loadInit has run.
     */
    private static Application app;
    /**
     * Each listener slot holds one instance, and its setter replaces any earlier one. Of these,
     * only loginStatusListener is called in this class: parseLogin notifies success and
     * loginByCache notifies failure.
     */
    public static EndTrialListener endTrialListener;
    public static EndTrialPayListener endTrialPayListener;
    public static EndTrialLoginStatusListener loginStatusListener;

    public static MGSVOpenMemberListener openMemberListener;
    public static MGSVOpenMemberNoJSListener openMemberNoJSListener;
    public static EndTrialLoginDialogListener loginDialogListener;
    public static LoginListener loginListener;

    /**
     * 销毁sdk
     */
    public static void destroyMGSVSDK() {

    }


    /**
     * Runs in the main process only. A domain map cached under the same key is passed to
     * updateCdnCache before MGSVServer.initCdnDomain runs. When nothing is cached, the server is
     * initialised without it.
     */
    private static void initCdnDomain(Context context) {
        FileCache fileCache = FileCache.get(context.getApplicationContext(), "mgsv_cdn_domain_key");
        Object obj = fileCache.getAsObject("mgsv_cdn_domain_key");
        if (obj != null) {
            // The cached object is cast to a String-to-String map. Its shape depends on whatever
            // code wrote it to the cache.
            Map<String, String> values = CastUtils.cast(obj, HashMap.class);
            fileCache.updateCdnCache(values);
        }
        MGSVServer server = MGSVServer.getMGSVServer(context);
        server.initCdnDomain();
    }

    /**
     * 判断是不是无流量包渠道
     *
     * @param context
     */
    private static void initNoFlow(Context context) {
        // Exactly one channel ID turns the no-flow flag on, and every other channel turns it off.
        // loadInit and implicitLogin compare against the same literal, so changing it here alone
        // would make them disagree.
        if ("101700010000008".equals(ManifestUtils.Companion.getChannelID(context))) {
            SDKConfig.Companion.setNoFlow(true);
        } else {
            SDKConfig.Companion.setNoFlow(false);
        }

    }

    /**
     * Bound to the main looper, so handleMessage runs on the main thread whatever thread sent the
     * message. The message's what value is ignored, and any message triggers both inits.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {

            super.handleMessage(msg);
            // Uses the static app field, which loadInit assigns before it sends the message that
            // runs this.
            MIGUBaseApplication.initUserAgent(app);
            MIGUBaseApplication.initAppVer(app, "");

        }
    };

    /**
     * The whole body runs inside one try. The first exception is logged and every later step is
     * skipped, so a failure early on leaves CDN, member and image settings uninitialised.
     */
    public static void loadInit(Application application, String phoneNumber,
                                String sdkid, String encryptid, String clientids,
                                String terminal, String pwid, String versionCode, String configKey) {


        try {
            app = application;
            // The IDs are stored first because initNoFlow and the member check read the channel ID
            // back through ManifestUtils.
            ManifestUtils.Companion.setMgsv_client_id(sdkid);
            ManifestUtils.Companion.setMgsv_encrypt_id(encryptid);
            ManifestUtils.Companion.setMgsv_channel_id(clientids);
            ManifestUtils.Companion.setMgsv_terminal_id(terminal);
            ManifestUtils.Companion.setMgsv_pwid(pwid);
            //初始化config配置文件版本
            initSDKInfo(app, configKey, versionCode);
            MGSVLogUtil.i("MGSV_SDK", "调用 loadInit phoneNumberFromOutside=" + phoneNumber);

            // A number with surrounding spaces is trimmed. An all-space argument passes this
            // check, trims to an empty string, and then takes the read branch below instead of
            // overwriting the stored number.
            if (!TextUtils.isEmpty(phoneNumber)) {
                phoneNumber = phoneNumber.trim();
            }

            // An empty number falls back to the one saved by an earlier call or login, which may
            // also be empty. A non-empty number replaces the saved one.
            if (TextUtils.isEmpty(phoneNumber)) {
                phoneNumber = MGSVSharedPreferUtil.read(application, "MEMBER_NUMBER");
            } else {
                MGSVSharedPreferUtil.write(application, "MEMBER_NUMBER", phoneNumber);
            }
            initNoFlow(application);
            //可生SQM
            MGSVSqm.initKeShengSDK(app, phoneNumber);
            Log.e(TAG, "current thread is " + Thread.currentThread().getName());
            AmberSDKManager.Companion.initAmberSDK(app);
            // Only queues the message. The user-agent and app-version init happen later on the
            // main thread, not before loadInit returns.
            handler.sendEmptyMessage(0);


            // The member lookup is skipped when no number is known or when the channel is the
            // no-flow channel that initNoFlow checks.
            if (!TextUtils.isEmpty(phoneNumber) && !"101700010000008".equals(ManifestUtils.Companion.getChannelID(application))) {
                MemberInfo.requestMember(application.getApplicationContext(), phoneNumber);
            }
            MGSVImgSettings.requestImgSettings(application.getApplicationContext());
            // 获取当前进程的名称
            String currentProcessName = ProcessNameUtil.getProcessName();
            // The main process's name equals the package name. Any other process of the app skips
            // the CDN setup.
            if (application.getPackageName().equals(currentProcessName)) {
                initCdnDomain(application);
            }

        } catch (Exception e) {
            MGSVLogUtil.i("MGSV_SDK", "调用 loadInit err=" + e.toString());
        }

    }


    public static void setOpenMemberListener(MGSVOpenMemberListener listener) {
        MGSVSDK.openMemberListener = listener;
    }

    public static void setOpenMemberNoJSListener(MGSVOpenMemberNoJSListener listener) {
        MGSVSDK.openMemberNoJSListener = listener;
    }

    public static void setEndTrialListener(EndTrialListener listener) {
        MGSVSDK.endTrialListener = listener;
    }


    public static void setEndTrialPayListener(EndTrialPayListener l) {
        MGSVSDK.endTrialPayListener = l;
    }

    public static void setLoginStatusListener(EndTrialLoginStatusListener l) {
        MGSVSDK.loginStatusListener = l;
    }

    public static void setLoginDialogListener(EndTrialLoginDialogListener l) {
        MGSVSDK.loginDialogListener = l;
    }

    public static void setLoginListener(LoginListener l) {
        MGSVSDK.loginListener = l;
    }

    /**
     * Acts only when the config key or the version is still empty, filling the gaps from manifest
     * meta-data. Only non-empty meta-data values overwrite the fields and are persisted. A missing
     * meta-data bundle throws, which is caught and logged.
     */
    public static void setSDKInfo(Context context) {
        try {
            if (TextUtils.isEmpty(MGSVConfig.CONFIG_KEY) || TextUtils.isEmpty(MGSVConfig.CONFIG_VERSION)) {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                String configKey = info.metaData.getString("CONFIG_KEY");
                String configVersion = info.metaData.getString("CONFIG_VERSION");
                if (!TextUtils.isEmpty(configKey)) {
                    MGSVConfig.CONFIG_KEY = configKey;
                    MGSVConfig.saveConfigKey(context, configKey);
                }
                if (!TextUtils.isEmpty(configVersion)) {
                    MGSVConfig.CONFIG_VERSION = configVersion;
                    MGSVConfig.saveVersion(context, configVersion);
                }
            }
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getMessage());
        }
    }

    /**
     * Unlike setSDKInfo, this overwrites unconditionally with any non-empty argument. An empty or
     * null argument leaves the current value and the saved copy as they are.
     */
    public static void initSDKInfo(Context context, String configKey, String configVersion) {
        try {

            if (!TextUtils.isEmpty(configKey)) {
                MGSVConfig.CONFIG_KEY = configKey;
                MGSVConfig.saveConfigKey(context, configKey);
            }

            if (!TextUtils.isEmpty(configVersion)) {
                MGSVConfig.CONFIG_VERSION = configVersion;
                MGSVConfig.saveVersion(context, configVersion);
            }

        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getMessage());
        }
    }

    public static void setInterruptUrl(boolean interrunped) {
        isWebViewInterrunped = interrunped;
    }

    /**
     * Builds {"type":"JUMP_DETAIL_PAGE","params":{"pageID":…,"contentID":…}} and hands it to the
     * router as a string. setSDKInfo runs first so that config values loaded from the manifest are
     * set before routing. An empty contentId drops the contentID key but still routes.
     */
    public static void jumpToPlay(Context context, String contentId, String sourcePage, String sessionId) {
        try {
            setSDKInfo(context);
            JSONObject actionObject = new JSONObject();
            actionObject.put("type", "JUMP_DETAIL_PAGE");
            JSONObject paramsObject = new JSONObject();
            // When no default detail page ID is set, the fixed page ID is used.
            paramsObject.put("pageID", TextUtils.isEmpty(MGSVConfig.PAGE_ID_DETAIL_DEFAULT) ? "61fb7b0ec4c745bb97b90eb2b14b83c7" : MGSVConfig.PAGE_ID_DETAIL_DEFAULT);
            if (!TextUtils.isEmpty(contentId)) {
                paramsObject.put("contentID", contentId);
            }
            actionObject.put("params", paramsObject);
            MGSVLogUtil.i("MGSVProgramFragment", "jumpToPlay: actionObject " + NBSJSONObjectInstrumentation.toString(actionObject));
            // The same serialized string is logged and then routed. Any exception, including one
            // from the router, is caught and only logged.
            MGSVRouterUtils.doAction(context, NBSJSONObjectInstrumentation.toString(actionObject), sourcePage, sessionId);
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getMessage());
        }
    }

    public static void configSDK(boolean isShowVideoDownloadSpeed) {
        SDKConfig.Companion.setShowVideoDownloadSpeed(isShowVideoDownloadSpeed);
    }

    public static void enableLog(boolean enable) {
        LogUtil.enableLog(enable);
        MGSVLogUtil.setLogManual(enable);
    }

    /**
     * This overload falls back to nothing: an empty pageId leaves pageID out of params entirely.
     * contentID comes from the bean and is left out when the bean is null or its content ID is
     * empty.
     */
    public static void jumpToPlay(Context context, VideoInfoBean videoInfo, String pageId, String sourcePage, String sessionId) {
        try {
            setSDKInfo(context);
            JSONObject actionObject = new JSONObject();
            actionObject.put("type", "JUMP_DETAIL_PAGE");
            JSONObject paramsObject = new JSONObject();
            if (!TextUtils.isEmpty(pageId)) {
                paramsObject.put("pageID", pageId);
            }
            if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getContentId())) {
                paramsObject.put("contentID", videoInfo.getContentId());
            }
            actionObject.put("params", paramsObject);
            MGSVLogUtil.i("MGSVProgramFragment", "jumpToPlay: actionObject " + NBSJSONObjectInstrumentation.toString(actionObject));
            MGSVRouterUtils.doAction(context, NBSJSONObjectInstrumentation.toString(actionObject), sourcePage, sessionId);
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getMessage());
        }
    }

    /**
     * Merges two sources into one User. userInfo is the login JSON and supplies the ID, token,
     * phone, sign and carrier code. The profile response supplies the name, picture, sex, birth
     * date and member level. The serialized user and the avatar URL are saved to preferences; a
     * failed request only logs.
     */
    private static void getUserInfo(Context context, String token, String userInfo) {
        try {
            // Parsed before the request so the callback can read it. Null or malformed userInfo
            // throws here, and then no request is sent.
            JSONObject userInfoObject = new JSONObject(userInfo);
            MGHttpAPI api = new MGHttpAPI();
            // The raw userInfo string, not the parsed object, is what gets sent with the profile
            // request.
            api.getUserInfo(context, userInfo, new MGSVHttpResponseCallback() {
                @Override
                public void onSuccess(String resultJson) {
                    try {
                        JSONObject object = new JSONObject(resultJson);
                        User user = new User();
                        user.setSdkToken(token);
                        user.setUid(userInfoObject.optString("userId"));
                        user.setUsertoken(userInfoObject.optString("userToken"));
                        user.setSdkToken(token);
                        user.setMobile(userInfoObject.optString("phoneNumber"));
                        user.setSign(userInfoObject.optString("sign"));
                        user.setCarrierCode(userInfoObject.optString("carrierCode"));
                        user.setUserInfo(userInfo);
                        user.setUname(object.optString("sname"));
                        user.setAvatar(object.optString("picture"));
                        user.setUserhead(object.optString("picture"));
                        user.setGender(object.optString("sex"));
                        user.setBirthday(object.optString("birth"));
                        user.setSignature(object.optString("sign"));
                        user.setSignStatus(object.optString("signStatus"));
                        user.setIsThirdLogin(String.valueOf(false));
                        user.setVipLevel(object.optString("memberLevel"));
                        user.setVideoSetting(object.optString("videoSetting"));
                        user.setCollection(object.optString("collection"));
                        Gson gson = new Gson();
                        // Gson serializes the filled User, and the result is saved as the full
                        // user record beside the avatar URL.
                        String userJson = NBSGsonInstrumentation.toJson(gson, user);
                        MGSVSharedPreferUtil.write(context, "headimageurl", user.getAvatar());
                        MGSVSharedPreferUtil.write(context, "miguAllUserInfo", userJson);
                        // the serialized user holds tokens, so it is not logged
                        MGSVLogUtil.i("MGSVLogUtil", "user info = saved");
                    } catch (Exception e) {
                        MGSVLogUtil.i("MGSVLogUtil", "user info = " + e.getMessage());
                    }

                }

                @Override
                public void onFail(String result) {
                    MGSVLogUtil.i("MGSVLogUtil", "user info = " + result);

                }
            });
        } catch (Exception e) {
            MGSVLogUtil.i("MGSVLogUtil", "user info = " + e.getMessage());
        }
    }

    /**
     * A null context returns at once and the handler is never called. Paging is clamped, so
     * pageNum 0 and pageSize -5 become 1 and 10; a valid pageSize such as 20 is passed through.
     */
    public static void getCollectionList(Context context, int pageNum, int pageSize, String sort, MGSVNetHandler handler) {
        if (context == null) {
            return;
        }
        if (pageNum < 1) {
            pageNum = 1;
        }
        if (pageSize < 1) {
            pageSize = 10;
        }
        MGSVServer server = MGSVServer.getMGSVServer(context);
        server.getCollectionList(pageNum, pageSize, sort, handler);
    }

    /**
     * Same guards and clamping as getCollectionList. isDetail is passed straight to the server
     * call.
     */
    public static void getPlayHistoryList(Context context, int pageNum, int pageSize, boolean isDetail, MGSVNetHandler handler) {
        if (context == null) {
            return;
        }
        if (pageNum < 1) {
            pageNum = 1;
        }
        if (pageSize < 1) {
            pageSize = 10;
        }
        MGSVServer server = MGSVServer.getMGSVServer(context);
        server.getPlayHistoryList(pageNum, pageSize, isDetail, handler);
    }


    /**
     * No guards here: the context, pageId and handler go straight to MGSVServer.
     */
    public static void getCompData(Context context, String pageId, MGSVNetHandler handler) {
        MGSVServer server = MGSVServer.getMGSVServer(context);
        server.getDisplayLayoutComps(pageId, handler);
    }

    /**
     * A null context, or a null or empty ID list, returns without a request or any handler
     * callback.
     */
    public static void deleteCollection(Context context, List<String> contentIds, MGSVNetHandler handler) {
        if (context == null) {
            return;
        }
        if (contentIds == null || contentIds.size() == 0) {
            return;
        }
        MGSVServer server = MGSVServer.getMGSVServer(context);
        server.deleteCollection(handler, contentIds);
    }

    /**
     * Same guards as deleteCollection. Note that the server call takes the IDs before the handler
     * here, unlike deleteCollection.
     */
    public static void deletePlayHistory(Context context, List<String> fromIds, MGSVNetHandler handler) {
        if (context == null) {
            return;
        }
        if (fromIds == null || fromIds.size() == 0) {
            return;
        }
        MGSVServer server = MGSVServer.getMGSVServer(context);
        server.deletePlayHistory(fromIds, handler);
    }

    /**
     * Only the analytics auto-track switch is set from the flag.
     */
    public static void setHttpProxy(boolean isHttpProxy) {
        MGAnalitics.setAutoTrackEnabled(isHttpProxy);
    }


    /**
     * Runs the two init calls on the union SDK in this order.
     */
    public static void loadInitAgent(Application app){
        InitMonkeySdk.loadInit(app);
        InitMonkeySdk.loadAmber(app);
    }

    /**
     * 隐式登录
     *
     * @param context
     * @param token
     */
    public static void implicitLogin(Context context, String token) {
        // Does nothing for a null context or an empty token. It also does nothing unless the
        // channel is the no-flow channel checked in initNoFlow.
        if (context == null || TextUtils.isEmpty(token)) {
            return;
        }
        if (!"101700010000008".equals(ManifestUtils.Companion.getChannelID(context))) {
            return;
        }
        MGSVServer mgsvServer = MGSVServer.getMGSVServer(context);
        mgsvServer.implicitLogin(token, new MGSVNetHandler() {
            @Override
            public void onFail(String result) {
                boolean login = loginByCache(context);
                if (login) {
                    String userInfo = MGSVSharedPreferUtil.read(context, "miguFirstUserInfo");
                    getUserInfo(context, token, userInfo);
                }
            }

            @Override
            public void onSuccess(String response) {
                parseLogin(context, token, response);
            }
        });
    }
    /**
     * 判断缓存是否可以标识登录
     *
     * @return
     */
    private static boolean loginByCache(Context context) {
        // The failure listener is notified first, even when the cache turns out to be valid. True
        // is returned only when the current time, expiry, user ID and user token are all stored
        // and the expiry has not passed.
        if (loginStatusListener != null) {
            loginStatusListener.loginFailed(context);
        }
        if (context == null) {
            return false;
        }
        String currentTim = MGSVSharedPreferUtil.read(context, "currentTime");
        String expireOn = MGSVSharedPreferUtil.read(context, "expireOn");
        String userId = MGSVSharedPreferUtil.read(context, "userId");
        String userToken = MGSVSharedPreferUtil.read(context, "userToken");
        if (TextUtils.isEmpty(expireOn) || TextUtils.isEmpty(currentTim) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(userToken)) {
            MGSVSharedPreferUtil.writeB(context, "isLogin", false);
            return false;
        }

        // The parsed expiry is compared directly with System.currentTimeMillis(), so the stored
        // value is treated as epoch milliseconds.
        long expireOnTimes = NumberUtils.str2long(expireOn);
        long currentTimes = System.currentTimeMillis();


        // The comparison is strict: an expiry of 5000 with now at 6000 counts as expired, and an
        // expiry equal to now is still logged in. When expired, the login flag is cleared and the
        // ID, token and time keys are removed so the next check fails at the empty test.
        if (currentTimes > expireOnTimes) {//登录过期
            MGSVSharedPreferUtil.writeB(context, "isLogin", false);
            MGSVSharedPreferUtil.remove(context, "userId");
            MGSVSharedPreferUtil.remove(context, "userToken");
            MGSVSharedPreferUtil.remove(context, "expirein");
            MGSVSharedPreferUtil.remove(context, "currentTime");
            return false;
        } else {//登录未过期
            MGSVSharedPreferUtil.writeB(context, "isLogin", true);
        }
        return true;
    }

    /**
     * 登录请求
     *
     * @param context
     * @param token   用户的token
     */
    public static void login(Context context, Class<? extends ILogin> loginC, String token) {
        // Only a null token is rejected. An empty token is still sent to the server.
        if (context == null || loginC == null || token == null) {
            return;
        }

        MGSVServer server = MGSVServer.getMGSVServer(context);
        // Success goes to parseLogin. Failure follows the same cache fallback as implicitLogin.
        server.login(loginC, token, new MGSVHttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                parseLogin(context, token, result);
            }

            @Override
            public void onFail(String result) {
                boolean login = loginByCache(context);
                if (login) {
                    String userInfo = MGSVSharedPreferUtil.read(context, "miguFirstUserInfo");
                    getUserInfo(context, token, userInfo);
                }
            }
        });
    }



    /**
     * 解析登录返回结果
     *
     * @param result
     */
    private static void parseLogin(Context context, String token, String result) {
        // A "SUCCESS" resultCode caches the login and fetches the profile. Any other code, or JSON
        // that does not parse, goes to loginByCache instead.
        try {
            JSONObject jsonObject = new JSONObject(result);
            String resultCode = jsonObject.optString("resultCode");
            if ("SUCCESS".equals(resultCode)) {
                // the login result holds the user token, so it is not logged
                MGSVLogUtil.i("MGSVSDK", "onSuccess: 登录成功");
                // The raw result is kept so that the fallback paths can pass it to getUserInfo
                // when later requests fail.
                MGSVSharedPreferUtil.write(context, "miguFirstUserInfo", result);
                MGSVSharedPreferUtil.write(context, "userId", jsonObject.optString("userId"));
                MGSVSharedPreferUtil.write(context, "userToken", jsonObject.optString("userToken"));
                // The response field expiredOn is stored under expireOn, and that key is what
                // loginByCache reads.
                MGSVSharedPreferUtil.write(context, "expireOn", jsonObject.optString("expiredOn"));
                // Records when the login happened. loginByCache needs this value to be non-empty
                // to accept the cache.
                MGSVSharedPreferUtil.write(context, "currentTime", "" + System.currentTimeMillis());
                MGSVSharedPreferUtil.write(context, "sign", jsonObject.optString("sign"));
                MGSVSharedPreferUtil.write(context, "userNum", jsonObject.optString("userNum"));
                String phoneNumber = jsonObject.optString("phoneNumber");
                if (!TextUtils.isEmpty(phoneNumber)) {
                    MGSVSharedPreferUtil.write(context, "MEMBER_NUMBER", phoneNumber);
                    // Also re-runs the quality SDK init and the member lookup with the new number.
                    setPhoneNumber(context, phoneNumber);
                }
                // The login flag is set before the listener and the profile fetch, so both see a
                // logged-in state.
                MGSVSharedPreferUtil.writeB(context, "isLogin", true);
                if (loginStatusListener != null) {
                    loginStatusListener.loginSuccess(context);
                }
                // The fresh login result acts as userInfo, so its userId and userToken fill the
                // saved User.
                getUserInfo(context, token, result);
            } else {

                boolean login = loginByCache(context);
                if (login) {
                    String userInfo = MGSVSharedPreferUtil.read(context, "miguFirstUserInfo");
                    getUserInfo(context, token, userInfo);
                }
            }
        } catch (JSONException e) {
            MGSVLogUtil.e("MGSVSDK", e.getMessage());
            boolean login = loginByCache(context);
            if (login) {
                String userInfo = MGSVSharedPreferUtil.read(context, "miguFirstUserInfo");
                getUserInfo(context, token, userInfo);
            }
        }
    }

    /**
     * 注销登录
     *
     * @param context
     */
    public static void logout(Context context) {
        // Both callbacks remove the same keys, so the local logout happens whether or not the
        // server call succeeds.
        MGSVServer server = MGSVServer.getMGSVServer(context);
        server.logout(new MGSVNetHandler() {
            @Override
            public void onFail(String result) {
                MGSVLogUtil.i("MGSVSDK", "logout onFail: result " + result);
                MGSVSharedPreferUtil.remove(context, "userId");
                MGSVSharedPreferUtil.remove(context, "userToken");
                MGSVSharedPreferUtil.remove(context, "expirein");
                MGSVSharedPreferUtil.remove(context, "currentTime");
                MGSVSharedPreferUtil.remove(context, "isLogin");
                MGSVSharedPreferUtil.remove(context, "userNum");
                MGSVSharedPreferUtil.remove(context, "headimageurl");
            }

            @Override
            public void onSuccess(String result) {
                MGSVLogUtil.i("MGSVSDK", "logout onSuccess: result " + result);
                MGSVSharedPreferUtil.remove(context, "userId");
                MGSVSharedPreferUtil.remove(context, "userToken");
                MGSVSharedPreferUtil.remove(context, "expirein");
                MGSVSharedPreferUtil.remove(context, "currentTime");
                MGSVSharedPreferUtil.remove(context, "isLogin");
                MGSVSharedPreferUtil.remove(context, "userNum");
                MGSVSharedPreferUtil.remove(context, "headimageurl");
            }
        });
    }

    /**
     * 判断是否已经登录
     *
     * @param context
     * @return
     */
    public static boolean isLogin(Context context) {


        // The login state comes entirely from LoginUtil. None of the cached keys handled in this
        // class are read here.
        return LoginUtil.isLogin(context);

    }

    /**
     * 获取视频信息，只用于获取当前视频的播放地址与contentId
     *
     * @param context
     * @param contentId contentId
     * @param callback
     */
    public static void getVideoInfo(final Context context, final String contentId, final VideoInfoActionCallback callback) {
        // Read once before the request. The callback uses it to choose how the response is parsed.
        final String channelId = ManifestUtils.Companion.getChannelID(context);
        MGSVServer server = MGSVServer.getMGSVServer(context);
        // The three flags are passed as false. The rate type comes from RateTypeUtil for this
        // context.
        server.getVideoInfo(contentId, false, false, false,
                RateTypeUtil.getRateType(context),
                new MGSVNetHandler2() {
                    @Override
                    public void onSuccess(String result) {
                        // With a null callback the response is dropped. An empty result reports
                        // failure. A result that parses to null still reports success, with an
                        // empty VideoInfoBean.
                        if (callback != null) {
                            if (!TextUtils.isEmpty(result)) {
                                MGSVPlayUrlBean playUrlBean = MGSVParseTools.parseMGSVPlayUrlBean(channelId, result);
                                VideoInfoBean videoInfoBean = new VideoInfoBean();
                                if (playUrlBean != null) {
                                    if (!TextUtils.isEmpty(playUrlBean.getContent_contId())) {
                                        videoInfoBean.setContentId(playUrlBean.getContent_contId());
                                    }
                                    if (!TextUtils.isEmpty(playUrlBean.getUrlInfo_url())) {
                                        videoInfoBean.setUrl(playUrlBean.getUrlInfo_url());
                                    }
                                }
                                callback.onGetActionSuccess(videoInfoBean);
                            } else {
                                callback.onGetActionFailed(result);
                            }
                        }
                    }

                    @Override
                    public void onFail(String result, Exception e) {
                        if (callback != null) {
                            callback.onGetActionFailed(result);
                        }
                    }
                });
    }

    /**
     * 设置手机号
     *
     * @param context
     * @param phoneNumber
     */
    public static void setPhoneNumber(Context context, String phoneNumber) {
        // Trims the number the same way loadInit does. The quality SDK is re-initialised even with
        // an empty number; the account number is set and the member lookup runs only when the
        // number is non-empty.
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = phoneNumber.trim();
        }
        //可生SQM
        MGSVSqm.initKeShengSDK(context, phoneNumber);
        if (!TextUtils.isEmpty(phoneNumber)) {
            MGSVSqm.setAccountPhoneNumber(context, phoneNumber);
            MemberInfo.requestMember(context.getApplicationContext(), phoneNumber);
        }
    }

}
