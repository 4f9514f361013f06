/*
 * A SQLiteOpenHelper for the database ccloud.db at schema version 12. On first creation it builds
 * the sync log, the SMS backup-failure table, the SMS upload table, the calendar snapshot table
 * and the finished-transfer table. On upgrade it drops and rebuilds tables in independent
 * version-threshold steps. reset clears the calendar sync tokens and last-sync times held in
 * shared preferences. The upgrade step that rebuilds the snapshot calls it, so those preference
 * entries are cleared along with the snapshot rows.
 */
package com.chinamobile.mcloud.sdk.backup.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.Map;
import java.util.Set;

@NBSInstrumented
public class DBOpenHelper extends SQLiteOpenHelper
{   
	private static final String TAG_LOG = "DBOpenHelper";
	
    private Context mContext;

    /**
     * These are matched as substrings, not exact keys, so any preference key containing them is
     * treated as calendar sync state.
     */
    private final static String KEY_SYNC_TOKEN = ".calendar_sync_token";
    private final static String KEY_LAST_SYNC_TIME = ".calendar_last_sync_time";

    /**
     * Removes every preference key containing either suffix, so a key such as
     * "x.calendar_sync_token" is removed. Changes are batched in one editor and written with
     * commit, which writes synchronously. If getAll returns null, nothing is committed.
     */
    public static synchronized void reset(final Context context) {
        final SharedPreferences settings = SharePreferencesUtil.getSharePreferences(context);
        final SharedPreferences.Editor editor = settings.edit();
        final Map<String, Object> all = (Map<String, Object>) settings.getAll();
        if (all != null) {
            final Set<String> keys = all.keySet();
            for (final String key : keys) {
                if (key != null) {
                    if (key.contains(KEY_SYNC_TOKEN)) {
                        editor.remove(key);
                    } else if (key.contains(KEY_LAST_SYNC_TIME)) {
                        editor.remove(key);
                    }
                }
            }
            editor.commit();
        }

    }
    
