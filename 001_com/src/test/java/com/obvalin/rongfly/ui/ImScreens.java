package com.obvalin.rongfly.ui;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.ui.util.ActivityHelper;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * The IM screens' start in tests: the IM core as the application wrapper's main process starts it,
 * and Fresco, which the wrapper initialises before any screen shows a picture.
 */
public final class ImScreens {
    private ImScreens() {
    }

    public static Application start() {
        return fresco(ImCoreStart.start());
    }

    /** Fresco alone, for a test that starts the core and signs in on its own. */
    public static Application fresco(Application app) {
        if (!Fresco.hasBeenInitialized()) {
            // a device always has the app's native library folder, which Fresco's loader lists
            if (app.getApplicationInfo().nativeLibraryDir == null) {
                app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
            }
            Fresco.initialize(app);
        }
        return app;
    }

    /** Taps a chat's "+" (unless its panel is open) and then, on the panel, the tile that shows that name. */
    public static void tapTile(Activity chat, String name) throws ReflectiveOperationException {
        // the panel's guard against a double tap keeps the last tap's time in a static, across tests
        // whose clocks start again
        Field lastTap = ActivityHelper.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        ViewPager pager = chat.findViewById(R.id.viewpager_session_chat_multimedia);
        if (!pager.isShown()) {
            chat.findViewById(R.id.iv_session_chat_add).performClick();
        }
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        if (!pager.isShown()) {
            throw new AssertionError("the \"+\" panel is not in the window");
        }
        // the first "+" shows a guide over the chat, which the user closes
        View guide = chat.findViewById(R.id.iv_guide_pages_image_fourth);
        if (guide.isShown()) {
            guide.performClick();
        }
        GridView page = (GridView) pager.getChildAt(pager.getCurrentItem());
        if (page.getChildCount() == 0) {
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
            page.layout(0, 0, 1080, page.getMeasuredHeight());
        }
        for (int i = 0; i < page.getChildCount(); i++) {
            View tile = page.getChildAt(i);
            if (name.equals(((TextView) tile.findViewById(R.id.iv_session_chat_multimedia_name)).getText().toString())) {
                page.performItemClick(tile, i, i);
                return;
            }
        }
        throw new AssertionError("no tile " + name);
    }
}
