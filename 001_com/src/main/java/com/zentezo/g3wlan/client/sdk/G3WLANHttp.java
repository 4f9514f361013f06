package com.zentezo.g3wlan.client.sdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * The HTTP of the portal authentication: GET and form POST with the portal's cookie, following
 * redirects; keeps the last reply's text and the host that answered it. The system property
 * g3wlan.gateway ("host:port") sends every request through that gateway, as a hotspot's captive
 * portal takes them; unset, requests go straight out.
 */
public class G3WLANHttp {

	private static final int TIMEOUT = 15 * 1000;

	private String response;
	private String host;
	private String cookie;

	public String getResponse() {
		return response;
	}

	public String getHost() {
		return host;
	}

	public String getCookie() {
		return cookie;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public boolean sendDataGet(boolean https, String url) {
		return send(url, null);
	}

	public boolean sendDataPost(boolean https, String url, String params) {
		return send(url, params == null ? "" : params);
	}

	private boolean send(String url, String form) {
		try {
			HttpURLConnection conn = open(url);
			try {
				conn.setConnectTimeout(TIMEOUT);
				conn.setReadTimeout(TIMEOUT);
				conn.setInstanceFollowRedirects(true);
				if (cookie != null && cookie.length() > 0) {
					conn.setRequestProperty("Cookie", cookie);
				}
				if (form != null) {
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(form.getBytes("UTF-8"));
					out.close();
				}
				int status = conn.getResponseCode();
				String setCookie = conn.getHeaderField("Set-Cookie");
				if (setCookie != null) {
					cookie = setCookie.split(";", 2)[0];
				}
				host = conn.getURL().getHost();
				InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				if (in != null) {
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) > 0;) {
						body.write(buf, 0, n);
					}
					in.close();
				}
				response = body.toString("UTF-8");
				return status < 400;
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			Utils.writeLog("request failed: " + url + " " + e);
			return false;
		}
	}

	private static HttpURLConnection open(String url) throws Exception {
		if (new URL(url).getPath().length() == 0) {
			// an empty path is the root ("http://host" asks for "http://host/")
			url = url + "/";
		}
		String gateway = System.getProperty("g3wlan.gateway");
		if (gateway != null && gateway.contains(":")) {
			String[] hp = gateway.split(":");
			return (HttpURLConnection) new URL(url).openConnection(new Proxy(Proxy.Type.HTTP,
					new InetSocketAddress(hp[0], Integer.parseInt(hp[1]))));
		}
		return (HttpURLConnection) new URL(url).openConnection();
	}
}
