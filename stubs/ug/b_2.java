/*
 * Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer, with its helpers in ug and
 * moe.codeest.enviews and the ijk/exo players in tv.danmaku.ijk.media), which no registry serves.
 * A video player is not rebuilt: these classes carry the members that the app calls, under the
 * names it calls them by, and play nothing.
 */
package ug;

import android.util.Log;

/** The player's debug log. */
public class b_2 {
    public static void a(String message) {
        Log.d("GSYVideoPlayer", message);
    }

    public static void c(String message) {
        Log.d("GSYVideoPlayer", message);
    }
}
