package app.log;

/**
 * The log of the report upload's services: each line goes to the SDK's log under its tag.
 */
public final class LogService {
    public static void log(String tag, String message) {
        LogManager.log(tag, message);
    }
}
