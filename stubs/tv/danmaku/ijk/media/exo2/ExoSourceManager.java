/*
 * Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer, with the views of
 * moe.codeest.enviews and the ijk/exo players in tv.danmaku.ijk.media), which no registry serves.
 * A video player is not rebuilt: these classes carry the members that the app calls, some under the
 * short names of the build it was made against, and play nothing.
 */
package tv.danmaku.ijk.media.exo2;

import android.content.Context;

import java.io.File;

/** The exo player's source and cache. */
public class ExoSourceManager {
    private boolean cached;

    /** Clears the cache of url. */
    public static void clearCache(Context context, File cachePath, String url) {
    }

    /** Whether url is cached. */
    public static boolean cachePreView(Context context, File cachePath, String url) {
        return false;
    }

    /** Whether this source is cached whole. */
    public boolean hadCached() {
        return cached;
    }
}
