/*
 * Serializable message envelope made of five independently set parts: head, info, Msgcvnt, end and
 * the MsgSendTo recipient, each null until set. Serializing an envelope also serializes every
 * non-null part, so each part type must itself be Serializable or writing fails with
 * NotSerializableException.
 */
package com.cylalix.bean.resp;

import java.io.Serializable;

public class MsgSchema implements Serializable {

	private static final long serialVersionUID = 1L;

	private MsgHead msghead;
	private MsgInfo msginfo;
	private Msgcvnt msgcvnt;
	private MsgEnd msgend;
	private MsgSendTo msgsendto;

	public MsgHead getMsghead() {
		return msghead;
	}

	public void setMsghead(MsgHead msghead) {
		this.msghead = msghead;
	}

	public MsgInfo getMsginfo() {
		return msginfo;
	}

	public void setMsginfo(MsgInfo msginfo) {
		this.msginfo = msginfo;
	}

	public Msgcvnt getMsgcvnt() {
		return msgcvnt;
	}

	public void setMsgcvnt(Msgcvnt msgcvnt) {
		this.msgcvnt = msgcvnt;
	}

	public MsgEnd getMsgend() {
		return msgend;
	}

	public void setMsgend(MsgEnd msgend) {
		this.msgend = msgend;
	}

	public MsgSendTo getMsgsendto() {
		return msgsendto;
	}

	public void setMsgsendto(MsgSendTo msgsendto) {
		this.msgsendto = msgsendto;
	}

}
