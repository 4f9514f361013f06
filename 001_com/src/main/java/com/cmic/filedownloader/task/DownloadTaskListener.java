/*
 * Defines a task listener type that only inherits DownloadFileDao's members and adds none.
 */
package com.cmic.filedownloader.task;

import com.cmic.filedownloader.file_download.database.DownloadFileDao;

public interface DownloadTaskListener extends DownloadFileDao {

}
