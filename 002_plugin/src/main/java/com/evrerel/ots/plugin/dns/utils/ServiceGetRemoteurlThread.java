package com.evrerel.ots.plugin.dns.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the cloud server for the address to test: a GET of the given URL, whose body is the
 * address. Anything but a 200 with a body is reported as "failed".
 */
public class ServiceGetRemoteurlThread extends Thread {
	private final String url;
	private final ServiceGetRemoteurlInterface callback;

	public ServiceGetRemoteurlThread(String url, ServiceGetRemoteurlInterface callback) {
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		String result = "failed";
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
				in.close();
				String body = out.toString("UTF-8").trim();
				if (body.length() > 0) {
					result = body;
				}
			}
		} catch (Exception e) {
			OTSLog.e("111--", "remote url: " + e.getMessage());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		callback.remoteUrlDownResult(result);
	}
}
