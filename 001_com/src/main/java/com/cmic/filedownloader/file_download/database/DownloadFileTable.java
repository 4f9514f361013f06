/*
 * Defines and migrates the tb_download_file table, keyed by _id. createTable runs the SQL from
 * DownloadFileInfo.DownloadTableSql. upgradeTable walks each version step, and at step 4 it
 * rebuilds the table inside a transaction so that the download_speed and notice_flag columns
 * exist. If the rebuild throws, it falls back to two separate statements. Each SQL call goes
 * through the NBSSQLiteInstrumentation wrapper when the database reference is non-null.
 */
package com.cmic.filedownloader.file_download.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.cmic.filedownloader.DownloadFileInfo;
import com.cmic.filedownloader.base.Logger;
import com.cmic.filedownloader.database.BaseTable;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class DownloadFileTable extends BaseTable {

    private static final String TAG = "a";

    /**
     * Binds the table to the shared open helper, with table name tb_download_file and primary key
     * column _id.
     */
    public DownloadFileTable(SQLiteOpenHelper sqLiteOpenHelper) {
        super(sqLiteOpenHelper, "tb_download_file", "_id");
    }

    @Override
    public void createTable(SQLiteDatabase database) {
        String sql = DownloadFileInfo.DownloadTableSql.createTableSql();
        // The declared type is already SQLiteDatabase, so this test is false only for null, and
        // any real database takes the instrumented branch.
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(sql);
        }else{
            NBSSQLiteInstrumentation.execSQL(database, sql);
        }
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {

        Logger.logInfo(TAG, "" + TAG + ".onUpgrade，oldVersion：" + oldVersion
                + "，oldVersion：" + newVersion);
        // Runs one step per version passed: going from 2 to 4 visits 3 (no change) and then 4,
        // while 4 to 4 runs nothing.
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            switch (i) {
                case 4: {
                    // The rebuild renames, recreates, copies and drops. The transaction lets a
                    // failure at any point roll all of it back, because endTransaction commits
                    // only after setTransactionSuccessful.
                    db.beginTransaction();
                    boolean updateSuccess = false;
                    try {
                        addSpeedAndNoticeColumns(db);
                        db.setTransactionSuccessful();
                        updateSuccess = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        db.endTransaction();
                    }
                    // After a rollback the old table is intact, so the two column statements are
                    // tried instead, outside any transaction; an exception there propagates out of
                    // upgradeTable.
                    if (!updateSuccess) {
                        recreateTables(db);
                    }
                    break;
                }

                default:
                    break;
            }
        }
    }

    /**
     * Supplies '0' as the value for both new columns on every copied row; the column and value
     * arrays must line up by index.
     */
    private void addSpeedAndNoticeColumns(SQLiteDatabase db) throws Exception {
        rebuildTable(
                db,
                new String[]{
                        "download_speed",
                        "notice_flag"
                },
                new String[]{"0", "0"},
                "tb_download_file");
    }

    /**
     * Fallback path that executes the DownloadTableSql statements for the speed and notice columns
     * one after the other on the existing table.
     */
    private void recreateTables(SQLiteDatabase db) {
        String download_speed = DownloadFileInfo.DownloadTableSql.addDownloadSpeedSql();
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(download_speed);
        }else{
            NBSSQLiteInstrumentation.execSQL(db, download_speed);
        }
        String notice_flag = DownloadFileInfo.DownloadTableSql.addNoticeFlagSql();
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(notice_flag);
        }else{
            NBSSQLiteInstrumentation.execSQL(db, notice_flag);
        }
    }

    // Renames the table, creates it anew and copies the old rows with the given default values for the new columns.
    private void rebuildTable(SQLiteDatabase db, String[] newColumnNameArray,
                                     String[] newColumnDefValueArray, String tableName) throws Exception {
        // Any null argument or an empty table name fails the rebuild with an exception, which
        // upgradeTable catches and answers with the fallback.
        if (db != null
                && newColumnNameArray != null
                && newColumnDefValueArray != null
                && (!TextUtils.isEmpty(tableName))) {

            int count = newColumnNameArray.length;
            // Each new column needs exactly one default value, or the generated insert would be
            // misaligned.
            if (count != newColumnDefValueArray.length) {
                throw new Exception();
            }
            String tempTableName = tableName + "_temp";

            // Renaming keeps the old rows in tb_download_file_temp while the fresh schema takes
            // the original name.
            final String sql_temp_table = "alter table " + tableName + " rename to " + tempTableName;
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sql_temp_table);
            } else {
                NBSSQLiteInstrumentation.execSQL(db, sql_temp_table);
            }
            String createTableSql = DownloadFileInfo.DownloadTableSql.createTableSql();
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(createTableSql);
            } else {
                NBSSQLiteInstrumentation.execSQL(db, createTableSql);
            }
            // Builds, for example, insert into tb_download_file select *,'0','0' from
            // tb_download_file_temp. This relies on the new schema holding the old columns in the
            // same order, with the new ones at the end; otherwise the column counts won't match.
            StringBuilder sb = new StringBuilder();
            sb.append("insert into ");
            sb.append(tableName);
            sb.append(" select *,");
            for (int i = 0; i < count; i++) {
                if (i == count - 1) {
                    sb.append("'")
                            .append(newColumnDefValueArray[i])
                            .append("'")
                            .append(" from ").append(tempTableName);
                } else {
                    sb.append("'")
                            .append(newColumnDefValueArray[i])
                            .append("'")
                            .append(",");
                }
            }
            String sql_insert_new = sb.toString();
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sql_insert_new);
            }else{
                NBSSQLiteInstrumentation.execSQL(db, sql_insert_new);
            }
            Cursor cursor;
            // Copies the item blob again from the temp table into the row with the matching _id in
            // the new table.
            String[] columns = new String[]{
                    "item",
                    "_id"
            };
            if(!(db instanceof SQLiteDatabase)) {
                cursor = db.query(tempTableName,
                        columns,
                        null,
                        null,
                        null,
                        null,
                        null);
            }else{
                cursor = NBSSQLiteInstrumentation.query(db,tempTableName,
                        columns,
                        null,
                        null,
                        null,
                        null,
                        null);
            }

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // A failure on one row is printed and skipped, so the remaining rows are still
                    // copied.
                    try {
                        int idindex = cursor
                                .getColumnIndex("_id");
                        int itemindex = cursor
                                .getColumnIndex("item");
                        int id = cursor.getInt(idindex);
                        byte[] bytes = cursor.getBlob(itemindex);
                        ContentValues values = new ContentValues();
                        values.put("item", bytes);
                        String[] args = new String[]{id + ""};
                        if(!(db instanceof SQLiteDatabase)){
                            db.update(tableName, values, "_id= ?", args);
                        }else{
                            NBSSQLiteInstrumentation.update(db, tableName, values, "_id= ?", args);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                cursor.close();
            }
            // Dropping the temp table last leaves only the rebuilt table under the original name.
            final String sql_drop_temp = "drop table " + tempTableName;
            if(!(db instanceof SQLiteDatabase)){
                db.execSQL(sql_drop_temp);
            }else{
                NBSSQLiteInstrumentation.execSQL(db,sql_drop_temp);
            }
        } else {
            throw new Exception();
        }
    }
}
