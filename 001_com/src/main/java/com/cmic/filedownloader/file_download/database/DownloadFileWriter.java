/*
 * Write operations on stored download records, each keyed by a string id: speed, range values, the
 * whole record and a notice flag; any of them may throw.
 */
package com.cmic.filedownloader.file_download.database;

import com.cmic.filedownloader.DownloadFileInfo;

public interface DownloadFileWriter{

    void updateSpeed(String id, float speed) throws Exception;

    void updateRange(String id, int end, int ranged) throws Exception;

    void updateFile(String id,
                           DownloadFileInfo info) throws Exception;

    void setNoticeFlag(String id, boolean clean) throws Exception;
	
}
