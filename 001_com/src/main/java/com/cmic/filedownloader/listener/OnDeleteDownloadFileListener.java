package com.cmic.filedownloader.listener;

import com.cmic.filedownloader.DownloadFileInfo;

/**
 * Hears a download being deleted (FileDownloader.deleteTask), on the main thread.
 */
public interface OnDeleteDownloadFileListener {

    void onDeleteStart(DownloadFileInfo downloadFileInfo);

    void onDeleteSuccess(DownloadFileInfo downloadFileInfo);

    void onDeleteFailed(DownloadFileInfo downloadFileInfo, DeleteDownloadFileFailReason failReason);

    /** Why a download could not be deleted. */
    class DeleteDownloadFileFailReason extends Exception {
        public DeleteDownloadFileFailReason(String message) {
            super(message);
        }
    }
}
