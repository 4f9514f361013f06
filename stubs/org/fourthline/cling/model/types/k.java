/*
 * Stand-in for the Cling UPnP library (org.fourthline.cling), which no registry serves: the device,
 * registry and service types that the app names, under the names it calls them by. Finding and
 * driving media renderers on the network is not rebuilt: the registry holds no device.
 */
package org.fourthline.cling.model.types;

/** A device type, equal to another of the same name. */
public class k {
    private final String type;

    public k(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof k && type.equals(((k) o).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        return type;
    }
}
