/*
 * Encodes and decodes a SetFileDownloadedNotify entity with two int32 fields, userId as 1 and
 * filesize as 6, and seven string fields. parseFrom dispatches on the wire tag and records each
 * field number it sees on the entity. writeTo and getSerializedSize list fields 1 to 9 in the same
 * order with the same presence tests, so the cached size matches what is written. Unknown tags are
 * carried through and written after field 9.
 */
package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class SetFileDownloadedNotifyProtoBuilder extends  ProtoBuilder<SetFileDownloadedNotify>{
	
	public SetFileDownloadedNotifyProtoBuilder(final SetFileDownloadedNotify data) {
		super(data);
	}
	
	/**
	 * Cached result of getSerializedSize; -1 means not yet computed, and a computed value is not
	 * refreshed afterwards.
	 */
	private int memoizedSerializedSize = -1;
	
	@Override
	public void parseFrom(CodedInputStream input) throws IOException {
		while(true){	
		int tag = input.readTag(); 
		// Tags 8 and 48 are fields 1 and 6 with wire type 0 (varint). The rest are
		// length-delimited, field × 8 + 2, from 18 for event up to 74 for sender. A tag of 0 ends
		// the loop.
		switch(tag){
		case 0: 
			return;
		case 8: 
			data.putSerializationFieldTag(1);
			data.setUserId(input.readInt32());
			break;
		case 18: 
			data.putSerializationFieldTag(2);
			data.setEvent(input.readString());
			break;
		case 26: 
			data.putSerializationFieldTag(3);
			data.setActionType(input.readString());
			break;
		case 34: 
			data.putSerializationFieldTag(4);
			data.setId(input.readString());
			break;
		case 42: 
			data.putSerializationFieldTag(5);
			data.setFilename(input.readString());
			break;
		case 48: 
			data.putSerializationFieldTag(6);
			data.setFilesize(input.readInt32());
			break;
		case 58: 
			data.putSerializationFieldTag(7);
			data.setDesc(input.readString());
			break;
		case 66: 
			data.putSerializationFieldTag(8);
			data.setXi(input.readString());
			break;
		case 74: 
			data.putSerializationFieldTag(9);
			data.setSender(input.readString());
			break;
		default: 
			data.getUnknownFields().parseUnknownField(tag, input);
		}
	}
	}
	
	@Override
	public void writeTo(CodedOutputStream output) throws IOException {
		if(!isInitialized()){
			throw new RuntimeException("required field is null,so stop write.");
		}
		// Fills the size cache before any field is written; the result is discarded here.
		getSerializedSize();
		// A zero userId is written only if hasValue(1) reports it as set; otherwise 0 is treated
		// as absent.
		if(data.getUserId()!=0||data.hasValue(1)){
			output.writeInt32(1, data.getUserId());
		}
		if(null != data.getEvent()){
			output.writeString(2, data.getEvent());
		}
		if(null != data.getActionType()){
			output.writeString(3, data.getActionType());
		}
		if(null != data.getId()){
			output.writeString(4, data.getId());
		}
		if(null != data.getFilename()){
			output.writeString(5, data.getFilename());
		}
		// Same rule as userId: a filesize of 0 is written only when hasValue(6) is true.
		if(data.getFilesize()!=0||data.hasValue(6)){
			output.writeInt32(6, data.getFilesize());
		}
		if(null != data.getDesc()){
			output.writeString(7, data.getDesc());
		}
		if(null != data.getXi()){
			output.writeString(8, data.getXi());
		}
		if(null != data.getSender()){
			output.writeString(9, data.getSender());
		}
		// Unrecognised tags collected by parseFrom are written after field 9.
		data.getUnknownFields().writeUnknownField(output);
	}
	
	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		if(size == -1){
			size = 0; 
			if(data.getUserId()!=0||data.hasValue(1)){
			// An int32 varint takes 1 tag byte plus 1 to 5 bytes for non-negative values, so
			// userId 300 gives 1 + 2 = 3. A negative value is sign-extended to 10 bytes, 11 in
			// all.
			size += CodedOutputStream.computeInt32Size(1, data.getUserId());
			}
			if(data.getEvent()!=null){
			size += CodedOutputStream.computeStringSize(2, data.getEvent());
			}
			if(data.getActionType()!=null){
			size += CodedOutputStream.computeStringSize(3, data.getActionType());
			}
			if(data.getId()!=null){
			size += CodedOutputStream.computeStringSize(4, data.getId());
			}
			if(data.getFilename()!=null){
			size += CodedOutputStream.computeStringSize(5, data.getFilename());
			}
			if(data.getFilesize()!=0||data.hasValue(6)){
			size += CodedOutputStream.computeInt32Size(6, data.getFilesize());
			}
			if(data.getDesc()!=null){
			size += CodedOutputStream.computeStringSize(7, data.getDesc());
			}
			if(data.getXi()!=null){
			size += CodedOutputStream.computeStringSize(8, data.getXi());
			}
			if(data.getSender()!=null){
			size += CodedOutputStream.computeStringSize(9, data.getSender());
			}
			// Unknown fields are counted too, because writeTo emits them after field 9.
			size += data.getUnknownFields().getSerializedSize(); 
			memoizedSerializedSize = size;
		}
		return size;
	}
	/**
	 * Returns true for any field values, so the check at the top of writeTo does not throw.
	 */
	public boolean isInitialized(){
		return true;
	}

}
