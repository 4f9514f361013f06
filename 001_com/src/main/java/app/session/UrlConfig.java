package app.session;

/**
 * Addresses of the analytics collection server. By default they are under the setting
 * "mganalytics.server.url" (a system property), so that runs point them at this machine;
 * MGAnalitics.initWithConfig may name another host (enabled, deviceToken) and its protocol
 * (debug, sessionToken, protocol).
 */
public class UrlConfig {
    private static final String SERVER = System.getProperty("mganalytics.server.url", "http://localhost:8090");

    public static boolean enabled;
    public static boolean debug;
    public static String protocol = "https://";
    public static String sessionToken = "https://";
    public static String deviceToken = "";
    /** The host of the SDK's configuration (defaultConfigInfoHost). */
    public static String appKey = "";

    public static String tokenUrl = SERVER + "/aquireToken";
    public static String dataCollectionUrl = SERVER + "/legacy/shm_video_interface/dataCollectionService";
    public static String incorrectDataUrl = SERVER + "/legacy/shm_video_interface/dataIncorrentService";
    /** Custom events go to this address followed by their kind's path. */
    public static String baseUrl = SERVER + "/";
}
