/*
 * Stand-in for the VoWiFi native media engine (com.ultrapower.umcs), which no registry serves and
 * which needs its native library: it keeps the sessions' state (created, started, held) and sends
 * or plays no media. Only the members that the app calls.
 */
package com.ultrapower.umcs;

public class RemoteAudioChannel {
    private final String remoteAddress;
    private final int remotePort;
    private boolean started;

    RemoteAudioChannel(String remoteAddress, int remotePort) {
        this.remoteAddress = remoteAddress;
        this.remotePort = remotePort;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }
}
