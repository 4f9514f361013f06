package app.util3;

import android.content.res.Resources;

/**
 * Density-independent pixels in pixels of this screen.
 */
public class DimenUtil {
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
