package com.cylalix.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cylalix.bean.resp.GoodsInfo;
import com.cylalix.views.WebImageView;
import com.cylalix.wicity.china.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

/** A hot goods row: the goods' texts and prices, and its picture fetched once from its URL. */
@RunWith(RobolectricTestRunner.class)
public class HotGoodsAdapterTest {

    private HttpServer server;
    private final AtomicInteger fetches = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img", exchange -> {
            fetches.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            OutputStream os = exchange.getResponseBody();
            os.write(body);
            os.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private View row(HotGoodsAdapter adapter) throws Exception {
        View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        WebImageView image = (WebImageView) row.findViewById(R.id.hot_iamge);
        long end = System.currentTimeMillis() + 10000;
        while (width(image) != 40 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return row;
    }

    /** The width of the picture shown (the placeholder is 16 wide, the fetched one 40). */
    private static int width(WebImageView image) {
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void aRowShowsTheGoodsAndItsPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GoodsInfo goods = new GoodsInfo();
        goods.setName("月饼");
        goods.setNotice("双黄");
        goods.setMarketprice(1990);
        goods.setGoodsprice(999);
        goods.setSmallimage("http://127.0.0.1:" + server.getAddress().getPort() + "/img/" + System.nanoTime());
        HotGoodsAdapter adapter = new HotGoodsAdapter(app);
        adapter.setDate(new ArrayList<>(Collections.singletonList(goods)));

        View row = row(adapter);
        assertEquals("月饼", ((TextView) row.findViewById(R.id.buss_name)).getText().toString());
        assertEquals("¥ 19.90", ((TextView) row.findViewById(R.id.buss_price)).getText().toString());
        assertEquals("¥ 9.99", ((TextView) row.findViewById(R.id.buss_new_price)).getText().toString());
        assertEquals(40, width((WebImageView) row.findViewById(R.id.hot_iamge)));

        // the second row of the same picture comes from the cache, not from the server again
        View again = row(adapter);
        assertEquals(40, width((WebImageView) again.findViewById(R.id.hot_iamge)));
        assertEquals(1, fetches.get());
    }

    @Test
    public void setDateAgainWithTheSameListKeepsItsGoods() {
        HotGoodsAdapter adapter = new HotGoodsAdapter(RuntimeEnvironment.getApplication());
        adapter.setDate(null);
        ArrayList<GoodsInfo> goods = new ArrayList<>(Collections.singletonList(new GoodsInfo()));
        adapter.setDate(goods);
        goods.add(new GoodsInfo());
        adapter.setDate(goods);
        assertEquals(2, adapter.getCount());
    }
}
