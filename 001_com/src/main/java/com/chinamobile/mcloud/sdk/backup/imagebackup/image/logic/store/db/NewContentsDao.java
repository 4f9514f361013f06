/*
 * Keeps the new content IDs for each parent catalog in the newContents table of the account's
 * DBStoreHelper database. Callers get one shared instance per phone number and add IDs one at a
 * time as upserts. They can list or test the IDs by parentCatalogID, and delete them by ID, by ID
 * list, by catalog or all at once. Most public methods are synchronized on the instance, so their
 * reads and writes do not interleave.
 */
package com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.store.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.mcs.cloud.trans.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 新增文件ID管理服务
 * <p>
 * 
 */
@NBSInstrumented
public class NewContentsDao implements INewContentsDao {
	private DBStoreHelper dbHelper;
	private static NewContentsDao mNewContentsDao;
	private String mMsisdn;

	/**
	 * The helper comes from DBStoreHelper.getInstance, which closes any helper open for another
	 * account.
	 */
	private NewContentsDao(Context context, String msisdn) {
		mMsisdn = msisdn;
		dbHelper = DBStoreHelper.getInstance(context, msisdn);
	}

	/**
	 * Asks for at most one row. A null cursor or a cursor with no first row means absent, and the
	 * cursor is closed on both paths.
	 */
	private boolean contains(SQLiteDatabase db, String contentID) {
		String selection = "contentID" + "=?";
		String[] selectionArgs = { contentID };
		String[] columns = { "contentID" };

		Cursor cs = null;
		if (db instanceof SQLiteDatabase) {
			cs = NBSSQLiteInstrumentation.query(db, "newContents", columns, selection, selectionArgs, null,
					null, null, "1");
		} else {
			cs = db.query("newContents", columns, selection, selectionArgs, null, null, null, "1");

		}

		if (null == cs || !cs.moveToFirst()) {
			if (cs != null) {
				cs.close();
			}
			return false;
		}
		cs.close();

		return true;
	}

	public static synchronized INewContentsDao getInstance(Context context, String msisdn) {
		// A different msisdn replaces the shared instance; the same msisdn reuses it.
		if (mNewContentsDao == null || !msisdn.equals(mNewContentsDao.mMsisdn)) {
			mNewContentsDao = new NewContentsDao(context, msisdn);
		}
		return mNewContentsDao;
	}

	/**
	 * Only contentID and parentCatalogID are written. On update, state and isFileFlag keep their
	 * values; on insert they are left empty.
	 */
	private ContentValues toContentValues(String contentID, String parentCatalogID) {
		ContentValues cv = new ContentValues();
		cv.put("contentID", contentID);
		cv.put("parentCatalogID", parentCatalogID);
		return cv;
	}

