package com.cmic.cmlife.common.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerInitializer;
import androidx.work.impl.model.WorkSpec;

import com.cmic.cmlife.common.activity.CommonCardActivity;
import com.cmic.cmlife.common.util.DatabaseProvider;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.ui.appdetail.AppDetailActivity;
import com.cmic.cmlife.ui.main.MainActivity;
import com.cmic.cmlife.ui.web.WebActivity;
import com.cmic.filedownloader.been.MmItem;
import com.cmic.pushmanager.CmicPushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {
    // The app's servers (assets server_config.properties) are on this machine, port 8080.
    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/common/getmessage")) {
                    return new MockResponse().setBody("{\"result\":\"001000\",\"body\":["
                            + "{\"msgid\":\"m1\",\"title\":\"Sale\",\"content\":\"Today only\",\"resType\":\"1\",\"resId\":\"r1\","
                            + "\"resource\":{\"infoUrl\":\"http://127.0.0.1:8080/sale.html\"}},"
                            + "{\"msgid\":\"m4\",\"title\":\"New app\",\"resType\":\"4\",\"resId\":\"r4\","
                            + "\"resource\":{\"resName\":\"Maps\",\"extCols\":{\"cid\":\"C400\"}}},"
                            + "{\"msgid\":\"m5\",\"title\":\"Topic\",\"resType\":\"5\",\"resId\":\"col5\"},"
                            + "{\"msgid\":\"m6\",\"title\":\"Home\",\"resType\":\"6\",\"resId\":\"col6\"},"
                            + "{\"msgid\":\"m7\",\"resType\":\"6\",\"resId\":\"untitled\"}]}");
                }
                return new MockResponse().setBody("{\"result\":\"001000\",\"body\":[]}");
            }
        });
        server.start(8080);
        app = RuntimeEnvironment.getApplication();
        // The messages shown are kept in the app database, opened once a process; each test is a
        // new install.
        java.lang.reflect.Field database = DatabaseProvider.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    private Map<String, Intent> shownByTitle() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Map<String, Intent> shown = new HashMap<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            shown.put(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)),
                    shadowOf(notification.contentIntent).getSavedIntent());
        }
        return shown;
    }

    @Test
    public void theAlarmServicePollsAndEachNotificationOpensItsPage() throws Exception {
        Robolectric.buildService(PushService.class).create().startCommand(0, 1);

        idleUntil(() -> shownByTitle().size() == 4);
        Map<String, Intent> shown = shownByTitle();
        Intent web = shown.get("Sale");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/sale.html", ((ColumnResourceData) web.getSerializableExtra("mWebResource")).infoUrl);
        Intent detail = shown.get("New app");
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("C400", ((MmItem) detail.getSerializableExtra("item")).contentId);
        assertEquals(CommonCardActivity.class.getName(), shown.get("Topic").getComponent().getClassName());
        assertEquals("col5", shown.get("Topic").getStringExtra("columnId"));
        assertEquals(MainActivity.class.getName(), shown.get("Home").getComponent().getClassName());

        // the next poll, two hours later, shows none of these again
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarms).getNextScheduledAlarm();
        long inTwoHours = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(2);
        assertTrue(Math.abs(next.triggerAtTime - inTwoHours) < TimeUnit.MINUTES.toMillis(1));
        assertEquals(PushService.class.getName(), shadowOf(next.operation).getSavedIntent().getComponent().getClassName());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        int asked = server.getRequestCount();
        PushManager.getInstance().fetchPushData(app);
        idleUntil(() -> server.getRequestCount() > asked);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // (other parts of the app may post their own notices meanwhile)
        assertTrue(java.util.Collections.disjoint(shownByTitle().keySet(), java.util.Arrays.asList("Sale", "New app", "Topic", "Home")));
    }

    @Test
    public void onAPhoneOfNoPushVendorThePushStaysTheAppsOwn() {
        List<Boolean> results = new java.util.ArrayList<>();
        CmicPushManager.unregisterPush();
        CmicPushManager.oppoAppKey = "key";
        CmicPushManager.oppoAppSecret = "secret";
        CmicPushManager.init(app, new CmicPushManager.PushCallback() {
            @Override
            public void onResult(boolean pushOn) {
                results.add(pushOn);
            }

            @Override
            public void onRegistered(String rid, CmicPushManager.PushType type) {
            }
        });
        CmicPushManager.registerPush();
        // OPPO, Huawei and Xiaomi decline; vivo answers that its service is missing
        assertEquals("[false]", results.toString());
        assertEquals(CmicPushManager.PushType.SELF, CmicPushManager.getPushType());
    }

    @Test
    public void pushStartsOnePeriodicWorkEveryTwoHours() throws Exception {
        // A device creates the manifest's WorkManagerInitializer when the process starts;
        // Robolectric creates no provider by itself.
        if (WorkManagerImpl.getInstance() == null) {
            Robolectric.setupContentProvider(WorkManagerInitializer.class);
        }
        PushManager.getInstance().startPush(app);
        PushManager.getInstance().startPush(app);

        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosByTag("periodicWork").get();
        int enqueued = 0;
        for (WorkInfo info : work) {
            if (info.getState() == WorkInfo.State.ENQUEUED) {
                enqueued++;
                // the work's database may not be read on the main thread
                WorkSpec spec = Executors.newSingleThreadExecutor().submit(() -> WorkManagerImpl.getInstance(app)
                        .getWorkDatabase().workSpecDao().getWorkSpec(info.getId().toString())).get();
                assertEquals(TimeUnit.HOURS.toMillis(2), spec.intervalDuration);
                assertEquals(PushWorker.class.getName(), spec.workerClassName);
            }
        }
        assertEquals(1, enqueued);
    }
}
