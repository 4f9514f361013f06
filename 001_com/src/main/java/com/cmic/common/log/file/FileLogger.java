package com.cmic.common.log.file;

import android.os.Handler;
import android.os.HandlerThread;

import com.b.a.a;
import com.b.a.b;
import com.b.a.c;
import com.b.a.g;

public class FileLogger {
    /**
     * Outside debug mode only g.a() runs, and no thread or file handler is created.
     */
    public static void init(boolean isDebugMode, String logDir) {
        if (!isDebugMode) {
            g.a();
            return;
        }

        // Writes run on a dedicated thread named after the log directory, away from the caller's
        // thread.
        HandlerThread ht = new HandlerThread("AndroidFileLogger." + logDir);
        ht.start();
        // A new file is started once the current one reaches 500 * 1024 = 512000 bytes.
        Handler handler = new FileLogHandler(ht.getLooper(), logDir, 500 * 1024);

        c headHandlerStrategy = new c(handler);

        //save to file
        a diskFormat = a.a()
                .a(headHandlerStrategy)
                .a();
        g.a(new b(diskFormat));
        g.b("OrhanobutInitializer init");
    }
}
