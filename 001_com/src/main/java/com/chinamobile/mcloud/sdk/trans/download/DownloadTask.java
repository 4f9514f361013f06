/*
 * Downloads one file on a pooled worker thread. start queues the task as a PriorityRunnable, and
 * run then asks a type-specific fetcher for the real URL. It blocks until the callback delivers
 * that URL, sends a ranged HTTP request, and streams the body into the local file at the saved
 * offset. The shared Progress object carries all state: run mutates it, and pause sets its status
 * to PAUSE from outside, which ends the copy loop. Each status change goes through a post helper
 * that writes the database and then notifies listeners on the UI thread.
 */
package com.chinamobile.mcloud.sdk.trans.download;

import android.text.TextUtils;

import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.trans.EventTag;
import com.chinamobile.mcloud.sdk.trans.TransferUtil;
import com.chinamobile.mcloud.sdk.trans.UpdateNotifyEvent;
import com.chinamobile.mcloud.sdk.trans.download.family.FamilyDownloader;
import com.chinamobile.mcloud.sdk.trans.download.group.GroupDownloader;
import com.chinamobile.mcloud.sdk.trans.download.listener.DownloadFileUrlListener;
import com.chinamobile.mcloud.sdk.trans.download.listener.DownloadListener;
import com.chinamobile.mcloud.sdk.trans.download.mcs.McsDownloader;
import com.chinamobile.mcloud.sdk.trans.okgo.OkGo;
import com.chinamobile.mcloud.sdk.trans.okgo.OkGoDownload;
import com.chinamobile.mcloud.sdk.trans.okgo.db.DownloadManager;
import com.chinamobile.mcloud.sdk.trans.okgo.exception.HttpException;
import com.chinamobile.mcloud.sdk.trans.okgo.exception.OkGoException;
import com.chinamobile.mcloud.sdk.trans.okgo.exception.StorageException;
import com.chinamobile.mcloud.sdk.trans.okgo.model.Progress;
import com.chinamobile.mcloud.sdk.trans.okgo.request.base.Request;
import com.chinamobile.mcloud.sdk.trans.okgo.utils.HttpUtils;
import com.chinamobile.mcloud.sdk.trans.okgo.utils.IOUtils;
import com.chinamobile.mcloud.sdk.trans.task.PriorityRunnable;
import com.chinamobile.mcloud.sdk.trans.util.file.FileToolUtil;
import com.okhttp3.Response;
import com.okhttp3.ResponseBody;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.greenrobot.eventbus.EventBus;

/**
 * 任务的执行体
 */
public class DownloadTask implements Runnable
{
    public static final String TAG = "DownloadTask";


    /**
     * 8 KB serves as both the read array size and the BufferedInputStream buffer size, so each
     * loop pass writes at most 8192 bytes.
     */
    private static final int BUFFER_SIZE = 1024 * 8;
    /**
     * An empty value means no usable URL. The URL callback sets it, an interrupted wait clears it,
     * and run treats empty as failure.
     */
    private String mDownloadUrl = "";
    public Progress progress;
    /**
     * Keyed by listener.tag, so registering a second listener with the same tag replaces the
     * first.
     */
    public Map<Object, DownloadListener> listeners;
    /**
     * Passed to whichever URL fetcher getDownloadFileUrl picks. It stores the URL and then wakes
     * the worker blocked in onPauseThread, so the URL is set before the wait ends.
     */
    private DownloadFileUrlListener downloadFileUrlListener = (url) -> {
        mDownloadUrl = url;
        onResumeThread();
    };
    /**
     * Holds only the most recently queued runnable, so pause and removeRunnable can dequeue only
     * that one, and only while it is still waiting in the executor.
     */
    private PriorityRunnable priorityRunnable;

    private ThreadPoolExecutor executor;

    /**
     * Guards mUrlReady, which hands off between the URL callback and the worker thread.
     */
    private final Object lock = new Object();

    /**
     * run resets this to false before each URL request, and onResumeThread sets it to true.
     */
    private boolean mUrlReady = false;

    public DownloadTask(Progress progress)
    {
        // A null Progress fails here. The executor is the shared download pool, not one per task.
        HttpUtils.checkNotNull(progress, "progress == null");
        this.progress = progress;
        executor = OkGoDownload.getInstance().getThreadPool().getExecutor();
        listeners = new HashMap<>();
    }

