package com.cylalix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cylalix.util.Preferences;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * The heartbeat tells the RPC server that the logged-in user is still there, then the service
 * stops; the server's host is pointed at a server on this machine by the setting wicity.rpc.url.
 */
@RunWith(RobolectricTestRunner.class)
public class BeatServiceTest {

    private HttpServer server;
    private volatile String request;
    private volatile String msgname;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            msgname = exchange.getRequestHeaders().getFirst("msgname");
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            for (int n; (n = in.read()) >= 0;) {
                buf.write(n);
            }
            request = buf.toString("UTF-8");
            byte[] out = "<?xml version='1.0' encoding='UTF-8'?><root><body><result>0</result></body></root>"
                    .getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        System.setProperty("wicity.rpc.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty("wicity.rpc.url");
        server.stop(0);
    }

    private BeatService beat() throws Exception {
        BeatService service = Robolectric.buildService(BeatService.class).create().startCommand(0, 1).get();
        long end = System.currentTimeMillis() + 10000;
        while (!shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return service;
    }

    @Test
    public void aLoggedInUsersHeartbeatReachesTheServer() throws Exception {
        Preferences.getInstance().putString("usessionid", "s-1");
        Preferences.getInstance().putString("user_uid", "u-7");
        Preferences.getInstance().putString("passportid", "pass-3");

        BeatService service = beat();

        assertEquals("pulsereq", msgname);
        assertTrue(request.contains("<usessionid>s-1</usessionid>"));
        assertTrue(request.contains("<uid>u-7</uid>"));
        assertTrue(request.contains("<userpassid>pass-3</userpassid>"));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void withoutALoginNothingIsSent() throws Exception {
        Preferences.getInstance().putString("user_uid", "");
        Preferences.getInstance().putString("passportid", "");

        BeatService service = beat();

        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(request);
    }
}
