/*
 * Keeps a per-user SQLite database for the cloud SDK. The file name is built from an encrypted
 * form of the caller's name. onCreate builds the tables from an embedded XML schema through
 * UpgradeDbUtil. onUpgrade runs stepwise SQL for databases stored below a given version, then
 * reconciles them against the same XML. The static UpgradeDbUtil is set in the constructors and
 * must be in place before SQLiteOpenHelper calls onCreate or onUpgrade, which it does lazily when
 * the database is first opened through getWritableDatabase or getReadableDatabase.
 */
package com.huawei.mcs.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.mcs.base.database.info.HiCloudSdkFolderPresetInfo;
import com.huawei.mcs.base.database.info.HiCloudSdkTransListCustInfo;
import com.huawei.mcs.base.database.info.HiCloudSdkUploadTaskInfo;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkAesCryptUtil;
import com.huawei.tep.utils.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

/**
 * Marks the class for the NBS instrumentation agent, whose NBSSQLiteInstrumentation wrapper runs
 * the upgrade statements below.
 */
@NBSInstrumented
public class UserDBOpenHelper extends SQLiteOpenHelper
{
    /**
     * Log tag for every Logger call in this helper.
     */
    private static final String TAG = "UserDBOpenHelper";
    /**
     * Schema version string handed to upgradeTableFromXml; it matches the version attribute of the
     * XML. It is separate from the integer helper version 4 that decides whether onUpgrade runs.
     */
    private static final String VERSION = "1.2";

    /**
     * Key given to CloudSdkAesCryptUtil.encryptSpSymbols to turn the caller's file name into the
     * encrypted part of the database file name.
     */
    public static final String AES_KEY_LOGIN = "comchinamcloudsdkaeskeylogin"; 
    
    /**
     * Static, so all helper instances share one reference; each construction reassigns it from
     * UpgradeDbUtil.getInstance with the latest context.
     */
    private static UpgradeDbUtil mUpgradeDbutil = null;
    
    public UserDBOpenHelper(Context context, String fileName)
    {
        // Builds the name as "sdkUser_" + encrypted(fileName) + ".db", so each distinct fileName
        // maps to its own database file. A null factory means default cursors. Version 4 means any
        // database stored with a lower version goes through onUpgrade when opened.
        this(context, "sdkUser_" + CloudSdkAesCryptUtil.encryptSpSymbols(AES_KEY_LOGIN, fileName) + ".db", null, 4);
        mUpgradeDbutil = UpgradeDbUtil.getInstance(context);
    }

