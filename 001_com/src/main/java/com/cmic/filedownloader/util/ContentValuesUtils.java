package com.cmic.filedownloader.util;

import android.content.ContentValues;

/**
 * <p>
 * Description: ContentValues工具方法
 * </p>
 */
public class ContentValuesUtils {

    /**
     * Determines whether ContentValue has zero values
     *
     * @return TRUE if no data, otherwise FALSE
     */
    public static boolean isEmpty(ContentValues contentValues){
        // Null counts as empty, so callers need no separate null check.
        return (contentValues == null || contentValues.size() == 0);
    }
}
