package cn.evledex.richpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.evledex.richpush.contentprovider.ContentProviderHelp;
import cn.evledex.richpush.model.MsgEvent;
import cn.evledex.richpush.model.RegisterEvent;
import cn.evledex.richpush.util.MessageCodec;
import cn.evledex.richpush.util.PushApi;

import com.google.gson.Gson;
import com.water.richprocess.DataManager;

import ddpush.DdpushServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PushDaemonIServiceTest {
    private DdpushServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RichPushTesting.start();
        DataManager.services.clear();
        server = new DdpushServer(9966);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private MsgEvent lastMessageBroadcast() {
        MsgEvent found = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (Constant.RICH_PUSH_RECEIVER.equals(intent.getAction()) && intent.getIntExtra("type", 0) == 1001) {
                found = new Gson().fromJson(MessageCodec.decode(intent.getStringExtra("data")), MsgEvent.class);
            }
        }
        return found;
    }

    @Test
    public void keepsTheDdpushChannelAliveAndRelaysItsMessages() throws Exception {
        ContentProviderHelp.setStringProvider(app, "isChannel", "true");
        ContentProviderHelp.setStringProvider(app, "pushWay", "ddpush");
        ContentProviderHelp.setStringProvider(app, "ddpush", "device-token-7");
        ContentProviderHelp.setStringProvider(app, "spLastIp", "127.0.0.1");
        ContentProviderHelp.setStringProvider(app, "spLastGetTokenTime", System.currentTimeMillis() + "");

        Robolectric.buildService(EnterService.class).create();

        byte[] uuid = MessageDigest.getInstance("MD5").digest("device-token-7".getBytes("UTF-8"));
        for (int i = 0; i < 100 && !server.hasClient(uuid); i++) {
            Thread.sleep(50);
        }
        assertTrue(server.hasClient(uuid));
        assertTrue(server.heartbeats() > 0);

        assertTrue(server.push(uuid, 0x20, "{\"title\":\"Sale\",\"ext1\":\"{}\"}@@13800000000"));
        MsgEvent msg = null;
        for (int i = 0; i < 100 && msg == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            msg = lastMessageBroadcast();
        }
        assertEquals("detail", msg.getChannel());
        assertEquals("Sale", msg.getTitle());
        assertEquals("13800000000", msg.getPhone());
        assertTrue(server.acks() > 0);

        // one without an account or an ext comes through as well
        assertTrue(server.push(uuid, 0x20, "{\"title\":\"Sale 2\"}"));
        for (int i = 0; i < 100 && !"Sale 2".equals(msg.getTitle()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            msg = lastMessageBroadcast();
        }
        assertEquals("Sale 2", msg.getTitle());
        assertEquals("", msg.getPhone());
    }

    @Test
    public void anAppBindingThisOneAsItsMainChannelMakesItFetchADdpushTokenAndOpenTheChannel() throws Exception {
        MockWebServer pushServer = new MockWebServer();
        pushServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    return RichPushTesting.reply(request.getPath().equals("/ddpush/token")
                            ? "{\"code\":0,\"data\":{\"addr\":\"127.0.0.1\",\"deviceToken\":\"device-token-8\"}}" : "{\"code\":0}");
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        pushServer.start();
        PushApi.baseUrl = pushServer.url("/").toString();
        Robolectric.buildService(EnterService.class, new Intent(Constant.ENTER_SERVICE_ACTION)
                .putExtra("AppEntity", "{\"package_name\":\"com.example.other\"}")).create().startCommand(0, 1);

        byte[] uuid = MessageDigest.getInstance("MD5").digest("device-token-8".getBytes("UTF-8"));
        for (int i = 0; i < 100 && !server.hasClient(uuid); i++) {
            Thread.sleep(50);
        }
        pushServer.shutdown();
        assertTrue(server.hasClient(uuid));
        RegisterEvent registered = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (Constant.RICH_PUSH_RECEIVER.equals(intent.getAction()) && intent.getIntExtra("type", 0) == 1004) {
                registered = new Gson().fromJson(MessageCodec.decode(intent.getStringExtra("data")), RegisterEvent.class);
            }
        }
        assertEquals("ddpush", registered.getChannel());
        assertEquals("device-token-8", registered.getToken());
    }

    @Test
    public void aMessageForAnotherAppIsHandedToItsEntryService() {
        Robolectric.buildService(EnterService.class).create();
        MsgEvent msg = new MsgEvent();
        msg.setTitle("For the other app");
        msg.setPkg("com.example.other");
        Intent start = new Intent(Constant.ENTER_SERVICE_ACTION).putExtra("MsgEvent", new Gson().toJson(msg));
        Robolectric.buildService(EnterService.class, start).create().startCommand(0, 1);

        Intent forwarded = null;
        for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
            if ("com.example.other".equals(next.getPackage())) {
                forwarded = next;
            }
        }
        assertEquals(Constant.ENTER_SERVICE_ACTION, forwarded.getAction());
        assertEquals(app.getPackageName(), new MsgEvent(forwarded.getStringExtra("MsgEvent")).getFromPkg());
    }
}
