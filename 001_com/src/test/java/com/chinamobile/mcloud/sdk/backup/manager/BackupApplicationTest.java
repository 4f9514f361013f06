package com.chinamobile.mcloud.sdk.backup.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.chinamobile.mcloud.sdk.backup.bean.GlobalConstants;
import com.huawei.mcs.base.McsRuntime;
import com.huawei.mcs.base.config.McsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackupApplicationTest {

    @Test
    public void theStartSetsUpTheTransferLayer() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, McsRuntime.getContext());
        assertEquals("414", McsConfig.get("applicationClientType"));
        assertEquals("00019700101000000001", McsConfig.get("hiCloud_userroot_id"));
        assertTrue(McsConfig.get("DEVICE_INFO"), McsConfig.get("DEVICE_INFO").endsWith(";" + Build.MODEL));
        assertEquals(GlobalConstants.Common.AAS_URL_HTTPS + "/", McsConfig.get("addr_aas_https"));
    }

    @Test
    public void storedAddressesAreTakenAndAnEmptyOneFallsBackToTheSdksServers() {
        Application app = RuntimeEnvironment.getApplication();
        McsConfig.setString("addr_rif", "");
        McsConfig.setString("addr_rif_https", "");
        app.getSharedPreferences("mcs_server_cfg_hidden", Context.MODE_PRIVATE).edit()
                .putString("aas_url_https", "https://aas.test").putString("aas_url_http", "http://aas.test")
                .putString("ose_url", "http://ose.test").commit();
        new BackupApplication().init(app);
        assertEquals("https://aas.test/", McsConfig.get("addr_aas_https"));
        assertEquals("http://ose.test/", McsConfig.get("addr_rif"));
        assertEquals(GlobalConstants.Common.OSE_URL_HTTPS + "/", McsConfig.get("addr_rif_https"));

        // A stored empty address: the server addresses fall back to the SDK's own, but a server
        // address already set stays.
        app.getSharedPreferences("mcs_server_cfg_hidden", Context.MODE_PRIVATE).edit()
                .putString("aas_url_http", "").commit();
        new BackupApplication().init(app);
        assertEquals(GlobalConstants.Common.AAS_URL_HTTPS + "/", McsConfig.get("addr_aas_https"));
        assertEquals(GlobalConstants.Common.AAS_URL_HTTP + "/", McsConfig.get("addr_aas"));
        assertEquals("http://ose.test/", McsConfig.get("addr_rif"));
    }
}
