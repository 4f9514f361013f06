/*
 * Process-wide static IMSI and IMEI strings, both empty until set; setters accept null.
 */
package app.probe;

public final class DeviceIdentityHolder {
    public static String imsi = "";
    public static String imei = "";

    public static void setImsi(String imsi2) {
        imsi = imsi2;
    }

    public static void setImei(String imei2) {
        imei = imei2;
    }
}
