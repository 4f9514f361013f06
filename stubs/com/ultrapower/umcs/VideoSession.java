/*
 * Stand-in for the VoWiFi native media engine (com.ultrapower.umcs), which no registry serves and
 * which needs its native library: its calls do nothing, and it sends or plays no media. Only the
 * members that the app calls.
 */
package com.ultrapower.umcs;

import android.view.TextureView;

public class VideoSession {

    public RemoteVideoChannel createRemoteChannel(int id, String remoteAddress, int remotePort) {
        return new RemoteVideoChannel();
    }

    public void start() {
    }

    public void stop() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void openCamera(int cameraId, TextureView preview) {
    }

    public void closeCamera() {
    }
}
