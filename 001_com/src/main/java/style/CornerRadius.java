package style;

import app.helper.CommonUtils;

/**
 * The corner radius of the ring cards' rounded pictures and bars, in pixels (4 dp).
 */
public class CornerRadius {
    public static final int defaultRadius = CommonUtils.dp2px(4.0F);
}
