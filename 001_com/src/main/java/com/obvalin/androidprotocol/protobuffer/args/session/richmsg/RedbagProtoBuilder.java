/*
 * Serializes a Redbag entity to protobuf and back. parseFrom maps each incoming length-delimited
 * tag to one of the eight string setters and records the field number on the entity.
 * getSerializedSize and writeTo then visit fields 1 to 8 in order and skip any that are null, so
 * the size they compute matches the bytes written. Unrecognised tags are stored in the entity's
 * unknown fields and emitted last.
 */
package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class RedbagProtoBuilder  extends ProtoBuilder<Redbag>{

	/**
	 * Holds the total from the first getSerializedSize call, with -1 meaning not yet computed. It
	 * is not reset if the entity changes afterwards.
	 */
	private int memoizedSerializedSize = -1;

	public RedbagProtoBuilder(Redbag data) {
		super(data);
	}

	@Override
	public void parseFrom(CodedInputStream input) throws IOException {

		while (true) {
			int tag = input.readTag();
			// All eight known fields use wire type 2, so each tag is field × 8 + 2: 10, 18, 26 and
			// so on up to 66 for field 8. Any other tag, including a known field number sent with
			// another wire type, falls to default. A tag of 0 stops parsing.
			switch (tag) {
			case 0:
				return;
			case 10:
				data.putSerializationFieldTag(1);
				data.setServiceType(input.readString());
				break;
			case 18:
				data.putSerializationFieldTag(2);
				data.setTitle(input.readString());
				break;
			case 26:
				data.putSerializationFieldTag(3);
				data.setAuthor(input.readString());
				break;
			case 34:
				data.putSerializationFieldTag(4);
				data.setThumbLink(input.readString());
				break;
			case 42:
				data.putSerializationFieldTag(5);
				data.setOriginalLink(input.readString());
				break;
			case 50:
				data.putSerializationFieldTag(6);
				data.setSourceLink(input.readString());
				break;
			case 58:
				data.putSerializationFieldTag(7);
				data.setMainText(input.readString());
				break;
			case 66:
				data.putSerializationFieldTag(8);
				data.setMediaUuid(input.readString());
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
		// Computes and caches the size before writing; the return value is not needed here.
		getSerializedSize();
		if (null != data.getServiceType()) {
			
			output.writeString(1, data.getServiceType());
		}
		if (null != data.getTitle()) {
			
			output.writeString(2, data.getTitle());
		}
		if (null != data.getAuthor()) {
			
			output.writeString(3, data.getAuthor());
		}
		if (null != data.getThumbLink()) {
			
			output.writeString(4, data.getThumbLink());
		}
		if (null != data.getOriginalLink()) {
			
			output.writeString(5, data.getOriginalLink());
		}
		if (null != data.getSourceLink()) {
			
			output.writeString(6, data.getSourceLink());
		}
		if (null != data.getMainText()) {
			
			output.writeString(7, data.getMainText());
		}
		if (null != data.getMediaUuid()) {
			
			output.writeString(8, data.getMediaUuid());
		}

		// Unknown fields go after field 8, so tags that were not recognised on input are written
		// back in whatever form the unknown-field set stores them.
		data.getUnknownFields().writeUnknownField(output);
	}

	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		if (size == -1) {
			size = 0;
			if (null != data.getServiceType()) {
				
				// Each string costs one tag byte, a length varint and its UTF-8 bytes, so a
				// 10-byte title adds 12.
				size += CodedOutputStream.computeStringSize(1,
						data.getServiceType());
			}
			if (null != data.getTitle()) {
				
				size += CodedOutputStream.computeStringSize(2,
						data.getTitle());
			}
			if (null != data.getAuthor()) {
				
				size += CodedOutputStream.computeStringSize(3,
						data.getAuthor());
			}
			if (null != data.getThumbLink()) {
				
				size += CodedOutputStream.computeStringSize(4,
						data.getThumbLink());
			}
			if (null != data.getOriginalLink()) {
				
				size += CodedOutputStream.computeStringSize(5,
						data.getOriginalLink());
			}
			if (null != data.getSourceLink()) {
				
				size += CodedOutputStream.computeStringSize(6,
						data.getSourceLink());
			}
			if (null != data.getMainText()) {
				
				// A length of 128 bytes or more needs a second length byte, so a 200-byte mainText
				// adds 1 + 2 + 200 = 203.
				size += CodedOutputStream.computeStringSize(7,
						data.getMainText());
			}
			if (null != data.getMediaUuid()) {
				
				size += CodedOutputStream.computeStringSize(8,
						data.getMediaUuid());
			}

			
			// Unknown fields are included so the cached size covers everything writeTo emits.
			size += data.getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
		}
		return size;
	}

	public boolean isInitialized() {

		return true;
	}


}
