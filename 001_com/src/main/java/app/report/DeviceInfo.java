package app.report;

/**
 * The device details of one test, as written to its deviceinfo CSV.
 */
public class DeviceInfo {
    public String time;
    public String terminalModel;
    public String osType;
    public String osVersion;
    public String softwareVersion;
    public String manufacturer;
    public String imei;
    public String imei2;
    public String cpu;
    public String resolution;
    public String memory;
    public String basebandVersion;
    public String kernelVersion;
    public String internalVersion;
    public String operator;
    public String simSerial;
    public String imsi;
    public String networkType;
    public String networkState;
    public String roaming;
    public String serviceState;
    public String cell1;
    public String cell2;
    public String networkType1;
    public String networkType2;
    public String signalStrength1;
    public String signalStrength2;
    public String sinr1;
    public String sinr2;
    public String wifiSignal;
    public String connectivity;
    public String callStatus;
    public String apn;
    public String mnc;
    public String gpsLocation;
    public String testLocation;
    public String accessNetworkType;
    public String networkName;
    public String serverInfo;
    public String internalIp;
    public String externalIp;
    public String mac;
    public String phoneNumber;
    public String provinceCode;
}
