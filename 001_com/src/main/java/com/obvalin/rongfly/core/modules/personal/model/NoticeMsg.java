package com.obvalin.rongfly.core.modules.personal.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A notice count of the user, one row a type: how many there are and whether one is new.
 */
@DatabaseTable(tableName = "noticemsg")
public class NoticeMsg {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int type;
    @DatabaseField
    private int count;
    @DatabaseField
    private boolean hasNotice;
    @DatabaseField
    private long mobile;
    @DatabaseField
    private int userId;

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public boolean isHasNotice() {
        return hasNotice;
    }

    public long getMobile() {
        return mobile;
    }

    public int getUserId() {
        return userId;
    }
}
