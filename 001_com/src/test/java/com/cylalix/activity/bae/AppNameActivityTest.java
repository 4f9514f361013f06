package com.cylalix.activity.bae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;

import com.cylalix.bean.resp.HistoryApp;
import com.cylalix.bean.resp.PortalSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.db.MyHistoryDatabase;
import com.cylalix.log.ClientOptionLogTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import saf.framework.bae.appmanager.WidgetManager;
import saf.framework.bae.appmanager.common.entity.WidgetApplication;

/**
 * The light-app page by name: an installed light app opens on its start page, and its history entry
 * (kept when it closes) carries its name and small logo.
 */
@RunWith(RobolectricTestRunner.class)
public class AppNameActivityTest {

    private Application app;
    private BAEManager manager;
    private volatile int result;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the tabs start the visit log before any light app opens
        ClientOptionLogTask.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        manager = BAEManager.getInstance(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result = intent.getIntExtra("result_app_manager", -1);
            }
        }, new IntentFilter("action.app.manager.broadcast"));
    }

    @After
    public void tearDown() {
        manager.unInit(app);
    }

    @Test
    public void anInstalledAppOpensAndIsKeptInTheHistory() throws Exception {
        File file = new File(app.getCacheDir(), "news.wgt");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        zip.putNextEntry(new ZipEntry("config.xml"));
        zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><widget id=\"news-1\" version=\"1.0\" versioncode=\"3\">\n"
                + "<name>News</name>\n<icon src=\"icon.png\"/>\n<content src=\"index.html\"/>\n</widget>").getBytes("UTF-8"));
        zip.putNextEntry(new ZipEntry("index.html"));
        zip.write("<html><body>news</body></html>".getBytes("UTF-8"));
        zip.close();
        WidgetApplication widget = new WidgetApplication();
        widget.setFilePath(file.getPath());
        WidgetManager.getInstance().installWidget(widget);
        for (int i = 0; i < 200 && result == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ResourceSchema resource = new ResourceSchema();
        resource.setRescode("7");
        resource.setResname("News");
        resource.setMcserviceid("svc-7");
        PortalSchema portal = new PortalSchema();
        portal.setSmalllogo("http://127.0.0.1/logo.png");
        ArrayList<PortalSchema> portals = new ArrayList<>();
        portals.add(portal);
        resource.setPortallist(portals);
        Intent intent = new Intent(app, AppNameActivity.class).putExtra("widget_uuid", "news-1")
                .putExtra("resourceschema", resource);
        ActivityController<AppNameActivity> page = Robolectric.buildActivity(AppNameActivity.class, intent).setup();
        String url = shadowOf(page.get().getBAEWebView()).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/index.html"));

        // what the page's close keeps (its snapshot on pause needs a drawn web view, which the
        // test's graphics do not give)
        page.get().saveHistory();
        HistoryApp kept = null;
        for (HistoryApp history : MyHistoryDatabase.getInstance(app).getHistoryApp()) {
            if ("svc-7".equals(history.getMcserviceid())) {
                kept = history;
            }
        }
        assertEquals("News", kept.getName());
        assertEquals("http://127.0.0.1/logo.png", kept.getUrl());
    }
}
