/*
 * Starts the Webtrends analytics library and assembles page-level parameters for it: an app id, a
 * user id and, when a user is logged in, the mobile number. Both methods print any exception
 * instead of throwing it.
 */
package com.cmic.cmlife.common.util;

import android.app.Application;
import android.text.TextUtils;

import com.cmic.common.tool.data.android.DeviceInfoUtil;
import com.cmic.common.tool.data.android.StringUtils2;
import com.webtrends.mobile.analytics.WebtrendsConfigurator;

import java.util.HashMap;
import login.LoginManager;

public class WebtrendsTracker {
    /**
     * 组装数据采集的页面参数
     */
    public static void sendPageParams() {
        try {
            String mobNum = LoginManager.getMobnum();
            // Falls back to the device UUID both when no user id is stored and when the stored one
            // is null or empty.
            String uid = PreferenceUtil.getString("user_id", DeviceInfoUtil.getUuid());
            if (StringUtils2.isEmptyOrNull(uid)) {
                uid = DeviceInfoUtil.getUuid();
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("WT.appid", "YOUR_WEBTRENDS_APP_ID");
            params.put("WT.uid", uid);
            // The mobile key is added only when the login manager returns a non-empty number.
            if (!TextUtils.isEmpty(mobNum)) params.put("WT.mobile", mobNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 数据采集初始化
     */
    public static void initWebtrends(Application application) {
        // Exceptions from the library calls are caught and printed, so a failed start does not
        // stop the caller.
        try {
            WebtrendsConfigurator.a(application);
            com.webtrends.mobile.analytics.c_2.b0(true);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


}
