/*
 * Process-wide static user id, empty until set; null is stored.
 */
package app.probe;

public final class UserIdHolder {
    public static String userId = "";

    public static void setUserId(String userId2) {
        userId = userId2;
    }
}
