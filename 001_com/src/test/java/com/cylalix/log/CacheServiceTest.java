package com.cylalix.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cylalix.util.Preferences;
import com.cylalix.wicity.china.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The cache watch: a cache over the set size brings up the tip, which clears it or stops the watch. */
@RunWith(RobolectricTestRunner.class)
public class CacheServiceTest {

    @Test
    public void aCacheOverItsSizeBringsUpTheTipThatClearsItOrStopsTheWatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Preferences.getInstance().putInt("cache_size", 0);
        FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "page.html"));
        out.write(new byte[2048]);
        out.close();

        Robolectric.buildService(CacheService.class).create();
        Intent tip = null;
        long end = System.currentTimeMillis() + 10000;
        while (tip == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            tip = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(tip);
        assertEquals(CacheTisActivity.class.getName(), tip.getComponent().getClassName());

        CacheTisActivity clear = Robolectric.buildActivity(CacheTisActivity.class, tip).setup().get();
        clear.findViewById(R.id.current_net).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(app.getCacheDir(), "page.html").exists());
        assertEquals(app.getString(R.string.clear_cache_succeed), ShadowToast.getTextOfLatestToast());
        assertTrue(clear.isFinishing());

        CacheTisActivity later = Robolectric.buildActivity(CacheTisActivity.class, tip).setup().get();
        later.findViewById(R.id.wanl).performClick();
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(CacheService.class.getName(), stopped.getComponent().getClassName());
        assertFalse(Preferences.getInstance().getBoolean("cache_tis", true));
        assertTrue(later.isFinishing());
    }
}
