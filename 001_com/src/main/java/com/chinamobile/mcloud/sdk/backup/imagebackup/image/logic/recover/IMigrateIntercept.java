package com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.recover;

/**
 * Follows a photo restore of a cloud migration (BackupTaskManager.addImageIntercept). The photo
 * backup keeps none (BaseBackupTask.addMigrateIntercept takes it and does nothing with it).
 */
public interface IMigrateIntercept {
}