    /**
     * Returns true only when the stream was read to its end. It returns false when either stream
     * is null, when the task was already paused, or when the loop stopped because status left
     * LOADING.
     */
    private boolean download(InputStream input, final RandomAccessFile out, Progress progress) throws IOException
    {
        if (input != null && out != null)
        {
            Logger.i(TAG, "download--progress-->" + progress.url + "progress.status--->" + progress.status);
            // run sets LOADING at its start, so a pause issued while the URL was being fetched is
            // caught here. Both streams are then closed and nothing is written.
            if (progress.status == Progress.PAUSE)
            {
                IOUtils.closeQuietly(out);
                IOUtils.closeQuietly(input);
                return false;
            }
            progress.status = Progress.LOADING;
            int currentBufferSize = 0;
            byte[] buf = new byte[BUFFER_SIZE];
            BufferedInputStream bis = new BufferedInputStream(input, BUFFER_SIZE);
            try
            {
                Logger.i(TAG, "download--progress-->" + progress.status);
                // Status is checked after each read. When pause sets PAUSE from another thread,
                // the loop ends at the next chunk boundary, and the chunk read in that same pass
                // is not written.
                while ((currentBufferSize = bis.read(buf, 0, buf.length)) != -1 && progress.status == Progress.LOADING)
                {
                    out.write(buf, 0, currentBufferSize);
                    // Each written chunk's byte count goes to Progress.changeProgress along with
                    // postLoading as the callback for reporting updates.
                    Progress.changeProgress(progress, currentBufferSize, progress.totalSize, new Progress.Action()
                    {
                        @Override
                        public void call(Progress progress)
                        {
                            postLoading(progress);
                        }
                    });
                }
            }
            finally
            {
                // Closing happens in finally, so the file handle and both streams are released
                // even when a read or write throws.
                IOUtils.closeQuietly(out);
                IOUtils.closeQuietly(bis);
                IOUtils.closeQuietly(input);
            }

            // If the stream ends, read returned -1 and this is true. If a pause stops the loop
            // right after an 8192-byte read, the value is 8192 and this is false.
            return currentBufferSize == -1;

        }
        return false;

    }

    /**
     * 异步请求下载地址
     */
    private void getDownloadFileUrl(Progress progress)
    {
        Logger.i(TAG, "getDownloadFileUrl type-->" + progress.downloadType);
        // Type 1 uses the Mcs fetcher, 3 the group fetcher and 2 the family fetcher, each given
        // the same callback. Any other type starts no request.
        if (progress.downloadType == 1)
        {
            McsDownloader.getInstance().getMcsDownloadFileUrl(progress, downloadFileUrlListener);
        } else if (progress.downloadType == 3)
        {
            GroupDownloader.getInstance().getGroupDownloadFileUrl(progress, downloadFileUrlListener);
        } else if (progress.downloadType == 2)
        {
            FamilyDownloader.getInstance().getFileDownLoadURL(progress, downloadFileUrlListener);
        }
    }


    private void onPauseThread()
    {
        // wait releases the lock while blocked. The loop returns at once if the callback already
        // set the flag, and it re-checks after any wakeup.
        synchronized (lock)
        {
            try
            {
                // Blocks the worker until onResumeThread sets the ready flag and calls notify; an
                // interrupt clears mDownloadUrl and keeps the thread's interrupt status.
                while (!mUrlReady)
                {
                    lock.wait();
                }
            } catch (InterruptedException e)
            {
                e.printStackTrace();
                // Clearing the URL makes run treat an interrupted wait as a failed URL fetch.
                mDownloadUrl = "";
                Thread.currentThread().interrupt();
            }
        }
    }

    private void onResumeThread()
    {
        synchronized (lock)
        {
            // The flag is set before notify, so a callback that fires before the worker starts
            // waiting is not lost.
            mUrlReady = true;
            lock.notify();
        }
    }

    /**
     * 所有的操作都是在子线程中进行的，更新进度要插入主线程
     */

    private void postLoading(final Progress progress)
    {
        // Runs on the worker thread for every progress callback, so the database is written before
        // listeners hear of it on the UI thread.
        updateDatabase(progress);
        HttpUtils.runOnUiThread(() -> {
            for (DownloadListener listener : listeners.values())
            {
                listener.onProgress(progress);
            }
        });
    }


