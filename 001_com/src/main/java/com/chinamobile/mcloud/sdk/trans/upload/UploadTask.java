package com.chinamobile.mcloud.sdk.trans.upload;

import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.trans.EventTag;
import com.chinamobile.mcloud.sdk.trans.TransferUtil;
import com.chinamobile.mcloud.sdk.trans.UpdateNotifyEvent;
import com.chinamobile.mcloud.sdk.trans.okgo.OkGo;
import com.chinamobile.mcloud.sdk.trans.okgo.OkGoUpload;
import com.chinamobile.mcloud.sdk.trans.okgo.db.UploadManager;
import com.chinamobile.mcloud.sdk.trans.okgo.exception.HttpException;
import com.chinamobile.mcloud.sdk.trans.okgo.model.Progress;
import com.chinamobile.mcloud.sdk.trans.okgo.request.PostRequest;
import com.chinamobile.mcloud.sdk.trans.okgo.utils.HttpUtils;
import com.chinamobile.mcloud.sdk.trans.task.PriorityRunnable;
import com.chinamobile.mcloud.sdk.trans.upload.family.FamilyUploader;
import com.chinamobile.mcloud.sdk.trans.upload.group.GroupUploader;
import com.chinamobile.mcloud.sdk.trans.upload.listener.UploadListener;
import com.chinamobile.mcloud.sdk.trans.upload.mcs.McsUploader;
import com.chinamobile.mcloud.sdk.trans.util.UploadUtil;
import com.okhttp3.Response;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * One upload: it asks its cloud (personal 1, family 2, share group 3) where the file goes (or how
 * far an unfinished upload came), then sends the rest of the file there, telling its listeners on
 * the main thread and keeping its state in the transfer database. It runs in the upload pool by
 * priority.
 */
public class UploadTask<T> implements Runnable {
    private static final String TAG = "UploadTask";

    public Progress progress;
    private final Map<Object, UploadListener<T>> listeners = new LinkedHashMap<>();
    private final ThreadPoolExecutor executor;
    private PriorityRunnable priorityRunnable;
    private final Object lock = new Object();
    private boolean answered;

    /** Hears that the cloud has answered where the file goes. */
    public interface GoUpload {
        void goUpload();
    }

    public UploadTask(Progress progress) {
        HttpUtils.checkNotNull(progress, "progress == null");
        this.progress = progress;
        executor = OkGoUpload.getInstance().getThreadPool().getExecutor();
    }

    public UploadTask<T> register(UploadListener<T> listener) {
        if (listener != null) {
            listeners.put(listener.tag, listener);
        }
        return this;
    }

    public UploadTask<T> priority(int priority) {
        progress.priority = priority;
        return this;
    }

