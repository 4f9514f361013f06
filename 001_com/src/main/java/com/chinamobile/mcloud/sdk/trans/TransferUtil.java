/*
 * Static helpers shared by the transfer module. init builds the OkHttp client that OkGo uses, with
 * a header-adding interceptor, retry, token and body-logging interceptors and 30-second timeouts,
 * then registers one connectivity receiver. The other helpers clear upload and download records
 * along with the download folder, count the current user's unfinished tasks, and ask the media
 * scanner to index a saved file. They also post UpdateNotifyEvent objects on the default EventBus,
 * created with 0 for upload and 1 for download, which the transfer list screen uses to decide what
 * to recount.
 */
package com.chinamobile.mcloud.sdk.trans;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.config.Constant;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.base.util.FileUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.network.McsTokenInterceptord;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.trans.okgo.OkGo;
import com.chinamobile.mcloud.sdk.trans.okgo.OkGoDownload;
import com.chinamobile.mcloud.sdk.trans.okgo.OkGoUpload;
import com.chinamobile.mcloud.sdk.trans.okgo.cache.CacheMode;
import com.chinamobile.mcloud.sdk.trans.okgo.db.DownloadManager;
import com.chinamobile.mcloud.sdk.trans.okgo.db.UploadManager;
import com.chinamobile.mcloud.sdk.trans.okgo.interceptor.HttpLoggingInterceptor;
import com.chinamobile.mcloud.sdk.trans.okgo.interceptor.MyOkHttpRetryInterceptor;
import com.okhttp3.Headers;
import com.okhttp3.Interceptor;
import com.okhttp3.OkHttpClient;
import com.okhttp3.Request;
import com.okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.greenrobot.eventbus.EventBus;

public class TransferUtil {
    private static final String TAG = "TransferUtil";
    /**
     * Cached pool for background work such as the transfer screen's red-dot count query; it
     * creates threads on demand and reuses idle ones.
     */
    public static ExecutorService mExecutor = Executors.newCachedThreadPool();
    /**
     * Static, and set only when null in init, so repeated init calls register the connectivity
     * receiver a single time per process.
     */
    public static NetWorkConnectChangeReceiver mNetWorkChangReceiver;


    /**
     * Removes every upload and download task through the OkGo managers, then clears the download
     * directory through FileUtil.
     */
    public static void clearTransferCache(Context context) {
        //清空传输缓存
        OkGoUpload.getInstance().removeAll();
        OkGoDownload.getInstance().removeAll();

        //清空目录
        FileUtil.deleteF(context, Constant.MCS_DOWNLOAD_PATH);
    }


    /**
     * Counts tasks for the logged-in user that are not yet finished, as all upload and download
     * records minus the finished ones of each kind.
     */
    public static int getTransferCount() {

        int count = 0;
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        // With no logged-in user, nothing is counted.
        if (userInfo == null) {
            return 0;
        }
        String userId = userInfo.getUserId();
        //上传和下载的任务数
        int uploadCount = UploadManager.getInstance().getAllCount(userId);
        int finishUploadCount = UploadManager.getInstance().getFinishedBySql(userId).size();

        int downloadCount = DownloadManager.getInstance().getAllCount(userId);
        int finishDownloadCount = DownloadManager.getInstance().getFinished(userId).size();

        // Example: 5 uploads with 2 finished and 3 downloads with 3 finished gives 5 + 3 - (2 + 3)
        // = 3.
        count = uploadCount + downloadCount - (finishUploadCount + finishDownloadCount);
        return count;
    }


    /*初始化okgo传输模块 */
    public static void init(Context context) {
        /***网络请求对象****/
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Adds the channel headers from shared preferences to every request; a missing preference
        // is sent as an empty value rather than left out, and x-MM-Source is always "0".
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                // Headers.Builder.add appends, so a request that already carries one of these
                // names is sent with both values.
                final Headers.Builder requestBuilder = originalRequest.headers().newBuilder()
                        .add("x-huawei-channelSrc", SharePreferencesUtil.getString("channel", ""))
                        .add("x-sdk-channelSrc", SharePreferencesUtil.getString("sdk_channel", ""))
                        .add("x-MM-Source", "0");
                final Request newRequest = originalRequest.newBuilder().headers(requestBuilder.build()).build();
                return chain.proceed(newRequest);
            }
        });
        //请求重试
        builder.addInterceptor(new MyOkHttpRetryInterceptor.Builder().
                executionCount(3).//重试次数
                        retryInterval(10000).//重试间隔
                        build());

        //token失效拦截
        builder.addInterceptor(new McsTokenInterceptord());
        //log拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        // BODY level logs full request and response bodies; because this interceptor is added
        // last, each retried attempt is logged with the headers added by the earlier interceptors.
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);

        //超时时间设置
        builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
        // Read, write and connect each time out after 30 seconds per attempt.
        builder.writeTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
        //https使用系统默认的证书校验和主机名校验

        OkGo.getInstance().init((Application) context) //必须调用初始化
                .setOkHttpClient(builder.build())               //建议设置OkHttpClient，不设置将使用默认的
                .setCacheMode(CacheMode.NO_CACHE);


        //初始化网络变化监听广播
        if (mNetWorkChangReceiver == null) {
            // Because init casts its context to Application for OkGo, callers must pass the
            // Application itself; the receiver is registered for CONNECTIVITY_ACTION on that same
            // context.
            mNetWorkChangReceiver = new NetWorkConnectChangeReceiver();
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(mNetWorkChangReceiver, mFilter);
        }
    }

    /**
     * 刷新系统相册
     *
     * @param path
     */
    public static void refreshSystemPhoto(String path) {
        // Asks the scanner to index the file itself, then broadcasts a scan request for its parent
        // folder; only the scanFile call is inside the try, so errors there are printed and the
        // broadcast still goes out.
        Context context = CloudSdkApplication.getInstance().getGlobalContext();
        try {
            // 保存的地方,刷新相册
            MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    // Called when the scan completes, and only logs the scanned path and the URI
                    // it was given.
                    Logger.i("*******", "Scanned " + path + ":");
                    Logger.i("*******", "-> uri=" + uri);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        File f = new File(path);
        Uri localUri = Uri.parse(f.getParent());
        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
        CloudSdkApplication.getInstance().getGlobalContext().sendBroadcast(localIntent);
    }

    /**
     * Posts a download-list change, created with type 1, which the transfer list screen answers by
     * recounting its red dots.
     */
    public static void sendDownloadNotifyEvent(String eventTag) {
        UpdateNotifyEvent event = new UpdateNotifyEvent(1);
        event.eventTag = eventTag;
        EventBus.getDefault().post(event);
    }

    /**
     * Upload counterpart of sendDownloadNotifyEvent, created with type 0.
     */
    public static void sendUploadNotifyEvent(String eventTag, String msgType) {
        UpdateNotifyEvent updateNotifyEvent = new UpdateNotifyEvent(0);
        updateNotifyEvent.eventTag = eventTag;
        EventBus.getDefault().post(updateNotifyEvent);
    }

    /**
     * Posts the caller's prepared event unchanged, so its type and tag must already be set by the
     * caller.
     */
    public static void sendDownloadNotifyEvent(UpdateNotifyEvent event, String eventTag) {
        EventBus.getDefault().post(event);
    }

    /**
     * Same as the method above: the event is posted exactly as the caller built it.
     */
    public static void sendUpdateNotifyEvent(UpdateNotifyEvent event, String eventTag) {
        EventBus.getDefault().post(event);
    }
}
