/*
 * Resolves a URL on a background thread and reports the outcome through a RedirectHandler built
 * from the listener. getRedirectUrl either follows Location headers hop by hop or, when
 * specialDownload is set, reads the first response as JSON and takes data.dstlink. run posts what
 * 4368 with the final url as obj, plus a Bundle holding redirect_url and old_url. Failures post
 * what 4369 with the exception message and are also sent to CatchLog. startRequest only starts the
 * thread, so one instance serves a single request.
 */
package com.zendarel.utils.redirect;

import android.os.Bundle;
import android.os.Message;

import com.zendarel.utils.CatchLog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

@NBSInstrumented
public class RedirectRequest extends Thread {

    // 重定向Handler的类
    private RedirectHandler mRedirectHandler;
    // url
    private String mPath;
    private static final String TAG = "RedirectRequest ";
    /**
     * When true, the first http url's JSON body supplies the final link instead of its Location
     * header.
     */
    private boolean specialDownload = false;

    public RedirectRequest(RedirectListener listener, String path, boolean downloadMgsv) {
        mRedirectHandler = new RedirectHandler(listener);
        mPath = path;
        specialDownload = downloadMgsv;
    }

    //获取重定向之后的url
    private String getRedirectUrl(String path) throws Exception {
        String url = path;
        String new_url = path;
        // Urls already requested; a repeat means the chain loops, e.g. A redirects to B and B back
        // to A, which returns A.
        Set<String> requested = new HashSet<String>();
        while (url != null) {
            // Any url not starting with http (a test that also covers https) is returned as it
            // stands, so a non-http Location ends the chain at that value.
            if (url.startsWith("http") || url.startsWith("https")) {
                if (!requested.add(url)) {
                    // the redirect chain came back to a url that was already requested
                    return url;
                }
                HttpURLConnection conn = null;
                try {
                    URL u = new URL(url);
                    conn = (HttpURLConnection) NBSInstrumentation.openConnection(u.openConnection());
                    // Redirects are followed by hand so that each hop's Location is seen and
                    // checked against requested.
                    conn.setInstanceFollowRedirects(false);
                    conn.setConnectTimeout(5000);
                    if (specialDownload) {
                        InputStream inputStream = conn.getInputStream();
                        byte[] bt = new byte[1024];
                        StringBuffer sb = new StringBuffer();
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        int n;
                        while ((n = inputStream.read(bt)) != -1) {
                            bos.write(bt, 0, n);
                        }
                        sb.append(new String(bos.toByteArray(), Charset.forName("utf-8")));
                        JSONObject jsonObject = new JSONObject(sb.toString());
                        // A body that is not JSON or lacks a data object throws here and takes the
                        // catch path below, which ends the chain at this url.
                        JSONObject data = jsonObject.optJSONObject("data");
                        data.optString("clickid");
                        return data.optString("dstlink");
                    } else {
                        // A missing Location header gives null, which ends the loop; e.g. A
                        // redirects to B and B has no header, so B is returned.
                        String location = conn.getHeaderField("Location");
                        // remember the last url that was requested, follow the redirect target
                        new_url = url;
                        url = location;
                    }
                } catch (Exception e) {
                    // the redirect chain ends at the url that could not be requested
                    Message msgError = mRedirectHandler.obtainMessage();
                    msgError.what = 4369;
                    msgError.obj = e.getMessage();
                    mRedirectHandler.sendMessage(msgError);
                    CatchLog.sendLog(1, TAG + e.getMessage(), null);
                    new_url = url;
                    url = null;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            } else {
                return url;
            }
        }
        return new_url;
    }

    @Override
    public void run() {
        // The thread was built without a Runnable, so this call does nothing.
        super.run();
        try {
            if (mRedirectHandler != null) {
                String redirect_url = getRedirectUrl(mPath);
                Message msg = mRedirectHandler.obtainMessage();
                msg.what = 4368;
                msg.obj = redirect_url;

                Bundle bundle = new Bundle();
                bundle.putString("redirect_url", redirect_url);
                bundle.putString("old_url", mPath);
                msg.setData(bundle);
                mRedirectHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            Message msgError = mRedirectHandler.obtainMessage();
            msgError.what = 4369;
            msgError.obj = e.getMessage();
            mRedirectHandler.sendMessage(msgError);
            CatchLog.sendLog(1, TAG + e.getMessage(), null);
        }
    }


    /**
     * 获取重定向到的url
     */
    public void startRequest() {
        start();
    }
}
