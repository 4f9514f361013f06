/*
 * Stand-in for the Cling UPnP library (org.fourthline.cling), which no registry serves: the device,
 * registry and service types that the app names, under the names it calls them by. Finding and
 * driving media renderers on the network is not rebuilt: the registry holds no device.
 */
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.b;
import org.fourthline.cling.model.meta.k;

/** Hears devices come and go. */
public abstract class a {
    /** A device was added. */
    public void a(c registry, b device) {
    }

    /** A device was removed. */
    public void b(c registry, b device) {
    }

    /** Finding a device failed. */
    public void a(c registry, k identity, Exception ex) {
    }
}
