/*
 * Starts the Webtrends analytics library and reports a view of the "/main" page with the user id
 * and, when one is stored, the mobile number. Each method wraps its calls in a try block, so
 * errors are printed rather than thrown to the caller.
 */
package com.cmic.cmlife.common.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.cmic.common.tool.data.android.DeviceInfo;
import com.cmic.common.tool.data.android.StringUtil;
import com.webtrends.mobile.analytics.ba;
import com.webtrends.mobile.analytics.bb;

import java.util.HashMap;

/**
 * webtrends埋点辅助类
 */
public class WebtrendsHelper {

    /**
     * 初始化webtrends
     */
    public static void initWebtrends(Application app) {
        try {
            ba.a(app);
            ba.a((Context) app);
            bb.a().a(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送起始页面埋点
     */
    public static void sendPageView() {
        try {
            String mobileNum = SpUtils.getString("mobnum", "");
            String userId = SpUtils.getString("user_id", DeviceInfo.getUuid());
            // A stored empty user id is replaced by the device UUID, which the default value alone
            // would not cover.
            if (StringUtil.isEmpty(userId)) {
                userId = DeviceInfo.getUuid();
            }
            bb.a().a(userId);// 设置用户ID
            // A new map is built on each call, so every page view carries only this call's
            // parameters.
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("WT.appid", "YOUR_WT_APP_ID");
            paramsMap.put("WT.uid", userId);
            // 仅在手机号非空时才添加mobile参数
            if (!TextUtils.isEmpty(mobileNum)) {
                paramsMap.put("WT.mobile", mobileNum);
            }
            bb.a().a("/main", paramsMap);// 统计起始页面
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
