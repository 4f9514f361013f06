/*
 * Row object for the HOT_CITIES_ENTITY table handled by HotCitiesEntityDao: a long dbid key, a
 * search code and a JSON text payload. The DAO uses the three-argument constructor when reading
 * rows; the no-argument constructor leaves dbid at 0 and both strings null.
 */
package com.cylalix.bean;

import java.io.Serializable;

public class HotCitiesEntity implements Serializable{
    /**
     * Fixed serialization id; changing it makes previously serialized objects unreadable.
     */
    private static final long serialVersionUID = 2694027094232117078L;
    private long dbid;
    private String searchcode;
    private String json;

    public HotCitiesEntity(long dbid, String searchcode, String json) {
		super();
		this.dbid = dbid;
		this.searchcode = searchcode;
		this.json = json;
	}
    public HotCitiesEntity() {
		super();
	}

	public long getDbid() {
		return dbid;
	}
	public void setDbid(long dbid) {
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
