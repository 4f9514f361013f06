/*
 * Rewrites ad URLs and JSON arrays of them. It forces the acttype parameter to 1, reads query
 * parameters, and strips a flag marker from URLs, optionally appending a click id. It also fills
 * size and click-point macros and tests the lowest bit of a check flag. All methods are static and
 * keep no state; several report read failures through CatchLog instead of throwing.
 */
package com.zendarel.utils.guangdiantong;

import android.net.Uri;
import android.text.TextUtils;

import com.zendarel.utils.CatchLog;
import com.zendarel.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

public final class GDTAdUtil{

	private static final String TAG = "GDTAdUtil";

	public static String disposeRedirectUrl(String redirectUrl) {
		if (redirectUrl == null) {
			return null;
		}

		// The loop finds the first segment that starts with acttype, and String.replace then swaps
		// every occurrence of that whole segment, e.g. "a=1&acttype=0" becomes "a=1&acttype=1". A
		// URL with no such segment comes back unchanged.
		String[] split = redirectUrl.split("&");
		int length = split.length;
		if (length > 0) {
			for (int i = 0; i < length; i++) {
				if (split[i].startsWith("acttype")) {
					String reCreated = split[i];
					redirectUrl = redirectUrl.replace(reCreated,
							"acttype=1");
					break;
				}
			}
		}

		return redirectUrl;
	}

	public static String getFsName(String  redirectUrl) {
		try {
			Uri uri = Uri.parse(redirectUrl);
			return uri.getQueryParameter("fsname");
		} catch (Exception e) {
			CatchLog.sendLog(1,
					TAG + e.getMessage(), null);
		}
		// Reached only when parsing or the lookup threw; a missing fsname parameter returns null
		// from getQueryParameter instead.
		return "";

	}
	
	public static String getUriParam(String redirectUrl,String nameString) {
			Uri uri = Uri.parse(redirectUrl);
			return uri.getQueryParameter(nameString);
	}	
	

	/**
	 * Removes the gdt flag from each url and appends the click id to the flagged ones.
	 * Stops at the first entry that cannot be read.
	 */
	public static JSONArray handleJsonArray(JSONArray jsonArray,
			String clickId) {

		JSONArray newArray = new JSONArray();
		// An empty clickId gives an empty array even when the input holds URLs.
		if (jsonArray == null || jsonArray.length() <= 0
				|| TextUtils.isEmpty(clickId) ) {
			return newArray;
		}

		int length = jsonArray.length();

		for (int i = 0; i < length; i++) {
			try {
				String url = jsonArray.getString(i);
				if (url.contains("migu_gdt=")) {
					// Only the marker text is removed, so any value that followed it stays, and
					// the click id is added as a further parameter.
					url = url.replace("migu_gdt=", "") + "&clickid=" + clickId;
				}
				newArray.put(url);
			} catch (JSONException e) {
				e.printStackTrace();
				CatchLog.sendLog(1,
						TAG + e.getMessage(), null);
				return newArray;
			}
		}

		return newArray;
	}

	public static final boolean haveGDTFlag(JSONArray jsonArray) {
		if (jsonArray != null && jsonArray.length() > 0) {
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				try {
					String url = jsonArray.getString(i);
					if (url.contains("migu_gdt=")) {
						return true;
					}
				} catch (JSONException e) {
					// Unlike the array copiers, an unreadable entry here is logged and skipped, so
					// the scan goes on to the remaining entries.
					e.printStackTrace();
					CatchLog.sendLog(1,
							TAG + e.getMessage(), null);
				}
			}
		}
		return false;
	}

	public static final boolean haveGDTFlag(String url) {
		return url != null && url.contains("migu_gdt=");
	}

	public static final String removeGDTFlag(String url) {
		return url.replace("migu_gdt=", "");
	}
	
	

	/**
	 * 删除jsonarray中的gdt标签
	 * Stops at the first entry that cannot be read.
	 */
	public static JSONArray removeGDTFlags(JSONArray jsonArray) {

		JSONArray newArray = new JSONArray();
		if (jsonArray == null || jsonArray.length() <= 0) {
			return newArray;
		}

		int length = jsonArray.length();

		for (int i = 0; i < length; i++) {
			try {
				String url = jsonArray.getString(i);

				if (url.contains("migu_gdt=")) {
					url = url.replace("migu_gdt=", "");
				}

				newArray.put(url);

			} catch (JSONException e) {
				e.printStackTrace();
				CatchLog.sendLog(1,
						TAG + e.getMessage(), null);
				return newArray;
			}
		}

		return newArray;
	}

	public static final String replaceGDTMacros(String url, int mWidth,
			int mHeight, int ItClkPntDownX, int ItClkPntDownY, int ItClkPntUpX,
			int ItClkPntUpY) {
		// replaceAll reads each placeholder as a regular expression; none contains a special
		// character, so each matches literally and every occurrence is replaced.
		url = url.replaceAll("__WIDTH__", mWidth + "")
				.replaceAll("__HEIGHT__", mHeight + "")
				.replaceAll("IT_CLK_PNT_DOWN_X", ItClkPntDownX + "")
				.replaceAll("IT_CLK_PNT_DOWN_Y", ItClkPntDownY + "")
				.replaceAll("IT_CLK_PNT_UP_X", ItClkPntUpX + "")
				.replaceAll("IT_CLK_PNT_UP_Y", ItClkPntUpY + "");
		Logger.w_dev("Ad_Android_SDK", "url===" + url);
		return url;
	}

	public static boolean needJsonDownload(int check_flag) {
		try {
			// Tests bit 0, since the last binary digit is the lowest bit: 5 ("101") gives true,
			// while 4 ("100") and 0 ("0") give false. Negative values yield 32 digits and are
			// tested the same way.
			String flag = Integer.toBinaryString(check_flag);
			char lastFlag = flag.charAt(flag.length() - 1);
			if (lastFlag == '1') {
				return true;
			}

		} catch (Exception e) {
			CatchLog.sendLog(1, TAG + e.getMessage(),
					null);
		}
		return false;
	}
}
