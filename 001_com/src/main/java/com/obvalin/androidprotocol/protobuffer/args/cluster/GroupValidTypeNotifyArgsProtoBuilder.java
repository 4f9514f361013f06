/*
 * Reads and writes a GroupValidTypeNotifyArgs entity in protobuf wire format: four strings plus
 * validType and currentVersion as int32 fields 2 and 4. parseFrom sends recognised tags to setters
 * until a tag of 0 and stores all others as unknown fields. getSerializedSize computes and caches
 * the size of exactly the fields writeTo emits, using the same tests. writeTo writes fields 1 to 6
 * in order, then the unknown fields.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class GroupValidTypeNotifyArgsProtoBuilder extends ProtoBuilder<GroupValidTypeNotifyArgs>{
	public GroupValidTypeNotifyArgsProtoBuilder(GroupValidTypeNotifyArgs data){
		super(data);
	}

    /**
     * Parsing stops only when a tag of 0 is read. Each case consumes its own value before the next
     * readTag.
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
               // Tag 16 = (2 << 3) | 0 is validType as a varint. A validType of 1 costs 2 bytes on
               // the wire.
               case 16:
                    data.putSerializationFieldTag(2);
                    data.setValidType(input.readInt32());
                    break;
               case 26:
                    data.putSerializationFieldTag(3);
                    data.setReferBy(input.readString());
                    break;
               // Tag 32 is field 4 as a varint, currentVersion.
               case 32:
                    data.putSerializationFieldTag(4);
                    data.setCurrentVersion(input.readInt32());
                    break;
               case 42:
                    data.putSerializationFieldTag(5);
                    data.setReferByName(input.readString());
                    break;
               case 50:
                    data.putSerializationFieldTag(6);
                    data.setEpId(input.readString());
                    break;
   			   // A known field number sent with an unexpected wire type, such as field 2 as tag
   			   // 18, also lands here rather than in setValidType.
   			   default:{
   				   data.getUnknownFields().parseUnknownField(tag, input);
   			   }
   			 }
   			 tag = input.readTag();
   			 } }
         /**
          * Holds the computed size, or -1 before the first computation. Nothing here resets it, so
          * it reflects the entity as it was then.
          */
         private int memoizedSerializedSize = -1;
         public void writeTo(CodedOutputStream output) throws IOException{
             if(!isInitialized()){
   			throw new RuntimeException("required field is null,so stop write.");
   		 }
   		// Called only to fill the cache; the returned value is not used.
   		getSerializedSize();
   	if(data.getGroupUri() != null){
   		  output.writeString(1,data.getGroupUri());
   		}
     // A validType of 0 is left out unless hasValue(2) holds.
     if ( data.getValidType()!=0  || data.hasValue(2))
     {
         output.writeInt32(2, data.getValidType());
     }
      if(data.getReferBy() != null){
		  output.writeString(3,data.getReferBy());
		}
         // The same presence rule applies to currentVersion, with field number 4.
         if ( data.getCurrentVersion()!=0  || data.hasValue(4))
         {
             output.writeInt32(4, data.getCurrentVersion());
         }
         if(data.getReferByName() != null){
             output.writeString(5,data.getReferByName());
         }
         if(data.getEpId() != null){
             output.writeString(6,data.getEpId());
         }
   		// Unknown fields are written after field 6.
   		data.getUnknownFields().writeUnknownField(output);
   	}

    /**
     * Each branch mirrors a write in writeTo. For an ASCII referBy of "ab": 1 tag + 1 length + 2
     * bytes = 4.
     */
    public int getSerializedSize(){
        long size = memoizedSerializedSize;
        if(size == -1){
            int getField_size_temp = 0;
            if(data.getGroupUri() != null){
               getField_size_temp = getField_size_temp + CodedOutputStream.computeStringSize(1, data.getGroupUri());
            }
            if ( data.getValidType()!=0  || data.hasValue(2)){
                getField_size_temp = getField_size_temp + CodedOutputStream.computeInt32Size(2,data.getValidType());
            }
           if(data.getReferBy() != null){
               getField_size_temp = getField_size_temp + CodedOutputStream.computeStringSize(3, data.getReferBy());
           }
             if ( data.getCurrentVersion()!=0  || data.hasValue(4)){
                 getField_size_temp = getField_size_temp + CodedOutputStream.computeInt32Size(4,data.getCurrentVersion());
             }
             if(data.getReferByName() != null){
                 getField_size_temp = getField_size_temp + CodedOutputStream.computeStringSize(5, data.getReferByName());
             }
            if(data.getEpId() != null){
                getField_size_temp = getField_size_temp + CodedOutputStream.computeStringSize(6, data.getEpId());
            }
            // The unknown-field size is added so the cached total includes what writeTo appends
            // last.
            memoizedSerializedSize = getField_size_temp + data.getUnknownFields().getSerializedSize();
            size =memoizedSerializedSize;
        }
        // The value fits in an int, since it came either from the int cache or from the int sum
        // just stored.
        return (int)size;
    }


   	/**
   	 * Always true, because every field is optional and writeTo guards each one individually.
   	 */
   	public boolean isInitialized(){
   		return true;
   	}
}