    private void postNone(final Progress progress)
    {
        // Marks the task NONE with zero speed. run uses this when a download stops short and no
        // user info is present.
        progress.speed = 0;
        progress.status = Progress.NONE;
        updateDatabase(progress);
        HttpUtils.runOnUiThread(() -> {
            for (DownloadListener listener : listeners.values())
            {
                listener.onProgress(progress);
            }
        });

        Logger.i(TAG, "postWaiting--fileName---->" + progress.fileName);
    }

    private void postOnError(final Progress progress, Throwable throwable)
    {
        Logger.i(TAG, "postOnError--progress-->" + progress.url + ":throwable" + throwable + ":--totalSize---->" + progress.totalSize);
        progress.speed = 0;
        // Without an active network, the error is recorded as a network fault and overrides any
        // earlier resultCode.
        if (!NetworkUtil.isActiveNetworkConnected(OkGo.getInstance().getContext()))
        {
            progress.netWorkException = 1;
            progress.resultCode = "00009999";
        }
        progress.status = Progress.ERROR;
        // resultCodeGetURl receives the final resultCode, whether it came from the URL step or the
        // network check above.
        progress.resultCodeGetURl = progress.resultCode;
        progress.exception = throwable;
        updateDatabase(progress);
        HttpUtils.runOnUiThread(() -> {
            for (DownloadListener listener : listeners.values())
            {
                listener.onProgress(progress);
                listener.onError(progress);//回调本地的接口,但没有throwable
            }

        });
        // The error event is posted through TransferUtil and also through the default EventBus,
        // after listener callbacks are scheduled.
        senDownErrorEvent();
    }

    private void postOnFinish(final Progress progress, final File file)
    {
        progress.speed = 0;
        // The fraction is forced to 1 and the date set to now. resultCodeGetURl is cleared, and
        // both the task record and the downloaded-file record are updated.
        progress.fraction = 1.0f;
        progress.status = Progress.FINISH;
        progress.date = System.currentTimeMillis();
        progress.resultCodeGetURl = "";
        updateDatabase(progress);
        updateDownloadFileDatabase(progress);
        Logger.i(TAG, "postOnFinish--progress-->updateDatabase");
        HttpUtils.runOnUiThread(() -> {
            for (DownloadListener listener : listeners.values())
            {
                listener.onProgress(progress);
                listener.onFinish(file, progress);
            }
        });
        UpdateNotifyEvent eventDown = new UpdateNotifyEvent(1);
        eventDown.eventTag = EventTag.ON_DOWNLOAD_FINISH;
        TransferUtil.sendDownloadNotifyEvent(eventDown, EventTag.TRANSFER_ACTION);
        EventBus.getDefault().post(eventDown);

        // Uses the final filePath, which may be a renamed path chosen in run.
        TransferUtil.refreshSystemPhoto(progress.filePath);
    }

    private void postOnRemove(final Progress progress)
    {
        updateDatabase(progress);
        HttpUtils.runOnUiThread(() -> {
            for (DownloadListener listener : listeners.values())
            {
                listener.onRemove(progress);
            }
            // Clearing after notifying means the removed task sends no further callbacks to these
            // listeners.
            listeners.clear();
        });
    }

    private void postPause(final Progress progress)
    {
        Logger.i(TAG, "postPause--progress-->" + progress.url);
        progress.speed = 0;
        progress.status = Progress.PAUSE;
        updateDatabase(progress);
        HttpUtils.runOnUiThread(() -> {
            for (DownloadListener listener : listeners.values())
            {
                listener.onProgress(progress);
            }

        });
    }

    private void postStart(final Progress progress)
    {
        // Only notifies. The caller has already set the status, and no database write happens
        // here.
        HttpUtils.runOnUiThread(() -> {
            for (DownloadListener listener : listeners.values())
            {
                listener.onStart(progress);
            }
        });
    }

    private void postWaiting(final Progress progress)
    {
        // Records WAITING with zero speed, persists it and sends a progress callback.
        Logger.i(TAG, "postWaiting--progress-->" + progress.url);
        progress.speed = 0;
        progress.status = Progress.WAITING;
        updateDatabase(progress);
        HttpUtils.runOnUiThread(() -> {
            for (DownloadListener listener : listeners.values())
            {
                listener.onProgress(progress);
            }
        });
    }

