/*
 * Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer, with its helpers in ug and
 * moe.codeest.enviews and the ijk/exo players in tv.danmaku.ijk.media), which no registry serves.
 * A video player is not rebuilt: these classes carry the members that the app calls, under the
 * names it calls them by, and play nothing.
 */
package ug;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Window helpers of the player. */
public class a_2 {
    /** The activity behind a context, or null. */
    public static Activity n(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Height of the action bar. */
    public static int c(Activity activity) {
        return 0;
    }

    /** Height of the status bar. */
    public static int i(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Shows the action bar again. */
    public static void o(Context context, boolean actionBar) {
    }

    /** Shows the action and status bars again. */
    public static void p(Context context, boolean actionBar, boolean statusBar) {
    }
}
