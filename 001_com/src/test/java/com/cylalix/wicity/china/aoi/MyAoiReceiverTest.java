package com.cylalix.wicity.china.aoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * When the push service asks the apps to bind again, the app registers once more, and what the
 * service pushes after that shows as a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAoiReceiverTest {

    @Test
    public void aRebindRegistersAgainAndPushedDataIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final String[] registered = {null};
        final NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the push service: answers a registration (not the push state that follows it) with a pushed message
        Messenger service = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != 1) {
                    return;
                }
                registered[0] = msg.getData().getString("provider");
                Message push = Message.obtain(null, 5);
                Bundle data = new Bundle();
                data.putString("notifyData", "{\"msgId\":\"m2\",\"type\":\"1\",\"url\":\"http://page.example/a\","
                        + "\"title\":\"Rebound\",\"content\":\"x\"}");
                push.setData(data);
                try {
                    msg.replyTo.send(push);
                } catch (RemoteException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, "com.cmcc.push.aoe.AOEService"), service.getBinder());

        app.sendBroadcast(new Intent("com.aoe.action.WAKEUP_APP_REBIND").setPackage(app.getPackageName()));
        List<Notification> posted = shadowOf(notices).getAllNotifications();
        long end = System.currentTimeMillis() + 10000;
        while (posted.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            posted = shadowOf(notices).getAllNotifications();
        }

        assertEquals(app.getPackageName(), registered[0]);
        assertFalse(posted.isEmpty());
        assertEquals("Rebound", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
    }
}
