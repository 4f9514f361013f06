/*
 * Keeps the process-wide registry of download tasks, keyed by tag, together with the save folder
 * and a DownloadThreadPool. The single instance is created lazily by the holder class on the first
 * getInstance call. taskMap is a synchronized LinkedHashMap, so every bulk pass iterates while
 * holding its lock. Each pass rewrites the Progress of the tasks it touches and then persists them
 * with DownloadManager.updateAll after leaving the lock. The restore methods either return the
 * task already mapped to a tag or create and register a new one, so each tag maps to one task.
 */
package com.chinamobile.mcloud.sdk.trans.okgo;

import android.os.Environment;

import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.trans.EventTag;
import com.chinamobile.mcloud.sdk.trans.TransferUtil;
import com.chinamobile.mcloud.sdk.trans.download.DownLoadUtil;
import com.chinamobile.mcloud.sdk.trans.download.DownloadTask;
import com.chinamobile.mcloud.sdk.trans.download.DownloadThreadPool;
import com.chinamobile.mcloud.sdk.trans.okgo.db.DownloadManager;
import com.chinamobile.mcloud.sdk.trans.okgo.model.Progress;
import com.chinamobile.mcloud.sdk.trans.okgo.utils.IOUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OkGoDownload {

    private static final String TAG = "OkGoDownload";

    /**
     * Defaults to a download folder under external storage, created at construction; setFolder
     * replaces the path without creating it.
     */
    private String folder;//文件保存的文件夹

    private DownloadThreadPool threadPool;
    private Map<String, DownloadTask> taskMap;

    private OkGoDownload() {
        // Ends with a separator so that a file name can be appended directly.
        folder = Environment.getExternalStorageDirectory() + File.separator + "download" + File.separator;
        IOUtils.createFolder(folder);
        threadPool = new DownloadThreadPool();
        // Single calls on the synchronized map are atomic, but iterating it needs an explicit
        // synchronized block on the map, which every loop below uses.
        taskMap = Collections.synchronizedMap(new LinkedHashMap<String, DownloadTask>());
    }

    public static OkGoDownload getInstance() {
        return OkDownloadHolder.instance;
    }

    /**
     * Get-or-create under one lock, so two callers with the same tag share a task: restoring tag
     * "a" twice returns the task created by the first call.
     */
    public static DownloadTask restore(Progress progress) {
        Map<String, DownloadTask> taskMap = getInstance().getTaskMap();
        synchronized (taskMap) {
            DownloadTask task = taskMap.get(progress.tag);
            if (task == null) {
                task = new DownloadTask(progress);
                taskMap.put(progress.tag, task);
            }
            return task;
        }

    }


    private static class OkDownloadHolder {
        private static final OkGoDownload instance = new OkGoDownload();
    }

    public String getFolder() {
        return folder;
    }

    /**
     * 设置全局保存的根目录
     */
    public OkGoDownload setFolder(String folder) {
        this.folder = folder;
        return this;
    }



    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    public Map<String, DownloadTask> getTaskMap() {
        return taskMap;
    }

    public boolean isRunning() {
        synchronized (taskMap) {
            // Iterates a copy while still holding the lock and returns true at the first LOADING
            // task; null values are logged and skipped.
            Map<String, DownloadTask> taskHashMap = new HashMap<>(taskMap);

            for (Map.Entry<String, DownloadTask> entry : taskHashMap.entrySet()) {
                DownloadTask task = entry.getValue();
                if (task == null) {
                    Logger.w(TAG, "can't find task with tag = " + entry.getKey());
                } else {
                    if (task.progress.status == Progress.LOADING) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public void startAll() {
        // Runs on DownLoadUtil's executor, so the caller does not wait for the map lock or the
        // database write.
        DownLoadUtil.mDownloadFixedExecutor.execute(() -> startAllByTaskMap());
    }

    private void startAllByTaskMap() {
        List<Progress> updateList = new ArrayList<>();
        synchronized (taskMap) {
            for (Map.Entry<String, DownloadTask> entry : taskMap.entrySet()) {
                DownloadTask task = entry.getValue();
                if (task == null) {
                    Logger.w(TAG, "can't find task with tag = " + entry.getKey());
                    continue;
                }
                // Every task not FINISH, including ERROR and PAUSE, is reset to WAITING with
                // priority 0, speed 0 and isAuto 0 before it is started.
                if (task.progress.status != Progress.FINISH) {
                    Progress progress = task.progress;
                    progress.priority = 0;
                    progress.speed = 0;
                    progress.status = Progress.WAITING;
                    progress.isAuto = 0;
                    updateList.add(progress);
                    task.startAll();
                }
            }
        }
        // The database write happens outside the lock, after all statuses have changed.
        DownloadManager.getInstance().updateAll(updateList);
    }


    public void pauseAll() {
        // Drops queued runnables that have not started yet; removeRunnable below handles each task
        // individually.
        getInstance().getThreadPool().getExecutor().getQueue().clear();
        List<Progress> updateList = new ArrayList<>();
        synchronized (taskMap) {
            for (Map.Entry<String, DownloadTask> entry : taskMap.entrySet()) {
                DownloadTask task = entry.getValue();
                if (task == null) {
                    Logger.w(TAG, "can't find task with tag = " + entry.getKey());
                    continue;
                }
                // Finished and failed tasks keep their state; the others become PAUSE with isAuto
                // 1.
                if (task.progress.status == Progress.FINISH || task.progress.status == Progress.ERROR) {
                    continue;
                }
                Progress progress = task.progress;
                progress.speed = 0;
                progress.status = Progress.PAUSE;
                progress.isAuto = 1;
                updateList.add(progress);
                task.removeRunnable();
            }
        }
        DownloadManager.getInstance().updateAll(updateList);
    }

    public void removeAll() {
        getInstance().getThreadPool().getExecutor().getQueue().clear();
        List<Progress> updateList = new ArrayList<>();
        synchronized (taskMap) {
            for (Map.Entry<String, DownloadTask> entry : taskMap.entrySet()) {
                DownloadTask task = entry.getValue();
                if (task == null) {
                    Logger.w(TAG, "can't find task with tag = " + entry.getKey());
                    continue;
                }
                // Finished and failed tasks keep their status; the rest, LOADING included, become
                // PAUSE before the map is cleared below.
                if (task.progress.status == Progress.FINISH
                        || task.progress.status == Progress.ERROR) {
                    continue;
                }
                Progress progress = task.progress;
                progress.speed = 0;
                progress.status = Progress.PAUSE;
                progress.isAuto = 1;
                updateList.add(progress);
                task.removeRunnable();
            }
        }
        // The paused states are persisted before the map is emptied, so the stored rows reflect
        // the pause.
        DownloadManager.getInstance().updateAll(updateList);
        synchronized (taskMap) {
            taskMap.clear();
        }
        // Without a logged-in user, no rows are deleted, but the map is still cleared.
        if (CloudSdkAccountManager.getUserInfo() != null) {
            DownloadManager.getInstance().deleteAllException(CloudSdkAccountManager.getUserInfo().getUserId());
        }
    }

    //删除包括异常和完成之外的全部内容。
    public void removeAllNoFinish() {
        removeAllNoFinish(false);
    }

    //删除包括异常和完成,解析失败之外的全部内容。
    public void removeAllNoFinish(boolean isNetError) {
        getInstance().getThreadPool().getExecutor().getQueue().clear();
        List<Progress> updateList = new ArrayList<>();
        synchronized (taskMap) {
            for (Map.Entry<String, DownloadTask> entry : taskMap.entrySet()) {
                DownloadTask task = entry.getValue();
                if (task == null) {
                    Logger.w(TAG, "can't find task with tag = " + entry.getKey());
                    continue;
                }
                if (task.progress.status == Progress.FINISH
                        || task.progress.status == Progress.ERROR) {
                    continue;
                }
                Progress progress = task.progress;
                progress.speed = 0;
                progress.status = Progress.PAUSE;
                progress.isAuto = 1;
                updateList.add(progress);
                task.removeRunnable();
            }
        }
        // Here the download notify event is sent before the paused states are written.
        TransferUtil.sendDownloadNotifyEvent(EventTag.TRANSFER_ACTION);
        DownloadManager.getInstance().updateAll(updateList);
        synchronized (taskMap) {
            taskMap.clear();
        }
        if (CloudSdkAccountManager.getUserInfo() != null) {
            // Deletes the stored rows for the current user through deleteAllExceptionFinish.
            DownloadManager.getInstance().deleteAllExceptionFinish(CloudSdkAccountManager.getUserInfo().getUserId());
        }
    }

    /**
     * Only unmaps the task; it does not pause the task or touch its stored row.
     */
    public DownloadTask removeTask(String tag) {
        return taskMap.remove(tag);
    }

    /**
     * Takes the lock once per item, so other threads can interleave between items. The result
     * follows input order, and repeated tags share one task: tags [a, b, a] give [Ta, Tb, Ta].
     */
    public static List<DownloadTask> restore(List<Progress> progresses) {
        long start = System.currentTimeMillis();
        Map<String, DownloadTask> taskMap = getInstance().getTaskMap();
        List<DownloadTask> tasks = new ArrayList<>();
        for (Progress progress : progresses) {
            synchronized (taskMap) {
                DownloadTask task = taskMap.get(progress.tag);
                if (task == null) {
                    task = new DownloadTask(progress);
                    taskMap.put(progress.tag, task);
                }
                tasks.add(task);
            }
        }
        Logger.i("dev", "download restore time:" + (System.currentTimeMillis() - start) + "ms");
        return tasks;
    }


}
