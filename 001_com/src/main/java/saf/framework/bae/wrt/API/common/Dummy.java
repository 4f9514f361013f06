package saf.framework.bae.wrt.API.common;

import android.content.Context;

/**
 * What the light apps' script objects share: the application context (set by the first page
 * bridge that starts) and the conversion of the scripts' opacities to paint alpha.
 */
public class Dummy {

    public static Context context = null;

    /** An opacity in percent (0 to 100, as the map scripts give it) as an alpha in [0, 255]. */
    public static int convertAlpha(int opacity) {
        if (opacity <= 0) {
            return 0;
        }
        if (opacity >= 100) {
            return 255;
        }
        return opacity * 255 / 100;
    }
}
