/*
 * Stand-in for the VoWiFi native media engine (com.ultrapower.umcs), which no registry serves and
 * which needs its native library: it keeps the sessions' state (created, started, held) and sends
 * or plays no media. Only the members that the app calls.
 */
package com.ultrapower.umcs;

import android.view.SurfaceView;

public class RemoteVideoChannel {
    private final String remoteAddress;
    private final int remotePort;
    private SurfaceView renderer;

    RemoteVideoChannel(String remoteAddress, int remotePort) {
        this.remoteAddress = remoteAddress;
        this.remotePort = remotePort;
    }

    public void startRender(SurfaceView renderer) {
        this.renderer = renderer;
    }

    public void stop() {
        renderer = null;
    }
}
