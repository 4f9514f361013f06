/*
 * Defines a progress listener type that only inherits DownloadFileDao's members.
 */
package com.cmic.filedownloader.progress;

import com.cmic.filedownloader.file_download.database.DownloadFileDao;

public interface DownloadProgressListener extends DownloadFileDao {
}
