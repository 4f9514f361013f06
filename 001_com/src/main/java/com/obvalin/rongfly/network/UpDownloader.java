/*
 * Uploads files over HTTP in chunks and reports progress, success and failure through callbacks.
 * The first path runs syncUpload, either on the upload pool or on a new thread for images. It
 * first asks a check URL whether a download URL already exists, and otherwise sends PUT chunks
 * whose next start offset is read from the server's Content-Range reply. The second path starts at
 * uploadCYFile. It logs in for a token held in static fields shared by every instance, registers
 * the file in cyupload1, sends chunks from a worker thread in cyupload2, and ends with
 * createFileLink. Each chunk helper turns RFHttpClient's asynchronous callback into a blocking
 * call by waiting on a lock object, and mRequestMap lets cancelRequest stop an in-flight chunk of
 * the second path.
 */
package com.obvalin.rongfly.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.obvalin.androidbase.threadpool.PausableThreadPoolExecutor;
import com.obvalin.androidbase.threadpool.PriorityThreadFactory;
import com.obvalin.androidbase.utils.MD5Util;
import com.obvalin.androidbase.utils.MatcherUtil;
import com.obvalin.androidbase.utils.TypeUtil;
import com.obvalin.androidbase.utils.XmlUtil;
import com.obvalin.androidbase.utils.XmlWriter;
import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.LogTool;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.personal.RFPersonalMgr;
import com.obvalin.rongfly.core.modules.session.message.RFFileMessage;
import com.obvalin.rongfly.core.modules.session.message.RFMessageStatus;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.entity.ByteArrayEntity;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 文件上传类，采用异步的方法处理
 */
public class UpDownloader {

    private static final String TAG = "RF_UpDownloader";

    public final static int NETWORK_TYPE_LTE = 13;
    public static final int NETWORK_TYPE_HSPAP = 15;

    /**
     * 上行线程池
     */
    private final ThreadPoolExecutor mExecutorUpload;
    private Context mContext = null;
    /**
     * File extensions that checkFileType refuses, compared ignoring case; while this is null the
     * type check passes every file.
     */
    private String[] mForbiddenShareContentType;
    /**
     * Byte limit read by checkSize; the default -1, like any negative value, means no limit.
     */
    private long mMaxShareContentSize = -1;

    private static final int CONNECT_TIMEOUT = 6000;//timeout for connection
    private static final int LOADER_READ_TIMEOUT = 60000;//timeout for read

