package com.cmic.filedownloader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cmic.common.app.AppHolder;
import com.cmic.common.tool.data.android.NetworkUtil;
import com.cmic.filedownloader.been.Item;
import com.cmic.filedownloader.database.TableOperations;
import com.cmic.filedownloader.file_download.RemoteFileInfo;
import com.cmic.filedownloader.file_download.base.OnStopFileDownloadTaskListener;
import com.cmic.filedownloader.file_download.database.DownloadHelper;
import com.cmic.filedownloader.report.DownloadStatusReporter;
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
import java.util.Set;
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
 * 4 downloading, 5 completed, 6 paused, 7 failed. The downloads are kept by URL and stored in
 * tb_download_file (DownloadHelper), so they can be queried, paused, started again where they
 * stopped (an HTTP range request on the temp file) and deleted, also after the process restarts.
 * The start and the end of each download go to DownloadStatusReporter.
 */
public class FileDownloader {

    private static final List<OnFileDownloadStatusListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final List<OnDownloadFileChangeListener> CHANGE_LISTENERS = new CopyOnWriteArrayList<>();
    /** The URLs that each listener registered with a FilterConfig hears; the others hear every URL. */
    private static final Map<OnFileDownloadStatusListener, Set<String>> FILTERS = new ConcurrentHashMap<>();
    private static final Map<String, DownloadFileInfo> FILES = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    private static TableOperations table;

    /**
     * Opens the download table and takes its downloads in; a download that was running when the
     * process ended is paused.
     */
    static synchronized void load(Context context) {
        table = new DownloadHelper(context).getTable("tb_download_file");
        FILES.clear();
        Cursor cursor = table.query(null, null, null, "_id");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                DownloadFileInfo info = new DownloadFileInfo(cursor);
                if (info.getStatus() != 5 && info.getStatus() != 7) {
                    info.setStatus(6);
                }
                FILES.put(info.getUrl(), info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
    }

    /** Writes the download's row: a new one gets its id, a known one is updated. */
    private static void save(DownloadFileInfo info) {
        if (table == null || FILES.get(info.getUrl()) != info) {
            return;
        }
        if (info.getId() == null) {
            long id = table.insert(info.toContentValues());
            if (id > 0) {
                info.setId((int) id);
            }
        } else {
            table.update(info.toContentValues(), "_id= ?", new String[]{String.valueOf(info.getId())});
        }
    }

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

    /** The listener hears only the downloads whose URL the filter's tags name. */
    public static void registerStatusListener(OnFileDownloadStatusListener listener, FilterConfig filter) {
        if (listener != null && filter != null && filter.getTags() != null) {
            FILTERS.put(listener, filter.getTags());
        }
        registerDownloadStatusListener(listener);
    }

    public static void unregisterStatusListener(OnFileDownloadStatusListener listener) {
        unregisterListener(listener);
    }

    public static void registerListener(OnDownloadFileChangeListener listener) {
        if (listener != null && !CHANGE_LISTENERS.contains(listener)) {
            CHANGE_LISTENERS.add(listener);
        }
    }

    public static void unregisterListener(OnDownloadFileChangeListener listener) {
        CHANGE_LISTENERS.remove(listener);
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
            save(info);
            notify(null, info, l -> l.onFileDownloadStatusPaused(info));
        }
    }

    /** Pauses every waiting or running download; the listener hears each one stopped. */
    public static void stopAllDownloads(final OnStopFileDownloadTaskListener listener) {
        for (final DownloadFileInfo info : FILES.values()) {
            int status = info.getStatus();
            if (status == 1 || status == 3 || status == 4) {
                pause(info.getUrl());
                if (listener != null) {
                    MAIN.post(() -> listener.onStopSucceed(info.getUrl()));
                }
            }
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
            if (table != null && info.getId() != null) {
                table.delete("_id= ?", new String[]{String.valueOf(info.getId())});
            }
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
            save(info);
            MAIN.post(() -> {
                for (OnDownloadFileChangeListener l : CHANGE_LISTENERS) {
                    l.onDownloadFileCreated(info);
                }
            });
        } else if (known.getStatus() == 1 || known.getStatus() == 3 || known.getStatus() == 4) {
            return;
        }
        task.setStatus(1);
        save(task);
        notify(listener, task, l -> l.onFileDownloadStatusWaiting(task));
        EXECUTOR.execute(() -> download(task, useMobileData, listener));
    }

