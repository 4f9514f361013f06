/*
 * Reads and writes a Vemoticon's five string fields in protobuf wire format. parseFrom fills the
 * entity from a stream until readTag returns 0, marking each field number it sees before storing
 * the value. getSerializedSize sums the encoded length of each non-null field plus any unknown
 * fields and caches it. writeTo fills that cache first, then writes the same non-null fields in
 * field order followed by the unknown fields kept during parsing.
 */
package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class VemoticonProtoBuilder extends ProtoBuilder<Vemoticon> {

    public VemoticonProtoBuilder(Vemoticon data) {
        super(data);
    }

    /**
     * Cached encoded size; -1 means not yet computed. Once set it is returned unchanged, so edits
     * to data after the first call are not counted.
     */
    private int memoizedSerializedSize = -1;

    public boolean isInitialized() {

        // No field is required, so writeTo never throws for a missing value.
        return true;
    }

    public void parseFrom(CodedInputStream input) throws IOException {
        int tag;

        while ((tag = input.readTag()) != 0) {
            switch (tag) {
            // Each tag is the field number shifted left three bits plus wire type 2 for
            // length-delimited strings, e.g. 10 is field 1 and 42 is field 5.
            case 10: {
                data.putSerializationFieldTag(1);
                data.setText(input.readString());
                break;
            }
            case 18: {
                data.putSerializationFieldTag(2);
                data.setSize(input.readString());
                break;
            }
            case 26: {
                data.putSerializationFieldTag(3);
                data.setMd5(input.readString());
                break;
            }
            case 34: {
                data.putSerializationFieldTag(4);
                data.setEid(input.readString());
                break;
            }
            case 42: {
                data.putSerializationFieldTag(5);
                data.setSuitID(input.readString());
                break;
            }
            default: {
                // Tags for other fields are kept in the unknown-field set rather than dropped, so
                // writeTo can emit them again after the known fields.
                data.getUnknownFields().parseUnknownField(tag, input);
                break;
            }
            }
        }
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isInitialized()) {
            throw new RuntimeException(
                    "required field is null,so stop write.");
        }
        getSerializedSize();
        // A null string means absent and writes nothing; an empty string is still written as a
        // zero-length field.
        if (data.getText() != null) {
            output.writeString(1, data.getText());
        }
        if (data.getSize() != null) {
            output.writeString(2, data.getSize());
        }
        if (data.getMd5() != null) {
            output.writeString(3, data.getMd5());
        }
        if (data.getEid() != null) {
            output.writeString(4, data.getEid());
        }
        if (data.getSuitID() != null) {
            output.writeString(5, data.getSuitID());
        }

        data.getUnknownFields().writeUnknownField(output);
    }

    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (data.getText() != null) {
            size += CodedOutputStream.computeStringSize(1, data.getText());
        }
        if (data.getSize() != null) {
            size += CodedOutputStream.computeStringSize(2, data.getSize());
        }
        if (data.getMd5() != null) {
            size += CodedOutputStream.computeStringSize(3, data.getMd5());
        }
        if (data.getEid() != null) {
            size += CodedOutputStream.computeStringSize(4, data.getEid());
        }
        if (data.getSuitID() != null) {
            size += CodedOutputStream.computeStringSize(5, data.getSuitID());
        }

        size += data.getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

}