	@Override
	public synchronized void addNewContent(String contentID, String parentCatalogID) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {

			String whereClause = "contentID" + "= ? ";
			String[] whereArgs = { contentID };

			ContentValues cv = toContentValues(contentID, parentCatalogID);

			// Upsert: every row with this contentID gets the new parentCatalogID, and if there is
			// none a row is inserted. Any exception is printed and dropped, so callers never see
			// an error.
			if (contains(db, contentID)) {
				if (db instanceof SQLiteDatabase) {
					NBSSQLiteInstrumentation.update(db, "newContents", cv, whereClause, whereArgs);
				} else {
					db.update("newContents", cv, whereClause, whereArgs);
				}
			} else {
				if (db instanceof SQLiteDatabase) {
					NBSSQLiteInstrumentation.insert(db, "newContents", null, cv);
				} else {
					db.insert("newContents", null, cv);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public synchronized void addNewContents(String[] idArray, String parentCatalogID) {
	}

	@Override
	public void clearAll() {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Removes every row in the table; an SQLException is printed and not rethrown.
			String sql = "delete from " + "newContents";
			if (db instanceof SQLiteDatabase) {
				NBSSQLiteInstrumentation.execSQL(db, sql);
			} else {
				db.execSQL(sql);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public synchronized void deleteContent(String contentID) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		String whereClause = "contentID" + "= ? ";
		String[] whereArgs = { contentID };

		if (db instanceof SQLiteDatabase) {
			NBSSQLiteInstrumentation.delete(db, "newContents", whereClause, whereArgs);
		} else {
			db.delete("newContents", whereClause, whereArgs);
		}

	}

	@Override
	public synchronized void deleteContents(List<String> idList) {
		// A null or empty list does nothing, so no statement with an empty IN list is built.
		if (idList == null || idList.size() <= 0) {
			return;
		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		StringBuffer deleteStr = new StringBuffer();
		deleteStr.append("delete from ");
		deleteStr.append("newContents");
		deleteStr.append(" where ");
		deleteStr.append("contentID");
		deleteStr.append(" in ( ");
		for (String id : idList) {
			deleteStr.append("\"");
			// 转义双引号，防止SQL注入
			deleteStr.append(String.valueOf(id).replace("\"", "\"\""));
			deleteStr.append("\", ");
		}
		// The trailing empty-string entry closes the comma list: ids a and b give delete from
		// newContents where contentID in ( "a", "b", "" ).
		deleteStr.append("\"\"");
		deleteStr.append(" ) ");

		if (db instanceof SQLiteDatabase) {
			NBSSQLiteInstrumentation.execSQL(db, deleteStr.toString());
		} else {
			db.execSQL(deleteStr.toString());
		}
	}

	@Override
	public synchronized void deleteContents(String parentCatalogID) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		String whereClause = "parentCatalogID" + "= ? ";
		String[] whereArgs = { parentCatalogID };

		// The delete runs in a transaction; if setTransactionSuccessful is not reached,
		// endTransaction rolls it back.
		db.beginTransaction();
		try {
			if (db instanceof SQLiteDatabase) {
				NBSSQLiteInstrumentation.delete(db, "newContents", whereClause, whereArgs);
			} else {
				db.delete("newContents", whereClause, whereArgs);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

	}

	@Override
	public synchronized List<String> getNewContents(String parentCatalogID) {
		List<String> idList = new ArrayList<String>();

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String selection = "parentCatalogID" + "= ? ";
		String[] selectionArgs = { parentCatalogID };
		String[] columns = { "contentID" };

		// The read also runs in a transaction. On any error the exception is printed and the IDs
		// gathered so far are returned, so the result is never null.
		db.beginTransaction();
		try {
			Cursor c = null;
			if (db instanceof SQLiteDatabase) {
				c = NBSSQLiteInstrumentation.query(db, "newContents", columns, selection,
						selectionArgs, null, null, null);
			} else {
				c = db.query("newContents", columns, selection, selectionArgs, null, null, null);
			}
			if (c != null) {
				if (c.moveToFirst()) {
					do {
						String id = c.getString(c.getColumnIndex("contentID"));

						// Null or empty IDs are skipped.
						if (StringUtils.isNotEmpty(id)) {
							idList.add(id);
						}
					} while (c.moveToNext());
				}
			}
			if (c != null) {
				c.close();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

		return idList;
	}

	@Override
	public synchronized boolean hasNewContents(String parentCatalogID) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String selection = "parentCatalogID" + "= ? ";
		String[] selectionArgs = { parentCatalogID };
		String[] columns = { "parentCatalogID" };

		Cursor c = null;
		if (db instanceof SQLiteDatabase) {
			c = NBSSQLiteInstrumentation.query(db, "newContents", columns, selection, selectionArgs,
					null, null, null, "1");
		} else {
			c = db.query("newContents", columns, selection, selectionArgs,
					null, null, null, "1");
		}

		// Returns true as soon as one row for the catalog exists; the cursor is closed on both
		// paths.
		if (c != null && c.moveToFirst()) {
			c.close();
			return true;
		}

		if (c != null) {
			c.close();
		}
		return false;
	}
}
