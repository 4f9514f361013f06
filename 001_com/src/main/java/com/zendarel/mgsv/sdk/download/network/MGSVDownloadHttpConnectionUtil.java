/*
 * Runs one MGSVDownloadHttpRequest on a pooled background thread and reports the outcome through
 * MGSVDownloadHttpResponseCallback. Each attempt builds a fresh connection from the request's URL,
 * method, header and body, then reads the whole response body when the status is 200. The request
 * gets up to three attempts with a 200 ms pause after each failed attempt that will be retried.
 * onFail is reported only when the third attempt fails, so earlier failures never reach the
 * caller. Callbacks run on the pool thread, not the caller's thread.
 */
package com.zendarel.mgsv.sdk.download.network;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class MGSVDownloadHttpConnectionUtil {

    private final String TAG = MGSVDownloadHttpConnectionUtil.class.getSimpleName();

    /**
     * Created lazily on the first getHttp call and shared by every caller after that.
     */
    private static MGSVDownloadHttpConnectionUtil http;

    /**
     * Applied separately to connect and read, so one attempt can wait up to 8 s for each.
     */
    private final int TIMEOUT = 8 * 1000;// 8秒

    public static MGSVDownloadHttpConnectionUtil getHttp() {
        if (http == null) {
            http = new MGSVDownloadHttpConnectionUtil();
        }

        return http;
    }

    public void startRequest(final MGSVDownloadHttpRequest req, final MGSVDownloadHttpResponseCallback handler) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                boolean suc = false;
                // Three attempts in total.
                int tryCount = 3;
                while (tryCount > 0 && !suc) {
                    // The counter drops before the attempt, so it is 2, 1, then 0 during the three
                    // attempts, and tryCount < 1 means this is the last one.
                    --tryCount;
                    BufferedReader in = null;
                    StringBuilder sBuilder = new StringBuilder();
                    boolean sleep = true;
                    HttpURLConnection conn = null;
                    // Read again on every attempt, so the request's current header is used each
                    // time.
                    Map<String, String> headerParams = req.getHeader().getHeaderParams();
                    String urlRequest = req.getUrl();
                    try {
                        URL url = new URL(urlRequest);
                        conn = (HttpURLConnection) NBSInstrumentation
                                .openConnection(url.openConnection());
                        conn.setRequestMethod(req.getMethod());
                        conn.setRequestProperty("Content-Type", req.getHeader().getContentType());
                        conn.setConnectTimeout(TIMEOUT);
                        conn.setReadTimeout(TIMEOUT);
                        if (headerParams != null && headerParams.size() > 0) {
                            for (String key : headerParams.keySet()) {
                                conn.setRequestProperty(key, headerParams.get(key));
                            }
                        }
                        // Only POST (any letter case) writes a body; every other method sends
                        // none, so getBody must be non-null for POST.
                        if (req.getMethod().equalsIgnoreCase("POST")) {
                            conn.setDoOutput(true);
                            conn.setDoInput(true);
                            conn.setUseCaches(false);
                            conn.setInstanceFollowRedirects(true);
                            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                            dos.write(req.getBody().getBytes());
                            dos.flush();
                            dos.close();
                        }

                        // Only status 200 counts as success; any other code, including other 2xx
                        // codes, fails the attempt.
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                            String line = null;
                            // readLine drops line breaks, so a multi-line body reaches onSuccess
                            // with its lines joined.
                            while ((line = in.readLine()) != null) {
                                sBuilder.append(line);
                            }
                            suc = true;
                            sleep = false;
                            handler.onSuccess(sBuilder.toString());
                        } else if (tryCount < 1) {
                            handler.onFail("response code=" + conn.getResponseCode());
                            sleep = false;
                        }

                    } catch (Exception e) {
                        // Exceptions on earlier attempts are dropped so they can be retried; the
                        // !suc check stops onFail from following an onSuccess that threw.
                        if (tryCount < 1 && !suc) {
                            handler.onFail("err=" + e.toString());
                            sleep = false;
                        }
                    } finally {
                        // Runs after every attempt, whether it succeeded or failed, so each retry
                        // starts from a new reader and connection.
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        if (conn != null) {
                            conn.disconnect();
                        }
                    }

                    // Stays true only for a failed attempt that will be retried, so success and
                    // the final failure return at once.
                    if (sleep) {
                        try {
                            Thread.sleep(200);
                        } catch (Exception e) {
                        }
                    }

                }
            }
        };

        // startRequest returns at once; the attempts run on the long pool.
        MGSVDownloadThreadManager.getLongPool().execute(runnable);
    }

    public void stop() {
        // Stops the pool returned by getLongPool, the same one startRequest uses for its work.
        MGSVDownloadThreadManager.getLongPool().stop();
    }

}
