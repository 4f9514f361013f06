package app.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;

import app.license.SdkConfig;
import app.probe.LicenseUrls;
import sdk.SdkOptions;
import storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {

    private static SdkOptions options() {
        SdkOptions options = new SdkOptions();
        options.setAppId("com.cylalix.wicity.china");
        options.setProjectCode("700046");
        options.setProvince("北京");
        options.setAreaCode("110000");
        return options;
    }

    @Test
    public void initFillsTheConfigurationAndUnpacksTheBundledArchives() {
        Context app = RuntimeEnvironment.getApplication();

        new AppInitializer(app, options());

        assertEquals("北京", SdkConfig.getInstance().getProvince());
        assertEquals("110000", SdkConfig.getInstance().getAreaCode());
        assertEquals(15000L, SdkConfig.getInstance().getTimestamp());
        assertTrue(new File(StoragePaths.resolve(StoragePaths.BUILDIN_DIR), "OTS_DnsPlug.jar").isFile());
        assertTrue(new File(StoragePaths.resolve(StoragePaths.CASES_TARGET_DIR), "OSQ.V1.0-04003.00000000.zip").isFile());
        assertTrue(new File(StoragePaths.resolve(StoragePaths.CASES_EN_TARGET_DIR), "OSQ.V1.0-04003.00000000.zip").isFile());
        assertTrue(new File(StoragePaths.resolve(StoragePaths.AD_DIR), "ad.json").isFile());
    }

    @Test
    public void casesAlreadyUnpackedAreKeptWhileThePlugInsAreRenewed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        new AppInitializer(app, options());
        File recommended = new File(StoragePaths.resolve(StoragePaths.CASES_TARGET_DIR), "OSQ.V1.0-04003.00000000.zip");
        File plugIn = new File(StoragePaths.resolve(StoragePaths.BUILDIN_DIR), "OTS_DnsPlug.jar");
        new FileOutputStream(recommended).close();
        new FileOutputStream(plugIn).close();

        new AppInitializer(app, options());

        assertEquals(0, recommended.length());
        assertTrue(plugIn.length() > 0);
    }

    @Test
    public void logsOlderThanAWeekAreDeleted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File logs = new File(StoragePaths.resolve(StoragePaths.LOG_DIR));
        logs.mkdirs();
        String now = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS").format(System.currentTimeMillis());
        File old = new File(logs, "ots-2020_01_01_00_00_00_000.log");
        File recent = new File(logs, "ots-" + now + ".log");
        new FileOutputStream(old).close();
        new FileOutputStream(recent).close();

        new AppInitializer(app, options());
        for (int i = 0; i < 100 && old.exists(); i++) {
            Thread.sleep(20);
        }

        assertFalse(old.exists());
        assertTrue(recent.exists());
    }

    @Test
    public void serverConfigurationStaysHiddenWithoutTheKey() {
        Context app = RuntimeEnvironment.getApplication();
        AppInitializer initializer = new AppInitializer(app, options());

        initializer.syncServerConfig();

        assertEquals("", LicenseUrls.applyUrl);
        assertEquals("", SdkConfig.getInstance().getToken());
    }
}
