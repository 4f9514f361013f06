/*
 * Serializes one event to JSON and appends it through LogStore.writeLog. When writeLog returns a
 * path, because the file reached 10240 bytes or flushImmediately is set, the file goes to the
 * Sender's upload with this task as the callback. A 0 outcome deletes the file and removes it from
 * the tracked sizes, so writeLog stops considering it. Any other outcome leaves the file tracked
 * for a later FlushTask.
 */
package analytics;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import model.EventPayload;

@NBSInstrumented
public class UploadTask2 implements Runnable, ResultCallback {

    public EventPayload payload;

    @Override
    public void run() {
        if (payload == null)
            return;

        Gson gson = new GsonBuilder().create();
        String eventSerialString = !(gson instanceof Gson) ? gson.toJson(payload, EventPayload.class)
                : NBSGsonInstrumentation.toJson(gson, payload, EventPayload.class);

        String filePath = LogStore.getInstance().writeLog(eventSerialString);

        if (!TextUtils.isEmpty(filePath)) {
            AnalyticsManager.Sender l = AnalyticsManager.getInstance().listener;
            if (l != null) {
                try {
                    l.upload(filePath, this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public UploadTask2(EventPayload payload) {
        this.payload = payload;
    }

    @Override
    public void onResult(int outcome, String filePath) {

        if (outcome == 0) {
            //delete
            CacheManager2.deleteFile(filePath);
            LogStore.getInstance().fileSizes.remove(filePath);
        }
    }
}
