package cn.evledex.richpush.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.evledex.richpush.Constant;
import cn.evledex.richpush.HttpCallBack;
import cn.evledex.richpush.RichPushManager;
import cn.evledex.richpush.contentprovider.ContentProviderHelp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.water.richprocess.CLogUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The push server's API. Each call posts its parameters, with the base parameters of
 * PushUtils.getBaseParams, through HttpHelper.post2 to baseUrl plus the call's path.
 */
public class PushApi {
    /** The push server: the setting richpush.server.url, so that it can point at another host. */
    public static String baseUrl = System.getProperty("richpush.server.url", "http://127.0.0.1:8132/richpush/");
    private static final String TAG = "PushApi";

    private static void post(String path, HashMap<String, Object> params, HttpCallBack callback) {
        new HttpHelper(callback, baseUrl + path, params).post2();
    }

    private static Context context() {
        return RichPushManager.getInstance().getApplication();
    }

    private static HttpCallBack logOnly(final String what) {
        return new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                CLogUtil.D(TAG, what + " ok");
            }

            @Override
            public void onFailed(int code, String msg) {
                CLogUtil.D(TAG, what + " failed " + code + " " + msg);
            }
        };
    }

    /**
     * Uploads a channel's token. On success the token and the time are kept under "last" + channel
     * and channel + "spLastUptokenTime", which onEventRegister reads to skip repeated uploads.
     */
    public static void uploadToken(final String token, String alias, String account, final String channel) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cur_channel", channel);
        params.put("token", token);
        params.put("alias", alias == null ? "" : alias);
        params.put("account", account);
        post("token/upload", params, new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                ContentProviderHelp.setStringProvider(context(), "last" + channel, token);
                ContentProviderHelp.setStringProvider(context(), channel + "spLastUptokenTime", System.currentTimeMillis() + "");
            }

            @Override
            public void onFailed(int code, String msg) {
                CLogUtil.D(TAG, "uploadToken failed " + code + " " + msg);
            }
        });
    }

    /** Uploads the account stored by RichPushManager.uploadAccount. */
    public static void uploadAccountInfo(HttpCallBack callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("account", ContentProviderHelp.getStringProvider(context(), "account", ""));
        post("account/upload", params, callback);
    }

    /**
     * Asks for a ddpush message's details and hands the message to this package's MainReceiver as
     * type 1001 on the ddpush channel.
     */
    public static void requestMsgDetail(String msgId, String phone) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("msg_id", msgId);
        params.put("phone", phone);
        post("msg/detail", params, new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject data = new JSONObject(result).getJSONObject("data");
                    JSONObject msg = new JSONObject();
                    msg.put("msgId", data.optString("msg_id"));
                    msg.put("title", data.optString("title"));
                    msg.put("content", data.optString("desc"));
                    msg.put("img", data.optString("image"));
                    msg.put("ticker", data.optString("ticker"));
                    msg.put("pkg", data.optString("package_name"));
                    msg.put("ext", data.optString("ext1"));
                    msg.put("small_picture_url", data.optString("small_picture_url"));
                    msg.put("big_picture_url", data.optString("big_picture_url"));
                    msg.put("channel", Constant.CHANNEL_DDPUSH);
                    Intent intent = new Intent(Constant.RICH_PUSH_RECEIVER);
                    intent.setPackage(context().getPackageName());
                    intent.putExtra("type", Constant.TYPE_MSG);
                    intent.putExtra("data", MessageCodec.encode(msg.toString()));
                    context().sendBroadcast(intent);
                } catch (Exception e) {
                    CLogUtil.E("msg detail " + e.getMessage());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                CLogUtil.D(TAG, "msg detail failed " + code + " " + msg);
            }
        });
    }

    /** A message was shown ("1") or was a repeat ("0"); on success its entry leaves the retry list. */
    public static void uploadReceipt(String msgId, String channel, String isShow) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("msg_id", msgId);
        params.put("cur_channel", channel);
        params.put("is_show", isShow);
        post("receipt/msgReceipt", params, dropOnSuccess(Constant.LAST_RECEIPT_UPLOAD_FAILED_MSGID, msgId));
    }

    /** A notification was tapped; on success its entry leaves the retry list. */
    public static void uploadClick(String msgId, String channel) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("msg_id", msgId);
        params.put("cur_channel", channel);
        post("receipt/msgAction", params, dropOnSuccess(Constant.LAST_CLICK_UPLOAD_FAILED_MSGID, msgId));
    }

    /** A ddpush message reached the device. */
    public static void uploadArrival(String msgId, String channel) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("msg_id", msgId);
        params.put("cur_channel", channel);
        post("receipt/msgArrival", params, logOnly("uploadArrival"));
    }

    private static HttpCallBack dropOnSuccess(final String key, final String msgId) {
        return new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                String stored = ContentProviderHelp.getStringProvider(context(), key, "");
                if (TextUtils.isEmpty(stored)) {
                    return;
                }
                List<Map<String, String>> list = new Gson().fromJson(stored, new TypeToken<List<Map<String, String>>>() {
                }.getType());
                List<Map<String, String>> kept = new ArrayList<>();
                for (Map<String, String> entry : list) {
                    if (!TextUtils.equals(msgId, entry.get("msgId"))) {
                        kept.add(entry);
                    }
                }
                ContentProviderHelp.setStringProvider(context(), key, kept.isEmpty() ? "" : new Gson().toJson(kept));
            }

            @Override
            public void onFailed(int code, String msg) {
                CLogUtil.D(TAG, key + " upload failed " + code + " " + msg);
            }
        };
    }

    /** The app started its keep-alive itself. */
    public static void notifyKeepAlive() {
        post("keepalive/notify", new HashMap<String, Object>(), logOnly("notifyKeepAlive"));
    }

    /** The ddpush server's address for the device token; the reply's data has addr and deviceToken. */
    public static void requestServerInfo(String deviceToken, HttpCallBack callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("device_token", deviceToken);
        post("ddpush/serverInfo", params, callback);
    }

    /** A new ddpush device token; the reply's data has addr and deviceToken. */
    public static void requestDeviceToken(HttpCallBack callback) {
        post("ddpush/token", new HashMap<String, Object>(), callback);
    }

    /** Messages waiting for the token; the reply's data has pull_interval and push_info. */
    public static void pull(String token, HttpCallBack callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        post("msg/pull", params, callback);
    }

    /** Tells the server which packages this app carries the main channel for. */
    public static void uploadShareChannel() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("share_channel", Constant.SHARE_CHANNEL_SERVICE);
        params.put("bind_packages", ContentProviderHelp.getStringProvider(context(), "spBindPkg", ""));
        post("channel/share", params, logOnly("uploadShareChannel"));
    }
}
