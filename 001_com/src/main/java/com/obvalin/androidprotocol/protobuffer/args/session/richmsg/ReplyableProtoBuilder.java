/*
 * Converts a Replyable entity between object form and the protobuf wire format for eight string
 * fields numbered 1 to 8. parseFrom dispatches on the wire tag, sets the matching field and
 * records its number on the entity. writeTo and getSerializedSize go through the same fields in
 * the same order and leave out null ones, so their byte counts agree. Tags it does not know are
 * kept as unknown fields and written after field 8.
 */
package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class ReplyableProtoBuilder  extends ProtoBuilder<Replyable>{

	/**
	 * Size cache shared by getSerializedSize and writeTo. It is -1 until first computed, then
	 * reused unchanged.
	 */
	private int memoizedSerializedSize = -1;

	public ReplyableProtoBuilder(Replyable data) {
		super(data);
	}

	@Override
	public void parseFrom(CodedInputStream input) throws IOException {

		while (true) {
			int tag = input.readTag();
			// Tags are field × 8 + 2 for length-delimited strings: 10 is type, 34 is authorUri and
			// 66 is link. The numbering differs from RedbagProtoBuilder's; for example, thumbLink
			// is field 5 here but field 4 there.
			switch (tag) {
			case 0:
				return;
			case 10:
				data.putSerializationFieldTag(1);
				data.setType(input.readString());
				break;
			case 18:
				data.putSerializationFieldTag(2);
				data.setTitle(input.readString());
				break;
			case 26:
				data.putSerializationFieldTag(3);
				data.setAuthorName(input.readString());
				break;
			case 34:
				data.putSerializationFieldTag(4);
				data.setAuthorUri(input.readString());
				break;
			case 42:
				data.putSerializationFieldTag(5);
				data.setThumbLink(input.readString());
				break;
			case 50:
				data.putSerializationFieldTag(6);
				data.setMainText(input.readString());
				break;
			case 58:
				data.putSerializationFieldTag(7);
				data.setMediaUuid(input.readString());
				break;
			case 66:
				data.putSerializationFieldTag(8);
				data.setLink(input.readString());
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
		// Fills the size cache before writing; the write itself does not use the number.
		getSerializedSize();
		if (null != data.getType()) {
			
			output.writeString(1, data.getType());
		}
		if (null != data.getTitle()) {
			
			output.writeString(2, data.getTitle());
		}
		if (null != data.getAuthorName()) {
			
			output.writeString(3, data.getAuthorName());
		}
		if (null != data.getAuthorUri()) {
			
			output.writeString(4, data.getAuthorUri());
		}
		if (null != data.getThumbLink()) {
			
			output.writeString(5, data.getThumbLink());
		}
		if (null != data.getMainText()) {
			
			output.writeString(6, data.getMainText());
		}
		if (null != data.getMediaUuid()) {
			
			output.writeString(7, data.getMediaUuid());
		}
		if (null != data.getLink()) {
			
			output.writeString(8, data.getLink());
		}

		// Appended last, after field 8, so it re-emits whatever unknown tags parseFrom collected.
		data.getUnknownFields().writeUnknownField(output);
	}

	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		if (size == -1) {
			size = 0;
			if (null != data.getType()) {
				
				// For example, a type of "news" adds 1 tag byte, 1 length byte and 4 data bytes, 6
				// in total. A string of 128 bytes or more needs a second length byte.
				size += CodedOutputStream.computeStringSize(1,
						data.getType());
			}
			if (null != data.getTitle()) {
				
				size += CodedOutputStream.computeStringSize(2,
						data.getTitle());
			}
			if (null != data.getAuthorName()) {
				
				size += CodedOutputStream.computeStringSize(3,
						data.getAuthorName());
			}
			if (null != data.getAuthorUri()) {
				
				size += CodedOutputStream.computeStringSize(4,
						data.getAuthorUri());
			}
			if (null != data.getThumbLink()) {
				
				size += CodedOutputStream.computeStringSize(5,
						data.getThumbLink());
			}
			if (null != data.getMainText()) {
				
				size += CodedOutputStream.computeStringSize(6,
						data.getMainText());
			}
			if (null != data.getMediaUuid()) {
				
				size += CodedOutputStream.computeStringSize(7,
						data.getMediaUuid());
			}
			if (null != data.getLink()) {
				
				size += CodedOutputStream.computeStringSize(8,
					data.getLink());
			}

			
			// Unknown fields are counted so the cached total equals the bytes writeTo produces.
			size += data.getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
		}
		return size;
	}

	/**
	 * Reports true for any field values, so the guard in writeTo does not throw for this type.
	 */
	public boolean isInitialized() {

		return true;
	}


}
