/*
 * Formats error and warning messages with a tag and an optional cause, then prints them to
 * standard output; the two-argument forms pass a null cause.
 */
package app.util2;

public class Logger2 {
    public static void logError(String tag, String description) {
        logErrorWithCause(tag, description, null);
    }

    public static void logErrorWithCause(String tag, String description, Throwable throwable) {
        // Example: logError("Net", "timeout") prints "Net-->ERROR--> description: timeout", then
        // \n\r and "-->errorMessage: null", because a null throwable prints the word null.
        StringBuilder sb = new StringBuilder();
        sb.append(tag);
        sb.append("-->ERROR--> description: ");
        sb.append(description);
        sb.append("\n\r-->errorMessage: ");
        sb.append(throwable != null ? throwable.getMessage() : "null");
        System.out.println(sb.toString());
    }

    public static void logWarn(String tag, String description) {
        logWarnWithCause(tag, description, null);
    }

    public static void logWarnWithCause(String tag, String description, Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        sb.append(tag);
        sb.append("-->WARN--> description: ");
        sb.append(description);
        sb.append("\n\r-->errorMessage: ");
        sb.append(throwable != null ? throwable.getMessage() : "null");
        System.out.println(sb.toString());
    }
}
