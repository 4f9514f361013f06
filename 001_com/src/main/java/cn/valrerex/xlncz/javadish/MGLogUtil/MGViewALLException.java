package cn.valrerex.xlncz.javadish.MGLogUtil;

/**
 * Crash log: once initialised, an uncaught exception is written to MGLog (and so to the log file
 * where file logging is on) before the previous handler gets it.
 */
public class MGViewALLException implements Thread.UncaughtExceptionHandler {

	private static MGViewALLException instance;
	private Thread.UncaughtExceptionHandler previous;

	public static synchronized MGViewALLException getInstance() {
		if (instance == null) {
			instance = new MGViewALLException();
		}
		return instance;
	}

	public void init() {
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			previous = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		MGLog.e("MGViewALLException", "crash in " + thread.getName(), ex);
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
