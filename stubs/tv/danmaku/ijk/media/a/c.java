/*
 * Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer, with its helpers in ug and
 * moe.codeest.enviews and the ijk/exo players in tv.danmaku.ijk.media), which no registry serves.
 * A video player is not rebuilt: these classes carry the members that the app calls, under the
 * names it calls them by, and play nothing.
 */
package tv.danmaku.ijk.media.a;

import android.content.Context;

import java.io.File;

/** The exo player's source and cache. */
public class c {
    private boolean cached;

    /** Clears the cache of url. */
    public static void a(Context context, File cachePath, String url) {
    }

    /** Whether url is cached. */
    public static boolean b(Context context, File cachePath, String url) {
        return false;
    }

    /** Whether this source is cached whole. */
    public boolean b() {
        return cached;
    }
}
