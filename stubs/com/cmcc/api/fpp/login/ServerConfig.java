/*
 * Stand-in for the FPP location SDK (com.cmcc.api.fpp), which no registry serves: the location
 * server's address and the APN proxies. The server is not rebuilt; its address is the system property
 * fpp.server.url (this machine by default), the proxies' fpp.proxy.host and fpp.proxy.port.
 */
package com.cmcc.api.fpp.login;

public class ServerConfig {

    public enum Env {
        ENV_PRODUCT, ENV_LANXUN
    }

    public static Env env = Env.ENV_PRODUCT;
    public static String url = System.getProperty("fpp.server.url", "http://127.0.0.1:8094/fpp/location");
    public static String proxyHost = System.getProperty("fpp.proxy.host", "127.0.0.1");
    public static String proxyPort = System.getProperty("fpp.proxy.port", "80");
    public static String cmnetHost = proxyHost;
    public static String cmnetPort = proxyPort;
    public static String defaultApn = "cmnet";
    public static int timeout = 10000;
}
