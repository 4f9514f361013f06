/*
 * Opens the per-account SQLite database at schema version 7, creates its four tables on first open
 * and migrates older files one version at a time. onCreate builds syncdir, synctask, local_file
 * and cloud_file and seeds syncdir through SyncDirTable. onUpgrade walks each version after the
 * stored one and calls the matching upgradeVersionN method, found by reflection. BaseTable holds
 * the single instance that the table classes use.
 */
package com.chinamobile.mcloud.sdk.backup.wechat.db;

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
     * Raising this number needs a matching upgradeVersionN method. onCreate must also build the
     * final schema directly, because a fresh database never runs the upgrade steps.
     */
    private static final int DB_VERSION = 7;
    private static final String UPGRADE_METHOD_NAME = "upgradeVersion";
    private Context mContext;

    public DatabaseHelper(Context paramContext, String paramString) {
        super(paramContext, paramString, null, DB_VERSION);
        mContext = paramContext;
        // Enabling write-ahead logging opens the database right away, which runs onCreate or
        // onUpgrade, so constructing the helper does disk I/O.
        if (Build.VERSION.SDK_INT >= 11) {
            getWritableDatabase().enableWriteAheadLogging();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase paramSQLiteDatabase) {
        boolean status = paramSQLiteDatabase instanceof SQLiteDatabase;
        if (!status)
            paramSQLiteDatabase.execSQL("create table syncdir(_id INTEGER primary key autoincrement,catalogID text,catalogName text,local text,syncToken long,enabled integer,startTime long)");
        else
            NBSSQLiteInstrumentation.execSQL(paramSQLiteDatabase, "create table syncdir(_id INTEGER primary key autoincrement,catalogID text,catalogName text,local text,syncToken long,enabled integer,startTime long)");
        // The default syncdir rows are inserted as soon as that table exists, within the
        // transaction SQLiteOpenHelper wraps around onCreate.
        SyncDirTable.insertDefaultRecords(paramSQLiteDatabase, mContext);

        if (!status)
            paramSQLiteDatabase.execSQL("create table synctask(_id INTEGER primary key autoincrement,taskID text,taskType integer,filePath text,digest text,createTime integer)");
        else
            NBSSQLiteInstrumentation.execSQL(paramSQLiteDatabase, "create table synctask(_id INTEGER primary key autoincrement,taskID text,taskType integer,filePath text,digest text,createTime integer)");

        if (!status)
            paramSQLiteDatabase.execSQL("create table local_file(_id INTEGER primary key autoincrement,rootCatalogId text,path text,lastModifyTime integer,fileState integer default 0,fileStatus integer default 0,fileType integer default 0,digest text)");
        else
            NBSSQLiteInstrumentation.execSQL(paramSQLiteDatabase, "create table local_file(_id INTEGER primary key autoincrement,rootCatalogId text,path text,lastModifyTime integer,fileState integer default 0,fileStatus integer default 0,fileType integer default 0,digest text)");

        // cloud_file takes its schema from CloudThumbnailTable.CREATE_SQL, so fresh databases
        // match the table that insertThumbnailTable recreates.
        if (!status)
            paramSQLiteDatabase.execSQL(CloudThumbnailTable.CREATE_SQL);
        else
            NBSSQLiteInstrumentation.execSQL(paramSQLiteDatabase, CloudThumbnailTable.CREATE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade or an unchanged version runs no steps.
        if (newVersion <= oldVersion)
            return;
        Method m = null;
        Class[] paramTypes = {SQLiteDatabase.class};
        // Invokes upgradeVersionN for each version step via reflection
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            try {
                // getDeclaredMethod looks only at methods declared on the runtime class. For
                // example, going from 3 to 7 runs upgradeVersion4 through upgradeVersion7. A start
                // below 3 finds no upgradeVersion2 or upgradeVersion3, logs NoSuchMethodException
                // for those steps and carries on.
                m = getClass().getDeclaredMethod(UPGRADE_METHOD_NAME + i, paramTypes);
                m.invoke(this, db);
            } catch (SecurityException e) {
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
     * Adds the startTime column that onCreate already declares for syncdir.
     */
    protected void upgradeVersion4(SQLiteDatabase database) {
        String sql = "alter table " + "syncdir" + " add column "
                + "startTime" + " long";
        if (!(database instanceof SQLiteDatabase))
            database.execSQL(sql);
        else
            NBSSQLiteInstrumentation.execSQL(database, sql);
    }

    protected void upgradeVersion5(SQLiteDatabase database) {
        SyncDirTable.updateOldRecord(database, mContext);
    }

    /**
     * Adds fileType and fileStatus to local_file. Unlike onCreate, no default is given, so rows
     * that already exist get NULL in both columns.
     */
    protected void upgradeVersion6(SQLiteDatabase database) {
        String sql = "alter table " + "local_file" + " add column "
                + "fileType" + " integer";
        boolean status;
        status = database instanceof SQLiteDatabase;
        if (!status)
            database.execSQL(sql);
        else NBSSQLiteInstrumentation.execSQL(database, sql);

        sql = "alter table " + "local_file" + " add column "
                + "fileStatus" + " integer";
        if (!status)
            database.execSQL(sql);
        else NBSSQLiteInstrumentation.execSQL(database, sql);
    }

    /**
     * Hands the version 7 step to SyncDirTable.updateCameraPath using the database being upgraded.
     */
    protected void upgradeVersion7(SQLiteDatabase database) {
        SyncDirTable.updateCameraPath(database);
    }
}
