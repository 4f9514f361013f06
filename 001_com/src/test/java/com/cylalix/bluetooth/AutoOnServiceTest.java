package com.cylalix.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

/**
 * The door lock services start on boot only on a device with Bluetooth LE; the guard keeps the
 * device awake and the lock service running.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoOnServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The services that the app's own start started (the IM's) are not the boot's. */
    @org.junit.Before
    public void forgetTheAppStart() {
        shadowOf(app).clearStartedServices();
    }

    /** The services started by the boot broadcast (other parts' receivers start theirs too). */
    private List<String> boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
            started.add(i.getComponent().getClassName());
        }
        return started;
    }

    @Test
    public void bootStartsTheLockServicesWithBluetoothLe() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        List<String> started = boot();

        assertTrue(started.contains(BLEService.class.getName()));
        assertTrue(started.contains(ProtectService.class.getName()));
    }

    @Test
    public void bootStartsNothingWithoutBluetoothLe() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        List<String> started = boot();

        assertFalse(started.contains(BLEService.class.getName()));
        assertFalse(started.contains(ProtectService.class.getName()));
    }

    @Test
    public void theGuardKeepsTheLockServiceRunningWhileItLives() {
        ServiceController<ProtectService> guard = Robolectric.buildService(ProtectService.class).create();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertNull(shadowOf(app).getNextStartedService());

        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(BLEService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(BLEService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        guard.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
