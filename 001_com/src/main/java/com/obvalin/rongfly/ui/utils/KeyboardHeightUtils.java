package com.obvalin.rongfly.ui.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.View;

/**
 * The soft keyboard's height, for the chat's bottom panel that takes its place: measured while the
 * keyboard is up (the window's height below the visible frame) and kept, so the panel that shows
 * once the keyboard is hidden gets the last height seen (a third of the screen before any).
 */
public class KeyboardHeightUtils {

    private static final String PREFS = "rf_keyboard";

    private static final String KEY_HEIGHT = "keyboard_height";

    public static int getKeyboardHeight(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int screen = root.getRootView().getHeight();
        int height = screen - visible.bottom;
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
        // Less than a sixth of the screen is a navigation bar, not a keyboard.
        if (height > screen / 6) {
            prefs.edit().putInt(KEY_HEIGHT, height).apply();
            return height;
        }
        return prefs.getInt(KEY_HEIGHT, activity.getResources().getDisplayMetrics().heightPixels / 3);
    }
}
