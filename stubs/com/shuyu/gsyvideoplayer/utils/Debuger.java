/*
 * Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer, with the views of
 * moe.codeest.enviews and the ijk/exo players in tv.danmaku.ijk.media), which no registry serves.
 * A video player is not rebuilt: these classes carry the members that the app calls, some under the
 * short names of the build it was made against, and play nothing.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

/** The player's debug log. */
public class Debuger {
    public static void printfError(String message) {
        Log.d("GSYVideoPlayer", message);
    }

    public static void printfLog(String message) {
        Log.d("GSYVideoPlayer", message);
    }
}
