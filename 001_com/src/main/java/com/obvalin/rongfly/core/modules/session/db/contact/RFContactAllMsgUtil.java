/*
 * Keeps one message table per key in the shared RFDatabase and hands out a cached ORMLite DAO for
 * each. getDao prefixes the key with msg_all_contact_ and creates the table with hand-written SQL
 * when sqlite_master lacks it. It then builds the DAO through RFUnlimitDaoManager and caches it
 * under the prefixed name; getDaoForDelete does the same without creating the table. removeAllDB
 * drops every table whose DAO is cached, and clear resets the singleton and releases the database
 * helper taken in the constructor.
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class RFContactAllMsgUtil {

    private static RFContactAllMsgUtil instance;

    /**
     * Creates the instance on the first call with that caller's context; later calls return it and
     * ignore their argument.
     */
    public static RFContactAllMsgUtil getInstance(Context context) {
        if (instance == null) {
            instance = new RFContactAllMsgUtil(context);
        }
        return instance;
    }

    private RFDatabase database;

    /**
     * Keyed by full table name with the prefix included, e.g. key "42" is stored as
     * "msg_all_contact_42".
     */
    private Map<String, Dao<RFContactAllMsgDBBean, Integer>> daoMap = new HashMap<String, Dao<RFContactAllMsgDBBean, Integer>>();

    private Context context;
    private final String logTag = "RF_Session_RFContactAllMsgUtil";

    public RFContactAllMsgUtil(Context context) {
        this.context = context;
        RFAssert.rfAssert(RFDataBaseManager.getInstance().isCanLoadDB());
        // OpenHelperManager counts this getHelper; clear makes the matching releaseHelper call.
        database = OpenHelperManager.getHelper(context, RFDatabase.class);
        LogObvalin.e(logTag, "current db name:" + database.getDatabaseName());
    }

    public Map<String, Dao<RFContactAllMsgDBBean, Integer>> getmDaoMap() {
        return daoMap;
    }

    /**
     * On a cache miss, creates the table if needed, then builds and caches the DAO. If building
     * the config or DAO throws, the error is printed and null is returned; nothing is cached, so
     * the next call tries again.
     */
    public Dao<RFContactAllMsgDBBean, Integer> getDao(String phoneNum) {
        phoneNum = "msg_all_contact_" + phoneNum;
        Dao<RFContactAllMsgDBBean, Integer> dao = null;
        if (daoMap.containsKey(phoneNum)) {
            dao = daoMap.get(phoneNum);
        } else {
            try {
                DatabaseTableConfig<RFContactAllMsgDBBean> config = DatabaseTableConfigUtil.fromClass(
                        database.getConnectionSource(), RFContactAllMsgDBBean.class);
                config.setTableName(phoneNum);
                // The name goes straight into the CREATE statement, so the prefixed key must be a
                // valid SQLite identifier; createTable swallows its own errors, so the DAO is
                // still built if creation fails.
                createTable(phoneNum);
                dao = RFUnlimitDaoManager.createDao(database.getConnectionSource(), config);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (dao != null) {
                daoMap.put(phoneNum, dao);
            }
        }
        return dao;
    }

    /**
     * Like getDao but never creates the table, so a DAO for a table that does not exist is still
     * returned and cached, and queries on it fail in SQLite.
     */
    public Dao<RFContactAllMsgDBBean, Integer> getDaoForDelete(String phoneNum) {
        phoneNum = "msg_all_contact_" + phoneNum;
        Dao<RFContactAllMsgDBBean, Integer> dao = null;
        if (daoMap.containsKey(phoneNum)) {
            dao = daoMap.get(phoneNum);
        } else {
            try {
                DatabaseTableConfig<RFContactAllMsgDBBean> config = DatabaseTableConfigUtil.fromClass(
                        database.getConnectionSource(), RFContactAllMsgDBBean.class);
                config.setTableName(phoneNum);
                dao = RFUnlimitDaoManager.createDao(database.getConnectionSource(), config);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (dao != null) {
                daoMap.put(phoneNum, dao);
            }
        }
        return dao;
    }

    /**
     * Synchronized so two threads on this instance cannot both pass the existence check and issue
     * the same CREATE; any SQL error is logged, not rethrown.
     */
    private synchronized void createTable(String tableName) {
        if (!tableExists(tableName)) {
            String sql = "CREATE TABLE " + tableName
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT, time VARCHAR , content VARCHAR , fromname VARCHAR , toname VARCHAR ," +
                    "fromuserid INTEGER , frommobilenum VARCHAR , touserid INTEGER , tomobilenum VARCHAR," +
                    "uuid VARCHAR, msgid VARCHAR)";
            try {
                database.getWritableDatabase().execSQL(sql);
            } catch (Exception e) {
                LogObvalin.e(logTag, e.getMessage(), e);
            }
        }
    }

    /**
     * Counts sqlite_master rows of type table with the trimmed name. It returns false for a null
     * name, for no result row, or when the query throws.
     */
    private boolean tableExists(String tableName) {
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
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Takes the key without the prefix and adds it here; a key not in the map is ignored.
     */
    public void removeDaoFromMap(String daoKey) {
        daoKey = "msg_all_contact_" + daoKey;
        if (daoMap.containsKey(daoKey)) {
            daoMap.remove(daoKey);
        }
    }

    /**
     * Drops each table that has a cached DAO, with ORMLite's ignore-errors flag, then empties the
     * map; tables never cached by this instance are left in place. A SQLException stops the loop
     * and skips the final clear.
     */
    public void removeAllDB() {
        try {
            RFAssert.rfAssert(RFDataBaseManager.getInstance().isCanLoadDB());
            Set<String> daoKeys = daoMap.keySet();
            LogObvalin.e(logTag, "daomap size:" + daoMap.size());
            Iterator<String> iterator = daoKeys.iterator();
            while (iterator != null && iterator.hasNext()) {
                String key = iterator.next();
                DatabaseTableConfig<RFContactAllMsgDBBean> config = DatabaseTableConfigUtil.fromClass(
                        database.getConnectionSource(), RFContactAllMsgDBBean.class);
                config.setTableName(key);
                TableUtils.dropTable(database.getConnectionSource(), config, true);
                removeDaoFromMap(key);
            }

            daoMap.clear();
        } catch (SQLException e) {
            LogObvalin.e(logTag, e.getMessage(), e);
        }
    }

    /**
     * Formats the time in milliseconds as year and month in the default locale and swaps the dash
     * for an underscore, giving a name shaped like yyyy_MM with no prefix.
     */
    public String getAllMsgTableName(long time) {
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        String allMsgTableName = formater.format(new Date(time));
        allMsgTableName = allMsgTableName.replace("-", "_");
        return allMsgTableName;
    }

    /**
     * Empties the cache and nulls the singleton so the next getInstance builds a new one and takes
     * the helper again.
     */
    public void clear() {
        daoMap.clear();
        instance = null;
        OpenHelperManager.releaseHelper();
    }
}
