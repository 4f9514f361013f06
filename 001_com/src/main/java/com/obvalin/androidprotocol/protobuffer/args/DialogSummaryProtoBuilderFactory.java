/*
 * Supplies a DialogSummaryProtoBuilder when the value is a DialogSummary and null for any other
 * ProtoEntity. The unchecked cast holds because T is then DialogSummary or a subclass.
 */
package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.ProtoBuilderFactory;
import com.obvalin.serialization.protobuf.ProtoEntity;

public class DialogSummaryProtoBuilderFactory implements ProtoBuilderFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ProtoEntity> ProtoBuilder<T> newProtoBuilder(T value) {
        if (value instanceof DialogSummary) {
            return (ProtoBuilder<T>) new DialogSummaryProtoBuilder((DialogSummary) value);
        }
        return null;
    }
}
