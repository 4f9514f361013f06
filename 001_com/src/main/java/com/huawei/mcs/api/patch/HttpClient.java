/*
 * Sends HTTP requests through shared OkHttp clients and reports each stage to an IHttpCallback.
 * addRequest gives each request an id, turns its URL into an absolute one with dealRequest, and
 * then builds one of three calls: an upload (type 1) with a progress request body and upload
 * headers, a download (type 2) with a Range header and a network interceptor that wraps the
 * response body for progress, or any other type sent unchanged. Each call is enqueued and kept in
 * callMap under its id until it ends, so cancelRequest can reach it. In onResponse, a download
 * with status 200 or 206 is streamed to disk by writeToFile, and every other response goes
 * straight to onResponseCode and then onResult. totalBytesRead and mMcsRequest are held per
 * instance and shared by every request that instance sends.
 */
package com.huawei.mcs.api.patch;

import android.text.TextUtils;

import com.chinamobile.mcloud.sdk.base.util.DeviceUtils;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.huawei.mcs.api.base.ApiClient;
import com.huawei.mcs.api.patch.request.DownloadRequest;
import com.huawei.mcs.api.patch.request.UploadRequest;
import com.huawei.mcs.base.McsRuntime;
import com.huawei.mcs.base.config.GzipConfigUtil;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsStatus;
import com.huawei.mcs.base.request.DownloadProgressResponseBody;
import com.huawei.mcs.base.request.McsRequest;
import com.huawei.mcs.base.request.UploadProgressRequestBody;
import com.huawei.mcs.cloud.trans.data.pcdownloadfile.BaseDownloadInput;
import com.huawei.mcs.cloud.trans.data.pcuploadfile.BaseUploadInput;
import com.huawei.mcs.cloud.trans.util.NetworkUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Interceptor;
import com.okhttp3.OkHttpClient;
import com.okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;

public class HttpClient implements IHttpClient {
    private static final String TAG = "HttpClient";
    /**
     * Static, so ids are unique across all instances. They start at 1 and 0 is skipped on
     * wraparound, because addRequest returns 0 to signal that a request could not be prepared.
     */
    private static AtomicInteger sID = new AtomicInteger(1);
    /**
     * Maps a request id to its Call for cancelRequest. Entries are removed by cancelRequest or when
     * the call finishes.
     */
    private Map<Integer, Call> callMap = new ConcurrentHashMap<>();
    /**
     * Adds up the bytes written by every download on this instance. Nothing in this class resets
     * it.
     */
    private long totalBytesRead = 0;
    /**
     * Set through setMcsRequest. writeToFile marks it paused when writing fails.
     */
    private McsRequest mMcsRequest;

    private String mBaseUrl;

    public HttpClient(String url) {
        this.mBaseUrl = url;
    }

    /**
     * 增加下载请求头
     */
    private void addDownloadRequestHead(final DownloadRequest request) {
        // Open-ended range from the cached offset. For example, an offset of 1024 gives
        // "bytes=1024-", which asks for the rest of the file.
        String range = request.getBaseDownloadInput().getLocalFileOffset() + "-";
        Logger.i(TAG, "当前下载的range：" + range);
        request.addRequestProperty("Range", "bytes=" + range);

        // A network type of 0 leaves out the x-NetType header.
        int NetType = NetworkUtil.getNetType(McsRuntime.getContext());
        if (NetType != 0) {
            request.addRequestProperty("x-NetType", String.valueOf(NetType));
        }
        String mcsApplicationRelease = McsConfig.get("mcs_application_release");
        request.addRequestProperty("x-MM-Source", StringUtil.isNullOrEmpty(mcsApplicationRelease) ? "000" : mcsApplicationRelease);
        String localFilePath = request.getBaseDownloadInput().getLocalFilePath();
        // Gzip is enabled only when the local path passes checkCompress and the
        // hiCloud_GZip_Download flag is true. The flag defaults to true.
        boolean checKout = GzipConfigUtil.checkCompress(localFilePath);
        if (checKout) {
            boolean isUseGzip = McsConfig.getObjectConvert("hiCloud_GZip_Download", true);
            if (isUseGzip) {
                request.setWriteWithGzip(true);
            } else {
                request.setWriteWithGzip(false);
            }
        } else {
            request.setWriteWithGzip(false);
        }

        String mcsRequestSocketBuffer = McsConfig.get("Mcs_Request_SocketBuffer");
        // A missing or non-numeric config value throws NumberFormatException here. This method
        // runs outside the try block in addRequest, so the exception leaves addRequest.
        request.setSocketBufferSize(Integer.valueOf(mcsRequestSocketBuffer));
    }

