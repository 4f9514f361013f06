package com.zendarel.mgsv.sdk.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import com.zendarel.mgsv.sdk.download.constants.MGSVDownStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's app download: its required ids and the install check. */
@RunWith(RobolectricTestRunner.class)
public class MGSVDownloadSDKServerTest {

    @Test
    public void aDownloadNeedsAnAppIdAndAPackage() {
        MGSVDownloadSDKServer server = MGSVDownloadSDKServer.getInstance(RuntimeEnvironment.getApplication());
        try {
            server.doStartDown("", "com.example.app", false);
            fail("no app id");
        } catch (Exception e) {
            assertEquals("appId不能为空", e.getMessage());
        }
        try {
            server.doStartDown("app-1", "", false);
            fail("no package");
        } catch (Exception e) {
            assertEquals("packageId不能为空", e.getMessage());
        }
    }

    @Test
    public void anInstalledAppIsReportedInstalledAndNotDownloaded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MGSVDownloadSDKServer server = MGSVDownloadSDKServer.getInstance(context);
        server.doStartDown("app-1", context.getPackageName(), false);
        assertEquals(MGSVDownStatus.INSTALLED, server.checkAppInstall(context.getPackageName()));
    }
}
