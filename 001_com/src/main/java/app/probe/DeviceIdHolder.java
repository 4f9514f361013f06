/*
 * Process-wide static device id; the setter stores any value, null included.
 */
package app.probe;

public final class DeviceIdHolder {
    public static String deviceId = "";

    public static void setDeviceId(String deviceId2) {
        deviceId = deviceId2;
    }
}
