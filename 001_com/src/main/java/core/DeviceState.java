package core;

/**
 * The device's identifiers and address as the ring events report them, read once and kept.
 */
public class DeviceState {
    public static String imei;
    public static String devImsi;
    public static String androidId;
    public static String aversionId;
    public static String ipAddress;
}
