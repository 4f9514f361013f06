/*
 * Parses and serializes an add-buddy request entity in protobuf wire form. The entity holds a
 * repeated buddy-request message as field 1 and an optional verification message as field 2.
 * parseFrom reads tags until readTag returns 0 and keeps unmatched tags in the entity's unknown
 * fields. writeTo caches the size through getSerializedSize and then writes the fields in number
 * order, followed by the unknown fields. Both paths skip the same null entries, so the cached size
 * matches the bytes written.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.androidprotocol.protobuffer.args.login.CertificationReqArgs;
import com.obvalin.androidprotocol.protobuffer.args.login.CertificationReqArgsProtoBuilder;
import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AddBuddyV5ReqArgsProtoBuilder extends ProtoBuilder<AddBuddyV5ReqArgs> {
	// 变量定义区域开始：请在此处添加需要序列化的属性
	private CertificationReqArgsProtoBuilder verificationBuilder = null;
	// 变量定义区域结束

	private int memoizedSerializedSize;

	public AddBuddyV5ReqArgsProtoBuilder(AddBuddyV5ReqArgs message) {
		super(message);
		// 初始化变量区域开始：请在此处添加需要序列化的属性
		if (data.getVerification() != null) {
			verificationBuilder = new CertificationReqArgsProtoBuilder(data.getVerification());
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
				// Java matches case labels regardless of their position, so the cases below
				// default are still reached. Only tags with no matching case go to the
				// unknown-field store.
				default: {
					data.getUnknownFields().parseUnknownField(tag, input);
					break;
				}
				// 从InputStream解析 区域开始 ：请在此处添加需要序列化的属性
				case 10: {
					data.putSerializationFieldTag(1);
					List<AddBuddyV5BuddyReq> buddies = this.data.getBuddies();
					if (buddies == null) {
						this.data.setBuddies(buddies = new ArrayList<AddBuddyV5BuddyReq>());
					}
					AddBuddyV5BuddyReq t = new AddBuddyV5BuddyReq();
					input.readMessage(new AddBuddyV5BuddyReqProtoBuilder(t));
					if (null != t)
						buddies.add(t);
					break;
				}
				case 18: {
					data.putSerializationFieldTag(2);
					CertificationReqArgs verification = new CertificationReqArgs();
					input.readMessage(new CertificationReqArgsProtoBuilder(verification));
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
		if (data.getBuddies() != null) {
			for (AddBuddyV5BuddyReq item : data.getBuddies()) {
				if (null != item)
					output.writeMessage(1, new AddBuddyV5BuddyReqProtoBuilder(item));
			}
		}
		if (this.verificationBuilder != null) {
			output.writeMessage(2, verificationBuilder);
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

		// The total is summed as a long and narrowed to int when cached.
		long sizel = 0;
		// 计算序列化后的字段大小 区域开始：请在此处添加需要序列化的属性
		if (data.getBuddies() != null) {
			for (AddBuddyV5BuddyReq item : data.getBuddies()) {
				if (null != item)
					sizel += CodedOutputStream.computeMessageSize(1, new AddBuddyV5BuddyReqProtoBuilder(item));
			}
		}
		if (null != verificationBuilder) {
			sizel += CodedOutputStream.computeMessageSize(2, verificationBuilder);
		}
		// 计算序列化后的字段大小 区域结束

		sizel += data.getUnknownFields().getSerializedSize();
		size = (int) sizel;
		memoizedSerializedSize = size;
		return size;
	}

}
