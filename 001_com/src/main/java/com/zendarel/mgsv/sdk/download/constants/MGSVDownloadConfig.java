package com.zendarel.mgsv.sdk.download.constants;

/**
 * Where the download SDK asks for the versions of the apps that it offers. The server's address is
 * the setting "mgsv.download.server.url" (a system property), so that runs point it at this
 * machine; test selects its test path.
 */
public class MGSVDownloadConfig {

    public static String getDown(boolean test) {
        String server = System.getProperty("mgsv.download.server.url", "http://localhost:8087");
        return server + (test ? "/test/version" : "/version");
    }
}
