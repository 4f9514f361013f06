/*
 * Stand-in for the Cling UPnP library (org.fourthline.cling), which no registry serves: the device,
 * registry and service types that the app names, under the names it calls them by. Finding and
 * driving media renderers on the network is not rebuilt: the registry holds no device.
 */
package org.fourthline.cling.model.types;

/** A device type of the UPnP forum's schema, e.g. "MediaRenderer". */
public class x extends k {
    public x(String type) {
        super("urn:schemas-upnp-org:device:" + type + ":1");
    }
}
