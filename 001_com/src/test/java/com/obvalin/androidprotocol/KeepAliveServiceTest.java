package com.obvalin.androidprotocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;

import com.obvalin.rongfly.core.service.RFMainService;
import com.obvalin.rongfly.core.service.RFMainServiceProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The push process's keep-alive: KeepAliveService on its 200 s alarm, and the network changes that
 * ConnectivityMonitoring reports through FtProtocolMgr (its IConnectivityEvent) to the main service.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveServiceTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(FtProtocolMgr.class, "gProtocolMgr", null);
        ReflectionHelpers.setStaticField(RFMainServiceProxy.class, "gInstance", null);
        FtProtocolMgr.createInstance(app, null);
        RFMainServiceProxy.createInstance(app);
    }

    @Test
    public void keepAliveAlarmStartsTheServiceAgainIn200Seconds() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        // The protocol's start sets the keep-alive alarm: KeepAliveService every 200 s.
        ShadowAlarmManager.ScheduledAlarm keepAlive = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, keepAlive.getType());
        assertEquals(200000L, keepAlive.getIntervalMs());
        assertEquals(FTProtocolConfig.Action_FtProtocol_KeepAlive, shadowOf(keepAlive.operation).getSavedIntent().getAction());
        assertNull(alarms.peekNextScheduledAlarm());

        Intent tick = new Intent(app, KeepAliveService.class).setAction(FTProtocolConfig.Action_FtProtocol_KeepAlive2);
        Robolectric.buildService(KeepAliveService.class, tick).create().startCommand(0, 1);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(SystemClock.elapsedRealtime() + 200000L, alarm.getTriggerAtMs());
        Intent next = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(KeepAliveService.class.getName(), next.getComponent().getClassName());
        assertEquals(FTProtocolConfig.Action_FtProtocol_KeepAlive2, next.getAction());
    }

    @Test
    public void aLostNetworkIsReportedToTheMainService() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, false);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
        shadowOf(Looper.getMainLooper()).idle();

        // With no main service bound yet, the proxy starts and binds it to hand the change on
        // (other parts of the app start their own services on a network change too).
        List<String> started = new ArrayList<String>();
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(RFMainService.class.getName()));
    }
}
