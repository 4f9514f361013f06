/*
 * Stand-in for the Volcengine on-demand player engine (com.ss.ttvideoengine.TTVideoEngine), which
 * no registry serves. The engine is not rebuilt: it keeps the source, the surface, the options and
 * the playback state that the app sets; its SDK licence is never granted here, so a play is
 * answered through the listener with the licence error and nothing is decoded.
 */
package com.ss.ttvideoengine;

import android.content.Context;
import android.view.Surface;

import com.ss.ttvideoengine.strategy.source.StrategySource;
import com.ss.ttvideoengine.utils.Error;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTVideoEngine {
    public static final int PLAYBACK_STATE_STOPPED = 0;
    public static final int PLAYBACK_STATE_PLAYING = 1;
    public static final int PLAYBACK_STATE_PAUSED = 2;
    public static final int PLAYBACK_STATE_ERROR = 3;
    /** The error code of a play without the SDK's licence. */
    public static final int ERROR_LICENSE = -499986;

    private static final List<StrategySource> strategySources = new ArrayList<>();
    private static final Map<Integer, Integer> strategies = new HashMap<>();
    private static EngineStrategyListener strategyListener;
    private static boolean appLogStarted;

    private final Context context;
    private final Map<Integer, Integer> options = new HashMap<>();
    private StrategySource source;
    private Surface surface;
    private boolean looping;
    private int playbackState = PLAYBACK_STATE_STOPPED;
    private VideoEngineListener listener;

    public interface EngineStrategyListener {
        void onCreate(TTVideoEngine engine);
    }

    public interface VideoEngineListener {
        void onPlaybackStateChanged(TTVideoEngine engine, int playbackState);

        void onError(Error error);
    }

    public TTVideoEngine(Context context, int type) {
        this.context = context.getApplicationContext();
        if (strategyListener != null) {
            strategyListener.onCreate(this);
        }
    }

    /** Starts the engine's event log (its device registration); nothing is sent here. */
    public static void initAppLog() {
        appLogStarted = true;
    }

    public static boolean isAppLogStarted() {
        return appLogStarted;
    }

    public static String computeMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    /** The sources that the preload and preRender strategies work on. */
    public static void setStrategySources(List<? extends StrategySource> sources) {
        strategySources.clear();
        strategySources.addAll(sources);
    }

    public static List<StrategySource> getStrategySources() {
        return new ArrayList<>(strategySources);
    }

    public static void enableEngineStrategy(int strategyType, int scene) {
        strategies.put(strategyType, scene);
    }

    public static void setEngineStrategyListener(EngineStrategyListener listener) {
        strategyListener = listener;
    }

    public void setIntOption(int key, int value) {
        options.put(key, value);
    }

    public int getIntOption(int key) {
        Integer value = options.get(key);
        return value == null ? 0 : value;
    }

    public void setStrategySource(StrategySource source) {
        this.source = source;
    }

    public StrategySource getStrategySource() {
        return source;
    }

    public void setVideoEngineListener(VideoEngineListener listener) {
        this.listener = listener;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public void play() {
        playbackState = PLAYBACK_STATE_ERROR;
        if (listener != null) {
            listener.onError(new Error("license", ERROR_LICENSE, "player SDK licence not available"));
            listener.onPlaybackStateChanged(this, playbackState);
        }
    }

    public void pause() {
        if (playbackState == PLAYBACK_STATE_PLAYING) {
            playbackState = PLAYBACK_STATE_PAUSED;
            if (listener != null) {
                listener.onPlaybackStateChanged(this, playbackState);
            }
        }
    }

    public void stop() {
        playbackState = PLAYBACK_STATE_STOPPED;
    }

    public void seekTo(int msec) {
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public int getDuration() {
        return 0;
    }

    public int getCurrentPlaybackTime() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public void setIsMute(boolean mute) {
    }

    public void release() {
        playbackState = PLAYBACK_STATE_STOPPED;
        surface = null;
        listener = null;
    }
}
