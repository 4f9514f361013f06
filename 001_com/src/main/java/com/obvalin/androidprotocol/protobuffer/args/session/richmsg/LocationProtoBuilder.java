/*
 * Converts a Location entity to and from the protobuf wire format. parseFrom fills the entity's
 * label, coordinates, time, text and zoom from a coded stream, and records each field number it
 * sees on the entity. writeTo and getSerializedSize walk the same six fields in number order with
 * the same presence tests, so the size they compute matches the bytes written. Tags that are not
 * listed are kept in the entity's unknown fields and written after the known ones.
 */
package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class LocationProtoBuilder  extends ProtoBuilder<Location>{

	/**
	 * -1 means not yet computed. getSerializedSize stores its sum here once and returns it on
	 * later calls without reading the entity again.
	 */
	private int memoizedSerializedSize = -1;

	public LocationProtoBuilder(Location data) {
		super(data);
	}

	@Override
	public void parseFrom(CodedInputStream input) throws IOException {

		while (true) {
			int tag = input.readTag();
			// Each case is a wire tag, field × 8 + wire type. For example, 10 is field 1
			// length-delimited, 32 is field 4 as a varint and 49 is field 6 as a fixed 64-bit
			// double. A tag of 0 ends the loop.
			switch (tag) {
			case 0:
				return;
			case 10:
				data.putSerializationFieldTag(1);
				data.setLabel(input.readString());
				break;
			case 18:
				data.putSerializationFieldTag(2);
				data.setLongitude(input.readString());
				break;
			case 26:
				data.putSerializationFieldTag(3);
				data.setLatitude(input.readString());
				break;
			case 32:
				data.putSerializationFieldTag(4);
				data.setTime(input.readInt64());
				break;
			case 42:
				data.putSerializationFieldTag(5);
				data.setText(input.readString());
				break;
			case 49:
				data.putSerializationFieldTag(6);
				data.setZoom(input.readDouble());
				break;
			default:
				data.getUnknownFields().parseUnknownField(tag, input);
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStream output) throws IOException {
		if (!isInitialized()) {
			throw new RuntimeException(
					"required field is null,so stop write.");
		}
		// Computes and caches the size before any field is written; the returned number is not
		// used here.
		getSerializedSize();
		if (null != data.getLabel()) {
			
			output.writeString(1, data.getLabel());
		}
		if (null != data.getLongitude()) {
			
			output.writeString(2, data.getLongitude());
		}
		if (null != data.getLatitude()) {
			
			output.writeString(3, data.getLatitude());
		}
		// A zero time is written only when hasValue(4) reports the field as set; otherwise 0
		// counts as absent.
		if (data.getTime() != 0 || data.hasValue(4)) {
			
			output.writeInt64(4, data.getTime());
		}
		if (null != data.getText()) {
			
			output.writeString(5, data.getText());
		}
		if (data.getZoom() != 0 || data.hasValue(6)) {
			
			output.writeDouble(6,data.getZoom());
		}

		data.getUnknownFields().writeUnknownField(output);
	}

	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		if (size == -1) {
			size = 0;
			if (null != data.getLabel()) {
				
				// A string costs one tag byte, a length varint and its UTF-8 bytes, so a label of
				// "Home" adds 1 + 1 + 4 = 6.
				size += CodedOutputStream.computeStringSize(1,
						data.getLabel());
			}
			if (null != data.getLongitude()) {
				
				size += CodedOutputStream.computeStringSize(2,
						data.getLongitude());
			}
			if (null != data.getLatitude()) {
				
				size += CodedOutputStream.computeStringSize(3,
						data.getLatitude());
			}
			if (data.getTime() != 0 || data.hasValue(4)) {
				
				size += CodedOutputStream.computeInt64Size(4,
						data.getTime());
			}
			if (null != data.getText()) {
				
				size += CodedOutputStream
						.computeStringSize(5, data.getText());
			}
			if (data.getZoom() != 0 || data.hasValue(6)) {
				
				// A double costs one tag byte plus eight value bytes, so zoom adds 9 whatever its
				// value.
				size += CodedOutputStream.computeDoubleSize(6, data.getZoom());
			}
			
			size += data.getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
		}
		return size;
	}

	public boolean isInitialized() {

		return true;
	}


}
