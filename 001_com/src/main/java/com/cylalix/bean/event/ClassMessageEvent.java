/*
 * Wraps a single int position in a public, mutable field.
 */
package com.cylalix.bean.event;

public class ClassMessageEvent {
    public int pos;

    public ClassMessageEvent(int pos) {
        this.pos = pos;
    }
}
