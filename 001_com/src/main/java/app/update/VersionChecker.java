/*
 * Parses a config response into a PluginFileVersionBean and decides what happens to the local
 * plugin and manager files. On a parse error or a request failure it queues a reset task. On
 * success it deletes each file whose clear-cache flag is "1" when an update is needed, then queues
 * an install task with the bean. Each path clears PluginFileStore's checking flag and casts
 * listener to UpdateSession.
 */
package app.update;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.shadow.sample.ucm.PluginFileVersionBean;

import java.io.File;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.Logger2;

public class VersionChecker implements VersionCallback {

    public VersionChecker(PluginFileStore controller, UpdateListener listener) {
        this.listener = listener;
    }

    public final UpdateListener listener; // UpdateSession

    /**
     * The response must be JSON holding a "data" object. Malformed text or a missing "data" throws
     * JSONException and takes the error path. Missing inner fields become empty strings through
     * optString.
     */
    public void handleResponse(String response) {
        boolean errorDetect = false;
        PluginFileVersionBean versionCacheSdkBean = new PluginFileVersionBean();
        try {
            final JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
            final String patch = jsonObject.optString("patch");
            final String versionCode = jsonObject.optString("versionCode");
            final String md5 = jsonObject.optString("md5");
            final String pluginClearCache = jsonObject.optString("pluginClearCache");
            versionCacheSdkBean.setPatch(patch);
            versionCacheSdkBean.setVersionCode(versionCode);
            versionCacheSdkBean.setFileMd5(md5);
            versionCacheSdkBean.setPluginClearCache(pluginClearCache);
            final String manageMd5 = jsonObject.optString("manageFileMd5");
            final String manageVersionCode = jsonObject.optString("manageVersionCode");
            final String managePatch = jsonObject.optString("managePatch");
            final String manageClearCache = jsonObject.optString("manageClearCache");
            versionCacheSdkBean.setManageFileMd5(manageMd5);
            versionCacheSdkBean.setManageVersionCode(manageVersionCode);
            versionCacheSdkBean.setManagePatch(managePatch);
            versionCacheSdkBean.setManageClearCache(manageClearCache);
            errorDetect = false;
        } catch (JSONException e) {
            e.printStackTrace();
            errorDetect = true;
        }
        // On error, the reset task is queued from inside another queued task, and checking is
        // cleared only when that outer task runs.
        if (errorDetect) {
            Log.i("AcmeRingSdkLogTag", "PluginVersionControl: errorDetect");
            Logger2.execute(new Runnable() {
                @Override
                public void run() {
                    UpdateSession updateSession = (UpdateSession) listener;
                    Objects.requireNonNull(updateSession);
                    Logger2.execute(new PluginResetTask(updateSession));
                    PluginFileStore.setChecking(false);
                }
            });
        } else {
            Log.i("AcmeRingSdkLogTag", "PluginVersionControl: getNetVersion suc");
            // requireNonNull throws NullPointerException if no listener was given, before the cast
            // is tried.
            Objects.requireNonNull(listener);
            UpdateSession updateSession = (UpdateSession) listener;
            // The plugin zip is removed only when the clear flag is exactly "1" and isUpdateNeeded
            // agrees. For example, flag "1", stored version "2" and versionCode "3" delete an
            // existing zip.
            if (TextUtils.equals(versionCacheSdkBean.getPluginClearCache(), "1")) {
                if (PluginFileStore.isUpdateNeeded(updateSession.fileStore,
                        updateSession.fileStore.getPluginFile(),
                        "ring_sdk_plugin_version",
                        versionCacheSdkBean.getVersionCode())) {
                    // A null file makes isUpdateNeeded return false, so this second call only runs
                    // after the first call has cached a non-null file.
                    File pluginFile = updateSession.fileStore.getPluginFile();
                    // When the check passed only because the file is already missing, nothing is
                    // deleted.
                    if (pluginFile.exists()) {
                        // A delete that fails is not logged, and the flow still goes on to the
                        // install task.
                        if (pluginFile.delete()) {
                            Log.i("AcmeRingSdkLogTag", "PluginVersionControl: user downloaded " +
                                    "plugin file, so delete pluginZipFile which used by last " +
                                    "time");
                        }
                    }
                }
            }
            // Same rule for the manager file, with the local version under
            // ring_sdk_manager_version compared to manageVersionCode.
            if (TextUtils.equals(versionCacheSdkBean.getManageClearCache(), "1")) {
                if (PluginFileStore.isUpdateNeeded(updateSession.fileStore,
                        updateSession.fileStore.getManagerFile(),
                        "ring_sdk_manager_version",
                        versionCacheSdkBean.getManageVersionCode())) {
                    // The manager file from the first call is cached, so this call returns the
                    // same non-null file.
                    File manageFile = updateSession.fileStore.getManagerFile();
                    if (manageFile.exists()) {
                        if (manageFile.delete()) {
                            Log.i("AcmeRingSdkLogTag", "PluginVersionControl: user downloaded " +
                                    "manager file");
                        }
                    }
                }
            }
            // The install task is queued whether or not anything was deleted, and checking is
            // cleared on this thread once execute returns.
            Logger2.execute(new PluginInstallTask(updateSession, versionCacheSdkBean));
            PluginFileStore.setChecking(false);
        }
    }

    /**
     * Request failures, a null body and an encoding error all land here. Like the parse-error
     * path, it queues a reset and clears checking inside a queued task.
     */
    public void handleFailure() {
        Logger2.execute(new Runnable() {
            @Override
            public void run() {
                UpdateSession updateSession = (UpdateSession) listener;
                Objects.requireNonNull(updateSession);
                Logger2.execute(new PluginResetTask(updateSession));
                PluginFileStore.setChecking(false);
            }
        });
    }
}
