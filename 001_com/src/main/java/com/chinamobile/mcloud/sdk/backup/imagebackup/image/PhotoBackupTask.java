/*
 * Runs photo backup and photo restore transfers on top of BaseBackupTask. Its entry points reset
 * the progress marker and pass local paths, server paths and an upload quality to the BakTask
 * singleton. The overridden callbacks onProgress, onFinish and onCancel choose a message code by
 * mode: restore when type is TransNode.Type.restore, otherwise automatic or manual backup
 * depending on isBackupAuto. They record that code in GlobalConfig, update the shared
 * PhotoProgressManager singleton, and send the code on.
 */
package com.chinamobile.mcloud.sdk.backup.imagebackup.image;

import android.content.Context;

import com.chinamobile.mcloud.sdk.backup.comm.GlobalConfig;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.BaseBackupTask;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.IAutoSyncLogic;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.store.FileBase;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.util.PhotoProgressManager;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.BackupTaskManager;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.TaskEnum;
import com.chinamobile.mcloud.sdk.backup.imagebackup.util.TransferUtils;
import com.chinamobile.mcloud.sdk.backup.logic.LogicBuilder;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.huawei.mcs.cloud.trans.node.TransNode;
import com.huawei.mcs.custom.trans.BakTask;

import java.util.List;

/**
 * 图片备份
 */
public class PhotoBackupTask extends BaseBackupTask
{
    /**
     * -1 marks "no progress seen yet", so the first onProgress call after a reset passes the
     * equality check.
     */
    private float currentProgress = -1;
    
    @Override
    protected String getParentCatalogId()
    {
        // Photo transfers are placed under the synced picture catalog node.
        return CatalogConstant.SYNC_PICTURE_CATALOG_ID;
    }
    
    public PhotoBackupTask(Context context)
    {
        super(context);
    }
    
    @Override
    protected String getDownloadPath(List<FileBase> nodeList)
    {
        // An empty string means this task supplies no download directory of its own.
        return "";
    }
    
    private static final String TAG = "PhotoBackupTask";
    
    /**
     * Beyond returning the cancel code, this records that code as the photo backup status and
     * clears the shared progress (progress 0, count 0, task type -1), so calling it has side
     * effects. Restore is tested before isBackupAuto, so a restore gets the restore code whatever
     * the auto flag holds.
     */
    protected int getCancelWhat()
    {
        if (type == TransNode.Type.restore)
        {
            GlobalConfig.getInstance().setPhotoBackupStatus(570425362);
            PhotoProgressManager.getInstance().setPhotoBackupProgress(0);
            PhotoProgressManager.getInstance().setCount(0);
            PhotoProgressManager.getInstance().setTaskType(-1);
            return 570425362;
        }
        if (isBackupAuto)
        {
            GlobalConfig.getInstance().setPhotoBackupStatus(570425357);
            PhotoProgressManager.getInstance().setPhotoBackupProgress(0);
            PhotoProgressManager.getInstance().setCount(0);
            PhotoProgressManager.getInstance().setTaskType(-1);
            return 570425357;
        }
        GlobalConfig.getInstance().setPhotoBackupStatus(570425349);
        PhotoProgressManager.getInstance().setPhotoBackupProgress(0);
        PhotoProgressManager.getInstance().setCount(0);
        PhotoProgressManager.getInstance().setTaskType(-1);
        return 570425349;
    }
    
    /**
     * This has no side effects and uses the same precedence: restore, then auto, then manual. The
     * auto and manual codes match those getCancelWhat returns for the same modes.
     */
    protected int getFinishWhat()
    {
        if (type == TransNode.Type.restore)
        {
            return 570425345;
        }
        if (isBackupAuto)
        {
            return 570425357;
        }
        return 570425349;
    }
    
    /**
     * Also stores the progress code as the current photo backup status, so the status shows an
     * in-flight transfer while progress is reported.
     */
    protected int getProgressWhat()
    {
        if (type == TransNode.Type.restore)
        {
            GlobalConfig.getInstance().setPhotoBackupStatus(570425347);
            return 570425347;
        }
        if (isBackupAuto)
        {
            GlobalConfig.getInstance().setPhotoBackupStatus(570425358);
            return 570425358;
        }
        GlobalConfig.getInstance().setPhotoBackupStatus(570425351);
        return 570425351;
    }
    
