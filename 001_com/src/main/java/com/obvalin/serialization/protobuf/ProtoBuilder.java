package com.obvalin.serialization.protobuf;

import java.io.IOException;

/**
 * Reads and writes one entity in the protobuf wire format.
 */
public abstract class ProtoBuilder<T extends ProtoEntity> {
    protected T data;

    public ProtoBuilder(T data) {
        this.data = data;
    }

    public abstract void parseFrom(CodedInputStream input) throws IOException;

    public abstract void writeTo(CodedOutputStream output) throws IOException;

    public abstract int getSerializedSize();
}
