package cn.evledex.richpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;

import cn.evledex.richpush.contentprovider.ContentProviderHelp;
import cn.evledex.richpush.model.AppEntity;
import cn.evledex.richpush.model.MsgEvent;
import cn.evledex.richpush.model.RegisterEvent;
import cn.evledex.richpush.umeng.PushInitializerFactory;
import cn.evledex.richpush.umeng.UmengPushInitializer;
import cn.evledex.richpush.util.MessageCodec;
import cn.evledex.richpush.util.PushApi;
import cn.evledex.richpush.util.PushUtils;

import com.cmic.cmlife.common.util.CryptoHelper;
import com.cmic.cmlife.model.login.LoginManager;
import com.cmic.cmlife.model.login.bean.response.LoginResponse;
import com.google.gson.Gson;
import com.water.richprocess.DaemonService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class RichPushManagerTest {
    private MockWebServer server;
    private Application app;
    private final RecordingListener listener = new RecordingListener();

    static class RecordingListener implements RichPushListener {
        String token;
        int messages;
        String channel;
        String clickedExt;

        @Override
        public void OnReceiveMessage(Context context, String msgId, String ext, String channel) {
            messages++;
            this.channel = channel;
        }

        @Override
        public void OnReceiveToken(String channel) {
            token = channel;
        }

        @Override
        public void OnReceiveTokenErr(int code, String err) {
        }

        @Override
        public void onClickCallBack(Context context, String ext) {
            clickedExt = ext;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        PushApi.baseUrl = server.url("/").toString();
        app = RichPushTesting.start();
        RichPushManager.getInstance().setListener(listener);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void broadcast(int type, Object event) {
        Intent intent = new Intent(Constant.RICH_PUSH_RECEIVER);
        intent.setPackage(app.getPackageName());
        intent.putExtra("type", type);
        intent.putExtra("data", MessageCodec.encode(new Gson().toJson(event)));
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initStartsTheEntryServiceAndUploadsAChannelToken() throws Exception {
        server.enqueue(RichPushTesting.reply("{\"code\":0}"));
        RichPushManager.getInstance().init(new JSONObject("{\"xiaomiId\":\"2882\",\"xiaomiKey\":\"5412\"}"));
        assertEquals(EnterService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        RegisterEvent event = new RegisterEvent();
        event.setChannel("vivo");
        event.setToken("vivo-token-1");
        broadcast(1004, event);

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/token/upload", request.getPath());
        JSONObject params = RichPushTesting.params(request);
        assertEquals("vivo-token-1", params.getString("token"));
        assertEquals("vivo", params.getString("cur_channel"));
        assertEquals("vivo", listener.token);
        assertEquals("vivo-token-1", ContentProviderHelp.getStringProvider(app, "vivo", ""));
    }

    @Test
    public void belowAndroid13OnlyTheAppItselfReachesItsBroadcastReceiver() throws Exception {
        RichPushManager.getInstance().destroy();
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            app = RichPushTesting.start();
            RichPushManager.getInstance().setListener(listener);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(app.getPackageManager()).installPackage(other);
        RegisterEvent event = new RegisterEvent();
        event.setChannel("vivo");
        event.setToken("vivo-token-1");
        Intent intent = new Intent(Constant.RICH_PUSH_RECEIVER).setPackage(app.getPackageName());
        intent.putExtra("type", 1004);
        intent.putExtra("data", MessageCodec.encode(new Gson().toJson(event)));

        app.createPackageContext("com.example.other", 0).sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(listener.token);

        server.enqueue(RichPushTesting.reply("{\"code\":0}"));
        broadcast(1004, event);
        assertEquals("vivo", listener.token);
        assertEquals("vivo-token-1", RichPushTesting.params(server.takeRequest(10, TimeUnit.SECONDS)).getString("token"));
    }

    @Test
    public void aTokenUploadedWithinADayIsNotSentAgain() throws Exception {
        ContentProviderHelp.setStringProvider(app, "lastoppo", "oppo-token");
        ContentProviderHelp.setStringProvider(app, "oppospLastUptokenTime", System.currentTimeMillis() + "");
        ContentProviderHelp.setStringProvider(app, "KEY_LAST_UPLOAD_IMEI", PushUtils.getImei(app));
        RegisterEvent same = new RegisterEvent();
        same.setChannel("oppo");
        same.setToken("oppo-token");
        RichPushManager.getInstance().onEventRegister(same);
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));

        server.enqueue(RichPushTesting.reply("{\"code\":0}"));
        RegisterEvent changed = new RegisterEvent();
        changed.setChannel("oppo");
        changed.setToken("oppo-token-2");
        RichPushManager.getInstance().onEventRegister(changed);
        assertEquals("oppo-token-2", RichPushTesting.params(server.takeRequest(10, TimeUnit.SECONDS)).getString("token"));
    }

    @Test
    public void aNewMessageIsShownAndARepeatIsOnlyReceipted() throws Exception {
        server.enqueue(RichPushTesting.reply("{\"code\":0}"));
        server.enqueue(RichPushTesting.reply("{\"code\":0}"));
        MsgEvent msg = new MsgEvent();
        msg.setMsgId("m-1");
        msg.setChannel("ym");
        msg.setPkg(app.getPackageName());
        msg.setTitle("Hello");
        msg.setContent("A push for you");
        msg.setExt("{\"msgid\":\"m-1\"}");

        broadcast(1001, msg);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals(1, listener.messages);
        assertEquals("ddpush", listener.channel);
        JSONObject receipt = RichPushTesting.params(server.takeRequest(10, TimeUnit.SECONDS));
        assertEquals("m-1", receipt.getString("msg_id"));
        assertEquals("1", receipt.getString("is_show"));

        broadcast(1001, msg);
        assertEquals(1, listener.messages);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals("0", RichPushTesting.params(server.takeRequest(10, TimeUnit.SECONDS)).getString("is_show"));
    }

    @Test
    public void aMessageWithoutALogoDoesNotShowTheLogoOfTheOneBefore() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    return request.getPath().equals("/logo.png")
                            ? new MockResponse().setBody(new Buffer().write(png.toByteArray())) : RichPushTesting.reply("{\"code\":0}");
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (String id : new String[]{"m-1", "m-2"}) {
            MsgEvent msg = new MsgEvent();
            msg.setMsgId(id);
            msg.setChannel("ym");
            msg.setPkg(app.getPackageName());
            msg.setTitle("Hello " + id);
            msg.setExt("{\"msgid\":\"" + id + "\"}");
            if (id.equals("m-1")) {
                msg.setImg(server.url("/logo.png").toString());
            }
            int shown = shadowOf(nm).getAllNotifications().size();
            broadcast(1001, msg);
            for (int i = 0; i < 100 && shadowOf(nm).getAllNotifications().size() == shown; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }

        assertNotNull(shadowOf(nm).getNotification(789).getLargeIcon());
        assertEquals("Hello m-2", shadowOf(nm).getNotification(790).extras.getString("android.title"));
        assertNull(shadowOf(nm).getNotification(790).getLargeIcon());
    }

    @Test
    public void aLoginSendsItsNumberAsTheAccountAndRemembersIt() throws Exception {
        server.enqueue(RichPushTesting.reply("{\"code\":0}"));
        LoginResponse.RootBean login = new Gson().fromJson("{\"result\":\"001000\",\"body\":{\"userinfo\":{\"user_id\":\"42\",\"mobnum\":\""
                + CryptoHelper.getInstance().encrypt("13800138000") + "\"}}}", LoginResponse.RootBean.class);

        LoginManager.saveUserInfo(LoginManager.toLoginSchema(login));

        JSONObject params = RichPushTesting.params(server.takeRequest(10, TimeUnit.SECONDS));
        assertEquals("13800138000", params.getString("account"));
        // the app's RichPush id and key from the manifest
        assertEquals("richpush-local-app", params.getString("app_id"));
        assertEquals("richpush-local-key", params.getString("app_key"));
        String stored = "";
        for (int i = 0; i < 50 && stored.isEmpty(); i++) {
            Thread.sleep(100);
            stored = ContentProviderHelp.getStringProvider(app, "KEY_LAST_UPLOAD_ACCOUNT", "");
        }
        assertEquals("13800138000", stored);
    }

    @Test
    public void theUmengInitializerIsUsedWhilePushIsOn() {
        assertTrue(PushInitializerFactory.getInitializer() instanceof UmengPushInitializer);
        RichPushManager.getInstance().setPushEnabled(false);
        assertEquals("0", PushInitializerFactory.getUmengState());
        RichPushManager.getInstance().setPushEnabled(true);
        assertEquals("1", PushInitializerFactory.getUmengState());
    }

    @Test
    public void startKeepAliveStartsTheDaemonAndTheShareService() throws Exception {
        server.enqueue(RichPushTesting.reply("{\"code\":0}"));
        AppEntity entity = new AppEntity();
        entity.setPackage_name(app.getPackageName());
        RichPushManager.getInstance().startKeepAlive(entity);

        assertTrue(RichPushManager.getInstance().selfStarted);
        assertEquals(DaemonService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent share = shadowOf(app).getNextStartedService();
        assertEquals(Constant.SHARE_SERVCIE_ACTION, share.getAction());
        assertNotNull(share.getStringExtra("AppEntity"));
        assertEquals("/keepalive/notify", server.takeRequest(10, TimeUnit.SECONDS).getPath());
    }
}
