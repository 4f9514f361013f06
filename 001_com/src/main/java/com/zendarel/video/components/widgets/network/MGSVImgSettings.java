/*
 * Loads image parameter settings into a shared static list. It asks MGSVServer for the settings
 * list and, on success, keeps the paramValues parsed from the response. On failure it parses the
 * local imgSet.json, read through MGSVTools.getJson, instead.
 */
package com.zendarel.video.components.widgets.network;

import android.content.Context;

import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVTools;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVImgBaseBean;

import java.util.List;

public class MGSVImgSettings {

    /**
     * Shared by all callers; it is null until a callback from requestImgSettings assigns it, and
     * each later callback replaces it.
     */
    public static List<MGSVImgBaseBean> imgBaseBeans;//动态配置-图片参数

    public static void requestImgSettings(Context context) {
        MGSVServer.getMGSVServer(context).getSettingsList(new MGSVNetHandler() {
            @Override
            public void onFail(String response) {
                MGSVLogUtil.i("MGSVLogUtil", "onFail result: " + response);
                // Falling back to the local file keeps the list filled even when the request
                // fails.
                imgBaseBeans = MGSVParseTools.parseMGSVImgSetBean(MGSVTools.getJson(context, "imgSet.json"));
            }

            @Override
            public void onSuccess(String response) {
                MGSVLogUtil.i("MGSVLogUtil", "onSuccess result: " + response);
                imgBaseBeans = MGSVParseTools.parseMGSVSettingsListBean(response).getParamValues();
            }
        });
    }
}
