/*
 * Serializable message part holding a body type string, a KeySchema and the message data as a
 * single string. Any structured payload must be encoded into msgdata by whoever sets it.
 */
package com.cylalix.bean.resp;

import java.io.Serializable;

public class Msgcvnt implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bodytype;
	private KeySchema keySchema;
	private String msgdata;

	public String getBodytype() {
		return bodytype;
	}

	public void setBodytype(String bodytype) {
		this.bodytype = bodytype;
	}

	public KeySchema getKeySchema() {
		return keySchema;
	}

	public void setKeySchema(KeySchema keySchema) {
		this.keySchema = keySchema;
	}

	public String getMsgdata() {
		return msgdata;
	}

	public void setMsgdata(String msgdata) {
		this.msgdata = msgdata;
	}
}
