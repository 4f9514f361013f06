package bean;

/**
 * A Wi-Fi reading of the analytics buffer: the access point, the signal, the place and the action
 * that took it.
 */
public class WifiInfo2 implements BufferItem {
    private String ssid;
    private String bssid;
    private String ip;
    private int rssi;
    private String longitude;
    private String latitude;
    private String actionName;
    private int code;
    private String account;
    private int actionWay;

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public String getIp() {
        return ip;
    }

    public int getRssi() {
        return rssi;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getActionName() {
        return actionName;
    }

    public int getCode() {
        return code;
    }

    public String getAccount() {
        return account;
    }

    public int getActionWay() {
        return actionWay;
    }
}
