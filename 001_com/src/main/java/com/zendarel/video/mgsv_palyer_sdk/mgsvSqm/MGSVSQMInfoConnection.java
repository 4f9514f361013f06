/*
 * Keeps the latest program, program-click and login tracking events and turns each into a string
 * map for reporting. Each set call builds a fresh event, fills its fields, resolves the channel ID
 * and copies device identity through setUserInfo, replacing any earlier event of that kind. The
 * matching get call returns an empty map until its setter has run. Every public method is
 * synchronized on the instance, so setters and getters on one object do not interleave.
 */
package com.zendarel.video.mgsv_palyer_sdk.mgsvSqm;

import android.content.Context;
import android.text.TextUtils;

import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVPlayerResource;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPhoneTool;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerInfo;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MGSVSQMInfoConnection {
    /**
     * Each of these three fields holds only the most recent event of its kind and stays null until
     * its setter runs.
     */
    private MGSVProgramClickEvent mProgramClickEvent;
    private MGSVProgramEvent mProgramEvent;
    private MGSVSDKLogin mSdkLogin;

    /**
     * 获取渠道ID
     */
    private String getMGSVChannelID(Context context) {
        // Calls setMGSVChannelIDXML with the context before reading the channel ID. If the read
        // gives null, it falls back to MGSVPlayerResource.getAdChannelId(); an empty string is
        // kept as is.
        MGSVPlayerTools.setMGSVChannelIDXML(context);
        String channel = MGSVPlayerTools.getMGSVChannelID();
        channel = channel == null ? MGSVPlayerResource.getAdChannelId() : channel;
        return channel;
    }

    /**
     * 获取MGSV_PROGRAM_CLICK_详细内容
     */
    public synchronized Map<String, String> getProgramClickInfo() {
        // A new map is built on every call, so callers can change it without touching the stored
        // event. With no event stored, the map comes back empty.
        Map<String, String> clickMap = new HashMap<String, String>();
        if (mProgramClickEvent != null) {
            // Values may be null, because fields left unset stay null and HashMap stores null
            // values.
            clickMap.put(MGSVProgramClickEvent.MGSVProgramClickEventType.PROGRAM_ID.getEventName(), mProgramClickEvent.getProgramID());
            clickMap.put(MGSVProgramClickEvent.MGSVProgramClickEventType.PROGRAM_CLICK_EVENT.getEventName(), mProgramClickEvent.getProgramClickEvent());
            // The SDK version is read at report time, not when the event was stored.
            clickMap.put(MGSVProgramClickEvent.MGSVProgramClickEventType.SDK_VERSION.getEventName(), MGSVPlayerInfo.getMGSVSDKVersion());
            // The key comes from MGSVProgramEvent's enum, but its text MGSV_CHANNEL_ID matches the
            // click enum's, so the key is the same.
            clickMap.put(MGSVProgramEvent.MGSVProgramEventType.MGSV_CHANNEL_ID.getEventName(), mProgramClickEvent.getMgsvChannelId());
            // Adds idType, userId and imei under the keys from MGSVBaseUserType.
            getUserInfo(mProgramClickEvent, clickMap);
        }
        return clickMap;
    }

    /**
     * 获取MGSV_PROGRAM详细内容
     */
    public synchronized Map<String, String> getProgramInfo() {
        Map<String, String> programMap = new HashMap<String, String>();
        if (mProgramEvent != null) {
            programMap.put(MGSVProgramEvent.MGSVProgramEventType.PROGRAM_ID.getEventName(), mProgramEvent.getProgramID());
            programMap.put(MGSVProgramEvent.MGSVProgramEventType.PROGRAM_USER_TYPE.getEventName(), mProgramEvent.getUerType());
            programMap.put(MGSVProgramEvent.MGSVProgramEventType.PROGRAM_PUBLISH_TIME.getEventName(), mProgramEvent.getProgramPublishTime());
            programMap.put(MGSVProgramEvent.MGSVProgramEventType.SDK_VERSION.getEventName(), MGSVPlayerInfo.getMGSVSDKVersion());
            programMap.put(MGSVProgramEvent.MGSVProgramEventType.MGSV_CHANNEL_ID.getEventName(), mProgramEvent.getMgsvChannelId());
            getUserInfo(mProgramEvent, programMap);
        }
        return programMap;
    }

    /**
     * 获取MGSV_LOGIN详细内容
     */
    public synchronized Map<String, String> getSDKLoginInfo() {
        Map<String, String> sdkInfo = new HashMap<String, String>();
        if (mSdkLogin != null) {
            // The login time is the formatted string stored by setSDKLoginInfo.
            sdkInfo.put(MGSVSDKLogin.MGSVLoginEventType.SDK_LOGIN.getEventName(), mSdkLogin.getLoginTime());
            sdkInfo.put(MGSVSDKLogin.MGSVLoginEventType.SDK_VERSION.getEventName(), MGSVPlayerInfo.getMGSVSDKVersion());
            sdkInfo.put(MGSVProgramEvent.MGSVProgramEventType.MGSV_CHANNEL_ID.getEventName(), mSdkLogin.getMgsvChannelId());
            getUserInfo(mSdkLogin, sdkInfo);
        }
        return sdkInfo;
    }

    /**
     * 获取用户相关数据
     */
    public synchronized void getUserInfo(MGSVSQMBaseEvents info, Map<String, String> map) {
        // Does nothing when either argument is null. For idType "3", userId is written as an empty
        // string whatever the event holds; otherwise the stored userId is copied.
        if (info != null && map != null) {
            if ("3".equals(info.getIdType())) {
                map.put(MGSVSQMBaseEvents.MGSVBaseUserType.ID_TYPE.getId(), info.getIdType());
                map.put(MGSVSQMBaseEvents.MGSVBaseUserType.USER_ID.getId(), "");
                map.put(MGSVSQMBaseEvents.MGSVBaseUserType.USER_IMEI.getId(), info.getImei());
            } else {
                map.put(MGSVSQMBaseEvents.MGSVBaseUserType.ID_TYPE.getId(), info.getIdType());
                map.put(MGSVSQMBaseEvents.MGSVBaseUserType.USER_ID.getId(), info.getUserId());
                map.put(MGSVSQMBaseEvents.MGSVBaseUserType.USER_IMEI.getId(), info.getImei());
            }
        }
    }

    /**
     * 存储节目ID，节目事件
     */
    public synchronized void setProgramClickInfo(String programID, String clickEvent, Context context) {
        // Replaces any earlier click event, so a later getProgramClickInfo reports only this one.
        mProgramClickEvent = new MGSVProgramClickEvent();
        mProgramClickEvent.setProgramID(programID);
        mProgramClickEvent.setProgramClickEvent(clickEvent);
        mProgramClickEvent.setMgsvChannelId(getMGSVChannelID(context));
        setUserInfo(context, mProgramClickEvent);

    }

    /**
     * 存储节目ID；用户类型；发布时间
     */
    public synchronized void setProgramInfo(String programID, String userType, String publishTime, Context context) {
        mProgramEvent = new MGSVProgramEvent();
        mProgramEvent.setProgramID(programID);
        mProgramEvent.setUerType(userType);
        mProgramEvent.setProgramPublishTime(publishTime);
        mProgramEvent.setMgsvChannelId(getMGSVChannelID(context));
        setUserInfo(context, mProgramEvent);
    }

    /**
     * 存储登录时间
     */
    public synchronized void setSDKLoginInfo(Context context) {
        mSdkLogin = new MGSVSDKLogin();
        // A new formatter is made on each call. It gives the local time in the default time zone,
        // with a 24-hour clock and two-digit fields after the year.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String loginTime = sdf.format(new Date(System.currentTimeMillis()));
        mSdkLogin.setLoginTime(loginTime);
        mSdkLogin.setMgsvChannelId(getMGSVChannelID(context));
        setUserInfo(context, mSdkLogin);
    }

    /**
     * 设置用户信息
     */
    public synchronized void setUserInfo(Context context, MGSVSQMBaseEvents info) {
        if (info != null) {
            // Each map entry's key is used as the idType and its value as the identifier. Every
            // entry overwrites the same fields, so with several entries the last one visited wins,
            // in whatever order the returned map iterates.
            Map<String, String> deviceMap = MGSVPlayerTools.getDeviceId(context);
            if (deviceMap != null) {
                for (Map.Entry<String, String> entry : deviceMap.entrySet()) {
                    // For key "3", the value is stored as imei and userId is set to an empty
                    // string.
                    if (entry.getKey().equals("3")) {
                        info.setIdType(entry.getKey());
                        info.setUserId("");
                        info.setImei(entry.getValue());
                    } else {
                        // For other keys, the value becomes userId; for example {"1": "abc"} gives
                        // idType "1" and userId "abc". imei is taken from MGSVPhoneTool only when
                        // it returns non-empty text; otherwise any earlier imei is kept.
                        info.setIdType(entry.getKey());
                        info.setUserId(entry.getValue());
                        if (!TextUtils.isEmpty(MGSVPhoneTool.getIMEI(context))) {
                            info.setImei(MGSVPhoneTool.getIMEI(context));
                        }
                    }
                }
            }
        }
    }


}