    @SuppressLint("NewApi")
	public DBOpenHelper(Context context)
	{
		// Opening the writable database here runs onCreate or onUpgrade right away. The delegated
		// constructor already opens it and enables write-ahead logging on API 11 and above.
		this(context, "ccloud.db", null, 12);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWritableDatabase().enableWriteAheadLogging();
        }
	}
    
    /**
     * mContext is assigned before the database is opened, because onUpgrade passes it to reset.
     */
    @SuppressLint("NewApi")
	public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
		mContext = context;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWritableDatabase().enableWriteAheadLogging();
        }
	}

	@Override
    public final void onCreate(SQLiteDatabase db)
    {
    	// Builds the full current schema directly, so a fresh install never runs the onUpgrade
    	// steps.
    	createSyncLogTable(db);
        createSMSBackupFail(db);
        createSMSUpload(db);
        SnapshotCalDB.create(db);
        createTransFinish(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 删除并重建db_sms_fail表
        if (oldVersion < 5) {
    		if (!(db instanceof SQLiteDatabase)) {
    			db.execSQL("DROP TABLE IF EXISTS db_sms_fail");
    		} else {
    			NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS db_sms_fail");
    		}
            createSMSBackupFail(db);
        	Logger.i(TAG_LOG, "create db db_sms_fail in ccloud.db");
    	}
        
        // 创建短信备份数据库表
        if (oldVersion < 6) {
        	if (!(db instanceof SQLiteDatabase)) {
    			db.execSQL("DROP TABLE IF EXISTS db_sms_upload");
    		} else {
    			NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS db_sms_upload");
    		}
        	createSMSUpload(db);
        	Logger.i(TAG_LOG, "create db db_sms_upload sql in ccloud.db");
        }
        
        if (oldVersion < 6) {
        	if (!(db instanceof SQLiteDatabase)) {
    			db.execSQL("DROP TABLE IF EXISTS syncLog");
    		} else {
    			NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS syncLog");
    		}
        	createSyncLogTable(db);
        	Logger.d(TAG_LOG, "create db syncLog in ccloud.db");
        }
        
        // 删除sync_calendar表
        if (oldVersion < 7) {
        	if (!(db instanceof SQLiteDatabase)) {
    			db.execSQL("DROP TABLE IF EXISTS sync_calendar");
    		} else {
    			NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS sync_calendar");
    		}
        }
        
        // The snapshot is removed, the calendar sync preferences are cleared, and then the
        // snapshot is recreated, so sync state and snapshot rows are reset together.
        if (oldVersion < 9) {
        	SnapshotCalDB.remove(db);
        	reset(mContext);
            SnapshotCalDB.create(db);
            Logger.d(TAG_LOG, "create db snapshot in ccloud.db");
        }

		if (oldVersion < 13) {
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL("DROP TABLE IF EXISTS db_transfer_finished");
			} else {
				NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS db_transfer_finished");
			}
			createTransFinish(db);
			Logger.d(TAG_LOG, "create db transfer finish in ccloud.db");
		}
    }
    
    /**
     * _id is an autoincrement key. log_type and status are integers, and the remaining columns are
     * text.
     */
    private void createSyncLogTable(SQLiteDatabase db) {
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL("create table syncLog(_id INTEGER primary key autoincrement,operate text,traffic text,date text,log_type integer,status integer)");
		} else {
			NBSSQLiteInstrumentation.execSQL(db, "create table syncLog(_id INTEGER primary key autoincrement,operate text,traffic text,date text,log_type integer,status integer)");
		}
	}
    
    /**
     * The statement is built piece by piece and logged before it runs, so the exact SQL shows up
     * in the log.
     */
    private void createSMSBackupFail(SQLiteDatabase db) {
    	StringBuffer sql = new StringBuffer();
		
		sql.append("create table ");
		sql.append("db_sms_fail");
		sql.append(" (");
		sql.append("id");
		sql.append(" integer primary key autoincrement, ");
		sql.append("sms_id");
		sql.append(" text, ");
		sql.append("sms_type");
		sql.append(" integer, ");
		sql.append("sms_op_type");
		sql.append(" integer, ");
		sql.append("sms_description");
		sql.append(" text, ");
		sql.append("sms_phone");
		sql.append(" text)");
		
    	Logger.d(TAG_LOG, "sql to create db db_sms_fail is :" + sql.toString());
		
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL(sql.toString());
		} else {
			NBSSQLiteInstrumentation.execSQL(db, sql.toString());
		}
    }
    
    /**
     * Column names such as adress are part of the stored schema, so any code that reads or writes
     * this table must use them exactly as spelled here.
     */
    private void createSMSUpload(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table ");
		sql.append("db_sms_upload");
		sql.append(" (");
		sql.append("_id");
		sql.append(" integer primary key autoincrement, ");
		sql.append("sms_id");
		sql.append(" integer, ");
		sql.append("adress");
		sql.append(" text,");
		sql.append("body");
		sql.append(" text,");
		sql.append("date");
		sql.append(" integer,");
		sql.append("person");
		sql.append(" integer,");
		sql.append("protocol");
		sql.append(" integer,");
		sql.append("thread_id");
		sql.append(" integr,");
		sql.append("type");
		sql.append(" integer,");
		sql.append("phone");
		sql.append(" text)");
		
		Logger.d(TAG_LOG, "createSMSUpload sql ：" + sql.toString());
		
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL(sql.toString());
		} else {
			NBSSQLiteInstrumentation.execSQL(db, sql.toString());
		}
	}

	/**
	 * Apart from the autoincrement finish_id, every column is text, including finish_size and
	 * finish_time. Values compare as strings in SQL unless they are cast.
	 */
	private void createTransFinish(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("create table ");
		sql.append("db_transfer_finished");
		sql.append(" (");
		sql.append("finish_id");
		sql.append(" integer primary key autoincrement, ");
		sql.append("finish_task_id");
		sql.append(" text,");
		sql.append("finish_contentId");
		sql.append(" text,");
		sql.append("finish_name");
		sql.append(" text,");
		sql.append("finish_type");
		sql.append(" text,");
		sql.append("finish_user");
		sql.append(" text,");
		sql.append("finish_thumb_url");
		sql.append(" text,");
		sql.append("finish_down_url");
		sql.append(" text,");
		sql.append("finish_thumb_path");
		sql.append(" text,");
		sql.append("finish_loc_path");
		sql.append(" text,");
		sql.append("finish_size");
		sql.append(" text,");
		sql.append("transfer_finish_file_group_path");
		sql.append(" text,");
		sql.append("transfer_finish_file_group_id");
		sql.append(" text,");
		sql.append("transfer_finish_file_group_batchid");
		sql.append(" text,");
		sql.append("finish_time");
		sql.append(" text,");
		sql.append("finish_file_type");
		sql.append(" text,");
		sql.append("finish_parentid");
		sql.append(" text)");
        
        Logger.d(TAG_LOG, "create transfer finished table sql ：" + sql.toString());


		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL(sql.toString());
		} else {
			NBSSQLiteInstrumentation.execSQL(db, sql.toString());
		}
	}
}
