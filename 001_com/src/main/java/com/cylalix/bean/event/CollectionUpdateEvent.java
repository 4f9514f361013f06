/*
 * Carries one boolean; the constructor always overwrites the false initializer.
 */
package com.cylalix.bean.event;

public class CollectionUpdateEvent {
    public boolean update = false;

    public CollectionUpdateEvent(boolean update) {
        this.update = update;
    }
}
