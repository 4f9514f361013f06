/*
 * Keeps a "newContents" table that maps content IDs to the parent catalog they belong to, in the
 * database that DBStoreHelper opens for one phone number. getInstance caches a single DAO and
 * rebuilds it whenever a different msisdn is asked for, so callers always reach the database of
 * the most recent msisdn. Writes insert or update one row per content ID. Deletes work by one ID,
 * by parent catalog, by a list of IDs, or on the whole table. Reads return the IDs under a
 * catalog, or just whether any exist. Every public method except clearAll is synchronized on the
 * instance, and database calls go through NBSSQLiteInstrumentation.
 */
package com.chinamobile.mcloud.sdk.backup.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.mcs.cloud.trans.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class NewContentsDao implements INewContentsDao {

    /**
     * The msisdn this instance was built for, which getInstance compares against the requested
     * one.
     */
    private String mMsisdn;
    private DBStoreHelper dbHelper;
    /**
     * The one shared instance, replaced rather than kept per msisdn.
     */
    private static NewContentsDao mNewContentsDao;

    private NewContentsDao(Context context, String msisdn) {
        this.mMsisdn = msisdn;
        dbHelper = DBStoreHelper.getInstance(context, msisdn);
    }

    public synchronized static INewContentsDao getInstance(Context context, String msisdn) {
        // msisdn must not be null, since equals is called on it. Calling with "A", then "B", then
        // "A" builds three separate instances, because only the last one is remembered.
        if (mNewContentsDao == null || !msisdn.equals(mNewContentsDao.mMsisdn)) {
            mNewContentsDao = new NewContentsDao(context, msisdn);
        }
        return mNewContentsDao;
    }

    @Override
    public synchronized void addNewContent(String contentId, String parentCatalogId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            String clause = "contentID= ? ";
            String[] whereArgs = {contentId};

            ContentValues values = toContentValues(contentId, parentCatalogId);
            if (!contains(db, contentId)) {
                if(!(db instanceof SQLiteDatabase)){
                db.insert("newContents", null, values);
                }else{
                NBSSQLiteInstrumentation.insert(db,"newContents", null, values);
                }
            } else {
                if(!(db instanceof SQLiteDatabase)){
                db.update("newContents", values, clause, whereArgs);
                }else{
                NBSSQLiteInstrumentation.update(db,"newContents", values, clause, whereArgs);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void addNewContents(String[] contentIds, String parentCatalogId) {
    }

    /**
     * Empties the whole table. Only SQLException is caught, and unlike the other methods this one
     * is not synchronized.
     */
    @Override
    public void clearAll() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String deleteSQL = "delete from " + "newContents";
            if(!(db instanceof SQLiteDatabase)){
            db.execSQL(deleteSQL);
            }else{
            NBSSQLiteInstrumentation.execSQL(db,deleteSQL);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public synchronized void deleteContent(String contentId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String clause = "contentID= ? ";
        String[] whereArgs = {contentId};

        if(!(db instanceof SQLiteDatabase)){
        db.delete("newContents", clause, whereArgs);
        }else{
        NBSSQLiteInstrumentation.delete(db,"newContents", clause, whereArgs);
        }
    }

    @Override
    public synchronized void deleteContents(String parentCatalogId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String clause = "parentCatalogID= ? ";
        String[] whereArgs = {parentCatalogId};

        db.beginTransaction();
        try {
            NBSSQLiteInstrumentation.delete(db,"newContents", clause, whereArgs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public synchronized List<String> getNewContents(String parentCatalogId) {
        List<String> list = new ArrayList<String>();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String clause = "parentCatalogID= ? ";
        String[] columns = {"contentID"};
        String[] whereArgs = {parentCatalogId};

        db.beginTransaction();
        try {
            Cursor cursor = NBSSQLiteInstrumentation.query(db,"newContents", columns, clause, whereArgs, null, null, null);
            // moveToFirst is false for an empty result, which skips the loop.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int contentIDIdx = cursor.getColumnIndex("contentID");
                    String contentId = cursor.getString(contentIDIdx);
                    // Null or empty IDs stored in the table are left out of the result.
                    if (StringUtils.isNotEmpty(contentId)) {
                        list.add(contentId);
                    }
                } while (cursor.moveToNext());
            }
            // The cursor is closed here only on the normal path; an exception thrown while reading
            // skips this step.
            if(null!=cursor){
                cursor.close();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        return list;
    }

    @Override
    public synchronized boolean hasNewContents(String parentCatalogId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String clause = "parentCatalogID= ? ";
        String[] columns = {"parentCatalogID"};
        String[] whereArgs = {parentCatalogId};

        Cursor cursor;
        if(!(db instanceof SQLiteDatabase)){
        cursor = db.query("newContents", columns, clause, whereArgs, null, null, null, "1");
        }else{
        cursor = NBSSQLiteInstrumentation.query(db,"newContents", columns, clause, whereArgs, null, null, null, "1");
        }
        if (cursor != null && cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;

    }

    @Override
    public synchronized void deleteContents(List<String> list) {
        // A null or empty list does nothing, so no database is opened.
        if (list != null && list.size() > 0) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String field = "contentID";
            StringBuffer command = new StringBuffer();
            command.append("delete from ")
                    .append("newContents")
                    .append(" where ")
                    .append(field)
                    .append(" in ( ");
            // ids are written as escaped SQL string literals
            for (String id : list) {
                // Each single quote inside an ID is doubled, so the ID a'b becomes 'a''b'. A null
                // element becomes the text 'null'.
                command.append("'").append(String.valueOf(id).replace("'", "''")).append("', ");
            }
            // The trailing '' closes the list after the last comma. For ["x","y"] the statement
            // is: delete from newContents where contentID in ( 'x', 'y', '' ).
            String sql = command.append("''").append(" ) ").toString();

            if(!(db instanceof SQLiteDatabase)){
            db.execSQL(sql);
            }else{
            NBSSQLiteInstrumentation.execSQL(db,sql);
            }
        }
    }

    private ContentValues toContentValues(String contentId, String parentCatalogId) {
        ContentValues values = new ContentValues();
        values.put("contentID", contentId);
        values.put("parentCatalogID", parentCatalogId);
        return values;
    }

    /**
     * Used by addNewContent to choose between insert and update. LIMIT 1 is enough because only
     * presence matters.
     */
    private boolean contains(SQLiteDatabase db, String id) {
        String limit = "1";
        String clause = "contentID=?";
        String[] whereArgs = {id};
        String[] columns = {"contentID"};
        Cursor cursor;
        if(!(db instanceof SQLiteDatabase)){
          cursor = db.query("newContents", columns, clause, whereArgs, null, null, null, limit);
        }else{
         cursor = NBSSQLiteInstrumentation.query(db,"newContents", columns, clause, whereArgs, null, null, null, limit);
        }
        if (cursor != null && cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }
}
