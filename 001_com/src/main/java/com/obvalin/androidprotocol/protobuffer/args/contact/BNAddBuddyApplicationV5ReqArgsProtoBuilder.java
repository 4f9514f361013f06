/*
 * Handles the protobuf encoding of an add-buddy application entity with seven scalar fields.
 * Fields 1 and 4 are int32 varints, and fields 2, 3, 5, 6 and 7 are strings. parseFrom maps each
 * tag to its setter and records the field number, storing unmatched tags as unknown fields until
 * readTag returns 0. writeTo checks isInitialized, which returns true here, caches the size, then
 * writes the fields in number order followed by the unknown fields. getSerializedSize applies the
 * same skip rules, so both agree.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class BNAddBuddyApplicationV5ReqArgsProtoBuilder extends ProtoBuilder<BNAddBuddyApplicationV5ReqArgs> {
	/**
	 * -1 until the first size computation, then the cached total that later calls return.
	 */
	private int memoizedSerializedSize;

	public BNAddBuddyApplicationV5ReqArgsProtoBuilder(BNAddBuddyApplicationV5ReqArgs message) {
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
					data.setUserId(input.readInt32());
					break;
				}
				case 18: {
					data.putSerializationFieldTag(2);
					data.setUri(input.readString());
					break;
				}
				case 26: {
					data.putSerializationFieldTag(3);
					data.setDesc(input.readString());
					break;
				}
				case 32: {
					data.putSerializationFieldTag(4);
					data.setType(input.readInt32());
					break;
				}
				case 42: {
					data.putSerializationFieldTag(5);
					data.setTime(input.readString());
					break;
				}
				case 50: {
					data.putSerializationFieldTag(6);
					data.setAddbuddyPhraseId(input.readString());
					break;
				}
				case 58: {
					data.putSerializationFieldTag(7);
					data.setAddbuddyPhrase(input.readString());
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
			output.writeInt32(1, data.getUserId());
		}
		if (data.getUri() != null) {
			output.writeString(2, data.getUri());
		}
		if (data.getDesc() != null) {
			output.writeString(3, data.getDesc());
		}
		if (data.getType() != (0) || data.hasValue(4)) {
			output.writeInt32(4, data.getType());
		}
		if (data.getTime() != null) {
			output.writeString(5, data.getTime());
		}
		if (data.getAddbuddyPhraseId() != null) {
			output.writeString(6, data.getAddbuddyPhraseId());
		}
		if (data.getAddbuddyPhrase() != null) {
			output.writeString(7, data.getAddbuddyPhrase());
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

		// The running total is kept as a long and cast to int when it is stored in
		// memoizedSerializedSize.
		long sizel = 0;
		// 计算序列化后的字段大小 区域开始：请在此处添加需要序列化的属性
		if (data.getUserId() != (0) || data.hasValue(1)) {
			sizel += CodedOutputStream.computeInt32Size(1, data.getUserId());
		}
		if (data.getUri() != null) {
			sizel += CodedOutputStream.computeStringSize(2, data.getUri());
		}
		if (data.getDesc() != null) {
			sizel += CodedOutputStream.computeStringSize(3, data.getDesc());
		}
		if (data.getType() != (0) || data.hasValue(4)) {
			sizel += CodedOutputStream.computeInt32Size(4, data.getType());
		}
		if (data.getTime() != null) {
			sizel += CodedOutputStream.computeStringSize(5, data.getTime());
		}
		if (data.getAddbuddyPhraseId() != null) {
			sizel += CodedOutputStream.computeStringSize(6, data.getAddbuddyPhraseId());
		}
		if (data.getAddbuddyPhrase() != null) {
			sizel += CodedOutputStream.computeStringSize(7, data.getAddbuddyPhrase());
		}
		// 计算序列化后的字段大小 区域结束

		sizel += data.getUnknownFields().getSerializedSize();
		size = (int) sizel;
		memoizedSerializedSize = size;
		return size;
	}

}
