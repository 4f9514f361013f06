/*
 * Downloads one URL into a target file in four byte ranges at once, and can resume after a pause
 * or restart. start reads or fetches the total length, preallocates the target and calls download
 * for each range. Each range's response is handled on an OkHttp callback thread: it writes its
 * bytes at the range's own offset and records a resume offset in a per-thread cache file. Because
 * the class is a Handler on the main looper, those threads report progress, pause, finish and
 * cancel as messages. handleMessage acts on the last three only when a message completes a set of
 * four. The threads share the progress array and the volatile pause, cancel and isDownloading
 * flags with the main thread.
 */
package com.huawei.mcs.api.patch.multipleDownload;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.tep.utils.Logger;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 多线程断点下载任务
 */
public class DownloadTask extends Handler {

    private static final String TAG = "MultiDownloadTask";

    private static final int MSG_PROGRESS = 1;
    private static final int MSG_FINISH = 2;
    private static final int MSG_PAUSE = 3;
    private static final int MSG_CANCEL = 4;

    private File mDownloadFile;

    /**
     * Total size in bytes, taken from the length cache or the server; the last range ends at
     * mFileLength - 1.
     */
    private long mFileLength;
    /**
     * Bytes done per range, indexed by thread id. The download threads write it and handleMessage
     * sums it.
     */
    private long[] mProgress;

    /**
     * Holds the last reported progress sum, rewritten on each progress message and reopened in
     * every start.
     */
    private RandomAccessFile processFile;//storage process
    private volatile boolean isDownloading = false;

    private File cacheprocessFile;
    private File lengthFile;//totalLength
    private RandomAccessFile fileLength;
    private HttpUtil mHttpUtil;

    private static final int THREAD_COUNT = 4;
    /**
     * lastTime limits progress messages to one per 200 ms per thread, and writeTime limits
     * resume-offset writes to one per 8 s. A value of 0 means nothing has been sent yet.
     */
    private long[] lastTime;
    private long[] writeTime;
    /**
     * Remaining retries per thread. init sets it to 5 and nothing restores it, so each range gets
     * at most 5 retries over the task's lifetime.
     */
    private int[] repeat;
    private File[] mCacheFiles;
    private volatile boolean pause;
    private volatile boolean cancel;
    private String mUrl;

    private DownloadListner mListner;
    /**
     * The cancel counter is never reset, so handling fires on counts 4, 8, 12 and so on, once per
     * batch of THREAD_COUNT messages. The pause and finish counters are reset at each start.
     */
    private AtomicInteger childCanleCount = new AtomicInteger(0);
    private AtomicInteger childPauseCount = new AtomicInteger(0);
    private AtomicInteger childFinshCount = new AtomicInteger(0);

    DownloadTask(File downloadFile, String url, DownloadListner listner) {
        super(Looper.getMainLooper());
        mDownloadFile = downloadFile;
        mUrl = url;
        mListner = listner;
        mProgress = new long[THREAD_COUNT];
        repeat = new int[THREAD_COUNT];
        mCacheFiles = new File[THREAD_COUNT];
        lastTime = new long[THREAD_COUNT];
        writeTime = new long[THREAD_COUNT];
        mHttpUtil = HttpUtil.getInstance();
        //初始化缓存文件和各线程状态
        init();

    }

    private void cleanFile(File... files) {
        int length = files.length;
        for (int i = 0; i < length; i++) {
            if (null != files[i]) {
                files[i].delete();
            }
        }
    }

