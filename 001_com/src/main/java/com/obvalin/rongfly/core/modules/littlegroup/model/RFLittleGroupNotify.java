/*
 * ORMLite entity for the "little_group_notify" table, holding one notification string per row
 * under a generated id.
 */
package com.obvalin.rongfly.core.modules.littlegroup.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "little_group_notify")
public class RFLittleGroupNotify implements Serializable {
    /**
     * generatedId means ORMLite sets this on insert, so it stays 0 until the row is saved.
     */
    @DatabaseField(generatedId = true)
    public long _id;
    /**
     * Stored as free text in a single column; the class does not parse or check its contents.
     */
    @DatabaseField
    public String notify;

    @Override
    public String toString() {
        return "RFLittleGroupNotify{" +
                "_id=" + _id +
                ", notify='" + notify + '\'' +
                '}';
    }
}
