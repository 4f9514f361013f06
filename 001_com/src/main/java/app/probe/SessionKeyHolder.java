/*
 * Process-wide static session key, empty until set; null is stored.
 */
package app.probe;

public final class SessionKeyHolder {
    public static String sessionKey = "";

    public static void setSessionKey(String sessionKey2) {
        sessionKey = sessionKey2;
    }
}
