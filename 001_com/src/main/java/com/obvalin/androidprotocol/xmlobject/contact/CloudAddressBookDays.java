package com.obvalin.androidprotocol.xmlobject.contact;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "days")
public class CloudAddressBookDays {
	@ElementList(entry = "birthday", required = false, inline = true)
	private List<String> birthday;
	@ElementList(entry = "anniversary", required = false, inline = true)
	private List<String> anniversary;

	public List<String> getBirthday() {
		return birthday;
	}

	public List<String> getAnniversary() {
		return anniversary;
	}
}
