/*
 * Reads Wi-Fi and mobile network state through system services and turns it into short string
 * codes. getNetType, getSwitchCityNetType and getNetAccessType each use a different code table, so
 * the same network can yield different strings. The Wi-Fi checks test only whether the radio is
 * enabled, not whether it is connected.
 */
package com.cylalix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class WifiUtils {
	public static WifiInfo getWifiInfo(Context context){
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.getConnectionInfo();
	}
	
	public static int getWifiState(Context context){
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.getWifiState();
	}
	
	/**
	 * Disables the saved network with this id and then disconnects. Any exception is swallowed, so
	 * the caller gets no sign of failure.
	 */
	public static void DisconnectWifi(Context context,int netId) {
		try {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			wifiManager.disableNetwork(netId);
			wifiManager.disconnect();
		} catch (Exception e) {
		}
	}
	
	public static boolean isCMCCHotspot(String SSID) {
		// The null test comes before indexOf, so null returns false without throwing. "CMCC-EDU"
		// passes through the case-sensitive indexOf, while "cmcc" passes only through the
		// case-insensitive exact match.
		return (!"".equals(SSID)) && (SSID != null) && ( "CMCC".equalsIgnoreCase(SSID) || SSID.indexOf("CMCC")>=0 );
	}

    public static boolean isHotspotConnect(WifiManager wifiManager, String SSID) {
        // SSID must be non-null whenever a connected name is found, because equals is called on
        // it. It is compared with the name after quotes are stripped.
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            String SSID_CONNECT = hotspotConnectSSID(wifiManager);
            if (TextUtils.isEmpty(SSID_CONNECT)) {
            	return false;
			}else if(SSID.equals(SSID_CONNECT)){
				return true;
			}
        }
        return false;
    }

    public static String hotspotConnectSSID(WifiManager wifiManager) {
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                String SSID_CONNECT = wifiInfo.getSSID();
                // A name reported with surrounding double quotes comes back without them, so it
                // can be compared with a plain SSID.
                if (!TextUtils.isEmpty(SSID_CONNECT) && SSID_CONNECT.contains("\"")) {
                    SSID_CONNECT = SSID_CONNECT.replace("\"", "");
                }
                return SSID_CONNECT;
            }
        }
        return null;
    }
	
	public static String getNetType(Context context) {
		String netType = "";
		// An enabled Wi-Fi radio gives "5". Otherwise the active network's extra info must equal
		// CMWAP or CMNET exactly, and anything else leaves an empty string.
		if (getWifiState(context) == WifiManager.WIFI_STATE_ENABLED) {
			netType = "5";					// WIFI
		} else {
			ConnectivityManager conManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = conManager.getActiveNetworkInfo();
			if (ni != null) {
				String mobileAPN=ni.getExtraInfo();
				if ("CMWAP".equals(mobileAPN)) {
					netType = "2";					//移动无线
				} else if ("CMNET".equals(mobileAPN)) {
					netType = "1";					//移动有线
				}
			}
		}
		return netType;
	}
	
	/**
	 * 将当前移动网络类型转换为接入类型编码，未知类型返回0
	 */   
	public static String getNetAccessType(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
		.getSystemService(Context.TELEPHONY_SERVICE);
		String netType;
		// Types not listed, such as LTE, fall to "0". For example, UMTS returns "9" and EDGE
		// returns "2".
		switch (telephonyManager.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_HSDPA:	
			netType = "6";
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:	
			netType = "5";
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			netType = "2";
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			netType = "1";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			netType = "3";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			netType = "4";
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			netType = "8";
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			netType = "9";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			netType = "7";
			break;
		default :
			netType = "0"; 
			break;
		}
		return netType;
	}

	public static String getSwitchCityNetType(Context context) {
		String netType = "0";
		// The order matters: is3G is true for any mobile connection, so the 2G subtype test must
		// run first. The codes are "1" for enabled Wi-Fi and "3" for 3G. A 2G link whose APN is
		// neither CMWAP nor CMNET, compared here without regard to case, keeps "0".
		if (getWifiState(context) == WifiManager.WIFI_STATE_ENABLED) {
			netType = "1";					// WIFI
		} else if (is2G(context)) {
			ConnectivityManager conManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = conManager.getActiveNetworkInfo();
			if (ni != null ) {
				String mobileAPN=ni.getExtraInfo();
				if ("CMWAP".equalsIgnoreCase(mobileAPN)) 
					netType = "2";					//移动无线2G
				else if ("CMNET".equalsIgnoreCase(mobileAPN))
					netType = "1";					//移动有线2G
			}
		}else if (is3G(context)) {
			netType = "3";
		}
		return netType;
	}

	/**
	 * 判断当前网络是否是2G网络
	 * @return
	 */
	public static boolean is2G(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// Tests the active network's subtype, so only EDGE, GPRS or CDMA count as 2G. No active
		// network gives false.
		return activeNetInfo != null
				&& (activeNetInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE
						|| activeNetInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS || activeNetInfo
						.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA);
	}
	/**
	 * 判断当前网络是否是3G网络（以当前连接为移动数据网络判断）
	 * @return boolean 是否为3G网络
	 */
	public static boolean is3G(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// Any active mobile-data connection counts, whatever its generation.
		return activeNetInfo != null
				&& activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE;
	}
}
