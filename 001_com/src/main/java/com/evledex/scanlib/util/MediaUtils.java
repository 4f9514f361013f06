package com.evledex.scanlib.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Looks up a picked image: columns _id, file path (index 1), width and height.
 */
public class MediaUtils {
    private static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT};

    public static Cursor getImageCursor(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        return context.getContentResolver().query(uri, COLUMNS, null, null, null);
    }
}
