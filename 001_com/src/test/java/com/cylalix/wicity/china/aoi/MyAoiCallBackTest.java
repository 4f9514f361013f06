package com.cylalix.wicity.china.aoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cylalix.activity.MainTabActivity;
import com.cylalix.activity.bae.AppWapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Pushed data becomes a notification whose tap opens what the push's type names.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAoiCallBackTest {

    private Intent push(String json) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new MyAoiCallBack(app, true).onNotifyData(0, json.getBytes("UTF-8"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        long end = System.currentTimeMillis() + 10000;
        while (posted.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            posted = shadowOf(manager).getAllNotifications();
        }
        assertFalse("no notification", posted.isEmpty());
        Notification notice = posted.get(0);
        assertEquals("Offer", notice.extras.getString(Notification.EXTRA_TITLE));
        return shadowOf(notice.contentIntent).getSavedIntent();
    }

    @Test
    public void aPageMessageOpensThePage() throws Exception {
        Intent tap = push("{\"msgId\":\"m1\",\"type\":\"1\",\"url\":\"http://page.example/offer\","
                + "\"title\":\"Offer\",\"content\":\"Today only\"}");

        assertEquals(AppWapActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("http://page.example/offer", tap.getStringExtra("widget_uuid"));
    }

    @Test
    public void aMessageOfTheMessageCentreCarriesItsId() throws Exception {
        Intent tap = push("{\"msgId\":\"m9\",\"type\":\"100\",\"url\":\"http://page.example/msg?u=1\","
                + "\"title\":\"Offer\",\"content\":\"x\"}");

        assertEquals(AppWapActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("http://page.example/msg?u=1&msgId=m9", tap.getStringExtra("widget_uuid"));
    }

    @Test
    public void anOlderNoticeStillOpensItsOwnPage() throws Exception {
        push("{\"msgId\":\"m1\",\"type\":\"1\",\"url\":\"http://page.example/first\","
                + "\"title\":\"Offer\",\"content\":\"First\"}");
        Application app = RuntimeEnvironment.getApplication();
        new MyAoiCallBack(app, true).onNotifyData(0, ("{\"msgId\":\"m2\",\"type\":\"1\","
                + "\"url\":\"http://page.example/second\",\"title\":\"Offer\",\"content\":\"Second\"}").getBytes("UTF-8"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(manager).getAllNotifications().size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (Notification notice : shadowOf(manager).getAllNotifications()) {
            String page = "First".equals(notice.extras.getString(Notification.EXTRA_TEXT))
                    ? "http://page.example/first" : "http://page.example/second";
            assertEquals(page, shadowOf(notice.contentIntent).getSavedIntent().getStringExtra("widget_uuid"));
        }
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void aMessageWithoutTypeOpensTheTabs() throws Exception {
        Intent tap = push("{\"title\":\"Offer\",\"content\":\"x\"}");

        assertEquals(MainTabActivity.class.getName(), tap.getComponent().getClassName());
    }
}
