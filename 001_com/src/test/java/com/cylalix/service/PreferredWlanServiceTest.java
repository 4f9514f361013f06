package com.cylalix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.activity.more.WifiConnnectActivity;
import com.cylalix.log.ChangeHotPintActivity;
import com.cylalix.util.Preferences;
import com.cylalix.wicity.china.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Preferring WLAN: mobile traffic over the limit offers Wi-Fi, whose list puts CMCC first. */
@RunWith(RobolectricTestRunner.class)
public class PreferredWlanServiceTest {

    @Test
    public void trafficOverTheLimitOffersTheWlanList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(PreferredWlanService.class).create();
        Thread.sleep(500);
        // What the monitor has counted on the mobile network so far, over the 2048 KB limit.
        Preferences.getInstance().putLong("network_netflow", 3000L);

        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(100);
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(ChangeHotPintActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, Preferences.getInstance().getInt("network_tipstimes", 0));

        ChangeHotPintActivity tip = Robolectric.buildActivity(ChangeHotPintActivity.class, started).setup().get();
        tip.findViewById(R.id.wanl).performClick();
        Intent wlan = shadowOf(tip).getNextStartedActivity();
        assertEquals(WifiConnnectActivity.class.getName(), wlan.getComponent().getClassName());

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(scan("Home"), scan("CMCC-EDU"), scan("CMCC")));
        ActivityController<WifiConnnectActivity> controller = Robolectric.buildActivity(WifiConnnectActivity.class, wlan).setup();
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = controller.get().findViewById(R.id.wifi_list);
        ListAdapter adapter = list.getAdapter();
        assertEquals(3, adapter.getCount());
        assertEquals("CMCC", ssid(adapter, list, 0));
        controller.pause();
    }

    private static ScanResult scan(String ssid) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = "[WPA2-PSK-CCMP][ESS]";
        result.level = -50;
        return result;
    }

    private static String ssid(ListAdapter adapter, ListView list, int position) {
        return ((TextView) adapter.getView(position, null, list).findViewById(R.id.ssid)).getText().toString();
    }
}
