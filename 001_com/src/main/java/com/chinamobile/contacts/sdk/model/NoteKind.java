package com.chinamobile.contacts.sdk.model;

/** A note on a contact. */
public class NoteKind extends DataKind {

    public void setNote(String note) {
        setValue(note);
    }
}
