package app.probe;

/**
 * Addresses of the licence server, from the synced server configuration: where a probe applies
 * for a licence, verifies it, downloads it, and queries its device groups.
 */
public final class LicenseUrls {
    public static String applyUrl = "";
    public static String verifyUrl = "";
    public static String downloadUrl = "";
    public static String queryDevicesGroupUrl = "";

    public static void setApplyUrl(String url) {
        applyUrl = url;
    }

    public static void setVerifyUrl(String url) {
        verifyUrl = url;
    }

    public static void setDownloadUrl(String url) {
        downloadUrl = url;
    }

    public static void setQueryDevicesGroupUrl(String url) {
        queryDevicesGroupUrl = url;
    }
}
