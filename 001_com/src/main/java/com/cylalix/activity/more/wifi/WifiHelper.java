package com.cylalix.activity.more.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.util.List;

/**
 * Wi-Fi networks of a scan: their security, and joining one. A network that the device knows or
 * that is open is joined at once; for a new secured one the system's Wi-Fi settings open, where
 * its password is asked.
 */
public class WifiHelper {

    public static final String OPEN = "OPEN";

    public static final WifiHelper helper = new WifiHelper();

    /** WEP, PSK, EAP or OPEN, from the scan's capabilities. */
    public String getSecurity(ScanResult result) {
        String capabilities = result.capabilities == null ? "" : result.capabilities;
        if (capabilities.contains("WEP")) {
            return "WEP";
        } else if (capabilities.contains("PSK")) {
            return "PSK";
        } else if (capabilities.contains("EAP")) {
            return "EAP";
        }
        return OPEN;
    }

    public boolean isEncrypted(String security) {
        return !OPEN.equals(security);
    }

    public static void connect(Context context, ScanResult result) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String quoted = "\"" + result.SSID + "\"";
        int networkId = -1;
        List<WifiConfiguration> known = wifiManager.getConfiguredNetworks();
        if (known != null) {
            for (WifiConfiguration config : known) {
                if (quoted.equals(config.SSID)) {
                    networkId = config.networkId;
                }
            }
        }
        if (networkId == -1 && !helper.isEncrypted(helper.getSecurity(result))) {
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = quoted;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            networkId = wifiManager.addNetwork(config);
        }
        if (networkId == -1) {
            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            wifiManager.enableNetwork(networkId, true);
            wifiManager.reconnect();
        }
    }
}
