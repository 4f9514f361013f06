/*
 * Rebuilds a SQLite table while keeping its rows. The old table is renamed to name_temp, a new
 * table is created, the shared columns are copied across and the temp table is dropped, all in one
 * transaction. One overload takes the schema from an ORMLite class; the other uses a fixed
 * message-table schema. OPERATION_TYPE picks which table supplies the column list, and any
 * exception rolls every step back.
 */
package com.obvalin.rongfly.core.provider;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import java.util.Arrays;

public class RFDataBaseUtils {
    
    /**
     * Errors are not thrown to the caller. Every exception, including the IllegalArgumentException
     * for an unknown type, is caught and logged, and endTransaction without
     * setTransactionSuccessful undoes the rename too.
     */
    public static <T> void upgradeTable(SQLiteDatabase database, ConnectionSource connectionSource, Class<T> clazz,
            OPERATION_TYPE operationType) {
        
        String tableName = getTableName(clazz);
        LogObvalin.d("RF_Database_RFDataBaseUtils", "changed table name:" + tableName);
        database.beginTransaction();
        try {
            // 将原始表更名
            String sql = "ALTER TABLE " + tableName + " RENAME TO " + tableName + "_temp";
            database.execSQL(sql);
            
            // 创建新的表
            try {
                // Only the first statement, the CREATE TABLE, is run; any further statements
                // ORMLite returns, such as index creation, are skipped.
                String createSql = TableUtils.getCreateTableStatements(connectionSource, clazz).get(0);
                LogObvalin.d("RF_Database_RFDataBaseUtils", "create new table sql:" + createSql);
                database.execSQL(createSql);
            } catch (Exception e) {
                e.printStackTrace();
                // Fallback for when building or running the statement fails.
                TableUtils.createTable(connectionSource, clazz);
            }
            
            // 原始表和新的表特定字段的交集内容向新的表导入
            String primaryColumnName;
            // ADD lists the old table's columns, for a new schema that only adds columns; DELETE
            // lists the new table's, for one that only removes them. Temp columns id and name give
            // [id, name], stripped to id, name, so the insert becomes INSERT INTO t(id,
            // name)SELECT id, name FROM t_temp.
            if (operationType == OPERATION_TYPE.ADD) {
                primaryColumnName = Arrays.toString(getColumnNames(database, tableName + "_temp")).replace("[", "").replace("]",
                        "");
            } else if (operationType == OPERATION_TYPE.DELETE) {
                primaryColumnName = Arrays.toString(getColumnNames(database, tableName)).replace("[", "").replace("]", "");
            } else {
                throw new IllegalArgumentException();
            }
            sql = "INSERT INTO " + tableName + "(" + primaryColumnName + ")" + "SELECT " + primaryColumnName + " FROM "
                    + tableName + "_temp";
            LogObvalin.d("RF_Database_RFDataBaseUtils", "load data sql:" + sql);
            database.execSQL(sql);
            
            // 删除原表
            sql = "DROP TABLE IF EXISTS " + tableName + "_temp";
            database.execSQL(sql);
            // Marked successful only after the temp table is dropped, so a failure at any step
            // leaves the original table as it was.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LogObvalin.e("RF_Database_RFDataBaseUtils", "upgradeTable exception:" + e);
        } finally {
            database.endTransaction();
        }
    }
    
    /**
     * connectionSource is unused here, and tableName is inserted into the SQL as given.
     */
    public static <T> void upgradeTable(SQLiteDatabase database, ConnectionSource connectionSource, String tableName,
            OPERATION_TYPE operationType) {
        
        LogObvalin.d("RF_Database_RFDataBaseUtils", "changed table name:" + tableName);
        database.beginTransaction();
        try {
            // 将原始表更名
            String sql = "ALTER TABLE " + tableName + " RENAME TO " + tableName + "_temp";
            database.execSQL(sql);
            
            // 创建新的表
            try {
                // The new columns are fixed in code, so this overload only suits tables with this
                // message layout. A failure here is logged, the insert then fails, and everything
                // rolls back.
                String createSql = "CREATE TABLE " + tableName + " " +
                        "(id INTEGER PRIMARY KEY AUTOINCREMENT " +
                        ",msgid VARCHAR" +
                        ",fromid VARCHAR" +
                        ",toid VARCHAR" +
                        ",isown INTEGER" +
                        ",msgtype VARCHAR " +
                        ", time VARCHAR " +
                        ", content VARCHAR " +
                        ", fromname VARCHAR  " +
                        ",status VARCHAR, " +
                        "msgbody VARBINARY ," +
                        "isTimeShow VARCHAR , " +
                        "uuid VARCHAR," +
                        "src VARCHAR," +
                        "fieldbody VARBINARY" +
                        ")";
                LogObvalin.d("RF_Database_RFDataBaseUtils", "create new table sql:" + createSql);
                database.execSQL(createSql);
            } catch (Exception e) {
                LogObvalin.e("RF_Database_RFDataBaseUtils", "upgradeTable exception:" + e);
            }
            
            // 原始表和新的表特定字段的交集内容向新的表导入
            String primaryColumnName;
            if (operationType == OPERATION_TYPE.ADD) {
                primaryColumnName = Arrays.toString(getColumnNames(database, tableName + "_temp")).replace("[", "").replace("]",
                        "");
            } else if (operationType == OPERATION_TYPE.DELETE) {
                primaryColumnName = Arrays.toString(getColumnNames(database, tableName)).replace("[", "").replace("]", "");
            } else {
                throw new IllegalArgumentException();
            }
            sql = "INSERT INTO " + tableName + "(" + primaryColumnName + ")" + "SELECT " + primaryColumnName + " FROM "
                    + tableName + "_temp";
            LogObvalin.d("RF_Database_RFDataBaseUtils", "load data sql:" + sql);
            database.execSQL(sql);
            
            // 删除原表
            sql = "DROP TABLE IF EXISTS " + tableName + "_temp";
            database.execSQL(sql);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LogObvalin.e("RF_Database_RFDataBaseUtils", "upgradeTable exception:" + e);
        } finally {
            database.endTransaction();
        }
    }

    
    private static <T> String getTableName(Class<T> dataClass) {
        
        DatabaseTable databaseTable = dataClass.getAnnotation(DatabaseTable.class);
        String tableName = null;
        if (databaseTable != null && databaseTable.tableName() != null && databaseTable.tableName().length() > 0) {
            tableName = databaseTable.tableName();
        } else if (null == tableName) {
            // low cased table name
            tableName = dataClass.getSimpleName().toLowerCase();
        }
        return tableName;
    }
    
    private static String[] getColumnNames(SQLiteDatabase database, String tableName) {
        
        String[] columnNames = null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            LogObvalin.d("RF_Database_RFDataBaseUtils", "get columnname cursor:" + cursor.getCount());
            if (cursor != null) {
                columnNames = new String[cursor.getCount()];
                cursor.moveToFirst();
                int i = 0;
                while (!cursor.isAfterLast()) {
                    columnNames[i] = cursor.getString(1);
                    LogObvalin.d("RF_Database_RFDataBaseUtils", "columns name:" + columnNames[i]);
                    cursor.moveToNext();
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null when the query throws; the caller then gets the string null as its column list, and
        // the insert fails.
        return columnNames;
    }
    
    /**
     * With ADD, the new schema keeps every old column; with DELETE, every new column exists in the
     * old table.
     */
    public enum OPERATION_TYPE {
        ADD, DELETE
    };
}
