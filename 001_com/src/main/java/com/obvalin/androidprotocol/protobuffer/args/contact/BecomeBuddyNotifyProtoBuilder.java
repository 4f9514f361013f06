/*
 * Encodes and decodes a become-buddy notification entity. Field 1 is a 64-bit contact id sent as a
 * varint with tag 8, and fields 2 and 3 are nickname and uri strings with tags 18 and 26. The
 * parse loop ends when readTag yields 0 and keeps unmatched tags as unknown fields. writeTo caches
 * the size through getSerializedSize and writes the fields in number order before the unknown
 * fields.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class BecomeBuddyNotifyProtoBuilder extends ProtoBuilder<BecomeBuddyNotify> {
	/**
	 * -1 until the first size computation, then the cached total returned on every later call.
	 */
	private int memoizedSerializedSize;

	public BecomeBuddyNotifyProtoBuilder(BecomeBuddyNotify message) {
		super(message);
		memoizedSerializedSize = -1;
	}

	public void parseFrom(CodedInputStream input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return;
				// Placed before the cases but taken only for tags that no case matches, since Java
				// switch matching ignores label order.
				default: {
					data.getUnknownFields().parseUnknownField(tag, input);
					break;
				}
				// 从InputStream解析 区域开始 ：请在此处添加需要序列化的属性


				case 8: {
					data.putSerializationFieldTag(1);
					data.setContactId(input.readInt64());
					break;
				}


				case 18: {
					data.putSerializationFieldTag(2);
					data.setNickname(input.readString());
					break;
				}


				case 26: {
					data.putSerializationFieldTag(3);
					data.setUri(input.readString());
					break;
				}

				// 从InputStream解析 区域结束
			}
		}
	}

	public void writeTo(CodedOutputStream output) throws IOException {

		if (!isInitialized()) {
			throw new RuntimeException("required field is null,so stop write.");
		}
		getSerializedSize(); // 调用getSerializedSize()以更新memoizedSize值
		// 写入OutputStream 区域开始：请在此处添加需要序列化的属性


		if (data.getContactId() != (0) || data.hasValue(1)) {
			output.writeInt64(1, data.getContactId());
		}


		if (data.getNickname() != null) {
			output.writeString(2, data.getNickname());
		}


		if (data.getUri() != null) {
			output.writeString(3, data.getUri());
		}


		// 写入OutputStream 区域结束
		data.getUnknownFields().writeUnknownField(output);
	}

	public boolean isInitialized() {
		return true;
	}

	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		if (size != -1)
			return size;

		long sizel = 0;
		// 计算序列化后的字段大小 区域开始：请在此处添加需要序列化的属性


		if (data.getContactId() != (0) || data.hasValue(1)) {
			sizel += CodedOutputStream.computeInt64Size(1, data.getContactId());
		}


		if (data.getNickname() != null) {
			sizel += CodedOutputStream.computeStringSize(2, data.getNickname());
		}


		if (data.getUri() != null) {
			sizel += CodedOutputStream.computeStringSize(3, data.getUri());
		}


		// 计算序列化后的字段大小 区域结束

		sizel += data.getUnknownFields().getSerializedSize();
		size = (int) sizel;
		memoizedSerializedSize = size;
		return size;
	}

}
