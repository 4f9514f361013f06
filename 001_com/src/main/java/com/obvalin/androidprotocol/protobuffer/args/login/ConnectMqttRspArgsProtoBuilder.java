/*
 * Converts a ConnectMqttRspArgs entity to and from protobuf wire format: an int32 code as field 1,
 * a reason string as field 2 and a session id string as field 6. parseFrom reads tags until it
 * gets a 0 tag and keeps unrecognised fields in the entity. writeTo and getSerializedSize apply
 * the same presence rules, and the size is cached after its first computation.
 */
package com.obvalin.androidprotocol.protobuffer.args.login;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class ConnectMqttRspArgsProtoBuilder extends ProtoBuilder<ConnectMqttRspArgs> {



    public ConnectMqttRspArgsProtoBuilder(ConnectMqttRspArgs _data){
        super(_data);
    }


    public void parseFrom(CodedInputStream _input__) throws IOException {
        while(true){

            int _tag__;
            _tag__=_input__.readTag();
            // Tag 8 is field 1 as a varint (1*8+0), 18 is field 2 length-delimited, and 50 is
            // field 6 length-delimited (6*8+2).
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
                case 50:
                {
                    data.putSerializationFieldTag(6);
                    data.setSessionId(_input__.readString());
                    break;
                }
                case 0:
                    return;
                // Unknown tags are preserved in the entity and written back after the known
                // fields.
                default:
                    data.getUnknownFields().parseUnknownField(_tag__, _input__);
                    break;
            }
        }
    }


    public void writeTo(CodedOutputStream _output__) throws IOException {

        if(!isInitialized())throw new RuntimeException("required field is null,so stop write.");
        getSerializedSize();

        // The code is written when it is non-zero or hasValue(1) is true. For example, a code of 0
        // with hasValue(1) false is left out entirely.
        if((data.getCode() != 0) || data.hasValue(1)){
            _output__.writeInt32(1, data.getCode());
        }
        if((data.getReason() != null)){
            _output__.writeString(2, data.getReason());
        }
        if((data.getSessionId() != null)){
            _output__.writeString(6, data.getSessionId());
        }

        data.getUnknownFields().writeUnknownField(_output__);
    }

    /**
     * Starts at -1 so the first call computes the size. Later calls return the stored value.
     */
    private int memoizedSerializedSize=-1;
    public int getSerializedSize() {
        int _size__;
        _size__ = memoizedSerializedSize;
        if (_size__ != -1)
            return _size__;
        int _i__;
        _i__=0;

        // This condition must stay identical to the one in writeTo, or the cached size will not
        // match the bytes actually written.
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
        if((data.getSessionId() != null)){
            {
                _i__+=CodedOutputStream.computeStringSize(6, data.getSessionId());
            }
        }

        _i__+=data.getUnknownFields().getSerializedSize();
        memoizedSerializedSize=_size__ = _i__;

        return _size__;
    }


    /**
     * Returns true unconditionally, so writeTo's initialisation check never fails.
     */
    public boolean isInitialized() {

        return true;
    }
}
