package cn.evledex.richpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Looper;

import cn.evledex.richpush.contentprovider.ContentProviderHelp;
import cn.evledex.richpush.contentprovider.ServiceProvider;
import cn.evledex.richpush.contentprovider.XProvider;
import cn.evledex.richpush.distribute.DistributeActivity;
import cn.evledex.richpush.model.MsgEvent;
import cn.evledex.richpush.util.MessageCodec;
import cn.evledex.richpush.util.PushApi;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class RichPushEntryPointsTest {
    private MockWebServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        PushApi.baseUrl = server.url("/").toString();
        app = RichPushTesting.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void aNotificationTapIsReportedAndHandedToTheHost() throws Exception {
        server.enqueue(RichPushTesting.reply("{\"code\":0}"));
        RichPushManagerTest.RecordingListener listener = new RichPushManagerTest.RecordingListener();
        RichPushManager.getInstance().setListener(listener);
        Intent tap = new Intent(app, ClickResultActivity.class)
                .putExtra("ext", "{\"msgid\":\"m-9\"}").putExtra("channel", "ym");

        ActivityController<ClickResultActivity> controller = Robolectric.buildActivity(ClickResultActivity.class, tap).create();

        assertTrue(controller.get().isFinishing());
        assertEquals("{\"msgid\":\"m-9\"}", listener.clickedExt);
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/receipt/msgAction", request.getPath());
        assertEquals("m-9", RichPushTesting.params(request).getString("msg_id"));
    }

    @Test
    public void theDistributeActivityPassesItsExtrasToTheEntryService() {
        Intent in = new Intent(Constant.DISTRIBUTE_ACTIVITY_ACTION)
                .putExtra("AppEntity", "{\"package_name\":\"com.example.main\"}")
                .putExtra("MsgEvent", "{\"title\":\"t\"}");
        ActivityController<DistributeActivity> controller = Robolectric.buildActivity(DistributeActivity.class, in).create();

        assertTrue(controller.get().isFinishing());
        Intent first = shadowOf(app).getNextStartedService();
        Intent second = shadowOf(app).getNextStartedService();
        assertEquals(Constant.ENTER_SERVICE_ACTION, first.getAction());
        assertEquals(app.getPackageName(), first.getPackage());
        assertEquals("{\"package_name\":\"com.example.main\"}", first.getStringExtra("AppEntity"));
        assertEquals("{\"title\":\"t\"}", second.getStringExtra("MsgEvent"));
    }

    @Test
    public void aRelayedXiaomiMessageReachesTheSdkAsATcxmMessage() throws Exception {
        RichPushManager.receiverMode = 1;
        try {
            JSONObject message = new JSONObject()
                    .put("title", "Hi").put("description", "desc")
                    .put("extra", new JSONObject().put("payload", "{\"msgid\":\"x-1\",\"body\":\"{\\\"image\\\":\\\"\\\"}\"}"));
            Intent relay = new Intent("cn.evledex.intent.action.XIAOMI_RELAY")
                    .setPackage(app.getPackageName())
                    .putExtra("type", "onReceivePassThroughMessage")
                    .putExtra("MiPushMessage", message.toString());
            app.sendBroadcast(relay);
            shadowOf(Looper.getMainLooper()).idle();

            MsgEvent event = null;
            for (Intent intent : shadowOf(app).getBroadcastIntents()) {
                if (Constant.RICH_PUSH_RECEIVER.equals(intent.getAction())) {
                    event = new Gson().fromJson(MessageCodec.decode(intent.getStringExtra("data")), MsgEvent.class);
                }
            }
            assertEquals("tcxm", event.getChannel());
            assertEquals("x-1", event.getMsgId());
            assertEquals("Hi", event.getTitle());
        } finally {
            RichPushManager.receiverMode = 0;
        }
    }

    @Test
    public void theProvidersStoreKeysAndMessages() {
        ContentResolver resolver = app.getContentResolver();
        Uri ddpush = XProvider.buildUri(app, "ddpush");
        ContentValues values = new ContentValues();
        values.put("my_key", "k1");
        values.put("my_value", "v1");
        resolver.update(ddpush, values, null, null);
        values.put("my_value", "v2");
        resolver.update(ddpush, values, null, null);
        Cursor cursor = resolver.query(ddpush, new String[]{"my_value"}, "my_key = ?", new String[]{"k1"}, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("v2", cursor.getString(0));
        cursor.close();

        try {
            resolver.update(XProvider.buildUri(app, "other"), values, null, null);
            fail("unknown table");
        } catch (SQLException expected) {
            // only ddpush and msg are tables
        }
        assertEquals(0, resolver.update(ServiceProvider.buildUri(app.getPackageName(), "ddpush"), new ContentValues(), null, null));
        assertNull(resolver.query(ServiceProvider.buildUri(app.getPackageName(), "ddpush"), null, null, null, null));
    }

    @Test
    public void messagesAreKnownByIdAndAccountAndSettingsAreStoredEncrypted() {
        assertFalse(ContentProviderHelp.queryHasMsgProvider(app, "m-1", "13800000000", "{}"));
        assertTrue(ContentProviderHelp.queryHasMsgProvider(app, "m-1", "13800000000", "{}"));
        assertFalse(ContentProviderHelp.queryHasMsgProvider(app, "m-1", "13900000000", "{}"));

        ContentProviderHelp.setStringProvider(app, "pushWay", "xm,ddpush");
        assertEquals("xm,ddpush", ContentProviderHelp.getStringProvider(app, "pushWay", ""));
        Cursor raw = app.getContentResolver().query(XProvider.buildUri(app, "ddpush"), new String[]{"my_key"}, null, null, null);
        while (raw.moveToNext()) {
            assertFalse("pushWay".equals(raw.getString(0)));
        }
        raw.close();
    }
}
