package com.obvalin.rongfly.core.modules.calllog.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A call that the app itself placed (free or multi-party calls), kept in the IM database's
 * call log table (RFDatabase.Tables.CallLogs) beside the system call log: number, start, length, the call type of the app
 * (type) and the system call type (state).
 */
@DatabaseTable(tableName = "call_logs")
public class RFCallLogs {

    @DatabaseField(generatedId = true)
    public int _id;
    @DatabaseField
    public String number;
    @DatabaseField
    public long date;
    @DatabaseField
    public int duration;
    @DatabaseField
    public int type;
    @DatabaseField
    public int state;

    public void setNumber(String number) {
        this.number = number;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setState(int state) {
        this.state = state;
    }
}
