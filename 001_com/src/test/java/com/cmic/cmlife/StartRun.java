package com.cmic.cmlife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.probe.AppInfoHolder;
import app.probe.LicenseUrls;
import app.probe.NetworkInfoHolder;
import app.probe.SessionKeyHolder;
import app.probe.UserIdHolder;
import app.probe.UserProfileHolder;
import aoigateway.AoiGateway;
import app.router.ShadowDexFile;
import feixin.FeixinServer;
import saf.framework.bae.wrt.API.Widget.App.IContextMenu;
import app.task.DnsResponder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chinamobile.ots.mc10086.activity.OTSMCActivity;
import com.chinamobile.ots.mc10086.activity.OTSMCTestActivity;
import com.chinamobile.ots.mc10086.activity.OTSMCTestResultActivity;
import com.chinamobile.ots.server.OtsServerStandIn;
import com.cmcc.push.aoe.common.Constants2;
import com.cylalix.wicity.china.aoi.AoiUtils;
import com.cylalix.activity.bae.AppBAEActivity;
import com.cylalix.bean.resp.ResourceSchema;
import com.prinofen.shareplatform.IFeixinOauthActivity;
import com.cmic.cmlife.common.config.ColumnCache;
import com.cmic.cmlife.ui.entry.SplashActivity;
import com.cmic.cmlife.ui.main.MainActivity;
import com.cylalix.wicity.china.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import permission.ResourceUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command, `mvn -q test -Dtest=StartRun`: App and the launcher in Robolectric as a
 * user meets them. It prints what each screen shows and saves a screenshot of it under
 * target/start/. Its name keeps it out of the normal suite, whose tests check the same steps
 * (SplashActivityTest, MainActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    private static final File OUT = new File("target/start");

    @Test
    public void start() throws Exception {
        OUT.mkdirs();
        System.out.println("== App started: " + RuntimeEnvironment.getApplication().getClass().getName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        show("1 splash", splash.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        show("2 splash: signature check", dialog.getWindow().getDecorView());
        System.out.println("   This build is not signed by the publisher: the app stops at this dialog"
                + " (its OK button exits). The dialogs behind the check follow.");
        dialog.dismiss();

        splash.showTermsDialog();
        ShadowLooper.idleMainLooper();
        dialog = ShadowDialog.getLatestDialog();
        show("3 splash: terms", dialog.getWindow().getDecorView());
        System.out.println("   -> Agree");
        dialog.findViewById(R.id.btn_next).performClick();
        ShadowLooper.idleMainLooper();
        show("4 splash: permissions", ShadowDialog.getLatestDialog().getWindow().getDecorView());

        ColumnCache.getInstance().refresh();
        for (int i = 0; i < 250 && ColumnCache.getInstance().getFirstColumn() == null; i++) {
            Thread.sleep(20);
        }
        ShadowDexFile.startRouterOn(RuntimeEnvironment.getApplication());
        ARouter.getInstance().build("/main/MainActivity").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("== route /main/MainActivity starts " + intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ViewGroup tabs = main.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            ShadowLooper.idleMainLooper();
            String title = ((TextView) tabs.getChildAt(i).findViewById(R.id.tab_title)).getText().toString();
            show((5 + i) + " main: tab " + title, main.getWindow().getDecorView());
        }
        System.out.println("== screenshots in " + OUT.getAbsolutePath());
    }

    /**
     * The stand-in servers (stubs/) that the jobs need, started on this machine beside the app, at the
     * addresses that the app's settings name, before App starts: one line each.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        new collector.CollectionServer(8145); // the event log's collection server (analytics.collect.url)
        pointOtsAt(new OtsServerStandIn(new File(OUT, "ots"), 8120)); // the OTS probe's servers (the holders below)
        System.setProperty("feixin.url", (feixin = new FeixinServer(8131)).url("/")); // the Feixin share platform (ShareConfig.host)
        Constants2.aoiPort = (aoi = new AoiGateway(8130)).getPort(); // the AOI push gateway (Constants2.aoiAddress, below)
        Constants2.aoiAddress = "127.0.0.1";
        System.setProperty("mgsv.server.url", new com.zendarel.video.playerserver.PlayerServerStandIn(8089).getUrl());
    }

    /**
     * The OTS page (OTSMCActivity, which huisanqin's OwnWeb opens) on Wi-Fi whose DNS server is this
     * machine: the SDK starts and asks the licence server, which refuses; a tap on the page's start
     * button (the "ots:" click event its script sends) runs the speed test's cases: the SDK's bundled
     * DNS case, put into the task case folder as the project's case sync would.
     */
    @Test
    public void otsPage() throws Exception {
        OUT.mkdirs();
        android.app.Application app = RuntimeEnvironment.getApplication();
        DnsResponder dns = new DnsResponder("www.10086.cn", "10.10.86.1").pointWifiAt(app);
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        OTSMCActivity home = Robolectric.buildActivity(OTSMCActivity.class).setup().get();
        WebView page = home.findViewById(ResourceUtil.getResourceId(home, "id", "ots_mc_wv"));
        System.out.println("== OTS page: " + shadowOf(page).getLastLoadedUrl());
        waitFor(() -> ots.requests().toString().contains("/reg?type=apply"));
        System.out.println("   the SDK started; the licence server answered its registration: refused");
        File bundled = new File(storage.StoragePaths.resolve(storage.StoragePaths.CASES_TARGET_DIR), "OSQ.V1.0-04003.00000000.zip");
        File cases = new File(permission.StoragePaths.planPath + permission.StoragePaths.taskCaseName);
        cases.mkdirs();
        java.nio.file.Files.copy(bundled.toPath(), new File(cases, bundled.getName()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);

        System.out.println("   -> 开始测速 (北京, 北京)");
        String click = "{\"arguments\":{\"EVENT_TAG\":\"click\",\"EVENT_NAME\":\"北京,北京,\"}}";
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "ots:" + java.net.URLEncoder.encode(click, "UTF-8"));
        Intent next = shadowOf(home).getNextStartedActivity();
        OTSMCTestActivity test = Robolectric.buildActivity(OTSMCTestActivity.class, next).setup().get();
        waitFor(test::isFinishing);
        show("ots 1 speed test", test.getWindow().getDecorView());
        next = shadowOf(test).getNextStartedActivity();
        OTSMCTestResultActivity result = Robolectric.buildActivity(OTSMCTestResultActivity.class, next).setup().get();
        show("ots 2 result", result.getWindow().getDecorView());
        try (java.util.stream.Stream<java.nio.file.Path> reports = java.nio.file.Files.walk(new File(storage.StoragePaths
                .resolve(storage.StoragePaths.APP_TASK_DIR), app.getPackageName()).toPath())) {
            for (Object report : reports.filter(p -> p.toString().endsWith(".summary.csv")).toArray()) {
                System.out.println("   DNS report " + report);
                for (String line : java.nio.file.Files.readAllLines((java.nio.file.Path) report)) {
                    System.out.println("     " + line);
                }
            }
        }
        dns.close();
    }

    private static OtsServerStandIn ots;
    private static FeixinServer feixin;
    private static AoiGateway aoi;

    /**
     * Pushes: the user agrees to the terms, which starts RichPush; a RichPush message reaches the app's
     * entry service (as the RichPush channel of another app on the phone hands it on) and RichPush
     * shows it. The wicity push client registers through the AOE service (as the wicity login starts
     * it) with the AOI gateway, which then delivers a push that the app shows.
     */
    @Test
    public void pushes() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().dismiss();
        splash.showTermsDialog();
        ShadowLooper.idleMainLooper();
        System.out.println("== terms -> Agree: RichPush starts");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_next).performClick();
        ShadowLooper.idleMainLooper();

        String message = "{\"msgId\":\"rp-1\",\"channel\":\"ddpush\",\"pkg\":\"" + app.getPackageName() + "\",\"title\":\"5G 生活\",\"content\":\"本周流量包优惠\",\"ext\":\"{}\"}";
        Robolectric.buildService(cn.evledex.richpush.EnterService.class, new Intent(cn.evledex.richpush.Constant.ENTER_SERVICE_ACTION)
                .putExtra("MsgEvent", message)).create().startCommand(0, 1);
        android.app.NotificationManager notices = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(notices).getAllNotifications().isEmpty());
        System.out.println("== RichPush shows: " + notice(shadowOf(notices).getAllNotifications().get(0)));

        com.cmcc.push.aoe.AOEService service = Robolectric.buildService(com.cmcc.push.aoe.AOEService.class).create().get();
        Intent bind = new Intent().setClassName(app, com.cmcc.push.aoe.AOEService.class.getName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        AoiUtils.start(app);
        waitFor(() -> AoiUtils.getToken(app).equals(aoi.token("wicity")));
        System.out.println("== AOE: the gateway registered the app (token " + AoiUtils.getToken(app) + ") and pushes to it");
        aoi.push("wicity", "{\"title\":\"停水通知\",\"content\":\"明天上午停水\"}");
        waitFor(() -> shadowOf(notices).getAllNotifications().size() == 2);
        System.out.println("== the notifications shown:");
        for (android.app.Notification notification : shadowOf(notices).getAllNotifications()) {
            System.out.println("   " + notice(notification));
        }
    }

    /** Runs the main looper until the condition holds (at most a minute). */
    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1200 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        if (!condition.call()) {
            throw new AssertionError("the screen never got there");
        }
    }

    private static String notice(android.app.Notification notification) {
        return shadowOf(notification).getContentTitle() + " / " + shadowOf(notification).getContentText();
    }

    /**
     * A light app's share (its page script calls the screen's jilContextMenu.share): the share menu,
     * its Feixin row, the platform's authorisation page (its link, as the user taps it, hands the
     * code back) and the shared feed that the platform keeps.
     */
    @Test
    public void feixinShare() throws Exception {
        OUT.mkdirs();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResourceSchema resource = new ResourceSchema();
        resource.setResname("公交查询");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AppBAEActivity.class).putExtra("resourceschema", resource);
        AppBAEActivity lightApp = Robolectric.buildActivity(AppBAEActivity.class, open).setup().get();
        ((IContextMenu) shadowOf(lightApp.getBAEWebView()).getJavascriptInterface("jilContextMenu")).share("");
        Dialog menu = ShadowDialog.getLatestDialog();
        show("feixin 1 share menu", menu.getWindow().getDecorView());
        System.out.println("   -> 飞信");
        menu.findViewById(R.id.ll_feixin_near).performClick();

        Intent next = shadowOf(lightApp).getNextStartedActivity();
        IFeixinOauthActivity auth = Robolectric.buildActivity(IFeixinOauthActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) auth.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        String pageUrl = shadowOf(web).getLastLoadedUrl();
        // the WebView draws no page here: the page is fetched as it would load it
        String pageHtml = new java.util.Scanner(new java.net.URL(pageUrl).openStream(), "UTF-8").useDelimiter("\\A").next();
        System.out.println("== feixin 2 authorisation page " + pageUrl + "\n   " + pageHtml.replaceAll("<[^>]*>", " ").trim());
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]*)\"").matcher(pageHtml);
        link.find();
        System.out.println("   -> 授权");
        shadowOf(web).getWebViewClient().onPageStarted(web, link.group(1), null);
        waitFor(() -> !feixin.feeds().isEmpty());
        System.out.println("== feixin 3 the platform keeps the shared feed: " + feixin.feeds());
    }

    /** The OTS SDK's server holders (the hidden server configuration's, which cannot be read), set to the stand-in. */
    private static void pointOtsAt(OtsServerStandIn server) {
        ots = server;
        LicenseUrls.setApplyUrl(server.url("/reg?type=apply"));
        LicenseUrls.setVerifyUrl(server.url("/reg?type=verify"));
        LicenseUrls.setDownloadUrl(server.url("/lic?type=download"));
        LicenseUrls.setQueryDevicesGroupUrl(server.url("/lic?type=group"));
        SessionKeyHolder.setSessionKey(server.url("/login"));
        AppInfoHolder.setChannel(server.url("/hb"));
        AppInfoHolder.setAppVersion(server.url("/v3/ots/report/request"));
        UserProfileHolder.setCity(server.url("/push?type=task"));
        UserIdHolder.setUserId(server.url("/device?"));
        NetworkInfoHolder.setCarrier(server.url("/sync/prj/info?prjcode="));
    }

    /** Prints the texts that the screen shows, in order, and saves its picture. */
    private static void show(String name, View root) throws Exception {
        System.out.println("== " + name);
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.print(texts);
        if (root.getWidth() == 0) {
            int width = root.getResources().getDisplayMetrics().widthPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        File file = new File(OUT, name.replaceAll("[^A-Za-z0-9]+", "_") + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (" + file.getPath() + ")");
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("   ").append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // Of a pager's pages, only the one in view.
                if (!(view instanceof androidx.viewpager.widget.ViewPager) || child.getLeft() == view.getScrollX()) {
                    collect(child, texts);
                }
            }
        }
    }
}
