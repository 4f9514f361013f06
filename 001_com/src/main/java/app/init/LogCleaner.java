/*
 * Background thread that deletes files in the log directory ending in .log whose name carries a
 * timestamp more than seven days old.
 */
package app.init;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import storage.StoragePaths;

final class LogCleaner extends Thread {

    LogCleaner(AppInitializer appInitializer) {
    }

    // true when the timestamp is more than seven days old
    private static boolean isOlderThanWeek(String file) {
        long age = 0;
        try {
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");
            Date date = simpleDateFormat1.parse(file);
            age = System.currentTimeMillis() - date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If parsing fails, age stays 0, so unreadable names are kept; 604800000 ms is 7 × 24 ×
        // 3600 × 1000.
        return age > 604800000;
    }

    @Override
    public final void run() {
        File[] logFiles = new File(StoragePaths.resolve(StoragePaths.LOG_DIR)).listFiles();

        if (logFiles == null || logFiles.length == 0) {
            return;
        }
        for (File file : logFiles) {
            // The timestamp is the text between the first and second dash, cut at its first dot;
            // for x-T.log it is T.
            if (file.getName().endsWith(".log") && file.getName().contains("-") && isOlderThanWeek(file.getName().split("-")[1].split("\\.")[0])) {
                file.delete();
            }
        }
        return;
    }
}
