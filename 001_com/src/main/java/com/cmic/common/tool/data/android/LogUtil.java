/*
 * Sends leveled log messages to logcat and, when both switches are on and the storage permission
 * is granted, to a text file for each process. Each level method writes to logcat first, then
 * writeLogFile queues a LogEntry. The first queued entry calls createLogFile, which creates the
 * file and starts one LogWriteThread to drain the shared static queue. The writer appends lines
 * with a timestamp and, once the file passes LOGFILE_LIMIT, asks createLogFile for a new file and
 * starts it from empty. All settings are static and set by init; with the defaults both switches
 * are off and nothing is logged.
 */
package com.cmic.common.tool.data.android;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.cmic.common.proguard.AvoidProguard;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Log日志打印与输出工具类
 */
public class LogUtil implements AvoidProguard {

	 /**
     * TAG标识
     */
    private final static String TAG = "corelib";
    
    /**
     * Only the writer thread uses this, and at most one writer is started, so the shared formatter
     * is never called from two threads at once.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    
    /**
     * 日志文件后缀
     */
    private static String mLogFileExt = ".txt";
    
    /**
     * 应用存储目录
     */
    private static String mLogFileDir = "CORELIB_LOG";

    /**
     * 日志文件名称
     */
    private static String mLogFileName = "CORELIB_LOG";
        
    /**
     * 输出到屏幕和文件的总开关，默认为false
     */
    private static boolean mIsShowLog;
    
    /**
     * 是否将log输出到文件,默认为false,如需导出log文件，请设置为true
     */
    private static boolean mIsWriteToFile;
    
    /**
     * 日志输出文件对象
     */
    private static File mLogFile;
    
    /**
     * 1 MiB (1024*1024 bytes). Once the file grows past this, the writer rotates it.
     */
    private static final long LOGFILE_LIMIT = 1024*1024;
    
    /**
     * One queued line, read by the writer thread after take(). message may be null, and then it is
     * written as "null".
     */
    private static class LogEntry {
    	String level;
    	String tag;
    	String message;
        LogEntry(String level, String tag, String message) {
    		this.level = level;
    		this.tag = tag;
    		this.message = message;
    	}
    }
    
    /**
     * Created together with the writer thread in createLogFile. While it is null, writeLogFile
     * drops entries.
     */
    private static LinkedBlockingQueue<LogEntry> mLogQueue;
    
    /**
     * Set after the first attempt to create the file, whether or not it worked, so writeLogFile
     * tries creation only once.
     */
    private static boolean mHadInitFile=false;

    private static Context mContext;
    
    /**
     * Single consumer that drains mLogQueue into mLogFile for as long as the process runs or until
     * it is interrupted.
     */
    private static class LogWriteThread extends Thread {
    	public void run() {
    		// Returns at once if createLogFile has not produced both the file and the queue.
    		if(mLogFile == null || mLogQueue == null) {
    			return;
    		}
    		setName("logThread");
    		RandomAccessFile output = null;
    		try {
    			// Opens the file read-write and seeks to its current length, so earlier content is
    			// kept and new lines are appended.
    			output = new RandomAccessFile(mLogFile,"rw");
    			long position = mLogFile.length();
    			output.seek(position);
        		StringBuilder buffer = new StringBuilder();
    			// take() blocks until an entry arrives. An interrupt while waiting throws
    			// InterruptedException, which leaves the loop through the catch and closes the
    			// file in finally.
    			while(!isInterrupted()) {
    			    LogEntry entry = mLogQueue.take();
    			    buffer.setLength(0);
    			    // Each line reads time: level: tag: message, for example "<time>: INFO:
    			    // corelib: hello", written as UTF-8.
    			    buffer.append(DATE_FORMAT.format(new Date())).append(": ").append(entry.level).append(": ").append(entry.tag).append(": ").append(entry.message).append("\n");
    				output.write(buffer.toString().getBytes(StandardCharsets.UTF_8));
	    			// The path is rebuilt from the same directory, name and pid, so the new File
	    			// names the same file. Because it is a different object, the writer reopens it
	    			// and setLength(0) empties it, and writing starts again from zero.
	    			if(output.length() > LOGFILE_LIMIT) {
	    				File oldFile = mLogFile;
	    				LogUtil.createLogFile();
	    				// If storage is not mounted, createLogFile keeps the same object, so the
	    				// writer keeps appending to the file that is over the limit.
	    				if(oldFile != mLogFile) {
	    					output.close();
	    					output = new RandomAccessFile(mLogFile,"rw");
	    					output.setLength(0);
	    				}
	    			}
    			}
    		} catch(Exception e) {
    			e.printStackTrace();
    		} finally {
    			if(output != null) {
    				try {
    					output.close();
    				} catch (IOException e) {
    	    			e.printStackTrace();
    				}
    			}
    		}
		}
    }
    
