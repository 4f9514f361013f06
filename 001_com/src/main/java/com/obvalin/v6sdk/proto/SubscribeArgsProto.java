/*
 * Lists the topics for an MQTT subscribe and writes them as repeated "topics" strings; nothing is
 * read back.
 */
package com.obvalin.v6sdk.proto;

import com.obvalin.v6sdk.IProto;
import com.obvalin.v6sdk.NativeProto;

import java.util.ArrayList;

/**
 * Arg for MQTT subscribe
 */
public class SubscribeArgsProto implements IProto {

    public ArrayList<String> topics;

    public SubscribeArgsProto() {
        topics = new ArrayList<>();
    }

    @Override
    public void serializeTo(NativeProto nativeProto) {
        // This makes one putString call per topic under the same key, in list order, so an empty
        // list writes nothing.
        for (int i = 0; i < this.topics.size(); i++) {
            nativeProto.putString("topics", this.topics.get(i));
        }
    }

    @Override
    public void deserializeFrom(NativeProto nativeProto) {
    }
}
