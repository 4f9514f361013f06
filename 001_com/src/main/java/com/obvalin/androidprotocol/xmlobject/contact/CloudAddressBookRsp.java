/*
 * Reads an AddressBookLists reply: status code, version, and the records carried as repeated list
 * elements, each a CloudAddressBookInfo. Every part is optional. A reply without records leaves
 * the list null, not empty, and missing numbers read as 0.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "AddressBookLists")
public class CloudAddressBookRsp {
	/**
	 * Read from a statusCode tag, spelled differently from the statucode tag of
	 * CloudAddressAddRsp.
	 */
	@Element(required = false)
    private int statusCode;
	@Element(required = false)
    private long version;
    @ElementList(required = false, inline = true)
    private List<CloudAddressBookInfo> list;
    
    public int getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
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
	public CloudAddressBookRsp(){
    	
    }
}
