package com.chinamobile.mcloud.community.activity.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.mcloud.community.R;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CloudSdkAudioPlayTest {
    private static final String URL = "http://127.0.0.1/audio/song.mp3";

    @Test
    public void aTrackPlaysAndPausesWithItsLengthShown() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(185_400, 0));
        McsContentInfo song = new McsContentInfo();
        song.contentID = "c-1";
        song.contentName = "a-rather-long-song-name.mp3";
        song.contentSize = "500000";
        song.contentSuffix = "MP3";
        song.presentURL = URL;
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<CloudSdkAudioPlayActivity> screen =
                Robolectric.buildActivity(CloudSdkAudioPlayActivity.class, CloudSdkAudioPlayActivity.getIntent(app, song)).setup();
        CloudSdkAudioPlayActivity player = screen.get();
        assertEquals("a-rath...me.mp3", ((TextView) player.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("a-rath...me.mp3(0.5MB)", ((TextView) player.findViewById(R.id.tvTitleSize)).getText().toString());

        ImageView play = player.findViewById(R.id.ivPlayContainer);
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("03:05", ((TextView) player.findViewById(R.id.tvRight)).getText().toString());
        assertEquals(R.mipmap.pause_blue_music, shadowOf(play.getDrawable()).getCreatedFromResId());

        play.performClick();
        assertEquals(R.mipmap.play_blue_music, shadowOf(play.getDrawable()).getCreatedFromResId());
        screen.pause().stop().destroy();
    }

    @Test
    public void aTrackPausedByTheUserStaysPausedWhenTheScreenComesBack() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(185_400, 0));
        McsContentInfo song = new McsContentInfo();
        song.contentName = "c.mp3";
        song.presentURL = URL;
        ActivityController<CloudSdkAudioPlayActivity> screen = Robolectric.buildActivity(CloudSdkAudioPlayActivity.class,
                CloudSdkAudioPlayActivity.getIntent(RuntimeEnvironment.getApplication(), song)).setup();
        ImageView play = screen.get().findViewById(R.id.ivPlayContainer);
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        play.performClick();

        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.mipmap.play_blue_music, shadowOf(play.getDrawable()).getCreatedFromResId());
        screen.pause().stop().destroy();
    }

    @Test
    public void aTrackNotYetTranscodedClosesTheScreen() {
        McsContentInfo song = new McsContentInfo();
        song.contentName = "b.mp3";
        ActivityController<CloudSdkAudioPlayActivity> screen = Robolectric.buildActivity(CloudSdkAudioPlayActivity.class,
                CloudSdkAudioPlayActivity.getIntent(RuntimeEnvironment.getApplication(), song)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.get().isFinishing());
        assertEquals("音频转码中，请稍后重试", ShadowToast.getTextOfLatestToast());
        screen.pause().stop().destroy();
    }
}
