/*
 * Reads one contact record of a cloud address book, the list element repeated in
 * CloudAddressBookRsp and CloudAddressAddRsp replies. Text fields map to child elements named
 * after the fields. Each grouped detail is a nested object parsed by its own class, for example
 * tels by CloudAddressBookTel. Every element is optional, so any absent part stays null, and
 * callers must null-check a group before reading its lists.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "list")
public class CloudAddressBookInfo {
	/**
	 * Each tag name is the field name exactly as written, so cy_ContactId is read from a
	 * cy_ContactId element.
	 */
	@Element(required = false)
	private String cy_ContactId;
	@Element(required = false)
	private String contactUserId;
	@Element(required = false)
	private String userId;
	@Element(required = false)
	private String groupName;
	@Element(required = false)
	private String name;
	@Element(required = false)
	private String note;
    @Element(required = false)
    private CloudAddressBookTel tels;
    @Element(required = false)
    private CloudAddressBookEmail emails;
    @Element(required = false)
    private CloudAddressBookMessage messages;
    @Element(required = false)
    private CloudAddressBookWeb websites;
    @Element(required = false)
    private CloudAddressBookAdd addresses;
    /**
     * company and companys are separate tags. company holds one CloudAddressBookCompany directly,
     * while companys holds a wrapper whose company child lists several.
     */
    @Element(required = false)
    private CloudAddressBookCompany company;
    @Element(required = false)
    private CloudAddressBookComList companys;
    @Element(required = false)
    private CloudAddressBookDays days;
	/**
	 * Accessors return and store the same references without copying, so changing a list through a
	 * returned group object changes this record.
	 */
	public String getCy_ContactId() {
		return cy_ContactId;
	}
	public void setCy_ContactId(String cy_ContactId) {
		this.cy_ContactId = cy_ContactId;
	}
	public String getContactUserId() {
		return contactUserId;
	}
	public void setContactUserId(String contactUserId) {
		this.contactUserId = contactUserId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public CloudAddressBookTel getTels() {
		return tels;
	}
	public void setTels(CloudAddressBookTel tels) {
		this.tels = tels;
	}
	public CloudAddressBookEmail getEmails() {
		return emails;
	}
	public void setEmails(CloudAddressBookEmail emails) {
		this.emails = emails;
	}
	public CloudAddressBookMessage getMessages() {
		return messages;
	}
	public void setMessages(CloudAddressBookMessage messages) {
		this.messages = messages;
	}
	public CloudAddressBookWeb getWebsites() {
		return websites;
	}
	public void setWebsites(CloudAddressBookWeb websites) {
		this.websites = websites;
	}
	public CloudAddressBookAdd getAddresses() {
		return addresses;
	}
	public void setAddresses(CloudAddressBookAdd addresses) {
		this.addresses = addresses;
	}
	public CloudAddressBookCompany getCompany() {
		return company;
	}
	public void setCompany(CloudAddressBookCompany company) {
		this.company = company;
	}
	public CloudAddressBookComList getCompanys() {
		return companys;
	}
	public void setCompanys(CloudAddressBookComList companys) {
		this.companys = companys;
	}
	public CloudAddressBookDays getDays() {
		return days;
	}
	public void setDays(CloudAddressBookDays days) {
		this.days = days;
	}

}
