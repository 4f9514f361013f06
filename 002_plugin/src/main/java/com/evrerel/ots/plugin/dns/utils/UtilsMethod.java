/*
 * Reports the device's network type and mobile operator as display strings.
 * getCurrentNetworkUseMethoddispatchNetWorkTypes returns "WIFI" for Wi-Fi; for mobile it maps the
 * subtype code to a name through switchToGetLocalNetworkType, then refines UMTS and HSPA-family
 * names using the operator label that getOperationInfo derives from the subscriber ID prefix. The
 * network and operator lookups return "UNKNOWN" or "N/A" on failure instead of throwing. The
 * static formatters are shared by all callers.
 */
package com.evrerel.ots.plugin.dns.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class UtilsMethod {

	/**
	 * "#.##" renders 3.14159 as "3.14" and 2.0 as "2", while "0.00" always keeps two decimals,
	 * giving "2.00".
	 */
	public static DecimalFormat decFormat = new DecimalFormat("#.##");
	public static DecimalFormat decFormat2 = new DecimalFormat("0.0");
	public static DecimalFormat decFormat3 = new DecimalFormat("0.00");
	public static DecimalFormat decFormat4 = new DecimalFormat("0.000");
	public static DecimalFormat decFormat5 = new DecimalFormat("#.######");
	/**
	 * The date patterns differ only in separators and precision; sdFormat4 adds milliseconds to
	 * the underscore-separated form.
	 */
	public static SimpleDateFormat sdFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss:SSS");
	public static SimpleDateFormat sdFormat1 = new SimpleDateFormat(
			"MM/dd/yy HH:mm");
	public static SimpleDateFormat sdFormat2 = new SimpleDateFormat(
			"yyyy-MM-dd_HH_mm_ss");
	public static SimpleDateFormat sdFormat3 = new SimpleDateFormat(
			"yyyy_MM_dd_HH_mm_ss");
	public static SimpleDateFormat sdFormat4 = new SimpleDateFormat(
			"yyyy_MM_dd_HH_mm_ss_SSS");

	// 获取网络类型
	public static String getCurrentNetworkUseMethoddispatchNetWorkTypes(
			Context mContext) {
		// Stays "UNKNOWN" when the context is null, nothing is connected or connecting, the active
		// network is neither Wi-Fi nor mobile, or any call throws.
		String network_type = "UNKNOWN";
		if (mContext != null) {
			try {
				ConnectivityManager conn = (ConnectivityManager) mContext
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo active_network = conn.getActiveNetworkInfo();
				if (active_network != null
						&& active_network.isConnectedOrConnecting()) {
					if (active_network.getType() == ConnectivityManager.TYPE_WIFI) {
						network_type = "WIFI";
					} else if (active_network.getType() == ConnectivityManager.TYPE_MOBILE) {
						int currentType = ((ConnectivityManager) mContext
								.getSystemService(Context.CONNECTIVITY_SERVICE))
								.getActiveNetworkInfo().getSubtype();
						String localNetWorkType = switchToGetLocalNetworkType(
								currentType, mContext);
						String res = localNetWorkType;
						// The operator label chooses between TD-SCDMA and WCDMA names; a label
						// with "CTCC", or none of the checked names, keeps the plain subtype name
						// such as "UMTS".
						String operation = getOperationInfo(mContext);

						if (localNetWorkType.equalsIgnoreCase("1xRTT")) {
							res = "CDMA 1x";
						} else if (localNetWorkType.equalsIgnoreCase("CDMA")) {
							res = "CDMA";
						} else if (localNetWorkType.equalsIgnoreCase("EDGE")) {
							res = "EDGE";
						} else if (localNetWorkType.equalsIgnoreCase("eHRPD")) {
							res = "eHRPD";
						} else if (localNetWorkType
								.equalsIgnoreCase("EVDO rev. 0")) {
							res = "CDMA EVDO 0";
						} else if (localNetWorkType
								.equalsIgnoreCase("EVDO rev. A")) {
							res = "CDMA EVDO A";
						} else if (localNetWorkType
								.equalsIgnoreCase("EVDO rev. B")) {
							res = "CDMA EVDO B";
						} else if (localNetWorkType.equalsIgnoreCase("GPRS")) {
							res = "GPRS";
						} else if (localNetWorkType.equalsIgnoreCase("HSDPA")) {
							if (operation.contains("CMCC")) {
								res = "TD-SCDMA HSDPA";
							} else if (operation.contains("CUCC")
									|| operation.contains("CMPAK")) {
								res = "WCDMA HSDPA";
							} else if (operation.contains("CTCC")) {
							}
						} else if (localNetWorkType.equalsIgnoreCase("HSPA")) {
							if (operation.contains("CMCC")) {
								res = "TD-SCDMA HSPA";
							} else if (operation.contains("CUCC")
									|| operation.contains("CMPAK")) {
								res = "WCDMA HSPA";
							} else if (operation.contains("CTCC")) {
							}
						} else if (localNetWorkType.equalsIgnoreCase("HSPA+")) {
							if (operation.contains("CMCC")) {
								res = "TD-SCDMA HSDPA";
							} else if (operation.contains("CUCC")
									|| operation.contains("CMPAK")) {
								res = "WCDMA HSPA+";
							} else if (operation.contains("CTCC")) {
							}
						} else if (localNetWorkType.equalsIgnoreCase("HSUPA")) {
							if (operation.contains("CMCC")) {
								res = "TD-SCDMA HSUPA";
							} else if (operation.contains("CUCC")
									|| operation.contains("CMPAK")) {
								res = "WCDMA HSUPA";
							} else if (operation.contains("CTCC")) {
							}
						} else if (localNetWorkType.equalsIgnoreCase("LTE")) {
							res = "LTE";
						} else if (localNetWorkType.equalsIgnoreCase("UMTS")) {
							// Example: UMTS with a subscriber ID starting "46001" gives operator
							// "CUCC(01)", so the result is "WCDMA".
							if (operation.contains("CMCC")) {
								res = "TD-SCDMA";
							} else if (operation.contains("CUCC")
									|| operation.contains("CMPAK")) {
								res = "WCDMA";
							} else if (operation.contains("CTCC")) {
							}
						}
						
						network_type = res;
					}
				}
			} catch (Exception e) {

			}
		}
		return network_type;

	}

	/**
	 * Turns a TelephonyManager subtype code into a short name; these names must match the strings
	 * the caller's if-chain compares against.
	 */
	private static String switchToGetLocalNetworkType(int networkType,
			Context mContext) {
		String networkName = "";
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			networkName = "1xRTT";
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			networkName = "CDMA";
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			networkName = "EDGE";
			break;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			networkName = "eHRPD";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			networkName = "EVDO rev. 0";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			networkName = "EVDO rev. A";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			networkName = "EVDO rev. B";
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			networkName = "GPRS";
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			networkName = "HSDPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			networkName = "HSPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			networkName = "HSPA+";
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			networkName = "HSUPA";
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			networkName = "UMTS";
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
		// Subtype 19 is also reported as LTE.
		case 19:
			networkName = "LTE";
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			networkName = "iDen";
			break;
		case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
			networkName = "TD-SCDMA";
			break;
		// Code 0 becomes "EDGE" only on the one device model checked below, and "UNKNOWN" on all
		// others.
		case 0:
			String model = android.os.Build.MODEL;
			if (model.equalsIgnoreCase("HTC M8f")) {
				// HTC M8f with type 0 is treated as EDGE
				networkName = "EDGE";
			} else {
				networkName = "UNKNOWN";
			}
			break;
		default:
			// Codes not listed fall back to the system's own subtype name for the active network.
			networkName = getcurrentNetworkNoWifi(mContext);
			break;
		}
		return networkName;
	}

	/**
	 * Returns "N/A" for a null context or when getting the telephony service throws.
	 */
	public static String getOperationInfo(Context context) {
		if (context == null) {
			return "N/A";
		}
		try {
			TelephonyManager telephoneManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			return getOperationInfo(telephoneManager);
		} catch (Exception e) {
			if (e != null) {
				e.printStackTrace();
			}

		}
		return "N/A";
	}

	public static String getOperationInfo(TelephonyManager tm) {
		// If getSubscriberId throws, imsi stays "N/A", which matches no prefix below and so also
		// yields "N/A"; a null ID gives "N/A" too.
		String imsi = "N/A";
		try {
			imsi = tm.getSubscriberId();
		} catch (Exception e) {
		}
		String operationName = null;
		if (imsi != null) {
			// Each label carries the last two digits of its matched prefix, e.g. "46002…" becomes
			// "CMCC(02)"; the "CMPAK" in the "ZONG CMPAK(04)" label is what makes the network-type
			// method pick WCDMA names.
			if (imsi.startsWith("46000") || imsi.startsWith("46002")
					|| imsi.startsWith("46007")) {
				if (imsi.startsWith("46000")) {
					operationName = "CMCC(00)";
				}
				if (imsi.startsWith("46002")) {
					operationName = "CMCC(02)";
				}
				if (imsi.startsWith("46007")) {
					operationName = "CMCC(07)";
				}
			} else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
				if (imsi.startsWith("46001")) {
					operationName = "CUCC(01)";
				}
				if (imsi.startsWith("46006")) {
					operationName = "CUCC(06)";
				}
			} else if (imsi.startsWith("46003") || imsi.startsWith("46005")) {
				if (imsi.startsWith("46003")) {
					operationName = "CTCC(03)";
				}
				if (imsi.startsWith("46005")) {
					operationName = "CTCC(05)";
				}
			} else if (imsi.startsWith("46020")) {
				operationName = "--" + "(20)";
			} else if (imsi.startsWith("41004")) {
				operationName = "ZONG " + "CMPAK" + "(04)";
			} else {
				operationName = "N/A";
			}
		} else {
			operationName = "N/A";
		}
		return operationName;
	}

	/**
	 * Runs the same connectivity checks as the Wi-Fi-aware method, but returns the raw subtype
	 * name of whatever network is active, Wi-Fi included, or "UNKNOWN".
	 */
	public static String getcurrentNetworkNoWifi(Context context) {
		String network_type = "UNKNOWN";
		if (context != null) {
			try {
				ConnectivityManager conn = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo active_network = conn.getActiveNetworkInfo();
				if (active_network != null
						&& active_network.isConnectedOrConnecting()) {
					network_type = ((ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE))
							.getActiveNetworkInfo().getSubtypeName();
				}
			} catch (Exception e) {

			}
		}
		return network_type;
	}

	/**
	 * True only when a Wi-Fi NetworkInfo exists, its state text does not contain DISCONNECTED and
	 * it reports itself available; a null context gives false. Unlike the other lookups, this
	 * method does not catch exceptions.
	 */
	public static boolean isWifiConnected(Context mContext) {
		boolean wifiNetState = false;
		if (mContext != null) {
			ConnectivityManager connectivity = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mWiFiNetworkInfo = connectivity
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (mWiFiNetworkInfo != null) {
				if (!mWiFiNetworkInfo.getState().toString()
						.contains(NetworkInfo.DetailedState.DISCONNECTED.toString())) {
					wifiNetState = mWiFiNetworkInfo.isAvailable();
				}
			}
		}
		return wifiNetState;
	}
}
