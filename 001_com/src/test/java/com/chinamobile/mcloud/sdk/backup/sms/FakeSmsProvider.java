package com.chinamobile.mcloud.sdk.backup.sms;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The phone's text messages for the tests (Robolectric has no SMS provider): content://sms as one
 * in-memory table; a message's conversation (thread_id) is the one of its address, as on a phone.
 */
public class FakeSmsProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("create table sms(_id integer primary key autoincrement, thread_id integer, address text, body text,"
                + " date integer, date_sent integer default 0, type integer default 1, read integer default 0,"
                + " locked integer default 0, seen integer default 0, status integer default -1)");
        return true;
    }

    private static boolean isSms(Uri uri) {
        return uri.getPathSegments().isEmpty() || !"conversations".equals(uri.getPathSegments().get(0));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return isSms(uri) ? db.query("sms", projection, selection, args, null, null, order) : null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        if (!row.containsKey("thread_id")) {
            row.put("thread_id", threadOf(row.getAsString("address")));
        }
        long id = db.insert("sms", null, row);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    private long threadOf(String address) {
        try (Cursor cursor = db.rawQuery("select thread_id from sms where address=? limit 1", new String[]{address})) {
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        try (Cursor cursor = db.rawQuery("select ifnull(max(thread_id), 0) + 1 from sms", null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("sms", selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("sms", values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
