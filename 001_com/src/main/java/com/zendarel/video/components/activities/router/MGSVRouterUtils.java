package com.zendarel.video.components.activities.router;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zendarel.MIGUClickReturnDataRef;
import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.video.components.MGSVSDK;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentExtraDataMatch;
import com.zendarel.video.components.widgets.bean.display.MGSVOpenSearchResultBean;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBaseIxveVik;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVPlayingWidget;

import org.json.JSONObject;

/**
 * The video SDK's router: an action {"type": ..., "params": {...}} opens the screen of its type.
 * JUMP_DETAIL_PAGE opens the playing screen with the content and page ids (params contentID and
 * pageID); JUMP_H5_BY_WEB_VIEW opens the SDK's web page at params url. Other types open nothing.
 * It also opens the end-trial and payment dialogs, ad landing pages, and hands the promotion way
 * of the video app to the clipboard.
 */
public class MGSVRouterUtils {

    private static final String PACKAGE = "com.zendarel.video.components.";
    private static final String DETAIL_SCREEN = PACKAGE + "activities.VideoPlayingActivity";
    private static final String WEB_SCREEN = PACKAGE + "activities.MGSVWebViewActivity";
    private static final String END_TRIAL_DIALOG = PACKAGE + "vu.EndTrialDialog";
    private static final String PAY_DIALOG = PACKAGE + "vu.EndTrialPayDialog";

