/*
 * Converts a ConnectMqttReqArgs entity to and from protobuf wire format, using three optional
 * string fields numbered 1 to 3. parseFrom loops over tags until it gets a 0 tag, storing known
 * strings and passing unknown ones to the entity's unknown-field set. writeTo writes each non-null
 * string and then the unknown fields. getSerializedSize computes the same total once and caches
 * it, and writeTo calls it first.
 */
package com.obvalin.androidprotocol.protobuffer.args.login;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class ConnectMqttReqArgsProtoBuilder extends ProtoBuilder<ConnectMqttReqArgs> {



    public ConnectMqttReqArgsProtoBuilder(ConnectMqttReqArgs _data){
        super(_data);
    }


    public void parseFrom(CodedInputStream _input__) throws IOException {
        while(true){

            int _tag__;
            _tag__=_input__.readTag();
            // Tags 10, 18 and 26 are fields 1, 2 and 3 with the length-delimited wire type
            // (field*8+2).
            switch(_tag__){
                case 10:
                {
                    data.putSerializationFieldTag(1);
                    data.setUserid(_input__.readString());
                    break;
                }
                case 18:
                {
                    data.putSerializationFieldTag(2);
                    data.setPassword(_input__.readString());
                    break;
                }
                case 26:
                {
                    data.putSerializationFieldTag(3);
                    data.setEpid(_input__.readString());
                    break;
                }
                // Only a 0 tag returns normally from this loop.
                case 0:
                    return;
                // Fields this builder does not know are stored so that writeTo can send them back
                // out.
                default:
                    data.getUnknownFields().parseUnknownField(_tag__, _input__);
                    break;
            }
        }
    }


    public void writeTo(CodedOutputStream _output__) throws IOException {

        // isInitialized is hard-wired to true, so missing fields never stop a write; null ones are
        // just omitted.
        if(!isInitialized())throw new RuntimeException("required field is null,so stop write.");
        getSerializedSize();

        if((data.getUserid() != null)){
            _output__.writeString(1, data.getUserid());
        }
        if((data.getPassword() != null)){
            _output__.writeString(2, data.getPassword());
        }
        if((data.getEpid() != null)){
            _output__.writeString(3, data.getEpid());
        }

        data.getUnknownFields().writeUnknownField(_output__);
    }

    /**
     * -1 marks the cache as empty. The first computed total is kept and returned from then on.
     */
    private int memoizedSerializedSize=-1;
    public int getSerializedSize() {
        int _size__;
        _size__ = memoizedSerializedSize;
        if (_size__ != -1)
            return _size__;
        int _i__;
        _i__=0;

        if((data.getUserid() != null)){
            {
                _i__+=CodedOutputStream.computeStringSize(1, data.getUserid());
            }
        }
        if((data.getPassword() != null)){
            {
                _i__+=CodedOutputStream.computeStringSize(2, data.getPassword());
            }
        }
        if((data.getEpid() != null)){
            {
                _i__+=CodedOutputStream.computeStringSize(3, data.getEpid());
            }
        }

        _i__+=data.getUnknownFields().getSerializedSize();
        memoizedSerializedSize=_size__ = _i__;

        return _size__;
    }


    public boolean isInitialized() {

        return true;
    }
}
