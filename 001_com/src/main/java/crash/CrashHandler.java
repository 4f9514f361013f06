/*
 * Records uncaught exceptions for the whole process. The single instance installs itself as the
 * default handler when it is built. On a crash it writes the stack trace and each cause into one
 * string, encodes it through the shared config, then stores and flushes it. It then hands the
 * exception to the handler that was installed before it.
 */
package crash;

import app.holder.SingletonHolder;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /*** CrashHandler实例 */
    private static CrashHandler instance = null;

    /*** 系统默认的UncaughtException处理类 */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * 保证只有一个CrashHandler实例, 并注册为默认的异常处理器
     */
    private CrashHandler() {
        new HashMap<>();
        // The previous handler must be read before this instance replaces it; with the order
        // swapped, defaultHandler would be this object and uncaughtException would call itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 获取CrashHandler实例,单例模式
     */
    public static synchronized CrashHandler getInstance() {
        // The synchronized check makes the constructor, and so the handler registration, run at
        // most once.
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }
    /**
     * 发生未捕获异常时回调该方法
     */
    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        // When no handler was installed before this one, the exception is neither recorded nor
        // passed on.
        if (defaultHandler != null) {
            if(ex!=null){
                StringWriter stackTraceWriter = new StringWriter();
                PrintWriter crashPW = new PrintWriter(stackTraceWriter);
                ex.printStackTrace(crashPW);
                for (Throwable cause = ex.getCause(); cause != null; cause = cause.getCause()) {  // 循环着把所有的异常信息写入writer中
                    cause.printStackTrace(crashPW);
                }
                // Closing the PrintWriter flushes it, so the StringWriter holds the full text
                // before toString reads it.
                crashPW.close();
                String lastErrorInfo = stackTraceWriter.toString();
                // The text is encoded, stored and flushed before the previous handler is called,
                // so the record is written first.
                String encryString = SingletonHolder.getInstance().config.encode(lastErrorInfo);
                SingletonHolder.getInstance().config.store(encryString);
                SingletonHolder.getInstance().config.flush();
            }
            defaultHandler.uncaughtException(t, ex);
        }
    }
}
