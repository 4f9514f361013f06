package com.cylalix.activity.usercenter.bills;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cylalix.WicityApplication;
import com.cylalix.wicity.china.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A tab of the tickets page (a fragment on the zt base fragment): a failed load shows the error view,
 * a tap on it loads again, and an empty answer shows the no-tickets text. The client server is the
 * test's own, through the setting wicity.rpc.url. The fragment is hosted as the page's tabs host it (with its
 * ticket state): Robolectric's TabHost puts the tab buttons on the host itself, where the page does
 * not look for them.
 */
@RunWith(RobolectricTestRunner.class)
public class BillsFragmentTest {

    private HttpServer server;
    private final AtomicInteger asked = new AtomicInteger();
    private volatile int status = 500;

    @After
    public void stopServer() {
        System.clearProperty("wicity.rpc.url");
        server.stop(0);
    }

    private void waitForAnswer(FragmentActivity page, int answers, int view) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while ((asked.get() < answers || page.findViewById(view).getVisibility() != View.VISIBLE)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aFailedLoadOffersARetryAndAnEmptyOneSaysSo() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/client/service/rpc", exchange -> {
            byte[] out = "<root><result>0</result><resultdesc>ok</resultdesc><pageCount>0</pageCount></root>"
                    .getBytes("UTF-8");
            exchange.sendResponseHeaders(status, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
            asked.incrementAndGet();
        });
        server.start();
        System.setProperty("wicity.rpc.url", "http://127.0.0.1:" + server.getAddress().getPort());

        // the tabs have started the modules before the user centre opens the tickets page
        WicityApplication.getInstance().initModules(RuntimeEnvironment.getApplication());
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BillsFragment tab = new BillsFragment();
        Bundle state = new Bundle();
        state.putInt("FLAG_STATE", 0);
        tab.setArguments(state);
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        waitForAnswer(page, 1, R.id.error);
        assertEquals(View.VISIBLE, page.findViewById(R.id.error).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.no_data).getVisibility());

        status = 200;
        page.findViewById(R.id.error).performClick();
        waitForAnswer(page, 2, R.id.no_data);
        assertEquals(View.GONE, page.findViewById(R.id.error).getVisibility());
        assertEquals(page.getString(R.string.no_tickets),
                ((TextView) page.findViewById(R.id.no_data_text)).getText().toString());
    }
}
