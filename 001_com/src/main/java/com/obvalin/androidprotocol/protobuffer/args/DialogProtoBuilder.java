/*
 * Converts a Dialog entity to and from the protobuf wire format. parseFrom loops over tags until a
 * zero tag, calls the setter for each of the eight known fields and keeps any other field on the
 * entity's unknown-field set. writeTo emits the set fields in number order, then the unknown ones.
 * getSerializedSize applies the same null and zero conditions and caches its total, so any change
 * to a write condition must be made in both places.
 */
package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

public class DialogProtoBuilder extends ProtoBuilder<Dialog> {
	/**
	 * Holds -1 until getSerializedSize first runs; after that it holds the cached byte count.
	 */
	private int memoizedSerializedSize = -1;

	public DialogProtoBuilder(Dialog data) {
		super(data);
	}

	public void parseFrom(CodedInputStream input) throws java.io.IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			// Tag 0 means the input has no more fields.
			case 0:
				return;

			case 10:
				this.data.putSerializationFieldTag(1);
				this.data.setUri(input.readString());
				break;

			case 18:
				this.data.putSerializationFieldTag(2);
				this.data.setMessageType(input.readString());
				break;

			case 24:
				this.data.putSerializationFieldTag(3);
				this.data.setUndelivered(input.readInt32());
				break;

			case 32:
				this.data.putSerializationFieldTag(4);
				this.data.setReadMsgId(input.readInt32());
				break;

			case 42:
				this.data.putSerializationFieldTag(5);
				this.data.setReadMsgCount(input.readString());
				break;

			// 48 = 6 × 8 + 0, which is field 6 as a varint, read as 64 bits.
			case 48:
				this.data.putSerializationFieldTag(6);
				this.data.setLastMsgId(input.readInt64());
				break;

			case 58:
				this.data.putSerializationFieldTag(7);
				this.data.setLastContentSummary(input.readString());
				break;

			case 66:
				this.data.putSerializationFieldTag(8);
				this.data.setLastMsgTime(input.readString());
				break;

			// Unknown tags are kept so that writeTo can append them after the known fields.
			default:
				this.data.getUnknownFields().parseUnknownField(tag, input);
			}
		}
	}

	public void writeTo(CodedOutputStream output) throws java.io.IOException {
		if (!this.isInitialized()) {
			throw new RuntimeException("required field is null,so stop write.");
		}
		// Computes and caches the size before writing; the result is not used here.
		getSerializedSize();
		// String fields are skipped only when they are null.
		if (this.data.getUri() != null) {
			output.writeString(1, this.data.getUri());
		}
		if (this.data.getMessageType() != null) {
			output.writeString(2, this.data.getMessageType());
		}
		// A zero counter is written only when hasValue(3) is true; fields 4 and 6 follow the same
		// rule.
		if (this.data.getUndelivered() != 0 || this.data.hasValue(3)) {
			output.writeInt32(3, this.data.getUndelivered());
		}
		if (this.data.getReadMsgId() != 0 || this.data.hasValue(4)) {
			output.writeInt32(4, this.data.getReadMsgId());
		}
		if (this.data.getReadMsgCount() != null) {
			output.writeString(5, this.data.getReadMsgCount());
		}
		if (this.data.getLastMsgId() != 0 || this.data.hasValue(6)) {
			output.writeInt64(6, this.data.getLastMsgId());
		}
		if (this.data.getLastContentSummary() != null) {
			output.writeString(7, this.data.getLastContentSummary());
		}
		if (this.data.getLastMsgTime() != null) {
			output.writeString(8, this.data.getLastMsgTime());
		}
		this.data.getUnknownFields().writeUnknownField(output);

	}

	public int getSerializedSize() {
		int memoizedSerializedSize = this.memoizedSerializedSize;
		// Only the first call sums the fields. For example, a uri of 10 ASCII characters gives 1
		// tag byte + 1 length byte + 10 = 12, and an undelivered value of 5 adds 2 more.
		if (memoizedSerializedSize == -1) {
			memoizedSerializedSize = 0;
			if (this.data.getUri() != null) {
				memoizedSerializedSize = memoizedSerializedSize
						+ CodedOutputStream.computeStringSize(1,
								this.data.getUri());
			}
			if (this.data.getMessageType() != null) {
				memoizedSerializedSize = memoizedSerializedSize
						+ CodedOutputStream.computeStringSize(2,
								this.data.getMessageType());
			}
			if (this.data.getUndelivered() != 0 || this.data.hasValue(3)) {
				memoizedSerializedSize = memoizedSerializedSize
						+ CodedOutputStream.computeInt32Size(3,
								this.data.getUndelivered());
			}
			if (this.data.getReadMsgId() != 0 || this.data.hasValue(4)) {
				memoizedSerializedSize = memoizedSerializedSize
						+ CodedOutputStream.computeInt32Size(4,
								this.data.getReadMsgId());
			}
			if (this.data.getReadMsgCount() != null) {
				memoizedSerializedSize = memoizedSerializedSize
						+ CodedOutputStream.computeStringSize(5,
								this.data.getReadMsgCount());
			}
			// Uses the 64-bit size, so a large lastMsgId can take up to 10 varint bytes plus its
			// tag.
			if (this.data.getLastMsgId() != 0 || this.data.hasValue(6)) {
				memoizedSerializedSize = memoizedSerializedSize
						+ CodedOutputStream.computeInt64Size(6,
								this.data.getLastMsgId());
			}
			if (this.data.getLastContentSummary() != null) {
				memoizedSerializedSize = memoizedSerializedSize
						+ CodedOutputStream.computeStringSize(7,
								this.data.getLastContentSummary());
			}
			if (this.data.getLastMsgTime() != null) {
				memoizedSerializedSize = memoizedSerializedSize
						+ CodedOutputStream.computeStringSize(8,
								this.data.getLastMsgTime());
			}
			// Unknown fields are counted last, matching the order in which writeTo emits them.
			memoizedSerializedSize = (memoizedSerializedSize + this.data
					.getUnknownFields().getSerializedSize());
			this.memoizedSerializedSize = memoizedSerializedSize;
		}
		return memoizedSerializedSize;
	}

	/**
	 * No field is required, so writeTo never throws its exception.
	 */
	public boolean isInitialized() {
		return true;
	}

}
