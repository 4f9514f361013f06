/*
 * Configures the global Logger. Outside debug mode it removes all adapters; otherwise it starts a
 * dedicated HandlerThread and routes CSV-formatted entries through DiskLogStrategy to a
 * FileLogHandler writing under logDir. Each debug-mode call adds another adapter and another
 * thread.
 */
package com.cmic.common.log.file;

import android.os.Handler;
import android.os.HandlerThread;

import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.DiskLogStrategy;
import com.orhanobut.logger.Logger;

public class FileLogger {
    public static void init(boolean isDebugMode, String logDir) {
        if (!isDebugMode) {
            Logger.clearLogAdapters();
            return;
        }

        HandlerThread ht = new HandlerThread("AndroidFileLogger." + logDir);
        ht.start();
        // 500 * 1024 = 512000 bytes per file before rolling to the next.
        Handler handler = new FileLogHandler(ht.getLooper(), logDir, 500 * 1024);

        DiskLogStrategy headHandlerStrategy = new DiskLogStrategy(handler);

        //save to file
        CsvFormatStrategy diskFormat = CsvFormatStrategy.newBuilder()
                .logStrategy(headHandlerStrategy)
                .build();
        Logger.addLogAdapter(new DiskLogAdapter(diskFormat));
        Logger.i("OrhanobutInitializer init");
    }
}
