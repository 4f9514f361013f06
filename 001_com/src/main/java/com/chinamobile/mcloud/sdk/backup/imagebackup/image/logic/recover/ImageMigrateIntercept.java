/*
 * Image variant of the migrate intercept, reporting as type 4. It maps cancel, progress and finish
 * onto photo backup status codes in GlobalConfig and onto the callback. On finish it closes the
 * PICS task in the auto-sync logic and reports completion or failure by success count. It then
 * clears the image intercept from BackupTaskManager.
 */
package com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.recover;

import android.content.Context;

import com.chinamobile.mcloud.sdk.backup.comm.GlobalConfig;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.BaseRecover;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.RecoverCallback;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.IAutoSyncLogic;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.BackupTaskManager;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.TaskEnum;
import com.chinamobile.mcloud.sdk.backup.logic.LogicBuilder;
import com.huawei.tep.utils.Logger;

public class ImageMigrateIntercept extends BaseMigrateIntercept {
    private static final String TAG = ImageMigrateIntercept.class.getSimpleName();

    public ImageMigrateIntercept(RecoverCallback callback, String downloadPath, BaseRecover baseRecover) {
        super(callback, downloadPath, baseRecover);
    }

    @Override
    public void onCancel() {
        Logger.d(TAG, "onCancel");
        // Only the global status changes here; the callback is not told of the cancel.
        GlobalConfig.getInstance().setPhotoBackupStatus(570425362);
    }

    @Override
    public void onFinish(Context context, int taskSuccessCount, int totalCount, long totalTransterSize) {
        Logger.d(TAG, "onFinish, success: " + taskSuccessCount + ", totalCount: " + totalCount + ", totalCompleteSpace: " + totalTransterSize);
        LogicBuilder instance = LogicBuilder.getInstance(context);
        IAutoSyncLogic autoSyncLogic = (IAutoSyncLogic) instance.getLogicByInterfaceClass(IAutoSyncLogic.class);
        // This runs before the result callbacks, so the PICS task is closed even when nothing
        // succeeded.
        autoSyncLogic.finishTask(TaskEnum.TaskActionType.PICS);

        // One success is enough to count as completion. With 0 successes the run is reported as
        // failed with a retry-later message, whatever totalCount is.
        if (taskSuccessCount > 0) {
            GlobalConfig.getInstance().setPhotoBackupStatus(570425345);
            if (callback != null) {
                callback.onComplete(getType(), taskSuccessCount, totalTransterSize);
            }
        } else {
            GlobalConfig.getInstance().setPhotoBackupStatus(570425346);
            if (callback != null) {
                callback.onFail(getType(), "恢复失败，请稍后重新尝试",new Exception());
            }
        }

        // Runs last, after the callback has seen the result.
        BackupTaskManager.getInstance(context).clearImageIntercept();
    }

    @Override
    public boolean onProgress(int taskSuccessCount, int taskRunningCount, long totalCompleteSpace, long transSpace, float progress) {
        if (super.onProgress(taskSuccessCount, taskRunningCount, totalCompleteSpace, transSpace, progress)) {
            // Runs only when the base throttle opens, so at most about once a second.
            GlobalConfig.getInstance().setPhotoBackupStatus(570425347);
            long speed = calSpeed(totalCompleteSpace);
            Logger.d(TAG, "onProgress, success: " + taskSuccessCount + ", totalCount: " + taskRunningCount + ", totalCompleteSpace: " +
                    totalCompleteSpace + ", progress: " + progress + ", speed: " + speed);

            if (callback != null) {
                // Files that need no retry count as done: 3 successes and 2 such files report 5.
                callback.onProgress(getType(), taskSuccessCount+ baseRecover.getNoNeedToRetryCount(), totalCompleteSpace, speed);
            }
        }
        // Returns false whether or not the UI was updated.
        return false;
    }

    @Override
    public int getType() {
        return 4;
    }
}
