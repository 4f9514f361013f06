/*
 * Serializable record for one HOT_ENTITY row: a long row key, a JSON text payload and a city code.
 * HotEntityDao reads and writes these records.
 */
package com.cylalix.bean;

import java.io.Serializable;

public class HotEntity implements Serializable {
    private static final long serialVersionUID = -5710690671281401034L;
    /** Not-null value. */
    private long dbid;
    private String json;
    private String citycode;

    /**
     * The argument order matches the table columns _id, JSON, CITYCODE, which is the order
     * readEntity passes cursor values in.
     */
    public HotEntity(long dbid, String json, String citycode) {
        this.dbid = dbid;
        this.json = json;
        this.citycode = citycode;
    }

    public HotEntity() {
    }

    /** Not-null value. */
    public long getDbid() {
        return dbid;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setDbid(long dbid) {
        // HotEntityDao.updateKeyAfterInsert calls this with the new SQLite row id, so the object's
        // key matches its row after insert.
        this.dbid = dbid;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

}
