/*
 * Reads a messages element into three inline lists of strings: prinofen, qq and msn. Each child
 * joins the list whose entry name matches its tag, and a kind with no children stays null rather
 * than empty.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "messages")
public class CloudAddressBookMessage {
	@ElementList(entry="prinofen",required = false,inline = true)
	private List<String> prinofen;
	@ElementList(entry="qq",required = false,inline = true)
	private List<String> qq;
	@ElementList(entry="msn",required = false,inline = true)
	private List<String> msn;
	public List<String> getPrinofen() {
		return prinofen;
	}
	public void setPrinofen(List<String> prinofen) {
		this.prinofen = prinofen;
	}
	public List<String> getQq() {
		return qq;
	}
	public void setQq(List<String> qq) {
		this.qq = qq;
	}
	public List<String> getMsn() {
		return msn;
	}
	public void setMsn(List<String> msn) {
		this.msn = msn;
	}
	
	
}
