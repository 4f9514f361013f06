/*
 * Converts one GroupMemberChangeNotifyArgs entity to and from the protobuf wire format, covering
 * ten fields: seven strings and three int32 values. parseFrom reads tags until it gets a tag of 0.
 * It sends each known tag to the matching setter and any other tag to the entity's unknown-field
 * store. getSerializedSize adds up the encoded size of every field that writeTo will emit, using
 * the same null and zero tests, and caches the total. writeTo writes the known fields in ascending
 * field-number order and then writes the stored unknown fields.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class GroupMemberChangeNotifyArgsProtoBuilder extends ProtoBuilder<GroupMemberChangeNotifyArgs> {
	public GroupMemberChangeNotifyArgsProtoBuilder(GroupMemberChangeNotifyArgs data){
		super(data);
	}

    /**
     * Fills the wrapped entity in place. If a field appears twice in the input, the later value
     * wins, because each case simply calls the setter again.
     */
    public void parseFrom(CodedInputStream input) throws IOException {
   			int tag = input.readTag();
   			while(true){
             switch(tag){
   			  case 0:
   			     return;
   			   // Each case label is a full tag, (field number << 3) | wire type. For example, 10 =
   			   // (1 << 3) | 2 is field 1 as a length-delimited string, and 16 = (2 << 3) | 0 is
   			   // field 2 as a varint.
   			   case 10:
   	                 // The number recorded here is the same one that writeTo and getSerializedSize
   	                 // later pass to hasValue for the int fields, where it decides whether a value
   	                 // of 0 is still written.
   	                 data.putSerializationFieldTag(1);
   					 data.setGroupUri(input.readString());
                     break;
               case 16:
                   data.putSerializationFieldTag(2);
                   data.setStatus(input.readInt32());
                   break;
                case 26:
                    data.putSerializationFieldTag(3);
                    data.setChangeMember(input.readString());
                    break;
                case 32:
                    data.putSerializationFieldTag(4);
                    data.setCurrentVersion(input.readInt32());
                    break;
                case 42:
                    data.putSerializationFieldTag(5);
                    data.setSubject(input.readString());
                    break;
                case 50:
                    data.putSerializationFieldTag(6);
                    data.setChangeMemberNickName(input.readString());
                    break;
                case 58:
                    data.putSerializationFieldTag(7);
                    data.setReferBy(input.readString());
                    break;
                case 66:
                    data.putSerializationFieldTag(8);
                    data.setReferByName(input.readString());
                    break;
                case 74:
                    data.putSerializationFieldTag(9);
                    data.setAddGroupTime(input.readString());
                    break;
                // Tag 80 is (10 << 3) | 0, field 10 as a varint; it is below 128, so it still fits
                // in one tag byte.
                case 80:
                    data.putSerializationFieldTag(10);
                    data.setOption(input.readInt32());
                    break;

   			   // Any tag not listed above goes to the unknown-field store along with the stream.
   			   // This includes a known field number arriving with another wire type, such as field
   			   // 2 as tag 18. The loop then reads the next tag directly after that call.
   			   default:{
   				   data.getUnknownFields().parseUnknownField(tag, input);
   			   }
   			 }
   			 tag = input.readTag();
   			 } }
    /**
     * Cached encoded size, where -1 means not yet computed. Nothing here resets it, so the size
     * reflects the entity's contents at the first getSerializedSize call.
     */
    private int memoizedSerializedSize = -1;
     public void writeTo(CodedOutputStream output) throws IOException{
         if(!isInitialized()){
   			throw new RuntimeException("required field is null,so stop write.");
   		 }
   		// Called only to fill the size cache; the returned total is not used in this method.
   		getSerializedSize();
   	if(data.getGroupUri() != null){
   		  output.writeString(1,data.getGroupUri());
   		}
         // An int32 is written when it is non-zero or when hasValue(2) holds. So a 0 for which
         // hasValue(2) is false stays off the wire.
         if ( data.getStatus()!=0  || data.hasValue(2))
         {
             output.writeInt32(2, data.getStatus());
         }
         if(data.getChangeMember() != null){
             output.writeString(3,data.getChangeMember());
         }
         if ( data.getCurrentVersion()!=0  || data.hasValue(4))
         {
             output.writeInt32(4, data.getCurrentVersion());
         }
         if(data.getSubject() != null){
             output.writeString(5,data.getSubject());
         }
         if(data.getChangeMemberNickName() != null){
             output.writeString(6,data.getChangeMemberNickName());
         }
         if(data.getReferBy() != null){
             output.writeString(7,data.getReferBy());
         }
         if(data.getReferByName() != null){
             output.writeString(8,data.getReferByName());
         }
         if(data.getAddGroupTime() != null){
             output.writeString(9,data.getAddGroupTime());
         }
         if ( data.getOption()!=0  || data.hasValue(10))
         {
             output.writeInt32(10, data.getOption());
         }

   		// Unknown fields are written last, after field 10.
   		data.getUnknownFields().writeUnknownField(output);
   	}

    /**
     * Each condition below mirrors one in writeTo. If a field's condition changes in one method
     * but not the other, the cached size stops matching the bytes written.
     */
    public int getSerializedSize(){
        long size = memoizedSerializedSize;
        if(size == -1){
            int getField_size_temp = 0;
            if(data.getGroupUri() != null){
               // For an ASCII groupUri of "abc": 1 tag byte + 1 length byte + 3 data bytes = 5.
               getField_size_temp = getField_size_temp + CodedOutputStream.computeStringSize(1, data.getGroupUri());
            }
            if ( data.getStatus()!=0  || data.hasValue(2)){
                // A status of 5 costs 2 bytes: tag byte 16 and one varint byte. A negative int32
                // is sign-extended to a 10-byte varint, which gives 11.
                getField_size_temp = getField_size_temp + CodedOutputStream.computeInt32Size(2,data.getStatus());
            }
            if(data.getChangeMember() != null){
                getField_size_temp = getField_size_temp + CodedOutputStream.computeStringSize(3, data.getChangeMember());
            }
            if ( data.getCurrentVersion()!=0  || data.hasValue(4)){
                getField_size_temp = getField_size_temp + CodedOutputStream.computeInt32Size(4,data.getCurrentVersion());
            }
            if(data.getSubject() != null){
                getField_size_temp = getField_size_temp + CodedOutputStream.computeStringSize(5, data.getSubject());
            }
            if(data.getChangeMemberNickName() != null){
                getField_size_temp = getField_size_temp + CodedOutputStream.computeStringSize(6, data.getChangeMemberNickName());
            }
            if(data.getReferBy() != null){
                getField_size_temp = getField_size_temp + CodedOutputStream.computeStringSize(7, data.getReferBy());
            }
            if(data.getReferByName() != null){
                getField_size_temp = getField_size_temp + CodedOutputStream.computeStringSize(8, data.getReferByName());
            }
            if(data.getAddGroupTime() != null){
                getField_size_temp = getField_size_temp + CodedOutputStream.computeStringSize(9, data.getAddGroupTime());
            }
            if ( data.getOption()!=0  || data.hasValue(10)){
                getField_size_temp = getField_size_temp + CodedOutputStream.computeInt32Size(10,data.getOption());
            }

            // The unknown-field size is added so the total also covers the bytes that writeTo
            // appends after field 10.
            memoizedSerializedSize = getField_size_temp + data.getUnknownFields().getSerializedSize();
            size =memoizedSerializedSize;
        }
        // The cast cannot lose data, because size only ever holds an int: either the cached field
        // or the int just computed.
        return (int)size;
    }


   	/**
   	 * No field is required, since every write in writeTo has its own null or zero test. This
   	 * returns true for any contents, including an entity with every field unset.
   	 */
   	public boolean isInitialized(){
   		return true;
   	}
}