    /**
     * 发送状态更新
     */
    private void senDownErrorEvent()
    {
        Logger.i(TAG, "senDownErrorEvent()");
        // Sends the same error event both through TransferUtil and through the default EventBus.
        UpdateNotifyEvent eventDown = new UpdateNotifyEvent(1);
        eventDown.eventTag = EventTag.ON_DOWNLOAD_ERROR;
        TransferUtil.sendDownloadNotifyEvent(eventDown, EventTag.TRANSFER_ACTION);
        EventBus.getDefault().post(eventDown);
    }


    private void updateDatabase(Progress progress)
    {
        // Every status write goes through the Mcs downloader, whatever the download type.
        McsDownloader.getInstance().updateDatabase(progress);
    }

    private void updateDownloadFileDatabase(Progress progress)
    {
        DownLoadUtil.getInstance().updateDownloadFileDatabase(progress);
    }


    /**
     * 设置保存的文件目录
     */
    public DownloadTask folder(String folder)
    {
        // A blank or whitespace-only folder is ignored, and the previous folder is kept.
        if (folder == null || TextUtils.isEmpty(folder.trim()))
        {
            Logger.w(TAG, "folder is null, ignored!");
        } else
        {
            progress.folder = folder;
        }
        return this;
    }

    /**
     * 暂停正在下载的任务
     */
    public void pause()
    {
        // Only dequeues a runnable that has not started. A running download stops instead when the
        // copy loop sees the PAUSE status. isAuto becomes 1 in every branch, even when the status
        // is left alone.
        executor.remove(priorityRunnable);
        progress.isAuto = 1;
        // A queued or idle task just records PAUSE.
        if (progress.status == Progress.WAITING || progress.status == Progress.NONE)
        {
            postPause(progress);
        } else if (progress.status == Progress.LOADING)
        {
            // PAUSE must be set on the shared Progress so the download loop on the worker thread
            // exits at its next read.
            progress.speed = 0;
            progress.status = Progress.PAUSE;
            postPause(progress);
        } else
        {
            Logger.w(TAG, "only the task with status WAITING(1) or LOADING(2) can pause, current status is " + progress.status);
        }
    }

    /**
     * 设置下载任务的优先级
     */
    public DownloadTask priority(int priority)
    {
        progress.priority = priority;
        return this;
    }


    /**
     * 注册Listener
     */
    public DownloadTask register(DownloadListener listener)
    {
        // Null is ignored. A listener whose tag is already present replaces the old entry.
        if (listener != null) listeners.put(listener.tag, listener);
        return this;
    }

    /**
     * 删除下载的任务，可选择删除已经下载的文件
     */
    public DownloadTask remove(boolean isDeleteFile, boolean isDeleteTask)
    {
        // Pausing first dequeues a waiting run and stops an active copy loop before the file and
        // database record are deleted. onRemove is sent last. The method returns null rather than
        // this.
        pause();
        if (isDeleteFile)
        {
            IOUtils.delFileOrFolder(progress.filePath);
        }
        DownloadManager.getInstance().delete(progress.tag);
        if (isDeleteTask)
        {
            OkGoDownload.getInstance().removeTask(progress.tag);
        }
        postOnRemove(progress);
        return null;
    }

    public void removeRunnable()
    {
        // Dequeues the latest runnable if it has not started, without changing status.
        executor.remove(priorityRunnable);
    }

    public void removeSingeTask()
    {
        // Keeps the downloaded file but drops both the database record and the task registry
        // entry.
        remove(false, true);
    }

