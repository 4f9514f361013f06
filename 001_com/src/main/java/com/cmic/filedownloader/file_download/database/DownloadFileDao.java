/*
 * Reads download records: one by id, one by a column value and flag, or all of them, and inherits
 * the writer's update operations.
 */
package com.cmic.filedownloader.file_download.database;

import com.cmic.filedownloader.DownloadFileInfo;

import java.util.List;

public interface DownloadFileDao extends DownloadFileWriter{

	DownloadFileInfo getFile(String id);
	
	DownloadFileInfo getFile(String columnFileId, boolean isMain);

    List<DownloadFileInfo> getAllFiles();
	
}
