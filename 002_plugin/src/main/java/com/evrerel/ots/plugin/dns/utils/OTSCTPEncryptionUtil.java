package com.evrerel.ots.plugin.dns.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.evrerel.ots.plugin.doman.DNSConfiguration;

import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OTSCTPEncryptionUtil {

	public OTSCTPEncryptionUtil() {

	}

	public static String encode(String requestUrl, String content) {
		// Null or empty content is returned as is; requestUrl is not used.
		return TextUtils.isEmpty(content) ? content : encode(content);
	}

	/**
	 * Ciphertext request.
	 */
	public static String encodeUrl(String content) {

		String add = content + "&"
				+ DNSConfiguration.uid.replace("_", "=") + "&"
				+ "ts=" + format6(System.currentTimeMillis());

		Pattern p = Pattern
				.compile("^http://(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})(\\:(\\d{2,5})){0,1}/");
		Matcher m = p.matcher(add);
		String ah = "";
		while (m.find()) {
			ah += m.group();
		}
		// Only the part after the host prefix is encoded
		String sd = add.replace(ah, "");
		sd = OTSCTPEncryptionUtil.encode(content, sd);

			
		sd = ah + sd;
		return sd;
	}

	/**
	 * Decrypt the data returned by the server.
	 */
	public static String decode(String requestUrl, String content) {
		return (TextUtils.isEmpty(content) || !isEncryptionContent(content)) ? content
				: decode(content);
	}

	public static String decode(String content) {
		String temp = content.trim();
		try {
			// Undoes encode by dropping the trailing "=" and moving the last three characters to
			// the front, so "defgabc=" becomes "abcdefg" again.
			temp = temp.substring(0, temp.length() - 1);
			String h = temp.substring(0, temp.length() - 3);
			h = h.trim();
			String h1 = temp.substring(temp.length() - 3);
			h1 = h1.trim();
			temp = h1 + h;
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			temp = new String(Base64.decode(temp, Base64.DEFAULT), "UTF-8");
		} catch (Exception e) {
			// If Base64 decoding or UTF-8 conversion fails, the untouched original content is
			// returned.
			temp = content;
		}
		return temp;
	}

	/**
	 * Ciphertext request.
	 */
	public static String encode(String content) {
		String temp = Base64.encodeToString(content.getBytes(),
				Base64.DEFAULT).replaceAll("\\*s|\t|\r|\n", "");
		// Example: a Base64 result of "abcdefg" is returned as "defgabc=".
		String h = temp.substring(0, 3).trim();
		String h1 = temp.substring(3, temp.length()).trim();
		return h1 + h + "=";
	}

	public static String format6(long stamp) {
		return new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(stamp);
	}

	private static boolean isEncryptionContent(String responseMsg) {
		// Replies containing "{" or "refused" count as plain text and are not decoded.
		return (responseMsg != null && (!responseMsg.contains("{") && !responseMsg
				.contains("refused"))) ? true : false;
	}
}
