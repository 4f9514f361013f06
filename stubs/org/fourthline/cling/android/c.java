/*
 * Stand-in for the Cling UPnP library (org.fourthline.cling), which no registry serves: the device,
 * registry and service types that the app names, under the names it calls them by. Finding and
 * driving media renderers on the network is not rebuilt: the registry holds no device.
 */
package org.fourthline.cling.android;

/** The UPnP service bound by the app: its registry and control point. */
public interface c {
    org.fourthline.cling.registry.c a();

    org.fourthline.cling.controlpoint.a b();
}