    /**
     * Keeps the context and builds the upload pool. Its arguments ask for no core threads, at most
     * one thread, an unbounded queue and a 5-second idle life, so tasks handed over by upload run
     * one after another and the worker ends when the queue stays empty.
     */
    public UpDownloader(Context ct) {
        mContext = ct;
        mExecutorUpload = new PausableThreadPoolExecutor(0, //线程池中的核心线程数
                1,                //最大线程数
                5, TimeUnit.SECONDS,   //非核心线程空闲存活时间
                new LinkedBlockingQueue<Runnable>(),
                new PriorityThreadFactory("ExecutorUpload"),
                //任务被拒绝时取消该任务
                new RejectedExecutionHandler() {

                    // Runs only for tasks the pool refuses. A refused FutureTask from upload is
                    // cancelled here, and that task's overridden cancel calls onFailed, so its
                    // caller still hears an outcome.
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                        if (r instanceof FutureTask<?>) {
                            ((FutureTask<?>) r).cancel(true);
                        }
                        if (LogObvalin.DEBUG) {
                            LogObvalin.e(TAG, "mExecutorUpload.rejectedExecution.r = " + r);
                        }
                    }
                }
        );
    }

    /**
     * 设置可发送内容大小
     *
     * @param size 负数表示不限制发送数据大小
     */
    public void setMaxShareContentSize(long size) {
        mMaxShareContentSize = size;
    }

    /**
     * 设置忽略发送内容类型
     *
     * @param arrayStr 禁止发送的文件扩展名
     */
    public void setForbiddenShareContentType(String[] arrayStr) {
        mForbiddenShareContentType = arrayStr;
    }

    /**
     * 检测文件大小
     */
    private boolean checkSize(File file) {

        // 1. maximum sending content limitation
        if (mMaxShareContentSize < 0 || (file != null && (mMaxShareContentSize >= file.length()))) {
            // Passes when no limit is set or the file fits. With a limit of 1000, a 1000-byte file
            // passes and a 1001-byte file fails; a null file passes only while the limit is
            // negative.
            return true;
        }

        return false;
    }

    /**
     * 检测文件类型
     */
    private boolean checkFileType(File file) {

        // ret stays false and is returned only when an extension matches a forbidden entry.
        boolean ret = false;

        if (mForbiddenShareContentType != null) {

            // 2. forbidden content type
            String ext = FileUtil.getFileExtensionFromUrl(file.getName());

            // Compares the extension FileUtil extracts from the name against each entry ignoring
            // case, so an entry "exe" also refuses an extension "EXE". An empty extension never
            // matches, so a file without one passes.
            for (String array : mForbiddenShareContentType) {

                if (!TextUtils.isEmpty(ext) && ext.equalsIgnoreCase(array)) {
                    return ret;
                }
            }
        }

        return true;
    }

    /**
     * Alphabet for multipart boundaries: two symbols, ten digits and 52 letters, 64 characters in
     * all.
     */
    private static final char[] MULTIPART_CHARS =
            "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
                    .toCharArray();

    /**
     * Builds a 30-character string, drawing each character at random from MULTIPART_CHARS with a
     * new Random on every call.
     */
    private String getNewBoundary() {
        StringBuffer buffer = new StringBuffer();
        Random rand = new Random();

        for (int i = 0; i < 30; i++) {
            buffer.append(MULTIPART_CHARS[rand.nextInt(MULTIPART_CHARS.length)]);
        }

        return buffer.toString();
    }

    /**
     * In-flight chunk requests of the second upload path, keyed by message uuid. Every access
     * locks the map itself, because worker threads, HTTP callbacks and cancelRequest all touch it.
     */
    HashMap<String, RFHttpRequest> mRequestMap = new HashMap<String, RFHttpRequest>();

    /**
     * Takes the request out of the map before cancelling it, so a second cancel with the same key
     * finds nothing.
     */
    public boolean cancelRequest(String cancelKey) {

        RFHttpRequest rfRequest;
        synchronized (mRequestMap) {
            rfRequest = mRequestMap.remove(cancelKey);
        }
        // A missing key means the chunk already finished or was never registered. Nothing is
        // cancelled then, and the method returns true all the same.
        if (rfRequest != null) {
            RFHttpClient.getInstance().cancel(rfRequest);
        }
        return true;
    }

    /**
     * 64 × 1024 = 65536 bytes.
     */
    private static final long RANGE_SIZE = 64 * 1024;

    /**
     * 异步上传压缩图和原图
     */
    private void asyncUploadImage(final UploadBean bean, final UploadCallback callback) {

        // Runs both uploads back to back on one new thread: the compressed image in bean first,
        // then the original in bean.srcBean, and the original only after the first upload
        // succeeded.
        LogObvalin.e(TAG, "asyncUploadImage start");

        new Thread(new Runnable() {

            public void run() {

                LogObvalin.e(TAG, "asyncUploadImage call");

                // One result object is filled by both callbacks. onSucceed receives it only after
                // the second upload, so by then it carries both URLs.
                final UploadResult result = new UploadResult();
                result.isCompressSuccess = false;

                // syncUpload returns only after its callback has run on this same thread, so the
                // flag is settled by the time of the check below. The empty onFailed is covered by
                // that flag staying false.
                syncUpload(bean, new UploadFileCallback() {
                    public void onUploadSuccess(String args) {
                        result.compressUrl = args;
                        result.isCompressSuccess = true;
                    }

                    public void onProgressUpdate(long progress, long total) {
                        // Progress of both files goes to the same callback, so the reported
                        // progress starts again from zero when the original begins.
                        callback.onProgressUpdate(progress, total);
                    }

                    public void onFailed() {
                    }
                });

                if (!result.isCompressSuccess) {

                    callback.onFailed();

                } else {

                    syncUpload(bean.srcBean, new UploadFileCallback() {
                        public void onUploadSuccess(String args) {

                            result.srcUrl = args;

                            callback.onSucceed(result);
                        }

                        public void onProgressUpdate(long progress, long total) {
                            callback.onProgressUpdate(progress, total);
                        }

                        public void onFailed() {
                            callback.onFailed();
                        }
                    });

                    LogObvalin.e(TAG, "asyncUploadImage call end");
                }
            }
        }).start();
    }

    /**
     * 上传图片，有原图时先上传压缩图再上传原图
     */
    public void uploadImage(final UploadBean bean, final UploadCallback callback) {
        // With no original image, only bean is uploaded, on a new thread; with one, the work goes
        // to asyncUploadImage. Either way this method returns at once, and every callback arrives
        // on a background thread.
        LogObvalin.e(TAG, "uploadImage start");
        if (bean.srcBean == null) {
            new Thread(new Runnable() {

                public void run() {
                    // On this path isCompressSuccess stays false even after success; only
                    // compressUrl is filled, and srcUrl stays null.
                    final UploadResult result = new UploadResult();
                    result.isCompressSuccess = false;
                    syncUpload(bean, new UploadFileCallback() {

                        @Override
                        public void onUploadSuccess(String args) {
                            result.compressUrl = args;
                            callback.onSucceed(result);
                        }

                        @Override
                        public void onProgressUpdate(long progress, long total) {
                            callback.onProgressUpdate(progress, total);
                        }

                        @Override
                        public void onFailed() {
                            callback.onFailed();
                        }
                    });
                }
            }).start();


        } else
            asyncUploadImage(bean, callback);
        LogObvalin.e(TAG, "uploadImage end");
    }

    /**
     * Blocking upload of bean.file. It asks checkUrl first, and if the server already holds a
     * download URL it reports that URL without sending bytes. Otherwise it sends bean.range-byte
     * chunks to uploadUrl until the server reports an offset at or past the file length. Every
     * outcome goes through callback on the calling thread.
     */
    final void syncUpload(UploadBean bean, UploadFileCallback callback) {

        LogObvalin.e(TAG, "syncUpload call");
        long payloadLength = bean.file.length();

        // The lower-cased extension is used only to look up the MIME type sent with every chunk.
        String ext = FileUtil.getFileExtensionFromUrl(bean.file.getName());
        if (!TextUtils.isEmpty(ext)) {
            ext = ext.toLowerCase();
        }

        CheckResult result = getCheckResult(bean.checkUrl, bean.clientType, bean.clientVersionName, callback);

        LogObvalin.e(TAG, "syncUpload downloadUrl is " + result.downloadUrl);

        // isSuccess reflects only an HTTP 200 reply from the check; a timeout or a failed request
        // ends the upload here.
        if (!result.isSuccess) {

            callback.onFailed();

        } else {

            // An empty downloadUrl means the check found no ready copy, so the bytes must be sent.
            if (TextUtils.isEmpty(result.downloadUrl)) {

                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);

                // start is the offset of the next chunk. After each round it is taken from the
                // server reply, not from local arithmetic, so the server decides where the next
                // chunk begins.
                long start = 0;

                while (start < payloadLength) {

                    // Computes the inclusive last byte. With range 65536 and length 100000, round
                    // one gives 65536, then 65535, and reads bytes 0 to 65535. After the server
                    // answers 65536, round two caps at 100000, then 99999, and reads 34464 bytes.
                    long len = bean.range + start <= payloadLength ? bean.range + start : payloadLength;
                    len--;

                    // The chunk length is cast to int, so bean.range must fit in an int.
                    byte[] data = FileUtil.getByetsFromFile(bean.file, start, (int) (len - start + 1));

                    // Returns three slots: the file id, the Content-Range text before the slash,
                    // and the file URL.
                    String idStr[] = getUploadResult(bean.uploadUrl, mimeType, start, data, callback);

                    // getUploadResult always returns a three-slot array, so this branch is taken
                    // only for a null array. A chunk that got no usable reply leaves slot 1 null,
                    // and the split below then throws; the catch turns that into onFailed.
                    if ((idStr == null) || (idStr.length < 2)) {

                        callback.onFailed();
                        break;
                    } else {

                        String offsetStr;
                        try {
                            // Example: Content-Range "bytes 0-65536/100000" gives slot 1 as "bytes
                            // 0-65536", and the text after the dash gives 65536 as the next start.
                            offsetStr = idStr[1].split("-")[1];
                            start = Long.parseLong(offsetStr);
                            // The server's offset decides completion. Slot 2, the url attribute of
                            // the file element, is passed on as the upload result.
                            if (start >= payloadLength) {
                                callback.onUploadSuccess(idStr[2]);
                                break;
                            }

                            // Progress is reported only after the completion check, so the last
                            // step arrives as onUploadSuccess rather than as a progress update.
                            if (MatcherUtil.isDigit(offsetStr)) {
                                start = Long.parseLong(offsetStr);
                                callback.onProgressUpdate(start, payloadLength);
                            }
                        } catch (Exception e) {
                            LogObvalin.e(TAG, "syncUpload Exception", e);
                            callback.onFailed();
                            break;
                        }
                    }
                }
            } else {
                // The check already returned a URL for this file, so that URL is the result and no
                // bytes are sent.
                callback.onUploadSuccess(result.downloadUrl);
            }

            LogObvalin.e(TAG, "syncUpload call end");
        }
    }

    /**
     * 异步上传
     */
    public void upload(final UploadBean bean, final UploadFileCallback callback) {

        // A missing URL, client field or file, or a file not on disk, fails at once on the calling
        // thread, and nothing is queued.
        if (bean.checkUrl == null || bean.uploadUrl == null
                || bean.clientType == null || bean.clientVersionName == null
                || bean.file == null
                || (bean.file != null && bean.file.exists() == false)) {
            callback.onFailed();
        } else {

            LogObvalin.e(TAG, "upload start");
            // Wraps syncUpload in a FutureTask, so the single-thread pool runs it and any failure
            // of the task itself surfaces in done().
            FutureTask<Void> future = new FutureTask<Void>(new Callable<Void>() {
                public Void call() throws Exception {
                    LogObvalin.e(TAG, "upload call");
                    syncUpload(bean, callback);
                    LogObvalin.e(TAG, "upload call end");
                    return null;
                }
            }) {
                @Override
                protected void done() {

                    // get() rethrows what happened to the task: an exception thrown inside
                    // syncUpload arrives as ExecutionException, and a cancelled task as
                    // CancellationException. Each is reported as onFailed. A normal finish reports
                    // nothing here, because syncUpload has already called its callback.
                    try {
                        get();
                    } catch (InterruptedException e) {
                        if (LogObvalin.DEBUG) {
                            LogObvalin.e(TAG, "upload.FutureTask.done.InterruptedException : " + e.getCause() + " ", e);
                        }
                        callback.onFailed();
                    } catch (ExecutionException e) {
                        if (LogObvalin.DEBUG) {
                            LogObvalin.e(TAG, "upload.FutureTask.done.ExecutionException : " + e.getCause() + " ", e);
                        }
                        callback.onFailed();
                    } catch (CancellationException e) {
                        if (LogObvalin.DEBUG) {
                            LogObvalin.e(TAG, "upload.FutureTask.done.CancellationException : " + e.getCause() + " ", e);

                        }
                        callback.onFailed();
                    }
                }

                @Override
                public boolean cancel(boolean mayInterruptIfRunning) {
                    // Reports failure before the task is cancelled, including when the pool's
                    // rejection handler cancels it.
                    callback.onFailed();
                    return super.cancel(mayInterruptIfRunning);
                }

                @Override
                public int hashCode() {
                    // Tasks are keyed by their file, and File.hashCode is derived from the path,
                    // so two tasks for the same path share a hash.
                    return bean.file.hashCode();
                }

                @Override
                public boolean equals(Object o) {
                    // Treats any object with the same hash as equal, so two upload tasks for the
                    // same file compare equal; null is never equal.
                    if (o != null) {
                        if (hashCode() == o.hashCode()) {
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            };

            // Returns at once; the upload and all its callbacks run on the pool's worker thread.
            mExecutorUpload.execute(future);

            LogObvalin.e(TAG, "upload end");
        }
    }

    /**
     * Callback for uploadImage: progress updates for each file sent, then a single onSucceed with
     * the result or a single onFailed.
     */
    public interface UploadCallback {
        void onProgressUpdate(long progress, long total);

        void onSucceed(UploadResult result);

        void onFailed();
    }

    /**
     * Non-static holder of an image upload outcome. compressUrl is the first file's URL, and
     * srcUrl is the original's, which stays null when there is no original.
     */
    public class UploadResult {

        public boolean isCompressSuccess;

        public String compressUrl;
        public String srcUrl;

        @Override
        public String toString() {
            return "UploadResult{" +
                    "isCompressSuccess=" + isCompressSuccess +
                    ", compressUrl='" + compressUrl + '\'' +
                    ", srcUrl='" + srcUrl + '\'' +
                    '}';
        }
    }

    /**
     * Turns each byte into two uppercase hex digits and pads values below 0x10 with a zero, so the
     * bytes 0x0A and 0xFF become "0AFF".
     */
    public static void printHexString(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF turns the signed byte -1 into 255, so toHexString gives "ff"
            // rather than "ffffffff".
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
        }
    }

    /**
     * 将校验结果写入CheckResult 供上传函数获取
     */
    class CheckResult {
        /**
         * Set only by an HTTP 200 reply; the resultcode inside the body decides separately whether
         * downloadUrl gets any text.
         */
        public boolean isSuccess;
        /**
         * Empty when no file element matched, which syncUpload reads as a file that still needs
         * uploading.
         */
        public String downloadUrl;

        @Override
        public String toString() {
            return "CheckResult{" +
                    "downloadUrl='" + downloadUrl + '\'' +
                    ", isSuccess=" + isSuccess +
                    '}';
        }
    }

    /**
     * Sends a GET to url and blocks the calling thread until the callback notifies shareLock or
     * 30000 ms pass. It then returns whatever the callback has stored in result and args by that
     * time.
     */
    private CheckResult getCheckResult(String url, String clientType, String versionName, UploadFileCallback callback) {
        LogObvalin.e(TAG, "getCheckResult beg,url = " + url);
        final StringBuffer args = new StringBuffer();
        final Object shareLock = new Object();
        final CheckResult result = new CheckResult();
        result.isSuccess = false;


        RFHttpRequest rfRequest = RFHttpClient.newRequest(RFHttpMethod.get, url, RFHttpRequest.RequestModule.normal);
        rfRequest.addHeader("Cache-Control", "no-cache");
        rfRequest.addHeader("Accept-Charset", "utf-8");

        // Identifies the client as clientType and versionName separated by one space.
        rfRequest.addHeader("x-obvalin-agent", clientType + " " + versionName);

        RFHttpClient.getInstance().sendRequest(rfRequest, new IHttpCallBack<String>() {

            public void onSuccess(int statusCode, Map<String, String> headers, String response) {
                LogObvalin.e(TAG, "getCheckResult statusCode = " + statusCode + ";response =  " + response);
                String resultCode = null;
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    result.isSuccess = true;
                }

                // The body is parsed even when the status is not 200, as long as it is not empty.
                byte[] tdy = response.getBytes();
                if (tdy == null || tdy.length < 1) {
                    LogObvalin.e(TAG, "getCheckResult response is empty");
                } else {

                    try {
                        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                        XmlPullParser xmlPullParser = factory.newPullParser();
                        xmlPullParser.setInput(new ByteArrayInputStream(tdy, 0, tdy.length), "UTF-8");

                        int eventType = xmlPullParser.getEventType();

                        // Walks every start tag. The results tag sets resultcode, and each later
                        // file tag appends its downloadurl only while that code reads 200. A file
                        // tag that comes before results is therefore ignored, and several matching
                        // file tags are joined into one string.
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            switch (eventType) {
                                case XmlPullParser.START_TAG:// 开始元素事件
                                    String name = xmlPullParser.getName();
                                    if ("results".equals(name)) {
                                        resultCode = xmlPullParser.getAttributeValue(null, "resultcode");
                                    } else if ("file".equals(name) && (MatcherUtil.isDigit(resultCode))
                                            && (200 == Integer.parseInt(resultCode))) {
                                        args.append(xmlPullParser.getAttributeValue(null, "downloadurl"));
                                    }
                                    break;
                            }
                            eventType = xmlPullParser.next();
                        }
                    } catch (XmlPullParserException e) {
                        LogObvalin.e(TAG, e.toString());
                    } catch (IOException e) {
                        LogObvalin.e(TAG, e.toString());
                    }
                }
                // Wakes the waiting caller as soon as the reply is handled. onFailure does the
                // same, so a failed request ends the wait early with isSuccess still false.
                synchronized (shareLock) {
                    shareLock.notifyAll();
                }
            }

            public void onFailure(int arg0) {
                LogObvalin.e(TAG, "getCheckResult failed =  " + arg0);
                synchronized (shareLock) {
                    shareLock.notifyAll();
                }
            }
        });

        try {
            synchronized (shareLock) {
                LogObvalin.e(TAG, "getCheckResult wait beg");
                // Timed wait with no done flag: it ends on notifyAll or after 30000 ms, whichever
                // comes first.
                shareLock.wait(30000);
                LogObvalin.e(TAG, "getCheckResult wait end");
            }
        } catch (InterruptedException e1) {
            LogObvalin.e(TAG, "lock wait InterruptedException", e1);
        }
        // Read after the wait, so a reply that arrives after the timeout does not affect the
        // returned result.
        result.downloadUrl = args.toString();
        LogObvalin.e(TAG, "getCheckResult end,result = " + result);
        return result;
    }

    /**
     * Sends one chunk by PUT and blocks until the callback reports. It returns file id,
     * Content-Range text before the slash, and file URL in three slots. Null data skips the
     * request and returns three null slots.
     */
    private String[] getUploadResult(String url, String contentType, long start, byte[] data, UploadFileCallback callback) {

        LogObvalin.e(TAG, "getUploadResult beg url = " + url);
        final String[] args = new String[3];
        final Object shareLock = new Object();
        final boolean[] done = new boolean[1];
        if (data != null) {

            final ByteArrayEntity entity1 = new ByteArrayEntity(data);


            RFHttpRequest rfRequest = RFHttpClient.newRequest(RFHttpMethod.put, url, RFHttpRequest.RequestModule.msg);

            rfRequest.setContenttype("multipart/form-data");
            rfRequest.addHeader("Accept-Charset", "utf-8");
            // Range text for a chunk: a start of 65536 with a 34464-byte chunk gives
            // "bytes=65536-100000".
            rfRequest.addHeader("Range", "bytes=" + start + "-" + (data.length + start));
            rfRequest.addHeader("Content-Length", data.length + "");
            // Here the agent header carries the chunk's MIME type and a fixed version text, not
            // the client fields that the check request sends.
            rfRequest.addHeader("x-obvalin-agent", contentType + " 5.5.4");
            rfRequest.setBodyEntity(entity1);

            LogObvalin.e(TAG, "getUploadResult beg bytes=" + start + "-" + (data.length + start));

            RFHttpClient.getInstance().sendRequest(rfRequest, new IHttpCallBack<String>() {

                public void onSuccess(int statusCode, Map<String, String> headers, String rspString) {
                    String resultCode = null;
                    LogObvalin.e(TAG, "getUploadResult response =  " + rspString);
                    LogObvalin.e(TAG, "getUploadResult statusCode =  " + statusCode);
                    byte[] tdy = rspString.getBytes();

                    // Replies other than 200 leave all three slots null and are only logged.
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        try {
                            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                            XmlPullParser xmlPullParser = factory.newPullParser();
                            xmlPullParser.setInput(new ByteArrayInputStream(tdy, 0, tdy.length), "UTF-8");

                            int eventType = xmlPullParser.getEventType();

                            while (eventType != XmlPullParser.END_DOCUMENT) {
                                switch (eventType) {
                                    case XmlPullParser.START_TAG:// 开始元素事件
                                        String name = xmlPullParser.getName();
                                        if ("results".equals(name)) {
                                            resultCode = xmlPullParser.getAttributeValue(null, "resultcode");
                                        } else if ("file".equals(name) && (MatcherUtil.isDigit(resultCode))
                                                && (200 == Integer.parseInt(resultCode))) {
                                            // Slots are filled only from a file tag that follows a
                                            // results tag with resultcode 200.
                                            args[0] = xmlPullParser.getAttributeValue(null, "id");
                                            LogObvalin.e(TAG, "id is " + args[0]);
                                            LogObvalin.e(TAG, "headers " + headers.size());
                                            LogObvalin.e(TAG, "headers " + headers.get("Range"));
                                            LogObvalin.e(TAG, "headers " + headers.get("Content-Range"));
                                            String temp = headers.get("Content-Range");
                                            if (!TextUtils.isEmpty(temp)) {
                                                // Keeps the text before the slash, so "bytes
                                                // 0-65536/100000" gives "bytes 0-65536"; a missing
                                                // header leaves slot 1 null.
                                                args[1] = temp.split("/")[0];
                                            }
                                            LogObvalin.e(TAG, "Content-Range is " + args[1]);
                                            args[2] = xmlPullParser.getAttributeValue(null, "url");
                                        }
                                        break;
                                }
                                eventType = xmlPullParser.next();
                            }
                        } catch (XmlPullParserException e) {
                            LogObvalin.e(TAG, e.toString());
                        } catch (IOException e) {
                            LogObvalin.e(TAG, e.toString());
                        }
                    } else {
                        LogObvalin.e(TAG, "getUploadResult response is empty");
                    }

                    // done is set under the lock before notifyAll, so the waiter cannot miss a
                    // reply that arrives before it starts to wait.
                    synchronized (shareLock) {
                        done[0] = true;
                        shareLock.notifyAll();
                    }
                }

                public void onFailure(int arg0) {
                    LogObvalin.e(TAG, "getUploadResult failed =  " + arg0);
                    synchronized (shareLock) {
                        done[0] = true;
                        shareLock.notifyAll();
                    }
                }
            });

            try {
                synchronized (shareLock) {
                    // Waits without a time limit until one of the callbacks runs. An interrupt
                    // also ends the wait, and the slots are then returned as they stand.
                    while (!done[0]) {
                        shareLock.wait();
                    }
                }
            } catch (InterruptedException e1) {
                LogObvalin.e(TAG, "lock wait InterruptedException", e1);
            }

        }
        LogObvalin.e(TAG, "args[0] = " + args[0]);
        LogObvalin.e(TAG, "args[1] = " + args[1]);
        LogObvalin.e(TAG, "args[2] = " + args[2]);
        LogObvalin.e(TAG, "getUploadResult end");
        return args;
    }

    //-------------------------token下载文件--------------------------

    public interface DownloadCallback {
        void onSucceed(String url, String file, byte[] data, long fileSize);

        void onProgressUpdate(long progress, long total);

        void onExpired();

        void onFailed();
    }

    /**
     * Decrypts with AES in ECB mode with PKCS5 padding, using the key string's bytes in the
     * platform default charset as the key. AES accepts 16, 24 or 32 key bytes. Any failure, such
     * as a wrong key length or bad padding, is logged and returns null.
     */
    public static byte[] decrypt(byte[] content, String key) {
        byte[] raw = null;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] encrypted1 = content;

            raw = cipher.doFinal(encrypted1);
        } catch (Exception e) {
            LogObvalin.e(TAG, "aesDecrypt exception", e);
        }
        return raw;
    }


    //------------------------彩云 接口用到的一些类定义--------------------
    static CaiyunTokenRsv mCYToken = null;
    /**
     * Time in ms at which mCYToken was stored. Both fields are static, so every UpDownloader
     * shares one login.
     */
    static long mCYTokenTime = 0;

    /**
     * Entry point for the token-based upload. It reuses the stored token while it is still valid
     * and otherwise logs in first; either way, the outcome arrives later through callback.
     */
    public void uploadCYFile(UploadBean bean, RFFileMessage msg, UploadFileCallback callback) {
        LogObvalin.i(TAG, "uploadCYFile bean = " + bean);

        boolean isneedLogin = isNeedLogin();
        LogObvalin.i(TAG, "uploadCYFile isNeedLogin  = " + isneedLogin);
        if (isneedLogin) {
            loginCY(bean, msg, callback);
        } else
            cyupload1(mCYToken, bean, msg, callback);
    }

    //***************************Start for login CY api
    private boolean isNeedLogin() {
        // Without a stored token a login is always needed.
        boolean result = true;

        if (mCYToken != null) {
            long currenttime = System.currentTimeMillis();
            long expiretime = mCYToken.expiretime * 1000L;

            LogObvalin.i(TAG, "isNeedLogin currenttime = " + currenttime + ";expiretime = " + expiretime + ";mCYToken.expiretime = " + mCYToken.expiretime);
            // expiretime is in seconds. With expiretime 3600 and a token stored 1000 s ago,
            // 1,000,000 − 3,600,000 is negative, so no login is needed. Once 3600 s or more have
            // passed, the difference is zero or more and a new login is made.
            result = currenttime - mCYTokenTime - expiretime < 0 ? false : true;
        }
        return result;
    }

    private void loginCY(final UploadBean bean, final RFFileMessage msg, final UploadFileCallback callback) {
        XmlWriter xml = new XmlWriter();
        // Reads the phone number from the personal profile and a token that RFLoginMgr holds under
        // a fixed code; without that token the login fails at once.
        String msisdn = RFPersonalMgr.getInstance().getPersonalInfo().getMobileNo();
        final String token = RFLoginMgr.getInstance().getToken("001018");

        if (!TextUtils.isEmpty(token)) {
            LogObvalin.i(TAG, "loginCY astoken obtained");
            try {
                // Builds the login XML with the number, fixed client fields and the token as the
                // dycpwd element.
                xml.begin();
                xml.startTag("root");
                xml.startTag("msisdn").text(msisdn).endTag("msisdn");
                xml.startTag("cpid").text("<cp-id>").endTag("cpid");
                xml.startTag("version").text("1.0").endTag("version");
                xml.startTag("clienttype").text("481").endTag("clienttype");
                xml.startTag("pintype").text("10").endTag("pintype");
                xml.startTag("dycpwd").text(token).endTag("dycpwd");
                xml.endTag("root");
                xml.end();
            } catch (Exception e) {
                LogObvalin.e(TAG, "XmlWriter Exception ", e);
            }
            final String body = xml.getString();
            LogObvalin.i(TAG, "loginCY body length= " + body.length());

            // Posted with SSO turned off, with the XML as the raw body under the content type set
            // below.
            RFHttpRequest rfRequest = RFHttpClient.newRequest(RFHttpMethod.post, "http://aas.caiyun.feixin.10086.cn/tellin/thirdlogin.do", RFHttpRequest.RequestModule.msg);

            rfRequest.setContenttype("application/oct-stream");
            rfRequest.addHeader("Accept-Charset", "utf-8");
            rfRequest.setBody(body);
            rfRequest.setNeedSSO(false);

            RFHttpClient.getInstance().sendRequest(rfRequest, new IHttpCallBack<String>() {
                public void onSuccess(int statusCode, Map<String, String> headers, String response) {
                    LogObvalin.i(TAG, "statusCode = " + statusCode + ";loginCY response= " + response);

                    // 响应体的AES密钥由令牌的MD5派生
                    String md5token = MD5Util.getMD5(MD5Util.getMD5(token).toUpperCase() + "<caiyun-key-salt>").toUpperCase();
                    // The reply is hex text. It is turned into bytes and decrypted with the first
                    // 16 characters of the derived key, which gives a 128-bit AES key; a null
                    // result means the reply could not be decrypted.
                    byte[] rsponsedecrypt = decrypt(TypeUtil.hexStringToBytes(response), md5token.substring(0, 16));
                    if (rsponsedecrypt != null) {
                        String xmldecrypt = new String(rsponsedecrypt);
                        LogObvalin.d(TAG, "loginCY--返回报文解密成功");
                        CaiyunTokenRsv caiyunTokenRsv = null;
                        try {
                            caiyunTokenRsv = XmlUtil.xmlToObj(xmldecrypt, CaiyunTokenRsv.class);
                        } catch (Exception e) {
                            LogObvalin.e(TAG, "loginCY--xmlToObj exception：", e);
                        }
                        LogObvalin.d(TAG, "loginCY--CaiyunTokenRsv account：" + (caiyunTokenRsv != null ? caiyunTokenRsv.account : null));
                        if (caiyunTokenRsv != null) {
                            // The token and its store time are saved before the upload starts, so
                            // later uploads within the expiry skip the login.
                            mCYToken = caiyunTokenRsv;
                            mCYTokenTime = System.currentTimeMillis();
                            // A message deleted or cancelled during the login stops here without
                            // any callback.
                            if (msg.isdelete
                                    || msg.status == RFMessageStatus.Cancel) {
                                LogObvalin.i(TAG, "loginCY--msg is delete or cancel");
                            } else
                                cyupload1(mCYToken, bean, msg, callback);
                        } else
                            callback.onFailed();
                    } else
                        callback.onFailed();
                }

                public void onFailure(int arg0) {
                    LogObvalin.e(TAG, "loginCY onFailure statusCode = " + arg0);
                    callback.onFailed();
                }
            });
        } else {
            callback.onFailed();
        }
    }

    /**
     * Callback for single-file uploads: progress per chunk, then either onUploadSuccess with the
     * resulting URL or onFailed.
     */
    public interface UploadFileCallback {
        void onProgressUpdate(long progress, long total);

        void onUploadSuccess(String args);

        void onFailed();
    }


    /**
     * Registers the file with the upload service and branches on the reply: bytes still needed,
     * content already stored, or name taken. Every failure path ends in onFailed, and success is
     * reported later by createFileLink.
     */
    public void cyupload1(CaiyunTokenRsv caiyunToken, final UploadBean bean, final RFFileMessage msg, final UploadFileCallback callback) {

        // The base URL comes from the server info in the login reply, so a token without
        // serverinfo cannot reach this request.
        String mainURL = caiyunToken.serverinfo.rifurl + "/devapp/IUploadAndDownload";
        String msisdn = RFPersonalMgr.getInstance().getPersonalInfo().getMobileNo();
        XmlWriter xml = new XmlWriter();

        RFHttpRequest rfRequest = RFHttpClient.newRequest(RFHttpMethod.post, mainURL, RFHttpRequest.RequestModule.msg);
        rfRequest.addHeader("x-UserAgent", "android|" + Build.MODEL + "|android " + Build.VERSION.RELEASE + "|1.0");
        rfRequest.addHeader("x-huawei-channelSrc", "<channel-src>");
        // Basic authentication over "mobile:" + account + ":" + token, Base64-encoded without line
        // breaks; getCYUploadResult and createFileLink build the same header.
        rfRequest.addHeader("Authorization", "Basic " + Base64.encodeToString(("mobile:" + caiyunToken.account + ":" + caiyunToken.token).getBytes(), Base64.NO_WRAP));
        rfRequest.addHeader("Content-Type", "text/xml; charset=utf-8");
        rfRequest.addHeader("Content-Transfer-Encoding", "8bit");
        rfRequest.addHeader("accept", "text/html, image/gif, image/jpeg, *; q=.2, */*;.q=.2 ");
        rfRequest.setNeedSSO(false);

        try {
            xml.begin();
            xml.startTag("pcUploadFileRequest");
            xml.startTag("ownerMSISDN").text(msisdn).endTag("ownerMSISDN");
            xml.startTag("fileCount").text("1").endTag("fileCount");
            // totalSize and contentSize both come from bean.fileSize, which cyupload2 also uses as
            // the length at which the chunk loop ends.
            xml.startTag("totalSize").text(bean.fileSize + "").endTag("totalSize");
            xml.startTag("uploadContentList").addAttri("length", "1");
            xml.startTag("uploadContentInfo");
            // A name set by an earlier renamed retry takes the place of the file's own name.
            xml.startTag("contentName").text(TextUtils.isEmpty(bean.filerename) ? bean.file.getName() : bean.filerename).endTag("contentName");
            xml.startTag("contentSize").text(bean.fileSize + "").endTag("contentSize");
            xml.startTag("contentDesc").text("desc").endTag("contentDesc");
            xml.startTag("contentTAGList").text(" 11,22,33").endTag("contentTAGList");
            xml.startTag("comlexFlag").text("0").endTag("comlexFlag");
            xml.startTag("comlexCID").text("var_null").endTag("comlexCID");
            xml.startTag("resCID").addAttri("length", "0").endTag("resCID");
            // bean.md5 is sent as the file's digest.
            xml.startTag("digest").text(bean.md5).endTag("digest");
            xml.endTag("uploadContentInfo");
            xml.endTag("uploadContentList");
            xml.startTag("newCatalogName").text("").endTag("newCatalogName");
            xml.startTag("parentCatalogID").text("00019700101000000080").endTag("parentCatalogID");
            xml.startTag("operation").text("0").endTag("operation");
            xml.startTag("path").text("").endTag("path");
            xml.startTag("manualRename").text("3").endTag("manualRename");

            xml.endTag("pcUploadFileRequest");
            xml.end();
        } catch (Exception e) {
            LogObvalin.e(TAG, "XmlWriter Exception ", e);
        }
        String body = xml.getString();
        LogObvalin.i(TAG, "cyupload1 body= " + body);
        rfRequest.setBody(body);

        RFHttpClient.getInstance().sendRequest(rfRequest, new IHttpCallBack<String>() {
            public void onSuccess(int statusCode, Map<String, String> headers, String response) {
                LogObvalin.i(TAG, "cyupload1 onSuccess statusCode= " + statusCode + ";response= " + response);
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    try {
                        CaiyunUpload1Rsv uploadResponse = XmlUtil.xmlToObj(response, CaiyunUpload1Rsv.class);
                        LogObvalin.i(TAG, "cyupload1--result ：" + uploadResponse);
                        if (uploadResponse != null) {
                            if (uploadResponse.uploadResult != null) {
                                // The redirection URL becomes the chunk target that
                                // getCYUploadResult posts to.
                                bean.uploadUrl = uploadResponse.uploadResult.redirectionUrl;

                                if (uploadResponse.uploadResult.newContentIDList != null) {
                                    List<NewContent> list = uploadResponse.uploadResult.newContentIDList.newContent;
                                    if (list != null && list.size() > 0) {
                                        // Only the first entry is used, since the request
                                        // describes one file.
                                        NewContent tmp = list.get(0);
                                        String contendid = tmp.contentID;
                                        String taskid = uploadResponse.uploadResult.uploadTaskID;

                                        // A message deleted or cancelled while registering stops
                                        // here silently.
                                        if (msg.isdelete || msg.status == RFMessageStatus.Cancel) {
                                            LogObvalin.i(TAG, "cyupload1 msg is delete or cancel");
                                        } else {
                                            // Flag "0" with isNeedUpload "1" sends the bytes. Flag
                                            // "0" with any other value links the stored content at
                                            // once. Any other flag triggers a renamed retry. A
                                            // null flag throws, and the catch turns that into
                                            // onFailed.
                                            if (tmp.overridenFlag.equals("0")) {
                                                if (tmp.isNeedUpload.equals("1")) {
                                                    cyupload2(caiyunToken, bean, msg, taskid, contendid, callback);
                                                } else {
                                                    createFileLink(caiyunToken, contendid, msg, callback);
                                                }
                                            } else {
                                                // Builds the new name from the file name each time,
                                                // so suffixes do not pile up. "report.pdf" becomes
                                                // "report_" followed by the current ms and loses its
                                                // extension, while ".profile" keeps its whole name
                                                // because the dot at index 0 is not cut.
                                                String filerename = bean.file.getName();
                                                int index = filerename.lastIndexOf(".");
                                                if (index > 0)
                                                    filerename = filerename.substring(0, index);
                                                filerename += "_" + System.currentTimeMillis();
                                                bean.filerename = filerename;
                                                LogObvalin.i(TAG, "cyupload1 msg rename = " + filerename);
                                                // The retry sends a new registration with the new
                                                // name and reuses the same callback.
                                                cyupload1(caiyunToken, bean, msg, callback);
                                            }
                                        }
                                    } else
                                        callback.onFailed();
                                } else
                                    callback.onFailed();
                            } else
                                callback.onFailed();
                        } else
                            callback.onFailed();
                    } catch (Exception e) {
                        LogObvalin.e(TAG, "cyupload1--xmlToObj exception：", e);
                        callback.onFailed();
                    }
                } else
                    callback.onFailed();
            }

            public void onFailure(int arg0) {
                LogObvalin.i(TAG, "cyupload1 onFailure statusCode= " + arg0);
                callback.onFailed();
            }
        });
    }

    /**
     * Sends the bytes on a new thread in bean.range-byte chunks, starting from msg.uploadsize so
     * that an earlier stopped upload continues. When the server's offset reaches bean.fileSize, it
     * creates the share link.
     */
    final void cyupload2(final CaiyunTokenRsv caiyunToken, final UploadBean bean, final RFFileMessage msg, final String uploadtask, final String contentid, final UploadFileCallback callback) {

        new Thread(new Runnable() {

            public void run() {
                long start = 0;
                long payloadLength = bean.fileSize;
                // A stored offset at or past the end resets the offset and reports failure; the
                // loop below then does not run, because start is not below the length.
                if (msg.uploadsize > 0) {
                    start = msg.uploadsize;
                    if (start >= payloadLength) {
                        LogObvalin.e(TAG, "cyupload2 thread last upload failed,uploadsize = filesize");
                        msg.uploadsize = 0;
                        callback.onFailed();
                    }
                }
                while (start < payloadLength) {

                    // Same chunk arithmetic as syncUpload: with range 65536, a resume from 65536
                    // and a length of 100000, the chunk runs from 65536 to 99999, which is 34464
                    // bytes.
                    long len = bean.range + start <= payloadLength ? bean.range + start : payloadLength;
                    len--;

                    LogObvalin.i(TAG, "nextStartPosition:" + start + " len:" + (int) (len - start + 1) + " file.length():" + bean.file.length());
                    byte[] data = FileUtil.getByetsFromFile(bean.file, start, (int) (len - start + 1));

                    // A chunk that cannot be read ends the upload with onFailed.
                    if (data == null) {
                        callback.onFailed();
                        break;
                    }

                    // last marks the chunk that reaches the end. With length 100000 and start
                    // 65536, a 34464-byte chunk reaches 100000 and is sent with rangeType 2.
                    boolean last = false;
                    if ((start + data.length) >= payloadLength)
                        last = true;
                    String idStr[] = getCYUploadResult(caiyunToken, bean, msg, uploadtask, start, data, last);

                    // Checked after each chunk returns, so a delete or cancel takes effect between
                    // chunks and ends the loop without a callback.
                    if (msg.isdelete || msg.status == RFMessageStatus.Cancel) {
                        LogObvalin.i(TAG, "cyupload2 msg is delete or cancel");
                        break;
                    }

                    // getCYUploadResult always returns three slots. A chunk without resultCode "0"
                    // leaves slot 1 null, and the split below then throws into onFailed.
                    if ((idStr == null) || (idStr.length < 2)) {

                        callback.onFailed();
                        break;
                    } else {

                        String offsetStr;
                        try {
                            offsetStr = idStr[1].split("-")[1];
                            start = Long.parseLong(offsetStr);
                            // Saving the server's offset on the message is what lets a later call
                            // resume from this point.
                            msg.uploadsize = start;
                            if (start >= payloadLength) {
                                // Every byte is on the server, so the link request takes over
                                // reporting the final outcome.
                                createFileLink(caiyunToken, contentid, msg, callback);
                                break;
                            }
                            callback.onProgressUpdate(start, payloadLength);
                        } catch (Exception e) {
                            LogObvalin.e(TAG, "cyupload2 Exception", e);
                            callback.onFailed();
                            break;
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Sends one chunk by POST to bean.uploadUrl and blocks until the reply arrives. On resultCode
     * "0" the slots are an empty string, the Content-Range text before the slash, and an empty
     * string; otherwise they stay null.
     */
    final String[] getCYUploadResult(CaiyunTokenRsv caiyunToken, final UploadBean bean, final RFFileMessage msg, String uploadtask, long start, byte[] data, boolean last) {
        LogObvalin.d(TAG, "getCYUploadResult beg bean = " + bean);
        final String[] args = new String[3];
        final Object shareLock = new Object();
        final boolean[] done = new boolean[1];
        if (data != null) {

            final ByteArrayEntity entity1 = new ByteArrayEntity(data);

            RFHttpRequest rfRequest = RFHttpClient.newRequest(RFHttpMethod.post, bean.uploadUrl, RFHttpRequest.RequestModule.msg);

            rfRequest.addHeader("x-UserAgent", "android|" + Build.MODEL + "|android " + Build.VERSION.RELEASE + "|1.0");
            rfRequest.addHeader("x-huawei-channelSrc", "<channel-src>");
            rfRequest.addHeader("Authorization", "Basic " + Base64.encodeToString(("mobile:" + caiyunToken.account + ":" + caiyunToken.token).getBytes(), Base64.NO_WRAP));
            // contentSize carries the whole file size, while Content-Length below carries the
            // chunk size.
            rfRequest.addHeader("contentSize", bean.fileSize + "");
            rfRequest.addHeader("UploadtaskID", uploadtask);
            // rangeType 2 marks the final chunk, and 1 marks every other chunk.
            if (last)
                rfRequest.addHeader("rangeType", "2");
            else
                rfRequest.addHeader("rangeType", "1");

            rfRequest.addHeader("Accept-Charset", "utf-8");
            rfRequest.addHeader("Range", "bytes=" + start + "-" + (data.length + start));
            rfRequest.addHeader("Content-Length", data.length + "");
            rfRequest.setBodyEntity(entity1);
            rfRequest.setNeedSSO(false);
            synchronized (mRequestMap) {
                // Stored under the message uuid so cancelRequest can stop this chunk; each new
                // chunk of the same message replaces the entry.
                mRequestMap.put(msg.uuid, rfRequest);
            }

            LogObvalin.d(TAG, "getCYUploadResult beg bytes=" + start + "-" + (data.length + start));

            RFHttpClient.getInstance().sendRequest(rfRequest, new IHttpCallBack<String>() {

                public void onSuccess(int statusCode, Map<String, String> headers, String rspString) {
                    LogObvalin.e(TAG, "getCYUploadResult statusCode =  " + statusCode + ";response =  " + rspString);

                    synchronized (mRequestMap) {
                        // Removed in both callbacks, so a finished chunk is no longer in the map
                        // for cancelRequest to find.
                        mRequestMap.remove(msg.uuid);
                    }
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        try {
                            CaiyunUpload2Result uploadResponse = XmlUtil.xmlToObj(rspString, CaiyunUpload2Result.class);
                            // A reply that fails to parse or has no resultCode throws, and the
                            // catch leaves the slots null.
                            if (uploadResponse.resultCode.equals("0")) {
                                args[0] = "";
                                String temp = headers.get("Content-Range");
                                if (!TextUtils.isEmpty(temp)) {
                                    args[1] = temp.split("/")[0];
                                }
                                LogObvalin.d(TAG, "Content-Range is " + args[1]);
                                args[2] = "";
                            }
                        } catch (Exception e) {
                            LogObvalin.e(TAG, "getCYUploadResult failed ", e);
                        }
                    }
                    synchronized (shareLock) {
                        // Same done-flag handshake as in getUploadResult, so the chunk loop
                        // resumes once the reply is handled.
                        done[0] = true;
                        shareLock.notifyAll();
                    }
                }

                public void onFailure(int arg0) {
                    LogObvalin.e(TAG, "getCYUploadResult failed =  " + arg0);
                    synchronized (mRequestMap) {
                        mRequestMap.remove(msg.uuid);
                    }
                    synchronized (shareLock) {
                        done[0] = true;
                        shareLock.notifyAll();
                    }
                }
            });

            try {
                synchronized (shareLock) {
                    while (!done[0]) {
                        shareLock.wait();
                    }
                }
            } catch (InterruptedException e1) {
                LogObvalin.e(TAG, "lock wait InterruptedException", e1);
            }
        }
        LogObvalin.d(TAG, "args[1] = " + args[1]);
        LogObvalin.d(TAG, "getCYUploadResult end");

        return args;
    }

    /**
     * Asks for a share link to the stored content and reports it through onUploadSuccess. In every
     * parsed reply, resultCode is copied to msg.failedcode before it is checked.
     */
    final void createFileLink(CaiyunTokenRsv caiyunToken, String contentid, final RFFileMessage msg, final UploadFileCallback callback) {
        RFHttpRequest rfRequest = RFHttpClient.newRequest(RFHttpMethod.post, "http://ose.caiyun.feixin.10086.cn/richlifeApp/devapp/saes_nd.IFileLink", RFHttpRequest.RequestModule.msg);

        rfRequest.addHeader("x-UserAgent", "android|" + Build.MODEL + "|android " + Build.VERSION.RELEASE + "|1.0");
        rfRequest.addHeader("x-huawei-channelSrc", "<channel-src>");
        rfRequest.addHeader("Authorization", "Basic " + Base64.encodeToString(("mobile:" + caiyunToken.account + ":" + caiyunToken.token).getBytes(), Base64.NO_WRAP));

        rfRequest.addHeader("Content-Type", "text/xml; charset=utf-8");
        rfRequest.addHeader("accept", "text/html, image/gif, image/jpeg, *; q=.2, */*;.q=.2 ");
        rfRequest.setNeedSSO(false);


        XmlWriter xml = new XmlWriter();
        try {
            xml.begin();
            xml.startTag("createFileLink");
            xml.startTag("createFileLinkReq");
            // The link is requested for the token's account and the content id from registration,
            // with fixed link settings.
            xml.startTag("account").text(caiyunToken.account).endTag("account");
            xml.startTag("contentID").text(contentid).endTag("contentID");
            xml.startTag("linkType").text("0").endTag("linkType");
            xml.startTag("expiration").text("2678400").endTag("expiration");
            xml.startTag("maxDownloadTimes").text("100").endTag("maxDownloadTimes");
            xml.startTag("interval").text("-1").endTag("interval");

            xml.endTag("createFileLinkReq");
            xml.endTag("createFileLink");
            xml.end();
        } catch (Exception e) {
            LogObvalin.e(TAG, "XmlWriter Exception ", e);
        }
        String body = xml.getString();
        LogObvalin.d(TAG, "createFileLink body= " + body);
        rfRequest.setBody(body);

        RFHttpClient.getInstance().sendRequest(rfRequest, new IHttpCallBack<String>() {
            public void onSuccess(int statusCode, Map<String, String> headers, String response) {
                LogObvalin.i(TAG, "createFileLink statusCode = " + statusCode + "; response= " + response);
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    try {
                        CreateFileLinkResult result = XmlUtil.xmlToObj(response, CreateFileLinkResult.class);
                        LogObvalin.i(TAG, "createFileLink result =  " + result);
                        msg.failedcode = result.resultCode;

                        // Only "0" yields a link; every other code, and a reply that cannot be
                        // parsed, ends in onFailed.
                        if (result.resultCode.equals("0")) {
                            String url = result.createFileLinkRes.fileLink;
                            callback.onUploadSuccess(url);
                        } else if (result.resultCode.equals("208000500")) {
                            callback.onFailed();
                        } else {
                            if (result.resultCode.equals("9470")) {
                            } else {
                            }
                            callback.onFailed();
                        }

                    } catch (Exception e) {
                        LogObvalin.e(TAG, "createFileLink Exception ", e);
                        callback.onFailed();
                    }
                } else
                    callback.onFailed();
            }

            public void onFailure(int arg0) {
                LogObvalin.e(TAG, "createFileLink onFailure statusCode = " + arg0);
                callback.onFailed();
            }
        });
    }

    //******************************End for login CY api

    //********************彩云的实体类

    /**
     * 彩云获取的token匹配类
     */
    @Root(name = "root")
    public static class CaiyunTokenRsv {
        /**
         * Every element is optional, so a missing one leaves a null string or 0.
         */
        @Element(required = false)
        public String token;
        @Element(required = false)
        public String loginid;
        @Element(required = false)
        public String heartime;
        @Element(required = false)
        public String userid;
        @Element(required = false)
        public String account;
        /**
         * Lifetime in seconds, which isNeedLogin multiplies by 1000. A missing value leaves 0, and
         * then every call to isNeedLogin asks for a new login.
         */
        @Element(required = false)
        public int expiretime;
        @Element(required = false)
        public String authToken;
        @Element(required = false)
        public String areaCode;
        @Element(required = false)
        public String lastloginip;
        @Element(required = false)
        public String atExpiretime;
        /**
         * Holds rifurl, the base URL that cyupload1 builds on.
         */
        @Element(required = false)
        public ServerInfo serverinfo;

        @Override
        public String toString() {
            return "CaiyunTokenRsv{" +
                    "token='" + token + '\'' +
                    ", loginid='" + loginid + '\'' +
                    ", heartime='" + heartime + '\'' +
                    ", userid='" + userid + '\'' +
                    ", account='" + account + '\'' +
                    ", expiretime=" + expiretime +
                    ", authToken='" + authToken + '\'' +
                    ", areaCode='" + areaCode + '\'' +
                    ", lastloginip='" + lastloginip + '\'' +
                    ", atExpiretime='" + atExpiretime + '\'' +
                    ", serverinfo='" + serverinfo + '\'' +
                    '}';
        }
    }


    /**
     * Reply to the registration request; cyupload1 fails when uploadResult is missing.
     */
    @Root(name = "result")
    public static class CaiyunUpload1Rsv {
        @Element(required = false)
        public CaiyunUploadResult uploadResult;

        @Override
        public String toString() {
            return "CaiyunUpload1Rsv{" +
                    "uploadResult=" + uploadResult +
                    '}';
        }
    }

    public static class CaiyunUploadResult {
        /**
         * uploadTaskID is sent with every chunk, redirectionUrl becomes the chunk target, and
         * newContentIDList holds the per-file flags.
         */
        @Element(required = false)
        public String uploadTaskID;
        @Element(required = false)
        public String redirectionUrl;
        @Element(name = "newContentIDList", required = false)
        public NewContentIDList newContentIDList;

        @Override
        public String toString() {
            return "CaiyunUploadResult{" +
                    "uploadTaskID='" + uploadTaskID + '\'' +
                    ", redirectionUrl='" + redirectionUrl + '\'' +
                    ", newContentIDList='" + newContentIDList + '\'' +
                    '}';
        }
    }

    public static class NewContentIDList {
        /**
         * The newContent children sit inline inside this element. length is kept as text, and the
         * code checks the list itself instead.
         */
        @Attribute(required = false)
        public String length;
        @ElementList(inline = true, required = false)
        public List<NewContent> newContent;

        @Override
        public String toString() {
            return "NewContentIDList{" +
                    "length='" + length + '\'' +
                    ", newContent=" + LogTool.listToString(newContent) +
                    '}';
        }
    }

    @Root(name = "newContent")
    public static class NewContent {
        /**
         * cyupload1 compares the flags below as the strings "0" and "1", and contentID is the
         * content that createFileLink links to.
         */
        @Element(required = false)
        public String contentID;
        @Element(required = false)
        public String isNeedUpload;
        @Element(required = false)
        public String overridenFlag;

        @Override
        public String toString() {
            return "NewContent{" +
                    "contentID='" + contentID + '\'' +
                    ", isNeedUpload='" + isNeedUpload + '\'' +
                    ", overridenFlag='" + overridenFlag + '\'' +
                    '}';
        }
    }

    @Root(name = "result")
    public static class CaiyunUpload2Result {
        /**
         * Here resultCode is read as an element, and "0" means the chunk was accepted.
         */
        @Element(required = false)
        public String resultCode;

        @Override
        public String toString() {
            return "CaiyunUpload2Result{" +
                    "resultCode=" + resultCode +
                    '}';
        }
    }

    public static class ServerInfo {
        /**
         * Base URL for the registration request in cyupload1.
         */
        @Element(required = false)
        public String rifurl;

        @Override
        public String toString() {
            return "ServerInfo{" +
                    "rifurl='" + rifurl + '\'' +
                    '}';
        }
    }

    @Root(name = "result")
    public static class CreateFileLinkResult {
        /**
         * Here resultCode is an attribute of the root element, unlike the element form in
         * CaiyunUpload2Result.
         */
        @Attribute(required = false)
        public String resultCode;

        @Element(required = false)
        public CreateFileLinkRes createFileLinkRes;

        @Override
        public String toString() {
            return "CreateFileLinkResult{" +
                    "resultCode='" + resultCode + '\'' +
                    ", createFileLinkRes=" + createFileLinkRes +
                    '}';
        }
    }

    public static class CreateFileLinkRes {
        /**
         * The share link passed to onUploadSuccess when resultCode is "0".
         */
        @Element(required = false)
        public String fileLink;

        @Override
        public String toString() {
            return "CreateFileLinkRes{" +
                    "fileLink='" + fileLink + '\'' +
                    '}';
        }
    }

}
