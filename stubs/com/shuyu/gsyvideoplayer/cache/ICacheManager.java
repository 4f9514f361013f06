/*
 * Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer, with the views of
 * moe.codeest.enviews and the ijk/exo players in tv.danmaku.ijk.media), which no registry serves.
 * A video player is not rebuilt: these classes carry the members that the app calls, some under the
 * short names of the build it was made against, and play nothing.
 */
package com.shuyu.gsyvideoplayer.cache;

import android.content.Context;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** A cache for played videos. */
public interface ICacheManager {
    /** Opens url in the player through the cache. */
    void doCacheLogic(Context context, IMediaPlayer player, String url, Map<String, String> headers, File cacheDir);

    /** Clears the cache of url. */
    void clearCache(Context context, File cachePath, String url);

    /** Releases the cache. */
    void release();

    /** Whether the whole video is cached. */
    boolean hadCached();

    /** Whether url is cached. */
    boolean cachePreview(Context context, File cachePath, String url);

    void setCacheAvailableListener(ICacheAvailableListener cacheFile);

    /** Hears when a cached file is there. */
    interface ICacheAvailableListener {
    }
}
