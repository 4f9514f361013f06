package com.obvalin.androidprotocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The connectivity receiver registered as FtProtocolMgr registers it, reporting through
 * IConnectivityEvent.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityMonitoringTest {

    private final List<String> events = new ArrayList<String>();
    private final ConnectivityMonitoring monitoring = ConnectivityMonitoring.getInstance();
    private Context context;
    private boolean failing;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        monitoring.registerEvent(new IConnectivityEvent() {
            @Override
            public void onConnected(NetworkInfo info) throws Exception {
                events.add("connected " + info.getTypeName());
                if (failing) {
                    throw new Exception("listener fault");
                }
            }

            @Override
            public void onDisconnected(NetworkInfo info) {
                events.add("disconnected " + info.getTypeName());
            }
        });
        context.registerReceiver(monitoring, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @After
    public void tearDown() {
        context.unregisterReceiver(monitoring);
        monitoring.unregisterEvent();
    }

    private static NetworkInfo network(int type, String name, NetworkInfo.DetailedState state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(state, type, 0, true, state == NetworkInfo.DetailedState.CONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    private void broadcast(int type, String name, NetworkInfo.DetailedState state) {
        NetworkInfo info = network(type, name, state);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportsWifiAndMobileComingAndGoing() {
        broadcast(ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.DetailedState.CONNECTED);
        broadcast(ConnectivityManager.TYPE_MOBILE, "MOBILE", NetworkInfo.DetailedState.DISCONNECTED);
        assertEquals("[connected WIFI, disconnected MOBILE]", events.toString());
    }

    @Test
    public void ignoresStatesInBetweenAndOtherNetworks() {
        broadcast(ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.DetailedState.CONNECTING);
        broadcast(ConnectivityManager.TYPE_MOBILE_HIPRI, "mobile_hipri", NetworkInfo.DetailedState.CONNECTED);
        broadcast(ConnectivityManager.TYPE_ETHERNET, "ETHERNET", NetworkInfo.DetailedState.CONNECTED);
        assertEquals("[]", events.toString());
    }

    @Test
    public void aDisconnectForgetsTheLastNetworkAndAFaultyListenerStaysInside() {
        monitoring.saveLastNetworkInfo(network(ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.DetailedState.CONNECTED));
        broadcast(ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.DetailedState.DISCONNECTED);
        assertNull(monitoring.lastNetworkInfo);
        failing = true;
        broadcast(ConnectivityManager.TYPE_MOBILE, "MOBILE", NetworkInfo.DetailedState.CONNECTED);
        assertEquals("[disconnected WIFI, connected MOBILE]", events.toString());
    }
}
