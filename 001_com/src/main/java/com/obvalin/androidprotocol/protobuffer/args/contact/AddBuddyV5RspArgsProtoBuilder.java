/*
 * Reads and writes the add-buddy response entity in protobuf wire form. Field 1 is a varint status
 * code, field 2 is a repeated buddy-result message and field 3 is an optional verification
 * message. Parsing loops until readTag returns 0, fills the entity and records each field number
 * seen; tags without a case go to the entity's unknown fields. Writing and size computation visit
 * the fields in the same order with the same skip rules and then append the unknown fields, so the
 * cached size matches the output.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.androidprotocol.protobuffer.args.login.CertificationRspArgs;
import com.obvalin.androidprotocol.protobuffer.args.login.CertificationRspArgsProtoBuilder;
import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AddBuddyV5RspArgsProtoBuilder extends ProtoBuilder<AddBuddyV5RspArgs> {
	// 变量定义区域开始：请在此处添加需要序列化的属性
	private CertificationRspArgsProtoBuilder verificationBuilder = null;
	// 变量定义区域结束

	private int memoizedSerializedSize;

	public AddBuddyV5RspArgsProtoBuilder(AddBuddyV5RspArgs message) {
		super(message);
		// 初始化变量区域开始：请在此处添加需要序列化的属性
		if (data.getVerification() != null) {
			verificationBuilder = new CertificationRspArgsProtoBuilder(data.getVerification());
		}
		// 初始化变量区域结束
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
					data.setStatusCode(input.readInt32());
					break;
				}


				// Tag 18 is field 2, length-delimited (2<<3|2 = 18). Each occurrence adds one
				// element, so repeated entries build up in wire order.
				case 18: {
					data.putSerializationFieldTag(2);
					List<AddBuddyV5BuddyRsp> buddies = this.data.getBuddies();
					if (buddies == null) {
						this.data.setBuddies(buddies = new ArrayList<>());
					}
					AddBuddyV5BuddyRsp t = new AddBuddyV5BuddyRsp();
					input.readMessage(new AddBuddyV5BuddyRspProtoBuilder(t));
					if (null != t)
						buddies.add(t);
					break;
				}


				case 26: {
					data.putSerializationFieldTag(3);
					CertificationRspArgs verification = new CertificationRspArgs();
					input.readMessage(new CertificationRspArgsProtoBuilder(verification));
					data.setVerification(verification);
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


		if (data.getStatusCode() != (0) || data.hasValue(1)) {
			output.writeInt32(1, data.getStatusCode());
		}


		if (data.getBuddies() != null) {
			for (AddBuddyV5BuddyRsp item : data.getBuddies()) {
				if (null != item)
					output.writeMessage(2, new AddBuddyV5BuddyRspProtoBuilder(item));
			}
		}


		if (verificationBuilder != null) {
			output.writeMessage(3, verificationBuilder);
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

		// The total is kept as a long and cast to int before caching; later calls return the
		// cached value as it is.
		long sizel = 0;
		// 计算序列化后的字段大小 区域开始：请在此处添加需要序列化的属性


		if (data.getStatusCode() != (0) || data.hasValue(1)) {
			sizel += CodedOutputStream.computeInt32Size(1, data.getStatusCode());
		}


		if (data.getBuddies() != null) {
			for (AddBuddyV5BuddyRsp item : data.getBuddies()) {
				if (null != item)
					sizel += CodedOutputStream.computeMessageSize(2, new AddBuddyV5BuddyRspProtoBuilder(item));
			}
		}


		if (null != verificationBuilder) {
			sizel += CodedOutputStream.computeMessageSize(3, verificationBuilder);
		}


		// 计算序列化后的字段大小 区域结束

		sizel += data.getUnknownFields().getSerializedSize();
		size = (int) sizel;
		memoizedSerializedSize = size;
		return size;
	}

}
