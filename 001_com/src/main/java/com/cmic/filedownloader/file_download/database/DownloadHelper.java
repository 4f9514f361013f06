/*
 * Opens the download_file.db database at schema version 4 and registers DownloadFileTable as its
 * only table, so version changes reach that table's upgradeTable.
 */
package com.cmic.filedownloader.file_download.database;

import android.content.Context;

import com.cmic.filedownloader.database.DbHelper;
import com.cmic.filedownloader.database.TableOperations;

import java.util.List;

public class DownloadHelper extends DbHelper {

	public DownloadHelper(Context context) {
		super(context, "download_file.db", null, 4);
	}

	@Override
	protected void declareTables(List<TableOperations> list) {
		list.add(new DownloadFileTable(this));
	}

}
