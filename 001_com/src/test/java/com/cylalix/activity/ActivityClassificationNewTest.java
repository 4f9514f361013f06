package com.cylalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.activity.bae.AppWapActivity;
import com.cylalix.activity.main.LocalListAppActivity;
import com.cylalix.activity.search.SearchMainActivityNew;
import com.cylalix.util.Preferences;
import com.cylalix.wicity.china.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.io.File;
import java.net.ServerSocket;

/**
 * The shell's classification tab lists the classes of the city's column tree (its "频道" column,
 * from the client server's stand-in); a class opens its resources, a web resource its page, and
 * the tab's search entry the search.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityClassificationNewTest {

    private wicityserver.WicityServer server;

    @After
    public void stop() {
        System.clearProperty("wicity.rpc.url");
        server.stop();
    }

    @Test
    public void theTabListsTheClassesAndAClassOpensItsResources() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server = new wicityserver.WicityServer(new File("stubs/wicityserver/wicity.json"), 0, port, 0);
        System.setProperty("wicity.rpc.url", "http://127.0.0.1:" + port);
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
        GridView grid = resources.findViewById(R.id.listapp_girdview);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1); // 违章查询, a web page
        Intent page = shadowOf(resources).getNextStartedActivity();
        assertEquals(AppWapActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("widget_uuid"), page.getStringExtra("widget_uuid").startsWith("http://127.0.0.1:" + port + "/wap/traffic"));

        classes.findViewById(R.id.hot_search).performClick();
        assertEquals(SearchMainActivityNew.class.getName(), shadowOf(classes).getNextStartedActivity().getComponent().getClassName());
    }
}
