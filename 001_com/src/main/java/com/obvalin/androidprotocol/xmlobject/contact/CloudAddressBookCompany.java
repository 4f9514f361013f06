package com.obvalin.androidprotocol.xmlobject.contact;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "company")
public class CloudAddressBookCompany {
	@Element(required = false)
	private String company;
	@Element(required = false)
	private String companyWebsite;
	@Element(required = false)
	private String department;
	@Element(required = false)
	private String position;

	public String getCompany() {
		return company;
	}

	public String getCompanyWebsite() {
		return companyWebsite;
	}

	public String getDepartment() {
		return department;
	}

	public String getPosition() {
		return position;
	}
}
