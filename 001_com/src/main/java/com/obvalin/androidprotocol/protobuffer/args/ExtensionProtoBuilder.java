/*
 * Converts an Extension to and from protobuf wire format, with a string key in field 1 and a byte
 * array in field 2. parseFrom stores each field on data as it is read, and a repeated field 2
 * replaces the earlier bytes. getSerializedSize and writeTo emit the key when it is non-null and
 * the bytes as one length-delimited value, followed by any unknown fields.
 */
package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.ByteString;
import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.util.ArrayUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ExtensionProtoBuilder extends ProtoBuilder<Extension> {

	public ExtensionProtoBuilder(Extension value) {
		super(value);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void parseFrom(CodedInputStream input) throws IOException {

		Map map = new HashMap();
		int tag;
		while ((tag = input.readTag()) != 0) {
			switch (tag) {
			// Tag 10 is field 1 and tag 18 is field 2, both with the length-delimited wire type.
			case 10: 
			{
				data.putSerializationFieldTag(1);
				data.setKey(input.readString());
				break;
			}
			case 18:
			{
				data.putSerializationFieldTag(2);

				List dataf = (List) map.get(2);
				if (dataf == null) {
					dataf = new LinkedList();
					map.put(2, dataf);
				}
				byte b = 0;
				// The ByteString from readBytes is copied out as a byte array; a later field 2
				// entry overwrites this one.
				data.setData(input.readBytes().toByteArray());
				if (b != 0) {
					dataf.add(b);
				}
				break;
			}
			default:
				data.getUnknownFields().parseUnknownField(tag, input);
				break;
			}
		}

		if (map.get(2) != null && ((List) map.get(2)).size() > 0) {
			byte[] destination = new byte[((List) map.get(2)).size()];
			ArrayUtil.listToArray((List<Byte>) map.get(2), destination);
			data.setData(destination);
		}
	}

	/**
	 * -1 marks the size as not yet computed; after the first call the cached value is returned.
	 */
	private int memoizedSerializedSize = -1;

	@Override
	public int getSerializedSize() {
		int size = this.memoizedSerializedSize;
		if (size != -1)
			return size;

		size = 0;

		if (data.getKey() != null) {
			size += CodedOutputStream.computeStringSize(1, data.getKey());
		}

		// Field 2 is counted at most once, on the first non-null element, as a copy of the whole
		// array. A null or empty array adds nothing.
		if (data.getData() != null) {

			for (Byte b : data.getData()) {
				if (b != null) {
					size += CodedOutputStream.computeBytesSize(2, ByteString.copyFrom(data.getData()));
					break;
				}
			}

		}

		size += data.getUnknownFields().getSerializedSize();

		this.memoizedSerializedSize = size;
		return size;
	}

	@Override
	public void writeTo(CodedOutputStream output) throws IOException {
		if (!isInitialized()) {
			throw new RuntimeException("required field is null,so stop write.");
		}

		this.getSerializedSize();
		if (data.getKey() != null) {
			output.writeString(1, data.getKey());
		}
		// Must apply the same test as getSerializedSize, so the written bytes match the cached
		// size.
		if (data.getData() != null) {

			for (Byte b : data.getData()) {
				if (b != null) {
					output.writeBytes(2, ByteString.copyFrom(data.getData()));
					break;
				}
			}
		}

		data.getUnknownFields().writeUnknownField(output);
	}

	public boolean isInitialized() {
		return true;
	}
}
