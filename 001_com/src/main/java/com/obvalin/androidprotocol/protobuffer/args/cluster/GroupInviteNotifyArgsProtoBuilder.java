/*
 * Converts a GroupInviteNotifyArgs to and from protobuf bytes. parseFrom sets one entity field per
 * known tag until it reads tag 0. writeTo emits fields 1 to 9 in number order, then the unknown
 * fields kept from parsing. writeTo first calls getSerializedSize, which caches the total produced
 * by the same presence checks.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

/**
 * Reads and writes GroupInviteNotifyArgs. Fields 7 and 9 (identity) are int32, and the other
 * fields are strings.
 */
public class GroupInviteNotifyArgsProtoBuilder extends ProtoBuilder<GroupInviteNotifyArgs> {
	//for compute
	private int memoizedSerializedSize = -1;
	
	public GroupInviteNotifyArgsProtoBuilder(GroupInviteNotifyArgs value) {
		super(value);
	}

	@Override
	public void parseFrom(CodedInputStream is) throws IOException {
		while (true) {
			// Tag values are (field << 3) | wireType. Strings use type 2, so 34 is field 4. Ints
			// use type 0, so 56 is field 7 and 72 is field 9.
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
			case 34: {
				data.putSerializationFieldTag(4);
				data.setReferTo(is.readString());
				continue ;
			}
			case 42: {
				data.putSerializationFieldTag(5);
				data.setReferByName(is.readString());
				continue ;
			}
			case 50: {
				data.putSerializationFieldTag(6);
				data.setReferToName(is.readString());
				continue ;
			}
			case 56: {
				data.putSerializationFieldTag(7);
				data.setClientType(is.readInt32());
				continue ;
			}
			// Case order in a switch has no effect. Listing field 9 before field 8 changes neither
			// parsing nor the write order.
			case 72: {
				data.putSerializationFieldTag(9);
				data.setIdentity(is.readInt32());
				continue ;
			}
			case 66: {
				data.putSerializationFieldTag(8);
				data.setReason(is.readString());
				continue ;
			}
			default: {
				// Any other tag, such as a known field number with the wrong wire type, is passed
				// with the stream to the unknown-field store instead of being set on the entity.
				// writeTo later calls writeUnknownField after the known fields.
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
			// before the fields are written.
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
			if(data.getReferTo() != null){
				os.writeString(4, data.getReferTo());
			}
			if(data.getReferByName() != null){
				os.writeString(5, data.getReferByName());
			}
			if(data.getReferToName() != null){
				os.writeString(6, data.getReferToName());
			}
			// A clientType of 0 is written only when hasValue(7) is true. Strings go out whenever
			// they are non-null, even if empty.
			if((data.getClientType() != 0) || data.hasValue(7)){
				os.writeInt32(7, data.getClientType());
			}
			if(data.getReason() != null){
				os.writeString(8, data.getReason());
			}
			if((data.getIdentity() != 0) || data.hasValue(9)){
				os.writeInt32(9, data.getIdentity());
			}
			data.getUnknownFields().writeUnknownField(os);
		}
	}

	@Override
	public int getSerializedSize() {
		// The size is cached after the first call, and -1 means it has not been computed yet. Each
		// condition mirrors writeTo.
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
			if(data.getReferTo() != null){
				size += CodedOutputStream.computeStringSize(4, data.getReferTo());
			}
			if(data.getReferByName() != null){
				size += CodedOutputStream.computeStringSize(5, data.getReferByName());
			}
			if(data.getReferToName() != null){
				size += CodedOutputStream.computeStringSize(6, data.getReferToName());
			}
			if((data.getClientType() != 0) || data.hasValue(7)){
				size += CodedOutputStream.computeInt32Size(7, data.getClientType());
			}
			if(data.getReason() != null){
				size += CodedOutputStream.computeStringSize(8, data.getReason());
			}
			if((data.getIdentity() != 0) || data.hasValue(9)){
				size += CodedOutputStream.computeInt32Size(9, data.getIdentity());
			}
			size += data.getUnknownFields().getSerializedSize() ;
			memoizedSerializedSize  = size;
		}
		return size;
	}

	/**
	 * No field is required here. This returns true whatever the entity holds, so writeTo goes
	 * straight to writing.
	 */
	public boolean isInitialized() {
		return true;
	}
}
