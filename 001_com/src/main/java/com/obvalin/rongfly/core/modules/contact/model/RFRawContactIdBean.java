package com.obvalin.rongfly.core.modules.contact.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A raw contact of the phone's address book that the address book helper has read, kept in the
 * common database so that the next load can tell new and deleted raw contacts apart.
 */
@DatabaseTable(tableName = "rawContactId")
public class RFRawContactIdBean {

    @DatabaseField(id = true)
    private String rawContactId;
    @DatabaseField
    private String lookUpKey;

    public String getRawContactId() {
        return rawContactId;
    }

    public void setRawContactId(String rawContactId) {
        this.rawContactId = rawContactId;
    }

    public String getLookUpKey() {
        return lookUpKey;
    }

    public void setLookUpKey(String lookUpKey) {
        this.lookUpKey = lookUpKey;
    }
}
