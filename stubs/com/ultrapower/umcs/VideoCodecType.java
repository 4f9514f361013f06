/*
 * Stand-in for the VoWiFi native media engine (com.ultrapower.umcs), which no registry serves and
 * which needs its native library: it keeps the sessions' state (created, started, held) and sends
 * or plays no media. Only the members that the app calls.
 */
package com.ultrapower.umcs;

public enum VideoCodecType {
    VIDEO_CODEC_H264, VIDEO_CODEC_VP8
}
