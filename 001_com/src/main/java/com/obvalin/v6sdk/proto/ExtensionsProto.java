/*
 * Wraps a list of key/data extensions. serializeTo writes one child proto per entry under "entry",
 * and deserializeFrom turns each child into an ExtensionProto in index order.
 */
package com.obvalin.v6sdk.proto;

import com.obvalin.v6sdk.IProto;
import com.obvalin.v6sdk.NativeProto;

import java.util.ArrayList;

/**
 * extension data, store key-data
 */
public class ExtensionsProto implements IProto {
    
    // the key and data
    public ArrayList<ExtensionProto> entry;

    /**
     * entry starts empty so both methods can use it without null checks.
     */
    public ExtensionsProto() {
        this.entry = new ArrayList<>();
    }

    @Override
    public void serializeTo(NativeProto nativeProto) {
        {
            // An empty list writes no "entry" child at all.
            for (int i = 0; i < this.entry.size(); i++) {
                NativeProto entryItem = nativeProto.putProto("entry");
                this.entry.get(i).serializeTo(entryItem);
            }
        }
    }

    @Override
    public void deserializeFrom(NativeProto nativeProto) {
        // Null children are skipped. Items are appended, so a second call on the same instance
        // adds every entry again.
        int entrySize = nativeProto.getSize("entry");
        for (int idx = 0; idx < entrySize; idx++) {
            NativeProto extensionProto = nativeProto.getProto("entry", idx);
            if(extensionProto != null) {
                ExtensionProto item = new ExtensionProto();
                item.deserializeFrom(extensionProto);
                entry.add(item);
            }
        }
    }

    @Override
    public String toString() {
        // ArrayList's toString shows the entries in square brackets, separated by commas.
        return "ExtensionsProto" + '{' +
                "entry: " + entry +
                '}';
    }
}
