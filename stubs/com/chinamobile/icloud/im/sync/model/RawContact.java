/*
 * Stand-in for the contact sync SDK's contact (see
 * com.chinamobile.icloud.im.sync.platform.ContactManager): what a backup carries of one contact of
 * the address book: its name, numbers and e-mail addresses (each with its Android type) and its
 * organizations.
 */
package com.chinamobile.icloud.im.sync.model;

import java.util.ArrayList;
import java.util.List;

public class RawContact {
    private long contactId;
    private String name;
    /** Numbers and addresses as {type, value}, the types of ContactsContract's Phone and Email. */
    private final List<String[]> phones = new ArrayList<>();
    private final List<String[]> emails = new ArrayList<>();
    private final List<String> organizations = new ArrayList<>();

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String[]> getPhones() {
        return phones;
    }

    public List<String[]> getEmails() {
        return emails;
    }

    public List<String> getOrganizations() {
        return organizations;
    }
}
