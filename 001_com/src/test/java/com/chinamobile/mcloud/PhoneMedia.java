package com.chinamobile.mcloud;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;

/**
 * The phone's media store, which Robolectric has not: a row for each file put on the phone, kept in
 * SQLite and asked as the system's provider is (its images, audio and video, or all its files); a
 * picture saved to it (MediaStore's insertImage) is written to the phone's Pictures.
 */
public class PhoneMedia extends ContentProvider {
    private final SQLiteDatabase rows = SQLiteDatabase.create(null);

    /** A media store with no files, as the phone's. */
    public static PhoneMedia start() {
        PhoneMedia media = new PhoneMedia();
        media.rows.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                + " mime_type TEXT, media_type INTEGER, _size INTEGER, date_added INTEGER, date_modified INTEGER,"
                + " bucket_id INTEGER, bucket_display_name TEXT, album TEXT, artist TEXT, duration INTEGER, resolution TEXT)");
        media.rows.execSQL("CREATE VIEW images AS SELECT * FROM files WHERE media_type = 1");
        media.rows.execSQL("CREATE VIEW audio AS SELECT * FROM files WHERE media_type = 2");
        media.rows.execSQL("CREATE VIEW video AS SELECT * FROM files WHERE media_type = 3");
        android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        media.attachInfo(org.robolectric.RuntimeEnvironment.getApplication(), info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        return media;
    }

    /** Scans the files in: each gets its row, of the type its name tells. */
    public PhoneMedia add(File... files) {
        for (File file : files) {
            String name = file.getName();
            String suffix = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            String mime = suffix.equals("jpg") ? "image/jpeg" : suffix.equals("png") ? "image/png" : suffix.equals("mp3") ? "audio/mpeg"
                    : suffix.equals("mp4") ? "video/mp4" : suffix.equals("pdf") ? "application/pdf"
                    : suffix.equals("docx") ? "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                    : "application/octet-stream";
            ContentValues row = new ContentValues();
            row.put("_data", file.getPath());
            row.put("_display_name", name);
            row.put("title", name.substring(0, name.lastIndexOf('.')));
            row.put("mime_type", mime);
            row.put("media_type", mime.startsWith("image/") ? 1 : mime.startsWith("audio/") ? 2 : mime.startsWith("video/") ? 3 : 0);
            row.put("_size", file.length());
            row.put("date_added", file.lastModified() / 1000);
            row.put("date_modified", file.lastModified() / 1000);
            row.put("bucket_id", file.getParent().hashCode() & 0x7fffffff);
            row.put("bucket_display_name", file.getParentFile().getName());
            row.put("album", file.getParentFile().getName());
            row.put("artist", "<unknown>");
            row.put("duration", 0);
            rows.insert("files", null, row);
        }
        return this;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        String path = uri.getPath();
        SQLiteQueryBuilder query = new SQLiteQueryBuilder();
        query.setTables(path.contains("/images/") ? "images" : path.contains("/audio/") ? "audio"
                : path.contains("/video/") ? "video" : "files");
        return query.query(rows, projection, selection, args, null, null, sort);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** A new picture: its row, its file the display name's JPEG in the phone's Pictures. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File file = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES),
                values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) + ".jpg");
        file.getParentFile().mkdirs();
        add(file);
        return android.content.ContentUris.withAppendedId(uri, android.database.DatabaseUtils.longForQuery(rows, "SELECT max(_id) FROM files", null));
    }

    @Override
    public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
        String path = android.database.DatabaseUtils.stringForQuery(rows, "SELECT _data FROM files WHERE _id = ?",
                new String[]{String.valueOf(android.content.ContentUris.parseId(uri))});
        return android.os.ParcelFileDescriptor.open(new File(path), android.os.ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
