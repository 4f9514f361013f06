package com.cylalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import com.cylalix.activity.usercenter.UserMainActivity;
import com.cylalix.util.Preferences;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.CipherHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * The wicity tabs: home, classification, side and user centre, with the home tab shown first; a tap
 * on a tab's button shows its screen. A saved login signs in again on start (the client server is the
 * test's own, through the setting wicity.rpc.url).
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    private static String screen(ShadowTabHost tabs, String tag) {
        TabHost.TabSpec spec = tabs.getSpecByTag(tag);
        return ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent().getComponent().getClassName();
    }

    @Test
    public void theFourTabsStandWithTheHomeShown() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        TabHost host = (TabHost) activity.findViewById(android.R.id.tabhost);
        ShadowTabHost tabs = Shadow.extract(host);
        assertEquals(ActivityMainNew.class.getName(), screen(tabs, "tab1"));
        assertEquals(ActivityClassificationNew.class.getName(), screen(tabs, "tab2"));
        assertEquals(SideActivityNew.class.getName(), screen(tabs, "tab3"));
        assertEquals(UserMainActivity.class.getName(), screen(tabs, "tab4"));
        assertEquals("tab1", host.getCurrentTabTag());
        assertTrue(activity.findViewById(R.id.tab1).isSelected());

        activity.findViewById(R.id.tab_12580).performClick();

        assertEquals("tab3", host.getCurrentTabTag());
        assertTrue(activity.findViewById(R.id.tab_12580).isSelected());
        assertFalse(activity.findViewById(R.id.tab1).isSelected());
    }

    private HttpServer server;
    private volatile String request;
    private volatile long answered;

    @After
    public void stopServer() {
        // the settings store outlives a test: later ones start logged out
        Preferences.getInstance().putBoolean("is_login", false);
        Preferences.getInstance().putBoolean("static_autoLogin", false);
        Preferences.getInstance().putString("user_id", "");
        System.clearProperty("wicity.rpc.url");
        if (server != null) {
            server.stop(0);
        }
    }

    /** Starts the tabs with a saved login that the server answers with this result; the login flag. */
    private boolean autoLogin(String result) throws Exception {
        final CipherHelper cipher = CipherHelper.getInstance();
        final byte[] reply = ("<?xml version='1.0' encoding='UTF-8'?><root><body><result>" + result
                + "</result><tgc_ticket>tgc-1</tgc_ticket><userinfo><userid>" + cipher.encrypt("U1001") + "</userid><mobnum>" + cipher.encrypt("13800138000")
                + "</mobnum><username>" + cipher.encrypt("Li") + "</username></userinfo></body></root>")
                .getBytes("UTF-8");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/AppClientServer/service/rpc", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            for (int n; (n = in.read()) >= 0;) {
                buf.write(n);
            }
            if (!"userloginreq".equals(exchange.getRequestHeaders().getFirst("msgname"))) {
                // the tabs' other requests at start (the message count) are not served here
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            request = buf.toString("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream os = exchange.getResponseBody();
            os.write(reply);
            os.close();
            answered = System.currentTimeMillis();
        });
        server.start();
        System.setProperty("wicity.rpc.url", "http://127.0.0.1:" + server.getAddress().getPort());
        Preferences prefs = Preferences.getInstance();
        prefs.putBoolean("is_login", false);
        prefs.putBoolean("static_autoLogin", true);
        prefs.putString("user_login_num", "13800138000");
        prefs.putString("sshaaesword", "key-1");

        Robolectric.buildActivity(MainTabActivity.class).setup();
        long end = System.currentTimeMillis() + 10000;
        // until the reply is handled (a refused one changes nothing, so a second after it is served)
        while (!prefs.getString("tgc_ticket", "").equals("tgc-1") && System.currentTimeMillis() < end
                && (answered == 0 || System.currentTimeMillis() < answered + 1000)) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(request, request.contains("<account>" + cipher.encrypt("13800138000") + "</account>"));
        assertTrue(request.contains("<passwd>key-1</passwd>"));
        return prefs.getBoolean("is_login", false);
    }

    @Test
    public void aRecreatedScreenKeepsTheTabItShowed() {
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        ShadowLooper.idleMainLooper();
        controller.get().findViewById(R.id.tab2).performClick();

        controller.recreate();
        ShadowLooper.idleMainLooper();
        TabHost host = (TabHost) controller.get().findViewById(android.R.id.tabhost);
        assertEquals("tab2", host.getCurrentTabTag());
        assertTrue(controller.get().findViewById(R.id.tab2).isSelected());
    }

    @Test
    public void aSavedLoginSignsInOnStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(autoLogin("000000"));

        assertEquals("13800138000", Preferences.getInstance().getString("mobnum", ""));
        assertEquals("Li", Preferences.getInstance().getString("username", ""));
        assertEquals("U1001", Preferences.getInstance().getString("user_id", ""));
        boolean told = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            told |= "com.cylalix.wicity.china.wicity_login_success".equals(sent.getAction());
        }
        assertTrue(told);
    }

    @Test
    public void aRefusedLoginLeavesTheUserLoggedOut() throws Exception {
        assertFalse(autoLogin("301001"));
    }
}
