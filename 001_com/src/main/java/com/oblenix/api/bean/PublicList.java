/*
 * Holds one entry of a public account list as filled by PublicListBuilder, and is Serializable.
 * Identity rests on pa_uuid alone: equals compares and hashCode hashes only that field. Two
 * entries with the same pa_uuid but other differing fields therefore count as equal in sets and
 * maps.
 */
package com.oblenix.api.bean;

import java.io.Serializable;

public class PublicList implements Serializable{

	private static final long serialVersionUID = 1L;
	String pa_uuid;
	String name;
	/**
	 * Defaults to 1, the same value PublicListBuilder substitutes for an empty recommendlevel
	 * element.
	 */
	int recommendlevel = 1;
	String logo;
	int subscribestatus;
	String intro;
	int idtype;
	String company;
	PubAccountType accounttype;
	public String getPa_uuid() {
		return pa_uuid;
	}
	public void setPa_uuid(String pa_uuid) {
		this.pa_uuid = pa_uuid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getRecommendlevel() {
		return recommendlevel;
	}
	public void setRecommendlevel(int recommendlevel) {
		this.recommendlevel = recommendlevel;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public int getSubscribestatus() {
		return subscribestatus;
	}
	public void setSubscribestatus(int subscribestatus) {
		this.subscribestatus = subscribestatus;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public int getIdtype() {
		return idtype;
	}
	public void setIdtype(int idtype) {
		this.idtype = idtype;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public PubAccountType getAccounttype() {
		return accounttype;
	}
	public void setAccounttype(PubAccountType accounttype) {
		this.accounttype = accounttype;
	}
	/**
	 * pa_uuid must be set before the object is hashed or compared, since a null pa_uuid throws
	 * NullPointerException here and on the receiving side of equals.
	 */
	@Override
	public int hashCode() {
		return pa_uuid.hashCode();
	}
	@Override
	public boolean equals(Object o) {
		// instanceof is false for null, so equals(null) returns false.
		if(o instanceof PublicList){
			PublicList listItem = (PublicList)o;
			return pa_uuid.equals(listItem.pa_uuid);
		}
		return false;
	}
	@Override
	public String toString() {
		return "PublicList{" +
				"pa_uuid='" + pa_uuid + '\'' +
				", name='" + name + '\'' +
				", recommendlevel=" + recommendlevel +
				", logo='" + logo + '\'' +
				", subscribestatus=" + subscribestatus +
				", intro='" + intro + '\'' +
				", idtype=" + idtype +
				", company='" + company + '\'' +
				", accounttype=" + accounttype +
				'}';
	}
}
