/*
 * Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer, with its helpers in ug and
 * moe.codeest.enviews and the ijk/exo players in tv.danmaku.ijk.media), which no registry serves.
 * A video player is not rebuilt: these classes carry the members that the app calls, under the
 * names it calls them by, and play nothing.
 */
package com.shuyu.gsyvideoplayer.a;

import android.content.Context;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.player.b_2;

/** A cache for played videos. */
public interface b {
    /** Opens url in the player through the cache. */
    void a(Context context, b_2 player, String url, Map<String, String> headers, File cacheDir);

    /** Clears the cache of url. */
    void a(Context context, File cachePath, String url);

    /** Releases the cache. */
    void a();

    /** Whether the whole video is cached. */
    boolean b();

    /** Whether url is cached. */
    boolean b(Context context, File cachePath, String url);

    void a(a cacheFile);

    /** Hears when a cached file is there. */
    interface a {
    }
}
