/*
 * Process-wide static device model string, empty until set; null is stored.
 */
package app.probe;

public final class DeviceModelHolder {
    public static String model = "";

    public static void setModel(String model2) {
        model = model2;
    }
}
