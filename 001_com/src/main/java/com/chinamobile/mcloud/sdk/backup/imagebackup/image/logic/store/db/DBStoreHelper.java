/*
 * Opens a per-account SQLite store that holds the newContents table, and keeps one shared helper
 * instance. getInstance closes the old helper and builds a new one when the phone number differs.
 * The database file name is DB_NAME plus the encrypted number. Schema changes run through
 * onUpgrade, which calls upgradeVersionN by reflection for each step from the old version up to
 * DB_VERSION.
 */
package com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.store.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.chinamobile.mcloud.sdk.base.util.CloudSdkAesCryptUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 操作SQLite  升级时只能向最后添加，否则会出错
 *
 */
@NBSInstrumented
public class DBStoreHelper extends SQLiteOpenHelper {
	/**
	 * Raising this makes onUpgrade look for a matching upgradeVersionN method for each new step.
	 */
	private static final int DB_VERSION = 20;// 数据库版本号
	private static final String DB_NAME = "STORE_DB";
	private static final String UPGRADE_METHOD_NAME = "upgradeVersion";
	private static final String TAG = "DBStoreHelper";
	// singleton
	private static DBStoreHelper dbHelper = null;// 当前唯一数据库实例

	private String msisdn;
	@SuppressLint("NewApi")
	private DBStoreHelper(Context context, String msisdn) {
		// The passed value becomes part of the file name, so each account gets its own database.
		this(context, DB_NAME + msisdn, null, DB_VERSION);
		this.msisdn = msisdn;
		if(Build.VERSION.SDK_INT >= 11){
			// On API 11 and up, getWritableDatabase opens the file during construction. So
			// onCreate or onUpgrade runs before getInstance returns, and write-ahead logging is
			// then switched on.
			getWritableDatabase().enableWriteAheadLogging();
		}
	}

	public DBStoreHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * After this, the next getInstance builds and opens a fresh helper.
	 */
	public static synchronized void closeDb() {
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
	}

	public static synchronized DBStoreHelper getInstance(Context context, String phoneNum) {
		if (dbHelper == null || !phoneNum.equals(dbHelper.msisdn)) {
			if(dbHelper != null){
				dbHelper.close();
			}
			// The number is encrypted before it is used in the file name and stored as msisdn.
			phoneNum = CloudSdkAesCryptUtil.encryptSpSymbols("<aes-key>", phoneNum);
			dbHelper = new DBStoreHelper(context, phoneNum);
		}
		return dbHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Fresh databases get the table here; databases older than version 12 get the same table
		// from upgradeVersion12.
		if (db instanceof SQLiteDatabase) {
			NBSSQLiteInstrumentation.execSQL(db,
					"create table newContents( _id INTEGER primary key autoincrement,parentCatalogID text,contentID text,state integer,isFileFlag integer )");
		} else {
			db.execSQL(
					"create table newContents( _id INTEGER primary key autoincrement,parentCatalogID text,contentID text,state integer,isFileFlag integer )");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		if (newVersion <= oldVersion) {
			return;
		}

		Class<?>[] parameterTypes = new Class[] { SQLiteDatabase.class };
		// Upgrading from 11 to 20 calls upgradeVersion12 through upgradeVersion20 in order, and
		// only step 12 changes anything.
		for (int version = oldVersion + 1; version <= newVersion; version++) {
			try {
				// getDeclaredMethod looks only at the runtime class, so a subclass would have to
				// declare its own upgradeVersionN methods.
				Method method = this.getClass().getDeclaredMethod(UPGRADE_METHOD_NAME + version, parameterTypes);
				Object[] arrayOfObject = (Object[]) new Object[] { db };
				method.invoke(this, arrayOfObject);
			} catch (SecurityException e) {
				// Each failure is logged and the loop moves on, so a step with no method, or a
				// step that throws, does not stop the later steps.
				Logger.e(TAG, "数据库升级时发生异常!", e);
			} catch (NoSuchMethodException e) {
				Logger.e(TAG, "数据库升级时发生异常!", e);
			} catch (IllegalArgumentException e) {
				Logger.e(TAG, "数据库升级时发生异常!", e);
			} catch (IllegalAccessException e) {
				Logger.e(TAG, "数据库升级时发生异常!", e);
			} catch (InvocationTargetException e) {
				Logger.e(TAG, "数据库升级时发生异常!", e);
			}
		}

	}

	/**
	 * v5 为空
	 * @param db
	 */
	protected void upgradeVersion5(SQLiteDatabase db) {

	}

	/**
	 * v7 为空
	 * @param db
	 */
	protected void upgradeVersion7(SQLiteDatabase db) {

	}

	/**
	 * v8 为空
	 * @param db
	 */
	protected void upgradeVersion8(SQLiteDatabase db) {

	}

	/**
	 * v9 为空
	 * @param db
	 */
	protected void upgradeVersion9(SQLiteDatabase db) {

	}

	/**
	 * v10 为空
	 * @param db
	 */
	protected void upgradeVersion10(SQLiteDatabase db) {

	}
	/**
	 * v11 为空
	 * @param db
	 */
	protected void upgradeVersion11(SQLiteDatabase db) {

	}

	/**
	 * Runs only when upgrading from a version below 12, and creates the same table that onCreate
	 * makes.
	 */
	protected void upgradeVersion12(SQLiteDatabase db) {
		if (db instanceof SQLiteDatabase) {
			NBSSQLiteInstrumentation.execSQL(db,
					"create table newContents( _id INTEGER primary key autoincrement,parentCatalogID text,contentID text,state integer,isFileFlag integer )");
		} else {
			db.execSQL(
					"create table newContents( _id INTEGER primary key autoincrement,parentCatalogID text,contentID text,state integer,isFileFlag integer )");
		}

	}
	/**
	 * Steps 13 to 20 exist so the reflective lookup finds a method for each version; they change
	 * nothing.
	 */
	protected void upgradeVersion13(SQLiteDatabase db) {}
	protected void upgradeVersion14(SQLiteDatabase db) {}
	protected void upgradeVersion15(SQLiteDatabase db) {}
	protected void upgradeVersion16(SQLiteDatabase db) {}
	protected void upgradeVersion17(SQLiteDatabase db) {}
	protected void upgradeVersion18(SQLiteDatabase db) {}
	protected void upgradeVersion19(SQLiteDatabase db) {}
	protected void upgradeVersion20(SQLiteDatabase db) {}

}
