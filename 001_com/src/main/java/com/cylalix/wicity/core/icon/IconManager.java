package com.cylalix.wicity.core.icon;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The wicity icons by name: each is the app's drawable of that name.
 */
public class IconManager {

    private static IconManager instance;
    private final Context context;

    private IconManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new IconManager(context);
        }
    }

    public static IconManager getInstance() {
        return instance;
    }

    /** The drawable named name, or null when the app has none. */
    public Drawable getDrawable(String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    /** The colour named name (a theme colour such as "theme_color_0"), or 0 when the app has none. */
    public int getColor(String name) {
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        return id == 0 ? 0 : context.getResources().getColor(id);
    }
}
