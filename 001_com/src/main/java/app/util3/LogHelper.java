/*
 * Accepts a log message and discards it; log has an empty body, so calls have no effect.
 */
package app.util3;

public class LogHelper {
    public static void log(String msg) {
    }
}
