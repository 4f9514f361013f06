package com.cylalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.activity.bae.BrowserWapActivity;
import com.cylalix.log.ClientOptionLogTask;
import com.cylalix.util.Preferences;
import com.cylalix.wicity.china.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

/**
 * The side tab on a first start: the entries of the located city (from the test's own client server,
 * through the setting wicity.api.url) show under the title bar, and an entry opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class SideActivityNewTest {

    private HttpServer server;
    private volatile String request = "";

    @After
    public void stopServer() {
        System.clearProperty("wicity.api.url");
        // the settings store outlives a test
        Preferences.getInstance().putString("fpp_city_code", "");
        server.stop(0);
    }

    @Test
    public void theCitysEntriesShowAndOpenTheirPages() throws Exception {
        final byte[] reply = ("{\"root\":{\"result\":\"001000\",\"body\":{\"list\":["
                + "{\"sideTitle\":\"违章查询\",\"sideDesc\":\"交通违章\",\"sideType\":\"1001\",\"sideUrl\":\"http://page.example/traffic\"},"
                + "{\"sideTitle\":\"预约挂号\",\"sideDesc\":\"门诊预约\",\"sideType\":\"1001\",\"sideUrl\":\"http://page.example/hospital\"}"
                + "]}}}").getBytes("UTF-8");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            for (int n; (n = in.read()) >= 0;) {
                buf.write(n);
            }
            request = buf.toString("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream os = exchange.getResponseBody();
            os.write(reply);
            os.close();
        });
        server.start();
        System.setProperty("wicity.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/AppClientServer/");
        // the tabs screen, which hosts this tab, starts the visit log
        ClientOptionLogTask.init(RuntimeEnvironment.getApplication());
        Preferences.getInstance().putBoolean("is_first_launcher", true);
        Preferences.getInstance().putString("fpp_city_code", "440100");

        SideActivityNew side = Robolectric.buildActivity(SideActivityNew.class).setup().get();
        ListView list = side.findViewById(R.id.lv_side);
        long end = System.currentTimeMillis() + 10000;
        while (list.getChildCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }

        assertTrue(request, request.contains("\"msgname\":\"getSideInforeq\"") && request.contains("\"areacode\":\"440100\""));
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("违章查询", ((TextView) first.findViewById(R.id.side_title)).getText().toString());
        assertTrue(first.isShown() && first.getBottom() <= list.getHeight());

        list.performItemClick(first, 0, 0);
        Intent page = shadowOf(side).getNextStartedActivity();
        assertEquals(BrowserWapActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://page.example/traffic", page.getStringExtra("StartWidgetUUID"));
    }
}
