/*
 * Keeps the registry of upload tasks, keyed by tag, together with an UploadThreadPool, and exposes
 * a holder-created singleton through getInstance. As in the download registry, bulk passes change
 * each task's Progress inside synchronized(taskMap), persist the list with
 * UploadManager.updateAll, then post an upload notify event through TransferUtil. pauseAll only
 * clears the pool queue and rewrites statuses. removeAll and removeAllLoading pause first, call
 * findPushMessage on the first non-null task, empty the map and delete stored rows for the current
 * user. restore with an empty list empties the map.
 */
package com.chinamobile.mcloud.sdk.trans.okgo;

import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.trans.EventTag;
import com.chinamobile.mcloud.sdk.trans.TransferUtil;
import com.chinamobile.mcloud.sdk.trans.okgo.db.UploadManager;
import com.chinamobile.mcloud.sdk.trans.okgo.model.Progress;
import com.chinamobile.mcloud.sdk.trans.okgo.utils.OkLogger;
import com.chinamobile.mcloud.sdk.trans.upload.UploadTask;
import com.chinamobile.mcloud.sdk.trans.upload.UploadThreadPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OkGoUpload {

    private static final String TAG = "OkGoUpload";

    private UploadThreadPool threadPool;
    private Map<String, UploadTask<?>> taskMap;

    public OkGoUpload() {
        threadPool = new UploadThreadPool();
        taskMap = Collections.synchronizedMap(new LinkedHashMap<String, UploadTask<?>>());
    }

    private static class OkGoUploadHolder {
        private static final OkGoUpload instance = new OkGoUpload();
    }

    public static OkGoUpload getInstance() {
        return OkGoUploadHolder.instance;
    }

    public static <T> UploadTask<T> restore(Progress progress) {
        Map<String, UploadTask<?>> taskMap = getInstance().getTaskMap();
        synchronized (taskMap) {
            // The cast is not checked at runtime, so the returned task is typed with whatever T
            // the caller asks for.
            @SuppressWarnings("unchecked") UploadTask<T> task = (UploadTask<T>) taskMap.get(progress.tag);
            if (task == null) {
                task = new UploadTask<>(progress);
                taskMap.put(progress.tag, task);
            }
            return task;
        }
    }


    public UploadThreadPool getThreadPool() {
        return threadPool;
    }

    public Map<String, UploadTask<?>> getTaskMap() {
        return taskMap;
    }

    public UploadTask<?> getTask(String tag) {
        return taskMap.get(tag);
    }

    public boolean isRunning() {
        synchronized (taskMap) {
            // Iterates a copy under the lock and returns true at the first LOADING task.
            Map<String, UploadTask<?>> taskHashMap = new HashMap<>(taskMap);

            for (Map.Entry<String, UploadTask<?>> entry : taskHashMap.entrySet()) {
                UploadTask<?> task = entry.getValue();
                if (task == null) {
                    OkLogger.w("can't find task with tag = " + entry.getKey());
                } else {
                    if (task.progress.status == Progress.LOADING) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * 继续全部任务
     */
    public void continueAllstar() {
        // Always acts on the singleton, even when called on another instance.
        OkGoUpload.getInstance().startAll();
    }

    /**
     * 开始所有的任务
     */
    public void startAll() {
        List<Progress> updateList = new ArrayList<>();
        synchronized (taskMap) {
            for (Map.Entry<String, UploadTask<?>> entry : taskMap.entrySet()) {
                UploadTask<?> task = entry.getValue();
                if (task == null) {
                    Logger.w("TAG", "can't find task with tag = " + entry.getKey());
                    continue;
                }
                // Every task not FINISH, including ERROR, is reset to WAITING with priority 0 and
                // isAuto 0, then started.
                if (task.progress.status != Progress.FINISH) {
                    Progress progress = task.progress;
                    progress.priority = 0;
                    progress.speed = 0;
                    progress.status = Progress.WAITING;
                    progress.isAuto = 0;
                    updateList.add(progress);
                    task.startAll();//没有完成的开始上传
                }
            }
        }
        UploadManager.getInstance().updateAll(updateList);
        // Sent after the database write, so listeners read the WAITING states.
        TransferUtil.sendUploadNotifyEvent(EventTag.ON_UPLOAD_NEW_START,EventTag.TRANSFER_ACTION);
    }

    public void pauseAll() {
        Logger.i(TAG, "pauseAll:stratTime:" + System.currentTimeMillis());
        // Clears queued runnables that have not started yet; the loop below only rewrites Progress
        // fields.
        getInstance().getThreadPool().getExecutor().getQueue().clear();
        List<Progress> updateList = new ArrayList<>();
        synchronized (taskMap) {
            for (Map.Entry<String, UploadTask<?>> entry : taskMap.entrySet()) {
                UploadTask<?> task = entry.getValue();
                if (task == null) {
                    Logger.w("TAG", "can't find task with tag = " + entry.getKey());
                    continue;
                }
                // Finished and failed tasks are left alone; the others become PAUSE with isAuto 1
                // and priority 0.
                if (task.progress.status == Progress.FINISH || task.progress.status == Progress.ERROR) {
                    continue;
                }
                Progress progress = task.progress;
                progress.speed = 0;
                progress.status = Progress.PAUSE;
                progress.isAuto = 1;
                progress.priority = 0;
                updateList.add(progress);
            }
        }
        UploadManager.getInstance().updateAll(updateList);
        TransferUtil.sendUploadNotifyEvent(EventTag.NO_SPACE, EventTag.TRANSFER_ACTION);
    }

    public void removeAll() {
        // Pausing first persists PAUSE states before the map is emptied.
        pauseAll();
        synchronized (taskMap) {
            for (Map.Entry<String, UploadTask<?>> entry : taskMap.entrySet()) {
                UploadTask<?> task = entry.getValue();
                if (task == null) {
                    Logger.w(TAG, "can't find task with tag = " + entry.getKey());
                    continue;
                }
                // Null entries are skipped, then findPushMessage runs for the first real task
                // only, and the break ends the loop.
                task.findPushMessage(task.progress);
                break;
            }
            taskMap.clear();
        }
        //删除所有的上传失败和取消的。
        if (CloudSdkAccountManager.getUserInfo() != null) {
            // The number of deleted rows is logged.
            Logger.d(TAG, "delete="
                    + UploadManager.getInstance().deleteAllException(CloudSdkAccountManager.getUserInfo().getUserId()));
        }
        TransferUtil.sendUploadNotifyEvent(EventTag.NO_SPACE, EventTag.TRANSFER_ACTION);
    }

    public void removeAllLoading() {
        pauseAll();
        synchronized (taskMap) {
            for (Map.Entry<String, UploadTask<?>> entry : taskMap.entrySet()) {
                UploadTask<?> task = entry.getValue();
                if (task == null) {
                    Logger.w(TAG, "can't find task with tag = " + entry.getKey());
                    continue;
                }
                task.findPushMessage(task.progress);
                break;
            }
            taskMap.clear();
        }
        //删除所有的上传失败和取消的。
        if (CloudSdkAccountManager.getUserInfo() != null) {
            // Uses deleteAllExceptionNotFinish instead of removeAll's deleteAllException;
            // otherwise the flow matches removeAll.
            UploadManager.getInstance().deleteAllExceptionNotFinish(CloudSdkAccountManager.getUserInfo().getUserId());
        }
        TransferUtil.sendUploadNotifyEvent(EventTag.NO_SPACE, EventTag.TRANSFER_ACTION);
    }


    /**
     * Only unmaps the task; it does not pause the task or update its stored row.
     */
    public UploadTask<?> removeTask(String tag) {
        return taskMap.remove(tag);
    }

    public static List<UploadTask<?>> restore(List<Progress> progresses) {
        long startTime = System.currentTimeMillis();
        Logger.i(TAG, "restore:stratTime：" + startTime + "size:" + progresses.size());
        Map<String, UploadTask<?>> taskMap = getInstance().getTaskMap();
        Logger.i(TAG, "restore:stratTime：" + startTime + " taskMap size=:" + taskMap.size());
        // An empty input empties the whole map. A non-empty input keeps mapped tasks whose tags it
        // does not list, so restoring [] clears everything, but restoring [a] leaves an existing b
        // in place.
        if (progresses.isEmpty()) {
            getInstance().getTaskMap().clear();
        }
        List<UploadTask<?>> tasks = new ArrayList<>();
        for (Progress progress : progresses) {
            synchronized (taskMap) {
                // Get-or-create under the lock for each item; repeated tags return the same task,
                // in input order.
                UploadTask<?> task = taskMap.get(progress.tag);
                if (task == null) {
                    task = new UploadTask<>(progress);
                    taskMap.put(progress.tag, task);
                }
                tasks.add(task);
            }
        }
        Logger.e(TAG, "restore:endTime：" + (System.currentTimeMillis() - startTime) + "ms");
        return tasks;
    }

}
