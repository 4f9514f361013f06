/*
 * Holds a result code and reason read from a NativeProto; it only reads, since serializeTo writes
 * nothing.
 */
package com.obvalin.v6sdk.proto;

import com.obvalin.v6sdk.IProto;
import com.obvalin.v6sdk.NativeProto;

/**
 * 基本返回类型
 */
public class BasicResultProto implements IProto {
    public Integer code;
    public String reason;

    @Override
    public void serializeTo(NativeProto nativeProto) {
    }

    @Override
    public void deserializeFrom(NativeProto nativeProto) {
        // Reads index 0 of each key, passing 0 as the last argument for the code lookup.
        code = nativeProto.getInteger("code", 0, 0);
        reason = nativeProto.getString("reason", 0);
    }

    @Override
    public String toString() {
        // identityHashCode tells apart instances whose fields are equal.
        return "BasicResultProto@" + System.identityHashCode(this) + "; code:" + code + "; reason:" + reason;
    }
}
