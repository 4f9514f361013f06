package com.chinamobile.contacts.sdk.model;

/** A SIP address of a contact. */
public class SipAddressKind extends DataKind {

    public void setAddress(String address) {
        setValue(address);
    }
}
