package com.zendarel.video.mgsv_palyer_sdk.mgsvSqm;

import android.content.Context;
import android.text.TextUtils;

import com.valrerex.analitics.sdk.MGAnalitics;
import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.video.mgsv.sdk.player.AmberSDKManager;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPhoneTool;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerInfo;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerParseTool;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.ixvevik.player.sqm.IMGSqmListener;
import com.ixvevik.player.sqm.MGSqm;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.session.DeviceInfo;
import app.util.Md5Utils;

import account.AccountManager;

public class MGSVSqm {

    private static String SDKPkg = "com.zendarel.video.components";

    public static final int PROMOTION_SIX = 6;

    public static final int PROMOTION_EIGHT = 8;


    public final static int PROMOTION_FIFTEEN = 15;

    public final static int PROMOTION_SIXTEEN = 16;

    public static final String PULL_STATUS_BUTTON = "1";        //应用拉起状态-按钮

    public static final String PULL_STATUS_DIALOG = "2";        //应用拉起状态-弹窗

    public static final String GENERAL_SCENE_NAVIGATE = "1";

    public static final String PLAY_RATE_SCENE_NAVIGATE = "2";

    public static final String PLAY_CONTENT_SCENE_NAVIGATE = "3";

    public static final String COMP_DATA_SQM = "COMP_DATA_SQM";

    public static final String CODE_0 = "0";
    public static final String CODE_200 = "200";
    public static final String CODE_9999 = "9999";
    public static final String CODE_4000 = "4000";
    public static final String CODE_4001 = "4001";
    public static final String CODE_500 = "500";
    public static final String CODE_404 = "404";

    public static final String NETWORK_ERROR = "4002";
    public static final String NETWORK_TIMEOUT = "4006";

    private static IMGSqmListener mSqmListener;


    /**
     * 初始化统计SDK
     *
     * @param phoneNumber
     */
    public static synchronized void initKeShengSDK(Context context, String phoneNumber) {
        //手动设置的手机号保存，以后可以直接取用
        if (!TextUtils.isEmpty(phoneNumber)){
            MGSVSharedPreferUtil.write(context, "MEMBER_NUMBER", phoneNumber);
        }

        //确保只执行一次
        if (!mIsInitKeShengSDK) {

            try {
                phoneNumber = MGSVSharedPreferUtil.read(context, "MEMBER_NUMBER");

                String UDID = DeviceInfo.getUdid(context);
                String channelID = ManifestUtils.Companion.getFullChannelID(context);
                String imei = MGSVPhoneTool.getIMEI(context);
                MGSVLogUtil.i("PROVINCE_AD", "initKeShengSDK: imei " + imei);
                //初始化
                MGAnalitics.initWithPackageName(context, "" +
                                "" +
                                "" +
                                "" +
                                "" +
                                "" +
                                "",
                        channelID,
                        UDID,
                        imei,
                        SDKPkg);

                MGAnalitics.setDebugEnabled(false);

                setAccountPhoneNumber(context, phoneNumber);

                MGSVSQMInfoConnection sqmInfoConnection = new MGSVSQMInfoConnection();
                sqmInfoConnection.setSDKLoginInfo(context);

                logCustomEvent(MGSVSQMBaseEvents.MGSVPlayerEventType.MGSV_LOGIN.getEventName(),
                        sqmInfoConnection.getSDKLoginInfo(), 0);

                initCustomEvent(context,phoneNumber);
                mIsInitKeShengSDK = true;
            } catch (Exception e) {
                MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
            }
        }
    }

    private static boolean mIsInitKeShengSDK = false;

    /**
     * 通过唯一pageId取对应组件值设置值并上传
     *
     * @param context
     */
    public static synchronized void pageShowEvent(Context context, String pageId) {
        Map<String, String> info = new HashMap<>();
        info.put("type", "crystal_page_start");
        info.put("timestamp", String.valueOf(System.currentTimeMillis()));
        info.put("pageId", pageId);
        info.put("lastPageId", "");
        info.put("pageSessionId", genPageSessionId(context));
        info.put("extra", "");
        logQualityEvent(info);

        AmberSDKManager.Companion.amberQualityEvent("crystal_page_start", info);
    }

