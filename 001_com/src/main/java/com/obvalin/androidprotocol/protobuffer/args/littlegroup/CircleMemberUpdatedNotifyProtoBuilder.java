/*
 * Converts a CircleMemberUpdatedNotify to and from the library's tagged wire form, always acting
 * on the entity passed to the constructor as data. parseFrom fills that entity tag by tag until
 * readTag returns 0. getSerializedSize totals the encoded size of what writeTo emits and caches
 * it. writeTo primes that cache, then writes fields 1 to 7 in order and then the unknown fields.
 * The inclusion test for each field is the same in both methods and must stay so, or the size will
 * not match the bytes.
 */
package com.obvalin.androidprotocol.protobuffer.args.littlegroup;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class CircleMemberUpdatedNotifyProtoBuilder extends ProtoBuilder<CircleMemberUpdatedNotify>{

	/**
	 * -1 means not yet computed; once set, the total is returned unchanged by every later
	 * getSerializedSize call.
	 */
	private int memoizedSerializedSize = -1;
	
	public CircleMemberUpdatedNotifyProtoBuilder(
			CircleMemberUpdatedNotify data) {
		super(data);
	}

	public void parseFrom(CodedInputStream input) throws IOException {
		while (true) {
			// Each tag is (field << 3) | wire type: 10 = (1 << 3) | 2 is epid as a
			// length-delimited string, 16 = (2 << 3) | 0 is circleId as a varint, 58 = (7 << 3) |
			// 2 is nickname.
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return;
			case 10:
				// Records field number 1 on the entity before storing the value; every case below
				// does the same with its own number.
				data.putSerializationFieldTag(1);
				data.setEpid(input.readString());
				continue;
			case 16:
				data.putSerializationFieldTag(2);
				data.setCircleId(input.readInt32());
				continue;
			case 24:
				data.putSerializationFieldTag(3);
				data.setAction(input.readInt32());
				continue;
			case 34:
				data.putSerializationFieldTag(4);
				data.setCircleName(input.readString());
				continue;
			case 40:
				data.putSerializationFieldTag(5);
				data.setTime(input.readInt64());
				continue;
			case 50:
				data.putSerializationFieldTag(6);
				data.setMobileNo(input.readString());
				continue;
			case 58:
				data.putSerializationFieldTag(7);
				data.setNickname(input.readString());
				continue;
			default:
				// Any other tag goes to the entity's unknown-field set, which writeTo emits after
				// the known fields and getSerializedSize counts.
				data.getUnknownFields().parseUnknownField(tag, input);
				continue;
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStream output) throws IOException {
		if (!isInitialized()) {
			throw new RuntimeException(
					"required field is null,so stop write.");
		}
		// The result is discarded; the call fills memoizedSerializedSize before any field is
		// written.
		getSerializedSize();
		if (this.data.getEpid() != null) {
			output.writeString(1, this.data.getEpid());
		}
		// A circleId of 0 is skipped unless hasValue(2) is true, so a zero that must reach the
		// output needs that flag set.
		if (this.data.getCircleId() != 0 || this.data.hasValue(2)) {
			output.writeInt32(2, this.data.getCircleId());
		}
		if (this.data.getAction() != 0 || this.data.hasValue(3)) {
			output.writeInt32(3, this.data.getAction());
		}
		if (this.data.getCircleName() != null) {
			output.writeString(4, this.data.getCircleName());
		}
		if (this.data.getTime() != 0L || this.data.hasValue(5)) {
			output.writeInt64(5, this.data.getTime());
		}
		if (this.data.getMobileNo() != null) {
			output.writeString(6, this.data.getMobileNo());
		}
		if (this.data.getNickname() != null) {
			output.writeString(7, this.data.getNickname());
		}
		this.data.getUnknownFields().writeUnknownField(output);
	}

	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		if (size != -1) {
			return size;
		}
		// With only epid set and no hasValue flag, the total is computeStringSize(1, epid) plus
		// the unknown-field size.
		size = 0;
		if (this.data.getEpid() != null) {
			size += CodedOutputStream
					.computeStringSize(1, this.data.getEpid());
		}
		if (this.data.getCircleId() != 0 || this.data.hasValue(2)) {
			size += CodedOutputStream.computeInt32Size(2,
					this.data.getCircleId());
		}
		if (this.data.getAction() != 0 || this.data.hasValue(3)) {
			size += CodedOutputStream.computeInt32Size(3,
					this.data.getAction());
		}
		if (this.data.getCircleName() != null) {
			size += CodedOutputStream.computeStringSize(4,
					this.data.getCircleName());
		}
		if (this.data.getTime() != 0L || this.data.hasValue(5)) {
			size += CodedOutputStream.computeInt64Size(5,
					this.data.getTime());
		}
		if (this.data.getMobileNo() != null) {
			size += CodedOutputStream.computeStringSize(6,
					this.data.getMobileNo());
		}
		if (this.data.getNickname() != null) {
			size += CodedOutputStream.computeStringSize(7,
					this.data.getNickname());
		}
		size += this.data.getUnknownFields().getSerializedSize();
		memoizedSerializedSize = size;
		return size;
	}

	/**
	 * No field is required, so this always returns true and writeTo never throws.
	 */
	public boolean isInitialized() {
		return true;
	}
}
