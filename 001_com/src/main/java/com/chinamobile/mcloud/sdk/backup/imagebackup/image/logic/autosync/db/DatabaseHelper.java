/*
 * Creates and migrates the auto-sync SQLite schema of three tables: syncdir, synctask and
 * local_file. A fresh database is built directly at the current version by onCreate, which also
 * seeds syncdir through SyncDirTable. An older database is migrated by onUpgrade, which looks up
 * and invokes one upgradeVersionN method per version step by reflection. Adding a version
 * therefore means raising DB_VERSION and adding a matching method. The database is opened inside
 * the constructor, so creation or migration runs as soon as the helper is built.
 */
package com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@NBSInstrumented
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String TAG = DatabaseHelper.class.getSimpleName();
	/**
	 * Raising this needs an upgradeVersionN for the new number; a step with no such method is
	 * logged and skipped.
	 */
	private static final int DB_VERSION = 7;
	private static final String UPGRADE_METHOD_NAME = "upgradeVersion";
	private Context mContext;
	public DatabaseHelper(final Context context, String db_name) {
		super(context, db_name, null, DB_VERSION);
		// mContext must be set before the getWritableDatabase call below, because that call may
		// run onCreate or upgradeVersion5, which both pass mContext to SyncDirTable.
		mContext = context;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Opening here forces onCreate or onUpgrade to run during construction; write-ahead
			// logging is enabled only on API 11 and above.
			getWritableDatabase().enableWriteAheadLogging();
		}
	}
	
	@Override
	public void onCreate(final SQLiteDatabase db) {
		// syncdir is created first because the default rows inserted right after it need that
		// table; for a non-null db the negated instanceof is false, so each statement runs through
		// NBSSQLiteInstrumentation.
		if (!(db instanceof SQLiteDatabase)){
			db.execSQL("create table syncdir(_id INTEGER primary key autoincrement,catalogID text,catalogName text,local text,syncToken long,enabled integer,startTime long)");
		} else{
			NBSSQLiteInstrumentation.execSQL(db,"create table syncdir(_id INTEGER primary key autoincrement,catalogID text,catalogName text,local text,syncToken long,enabled integer,startTime long)");
		}
		
		//添加默认同步目录
		SyncDirTable.insertDefaultRecords(db, mContext);
		
		if (!(db instanceof SQLiteDatabase)){
			db.execSQL("create table synctask(_id INTEGER primary key autoincrement,taskID text,taskType integer,filePath text,digest text,createTime integer)");
		} else{
			NBSSQLiteInstrumentation.execSQL(db,"create table synctask(_id INTEGER primary key autoincrement,taskID text,taskType integer,filePath text,digest text,createTime integer)");
		}
		
		//本地文件差异表
		if (!(db instanceof SQLiteDatabase)){
			// New databases get fileState, fileStatus and fileType with default 0, but
			// upgradeVersion6 adds fileType and fileStatus with no default, so existing rows
			// migrated that way hold NULL there.
			db.execSQL("create table local_file(_id INTEGER primary key autoincrement,rootCatalogId text,path text,lastModifyTime integer,fileState integer default 0,fileStatus integer default 0,fileType integer default 0,digest text,shotDate text)");
		} else{
			NBSSQLiteInstrumentation.execSQL(db,"create table local_file(_id INTEGER primary key autoincrement,rootCatalogId text,path text,lastModifyTime integer,fileState integer default 0,fileStatus integer default 0,fileType integer default 0,digest text,shotDate text)");
		}
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
			final int newVersion) {
		Logger.i(TAG, "---> db onUpgrade oldVersion=" + oldVersion + ",newVersion=" + newVersion);
		
		// getDeclaredMethod needs the exact parameter list, a single SQLiteDatabase.
		Class<?>[] param = new Class<?>[1];  
        param[0] = SQLiteDatabase.class;
        
        // 依次反射调用 upgradeVersionN 完成逐版本升级
        for (int i = oldVersion + 1; i <= newVersion; ++i) {
        	Logger.i(TAG, "---> upgradeVersion=" + i);
        	
        	// Example: going from oldVersion 3 to newVersion 7 calls upgradeVersion4, 5, 6 and 7
        	// in that order; starting from 1 also tries 2 and 3, which this class does not
        	// declare, so NoSuchMethodException is logged and the loop moves on.
        	int version = i;
        	
        	try {
                // getDeclaredMethod searches only the runtime class, so on a subclass instance it
                // would not find these methods declared on DatabaseHelper.
                Method aMethod = DatabaseHelper.this.getClass().getDeclaredMethod(UPGRADE_METHOD_NAME + version, param);
                Logger.i(TAG, "execute method=" + aMethod.getName());
                // An SQLException thrown inside a step arrives wrapped in
                // InvocationTargetException; it is logged, the rest of that step is skipped, and
                // later steps still run.
                aMethod.invoke(DatabaseHelper.this, new Object[]{db});
            } catch (SecurityException e) {
            	Logger.e(TAG, "数据库升级时发生异常!", e);
            } catch (NoSuchMethodException e) {
            	Logger.e(TAG, "数据库升级时发生异常!", e);
            }catch (IllegalArgumentException e) {
            	Logger.e(TAG, "数据库升级时发生异常!", e);
            }catch (IllegalAccessException e) {
            	Logger.e(TAG, "数据库升级时发生异常!", e);
            }catch (InvocationTargetException e) {
            	Logger.e(TAG, "数据库升级时发生异常!", e);
            }
        }
        
        Logger.i(TAG, "---> upgrade finish!");
	}

	/**
	 * Adds startTime to syncdir; onCreate already includes this column for new databases.
	 */
	protected void upgradeVersion4(SQLiteDatabase db) {
		StringBuilder sqlSB = new StringBuilder();
		sqlSB.append("alter table ");
		sqlSB.append("syncdir");
		sqlSB.append(" add column ");
		sqlSB.append("startTime");
		sqlSB.append(" long");
		
		Logger.i(TAG, "---> exeSQL:" + sqlSB.toString());
		
		String sql = sqlSB.toString();
		
		if (!(db instanceof SQLiteDatabase)){
			db.execSQL(sql);
		} else{
			NBSSQLiteInstrumentation.execSQL(db,sql);
		}
	}

	/**
	 * Needs mContext, which the constructor sets before it opens the database.
	 */
	protected void upgradeVersion5(SQLiteDatabase db) {
		SyncDirTable.updateOldRecord(db, mContext);
	}
	
	/**
	 * 为 local_file 表增加 fileType、fileStatus、shotDate 列
	 * @param db
	 */
	protected void upgradeVersion6(final SQLiteDatabase db) {
		// Uses three separate statements because SQLite's ALTER TABLE adds one column per
		// statement; if one of them fails, the statements after it in this method do not run.
		StringBuilder sb = new StringBuilder();
		sb.append("alter table ");
		sb.append("local_file");
		sb.append(" add column ");
		sb.append("fileType");
		sb.append(" integer");
		
		Logger.i(TAG, "---> exeSQL:" + sb.toString());
		
		String sql = sb.toString();
		
		if (!(db instanceof SQLiteDatabase)){
			db.execSQL(sql);
		} else{
			NBSSQLiteInstrumentation.execSQL(db,sql);
		}
		
		sb = new StringBuilder();
		sb.append("alter table ");
		sb.append("local_file");
		sb.append(" add column ");
		sb.append("fileStatus");
		sb.append(" integer");
		
		Logger.i(TAG, "---> exeSQL:" + sb.toString());
		
		sql = sb.toString();
		
		if (!(db instanceof SQLiteDatabase)){
			db.execSQL(sql);
		} else{
			NBSSQLiteInstrumentation.execSQL(db,sql);
		}
		
		sb = new StringBuilder();
		sb.append("alter table ");
		sb.append("local_file");
		sb.append(" add column ");
		sb.append("shotDate");
		sb.append(" text");
		
		Logger.i(TAG, "---> exeSQL:" + sb.toString());
		
		sql = sb.toString();
		
		if (!(db instanceof SQLiteDatabase)){
			db.execSQL(sql);
		} else{
			NBSSQLiteInstrumentation.execSQL(db,sql);
		}
	}
	
	/**
	 * Delegates the version 7 step to SyncDirTable; it runs last in any migration that reaches
	 * version 7.
	 */
	protected void upgradeVersion7(SQLiteDatabase db) {
		SyncDirTable.updateCameraPath(db);
	}
}