    private void addUploadRequestHeader(final com.okhttp3.Request.Builder builder, final BaseUploadInput inputData) {
        int NetType = NetworkUtil.getNetType(McsRuntime.getContext());
        String mcsApplicationRelease = McsConfig.get("mcs_application_release");
        String releaseSource = StringUtil.isNullOrEmpty(mcsApplicationRelease) ? "000" : mcsApplicationRelease;

        // header() replaces any earlier value for the same name, so each of these headers appears
        // exactly once.
        builder.header("Content-Type", inputData.getContentType())
                .header("Range", "bytes=" + inputData.getRange())
                .header("x-MM-Source", releaseSource)
                .header("x-UserAgent", DeviceUtils.getXUserAgent(McsRuntime.getContext()))
                .header("UploadtaskID", inputData.getUploadTaskId())
                .header("contentSize", inputData.getContentSize())
                .header("rangeType", "0")
                .header("Connection", "keep-alive")
                .header("x-huawei-channelSrc", SharePreferencesUtil.getString("channel", ""))
                .header("Transfer-Encoding", "chunked");
        if (NetType != 0) {
            builder.header("x-NetType", String.valueOf(NetType));
        }
    }

    /**
     * 处理请求地址
     *
     * @param request 请求
     * @return Request
     */
    @Nonnull
    private Request dealRequest(Request request) {
        String requestUrl = request.getRequestUrl();
        if (request.getRequestUrl().toLowerCase(Locale.US).startsWith("http://")) {
            requestUrl = "http://" + requestUrl.substring(7).replaceAll("//", "/");
            request.buildUrl(requestUrl);
        } else if (requestUrl.startsWith("https://")) {
            requestUrl = "https://" + requestUrl.substring(8).replaceAll("//", "/");
            request.buildUrl(requestUrl);
        } else {
            // A null or empty base becomes "", so a relative "x" resolves to "/x".
            String url = TextUtils.isEmpty(mBaseUrl) ? "" : mBaseUrl;
            requestUrl = TextUtils.isEmpty(requestUrl) ? "" : requestUrl;

            if (url.endsWith("/")) {
                url = mBaseUrl.substring(0, mBaseUrl.length() - 1);
            }
            if (requestUrl.startsWith("/")) {
                requestUrl = requestUrl.substring(1);
            }

            url += "/" + requestUrl;
            request.buildUrl(url);
        }
        return request;
    }

    /**
     * Type 0 uses ApiClient.getInstance(). Any non-zero type, upload or download, uses the
     * transfer client.
     */
    private OkHttpClient getOkHttpClient(int type) {
        if (type != 0) {
            return ApiClient.getTransferOkHttpClient();
        } else {
            return ApiClient.getInstance();
        }
    }

