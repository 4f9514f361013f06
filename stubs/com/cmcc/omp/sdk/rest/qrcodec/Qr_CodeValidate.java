/*
 * Stand-in for the CMCC barcode SDK (com.cmcc.omp.sdk.rest.qrcodec), which no registry serves: asks
 * the SDK's code server what a China Mobile code stands for. The server is not rebuilt; its address
 * is the system property qrcodec.server.url (this machine by default). It also tells the kinds of
 * code apart: the server's own links, other web addresses, business cards and plain text.
 */
package com.cmcc.omp.sdk.rest.qrcodec;

import android.content.Context;

import com.cmcc.omp.sdk.rest.qrcodec.common.LocalType;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Qr_CodeValidate {

	public static String server() {
		return System.getProperty("qrcodec.server.url", "http://127.0.0.1:8095/qrcodec");
	}

	public Qr_CodeValidate(Context context) {
	}

	/** The content that the server gives for the code, or null when it cannot be asked. */
	public String qr_CodeValidate(String code) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(server() + "/validate?code="
					+ URLEncoder.encode(code, "UTF-8")).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/** The kind of the code's text. */
	public LocalType checkIsCMCode(String code) {
		if (code.startsWith(server())) {
			return LocalType.URL;
		}
		if (code.startsWith("http://") || code.startsWith("https://") || code.startsWith("www.")) {
			return LocalType.WEBSITE;
		}
		if (code.startsWith("MECARD:")) {
			return LocalType.CARD;
		}
		return LocalType.NONE;
	}

	/** A web address, with its scheme. */
	public String getURLResult(String code) {
		return code.startsWith("www.") ? "http://" + code : code;
	}

	/** A business card's values (name, number, ...), one a line. */
	public String getCMResult(String code) {
		StringBuilder text = new StringBuilder();
		for (String field : code.substring(code.indexOf(':') + 1).split(";")) {
			int colon = field.indexOf(':');
			if (colon > 0 && colon < field.length() - 1) {
				text.append(text.length() > 0 ? "\n" : "").append(field.substring(colon + 1));
			}
		}
		return text.toString();
	}
}
