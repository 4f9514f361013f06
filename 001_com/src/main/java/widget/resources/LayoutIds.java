/*
 * Exposes the banner layout id taken from the generated R class.
 */
package widget.resources;

public final class LayoutIds {
    public static final int banner =
            com.zendarel.vrbt.R.layout.banner;
}
