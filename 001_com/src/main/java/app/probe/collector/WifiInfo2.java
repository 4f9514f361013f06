/*
 * Holds Wi-Fi details as public string fields, together with the list of scan results. toString
 * prints only the first seven fields and leaves out detail, extraInfo and the scan list.
 */
package app.probe.collector;

import android.net.wifi.ScanResult;

import java.util.List;

/**
 * Wifi信息
 */
public class WifiInfo2 {
    public String networkType;      // 当前连网类型
    public String signal;           // 信号强度
    public String ssid;             // 热点名称
    public String channel;
    public String frequency;
    public String bssid;            // Wi-Fi 的mac
    public String linkSpeed;        // 连接速度
    public String detail;
    public String extraInfo;
    public List<ScanResult> scanResults; // 扫描到得wifi list

    @Override
    public String toString() {
        String s = "";
        s+="networkType:"+networkType+", signal:"+signal+", ssid:"+ssid+", channel:"+channel+", frequency:"+frequency+", bssid:"+bssid+", linkSpeed:"+linkSpeed;
        return s;
    }
}
