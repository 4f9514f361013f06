/*
 * Background thread that deletes ".log" files in a FileLogSink's directory whose embedded
 * timestamp is older than LogConfig.maxAgeDays or cannot be parsed.
 */
package app.log;

import java.io.File;
import java.util.Arrays;
import java.util.List;

final class OldLogCleaner extends Thread {
    private FileLogSink owner;

    OldLogCleaner(FileLogSink sink) {
        this.owner = sink;
    }

    @Override
    public final void run() {
        // An empty logDir, as after FileLogSink.close, ends the run before the directory is
        // listed.
        if (this.owner.logDir == null || this.owner.logDir.isEmpty()) {
            return;
        }
        File dir = new File(this.owner.logDir);
        File[] logs = dir.listFiles();
        if (logs == null || logs.length == 0) {
            return;
        }
        List<File> lst = Arrays.asList(logs);
        for (File f : lst) {
            if (f.getName().contains(".log")) {
                String name = f.getName();
                String[] token = name.split("\\.");
                // For "tag-yyyy_MM_dd_HH_mm_ss.ots-1.log", token[0] is "tag-yyyy_MM_dd_HH_mm_ss"
                // and token2[1] is the timestamp. If the first segment has no '-', the file
                // is skipped.
                String dateStr = token[0];
                String[] token2 = dateStr.split("-");
                if (token2.length < 2) {
                    continue;
                }
                String dateStr2 = token2[1];
                // A file like "x-y.log" is also deleted, because "y" does not parse as a timestamp
                // and isExpired returns true.
                if (FileLogSink.isExpired(dateStr2)) {
                    f.delete();
                }
            }
        }
    }
}
