/*
 * Stand-in for the Cling UPnP library (org.fourthline.cling), which no registry serves: the device,
 * registry and service types that the app names, under the names it calls them by. Finding and
 * driving media renderers on the network is not rebuilt: the registry holds no device.
 */
package org.fourthline.cling.controlpoint;

/** Sends searches and actions to devices. */
public class a {
    /** Searches the network for devices; with no network here nothing answers. */
    public void b() {
    }
}
