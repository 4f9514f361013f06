package app.util3;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * Shares a web page to WeChat (scene 0: a chat, 1: the timeline) and opens a WeChat mini program,
 * through the WeChat SDK under the app's WeChat id (the one the app's ShareManager registers).
 */
public class WeChatShareHelper {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final WeChatShareHelper INSTANCE = new WeChatShareHelper();

    public static WeChatShareHelper getInstance() {
        return INSTANCE;
    }

    private static IWXAPI api(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
        return api;
    }

    /** Returns whether the request was handed to WeChat. */
    public boolean shareWebpage(Context context, String title, String description, String url, String thumbUrl,
                                int scene) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api(context).sendReq(req);
    }

    /** Opens the mini program that data names ("userName", "path"). */
    public boolean launchMiniProgram(JSONObject data) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = data.optString("userName");
        req.path = data.optString("path");
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        return api(com.jalrelor.huisanqin.base.BaseApplication.getApp()).sendReq(req);
    }
}
