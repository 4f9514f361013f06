/*
 * Pairs a peer uri with a type; equality compares only peeruri, and every instance returns the
 * same hash code.
 */
package com.obvalin.rongfly.core.modules;

public class MessageStruct {

    public String peeruri;
    public int type;

    @Override
    public boolean equals(Object o) {
        MessageStruct sm = (MessageStruct)o;
        if (this != sm) {
            return this.peeruri.equals(sm.peeruri);
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1;
    }
}
