package cn.evledex.richpush.util;

/**
 * Keys of the ddpush channel's preference file: the server's address and ports, the device token,
 * and the packet counts of the last channel.
 */
public class PrefConstants {
    public static final String PREFS_NAME = "ddpush_prefs";
    public static final String SERVER_IP = "serverIp";
    public static final String SERVER_PORT = "serverPort";
    public static final String PUSH_PORT = "pushPort";
    public static final String DEVICE_TOKEN = "deviceToken";
    public static final String SENT_PACKETS = "sentPackets";
    public static final String RECEIVED_PACKETS = "receivedPackets";
}
