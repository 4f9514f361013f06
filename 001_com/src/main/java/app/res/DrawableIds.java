package app.res;

import com.cylalix.wicity.china.R;

/**
 * The drawables that the local-life module names.
 */
public final class DrawableIds {
    public static final int ic_app_main_color = R.drawable.ic_app_main_color;
    public static final int ic_arrow_down_dark = R.drawable.ic_arrow_down_dark;
    public static final int ic_arrow_down_white = R.drawable.ic_arrow_down_white;
    public static final int ic_message_dark = R.drawable.ic_message_dark;
    public static final int ic_msg = R.drawable.ic_msg;
    public static final int ic_search_dark = R.drawable.ic_search_dark;
    public static final int ic_search_red = R.drawable.ic_search_red;
    public static final int ic_setting = R.drawable.ic_setting;
    public static final int ic_setting_dark = R.drawable.ic_setting_dark;
    public static final int ic_star_n = R.drawable.ic_star_n;
    public static final int ic_star_s = R.drawable.ic_star_s;
    public static final int pg = R.drawable.pg;
}
