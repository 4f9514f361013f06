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

import com.baidu.location.BDLocation;
import com.cmcc.api.fpp.bean.CmccLocation;
import com.cmcc.api.fpp.login.LocationUtils;
import com.cmcc.api.fpp.login.ServerConfig;
import com.cylalix.WicityApplication;
import com.cylalix.util.Preferences;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * The location service asks the FPP location server (here the test's own) for the area it is in,
 * keeps the city and tells the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LocServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private volatile String request = "";
    private volatile String userAgent;
    private String savedUrl;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/fpp", exchange -> {
            userAgent = exchange.getRequestHeaders().getFirst("x-lcop-user-agent");
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            for (int n; (n = in.read()) >= 0;) {
                buf.write(n);
            }
            request = LocationUtils.decrypt(buf.toString("UTF-8"), "YOUR_SIGN_KEY").get("body");
            String answer = "<PosRes><ErrCode>100</ErrCode><Type>Area</Type><Lat>23.12</Lat><Lon>113.28</Lon>"
                    + "<ErrRange>800</ErrRange><Code>440106</Code><CountrySubdivision>广东省</CountrySubdivision>"
                    + "<Municipality>广州市</Municipality></PosRes>";
            byte[] out = LocationUtils.encrypt(answer.getBytes("UTF-8"), "YOUR_SIGN_KEY").getBytes("UTF-8");
            exchange.getResponseHeaders().add("head-errcode", "100");
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        savedUrl = ServerConfig.url;
        ServerConfig.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/fpp";
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator("46000");
    }

    @After
    public void stopServer() {
        ServerConfig.url = savedUrl;
        server.stop(0);
    }

    @Test
    public void theLocatedCityIsKeptAndBroadcast() throws Exception {
        WicityApplication.getInstance().setCmccLocation(null);
        final String[] cityAtBroadcast = {null};
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                cityAtBroadcast[0] = Preferences.getInstance().getString("loc_cityname", "");
            }
        }, new IntentFilter("com.cylalix.wicity.china.morden.loc"));

        Robolectric.buildService(LocService.class).create();
        long end = System.currentTimeMillis() + 20000;
        while (cityAtBroadcast[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("广州", cityAtBroadcast[0]);
        assertEquals("440100", Preferences.getInstance().getString("fpp_city_code", ""));
        assertEquals(2, LocService.locState);
        // the request names the service, asks for the area, and carries the SDK's agent id
        assertTrue(request, request.contains("<ServiceId>YOUR_LOC_SERVICE_ID</ServiceId>"));
        assertTrue(request, request.contains("<LocType>Area</LocType>"));
        assertEquals("YOUR_USER_AGENT_ID", userAgent);
    }

    @Test
    public void aFixInAnyPrefectureCityFindsItsCity() {
        // a known position in Wenzhou (Lucheng district): no request, the city is kept at once
        CmccLocation wenzhou = new CmccLocation();
        wenzhou.setCode("330302");
        WicityApplication.getInstance().setCmccLocation(wenzhou);
        LocService service = Robolectric.buildService(LocService.class).create().get();
        assertEquals("330300", Preferences.getInstance().getString("fpp_city_code", ""));
        assertEquals("温州", Preferences.getInstance().getString("loc_cityname", ""));

        // then Baidu's network fix names Zhuhai
        BDLocation zhuhai = new BDLocation();
        zhuhai.setLocType(BDLocation.TypeNetWorkLocation);
        zhuhai.setCity("珠海市");
        service.new BaiduLocationListener().onReceiveLocation(zhuhai);
        assertEquals("440400", Preferences.getInstance().getString("fpp_city_code", ""));
        assertEquals("珠海", Preferences.getInstance().getString("loc_cityname", ""));
    }
}
