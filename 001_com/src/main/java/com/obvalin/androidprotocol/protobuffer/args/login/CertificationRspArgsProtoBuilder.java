/*
 * Converts a CertificationRspArgs entity to and from protobuf wire format, using four optional
 * string fields numbered 1 to 4. parseFrom reads tags until it gets a 0 tag and stores each
 * recognised string through the entity's setters. Unrecognised fields go to the entity's
 * unknown-field set. writeTo writes the non-null strings in field order and then the unknown
 * fields. getSerializedSize computes and caches the matching byte count, and writeTo calls it
 * first.
 */
package com.obvalin.androidprotocol.protobuffer.args.login;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class CertificationRspArgsProtoBuilder extends ProtoBuilder<CertificationRspArgs> {



    public CertificationRspArgsProtoBuilder(CertificationRspArgs _data){
        super(_data);
    }


    public void parseFrom(CodedInputStream _input__) throws IOException {
        while(true){

            int _tag__;
            _tag__=_input__.readTag();
            // Tags 10, 18, 26 and 34 are fields 1 to 4 with wire type 2, length-delimited (for
            // example 3*8+2 = 26). putSerializationFieldTag records each field number as it is
            // seen.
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
                    data.setText(_input__.readString());
                    break;
                }
                case 34:
                {
                    data.putSerializationFieldTag(4);
                    data.setTips(_input__.readString());
                    break;
                }
                // A tag of 0 ends parsing; no other case leaves the loop.
                case 0:
                    return;
                // Unknown tags are kept rather than dropped, so a later writeTo re-emits them.
                default:
                    data.getUnknownFields().parseUnknownField(_tag__, _input__);
                    break;
            }
        }
    }


    public void writeTo(CodedOutputStream _output__) throws IOException {

        // isInitialized always returns true, so this branch cannot throw.
        if(!isInitialized())throw new RuntimeException("required field is null,so stop write.");
        getSerializedSize();

        if((data.getAlgorithm() != null)){
            _output__.writeString(1, data.getAlgorithm());
        }
        if((data.getType() != null)){
            _output__.writeString(2, data.getType());
        }
        if((data.getText() != null)){
            _output__.writeString(3, data.getText());
        }
        if((data.getTips() != null)){
            _output__.writeString(4, data.getTips());
        }

        data.getUnknownFields().writeUnknownField(_output__);
    }

    /**
     * A value of -1 means not yet computed. Once it is set, later calls return it unchanged even
     * if the entity's strings change.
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
        if((data.getText() != null)){
            {
                _i__+=CodedOutputStream.computeStringSize(3, data.getText());
            }
        }
        if((data.getTips() != null)){
            {
                _i__+=CodedOutputStream.computeStringSize(4, data.getTips());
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
