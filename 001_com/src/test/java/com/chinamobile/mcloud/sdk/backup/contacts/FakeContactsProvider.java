package com.chinamobile.mcloud.sdk.backup.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The device's address book for the tests (Robolectric has no contacts provider): raw contacts and
 * their data rows in an in-memory database, queried and changed as ContactsContract's URIs say.
 */
public class FakeContactsProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("create table raw_contacts(_id integer primary key autoincrement, deleted integer default 0,"
                + " account_type text, account_name text, version integer default 1, display_name text)");
        StringBuilder data = new StringBuilder("create table data(_id integer primary key autoincrement, raw_contact_id integer, mimetype text");
        for (int i = 1; i <= 15; i++) {
            data.append(", data").append(i).append(i == 15 ? " blob" : " text");
        }
        db.execSQL(data.append(')').toString());
        return true;
    }

    private static String table(Uri uri) {
        String first = uri.getPathSegments().get(0);
        return "raw_contacts".equals(first) ? "raw_contacts" : "data".equals(first) ? "data" : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String table = table(uri);
        return table == null ? null : db.query(table, projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri), null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        if ("raw_contacts".equals(table(uri))) {
            db.delete("data", "raw_contact_id in (select _id from raw_contacts where " + (selection == null ? "1" : selection) + ")", args);
        }
        return db.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
