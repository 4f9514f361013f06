package com.chinamobile.mcloud.sdk.trans.okgo.db;

import com.chinamobile.mcloud.sdk.trans.okgo.model.Progress;

import java.util.List;

/** The uploads of the transfer database. */
public class UploadManager extends TransferDb {
    static final String TABLE = "upload";
    private static final UploadManager INSTANCE = new UploadManager();

    private UploadManager() {
        super(TABLE);
    }

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public List<Progress> getFinishedBySql(String accountId) {
        return getFinished(accountId);
    }

    public List<Progress> getAllUploading(String accountId) {
        return getUnfinished(accountId);
    }

    public List<Progress> getUploadingExceptionWithNetError(String accountId) {
        return getResumable(accountId);
    }

    /** Removes the user's uploads that are not finished. */
    public int deleteAllExceptionNotFinish(String accountId) {
        return deleteAllException(accountId);
    }

    /** The uploads of the same batch (group id) as the given one. */
    public List<Progress> getGroupIDTask(Progress progress) {
        return query("groupId=?", new String[]{String.valueOf(progress.groupId)});
    }

    /** Writes a batch's uploads back. */
    public void updateatch(List<Progress> progresses) {
        updateAll(progresses);
    }
}
