package com.zendarel.video.components.activities.router;

import android.content.Context;
import android.content.Intent;

import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;

import org.json.JSONObject;

/**
 * The video SDK's router: an action {"type": ..., "params": {...}} opens the screen of its type.
 * JUMP_DETAIL_PAGE opens the playing screen with the content and page ids (params contentID and
 * pageID). Other types, and a screen that the app does not declare, open nothing.
 */
public class MGSVRouterUtils {

    private static final String DETAIL_SCREEN = "com.zendarel.video.components.activities.VideoPlayingActivity";

    /** True when a screen was started. */
    public static boolean doAction(Context context, String action, String sourcePage, String sessionId) {
        try {
            JSONObject actionObject = new JSONObject(action);
            if (!"JUMP_DETAIL_PAGE".equals(actionObject.optString("type"))) {
                return false;
            }
            Intent intent = new Intent().setClassName(context, DETAIL_SCREEN);
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                MGSVLogUtil.i("MGSVRouterUtils", "no screen for " + action + " from " + sourcePage);
                return false;
            }
            JSONObject params = actionObject.optJSONObject("params");
            if (params != null) {
                intent.putExtra("programId", params.optString("contentID"));
                intent.putExtra("pageID", params.optString("pageID"));
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVRouterUtils", e.toString());
            return false;
        }
    }
}
