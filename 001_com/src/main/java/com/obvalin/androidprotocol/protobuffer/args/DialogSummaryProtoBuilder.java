/*
 * Encodes and decodes a DialogSummary in protobuf wire format, working on the entity held in the
 * inherited data field. parseFrom reads tags until the stream returns 0, sets each known member
 * and records its field number through putSerializationFieldTag. getSerializedSize and writeTo
 * apply the same presence tests in the same field order, so the computed size matches the bytes
 * written. Tags without a case go to the entity's unknown-field set and are written back after
 * field 9.
 */
package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class DialogSummaryProtoBuilder extends ProtoBuilder<DialogSummary> {

	public DialogSummaryProtoBuilder(DialogSummary value) {
		super(value);
	}

	@Override
	public void parseFrom(CodedInputStream input) throws IOException {
		int tag;
		// readTag returns 0 at end of input, which ends the loop. Each case value is the field
		// number << 3 | wire type, e.g. 58 = 7 << 3 | 2 for the length-delimited summary and 72 =
		// 9 << 3 | 0 for a varint.
		while ((tag = input.readTag()) != 0) {
			switch (tag) {
			case 10:
			{
				data.putSerializationFieldTag(1);

				data.setPeerUri(input.readString());
				break;
			}
			case 16:
			{
				data.putSerializationFieldTag(2);

				data.setUndeliveredCount(input.readInt32());
				break;
			}
			case 24:
			{
				data.putSerializationFieldTag(3);

				data.setLastMsgId(input.readInt64());
				break;
			}
			case 32:
			{
				data.putSerializationFieldTag(4);

				data.setReadableCount(input.readInt32());
				break;
			}
			case 40:
			{
				data.putSerializationFieldTag(5);

				data.setLastReadableMsgId(input.readInt64());
				break;
			}
			case 48:
			{
				data.putSerializationFieldTag(6);

				data.setLastReadableMsgTime(input.readInt64());
				break;
			}
			case 58:
			{
				data.putSerializationFieldTag(7);

				data.setLastReadableMsgSummary(input.readString());
				break;
			}
			case 64:
			{
				data.putSerializationFieldTag(8);

				data.setDisplayedMsgCount(input.readInt32());
				break;
			}
			case 72:
			{
				data.putSerializationFieldTag(9);

				data.setLastDisplayedMsgId(input.readInt64());
				break;
			}
			// A known field number arriving with another wire type, e.g. tag 11 for field 1,
			// matches no case and is kept as an unknown field instead of being set on data.
			default:
				data.getUnknownFields().parseUnknownField(tag, input);
				break;
			}
		}
	}

	/**
	 * -1 means the size has not been computed yet. Once it is set, it is returned unchanged, so
	 * changes made to data after the first call are not reflected in it.
	 */
	private int memoizedSerializedSize = -1;

	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		if (size != -1)
			return size;

		size = 0;

		// Only null strings are left out; an empty string is still counted with its tag and a zero
		// length prefix.
		if (data.getPeerUri() != null) {
			size += CodedOutputStream.computeStringSize(1, data.getPeerUri());
		}

		// A zero value is counted only when hasValue(2) holds. That is the same field number
		// parseFrom passes to putSerializationFieldTag.
		if (data.getUndeliveredCount() != 0 || data.hasValue(2)) {
			size += CodedOutputStream.computeInt32Size(2, data.getUndeliveredCount());
		}

		if (data.getLastMsgId() != 0 || data.hasValue(3)) {
			size += CodedOutputStream.computeInt64Size(3, data.getLastMsgId());
		}

		if (data.getReadableCount() != 0 || data.hasValue(4)) {
			size += CodedOutputStream.computeInt32Size(4, data.getReadableCount());
		}

		if (data.getLastReadableMsgId() != 0 || data.hasValue(5)) {
			size += CodedOutputStream.computeInt64Size(5, data.getLastReadableMsgId());
		}

		if (data.getLastReadableMsgTime() != 0 || data.hasValue(6)) {
			size += CodedOutputStream.computeInt64Size(6, data.getLastReadableMsgTime());
		}

		if (data.getLastReadableMsgSummary() != null) {
			size += CodedOutputStream.computeStringSize(7, data.getLastReadableMsgSummary());
		}

		if (data.getDisplayedMsgCount() != 0 || data.hasValue(8)) {
			size += CodedOutputStream.computeInt32Size(8, data.getDisplayedMsgCount());
		}

		if (data.getLastDisplayedMsgId() != 0 || data.hasValue(9)) {
			size += CodedOutputStream.computeInt64Size(9, data.getLastDisplayedMsgId());
		}

		// Unknown fields kept during parsing add to the total, because writeTo emits them too.
		size += data.getUnknownFields().getSerializedSize();

		memoizedSerializedSize = size;
		return size;
	}

	@Override
	public void writeTo(CodedOutputStream output) throws IOException {
		if (!isInitialized()) {
			throw new RuntimeException("required field is null,so stop write.");
		}
		// The returned size is unused; the call fills memoizedSerializedSize before any bytes are
		// written.
		this.getSerializedSize();
		if (data.getPeerUri() != null) {
			output.writeString(1, data.getPeerUri());
		}

		if (data.getUndeliveredCount() != 0 || data.hasValue(2)) {
			output.writeInt32(2, data.getUndeliveredCount());
		}

		if (data.getLastMsgId() != 0 || data.hasValue(3)) {
			output.writeInt64(3, data.getLastMsgId());
		}

		if (data.getReadableCount() != 0 || data.hasValue(4)) {
			output.writeInt32(4, data.getReadableCount());
		}

		if (data.getLastReadableMsgId() != 0 || data.hasValue(5)) {
			output.writeInt64(5, data.getLastReadableMsgId());
		}

		if (data.getLastReadableMsgTime() != 0 || data.hasValue(6)) {
			output.writeInt64(6, data.getLastReadableMsgTime());
		}

		if (data.getLastReadableMsgSummary() != null) {
			output.writeString(7, data.getLastReadableMsgSummary());
		}

		if (data.getDisplayedMsgCount() != 0 || data.hasValue(8)) {
			output.writeInt32(8, data.getDisplayedMsgCount());
		}

		if (data.getLastDisplayedMsgId() != 0 || data.hasValue(9)) {
			output.writeInt64(9, data.getLastDisplayedMsgId());
		}

		// Unknown fields always follow the known ones, whatever their field numbers are.
		data.getUnknownFields().writeUnknownField(output);
	}

	/**
	 * No field is required, so this returns true and writeTo always goes on to write.
	 */
	public boolean isInitialized() {
        
		return true;
	}
}