    /**
     * 生成pageSession
     *
     * @param context
     * @return
     */
    public static String genPageSessionId(Context context) {
        return DeviceInfo.getUdid(context) + Calendar.getInstance().getTimeInMillis();
    }

    /**
     * 生成推广session
     *
     * @param context
     * @return
     */
    public static String getPromotionSession(Context context) {
        return Md5Utils.md5(DeviceInfo.getUdid(context) + System.currentTimeMillis());
    }

    /**
     * 组件点击数据
     *
     * @param json 点击信息
     */
    public static synchronized void compClickEvent(JSONObject json) {
        if (json == null) {
            return;
        }

        Map<String, String> info = new HashMap<>();
        info.put("type", "crystal_position_click");
        info.put("timestamp", String.valueOf(System.currentTimeMillis()));
        info.put("currentPageId", json.optString("KEY_PAGE_ID"));
        info.put("currentGroupId", json.optString("KEY_GROUP_ID"));
        info.put("currentCompId", json.optString("KEY_COMP_ID"));
        info.put("index", json.optString("KEY_ACTION_INDEX"));
        info.put("pageId", "");
        info.put("mgdbId", "");
        info.put("programId", json.optString("KEY_PROGRAM_ID"));
        info.put("contentPoolId", "");
        info.put("blockId", "");
        info.put("source", "");
        info.put("actionType", "JUMP_DETAIL_PAGE");
        info.put("extra", "");
        logQualityEvent(info);
        AmberSDKManager.Companion.amberQualityEvent("crystal_position_click", info);
    }

    /**
     * 组件曝光数据
     *
     * @param pageId
     * @param groupId
     * @param compId
     * @param index
     */
    public static synchronized void compShowEvent(Context context, String pageId, String groupId, String compId, String programId, String index) {
        if (TextUtils.isEmpty(pageId) || TextUtils.isEmpty(groupId) || TextUtils.isEmpty(compId)) {
            MGSVLogUtil.i("MGSVLogUtil", "compShowEvent:" + pageId + "-" + groupId + "-" + compId);
            return;
        }

        Map<String, String> info = new HashMap<>();
        info.put("type", "crystal_position_expose");
        info.put("timestamp", String.valueOf(System.currentTimeMillis()));
        info.put("currentPageId", pageId);
        info.put("currentGroupId", groupId);
        info.put("currentCompId", compId);
        info.put("index", index);
        info.put("pageId", "");
        info.put("mgdbId", "");
        info.put("programId", programId);

        info.put("blockId", "");
        info.put("source", "");
        info.put("pageSessionId", genPageSessionId(context));
        info.put("extra", "");
        logQualityEvent(info);
        AmberSDKManager.Companion.amberQualityEvent("crystal_position_expose", info);

    }

    /**
     * 分组曝光数据
     *
     * @param groupId
     * @param index
     */
    public static synchronized void groupShowEvent(Context context, String pageId, String groupId, String index) {
        Map<String, String> info = new HashMap<>();
        info.put("type", "crystal_group_expose");
        info.put("timestamp", String.valueOf(System.currentTimeMillis()));
        info.put("pageId", pageId);
        info.put("groupId", groupId);
        info.put("index", index);

        info.put("pageSessionId", genPageSessionId(context));
        info.put("extra", "");
        logQualityEvent(info);
        AmberSDKManager.Companion.amberQualityEvent("crystal_group_expose", info);
    }

    public static synchronized void registerPlayerSqm() {

        MGSVLogUtil.i("VIDEO_PLAYING", "registerPlayerSqm mSqmListener=" + mSqmListener);
        if (mSqmListener == null) {

            mSqmListener = new IMGSqmListener() {

                @Override
                public void eventInfo(Map<String, String> map) {
                    logQualityEvent(map);
                    if (map != null && map.containsKey("type")) {
                        String type = map.get("type");
                        AmberSDKManager.Companion.amberQualityEvent(type, map);
                    }
                }
            };

            MGSqm.getSqmInstance().registerSqmListener(mSqmListener);
        }
    }

