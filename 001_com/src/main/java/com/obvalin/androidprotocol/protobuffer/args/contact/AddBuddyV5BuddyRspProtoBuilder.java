/*
 * Reads and writes AddBuddyV5BuddyRsp in protobuf-style wire format. parseFrom consumes tags until
 * a 0 tag, routes each of the ten known fields to its setter, records its number with
 * putSerializationFieldTag, and hands any other tag to the entity's unknown-field set. writeTo
 * fills the size cache through getSerializedSize, then emits fields 1 to 10 in number order
 * followed by the unknown fields. It leaves out null strings and zero ints whose numbers hasValue
 * does not report.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class AddBuddyV5BuddyRspProtoBuilder extends ProtoBuilder<AddBuddyV5BuddyRsp> {
	/**
	 * -1 marks the size as not yet computed; the first computed value is reused for the rest of
	 * the builder's life.
	 */
	private int memoizedSerializedSize = -1;

	public AddBuddyV5BuddyRspProtoBuilder(AddBuddyV5BuddyRsp data) {
		super(data);
	}

	@Override
	public void parseFrom(CodedInputStream input) throws IOException {
		boolean done = false;
		while (!done) {
			// Tags combine field number and wire type as number * 8 + type. For example, 16 is
			// field 2 as a varint (2 * 8 + 0), and 82 is field 10 as a length-delimited string (10
			// * 8 + 2).
			int tag = input.readTag();
			switch (tag) {
			case 0: {
				done = true;
				break;
			}
			case 10: {
				data.putSerializationFieldTag(1);
				data.setUserId(input.readString());
				break;
			}
			case 16: {
				data.putSerializationFieldTag(2);
				data.setStatusCode(input.readInt32());
				break;
			}
			case 26: {
				data.putSerializationFieldTag(3);
				data.setErrorReason(input.readString());
				break;
			}
			case 34: {
				data.putSerializationFieldTag(4);
				data.setUri(input.readString());
				break;
			}
			case 42: {
				data.putSerializationFieldTag(5);
				data.setLocalName(input.readString());
				break;
			}
			case 50: {
				data.putSerializationFieldTag(6);
				data.setBuddyLists(input.readString());
				break;
			}
			case 56: {
				data.putSerializationFieldTag(7);
				data.setRelationStatus(input.readInt32());
				break;
			}
			case 66: {
				data.putSerializationFieldTag(8);
				data.setOnlineNotify(input.readString());
				break;
			}
			case 72: {
				data.putSerializationFieldTag(9);
				data.setBasicServiceStatus(input.readInt32());
				break;
			}
			case 82: {
				data.putSerializationFieldTag(10);
				data.setPermissionValues(input.readString());
				break;
			}
			// Unrecognized tags, including a known field number that arrives with a different wire
			// type, are stored so that writeTo can emit them again.
			default: {
				data.getUnknownFields().parseUnknownField(tag, input);
				break;
			}
			}
		}
	}

	@Override
	public void writeTo(final CodedOutputStream output) throws IOException {
		if (isInitialized()) {
			getSerializedSize();
			if (data.getUserId() != null) {
				output.writeString(1, data.getUserId());
			}
			// A statusCode of 0 is omitted unless hasValue(2) is true; the same rule applies to
			// relationStatus (7) and basicServiceStatus (9).
			if (data.getStatusCode() != 0 || data.hasValue(2)) {
				output.writeInt32(2, data.getStatusCode());
			}
			if (data.getErrorReason() != null) {
				output.writeString(3, data.getErrorReason());
			}
			if (data.getUri() != null) {
				output.writeString(4, data.getUri());
			}
			if (data.getLocalName() != null) {
				output.writeString(5, data.getLocalName());
			}
			if (data.getBuddyLists() != null) {
				output.writeString(6, data.getBuddyLists());
			}
			if (data.getRelationStatus() != 0 || data.hasValue(7)) {
				output.writeInt32(7, data.getRelationStatus());
			}
			if (data.getOnlineNotify() != null) {
				output.writeString(8, data.getOnlineNotify());
			}
			if (data.getBasicServiceStatus() != 0 || data.hasValue(9)) {
				output.writeInt32(9, data.getBasicServiceStatus());
			}
			if (data.getPermissionValues() != null) {
				output.writeString(10, data.getPermissionValues());
			}
			// Unknown fields are written last, after all the known fields.
			data.getUnknownFields().writeUnknownField(output);
		} else {
			throw new RuntimeException("required field is null,so stop write.");
		}
	}

	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		if (size == -1) {
			size = 0;
			if (data.getUserId() != null) {
				size += CodedOutputStream.computeStringSize(1, data.getUserId());
			}
			// Mirrors the presence tests in writeTo field for field, which keeps the cached total
			// equal to the bytes written.
			if (data.getStatusCode() != 0 || data.hasValue(2)) {
				size += CodedOutputStream.computeInt32Size(2, data.getStatusCode());
			}
			if (data.getErrorReason() != null) {
				size += CodedOutputStream.computeStringSize(3, data.getErrorReason());
			}
			if (data.getUri() != null) {
				size += CodedOutputStream.computeStringSize(4, data.getUri());
			}
			if (data.getLocalName() != null) {
				size += CodedOutputStream.computeStringSize(5, data.getLocalName());
			}
			if (data.getBuddyLists() != null) {
				size += CodedOutputStream.computeStringSize(6, data.getBuddyLists());
			}
			if (data.getRelationStatus() != 0 || data.hasValue(7)) {
				size += CodedOutputStream.computeInt32Size(7, data.getRelationStatus());
			}
			if (data.getOnlineNotify() != null) {
				size += CodedOutputStream.computeStringSize(8, data.getOnlineNotify());
			}
			if (data.getBasicServiceStatus() != 0 || data.hasValue(9)) {
				size += CodedOutputStream.computeInt32Size(9, data.getBasicServiceStatus());
			}
			if (data.getPermissionValues() != null) {
				size += CodedOutputStream.computeStringSize(10, data.getPermissionValues());
			}
			size += data.getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
		}
		return size;
	}

	/**
	 * No field is required, so writing is never refused for missing data.
	 */
	public boolean isInitialized() {
		return true;
	}

}
