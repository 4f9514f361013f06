/*
 * Stand-in for the VoWiFi native media engine (com.ultrapower.umcs), which no registry serves and
 * which needs its native library: its calls do nothing, and it sends or plays no media. Only the
 * members that the app calls.
 */
package com.ultrapower.umcs;

import android.content.Context;

public class MediaEngine {
    private static MediaEngine instance;

    public static synchronized MediaEngine getInstance() {
        if (instance == null) {
            instance = new MediaEngine();
        }
        return instance;
    }

    public void init(Context context) {
    }

    public AudioSession createAudioSession(int id, AudioCodecType codecType, int localPort, boolean takeVideo) {
        return new AudioSession();
    }

    public VideoSession createVideoSession(int id, VideoCodecType codecType, int localPort) {
        return new VideoSession();
    }

    public void destroy() {
    }
}
