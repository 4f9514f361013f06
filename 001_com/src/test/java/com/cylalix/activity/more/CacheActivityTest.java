package com.cylalix.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cylalix.util.Preferences;
import com.cylalix.wicity.china.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The cache screen: it shows the cache's size and the largest size that the cache watcher allows,
 * which the bar sets; the clean button, once confirmed, empties the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheActivityTest {

    @Test
    public void theCacheIsMeasuredLimitedAndCleaned() throws Exception {
        Preferences.getInstance().putInt("cache_size", 20);
        CacheActivity page = Robolectric.buildActivity(CacheActivity.class).create().get();
        File cached = new File(page.getCacheDir(), "page.bin");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[3 * 1024]);
        out.close();
        page = Robolectric.buildActivity(CacheActivity.class).setup().get();

        assertEquals("缓存大小 : 3KB", ((TextView) page.findViewById(R.id.cache_tip)).getText().toString());
        assertEquals("最大缓存：20M", ((TextView) page.findViewById(R.id.show_value)).getText().toString());
        ((SeekBar) page.findViewById(R.id.seekbar_cache)).setProgress(0);
        assertEquals(1, Preferences.getInstance().getInt("cache_size", 10));

        page.findViewById(R.id.clean_cache).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定", confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
        assertEquals("缓存大小 : 0KB", ((TextView) page.findViewById(R.id.cache_tip)).getText().toString());
    }
}
