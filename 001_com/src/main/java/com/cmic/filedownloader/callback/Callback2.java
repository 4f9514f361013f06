/*
 * Extends DownloadFileDao with onResult, which receives a log string and may throw.
 */
package com.cmic.filedownloader.callback;

import com.cmic.filedownloader.file_download.database.DownloadFileDao;

public interface Callback2 extends DownloadFileDao {

    void onResult(String logInfo) throws Exception;

}
