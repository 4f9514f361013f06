/*
 * Manages one message table per contact in the shared RFDatabase, named PREFIX plus the caller's
 * key, and caches an ORMLite DAO per table. getDao creates the table from hand-written SQL when
 * sqlite_master lacks it, then builds and caches the DAO. getDaoByDelete builds a fresh, uncached
 * DAO without creating anything. removeAllDB drops each table with a cached DAO, and clear resets
 * the singleton and releases the helper taken at construction.
 */
package com.obvalin.rongfly.core.modules.session.db.contact;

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
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RFContactMsgUtil {

    /**
     * Prepended to every key, e.g. "42" becomes table "msg_42".
     */
    public static final String PREFIX = "msg_";

    private static RFContactMsgUtil instance;

    public static RFContactMsgUtil getInstance(Context context) {
        if (instance == null) {
            instance = new RFContactMsgUtil(context);
        }
        return instance;
    }

    private RFDatabase database;

    /**
     * Keyed by prefixed table name; emptied by removeAllDB and clear.
     */
    private Map<String, Dao<RFContactMsgDBBean, Integer>> daoMap = new HashMap<String, Dao<RFContactMsgDBBean, Integer>>();

    private Context context;

    public RFContactMsgUtil(Context context) {
        this.context = context;
        RFAssert.rfAssert(RFDataBaseManager.getInstance().isCanLoadDB());
        database = OpenHelperManager.getHelper(context, RFDatabase.class);
        LogObvalin.e("RF_Session_RFContactMsgUtil", "current db name:" + database.getDatabaseName());
    }

    public Map<String, Dao<RFContactMsgDBBean, Integer>> getmDaoMap() {
        return daoMap;
    }

    /**
     * Returns the cached DAO, or on a miss creates the table and DAO. A SQLException is logged,
     * null is returned and nothing is cached, so a later call retries.
     */
    public Dao<RFContactMsgDBBean, Integer> getDao(String phoneNum) {
        phoneNum = PREFIX + phoneNum;
        LogObvalin.e("RF_Session_RFContactMsgUtil", " RFContactMsgUtil tableName = " + phoneNum);
        Dao<RFContactMsgDBBean, Integer> dao = null;
        if (daoMap.containsKey(phoneNum)) {
            dao = daoMap.get(phoneNum);
        } else {
            try {
                DatabaseTableConfig<RFContactMsgDBBean> config = DatabaseTableConfigUtil.fromClass(
                        database.getConnectionSource(), RFContactMsgDBBean.class);
                config.setTableName(phoneNum);
                createTable(phoneNum);
                dao = RFUnlimitDaoManager.createDao(database.getConnectionSource(), config);
            } catch (SQLException e) {
                LogObvalin.e("RF_Session_RFContactMsgUtil", e.getMessage(), e);
            }
            if (dao != null) {
                daoMap.put(phoneNum, dao);
            }
        }
        return dao;
    }

    /**
     * Builds a new DAO on every call. It neither reads nor fills the cache and does not create the
     * table, so it only reaches a table that already exists.
     */
    public Dao<RFContactMsgDBBean, Integer> getDaoByDelete(String phoneNum) {
        phoneNum = PREFIX + phoneNum;
        Dao<RFContactMsgDBBean, Integer> dao = null;
        try {
            DatabaseTableConfig<RFContactMsgDBBean> config = DatabaseTableConfigUtil.fromClass(
                    database.getConnectionSource(), RFContactMsgDBBean.class);
            config.setTableName(phoneNum);
            dao = RFUnlimitDaoManager.createDao(database.getConnectionSource(), config);
        } catch (SQLException e) {
            LogObvalin.e("RF_Session_RFContactMsgUtil", e.getMessage(), e);
        }
        return dao;
    }

    /**
     * Synchronized, as is tableExists, so on this instance the check and the CREATE cannot
     * interleave with another call. uuid is UNIQUE, so a second row with the same uuid in one
     * table fails with a constraint error, while SQLite accepts repeated NULL uuids.
     */
    private synchronized void createTable(String tableName) {
        if (!tableExists(tableName)) {
            String sql = "CREATE TABLE " + tableName
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT ,msgid INTEGER,fromid VARCHAR,toid VARCHAR," +
                    "isown INTEGER,msgtype VARCHAR(35) , time INTEGER , content VARCHAR , fromname VARCHAR ," +
                    "status VARCHAR(10), msgbody VARBINARY ,isTimeShow VARCHAR(5), " +
                    "uuid VARCHAR UNIQUE,src VARCHAR(10),fieldbody VARBINARY)";
            try {
                database.getWritableDatabase().execSQL(sql);
            } catch (Exception e) {
                LogObvalin.e("RF_Session_RFContactMsgUtil", e.getMessage(), e);
            }
        }
    }

    /**
     * True only when sqlite_master lists a table with the trimmed name; null input, no row or a
     * logged query error give false.
     */
    private synchronized boolean tableExists(String tableName) {
        boolean result = false;
        if (tableName == null) {
            return result;
        }
        Cursor cursor = null;
        try {
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name = ? ";
            cursor = database.getReadableDatabase().rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            LogObvalin.e("RF_Session_RFContactMsgUtil", e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Takes the key without PREFIX; absent keys are ignored.
     */
    public void removeDaoFromMap(String daoKey) {
        daoKey = PREFIX + daoKey;
        if (daoMap.containsKey(daoKey)) {
            daoMap.remove(daoKey);
        }
    }

    /**
     * Drops each cached table with errors ignored by ORMLite, removing its entry through the
     * iterator so the map changes only via the loop itself. A SQLException ends the loop early and
     * leaves later entries cached.
     */
    public void removeAllDB() {
        try {
            RFAssert.rfAssert(RFDataBaseManager.getInstance().isCanLoadDB());
            Set<String> daoKeys = daoMap.keySet();
            LogObvalin.e("RF_Session_RFContactMsgUtil", "daomap size:" + daoMap.size());
            Iterator<String> iterator = daoKeys.iterator();
            while (iterator != null && iterator.hasNext()) {
                String key = iterator.next();
                DatabaseTableConfig<RFContactMsgDBBean> config = DatabaseTableConfigUtil.fromClass(
                        database.getConnectionSource(), RFContactMsgDBBean.class);
                config.setTableName(key);
                TableUtils.dropTable(database.getConnectionSource(), config, true);
                iterator.remove();
            }

            daoMap.clear();
        } catch (SQLException e) {
            LogObvalin.e("RF_Session_RFContactMsgUtil", e.getMessage(), e);
        }
    }

    /**
     * The released helper is the one counted by getHelper in the constructor, so call this once
     * per instance; the next getInstance takes a new one.
     */
    public void clear() {
        daoMap.clear();
        instance = null;
        OpenHelperManager.releaseHelper();
    }
}
