/*
 * Reads and writes a Recall entity whose only known field is a uuid string, field 1 with wire tag
 * 10. parseFrom and writeTo/getSerializedSize use the same numbering. Any other tag is kept in the
 * entity's unknown fields and appended after the uuid on output.
 */
package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class RecallProtoBuilder  extends ProtoBuilder<Recall>{

	/**
	 * Cached byte count, -1 until the first getSerializedSize call computes it; it is not
	 * recomputed after that.
	 */
	private int memoizedSerializedSize = -1;

	public RecallProtoBuilder(Recall data) {
		super(data);
	}

	@Override
	public void parseFrom(CodedInputStream input) throws IOException {

		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return;
			case 10:
				data.putSerializationFieldTag(1);
				data.setUuid(input.readString());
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
		// Fills the size cache before writing; the value itself is not needed to write the uuid.
		getSerializedSize();
		if (null != data.getUuid()) {
			
			output.writeString(1, data.getUuid());
		}

		data.getUnknownFields().writeUnknownField(output);
	}

	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		if (size == -1) {
			size = 0;
			if (null != data.getUuid()) {
				
				// For a 36-character ASCII uuid this adds 1 tag byte, 1 length byte and 36 data
				// bytes, 38 in all.
				size += CodedOutputStream.computeStringSize(1,
						data.getUuid());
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
