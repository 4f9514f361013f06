package com.zendarel.video.mgsv_palyer_sdk.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.MGMediaPlayer;
import com.ixvevik.player.view.MGTimedText;
import com.ixvevik.player.view.MGVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The player behind the video screens: MGSVVideoPlayer over the SDK's MGVideoView. */
@RunWith(RobolectricTestRunner.class)
public class MGSVVideoPlayerTest {

    private final List<String> events = new ArrayList<>();

    private final MGSVBasePlayerListener listener = new MGSVBasePlayerListener() {
        @Override public void prepared(IMGPlayer player) { events.add("prepared"); }
        @Override public void completion(IMGPlayer player, int loopValue) { events.add("completion"); }
        @Override public void preCompletion(IMGPlayer player) { }
        @Override public void bufferingUpdate(IMGPlayer player, int percent) { }
        @Override public void seekComplete(IMGPlayer player) { }
        @Override public void videoSizeChanged(IMGPlayer player, int width, int height, int a, int b) { }
        @Override public boolean playDataCallback(IMGPlayer player, int param, int size, byte[] data) { return false; }
        @Override public boolean info(IMGPlayer player, int what, int extra) { events.add("info " + what); return false; }
        @Override public boolean error(IMGPlayer player, int what, int extra) { events.add("error " + what); return false; }
        @Override public void timedText(IMGPlayer player, MGTimedText text) { }
        @Override public void playPercent(IMGPlayer player, int percent) { }
        @Override public void audioRenderDataCallback(IMGPlayer player, byte[] data) { }
        @Override public boolean bitrateChangeReq(IMGPlayer player, int oldBitRate, int newBitRate) { return false; }
        @Override public void aIInfo(IMGPlayer player, int type, String data) { }
        @Override public boolean onError(IMGPlayer player, int what, int extra, int type) { return false; }
        @Override public void onSeiInfo(IMGPlayer player, byte[] sei) { }
        @Override public void onDotSeekComplete(IMGPlayer player) { }
        @Override public void onBufferSeek(IMGPlayer player, int position) { }
        @Override public void onIPv6FailedInfo() { }
        @Override public void onHttpProxyError(IMGPlayer player, String url, int errorCode) { }
    };

    private MGSVVideoPlayer newPlayer(FrameLayout container) {
        MGSVVideoPlayer player = new MGSVVideoPlayer(container.getContext(), container);
        player.registerListener(listener);
        return player;
    }

    @Test
    public void playStopsAtTheSdkLicenceCheckAndReportsTheError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        MGSVVideoPlayer player = newPlayer(container);
        assertTrue(container.getChildAt(0) instanceof MGVideoView);

        player.setVideoPath("http://localhost/video/1.m3u8");
        player.videoStart();
        shadowOf(Looper.getMainLooper()).idle();

        // The stand-in SDK never passes its licence check, so preparing fails and nothing plays.
        assertEquals(1, events.size());
        assertEquals("error " + MGMediaPlayer.ERROR_NOT_VERIFIED, events.get(0));
        assertFalse(player.isPlaying());
    }

    @Test
    public void stopIsDoneOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MGSVVideoPlayer player = newPlayer(new FrameLayout(activity));
        player.setVideoPath("http://localhost/video/2.m3u8");

        player.videoStopPlayback();
        assertEquals(7, player.getPlayerState());
        player.videoStopPlayback();
        assertEquals(7, player.getPlayerState());
        shadowOf(Looper.getMainLooper()).idle();
        // The stopped player's pending answer is dropped with it.
        assertTrue(events.isEmpty());
    }
}
