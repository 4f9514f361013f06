package com.chinamobile.contacts.sdk.model;

/** A person related to a contact. */
public class RelationKind extends DataKind {

    public void setName(String name) {
        setValue(name);
    }
}
