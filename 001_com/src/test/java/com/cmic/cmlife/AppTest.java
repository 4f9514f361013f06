package com.cmic.cmlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.cmic.cmlife.common.config.ServerConfig;
import com.cmic.cmlife.common.net.cache.HttpCacheManager;
import com.cmic.cmlife.common.util.CacheDirs;
import com.cmic.common.app.AppHolder;
import com.cmic.filedownloader.DownloadClient;
import com.cmic.filedownloader.report.DownloadStatusReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startSetsUpServersHttpAndDownloads() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        assertSame(app, AppHolder.getApplication());
        // server_config.properties, read by ServerConfig.init in App.onCreate
        assertEquals("5glife", ServerConfig.getInstance().getPublicConfig().getAppName());
        assertEquals("http://127.0.0.1:8080/pps/", ServerConfig.getInstance().getPpsUrl());
        assertNotNull(HttpCacheManager.getInstance().getTertiaryCache());
        assertEquals(CacheDirs.getDownloadDir(), DownloadClient.getDownloadDir());
        assertEquals(ServerConfig.getInstance().getPpsUrl(), DownloadStatusReporter.getInstance().getUrl());
    }
}
