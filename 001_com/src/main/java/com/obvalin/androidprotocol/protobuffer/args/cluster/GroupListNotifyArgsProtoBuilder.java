/*
 * Serializes GroupListNotifyArgs using a tag-driven parse loop and a writer that emits fields 1 to
 * 8 in number order, followed by any unknown fields. getSerializedSize applies the same presence
 * rule to each field as writeTo. It keeps its total in memoizedSerializedSize, which writeTo fills
 * before writing.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class GroupListNotifyArgsProtoBuilder extends ProtoBuilder<GroupListNotifyArgs> {
	//for compute
	private int memoizedSerializedSize = -1;
	
	public GroupListNotifyArgsProtoBuilder(GroupListNotifyArgs value) {
		super(value);
	}

	@Override
	public void parseFrom(CodedInputStream is) throws IOException {
		while (true) {
			// Tags 8 and 16 are varints: (1 << 3) | 0 for version and (2 << 3) | 0 for
			// operateType. Tags 26 to 58 are type-2 strings for fields 3 to 7. Tag 64 is the
			// varint for option. Tag 0 ends parsing.
			int tag = is.readTag() ;
			switch(tag){
			case 0: {
				return ;
			}
			case 8: {
				data.putSerializationFieldTag(1);
				// readInt64 matches the long version field. writeTo and getSerializedSize use the
				// matching Int64 calls, so all three must change together.
				data.setVersion(is.readInt64());
				continue ;
			}
			case 16: {
				data.putSerializationFieldTag(2);
				data.setOperateType(is.readInt32());
				continue ;
			}
			case 26: {
				data.putSerializationFieldTag(3);
				data.setGroupUri(is.readString());
				continue ;
			}
			case 34: {
				data.putSerializationFieldTag(4);
				data.setSubject(is.readString());
				continue ;
			}
			case 42: {
				data.putSerializationFieldTag(5);
				data.setReferBy(is.readString());
				continue ;
			}
			case 50: {
				data.putSerializationFieldTag(6);
				data.setReferByName(is.readString());
				continue ;
			}
			case 58: {
				data.putSerializationFieldTag(7);
				data.setEpId(is.readString());
				continue ;
			}
			case 64: {
				data.putSerializationFieldTag(8);
				data.setOption(is.readInt32());
				continue ;
			}
			default: {
				// Any unmatched tag, including a known number with another wire type, goes with
				// the stream to the unknown-field store. writeTo later calls writeUnknownField
				// after field 8.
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
			// The return value is unused. The call fills the size cache before any field is
			// written.
			getSerializedSize();
			// A zero version is written only when hasValue(1) is true. String fields go out
			// whenever they are non-null, even if empty.
			if((data.getVersion() != 0) || data.hasValue(1)){
				os.writeInt64(1, data.getVersion());
			}
			if((data.getOperateType() != 0) || data.hasValue(2)){
				os.writeInt32(2, data.getOperateType());
			}
			if(data.getGroupUri() != null){
				os.writeString(3, data.getGroupUri());
			}
			if(data.getSubject() != null){
				os.writeString(4, data.getSubject());
			}
			if(data.getReferBy() != null){
				os.writeString(5, data.getReferBy());
			}
			if(data.getReferByName() != null){
				os.writeString(6, data.getReferByName());
			}
			if(data.getEpId() != null){
				os.writeString(7, data.getEpId());
			}
			if((data.getOption() != 0) || data.hasValue(8)){
				os.writeInt32(8, data.getOption());
			}
			data.getUnknownFields().writeUnknownField(os);
		}
	}

	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		if(size == -1) {
			size = 0;
			if((data.getVersion() != 0) || data.hasValue(1)){
				size += CodedOutputStream.computeInt64Size(1, data.getVersion());
			}
			if((data.getOperateType() != 0) || data.hasValue(2)){
				size += CodedOutputStream.computeInt32Size(2, data.getOperateType());
			}
			if(data.getGroupUri() != null){
				size += CodedOutputStream.computeStringSize(3, data.getGroupUri());
			}
			if(data.getSubject() != null){
				size += CodedOutputStream.computeStringSize(4, data.getSubject());
			}
			if(data.getReferBy() != null){
				size += CodedOutputStream.computeStringSize(5, data.getReferBy());
			}
			if(data.getReferByName() != null){
				size += CodedOutputStream.computeStringSize(6, data.getReferByName());
			}
			if(data.getEpId() != null){
				size += CodedOutputStream.computeStringSize(7, data.getEpId());
			}
			if((data.getOption() != 0) || data.hasValue(8)){
				size += CodedOutputStream.computeInt32Size(8, data.getOption());
			}
			size += data.getUnknownFields().getSerializedSize() ;
			memoizedSerializedSize  = size;
		}
		return size;
	}

	/**
	 * Returns true for any state, so writeTo does not throw because of missing fields.
	 */
	public boolean isInitialized() {
		return true;
	}
}
