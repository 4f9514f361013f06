/*
 * Marker interface with no members, implemented by ActionFailure.
 */
package com.cmic.video.cast.upnp;

public interface Event<T> {
}
