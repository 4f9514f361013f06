/*
 * ORMLite open helper for rongfly_common.db at schema version 5. onCreate builds the tables for
 * ApplicationNetWorkInfo, RFRawContactIdBean and MobileRCSInfo and lets the core bridge add its
 * plugin tables. onUpgrade applies version steps in order. A single instance is made by
 * createInstance and read through getInstance.
 */
package com.obvalin.rongfly.core.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.rongfly.core.modules.RFCoreManager;
import com.obvalin.rongfly.core.modules.contact.model.MobileRCSInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFRawContactIdBean;
import com.obvalin.rongfly.core.modules.setting.ApplicationNetWorkInfo;
import com.obvalin.rongfly.core.modules.setting.RFSettingManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

public class RFCommonDatabase extends OrmLiteSqliteOpenHelper {
    private static RFCommonDatabase instance = null;
    
    private static final String dbName = "rongfly_common.db";
    
    /**
     * Raising this makes the helper call onUpgrade with the stored version as oldVersion.
     */
    private static final int dbVersion = 5;

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {

        LogObvalin.d("RF_Database_RFCommonDatabase", "onCreate() ");

        try {

            TableUtils.createTable(connectionSource, ApplicationNetWorkInfo.class);
            TableUtils.createTable(connectionSource, RFRawContactIdBean.class);
            TableUtils.createTable(connectionSource, MobileRCSInfo.class);

            RFCoreManager.getInstance().getBridge().createPluginCommonDataBase(db,connectionSource);

        } catch (Throwable e) {

            // Any failure, including one in the bridge, is only logged, so creation can end with
            // some tables missing.
            LogObvalin.e("RF_Database_RFCommonDatabase", "onCreate SQLException", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {

        LogObvalin.d("RF_Database_RFCommonDatabase", "onUpgrade() from " + oldVersion + " to " +  newVersion);

        // Only a database older than version 1 is dropped and rebuilt through onCreate; the bridge
        // upgrade runs here and again below.
        if (oldVersion < 1) {

            try {

                LogObvalin.d("RF_Database_RFCommonDatabase", "Destroying old data during upgrade");
                String sqlDropNetworkTable = "DROP TABLE IF EXISTS " + "network";
                db.execSQL(sqlDropNetworkTable);

                String sqlDropRawContactIdTable = "DROP TABLE IF EXISTS " + "rawContactId";
                db.execSQL(sqlDropRawContactIdTable);

                RFCoreManager.getInstance().getBridge().updatePluginCommonDataBase(db,connectionSource,oldVersion,newVersion);

            } catch (Throwable e) {

                LogObvalin.e("RF_Database_RFCommonDatabase", "Destroying old data during upgrade", e);
            }

            // This single-argument onCreate is the helper's base method, which supplies a
            // connection source and calls the onCreate above.
            onCreate(db);
        }

        RFCoreManager.getInstance().getBridge().updatePluginCommonDataBase(db,connectionSource,oldVersion,newVersion);

        // Steps are cumulative, not else-if. Going from 3 to 5 runs the bridge upgrade, creates
        // the MobileRCSInfo table, then drops rcs_status and creates the MobileRCSInfo table
        // again. A failing step is logged and the next one still runs.
        if(oldVersion < 4){

            try {
                TableUtils.createTable(connectionSource, MobileRCSInfo.class);
            } catch (Throwable e) {
                LogObvalin.e("RF_Database_RFCommonDatabase", "Destroying old data during upgrade", e);
            }
        }

        if(oldVersion < 5){

            try {
                String sqlDropNetworkTable = "DROP TABLE IF EXISTS rcs_status" ;
                db.execSQL(sqlDropNetworkTable);
                TableUtils.createTable(connectionSource, MobileRCSInfo.class);

            } catch (Throwable e) {
                LogObvalin.e("RF_Database_RFCommonDatabase", "Destroying old data during upgrade", e);
            }
        }

    }
    
    public RFCommonDatabase(Context context) {
        
        super(context, dbName, null, dbVersion);
    }
    
    public static RFCommonDatabase getInstance() {
        
        RFAssert.rfAssert(instance != null);
        return instance;
    }
    
    /**
     * Must run once before getInstance. Environment 0 keeps the default database directory; any
     * other value stores the file through DatabaseContext.
     */
    public static void createInstance(Context context) {
        
        RFAssert.rfAssert(instance == null);
        if (RFSettingManager.getInstance().getEnvironment() == 0) {
            instance = new RFCommonDatabase(context);
        } else {
            instance = new RFCommonDatabase(new DatabaseContext(context));
        }
    }
    
}
