/*
 * Stand-in for the VoWiFi native media engine (com.ultrapower.umcs), which no registry serves and
 * which needs its native library: its calls do nothing, and it sends or plays no media. Only the
 * members that the app calls.
 */
package com.ultrapower.umcs;

public class AudioSession {

    public RemoteAudioChannel createRemoteChannel(int id, String remoteAddress, int remotePort) {
        return new RemoteAudioChannel();
    }

    public void start() {
    }

    public void stop() {
    }

    public void putOnHold(String remoteAddress) {
    }

    public void resumeOnHold() {
    }
}
