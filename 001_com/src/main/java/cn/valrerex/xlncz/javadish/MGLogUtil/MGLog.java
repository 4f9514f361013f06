/*
 * Static logger over android.util.Log that filters calls by one level threshold and can mirror
 * them to a file. setLogEnabled or setLogToFile sets the threshold and picks the file path once.
 * openFileToWrite then opens that path in append mode, and from then on each v, d, i, w or e call
 * that passes the filter writes a timestamped line to the file before going to Logcat. closeFile
 * releases the stream, and openFileToWrite can reopen it later. Until a stream is open, messages
 * go to Logcat only.
 */
package cn.valrerex.xlncz.javadish.MGLogUtil;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Log日志打印
 *
 */
public class MGLog {

	/**
	 * Returned in place of Logcat's result when a call is filtered out; 7 is the same value as
	 * android.util.Log.ASSERT.
	 */
	private static final int LOG_ASSERT = 7;

	public static int native_log_level;
	/**
	 * Indexed by Log priority: VERBOSE (2) maps to "V/" and ERROR (6) to "E/", with slots 0 and 1
	 * never used. writeFile is only called with priorities 2 to 6.
	 */
	private static String[] LOG_LEVEL = { "", "", "V/", "D/", "I/", "W/", "E/" };
	private static FileOutputStream mFOS = null;
	private static boolean mLogToFile;
	private static String mFile;
	/**
	 * Resolved once at class load from the external storage root, so a later change of storage is
	 * not seen.
	 */
	private static String mPlayerDir = Environment.getExternalStorageDirectory().getPath() + "/ixvevik/";
	private static String mlogDefaultPath = mPlayerDir + "log/";
	private static boolean mCrashLogSwitch = true;
	/**
	 * When the log directory holds this many files or more, deleteLogFiles removes every one of
	 * them.
	 */
	private static int mLogNum = 10;// 日志目录文件数达到此值时清空

	private static String TAG = "MGLog";

	/**
	 * A call is logged only when this threshold is no higher than the value MGLogLevel gives for
	 * that call's level.
	 */
	private static int mDebugLevelController = MGLogLevel.LOG_DEBUG.getLogLevel();// 默认是DEBUG级别

