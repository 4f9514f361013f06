package com.obvalin.serialization.protobuf;

/**
 * Makes the builder of one entity class; ProtoEntity finds it by name, the entity's class name
 * followed by "ProtoBuilderFactory".
 */
public interface ProtoBuilderFactory {
    <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T t);
}
