package com.obvalin.rongfly.core.modules.statistics.model;

/** The device and account that a statistics file was recorded on. */
public class RFStatisticsUserEnvironment {
    public String mobile;
    public String model;
    public String os;
    public String channel;
    /** 0 none or unknown, 1 2G, 2 3G, 3 LTE, 4 Wi-Fi. */
    public int net;
}
