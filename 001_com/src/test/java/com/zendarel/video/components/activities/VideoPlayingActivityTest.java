package com.zendarel.video.components.activities;

import static com.zendarel.video.components.widgets.MGSVWidgetsListTest.texts;
import static com.zendarel.video.components.widgets.MGSVWidgetsListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cylalix.wicity.china.R;
import com.ixvevik.player.MGMediaPlayer;
import com.zendarel.video.components.MGSVSDK;
import com.zendarel.video.components.shareDish.net.MGSVHttpConnectionUtil;
import com.zendarel.video.playerserver.PlayerServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The video detail and play page, opened as the SDK's jump opens it, filled from the player server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayingActivityTest {

    private PlayerServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new PlayerServerStandIn(0);
        System.setProperty("mgsv.server.url", server.getUrl());
        MGSVHttpConnectionUtil.getHttp().stop();
        // on Wi-Fi the player plays without asking about mobile data first
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("mgsv.server.url");
    }

    @Test
    public void theJumpOpensTheDetailPageWhosePlayerStopsAtTheLicenceCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MGSVSDK.jumpToPlay(app, "6004", "test", "");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("6004", intent.getStringExtra("programId"));

        VideoPlayingActivity activity = Robolectric.buildActivity(VideoPlayingActivity.class, intent).setup().get();
        // the page's sections: the description, the episodes and the related contents
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("相关推荐(4)"));
        String shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("星河小站") && shown.contains("选集(3)") && shown.contains("城市夜行"));
        // the play address came from the server; the player's licence check refuses it
        assertTrue(server.getRequests().toString(), server.getRequests().toString().contains("/playurl/6004"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.playing_error) + MGMediaPlayer.ERROR_NOT_VERIFIED, ShadowToast.getTextOfLatestToast());
    }
}
