/*
 * Serializable record of one subscription entry, the element type of GetSubcribeList's list. It
 * holds a resource code, a KeySchema, and subscription time and source as plain strings. Resource
 * state and subscription state are ints that default to 0, whereas MsgsrcSchema keeps the same
 * fields as strings.
 */
package com.cylalix.bean.resp;

import java.io.Serializable;

public class GetSubcribe implements Serializable {

	private static final long serialVersionUID = -8645559424867689022L;
	private String rescode;
	private int restate;
	private int Subscribestate;
	private String Subscribetime;
	private String Source;
    private KeySchema keySchema;
    
	public String getRescode() {
		return rescode;
	}
	
	public void setRescode(String rescode) {
		this.rescode = rescode;
	}
	public int getRestate() {
		return restate;
	}
	public void setRestate(int restate) {
		this.restate = restate;
	}
	public int getSubscribestate() {
		return Subscribestate;
	}
	public void setSubscribestate(int subscribestate) {
		Subscribestate = subscribestate;
	}
	public String getSubscribetime() {
		return Subscribetime;
	}
	public void setSubscribetime(String subscribetime) {
		Subscribetime = subscribetime;
	}
	public String getSource() {
		return Source;
	}
	public void setSource(String source) {
		Source = source;
	}
	public KeySchema getKeySchema() {
		return keySchema;
	}
	public void setKeySchema(KeySchema keySchema) {
		this.keySchema = keySchema;
	}
}
