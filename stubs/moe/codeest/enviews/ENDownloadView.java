/*
 * Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer, with the views of
 * moe.codeest.enviews and the ijk/exo players in tv.danmaku.ijk.media), which no registry serves.
 * A video player is not rebuilt: these classes carry the members that the app calls, some under the
 * short names of the build it was made against, and play nothing.
 */
package moe.codeest.enviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Animated download indicator. */
public class ENDownloadView extends View {
    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 0 before the download animation starts. */
    public int getCurrentState() {
        return 0;
    }

    /** Starts the animation. */
    public void start() {
    }

    /** Resets the animation. */
    public void reset() {
    }
}
