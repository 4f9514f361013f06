/*
 * Stand-in for the VoWiFi native media engine (com.ultrapower.umcs), which no registry serves and
 * which needs its native library: it keeps the sessions' state (created, started, held) and sends
 * or plays no media. Only the members that the app calls.
 */
package com.ultrapower.umcs;

import android.content.Context;

public class MediaEngine {
    private static MediaEngine instance;

    private boolean initialized;

    public static synchronized MediaEngine getInstance() {
        if (instance == null) {
            instance = new MediaEngine();
        }
        return instance;
    }

    public boolean init(Context context) {
        initialized = true;
        return true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public AudioSession createAudioSession(int id, AudioCodecType codecType, int localPort, boolean takeVideo) {
        return new AudioSession(id, codecType, localPort);
    }

    public VideoSession createVideoSession(int id, VideoCodecType codecType, int localPort) {
        return new VideoSession(id, codecType, localPort);
    }

    public void destroy() {
        initialized = false;
    }
}
