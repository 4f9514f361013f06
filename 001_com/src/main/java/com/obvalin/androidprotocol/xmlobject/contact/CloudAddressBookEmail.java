/*
 * Reads an emails element holding four kinds of address, each kept as its own list of strings. The
 * lists are inline, so each address is a bare child named by its entry, and that entry name
 * decides which list it joins. For example, an emails element with one email child a and two
 * workMail children b and c gives email [a] and workMail [b, c], and leaves homeMail and otherMail
 * null.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "emails")
public class CloudAddressBookEmail {
	@ElementList(entry="email",required = false,inline = true)
	private List<String> email;
	@ElementList(entry="workMail",required = false,inline = true)
	private List<String> workMail;
	@ElementList(entry="homeMail",required = false,inline = true)
	private List<String> homeMail;
	@ElementList(entry="otherMail",required = false,inline = true)
	private List<String> otherMail;
	public List<String> getEmail() {
		return email;
	}
	public void setEmail(List<String> email) {
		this.email = email;
	}
	public List<String> getWorkMail() {
		return workMail;
	}
	public void setWorkMail(List<String> workMail) {
		this.workMail = workMail;
	}
	public List<String> getHomeMail() {
		return homeMail;
	}
	public void setHomeMail(List<String> homeMail) {
		this.homeMail = homeMail;
	}
	public List<String> getOtherMail() {
		return otherMail;
	}
	public void setOtherMail(List<String> otherMail) {
		this.otherMail = otherMail;
	}
	
	
}
