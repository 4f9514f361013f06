/*
 * Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer, with the views of
 * moe.codeest.enviews and the ijk/exo players in tv.danmaku.ijk.media), which no registry serves.
 * A video player is not rebuilt: these classes carry the members that the app calls, some under the
 * short names of the build it was made against, and play nothing.
 */
package com.shuyu.gsyvideoplayer.player;

/** Which player class the videos play with. */
public class PlayerFactory {
    private static Class<?> playerClass;

    public static void setPlayManager(Class<?> playerManager) {
        playerClass = playerManager;
    }
}
