/*
 * Stores ad file cache records (url, md5, local path, cache state, save time and suffix) in a
 * SQLite table, and maps MIGUAdFileCacheInfo objects to rows and back. The constructor opens the
 * database and creates the table if it is absent. Each public operation calls open again before
 * use and is synchronized on the instance, so calls from different threads run one at a time. Rows
 * are matched by the url column, which has no unique constraint, so several rows can share one
 * url.
 */
package com.zendarel.utils.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zendarel.utils.CatchLog;
import com.zendarel.utils.download.download.CommonDatabase;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;

@NBSInstrumented
public class AdFileCacheTaskDataBase extends CommonDatabase<MIGUAdFileCacheInfo> {
	public static final String ID = "id";
	public static final String FILE_URL = "url";
	public static final String FILE_MD5 = "md5";
	public static final String FILE_PATH = "file_path";
	public static final String CACHE_STATE = "cache_state";
	public static final String SAVE_TIME = "save_time";
	public static final String FILE_SUFFIX = "file_suffix";

	private static final String TABLE_NAME = "AdFileDataCache";
	private static final String DATABASE_NAME = "AdFileCache.db";

	/**
	 * IF NOT EXISTS means that building another instance keeps the rows already stored.
	 */
	private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( " +
				ID + " INTEGER DEFAULT '1' PRIMARY KEY AUTOINCREMENT, " +

				FILE_URL + " TEXT," +
				FILE_MD5 + " TEXT," +
				FILE_PATH + " TEXT," +
				CACHE_STATE + " INTEGER," +
				SAVE_TIME + " INTEGER," +
				FILE_SUFFIX + " TEXT" +
			" )";

	public AdFileCacheTaskDataBase(Context context) {
		super(context, DATABASE_NAME);
		open(context);
		createTable(CREATE_TABLE);
	}

	public synchronized int delete(String url) {
		open(mContext);
		return delete(FILE_URL + "=?", new String[]{url}, TABLE_NAME);
	}

	public synchronized long insert(MIGUAdFileCacheInfo info) {
		open(mContext);
		return insert(info, TABLE_NAME);
	}

	public synchronized ArrayList<MIGUAdFileCacheInfo> queryAll() {
		open(mContext);
		return queryAll(TABLE_NAME);
	}

	public synchronized ArrayList<MIGUAdFileCacheInfo> queryByUrl(String url) {
		open(mContext);
		ArrayList<MIGUAdFileCacheInfo> list = null;
		Cursor cursor = null;
		if(mDatabase instanceof SQLiteDatabase){
			// The instrumented helper runs the query when the handle is a SQLiteDatabase;
			// otherwise the handle's own query method is used.
			cursor = NBSSQLiteInstrumentation.query(mDatabase, TABLE_NAME, null, FILE_URL + "=?", new String[]{url}, null, null, null, null);
		} else {
			cursor = mDatabase.query(TABLE_NAME, null, FILE_URL + "=?", new String[]{url}, null, null, null, null);
		}
		// A null cursor or an empty result returns null rather than an empty list, so callers have
		// to check for null.
		if(cursor == null || !cursor.moveToLast()) {
			if (cursor != null) {
				cursor.close();
			}
			return null;
		}
		list = new ArrayList<MIGUAdFileCacheInfo>();
		// The cursor is walked backwards from the last row, so the list is in the reverse of the
		// cursor's order.
		do {
			MIGUAdFileCacheInfo info = obtainDBObject(cursor);
			// Rows that fail to convert come back as null and are skipped.
			if(info != null) {
				list.add(info);
			}
		} while(cursor.moveToPrevious());
		cursor.close();

		return list;
	}

	public synchronized int updataByUrl(String url, MIGUAdFileCacheInfo info){
		open(mContext);
		return update(info, FILE_URL + "=?", new String[]{url}, TABLE_NAME);
	}

	@Override
	protected ContentValues obtainContentValues(MIGUAdFileCacheInfo info) {
		try {
			if (info != null) {
				ContentValues value = new ContentValues();
				// Null fields are left out of the values. An update through updataByUrl therefore
				// keeps the stored column for those fields instead of writing null, while
				// cacheState is always written.
				if (info.url != null) {
					value.put(FILE_URL, info.url);
				}
				if (info.md5 != null) {
					value.put(FILE_MD5, info.md5);
				}
				if (info.fileSuffix != null) {
					value.put(FILE_SUFFIX, info.fileSuffix);
				}
			
				value.put(CACHE_STATE, info.cacheState);
				if (info.filePath != null) {
					value.put(FILE_PATH, info.filePath);
				}
				// A saveTime of 0 counts as unset and is not written.
				if (info.saveTime != 0) {
					value.put(SAVE_TIME, info.saveTime);
				}

				return value;
			}
		} catch (Exception e) {
			e.printStackTrace();
			CatchLog.sendLog(1, e.getMessage(), null);
		}

		return null;
	}

	@Override
	protected MIGUAdFileCacheInfo obtainDBObject(Cursor cursor) {
		MIGUAdFileCacheInfo info = null;
		// getColumnIndexOrThrow throws when a column is missing; the catch then returns the partly
		// filled object rather than null.
		try {
			if (cursor != null) {
				info = new MIGUAdFileCacheInfo();
				info.url=cursor.getString(cursor.getColumnIndexOrThrow(FILE_URL));
				info.md5=cursor.getString(cursor.getColumnIndexOrThrow(FILE_MD5));
				info.fileSuffix=cursor.getString(cursor.getColumnIndexOrThrow(FILE_SUFFIX));
				info.cacheState=cursor.getInt(cursor.getColumnIndexOrThrow(CACHE_STATE));
				info.filePath=cursor.getString(cursor.getColumnIndexOrThrow(FILE_PATH));
				info.saveTime=cursor.getLong(cursor.getColumnIndexOrThrow(SAVE_TIME));
			}
		} catch (Exception e) {
			e.printStackTrace();
			CatchLog.sendLog(1, e.getMessage(), null);
		}

		return info;
	}
}
