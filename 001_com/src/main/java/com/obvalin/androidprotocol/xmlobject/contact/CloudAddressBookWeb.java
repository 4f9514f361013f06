/*
 * Reads a websites element into four inline string lists: website, workWebsite, homeWebsite and
 * otherWebsite. Each child's tag decides its list. For example, websites with two website children
 * and one homeWebsite child gives lists of sizes two and one, and leaves the other two null.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "websites")
public class CloudAddressBookWeb {
	@ElementList(entry="website",required = false,inline = true)
	private List<String> website;
	@ElementList(entry="workWebsite",required = false,inline = true)
	private List<String> workWebsite;
	@ElementList(entry="homeWebsite",required = false,inline = true)
	private List<String> homeWebsite;
	@ElementList(entry="otherWebsite",required = false,inline = true)
	private List<String> otherWebsite;
	/**
	 * Getters return the stored list itself, or null when absent.
	 */
	public List<String> getWebsite() {
		return website;
	}
	public void setWebsite(List<String> website) {
		this.website = website;
	}
	public List<String> getWorkWebsite() {
		return workWebsite;
	}
	public void setWorkWebsite(List<String> workWebsite) {
		this.workWebsite = workWebsite;
	}
	public List<String> getHomeWebsite() {
		return homeWebsite;
	}
	public void setHomeWebsite(List<String> homeWebsite) {
		this.homeWebsite = homeWebsite;
	}
	public List<String> getOtherWebsite() {
		return otherWebsite;
	}
	public void setOtherWebsite(List<String> otherWebsite) {
		this.otherWebsite = otherWebsite;
	}
	
}
