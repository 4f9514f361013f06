package com.cylalix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.cylalix.activity.bae.AppBAEActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A widget link that asks for the session (sso=1) still opens the light app that it names. */
@RunWith(RobolectricTestRunner.class)
public class MsgStartActivitySsoLinkTest {

    @Test
    public void aSessionWidgetLinkOpensItsLightApp() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wicity://start?sso=1&widget=w-42"));
        MsgStartActivity activity = Robolectric.buildActivity(MsgStartActivity.class, link).create().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppBAEActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("sso"));
        assertEquals("w-42", next.getStringExtra("widget_uuid"));
    }
}
