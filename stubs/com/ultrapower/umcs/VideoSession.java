/*
 * Stand-in for the VoWiFi native media engine (com.ultrapower.umcs), which no registry serves and
 * which needs its native library: it keeps the sessions' state (created, started, held) and sends
 * or plays no media. Only the members that the app calls.
 */
package com.ultrapower.umcs;

import android.view.TextureView;

public class VideoSession {
    private final int id;
    private final VideoCodecType codecType;
    private final int localPort;
    private boolean started;
    private boolean paused;
    private int cameraId = -1;

    VideoSession(int id, VideoCodecType codecType, int localPort) {
        this.id = id;
        this.codecType = codecType;
        this.localPort = localPort;
    }

    public RemoteVideoChannel createRemoteChannel(int id, String remoteAddress, int remotePort) {
        return new RemoteVideoChannel(remoteAddress, remotePort);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** The local camera's picture goes to the preview view. */
    public void openCamera(int cameraId, TextureView preview) {
        this.cameraId = cameraId;
    }

    public void closeCamera() {
        cameraId = -1;
    }
}