    /**
     * 初始化LogUtil工具
     * @param context  应用上下文
     * @param isShowLog    日志输出到屏幕开关
     * @param isWriteToFile 日志输出到文件开关
     * @param fileDir       日志文件目录
     * @param fileName      日志文件名称
     * @param fileExt       日志文件后缀
     */
    public static void  init(Context context,boolean isShowLog,boolean isWriteToFile,String fileDir,String fileName,String fileExt)
    {
    	// Keeps the application context, so the stored static reference does not hold an Activity.
    	mContext = context.getApplicationContext();
        mIsShowLog = isShowLog;
        mIsWriteToFile = isWriteToFile;
        // An empty or null argument keeps the current value, which on the first call is the
        // default.
        mLogFileDir  = TextUtils.isEmpty(fileDir)  ? mLogFileDir  : fileDir;
        mLogFileName = TextUtils.isEmpty(fileName) ? mLogFileName : fileName;
        mLogFileExt  = TextUtils.isEmpty(fileExt) ? mLogFileExt : fileExt;
    }

    
    public static void i() {
    	i(TAG,addExtrasMsg());
    }
    
    public static void i(String msg) {
    	i(TAG,msg);
    }
    
    /**
     * Every level method follows this pattern: logcat gets "" in place of a null msg, while the
     * file entry keeps the raw msg.
     */
    public static void i(String tag, String msg) {
        // 输出到屏幕
        if (mIsShowLog) {
            Log.i(tag, msg==null ? "" :  msg);
        }
                
        // 输出到File
        writeLogFile("INFO", tag, msg);
    }
    
    /**
     * The throwable goes to logcat only; the file line holds just msg.
     */
    public static void i(String tag, String msg, Throwable tr) {
        // 输出到屏幕
        if (mIsShowLog) {
            android.util.Log.i(tag, msg==null ? "" :  msg,tr);
        }
        
        // 输出到File
        writeLogFile("INFO", tag, msg);
    }
    public static void d() {
    	d(TAG,addExtrasMsg());
    }
    public static void d(String msg) {
    	d(TAG,msg);
    }
    public static void d(String tag, String msg) {
        // 输出到屏幕
        if (mIsShowLog) {
            android.util.Log.d(tag, msg==null ? "" :  msg);
        }
        
        writeLogFile("DEBUG", tag, msg);
    }
    
    public static void d(String tag, String msg, Throwable tr) {
        // 输出到屏幕
        if (mIsShowLog) {
            android.util.Log.d(tag, msg==null ? "" :  msg,tr);
        }
        
        writeLogFile("DEBUG", tag, msg);
    }
    
    public static void e() {
    	e(TAG,addExtrasMsg());
    }
    public static void e(String msg) {
    	e(TAG,msg);
    }
    public static void e(String tag, String msg) {
        // 输出到屏幕
        if (mIsShowLog) {
            android.util.Log.e(tag, msg==null ? "" :  msg);
        }
        
        // 输出到File
        writeLogFile("ERROR", tag, msg);
    }
    
    public static void e(String tag, String msg, Throwable tr) {
        // 输出到屏幕
        if (mIsShowLog) {
            android.util.Log.e(tag, msg==null ? "" :  msg,tr);
        }
        
        // 输出到File
        writeLogFile("ERROR", tag, msg);
    }
    
    public static void v() {
    	v(TAG,addExtrasMsg());
    }
    public static void v(String msg) {
    	v(TAG,msg);
    }
    public static void v(String tag, String msg) {
        // 输出到屏幕
        if (mIsShowLog) {
            android.util.Log.v(tag, msg==null ? "" :  msg);
        }
        
        writeLogFile("VERBOSE", tag, msg);
    }
    
    public static void v(String tag, String msg, Throwable tr) {
        // 输出到屏幕
        if (mIsShowLog) {
            android.util.Log.v(tag, msg==null ? "" :  msg,tr);
        }
        
        writeLogFile("VERBOSE", tag, msg);
    }
    
    public static void w() {
    	w(TAG,addExtrasMsg());
    }
    public static void w(String msg) {
    	w(TAG,msg);
    }
    public static void w(String tag, String msg) {
        // 输出到屏幕
        if (mIsShowLog) {
            android.util.Log.w(tag, msg==null ? "" :  msg);
        }
        
        // 输出到File
        writeLogFile("WARN", tag, msg);
    }
    
