package com.cylalix.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.WicityApplication;
import com.cylalix.activity.bae.AppWapActivity;
import com.cylalix.bean.back.SearchBack;
import com.cylalix.util.Preferences;
import com.cylalix.views.HorizontalListView;
import com.cylalix.wicity.china.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;

/**
 * A search typed on the search screen, or one of the hot words it shows, goes to the client server
 * (the setting wicity_api_url, a server on this machine here) and the reply's apps show on the
 * result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchMainActivityNewTest {

    private HttpServer server;
    private wicityserver.WicityServer wicity;
    private volatile String request;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
        if (wicity != null) {
            wicity.stop();
        }
    }

    private void serve(final String reply) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8092), 0);
        server.createContext("/AppClientServer/service/json", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            for (int n; (n = in.read()) >= 0;) {
                buf.write(n);
            }
            request = buf.toString("UTF-8");
            byte[] out = reply.getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
    }

    /** Types the keyword, taps search and waits for the screen that opens. */
    private Intent search(String keyword) throws Exception {
        // The shell's start (LoadActivity) prepares the modules before any wicity screen.
        WicityApplication.getInstance().initModules(RuntimeEnvironment.getApplication());
        SearchMainActivityNew activity = Robolectric.buildActivity(SearchMainActivityNew.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_et)).setText(keyword);
        activity.findViewById(R.id.bt_search).performClick();
        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(next);
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theFoundAppsShowOnTheResultScreen() throws Exception {
        serve("{\"root\":{\"result\":\"0\",\"msgname\":\"searchnewresp\",\"body\":{"
                + "\"results\":{\"count\":\"1\",\"items\":{\"resourceschema\":[{\"appid\":\"a1\","
                + "\"resname\":\"公交查询\",\"description\":\"实时公交\",\"mcserviceid\":\"m1\"}]}},"
                + "\"mmapps\":[]}}}");

        Intent next = search("公交");

        assertTrue(request.contains("searchnewreq"));
        assertTrue(request.contains("公交"));
        HashMap<Integer, SearchBack> datas = (HashMap<Integer, SearchBack>) next.getSerializableExtra("datas");
        assertEquals("公交查询", datas.get(2).getRoot().getBody().getResults().getItems()
                .getResourceschema().get(0).getResname());

        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        ListView list = result.findViewById(R.id.xlistView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("公交查询", ((TextView) row.findViewById(R.id.search_item_title)).getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.tv_error).getVisibility());
    }

    @Test
    public void aFoundWebResourceOpensItsPage() throws Exception {
        wicity = new wicityserver.WicityServer(new File("stubs/wicityserver/wicity.json"), 0, 8092, 0);
        Preferences.getInstance().putString("citycode", "440100");

        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, search("公交")).setup().get();
        ListView list = result.findViewById(R.id.xlistView);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("羊城通充值", ((TextView) row.findViewById(R.id.search_item_title)).getText().toString());
        list.performItemClick(row, 0, 0);

        Intent page = shadowOf(result).getNextStartedActivity();
        assertEquals(AppWapActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("widget_uuid"), page.getStringExtra("widget_uuid").startsWith("http://127.0.0.1:8092/wap/card"));
    }

    @Test
    public void withTheServerDownTheResultScreenSaysNothingWasFound() throws Exception {
        Intent next = search("公交");

        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_error).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.xlistView).getVisibility());
    }

    @Test
    public void aReplyWithoutResultsStillEndsTheSearch() throws Exception {
        serve("{\"root\":{\"result\":\"1\"}}");

        Intent next = search("公交");

        assertTrue(((HashMap<?, ?>) next.getSerializableExtra("datas")).isEmpty());
    }

    @Test
    public void anEmptySearchOnTheResultScreenEmptiesItsLists() throws Exception {
        serve("{\"root\":{\"result\":\"0\",\"msgname\":\"searchnewresp\",\"body\":{"
                + "\"results\":{\"count\":\"1\",\"items\":{\"resourceschema\":[{\"appid\":\"a1\","
                + "\"resname\":\"公交查询\",\"description\":\"实时公交\",\"mcserviceid\":\"m1\"}]}},"
                + "\"mmapps\":[{\"title\":\"掌上公交\",\"desc\":\"公交到站\",\"url\":\"http://127.0.0.1/mm\"}]}}}");
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, search("公交")).setup().get();
        HorizontalListView storeApps = result.findViewById(R.id.hlistview);
        assertEquals(1, storeApps.getChildCount());

        // the result screen's own search box is empty
        result.findViewById(R.id.bt_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, storeApps.getChildCount());
        assertEquals(0, ((ListView) result.findViewById(R.id.xlistView)).getAdapter().getCount());
    }

    @Test
    public void aTappedHotWordIsSearchedFor() throws Exception {
        serve("{\"root\":{\"result\":\"0\",\"body\":{\"results\":{\"count\":\"0\"},\"mmapps\":[]}}}");
        server.createContext("/AppClientServer/service/rpc", exchange -> {
            byte[] out = "<root><result>0</result><body><results><word>公交查询</word></results></body></root>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        WicityApplication.getInstance().initModules(RuntimeEnvironment.getApplication());
        SearchMainActivityNew activity = Robolectric.buildActivity(SearchMainActivityNew.class).setup().get();
        GridView hot = activity.findViewById(R.id.hot_search_gView);
        for (long end = System.currentTimeMillis() + 10000; hot.getAdapter() == null && System.currentTimeMillis() < end;) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View word = hot.getAdapter().getView(0, null, hot);
        assertEquals("公交查询", ((TextView) word.findViewById(R.id.hotword)).getText().toString());

        hot.performItemClick(word, 0, 0);
        for (long end = System.currentTimeMillis() + 10000; request == null && System.currentTimeMillis() < end;) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(request, request.contains("公交查询"));
    }
}
