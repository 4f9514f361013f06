package heartbeat;

import com.chinamobile.ots.saga.notify.HeartbeatListener;
import com.chinamobile.ots.saga.synccases.SyncCaseManager;

import org.json.JSONArray;
import org.json.JSONObject;

import app.license.SdkConfig;
import app.log.LogManager;
import app.scan.ExtInfoManager;

/**
 * Logs each heartbeat result with an empty tag and takes what the server hands back with a beat,
 * beside its plans: its diagnosis commands ("extinfo"), kept as .ext files that the scan timer
 * runs, and the projects whose test cases changed ("synccase"), whose cases are synced. The
 * manager argument is not stored.
 */
final class HeartbeatCallback implements HeartbeatListener {
    HeartbeatCallback(HeartbeatManager manager) {
    }

    @Override
    public final void onSuccess(String message) {
        LogManager.log("", "111---onHeartbeatSuccess-->" + message);
        try {
            JSONObject detail = new JSONObject(new JSONObject(message).getString("detail"));
            JSONArray commands = detail.optJSONArray("extinfo");
            for (int i = 0; commands != null && i < commands.length(); i++) {
                ExtInfoManager.parseExtInfo(commands.getString(i), SdkConfig.getInstance().getRegion());
            }
            JSONArray projects = detail.optJSONArray("synccase");
            for (int i = 0; projects != null && i < projects.length(); i++) {
                SyncCaseManager.sync(projects.getString(i));
            }
        } catch (Exception e) {
            LogManager.log("", "111---heartbeat answer without commands-->" + e.getMessage());
        }
    }

    @Override
    public final void onFailure(String message) {
        LogManager.log("", "111---onHeartbeatFailure-->" + message);
    }
}