    public static void w(String tag, String msg, Throwable tr) {
        // 输出到屏幕
        if (mIsShowLog) {
            android.util.Log.w(tag, msg==null ? "" :  msg,tr);
        }
        
        // 输出到File
        writeLogFile("WARN", tag, msg);
    }
    
    private static String addExtrasMsg()
    {
    	try {
    		// 跳过内部调用帧，取调用方的位置信息
    		StackTraceElement element = Thread.currentThread().getStackTrace()[4];
    		StringBuilder log = new StringBuilder();
    		String fileName = element.getFileName();
    		// Uses the file name without its extension when there is one. If the file name is null
    		// or has no dot, it uses the simple class name instead, so com.a.Foo becomes Foo.
    		int lastDotIndex = fileName != null ? fileName.lastIndexOf(".") : -1;
			if(lastDotIndex >= 0) {
				log.append(fileName.substring(0, lastDotIndex));
			} else {
        		String cn = element.getClassName();
        		int lastClassDotIndex = cn.lastIndexOf(".");
        		if(lastClassDotIndex > 0) {
        			log.append(cn.substring(lastClassDotIndex+1));
        		} else {
        			log.append(cn);
        		}
			}
    		log.append("-").append(element.getMethodName()).append("-").append("Line ").append(element.getLineNumber());
    		log.append(": ");
    		return log.toString();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	// On failure it returns null, which logcat shows as an empty message.
    	return null;
    }
    
    /**
     * 创建新的文件
     */
    private static void createLogFile() {
        // Does nothing unless both switches are on, the same check writeLogFile makes.
        if(!mIsWriteToFile || !mIsShowLog) {
            return;
        }

        // Keeps file creation serial between logging callers and the writer thread, which calls
        // this during rotation.
        synchronized(LogUtil.class) {
	        // Makes a new File only when there is none yet or the current one is over the limit.
	        // Otherwise it only makes sure the queue and writer exist.
	        if( mLogFile == null || (mLogFile.isFile() && mLogFile.length() > LOGFILE_LIMIT) ) {
	         	try {
					if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				    	return;
				    }
					// For example, directory CORELIB_LOG, name CORELIB_LOG, pid 1234 and ext .txt
					// give CORELIB_LOG/CORELIB_LOG(1234).txt. The pid keeps each process of one
					// app in its own file.
					mLogFile = new File(mLogFileDir + File.separator + mLogFileName + '(' + android.os.Process.myPid() + ')'  + mLogFileExt) ;
			        if(!mLogFile.exists()) {
			        	try {
				        	// If creation fails, mLogFile is set back to null, so no writer is
				        	// started.
				        	if(!mLogFile.createNewFile()) {
				        		mLogFile = null;
				        	}
			        	} catch(IOException e) {
			        		mLogFile = null;
				        	e.printStackTrace();
			        	}
			        }
			        if(mIsShowLog && mLogFile != null) {
			        	Log.d(TAG,"Create the file:" + mLogFile.getAbsolutePath());
			        }
	         	} catch (Exception e) {
	    			e.printStackTrace();
	         	}
	        }
	        // Starts at most one writer, because the queue is created only once and only under the
	        // class lock.
	        if(mLogQueue == null && mLogFile != null) {	
	        	mLogQueue = new LinkedBlockingQueue<>();
	        	new LogWriteThread().start();
	        }
        }
      }
    
    /**
     * 日志写入文件
     * @param level  日志等级（Error,Verbose……）
     * @param tag	         Tag标识
     * @param msg	         写入日志
     */
    private static void writeLogFile(String level, String tag, String msg) {
    	// Entries are dropped unless both switches are on and WRITE_EXTERNAL_STORAGE is granted to
    	// this process.
    	if(!mIsWriteToFile || !mIsShowLog || !hasPermission()) {
            return;
        }
    	if(!mHadInitFile) {
    		createLogFile();
    		mHadInitFile = true;
    	}
    	if(mLogQueue != null) {
    		try {
				// The queue is unbounded, so put does not wait for space. An interrupt of the
				// calling thread is only logged.
				mLogQueue.put(new LogEntry(level,tag,msg));
			} catch (InterruptedException e) {
				Log.e(tag, "writeLogFile error,reason=" + e);
			}
    	}
    }
    
    /**
     * Checks the permission against this process's pid and uid, using the context saved by init.
     */
    private static boolean hasPermission() {
        return mContext.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
    
}
