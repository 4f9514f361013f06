package com.zendarel.video.components.widgets.util;

import android.content.Context;

import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;

/**
 * The video SDK's login state, as its login and logout keep it in the preferences.
 */
public class LoginUtil {

    public static boolean isLogin(Context context) {
        return MGSVSharedPreferUtil.readB(context, "isLogin");
    }
}
