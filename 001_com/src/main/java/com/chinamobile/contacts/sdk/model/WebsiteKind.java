package com.chinamobile.contacts.sdk.model;

/** A web site of a contact. */
public class WebsiteKind extends DataKind {

    public void setUrl(String url) {
        setValue(url);
    }
}
