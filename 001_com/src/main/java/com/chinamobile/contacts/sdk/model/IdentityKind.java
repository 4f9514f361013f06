package com.chinamobile.contacts.sdk.model;

/** An identity of a contact in a namespace. */
public class IdentityKind extends DataKind {

    private String namespace;

    public void setIdentity(String identity) {
        setValue(identity);
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getNamespace() {
        return namespace;
    }
}