    /**
     * Streams a 200/206 download body into the local file, from the cached offset for a 206. Callbacks fire
     * only after the whole body is written. Any exception marks the attached McsRequest as paused
     * and is reported through onError.
     */
    private void writeToFile(Call call, Response response, final IHttpCallback callback) {
        // A null response returns without firing any callback.
        if (null == response) {
            return;
        }
        Logger.i(TAG, "关键信息" + response.request());
        final DownloadRequest request = (DownloadRequest) call.request();
        BaseDownloadInput inputData = request.getBaseDownloadInput();
        Logger.i(TAG, "url: " + request.mRequestUrl + ", file path: " + inputData.getLocalFilePath());
        // The parent is everything before the last separator, so a path with no separator makes
        // substring throw. mkdirs creates every missing level.
        File parent = new File(inputData.getLocalFilePath().substring(0, inputData.getLocalFilePath().lastIndexOf(File.separator)));
        if (!parent.exists()) {
            parent.mkdirs();
        }
        File file = new File(inputData.getLocalFilePath());
        InputStream is = null;
        byte[] buf = new byte[1024];
        int length;
        RandomAccessFile fileOutputStream = null;
        try {
            is = response.body().byteStream();
            // Mode "rw" opens the file without truncating it. When no seek follows, writing starts
            // at byte 0.
            fileOutputStream = new RandomAccessFile(file, "rw");

            // The write position moves only when some bytes are already cached and the server
            // answered 206. A 200 carries the whole file, so it is written from the start.
            if (inputData.getLocalFileOffset() > 0 && response.code() == 206) {
                Logger.e(TAG, "文件已经缓存了" + inputData.getLocalFileOffset() + "字节，将偏移相应字节");
                fileOutputStream.seek(inputData.getLocalFileOffset());
            }
            Logger.d(TAG, "开始写入文件");
            while ((length = is.read(buf)) != -1) {
                totalBytesRead += length;
                fileOutputStream.write(buf, 0, length);
            }
            Logger.d(TAG, "文件写入成功");
            // onResponseCode always comes before onResult. The body is closed only after both
            // return.
            callback.onResponseCode(request, response);
            callback.onResult(request, response);
            response.body().close();
        } catch (Exception e) {
            Logger.e(TAG, "IO流关闭，Exception：" + e.toString());
            if (null != mMcsRequest) {
                mMcsRequest.status = McsStatus.paused;
            }
            callback.onError(request, e);

        } finally {
            // Both streams are closed on success and on failure alike.
            try {
                if (null != fileOutputStream) {
                    fileOutputStream.close();
                }
                if (null != is) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // ============================================== 重写接口  ==========================================================

    @Override
    public int addRequest(IHttpRequest httpRequest, final IHttpCallback callback) {
        int id = sID.getAndIncrement();
        if (id == 0) {
            id = sID.getAndIncrement();
        }

        // Stays null if dealRequest throws, so onError can receive a null request.
        Request dealtRequest = null;
        try {
            // If httpRequest is not a Request, the cast throws. The catch below reports it through
            // onError and returns 0.
            dealtRequest = dealRequest((Request) httpRequest);
            dealtRequest.setRequestID(id);
            dealtRequest.setTag(id);

        } catch (Throwable ex) {
            ex.printStackTrace();
            if (null != callback) {
                callback.onError(dealtRequest, ex);
            }
            return 0;
        }
        final Request request = dealtRequest;

        final Call call;
        int type = httpRequest.getType();
        if (type == 1) {
            // Type 1 must be an UploadRequest, or this cast throws outside the try block.
            BaseUploadInput inputData = ((UploadRequest) request).getInput();
            Logger.i(TAG, "当前文件的偏移量，mTransSize=" + inputData.getTransSize());
            // Reports upload progress to the callback and is also stored on the request.
            UploadProgressRequestBody uploadProgressRequestBody = new UploadProgressRequestBody(request, inputData, callback);
            request.setRequestBody(uploadProgressRequestBody);
            // Uploads send a new OkHttp request built from the URL, the progress body and the
            // headers set below, not the Request object itself.
            com.okhttp3.Request.Builder builder = new com.okhttp3.Request.Builder()
                    .url(request.getRequestUrl())
                    .post(uploadProgressRequestBody);
            addUploadRequestHeader(builder, inputData);
            com.okhttp3.Request build = builder.build();
            call = getOkHttpClient(type).newCall(build);
        } else if (type == 2) {
            final DownloadRequest finalRequest = (DownloadRequest) request;
            addDownloadRequestHead(finalRequest);

            // The derived client adds a network interceptor for this download only. The
            // interceptor swaps the response body for one that reports download progress to the
            // callback as it is read.
            OkHttpClient downloadClient = getOkHttpClient(type).newBuilder().addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response originalResponse = chain.proceed(chain.request());
                    return originalResponse.newBuilder()
                            .body(new DownloadProgressResponseBody(finalRequest, originalResponse.body(), callback))
                            .build();
                }
            }).build();
            // The DownloadRequest itself is the request sent. This is why call.request() in
            // onResponse and writeToFile can be checked and cast back to it.
            call = downloadClient.newCall(finalRequest);
        } else {
            call = getOkHttpClient(type).newCall(request);
        }
        // onStart fires before the call is registered or enqueued.
        if (null != callback) {
            callback.onStart(request);
        }
        final int callId = id;
        // The call is registered before enqueue, so cancelRequest called right after addRequest
        // returns can already find it.
        callMap.put(callId, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e(TAG, "onFailure：e：" + e.toString());
                callMap.remove(callId);
                // A cancelled call gets no onError. Cancellation ends silently for the callback.
                if (call.isCanceled()) {
                    // 任务取消了
                    return;
                }
                if (null != callback) {
                    callback.onError(request, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Logger.i(TAG, "响应的结果，response=" + response.toString());
                if (null != callback) {
                    try {
                        boolean isDownload = false;
                        // The type is read from the request that was sent. For uploads that is a
                        // plain OkHttp request, so only types 0 and 2 can be seen here, and only
                        // type 2 counts as a download.
                        if (call.request() instanceof Request) {
                            int type = ((Request) call.request()).getType();
                            if (type == 2) {
                                isDownload = true;
                            }
                        }
                        // A download answered with any other status, such as 404 or 416, is not
                        // written to disk. It goes to the callbacks unchanged.
                        if (isDownload && (response.code() == 200 || response.code() == 206)) {
                            writeToFile(call, response, callback);
                        } else {
                            callback.onResponseCode(request, response);
                            callback.onResult(request, response);
                        }
                    } catch (Throwable e) {
                        callback.onError(request, e);
                        Logger.e(TAG, "异常 " + "onResponse callback.onError:" + e.toString());
                    }
                } else {
                    Logger.e(TAG, "onResponse: iHttpCallback为空");
                    // Without a callback nobody reads the body, so it is closed here to release
                    // the connection.
                    response.body().close();
                }
                // Removed only after the body is written, so cancelRequest still reaches a
                // download that is streaming.
                callMap.remove(callId);
            }
        });
        return id;
    }

    @Override
    public void cancelAll() {
        // Cancels every queued and running call on both shared clients, including calls from other
        // HttpClient instances. callMap is not cleared here.
        ApiClient.getTransferOkHttpClient().dispatcher().cancelAll();
        ApiClient.getInstance().dispatcher().cancelAll();
    }

    @Override
    public void cancelRequest(final int requestID) {
        try {
            // An unknown or already finished id does nothing.
            if (callMap.containsKey(requestID)) {
                Logger.d(TAG, "找到了对应的请求，取消");
                callMap.get(requestID).cancel();
                callMap.remove(requestID);
            }
        } catch (Exception e) {
            Logger.e(TAG, "取消任务时异常了");
            Logger.e(TAG, e.toString());
        }
    }

    @Override
    public void pauseRequest(int requestID) {

    }

    @Override
    public void resumeRequest(int requestID) {

    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    /**
     * A single field for all requests on this client, so the most recent call wins.
     */
    public void setMcsRequest(McsRequest mcsRequest) {
        mMcsRequest = mcsRequest;
    }
}