    private void close(Closeable... closeables) {
        int length = closeables.length;
        try {
            for (int i = 0; i < length; i++) {
                if (null != closeables[i]) {
                    closeables[i].close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            for (int i = 0; i < length; i++) {
                closeables[i] = null;
            }
        }
    }

    /**
     * Returns true, meaning ignore this message, unless the new count is a multiple of
     * THREAD_COUNT. With four threads, the first three messages are ignored and the fourth is
     * handled.
     */
    private boolean confirmStatus(AtomicInteger childCount) {
        int count = childCount.incrementAndGet();
        return count % THREAD_COUNT != 0;
    }

    /**
     * 下载文件的一段，断点位置记录在该线程的缓存文件中
     */
    private void download(final long startIndex, final long endIndex, final int threadId) throws IOException {
        // The resume file sits next to the target, e.g. thread2_app.apk.cache for range 2. Its
        // first line is the absolute file offset to continue from.
        File childFile = new File(mDownloadFile.getParent(), "thread" + threadId + "_" + mDownloadFile.getName() + ".cache");
        mCacheFiles[threadId] = childFile;

        final RandomAccessFile cacheFile = new RandomAccessFile(childFile, "rwd");
        long realStartIndex = startIndex;

        // A stored offset replaces startIndex, so a retry or a new start continues where this
        // range last recorded its position.
        if (childFile.exists()) {
            String start = cacheFile.readLine();
            if (!TextUtils.isEmpty(start)) {
                realStartIndex = Long.parseLong(start);
            }
        }

        // The segment is already complete. Full progress is recorded and it counts as finished.
        if (realStartIndex >= endIndex) {
            Logger.i(TAG, "have finished:  " + startIndex + " - " + endIndex);
            mProgress[threadId] = endIndex - startIndex;
            close(cacheFile);
            sendEmptyMessage(MSG_FINISH);
            return;
        }
        final long finalStartIndex = realStartIndex;
        // Requests realStartIndex through endIndex inclusive. The callback runs later on an OkHttp
        // thread, so this method returns before any bytes arrive.
        mHttpUtil.downloadFileByRange(mUrl, realStartIndex, endIndex, new com.okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e(TAG, "downloadFileByRange:Exception " + e.getMessage() + "\n" + mUrl);
                close(cacheFile);
                // Passes the original range bounds; download reads the resume file again to find
                // where to continue.
                retry(startIndex, endIndex, threadId);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Logger.i(TAG, "download: " + response.code() + " threadId_" + threadId + "\t isDownloading:" + isDownloading + "\t" + mUrl);
                Logger.i(TAG, "downloadFileByRange关键信息" + response.request() + "");
                for (String name : response.request().headers().names()) {
                    Logger.i(TAG, "request header name:  " + name);
                    Logger.i(TAG, "request header value:  " + response.request().headers().get(name));
                }
                // Only 206 is accepted, since the bytes are written starting at
                // finalStartIndex.
                if (response.code() != HttpURLConnection.HTTP_PARTIAL) {
                    close(cacheFile);
                    // No message is sent for this range, and the flags are cleared so start can be
                    // called again.
                    resetStutus();
                    return;
                }

                InputStream in_s = response.body().byteStream();
                // Each thread opens its own handle and seeks to its own range, so the writes of
                // different threads land in separate parts of the preallocated file.
                RandomAccessFile file = new RandomAccessFile(mDownloadFile, "rw");
                file.seek(finalStartIndex);
                byte[] buffer = new byte[1024 * 32];
                int len;
                int total = 0;
                long curline = finalStartIndex;
                try {
                    while ((len = in_s.read(buffer)) > 0) {
                        // The flags are checked once per buffer of up to 32 KiB, so a pause or
                        // cancel takes effect at the next read.
                        if (cancel) {
                            Logger.e(TAG, "downloadFileByRange is cancel");
                            close(file, cacheFile, in_s, response.body());
                            cleanFile(childFile);
                            sendEmptyMessage(MSG_CANCEL);
                            return;
                        }
                        if (pause) {
                            Logger.e(TAG, "downloadFileByRange is pause");
                            // Saves the offset of the next unwritten byte, so a resume continues
                            // exactly here.
                            cacheFile.seek(0);
                            cacheFile.write((curline + "").getBytes(getCharset()));
                            close(file, cacheFile, in_s, response.body());
                            sendEmptyMessage(MSG_PAUSE);
                            return;
                        }
                        Logger.i(TAG, "write " + threadId + " length: " + len);

                        file.write(buffer, 0, len);
                        total += len;
                        // curline is the absolute offset after the bytes written so far: starting
                        // from 2,500, after 1,000 bytes it is 3,500. mProgress counts from the
                        // range start, so it includes bytes written by earlier runs.
                        curline = finalStartIndex + total;
                        mProgress[threadId] = curline - startIndex;
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - lastTime[threadId] >= 200 || lastTime[threadId] == 0) {
                            Logger.i(TAG, "MSG_PROGRESS " + threadId);
                            lastTime[threadId] = currentTime;
                            sendEmptyMessage(MSG_PROGRESS);
                            // The 8 s check is nested, so the offset is saved only when a progress
                            // message also goes out. A restart can therefore repeat up to about 8
                            // s of data for this range.
                            if (currentTime - writeTime[threadId] >= 8000 || writeTime[threadId] == 0) {
                                Logger.i(TAG, "writeTime " + threadId);
                                writeTime[threadId] = currentTime;
                                cacheFile.seek(0);
                                cacheFile.write((curline + "").getBytes(getCharset()));
                            }
                        }
                    }
                } catch (IOException e) {
                    Logger.e(TAG, "downloadFileByRange:read Exception " + e.getMessage());
                    close(file, cacheFile, in_s, response.body());
                    // Retries from the last offset written to the resume file, which may lie
                    // before curline.
                    retry(startIndex, endIndex, threadId);
                    return;
                }
                // On normal completion the resume file keeps its last periodic offset;
                // handleMessage deletes it once a finish set completes.
                file.close();
                cacheFile.close();
                close(in_s, response.body());
                sendEmptyMessage(MSG_FINISH);
            }
        });
    }

    private Charset getCharset() {
        Charset charset = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            charset = StandardCharsets.UTF_8;
        } else {
            charset = Charset.forName("UTF_8");
        }
        return charset;
    }

    /**
     * Only sets file names and per-thread counters; no file is opened or created here.
     */
    private void init() {
        cacheprocessFile = new File(mDownloadFile.getParent(), "process_" + mDownloadFile.getName() + ".cache");
        lengthFile = new File(mDownloadFile.getParent(), "length_" + mDownloadFile.getName() + ".cache");
        for (int i = 0; i < THREAD_COUNT; i++) {
            repeat[i] = 5;//默认5次
            lastTime[i] = 0;
            writeTime[i] = 0;
        }
    }

    /**
     * Clearing isDownloading lets the next start get past its guard.
     */
    private void resetStutus() {
        pause = false;
        cancel = false;
        isDownloading = false;
    }

    /**
     * Recurses when download fails synchronously. This is bounded by repeat reaching 0, after
     * which nothing further is reported for the segment and the task may be started again.
     */
    private void retry(long startIndex, long endIndex, int threadId) {
        Logger.e(TAG, "retry: ThreadId_" + threadId + " repeat: " + repeat[threadId]);
        if (repeat[threadId] <= 0) {
            isDownloading = false;
            return;
        }
        repeat[threadId]--;
        try {
            download(startIndex, endIndex, threadId);
        } catch (IOException e1) {
            e1.printStackTrace();
            retry(startIndex, endIndex, threadId);
        }
    }

    /**
     * Deletes the target at once. When no download is running, it also deletes the resume, process
     * and length files. Otherwise each running range deletes its own resume file at its next read,
     * and the fourth MSG_CANCEL removes the process and length files.
     */
    public void cancel() {
        cancel = true;
        cleanFile(mDownloadFile);
        if (!isDownloading && null != mListner) {
            cleanFile(mCacheFiles);
            if (cacheprocessFile.exists()) {
                cacheprocessFile.delete();
            }
            if (lengthFile.exists()) {
                lengthFile.delete();
            }
            resetStutus();

        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (null == mListner) {
            return;
        }
        switch (msg.what) {
            case MSG_PROGRESS:
                // Sums all ranges, so the reported value counts bytes present across every range
                // of the target.
                int length = mProgress.length;
                long allProgress = 0;
                for (int i = 0; i < length; i++) {
                    allProgress += mProgress[i];
                }
                mListner.onProgress(allProgress, mFileLength);
                try {
                    processFile.seek(0);
                    processFile.write((allProgress + "").getBytes(getCharset()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case MSG_PAUSE:
                if (confirmStatus(childPauseCount)) {//等全部线程都到达该状态后才处理，避免重复处理
                    return;
                }

                resetStutus();
                break;
            case MSG_FINISH:
                if (confirmStatus(childFinshCount)) {//等全部线程都到达该状态后才处理，避免多次调用mListner.onFinished
                    return;
                }

                // Runs on the fourth finish: resume files are deleted before onFinished, and the
                // process and length files after it.
                resetStutus();
                cleanFile(mCacheFiles);
                mListner.onFinished();

                if (cacheprocessFile.exists()) {
                    cacheprocessFile.delete();
                }
                if (lengthFile.exists()) {
                    lengthFile.delete();
                }
                break;
            case MSG_CANCEL:
                if (confirmStatus(childCanleCount)) {//等全部线程都到达该状态后才处理，避免重复处理
                    return;
                }
                resetStutus();
                if (cacheprocessFile.exists()) {
                    cacheprocessFile.delete();
                }
                if (lengthFile.exists()) {
                    lengthFile.delete();
                }
                break;
        }
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    /**
     * Threads see the flag at their next read, save their offset and send MSG_PAUSE. isDownloading
     * is cleared immediately, without waiting for them.
     */
    public void pause() {
        pause = true;
        isDownloading = false;
    }

    /**
     * Synchronized together with the isDownloading guard, so concurrent calls start only one set
     * of ranges.
     */
    public synchronized void start() {
        try {
            Logger.i(TAG, "start: " + isDownloading + "\t" + mUrl);
            if (isDownloading) return;
            isDownloading = true;
            childPauseCount.set(0);
            childFinshCount.set(0);
            // Closes handles left from an earlier run before the same cache files are reopened.
            close(processFile, fileLength);
            processFile = new RandomAccessFile(cacheprocessFile, "rwd");

            fileLength = new RandomAccessFile(lengthFile, "rwd");
            String len = fileLength.readLine();
            if (TextUtils.isEmpty(len) || Long.parseLong(len) <= 1) {//长度缓存为空或为失败标记时重新获取文件长度
                mHttpUtil.getContentLength(mUrl, new com.okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Logger.e(TAG, "getContentLength:Exception " + e.getMessage() + "\n" + mUrl);
                        resetStutus();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Logger.i(TAG, "start: " + response.code() + "\t isDownloading:" + isDownloading + "\t" + mUrl);
                        Logger.i(TAG, "getContentLength关键信息" + response.request() + "");
                        if (response.code() != HttpURLConnection.HTTP_OK) {

                            close(response.body());
                            resetStutus();
                            return;
                        }
                        // This is -1 when the server sends no length, which stops the task below
                        // without writing the cache.
                        mFileLength = response.body().contentLength();
                        close(response.body());//关流
                        if (mFileLength < 0) {
                            resetStutus();
                            return;
                        }
                        //写入缓存文件
                        fileLength.seek(0);
                        // Writes through the fileLength handle opened in start. This callback runs
                        // after start returns, and start leaves that handle open.
                        fileLength.write((mFileLength + "").getBytes(getCharset()));
                        if (!mDownloadFile.getParentFile().exists()) {
                            mDownloadFile.getParentFile().mkdirs();
                        }
                        RandomAccessFile file = new RandomAccessFile(mDownloadFile, "rw");
                        // Preallocates the target to full size, so every range can seek to its
                        // offset and write independently.
                        file.setLength(mFileLength);
                        file.close();
                        // Each of the first three ranges gets mFileLength / 4 bytes, and the last
                        // takes the remainder. For example, 10 bytes gives 0-1, 2-3, 4-5 and 6-9.
                        long size = mFileLength / THREAD_COUNT;

                        for (int threadId = 0; threadId < THREAD_COUNT; threadId++) {
                            long startIndex = threadId * size;
                            long endIndex = startIndex + size - 1;
                            if (threadId == THREAD_COUNT - 1) {
                                endIndex = mFileLength - 1;
                            }
                            download(startIndex, endIndex, threadId);
                        }
                    }
                });
            } else {
                //缓存存在
                Logger.i(TAG, "获取过文件长度：" + len);
                mFileLength = Long.parseLong(len);
                long size = mFileLength / THREAD_COUNT;
                for (int threadId = 0; threadId < THREAD_COUNT; threadId++) {
                    long startIndex = threadId * size;
                    long endIndex = startIndex + size - 1;
                    if (threadId == THREAD_COUNT - 1) {
                        endIndex = mFileLength - 1;
                    }
                    download(startIndex, endIndex, threadId);
                }
            }
            // Clears flags left by an earlier pause or cancel; the range threads check them once
            // per buffer.
            pause = false;
            cancel = false;
        } catch (IOException e) {
            e.printStackTrace();
            resetStutus();
            Logger.e(TAG, "start:Exception " + e.getMessage());
        }
    }

    public void updateUrl(String downloadUrl) {
        mUrl = downloadUrl;
    }
}
