package com.cylalix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.activity.main.LocalListAppActivity;
import com.cylalix.activity.search.SearchMainActivityNew;
import com.cylalix.util.Preferences;
import com.cylalix.wicity.china.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * The shell's classification tab lists the classes of the city's column tree (its "频道" column,
 * from the client server); a class opens its resources, and the tab's search entry the search.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityClassificationNewTest {

    private HttpServer server;

    @After
    public void stop() {
        System.clearProperty("wicity.rpc.url");
        server.stop(0);
    }

    @Test
    public void theTabListsTheClassesAndAClassOpensItsResources() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/AppClientServer/service/column/findColumn", exchange -> {
            byte[] out = ("{\"result\":\"000000\",\"body\":{\"nodelist\":{\"column\":{\"column\":["
                    + "{\"columname\":\"频道\",\"columncode\":\"C300\",\"column\":["
                    + "{\"columname\":\"出行\",\"columncode\":\"C301\",\"resource\":[{\"resname\":\"公交查询\"},{\"resname\":\"违章查询\"}]},"
                    + "{\"columname\":\"生活缴费\",\"columncode\":\"C302\",\"resource\":[{\"resname\":\"话费充值\"}]}]}]}}}}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.setProperty("wicity.rpc.url", "http://127.0.0.1:" + server.getAddress().getPort());
        Preferences.getInstance().putString("citycode", "440100");

        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ShadowTabHost host = Shadow.extract(tabs.findViewById(android.R.id.tabhost));
        Intent tab2 = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(host.getSpecByTag("tab2"))).getContentAsIntent();
        ActivityClassificationNew classes = Robolectric.buildActivity(ActivityClassificationNew.class, tab2).setup().get();
        ListView list = classes.findViewById(R.id.life_listview);
        WicityServer.waitFor(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("生活缴费", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = shadowOf(classes).getNextStartedActivity();
        assertEquals(LocalListAppActivity.class.getName(), open.getComponent().getClassName());
        LocalListAppActivity resources = Robolectric.buildActivity(LocalListAppActivity.class, open).setup().get();
        assertEquals(2, ((GridView) resources.findViewById(R.id.listapp_girdview)).getAdapter().getCount());

        classes.findViewById(R.id.hot_search).performClick();
        assertEquals(SearchMainActivityNew.class.getName(), shadowOf(classes).getNextStartedActivity().getComponent().getClassName());
    }
}
