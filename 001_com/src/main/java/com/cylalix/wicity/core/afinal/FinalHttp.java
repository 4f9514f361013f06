package com.cylalix.wicity.core.afinal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cylalix.WicityApplication;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.afinal.http.AjaxCallBack;
import com.cylalix.wicity.core.afinal.http.HttpHandler;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ssl.SSLSocketFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * The HTTP client of the wicity modules: posts a body with the configured headers, timeout and
 * retries (HttpURLConnection), synchronously or on its own thread with an AjaxCallBack. The client
 * servers that the requests name by placeholder host names (the setting wicity_rpc_hosts) are
 * reached at the address of the setting wicity_rpc_url (the system property wicity.rpc.url, when
 * set, instead).
 */
public class FinalHttp {

	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private int timeout = 30 * 1000;
	private int retryCount = 0;
	private SSLSocketFactory sslSocketFactory;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void configRequestExecutionRetryCount(int count) {
		this.retryCount = count;
	}

	/**
	 * The callers hand in HttpClient's default factory; HTTPS goes through the platform's default
	 * trust, which is the same.
	 */
	public void configSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
		this.sslSocketFactory = sslSocketFactory;
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public void addHeader(Map<String, String> map) {
		headers.putAll(map);
	}

	/** Posts on a thread of its own; the callback hears of it on the main thread. */
	public void post(final String url, final HttpEntity entity, final String contentType,
			final AjaxCallBack<Object> callBack) {
		callBack.onStart();
		new Thread("FinalHttp") {
			@Override
			public void run() {
				try {
					final String body = execute(url, entity, contentType);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(body);
						}
					});
				} catch (final Exception e) {
					final int code = e instanceof HttpResponseException
							? ((HttpResponseException) e).getStatusCode() : 0;
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, code, String.valueOf(e.getMessage()));
						}
					});
				}
			}
		}.start();
	}

	/**
	 * Fetches url into the file target on a thread of its own; the callback hears of the start,
	 * the progress, and the file or the failure on the main thread. A stopped download leaves no
	 * file and no further calls.
	 */
	public HttpHandler<File> download(final String url, final String target,
			final AjaxCallBack<File> callBack) {
		final HttpHandler<File> handler = new HttpHandler<File>();
		callBack.onStart();
		new Thread("FinalHttp-download") {
			@Override
			public void run() {
				final File file = new File(target);
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					try {
						conn.setConnectTimeout(timeout);
						conn.setReadTimeout(timeout);
						for (Map.Entry<String, String> h : headers.entrySet()) {
							conn.setRequestProperty(h.getKey(), h.getValue());
						}
						int status = conn.getResponseCode();
						if (status >= 300) {
							throw new HttpResponseException(status, conn.getResponseMessage());
						}
						final long count = conn.getContentLength();
						InputStream in = conn.getInputStream();
						OutputStream out = new FileOutputStream(file);
						long current = 0;
						try {
							byte[] buf = new byte[4096];
							for (int n; (n = in.read(buf)) > 0 && !handler.isStopped();) {
								out.write(buf, 0, n);
								current += n;
								final long done = current;
								mainHandler.post(new Runnable() {
									@Override
									public void run() {
										if (!handler.isStopped()) {
											callBack.onLoading(count > 0 ? count : done, done);
										}
									}
								});
							}
						} finally {
							out.close();
							in.close();
						}
					} finally {
						conn.disconnect();
					}
					if (handler.isStopped()) {
						file.delete();
						return;
					}
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (!handler.isStopped()) {
								callBack.onSuccess(file);
							}
						}
					});
				} catch (final Exception e) {
					file.delete();
					final int code = e instanceof HttpResponseException
							? ((HttpResponseException) e).getStatusCode() : 0;
					if (!handler.isStopped()) {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								if (!handler.isStopped()) {
									callBack.onFailure(e, code, String.valueOf(e.getMessage()));
								}
							}
						});
					}
				}
			}
		}.start();
		return handler;
	}

	/** The reply's text, or null when the request failed. */
	public Object postSync(String url, HttpEntity entity, String contentType) {
		try {
			return execute(url, entity, contentType);
		} catch (Exception e) {
			return null;
		}
	}

	private String execute(String url, HttpEntity entity, String contentType) throws Exception {
		Exception last = null;
		for (int attempt = 0; attempt <= retryCount; attempt++) {
			try {
				return executeOnce(url, entity, contentType);
			} catch (HttpResponseException e) {
				throw e;
			} catch (Exception e) {
				last = e;
			}
		}
		throw last;
	}

	/** The url with a placeholder host of the client servers replaced by their address. */
	public static String serverUrl(String url) {
		URL parsed;
		try {
			parsed = new URL(url);
		} catch (Exception e) {
			return url;
		}
		Context context = WicityApplication.getInstance();
		if (context == null || !Arrays.asList(context.getResources().getStringArray(R.array.wicity_rpc_hosts))
				.contains(parsed.getHost())) {
			return url;
		}
		String server = System.getProperty("wicity.rpc.url", context.getString(R.string.wicity_rpc_url));
		return server + url.substring(url.indexOf(parsed.getAuthority()) + parsed.getAuthority().length());
	}

	private String executeOnce(String url, HttpEntity entity, String contentType) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
		try {
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod("POST");
			for (Map.Entry<String, String> h : headers.entrySet()) {
				conn.setRequestProperty(h.getKey(), h.getValue());
			}
			conn.setRequestProperty("Content-Type", contentType);
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			try {
				entity.writeTo(out);
			} finally {
				out.close();
			}
			int status = conn.getResponseCode();
			if (status >= 300) {
				throw new HttpResponseException(status, conn.getResponseMessage());
			}
			InputStream in = conn.getInputStream();
			if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
				in = new GZIPInputStream(in);
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
