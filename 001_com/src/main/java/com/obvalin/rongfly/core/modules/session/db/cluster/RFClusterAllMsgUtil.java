/*
 * Hands out cached ORMLite DAOs for per-group message tables named "msg_all_group_" plus the group
 * id, from one shared instance. getDao creates the table with raw SQL if sqlite_master lacks it,
 * then builds the DAO and caches it by table name. getDaoForDelete reuses or builds a DAO without
 * creating the table. removeAllDB drops the tables present in the cache. clear empties the cache,
 * resets the instance and releases the helper, so the next getInstance opens a fresh helper.
 */
package com.obvalin.rongfly.core.modules.session.db.cluster;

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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class RFClusterAllMsgUtil {
    /**
     * Set by the first getInstance call and reset to null by clear.
     */
    private static RFClusterAllMsgUtil instance;

    private Context context;
    private RFDatabase database;
    /**
     * Keys are full table names such as "msg_all_group_42", not bare group ids.
     */
    private Map<String, Dao<RFClusterAllMsgDBBean, Integer>> daoMap = new HashMap<>();
    private final String logTag = "RF_Session_RFClusterAllMsgUtil";

    public RFClusterAllMsgUtil(Context context) {
        this.context = context;
        // Asserts that the database manager allows loading before the helper is opened.
        RFAssert.rfAssert(RFDataBaseManager.getInstance().isCanLoadDB());
        // OpenHelperManager counts helper users; clear pairs this call with releaseHelper.
        database = OpenHelperManager.getHelper(context, RFDatabase.class);
        LogObvalin.e(logTag, "current db name:" + database.getDatabaseName());
    }

    /**
     * The Context from the first call is kept, and later contexts are ignored until clear resets
     * the instance.
     */
    public static RFClusterAllMsgUtil getInstance(Context context) {
        if (instance == null) {
            instance = new RFClusterAllMsgUtil(context);
        }
        return instance;
    }

    /**
     * Returns the live cache map itself, so callers who change it change what getDao returns.
     */
    public Map<String, Dao<RFClusterAllMsgDBBean, Integer>> getmDaoMap() {
        return daoMap;
    }

    /**
     * For groupid "42" this looks up "msg_all_group_42". On SQLException the trace is printed,
     * nothing is cached, and null is returned.
     */
    public Dao<RFClusterAllMsgDBBean, Integer> getDao(String groupid) {
        String tableName = "msg_all_group_" + groupid;
        Dao dao = null;
        try {
            if (daoMap.containsKey(tableName)) {
                dao = daoMap.get(tableName);
            } else {
                DatabaseTableConfig<RFClusterAllMsgDBBean> databaseTableConfig = DatabaseTableConfigUtil.fromClass(
                        database.getConnectionSource(), RFClusterAllMsgDBBean.class);
                // The bean's annotation gives no table name, so each group's name must be set
                // here, before the DAO is built.
                databaseTableConfig.setTableName(tableName);
                // The table is created before the DAO is built, so the first query finds the
                // table.
                createTable(tableName);
                dao = RFUnlimitDaoManager.createDao( database.getConnectionSource(), databaseTableConfig);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (dao != null) {
            daoMap.put(tableName, dao);
        }
        return dao;
    }

    /**
     * Unlike getDao this never creates the table. A DAO it caches for a group is later returned by
     * getDao from the map, with no table check.
     */
    public Dao<RFClusterAllMsgDBBean, Integer> getDaoForDelete(String groupid) {
        String tableName = "msg_all_group_" + groupid;
        Dao dao = null;
        try {
            if (daoMap.containsKey(tableName)) {
                dao = daoMap.get(tableName);
            } else {
                DatabaseTableConfig<RFClusterAllMsgDBBean> databaseTableConfig = DatabaseTableConfigUtil.fromClass(
                        database.getConnectionSource(), RFClusterAllMsgDBBean.class);
                databaseTableConfig.setTableName(tableName);
                dao = RFUnlimitDaoManager.createDao( database.getConnectionSource(), databaseTableConfig);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (dao != null) {
            daoMap.put(tableName, dao);
        }
        return dao;
    }

    /**
     * Synchronized on this instance, so two threads can't both run the check and then the CREATE
     * for the same name. Any CREATE failure is logged and swallowed.
     */
    private synchronized void createTable(String tableName) {
        if (!tableExists(tableName)) {
            String createTableStr = "CREATE TABLE " + quoteIdentifier(tableName) + " (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "time VARCHAR , content VARCHAR , fromname VARCHAR" +
                    ", groupid VARCHAR,fromuserid INTEGER , frommobilenum VARCHAR ,uuid VARCHAR, msgid VARCHAR)";
            try {
                database.getWritableDatabase().execSQL(createTableStr);
            } catch (Exception e) {
                LogObvalin.e(logTag, e.getMessage(), e);
            }
        }
    }

    /**
     * Wraps the name in double quotes and doubles any quote inside it, so a"b becomes "a""b".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Counts sqlite_master entries of type table with the trimmed name. A null name or a query
     * error gives false, and the cursor is always closed.
     */
    private boolean tableExists(String tableName) {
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
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return flag;
    }

    /**
     * Only forgets the cached DAO; the table and its rows stay in the database.
     */
    public void removeDaoFromMap(String groupid) {
        String tableName = "msg_all_group_" + groupid;
        if (daoMap.containsKey(tableName)) {
            daoMap.remove(tableName);
        }
    }

    /**
     * Drops only the tables whose DAOs are in the cache, with ignoreErrors set to true. Tables
     * never fetched through this instance are kept.
     */
    public void removeAllDB() {
        try {
            RFAssert.rfAssert(RFDataBaseManager.getInstance().isCanLoadDB());
            Set<String> keys = daoMap.keySet();
            LogObvalin.e(logTag, "daomap size:" + daoMap.size());
            Iterator iterator = keys.iterator();
            while (iterator != null && iterator.hasNext()) {
                String key = (String) iterator.next();
                Dao<RFClusterAllMsgDBBean, Integer> dao = daoMap.get(key);
                DatabaseTableConfig<RFClusterAllMsgDBBean> dropConfig = DatabaseTableConfigUtil.fromClass(
                        dao.getConnectionSource(), RFClusterAllMsgDBBean.class);
                dropConfig.setTableName(key);
                TableUtils.dropTable(dao.getConnectionSource(), dropConfig, true);
                removeDaoFromMap(key);
            }
            daoMap.clear();
        } catch (SQLException e) {
            e.printStackTrace();
            LogObvalin.e(logTag, e.getMessage(), e);
        }
    }

    /**
     * Formats a millisecond time as "yyyy-MM" in the default time zone and locale, then swaps the
     * dash for an underscore, giving the form yyyy_MM.
     */
    public String getAllMsgTableName(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM", Locale.getDefault());
        String date = dateFormat.format(new Date(time));
        return date.replace("-", "_");
    }

    /**
     * After this call the cached DAOs are gone, and the next getInstance builds a new instance
     * with a fresh helper.
     */
    public void clear()
    {
        daoMap.clear();
        instance = null;
        OpenHelperManager.releaseHelper();
    }
}
