/*
 * Converts a CertificationReqArgs entity to and from protobuf wire format, using four optional
 * string fields numbered 1 to 4. parseFrom reads tags until it gets a 0 tag and fills the entity
 * through its setters. It keeps any unrecognised fields in the entity's unknown-field set. writeTo
 * emits each non-null string in field order and then those unknown fields. getSerializedSize sums
 * the same fields and caches the total, and writeTo calls it before writing anything.
 */
package com.obvalin.androidprotocol.protobuffer.args.login;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class CertificationReqArgsProtoBuilder extends ProtoBuilder<CertificationReqArgs> {



    public CertificationReqArgsProtoBuilder(CertificationReqArgs _data){
        super(_data);
    }


    public void parseFrom(CodedInputStream _input__) throws IOException {
        while(true){

            int _tag__;
            _tag__=_input__.readTag();
            // Each tag is the field number times eight plus the wire type, so 10 is field 1
            // length-delimited (1*8+2), 18 is field 2, 26 is field 3 and 34 is field 4.
            // putSerializationFieldTag records the field number before the value is stored.
            switch(_tag__){
                case 10:
                {
                    data.putSerializationFieldTag(1);
                    data.setAlgorithm(_input__.readString());
                    break;
                }
                case 18:
                {
                    data.putSerializationFieldTag(2);
                    data.setType(_input__.readString());
                    break;
                }
                case 26:
                {
                    data.putSerializationFieldTag(3);
                    data.setResponse(_input__.readString());
                    break;
                }
                case 34:
                {
                    data.putSerializationFieldTag(4);
                    data.setChid(_input__.readString());
                    break;
                }
                // A tag of 0 is the only way out of this loop apart from an exception.
                case 0:
                    return;
                // Any other tag goes to the entity's unknown-field set, so writeTo can write it
                // back unchanged.
                default:
                    data.getUnknownFields().parseUnknownField(_tag__, _input__);
                    break;
            }
        }
    }


    public void writeTo(CodedOutputStream _output__) throws IOException {

        // isInitialized returns true here, so this never throws; null fields are skipped below
        // instead.
        if(!isInitialized())throw new RuntimeException("required field is null,so stop write.");
        getSerializedSize();

        if((data.getAlgorithm() != null)){
            _output__.writeString(1, data.getAlgorithm());
        }
        if((data.getType() != null)){
            _output__.writeString(2, data.getType());
        }
        if((data.getResponse() != null)){
            _output__.writeString(3, data.getResponse());
        }
        if((data.getChid() != null)){
            _output__.writeString(4, data.getChid());
        }

        data.getUnknownFields().writeUnknownField(_output__);
    }

    /**
     * Holds -1 until the first computation. After that the cached total is returned without
     * reading the entity again.
     */
    private int memoizedSerializedSize=-1;
    public int getSerializedSize() {
        int _size__;
        _size__ = memoizedSerializedSize;
        if (_size__ != -1)
            return _size__;
        int _i__;
        _i__=0;

        if((data.getAlgorithm() != null)){
            {
                _i__+=CodedOutputStream.computeStringSize(1, data.getAlgorithm());
            }
        }
        if((data.getType() != null)){
            {
                _i__+=CodedOutputStream.computeStringSize(2, data.getType());
            }
        }
        if((data.getResponse() != null)){
            {
                _i__+=CodedOutputStream.computeStringSize(3, data.getResponse());
            }
        }
        if((data.getChid() != null)){
            {
                _i__+=CodedOutputStream.computeStringSize(4, data.getChid());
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
