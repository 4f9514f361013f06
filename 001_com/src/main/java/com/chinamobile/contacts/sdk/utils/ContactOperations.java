package com.chinamobile.contacts.sdk.utils;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.chinamobile.contacts.sdk.model.DataKind;
import com.chinamobile.contacts.sdk.model.EmailKind;
import com.chinamobile.contacts.sdk.model.EventKind;
import com.chinamobile.contacts.sdk.model.GroupMembershipKind;
import com.chinamobile.contacts.sdk.model.IdentityKind;
import com.chinamobile.contacts.sdk.model.ImKind;
import com.chinamobile.contacts.sdk.model.NoteKind;
import com.chinamobile.contacts.sdk.model.OrganizationKind;
import com.chinamobile.contacts.sdk.model.PhoneKind;
import com.chinamobile.contacts.sdk.model.RawContact;
import com.chinamobile.contacts.sdk.model.RelationKind;
import com.chinamobile.contacts.sdk.model.SipAddressKind;
import com.chinamobile.contacts.sdk.model.StructuredNameKind;
import com.chinamobile.contacts.sdk.model.StructuredPostalKind;
import com.chinamobile.contacts.sdk.model.WebsiteKind;

import java.util.List;

/** Writes contacts to the device's address book, and deletes them from it. */
public final class ContactOperations {
    private ContactOperations() {
    }

    /** Deletes the raw contacts (with their data) of the ids. */
    public static void deleteContacts(List<Long> rawContactIds, Context context) {
        if (rawContactIds == null) {
            return;
        }
        BatchOperation batch = new BatchOperation(context, context.getContentResolver());
        for (Long id : rawContactIds) {
            batch.add(ContentProviderOperation.newDelete(RawContacts.CONTENT_URI)
                    .withSelection(RawContacts._ID + "=?", new String[]{String.valueOf(id)}).build());
        }
        batch.execute();
    }

    /** Adds the contact, with all its data rows, to the batch as a new raw contact. */
    public static void addContact(RawContact contact, BatchOperation batch) {
        int back = batch.size();
        batch.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_TYPE, null).withValue(RawContacts.ACCOUNT_NAME, null).build());
        StructuredNameKind name = contact.getStructuredName();
        batch.add(data(back, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(CommonDataKinds.StructuredName.DISPLAY_NAME, name.getValue())
                .withValue(CommonDataKinds.StructuredName.GIVEN_NAME, name.getGivenName())
                .withValue(CommonDataKinds.StructuredName.FAMILY_NAME, name.getFamilyName())
                .withValue(CommonDataKinds.StructuredName.PREFIX, name.getPrefix())
                .withValue(CommonDataKinds.StructuredName.MIDDLE_NAME, name.getMiddleName())
                .withValue(CommonDataKinds.StructuredName.SUFFIX, name.getSuffix())
                .withValue(CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME, name.getPhoneticGivenName())
                .withValue(CommonDataKinds.StructuredName.PHONETIC_MIDDLE_NAME, name.getPhoneticMiddleName())
                .withValue(CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME, name.getPhoneticFamilyName()).build());
        if (name.getNickName() != null) {
            batch.add(data(back, CommonDataKinds.Nickname.CONTENT_ITEM_TYPE).withValue(Data.DATA1, name.getNickName()).build());
        }
        for (PhoneKind kind : contact.getPhones()) {
            batch.add(typed(back, CommonDataKinds.Phone.CONTENT_ITEM_TYPE, kind).build());
        }
        for (EmailKind kind : contact.getEmails()) {
            batch.add(typed(back, CommonDataKinds.Email.CONTENT_ITEM_TYPE, kind).build());
        }
        for (EventKind kind : contact.getEvents()) {
            batch.add(typed(back, CommonDataKinds.Event.CONTENT_ITEM_TYPE, kind).build());
        }
        for (NoteKind kind : contact.getNotes()) {
            batch.add(data(back, CommonDataKinds.Note.CONTENT_ITEM_TYPE).withValue(Data.DATA1, kind.getValue()).build());
        }
        for (ImKind kind : contact.getIms()) {
            batch.add(typed(back, CommonDataKinds.Im.CONTENT_ITEM_TYPE, kind).withValue(Data.DATA5, kind.getProtocol()).build());
        }
        for (RelationKind kind : contact.getRelations()) {
            batch.add(typed(back, CommonDataKinds.Relation.CONTENT_ITEM_TYPE, kind).build());
        }
        for (SipAddressKind kind : contact.getSipAddress()) {
            batch.add(typed(back, CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE, kind).build());
        }
        for (WebsiteKind kind : contact.getWebsites()) {
            batch.add(typed(back, CommonDataKinds.Website.CONTENT_ITEM_TYPE, kind).build());
        }
        for (IdentityKind kind : contact.getIdentitys()) {
            batch.add(data(back, CommonDataKinds.Identity.CONTENT_ITEM_TYPE).withValue(Data.DATA1, kind.getValue())
                    .withValue(Data.DATA2, kind.getNamespace()).build());
        }
        for (GroupMembershipKind kind : contact.getGroups()) {
            batch.add(data(back, CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE).withValue(Data.DATA1, kind.getGroupId()).build());
        }
        for (OrganizationKind kind : contact.getOrganizations()) {
            batch.add(typed(back, CommonDataKinds.Organization.CONTENT_ITEM_TYPE, kind)
                    .withValue(Data.DATA4, kind.getTitle()).withValue(Data.DATA5, kind.getDepartment())
                    .withValue(Data.DATA6, kind.getJobDescription()).withValue(Data.DATA7, kind.getSymbol())
                    .withValue(Data.DATA8, kind.getPhoneticName()).withValue(Data.DATA9, kind.getOfficeLocation()).build());
        }
        for (StructuredPostalKind kind : contact.getStructuredPostals()) {
            batch.add(typed(back, CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, kind)
                    .withValue(Data.DATA4, kind.getStreet()).withValue(Data.DATA5, kind.getPobox())
                    .withValue(Data.DATA6, kind.getNeighborhood()).withValue(Data.DATA7, kind.getCity())
                    .withValue(Data.DATA8, kind.getRegion()).withValue(Data.DATA9, kind.getPostcode())
                    .withValue(Data.DATA10, kind.getCountry()).build());
        }
        if (contact.isHasPhoto() && contact.getPhotoData() != null) {
            batch.add(data(back, CommonDataKinds.Photo.CONTENT_ITEM_TYPE).withValue(Data.DATA15, contact.getPhotoData()).build());
        }
    }

    private static ContentProviderOperation.Builder data(int back, String mimeType) {
        return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(Data.RAW_CONTACT_ID, back).withValue(Data.MIMETYPE, mimeType);
    }

    private static ContentProviderOperation.Builder typed(int back, String mimeType, DataKind kind) {
        return data(back, mimeType).withValue(Data.DATA1, kind.getValue()).withValue(Data.DATA2, kind.getType());
    }
}
