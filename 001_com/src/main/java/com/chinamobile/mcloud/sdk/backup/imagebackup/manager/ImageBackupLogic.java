package com.chinamobile.mcloud.sdk.backup.imagebackup.manager;

import com.chinamobile.mcloud.sdk.backup.imagebackup.image.CatalogConstant;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.AutoSyncLogic;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.db.LocalFileTable;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.store.FileBase;
import com.chinamobile.mcloud.sdk.backup.imagebackup.util.BackupFileUtil;
import com.chinamobile.mcloud.sdk.backup.logic.BasicLogic;
import com.chinamobile.mcloud.sdk.backup.logic.LogicBuilder;

import java.io.File;
import java.util.List;

/**
 * The manual photo backup: the chosen photos and videos are recorded as a manual backup and queued
 * as one task of the task manager, which runs it once no other photo task runs.
 */
public class ImageBackupLogic extends BasicLogic implements IImageBackupLogic {

    /** isNewTask: no caller asks for more than queueing the files. */
    @Override
    public void backupTask(List<FileBase> files, boolean isNewTask) {
        for (FileBase file : files) {
            FileBase local = AutoSyncLogic.toFileBase(new File(file.getPath()));
            file.setFileType(BackupFileUtil.isImageType(file.getPath()) ? CatalogConstant.LOCAL_PICTURE : CatalogConstant.LOCAL_VIDEO);
            file.setCreateTime(local.getCreateTime());
            file.setSize(local.getSize());
            String catalog = file.getFileType() == CatalogConstant.LOCAL_PICTURE
                    ? CatalogConstant.SYNC_PICTURE_CATALOG_ID : CatalogConstant.SYNC_VIDEO_CATALOG_ID;
            LocalFileTable.insertFile(mContext, catalog, file.getPath(), LocalFileTable.TYPE_MANUAL, file.getCreateTime());
        }
        ITasksManagerLogic tasks = (ITasksManagerLogic) LogicBuilder.getInstance(mContext)
                .getLogicByInterfaceClass(ITasksManagerLogic.class);
        tasks.addTask(new TaskItem(TaskEnum.TaskActionType.PICS, TaskEnum.TaskAction.BACKUP, files));
    }
}