    /**
     * 进行网络下载，并通过断点机制衔接已经下载的文件：
     * 根据startPosition判断是重新下载还是从已经下载到的位置继续，
     * 第一个开始位置是0
     */
    @Override
    public void run()
    {
        // The status becomes LOADING at once, so a pause during the URL wait is seen by download
        // and leads to the PAUSE branch at the end.
        progress.status = Progress.LOADING;

        if (!NetworkUtil.isActiveNetworkConnected(OkGo.getInstance().getContext()))
        {
            progress.resultCode = "00009999";
            postOnError(progress, null);
            return;
        }
        Progress pprogress = progress;
        String filePath = progress.filePath;
        // currentSize is the resume offset, and 0 means a fresh download. For example, 1000 means
        // bytes 0 to 999 should already be on disk.
        long startPosition = pprogress.currentSize;//从已经下载的位置尝试
        Logger.i(TAG,"check breakpoint--startPosition-->"+startPosition);
        if (startPosition < 0)
        {
            postOnError(pprogress, OkGoException.BREAKPOINT_EXPIRED());
            return;
        }

        // 已有下载进度时，本地文件必须存在
        Logger.i(TAG, "run---pprogress.filePath--->" + filePath);
        // Only checked when a path is stored, because a first run builds its path later.
        if (startPosition > 0 && !StringUtil.isEmpty(filePath))
        {
            File file = new File(filePath);
            if (!file.exists())
            {
                Logger.i(TAG, "run---file.exists--不存在->");
                postOnError(pprogress, OkGoException.BREAKPOINT_NOT_EXIST());
                return;
            }
        }

        Logger.i(TAG, "run---网络执行前---progress.totalSize->" + progress.totalSize);

        synchronized (lock)
        {
            // Reset before the request, so a callback that fires even inside getDownloadFileUrl
            // still leaves the flag true and the wait below returns at once.
            mUrlReady = false;
        }
        getDownloadFileUrl(progress);

        // 等待异步获取下载链接的回调唤醒
        onPauseThread();
        // An empty URL ends the run. When progress.flag is set it is reported as a removal,
        // otherwise as an error.
        if (StringUtil.isEmpty(mDownloadUrl))
        {
            Logger.e(TAG, "mDownloadUrl----为空--"+mDownloadUrl);
            if (pprogress.flag)
            {
                postOnRemove(pprogress);
                return;
            }
            postOnError(pprogress, null);
            return;
        }


        /**
         * 拿到了真正的下载链接，直接进行网络下载
         */
        pprogress.request = McsDownloader.getInstance().createRequest(mDownloadUrl);
        Response response=null;
        RandomAccessFile out;
        try
        {
            Logger.i(TAG, "request network run---pprogress.request--->" + pprogress.request );
            Request request = progress.request;
            if (null != request)
            {
                // Asks for everything from the offset onward. For example, startPosition 1000
                // gives "bytes=1000-" and 0 gives "bytes=0-", the whole file.
                request.headers("Range", "bytes=" + startPosition + "-");
                Logger.i(TAG, "request network run---request.execute()before--->");
               response = request.execute();
                Logger.i(TAG, "request network run---request.execute()after--->");
            }
        } catch (Throwable e)
        {
            Logger.e(TAG, "request network run---execute.IOException--->" + e.getMessage());
            postOnError(progress, e);
            return;
        }

        // response stays null when request was null, as well as after a failed execute.
        if (response == null)
        {
            Logger.e(TAG, "response  为空--->" + response);

            postOnError(progress, HttpException.NET_ERROR());
            return;
        }
        int code = response.code();
        Logger.i(TAG, "响应吗-code----》" + code);
        // 404 and 5xx fail here; other error codes and an ignored range are rejected before writing.
        if (code == HttpURLConnection.HTTP_NOT_FOUND || code >= 500)
        {
            IOUtils.closeQuietly(response.body());
            postOnError(progress, HttpException.NET_ERROR());
            return;
        }

        /**
         * 对response 体处理
         */
        ResponseBody body = response.body();
        if (body == null)
        {
            postOnError(progress, new HttpException("response body is null"));
            return;
        }

        // -1 means the size is unknown; it is filled from the body length (plus the offset for a
        // partial response), which may itself be -1 when the server sends none.
        if (progress.totalSize == -1)
        {
            long contentLength = body.contentLength();
            // For example, resuming at 1000 with a 206 and a contentLength of 4000 gives 5000. A
            // 200 with 4000 gives 4000.
            progress.totalSize = (contentLength == -1 || code != HttpURLConnection.HTTP_PARTIAL) ? contentLength : startPosition + contentLength;
        }
        String downloadTempFileName = progress.fileName;
        if (StringUtil.isEmpty(downloadTempFileName))
        {
            // When no name is stored, it is derived from the response and the original URL, then
            // kept in progress.
            downloadTempFileName = HttpUtils.getNetFileName(response, progress.url);
            this.progress.fileName = downloadTempFileName;
        }

        //创建文件夹与文件
        if (!IOUtils.createFolder(progress.folder))
        {
            IOUtils.closeQuietly(response.body());
            postOnError(progress, StorageException.NOT_AVAILABLE());//如果创建文件夹失败，进行错误回调
            return;
        }
        File file = null;
        // A path is built from folder and name only when none is stored. Resumed runs reuse the
        // stored path.
        if (StringUtil.isEmpty(progress.filePath))
        {
            file = new File(progress.folder, downloadTempFileName);
            this.progress.filePath = file.getAbsolutePath();
        } else
        {
            file = new File(progress.filePath);
        }
        /**
         * 断点续传时文件必须存在，且开始位置不能超过文件的总大小
         */
        if (startPosition > 0 && !file.exists())
        {
            Logger.i(TAG, "create and check file-file.exists()-startPosition--》" + startPosition + "progress--total--->" + progress.totalSize);
            IOUtils.closeQuietly(response.body());
            postOnError(progress, OkGoException.BREAKPOINT_EXPIRED());
            return;
        }

        // An offset past the known total cannot be resumed.
        if (startPosition > progress.totalSize)
        {
            Logger.i(TAG, "create and check file-startPosition > progress.totalSize-startPosition--》" + startPosition);
            IOUtils.closeQuietly(response.body());
            postOnError(progress, OkGoException.BREAKPOINT_EXPIRED());
            return;
        }


        Logger.i(TAG, "response后--file.exists()----->" + file.exists() + "startPosition--" + startPosition);
        //重新下载时如果这个文件名存在了，则重命名
        if (startPosition == 0 && file.exists())
        {
            String newName = FileToolUtil.transFileName(progress.folder, file.getName());
            String filePathe = progress.folder + File.separator + newName;
            Logger.i(TAG, "rename--filePath--filePathe----->" + filePathe);
            file = new File(filePathe);
            this.progress.filePath = file.getAbsolutePath();
        }
        Logger.i(TAG, "response后--progress.totalSize----->" + progress.totalSize);
        //已下载到总大小时，只校验本地文件长度
        if (startPosition == progress.totalSize && startPosition > 0)
        {
            IOUtils.closeQuietly(response.body());
            if (file.exists() && startPosition == file.length())
            {
                postOnFinish(progress, file);
                return;
            } else
            {
                Logger.i(TAG, "create and check file-startPosition == file.length()-startPosition--》" + startPosition);
                postOnError(progress, OkGoException.BREAKPOINT_EXPIRED());
                return;
            }
        }

        Logger.i(TAG, "response后--file.exists()----->" + file.exists() + "startPosition--" + startPosition);
        if (startPosition == 0 && file.exists())
        {
            String newName = FileToolUtil.transFileName(progress.folder, file.getName());
            String filePathe = progress.folder + File.separator + newName;
            Logger.i(TAG, "rename--filePath--filePathe----->" + filePathe);
            file = new File(filePathe);
            this.progress.filePath = file.getAbsolutePath();
        }
        Logger.i(TAG, "response后--progress.totalSize----->" + progress.totalSize);
        if (startPosition == progress.totalSize && startPosition > 0)
        {
            IOUtils.closeQuietly(response.body());
            if (file.exists() && startPosition == file.length())
            {
                postOnFinish(progress, file);
                return;
            } else
            {
                Logger.i(TAG, "create and check file-startPosition == file.length()-startPosition--》" + startPosition);
                postOnError(progress, OkGoException.BREAKPOINT_EXPIRED());
                return;
            }
        }

        // Rejects any other 4xx code, and any resume that did not get 206. A server that ignores
        // Range sends the whole file with 200, and writing it at the offset would corrupt the
        // file.
        if (code >= 400 || (startPosition > 0 && code != HttpURLConnection.HTTP_PARTIAL))
        {
            IOUtils.closeQuietly(response.body());
            postOnError(progress, HttpException.NET_ERROR());
            return;
        }

        /**
         * 具体的执行下载在这
         */
        try
        {
            Logger.i(TAG, "RandomAccessFile--startPosition----->" + startPosition);
            // "rw" creates the file if missing. Seeking keeps the bytes already on disk, and
            // currentSize restarts from the offset so progress counts continue from there.
            out = new RandomAccessFile(file, "rw");
            out.seek(startPosition);
            progress.currentSize = startPosition;
        } catch (Exception e)
        {
            Logger.e(TAG, "RandomAccessFile--Exception----->" + e.getMessage());
            IOUtils.closeQuietly(response.body());
            postOnError(progress, e);
            return;
        }

        boolean isReadFinished = false;
        try
        {
            Logger.i(TAG, "RandomAccessFile--startPosition----->" + pprogress.toString());
            // The progress record is saved before copying starts.
            DownloadManager.getInstance().update(pprogress);
            isReadFinished = download(body.byteStream(), out, pprogress);
        } catch (IOException e)
        {
            Logger.e(TAG, "download--Exception----->" + e.getMessage());
            postOnError(progress, e);
            return;
        }
        //以本地文件的长度与totalSize比较，判断是否已下载完成

        Logger.i(TAG, "isReadFinished---->" + isReadFinished);
        Logger.i(TAG, "check finish status------>" + progress.status);
        // PAUSE here means pause was called during the copy or before it started.
        if (progress.status == Progress.PAUSE)
        {
            Logger.i(TAG, "check finish status--progress.status == Progress.PAUSE----->" + (file.length()) + ":-----" + progress.totalSize);
            // A pause that arrives after the last byte still counts as finished when the file
            // length matches or the stream ended.
            if (file.length() == progress.totalSize || isReadFinished)
            {
                postOnFinish(progress, file);
            } else
            {
                // Without user info the task is dequeued, marked NONE and set not to auto-resume.
                // Otherwise it stays PAUSE.
                if (CloudSdkAccountManager.getUserInfo() == null)
                {
                    executor.remove(priorityRunnable);
                    progress.isAuto = 0;
                    postNone(progress);
                } else
                {
                    postPause(progress);
                }

            }
        } else if (progress.status == Progress.LOADING)
        {
            Logger.i(TAG, "check finish status--progress.status == Progress.LOADING----->" + progress.toString());
            Logger.i(TAG, "check finish status--file.length()----->" + file.length());
            if (file.length() == progress.totalSize || isReadFinished)
            {
                postOnFinish(progress, file);
            } else
            {
                Logger.i(TAG, "check finish status--file.length() == progress.totalSize----->" + progress.totalSize + ":file.length():--》" + file.length());
                if (CloudSdkAccountManager.getUserInfo() == null)
                {
                    executor.remove(priorityRunnable);
                    progress.isAuto = 0;
                    postNone(progress);
                } else
                {
                    Logger.i(TAG, "check finish status-- == progress.totalSize----->" + progress.totalSize + ":progress.status:--》" + progress.status);
                    postOnError(progress, OkGoException.BREAKPOINT_EXPIRED());
                }

            }
        } else
        {
            Logger.i(TAG, "check finish status-else----progress.status == Progress.LOADING----->" + progress.toString());
            if (CloudSdkAccountManager.getUserInfo() == null)
            {
                executor.remove(priorityRunnable);
                progress.isAuto = 0;
                postNone(progress);
            } else
            {
                postOnError(progress, OkGoException.UNKNOWN());
            }

        }
    }

