/*
 * Static helpers for device identity, the channel ID and a saved playback position. The channel ID
 * lives in a static field filled by setMGSVChannelIDXML, so getMGSVChannelID returns null until
 * that call has succeeded.
 */
package com.zendarel.video.mgsv_palyer_sdk.tools;

import android.content.Context;
import android.text.TextUtils;

import com.zendarel.mgsv.sdk.common.ManifestUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MGSVPlayerTools {
    /**
     * Written only by setMGSVChannelIDXML and read by getMGSVChannelID.
     */
    private static String mChannelID;

    /**
     * 取得设备ID，IMEI，账户名，UDID中的一个
     */
    public static Map<String, String> getDeviceId(Context context) {
        // Tries the IMEI, then the account name, then the UDID, and returns a one-entry map whose
        // key tells the source ("3", "5" or "4"). A lookup that throws is logged and counts as
        // empty; if all three are empty the method returns null, not an empty map.
        Map<String, String> result = new HashMap<String, String>();
        String imei;
        try {
            imei = MGSVPhoneTool.getIMEI(context);
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
            imei = "";
        }

        if (!TextUtils.isEmpty(imei)) {
            result.put("3", imei);
            return result;
        }

        try {
            imei = MGSVPhoneTool.getAccountName(context);
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
        }

        if (!TextUtils.isEmpty(imei)) {
            result.put("5", imei);
            return result;
        }

        try {
            imei = MGSVPhoneTool.getDeviceUDID(context);
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
        }

        if (!TextUtils.isEmpty(imei)) {
            result.put("4", imei);
            return result;
        }

        return null;
    }

    /**
     * 取得渠道ID
     */
    public static String getMGSVChannelID() {
        return mChannelID;
    }

    /**
     * 获取点播记忆续播进度
     */
    public static int getPosition(Context context, String contentId) {
        try {
            // The position is stored as JSON under the content ID; a missing entry, text that is
            // not JSON or a missing "p" all give 0.
            String json = MGSVSharedPreferUtil.read(context, contentId);
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.optInt("p");
        } catch (Exception e) {
            MGSVLogUtil.d("MGSVPlayerTools", "getPosition e:" + e);
            return 0;
        }
    }

    /**
     * 获取渠道号
     */
    public static void setMGSVChannelIDXML(Context context) {
        try {
            // Only the first successful read is kept; later calls return early and never refresh
            // the value.
            if (mChannelID == null) {
                mChannelID = ManifestUtils.Companion.getFullChannelID(context);
                MGSVLogUtil.d("VIDEO_PLAYING", "mgsv_channel_id XML==" + mChannelID);
            }
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
        }
    }

}
