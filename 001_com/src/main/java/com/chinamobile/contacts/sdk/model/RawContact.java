package com.chinamobile.contacts.sdk.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A contact of the address book with all its data rows, as read from or written to the device. */
public class RawContact implements Serializable {
    private long contactId;
    private final StructuredNameKind structuredName = new StructuredNameKind();
    private String ringTone;
    private boolean hasPhoto;
    private byte[] photoData;
    private final List<EmailKind> emails = new ArrayList<>();
    private final List<EventKind> events = new ArrayList<>();
    private final List<GroupMembershipKind> groups = new ArrayList<>();
    private final List<IdentityKind> identitys = new ArrayList<>();
    private final List<ImKind> ims = new ArrayList<>();
    private final List<NoteKind> notes = new ArrayList<>();
    private final List<OrganizationKind> organizations = new ArrayList<>();
    private final List<PhoneKind> phones = new ArrayList<>();
    private final List<RelationKind> relations = new ArrayList<>();
    private final List<SipAddressKind> sipAddress = new ArrayList<>();
    private final List<StructuredPostalKind> structuredPostals = new ArrayList<>();
    private final List<WebsiteKind> websites = new ArrayList<>();

    /** The contact's id (the raw contact's, as the merge loads it). */
    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public StructuredNameKind getStructuredName() {
        return structuredName;
    }

    public String getRingTone() {
        return ringTone;
    }

    public void setRingTone(String ringTone) {
        this.ringTone = ringTone;
    }

    public boolean isHasPhoto() {
        return hasPhoto;
    }

    public void setHasPhoto(boolean hasPhoto) {
        this.hasPhoto = hasPhoto;
    }

    public byte[] getPhotoData() {
        return photoData;
    }

    public void setPhotoData(byte[] photoData) {
        this.photoData = photoData;
    }

    public List<EmailKind> getEmails() {
        return emails;
    }

    public List<EventKind> getEvents() {
        return events;
    }

    public List<GroupMembershipKind> getGroups() {
        return groups;
    }

    public List<IdentityKind> getIdentitys() {
        return identitys;
    }

    public List<ImKind> getIms() {
        return ims;
    }

    public List<NoteKind> getNotes() {
        return notes;
    }

    public List<OrganizationKind> getOrganizations() {
        return organizations;
    }

    public List<PhoneKind> getPhones() {
        return phones;
    }

    public List<RelationKind> getRelations() {
        return relations;
    }

    public List<SipAddressKind> getSipAddress() {
        return sipAddress;
    }

    public List<StructuredPostalKind> getStructuredPostals() {
        return structuredPostals;
    }

    public List<WebsiteKind> getWebsites() {
        return websites;
    }
}
