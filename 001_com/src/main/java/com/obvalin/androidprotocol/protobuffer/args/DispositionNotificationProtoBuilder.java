/*
 * Reads and writes a DispositionNotification in protobuf wire format through the inherited data
 * field. parseFrom maps tags 8, 18, 24 and 34 to fields 1 to 4 and records each field number.
 * getSerializedSize and writeTo share the same presence tests and field order, so the size matches
 * the output. writeTo caches the size before emitting fields, then appends any unknown fields.
 */
package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.util.EnumParser;

import java.io.IOException;

public class DispositionNotificationProtoBuilder extends ProtoBuilder<DispositionNotification> {

	public DispositionNotificationProtoBuilder(DispositionNotification value) {
		super(value);
	}

	@Override
	public void parseFrom(CodedInputStream input) throws IOException {
		int tag;
		while ((tag = input.readTag()) != 0) {
			switch (tag) {
			// Tag 8 is field 1 with varint wire type. The raw enum integer is converted through
			// EnumParser before it is stored.
			case 8: 
			{
				data.putSerializationFieldTag(1);
				data.setStatus(EnumParser.parseInt(DispositionNotification.DispositionStatus.class, input.readEnum()));
				break;
			}
			case 18: 
			{
				data.putSerializationFieldTag(2);
				data.setUuid(input.readString());
				break;
			}
			case 24: 
			{
				data.putSerializationFieldTag(3);
				data.setCode(input.readInt32());
				break;
			}
			case 34: 
			{
				data.putSerializationFieldTag(4);
				data.setReason(input.readString());
				break;
			}
			default: 
				data.getUnknownFields().parseUnknownField(tag, input);
				break;
			}
		}
	}
	
	private int memoizedSerializedSize = -1;

	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize; 
		if (size != -1)
			return size;

		size = 0;
		
		// The enum is sized by its intValue; for example, DENY counts as a one-byte tag plus the
		// varint 7.
		if (data.getStatus() != null) {
            size += CodedOutputStream.computeEnumSize(1, data.getStatus().intValue());
		}
		
		if (data.getUuid() != null) {
			size += CodedOutputStream.computeStringSize(2, data.getUuid());
		}
		
		// A zero code is counted only when hasValue(3) holds, while the two strings are skipped
		// only when null.
		if (data.getCode() != 0 || data.hasValue(3)) {
			size += CodedOutputStream.computeInt32Size(3, data.getCode());
		}
		
		if (data.getReason() != null) {
			size += CodedOutputStream.computeStringSize(4, data.getReason());
		}
		
		size += data.getUnknownFields().getSerializedSize();

		memoizedSerializedSize = size;
		return size;
	}
	
	@Override
	public void writeTo(CodedOutputStream output) throws IOException {
		if (!isInitialized()) {
            throw new RuntimeException("required field is null,so stop write.");
        }
		// Called to fill memoizedSerializedSize; the returned value is not used.
		this.getSerializedSize(); 
		if (data.getStatus() != null) {
            output.writeEnum(1, data.getStatus().intValue());
		}
		
		if (data.getUuid() != null) {
			output.writeString(2, data.getUuid());
		}
		
		if (data.getCode() != 0 || data.hasValue(3)) {
			output.writeInt32(3, data.getCode());
		}
		
		if (data.getReason() != null) {
			output.writeString(4, data.getReason());
		}
		
		data.getUnknownFields().writeUnknownField(output);
	}

	public boolean isInitialized() {
		return true;
	}
}
