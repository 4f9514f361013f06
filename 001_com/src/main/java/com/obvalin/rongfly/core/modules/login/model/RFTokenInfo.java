package com.obvalin.rongfly.core.modules.login.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * A login token fetched in a batch for a user, with the day it was fetched: RFTokenInfoDao keeps
 * the tokens of the current day and deletes the user's older ones.
 */
@DatabaseTable(tableName = "tokeninfo")
public class RFTokenInfo {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int user_id;
    @DatabaseField
    private String token;
    @DatabaseField
    private Date date;

    public RFTokenInfo() {
    }

    public RFTokenInfo(int user_id, String token, Date date) {
        this.user_id = user_id;
        this.token = token;
        this.date = date;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }

    public Date getDate() {
        return date;
    }
}
