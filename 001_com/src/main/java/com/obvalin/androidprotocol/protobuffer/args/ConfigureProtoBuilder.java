/*
 * Converts a Configure entity to and from the protobuf wire format. parseFrom reads tags until a
 * zero tag and routes each known field to its setter, keeping unrecognised fields on the entity.
 * writeTo emits the fields in number order, followed by those unknown fields. getSerializedSize
 * adds up the same fields under the same conditions and caches the total, so the conditions in
 * writeTo and getSerializedSize must be kept identical.
 */
package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

public class ConfigureProtoBuilder extends ProtoBuilder<Configure> {
	/**
	 * -1 means the size is not yet computed; getSerializedSize replaces it with a byte count,
	 * which is never negative.
	 */
	private int memoizedSerializedSize = -1;

	public ConfigureProtoBuilder (Configure data) {
        super(data);
    }
 	public void parseFrom(CodedInputStream input)
        throws java.io.IOException {
         while (true) {
              // A tag is the field number shifted left three bits plus the wire type. So 10 is
              // field 1 with type 2 (length-delimited), and 16 is field 2 with type 0 (varint).
              int tag = input.readTag();
              switch (tag) {
                   // A zero tag means no more fields remain, which ends parsing.
                   case 0:
                        return;

                   case 10:
                        this.data.putSerializationFieldTag(1);
                        this.data.setMqttHost(input.readString());
                        break;

                   case 16:
                        this.data.putSerializationFieldTag(2);
                        this.data.setMqttPort(input.readInt32());
                        break;

                   case 24:
                        this.data.putSerializationFieldTag(3);
                        this.data.setKeepAliveSeconds(input.readInt32());
                        break;

                   case 32:
                        this.data.putSerializationFieldTag(4);
                        this.data.setAutoKeepAlive(input.readBool());
                        break;

                   case 40:
                        this.data.putSerializationFieldTag(5);
                        this.data.setPacketRetryChance(input.readInt32());
                        break;

                   case 48:
                        this.data.putSerializationFieldTag(6);
                        this.data.setPacketTimeoutSeconds(input.readInt32());
                        break;

                   // Fields this class does not know are kept on the entity rather than dropped,
                   // and writeTo sends them back out after the known fields.
                   default:
                        this.data.getUnknownFields().parseUnknownField(tag, input) ;          
              }
         }
     }

    public void writeTo(CodedOutputStream output)
        throws java.io.IOException {
    	if (!this.isInitialized()) {
    		throw new RuntimeException("required field is null,so stop write.");
    	}
    		    // Fills the size cache before writing; the returned count is not used here.
    		    getSerializedSize();
                  if (this.data.getMqttHost()!= null) {
                      output.writeString(1, this.data.getMqttHost());
                  }
                  // A non-zero port is always written, but a zero one only when hasValue(2) is
                  // true; fields 3, 5 and 6 follow the same rule.
                  if (this.data.getMqttPort()!= 0||this.data.hasValue(2)) {
                      output.writeInt32(2,this.data.getMqttPort());
                  }
                  if (this.data.getKeepAliveSeconds()!= 0||this.data.hasValue(3)) {
                      output.writeInt32(3,this.data.getKeepAliveSeconds());
                  }
                    // The boolean has no such check, so field 4 is written even when false.
                    output.writeBool(4,this.data.isAutoKeepAlive());
                  if (this.data.getPacketRetryChance()!= 0||this.data.hasValue(5)) {
                      output.writeInt32(5,this.data.getPacketRetryChance());
                  }
                  if (this.data.getPacketTimeoutSeconds()!= 0||this.data.hasValue(6)) {
                      output.writeInt32(6,this.data.getPacketTimeoutSeconds());
                  }
                  this.data.getUnknownFields().writeUnknownField(output);

    }

    public int getSerializedSize() {
         int memoizedSerializedSize = this.memoizedSerializedSize;
 		    // Only the first call computes the total. For example, with a host set, port 300, the
 		    // other ints zero and hasValue false for them, and no unknown fields, the sum is the
 		    // string size of field 1, plus 3 for the port (1 tag byte and 2 varint bytes), plus 2
 		    // for the bool field.
 		    if (memoizedSerializedSize == -1) {
                 memoizedSerializedSize = 0;
                  if (this.data.getMqttHost()!= null) {
                      memoizedSerializedSize = memoizedSerializedSize + CodedOutputStream.computeStringSize(1,this.data.getMqttHost());
                  }
                  if (this.data.getMqttPort()!= 0||this.data.hasValue(2)) {
                      memoizedSerializedSize = memoizedSerializedSize + CodedOutputStream.computeInt32Size(2,this.data.getMqttPort());
                  }
                  if (this.data.getKeepAliveSeconds()!= 0||this.data.hasValue(3)) {
                      memoizedSerializedSize = memoizedSerializedSize + CodedOutputStream.computeInt32Size(3,this.data.getKeepAliveSeconds());
                  }
                    memoizedSerializedSize = memoizedSerializedSize + CodedOutputStream.computeBoolSize(4,this.data.isAutoKeepAlive());
                  if (this.data.getPacketRetryChance()!= 0||this.data.hasValue(5)) {
                      memoizedSerializedSize = memoizedSerializedSize + CodedOutputStream.computeInt32Size(5,this.data.getPacketRetryChance());
                  }
                  if (this.data.getPacketTimeoutSeconds()!= 0||this.data.hasValue(6)) {
                      memoizedSerializedSize = memoizedSerializedSize + CodedOutputStream.computeInt32Size(6,this.data.getPacketTimeoutSeconds());
                  }
     			 memoizedSerializedSize = memoizedSerializedSize + this.data.getUnknownFields().getSerializedSize();
                 this.memoizedSerializedSize = memoizedSerializedSize;
             }
             return memoizedSerializedSize;
        }
    
    /**
     * No field is required, so this returns true for any field values and writeTo never takes its
     * exception branch.
     */
    public boolean isInitialized() {
    	return true;
    }

}
