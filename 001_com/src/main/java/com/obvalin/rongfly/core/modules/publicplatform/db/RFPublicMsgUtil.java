/*
 * Manages one message table per public account in the shared RFDatabase, named PREFIX plus the
 * account uri. getDao creates the table with raw SQL if it is missing, builds a DAO for it and
 * caches the DAO in daoMap under the prefixed name. getDaoByDelete does the same without caching.
 * removeAllDB drops every cached table. clear empties the cache, drops the singleton and releases
 * the ORMLite helper, so a later getInstance builds a new object.
 */
package com.obvalin.rongfly.core.modules.publicplatform.db;

import android.content.Context;
import android.database.Cursor;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.rongfly.core.modules.session.db.RFUnlimitDaoManager;
import com.obvalin.rongfly.core.provider.RFDataBaseManager;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.j256.ormlite.android.DatabaseTableConfigUtil;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RFPublicMsgUtil {
    public static final String PREFIX = "msg_public_";
    private final String logTag = "RF_Public_RFPublicMsgUtil";
    private static RFPublicMsgUtil instance = null;
    private Context context;
    private Map<String, Dao<RFPublicMsgDBBean, Integer>> daoMap = new HashMap<String, Dao<RFPublicMsgDBBean, Integer>>();
    private RFDatabase database;

    /**
     * Asserts that the database manager allows loading before obtaining the helper.
     * OpenHelperManager counts this reference until releaseHelper is called in clear.
     */
    public RFPublicMsgUtil(Context context) {
        this.context = context;
        RFAssert.rfAssert(RFDataBaseManager.getInstance().isCanLoadDB());
        database = OpenHelperManager.getHelper(context, RFDatabase.class);
        LogObvalin.e(logTag, "current db name:" + database.getDatabaseName());
    }

    /**
     * Lazily creates one shared instance using the first context passed; contexts passed on later
     * calls are ignored.
     */
    public static RFPublicMsgUtil getInstance(Context context) {
        if (instance == null) {
            instance = new RFPublicMsgUtil(context);
        }
        return instance;
    }

    public Map<String, Dao<RFPublicMsgDBBean, Integer>> getmDaoMap() {
        return daoMap;
    }

    public Dao<RFPublicMsgDBBean, Integer> getDao(String uri) {
        // The cache key and the table name are the same prefixed string; for example, uri 'abc'
        // gives 'msg_public_abc'.
        uri = PREFIX + uri;
        Dao<RFPublicMsgDBBean, Integer> targetDao = null;
        if (daoMap.containsKey(uri)) {
            targetDao = daoMap.get(uri);
        } else {
            try {
                DatabaseTableConfig<RFPublicMsgDBBean> config = DatabaseTableConfigUtil
                        .fromClass(database.getConnectionSource(), RFPublicMsgDBBean.class);
                // The config is derived from the bean's annotations, then pointed at this
                // account's table.
                config.setTableName(uri);
                createTable(uri);
                targetDao = RFUnlimitDaoManager.createDao(database.getConnectionSource(), config);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // On SQLException nothing is cached and null is returned, so the next call tries
            // again.
            if (targetDao != null) {
                daoMap.put(uri, targetDao);
            }
        }
        return targetDao;
    }


    /**
     * Always builds a new DAO that is not cached, creating the table if it is missing; daoMap is
     * not touched.
     */
    public Dao<RFPublicMsgDBBean, Integer> getDaoByDelete(String uri) {
        uri = PREFIX + uri;
        Dao<RFPublicMsgDBBean, Integer> targetDao = null;
        try {
            DatabaseTableConfig<RFPublicMsgDBBean> config = DatabaseTableConfigUtil
                    .fromClass(database.getConnectionSource(), RFPublicMsgDBBean.class);
            config.setTableName(uri);
            createTable(uri);
            targetDao = RFUnlimitDaoManager.createDao(database.getConnectionSource(), config);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return targetDao;
    }

    private void createTable(String table_name){
        if (!tableExists(table_name)){
            // The columns match the bean's persisted fields. uuid is UNIQUE, so inserting a second
            // row with the same uuid fails. The name is concatenated without quotes, so the
            // prefixed uri must be a valid SQL identifier.
            String createTableStr="CREATE TABLE "+table_name+" (id INTEGER PRIMARY KEY AUTOINCREMENT  , pubUri VARCHAR,msgid INTEGER,fromid VARCHAR,toid VARCHAR,isown INTEGER,msgtype VARCHAR(35) , time INTEGER , content VARCHAR , fromname VARCHAR  ,status VARCHAR(10), msgbody VARBINARY ,isTimeShow VARCHAR(5) , uuid VARCHAR UNIQUE, activestatus INTEGER , forwardable INTEGER , create_time VARCHAR , msg_uuid VARCHAR , media_uuid VARCHAR)";

            database.getWritableDatabase().execSQL(createTableStr);
        }
    }

    private boolean tableExists(String tablename){
        boolean isok = false;
        if(tablename != null){
            Cursor cursor = null;
            try {
                // Counts sqlite_master entries of type table with exactly this name. Any query
                // error is printed and treated as the table being absent.
                String sql = "select count(*) as c from Sqlite_master  where type ='table' and name = ? ";
                cursor = database.getReadableDatabase().rawQuery(sql, new String[]{tablename.trim()});
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        isok = true;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
        return isok;
    }

    /**
     * Takes an unprefixed uri and adds the prefix itself.
     */
    public void removeDaoFromMap(String uri) {
        uri = PREFIX + uri;
        if (daoMap.containsKey(uri)) {
            daoMap.remove(uri);
        }
    }

    public void removeAllDB() {
        try{
            RFAssert.rfAssert(RFDataBaseManager.getInstance().isCanLoadDB());
            Set<String> set = daoMap.keySet();
            LogObvalin.e(logTag, "daomap size:"+daoMap.size());
            for (String str : set) {
                DatabaseTableConfig<RFPublicMsgDBBean> config = DatabaseTableConfigUtil
                        .fromClass(database.getConnectionSource(), RFPublicMsgDBBean.class);
                config.setTableName(str);
                // Drops each cached table with ORMLite's ignore-errors flag. Tables that were
                // opened only through getDaoByDelete are not in daoMap, so they are not dropped.
                TableUtils.dropTable(daoMap.get(str).getConnectionSource(), config, true);
                RFPublicMsgUtil.getInstance(context).removeDaoFromMap(str);
            }
            daoMap.clear();
        }catch (SQLException e){
            // A SQLException ends the loop early; the remaining tables stay and the map is not
            // cleared.
            LogObvalin.e(logTag, e.getMessage(), e);
        }
    }

    /**
     * After this call the helper is released, so callers must get a new instance through
     * getInstance instead of reusing this one.
     */
    public void clear(){
        daoMap.clear();
        instance = null;
        OpenHelperManager.releaseHelper();
    }
}
