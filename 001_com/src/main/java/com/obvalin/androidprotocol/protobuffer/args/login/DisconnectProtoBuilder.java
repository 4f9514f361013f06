/*
 * Converts a Disconnect entity to and from protobuf wire format. It handles two int32 fields (1
 * and 5), three strings (2 to 4), a nested UserEndpoint message (6) and an operation time sent as
 * a fixed64 tick count (7). parseFrom builds nested endpoints with a fresh
 * UserEndpointProtoBuilder and turns ticks into a Date. writeTo turns the Date back into ticks and
 * clamps them to a fixed range. Field 6 is written through a builder made once in the constructor.
 * getSerializedSize repeats every field condition and the tick conversion, so its cached total
 * matches what writeTo emits.
 */
package com.obvalin.androidprotocol.protobuffer.args.login;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;
import java.util.Date;
import java.util.TimeZone;

public class DisconnectProtoBuilder extends ProtoBuilder<Disconnect> {

    /**
     * Set in the constructor only if the entity already holds a new endpoint. While it is null,
     * field 6 is left out of both writeTo and the size.
     */
    private UserEndpointProtoBuilder userEndpointProtoBuilder = null;

    public DisconnectProtoBuilder(Disconnect _data){
        super(_data);
        if(data.getNewEndpoint()!=null){
            userEndpointProtoBuilder = new UserEndpointProtoBuilder(data.getNewEndpoint());
        }
        // The cache field below has no initialiser. Without this -1 it would start at 0, and
        // getSerializedSize would return 0 without computing anything.
        memoizedSerializedSize=-1;
    }


    public void parseFrom(CodedInputStream _input__) throws IOException {
        while(true){

            int _tag__;
            _tag__=_input__.readTag();
            // Tag 8 is field 1 as a varint and 40 is field 5 as a varint. 50 is field 6
            // length-delimited, and 57 is field 7 with the fixed64 wire type (7*8+1).
            switch(_tag__){
                case 8:
                {
                    data.putSerializationFieldTag(1);
                    data.setCode(_input__.readInt32());
                    break;
                }
                case 18:
                {
                    data.putSerializationFieldTag(2);
                    data.setReason(_input__.readString());
                    break;
                }
                case 26:
                {
                    data.putSerializationFieldTag(3);
                    data.setLink(_input__.readString());
                    break;
                }
                case 34:
                {
                    data.putSerializationFieldTag(4);
                    data.setDescription(_input__.readString());
                    break;
                }
                case 40:
                {
                    data.putSerializationFieldTag(5);
                    data.setAction(_input__.readInt32());
                    break;
                }
                case 50:
                {
                    data.putSerializationFieldTag(6);
                    // The nested message is parsed into a new UserEndpoint through its own builder
                    // and then stored. userEndpointProtoBuilder is not changed here.
                    UserEndpoint tmp_$6 = new UserEndpoint();
                    _input__.readMessage(new UserEndpointProtoBuilder(tmp_$6));
                    data.setNewEndpoint(tmp_$6);
                    break;
                }
                case 57:
                {
                    data.putSerializationFieldTag(7);
                    
                        // ticks of 100 ns to milliseconds, shifted by the local zone offset
                        long tick = _input__.readFixed64();
                        long tmp ;
                        // Ticks above the upper bound map to one fixed millisecond value with no
                        // zone shift. The single exact lower value maps to a fixed constant minus
                        // the offset at that instant. Every other tick takes the general branch.
                        if(tick>2534022719990000000L){
                            tmp = 253402271999000L;
                        }else if(tick==-621355968000000000L){
                            tmp = -621357696000000000L/10000 - TimeZone.getDefault().getOffset(-621357696000000000L/10000);
                        }else{
                            // The zone offset is looked up at an instant that has already been
                            // shifted once, which only changes the result near an offset change.
                            // For example, in a constant +1 h zone, tick 36,000,000,000 becomes
                            // 3,600,000 ms minus 3,600,000 ms, which is 0.
                            tmp = tick/10000 - TimeZone.getDefault().getOffset(tick/10000 - TimeZone.getDefault().getOffset(tick/10000));
                        }
                        Date date = new Date(tmp);
                    
                    data.setOperationTime(date);
                    break;
                }
                case 0:
                    return;
                default:
                    // Unrecognised fields are kept in the entity and re-emitted at the end of
                    // writeTo.
                    data.getUnknownFields().parseUnknownField(_tag__, _input__);
                    break;
            }
        }
    }


