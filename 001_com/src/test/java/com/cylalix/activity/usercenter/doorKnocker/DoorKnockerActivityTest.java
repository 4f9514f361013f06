package com.cylalix.activity.usercenter.doorKnocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cylalix.util.Preferences;
import com.cylalix.wicity.china.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;

/** A scanned door code: the door lock server (its address the setting wicity_door_url) authorises it and lists the doors. */
@RunWith(RobolectricTestRunner.class)
public class DoorKnockerActivityTest {

    private HttpServer server;
    private volatile String authForm;

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void aScannedDoorIsAuthorisedAndItsDoorsListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1",
                Uri.parse(app.getString(R.string.wicity_door_url)).getPort()), 0);
        server.createContext("/tzapi/authlist_uuid", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            for (int n; (n = in.read()) >= 0;) {
                buf.write(n);
            }
            authForm = buf.toString("UTF-8");
            reply(exchange, "{\"state\":\"ok\",\"content\":{\"auth_state\":\"debute\",\"auth_content\":{"
                    + "\"auth_uuid\":\"a1\",\"checksum\":\"c1\",\"neibourhood_name\":\"N\","
                    + "\"building_name\":\"B3\",\"door_number\":\"301\"}}}");
        });
        server.createContext("/tzapi/getlist", exchange -> reply(exchange,
                exchange.getRequestURI().getQuery().contains("auth_uuid=a1")
                        ? "{\"state\":\"ok\",\"content\":{\"door_list\":[{\"name\":\"East gate\"},{\"name\":\"Unit 3\"}]}}"
                        : "{\"state\":\"error\",\"content\":{\"error_message\":\"no auth\"}}"));
        server.start();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);

        // the extras that the home's scan hands on for a door code
        Intent scanned = new Intent(app, DoorKnockerActivity.class).putExtra("neibourhoodId", "n1")
                .putExtra("buildingName", "B3").putExtra("doorNumber", "301").putExtra("from", "CAPTURE");
        DoorKnockerActivity door = Robolectric.buildActivity(DoorKnockerActivity.class, scanned).setup().get();
        ListView doors = door.findViewById(R.id.doors_view);
        long end = System.currentTimeMillis() + 10000;
        while (doors.getAdapter() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertNotNull(authForm);
        assertTrue(authForm, authForm.contains("door_number=301") && authForm.contains("neibourhood_id=n1"));
        ListAdapter list = doors.getAdapter();
        assertEquals(2, list.getCount());
        assertEquals("East gate", ((Map) list.getItem(0)).get("name"));
    }

    @Test
    public void aRefusedDoorCodeListsNoDoors() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1",
                Uri.parse(app.getString(R.string.wicity_door_url)).getPort()), 0);
        server.createContext("/tzapi/authlist_uuid", exchange -> reply(exchange,
                "{\"state\":\"error\",\"content\":{\"error_message\":\"code expired\"}}"));
        server.start();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Preferences.getInstance().putString("DOOR_QR_CODE_MAP", "{}"); // no door authorised on this phone yet

        Intent scanned = new Intent(app, DoorKnockerActivity.class).putExtra("neibourhoodId", "n1")
                .putExtra("buildingName", "B3").putExtra("doorNumber", "301").putExtra("from", "CAPTURE");
        DoorKnockerActivity door = Robolectric.buildActivity(DoorKnockerActivity.class, scanned).setup().get();
        ListView doors = door.findViewById(R.id.doors_view);
        long end = System.currentTimeMillis() + 10000;
        while (doors.getAdapter() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertNotNull(doors.getAdapter());
        assertEquals(0, doors.getAdapter().getCount());
        assertEquals("code expired", ShadowToast.getTextOfLatestToast());
    }

    private static void reply(HttpExchange exchange, String text) throws IOException {
        byte[] out = text.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }
}
