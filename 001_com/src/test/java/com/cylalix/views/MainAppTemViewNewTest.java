package com.cylalix.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cylalix.WicityApplication;
import com.cylalix.activity.MoreServiceActivity;
import com.cylalix.activity.bae.AppWapActivity;
import com.cylalix.bean.resp.PortalSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.util.Preferences;
import com.cylalix.wicity.china.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Collections;

/**
 * The home page's row of app tiles: a tile opens its app's page with the user's city and reports the
 * click (to the test's own server, through the setting wicity.rpc.url), and with goods on the page the last
 * tile leads to the other services.
 */
@RunWith(RobolectricTestRunner.class)
public class MainAppTemViewNewTest {

    private HttpServer server;
    private volatile String report;

    @After
    public void stopServer() {
        // the settings store outlives a test
        Preferences.getInstance().putString("user_id", "");
        System.clearProperty("wicity.rpc.url");
        server.stop(0);
    }

    @Test
    public void aTileOpensItsPageAndTheLastOneTheOtherServices() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/AppClientServer/service/rpc", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            for (int n; (n = in.read()) >= 0;) {
                buf.write(n);
            }
            if ("reportclickappreq".equals(exchange.getRequestHeaders().getFirst("msgname"))) {
                report = buf.toString("UTF-8");
            }
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("wicity.rpc.url", "http://127.0.0.1:" + server.getAddress().getPort());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // the tabs have started the modules before the home page shows
        WicityApplication.getInstance().initModules(home);
        Preferences.getInstance().putBoolean("is_login", false);
        Preferences.getInstance().putString("citycode", "310100");
        Preferences.getInstance().putString("user_id", "u-3");
        PortalSchema portal = new PortalSchema();
        portal.setPortaltype("2");
        portal.setDisplayMode("0");
        portal.setUrl("http://page.example/bus");
        ResourceSchema bus = new ResourceSchema();
        bus.setResname("Bus");
        bus.setMcserviceid("mc-9");
        bus.setRescode("c-9");
        bus.setPortallist(Collections.singletonList(portal));
        MainAppTemViewNew row = new MainAppTemViewNew(home);
        row.setHasGoods(true);

        row.setColumnData(Collections.singletonList(bus));
        row.findViewById(R.id.modernTemplateItem1).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(AppWapActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("widget_uuid");
        assertTrue(url, url.startsWith("http://page.example/bus?") && url.contains("&areacode=310100&"));
        long end = System.currentTimeMillis() + 10000;
        while (report == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(report, report.contains("<userid>u-3</userid><resid>c-9</resid>"));

        row.findViewById(R.id.modernTemplateItem8).performClick();
        assertEquals(MoreServiceActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // an empty tile opens nothing
        row.findViewById(R.id.modernTemplateItem2).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