    /**
     * 开始
     */
    public void start()
    {
        Logger.d(TAG, "invoke download task start method");
        Logger.i(TAG, "progress--->" +progress.status);
        // FINISH tasks are not requeued. Each call queues a new runnable, and the field keeps only
        // the last one for pause and removeRunnable.
        if (progress.status != Progress.FINISH)
        {
            progress.speed = 0;
            progress.isAuto = 0;
            // WAITING is set before queuing so a pause that arrives before the worker starts is
            // handled as a queued pause.
            progress.status = Progress.WAITING;
            priorityRunnable = new PriorityRunnable(progress.priority, this);
            executor.execute(priorityRunnable);
            postStart(progress);
        } else
        {
            Logger.w(TAG, "the task with tag " + progress.tag + " is already in the upload queue, current task status is " + progress.status);
        }
    }

    /**
     * 将该任务重新添加到等待队列，并改变优先级
     */
    public DownloadTask startAll()
    {
        // Priority 0 is set before the runnable is built, so it takes effect in the queue. Unlike
        // start, status, speed and isAuto are left as they were.
        progress.priority = 0;
        if (progress.status != Progress.FINISH)
        {
            priorityRunnable = new PriorityRunnable(progress.priority, this);
            executor.execute(priorityRunnable);
            postStart(progress);
        } else
        {
            Logger.w(TAG, "the task with tag " + progress.tag + " is already in the upload queue, current task status is " + progress.status);
        }
        return this;
    }
}
