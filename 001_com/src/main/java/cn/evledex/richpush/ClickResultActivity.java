/*
 * Handles a tap on a push notification. It reads the intent extras to learn which push channel
 * delivered the message, its message id and its raw payload. It shows these in a bare TextView,
 * records the click, passes msgId and channel to PushApi.uploadClick, hands the payload to
 * RichPushManager's listener, then finishes at once. resolveParame fills the shared fields msgId,
 * channel and ext, which onCreate and onNewIntent read afterwards, so it has to run before the
 * upload and the callback. Extras are checked in a fixed order: "ext", then "payload", then a
 * MiPushMessage under "key_message", then "oppo", then "vivo".
 */
package cn.evledex.richpush;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.evledex.richpush.contentprovider.ContentProviderHelp;
import cn.evledex.richpush.util.PushApi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.water.richprocess.CLogUtil;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息点击跳转页面
 *
 */
@NBSInstrumented
public class ClickResultActivity extends Activity {
    public NBSTraceUnit _nbs_trace;
    String TAG = getClass().getSimpleName();

    /**
     * These three start empty and are only overwritten when resolveParame finds a matching extra;
     * otherwise the empty values are shown, stored and uploaded as they are.
     */
    String msgId = "";
    String channel = "";
    String ext = "";

    /**
     * Parses ext as a JSON object and returns its "channel" member, e.g.
     * {"channel":"hw","msgid":"42"} gives "hw"; optString yields "" when the key is absent, and
     * malformed JSON is caught, so the result is "" rather than an exception.
     */
    private String getChannelByExt(String ext) {
        String channel = "";
        try {
            JSONObject object = new JSONObject(ext);
            channel = object.optString("channel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * Same parse as getChannelByExt but reads the lowercase key "msgid"; {"msgid":"42"} gives
     * "42", and a missing key or bad JSON gives "".
     */
    private String getMsgIdByExt(String ext) {
        String msgId = "";
        try {
            JSONObject object = new JSONObject(ext);
            msgId = object.optString("msgid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgId;
    }

    /**
     * 解析Intent传递过来的参数
     */
    private void resolveParame() {
        if (null == getIntent()) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            return;
        }
        Set<String> keysSet = bundle.keySet();
        for (String str : keysSet) {
            CLogUtil.D(TAG, "key-->" + str + " value-->" + bundle.get(str));
        }
        // A non-empty "ext" extra takes precedence over every vendor extra below.
        ext = getIntent().getStringExtra("ext");
        CLogUtil.D(TAG, "ext-->" + ext);
        if (!TextUtils.isEmpty(ext)) {
            //自己服务端通道
            channel = getIntent().getStringExtra("channel");
            msgId = getMsgIdByExt(ext);
        } else {
            //华为通道过来的
            String payload = getIntent().getStringExtra("payload");
            CLogUtil.D(TAG, "payload-->" + payload);
            if (!TextUtils.isEmpty(payload)) {
                ext = payload;
                // The payload's own "channel" member wins; only when it is empty does the click
                // count as Huawei ("hw").
                channel = getChannelByExt(ext);
                if (TextUtils.isEmpty(channel)) {
                    channel = Constant.CHANNEL_HUAWEI;
                }
                msgId = getMsgIdByExt(ext);
            } else {
                //小米通道 pass抛出的消息
                MiPushMessage miPushMessage = (MiPushMessage) getIntent().getSerializableExtra("key_message");
                CLogUtil.D(TAG, "mipushmessage-->" + miPushMessage);
                if (miPushMessage != null) {
                    CLogUtil.D(TAG, "miPushMessage != null");
                    Map<String, String> map = miPushMessage.getExtra();
                    CLogUtil.D(TAG, "map-->" + map.toString());
                    String miPayload = map.get("payload");
                    if (!TextUtils.isEmpty(miPayload)) {
                        CLogUtil.D(TAG, "ext is not empty");
                        channel = Constant.CHANNEL_XIAOMI;
                        msgId = getMsgIdByExt(miPayload);
                        ext = miPayload;
                        // Returning here keeps the oppo and vivo extras from being read; if the
                        // Xiaomi payload is empty, the code falls through to them instead.
                        return;
                    }
                }
                //oppo
                String oppoExt = getIntent().getStringExtra("oppo");
                CLogUtil.D(TAG, "oppo-->" + oppoExt);
                // oppo is tried before vivo; when neither extra is present, the fields keep
                // whatever values they already held.
                if (!TextUtils.isEmpty(oppoExt)) {
                    channel = Constant.CHANNEL_OPPO;
                    ext = oppoExt;
                    msgId = getMsgIdByExt(oppoExt);
                } else {
                    // vivo
                    String vivoExt = getIntent().getStringExtra("vivo");
                    CLogUtil.D(TAG, "vivo-->" + vivoExt);
                    if (!TextUtils.isEmpty(vivoExt)) {
                        channel = Constant.CHANNEL_VIVO;
                        ext = vivoExt;
                        msgId = getMsgIdByExt(vivoExt);
                    }
                }
            }
        }
    }

    /**
     * Keeps a rolling JSON list of at most three {msgId, channel} maps in the content provider.
     * For example, a stored list of three drops its oldest entry and then gains the new one, so it
     * stays at three. Any exception, including unparsable stored JSON, is swallowed, and nothing
     * is written.
     */
    private void saveUpLoadMsgId() {
        try {
            String status = ContentProviderHelp.getStringProvider(this, Constant.LAST_CLICK_UPLOAD_FAILED_MSGID, "");
            CLogUtil.D(TAG, "old failedList" + status);
            List<Map<String, String>> failedMsgId = new ArrayList<>();
            Gson gson = new Gson();
            if (!TextUtils.isEmpty(status)) {
                failedMsgId = (List<Map<String, String>>) NBSGsonInstrumentation.fromJson(gson, status,
                        new TypeToken<List<Map<String, String>>>() {
                        }.getType());
            }
            // Only one entry is removed per call, so the cap of three holds as long as this method
            // is the only writer.
            if (failedMsgId.size() > 2) {
                failedMsgId.remove(0);
            }
            Map<String, String> msg = new HashMap<>();
            msg.put("msgId", msgId);
            msg.put("channel", channel);
            // The entry is written before PushApi.uploadClick runs, so it is stored whatever that
            // call does.
            failedMsgId.add(msg);
            String newStatus = NBSGsonInstrumentation.toJson(gson, failedMsgId);
            ContentProviderHelp.setStringProvider(this, Constant.LAST_CLICK_UPLOAD_FAILED_MSGID, newStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //AOP插桩
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        setContentView(tv);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels only the notification with RichPushManager.baseNotificationId; other
        // notification ids stay posted.
        manager.cancel(RichPushManager.baseNotificationId);
        // Must run before msg is built and before the upload, since both read the fields it sets.
        resolveParame();
        String msg = "msgId-->" + msgId + "\n" + "channel-->" + channel + "\n" + "ext-->" + ext;
        CLogUtil.D(TAG, "msg-->" + msg);
        tv.setText(msg);
        saveUpLoadMsgId();
        PushApi.uploadClick(msgId, channel);
        RichPushListener listener = RichPushManager.listener;
        if (null != listener) {
            listener.onClickCallBack(this, ext);
        }
        // The activity closes right after handling the click, so the TextView is only briefly
        // visible.
        finish();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CLogUtil.D("onNewIntent-->" + intent);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(RichPushManager.baseNotificationId);
        resolveParame();
        PushApi.uploadClick(msgId, channel);
        RichPushListener listener = RichPushManager.listener;
        if (null != listener) {
            listener.onClickCallBack(this, ext);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //ACTION插桩
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        //ACTION插桩结束
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        //AOP插桩
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        //AOP插桩
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {

        //AOP插桩
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
