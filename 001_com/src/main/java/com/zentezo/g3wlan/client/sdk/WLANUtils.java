package com.zentezo.g3wlan.client.sdk;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * The Wi-Fi side of the CMCC-WLAN authenticator: which hotspot is connected, and its saved
 * configurations.
 */
public class WLANUtils {

	private static String quoted(String ssid) {
		return "\"" + ssid + "\"";
	}

	/** Wi-Fi is connected, to the hotspot with the given SSID. */
	public static boolean isAPConnected(ConnectivityManager cm, WifiManager wm, String ssid) {
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (info == null || !info.isConnected()) {
			return false;
		}
		WifiInfo wifi = wm.getConnectionInfo();
		return wifi != null && (ssid.equals(wifi.getSSID()) || quoted(ssid).equals(wifi.getSSID()));
	}

	public static void disconnect(WifiManager wm, String ssid) {
		WifiConfiguration wc = getConfigBySsid(wm, ssid);
		if (wc != null) {
			wm.disableNetwork(wc.networkId);
		}
		wm.disconnect();
	}

	public static void removeConfig(WifiManager wm, String ssid) {
		WifiConfiguration wc = getConfigBySsid(wm, ssid);
		if (wc != null) {
			wm.removeNetwork(wc.networkId);
			wm.saveConfiguration();
		}
	}

	/** The saved configuration of the hotspot, or null. */
	public static WifiConfiguration getConfigBySsid(WifiManager wm, String ssid) {
		List<WifiConfiguration> list = wm.getConfiguredNetworks();
		if (list != null) {
			for (WifiConfiguration wc : list) {
				if (quoted(ssid).equals(wc.SSID) || ssid.equals(wc.SSID)) {
					return wc;
				}
			}
		}
		return null;
	}

	public static int getMaxPriority(WifiManager wm) {
		int max = 0;
		List<WifiConfiguration> list = wm.getConfiguredNetworks();
		if (list != null) {
			for (WifiConfiguration wc : list) {
				max = Math.max(max, wc.priority);
			}
		}
		return max;
	}

	/** An 802.1x PEAP configuration with the account and password. */
	public static WifiConfiguration createPeapConfig(String ssid, String username, String password) {
		WifiConfiguration wc = new WifiConfiguration();
		wc.SSID = quoted(ssid);
		wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
		wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
		WifiEnterpriseConfig enterprise = new WifiEnterpriseConfig();
		enterprise.setEapMethod(WifiEnterpriseConfig.Eap.PEAP);
		enterprise.setPhase2Method(WifiEnterpriseConfig.Phase2.MSCHAPV2);
		enterprise.setIdentity(username);
		enterprise.setPassword(password);
		wc.enterpriseConfig = enterprise;
		return wc;
	}
}
