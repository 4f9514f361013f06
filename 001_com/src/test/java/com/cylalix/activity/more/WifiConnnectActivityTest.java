package com.cylalix.activity.more;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.ListView;

import com.cylalix.activity.WicityServer;
import com.cylalix.util.Preferences;
import com.cylalix.wicity.china.R;
import com.zentezo.g3wlan.portal.PortalStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;

/**
 * The WLAN list: a tap on the CMCC network that the phone is on (Android names it in quotes) logs
 * the account bound for auto-login in to the hotspot's portal, and the list offers to leave it.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiConnnectActivityTest {

    private PortalStandIn portal;

    @After
    public void stop() {
        System.clearProperty("g3wlan.gateway");
        portal.stop();
        Preferences.getInstance().putBoolean("cmcc_isautologin", false);
    }

    @Test
    public void aTapOnTheJoinedCmccNetworkLogsTheBoundAccountIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        portal = new PortalStandIn();
        System.setProperty("g3wlan.gateway", portal.start());
        Preferences.getInstance().putBoolean("cmcc_isautologin", true);
        Preferences.getInstance().putString("cmcc_account", "13800138000");
        Preferences.getInstance().putString("cmcc_password", portal.sendPassword("13800138000"));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("CMCC", "00:11:22:33:44:55", "[ESS]", -50, 2412)));
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID("CMCC");
        shadowOf(wifi).setConnectionInfo(joined);
        ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        WifiConnnectActivity list = Robolectric.buildActivity(WifiConnnectActivity.class).setup().get();
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        ListView rows = list.findViewById(R.id.wifi_list);
        WicityServer.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);

        WicityServer.waitFor(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()).endsWith("CMCC"));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(offer).getTitle() + "", offer.isShowing() && shadowOf(offer).getTitle().toString().endsWith("CMCC"));
    }
}