	/**
	 * 关闭文件
	 */
	public static void closeFile() {
		// Closes any open stream, whether file logging is on or not. Setting mFOS to null lets
		// openFileToWrite open the stream again; if close throws, the field keeps the old stream.
		if (mFOS != null) {
			try {
				mFOS.close();
				mFOS = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	static public int d(String tag, String msg) {
		if (mDebugLevelController <= MGLogLevel.LOG_DEBUG.getLogLevel()) {
			writeFile(Log.DEBUG, tag, msg);
			return Log.d(tag, msg);
		} else {
			return LOG_ASSERT;
		}
	}

	/**
	 * Only tr.getMessage() reaches the file, not msg, and tr must not be null since its message is
	 * read first.
	 */
	static public int d(String tag, String msg, Throwable tr) {
		if (mDebugLevelController <= MGLogLevel.LOG_DEBUG.getLogLevel()) {
			writeFile(Log.DEBUG, tag, tr.getMessage());
			return Log.d(tag, msg, tr);
		} else {
			return LOG_ASSERT;
		}
	}

	static public int e(String tag, String msg) {
		if (mDebugLevelController <= MGLogLevel.LOG_ERROR.getLogLevel()) {
			writeFile(Log.ERROR, tag, msg);
			return Log.e(tag, msg);
		} else {
			return LOG_ASSERT;
		}
	}

	static public int e(String tag, String msg, Throwable tr) {
		if (mDebugLevelController <= MGLogLevel.LOG_ERROR.getLogLevel()) {
			writeFile(Log.ERROR, tag, tr.getMessage());
			return Log.e(tag, msg, tr);
		} else {
			return LOG_ASSERT;
		}
	}

	public static boolean getCrashLogSwitch() {
		return mCrashLogSwitch;
	}

	/**
	 * 返回默认的log文件路径
	 * 
	 * @return 完整路径
	 */
	public static String getDefaultLogFile() {
		// Creates the player and log directories if needed, prunes old logs, then returns a path
		// of the form log directory + current date and time + ".log".
		File playerDir = new File(mPlayerDir);
		if (!playerDir.exists()) {
			d(TAG, "playerDir==" + playerDir);
			playerDir.mkdirs();
		}
		File logDir = new File(mlogDefaultPath);
		if (!logDir.exists()) {
			d(TAG, "logDir==" + logDir);
			logDir.mkdirs();
		}
		// Pruning runs each time a default path is chosen, so a full directory is emptied before
		// the new file name is given.
		deleteLogFiles(logDir);
		StringBuilder logFile = new StringBuilder();
		logFile.append(mlogDefaultPath);
		logFile.append(DataUtil.getCurrentDateAndTime());
		logFile.append(".log");

		return logFile.toString();

	}

	static public int i(String tag, String msg) {
		if (mDebugLevelController <= MGLogLevel.LOG_INFO.getLogLevel()) {
			writeFile(Log.INFO, tag, msg);
			return Log.i(tag, msg);
		} else {
			return LOG_ASSERT;
		}
	}

	static public int i(String tag, String msg, Throwable tr) {
		if (mDebugLevelController <= MGLogLevel.LOG_INFO.getLogLevel()) {
			writeFile(Log.INFO, tag, tr.getMessage());
			return Log.i(tag, msg, tr);
		} else {
			return LOG_ASSERT;
		}
	}

	private static void initCrashLog() {
		// Runs on every setLogEnabled call while the switch is on, so init may be called more than
		// once.
		if (getCrashLogSwitch()) {
			MGViewALLException mgViewALLException = MGViewALLException.getInstance();
			d(TAG, "exInit =" + mgViewALLException);
			if (mgViewALLException != null) {
				mgViewALLException.init();
			}
		}
	}

	/**
	 * 打开文件，并准备写入
	 */
	public static void openFileToWrite() {
		if (mLogToFile) {
			try {
				// Opens the stream at most once while mFile is set; append mode keeps earlier
				// lines. When file logging was never set up, mFile is null and nothing opens.
				if (mFOS == null && mFile != null) {
					mFOS = new FileOutputStream(mFile, true);
				}

			} catch (FileNotFoundException e) {
				i(TAG, "Since no authority to visit the sd card,couldn't find log path");
				e.printStackTrace();
			}
		}
	}

	/**
	 * 删除过多的日志
	 * 
	 * @param logDir
	 */
	private static void deleteLogFiles(File logDir) {
		if (logDir == null || !logDir.isDirectory()) {
			return;
		}
		File[] childFile = logDir.listFiles();
		// For example, with 10 files all 10 are deleted, while with 9 none are; the log inside the
		// loop prints the same length on every pass.
		if (childFile != null && childFile.length >= MGLog.mLogNum) {
			Log.d(TAG, "The files number in this log directory ==" + childFile.length);
			for (int i = 0; i < childFile.length; i++) {
				File tmp = childFile[i];
				tmp.delete();
				Log.d(TAG, "The childFile.length==" + childFile.length);
			}
			return;
		}

	}

	/**
	 * 设置是否打开崩溃日志
	 * 
	 * @param crashLogLevel
	 */
	public static void setCrashLogSwitch(boolean crashLogLevel) {
		mCrashLogSwitch = crashLogLevel;
	}

	/**
	 * 设置bind log是否开启
	 * 
	 * @param mEnable
	 *            是否启用了log
	 * @param logLevel
	 *            log等级
	 * @param logToFile
	 *            是否向文件写入log，需要mEnable为true时才能有效
	 * @param LogFilePath
	 *            log文件保存路径，为null则用默认的
	 */
	public static void setLogEnabled(boolean mEnable, int logLevel, boolean logToFile, String LogFilePath) {

		// This runs before the new level is applied, so its debug line is filtered by the previous
		// threshold.
		initCrashLog();

		if (mEnable) {
			setLogToFile(logLevel, logToFile, LogFilePath);
		} else {
			// Disabling forces the silent level, and setLogToFile then skips choosing a log file.
			setLogToFile(MGLogLevel.LOG_SILENT.getLogLevel(), logToFile, LogFilePath);
		}
	}

	/**
	 * 设置log文件
	 * 
	 * @param level
	 * @param toFile
	 * @param filePath
	 *            如果为null，就用默认的
	 */
	public static void setLogToFile(int level, boolean toFile, String filePath) {
		native_log_level = level;
		mDebugLevelController = level;
		mLogToFile = toFile;
		if (native_log_level != MGLogLevel.LOG_SILENT.getLogLevel() && mLogToFile) {
			// The path is fixed by the first call that enables file logging; later calls with a
			// different filePath leave it unchanged.
			if (mFile == null) {
				mFile = (filePath == null ? getDefaultLogFile() : filePath);
			}
			Log.d(TAG, "The mFile==" + mFile);
		}
	}

	static public int v(String tag, String msg) {
		if (mDebugLevelController <= MGLogLevel.LOG_VERBOSE.getLogLevel()) {
			writeFile(Log.VERBOSE, tag, msg);
			return Log.v(tag, msg);
		} else {
			return LOG_ASSERT;
		}
	}

	static public int v(String tag, String msg, Throwable tr) {
		if (mDebugLevelController <= MGLogLevel.LOG_VERBOSE.getLogLevel()) {
			writeFile(Log.VERBOSE, tag, tr.getMessage());
			return Log.v(tag, msg, tr);
		} else {
			return LOG_ASSERT;
		}
	}

	/**
	 * 写log到文件中
	 * 
	 * @param level
	 * @param tag
	 * @param msg
	 * @return
	 */
	private static int writeFile(int level, String tag, String msg) {
		try {
			// Lines are written only once openFileToWrite has opened a stream. Flushing after each
			// line keeps what is already written if the process dies. The method returns 0 even
			// when nothing is written and -1 only on an IOException, and every caller ignores the
			// result.
			if (mLogToFile && mFOS != null) {
				StringBuilder logbuilder = new StringBuilder();
				logbuilder.append(DataUtil.getCurrentDateAndTime());
				logbuilder.append(" ");
				logbuilder.append(LOG_LEVEL[level]);
				logbuilder.append(tag);
				logbuilder.append(": ");
				logbuilder.append(msg);
				logbuilder.append("\n");
				// getBytes uses the platform default charset.
				mFOS.write(logbuilder.toString().getBytes());
				mFOS.flush();
			}
			return 0;

		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
	}

	static public int w(String tag, String msg) {
		if (mDebugLevelController <= MGLogLevel.LOG_WARN.getLogLevel()) {
			writeFile(Log.WARN, tag, msg);
			return Log.w(tag, msg);
		} else {
			return LOG_ASSERT;
		}
	}

	/**
	 * As with the other Throwable overloads, the file receives tr.getMessage() instead of msg.
	 */
	static public int w(String tag, String msg, Throwable tr) {
		if (mDebugLevelController <= MGLogLevel.LOG_WARN.getLogLevel()) {
			writeFile(Log.WARN, tag, tr.getMessage());
			return Log.w(tag, msg, tr);
		} else {
			return LOG_ASSERT;
		}
	}
}
