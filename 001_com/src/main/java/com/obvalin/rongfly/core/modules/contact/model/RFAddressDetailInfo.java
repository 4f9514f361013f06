/*
 * Serializable aggregate of one contact's details: name, note, ids, star flag, photo URI, and five
 * lists of DataItem entries for phones, addresses, IM, groups and organizations. The lists start
 * empty and are never replaced, so their getters never return null. Each setXxxList method appends
 * one item rather than assigning a whole list.
 */
package com.obvalin.rongfly.core.modules.contact.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 联系人详情信息
 */
@SuppressWarnings("serial")
public class RFAddressDetailInfo implements Serializable {

	/**联系人姓名*/
	private String			name;
	/**打电话的号码和类型*/
	private List<DataItem>	phonesList	= new ArrayList<DataItem>();
	/**地址*/
	private List<DataItem>	addressList	= new ArrayList<DataItem>();
	/**IM*/
	private List<DataItem>	imList		= new ArrayList<DataItem>();
	/**分组*/
	private List<DataItem>	groupsList	= new ArrayList<DataItem>();
	/**企业联系人*/
	private List<DataItem>	organizationList	= new ArrayList<DataItem>();
	/**备注*/
	private String			note;
	/**原始联系人ID*/
	private String			rawContactId;
	/**联系人ID*/
	private String			contactId;
	/**是否星标*/
	private int				starred;
	/**头像uri*/
	private String			photoUri;
	
	/**getName*/
	public String getName() {
		return name;
	}
	/**setName*/
	public void setName(String name) {
		this.name = name;
	}
	/**getNote*/
	public String getNote() {
		return note;
	}
	/**setNote*/
	public void setNote(String note) {
		this.note = note;
	}
	/**getPhonesList*/
	public List<DataItem> getPhonesList() {
		// Returns the live list, not a copy, so changes the caller makes to it show up in this
		// object.
		return phonesList;
	}
	
	/**setPhonesList*/
	public void setPhonesList(DataItem phoneItem) {
		// Adds without checking for duplicates or null, so calling it twice with the same number
		// leaves two entries. DataItem.equals compares only the number, so a later contains or
		// remove on this list matches by number alone.
		this.phonesList.add(phoneItem);
	}
	
	/**getAddressList*/
	public List<DataItem> getAddressList() {
		return addressList;
	}
	/**setAddressList*/
	public void setAddressList(DataItem addressList) {
		this.addressList.add(addressList);
	}
	/**getImList*/
	public List<DataItem> getImList() {
		return imList;
	}
	/**setImList*/
	public void setImList(DataItem imList) {
		this.imList.add(imList);
	}
	/**getGroupsList*/
	public List<DataItem> getGroupsList() {
		return groupsList;
	}
	/**setGroupsList*/
	public void setGroupsList(DataItem groupsList) {
		this.groupsList.add(groupsList);
	}
	/**getOrganizationList*/
	public List<DataItem> getOrganizationList() {
		return organizationList;
	}
	/**setOrganizationList*/
	public void setOrganizationList(DataItem organizationList) {
		this.organizationList.add(organizationList);
	}
	/**getRawContactId*/
	public String getRawContactId() {
		return rawContactId;
	}
	/**setRawContactId*/
	public void setRawContactId(String rawContactId) {
		this.rawContactId = rawContactId;
	}
	/**getContactId*/
	public String getContactId() {
		return contactId;
	}
	/**setContactId*/
	public void setContactId(String contactId) {
		this.contactId = contactId;
	}
	/**getStarred*/
	public int getStarred() {
		// starred is stored as given; nothing here limits it to 0 or 1.
		return starred;
	}
	/**setStarred*/
	public void setStarred(int starred) {
		this.starred = starred;
	}
	/**getPhotoUri*/
	public String getPhotoUri() {
		return photoUri;
	}
	/**setPhotoUri*/
	public void setPhotoUri(String photoUri) {
		this.photoUri = photoUri;
	}
}
