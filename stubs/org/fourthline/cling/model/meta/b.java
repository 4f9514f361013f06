/*
 * Stand-in for the Cling UPnP library (org.fourthline.cling), which no registry serves: the device,
 * registry and service types that the app names, under the names it calls them by. Finding and
 * driving media renderers on the network is not rebuilt: the registry holds no device.
 */
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.k;

/** A device on the network. */
public class b {
    private final k type;
    private final c details;

    public b(k type, c details) {
        this.type = type;
        this.details = details;
    }

    /** The device type. */
    public k c() {
        return type;
    }

    /** The device details. */
    public c d() {
        return details;
    }
}
