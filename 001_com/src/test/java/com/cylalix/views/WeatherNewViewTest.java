package com.cylalix.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cmic.cmlife.ui.city.CitySelectActivity;
import com.cylalix.util.Preferences;
import com.cylalix.wicity.china.R;
import com.sun.net.httpserver.HttpServer;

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

/**
 * The weather view asks the RPC server for the stored city's weather and shows it; the server's
 * host is pointed at a server on this machine by the setting wicity.rpc.url.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherNewViewTest {

    private HttpServer server;
    private volatile String request;
    private volatile String msgname;
    private volatile String reply;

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
            byte[] out = reply.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        System.setProperty("wicity.rpc.url", "http://127.0.0.1:" + server.getAddress().getPort());
        Preferences.getInstance().putString("cityname", "广州");
        Preferences.getInstance().putString("citycode", "440100");
    }

    @After
    public void stopServer() {
        System.clearProperty("wicity.rpc.url");
        server.stop(0);
    }

    private WeatherNewView show() throws Exception {
        WeatherNewView view = new WeatherNewView(RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + 10000;
        while (request == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view;
    }

    @Test
    public void theStoredCitysWeatherIsShownAndATapOpensTheCityPicker() throws Exception {
        reply = "<?xml version='1.0' encoding='UTF-8'?><root><msgname>getweathernewresp</msgname><body>"
                + "<result>0</result><resultdesc>ok</resultdesc>"
                + "<weatherinfo><day>1</day><weather>晴</weather><mintemp>18</mintemp><maxtemp>27</maxtemp>"
                + "<temp>25C</temp><img></img></weatherinfo></body></root>";
        WeatherNewView view = show();

        assertEquals("getweathernewreq", msgname);
        assertTrue(request.contains("<areacode>440100</areacode>"));
        assertEquals("广州", ((TextView) view.findViewById(R.id.city_textview)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_wearther).getVisibility());
        assertEquals("25", ((TextView) view.findViewById(R.id.weather_textview)).getText().toString());

        view.performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CitySelectActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLongPressReachesTheRegisteredListener() throws Exception {
        reply = "<?xml version='1.0' encoding='UTF-8'?><root><body><result>1</result></body></root>";
        WeatherNewView view = show();
        final View[] pressed = new View[1];
        view.setOnWeatherLongListener(v -> pressed[0] = v);

        view.findViewById(R.id.weather_layout).performLongClick();

        assertEquals(view.findViewById(R.id.weather_layout), pressed[0]);
    }

    @Test
    public void aFailedResultHidesTheWeatherRow() throws Exception {
        reply = "<?xml version='1.0' encoding='UTF-8'?><root><body><result>1</result>"
                + "<resultdesc>no city</resultdesc></body></root>";
        WeatherNewView view = show();

        assertEquals(View.GONE, view.findViewById(R.id.ll_wearther).getVisibility());
        assertEquals("", ((TextView) view.findViewById(R.id.weather_textview)).getText().toString());
    }
}
