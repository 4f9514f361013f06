/*
 * Stand-in for the keep-alive library (com.water.richprocess) that the RichPush SDK runs on; no
 * registry serves it. It keeps the registered daemons (IDaemonService) running in a host service
 * with a periodic heartbeat, and gives the process helpers the SDK calls. Only called members.
 */
package com.water.richprocess;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The daemons registered with the library; each daemon adds itself when it is made. */
public class DataManager {
    public static final List<IDaemonService> services = new CopyOnWriteArrayList<>();
}
