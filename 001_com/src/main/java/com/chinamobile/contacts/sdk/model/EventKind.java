package com.chinamobile.contacts.sdk.model;

/** A date of a contact (a birthday, an anniversary). */
public class EventKind extends DataKind {

    public void setStartDate(String startDate) {
        setValue(startDate);
    }
}
