/*
 * Reads the tels element of a contact record into twelve separate string lists: mobile, tel and
 * fax numbers, each in a plain, work, home and other variant. There is no @Root, so the tag comes
 * from the holding field, tels in CloudAddressBookInfo. All lists are inline, so numbers sit
 * directly under tels and each number's tag picks its list. For example, tels with mobile children
 * 111 and 222 and one workTel child 333 gives mobile [111, 222] and workTel [333], and leaves the
 * other ten lists null.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import java.util.List;

import org.simpleframework.xml.ElementList;

public class CloudAddressBookTel {
	/**
	 * Each entry names the tag that fills this list, so renaming an entry changes which child
	 * elements land here.
	 */
	@ElementList(entry = "mobile", required = false, inline = true)
	private List<String> mobile;
	@ElementList(entry = "workMobile", required = false, inline = true)
	private List<String> workMobile;
	@ElementList(entry = "homeMobile", required = false, inline = true)
	private List<String> homeMobile;
	@ElementList(entry = "otherMobile", required = false, inline = true)
	private List<String> otherMobile;
	@ElementList(entry = "tel", required = false, inline = true)
	private List<String> tel;
	@ElementList(entry = "workTel", required = false, inline = true)
	private List<String> workTel;
	@ElementList(entry = "homeTel", required = false, inline = true)
	private List<String> homeTel;
	@ElementList(entry = "otherTel", required = false, inline = true)
	private List<String> otherTel;
	@ElementList(entry = "fax", required = false, inline = true)
	private List<String> fax;
	@ElementList(entry = "workFax", required = false, inline = true)
	private List<String> workFax;
	@ElementList(entry = "homeFax", required = false, inline = true)
	private List<String> homeFax;
	@ElementList(entry = "otherFax", required = false, inline = true)
	private List<String> otherFax;

	/**
	 * Getters return the stored list itself, or null when the reply had no such tag; setters
	 * replace the reference.
	 */
	public List<String> getMobile() {
		return mobile;
	}

	public void setMobile(List<String> mobile) {
		this.mobile = mobile;
	}

	public List<String> getWorkMobile() {
		return workMobile;
	}

	public void setWorkMobile(List<String> workMobile) {
		this.workMobile = workMobile;
	}

	public List<String> getHomeMobile() {
		return homeMobile;
	}

	public void setHomeMobile(List<String> homeMobile) {
		this.homeMobile = homeMobile;
	}

	public List<String> getOtherMobile() {
		return otherMobile;
	}

	public void setOtherMobile(List<String> otherMobile) {
		this.otherMobile = otherMobile;
	}

	public List<String> getTel() {
		return tel;
	}

	public void setTel(List<String> tel) {
		this.tel = tel;
	}

	public List<String> getWorkTel() {
		return workTel;
	}

	public void setWorkTel(List<String> workTel) {
		this.workTel = workTel;
	}

	public List<String> getHomeTel() {
		return homeTel;
	}

	public void setHomeTel(List<String> homeTel) {
		this.homeTel = homeTel;
	}

	public List<String> getOtherTel() {
		return otherTel;
	}

	public void setOtherTel(List<String> otherTel) {
		this.otherTel = otherTel;
	}

	public List<String> getFax() {
		return fax;
	}

	public void setFax(List<String> fax) {
		this.fax = fax;
	}

	public List<String> getWorkFax() {
		return workFax;
	}

	public void setWorkFax(List<String> workFax) {
		this.workFax = workFax;
	}

	public List<String> getHomeFax() {
		return homeFax;
	}

	public void setHomeFax(List<String> homeFax) {
		this.homeFax = homeFax;
	}

	public List<String> getOtherFax() {
		return otherFax;
	}

	public void setOtherFax(List<String> otherFax) {
		this.otherFax = otherFax;
	}

}
