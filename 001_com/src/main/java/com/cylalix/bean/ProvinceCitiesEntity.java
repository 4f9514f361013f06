/*
 * Serializable record holding a numeric dbid, a province code, a JSON string and two city flags,
 * one kept as a String and one as a boolean. It is built either all at once through the full
 * constructor or empty and then filled by setters. No field is validated, and the JSON is kept as
 * text.
 */
package com.cylalix.bean;

import java.io.Serializable;

public class ProvinceCitiesEntity implements Serializable {

	private static final long serialVersionUID = 8798144276338684462L;
	private long dbid;
	/*省编号*/
	private String procode;
	/* json */
	private String json;
	/* ishidenDirectCity  和isDirect属于同一个意思 市下面还有市，找子类市的时候需要过滤一下*/
	private String ishidenDirectCity;
	/* isDirectCity 是不是省下面直接的市 不是直辖市的判断*/
	private boolean isDirectCity;
    
	/**
	 * Sets all five fields in one call; the json string is stored as given and is not parsed or
	 * checked here.
	 */
	public ProvinceCitiesEntity(long dbid, String procode,String json,
			String ishidenDirectCity, boolean isDirectCity) {
		this.dbid = dbid;
		this.procode = procode;
		this.json = json;
		this.ishidenDirectCity = ishidenDirectCity;
		this.isDirectCity = isDirectCity;
		
	}

	/**
	 * Leaves dbid at 0, isDirectCity false and all strings null until the setters run.
	 */
	public ProvinceCitiesEntity() {
	}

	public long getDbid() {
		return dbid;
	}

	public void setDbid(long dbid) {
		this.dbid = dbid;
	}

	public String getProcode() {
		return procode;
	}

	public void setProcode(String procode) {
		this.procode = procode;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}
	public String getIshidenDirectCity() {
		return this.ishidenDirectCity;
	}
	
	public void setIshidenDirectCity(String ishidenDirectCity) {
		this.ishidenDirectCity = ishidenDirectCity;
	}
	public boolean getIsDirectCity() {
		return this.isDirectCity;
	}
	public void setIsDirectCity(boolean isDirectCity) {
		this.isDirectCity = isDirectCity;
	}
}
