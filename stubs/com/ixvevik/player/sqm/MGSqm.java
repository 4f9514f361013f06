/*
 * Stand-in for the Migu player SDK (com.ixvevik.player), which no registry serves: only the members
 * that the project calls.
 */
package com.ixvevik.player.sqm;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The player's quality reporting: the listeners that its events go to. The stand-in's engine plays
 * nothing, so it reports no event.
 */
public class MGSqm {
    private static final MGSqm INSTANCE = new MGSqm();

    private final List<IMGSqmListener> listeners = new CopyOnWriteArrayList<IMGSqmListener>();

    public static MGSqm getSqmInstance() {
        return INSTANCE;
    }

    public void registerSqmListener(IMGSqmListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterSqmListener(IMGSqmListener listener) {
        listeners.remove(listener);
    }
}
