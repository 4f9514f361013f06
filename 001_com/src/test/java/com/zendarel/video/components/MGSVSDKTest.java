package com.zendarel.video.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cylalix.wicity.china.BuildConfig;
import com.sun.net.httpserver.HttpServer;
import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.mgsv.sdk.utils.FileCache;
import com.zendarel.param.RequestData;
import com.zendarel.video.components.shareDish.net.MGSVHttpConnectionUtil;
import com.zendarel.video.components.widgets.network.MGSVImgSettings;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.network.MGSVConfig;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The video SDK's start (from the program's App, and its rules), against a content server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class MGSVSDKTest {

    private static HttpServer server;
    private static final Map<String, String> queries = new ConcurrentHashMap<>();
    /** The numbers of the member requests, as they come. */
    private static final BlockingQueue<String> memberRequests = new LinkedBlockingQueue<>();

    private static void answer(String path, String answer) {
        server.createContext(path, exchange -> {
            queries.put(path, String.valueOf(exchange.getRequestURI().getQuery()));
            byte[] bytes = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    // set before each test's App starts, so that the start's own requests get the same answers
    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // members are the numbers that end in 0
        server.createContext("/member", exchange -> {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            memberRequests.add(query);
            byte[] bytes = ("{\"body\":{\"resultCode\":\"" + (query.endsWith("0") ? "SUCCESS" : "FAILED") + "\"}}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        answer("/settings/img", "{\"code\":200,\"body\":{\"paramValues\":[{\"code\":\"VIP\",\"url\":\"vip.png\"}]}}");
        answer("/settings/cdn", "{\"code\":200,\"body\":{\"paramValue\":\"{\\\"vod.example\\\":\\\"cdn1.example\\\"}\"}}");
        server.start();
        System.setProperty("mgsv.server.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        System.clearProperty("mgsv.server.url");
    }

    @Before
    public void setUp() throws Exception {
        queries.clear();
        memberRequests.clear();
        // the SDK's client keeps the first Application of the process, and each test has its own
        Field client = MGSVServer.class.getDeclaredField("mMGSVServer");
        client.setAccessible(true);
        client.set(null, null);
        // every test's App start queues requests on the SDK's one pool of five threads, each retried
        // against a server that is not there; a fresh pool keeps this test's requests from waiting behind them
        MGSVHttpConnectionUtil.getHttp().stop();
    }

    @After
    public void tearDown() {
        // the SDK's ids and config live in statics, which the next test classes share
        ManifestUtils.Companion.setMgsv_client_id("");
        ManifestUtils.Companion.setMgsv_encrypt_id("");
        ManifestUtils.Companion.setMgsv_channel_id("");
        ManifestUtils.Companion.setMgsv_terminal_id("");
        ManifestUtils.Companion.setMgsv_pwid("");
        MGSVConfig.CONFIG_KEY = "";
        MGSVConfig.CONFIG_VERSION = "";
    }

    /** The next member request's query; the SDK's requests may wait on its busy pool, so this waits long. */
    private static String nextMemberRequest() throws InterruptedException {
        return memberRequests.poll(2, TimeUnit.MINUTES);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.call());
    }

    @Test
    public void theProgramsStartLoadsTheSdkWithTheAppsVersion() {
        // Robolectric has started the program's App, whose onCreate calls loadInit
        assertEquals(String.valueOf(BuildConfig.VERSION_CODE), MGSVConfig.getVersion(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aBlankNumberTakesTheSavedOneAndEmptyConfigKeepsTheKeyAndVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MGSVSDK.initSDKInfo(app, "key-1", "3");
        MGSVSharedPreferUtil.write(app, "MEMBER_NUMBER", "13900000000");
        MGSVSDK.loadInit(app, "  ", "", "", "", "", "", "", "");

        assertEquals("key-1", MGSVConfig.getConfigKey(app));
        assertEquals("3", MGSVConfig.getVersion(app));
        assertEquals("mobile=13900000000", nextMemberRequest());
    }

    @Test
    public void aNewUsersNumberGetsItsOwnMemberRequestAndState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MGSVSDK.loadInit(app, "13900000000", "", "", "", "", "", "", "");
        assertEquals("mobile=13900000000", nextMemberRequest());
        waitFor(() -> MGSVSharedPreferUtil.isVip(app));
        Thread.sleep(200); // the answer's last writes follow "MEMBER" on the SDK's thread

        // the next user signs in within the day: the last user's state is not theirs
        MGSVSDK.loadInit(app, "13700000001", "", "", "", "", "", "", "");
        assertEquals("mobile=13700000001", nextMemberRequest());
        waitFor(() -> "false".equals(MGSVSharedPreferUtil.read(app, "MEMBER")));
    }

    @Test
    public void loadInitKeepsTheIdsAndNumberAndFetchesMemberStateSettingsAndCdnDomains() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MGSVSDK.loadInit(app, " 13800000000 ", "client-1", "encrypt-1", "channel-1", "terminal-1", "pw-1",
                "3", "key-1");

        assertEquals("client-1", ManifestUtils.Companion.getMgsv_client_id());
        assertEquals("channel-1", ManifestUtils.Companion.getMgsv_channel_id());
        assertEquals("key-1", MGSVConfig.getConfigKey(app));
        assertEquals("3", MGSVConfig.getVersion(app));
        assertEquals("13800000000", MGSVSharedPreferUtil.read(app, "MEMBER_NUMBER"));

        assertEquals("mobile=13800000000", nextMemberRequest());
        waitFor(() -> MGSVSharedPreferUtil.isVip(app));
        waitFor(() -> MGSVImgSettings.imgBaseBeans != null && !MGSVImgSettings.imgBaseBeans.isEmpty()
                && "VIP".equals(MGSVImgSettings.imgBaseBeans.get(0).getCode()));
        FileCache cache = FileCache.get(app, FileCache.CDN_DOMAIN_KEY);
        waitFor(() -> cache.getAsObject(FileCache.CDN_DOMAIN_KEY) != null);
        assertEquals(Collections.singletonMap("vod.example", "cdn1.example"), cache.getAsObject(FileCache.CDN_DOMAIN_KEY));

        // the main thread's part: the user agent that the ad requests send
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!RequestData.getUserAgent(app).isEmpty());
    }
}