    public static synchronized void unregisterPlayerSqm() {

        MGSVLogUtil.i("VIDEO_PLAYING", "unregisterPlayerSqm mSqmListener=" + mSqmListener);
        MGSqm.getSqmInstance().unregisterSqmListener(mSqmListener);
        mSqmListener = null;
    }

    public static synchronized void logQualityEvent(Map<String, String> info) {
        MGSVLogUtil.i("VIDEO_PLAYING", "logQualityEvent");
        if (MGSVPlayerParseTool.getSqmBean() != null && MGSVPlayerParseTool.getSqmBean().isEnableSqmSwitch()) {
            MGSVLogUtil.i("VIDEO_PLAYING", "player map=" + info);
            MGAnalitics.logQualityData(info);
        }
    }

    /**
     * 导播舞台应用跳转事件
     *
     * @param pwd
     * @param eventId
     * @param pageId        跳转之前的页面
     * @param jumpWay       跳转方式
     * @param blockId
     * @param source
     * @param pageSessionId
     * @param actionType
     */
    public static synchronized void navigateMiguApp(String pwd, String eventId, String pageId, String jumpWay,
                                                    String blockId, String source, String pageSessionId, String actionType) {

        Map<String, String> info = new HashMap<>();
        info.put("type", "crystal_jump_app");
        info.put("timestamp", String.valueOf(System.currentTimeMillis()));
        info.put("pwId", pwd);
        info.put("jumpType", jumpWay);
        info.put("currentPageId", pageId);
        info.put("currentGroupId", blockId);
        info.put("currentCompId", source);

        info.put("programId", eventId);
        info.put("index", pageSessionId);
        info.put("extra", actionType);
        logQualityEvent(info);
        AmberSDKManager.Companion.amberQualityEvent("crystal_jump_app", info);
    }

    /**
     * 播放速率导播舞台应用跳转事件
     *
     * @param pwd
     * @param eventId
     * @param pageId        跳转之前的页面
     * @param jumpWay       跳转方式
     * @param blockId
     * @param source
     * @param pageSessionId
     * @param actionType
     */
    public static synchronized void navigateRateMiguApp(String pwd, String eventId, String pageId, String jumpWay,
                                                        String blockId, String source, String pageSessionId, String actionType) {

        Map<String, String> info = new HashMap<>();
        info.put("type", "crystal_jump_app");
        info.put("timestamp", String.valueOf(System.currentTimeMillis()));
        info.put("pwId", pwd);
        info.put("jumpType", jumpWay);
        info.put("currentPageId", pageId);
        info.put("currentGroupId", blockId);
        info.put("currentCompId", source);

        info.put("programId", eventId);
        info.put("index", pageSessionId);
        info.put("extra", actionType);
        logQualityEvent(info);
        AmberSDKManager.Companion.amberQualityEvent("crystal_jump_app", info);
    }


    /**
     * 导播台视频点击跳转长视频
     *
     * @param elementId 点击元素id
     * @param pageId    跳转之前的页面
     * @param programId 视频唯一id
     */
    public static synchronized void navigateMiguAppByLongVideo(String elementId, String pageId, String programId) {

        Map<String, String> info = new HashMap<>();
        info.put("type", "crystal_jump_app");
        info.put("eventTime", String.valueOf(System.currentTimeMillis()));
        info.put("elementId", elementId);
        info.put("pageId", pageId);
        info.put("programId", programId);

        JSONObject json2 = new JSONObject();
        try {
            JSONObject json = new JSONObject();
            json.put("promotion", "15");

            json2.put("extra", json);
            info.put("extra", json2.toString());
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
        }

        logQualityEvent(info);
        AmberSDKManager.Companion.amberQualityEvent("crystal_jump_app", info);
    }

