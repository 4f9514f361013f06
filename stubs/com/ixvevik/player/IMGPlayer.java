/*
 * Stand-in for the Migu player SDK (com.ixvevik.player), which no registry serves: only the members
 * that the project calls.
 */
package com.ixvevik.player;

/** One media player. */
public interface IMGPlayer {

    /** How a change of quality is made: at once, or after the buffered part has played. */
    enum MGChangeQualityMode {
        MG_SWITCH_INSTANT,
        MG_SWITCH_PROGRESS
    }

    String getDataSource();

    int getVideoWidth();

    int getVideoHeight();

    long getVideoCachedDuration();

    int getDownloadSpeed();

    void start();

    void seekTo(long msec);
}
