package com.cmic.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cmic.video.cast.ChooseDeviceActivity;
import com.cylalix.wicity.china.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CastChoiceTest {

    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CMIC_VIDEO")) {
            if (message.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void thePlayerHearsTheDeviceChooserClose() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CmicVideoPlayer player = new CmicVideoPlayer(host, null);
        player.findViewById(R.id.cast).performClick();

        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(ChooseDeviceActivity.class.getName(), chooser.getComponent().getClassName());
        ActivityController<ChooseDeviceActivity> choose = Robolectric.buildActivity(ChooseDeviceActivity.class, chooser).setup();
        choose.get().finish();
        choose.pause();

        // closed with no device: the player's listener hears "cancel" (code 1)
        assertTrue(logged("select device cancel"));
    }
}