    /**
     * 导播台视频点击跳转应用
     *
     * @param elementId 点击元素id
     * @param pageId    跳转之前的页面
     * @param programId 视频唯一id
     */
    public static synchronized void navigateMiguApp(String elementId, String pageId, String programId) {

        Map<String, String> info = new HashMap<>();
        info.put("type", "crystal_jump_app");
        info.put("eventTime", String.valueOf(System.currentTimeMillis()));
        info.put("elementId", elementId);
        info.put("pageId", pageId);
        info.put("programId", programId);

        JSONObject json2 = new JSONObject();
        try {
            JSONObject json = new JSONObject();
            json.put("promotion", "15");

            json2.put("extra", json);
            info.put("extra", json2.toString());
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
        }

        logQualityEvent(info);
        AmberSDKManager.Companion.amberQualityEvent("crystal_jump_app", info);
    }

    /**
     * position_click 挂件级别点击事件采集
     *
     * @param pageId       当前页面ID 页面唯一ID
     * @param groupId      分组ID
     * @param compId       组件ID
     * @param programId    点击对应的content id
     * @param index        点击对组件内的序号
     * @param targetPageId 点击跳转到的页面ID
     * @param actionType   跳转行为
     * @param extra        额外信息
     */
    public static synchronized void positionClickEvent(Context context, String pageId, String groupId,
                                                       String compId, String programId, String index, String targetPageId,
                                                       String actionType, String extra) {
        if (TextUtils.isEmpty(pageId) || TextUtils.isEmpty(groupId) || TextUtils.isEmpty(compId)) {
            MGSVLogUtil.i("MGSVLogUtil", "positionClickEvent:" + pageId + "-" + groupId + "-" + compId);
            return;
        }

        Map<String, String> info = new HashMap<>();
        info.put("eventTime", String.valueOf(System.currentTimeMillis()));
        info.put("type", "position_click");
        info.put("pageId", pageId);
        info.put("groupId", groupId);
        info.put("compId", compId);
        info.put("programId", programId);
        info.put("index", index);
        info.put("targetPageId", targetPageId);
        info.put("actionType", actionType);
        info.put("pageSessionId", genPageSessionId(context));
        info.put("extra", extra);
        logQualityEvent(info);
        AmberSDKManager.Companion.amberQualityEvent("position_click", info);
    }

    /**
     * position_expose 节目级曝光事件采集
     *
     * @param pageId       当前页面ID 页面唯一ID
     * @param groupId      分组ID
     * @param compId       组件ID
     * @param programId    对应的content id
     * @param index        位置序号
     * @param targetPageId 点击跳转到的页面ID
     * @param actionType   跳转行为
     * @param extra        额外信息
     */
    public static synchronized void positionExposeEvent(Context context, String pageId, String groupId,
                                                        String compId, String programId, String index, String targetPageId,
                                                        String actionType, String extra) {
        if (TextUtils.isEmpty(pageId) || TextUtils.isEmpty(groupId) || TextUtils.isEmpty(compId)) {
            MGSVLogUtil.i("MGSVLogUtil", "positionExposeEvent:" + pageId + "-" + groupId + "-" + compId);
            return;
        }

        Map<String, String> info = new HashMap<>();
        info.put("type", "position_expose");
        info.put("eventTime", String.valueOf(System.currentTimeMillis()));
        info.put("pageId", pageId);
        info.put("groupId", groupId);
        info.put("compId", compId);
        info.put("programId", programId);
        info.put("index", index);
        info.put("targetPageId", targetPageId);
        info.put("actionType", actionType);
        info.put("pageSessionId", genPageSessionId(context));
        info.put("extra", extra);
        logQualityEvent(info);
        AmberSDKManager.Companion.amberQualityEvent("position_expose", info);
    }

