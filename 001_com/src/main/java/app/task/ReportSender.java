/*
 * Builds status payloads and sends them off the calling thread. send() builds a payload and
 * schedules it on a new Timer with zero delay through ScheduledSender. startUpload() starts an
 * UploadThread that carries a payload and an interval, and cancel() flags that thread and drops
 * it. buildPayload() switches on AppConstants.appType: types 1 to 3 produce a device item and a
 * location item through JsonHelper, type 4 produces a flat JSON object built from the account
 * location, and any other type gives an empty JSON object.
 */
package app.task;

import android.content.Context;
import android.os.Build;

import com.chinamobile.ots.util.common.DeviceInfoUtil;
import com.chinamobile.ots.util.common.SimUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import account.AccountManager;
import data.bean.LinkedItem;
import data.bean.TitledItem;
import constants.AppConstants;
import json.JsonHelper;
import location.LocationInfo;
import app.util.Md5Utils;

import java.lang.ref.WeakReference;
import java.security.NoSuchAlgorithmException;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public final class ReportSender {
    private WeakReference<Context> contextRef = null;

    private UploadThread timerTask = null;

    public ReportSender(Context contextRef) {
        this.contextRef = new WeakReference<Context>(contextRef);
        timerTask = null;
    }

    final void schedule2(String postData) {
    	ScheduledSender Sender = new ScheduledSender(this, postData);
    	// Each call creates its own Timer, and the task runs at once on that timer's thread.
    	new Timer().schedule(Sender, 0);
    }

    public final void cancel() {
        // Assumes startUpload() has run since the last cancel(), because timerTask is null
        // otherwise.
        timerTask.setCancelled(true);
    	timerTask = null;
    }

    public final void startUpload(String data, int interval) {
    	timerTask = new UploadThread(this);
        timerTask.setPayload(data);
        timerTask.setInterval(interval);
        timerTask.start();
    }

    /**
     * 发送资源消息
     */
    public final void send(String lgtd, String latd, String lvl,
            String timestamp, String filepath, String id, String probeid, String cookie) {
        String postData = buildPayload(lgtd, latd, lvl, timestamp, filepath, id, probeid, cookie);
        schedule2(postData);
    }

    /**
     * 修改为JSON串。
     */
    public final String buildPayload(String lgtd, String latd, String vel, String time, String File_path,
            String id, String probeid, String cookie) {
        JSONObject jObj = new JSONObject();

        switch (AppConstants.appType) {
            case 1:
			case 2:
            case 3:
                TitledItem rItem = new TitledItem();
                rItem.setUrl(android.os.Build.MODEL);
                rItem.setSummary(Build.MANUFACTURER);
                // The IMEI goes into the author field and the IMSI into coverUrl. The title is the
                // MD5 of the model name followed by the IMEI; if this step throws, the title is
                // left unset.
                rItem.setAuthor(DeviceInfoUtil.getImei(contextRef.get()));
                rItem.setCoverUrl(SimUtil.getImsi(contextRef.get()));
                String sn;
                try {
                    sn = DeviceInfoUtil.getImei(contextRef.get());
                    sn = android.os.Build.MODEL + sn;
                    rItem.setTitle(Md5Utils.md5(sn));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Caller arguments map onto the second item as lgtd to url, latd to summary, vel
                // to title, time to author and the file path to coverUrl.
                LinkedItem item = new LinkedItem();
                item.setUrl(lgtd);
                item.setSummary(latd);
                item.setTitle(vel);
                item.setAuthor(time);
                item.setCoverUrl(File_path);
                return JsonHelper.toJson(rItem, item);
            // In this branch, lgtd, latd and vel are replaced by the account's current location.
            // An empty object is returned when the account or its location is null.
            case 4:
                String bq = DeviceInfoUtil.getBatteryLevel();
                AccountManager acc = AccountManager.getInstance();
                if (acc == null) {
                    return NBSJSONObjectInstrumentation.toString(jObj);
                } else {
                    LocationInfo loc = acc.getLocation();
                    if (loc == null) {
                        return NBSJSONObjectInstrumentation.toString(jObj);
                    } else {
                        lgtd = loc.longitude + "";
                        latd = loc.latitude + "";
                        vel = loc.velocity + "";
                        // Builds a string shaped like a JSON array of two task entries. It is
                        // stored as a plain string value under cur_state, not as a nested array.
                        StringBuilder sb = new StringBuilder();
                        sb.append("[");
                        sb.append("\"taskid_02001");
                        sb.append(", taskname_BROWSE");
                        sb.append(", 101");
                        sb.append("\"");
                        sb.append(",");
                        sb.append("\"taskid_04002");
                        sb.append(", taskname_PING");
                        sb.append(", 101");
                        sb.append("\"");
                        sb.append("]");
                        try {
                            jObj.put("uid", id);
                            jObj.put("probeid", probeid);
                            jObj.put("authcookie", cookie);
                            jObj.put("cur_tasksets", "201508192039432");
                            jObj.put("cur_order", "3");
                            jObj.put("task_count", "2");
                            jObj.put("cur_state", sb.toString());
                            jObj.put("device_battery", bq);
                            jObj.put("lgtd", lgtd);
                            jObj.put("latd", latd);
                            jObj.put("vel", vel);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        return NBSJSONObjectInstrumentation.toString(jObj);
                    }
                }
            default:
                return NBSJSONObjectInstrumentation.toString(jObj);
        }
    }
}
