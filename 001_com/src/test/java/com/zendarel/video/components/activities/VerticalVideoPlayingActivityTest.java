package com.zendarel.video.components.activities;

import static com.zendarel.video.components.widgets.MGSVWidgetsListTest.texts;
import static com.zendarel.video.components.widgets.MGSVWidgetsListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;

import com.zendarel.video.components.shareDish.net.MGSVHttpConnectionUtil;
import com.zendarel.video.playerserver.PlayerServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The vertical short-video page of one content, filled from the player server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VerticalVideoPlayingActivityTest {

    private PlayerServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new PlayerServerStandIn(0);
        System.setProperty("mgsv.server.url", server.getUrl());
        MGSVHttpConnectionUtil.getHttp().stop();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("mgsv.server.url");
    }

    @Test
    public void aSingleContentsPageShowsTheContent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerticalVideoPlayingActivity.class)
                .putExtra("programId", "6005").putExtra("pageID", PlayerServerStandIn.DETAIL_PAGE);
        VerticalVideoPlayingActivity activity = Robolectric.buildActivity(VerticalVideoPlayingActivity.class, intent).setup().get();
        try {
            waitFor(() -> texts(activity.getWindow().getDecorView()).contains("冰上少年"));
        } finally {
            System.out.println("TEXTS:" + texts(activity.getWindow().getDecorView()).replace("\n", " | "));
            System.out.println("REQ:" + server.getRequests());
        }
        assertTrue(server.getRequests().contains("/content/detail/6005"));
    }

    @Test
    @Config(qualifiers = "land")
    public void theBackKeyInLandscapeTurnsThePageUprightAndKeepsItOpen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerticalVideoPlayingActivity.class)
                .putExtra("programId", "6005").putExtra("pageID", PlayerServerStandIn.DETAIL_PAGE);
        VerticalVideoPlayingActivity activity = Robolectric.buildActivity(VerticalVideoPlayingActivity.class, intent).setup().get();
        waitFor(() -> server.getRequests().contains("/content/detail/6005"));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
    }
}
