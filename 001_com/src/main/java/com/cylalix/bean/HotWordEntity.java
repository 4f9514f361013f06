/*
 * Serializable record for one HOT_WORD_ENTITY row: a long row key, a search code and a JSON text
 * payload. HotWordEntityDao reads and writes these records.
 */
package com.cylalix.bean;

import java.io.Serializable;

public class HotWordEntity implements Serializable {
    private static final long serialVersionUID = -6583815473510786582L;
    /** Not-null value. */
    private long dbid;
    private String searchcode;
    private String json;


    /**
     * The argument order matches the table columns _id, SEARCHCODE, JSON, which is the order
     * readEntity passes cursor values in.
     */
    public HotWordEntity(long dbid, String searchcode, String json) {
        this.dbid = dbid;
        this.searchcode = searchcode;
        this.json = json;
    }

    public HotWordEntity() {
    }

    /** Not-null value. */
    public long getDbid() {
        return dbid;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setDbid(long dbid) {
        // HotWordEntityDao.updateKeyAfterInsert calls this with the new SQLite row id after an
        // insert.
        this.dbid = dbid;
    }

    public String getSearchcode() {
        return searchcode;
    }

    public void setSearchcode(String searchcode) {
        this.searchcode = searchcode;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

}
