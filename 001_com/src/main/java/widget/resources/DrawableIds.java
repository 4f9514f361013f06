/*
 * Copies four drawable ids from the generated R class into constants. Each field holds whatever
 * R.drawable assigns to the same name.
 */
package widget.resources;

public final class DrawableIds {
    public static final int black_background =
            com.zendarel.vrbt.R.drawable.black_background;
    public static final int gray_radius =
            com.zendarel.vrbt.R.drawable.gray_radius;
    public static final int no_banner =
            com.zendarel.vrbt.R.drawable.no_banner;
    public static final int white_radius =
            com.zendarel.vrbt.R.drawable.white_radius;
}