    /**
     * element_click元素点击采集
     *
     * @param elementId 元素ID
     * @param pageId    当前页面ID 页面唯一ID
     * @param groupId   分组ID
     * @param compId    组件ID
     * @param programId 点击对应的content id
     * @param extra     额外信息
     */
    public static synchronized void elementClickEvent(Context context, String elementId, String pageId, String groupId,
                                                      String compId, String programId, String extra) {
        if (TextUtils.isEmpty(pageId) || TextUtils.isEmpty(groupId) || TextUtils.isEmpty(compId)) {
            MGSVLogUtil.i("MGSVLogUtil", "elementClickEvent:" + pageId + "-" + groupId + "-" + compId);
            return;
        }

        Map<String, String> info = new HashMap<>();
        info.put("type", "element_click");
        info.put("eventTime", String.valueOf(System.currentTimeMillis()));
        info.put("elementId", elementId);
        info.put("pageId", pageId);
        info.put("groupId", groupId);
        info.put("compId", compId);
        info.put("programId", programId);
        info.put("extra", extra);
        logQualityEvent(info);
        AmberSDKManager.Companion.amberQualityEvent("element_click", info);
    }

    /**
     * element_click元素点击采集
     *
     * @param elementId 元素ID
     * @param pageId    当前页面ID 页面唯一ID
     * @param programId 点击对应的content id
     * @param extra     额外信息
     */
    public static synchronized void elementClickEvent(Context context, String elementId, String pageId,
                                                      String programId, String extra) {
        if (TextUtils.isEmpty(pageId)) {
            MGSVLogUtil.i("MGSVLogUtil", "elementClickEvent:" + pageId);
            return;
        }

        Map<String, String> info = new HashMap<>();
        info.put("type", "element_click");
        info.put("eventTime", String.valueOf(System.currentTimeMillis()));
        info.put("elementId", elementId);
        info.put("pageId", pageId);
        info.put("programId", programId);
        info.put("extra", extra);
        logQualityEvent(info);
        AmberSDKManager.Companion.amberQualityEvent("element_click", info);
    }

    /**
     * element_expose元素曝光采集
     *
     * @param elementId 元素ID
     * @param pageId    当前页面ID 页面唯一ID
     * @param groupId   分组ID
     * @param compId    组件ID
     * @param programId 对应的content id
     * @param extra     额外信息
     */
    public static synchronized void elementExposeEvent(Context context, String elementId, String pageId, String groupId,
                                                       String compId, String programId, String extra) {
        if (TextUtils.isEmpty(pageId) || TextUtils.isEmpty(groupId) || TextUtils.isEmpty(compId)) {
            MGSVLogUtil.i("MGSVLogUtil", "elementExposeEvent:" + pageId + "-" + groupId + "-" + compId);
            return;
        }

        Map<String, String> info = new HashMap<>();
        info.put("type", "element_expose");
        info.put("eventTime", String.valueOf(System.currentTimeMillis()));
        info.put("elementId", elementId);
        info.put("pageId", pageId);
        info.put("groupId", groupId);
        info.put("compId", compId);
        info.put("programId", programId);
        info.put("extra", extra);
        logQualityEvent(info);
        AmberSDKManager.Companion.amberQualityEvent("element_expose", info);
    }

    /**
     * element_expose元素曝光采集
     *
     * @param elementId 元素ID
     * @param pageId    当前页面ID 页面唯一ID
     * @param programId 对应的content id
     * @param extra     额外信息
     */
    public static synchronized void elementExposeEvent(Context context, String elementId, String pageId,
                                                       String programId, String extra) {
        Map<String, String> info = new HashMap<>();
        info.put("type", "element_expose");
        info.put("eventTime", String.valueOf(System.currentTimeMillis()));
        info.put("elementId", elementId);
        info.put("pageId", pageId);
        info.put("programId", programId);
        info.put("extra", extra);
        logQualityEvent(info);
        AmberSDKManager.Companion.amberQualityEvent("element_expose", info);
    }

