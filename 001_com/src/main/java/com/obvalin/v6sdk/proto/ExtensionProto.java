/*
 * Holds one key and its byte data, writing each only when set and reading both back from index 0
 * of their keys; ContentProto and ExtensionsProto keep lists of these.
 */
package com.obvalin.v6sdk.proto;

import com.obvalin.v6sdk.IProto;
import com.obvalin.v6sdk.NativeProto;

/**
 * key and data
 */
public class ExtensionProto implements IProto {
    
    // the key of extension
    public String key;

    // the data of extension
    public byte[] data;

    @Override
    public void serializeTo(NativeProto nativeProto) {

        if (this.key != null) {
            nativeProto.putString("key", this.key);
        }
        if (this.data != null) {
            nativeProto.putBytes("data", this.data);
        }
    }

    @Override
    public void deserializeFrom(NativeProto nativeProto) {
        key = nativeProto.getString("key", 0);
        data = nativeProto.getBytes("data", 0);
    }

    @Override
    public String toString() {
        // data prints through the byte array's own toString, which shows its type and identity
        // hash, not its contents.
        return "ExtensionProto" + '{' +
                "key: " + key + "; " +
                "data: " + data +
                '}';
    }
}
