/*
 * Runs the HTTP requests described by MGSVHttpRequest on the long pool from MGSVThreadManager,
 * using HttpURLConnection with 8-second connect and read timeouts. Each request gets up to three
 * attempts, with a 200 ms pause after an attempt that neither succeeded nor reported failure. Only
 * a 200 status counts as success. The response body is read line by line, logged in 1024-character
 * pieces and handed to the callback. The last failed attempt reports the status code or the
 * exception. Callbacks run on the pool thread, not on the caller's thread.
 */
package com.zendarel.video.components.shareDish.net;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

/**
 * Http请求线程类
 */
public class MGSVHttpConnectionUtil {

	/**
	 * Created lazily on the first getHttp call.
	 */
	private static MGSVHttpConnectionUtil http;
	private final String TAG = "MGSVHttpConnectionUtil";
	private final int TIMEOUT = 8000;

	/**
	 * 获取单例
	 * 
	 * @return MGSVHttpConnectionUtil
	 */
	public static MGSVHttpConnectionUtil getHttp() {
		if (http == null) {
			http = new MGSVHttpConnectionUtil();
		}

		return http;
	}

	/**
	 * Wraps the single-argument callback in a MGSVHttpResponseCallback2 and drops the exception on
	 * failure. With a null handler the request still runs, but its result is discarded.
	 */
	public void startRequest(final MGSVHttpRequest req, final MGSVHttpResponseCallback handler) {
		startRequest(req, new MGSVHttpResponseCallback2() {

			@Override
			public void onSuccess(String res) {
				if (handler != null) {
					handler.onSuccess(res);
				}

			}

			@Override
			public void onFail(String res, Exception exception) {
				if (handler != null) {
					handler.onFail(res);
				}

			}
		});
	}

	/**
	 * Delegates to the same long pool that startRequest submits its work to.
	 */
	public void stop() {
		MGSVThreadManager.getLongPool().stop();
	}

	/**
	 * The handler is invoked directly, so it must be non-null for this overload.
	 */
	public void startRequest(final MGSVHttpRequest req, final MGSVHttpResponseCallback2 handler) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// The count goes down at the start of each attempt, so an attempt is the last one
				// when it has reached 0. Only then is onFail called.
				int retryCount = 3;
				boolean hasSuccess = false;
				while (retryCount > 0 && !hasSuccess) {// 重试三次
					retryCount--;
					StringBuilder sb = new StringBuilder();
					BufferedReader reader = null;
					// Stays true for an attempt that neither succeeded nor reported failure, and
					// that triggers the 200 ms pause in finally before the next attempt.
					boolean isReTry = true;
					Map<String, String> headerMap = req.getHeader().getHeaderParams();
					String url = req.getUrl();
					HttpURLConnection httpConn = null;
					try {
						LogUtil.info("request start ========================");
						LogUtil.info("request url: " + req.getUrl());
						LogUtil.info("request Method: " + req.getMethod());
						httpConn = (HttpURLConnection) NBSInstrumentation.openConnection(new URL(url).openConnection());

						httpConn.setRequestMethod(req.getMethod());
						httpConn.setRequestProperty("Content-Type", req.getHeader().getContentType()); // 设置contentType
						httpConn.setConnectTimeout(TIMEOUT);
						httpConn.setReadTimeout(TIMEOUT);

						if (headerMap != null && headerMap.size() > 0) {
							// 处理其他header
							Iterator<String> it = headerMap.keySet().iterator();
							StringBuffer sbHeader = new StringBuffer();
							while (it.hasNext()) {
								String mapkey = it.next();
								httpConn.setRequestProperty(mapkey, headerMap.get(mapkey));
								sbHeader.append("\n");
								sbHeader.append(mapkey);
								sbHeader.append(":");
								sbHeader.append(headerMap.get(mapkey));
							}
							LogUtil.info("request header: " + sbHeader);
						}

						LogUtil.info("request body: " + req.getBody());
						// Only POST sends a body, encoded with the platform default charset. A
						// null body throws here, and that is handled like any other failed
						// attempt.
						if (req.getMethod().equalsIgnoreCase("POST")) {
							httpConn.setDoOutput(true);
							httpConn.setDoInput(true);
							httpConn.setUseCaches(false);
							httpConn.setInstanceFollowRedirects(true);
							DataOutputStream out = new DataOutputStream(httpConn.getOutputStream());
							out.write(req.getBody().getBytes());
							out.flush();
							out.close();
						}

						int rspCode = httpConn.getResponseCode();
						// Any other status code, including other 2xx codes, leaves isReTry true,
						// so the attempt is retried or reported below.
						if (rspCode == HttpURLConnection.HTTP_OK) {
							InputStream is = httpConn.getInputStream();
							reader = new BufferedReader(new InputStreamReader(is));
							String line = null;
							// readLine strips line terminators, so a multi-line body reaches the
							// callback joined without newlines.
							while ((line = reader.readLine()) != null) {
								sb.append(line);
							}

							// 打印日志
							try {
								LogUtil.info("response : message = code is " + HttpURLConnection.HTTP_OK + ", request url is " + req.getUrl());
								int max = sb.length();
								int index = 0;
								int size = 0;
								// Whole 1024-character chunks are logged first, then the rest. For
								// a body of 2500 characters that is [0,1024) and [1024,2048), then
								// the tail [2048,2500). For exactly 1024 characters the tail is
								// empty.
								while (index <= max) {
									if (index + 1024 <= max) {
										size = index + 1024;
									} else {
										break;
									}

									String subMsg = sb.substring(index, size);
									LogUtil.info("response : message = " + subMsg);
									index += 1024;
								}
								String subMsg = sb.substring(index, max);
								LogUtil.info("response : message = " + subMsg);
							} catch (Exception e) {
								e.printStackTrace();
							}

							hasSuccess = true;
							isReTry = false;
							// If onSuccess throws, the catch below skips onFail because hasSuccess
							// is already set, and the loop ends.
							handler.onSuccess(sb.toString());
						}

						if (isReTry && retryCount < 1) {
							handler.onFail("response code=" + rspCode, null);
							LogUtil.info("response : message = code is " + rspCode + ", request url is " + req.getUrl());
							LogUtil.info("response : message = " + sb.toString());
							isReTry = false;
						}

					} catch (Exception e) {
						// On earlier attempts the exception is swallowed and the loop tries again.
						if (retryCount < 1 && !hasSuccess) {
							handler.onFail("err=" + e.toString(), e);
							LogUtil.info("response : message = request url is " + req.getUrl());
							LogUtil.info("response : message = " + e.toString());
							isReTry = false;
						}
					} finally {
						if (reader != null) {
							try {
								reader.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						if (httpConn != null) {
							httpConn.disconnect();
						}
						if (isReTry) {
							// 连接失败，延时200ms再做后续处理
							try {
								Thread.sleep(200);
							} catch (Exception e) {
							}
						}
					}
				}
			}
		};
		MGSVThreadManager.getLongPool().execute(runnable);
	}
}
