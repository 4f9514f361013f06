/*
 * Holds a dialog record of eight fields, each tagged with the number DialogProtoBuilder reads and
 * writes it under. The class only stores values and does no checking.
 */
package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class Dialog extends ProtoEntity {

	@ProtoMember(1)
	private String uri;

	@ProtoMember(2)
	private String messageType;

	/**
	 * Field numbers 1 to 8 must stay in step with the tag cases in DialogProtoBuilder.parseFrom,
	 * where tag 24 is field 3 as a varint.
	 */
	@ProtoMember(3)
	private int undelivered;

	@ProtoMember(4)
	private int readMsgId;

	/**
	 * This is a String, so the builder reads and writes field 5 with string methods, under tag 42.
	 */
	@ProtoMember(5)
	private String readMsgCount;

	/**
	 * This is the only 64-bit field, so the builder uses readInt64 and writeInt64 for it.
	 */
	@ProtoMember(6)
	private long lastMsgId;

	@ProtoMember(7)
	private String lastContentSummary;

	@ProtoMember(8)
	private String lastMsgTime;

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public int getUndelivered() {
		return undelivered;
	}

	public void setUndelivered(int undelivered) {
		this.undelivered = undelivered;
	}

	public int getReadMsgId() {
		return readMsgId;
	}

	public void setReadMsgId(int readMsgId) {
		this.readMsgId = readMsgId;
	}

	public String getReadMsgCount() {
		return readMsgCount;
	}

	public void setReadMsgCount(String readMsgCount) {
		this.readMsgCount = readMsgCount;
	}

	public long getLastMsgId() {
		return lastMsgId;
	}

	public void setLastMsgId(long lastMsgId) {
		this.lastMsgId = lastMsgId;
	}

	public String getLastContentSummary() {
		return lastContentSummary;
	}

	public void setLastContentSummary(String lastContentSummary) {
		this.lastContentSummary = lastContentSummary;
	}

	public String getLastMsgTime() {
		return lastMsgTime;
	}

	public void setLastMsgTime(String lastMsgTime) {
		this.lastMsgTime = lastMsgTime;
	}

}
