/*
 * Gives one table generic insert, delete, query and update over a shared SQLiteOpenHelper, leaving
 * table creation and upgrade to subclasses. Each call opens the database from the helper and hands
 * the work to an instrumented SQLite wrapper. On any exception it prints the stack trace and
 * returns a sentinel instead of throwing.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

/**
 * 单个table的数据库操作基类
 */
public abstract class BaseDao implements TableDao, TableLifecycle {

	private String primaryKey = "_id";
	private SQLiteOpenHelper helper;
	private String tableName;

	public BaseDao(SQLiteOpenHelper helper, String tableName, String primaryKey) {
		this.helper = helper;
		this.tableName = tableName;
		this.primaryKey = primaryKey;
	}

	@Override
	public long insert(ContentValues values) {
		// -1 is the result when an exception is caught.
		long result = -1;
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			result = NBSSQLiteInstrumentation.insert(db, tableName, null, values);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	public int delete(String whereClause,String[] whereArgs) {
		// -1 marks a caught failure, apart from 0, which means no rows matched.
		int result = -1;
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			result = NBSSQLiteInstrumentation.delete(db,tableName, whereClause, whereArgs);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	public String getTableName() {
		return tableName;
	}

	@Override
	public Cursor query(String[] columns, String where, String[] whereArgs, String orderBy) {
		// Stays null if opening or querying fails, so callers must check for null and close any
		// returned cursor.
		Cursor cursor = null;
		try {
			SQLiteDatabase db = helper.getReadableDatabase();

			// A distinct query with no grouping, having clause or limit.
			cursor = NBSSQLiteInstrumentation.query(db,true, tableName,null, where, whereArgs, null, null,
					orderBy, null);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return cursor;
	}

	@Override
	public int update(ContentValues values, String whereClause, String[] whereArgs) {
		int result = -1;
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			result = NBSSQLiteInstrumentation.update(db, tableName, values, whereClause, whereArgs);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
}
