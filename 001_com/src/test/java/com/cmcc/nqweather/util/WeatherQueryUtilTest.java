package com.cmcc.nqweather.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.cmcc.nqweather.http.RequestHeader;
import com.cmcc.nqweather.model.WeatherEntity;
import com.sun.net.httpserver.HttpServer;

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
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The weather query against a server on this machine (the setting nqweather_server_url). */
@RunWith(RobolectricTestRunner.class)
public class WeatherQueryUtilTest {

    private HttpServer server;
    private volatile JSONObject request;
    private volatile String reply;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8091), 0);
        server.createContext("/nqweather/weather", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            for (int n; (n = in.read()) >= 0;) {
                buf.write(n);
            }
            try {
                request = new JSONObject(buf.toString("UTF-8"));
            } catch (Exception e) {
                request = null;
            }
            if (reply == null) {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
                return;
            }
            byte[] out = reply.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Object[] query(String token) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RequestHeader.init(app);
        final Object[] result = new Object[2];
        final CountDownLatch done = new CountDownLatch(1);
        new WeatherQueryUtil(app, token).updateWeather("L440100", "ch1", "13800000000",
                new WeatherQueryUtil.OnUpdateWeatherListener() {
                    @Override
                    public void onSuccess(List<WeatherEntity> weatherEntities) {
                        result[0] = weatherEntities;
                        done.countDown();
                    }

                    @Override
                    public void onFailure(String errMessage) {
                        result[1] = errMessage;
                        done.countDown();
                    }
                });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void weatherOfTheRegionComesBack() throws Exception {
        reply = "{\"header\":{\"respCode\":\"2000\",\"respDesc\":\"ok\"},\"body\":{\"weatherDatas\":"
                + "[{\"date\":\"2026-12-14\",\"weather\":\"晴\",\"minTemp\":\"12\",\"maxTemp\":\"20\"}]}}";
        Object[] result = query("tok");

        JSONObject parameter = request.getJSONObject("body").getJSONObject("parameter");
        assertEquals("440100", parameter.getString("regionName"));
        assertEquals("ch1", parameter.getString("channel"));
        assertEquals("tok", request.getJSONObject("header").getString("token"));
        List<WeatherEntity> days = (List<WeatherEntity>) result[0];
        assertEquals(1, days.size());
        assertEquals("晴", days.get(0).weather);
        assertEquals("20", days.get(0).maxTemp);
    }

    @Test
    public void aRefusalOrAnEmptyListIsAFailure() throws Exception {
        reply = "{\"header\":{\"respCode\":\"4003\",\"respDesc\":\"token invalid\"}}";
        Object[] refused = query("tok");
        assertNull(refused[0]);
        assertEquals("token invalid", refused[1]);

        reply = "{\"header\":{\"respCode\":\"2000\"},\"body\":{\"weatherDatas\":[]}}";
        assertEquals("数据为空，请重试", query("tok")[1]);
    }

    @Test
    public void aServerErrorIsAFailure() throws Exception {
        reply = null;
        Object[] failed = query("tok");
        assertNull(failed[0]);
        assertEquals("HTTP 500", failed[1]);
    }

    @Test
    public void anEmptyTokenIsRefused() {
        try {
            new WeatherQueryUtil(RuntimeEnvironment.getApplication(), "");
            fail();
        } catch (Exception expected) {
            assertEquals("token不能为空！", expected.getMessage());
        }
    }
}
