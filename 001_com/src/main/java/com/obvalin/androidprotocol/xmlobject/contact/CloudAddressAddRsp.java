/*
 * Reads an UpdateAddressBookListArgs reply: a status code, a version, and the contacts it returns
 * as repeated list elements, each parsed into a CloudAddressBookInfo. All three are optional.
 * Missing numbers stay 0 and a missing list stays null rather than empty.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "UpdateAddressBookListArgs")
public class CloudAddressAddRsp {
	/**
	 * The element name comes from the field, so this reads a statucode tag, and renaming the field
	 * changes the tag it expects.
	 */
	@Element(required = false)
    private int statucode;
	@Element(required = false)
    private long version;
    @ElementList(required = false, inline = true)
    private List<CloudAddressBookInfo> list;
    
    public int getStatuCode() {
		return statucode;
	}
	public void setStatuCode(int statuCode) {
		this.statucode = statuCode;
	}
	public long getVersion() {
		return version;
	}
	public void setVersion(long version) {
		this.version = version;
	}
	public List<CloudAddressBookInfo> getList() {
		return list;
	}
	public void setList(List<CloudAddressBookInfo> list) {
		this.list = list;
	}
	public CloudAddressAddRsp(){
    	
    }
}
