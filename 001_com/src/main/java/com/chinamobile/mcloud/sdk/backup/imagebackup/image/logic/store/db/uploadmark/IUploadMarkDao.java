package com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.store.db.uploadmark;

import com.chinamobile.mcloud.sdk.backup.imagebackup.image.UploadFile;

/** The marks of the local files that have been backed up. */
public interface IUploadMarkDao {
    void saveUploadMark(UploadFile file);
}
