/*
 * Serializable message-source entry that combines a KeySchema and a ResourceSchema with
 * subscription details: resource code, resource state, subscription state, time and source. Every
 * value here, including both states, is a String, whereas GetSubcribe stores the states as ints.
 * Moving data between the two classes therefore needs a parse in one direction and String.valueOf
 * in the other.
 */
package com.cylalix.bean.resp;

import java.io.Serializable;

public class MsgsrcSchema implements Serializable {

	private static final long serialVersionUID = 1L;

	private KeySchema keySchema;
	private ResourceSchema resourceSchema;
	/**
	 * Kept as text, so null, an empty string and any numeric state are all distinct values.
	 */
	private String restate;
	private String subscribestate;
	private String subscribetime;
	private String source;
	private String rescode;

	public KeySchema getKeySchema() {
		return keySchema;
	}

	public void setKeySchema(KeySchema keySchema) {
		this.keySchema = keySchema;
	}

	public ResourceSchema getResourceSchema() {
		return resourceSchema;
	}

	public void setResourceSchema(ResourceSchema resourceSchema) {
		this.resourceSchema = resourceSchema;
	}

	public String getRestate() {
		return restate;
	}

	public void setRestate(String restate) {
		this.restate = restate;
	}

	public String getSubscribestate() {
		return subscribestate;
	}

	public void setSubscribestate(String subscribestate) {
		this.subscribestate = subscribestate;
	}

	public String getSubscribetime() {
		return subscribetime;
	}

	public void setSubscribetime(String subscribetime) {
		this.subscribetime = subscribetime;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
	public void setRescode(String rescode) {
		this.rescode = rescode;
	}
	
	public String getRescode() {
		return rescode;
	}

}
