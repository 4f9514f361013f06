/*
 * Stand-in for the VoWiFi native media engine (com.ultrapower.umcs), which no registry serves and
 * which needs its native library: it keeps the sessions' state (created, started, held) and sends
 * or plays no media. Only the members that the app calls.
 */
package com.ultrapower.umcs;

public class AudioSession {
    private final int id;
    private final AudioCodecType codecType;
    private final int localPort;
    private boolean started;
    private boolean onHold;

    AudioSession(int id, AudioCodecType codecType, int localPort) {
        this.id = id;
        this.codecType = codecType;
        this.localPort = localPort;
    }

    public RemoteAudioChannel createRemoteChannel(int id, String remoteAddress, int remotePort) {
        return new RemoteAudioChannel(remoteAddress, remotePort);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void putOnHold(String remoteAddress) {
        onHold = true;
    }

    public void resumeOnHold() {
        onHold = false;
    }

    public boolean isStarted() {
        return started && !onHold;
    }
}
