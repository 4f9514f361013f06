package com.huawei.mcs.api.patch;

/**
 * A proxy host: its name, port and scheme.
 */
public class HttpHost {
    private final String hostName;
    private final int port;
    private final String schemeName;

    public HttpHost(String hostName, int port, String schemeName) {
        this.hostName = hostName;
        this.port = port;
        this.schemeName = schemeName;
    }

    public String getHostName() {
        return hostName;
    }

    public int getPort() {
        return port;
    }

    public String getSchemeName() {
        return schemeName;
    }

    @Override
    public String toString() {
        return schemeName + "://" + hostName + ":" + port;
    }
}
