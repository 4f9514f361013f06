/*
 * Writes one event as JSON to its own new temp file in the log directory and hands that file to
 * the Sender's persist, with this task as the callback. The file starts with the key when one is
 * set, followed by the JSON. The callback deletes the file on state 0. Otherwise it renames the
 * file from tmp to instant, after which FlushTask offers it to persist again on each flush.
 */
package analytics;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

import model.EventPayload;

@NBSInstrumented
public class PersistTask implements Runnable, ResultCallback {

    public EventPayload payload;

    @Override
    public void run() {
        if (payload == null)
            return;

        Gson gson = new GsonBuilder().create();
        String eventSerialString;
        // gson is always a Gson here, so the instrumentation toJson branch is the one that runs.
        if (!(gson instanceof Gson)) {
            eventSerialString = gson.toJson(payload, EventPayload.class);
        } else {
            eventSerialString = NBSGsonInstrumentation.toJson(gson, payload, EventPayload.class);
        }
        LogStore logStore = LogStore.getInstance();

        String uniqueString = payload.a;
        String filePath = null;

        boolean result = false;

        try {
            if (!TextUtils.isEmpty(logStore.logDir)) {
                int retry = 0;
                boolean created = false;
                //最多尝试创建三次临时文件
                while (retry < 3) {
                    // A name is logDir, then millis plus the attempt number, a dot, the event name
                    // and "tmp"; for example, at 5000 ms for the event click, the first attempt is
                    // 5000.clicktmp.
                    filePath = logStore.logDir + Long.toString(System.currentTimeMillis() + retry) + "." + uniqueString + "tmp";
                    File tmpFile = new File(filePath);
                    retry++;
                    if (CacheManager2.createFile(tmpFile)) {
                        created = true;
                        break;
                    }
                }
                // If all three creations fail, nothing is written or persisted.
                if (created && !TextUtils.isEmpty(filePath)) {
                    //如果为新文件需先为日志添加标识
                    String key = AnalyticsManager.getInstance().key;
                    if (!TextUtils.isEmpty(key)) {
                        CacheManager2.writeToFile(filePath, key, true);
                    }
                    File file2 = new File(filePath);
                    String writeText = eventSerialString;
                    // The file is nonempty only when the key was written, so the JSON then goes on
                    // the line after it.
                    if (file2.length() > 0) {
                        writeText = "\r\n" + writeText;
                    }
                    result = CacheManager2.writeToFile(filePath, writeText, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The Sender is called only after the event was written successfully.
        if (result && !TextUtils.isEmpty(filePath)) {
            AnalyticsManager.Sender l = AnalyticsManager.getInstance().listener;
            if (l != null) {
                try {
                    l.persist(filePath, this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public PersistTask(EventPayload payload) {
        this.payload = payload;
    }

    @Override
    public void onResult(int state, String filePath) {

        // A nonzero state renames the file, replacing "tmp" in its name with "instant", so
        // getPendingFiles lists it afterwards.
        if (state == 0) {
            CacheManager2.deleteFile(filePath);
        } else {
            //设置为待同步文件
            File file = new File(filePath);
            // replace changes every "tmp" in the name, including any inside the event name.
            String filePath2 = file.getParent() + File.separator + file.getName().replace("tmp", "instant");

            File file2 = new File(filePath2);
            try {
                file.renameTo(file2);
            } catch (Exception e) {
                try {
                    file2.delete();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        }
    }
}
