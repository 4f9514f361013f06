package com.obvalin.serialization.protobuf;

import java.io.IOException;

/**
 * Reads protobuf wire data; hands the decoding on to protobuf-java.
 */
public final class CodedInputStream {
    final com.google.protobuf.CodedInputStream in;

    private CodedInputStream(com.google.protobuf.CodedInputStream in) {
        this.in = in;
    }

    public static CodedInputStream newInstance(byte[] bytes) {
        return new CodedInputStream(com.google.protobuf.CodedInputStream.newInstance(bytes));
    }

    /** The next field's tag, or 0 at the end of the data or of the message being read. */
    public int readTag() throws IOException {
        return in.readTag();
    }

    public int readInt32() throws IOException {
        return in.readInt32();
    }

    public long readInt64() throws IOException {
        return in.readInt64();
    }

    public long readFixed64() throws IOException {
        return in.readFixed64();
    }

    public double readDouble() throws IOException {
        return in.readDouble();
    }

    public boolean readBool() throws IOException {
        return in.readBool();
    }

    public int readEnum() throws IOException {
        return in.readEnum();
    }

    public String readString() throws IOException {
        return in.readString();
    }

    public ByteString readBytes() throws IOException {
        return new ByteString(in.readBytes());
    }

    /** Reads a length-delimited embedded message into builder's entity. */
    public void readMessage(ProtoBuilder<?> builder) throws IOException {
        int oldLimit = in.pushLimit(in.readRawVarint32());
        builder.parseFrom(this);
        in.checkLastTagWas(0);
        in.popLimit(oldLimit);
    }
}
