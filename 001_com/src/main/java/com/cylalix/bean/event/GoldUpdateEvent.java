/*
 * Carries one boolean flag, always set from the constructor argument.
 */
package com.cylalix.bean.event;

public class GoldUpdateEvent {
    public boolean needUpdate = false;

    public GoldUpdateEvent(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }
}
