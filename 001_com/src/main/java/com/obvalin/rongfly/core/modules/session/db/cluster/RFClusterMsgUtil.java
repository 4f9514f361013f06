/*
 * Hands out ORMLite DAOs for cluster message tables named PREFIX plus a suffix, from one shared
 * instance that owns the database helper. getDao creates a missing table with raw SQL and caches
 * the DAO by full table name. getDaoByDeleteData builds a fresh DAO each time, with no cache and
 * no table creation. isContactMsgExist checks for a msgid through getDao, and removeAllDB drops
 * the tables present in the cache. clear empties the cache, resets the instance and releases the
 * helper.
 */
package com.obvalin.rongfly.core.modules.session.db.cluster;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.rongfly.core.modules.session.db.RFUnlimitDaoManager;
import com.obvalin.rongfly.core.provider.RFDataBaseManager;
import com.obvalin.rongfly.core.provider.RFDatabase;
import com.j256.ormlite.android.DatabaseTableConfigUtil;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RFClusterMsgUtil {
    private static RFClusterMsgUtil instance;

    private Context context;
    private RFDatabase database;
    private Map<String, Dao<RFClusterMsgDBBean, Integer>> daoMap = new HashMap<>();

    /**
     * Public, so callers can build the same names; suffix "1001" gives table "msg_1001".
     */
    public static final String PREFIX = "msg_";

    public static RFClusterMsgUtil getInstance(Context context) {
        if (instance == null) {
            instance = new RFClusterMsgUtil(context);
        }
        return instance;
    }

    /**
     * Opens the shared helper; clear releases it to balance this call.
     */
    public RFClusterMsgUtil(Context context) {
        this.context = context;
        database = OpenHelperManager.getHelper(context, RFDatabase.class);
    }

    public Map<String, Dao<RFClusterMsgDBBean, Integer>> getmDaoMap() {
        return daoMap;
    }

    /**
     * On SQLException the error is logged and null is returned, and nothing is cached. A cached
     * DAO is returned without checking that its table still exists.
     */
    public Dao<RFClusterMsgDBBean, Integer> getDao(String suffix) {
        String tableName = PREFIX + suffix;
        Dao dao = null;
        LogObvalin.e("RF_Session_RFClusterMsgUtil", " RFClusterMsgUtil tableName = " + tableName);
        try {
            if (daoMap.containsKey(tableName)) {
                dao = daoMap.get(tableName);
            } else {
                DatabaseTableConfig<RFClusterMsgDBBean> databaseTableConfig = DatabaseTableConfigUtil.fromClass(
                        database.getConnectionSource(), RFClusterMsgDBBean.class);
                // The bean carries no table name, so it must be set before the DAO is built.
                databaseTableConfig.setTableName(tableName);
                createTable(tableName);
                dao = RFUnlimitDaoManager.createDao(database.getConnectionSource(), databaseTableConfig);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            LogObvalin.e("RF_Session_RFClusterMsgUtil", e.getMessage(), e);
        }
        if (dao != null) {
            daoMap.put(tableName, dao);
        }
        return dao;
    }

    /**
     * Neither reads nor fills daoMap, so each call builds a new DAO even for a table that is
     * already cached.
     */
    public Dao<RFClusterMsgDBBean, Integer> getDaoByDeleteData(String suffix) {
        String tableName = PREFIX + suffix;
        Dao dao = null;
        LogObvalin.e("RF_Session_RFClusterMsgUtil", " RFClusterMsgUtil tableName = " + tableName);
        try {
            DatabaseTableConfig<RFClusterMsgDBBean> databaseTableConfig = DatabaseTableConfigUtil.fromClass(
                    database.getConnectionSource(), RFClusterMsgDBBean.class);
            databaseTableConfig.setTableName(tableName);
            dao = RFUnlimitDaoManager.createDao( database.getConnectionSource(), databaseTableConfig);
        } catch (SQLException e) {
            e.printStackTrace();
            LogObvalin.e("RF_Session_RFClusterMsgUtil", e.getMessage(), e);
        }
        return dao;
    }

    /**
     * uuid is UNIQUE, so SQLite rejects a second row with the same non-null uuid. Any failure of
     * the CREATE is logged and swallowed.
     */
    private synchronized  void createTable(String tableName) {
        if (!tableExists(tableName)) {
            String createTableStr = "CREATE TABLE " + quoteIdentifier(tableName) + " (id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "msgid INTEGER,fromid VARCHAR,toid VARCHAR,isown INTEGER,msgtype VARCHAR(35), " +
                    "time INTEGER , content VARCHAR , fromname VARCHAR  ,status VARCHAR(10), " +
                    "msgbody VARBINARY ,isTimeShow VARCHAR(5) , uuid VARCHAR UNIQUE,src VARCHAR(10),fieldbody VARBINARY)";
            try {
                database.getWritableDatabase().execSQL(createTableStr);
            } catch (Exception e) {
                LogObvalin.e("RF_Session_RFClusterMsgUtil", e.getMessage(), e);
            }
        }
    }

    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Shares this instance's lock with createTable; Java locks are reentrant, so the nested call
     * doesn't block. A null name or a query error gives false.
     */
    private synchronized boolean tableExists(String tableName) {
        boolean flag = false;
        Cursor cursor = null;
        if (tableName != null) {
            try {
                String sqlCreateTable = "select count(*) as c from Sqlite_master  where type ='table' and name =? ";
                cursor = database.getReadableDatabase().rawQuery(sqlCreateTable, new String[]{tableName.trim()});
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        flag = true;
                    }
                }
            } catch (Exception e) {
                LogObvalin.e("RF_Session_RFClusterMsgUtil", e.getMessage(), e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return flag;
    }

    /**
     * msgUUID is matched against the msgid column. An empty or null number returns false without
     * touching the database. Going through getDao creates the table if it is missing, and a
     * SQLException also yields false.
     */
    public boolean isContactMsgExist(String number,long msgUUID){
        boolean isExist = false;
        try {
            if (!TextUtils.isEmpty(number)) {
                Dao<RFClusterMsgDBBean, Integer> dao = null;
                dao = getDao(number);
                QueryBuilder<RFClusterMsgDBBean, Integer> qb = dao.queryBuilder();
                qb.where().eq("msgid", msgUUID);
                List<RFClusterMsgDBBean> listBean = null;
                listBean = qb.query();
                if (listBean != null && listBean.size() > 0){
                    isExist = true;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            LogObvalin.e("RF_Session_RFClusterMsgUtil", "isContactMsgExist Exception ",e);
        }
        return isExist;
    }

    /**
     * Only forgets the cached DAO; the table and its rows stay in the database.
     */
    public void removeDaoFromMap(String tableSuffix) {
        String tableName = PREFIX + tableSuffix;
        if (daoMap.containsKey(tableName)) {
            daoMap.remove(tableName);
        }
    }

    /**
     * Drops, with errors ignored, only the tables whose DAOs are cached in this instance, then
     * empties the cache.
     */
    public void removeAllDB() {
        try {
            RFAssert.rfAssert(RFDataBaseManager.getInstance().isCanLoadDB());
            Set<String> keys = daoMap.keySet();
            Iterator iterator = keys.iterator();
            while (iterator != null && iterator.hasNext()) {
                String key = (String) iterator.next();
                Dao<RFClusterMsgDBBean, Integer> dao = daoMap.get(key);
                DatabaseTableConfig<RFClusterMsgDBBean> tableConfig = DatabaseTableConfigUtil.fromClass(
                        dao.getConnectionSource(), RFClusterMsgDBBean.class);
                tableConfig.setTableName(key);
                TableUtils.dropTable(dao.getConnectionSource(), tableConfig, true);
                removeDaoFromMap(key);
            }
            daoMap.clear();
        } catch (SQLException e) {
            e.printStackTrace();
            LogObvalin.e("RFContactMsgUtil", e.getMessage(), e);
        }
    }

    /**
     * After this call the next getInstance builds a new instance, which opens the helper again.
     */
    public void clear()
    {
        daoMap.clear();
        instance = null;
        OpenHelperManager.releaseHelper();
    }
}
