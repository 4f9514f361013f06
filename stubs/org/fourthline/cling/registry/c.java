/*
 * Stand-in for the Cling UPnP library (org.fourthline.cling), which no registry serves: the device,
 * registry and service types that the app names, under the names it calls them by. Finding and
 * driving media renderers on the network is not rebuilt: the registry holds no device.
 */
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.b;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The devices known so far, and who hears of new ones. */
public class c {
    private final List<b> devices = new ArrayList<>();
    private final List<a> listeners = new ArrayList<>();

    public Collection<b> c() {
        return new ArrayList<>(devices);
    }

    public void a(a listener) {
        listeners.add(listener);
    }
}
