package log;

import android.util.Log;

/**
 * The ring cards' log.
 */
public class LogFacade {
    public static final LogFacade instance = new LogFacade();

    public void log(String message, Object... args) {
        Log.d("LogFacade", args == null || args.length == 0 ? message : String.format(message, args));
    }
}