    public void writeTo(CodedOutputStream _output__) throws IOException {

        if(!isInitialized())throw new RuntimeException("required field is null,so stop write.");
        // Fills the size cache before any bytes are written; isInitialized is always true, so the
        // check above never throws.
        getSerializedSize();

        // Code and action (field 5 below) are written when they are non-zero or their hasValue
        // flag is set. A zero code without hasValue(1) is omitted.
        if((data.getCode() != 0) || data.hasValue(1)){
            _output__.writeInt32(1, data.getCode());
        }
        if((data.getReason() != null)){
            _output__.writeString(2, data.getReason());
        }
        if((data.getLink() != null)){
            _output__.writeString(3, data.getLink());
        }
        if((data.getDescription() != null)){
            _output__.writeString(4, data.getDescription());
        }
        if((data.getAction() != 0) || data.hasValue(5)){
            _output__.writeInt32(5, data.getAction());
        }
        // Field 6 comes from the builder made at construction, not from whatever endpoint the
        // entity holds now.
        if(userEndpointProtoBuilder!=null){
            _output__.writeMessage(6, userEndpointProtoBuilder);
        }
        if((data.getOperationTime() != null)){
            
            Date date = data.getOperationTime();
            long timetick = date.getTime();

            // add the local zone offset back, convert to ticks and clamp to the valid range
            long tick = (timetick + TimeZone.getDefault().getOffset(date.getTime()))*10000;
            // Values at or above the upper bound are written as one fixed maximum, and values
            // below the lower bound are raised to that bound, so every written tick falls inside
            // this range.
            if(tick >= 2534022719990000000L)
                    tick = 2534023007999999999L;
            else if(tick<-621355968000000000L)
                    tick = -621355968000000000L;
                    
            _output__.writeFixed64(7, tick);
        }

        data.getUnknownFields().writeUnknownField(_output__);
    }

    /**
     * -1 means not yet computed. Once set, the total is reused even if the entity changes
     * afterwards.
     */
    private int memoizedSerializedSize;
    public int getSerializedSize() {
        int _size__;
        _size__ = memoizedSerializedSize;
        if (_size__ != -1)
            return _size__;
        int _i__;
        _i__=0;

        if((data.getCode() != 0) || data.hasValue(1)){
            {
                _i__+=CodedOutputStream.computeInt32Size(1, data.getCode());
            }
        }
        if((data.getReason() != null)){
            {
                _i__+=CodedOutputStream.computeStringSize(2, data.getReason());
            }
        }
        if((data.getLink() != null)){
            {
                _i__+=CodedOutputStream.computeStringSize(3, data.getLink());
            }
        }
        if((data.getDescription() != null)){
            {
                _i__+=CodedOutputStream.computeStringSize(4, data.getDescription());
            }
        }
        if((data.getAction() != 0) || data.hasValue(5)){
            {
                _i__+=CodedOutputStream.computeInt32Size(5, data.getAction());
            }
        }
        if(userEndpointProtoBuilder!=null){
            _i__+=CodedOutputStream.computeMessageSize(6, userEndpointProtoBuilder);
        }
        // Repeats writeTo's tick conversion and clamping. A change to either place must be copied
        // to the other so the cached size matches the written bytes.
        if((data.getOperationTime() != null)){
             
             {
                 Date date = data.getOperationTime();
                 Long tick = (date.getTime() + TimeZone.getDefault().getOffset(date.getTime()))*10000;
                 if(tick >= 2534022719990000000L)
                    tick = 2534023007999999999L;
                 else if(tick<-621355968000000000L)
                   tick = -621355968000000000L;
                            
                 _i__+=CodedOutputStream.computeFixed64Size(7, tick);
             } 
        }

        _i__+=data.getUnknownFields().getSerializedSize();
        memoizedSerializedSize=_size__ = _i__;

        return _size__;
    }


    /**
     * Always true, so writeTo never refuses to write.
     */
    public boolean isInitialized() {

        return true;
    }
}
