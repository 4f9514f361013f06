/*
 * Reads a company element that wraps a list of CloudAddressBookCompany entries. When held as
 * CloudAddressBookInfo.companys, this gives a companys tag, then a company tag inside it, then the
 * entries.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import java.util.List;

import org.simpleframework.xml.ElementList;

public class CloudAddressBookComList {
	@ElementList(required = false)
    private List<CloudAddressBookCompany> company;
    
	public List<CloudAddressBookCompany> getCompany() {
		return company;
	}

	public void setCompany(List<CloudAddressBookCompany> company) {
		this.company = company;
	}
	
}
