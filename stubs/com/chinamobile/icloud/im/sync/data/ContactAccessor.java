/*
 * Stand-in for the contact sync SDK's access to the address book (see ContactManager): the
 * device's contacts (ContactsContract) read as the backup carries them, added and deleted.
 */
package com.chinamobile.icloud.im.sync.data;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.chinamobile.icloud.im.sync.model.RawContact;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ContactAccessor {
    /** The accounts of the SIM card's contacts, which a backup leaves out. */
    private static final String[] SIM_ACCOUNT_TYPES = {"com.android.contacts.sim", "vnd.sec.contact.sim"};

    private ContactAccessor() {
    }

    public static String[] getSimSelectionArgs() {
        return SIM_ACCOUNT_TYPES.clone();
    }

    /** The device's contacts (SIM ones aside), with their version, by raw contact id. */
    public static Map<Long, Long> listVersions(ContentResolver resolver) {
        Map<Long, Long> versions = new LinkedHashMap<>();
        try (Cursor cursor = resolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID, RawContacts.VERSION},
                RawContacts.DELETED + "=0 AND (" + RawContacts.ACCOUNT_TYPE + " IS NULL OR (" + RawContacts.ACCOUNT_TYPE
                        + "<>? AND " + RawContacts.ACCOUNT_TYPE + "<>?))", SIM_ACCOUNT_TYPES, null)) {
            while (cursor != null && cursor.moveToNext()) {
                versions.put(cursor.getLong(0), cursor.getLong(1));
            }
        }
        return versions;
    }

    /** The device's contacts (SIM ones aside) with their names, numbers, e-mails and organizations. */
    public static List<RawContact> readContacts(ContentResolver resolver) {
        Map<Long, RawContact> contacts = new LinkedHashMap<>();
        for (Long id : listVersions(resolver).keySet()) {
            RawContact contact = new RawContact();
            contact.setContactId(id);
            contacts.put(id, contact);
        }
        try (Cursor cursor = resolver.query(Data.CONTENT_URI, new String[]{Data.RAW_CONTACT_ID, Data.MIMETYPE, Data.DATA1, Data.DATA2},
                null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                RawContact contact = contacts.get(cursor.getLong(0));
                String mimeType = cursor.getString(1);
                String value = cursor.getString(2);
                if (contact == null || value == null) {
                    continue;
                }
                if (CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
                    contact.setName(value);
                } else if (CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
                    contact.getPhones().add(new String[]{String.valueOf(cursor.getInt(3)), value});
                } else if (CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mimeType)) {
                    contact.getEmails().add(new String[]{String.valueOf(cursor.getInt(3)), value});
                } else if (CommonDataKinds.Organization.CONTENT_ITEM_TYPE.equals(mimeType)) {
                    contact.getOrganizations().add(value);
                }
            }
        }
        return new ArrayList<>(contacts.values());
    }

    /** Adds the contact to the address book. */
    public static void insert(ContentResolver resolver, RawContact contact) throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_TYPE, null).withValue(RawContacts.ACCOUNT_NAME, null).build());
        ops.add(row(CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE).withValue(Data.DATA1, contact.getName()).build());
        for (String[] phone : contact.getPhones()) {
            ops.add(row(CommonDataKinds.Phone.CONTENT_ITEM_TYPE).withValue(Data.DATA1, phone[1]).withValue(Data.DATA2, Integer.parseInt(phone[0])).build());
        }
        for (String[] email : contact.getEmails()) {
            ops.add(row(CommonDataKinds.Email.CONTENT_ITEM_TYPE).withValue(Data.DATA1, email[1]).withValue(Data.DATA2, Integer.parseInt(email[0])).build());
        }
        for (String org : contact.getOrganizations()) {
            ops.add(row(CommonDataKinds.Organization.CONTENT_ITEM_TYPE).withValue(Data.DATA1, org).build());
        }
        resolver.applyBatch(ContactsContract.AUTHORITY, ops);
    }

    private static ContentProviderOperation.Builder row(String mimeType) {
        return ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE, mimeType);
    }

    public static void delete(ContentResolver resolver, long rawContactId) {
        resolver.delete(RawContacts.CONTENT_URI, RawContacts._ID + "=?", new String[]{String.valueOf(rawContactId)});
    }
}