    public UserDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        // SQLiteOpenHelper only records these arguments here; the file is opened and
        // onCreate/onUpgrade run on the first getWritableDatabase or getReadableDatabase call.
        super(context, name, factory, version);
        mUpgradeDbutil = UpgradeDbUtil.getInstance(context);
    }

    /**
     * Declarative schema read by UpgradeDbUtil. Each table element lists fields with a name, an
     * SQL type and an obligatory string holding constraints such as the primary key. The same
     * string feeds both fresh creation and upgrade reconciliation, so a table or field change here
     * reaches both paths.
     */
    private static String newDataBaseXml = "<?xml version='1.0' encoding='utf-8'?><database version='1.2' name='sdk' dataPath='db'>"
                            + "<table name='dbVer'><field name='_ID' type='INTEGER' obligatory='PRIMARY KEY AUTOINCREMENT' /><field name='dbVer' type='TEXT' obligatory='' />"
                            + "<field name='desc' type='TEXT' obligatory=' NOT NULL DEFAULT XX' /></table>"
                            + "<table name='HiCloudSdkFileCache'><field name='_id' type='INTEGER' obligatory=' PRIMARY KEY AUTOINCREMENT' />"
                            + "<field name='contentID' type='TEXT' obligatory='' /><field name='parentCatalogID' type='TEXT' obligatory='' />"
                            + "<field name='contentName' type='TEXT' obligatory='' /><field name='contentSort' type='TEXT' obligatory='' />"
                            + "<field name='contentSize' type='INTEGER' obligatory='' /><field name='contentType' type='INTEGER' obligatory='' />"
                            + "<field name='thumbnailURL' type='TEXT' obligatory='' /><field name='updateTime' type='TEXT' obligatory='' />"
                            + "<field name='uploadTime' type='TEXT' obligatory='' /><field name='digest' type='TEXT' obligatory='' />"
                            + "<field name='fileEtag' type='TEXT' obligatory='' /><field name='fileVersion' type='TEXT' obligatory='' />"
                            + "<field name='remoteFullpath' type='TEXT' obligatory='' /><field name='Reserver1' type='TEXT' obligatory='' />"
                            + "<field name='Reserver2' type='TEXT' obligatory='' /><field name='Reserver3' type='TEXT' obligatory='' />"
                            + "<field name='Reserver4' type='TEXT' obligatory='' /><field name='Reserver5' type='TEXT' obligatory='' />"
                            + "<field name='Reserver6' type='TEXT' obligatory='' /><field name='Reserver7' type='TEXT' obligatory='' />"
                            + "<field name='Reserver8' type='TEXT' obligatory='' /><field name='Reserver9' type='TEXT' obligatory='' />"
                            + "</table><table name='HiCloudSdkFolderCache'><field name='_id' type='INTEGER' obligatory=' PRIMARY KEY AUTOINCREMENT' />"
                            + "<field name='catalogID' type='TEXT' obligatory='' /><field name='parentCatalogID' type='TEXT' obligatory='' />"
                            + "<field name='sysFlag' type='INTEGER' obligatory='' /><field name='catalogName' type='TEXT' obligatory='' />"
                            + "<field name='catalogSort' type='TEXT' obligatory='' /><field name='catalogType' type='INTEGER' obligatory='' />"
                            + "<field name='createTime' type='TEXT' obligatory='' /><field name='updateTime' type='TEXT' obligatory='' />"
                            + "<field name='catalogLevel' type='INTEGER' obligatory='' /><field name='dirEtag' type='TEXT' obligatory='' />"
                            + "<field name='syncToken' type='TEXT' obligatory='' /><field name='localUpdateTime' type='TEXT' obligatory='' />"
                            + "<field name='dirEtagOld' type='TEXT' obligatory='' /><field name='remoteFullpath' type='TEXT' obligatory='' />"
                            + "</table>"

                            + "<table name='HiCloudSdkUploadTask'>" + "<field name='_id' type='INTEGER' obligatory=' PRIMARY KEY AUTOINCREMENT' />"
                            + "<field name='type' type='INTEGER' obligatory='' />" + "<field name='remotePath' type='TEXT' obligatory='' />"
                            + "<field name='remoteUrl' type='TEXT' obligatory='' />" + "<field name='localPath' type='TEXT' obligatory='' />"
                            + "<field name='contentID' type='TEXT' obligatory='' />" + "<field name='parentCatalogID' type='TEXT' obligatory='' />"
                            + "<field name='taskID' type='TEXT' obligatory='' />" + "<field name='contentName' type='TEXT' obligatory='' />"
                            + "<field name='contentSuffix' type='TEXT' obligatory='' />" + "<field name='size' type='INTEGER' obligatory='' />"
                            + "<field name='etag' type='TEXT' obligatory='' />" + "<field name='fileVersion' type='TEXT' obligatory='' />"
                            + "<field name='digest' type='TEXT' obligatory='' />" + "<field name='createTime' type='TEXT' obligatory='' />"
                            + "<field name='clearTime' type='TEXT' obligatory='' />" + "<field name='group_id' type='TEXT' obligatory='' />"
                            + "<field name='group_path' type='TEXT' obligatory='' />" + "<field name='state' type='INTEGER' obligatory='' />" + "</table>"

                            + "<table name='HiCloudSdkTransList'>" + "<field name='_id' type='INTEGER' obligatory=' PRIMARY KEY AUTOINCREMENT' />"

                            + "<field name='type' type='INTEGER' obligatory='' />" + "<field name='remotePath' type='TEXT' obligatory='' />"
                            + "<field name='remoteUrl' type='TEXT' obligatory='' />" + "<field name='localPath' type='TEXT' obligatory='' />"
                            + "<field name='contentID' type='TEXT' obligatory='' />" + "<field name='parentCatalogID' type='TEXT' obligatory='' />"
                            + "<field name='taskID' type='TEXT' obligatory='' />" + "<field name='contentName' type='TEXT' obligatory='' />"
                            + "<field name='contentSuffix' type='TEXT' obligatory='' />" + "<field name='size' type='INTEGER' obligatory='' />"
                            + "<field name='etag' type='TEXT' obligatory='' />" + "<field name='fileVersion' type='TEXT' obligatory='' />"
                            + "<field name='digest' type='TEXT' obligatory='' />" + "<field name='createTime' type='TEXT' obligatory='' />"
                            + "<field name='clearTime' type='TEXT' obligatory='' />"

                            + "<field name='state' type='INTEGER' obligatory='' />" + "<field name='URLExpireTime' type='TEXT' obligatory='' />"
                            + "<field name='transID' type='TEXT' obligatory='' />" + "<field name='batchID' type='TEXT' obligatory='' />"
                            + "<field name='transSize' type='INTEGER' obligatory='' />" + "<field name='pauseTime' type='TEXT' obligatory='' />"
                            + "<field name='resumeTime' type='TEXT' obligatory='' />" + "<field name='finishTime' type='TEXT' obligatory='' />"
                            + "<field name='queneOrder' type='INTEGER' obligatory='' />" + "<field name='mode' type='INTEGER' obligatory='' />"
                            + "<field name='param' type='TEXT' obligatory='' />" + "<field name='localThumbPath' type='TEXT' obligatory='' />"
                            + "<field name='fullPathInID' type='TEXT' obligatory='' />" + "<field name='shareParentID' type='TEXT' obligatory='' />"

                            + "<field name='Reserver1' type='TEXT' obligatory='' />" + "<field name='Reserver2' type='TEXT' obligatory='' />"
                            + "<field name='Reserver3' type='TEXT' obligatory='' />" + "<field name='Reserver4' type='TEXT' obligatory='' />"
                            + "<field name='Reserver5' type='TEXT' obligatory='' />" + "<field name='Reserver6' type='TEXT' obligatory='' />"
                            + "<field name='Reserver7' type='TEXT' obligatory='' />" + "<field name='Reserver8' type='TEXT' obligatory='' />"
                            + "<field name='Reserver9' type='TEXT' obligatory='' />" + "</table>"

                            + "<table name='HiCloudSdkTransListCust'>" + "<field name='_id' type='INTEGER' obligatory=' PRIMARY KEY AUTOINCREMENT' />"
                            + "<field name='TransID' type='TEXT' obligatory='' />" + "<field name='BatchID' type='TEXT' obligatory='' />"
                            + "<field name='Type' type='INTEGER' obligatory='' />" + "<field name='Mode' type='INTEGER' obligatory='' />"
                            + "<field name='ContentID' type='TEXT' obligatory='' />" + "<field name='ContentName' type='TEXT' obligatory='' />"
                            + "<field name='ContentType' type='TEXT' obligatory='' />" + "<field name='Space' type='TEXT' obligatory='' />"
                            + "<field name='autoFlag' type='INTEGER' obligatory='' />" + "<field name='extInfo' type='TEXT' obligatory='' />"
                            + "<field name='Reserver1' type='TEXT' obligatory='' />" + "<field name='Reserver2' type='TEXT' obligatory='' />"
                            + "<field name='Reserver3' type='TEXT' obligatory='' />" + "<field name='Reserver4' type='TEXT' obligatory='' />"
                            + "<field name='Reserver5' type='TEXT' obligatory='' />" + "<field name='Reserver6' type='TEXT' obligatory='' />"
                            + "<field name='Reserver7' type='TEXT' obligatory='' />" + "<field name='Reserver8' type='TEXT' obligatory='' />"
                            + "<field name='Reserver9' type='TEXT' obligatory='' />" + "</table>"

                            + "<table name='ContactSyncTable'>" + "<field name='_id' type='INTEGER' obligatory=' PRIMARY KEY AUTOINCREMENT' />"
                            + "<field name='localcid' type='TEXT' obligatory='' />" + "<field name='servercid' type='TEXT' obligatory='' />"
                            + "<field name='phonenumber' type='TEXT' obligatory='' />" + "</table>"

                            + "<table name='HiCloudSdkFolderPreset'>" + "<field name='_id' type='INTEGER' obligatory=' PRIMARY KEY AUTOINCREMENT' />"
                            + "<field name='PresetID' type='TEXT' obligatory='' />" + "<field name='CatalogID' type='TEXT' obligatory='' />"
                            + "<field name='ParentCatalogID' type='TEXT' obligatory='' />" + "<field name='SysFlag' type='INTEGER' obligatory='' />"
                            + "<field name='CatalogName' type='TEXT' obligatory='' />" + "<field name='CatalogType' type='INTEGER' obligatory='' />"
                            + "<field name='CatalogLevel' type='INTEGER' obligatory='' />" + "</table>" + "</database>";

    /**
     * Called once by SQLiteOpenHelper when the file has no stored version. It is final, so
     * subclasses cannot replace table creation.
     */
    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        Logger.i(TAG, "Start onCreate!");
        // A failure while building tables from XML is logged and not rethrown. Opening still
        // completes, and createUserConfigDb still runs afterwards.
        try
        {
            mUpgradeDbutil.createTableFromXml(newDataBaseXml, db);
        }
        catch (Exception e)
        {
            Logger.e(TAG, "Create table encounter Exception : ", e);
        }

        // Runs after the XML tables are created so that any extra setup sees them. Its body is
        // currently empty.
        createUserConfigDb(db);
    }

    /**
     * Called when the stored version is below 4. Each block is guarded by its own oldVersion
     * check, so the steps accumulate. For example, oldVersion 1 runs the "< 2" block and then the
     * "< 3" block, while oldVersion 3 skips both and goes straight to the XML reconciliation. The
     * blocks must stay in ascending order so that later changes apply on top of earlier ones.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Logger.i(TAG, "Start onUpgrade!");

        // Databases from version 1 get the HiCloudSdkTransListCust change before any version 3
        // step.
        if (oldVersion < 2)
        {
            String str = HiCloudSdkTransListCustInfo.UPDATE_TABLE_STR.toString();
            // db is declared as SQLiteDatabase, so this check is true for any non-null db and the
            // NBSSQLiteInstrumentation branch is the one taken; the same pattern repeats below.
            if (!(db instanceof SQLiteDatabase))
            {
                db.execSQL(str);
            }
            else
            {
                NBSSQLiteInstrumentation.execSQL(db, str);
            }   
        }

        // Databases stored before version 3 get the preset-folder table and two upload-task
        // statements, in this order.
        if (oldVersion < 3)
        {
            // The preset table is created here by SQL because databases created before version 3
            // did not have it; newer ones get it from the XML in onCreate.
            String str1 = HiCloudSdkFolderPresetInfo.CREATE_TABLE_STR.toString();
            if (!(db instanceof SQLiteDatabase))
            {
                db.execSQL(str1);
            }
            else
            {
                NBSSQLiteInstrumentation.execSQL(db, str1);
            }   
            // First of two HiCloudSdkUploadTaskInfo statements; UPDATE_TABLE_STR runs before
            // UPDATE_TABLE_STR2.
            String str2 = HiCloudSdkUploadTaskInfo.UPDATE_TABLE_STR.toString();
            if (!(db instanceof SQLiteDatabase))
            {
                db.execSQL(str2);
            }
            else
            {
                NBSSQLiteInstrumentation.execSQL(db, str2);
            }
            // Second upload-task statement, run only after the first has succeeded, since an
            // exception from the one before aborts the method.
            String str3 = HiCloudSdkUploadTaskInfo.UPDATE_TABLE_STR2.toString();
            if (!(db instanceof SQLiteDatabase))
            {
                db.execSQL(str3);
            }
            else
            {
                NBSSQLiteInstrumentation.execSQL(db, str3);
            }
        }

        // Runs on every upgrade whatever oldVersion is, so the stepwise SQL above only has to
        // cover what the XML reconciliation does not. It is not wrapped in try, so an exception
        // propagates. SQLiteOpenHelper then rolls back its upgrade transaction and leaves the
        // stored version unchanged, and the upgrade is tried again on the next open.
        mUpgradeDbutil.upgradeTableFromXml(newDataBaseXml, db, VERSION);
    }

    /**
     * Private hook called only at the end of onCreate. It receives the same open db and so runs
     * inside the creation transaction. It is not called from onUpgrade, so anything added here
     * reaches only new databases.
     */
    private void createUserConfigDb(SQLiteDatabase db)
    {}

}
