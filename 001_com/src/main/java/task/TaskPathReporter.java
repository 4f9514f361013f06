package task;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

import app.license.SdkConfig;
import app.log.LogManager;
import app.probe.CaseKey;
import com.chinamobile.ots.saga.callback.DataCallback;
import com.chinamobile.ots.saga.download.FileUtils;
import com.chinamobile.ots.saga.download.TaskPathItem;
import com.chinamobile.ots.saga.ipsearch.entity.IpSearchClient;
import storage.StoragePaths;

/**
 * Takes the test plans that a heartbeat answer lists: downloads their archives into the task
 * folder and runs the ones that arrived, one session each.
 */
public final class TaskPathReporter {
    public static void report(String uid, String probeId, ArrayList<TaskPathItem> items) {
        if (items.isEmpty()) {
            return;
        }
        FileUtils.downloadAll(uid, probeId, StoragePaths.resolve(StoragePaths.TASK_DIR), items, new DataCallback() {
            @Override
            public void onCode(int count) {
                LogManager.log("", "111---plans to download-->" + count);
            }

            @Override
            public void onData(String planId) {
                LogManager.log("", "111---plan done-->" + planId);
            }

            @Override
            public void onHeaders(Map downloads) {
                Context context = SdkConfig.getInstance().getContext();
                if (downloads.isEmpty() || context == null) {
                    return;
                }
                new IpSearchClient(context, new CaseKey(context)).upload(new ArrayList<String>(downloads.values()), false, true);
            }
        });
    }
}
