package com.cmic.filedownloader;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cmic.common.app.AppHolder;
import com.cmic.common.tool.data.android.NetworkUtil;
import com.cmic.filedownloader.been.Item;
import com.cmic.filedownloader.file_download.RemoteFileInfo;
import com.cmic.filedownloader.file_download.base.OnStopFileDownloadTaskListener;
import com.cmic.filedownloader.util.DateUtils;
import com.cmic.filedownloader.listener.DownloadTaskListener;
import com.cmic.filedownloader.listener.FileDownloadListener;
import com.cmic.filedownloader.listener.OnDeleteDownloadFileListener;
import com.cmic.filedownloader.listener.OnDownloadFileChangeListener;
import com.cmic.filedownloader.listener.OnDownloadFilesLoadedListener;
import com.cmic.filedownloader.listener.OnFileDownloadStatusListener;
import com.cmic.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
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
 * 4 downloading, 5 completed, 6 paused, 7 failed. The downloads of this process are kept by URL, so
 * they can be queried, paused, started again and deleted.
 */
public class FileDownloader {

    private static final List<OnFileDownloadStatusListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final List<OnDownloadFileChangeListener> CHANGE_LISTENERS = new CopyOnWriteArrayList<>();
    private static final Map<String, DownloadFileInfo> FILES = new ConcurrentHashMap<>();
    private static final Map<OnFileDownloadStatusListener, FilterConfig> FILTERS = new ConcurrentHashMap<>();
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

    public static void registerListener(OnFileDownloadStatusListener listener) {
        registerDownloadStatusListener(listener);
    }

    public static void unregisterListener(OnFileDownloadStatusListener listener) {
        LISTENERS.remove(listener);
        FILTERS.remove(listener);
    }

    public static void registerListener(OnDownloadFileChangeListener listener) {
        if (listener != null && !CHANGE_LISTENERS.contains(listener)) {
            CHANGE_LISTENERS.add(listener);
        }
    }

    public static void unregisterListener(OnDownloadFileChangeListener listener) {
        CHANGE_LISTENERS.remove(listener);
    }

    /**
     * Registers the listener for the downloads whose URL is one of the filter's tags (every
     * download when the filter has no tags).
     */
    public static void registerStatusListener(OnFileDownloadStatusListener listener, FilterConfig filter) {
        if (listener != null) {
            FILTERS.put(listener, filter);
            registerDownloadStatusListener(listener);
        }
    }

    /** Stops every download that waits or runs; the listener hears each URL stopped. */
    public static void stopAllDownloads(OnStopFileDownloadTaskListener listener) {
        for (DownloadFileInfo info : FILES.values()) {
            if (info.getStatus() == 1 || info.getStatus() == 3 || info.getStatus() == 4) {
                pause(info.getUrl());
                if (listener != null) {
                    final String url = info.getUrl();
                    MAIN.post(() -> listener.onStopSucceed(url));
                }
            }
        }
    }

    /** Every download of this process, newest last. */
    public static void queryDownloadFiles(final OnDownloadFilesLoadedListener listener) {
        final List<DownloadFileInfo> files = new ArrayList<>(FILES.values());
        MAIN.post(() -> listener.onDownloadFilesLoaded(files));
    }

    /** The download of url, or null. */
    public static void getDownloadFile(String url, final DownloadTaskListener listener) {
        final DownloadFileInfo info = url == null ? null : FILES.get(url);
        MAIN.post(() -> listener.onResult(info));
    }

    /** Stops a waiting or running download after the block being written; its temp file stays. */
    public static void pause(String url) {
        DownloadFileInfo info = url == null ? null : FILES.get(url);
        if (info != null && (info.getStatus() == 1 || info.getStatus() == 3 || info.getStatus() == 4)) {
            info.setStatus(6);
            notify(null, info, l -> l.onFileDownloadStatusPaused(info));
        }
    }

    /** Drops the download of url (stopping it first), with its files when deleteFile is true. */
    public static void deleteTask(String url, final boolean deleteFile, final OnDeleteDownloadFileListener listener) {
        final DownloadFileInfo info = url == null ? null : FILES.get(url);
        MAIN.post(() -> {
            if (info == null) {
                if (listener != null) {
                    listener.onDeleteFailed(null, new OnDeleteDownloadFileListener.DeleteDownloadFileFailReason("no download of " + url));
                }
                return;
            }
            if (listener != null) {
                listener.onDeleteStart(info);
            }
            boolean running = info.getStatus() == 1 || info.getStatus() == 3 || info.getStatus() == 4;
            info.setStatus(0);
            FILES.remove(info.getUrl());
            if (deleteFile) {
                new File(info.getFileDir(), info.getTempFileName()).delete();
                new File(info.getFileDir(), info.getFileName()).delete();
            }
            if (running) {
                notify(null, info, l -> l.onFileDownloadStatusCanceled(info));
            }
            for (OnDownloadFileChangeListener l : CHANGE_LISTENERS) {
                l.onDownloadFileDeleted(info);
            }
            if (listener != null) {
                listener.onDeleteSuccess(info);
            }
        });
    }

