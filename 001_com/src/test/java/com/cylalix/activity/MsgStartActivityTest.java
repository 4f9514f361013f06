package com.cylalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.cylalix.activity.bae.AppBAEActivity;
import com.cylalix.activity.bae.AppWapActivity;
import com.cylalix.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A link into the app opens the page (wap=) or the light app (widget=) that it names, then the
 * link screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgStartActivityTest {

    private MsgStartActivity open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ActivityController<MsgStartActivity> controller = Robolectric.buildActivity(MsgStartActivity.class, intent);
        return controller.create().get();
    }

    @Test
    public void aWapLinkOpensItsPageDecoded() {
        MsgStartActivity activity = open("wicity://start?wap=http%3A%2F%2Fpage.example%2Fnews%3Fid%3D7");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppWapActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://page.example/news?id=7", next.getStringExtra("widget_uuid"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWidgetLinkOpensTheLightApp() {
        MsgStartActivity activity = open("wicity://start?widget=w-42");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppBAEActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("w-42", next.getStringExtra("widget_uuid"));
    }

    @Test
    public void aSessionWidgetLinkOpensItsLightApp() {
        MsgStartActivity activity = open("wicity://start?sso=1&widget=w-42");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppBAEActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("sso"));
        assertEquals("w-42", next.getStringExtra("widget_uuid"));
    }

    @Test
    public void aSessionLinkWithoutAutoLoginOpensTheLightApp() {
        // a stored session of a user who logged out and keeps no auto-login
        Preferences.getInstance().putString("usessionid", "s-1");
        Preferences.getInstance().putBoolean("is_login", false);
        Preferences.getInstance().putBoolean("static_autoLogin", false);
        Preferences.getInstance().putBoolean("dynamic_autoLogin", false);
        try {
            MsgStartActivity activity = open("wicity://start?sso=1&widget=w-42");

            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(AppBAEActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("w-42", next.getStringExtra("widget_uuid"));
            assertTrue(activity.isFinishing());
        } finally {
            Preferences.getInstance().putString("usessionid", "");
        }
    }
}
