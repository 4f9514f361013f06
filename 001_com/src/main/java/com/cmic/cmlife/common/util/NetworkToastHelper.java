/*
 * Shows a short toast with the given message, or a fixed network-failure text instead when no
 * network is available.
 */
package com.cmic.cmlife.common.util;

import android.content.Context;

import com.cmic.cmlife.App;
import com.cmic.common.tool.data.android.NetworkUtil;
import com.cmic.common.tool.data.android.ToastUtil;

/**
 * 网络检查和Toast显示的公共工具类
 */
public class NetworkToastHelper {

    /**
     * 检查网络并显示Toast消息
     */
    public static void showMessageWithNetworkCheck(Context context, String message) {
        // A null context falls back to the application instance so the network check can still
        // run.
        if (context == null) {
            context = App.getInstance();
        }

        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showShortToast("网络连接失败，请检查网络");
        } else {
            ToastUtil.showShortToast(message);
        }
    }
}
