/*
 * Sends HTTP requests through one lazily built OkHttp client that a holder-class singleton owns.
 * It covers JSON or XML POSTs, POSTs with an empty body, file downloads, and multipart or raw-body
 * file uploads, and it enqueues every one of them asynchronously. The POST paths build a Request
 * through getRequest or getXmlRequest. They then run doOnFailure or doOnResponse before handing
 * the same Call to the caller's Callback. doOnResponse reads the body as UTF-8, StringType
 * extracts a numeric result code from it, and jumpSmLoinActivity checks that code against a fixed
 * list. On a match a UI-thread task shows a toast, opens the SMS login route and clears account
 * state, at most once per two seconds. Download and upload calls give the caller's callback
 * straight to OkHttp and never reach that check.
 */
package com.chinamobile.mcloud.sdk.base.network;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.chinamobile.mcloud.sdk.base.config.Constant;
import com.chinamobile.mcloud.sdk.base.data.thirdlogin.McsTokenStateJsonRsp;
import com.chinamobile.mcloud.sdk.base.data.thirdlogin.McsTokenStateXmlRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkLifeCycleManager;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.CloudThreadUtils;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.XmlUtil;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Headers;
import com.okhttp3.MediaType;
import com.okhttp3.MultipartBody;
import com.okhttp3.OkHttpClient;
import com.okhttp3.Request;
import com.okhttp3.RequestBody;
import com.okhttp3.Response;
import com.okio.BufferedSource;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * 网络请求，这里使用okhttp
 */

public class CloudSdkBaseNetWork {
    private final String LOG_TAG = getClass().getSimpleName();
    /**
     * Built on first use by getOkHttpClient and reused for every request kind in this class
     * afterwards.
     */
    private OkHttpClient mOkHttpClient;
    private Context context;
    private boolean isItent=false;
    private static CloudSdkBaseNetWork instance;
    /**
     * Uptime in milliseconds of the last login redirect. It is read and written only inside the
     * runnable that intentActivity posts to the UI thread, which gives the two-second gate its
     * reference point. Starting at 0 lets the first redirect through as soon as uptime reaches
     * 2000 ms.
     */
    private long lastOnExecutionTime = 0;
    /**
     * The holder class is initialised only when getInstance first touches it, so the instance is
     * created lazily and once, under the JVM's class-initialisation locking.
     */
    private static class CloudSdkBaseNetWorkHolder{
        private static CloudSdkBaseNetWork instance = new CloudSdkBaseNetWork();
    }
    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private CloudSdkBaseNetWork(){}
    /**
     * 静态内部类单例
     * @return
     */
    public static CloudSdkBaseNetWork getInstance() {
        return CloudSdkBaseNetWorkHolder.instance;
    }
    /**
     * Used by getRequest only when the caller passes a null or empty map. A caller map replaces these
     * headers entirely; nothing is merged.
     */
    private Headers getDefaultHeaders(){
        // The values are fixed apart from x-DeviceInfo and x-UserAgent, which are read from
        // Constant each time this runs.
        Headers.Builder headerBuilder = new Headers.Builder();
        headerBuilder.add("Content-Type", "text/xml;charset=UTF-8");
        headerBuilder.add("x-DeviceInfo", Constant.xDeviceInfo);
        headerBuilder.add("x-SvcType", "1");
        headerBuilder.add("x-UserAgent", Constant.xUserAgent);
        headerBuilder.add("x-MM-Source", "0");
        return headerBuilder.build();
    }
    /**
     * Returns null for a null or empty map, so callers must handle that case; final_uploadFile
     * then leaves the request's headers unset. Otherwise Content-Type text/xml is added first,
     * followed by each entry whose value is non-null. Because Headers.Builder.add appends, a
     * caller-supplied Content-Type ends up as a second Content-Type header and does not replace
     * the first one.
     */
    public Headers createHeaders(Map<String, String> headers){
        Headers headersBuild = null;
        if(headers!=null && !headers.isEmpty()){
            Headers.Builder headerBuilder = new Headers.Builder();
            headerBuilder.add("Content-Type", "text/xml;charset=UTF-8");
            Set<String> keySet = headers.keySet();
            for (String key : keySet) {
                String value = headers.get(key);
                if(value!=null){
                    headerBuilder.add(key, value);
                }
            }
            headersBuild = headerBuilder.build();
        }
        return headersBuild;
    }

