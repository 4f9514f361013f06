package com.cmcc.push.aoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cmcc.push.aoe.common.Constants2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class AOEServiceTest {

    private static Intent startIntent(String action, boolean restarted) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("OriginalIntent", new Intent(action));
        bundle.putBoolean("ServiceRestarted", restarted);
        return new Intent().putExtra("bundle", bundle);
    }

    private static void installAoeApp(String packageName, String appId) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("AOE_APPID", appId);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void bootStartsTheLatestAoeServiceOfThisApp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices(); // those that the app's own start started
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AOEService.class.getName(), started.getComponent().getClassName());
        Bundle bundle = started.getBundleExtra("bundle");
        assertTrue(bundle.getBoolean("ServiceRestarted"));
        assertEquals(Intent.ACTION_BOOT_COMPLETED, ((Intent) bundle.getParcelable("OriginalIntent")).getAction());
    }

    @Test
    public void anInstalledAoeAppIsServedAndTheDeviceIdsAreKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class)).setSubscriberId("460001234567890");
        installAoeApp("com.example.aoeclient", "300011");
        ServiceController<AOEService> controller = Robolectric.buildService(AOEService.class).create();

        controller.get().onStartCommand(startIntent(Intent.ACTION_PACKAGE_ADDED, true), 0, 1);
        assertTrue(Constants2.appIdList.contains("300011,"));
        assertNotNull(Constants2.lid);
        assertEquals(Constants2.lid, Settings.System.getString(app.getContentResolver(), "AOE_Device_Lid_WICITY"));

        Intent restartDone = null;
        for (int i = 0; i < 100 && restartDone == null; i++) {
            Thread.sleep(20);
            for (Intent intent : shadowOf(app).getBroadcastIntents()) {
                if ("com.cmcc.push.aoe.ServiceRestartDone".equals(intent.getAction())) {
                    restartDone = intent;
                }
            }
        }
        assertNotNull(restartDone);

        shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class)).setSubscriberId("460009999999999");
        controller.get().handleIntent(startIntent("android.intent.action.DATA_SMS_RECEIVED", false));
        assertEquals("460009999999999", Constants2.deviceImsi);
    }
}