    /**
     * init_custom事件采集
     */
    public static synchronized void initCustomEvent(Context context, String phoneNumber) {
        try {
            MGSVLogUtil.i("MGSV_SDK", "调用 initCustomEvent");
            String channelID = ManifestUtils.Companion.getFullChannelID(context);
            Map<String, String> initParams = new HashMap<>();
            initParams.put("ChannelID",channelID);
            initParams.put("PKGName", SDKPkg);

            String account = TextUtils.isEmpty(phoneNumber) ? "" : phoneNumber;
            initParams.put("PhoneNum", account);

            String eventName = MGSVSQMBaseEvents.MGSVPlayerEventType.MGSDKINIT.getEventName();
            logCustomEvent(eventName, initParams, 0);
            MGSVLogUtil.i("MGSV_SDK", "MGSDKINIT 事件上传 PhoneNum=" + initParams.get("PhoneNum"));
        } catch (Exception ex) {
            ex.printStackTrace();
            MGSVLogUtil.i("MGSV_SDK", "MGSDKINIT 事件上传 err=" + ex.toString());
        }
    }

    /**
     * 处理错误描述信息
     *
     * @param content
     * @return
     */
    public static String dealCodeDesc(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        content = content.replaceAll("\"", "");
        if (content.length() > 100) {
            content = content.substring(0, 100);
        }
        return content;
    }

