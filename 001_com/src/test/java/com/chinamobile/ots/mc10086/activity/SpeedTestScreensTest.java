package com.chinamobile.ots.mc10086.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.URLEncoder;

import app.init.AppInitializer;
import app.task.DnsResponder;
import com.chinamobile.ots.server.OtsServerStandIn;
import permission.ResourceUtil;
import permission.StoragePaths;
import sdk.SdkOptions;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestScreensTest {
    private DnsResponder dns;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        dns = new DnsResponder("speed.ots.test", "10.9.8.7").pointWifiAt(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        dns.close();
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 600 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    @Test
    public void clickOnThePageRegistersAndOpensTheTest() throws Exception {
        final OTSMCActivity home = Robolectric.buildActivity(OTSMCActivity.class, new Intent()).setup().get();
        idleUntil(() -> home.isInitSucess);

        String event = "{\"arguments\":{\"EVENT_TAG\":\"click\",\"EVENT_NAME\":\"北京,北京,01012345678\"}}";
        ShadowWebView web = shadowOf(home.wv);
        web.getWebViewClient().shouldOverrideUrlLoading(home.wv, "ots:" + URLEncoder.encode(event, "UTF-8"));

        Intent test = shadowOf(home).getNextStartedActivity();
        assertEquals(OTSMCTestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("北京", test.getStringExtra("city"));
        assertEquals("01012345678", home.phoneNumber_Broadband);
    }

    @Test
    public void theShippedPageRaisesTheEventsTheScreenReads() throws Exception {
        final OTSMCActivity home = Robolectric.buildActivity(OTSMCActivity.class, new Intent()).setup().get();
        idleUntil(() -> home.isInitSucess);
        ShadowWebView web = shadowOf(home.wv);
        String page = new String(java.nio.file.Files.readAllBytes(new File(web.getLastLoadedUrl().substring("file://".length())).toPath()), "UTF-8");
        // the functions the screen calls and the region that a click sends
        assertTrue(page.contains("function setWifiStateEnabled(") && page.contains("function setWifiRssi(")
                && page.contains("ots(\"click\", [document.getElementById(\"province\")"));
        java.util.List<String> links = new java.util.ArrayList<String>();
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"(ots:[^\"]*)\"").matcher(page);
        while (link.find()) {
            links.add(link.group(1).replace("&quot;", "\""));
        }
        assertEquals(4, links.size());

        web.getWebViewClient().shouldOverrideUrlLoading(home.wv, links.get(0));
        assertEquals(OTSMCTestActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        web.getWebViewClient().shouldOverrideUrlLoading(home.wv, links.get(1));
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("javascript:setWifiRssi("));
        web.getWebViewClient().shouldOverrideUrlLoading(home.wv, links.get(2));
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        web.getWebViewClient().shouldOverrideUrlLoading(home.wv, links.get(3));
        assertTrue(home.isFinishing());
    }

    @Test
    public void storageIsAskedForBeforeTheSdkStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        final OTSMCActivity home = Robolectric.buildActivity(OTSMCActivity.class, new Intent()).setup().get();
        assertEquals(100, shadowOf(home).getLastRequestedPermission().requestCode);

        home.onRequestPermissionsResult(100, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(home.isInitSucess);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        home.onRequestPermissionsResult(100, new String[0], new int[0]);
        idleUntil(() -> home.isInitSucess);
    }

    @Test
    public void testRunsItsCasesAndShowsTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final OTSMCActivity home = Robolectric.buildActivity(OTSMCActivity.class, new Intent()).setup().get(); // the user starts here
        idleUntil(() -> home.isInitSucess);
        new AppInitializer(app, new SdkOptions());
        StoragePaths.initPaths(app);
        DnsResponder.writeDnsCase(new File(StoragePaths.planPath + StoragePaths.taskCaseName, "04003.zip"), "speed.ots.test");

        Intent start = new Intent(app, OTSMCTestActivity.class).putExtra("city", "上海").putExtra("wifi_rssi", -50);
        ActivityController<OTSMCTestActivity> controller = Robolectric.buildActivity(OTSMCTestActivity.class, start).setup();
        final OTSMCTestActivity test = controller.get();
        idleUntil(() -> test.isFinishing());

        Intent result = shadowOf(test).getNextStartedActivity();
        assertEquals(OTSMCTestResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("上海", result.getStringExtra("city"));
        assertEquals(-50, result.getIntExtra("wifi_rssi", 0));
        assertEquals("04003.00000000", test.capacityID);

        OTSMCTestResultActivity shown = Robolectric.buildActivity(OTSMCTestResultActivity.class, result).setup().get();
        WebView page = shown.findViewById(ResourceUtil.getResourceId(shown, "id", "ots_mc_result_wv"));
        assertEquals("file://" + StoragePaths.h5Path + "result_feedback_star.html", shadowOf(page).getLastLoadedUrl());
        // the page is there, with the functions its web client calls, and its re-test link opens the test again
        String html = new String(java.nio.file.Files.readAllBytes(new File(StoragePaths.h5Path, "result_feedback_star.html").toPath()), "UTF-8");
        for (String function : new String[] {"setWebViewFlag()", "setResultInformation(", "setTestWifiSignalInformation(",
                "setTestEquipmentInformation(", "setTestTimeInformation(", "setTestLocationInformation("}) {
            assertTrue(function, html.contains("function " + function));
        }
        java.util.regex.Matcher again = java.util.regex.Pattern.compile("href=\"(ots:[^\"]*)\"").matcher(html);
        assertTrue(again.find());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, again.group(1).replace("&quot;", "\""));
        assertEquals(OTSMCTestActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertEquals("javascript:setTestLocationInformation('上海')", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void confirmingExitEndsTheRunningTestAndClosesItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new AppInitializer(app, new SdkOptions());
        StoragePaths.initPaths(app);
        DnsResponder.writeDnsCase(new File(StoragePaths.planPath + StoragePaths.taskCaseName, "04003.zip"), "speed.ots.test");
        OTSMCTestActivity test = Robolectric.buildActivity(OTSMCTestActivity.class, new Intent(app, OTSMCTestActivity.class)).setup().get();

        test.findViewById(ResourceUtil.getResourceId(test, "id", "ots_mc_back_img")).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(ResourceUtil.getResourceId(test, "id", "ots_mc_exit_yes_btn")).performClick();
        assertTrue(test.isFinishing());
    }

    @Test
    public void webCaseRunsItsCapacityWithItsScreenAndShowsWhatItMeasured() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new AppInitializer(app, new SdkOptions());
        StoragePaths.initPaths(app);
        OtsServerStandIn server = new OtsServerStandIn(java.nio.file.Files.createTempDirectory("ots").toFile());
        File web = new File("stubs/com/chinamobile/ots/server/speedcases/OSQ.V1.0-02001.00000000");
        server.giveCase(StoragePaths.taskCode, StoragePaths.taskCaseName, web);
        File archive = new File(StoragePaths.planPath + StoragePaths.taskCaseName, web.getName() + ".zip");
        archive.getParentFile().mkdirs();
        try (java.io.InputStream in = new java.net.URL(server.url("/sync/tc/download?prjcode=" + StoragePaths.taskCode
                + "&group=" + StoragePaths.taskCaseName + "&tcname=" + archive.getName())).openStream()) {
            java.nio.file.Files.copy(in, archive.toPath());
        }

        final OTSMCTestActivity test = Robolectric.buildActivity(OTSMCTestActivity.class, new Intent(app, OTSMCTestActivity.class)).setup().get();
        final int contain = ResourceUtil.getResourceId(test, "id", "ots_mc_contain");
        // the capacity's own screen opens beside the figures while the page is tested
        idleUntil(() -> test.getFragmentManager().findFragmentById(contain) != null);
        assertEquals("com.evrerel.browse.capacity.WebTestFragment", test.getFragmentManager().findFragmentById(contain).getClass().getName());
        idleUntil(() -> test.isFinishing());
        server.close();

        Intent result = shadowOf(test).getNextStartedActivity();
        assertEquals("3", result.getStringExtra("webCount"));
        assertEquals("100", result.getStringExtra("webSuccess"));
        assertEquals("100", result.getStringExtra("webPercent"));
    }
}
