/*
 * Reads and writes the six protobuf fields of GroupInfoNotifyArgs on the builder's data object.
 * parseFrom fills the entity from a coded stream one tag at a time. getSerializedSize and writeTo
 * walk the same fields in number order with the same presence checks, so the computed size matches
 * the bytes written. Tags the switch does not match go to the entity's unknown-field store on read
 * and are written back after the known fields.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class GroupInfoNotifyArgsProtoBuilder extends ProtoBuilder<GroupInfoNotifyArgs> {
	//for compute
	private int memoizedSerializedSize = -1;
	
	public GroupInfoNotifyArgsProtoBuilder(GroupInfoNotifyArgs value) {
		super(value);
	}

	@Override
	public void parseFrom(CodedInputStream is) throws IOException {
		while (true) {
			// Each tag is the field number shifted left three bits plus the wire type. For
			// example, 10 is (1 << 3) | 2 for a length-delimited string, and 32 is (4 << 3) | 0
			// for a varint. A tag of 0 ends the loop.
			int tag = is.readTag() ;
			switch(tag){
			case 0: {
				return ;
			}
			case 10: {
				data.putSerializationFieldTag(1);
				data.setGroupUri(is.readString());
				continue ;
			}
			case 18: {
				data.putSerializationFieldTag(2);
				data.setSubject(is.readString());
				continue ;
			}
			case 26: {
				data.putSerializationFieldTag(3);
				data.setReferBy(is.readString());
				continue ;
			}
			case 32: {
				data.putSerializationFieldTag(4);
				data.setCurrentVersion(is.readInt32());
				continue ;
			}
			case 42: {
				data.putSerializationFieldTag(5);
				data.setReferByName(is.readString());
				continue ;
			}
			case 50: {
				data.putSerializationFieldTag(6);
				data.setEpId(is.readString());
				continue ;
			}
			default: {
				// Unmatched tags are kept here rather than set on the entity. This includes a
				// known field number sent with another wire type, such as 8 for field 1 as a
				// varint.
				data.getUnknownFields().parseUnknownField(tag, is);
				continue ;
			}
			}
		}
		
	}

	@Override
	public void writeTo(CodedOutputStream os) throws IOException {
		if (!isInitialized()) {
			throw new RuntimeException("required field is null,so stop write.");
		} else {
			// The return value is unused. The call makes sure memoizedSerializedSize is filled
			// before any bytes go out.
			getSerializedSize();
			if(data.getGroupUri() != null){
				os.writeString(1, data.getGroupUri());
			}
			if(data.getSubject() != null){
				os.writeString(2, data.getSubject());
			}
			if(data.getReferBy() != null){
				os.writeString(3, data.getReferBy());
			}
			// A zero is written only when hasValue(4) is true. String fields only need to be
			// non-null, so an empty string is still written.
			if((data.getCurrentVersion() != 0) || data.hasValue(4)){
				os.writeInt32(4, data.getCurrentVersion());
			}
			if(data.getReferByName() != null){
				os.writeString(5, data.getReferByName());
			}
			if(data.getEpId() != null){
				os.writeString(6, data.getEpId());
			}
			data.getUnknownFields().writeUnknownField(os);
		}
	}

	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		if(size == -1) {
			size = 0;
			if(data.getGroupUri() != null){
				size += CodedOutputStream.computeStringSize(1, data.getGroupUri());
			}
			if(data.getSubject() != null){
				size += CodedOutputStream.computeStringSize(2, data.getSubject());
			}
			if(data.getReferBy() != null){
				size += CodedOutputStream.computeStringSize(3, data.getReferBy());
			}
			if((data.getCurrentVersion() != 0) || data.hasValue(4)){
				size += CodedOutputStream.computeInt32Size(4, data.getCurrentVersion());
			}
			if(data.getReferByName() != null){
				size += CodedOutputStream.computeStringSize(5, data.getReferByName());
			}
			if(data.getEpId() != null){
				size += CodedOutputStream.computeStringSize(6, data.getEpId());
			}
			size += data.getUnknownFields().getSerializedSize() ;
			memoizedSerializedSize  = size;
		}
		return size;
	}

	public boolean isInitialized() {
		return true;
	}
}
