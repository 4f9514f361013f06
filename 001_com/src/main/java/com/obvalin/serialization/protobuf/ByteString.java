package com.obvalin.serialization.protobuf;

/**
 * An immutable run of bytes, as protobuf bytes fields carry it.
 */
public final class ByteString {
    final com.google.protobuf.ByteString bytes;

    ByteString(com.google.protobuf.ByteString bytes) {
        this.bytes = bytes;
    }

    public static ByteString copyFrom(byte[] bytes) {
        return new ByteString(com.google.protobuf.ByteString.copyFrom(bytes));
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }
}