    /**
     * 设置上下文
     *
     * @param context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Builds the client on the first call with 30-second connect, read and write timeouts and
     * Proxy.NO_PROXY, so system proxy settings are ignored. Later calls return the cached client,
     * so these settings apply to every request made here.
     */
    private OkHttpClient getOkHttpClient() {
        if (mOkHttpClient != null) {
            return mOkHttpClient;
        }
        OkHttpClient.Builder ClientBuilder = new OkHttpClient.Builder();
        ClientBuilder.connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .proxy(Proxy.NO_PROXY);//禁用代理
        mOkHttpClient = ClientBuilder.build();

        return mOkHttpClient;
    }

    /**
     * Only logs. It picks the message by exception type (connection failure, socket timeout, or
     * anything else) and prints the stack trace. The enqueue wrappers notify the caller's callback
     * separately, after this returns.
     */
    private void doOnFailure(Call call, IOException e) {
        Logger.i(LOG_TAG, "==OnFailure-exception==" + e.toString());
        if (e instanceof ConnectException) {
            Logger.i(LOG_TAG, "网络连接失败");
        } else if (e instanceof SocketTimeoutException) {
            Logger.i(LOG_TAG, "网络会话超时");
        } else {
            Logger.i(LOG_TAG, "网络请求失败");
        }
        e.printStackTrace();
    }

