/*
 * Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer, with its helpers in ug and
 * moe.codeest.enviews and the ijk/exo players in tv.danmaku.ijk.media), which no registry serves.
 * A video player is not rebuilt: these classes carry the members that the app calls, under the
 * names it calls them by, and play nothing.
 */
package com.shuyu.gsyvideoplayer.d;

/** Which player class the videos play with. */
public class e {
    private static Class<?> playerClass;

    public static void a(Class<?> playerManager) {
        playerClass = playerManager;
    }
}
