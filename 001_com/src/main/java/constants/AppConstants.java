package constants;

/**
 * Engine settings shared by the session runners. appType 4 takes a session's cases from its
 * Task.conf reports, any other type from its Task.json items; taskMode 4 reads Task.conf.
 */
public final class AppConstants {
    public static int appType = 1;
    public static int taskMode = 0;
    public static boolean silent = true;
    public static boolean verifyChecksum = true;
    public static boolean submitOnce = false;
    public static String localPhoneNum = "";
    public static String targetPhoneNum = "";
    public static String testDescription = "N/A";
    public static String orientation = "portrait";
}
