/*
 * Reads and writes a GroupMsgReceivePolicyNotifyArgs entity in protobuf wire format: groupUri,
 * referBy, referByName and epId as strings, and receivePolicy as int32 field 2. parseFrom sends
 * each recognised tag to its setter until a tag of 0 and keeps every other tag as an unknown
 * field. getSerializedSize applies the same presence tests as writeTo and caches the result.
 * writeTo writes fields 1 to 5 in order, then the unknown fields.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class GroupMsgReceivePolicyNotifyArgsProtoBuilder extends ProtoBuilder<GroupMsgReceivePolicyNotifyArgs>{
	public GroupMsgReceivePolicyNotifyArgsProtoBuilder(GroupMsgReceivePolicyNotifyArgs data){
		super(data);
	}

    /**
     * Updates the wrapped entity in place, with no reset first. Fields missing from the input keep
     * whatever values they already had.
     */
    public void parseFrom(CodedInputStream input) throws IOException {
   			int tag = input.readTag();
   			while(true){
             switch(tag){
   			  case 0:
   			     return;
   			   case 10:
   	                 data.putSerializationFieldTag(1);
   					 data.setGroupUri(input.readString());
                     break;
               case 16:
                    data.putSerializationFieldTag(2);
                    data.setReceivePolicy(input.readInt32());
                    break;
               case 26:
                    data.putSerializationFieldTag(3);
                    data.setReferBy(input.readString());
                    break;
               // Tag 34 is (4 << 3) | 2, field 4 as a length-delimited string, which here is
               // referByName.
               case 34:
                    data.putSerializationFieldTag(4);
                    data.setReferByName(input.readString());
                    break;
               case 42:
                    data.putSerializationFieldTag(5);
                    data.setEpId(input.readString());
                    break;
   			   // Tags not listed above go to the unknown-field store, and reading then resumes
   			   // with the next tag.
   			   default:{
   				   data.getUnknownFields().parseUnknownField(tag, input);
   			   }
   			 }
   			 tag = input.readTag();
   			 } }
         /**
          * Size cache, -1 until getSerializedSize first runs. No code here resets it.
          */
         private int memoizedSerializedSize = -1;
         public void writeTo(CodedOutputStream output) throws IOException{
             if(!isInitialized()){
   			throw new RuntimeException("required field is null,so stop write.");
   		 }
   		getSerializedSize();
   	if(data.getGroupUri() != null){
   		  output.writeString(1,data.getGroupUri());
   		}
         // A receivePolicy of 0 is written only when hasValue(2) holds, which follows a parse that
         // saw field 2.
         if ( data.getReceivePolicy()!=0  || data.hasValue(2))
         {
             output.writeInt32(2, data.getReceivePolicy());
         }
       if(data.getReferBy() != null){
 		  output.writeString(3,data.getReferBy());
 		}
     if(data.getReferByName() != null){
  		  output.writeString(4,data.getReferByName());
  		}
        // Field 5 is written after referByName, keeping the output in ascending field-number
        // order.
        if (data.getEpId() != null) {
            output.writeString(5, data.getEpId());
        }
   		data.getUnknownFields().writeUnknownField(output);
   	}

    /**
     * Every test below must match its counterpart in writeTo, or the cached size will differ from
     * the bytes actually written.
     */
    public int getSerializedSize(){
        long size = memoizedSerializedSize;
        if(size == -1){
            int getField_size_temp = 0;
            if(data.getGroupUri() != null){
               getField_size_temp = getField_size_temp + CodedOutputStream.computeStringSize(1, data.getGroupUri());
            }
            if ( data.getReceivePolicy()!=0  || data.hasValue(2)){
                getField_size_temp = getField_size_temp + CodedOutputStream.computeInt32Size(2,data.getReceivePolicy());
            }
            if(data.getReferBy() != null){
                getField_size_temp = getField_size_temp + CodedOutputStream.computeStringSize(3, data.getReferBy());
            }
            if(data.getReferByName() != null){
                getField_size_temp = getField_size_temp + CodedOutputStream.computeStringSize(4, data.getReferByName());
            }
            if (data.getEpId() != null) {
                getField_size_temp = getField_size_temp + CodedOutputStream.computeStringSize(5, data.getEpId());
            }
            // Adds the unknown-field size, which covers what writeTo appends after field 5.
            memoizedSerializedSize = getField_size_temp + data.getUnknownFields().getSerializedSize();
            size =memoizedSerializedSize;
        }
        return (int)size;
    }


   	/**
   	 * Always true: every field is optional, and each write in writeTo is guarded on its own.
   	 */
   	public boolean isInitialized(){
   		return true;
   	}
}
