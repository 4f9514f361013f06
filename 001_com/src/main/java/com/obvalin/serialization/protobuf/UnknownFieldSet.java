package com.obvalin.serialization.protobuf;

import java.io.IOException;

/**
 * The fields of an entity that its builder does not know; they are kept as read and written back
 * after the known ones.
 */
public final class UnknownFieldSet {
    private com.google.protobuf.UnknownFieldSet fields = com.google.protobuf.UnknownFieldSet.getDefaultInstance();

    public void parseUnknownField(int tag, CodedInputStream input) throws IOException {
        com.google.protobuf.UnknownFieldSet.Builder builder = fields.toBuilder();
        builder.mergeFieldFrom(tag, input.in);
        fields = builder.build();
    }

    public void writeUnknownField(CodedOutputStream output) throws IOException {
        fields.writeTo(output.out);
    }

    public int getSerializedSize() {
        return fields.getSerializedSize();
    }
}
