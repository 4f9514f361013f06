package com.obvalin.androidprotocol.xmlobject.contact;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "addresses")
public class CloudAddressBookAdd {
	@ElementList(entry = "address", required = false, inline = true)
	private List<String> address;
	@ElementList(entry = "homeAddress", required = false, inline = true)
	private List<String> homeAddress;
	@ElementList(entry = "workAddress", required = false, inline = true)
	private List<String> workAddress;
	@ElementList(entry = "otherAddress", required = false, inline = true)
	private List<String> otherAddress;

	public List<String> getAddress() {
		return address;
	}

	public List<String> getHomeAddress() {
		return homeAddress;
	}

	public List<String> getWorkAddress() {
		return workAddress;
	}

	public List<String> getOtherAddress() {
		return otherAddress;
	}
}
