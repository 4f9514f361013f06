/*
 * Flushes stored logs when two minutes have passed since the last send, or on every run when
 * forced. Each tracked log file still on disk goes to the Sender for upload, and each untracked
 * instant file goes to it for persisting, with this task as the callback. A 0 result deletes the
 * file and drops it from LogStore's size map. lastSendTime is reset after every run that passes
 * the check, so the next scheduled flush waits another two minutes.
 */
package analytics;

import java.io.File;
import java.util.ArrayList;

public class FlushTask implements Runnable, ResultCallback {

    public boolean forced = false;

    @Override
    public void run() {
        long lastMills = LogStore.getInstance().lastSendTime;

        // For example, a lastSendTime of 1000000 with the clock at 1120000 gives 120000 ms,
        // exactly the threshold, so the flush runs.
        if ((lastMills > 0 && System.currentTimeMillis() - lastMills >= 2 * 60 * 1000) || forced) {

            //上传超限日志
            // A copy, as onResult removes each uploaded file from the tracked files.
            for (String keyString : new ArrayList<>(LogStore.getInstance().getTrackedFiles())) {
                File file = new File(keyString);
                // Paths containing "tsg" are skipped here and are never uploaded by a flush.
                if (file.exists() && !keyString.contains("tsg")) {
                    AnalyticsManager.Sender l = AnalyticsManager.getInstance().listener;
                    if (l != null) {
                        try {
                            l.upload(file.getAbsolutePath(), this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            //通知收集临时文件
            for (String keyString : LogStore.getInstance().getPendingFiles()) {
                File file = new File(keyString);
                if (file.exists()) {
                    AnalyticsManager.Sender l = AnalyticsManager.getInstance().listener;
                    if (l != null) {
                        try {
                            l.persist(file.getAbsolutePath(), this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            LogStore.getInstance().lastSendTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onResult(int result, String filePath) {
        if (result == 0) {
            CacheManager2.deleteFile(filePath);
            LogStore.getInstance().fileSizes.remove(filePath);
        }
    }
}
