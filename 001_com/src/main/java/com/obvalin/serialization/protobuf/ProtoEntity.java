package com.obvalin.serialization.protobuf;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Base of the protocol messages. The wire format is done by the entity's builder, found by name
 * through its ProtoBuilderFactory.
 */
public class ProtoEntity {
    private final Set<Integer> serializationFieldTags = new HashSet<Integer>();
    private UnknownFieldSet unknownFields;

    /** Marks field number tag as set, so that a zero value is still written. */
    public void putSerializationFieldTag(int tag) {
        serializationFieldTags.add(tag);
    }

    public boolean hasValue(int tag) {
        return serializationFieldTags.contains(tag);
    }

    public UnknownFieldSet getUnknownFields() {
        if (unknownFields == null) {
            unknownFields = new UnknownFieldSet();
        }
        return unknownFields;
    }

    public byte[] toByteArray() {
        ProtoBuilder<ProtoEntity> builder = newProtoBuilder();
        byte[] bytes = new byte[builder.getSerializedSize()];
        try {
            CodedOutputStream output = CodedOutputStream.newInstance(bytes);
            builder.writeTo(output);
            output.checkNoSpaceLeft();
        } catch (IOException e) {
            throw new IllegalStateException("Serializing " + getClass().getName() + " failed", e);
        }
        return bytes;
    }

    public void parseFrom(byte[] bytes) {
        try {
            newProtoBuilder().parseFrom(CodedInputStream.newInstance(bytes));
        } catch (IOException e) {
            throw new IllegalArgumentException("Parsing " + getClass().getName() + " failed", e);
        }
    }

    private ProtoBuilder<ProtoEntity> newProtoBuilder() {
        String name = getClass().getName() + "ProtoBuilderFactory";
        try {
            ProtoBuilderFactory factory = (ProtoBuilderFactory) Class.forName(name).newInstance();
            return factory.newProtoBuilder(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No " + name, e);
        }
    }
}
