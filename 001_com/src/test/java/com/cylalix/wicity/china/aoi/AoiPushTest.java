package com.cylalix.wicity.china.aoi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cmcc.push.aoe.AOEService;
import com.cmcc.push.aoe.common.Constants2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import aoigateway.AoiGateway;

/**
 * The wicity push: the app's AOE client registers through the AOE service and its engine with the
 * gateway (Constants2's address), keeps the token it is given, and shows the data pushed to it.
 */
@RunWith(RobolectricTestRunner.class)
public class AoiPushTest {
    private AoiGateway gateway;

    @After
    public void tearDown() throws Exception {
        gateway.close();
    }

    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(true, condition.call());
    }

    @Test
    public void aPushToTheAppIsShown() throws Exception {
        gateway = new AoiGateway(0);
        Constants2.aoiAddress = "127.0.0.1";
        Constants2.aoiPort = gateway.getPort();
        final Application app = RuntimeEnvironment.getApplication();
        AOEService service = Robolectric.buildService(AOEService.class).create().get();
        Intent bind = new Intent().setClassName(app, AOEService.class.getName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, AOEService.class), service.onBind(bind));

        AoiUtils.start(app);
        idleUntil(() -> gateway.token("wicity") != null && gateway.token("wicity").equals(AoiUtils.getToken(app)));

        gateway.push("wicity", "{\"title\":\"停水通知\",\"content\":\"明天上午停水\"}");
        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("停水通知", shadowOf(shown).getContentTitle().toString());
        assertEquals("明天上午停水", shadowOf(shown).getContentText().toString());
    }
}