    /**
     * 处理错误码
     *
     * @param response
     * @return
     */
    public static String getCode(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            if (code == 200) {
                return CODE_0;
            }
        } catch (Exception ex) {
            MGSVLogUtil.e("MGSVLogUtil", ex.getLocalizedMessage());
        }
        return CODE_9999;
    }

    /***
     * 获取返回码
     * @param response
     * @return
     */
    public static String getCodeDesc(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            if (code != 200) {
                return String.valueOf(json.optInt("code"));
            }
        } catch (Exception ex) {
            MGSVLogUtil.e("MGSVLogUtil", ex.getLocalizedMessage());
        }
        return "";
    }

    /**
     * 处理异常
     *
     * @param ex
     * @return
     */
    public static String handleException(Exception ex) {
        if (ex instanceof UnknownHostException || ex instanceof ConnectException) {
            return NETWORK_ERROR;
        } else if (ex instanceof SocketTimeoutException) {
            return NETWORK_TIMEOUT;
        }
        return CODE_9999;
    }

    /**
     * 视频播放情况
     *
     * @param context
     * @param contentID
     * @param mStartReqTime
     * @param result
     * @param mVideoUrl
     * @param mRid
     * @param title
     */
    public static synchronized void playingProcessQualityEvent(Context context, String contentID, long mStartReqTime, String result,
                                                               String mVideoUrl, String mRid, String title) {
        Map<String, String> mSQMEventMap = new HashMap<>();
        long loadTime = System.currentTimeMillis() - mStartReqTime;
        mSQMEventMap.put("type", "22");
        mSQMEventMap.put("timeStamp", MGSVTools.currentDatetime());
        mSQMEventMap.put("contentID", contentID);
        mSQMEventMap.put("playSessionID", MGSVViewDisplayUtil.getUUID(context) + Calendar.getInstance().getTimeInMillis());
        mSQMEventMap.put("loadTime", String.valueOf(loadTime));
        mSQMEventMap.put("result", result);
        mSQMEventMap.put("playUrl", mVideoUrl);
        mSQMEventMap.put("rid", dealCodeDesc(mRid));
        mSQMEventMap.put("contentOutputSdkVersion", MGSVPlayerInfo.getMGSVSDKVersion().replace("v", ""));
        mSQMEventMap.put("networkType",MGSVTools.getNetType(context));
        mSQMEventMap.put("title", title);
        logQualityEvent(mSQMEventMap);
        AmberSDKManager.Companion.amberQualityEvent("22", mSQMEventMap);
    }

    /**
     * 节目信息请求结果上报
     *
     * @param context
     */
    public static synchronized void programInfoEvent(Context context, String contentID, long mStartReqTime, String result,
                                                     String pageId, String rid) {
        long spendTime = System.currentTimeMillis() - mStartReqTime;
        Map<String, String> info = new HashMap<>();
        info.put("type", "11");
        info.put("ContentID", contentID);
        info.put("loadTime", String.valueOf(spendTime));
        info.put("timestamp", MGSVTools.currentDatetime());
        info.put("result", result);
        info.put("contentOutputSdkVersion", MGSVPlayerInfo.getMGSVSDKVersion().replace("v", ""));
        info.put("networkType", MGSVTools.getNetType(context));
        info.put("errorDescription",dealCodeDesc(rid));
        info.put("pageId",pageId);
        logQualityEvent(info);
        AmberSDKManager.Companion.amberQualityEvent("11", info);
    }




    /**
     * 页面加载结果采点
     *
     * @param context
     * @param pageId
     * @param areaId
     * @param mStartReqTime
     * @param result
     * @param errorDesc
     */
    public static synchronized void pageLoadEvent(Context context, String pageId, String areaId, long mStartReqTime,
                                                  String result, String errorDesc) {
        long loadTime = System.currentTimeMillis() - mStartReqTime;
        Map<String, String> info = new HashMap<>();
        info.put("type", "pageLoadResult");
        info.put("eventTime", MGSVTools.currentDatetime());
        info.put("result", result);
        info.put("loadTime", String.valueOf(loadTime));
        info.put("networkType", MGSVTools.getNetType(context));
        info.put("errorDescription", dealCodeDesc(errorDesc));
        info.put("pageId", pageId);
        info.put("areaId", areaId);
        info.put("contentOutputSdkVersion", MGSVPlayerInfo.getMGSVSDKVersion().replace("v", ""));
        logQualityEvent(info);
        AmberSDKManager.Companion.amberQualityEvent("pageLoadResult", info);
    }

    /***************************------------------------------------------发送自定义日志---------------------------------------------------***************************************************/

    /**
     * 发送自定义采集点
     *
     * @param logEventName 事件名称
     * @param logItem      上传参数集合
     * @param isInstantly  是否是即时传
     */
    public static synchronized void logCustomEvent(String logEventName, Map<String, String> logItem, int isInstantly) {
        if (MGSVPlayerParseTool.getSqmBean() != null && MGSVPlayerParseTool.getSqmBean().isEnableSqmSwitch()) {
            MGSVLogUtil.i("VIDEO_PLAYING", "sdk map=" + logItem + " If the sqm switch is opened or not =" + MGSVPlayerParseTool.getSqmBean().isEnableSqmSwitch());
            MGAnalitics.logCustomEvent(logEventName, logItem, isInstantly);
        }
    }

    /**
     * 页面事件
     *
     * @param page 页面名称
     */
    public static synchronized void logPageCustomEvent(String page) {
        if (!TextUtils.isEmpty(page)) {
            Map<String, String> pageLogParams = new HashMap<String, String>();
            pageLogParams.put("pageid", page);
            String logEventName = MGSVSQMBaseEvents.MGSVPlayerEventType.MGSDKPAGE.getEventName();
            logCustomEvent(logEventName, pageLogParams, 0);
        }
        AmberSDKManager.Companion.amberPageId(page);
    }

    /**
     * 如果是手工输入手机号，需要将手机号传递给sdk
     *
     * @param context
     * @param phoneNumber
     */
    public static synchronized void setAccountPhoneNumber(Context context, String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            //读取
            phoneNumber = MGSVSharedPreferUtil.read(context, "MEMBER_NUMBER");
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            MGSVLogUtil.i("VIDEO_PLAYING", "setPhoneNumber phoneNumber from_OUTSIDE==" + phoneNumber);
            Map<String, String> info = new HashMap<>();
            info.put("accountName", phoneNumber);
            info.put("userId", MGSVSharedPreferUtil.read(context, "userId"));
            info.put("loginType", "1");
            AccountManager.setAccountInfo(info);
        }
    }

    /**
     * 按type字段上报事件
     *
     * @param context
     * @param info    事件参数，需包含type
     */
    public static synchronized void simpleEvent(Context context, Map<String, String> info) {
        if (info == null) {
            return;
        }
        String type = info.get("type");
        if (type != null) {
            logQualityEvent(info);
            AmberSDKManager.Companion.amberQualityEvent(type, info);

        }
    }


}
