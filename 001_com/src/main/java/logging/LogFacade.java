package logging;

import android.util.Log;

/**
 * The ring pages' log: a tag chosen before each line, then the line printed under it.
 */
public class LogFacade {
    private static final ThreadLocal<String> TAG = new ThreadLocal<>();
    public static final Printer printer = new Printer();

    public static void tag(String tag) {
        TAG.set(tag);
    }

    private static String takeTag() {
        String tag = TAG.get();
        TAG.remove();
        return tag == null ? "LogFacade" : tag;
    }

    public static class Printer {
        public void error(String message, Object... args) {
            Log.e(takeTag(), format(message, args));
        }

        public void debug(String message, Object... args) {
            Log.d(takeTag(), format(message, args));
        }

        public void exception(Throwable throwable) {
            Log.e(takeTag(), String.valueOf(throwable.getMessage()), throwable);
        }

        private static String format(String message, Object... args) {
            return args == null || args.length == 0 ? message : String.format(message, args);
        }
    }
}
