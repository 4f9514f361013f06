package com.cylalix.wicity.core.afinal;

import android.os.Handler;
import android.os.Looper;

import com.cylalix.wicity.core.afinal.http.AjaxCallBack;
import com.cylalix.wicity.core.afinal.http.AjaxHandle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file on a thread of its own (HttpURLConnection); the AjaxCallBack hears of the
 * start, the progress and the saved file or the failure on the main thread.
 */
public class AsyncHttpClient {

	private int timeout = 30 * 1000;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public AjaxHandle<File> download(final String url, final String target,
			final AjaxCallBack<File> callBack) {
		final AjaxHandle<File> handle = new AjaxHandle<File>();
		callBack.onStart();
		new Thread("AsyncHttpClient") {
			@Override
			public void run() {
				final File file = new File(target);
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(timeout);
					conn.setReadTimeout(timeout);
					final int status = conn.getResponseCode();
					if (status >= 300) {
						conn.disconnect();
						post(handle, new Runnable() {
							public void run() {
								callBack.onFailure(null, status, "HTTP " + status);
							}
						});
						return;
					}
					final long count = conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					long current = 0;
					byte[] buf = new byte[8192];
					try {
						for (int n; !handle.isCancelled() && (n = in.read(buf)) > 0;) {
							out.write(buf, 0, n);
							current += n;
							final long now = current;
							post(handle, new Runnable() {
								public void run() {
									callBack.onLoading(count, now);
								}
							});
						}
					} finally {
						out.close();
						in.close();
						conn.disconnect();
					}
					post(handle, new Runnable() {
						public void run() {
							callBack.onSuccess(file);
						}
					});
				} catch (final Exception e) {
					post(handle, new Runnable() {
						public void run() {
							callBack.onFailure(e, 0, String.valueOf(e.getMessage()));
						}
					});
				}
			}
		}.start();
		return handle;
	}

	private void post(final AjaxHandle<File> handle, final Runnable r) {
		mainHandler.post(new Runnable() {
			public void run() {
				if (!handle.isCancelled()) {
					r.run();
				}
			}
		});
	}
}
