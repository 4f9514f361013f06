/*
 * Lazily created singleton that asks the server for version information for an app id.
 * checkVersion POSTs {"appId": ...} as JSON to the URL from MGSVDownloadConfig.getDown(false),
 * using a single request through the shared connection util. It forwards the raw response body or
 * the failure message to the caller's callback, which may be null. Results arrive on the
 * connection util's pool thread, after checkVersion has already returned.
 */
package com.zendarel.mgsv.sdk.download.network;

import com.zendarel.mgsv.sdk.download.constants.MGSVDownloadConfig;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;

import org.json.JSONObject;

@NBSInstrumented
public class MGSVDownloadServer {


    /**
     * mg下载服务单例
     */
    private static MGSVDownloadServer mMGSVDownloadServer;

    /**
     * 获取mg下载器服务单例
     */
    public static MGSVDownloadServer getMGSVDownloadServer() {

        // The lock is taken only while the instance is still null, and the second check inside it
        // stops two threads from both creating one.
        if (mMGSVDownloadServer == null) {
            synchronized (MGSVDownloadServer.class) {
                if (mMGSVDownloadServer == null) {
                    mMGSVDownloadServer = new MGSVDownloadServer();
                }
            }
        }

        return mMGSVDownloadServer;
    }


    /**
     * 根据appId向服务端查询版本信息
     *
     * @param appId            应用的appId
     * @param responseCallback 请求结果回调，可为null
     */
    public void checkVersion(String appId, final MGSVDownloadHttpResponseCallback responseCallback
    ) {
        // Left empty; the app id travels only in the JSON body.
        HashMap<String, String> params = new HashMap<>();
        String url = MGSVDownloadConfig.getDown(false);
        MGSVDownloadHeader header = new MGSVDownloadHeader();
        header.setContentType("application/json");
        JSONObject object = new JSONObject();
        try {
            // With a null appId, org.json removes the key instead of storing it, so the body
            // becomes {}.
            object.put("appId", appId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MGSVDownloadHttpRequest request = new MGSVDownloadHttpRequest(url, "POST", header, params,
                NBSJSONObjectInstrumentation.toString(object));
        // Wrapped so that a null responseCallback is allowed; both outcomes are then dropped.
        MGSVDownloadHttpConnectionUtil.getHttp()
                .startRequest(request, new MGSVDownloadHttpResponseCallback() {

                    @Override
                    public void onFail(String msg) {
                        if (responseCallback != null) {
                            responseCallback.onFail(msg);
                        }
                    }

                    @Override
                    public void onSuccess(String body) {
                        if (responseCallback != null) {
                            responseCallback.onSuccess(body);
                        }
                    }
                });
    }

}
