/*
 * Stand-in for the Migu player SDK (com.ixvevik.player), which no registry serves: only the members
 * that the project and the SDK views in the tree call. It decodes nothing: the SDK plays only once
 * its licence check (MGMediaFactory.initLibrary) has passed, which this stand-in never does, so
 * preparing a source reports error ERROR_NOT_VERIFIED to the listener.
 */
package com.ixvevik.player;

import android.os.Handler;
import android.os.Looper;

public class MGMediaPlayer implements IMGPlayer {

    /** The error that a player whose library is not verified reports when asked to prepare. */
    public static final int ERROR_NOT_VERIFIED = -10001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IMGPlayerListener listener;
    private String dataSource;
    private boolean seamlessReload;
    private long position;

    public void setListener(IMGPlayerListener listener) {
        this.listener = listener;
    }

    public void setDataSource(String path) {
        dataSource = path;
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    /** Asks the engine to open the source; the answer comes to the listener. */
    public void prepareAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(MGMediaPlayer.this, ERROR_NOT_VERIFIED, 0);
                }
            }
        });
    }

    public void setSeamlessReload(boolean seamless) {
        seamlessReload = seamless;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public long getVideoCachedDuration() {
        return 0;
    }

    @Override
    public int getDownloadSpeed() {
        return 0;
    }

    @Override
    public void start() {
    }

    public void pause() {
    }

    @Override
    public void seekTo(long msec) {
        position = msec;
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return 0;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
