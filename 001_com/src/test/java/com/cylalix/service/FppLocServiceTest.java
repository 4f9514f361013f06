package com.cylalix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.cmcc.api.fpp.login.LocationUtils;
import com.cmcc.api.fpp.login.ServerConfig;
import com.cylalix.util.Preferences;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * The bound location service asks the FPP location server (here the test's own) for the position,
 * keeps it as "lon,lat" and tells its listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class FppLocServiceTest {

    private HttpServer server;
    private volatile String request = "";
    private String savedUrl = ServerConfig.url;

    @After
    public void stopServer() {
        ServerConfig.url = savedUrl;
        server.stop(0);
    }

    @Test
    public void theLocatedPositionIsKeptAndBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/fpp", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            for (int n; (n = in.read()) >= 0;) {
                buf.write(n);
            }
            request = LocationUtils.decrypt(buf.toString("UTF-8"), "YOUR_SIGN_KEY").get("body");
            String answer = "<PosRes><ErrCode>100</ErrCode><Type>Point</Type><Lat>23.12</Lat><Lon>113.28</Lon>"
                    + "<ErrRange>50</ErrRange></PosRes>";
            byte[] out = LocationUtils.encrypt(answer.getBytes("UTF-8"), "YOUR_SIGN_KEY").getBytes("UTF-8");
            exchange.getResponseHeaders().add("head-errcode", "100");
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        ServerConfig.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/fpp";
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
        final String[] kept = {null};
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                kept[0] = Preferences.getInstance().getString("fpp_lon_lat", "");
            }
        }, new IntentFilter("com.cylalix.wicity.china.fpp.loc"));

        ServiceController<FppLocService> service = Robolectric.buildService(FppLocService.class).create().bind();
        long end = System.currentTimeMillis() + 20000;
        while (kept[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // ends the service's loop (destroying it would stop the SDK, whose status watch is kept
        // with the first test's application)
        service.unbind();

        assertEquals(request, "113.28,23.12", kept[0]);
        assertEquals(2, FppLocService.locState);
    }
}
