package com.cylalix.activity.bae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import saf.framework.bae.appmanager.WidgetManager;
import saf.framework.bae.appmanager.common.entity.WidgetApplication;

/**
 * A light-app package installed through the widget manager is listed by BAEManager and opens in
 * the light-app screen with its start page; a package whose config.xml names no id is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AppBAEActivityTest {

    private Application app;
    private Activity host;
    private BAEManager manager;
    private volatile int result;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the device has room for the packages
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        // the home screen makes the light-app manager
        host = Robolectric.buildActivity(Activity.class).setup().get();
        manager = BAEManager.getInstance(host);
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
    public void installedPackageIsListedAndOpens() throws Exception {
        assertEquals(2, install("demo.wgt", "<widget id=\"demo-1\" version=\"1.0\" versioncode=\"1\">\n"
                + "<name>Demo</name>\n<icon src=\"icon.png\"/>\n<content src=\"index.html\"/>\n</widget>"));
        assertTrue(manager.getWgtList(app).containsKey("demo-1"));

        WidgetManager.getInstance().launchWidget(manager.getWgtEntity(app, "demo-1"));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AppBAEActivity.class.getName(), started.getComponent().getClassName());
        AppBAEActivity activity = Robolectric.buildActivity(AppBAEActivity.class, started).setup().get();
        String url = shadowOf(activity.getBAEWebView()).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file://") && url.endsWith("/index.html"));
        assertEquals("Demo", activity.getTitle().toString());
    }

    @Test
    public void packageThatSendsMessagesOpensOnceTheUserAgrees() throws Exception {
        assertEquals(2, install("sms.wgt", "<widget id=\"sms-1\" version=\"1.0\" versioncode=\"1\">\n"
                + "<name>Sms</name>\n<icon src=\"icon.png\"/>\n<content src=\"index.html\"/>\n"
                + "<feature name=\"bae.Messaging\"/>\n</widget>"));

        WidgetManager.getInstance().launchWidget(manager.getWgtEntity(app, "sms-1"));
        assertNull(shadowOf(host).getNextStartedActivity());
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppBAEActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // once agreed, the next launch opens at once
        WidgetManager.getInstance().launchWidget(manager.getWgtEntity(app, "sms-1"));
        assertEquals(AppBAEActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void packageWithoutAnIdIsRefused() throws Exception {
        assertEquals(3, install("noid.wgt", "<widget version=\"1.0\" versioncode=\"1\">\n<name>No id</name>\n"
                + "<icon src=\"icon.png\"/>\n<content src=\"index.html\"/>\n</widget>"));
        for (WidgetApplication widget : WidgetManager.getLocalWidget()) {
            assertFalse("No id".equals(widget.getName()));
        }
    }

    /** Installs a package of this config.xml and a start page; the manager's answer. */
    private int install(String name, String config) throws Exception {
        File file = new File(app.getCacheDir(), name);
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        zip.putNextEntry(new ZipEntry("config.xml"));
        zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + config).getBytes("UTF-8"));
        zip.putNextEntry(new ZipEntry("index.html"));
        zip.write("<html><body>demo</body></html>".getBytes("UTF-8"));
        zip.close();
        WidgetApplication widget = new WidgetApplication();
        widget.setFilePath(file.getPath());
        result = 0;
        WidgetManager.getInstance().installWidget(widget);
        for (int i = 0; i < 200 && result == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }
}
