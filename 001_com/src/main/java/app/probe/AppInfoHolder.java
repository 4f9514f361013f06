/*
 * Process-wide static app version and channel strings. The setters ignore null, so both start
 * empty and never become null.
 */
package app.probe;

public final class AppInfoHolder {
    public static String appVersion = "";
    public static String channel = "";

    public static void setAppVersion(String version) {
        if (version == null) {
            return;
        }
        appVersion = version;
    }

    public static void setChannel(String channel2) {
        if (channel2 == null) {
            return;
        }
        channel = channel2;
    }
}
