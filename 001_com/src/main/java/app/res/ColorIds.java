package app.res;

import com.cylalix.wicity.china.R;

/**
 * The colours that the local-life module names.
 */
public final class ColorIds {
    public static final int app_main_color = R.color.app_main_color;
    public static final int color_text_shader_e = R.color.color_text_shader_e;
    public static final int color_text_shader_s = R.color.color_text_shader_s;
    public static final int per_color = R.color.per_color;
}
