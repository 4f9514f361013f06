package com.chinamobile.contacts.sdk.model;

/** A phone number of a contact. */
public class PhoneKind extends DataKind {

    public String getNumber() {
        return getValue();
    }

    public void setNumber(String number) {
        setValue(number);
    }
}