    /** Puts the upload in the pool, unless it waits or runs already, or is done. */
    public UploadTask<T> start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING
                || progress.status == Progress.FINISH) {
            return this;
        }
        postWaiting();
        priorityRunnable = new PriorityRunnable(progress.priority, this);
        executor.execute(priorityRunnable);
        return this;
    }

    /** Starts the upload again from the waiting state that startAll gave it. */
    public UploadTask<T> startAll() {
        if (progress.status == Progress.FINISH) {
            return this;
        }
        progress.status = Progress.NONE;
        return start();
    }

    public void pause() {
        removeRunnable();
        progress.isAuto = 1;
        if (progress.status == Progress.WAITING || progress.status == Progress.NONE
                || progress.status == Progress.LOADING) {
            progress.speed = 0;
            progress.status = Progress.PAUSE;
            postProgress();
        }
        if (progress.request != null) {
            progress.request.cancel();
        }
    }

    public UploadTask<T> remove() {
        pause();
        UploadManager.getInstance().delete(progress.tag);
        OkGoUpload.getInstance().removeTask(progress.tag);
        HttpUtils.runOnUiThread(() -> {
            for (UploadListener<T> listener : listeners.values()) {
                listener.onRemove(progress);
            }
            listeners.clear();
        });
        return this;
    }

    public void removeRunnable() {
        if (priorityRunnable != null) {
            executor.remove(priorityRunnable);
        }
    }

    /** Tells the family of a finished batch (see UploadUtil.findPushMessage). */
    public void findPushMessage(Progress progress) {
        UploadUtil.findPushMessage(progress);
    }

    @Override
    public void run() {
        progress.status = Progress.LOADING;
        if (!NetworkUtil.isActiveNetworkConnected(OkGo.getInstance().getContext())) {
            progress.resultCode = "00009999";
            postError(HttpException.NET_ERROR());
            return;
        }
        HttpUtils.runOnUiThread(() -> {
            for (UploadListener<T> listener : listeners.values()) {
                listener.onStart(progress);
            }
        });
        answered = false;
        askWhereTo();
        synchronized (lock) {
            while (!answered && progress.status == Progress.LOADING) {
                try {
                    lock.wait(200);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
        if (progress.status != Progress.LOADING) {
            return;
        }
        if ("0".equals(progress.isNeedUpload)) {
            postFinish();
            return;
        }
        if (progress.url == null || progress.taskId == null) {
            postError(new HttpException("no upload address: " + progress.resultCodeGetURl));
            return;
        }
        PostRequest request = progress.uploadType == 2 ? FamilyUploader.getInstance().createRequest(progress)
                : McsUploader.getInstance().createRequest(progress);
        progress.request = request;
        if (request.getRequestBody() != null) {
            request.getRequestBody().setListener((written, length) ->
                    Progress.changeProgress(progress, written, progress.totalSize, p -> postProgress()));
        }
        try {
            Response response = request.execute();
            if (response.body() != null) {
                response.body().close();
            }
            if (progress.status != Progress.LOADING) {
                return;
            }
            if (response.isSuccessful()) {
                postFinish();
            } else {
                progress.resultCode = String.valueOf(response.code());
                postError(new HttpException("upload refused: " + response.code()));
            }
        } catch (Exception e) {
            if (progress.status == Progress.LOADING) {
                postError(e);
            }
        }
    }

    private void askWhereTo() {
        GoUpload goUpload = () -> {
            synchronized (lock) {
                answered = true;
                lock.notifyAll();
            }
        };
        boolean resume = UploadUtil.getInstance().isGetSyncInfo(progress);
        try {
            switch (progress.uploadType) {
                case 2:
                    if (resume) {
                        FamilyUploader.getInstance().getSyncUploadTaskInfo(progress, goUpload);
                    } else {
                        FamilyUploader.getInstance().getFileUploadUrl(progress, goUpload);
                    }
                    break;
                case 3:
                    if (resume) {
                        GroupUploader.getInstance().getSyncUploadTaskInfo(progress, goUpload);
                    } else {
                        GroupUploader.getInstance().getGroupFileUploadURL(progress, goUpload);
                    }
                    break;
                default:
                    if (resume) {
                        McsUploader.getInstance().getSyncUploadTaskInfo(progress, goUpload);
                    } else {
                        McsUploader.getInstance().getUploadUrl(progress, goUpload);
                    }
                    break;
            }
        } catch (Exception e) {
            Logger.e(TAG, "asking where to upload failed", e);
            goUpload.goUpload();
        }
    }

    private void postWaiting() {
        progress.speed = 0;
        progress.status = Progress.WAITING;
        postProgress();
    }

    private void postProgress() {
        UploadManager.getInstance().update(progress);
        HttpUtils.runOnUiThread(() -> {
            for (UploadListener<T> listener : listeners.values()) {
                listener.onProgress(progress);
            }
        });
    }

    private void postError(Throwable throwable) {
        progress.speed = 0;
        if (!NetworkUtil.isActiveNetworkConnected(OkGo.getInstance().getContext())) {
            progress.netWorkException = 1;
        }
        progress.status = Progress.ERROR;
        progress.exception = throwable;
        UploadManager.getInstance().update(progress);
        HttpUtils.runOnUiThread(() -> {
            for (UploadListener<T> listener : listeners.values()) {
                listener.onProgress(progress);
                listener.onError(progress);
            }
        });
        UpdateNotifyEvent event = new UpdateNotifyEvent(0);
        event.eventTag = EventTag.ON_UPLOAD_ERROR;
        TransferUtil.sendUpdateNotifyEvent(event, EventTag.TRANSFER_ACTION);
    }

    private void postFinish() {
        progress.speed = 0;
        progress.fraction = 1.0f;
        progress.currentSize = progress.totalSize;
        progress.status = Progress.FINISH;
        progress.date = System.currentTimeMillis();
        UploadManager.getInstance().update(progress);
        if (progress.uploadType == 3) {
            GroupUploader.getInstance().createUserDynamicInfo(progress);
        }
        HttpUtils.runOnUiThread(() -> {
            for (UploadListener<T> listener : listeners.values()) {
                listener.onProgress(progress);
                listener.onFinish(null, progress);
            }
        });
        UpdateNotifyEvent event = new UpdateNotifyEvent(0);
        event.eventTag = EventTag.ON_UPLOAD_FINISH;
        event.photoId = progress.uploadType == 2 ? progress.catalogId : null;
        TransferUtil.sendUpdateNotifyEvent(event, EventTag.TRANSFER_ACTION);
    }
}
