package com.chinamobile.contacts.sdk.model;

/** An instant messaging address of a contact, with its protocol. */
public class ImKind extends DataKind {

    private int protocol;

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }
}
