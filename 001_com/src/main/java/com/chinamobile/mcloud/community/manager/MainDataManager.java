/*
 * Fetches advert and card data for several ad positions from the advert server and caches the
 * latest result for some positions in shared preferences. Every public request method picks a
 * position code and goes through queryAdvert, by way of either the getAdverts endpoint or the v2
 * IAdvert endpoint. queryAdvert builds headers and an XML request body, sends it asynchronously
 * and parses the XML reply. It then passes the outcome to saveAdvert before invoking the caller's
 * callback. saveAdvert routes four of the position codes to their own preference key, and the
 * matching get methods read those keys back, returning null when nothing is cached.
 */
package com.chinamobile.mcloud.community.manager;

import android.text.TextUtils;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.config.Constant;
import com.chinamobile.mcloud.sdk.base.data.getAdvert.McsGetAdvertReq;
import com.chinamobile.mcloud.sdk.base.data.getAdvert.McsGetAdvertRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkAesCryptUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.XmlUtil;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;
import com.okhttp3.ResponseBody;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MainDataManager {
    /**
     * Position code for the album banner. It is public so callers can refer to it, and it is
     * requested through the getAdverts endpoint rather than the v2 one.
     */
    public static final String TYPE_ALBUM_BANNER = "5007";
    /**
     * Created lazily by getInstance and guarded by the class lock, because getInstance is static
     * synchronized.
     */
    private static MainDataManager instance;
    private final String LOG_TAG = getClass().getSimpleName();
    /**
     * These codes are sent as advertPos. Only 5010, 5011, 5012 and 5013 are persisted by
     * saveAdvert; results for 5003, 5007 and 5009 reach only the callback.
     */
    private static final String TYPE_BANNER_FOR_MAIN_ACTIVITY = "5003";
    private static final String TYPE_ADVERT_FOR_SDK_CARD = "5009";
    private static final String TYPE_ADVERT_FOR_SDK_EXPOSED_MINI_PROGRAM = "5010";
    private static final String TYPE_ADVERT_FOR_FUNCTION_CARD = "5011";
    private static final String TYPE_ADVERT_FOR_MAIN_ACTIVITY = "5012";
    private static final String TYPE_ADVERT_FOR_FUNCTION_CARD_OPEN_CLOUD = "5013";

    private MainDataManager() {
    }

    /**
     * 获取单例引用
     */
    public synchronized static MainDataManager getInstance() {
        // Check-and-create runs under the class lock, so concurrent first calls still share one
        // instance.
        if (instance == null) {
            instance = new MainDataManager();
        }
        return instance;
    }

    /**
     * Sends the request to the mcmm/api/getAdverts path; the album banner and SDK card positions
     * use it.
     */
    private void getAdverts(String advertPos, AdvertCallback callback) {
        queryAdvert(advertPos, callback, "mcmm/api/getAdverts");
    }

    /**
     * Sends the same request to the mcmm/api/v2/IAdvert path; the function card, open-cloud card,
     * main page advert and banner, and mini program positions use it.
     */
    private void requestAdvert(String advertPos, AdvertCallback callback) {
        queryAdvert(advertPos, callback, "mcmm/api/v2/IAdvert");
    }

    /**
     * The request body and headers are the same for both endpoints; only the api path and
     * advertPos vary. The account and area codes come from the current user info at call time.
     */
    private void queryAdvert(String advertPos, final AdvertCallback callback, String api) {
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        Map<String, String> headMap = new HashMap<>();
        // Headers carry client identity values and the stored channel values; a missing preference
        // is sent as an empty string.
        headMap.put("x-UserAgent", Constant.xUserAgent);
        headMap.put("x-huawei-channelSrc", SharePreferencesUtil.getString("channel", ""));
        headMap.put("x-sdk-channelSrc", SharePreferencesUtil.getString("sdk_channel", ""));
        headMap.put("x-DeviceInfo", Constant.xDeviceInfo);
        headMap.put("x-MM-Source", "0");

        McsGetAdvertReq provideInvoiceAdReq = new McsGetAdvertReq();
        // The account is passed through advertEncrypt before being placed in the body, so it is
        // not sent in plain form.
        String account = CloudSdkAesCryptUtil.advertEncrypt("ADVERT_KEY_PLACEHOLDER", "ADVERT_IV_PLACEHOLDER", userInfo.getAccount());
        provideInvoiceAdReq.account = account;
        // startNumber is fixed at -1 for every position.
        provideInvoiceAdReq.startNumber = -1L;
        provideInvoiceAdReq.advertPos = advertPos;
        provideInvoiceAdReq.channel = SharePreferencesUtil.getString("channel", "");
        provideInvoiceAdReq.version = SharePreferencesUtil.getString("mcs_VersionCode", "");
        provideInvoiceAdReq.areaCode = userInfo.getAreaCode();
        provideInvoiceAdReq.provCode = userInfo.getProvCode();

        // The api path is appended straight onto the advert base URL, e.g. base +
        // "mcmm/api/v2/IAdvert".
        String queryAdvertUrl = CloudSdkBaseUrlConfig.ADVERT_SERVERL + api;
        String advertBodyXml = XmlUtil.Object2XmlString(provideInvoiceAdReq);
        CloudSdkBaseNetWork.getInstance().requestXml("", queryAdvertUrl, advertBodyXml, headMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a transport failure the cached entry for this position is removed (saveAdvert
                // with null) before onFailed. This happens only when a callback was supplied; with
                // no callback the old cache stays.
                e.printStackTrace();
                if (callback != null) {
                    saveAdvert(advertPos, null);
                    callback.onFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();
                McsGetAdvertRsp rsp = null;
                if (responseBody != null) {
                    // The body is read as a string once; a missing body leaves rsp null, which
                    // falls into the failure branch.
                    String body = responseBody.string();
                    rsp = XmlUtil.xml2Object(body, McsGetAdvertRsp.class);
                }
                // Success needs a non-null parsed response with resultCode 0. Any other code, or a
                // null rsp, clears this position's cache and reports onFailed.
                if (rsp != null && rsp.resultCode == 0) {
                    Logger.i(LOG_TAG, "获取广告、卡片或首页功能卡成功");
                    if (callback != null) {
                        // The cache is written before onSuccess, so a callback that reads the
                        // matching getAdvertFor method already sees the new data.
                        saveAdvert(advertPos, rsp);
                        callback.onSuccess(rsp);
                    }
                } else {
                    Logger.i(LOG_TAG, "获取广告、卡片或首页功能卡失败");
                    if (callback != null) {
                        saveAdvert(advertPos, null);
                        callback.onFailed();
                    }
                }
            }
        });
    }

    /**
     * Maps a position code to its cache writer, and a null rsp deletes the entry. Codes not
     * listed, such as 5003, 5007 and 5009, fall through and nothing is stored.
     */
    private void saveAdvert(String advertPos, McsGetAdvertRsp rsp) {
        if (TYPE_ADVERT_FOR_FUNCTION_CARD.equals(advertPos)) {
            saveAdvertForCard(rsp);
        } else if (TYPE_ADVERT_FOR_FUNCTION_CARD_OPEN_CLOUD.equals(advertPos)) {
            saveAdvertForCardOpenCloud(rsp);
        } else if (TYPE_ADVERT_FOR_MAIN_ACTIVITY.equals(advertPos)) {
            saveAdvertForMainActivity(rsp);
        } else if (TYPE_ADVERT_FOR_SDK_EXPOSED_MINI_PROGRAM.equals(advertPos)) {
            saveAdvertForSdkExposedMiniProgram(rsp);

        }
    }

    /**
     * 获取功能卡广告数据
     */
    public void requestAdvertForCard(AdvertCallback callback) {
        requestAdvert(TYPE_ADVERT_FOR_FUNCTION_CARD, callback);
    }

    /**
     * 保存功能卡广告数据
     */
    public void saveAdvertForCard(McsGetAdvertRsp advertForCard) {
        // Null removes the key instead of storing an empty value, so getAdvertForCard then returns
        // null.
        if (advertForCard == null) {
            SharePreferencesUtil.remove("key_save_advert_for_card");
        } else {
            SharePreferencesUtil.putString("key_save_advert_for_card", XmlUtil.Object2XmlString(advertForCard));
        }
    }

    /**
     * 获取缓存的功能卡广告数据
     */
    public McsGetAdvertRsp getAdvertForCard() {
        // The entry holds the XML form of the response and is deserialized on every read; an
        // absent or empty entry gives null.
        String cache = SharePreferencesUtil.getString("key_save_advert_for_card", "");
        if (TextUtils.isEmpty(cache)) {
            return null;
        } else {
            return XmlUtil.xml2Object(cache, McsGetAdvertRsp.class);
        }
    }

    /**
     * 获取开启云盘广告数据
     */
    public void requestAdvertForCardOpenCloud(AdvertCallback callback) {
        requestAdvert(TYPE_ADVERT_FOR_FUNCTION_CARD_OPEN_CLOUD, callback);
    }

    /**
     * 保存开启云盘广告数据
     */
    public void saveAdvertForCardOpenCloud(McsGetAdvertRsp advertForCardOpenCloud) {
        // Same store-or-remove rule as the function card cache, under its own key.
        if (advertForCardOpenCloud == null) {
            SharePreferencesUtil.remove("key_save_advert_for_card_open_cloud");
        } else {
            SharePreferencesUtil.putString("key_save_advert_for_card_open_cloud", XmlUtil.Object2XmlString(advertForCardOpenCloud));
        }
    }

    /**
     * 获取开启云盘广告数据
     */
    public McsGetAdvertRsp getAdvertForCardOpenCloud() {
        // Reads back the open-cloud card entry; empty or absent gives null.
        String cache = SharePreferencesUtil.getString("key_save_advert_for_card_open_cloud", "");
        if (TextUtils.isEmpty(cache)) {
            return null;
        } else {
            return XmlUtil.xml2Object(cache, McsGetAdvertRsp.class);
        }
    }

    /**
     * 获取首页广告数据
     */
    public void requestAdvertForMainActivity(AdvertCallback callback) {
        requestAdvert(TYPE_ADVERT_FOR_MAIN_ACTIVITY, callback);
    }

    /**
     * The main page banner also uses the v2 endpoint, but its result is never cached because
     * saveAdvert has no case for 5003.
     */
    public void requestBannerForMainActivity(AdvertCallback callback) {
        requestAdvert(TYPE_BANNER_FOR_MAIN_ACTIVITY, callback);
    }

    /**
     * 保存首页广告数据
     */
    public void saveAdvertForMainActivity(McsGetAdvertRsp advertForMainActivity) {
        // Same store-or-remove rule, keyed for the main page advert (5012).
        if (advertForMainActivity == null) {
            SharePreferencesUtil.remove("key_save_advert_for_main_activity");
        } else {
            SharePreferencesUtil.putString("key_save_advert_for_main_activity", XmlUtil.Object2XmlString(advertForMainActivity));
        }
    }

    /**
     * 获取首页广告数据
     */
    public McsGetAdvertRsp getAdvertForMainActivity() {
        // Reads back the main page advert entry; empty or absent gives null.
        String cache = SharePreferencesUtil.getString("key_save_advert_for_main_activity", "");
        if (TextUtils.isEmpty(cache)) {
            return null;
        } else {
            return XmlUtil.xml2Object(cache, McsGetAdvertRsp.class);
        }
    }

    /**
     * 获取相册广告banner
     */
    public void getAlbumAdvert(AdvertCallback callback) {
        // The album banner goes through getAdverts and is passed only to the callback, not cached.
        getAdverts(TYPE_ALBUM_BANNER, callback);
    }

    /**
     * 获取sdk暴露小程序广告数据
     */
    public void requestAdvertForSdkExposedMiniProgram(AdvertCallback callback) {
        requestAdvert(TYPE_ADVERT_FOR_SDK_EXPOSED_MINI_PROGRAM, callback);
    }

    /**
     * 保存sdk暴露小程序广告数据
     */
    public void saveAdvertForSdkExposedMiniProgram(McsGetAdvertRsp advertForSdkExposedMiniProgram) {
        // Same store-or-remove rule, keyed for the mini program position (5010).
        if (advertForSdkExposedMiniProgram == null) {
            SharePreferencesUtil.remove("key_save_advert_for_sdk_exposed_mini_program");
        } else {
            SharePreferencesUtil.putString("key_save_advert_for_sdk_exposed_mini_program", XmlUtil.Object2XmlString(advertForSdkExposedMiniProgram));
        }
    }

    /**
     * 获取sdk暴露小程序广告数据
     */
    public McsGetAdvertRsp getAdvertForSdkExposedMiniProgram() {
        // Reads back the mini program entry; empty or absent gives null.
        String cache = SharePreferencesUtil.getString("key_save_advert_for_sdk_exposed_mini_program", "");
        if (TextUtils.isEmpty(cache)) {
            return null;
        } else {
            return XmlUtil.xml2Object(cache, McsGetAdvertRsp.class);
        }
    }

    /**
     * 获取sdk卡片广告数据
     */
    public void getCardAdvert(AdvertCallback callback) {
        // SDK card adverts go through getAdverts and are passed only to the callback.
        getAdverts(TYPE_ADVERT_FOR_SDK_CARD, callback);
    }

    /**
     * One of these two methods is called per completed request, after the matching cache update.
     * Passing a null callback skips both the callback and the cache update.
     */
    public interface AdvertCallback {
        void onSuccess(McsGetAdvertRsp rsp);

        void onFailed();
    }

}
