package com.cylalix.wicity.china.aoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.cmcc.push.aoe.app.AppDbUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push start registers the app with the AOE push service under the id by which the service finds the app. */
@RunWith(RobolectricTestRunner.class)
public class AoiUtilsTest {

    @Test
    public void theAppRegistersUnderItsOwnAoeId() {
        Application app = RuntimeEnvironment.getApplication();
        final String[] registered = {null};
        Messenger service = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                registered[0] = msg.getData().getString("appid");
            }
        });
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, "com.cmcc.push.aoe.AOEService"), service.getBinder());

        AoiUtils.start(app);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(registered[0]);
        assertEquals(app.getPackageName(), AppDbUtil.getInstalledApps(app).get(registered[0]));
    }
}