    static void start(final String url, Item item, final boolean useMobileData, boolean autoUpdate,
                      final OnFileDownloadStatusListener listener) {
        String dir = DownloadClient.getDownloadDir();
        final DownloadFileInfo info = new DownloadFileInfo(new RemoteFileInfo(url, fileName(url, item), 0, null, null,
                null, dir, useMobileData ? 0 : 1, item));
        info.setIsAutoUpdate(autoUpdate ? 1 : 0);
        DownloadFileInfo known = FILES.get(url);
        final DownloadFileInfo task = known != null ? known : info;
        if (known == null) {
            info.setCreateDatetime(DateUtils.formatDate(new Date()));
            FILES.put(url, info);
            MAIN.post(() -> {
                for (OnDownloadFileChangeListener l : CHANGE_LISTENERS) {
                    l.onDownloadFileCreated(info);
                }
            });
        } else if (known.getStatus() == 1 || known.getStatus() == 3 || known.getStatus() == 4) {
            return;
        }
        task.setStatus(1);
        notify(listener, task, l -> l.onFileDownloadStatusWaiting(task));
        EXECUTOR.execute(() -> download(task, useMobileData, listener));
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
            if (info.getStatus() != 1 && info.getStatus() != 4) {
                return;
            }
            if (attempt > 0) {
                notify(listener, info, l -> l.onFileDownloadStatusRetrying(info));
            }
            try {
                transfer(client, info, listener);
                return;
            } catch (Exception e) {
                last = e;
            }
        }
        if (info.getStatus() == 1 || info.getStatus() == 3 || info.getStatus() == 4) {
            fail(info, listener, String.valueOf(last), FileDownloadStatusFailReason.TYPE_UNKNOWN);
        }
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
            if (info.getStatus() != 1) {
                return;
            }
            info.setStatus(3);
            notify(listener, info, l -> l.onFileDownloadStatusPrepared(info));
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
                while (info.getStatus() == 4 && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    info.setDownloadedSize(done);
                    final float speed = done / 1024f / Math.max(1, System.currentTimeMillis() - start) * 1000f;
                    info.setDownloadSpeed(speed);
                    final float progress = total > 0 ? done * 100f / total : 0;
                    final long offset = n;
                    notify(listener, info, l -> l.onFileDownloadStatusDownloading(info, progress, speed, offset));
                }
            } finally {
                out.close();
            }
            if (info.getStatus() != 4) {
                return;
            }
            File target = new File(dir, info.getFileName());
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new IllegalStateException("can't rename " + temp);
            }
            info.setStatus(5);
            notify(listener, info, l -> l.onFileDownloadStatusCompleted(info));
        } finally {
            response.close();
        }
    }

    private static void fail(final DownloadFileInfo info, OnFileDownloadStatusListener listener, final String reason, String type) {
        info.setStatus(7);
        final FileDownloadStatusFailReason failReason = new FileDownloadStatusFailReason(reason, type);
        notify(listener, info, l -> l.onFileDownloadStatusFailed(info.getUrl(), info, failReason));
    }

    private interface Event {
        void send(OnFileDownloadStatusListener listener);
    }

    /** Whether the filter lets the download through: no tags, or its URL among the tags. */
    private static boolean passes(FilterConfig filter, DownloadFileInfo info) {
        return filter == null || filter.getTags() == null || filter.getTags().contains(info.getUrl());
    }

    /**
     * Sends the event to the task's listener and the registered ones, on the main thread; a
     * FileDownloadListener hears it under its onDownload name too.
     */
    private static void notify(final OnFileDownloadStatusListener own, final DownloadFileInfo info, final Event event) {
        MAIN.post(() -> {
            if (own != null) {
                send(own, event);
            }
            for (OnFileDownloadStatusListener listener : LISTENERS) {
                if (listener != own && passes(FILTERS.get(listener), info)) {
                    send(listener, event);
                }
            }
        });
    }

    private static void send(OnFileDownloadStatusListener listener, Event event) {
        event.send(listener);
        if (listener instanceof FileDownloadListener) {
            event.send(new StatusNames((FileDownloadListener) listener));
        }
    }

    /** Hands each status event to a FileDownloadListener under its onDownload name. */
    private static class StatusNames implements OnFileDownloadStatusListener {
        private final FileDownloadListener listener;

        StatusNames(FileDownloadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo info) {
            listener.onDownloadWaiting(info);
        }

        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo info) {
            listener.onDownloadPrepared(info);
        }

        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo info, float progress, float speed, long offset) {
            listener.onDownloadProgress(info, speed, progress, offset);
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo info) {
            listener.onDownloadPaused(info);
        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo info) {
            listener.onDownloadSucceeded(info);
        }

        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo info, FileDownloadStatusFailReason reason) {
            listener.onDownloadFailed(reason.getMessage(), info, reason);
        }

        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo info) {
            listener.onDownloadRetry(info);
        }

        @Override
        public void onFileDownloadStatusCanceled(DownloadFileInfo info) {
            listener.onDownloadCanceled(info);
        }
    }
}
