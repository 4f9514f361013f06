/*
 * Sends encrypted JSON requests to the push server and downloads images, both asynchronously over
 * one shared OkHttp client. post2 merges base params, serialises them with Gson, AES-encrypts the
 * JSON and posts it wrapped as {"encryptData": ...}. The reply is unwrapped the same way and
 * mapped to HttpCallBack.onSuccess or onFailed with a numeric code. downloadImage decodes the
 * response bytes into a Bitmap for a RichCallback. Callbacks run on OkHttp's dispatcher thread,
 * not on the caller's thread.
 */
package cn.evledex.richpush.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.evledex.richpush.ExceptionReporter;
import cn.evledex.richpush.HttpCallBack;
import cn.evledex.richpush.RichCallback;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.water.richprocess.CLogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class HttpHelper {

    /**
     * Content type of every post2 body; no charset parameter is given.
     */
    public static final MediaType JSON = MediaType.parse("application/json");
    /**
     * Set by the constructor; post2 and downloadImage both replace it with the result of
     * PushUtils.getBaseParams before use.
     */
    private HashMap<String, Object> params;
    private String url;
    private String tag = HttpHelper.class.getSimpleName();
    private HttpCallBack callback;

    public HttpHelper(HttpCallBack callback, String url, HashMap<String, Object> params) {
        this.callback = callback;
        this.url = url;
        this.params = params;
    }

    public HttpHelper() {
    }

    public static OkHttpClient client;
    /**
     * Builds the client on the first call and reuses it for all later requests. Settings: 15 s
     * connect timeout, 20 s read and write timeouts, retry on connection failure, full-body
     * logging at INFO, and a network interceptor that closes each connection.
     */
    public static OkHttpClient getClient() {
        if (client == null) {
            LoggingInterceptor loggingInterceptor = new LoggingInterceptor("Network");
            loggingInterceptor.setLogLevel(LoggingInterceptor.LogLevel.BODY);
            loggingInterceptor.setLevel(Level.INFO);
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(loggingInterceptor)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addNetworkInterceptor(new ConnectionCloseInterceptor());
            // The builder is turned into the client through NBSOkHttp3Instrumentation rather than
            // builder.build().
            client = NBSOkHttp3Instrumentation.builderInit(builder);
        }
        return client;
    }


    /**
     * Runs as a network interceptor, so Connection: close is added to the request actually written
     * to the socket, asking the server not to keep the connection alive.
     */
    public static class ConnectionCloseInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request().newBuilder()
                    .addHeader("Connection", "close")
                    .build();
            return chain.proceed(request);
        }
    }


    public void post2() {
        // Base parameters are merged before serialisation, so they travel inside the encrypted
        // payload.
        params = PushUtils.getBaseParams(params);
        String str = NBSGsonInstrumentation.toJson(new Gson(), params);
        CLogUtil.D(tag, "url-->" + url);
        CLogUtil.D(tag, "jsonStr->" + str);
        String encryptStr = "";
        try {
            CipherFactory.SymmetricCipher cipher = CipherFactory.getCipher("AES");
            // If encryption throws, encryptStr stays empty and the request is still sent with an
            // empty encryptData value.
            encryptStr = cipher.encrypt(str);
        } catch (Exception e) {
            if (CLogUtil.bDebug) {
                e.printStackTrace();
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("encryptData", encryptStr);
        } catch (JSONException e) {
            if (CLogUtil.bDebug) {
                e.printStackTrace();
            }
        }
        RequestBody body = RequestBody.create(JSON, NBSJSONObjectInstrumentation.toString(jsonObject));
        try {

            Request.Builder builder = new Request.Builder()
                    .url(url)
                    .post(body);
            // ConnectionCloseInterceptor adds the same header again at the network layer.
            builder.addHeader("Connection", "close");
            Request request = builder.build();
            // enqueue returns at once; the outer catch only sees failures while building or
            // queuing the request, which it reports as 30001.
            getClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        // 30001 marks transport failures such as no connection, a timeout or a
                        // cancelled call.
                        callback.onFailed(30001, e.toString());
                    }
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    // A cache hit is only logged; it then falls through to normal body parsing.
                    if (response.cacheResponse() != null) {
                        String cacheResponse = response.cacheResponse().toString();
                        CLogUtil.D(tag, "cache---" + cacheResponse);
                    } else {
                        // Response.toString gives a summary like Response{protocol=..., code=200,
                        // message=..., url=...}. The checks below therefore look at the status
                        // code and request URL, not at the body.
                        String networkResponse = response.networkResponse().toString();
                        CLogUtil.D(tag, "network---" + networkResponse);
                        if (TextUtils.isEmpty(networkResponse)) {
                            callback.onFailed(30004, "response.networkResponse()为空");
                            return;
                        }
                        // 回执
                        if (networkResponse.contains("receipt/msgReceipt") || networkResponse.contains("receipt/msgAction")) {
                            if (networkResponse.contains("code=200")) {
                                if (callback != null) {
                                    callback.onSuccess(networkResponse);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailed(30001, networkResponse);
                                }
                            }
                            response.close();
                            return;
                        }
                    }
                    // string() reads the whole body and closes it, so it can be called only once.
                    final String result = response.body().string();
                    CLogUtil.D(result);
                    try {
                        if (TextUtils.isEmpty(result)) {
                            if (callback != null) {
                                callback.onFailed(30004, "回调为空");
                            }
                            return;
                        }
                        JSONObject jsonObject1 = new JSONObject(result);
                        // getString throws when encryptData is missing, which ends in the outer
                        // catch as 30002.
                        String str = jsonObject1.getString("encryptData");
                        CLogUtil.D(str);
                        String json = "";
                        try {
                            // A decryption failure reports 30003 and stops. The inner rethrow only
                            // passes on an exception thrown by the callback itself.
                            CipherFactory.SymmetricCipher cipher = CipherFactory.getCipher("AES");
                            json = cipher.decrypt(str);
                            CLogUtil.D(json);
                        } catch (Exception e) {
                            try {
                                callback.onFailed(30003, "AES解密错误");
                                e.printStackTrace();
                                return;
                            } catch (Exception e2) {
                                throw e2;
                            }
                        }
                        // An empty decrypted string skips this branch and, when a callback is
                        // present, fails with 30003.
                        if (callback != null && !TextUtils.isEmpty(json)) {
                            CLogUtil.D(tag, "HttpHelp.java");
                            JSONObject jsonResult = new JSONObject(json);
                            // The decrypted JSON carries its own status. Code 0, which is also
                            // optInt's default when the field is absent, passes the full decrypted
                            // JSON to onSuccess. Any other code is forwarded with its msg:
                            // {"code":1002,"msg":"x"} gives onFailed(1002, "x").
                            int code = jsonResult.optInt("code");
                            if (code == 0) {
                                if (callback != null) {
                                    callback.onSuccess(json);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailed(code, jsonResult.optString("msg"));
                                }
                            }

                        } else if(callback != null) {
                            callback.onFailed(30003, "秘钥无效");
                        }

                    } catch (final Exception e) {
                        // Any JSON or other error during parsing reports 30002 with the raw body
                        // and is also sent to ExceptionReporter.
                        if (callback != null) {
                            callback.onFailed(30002, "json转换错误，转换的数据为->" + result);
                        }
                        if (CLogUtil.bDebug) {
                            e.printStackTrace();
                        }
                        ExceptionReporter.report(e);
                    }
                }
            });


        } catch (Exception e) {
            callback.onFailed(30001, "网络请求失败");
        }
    }

    /**
     * Fetches iconUrl with GET on the shared client and hands the decoded Bitmap to the listener;
     * the merged params are not sent with this request.
     */
    public void downloadImage(String iconUrl, final RichCallback listener) {
        params = PushUtils.getBaseParams(params);
        Request request = new Request.Builder()
                .url(iconUrl)
                .get() //默认就是GET请求，可以不写
                .build();
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onFailed(30001, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                if (response.cacheResponse() != null) {
                    String cacheResponse = response.cacheResponse().toString();
                    CLogUtil.D(tag, "cache---" + cacheResponse);
                } else {
                    String networkResponse = response.networkResponse().toString();
                    CLogUtil.D(tag, "network---" + networkResponse);
                }
                InputStream inputStream = null;
                try {
                    inputStream = response.body().byteStream();//得到图片的流
                    // bytes() reads the whole body into memory for decoding; the stream from
                    // byteStream is kept only so the finally can close it.
                    byte[] buffers = response.body().bytes();
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(buffers, 0, buffers.length);
                    if(listener != null) {
                         listener.onSuccess(bitmap);
                    }
                } catch (final Exception e) {
                    if (CLogUtil.bDebug) {
                        e.printStackTrace();
                    }
                    // Read or decode errors go to ExceptionReporter and then to the listener as
                    // 30011.
                    ExceptionReporter.report(e);
                    listener.onFailed(30011, "图片读取失败");
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }

            }
        });
    }
}
