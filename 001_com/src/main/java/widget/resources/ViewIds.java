/*
 * Copies nineteen view ids from the generated R class into constants. A findViewById lookup finds
 * a child only when the inflated layout gave it the same id, and an id absent from the layout
 * yields null.
 */
package widget.resources;

public final class ViewIds {
    public static final int bannerContainer =
            com.zendarel.vrbt.R.id.bannerContainer;
    public static final int bannerDefaultImage =
            com.zendarel.vrbt.R.id.bannerDefaultImage;
    public static final int bannerTitle =
            com.zendarel.vrbt.R.id.bannerTitle;
    public static final int bannerViewPager =
            com.zendarel.vrbt.R.id.bannerViewPager;
    /**
     * Position and scale-mode names such as top, center, fit_xy and matrix are plain int ids here.
     * Turning one into a gravity or ImageView.ScaleType is up to whatever code compares against
     * them.
     */
    public static final int bottom =
            com.zendarel.vrbt.R.id.bottom;
    public static final int center =
            com.zendarel.vrbt.R.id.center;
    public static final int center_crop =
            com.zendarel.vrbt.R.id.center_crop;
    public static final int center_inside =
            com.zendarel.vrbt.R.id.center_inside;
    public static final int circleIndicator =
            com.zendarel.vrbt.R.id.circleIndicator;
    public static final int fit_center =
            com.zendarel.vrbt.R.id.fit_center;
    public static final int fit_end =
            com.zendarel.vrbt.R.id.fit_end;
    public static final int fit_start =
            com.zendarel.vrbt.R.id.fit_start;
    public static final int fit_xy =
            com.zendarel.vrbt.R.id.fit_xy;
    public static final int indicatorInside =
            com.zendarel.vrbt.R.id.indicatorInside;
    public static final int matrix =
            com.zendarel.vrbt.R.id.matrix;
    public static final int numIndicator =
            com.zendarel.vrbt.R.id.numIndicator;
    public static final int numIndicatorInside =
            com.zendarel.vrbt.R.id.numIndicatorInside;
    public static final int titleView =
            com.zendarel.vrbt.R.id.titleView;
    public static final int top =
            com.zendarel.vrbt.R.id.top;
}
