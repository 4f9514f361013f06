package com.chinamobile.contacts.sdk.model;

import java.io.Serializable;

/** One data row of a contact (a number, an address, ...): its value and its kind's type. */
public abstract class DataKind implements Serializable {
    private String value;
    private int type;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