    private static String fileName(String url, Item item) {
        if (item != null && !TextUtils.isEmpty(item.contentId)) {
            return new File(item.contentId).getName() + ".apk";
        }
        String last = Uri.parse(url).getLastPathSegment();
        last = last == null ? null : new File(last).getName();
        return TextUtils.isEmpty(last) || ".".equals(last) || "..".equals(last) ? String.valueOf(url.hashCode()) : last;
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
            if (info.getStatus() != 1 && info.getStatus() != 3 && info.getStatus() != 4) {
                return;
            }
            if (attempt > 0) {
                info.setStatus(1);
                notify(listener, info, l -> l.onFileDownloadStatusRetrying(info));
            }
            try {
                // A paused worker may still be writing its last block: one transfer of a download at a time.
                synchronized (info) {
                    transfer(client, info, listener);
                }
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
        File dir = new File(info.getFileDir());
        File temp = new File(dir, info.getTempFileName());
        // A download that stopped part way goes on from the end of its temp file.
        long done = temp.exists() && temp.length() == info.getDownloadedSize() ? info.getDownloadedSize() : 0;
        Request.Builder request = new Request.Builder().url(info.getUrl());
        for (Map.Entry<String, String> header : DownloadHeaders.getHeaders().entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        if (done > 0) {
            request.header("Range", "bytes=" + done + "-");
        }
        Response response = client.newCall(request.build()).execute();
        ResponseBody body = response.body();
        try {
            if (!response.isSuccessful() || body == null) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            if (response.code() != 206) {
                done = 0;
            }
            final long total = body.contentLength() < 0 ? -1 : done + body.contentLength();
            if (info.getStatus() != 1) {
                return;
            }
            info.setFileSize(Math.max(total, 0));
            info.setDownloadedSize(done);
            info.setStatus(3);
            save(info);
            notify(listener, info, l -> l.onFileDownloadStatusPrepared(info));
            DownloadStatusReporter.getInstance().reportStatus(info, "start", DateUtils.getCreateTimeMillis(info));
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IllegalStateException("can't make " + dir);
            }
            long start = System.currentTimeMillis();
            final long first = done;
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(temp, done > 0);
            try {
                byte[] buffer = new byte[16 * 1024];
                int n;
                if (info.getStatus() != 3) {
                    return;
                }
                info.setStatus(4);
                while (info.getStatus() == 4 && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    info.setDownloadedSize(done);
                    final float speed = (done - first) / 1024f / Math.max(1, System.currentTimeMillis() - start) * 1000f;
                    info.setDownloadSpeed(speed);
                    final float progress = total > 0 ? done * 100f / total : 0;
                    final long offset = n;
                    // a block read while the download was being paused: its progress comes after the pause, and is dropped
                    notify(listener, info, l -> {
                        if (info.getStatus() == 4) {
                            l.onFileDownloadStatusDownloading(info, progress, speed, offset);
                        }
                    });
                }
            } finally {
                out.close();
            }
            if (info.getStatus() != 4) {
                save(info);
                return;
            }
            File target = new File(dir, info.getFileName());
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new IllegalStateException("can't rename " + temp);
            }
            info.setStatus(5);
            save(info);
            notify(listener, info, l -> l.onFileDownloadStatusCompleted(info));
            DownloadStatusReporter.getInstance().reportStatus(info, "finish", DateUtils.getCreateTimeMillis(info));
        } finally {
            response.close();
        }
    }

    private static void fail(final DownloadFileInfo info, OnFileDownloadStatusListener listener, final String reason, String type) {
        info.setStatus(7);
        save(info);
        final FileDownloadStatusFailReason failReason = new FileDownloadStatusFailReason(reason, type);
        notify(listener, info, l -> l.onFileDownloadStatusFailed(info.getUrl(), info, failReason));
    }

    private interface Event {
        void send(OnFileDownloadStatusListener listener);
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
                Set<String> urls = FILTERS.get(listener);
                if (listener != own && (urls == null || urls.contains(info.getUrl()))) {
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
