package com.chinamobile.mcloud.sdk.opencontent.network;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * The SSL sockets of the discovery server's client: the system's, which checks the server's
 * certificate against the trusted ones.
 */
public class CISSLSocketClient {

    public static SSLSocketFactory getSSLSocketFactory() {
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }
}
