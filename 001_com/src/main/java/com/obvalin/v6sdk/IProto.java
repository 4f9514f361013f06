/*
 * Contract for types that copy their fields to and from a NativeProto.
 */
package com.obvalin.v6sdk;

public interface IProto {
    //序列化到原生类型
    void serializeTo(NativeProto nativeProto);
    
    //反序列化原生类型
    void deserializeFrom(NativeProto nativeProto);
}
