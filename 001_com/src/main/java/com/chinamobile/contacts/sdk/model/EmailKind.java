package com.chinamobile.contacts.sdk.model;

/** An e-mail address of a contact. */
public class EmailKind extends DataKind {

    public void setAddress(String address) {
        setValue(address);
    }
}