    /** The screen of that class, started when the app declares it; false when it does not. */
    private static boolean start(Context context, Intent intent) {
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            MGSVLogUtil.i("MGSVRouterUtils", "no screen " + intent.getComponent());
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** True when a screen was started. */
    public static boolean doAction(Context context, String action, String sourcePage, String sessionId) {
        return doAction(context, action, null, false, 0);
    }

    /** An action from a web page (isFromH5) or the SDK's own views, as JSON text. */
    public static boolean doAction(Context context, boolean isFromH5, String action, String sessionId) {
        return doAction(context, action, null, false, 0);
    }

    /** A component's action, with the place of the click (page, location, group, component, position). */
    public static boolean doAction(Context context, String action, String dataVideoType, String pageId, String location,
                                   String groupId, String compId, String position) {
        MGSVLogUtil.i("MGSVRouterUtils", "click " + pageId + "/" + groupId + "/" + compId + " #" + position + " at " + location);
        return doAction(context, action, dataVideoType, false, 0);
    }

    public static boolean doAction(Context context, MGSVDisplayCompDataBean bean) {
        return bean != null && doAction(context, bean.getAction(), bean.getVideoType(), false, 0);
    }

    /** A content's action, its player full screen or not and at the position it played to. */
    public static boolean doAction(Context context, MGSVDisplayCompDataBean bean, boolean fullScreen, int playPosition) {
        return bean != null && doAction(context, bean.getAction(), bean.getVideoType(), fullScreen, playPosition);
    }

    public static boolean doAction(Context context, MGSVDisplayCompDataBean bean, boolean fullScreen, int playPosition,
                                   String pageId, String location, String groupId, String compId, String position) {
        MGSVLogUtil.i("MGSVRouterUtils", "click " + pageId + "/" + groupId + "/" + compId + " #" + position + " at " + location);
        return doAction(context, bean, fullScreen, playPosition);
    }

    public static boolean doAction(Context context, MGSVDisplayCompDataBean bean, String pageId, String location,
                                   String groupId, String compId, String position) {
        return bean != null && doAction(context, bean.getAction(), bean.getVideoType(), pageId, location, groupId, compId, position);
    }

    public static boolean doAction(Context context, MGSVGroupItemComponentExtraDataMatch match, String pageId,
                                   String location, String groupId, String compId, String position) {
        return match != null && doAction(context, match.getAction(), null, pageId, location, groupId, compId, position);
    }

    public static boolean doAction(Context context, MGSVOpenSearchResultBean result, String pageId, String location,
                                   String groupId, String compId, String position) {
        return result != null && doAction(context, result.getAction(), null, pageId, location, groupId, compId, position);
    }

    private static boolean doAction(Context context, String action, String dataVideoType, boolean fullScreen,
                                    int playPosition) {
        try {
            JSONObject actionObject = new JSONObject(action);
            String type = actionObject.optString("type");
            JSONObject params = actionObject.optJSONObject("params");
            Intent intent;
            if ("JUMP_DETAIL_PAGE".equals(type)) {
                intent = new Intent().setClassName(context, DETAIL_SCREEN);
                if (params != null) {
                    intent.putExtra("programId", params.optString("contentID"));
                    intent.putExtra("pageID", params.optString("pageID"));
                }
                intent.putExtra("videoType", MGSVBaseIxveVik.VideoType.NORMAL);
                intent.putExtra("dataVideoType", dataVideoType);
                intent.putExtra("programFullScreen", fullScreen);
                intent.putExtra("programPos", playPosition);
            } else if ("JUMP_H5_BY_WEB_VIEW".equals(type) && params != null && !TextUtils.isEmpty(params.optString("url"))) {
                intent = new Intent().setClassName(context, WEB_SCREEN);
                intent.putExtra("web_H5", params.optString("url"));
            } else {
                MGSVLogUtil.i("MGSVRouterUtils", "no screen for " + action);
                return false;
            }
            return start(context, intent);
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVRouterUtils", e.toString());
            return false;
        }
    }

    /**
     * The end of a trial: the dialog offers the content's ticket when there is one (its amount and
     * period), else membership.
     */
    public static void endTrialAction(Context context, boolean isFinish, boolean isVip, String errorCode,
                                      String ticketAmount, String amount, String periodUnit, String programId,
                                      String pageId) {
        Intent intent = new Intent().setClassName(context, END_TRIAL_DIALOG);
        intent.putExtra("isLogin", MGSVSharedPreferUtil.readB(context, "isLogin"));
        intent.putExtra("isVip", isVip);
        intent.putExtra("buttonType", TextUtils.isEmpty(ticketAmount) ? "OPEN_MEMBER" : "USE_TICKET");
        intent.putExtra("videoAmount", ticketAmount);
        intent.putExtra("expiredAmount", amount);
        intent.putExtra("periodUnit", periodUnit);
        intent.putExtra("programId", programId);
        intent.putExtra("pageID", pageId);
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("isFinish", isFinish);
        start(context, intent);
    }

    /** The result of paying for a content with a ticket (accepted or not). */
    public static void payTicketsAction(Context context, boolean accepted, String programId, String pageId) {
        Intent intent = new Intent().setClassName(context, PAY_DIALOG);
        intent.putExtra("isPaySuccess", accepted);
        intent.putExtra("programId", programId);
        intent.putExtra("pageID", pageId);
        start(context, intent);
    }

    /** Skipping an ad is a member's right: the host's open-member page is asked for. */
    public static void clickJumpAd(Context context, String programId, String pageId) {
        if (MGSVSDK.openMemberListener != null) {
            MGSVSDK.openMemberListener.openMember(context);
        } else {
            MGSVLogUtil.i("MGSVRouterUtils", "clickJumpAd: no open-member page for " + programId);
        }
    }

    /** An ad's landing page opens in the SDK's web page (with its ad menu). */
    public static void onAdClick(Context context, String adRefId, MIGUClickReturnDataRef data) {
        if (data == null || TextUtils.isEmpty(data.getLandgingUrl())) {
            return;
        }
        Intent intent = new Intent().setClassName(context, WEB_SCREEN);
        intent.putExtra("web_H5", data.getLandgingUrl());
        intent.putExtra("isFromAd", true);
        start(context, intent);
    }

    public static MGSVPlayingWidget.OnAdClickListener newOnAdClickListener(final Context context) {
        return new MGSVPlayingWidget.OnAdClickListener() {
            @Override
            public void onAdClick(String adRefId, MIGUClickReturnDataRef clickReturnData) {
                MGSVRouterUtils.onAdClick(context, adRefId, clickReturnData);
            }
        };
    }

    /**
     * The promotion way by which the video app is opened for a content: the host's way id and the
     * content, as JSON text.
     */
    public static String getPromotionWayResult(Context context, String programId) {
        try {
            return new JSONObject().put("pwId", ManifestUtils.Companion.getMgsv_pwid())
                    .put("programId", programId == null ? "" : programId).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The way id of a promotion way; empty when it has none. */
    public static String getPwId(String promotionWay) {
        try {
            return new JSONObject(promotionWay).optString("pwId");
        } catch (Exception e) {
            return "";
        }
    }

    /** Leaves the page and the promotion way on the clipboard, where the video app finds them when it opens. */
    public static void processingClipboardInfo(Context context, String pageId, String promotionWay) {
        try {
            JSONObject info = TextUtils.isEmpty(promotionWay) ? new JSONObject() : new JSONObject(promotionWay);
            info.put("pageID", pageId == null ? "" : pageId);
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("mgsv", info.toString()));
            }
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVRouterUtils", "processingClipboardInfo: " + e);
        }
    }
}
