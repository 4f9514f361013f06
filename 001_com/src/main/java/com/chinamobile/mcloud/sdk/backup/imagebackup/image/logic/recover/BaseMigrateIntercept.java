/*
 * Tracks a restore run for a RecoverCallback: it forwards start and pause events, limits how often
 * progress reaches the UI, works out a download speed, and remembers finished tasks by digest.
 * Finished tasks enter finishedCache through onUpdateTask. Later sub-nodes whose file digest is
 * already cached are flagged as duplicates in onSubStart. Finished tasks that failed are also
 * handed to baseRecover as FileBase entries. onStart must run first, because both the UI throttle
 * clock and the speed interval start from it; subclasses supply getType and build their reporting
 * on onProgress and calSpeed.
 */
package com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.recover;

import android.text.TextUtils;

import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.BaseRecover;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.RecoverCallback;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.backup.auto.BackupTask;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.store.FileBase;
import com.chinamobile.mcloud.sdk.base.util.FileUtil;
import com.huawei.mcs.cloud.file.node.FileNode;
import com.huawei.mcs.cloud.trans.node.TransNode;
import com.huawei.tep.utils.Logger;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public abstract class BaseMigrateIntercept implements IMigrateIntercept {
    private static final String TAG = BaseMigrateIntercept.class.getSimpleName();

    /**
     * 每秒最多更新一次UI
     */
    private static final int FLUSH_UI_TIME = 1000;

    protected BaseRecover baseRecover;
    protected RecoverCallback callback;

    /**
     * Finished tasks keyed by digest; a later task with the same digest replaces the earlier
     * entry.
     */
    protected ConcurrentHashMap<String, BackupTask> finishedCache = new ConcurrentHashMap<>();
    private String downloadPath;

    /**
     * 上一次刷新UI的时间
     */
    private long lastUpdateTime;
    private long startTime;

    /**
     * 下载速度
     */
    private long speed;

    public BaseMigrateIntercept(RecoverCallback callback, String downloadPath, BaseRecover baseRecover) {
        this.callback = callback;
        this.downloadPath = downloadPath;
        this.baseRecover = baseRecover;

    }

    private FileBase convertTask2Base(BackupTask task){
        FileBase fileBase = new FileBase();
        fileBase.setDigest(task.getDigest());
        fileBase.setName(task.getName());
        fileBase.setId(task.getFileBaseID());
        fileBase.setSize(task.getSize());
        return fileBase;
    }

    /**
     * Marks the node as a duplicate only when its file has a non-empty digest that a finished task
     * already recorded; a null node or file is ignored.
     */
    private void handleDuplicate(TransNode transNode){
        if(transNode != null){
            FileNode file = transNode.file;
            if(file != null && !TextUtils.isEmpty(file.digest)){
                //校验
                if(finishedCache.get(transNode.file.digest) != null){
                    Logger.d(TAG, "handleDuplicate: "+ transNode.id);
                    //重复文件
                    transNode.isDuplicate = true;
                }
            }
        }
    }

    @Override
    public void onUpdateTask(BackupTask task) {
        if(task != null) {
            if (task.isFinish()) {
                Logger.d(TAG, "onUpdateTask: " + task.getDigest());
                finishedCache.put(task.getDigest(), task);

                // Only finished tasks that did not succeed are recorded as failures. They still
                // stay in finishedCache, so a later sub-node with that digest is marked duplicate
                // too.
                if (!task.isSucess() && baseRecover != null) {
                    baseRecover.addFailFileBase(convertTask2Base(task));
                }
            }
        }
    }

    @Override
    public void onStart() {
        Logger.d(TAG, "onStart");
        // Both clocks start here. Without this call startTime stays 0, and calSpeed would measure
        // from the epoch rather than from the start of the run.
        lastUpdateTime = startTime = System.currentTimeMillis();
        if (callback != null) {
            callback.onStart(getType());
        }
    }

    @Override
    public void onSubStart(TransNode subTransNode) {
        if (callback != null) {
            // Fires the callback's start again for each sub-node, with the same type as the whole
            // run.
            callback.onStart(getType());
        }
        handleDuplicate(subTransNode);
    }

    @Override
    public void onPause() {
        Logger.d(TAG, "onPause");
        if (callback != null) {
            callback.onPause(getType(), baseRecover.getPauseReason());
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean onProgress(int taskSuccessCount, int taskRunningCount, long totalCompleteSpace, long transSpace, float progress) {
        long currentTime = System.currentTimeMillis();
        // The window is strictly greater than 1000 ms: with last=10,000, now=11,000 gives false,
        // while now=11,001 gives true and moves last to 11,001. Math.abs also lets a backwards
        // clock step open the window.
        if (Math.abs(currentTime - lastUpdateTime) > FLUSH_UI_TIME) {
            lastUpdateTime = currentTime;
            return true;
        }
        return false;
    }

    protected long calSpeed(long totalCompleteSpace){
        Logger.d(TAG, "totalCompleteSpace: "+totalCompleteSpace);
        // No new value is taken in the first second, so early calls return the last speed (0 at
        // first). After that the speed only rises: it keeps the highest rate
        // FileUtil.getSizePerSecond has returned for the bytes done since onStart.
        long interval = Math.abs(System.currentTimeMillis()-startTime);
        if(interval > TimeUnit.SECONDS.toMillis(1)) {
            long newSpeed = (long) FileUtil.getSizePerSecond(totalCompleteSpace, interval);
            if(newSpeed > speed){
                speed = newSpeed;
            }
        }
        Logger.d(TAG, "calSpeed: "+speed);
        return speed;
    }


    @Override
    public String getDownloadPath(List<FileBase> successList) {
        // The success list is ignored; the path given at construction is returned.
        return downloadPath;
    }
}
