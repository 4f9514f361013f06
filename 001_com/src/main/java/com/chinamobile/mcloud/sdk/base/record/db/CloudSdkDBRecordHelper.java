/*
 * Opens the SQLite file cloud_sdk_record.db at schema version 1 and, on first creation, defines
 * the single record table whose columns CloudSdkDBRecord reads and writes. A version change drops
 * that table and recreates it empty, so every stored row is lost. For a non-null database,
 * statements go through NBSSQLiteInstrumentation.
 */
package com.chinamobile.mcloud.sdk.base.record.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class CloudSdkDBRecordHelper extends SQLiteOpenHelper {
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on the next open, which discards
     * all rows in record.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "cloud_sdk_record.db";

    /**
     * Uses the fixed file name and the default cursor factory (null).
     */
    public CloudSdkDBRecordHelper(Context context) {
        this(context, DATABASE_NAME, null);
    }

    /**
     * SQLiteOpenHelper calls this only when the file has no schema yet. Its record_id
     * autoincrement gives rising ids, which CloudSdkDBRecord sorts by to read the oldest rows
     * first.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        boolean result = db instanceof SQLiteDatabase;
        if (result == false) {
            db.execSQL("create table record("
                    + "record_id integer primary key autoincrement,"
                    + "key text,"
                    + "oprstart_time text,"
                    + "time text,"
                    + "owner text,"
                    + "uid text,"
                    + "operated text,"
                    + "contentId text,"
                    + "catalogId text,"
                    + "file_id text,"
                    + "share text," 
                    + "req_chunnel text,"
                    + "channel text,"
                    + "other text,"
                    + "contentType text,"
                    + "result text,"
                    + "user_agent text,"
                    + "i_login_type text,"
                    + "body_size integer,"
                    + "op_count integer,"
                    + "dev_type text,"
                    + "os text,"
                    + "delta_space text,"
                    + "tag_list text,"
                    + "login_first_time text,"
                    + "dev_model text,"
                    +"client_ver text," +
                    "area_code text,"+
                    "net_type text,"+
                    "opt_map_list_json text,"+
                    "client_device_info text,"+
                    "record_status integer)");
        } else {
            // The instanceof test holds for any non-null db, so this branch runs. The column list
            // repeats the one above, and both must change together when a column is added or
            // renamed.
            NBSSQLiteInstrumentation.execSQL(db, "create table record("
                    + "record_id integer primary key autoincrement,"
                    + "key text,"
                    + "oprstart_time text,"
                    + "time text,"
                    + "owner text,"
                    + "uid text,"
                    + "operated text,"
                    + "contentId text,"
                    + "catalogId text,"
                    + "file_id text,"
                    + "share text," 
                    + "req_chunnel text,"
                    + "channel text,"
                    + "other text,"
                    + "contentType text,"
                    + "result text,"
                    + "user_agent text,"
                    + "i_login_type text,"
                    + "body_size integer,"
                    + "op_count integer,"
                    + "dev_type text,"
                    + "os text,"
                    + "delta_space text,"
                    + "tag_list text,"
                    + "login_first_time text,"
                    + "dev_model text,"
                    +"client_ver text," +
                    "area_code text,"+
                    "net_type text,"+
                    "opt_map_list_json text,"+
                    "client_device_info text,"+
                    "record_status integer)");
        }
    }

    /**
     * Applies no migration whatever the old and new versions are: it drops record, then calls
     * onCreate to rebuild the same schema empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        boolean result = db instanceof SQLiteDatabase;
        if (result == false) {
            db.execSQL("DROP TABLE IF EXISTS record");
        } else {
            NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS record");
        }
        onCreate(db);
    }

    /**
     * Every instance opens at DATABASE_VERSION, so the upgrade check always compares the stored
     * version against that one constant.
     */
    public CloudSdkDBRecordHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, DATABASE_VERSION);
    }
}
