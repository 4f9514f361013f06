package com.cylalix.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cylalix.WicityApplication;
import com.cylalix.bean.resp.AdvertisSchemaDao;
import com.cylalix.wicity.china.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * The home banner: the city's ads from the client server (the setting wicity_api_url, a server on
 * this machine here) fill its pages, the main-position ones only, and are kept for the city, so
 * that a later banner shows them without the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {

    private HttpServer server;
    private volatile String request;

    @After
    public void stopServer() {
        System.clearProperty("wicity.api.url");
        server.stop(0);
    }

    private static int pages(BannerView banner) {
        ViewPager pager = (ViewPager) banner.findViewById(R.id.ad_ViewPager);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Test
    public void theCitysMainAdsFillThePagesAndAreKept() throws Exception {
        final byte[] reply = ("{\"root\":{\"result\":\"013000\",\"body\":{\"adslist\":{\"advertis\":["
                + "{\"adid\":\"a1\",\"position\":\"main\",\"title\":\"Spring\",\"actionurl\":\"http://page.example/1\"},"
                + "{\"adid\":\"a2\",\"position\":\"side\",\"title\":\"Side\",\"actionurl\":\"http://page.example/2\"},"
                + "{\"adid\":\"a3\",\"position\":\"main\",\"title\":\"Summer\",\"actionurl\":\"http://page.example/3\"}"
                + "]}}}}").getBytes("UTF-8");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/AppClientServer/service/json", exchange -> {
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
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] empty = {false};
        BannerView banner = new BannerView(host);
        banner.setOnLoadAdView(() -> empty[0] = true);

        banner.loadAd("440100", false);
        AdvertisSchemaDao kept = WicityApplication.getDaoSession().getAdvertisSchemaDao();
        long end = System.currentTimeMillis() + 10000;
        while (pages(banner) == 0 && !empty[0] && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        banner.stopTask();

        assertTrue(request, request.contains("getnewadlistreq") && request.contains("440100"));
        assertFalse(empty[0]);
        assertEquals(2, pages(banner));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(3, kept.queryBuilder().where(AdvertisSchemaDao.Properties.Citycode.eq("440100")).count());

        BannerView later = new BannerView(host);
        later.readDatas("440100");
        later.stopTask();
        assertEquals(2, pages(later));
    }

    @Test
    public void aTapAfterAnotherCitysShorterListOpensItsAd() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/AppClientServer/service/json", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            for (int n; (n = in.read()) >= 0;) {
                buf.write(n);
            }
            String ads = buf.toString("UTF-8").contains("310100")
                    ? "{\"adid\":\"b1\",\"position\":\"main\",\"type\":\"1\",\"actionurl\":\"http://page.example/b1\"}"
                    : "{\"adid\":\"a1\",\"position\":\"main\",\"type\":\"1\",\"actionurl\":\"http://page.example/a1\"},"
                    + "{\"adid\":\"a2\",\"position\":\"main\",\"type\":\"1\",\"actionurl\":\"http://page.example/a2\"},"
                    + "{\"adid\":\"a3\",\"position\":\"main\",\"type\":\"1\",\"actionurl\":\"http://page.example/a3\"}";
            byte[] reply = ("{\"root\":{\"result\":\"013000\",\"body\":{\"adslist\":{\"advertis\":[" + ads + "]}}}}")
                    .getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream os = exchange.getResponseBody();
            os.write(reply);
            os.close();
        });
        server.start();
        System.setProperty("wicity.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/AppClientServer/");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // the tabs have started the modules before the home page shows
        WicityApplication.getInstance().initModules(home);
        BannerView banner = new BannerView(home);
        home.setContentView(banner);
        ViewPager pager = (ViewPager) banner.findViewById(R.id.ad_ViewPager);
        for (String city : new String[] {"440100", "310100"}) {
            final int want = "440100".equals(city) ? 3 : 1;
            banner.loadAd(city, false);
            long end = System.currentTimeMillis() + 10000;
            while (pages(banner) != want && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            banner.stopTask();
            if (want == 3) {
                // the user swipes to the last of the first city's ads
                pager.setCurrentItem(2, false);
            }
        }
        assertEquals(1, pages(banner));

        float x = pager.getWidth() / 2f;
        float y = pager.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        Intent open = shadowOf(home).getNextStartedActivity();
        assertTrue(open.getStringExtra("widget_uuid"), open.getStringExtra("widget_uuid").startsWith("http://page.example/b1"));
    }
}
