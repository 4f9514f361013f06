package cn.evledex.richpush;

import cn.evledex.richpush.util.PushLog;

import com.water.richprocess.CLogUtil;

/**
 * Writes errors of the push SDK to its log. As the default uncaught exception handler it logs the
 * crash, then hands it to the handler that was in place before.
 */
public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    private static ExceptionReporter instance;
    private final Thread.UncaughtExceptionHandler previous;

    private ExceptionReporter(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    public static synchronized ExceptionReporter getInstance() {
        if (instance == null) {
            instance = new ExceptionReporter(Thread.getDefaultUncaughtExceptionHandler());
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        report(e);
        if (previous != null && previous != this) {
            previous.uncaughtException(thread, e);
        }
    }

    public static void report(String message) {
        CLogUtil.E(message);
        PushLog.log(message);
    }

    public static void report(Throwable e) {
        report(e.getClass().getName() + ": " + e.getMessage());
    }

    public static void reportException(Exception e) {
        report(e);
    }
}
