/*
 * Reads and writes a GroupMemberNickNameNotifyArgs entity in protobuf wire format: groupUri,
 * memberMobile and nickName as string fields 1 to 3, and currentVersion as int32 field 4.
 * parseFrom maps tags onto setters until a tag of 0 and stores any other tag as an unknown field.
 * getSerializedSize caches the summed size of what writeTo will emit, and writeTo writes the known
 * fields in field order followed by the unknown ones.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class GroupMemberNickNameNotifyArgsProtoBuilder extends ProtoBuilder<GroupMemberNickNameNotifyArgs>{
	public GroupMemberNickNameNotifyArgsProtoBuilder(GroupMemberNickNameNotifyArgs data){
		super(data);
	}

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
               // Tag 18 is field 2 with wire type 2, that is (2 << 3) | 2.
               case 18:
                    data.putSerializationFieldTag(2);
                    data.setMemberMobile(input.readString());
                    break;
               case 26:
                    data.putSerializationFieldTag(3);
                    data.setNickName(input.readString());
                    break;
               // Tag 32 is field 4 as a varint, (4 << 3) | 0. A currentVersion of 300 takes two
               // varint bytes plus one tag byte.
               case 32:
                    data.putSerializationFieldTag(4);
                    data.setCurrentVersion(input.readInt32());
                    break;

   			   // Any other tag goes to the unknown-field store instead of setCurrentVersion. For
   			   // example, field 4 sent as length-delimited (tag 34) ends up here.
   			   default:{
   				   data.getUnknownFields().parseUnknownField(tag, input);
   			   }
   			 }
   			 tag = input.readTag();
   			 } }
         /**
          * Result of getSerializedSize, -1 until the first call. Nothing here clears it, so later
          * setter calls do not change the value it returns.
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

       if(data.getMemberMobile() != null){
 		  output.writeString(2,data.getMemberMobile());
 		}

       if(data.getNickName() != null){
 		  output.writeString(3,data.getNickName());
 		}
         // A currentVersion of 0 is written only when hasValue(4) is true. Any non-zero value is
         // always written.
         if ( data.getCurrentVersion()!=0  || data.hasValue(4))
         {
             output.writeInt32(4, data.getCurrentVersion());
         }

   		data.getUnknownFields().writeUnknownField(output);
   	}

    public int getSerializedSize(){
        long size = memoizedSerializedSize;
        if(size == -1){
            int getField_size_temp = 0;
            if(data.getGroupUri() != null){
               getField_size_temp = getField_size_temp + CodedOutputStream.computeStringSize(1, data.getGroupUri());
            }

            if(data.getMemberMobile() != null){
                getField_size_temp = getField_size_temp + CodedOutputStream.computeStringSize(2, data.getMemberMobile());
            }
            if(data.getNickName() != null){
                getField_size_temp = getField_size_temp + CodedOutputStream.computeStringSize(3, data.getNickName());
            }
            if ( data.getCurrentVersion()!=0  || data.hasValue(4)){
                getField_size_temp = getField_size_temp + CodedOutputStream.computeInt32Size(4,data.getCurrentVersion());
            }
            // Unknown fields are included so the total matches everything writeTo emits, including
            // what it appends last.
            memoizedSerializedSize = getField_size_temp + data.getUnknownFields().getSerializedSize();
            size =memoizedSerializedSize;
        }
        return (int)size;
    }


   	public boolean isInitialized(){
   		return true;
   	}
}
