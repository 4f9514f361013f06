/*
 * Converts a Content entity, including its nested Receiver and Extension lists, to and from the
 * protobuf wire format. parseFrom reads tags until a zero tag, setting scalar fields, appending
 * each nested message parsed by ReceiverProtoBuilder or ExtensionProtoBuilder, and keeping unknown
 * fields on the entity. writeTo and getSerializedSize walk the fields in the same order under the
 * same conditions, building a fresh nested builder for each list item. The total size is cached
 * after its first computation.
 */
package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.ByteString;
import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.util.ArrayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ContentProtoBuilder extends ProtoBuilder<Content> {
	/**
	 * -1 marks the size as not yet computed.
	 */
	private int memoizedSerializedSize = -1;

	public ContentProtoBuilder(Content data) {
		super(data);
	}

	@SuppressWarnings("unchecked")
	public void parseFrom(CodedInputStream input) throws java.io.IOException {
		// Created fresh on each parseFrom call and keyed by field number; only field 6 uses it.
		Map<Integer, List<?>> tempRepeater = new HashMap<Integer, List<?>>();

		while (true) {
			int tag = input.readTag();
			switch (tag) {
			// Before returning on the end tag, a non-empty list stored under key 6 is copied into
			// a byte array and set as the content buffer.
			case 0:
				if (tempRepeater.get(6) != null
						&& tempRepeater.get(6).size() > 0) {
					byte[] Temcontentbuffer = new byte[tempRepeater.get(6)
							.size()];
					ArrayUtil.listToArray((List<Byte>) tempRepeater.get(6),
							Temcontentbuffer);
					this.data.setContentBuffer(Temcontentbuffer);
				}
				return;

			// Tags for the string fields 1 to 7 are the field number times 8 plus 2; for example,
			// 42 = 5 × 8 + 2 is contentType.
			case 10:
				this.data.putSerializationFieldTag(1);
				this.data.setUuid(input.readString());
				break;

			case 18:
				this.data.putSerializationFieldTag(2);
				this.data.setFromUri(input.readString());
				break;

			case 26:
				this.data.putSerializationFieldTag(3);
				this.data.setFromEpid(input.readString());
				break;

			case 34:
				this.data.putSerializationFieldTag(4);
				this.data.setFromNickname(input.readString());
				break;

			case 42:
				this.data.putSerializationFieldTag(5);
				this.data.setContentType(input.readString());
				break;

			case 50:
				this.data.putSerializationFieldTag(6);

				List<Byte> byteList = (List<Byte>) tempRepeater.get(6);
				if (byteList == null) {
					byteList = new LinkedList<Byte>();

					tempRepeater.put(6, byteList);
				}
				// Each field 6 occurrence sets the content buffer anew, replacing any earlier
				// value.
				this.data.setContentBuffer(input.readBytes().toByteArray());

				if (0 != 0l) {
					byteList.add(null);
				}
				break;

			case 58:
				this.data.putSerializationFieldTag(7);
				this.data.setSummary(input.readString());
				break;

			// 82 = 10 × 8 + 2. Each occurrence is one length-delimited Receiver, parsed into a new
			// object and appended. The list is created only on first use, so receivers already on
			// the entity are kept.
			case 82:
				this.data.putSerializationFieldTag(10);
				List<Receiver> receiverList = data.getReceivers();
				if (receiverList == null) {
					receiverList = new ArrayList<Receiver>();
					data.setReceivers(receiverList);
				}
				Receiver receivers = new Receiver();
				input.readMessage(new ReceiverProtoBuilder(receivers));
				if (receivers != null) {
					receiverList.add(receivers);
				}
				break;

			// Extensions follow the same append rule under tag 90, field 11.
			case 90:
				this.data.putSerializationFieldTag(11);
				List<Extension> extsionList = data.getExtensions();
				if (extsionList == null) {
					extsionList = new ArrayList<Extension>();
					data.setExtensions(extsionList);
				}
				Extension extsions = new Extension();
				input.readMessage(new ExtensionProtoBuilder(extsions));
				if (extsions != null) {
					extsionList.add(extsions);
				}
				break;

			// Unrecognised fields are stored on the entity and written back after all known
			// fields.
			default:
				this.data.getUnknownFields().parseUnknownField(tag, input);
			}
		}
	}

	public void writeTo(CodedOutputStream output) throws java.io.IOException {
		if (!this.isInitialized()) {
			throw new RuntimeException("required field is null,so stop write.");
		}
		// Fills the size cache; the return value is not used here.
		getSerializedSize();
		if (this.data.getUuid() != null) {
			output.writeString(1, this.data.getUuid());
		}
		if (this.data.getFromUri() != null) {
			output.writeString(2, this.data.getFromUri());
		}
		if (this.data.getFromEpid() != null) {
			output.writeString(3, this.data.getFromEpid());
		}
		if (this.data.getFromNickname() != null) {
			output.writeString(4, this.data.getFromNickname());
		}
		if (this.data.getContentType() != null) {
			output.writeString(5, this.data.getContentType());
		}
		// The loop writes the whole buffer once, on its first byte, and then stops. So an empty
		// array writes nothing, and a non-empty one is written as a single field 6.
		if (this.data.getContentBuffer() != null) {
			for (byte item : this.data.getContentBuffer()) {
				if (Byte.valueOf(item) != null) {
					output.writeBytes(6,
							ByteString.copyFrom(this.data.getContentBuffer()));
					break;
				}
			}
		}
		if (this.data.getSummary() != null) {
			output.writeString(7, this.data.getSummary());
		}
		// Each non-null receiver becomes its own field 10 entry. Null items are skipped, and
		// getSerializedSize applies the same skip.
		if (this.data.getReceivers() != null) {
			for (Receiver item : this.data.getReceivers()) {
				if (item != null) {
					output.writeMessage(10, new ReceiverProtoBuilder(item));
				}
			}
		}
		if (this.data.getExtensions() != null) {
			for (Extension item : this.data.getExtensions()) {
				if (item != null) {
					output.writeMessage(11, new ExtensionProtoBuilder(item));
				}
			}
		}
		this.data.getUnknownFields().writeUnknownField(output);

	}

	public int getSerializedSize() {
		int memoizedSerializedSize = this.memoizedSerializedSize;
		// Only the first call computes the sum; later calls on this builder return the stored
		// value.
		if (memoizedSerializedSize == -1) {
			memoizedSerializedSize = 0;
			if (this.data.getUuid() != null) {
				memoizedSerializedSize = memoizedSerializedSize
						+ CodedOutputStream.computeStringSize(1,
								this.data.getUuid());
			}
			if (this.data.getFromUri() != null) {
				memoizedSerializedSize = memoizedSerializedSize
						+ CodedOutputStream.computeStringSize(2,
								this.data.getFromUri());
			}
			if (this.data.getFromEpid() != null) {
				memoizedSerializedSize = memoizedSerializedSize
						+ CodedOutputStream.computeStringSize(3,
								this.data.getFromEpid());
			}
			if (this.data.getFromNickname() != null) {
				memoizedSerializedSize = memoizedSerializedSize
						+ CodedOutputStream.computeStringSize(4,
								this.data.getFromNickname());
			}
			if (this.data.getContentType() != null) {
				memoizedSerializedSize = memoizedSerializedSize
						+ CodedOutputStream.computeStringSize(5,
								this.data.getContentType());
			}
			// Mirrors writeTo. For example, a 3-byte buffer adds 1 tag byte, 1 length byte and 3
			// data bytes, 5 in all, while an empty one adds nothing.
			if (this.data.getContentBuffer() != null) {
				for (byte item : this.data.getContentBuffer()) {
					if (Byte.valueOf(item) != null) {
						memoizedSerializedSize = memoizedSerializedSize
								+ CodedOutputStream.computeBytesSize(6,
										ByteString.copyFrom(this.data
												.getContentBuffer()));
						break;
					}
				}
			}
			if (this.data.getSummary() != null) {
				memoizedSerializedSize = memoizedSerializedSize
						+ CodedOutputStream.computeStringSize(7,
								this.data.getSummary());
			}
			if (this.data.getReceivers() != null) {
				for (Receiver item : this.data.getReceivers()) {
					if (item != null) {
						memoizedSerializedSize = memoizedSerializedSize
								+ CodedOutputStream.computeMessageSize(10,
										new ReceiverProtoBuilder(item));
					}
				}
			}
			if (this.data.getExtensions() != null) {
				for (Extension item : this.data.getExtensions()) {
					if (item != null) {
						memoizedSerializedSize = memoizedSerializedSize
								+ CodedOutputStream.computeMessageSize(11,
										new ExtensionProtoBuilder(item));
					}
				}
			}
			memoizedSerializedSize = (memoizedSerializedSize + this.data
					.getUnknownFields().getSerializedSize());
			this.memoizedSerializedSize = memoizedSerializedSize;
		}
		return memoizedSerializedSize;
	}

	/**
	 * No field is required, so the check in writeTo always passes.
	 */
	public boolean isInitialized() {
		return true;
	}

}