    /**
     * Runs on OkHttp's callback thread before the caller's onResponse. For a 2xx response it reads
     * the body text and passes it to jumpSmLoinActivity for result-code checking. Non-2xx
     * responses are only logged, and the caller still receives them unchanged.
     */
    private void doOnResponse(Call call, Response response) {
        Logger.i(LOG_TAG, "==OnResponse-response.isSuccessful==" + response.isSuccessful());
        Logger.i(LOG_TAG, "==OnResponse-call==" + response.toString());
        if (response.isSuccessful()) {
            final BufferedSource source = response.body().source();
            try {
                // Pulls every byte of the body into the source's buffer; at end of stream this
                // returns false rather than throwing, so short bodies are fine.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                // Reading from clone() leaves the original buffer intact. Reading the buffer
                // directly would drain it and hand the caller an empty body afterwards.
                String responseBodyString = source.buffer().clone().readString(Charset.forName("UTF-8"));
                jumpSmLoinActivity(responseBodyString);

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            response.code();
            Logger.e(LOG_TAG, "==请求发生错误==" + response.toString());
        }
    }

    /**
     * okhttp异步请求，请求体为空
     *
     * @param tag
     * @param url
     * @param callback
     */
    private void final_get(String tag, String url, Callback callback) {
        if (TextUtils.isEmpty(url) == true
                || url.startsWith("http:") == false && url.startsWith("https:") == false) {
            Logger.e("==通讯url错误==", String.valueOf(url));
            return;
        }
        // Builds a POST with an empty XML body and no explicit headers rather than a GET.
        Request request = getXmlRequest(tag, url);
        Call call = getOkHttpClient().newCall(request);
        // Order matters here: the internal logging and token check run before the caller's
        // callback, so any login redirect is already scheduled when the caller sees the response.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                doOnFailure(call, e);
                if (callback != null) {
                    callback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                doOnResponse(call, response);
                if (callback != null) {
                    callback.onResponse(call, response);
                }
            }
        });
    }

    /**
     * 异步请求
     *
     * @param tag
     * @param isJson
     * @param url
     * @param content
     * @param headers
     * @param callback
     */
    private void final_post(String tag, boolean isJson, String url, String content, Map<String, String> headers,
                            Callback callback) {
        // Same URL rule as final_get: an empty or non-http(s) url is logged and dropped without
        // notifying the callback.
        if (TextUtils.isEmpty(url) == true
                || url.startsWith("http:") == false && url.startsWith("https:") == false) {
            Logger.e("==通讯url错误==", String.valueOf(url));
            return;
        }
        // isJson picks the body's media type, and a null or empty headers map selects the defaults
        // from getDefaultHeaders instead of the caller's map.
        Request request = getRequest(tag, isJson, url, content, headers);
        Call call = getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                doOnFailure(call, e);
                if (callback != null) {
                    callback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                doOnResponse(call, response);
                if (callback != null) {
                    callback.onResponse(call, response);
                }
            }
        });
    }

    /**
     * 下载文件
     *
     * @param url
     * @param dir
     * @param name
     */
    private void final_downFile(String url, String dir, String name, OkHttpFileDownCallback callback) {
        //创建一个文件
        if (TextUtils.isEmpty(dir) == true
                || TextUtils.isEmpty(name) == true) {
            // An empty dir or name stops the download before the callback is touched, so the
            // callback gets no notification.
            Logger.e(LOG_TAG, "==文件下载==本地文件路径null异常");
            return;
        }
        // Creates dir together with any missing parents. If mkdirs fails, the method returns
        // without starting a request or informing the callback.
        File file = new File(dir);
        //如果文件目录不存在
        if (file.exists() == false) {
            if (file.mkdirs() == false) {
                return;
            }
        }
        File outFile = new File(file, name);
        // Set before enqueue, so the target file is already in place on the callback when OkHttp
        // invokes it.
        callback.setFile(outFile);

        Logger.i(LOG_TAG, "==文件下载地址==" + url);
        Logger.i(LOG_TAG, "==文件下载==开始下载");

        // A plain GET with no custom headers. The url is not pre-checked here, so an unparseable
        // url makes Request.Builder.url throw on the caller's thread.
        Request request = new Request.Builder().url(url).build();
        getOkHttpClient().newCall(request).enqueue(callback);
    }

    /**
     * 普通上传多个文件
     *
     * @param url
     * @param headers  请求头
     * @param paramMap 参数map
     * @param files    上传文件
     */
    private void final_uploadFile(String url, Map<String, String> headers, Map<String, Object> paramMap, List<File> files, String fileType, OKHttpFileUploadCallback callback) {
        // A null or empty list returns before any logging, without invoking the callback.
        if (files == null || files.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(url) == true) {
            url = "";
        }
        Logger.i(LOG_TAG, "==文件上传地址==" + url);
        Logger.i(LOG_TAG, "==文件上传参数==" + (paramMap != null ? paramMap : ""));

        // The earlier normalisation only makes the log line show an empty string instead of null;
        // this check is what actually stops the upload.
        if (TextUtils.isEmpty(url) == true) {
            Logger.i(LOG_TAG, "==文件上传失败，url is empty==");
            return;
        }

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);//设置类型为表单
        for (File file : files) {
            // Every file goes under the same form field name, with fileType parsed as its media
            // type for each part.
            builder.addFormDataPart("UploadFile", file.getName(),
                    RequestBody.create(MediaType.parse(fileType), file));
        }
        // Each parameter value is sent in its String.valueOf form, so a null value becomes the
        // text "null".
        if (paramMap != null) {
            //遍历paramMap
            for (String key : paramMap.keySet()) {
                //添加请求参数
                builder.addFormDataPart(key, String.valueOf(paramMap.get(key)));
            }
        }

        //创建请求头
        Headers headerBuild = createHeaders(headers);
        // When createHeaders returns null, the headers call is skipped and the request keeps only
        // what the builder has by default.
        Request.Builder builderRequest = new Request.Builder()
                .url(url)
                .post(builder.build());
        if (headerBuild != null) {
            builderRequest.headers(headerBuild);
        }
        Request request = builderRequest.build();

        //异步请求
        Call call2 = getOkHttpClient().newCall(request);
        // The callback goes straight to OkHttp, so there is no logging or token check for this
        // upload.
        call2.enqueue(callback);
    }

    /**
     * okhttp上传单文件
     *
     * @param url
     * @param headers  请求头
     * @param paramMap 参数map
     * @param file     上传文件
     */
    private void final_uploadFile2(String url, Map<String, String> headers, Map<String, Object> paramMap, File file, String fileType, OKHttpFileUploadCallback callback) {
        // File.length() returns 0 for both an empty file and a missing one, so either case returns
        // silently.
        if (file == null || file.length() == 0) {
            return;
        }
        if (TextUtils.isEmpty(url) == true) {
            url = "";
        }
        Logger.i(LOG_TAG, "==文件上传地址==" + url);
        Logger.i(LOG_TAG, "==文件上传参数==" + (paramMap != null ? paramMap : ""));

        if (TextUtils.isEmpty(url) == true) {
            Logger.i(LOG_TAG, "==文件上传失败，url is empty==");
            return;
        }
        // The whole file becomes the raw POST body, not a multipart form.
        RequestBody fileBody = RequestBody.create(MediaType.parse(fileType), file);
        //完成请求体的创建

        Headers okhttpHeaders;//请求头
        Request.Builder builderRequest = new Request.Builder();
        // 添加请求头到request中。
        Headers.Builder HeadersBuilder = new Headers.Builder();
        // With null headers an empty key set is iterated, so headers.get is never reached on null.
        // Unlike createHeaders, this path adds no Content-Type of its own.
        Set<String> header_keys = headers != null ? headers.keySet() : new HashMap<String, String>().keySet();
        for (String key : header_keys) {
            String value = headers.get(key);
            if (value != null) {
                HeadersBuilder.add(key, value);
            }
        }
        okhttpHeaders = HeadersBuilder.build();
        builderRequest.headers(okhttpHeaders).url(url)
                .post(fileBody);
        Logger.i(LOG_TAG, "==请求Header==" + okhttpHeaders.toString());
        Logger.i(LOG_TAG, "==请求地址==" + url);

        //异步请求
        Request request = builderRequest.build();
        getOkHttpClient().newCall(request).enqueue(callback);
    }

    /**
     * Sends the body as application/json. A null or empty headers map falls back to
     * getDefaultHeaders.
     */
    public void requestJson(String tag, String url, String jsonStr, Map<String, String> headers, Callback callback) {
        final_post(tag, true, url, jsonStr, headers, callback);
    }

    public void requestXml(String tag, String url, String xmlStr, Map<String, String> headers, Callback callback) {
        final_post(tag, false, url, xmlStr, headers, callback);
    }

    /**
     * This overload sends a POST with an empty XML body and no headers, through final_get.
     */
    public void requestXml(String tag, String url, Callback callback) {
        final_get(tag, url, callback);
    }

    public void downFile(String url, String dir, String name, OkHttpFileDownCallback callback) {
        final_downFile(url, dir, name, callback);
    }

    public void upLoadFile(String url, Map<String, String> headers, Map<String, Object> paramMap, List<File> files,
                           String fileType, OKHttpFileUploadCallback callback) {
        final_uploadFile(url, headers, paramMap, files, fileType, callback);
    }

    /**
     * Single-file, raw-body upload. The headers are copied as given, without the text/xml
     * Content-Type that upLoadFile adds through createHeaders.
     */
    public void upLoadFile2(String url, Map<String, String> headers, Map<String, Object> paramMap, File file, String fileType, OKHttpFileUploadCallback callback) {
        final_uploadFile2(url, headers, paramMap, file, fileType, callback);
    }

    /**
     * getRequest chooses between these per isJson, while getXmlRequest always uses the XML type
     * for its empty body.
     */
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType MEDIA_TYPE_XML = MediaType.parse("application/xml; charset=utf-8");

    /**
     * A null paramsStr becomes an empty body, never a null one. Headers come wholly from
     * createHeaders when the map is non-empty and wholly from getDefaultHeaders otherwise, so a
     * caller map must repeat any default header it needs. A null tag is stored as an empty-string
     * tag, and the full parameter string is logged.
     */
    private Request getRequest(String tag, boolean isJson, String url, String paramsStr, Map<String, String> headers) {
        //json或xml传参
        MediaType MediaType = isJson ? MEDIA_TYPE_JSON : MEDIA_TYPE_XML;

        //创建一个RequestBody(参数1：数据类型 参数2传递的参数串)
        RequestBody body = RequestBody.create(MediaType, paramsStr != null ? paramsStr : "");
        //创建一个请求对象
        Headers okhttpHeaders;//请求头
        Request.Builder builder = new Request.Builder();
        if (headers != null && !headers.isEmpty()) {
            //创建请求头
            okhttpHeaders = createHeaders(headers);
        } else {
            //创建默认请求头okhttp
            okhttpHeaders = getDefaultHeaders();
        }
        builder.headers(okhttpHeaders).url(url) // 添加URL地址
                .tag(tag != null ? tag : "")// 添加标记
                .post(body);
        Logger.i(LOG_TAG, "==请求标记==" + tag);
        Logger.i(LOG_TAG, "==请求Header==" + okhttpHeaders.toString());
        Logger.i(LOG_TAG, "==请求地址==" + url);
        Logger.i(LOG_TAG, "==请求参数==" + paramsStr);
        return builder.build();
    }

    /**
     * Used only by final_get. It has no headers argument, so the request carries only the body's
     * media type and whatever OkHttp adds itself.
     */
    private Request getXmlRequest(String tag, String url) {
        //传参
        MediaType MediaType = MEDIA_TYPE_XML;
        //创建一个空的RequestBody
        RequestBody body = RequestBody.create(MediaType, "");
        //创建一个请求对象
        Request.Builder builder = new Request.Builder();
        builder.url(url) // 添加URL地址
                .tag(tag != null ? tag : "")// 添加标记
                .post(body);
        Logger.i(LOG_TAG, "==请求标记==" + tag);
        Logger.i(LOG_TAG, "==请求地址==" + url);
        return builder.build();
    }

    /**
     * 返回参数string类型
     *
     * @param bodyString 返回的string字符串
     * @throws JSONException
     */
    private int StringType(String bodyString) throws JSONException {
        // Turns a response body into its numeric resultCode. It returns -1 when the body is empty,
        // is neither JSON nor XML by the util checks, has no code, or fails in the JSON branch.
        // For example, a JSON result.resultCode of "1809010036" returns 1809010036, which fits in
        // an int.
        if (TextUtils.isEmpty(bodyString)) {
            return -1;
        }
        Logger.i(LOG_TAG, "bodyString:" + bodyString);
        if (JsonUtil.isJson(bodyString)) {
            McsTokenStateJsonRsp jsonRsp;
            try {
                jsonRsp = JsonUtil.parseJsonObject(bodyString, McsTokenStateJsonRsp.class);
                if (jsonRsp != null && jsonRsp.result != null) {
                    Logger.i(LOG_TAG, "jsonRsp:" + jsonRsp.result.toString());
                    if (!TextUtils.isEmpty(jsonRsp.result.getResultCode())) {
                        Logger.i(LOG_TAG, "jsonRsp.result.getResultCode():" + jsonRsp.result.getResultCode());

                        if (jsonRsp.result.getResultCode() instanceof String) {
                            // A non-numeric code makes parseInt throw inside this try, and the
                            // catch maps that to -1.
                            return Integer.parseInt(jsonRsp.result.getResultCode());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        } else if (XmlUtil.isXMl(bodyString)) {
            McsTokenStateXmlRsp tokenStateRsp;
            tokenStateRsp = XmlUtil.xml2Object(bodyString, McsTokenStateXmlRsp.class);
            Logger.i(LOG_TAG, "xml打印：" + bodyString);
            Logger.i(LOG_TAG, "tokenStateRsp打印：" + tokenStateRsp.toString());
            Logger.i(LOG_TAG, "tokenStateRsp" + "resultCode" + "打印：" + tokenStateRsp.resultCode);
            if (!TextUtils.isEmpty(tokenStateRsp.resultCode)) {
                // Unlike the JSON branch, a non-numeric code here throws NumberFormatException out
                // of this method, and jumpSmLoinActivity's catch absorbs it.
                int code = Integer.parseInt(tokenStateRsp.resultCode);
                Logger.i(LOG_TAG, "tokenStateRsp+Code：" + tokenStateRsp.resultCode);
                return code;

            }
        }
        return -1;
    }

    /**
     * Clears the stored user info and cache, signs the SDK module out and finishes all SDK
     * activities. It runs on the UI thread, after intentActivity has started the login route.
     */
    private void clearLogIfnfo() {
        CloudSdkAccountManager.getUserInfo().clearUserInfo();
        CloudSdkAccountManager.getUserInfo().clearCache();
        CloudSdkApplication.getInstance().signOutModule();
        CloudSdkLifeCycleManager.getInstance().clearAllSdkActivity();

    }

    /**
     * 距上次执行超过两秒时，提示并跳转登陆界面
     */
    private void intentActivity() {
        // The time check runs inside the posted runnable, so both the read and the update of
        // lastOnExecutionTime happen on the UI thread. For example, matching codes at uptime 10000
        // and 11500 produce a single redirect, and a third at 12000 passes because 12000 - 10000
        // >= 2000.
        CloudThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long uptimeMillis = SystemClock.uptimeMillis();
                if (uptimeMillis - lastOnExecutionTime >= 2000) {
                    Toast.makeText(CloudSdkApplication.getInstance().getApplication(), "登录过期，请重新登录", Toast.LENGTH_SHORT).show();
                    Map<String, Object> map = new HashMap<>();
                    // Passes isToken=timeOut to the login route as an extra.
                    map.put("isToken", "timeOut");
                    ActivityUtil.startActivity("/mcsCommunity/cloudSdk/CloudSdkSmsLoginActivity", map);
                    clearLogIfnfo();
                    // Updated only when a redirect actually happens, so calls that are suppressed
                    // do not extend the two-second window.
                    lastOnExecutionTime = uptimeMillis;
                }
            }
        });
    }

    /**
     * token失效 返回体的拦截，在访问网络的地方集中处理跳转登陆界面
     *
     * @param responseString
     * @throws IOException
     */
    private void jumpSmLoinActivity(String responseString) throws IOException {
        try {
            // StringType's -1 and every code not listed fall to default and do nothing. Any
            // exception, including a failed parse, is caught below and only printed, so it never
            // reaches the caller's callback.
            int code = StringType(responseString);
            switch (code) {
                case 200000413:
                case 1809010036:
                case 1809010032:
                case 1809111401:
                case 1909011501:
                    isItent = true;
                    intentActivity();
                    break;

                default:
                    break;
            }
            Logger.i(LOG_TAG, "code:" + code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
