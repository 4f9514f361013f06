/*
 * Process-wide static carrier, network type and province strings, each empty until set. Unlike
 * AppInfoHolder, these setters store null as given.
 */
package app.probe;

public final class NetworkInfoHolder {
    public static String carrier = "";
    public static String networkType = "";
    public static String province = "";

    public static void setCarrier(String carrier2) {
        carrier = carrier2;
    }

    public static void setNetworkType(String networkType2) {
        networkType = networkType2;
    }

    public static void setProvince(String province2) {
        province = province2;
    }
}
