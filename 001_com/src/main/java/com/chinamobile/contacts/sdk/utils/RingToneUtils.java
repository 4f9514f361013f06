package com.chinamobile.contacts.sdk.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/** The ringtone that a contact of the address book has. */
public final class RingToneUtils {
    private RingToneUtils() {
    }

    /** The custom ringtone of the contact, or null when it has the default one. */
    public static Uri getRingtoneUri(Context context, int contactId) {
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.CUSTOM_RINGTONE}, ContactsContract.Contacts._ID + "=?",
                new String[]{String.valueOf(contactId)}, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return Uri.parse(cursor.getString(0));
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
