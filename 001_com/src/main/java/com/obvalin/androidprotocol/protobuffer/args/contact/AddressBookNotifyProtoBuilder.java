/*
 * Converts an address-book notification entity to and from protobuf wire form. Field 1 is a 64-bit
 * user id sent as a varint with tag 8, and field 2 is a string with tag 18. parseFrom reads tags
 * until it gets 0 and sends unmatched ones to the entity's unknown fields. writeTo caches the size
 * first, writes the fields in number order and then writes the unknown fields.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class AddressBookNotifyProtoBuilder extends ProtoBuilder<AddressBookNotify> {
	/**
	 * -1 marks the size as not computed; after the first getSerializedSize call this holds the
	 * cached byte count.
	 */
	private int memoizedSerializedSize;

	public AddressBookNotifyProtoBuilder(AddressBookNotify message) {
		super(message);
		memoizedSerializedSize = -1;
	}

	public void parseFrom(CodedInputStream input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return;
				default: {
					data.getUnknownFields().parseUnknownField(tag, input);
					break;
				}
				// 从InputStream解析 区域开始 ：请在此处添加需要序列化的属性
				case 8: {
					data.putSerializationFieldTag(1);
					data.setUserId(input.readInt64());
					break;
				}
				case 18: {
					data.putSerializationFieldTag(2);
					data.setEpid(input.readString());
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
		if (data.getUserId() != (0) || data.hasValue(1)) {
			output.writeInt64(1, data.getUserId());
		}
		if (data.getEpid() != null) {
			output.writeString(2, data.getEpid());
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
		if (data.getUserId() != (0) || data.hasValue(1)) {
			sizel += CodedOutputStream.computeInt64Size(1, data.getUserId());
		}
		if (data.getEpid() != null) {
			sizel += CodedOutputStream.computeStringSize(2, data.getEpid());
		}
		// 计算序列化后的字段大小 区域结束

		sizel += data.getUnknownFields().getSerializedSize();
		size = (int) sizel;
		memoizedSerializedSize = size;
		return size;
	}

}
