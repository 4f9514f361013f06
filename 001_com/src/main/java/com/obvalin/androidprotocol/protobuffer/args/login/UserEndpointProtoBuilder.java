/*
 * Converts a UserEndpoint to and from the protobuf wire format, with two length-delimited strings
 * (fields 1 and 2) and two 64-bit fixed tick counts (fields 3 and 4) mapped to local-time Dates.
 * parseFrom fills the entity tag by tag. getSerializedSize and writeTo both run the same
 * Date-to-ticks conversion and clamping, so the cached size matches the bytes written. writeTo
 * calls getSerializedSize first, so the cache is filled before any field is emitted.
 */
package com.obvalin.androidprotocol.protobuffer.args.login;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;
import java.util.Date;
import java.util.TimeZone;

public class UserEndpointProtoBuilder extends ProtoBuilder<UserEndpoint> {

   /**
    * Cached byte size, with -1 meaning not yet computed; once set, later changes to the entity are
    * not reflected in it.
    */
   private int memoizedSerializedSize = -1;              

    public UserEndpointProtoBuilder(UserEndpoint data) {
        super(data);
    }

    @Override
    public void parseFrom(CodedInputStream input) throws IOException {
        int tag;
        while (true) {
            // Each tag is the field number shifted left by three, OR'd with the wire type, so 10
            // is field 1 length-delimited and 25 is field 3 fixed 64-bit.
            tag = input.readTag();
            switch (tag) {
                // A tag of 0 ends parsing of this message.
                case 0:
                    return;
                case 10: 
                    // Each case records the field number on the entity before storing the value
                    // read.
                    data.putSerializationFieldTag(1);                
                    data.setEpid(input.readString());
                    break;
                case 18:
                    data.putSerializationFieldTag(2);                
                    data.setClientIp(input.readString());
                    break;
                case 25:
                    data.putSerializationFieldTag(3); 
                    // .NET ticks (100 ns units) to local-time milliseconds
                    final long registerTime = input.readFixed64();
                    // Three cases: ticks above the cap become a Date at the cap divided by 10000;
                    // ticks equal to the lower sentinel become a Date built from a separate
                    // constant minus the default zone's offset; any other value is divided by
                    // 10000 to get milliseconds, then reduced by the offset taken at that instant
                    // minus its own offset. Example: 10,000,000 ticks in a zone with offset 0
                    // gives 1000 ms.
                    final Date registerTimeDate = registerTime > 2534022719990000000L ? new Date(2534022719990000000L / 10000L):
                        (registerTime == -621355968000000000L ? new Date(-621357696000000000L / 10000L - TimeZone.getDefault().getOffset(-621357696000000000L / 10000L)) : 
                        new Date(registerTime / 10000L - TimeZone.getDefault().getOffset(registerTime / 10000L - TimeZone.getDefault().getOffset(registerTime / 10000L)) ));
                    data.setRegisterTime(registerTimeDate);               
                    break;
                case 33:
                    data.putSerializationFieldTag(4); 
                    final long unregisterTime = input.readFixed64();
                    // Field 4 goes through the same three-way conversion as field 3.
                    final Date unregisterTimeDate = unregisterTime > 2534022719990000000L ? new Date(2534022719990000000L / 10000L):
                        (unregisterTime == -621355968000000000L ? new Date(-621357696000000000L / 10000L - TimeZone.getDefault().getOffset(-621357696000000000L / 10000L)) : 
                        new Date(unregisterTime / 10000L - TimeZone.getDefault().getOffset(unregisterTime / 10000L - TimeZone.getDefault().getOffset(unregisterTime / 10000L)) ));
                    data.setUnregisterTime (unregisterTimeDate);
                    break;
                default:
                    // Any unrecognised tag is kept in the unknown-field set, and writeTo appends
                    // it again.
                    data.getUnknownFields().parseUnknownField(tag, input);
                    break;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // isInitialized always returns true here, so this exception is never thrown.
        if (!isInitialized()) {
            throw new RuntimeException("required field is null,so stop write.");
        }
        getSerializedSize();
        if (data.getEpid() != null) {
              output.writeString(1, data.getEpid());
        }
        if (data.getClientIp() != null) {
              output.writeString(2, data.getClientIp());
        }
        if (data.getRegisterTime()!= null) {
            final Date registerTimeDate =data.getRegisterTime();
            // local-time milliseconds to .NET ticks, clamped to the representable range
             Long registerTime = (registerTimeDate.getTime() + TimeZone.getDefault().getOffset(registerTimeDate.getTime()))  * 10000L;  
            if (registerTime >= 2534022719990000000L ) {
                // Any value at or above the read cap is replaced by a larger fixed maximum, not by
                // the cap itself.
                registerTime = 2534023007999999999L;                 
            }
            else if (registerTime < -621355968000000000L) {
                registerTime = -621355968000000000L;
            }
             output.writeFixed64(3, registerTime);
        }
        if (data.getUnregisterTime() != null) {
            final Date unregisterTimeDate =data.getUnregisterTime();
            Long unregisterTime =(unregisterTimeDate.getTime() + TimeZone.getDefault().getOffset(unregisterTimeDate.getTime()) ) * 10000L ;
            if (unregisterTime >= 2534022719990000000L ) {
                unregisterTime = 2534023007999999999L;
            }
            else if (unregisterTime < -621355968000000000L) {
                unregisterTime = -621355968000000000L;
            }
            output.writeFixed64(4, unregisterTime);
        }
        // Unknown fields go after all known fields.
        data.getUnknownFields().writeUnknownField(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // The size is summed only on the first call; later calls return the cached total.
        if (size == -1) {
            size = 0;
            if (data.getEpid() != null) {
                size += CodedOutputStream.computeStringSize(1, data.getEpid());
            }
            if (data.getClientIp() != null) {
                size += CodedOutputStream.computeStringSize(2, data.getClientIp());
            }
             if (data.getRegisterTime()!= null) {
                final Date registerTimeDate = data.getRegisterTime();
                // This repeats writeTo's conversion and clamping; a fixed64 field has the same
                // size whatever its value.
                Long registerTime = (registerTimeDate.getTime() + TimeZone.getDefault().getOffset(registerTimeDate.getTime()))   * 10000L;
                if (registerTime >= 2534022719990000000L ) {
                    registerTime = 2534023007999999999L;
                }
                else if (registerTime < -621355968000000000L) {
                    registerTime = -621355968000000000L;
                }
                size += CodedOutputStream.computeFixed64Size(3, registerTime);
            }
            if (data.getUnregisterTime() != null) {
                final Date unregisterTimeDate = data.getUnregisterTime();
                Long unregisterTime = (unregisterTimeDate.getTime() +  TimeZone.getDefault().getOffset(unregisterTimeDate.getTime())  ) * 10000L  ;
                if (unregisterTime >= 2534022719990000000L ) {
                    unregisterTime = 2534023007999999999L;
                }
                else if (unregisterTime < -621355968000000000L) {
                    unregisterTime = -621355968000000000L;
                }
                size += CodedOutputStream.computeFixed64Size(4, unregisterTime);
            }
            size += data.getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
        }
        return size;
    }

    public boolean isInitialized() {
        return true;
    }
}
