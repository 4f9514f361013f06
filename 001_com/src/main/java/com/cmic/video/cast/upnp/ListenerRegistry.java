/*
 * Generic contract for adding and removing Event listeners of one type.
 */
package com.cmic.video.cast.upnp;

public interface ListenerRegistry<T> {

    void addListener(Event<T> listener);

    void removeListener(Event<T> listener);
}
