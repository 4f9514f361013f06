package com.cmic.filedownloader;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cmic.common.app.AppHolder;
import com.cmic.common.tool.data.android.NetworkUtil;
import com.cmic.filedownloader.been.Item;
import com.cmic.filedownloader.file_download.RemoteFileInfo;
import com.cmic.filedownloader.listener.OnFileDownloadStatusListener;
import com.cmic.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs the downloads: at most taskSize at once, each written to a ".temp" file that is renamed
 * when complete; listeners hear each step on the main thread. Statuses: 1 waiting, 3 prepared,
 * 4 downloading, 5 completed, 7 failed.
 */
public class FileDownloader {

    private static final List<OnFileDownloadStatusListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    static void setTaskSize(int size) {
        if (size > EXECUTOR.getMaximumPoolSize()) {
            EXECUTOR.setMaximumPoolSize(size);
            EXECUTOR.setCorePoolSize(size);
        } else {
            EXECUTOR.setCorePoolSize(size);
            EXECUTOR.setMaximumPoolSize(size);
        }
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    static void start(final String url, Item item, final boolean useMobileData, boolean autoUpdate,
                      final OnFileDownloadStatusListener listener) {
        String dir = DownloadClient.getDownloadDir();
        final DownloadFileInfo info = new DownloadFileInfo(new RemoteFileInfo(url, fileName(url, item), 0, null, null,
                null, dir, useMobileData ? 0 : 1, item));
        info.setIsAutoUpdate(autoUpdate ? 1 : 0);
        info.setStatus(1);
        notify(listener, l -> l.onDownloadWaiting(info));
        EXECUTOR.execute(() -> download(info, useMobileData, listener));
    }

    private static String fileName(String url, Item item) {
        if (item != null && !TextUtils.isEmpty(item.contentId)) {
            return item.contentId + ".apk";
        }
        String last = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(last) ? String.valueOf(url.hashCode()) : last;
    }

    private static void download(final DownloadFileInfo info, boolean useMobileData, final OnFileDownloadStatusListener listener) {
        if (!NetworkUtil.isNetworkAvailable(AppHolder.getApplication())
                || (!useMobileData && !NetworkUtil.isWifi(AppHolder.getApplication()))) {
            fail(info, listener, "no allowed network", FileDownloadStatusFailReason.TYPE_NETWORK_DENIED);
            return;
        }
        DownloadConfiguration config = DownloadClient.getConfiguration();
        int timeout = config == null ? 15000 : config.getTimeout();
        int tries = config == null ? 1 : Math.max(1, config.getRetryCount() + 1);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        Exception last = null;
        for (int attempt = 0; attempt < tries; attempt++) {
            try {
                transfer(client, info, listener);
                return;
            } catch (Exception e) {
                last = e;
            }
        }
        fail(info, listener, String.valueOf(last), FileDownloadStatusFailReason.TYPE_UNKNOWN);
    }

    private static void transfer(OkHttpClient client, final DownloadFileInfo info, final OnFileDownloadStatusListener listener)
            throws Exception {
        Request.Builder request = new Request.Builder().url(info.getUrl());
        for (Map.Entry<String, String> header : DownloadHeaders.getHeaders().entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        Response response = client.newCall(request.build()).execute();
        ResponseBody body = response.body();
        try {
            if (!response.isSuccessful() || body == null) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            final long total = body.contentLength();
            info.setStatus(3);
            notify(listener, l -> l.onDownloadPrepared(info));
            File dir = new File(info.getFileDir());
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IllegalStateException("can't make " + dir);
            }
            File temp = new File(dir, info.getTempFileName());
            long start = System.currentTimeMillis();
            long done = 0;
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[16 * 1024];
                int n;
                info.setStatus(4);
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    info.setDownloadedSize(done);
                    final float speed = done / 1024f / Math.max(1, System.currentTimeMillis() - start) * 1000f;
                    info.setDownloadSpeed(speed);
                    final float progress = total > 0 ? done * 100f / total : 0;
                    final long offset = n;
                    notify(listener, l -> l.onDownloadProgress(info, speed, progress, offset));
                }
            } finally {
                out.close();
            }
            File target = new File(dir, info.getFileName());
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new IllegalStateException("can't rename " + temp);
            }
            info.setStatus(5);
            notify(listener, l -> l.onDownloadSucceeded(info));
        } finally {
            response.close();
        }
    }

    private static void fail(final DownloadFileInfo info, OnFileDownloadStatusListener listener, final String reason, String type) {
        info.setStatus(7);
        final FileDownloadStatusFailReason failReason = new FileDownloadStatusFailReason(reason, type);
        notify(listener, l -> l.onDownloadFailed(reason, info, failReason));
    }

    private interface Event {
        void send(OnFileDownloadStatusListener listener);
    }

    /** Sends the event to the task's listener and the registered ones, on the main thread. */
    private static void notify(final OnFileDownloadStatusListener own, final Event event) {
        MAIN.post(() -> {
            if (own != null) {
                event.send(own);
            }
            for (OnFileDownloadStatusListener listener : LISTENERS) {
                if (listener != own) {
                    event.send(listener);
                }
            }
        });
    }
}
