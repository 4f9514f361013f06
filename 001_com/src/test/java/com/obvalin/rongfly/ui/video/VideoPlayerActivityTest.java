package com.obvalin.rongfly.ui.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obvalin.rongfly.ui.ImScreens;
import com.obvalin.rongfly.ui.cluster.activity.SetGroupBulletinActivity;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The short video: a chat screen's video button (BaseActivity.addRecordeVideoFragment) opens the
 * recorder for the chat's request 6; the player, opened on a message whose file is gone, says so.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Test
    public void chatVideoButtonOpensTheRecorder() {
        ImScreens.start();
        RFGroupInfo group = new RFGroupInfo();
        group.setUri("group:10001");
        SetGroupBulletinActivity screen = Robolectric.buildActivity(SetGroupBulletinActivity.class,
                new Intent().putExtra("GroupInfo", group)).setup().get();
        screen.addRecordeVideoFragment();
        ShadowLooper.idleMainLooper();

        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(VideoRecorderActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(6, started.requestCode);
    }

    @Test
    public void missingFileIsSaid() {
        ImScreens.start();
        Intent intent = new Intent().putExtra("path", "/sdcard/none/gone.mp4").putExtra("mType", 1);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        android.view.SurfaceView surface = player.findViewById(com.obvalin.rongfly.R.id.surface);
        for (android.view.SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        ShadowLooper.idleMainLooper();
        assertEquals("该视频已删除", ShadowToast.getTextOfLatestToast());
    }
}
