package com.cylalix.bean;

public class ClassificationEntity {

	 private long dbid;
	 private String citycode;
	 private String json;
	 
	 
	 
	/**
	 * The argument order matches the column order that ClassificationEntityDao.readEntity passes in.
	 */
	public ClassificationEntity(long dbid, String citycode, String json) {
		super();
		this.dbid = dbid;
		this.citycode = citycode;
		this.json = json;
	}
	/**
	 * This leaves dbid at 0 and both strings null.
	 */
	public ClassificationEntity() {
		super();
	}
	public long getDbid() {
		return dbid;
	}
	public void setDbid(long dbid) {
		this.dbid = dbid;
	}
	public String getCitycode() {
		return citycode;
	}
	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}
	public String getJson() {
		return json;
	}
	public void setJson(String json) {
		this.json = json;
	}
}