    @Override
    protected void onCancel()
    {
        // getCancelWhat runs first, resetting the shared progress before the empty message goes
        // out.
        BackupTaskManager.getInstance(context).sendEmptyMesage(getCancelWhat());
    }
    
    @Override
    protected void onFinish(String catalogId)
    {
        // The auto-sync logic is told the picture task finished before the finish message is sent.
        // The cast requires LogicBuilder to return an IAutoSyncLogic implementation for that
        // interface.
        IAutoSyncLogic autoSyncLogic = (IAutoSyncLogic)LogicBuilder.getInstance(context)
            .getLogicByInterfaceClass(IAutoSyncLogic.class);
        autoSyncLogic.finishTask(TaskEnum.TaskActionType.PICS);
        // The code is computed once, so the sent message and the stored status always agree.
        final int what = getFinishWhat();
        sendFinishMessag(what);
        GlobalConfig.getInstance().setPhotoBackupStatus(what);
        PhotoProgressManager.getInstance().setPhotoBackupProgress(0);
        // Unlike the cancel path, the success count is cleared here too.
        PhotoProgressManager.getInstance().setSucessCount(0);
        PhotoProgressManager.getInstance().setCount(0);
        PhotoProgressManager.getInstance().setTaskType(-1);
    }
    
    @Override
    protected void onProgress(float progress)
    {
        // Repeated identical values return early, so listeners are not notified twice for the same
        // fraction.
        if (currentProgress == progress)
        {
            return;
        }
        currentProgress = progress;
        Logger.i(TAG, "currentProgress=" + currentProgress + "\n progress=" + progress);
        Logger.i(TAG, "totalSize=" + totalSize);
        Logger.i(TAG, "sucesss=" + sucesss + " \n fail=" + fail);
        // Remaining items: totalSize 10, sucesss 3 and fail 2 give count 5.
        int count = totalSize - (sucesss + fail);
        Logger.i(TAG, "count = " + count + "\n totalCount = " + totalSize);
        // progress is a fraction. 0.456 becomes 45 because the int cast truncates.
        PhotoProgressManager.getInstance().setPhotoBackupProgress((int)(progress * 100));
        PhotoProgressManager.getInstance().setCount(count);
        PhotoProgressManager.getInstance().setSucessCount(sucesss);
        PhotoProgressManager.getInstance().setTotalCount(totalSize);
        PhotoProgressManager.getInstance().setTaskType(taskType);
        sendProgressMessag(getProgressWhat());
    }
    
    @Override
    protected void restoreBakTask(String[] localpath, String[] serverpath, String[] md5s)
    {
        // Resetting the marker lets the new run's first progress value through, even if it equals
        // the previous run's last value.
        currentProgress = -1;
        BakTask.getInstance().restorePhotos(localpath, serverpath, md5s, null);
    }
    
    @Override
    protected void backupBakTask(String[] localpath, String[] serverpath, boolean autobackup)
    {
        currentProgress = -1;
        // This overload passes a null catalog ID. Quality is derived from the context by
        // TransferUtils.
        BakTask.getInstance().backupPhotos(localpath, serverpath, null, TransferUtils.convertInt2Quality(context),
            autobackup);
    }
    
    @Override
    protected void backupBakTask(String[] localpath, String[] serverpath, String catalogId, boolean autobackup)
    {
        currentProgress = -1;
        BakTask.getInstance().backupPhotos(localpath, serverpath, catalogId, TransferUtils.convertInt2Quality(context),
            autobackup);
    }
    
    @Override
    protected void backupBakTaskWithTime(String[] localpath, String[] serverpath, String[] times, String catalogId,
        boolean autobackup)
    {
        currentProgress = -1;
        // The times array is forwarded with the paths unchanged, alongside the catalog ID.
        BakTask.getInstance().backupPhotosWithTime(localpath, serverpath, times, catalogId,
            TransferUtils.convertInt2Quality(context), autobackup);
    }
}
