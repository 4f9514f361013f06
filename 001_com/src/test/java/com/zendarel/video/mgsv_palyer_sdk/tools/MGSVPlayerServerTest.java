package com.zendarel.video.mgsv_palyer_sdk.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVPlayerResource;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** The player SDK's configuration request, against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class MGSVPlayerServerTest {

    private HttpServer server;
    private final AtomicInteger status = new AtomicInteger(200);
    private final AtomicReference<String> requestBody = new AtomicReference<>();
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            requests.incrementAndGet();
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
                requestBody.set(body.toString("UTF-8"));
            }
            byte[] answer = "{\"ad\":{\"needAd\":false}}".getBytes("UTF-8");
            exchange.sendResponseHeaders(status.get(), answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.setProperty("mgsv.server.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("mgsv.server.url");
    }

    private String[] getConfig() throws Exception {
        final String[] result = new String[2];
        final CountDownLatch done = new CountDownLatch(1);
        MGSVPlayerServer.getPlayerMGSVServer().getConfig(RuntimeEnvironment.getApplication(), "key-1", "3",
                new MGSVNetHandler() {
                    @Override
                    public void onSuccess(String answer) {
                        result[0] = answer;
                        done.countDown();
                    }

                    @Override
                    public void onFail(String answer) {
                        result[1] = answer;
                        done.countDown();
                    }
                });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void configIsPostedWithTheKeyAndItsAnswerHandedOn() throws Exception {
        assertTrue(MGSVPlayerResource.getConfig().startsWith("http://127.0.0.1:"));
        String[] result = getConfig();
        assertEquals("{\"ad\":{\"needAd\":false}}", result[0]);
        JSONObject sent = new JSONObject(requestBody.get());
        assertEquals("key-1", sent.getString("appId"));
        assertEquals("3", sent.getString("versionNumber"));
    }

    @Test
    public void aServerErrorIsReportedAsAFailureAfterThreeTries() throws Exception {
        status.set(500);
        String[] result = getConfig();
        assertEquals(null, result[0]);
        assertEquals("response code=500", result[1]);
        assertEquals(3, requests.get());
    }
}
