package com.cmic.cmlife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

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
import com.cmic.cmlife.viewmodel.ColumnChannelViewModel;
import com.cmcc.push.aoe.AOEService;
import com.cylalix.activity.GuideActivity;
import com.cylalix.activity.LoadActivity;
import com.cylalix.activity.MainTabActivity;
import com.cylalix.activity.SideActivityNew;
import com.cylalix.activity.usercenter.UserMainActivity;
import com.cylalix.bean.resp.SideColumnSchema;
import com.cylalix.service.LocService;
import com.cylalix.util.Preferences;
import com.cylalix.views.BannerView;
import com.cylalix.wicity.china.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;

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
        ViewGroup root = main.findViewById(R.id.layout_root_main);
        ViewGroup tabs = (ViewGroup) root.getChildAt(root.getChildCount() - 1); // the tab bar (cards use its id too)
        // The tabs and their cards come from the app's servers (the stand-in): wait for the tabs, then
        // two seconds for the cards and their pictures.
        ColumnChannelViewModel columns = ViewModelProviders.of(main).get(ColumnChannelViewModel.class);
        for (int i = 0, settled = 0; i < 600 && settled < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            settled += columns.getColumnsLiveData().getValue() == null ? 0 : 1;
        }
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            ShadowLooper.idleMainLooper();
            String title = ((TextView) tabs.getChildAt(i).findViewById(R.id.tab_title)).getText().toString();
            show((5 + i) + " main: tab " + title, main.getWindow().getDecorView());
        }
        System.out.println("== screenshots in " + OUT.getAbsolutePath());
    }

    /**
     * The wicity shell from its launcher entry (LoadActivity): the agreement, the permissions, the
     * guide, then the tabs, each filled from the wicity servers' stand-in; a page of the side tab opens
     * in the wap page. The home tab stops in its onCreate (README, issue 28).
     */
    @Test
    public void wicity() throws Exception {
        OUT.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, LoadActivity.class.getName());
        // Android binds the app's AOE push service (in the manifest) for the push start after a login
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AOEService.class.getName()),
                Robolectric.buildService(AOEService.class).create().get().onBind(new Intent()));
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        Dialog agreement = ShadowDialog.getLatestDialog();
        show("w1 wicity: agreement", agreement.getWindow().getDecorView());
        System.out.println("   -> Agree");
        ((CheckBox) agreement.findViewById(R.id.checkBox1)).setChecked(true);
        agreement.findViewById(R.id.btn_next).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("   -> the permissions are granted; the phone is in a China Mobile cell in Guangzhou");
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        shadowOf(phone).setSimOperator("46000");
        shadowOf(phone).setNetworkOperator("46000");
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(9520, 3721);
        shadowOf(phone).setCellLocation(cell);
        shadowOf(app).grantPermissions(LoadActivity.permissions);
        load.onRequestPermissionsResult(1, LoadActivity.permissions, new int[LoadActivity.permissions.length]);
        Intent locate = shadowOf(load).getNextStartedService();
        while (locate.getComponent() == null || !LocService.class.getName().equals(locate.getComponent().getClassName())) {
            System.out.println("   (started too: " + locate + ")");
            locate = shadowOf(load).getNextStartedService();
        }
        System.out.println("== LoadActivity starts " + locate.getComponent().getClassName());
        Robolectric.buildService(LocService.class, locate).create().startCommand(0, 1);
        idle(4000);
        System.out.println("   located in " + Preferences.getInstance().getString("loc_cityname", "")
                + " (" + Preferences.getInstance().getString("fpp_city_code", "") + ")");
        System.out.println("   the market config: splash " + Preferences.getInstance().getInt("splash_screen_time", 0)
                + " s, location title " + Preferences.getInstance().getString("fpp_title", ""));
        show("w2 wicity: splash", load.getWindow().getDecorView());

        Intent next = shadowOf(load).getNextStartedActivity();
        System.out.println("== LoadActivity starts " + next.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pages = guide.findViewById(R.id.pages);
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i, false);
            ShadowLooper.idleMainLooper();
            show("w3 wicity: guide page " + (i + 1), guide.getWindow().getDecorView());
        }
        System.out.println("   -> " + ((TextView) guide.findViewById(R.id.btn_enter)).getText());
        guide.findViewById(R.id.btn_enter).performClick();

        next = shadowOf(guide).getNextStartedActivity();
        System.out.println("== GuideActivity starts " + next.getComponent().getClassName());
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        idle(3000);
        TabHost host = tabs.findViewById(android.R.id.tabhost);
        int[] buttons = {R.id.tab1, R.id.tab2, R.id.tab_12580, R.id.tab3};
        for (int i = 0; i < buttons.length; i++) {
            tabs.findViewById(buttons[i]).performClick();
            Intent content = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(((ShadowTabHost) Shadow.extract(host))
                    .getSpecByTag(host.getCurrentTabTag()))).getContentAsIntent();
            System.out.println("== tab " + host.getCurrentTabTag() + ": " + content.getComponent().getClassName());
            try {
                Activity screen = Robolectric.buildActivity(Class.forName(content.getComponent().getClassName())
                        .asSubclass(Activity.class), content).setup().get();
                idle(3000);
                show("w" + (4 + i) + " wicity: tab " + host.getCurrentTabTag(), screen.getWindow().getDecorView());
                if (screen instanceof SideActivityNew) {
                    ListView list = screen.findViewById(R.id.lv_side);
                    System.out.println("   -> " + ((SideColumnSchema) list.getAdapter().getItem(0)).getTitle());
                    list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
                    Intent wap = shadowOf(screen).getNextStartedActivity();
                    Activity page = Robolectric.buildActivity(Class.forName(wap.getComponent().getClassName())
                            .asSubclass(Activity.class), wap).setup().get();
                    show("w" + (4 + i) + " wicity: wap page", page.getWindow().getDecorView());
                    System.out.println("   page: " + shadowOf((WebView) page.findViewById(R.id.wap)).getLastLoadedUrl());
                }
                if (screen instanceof UserMainActivity) {
                    signIn(screen);
                    screen = Robolectric.buildActivity(UserMainActivity.class, content).setup().get();
                    idle(3000);
                    show("w" + (4 + i) + " wicity: tab " + host.getCurrentTabTag() + " signed in", screen.getWindow().getDecorView());
                }
            } catch (RuntimeException e) {
                System.out.println("   stops in onCreate (README, issue 28): " + e);
            }
        }
        bannerLinks();
        System.out.println("== screenshots in " + OUT.getAbsolutePath());
    }

    /**
     * The home banner (the home tab stops before it shows it: README, issue 28) on its own, filled
     * from the stand-in: each of its pages tapped, and the wicity screens that their links name opened.
     */
    private static void bannerLinks() throws Exception {
        // a silent phone: the scanner vibrates without its beep, whose sound file the JVM can't play
        ((android.media.AudioManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.AUDIO_SERVICE))
                .setRingerMode(android.media.AudioManager.RINGER_MODE_SILENT);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BannerView banner = new BannerView(home);
        home.setContentView(banner);
        banner.loadAd(Preferences.getInstance().getString("citycode", "440100"), false);
        idle(2000);
        banner.stopTask();
        ViewPager pager = banner.findViewById(R.id.ad_ViewPager);
        for (int i = 0; pager.getAdapter() != null && i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            ShadowLooper.idleMainLooper();
            long now = SystemClock.uptimeMillis();
            float x = pager.getWidth() / 2f;
            float y = pager.getTop() + pager.getHeight() / 2f;
            banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            banner.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            Intent open = shadowOf(home).getNextStartedActivity();
            String screen = open == null || open.getComponent() == null ? "" : open.getComponent().getClassName();
            System.out.println("== home banner page " + (i + 1) + " opens " + screen);
            if (screen.startsWith("com.cylalix.activity.") && !screen.contains(".bae.")) {
                try {
                    Activity page = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), open).setup().get();
                    idle(2000);
                    show("w8 wicity: banner link " + screen.substring(screen.lastIndexOf('.') + 1), page.getWindow().getDecorView());
                } catch (RuntimeException e) {
                    System.out.println("   stops: " + e);
                }
            }
        }
    }

    /** From the user centre, the login screen: an account and its password, as the user types them. */
    private static void signIn(Activity userCentre) throws Exception {
        System.out.println("   -> 登录");
        userCentre.findViewById(R.id.rl_login).performClick();
        Intent open = shadowOf(userCentre).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName())
                .asSubclass(Activity.class), open).setup().get();
        System.out.println("== login: account 13800138000 and its password -> login");
        com.cylalix.activity.LoginBroadcastReceiverTest.logIn(login, "13800138000", "wicity2024");
        idle(3000);
        System.out.println("   signed in: " + Preferences.getInstance().getBoolean("is_login", false)
                + ", " + Preferences.getInstance().getString("username", ""));
    }

    /** Runs the main looper for the given time, as the app's background requests are answered. */
    private static void idle(long millis) throws Exception {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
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
        com.zendarel.video.playerserver.PlayerServerStandIn videos = new com.zendarel.video.playerserver.PlayerServerStandIn(8089);
        System.setProperty("mgsv.server.url", videos.getUrl());
        appServer = new appserver.AppServer(8080); // the app's own servers (assets/server_config.properties)
        hsqserver.HsqServer hsq = new hsqserver.HsqServer(hsqserver.HsqServer.DEFAULT_PORT); // the local-life module (hsq.server.url)
        hsq.acceptHostTokens(appServer::numberOf); // the module takes the app's sign-in, as the app's server knows it
        new ringserver.RingServer(ringserver.RingServer.DEFAULT_PORT); // the ring page's templates (ring.server.url)
        // the wicity servers: weather (nqweather_server_url), client (wicity_api_url, wicity_rpc_url), FPP location (fpp.server.url)
        new wicityserver.WicityServer(new File("stubs/wicityserver/wicity.json"), 8091, 8092, 8094);
        new com.zendarel.adservice.AdServiceStandIn(8088); // the video ads (migu.ad.server.url)
        new com.valrerex.analitics.standin.AnalyticsServerStandIn(8090); // the video analytics (mganalytics.server.url)
        cloudserver.CloudServer cloud = cloudserver.CloudServer.start(40001); // the cloud drive's servers (mcloud.server.url)
        hsq.trust("001005", cloud::signIn); // the mine page's cloud drive login takes the module's sign-in
        hsq.trust("012012", videos::signIn); // so does the video SDK's login (the watch history's user)
        imServers = com.obvalin.imserver.ImServer.start(); // the IM: navigation, login, profile, groups 8110, messages 8111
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

    private static com.obvalin.imserver.ImServer imServers;
    private static appserver.AppServer appServer;

    /**
     * The local-life module signed in by the app's own login: a number signs in by SMS code on the
     * login screen, the life://sxhsq link opens the module, which checks the app's token with its
     * server (the module's server asks the app's) and signs the video SDK in, the mine tab shows the cloud
     * drive's card, and a page opens the signed-in user's watch history.
     */
    @Test
    public void hsqSignedIn() throws Exception {
        OUT.mkdirs();
        Application application = RuntimeEnvironment.getApplication();
        ShadowDexFile.startRouterOn(application);
        String phone = "13900000025";
        Activity login = Robolectric.buildActivity(com.cmic.cmlife.ui.login.LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_switch_code_login).performClick();
        ((TextView) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_down_count).performClick(); // 获取验证码: the puzzle first
        idle(1000);
        com.cmic.cmlife.ui.login.captcha.CaptchaDialog puzzle = (com.cmic.cmlife.ui.login.captcha.CaptchaDialog) ShadowDialog.getLatestDialog();
        System.out.println("== login " + phone + ": the puzzle is solved (its piece slid into place)");
        puzzle.onSwipeSuccess(null);
        for (int i = 0; i < 100 && appServer.getSentCode(phone) == null; i++) {
            idle(100);
        }
        ((TextView) login.findViewById(R.id.et_code)).setText(appServer.getSentCode(phone)); // as the SMS reads
        login.findViewById(R.id.iv_terms_select).performClick();
        login.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 100 && !com.cmic.cmlife.model.login.LoginManager.isLoggedIn(); i++) {
            idle(100);
        }
        System.out.println("   signed in: " + com.cmic.cmlife.model.login.LoginManager.getMobile());

        com.cmic.cmlife.common.scheme.SchemeManager links = com.cmic.cmlife.common.scheme.SchemeManager.getInstance();
        links.handleScheme(application, links.parseString("life://sxhsq?url=" + android.net.Uri.encode(
                com.jalrelor.huisanqin.util.Constants.BASE_URL + "unification/html/offer.html?id=o1")));
        idle(200);
        Intent opened = shadowOf(application).getNextStartedActivity();
        System.out.println("== the life://sxhsq link opens " + opened.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<com.jalrelor.huisanqin.ui.MainActivity> module
                = Robolectric.buildActivity(com.jalrelor.huisanqin.ui.MainActivity.class, opened).setup();
        idle(500);
        Dialog terms = ShadowDialog.getLatestDialog();
        if (terms != null && terms.isShowing()) { // the first-run terms: agreed
            View agree = terms.getWindow().getDecorView();
            ((View) find(agree, CheckBox.class, null).getParent()).performClick();
            find(agree, TextView.class, "同意").performClick(); // the screen starts again, past the terms
        }
        for (int i = 0; i < 100 && com.jalrelor.huisanqin.base.AppInfo.getInstance().getLoginInfo() == null; i++) {
            idle(100);
        }
        idle(1000);
        com.jalrelor.huisanqin.bean.LoginBean signedIn = com.jalrelor.huisanqin.base.AppInfo.getInstance().getLoginInfo();
        System.out.println("   the module is signed in as " + (signedIn == null ? "nobody" : signedIn.getTelNum()));
        String videoUser = com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil.read(application, "userId");
        System.out.println("   and has signed the video SDK in: its user " + videoUser);
        WebView linked = find(module.get().getWindow().getDecorView(), WebView.class, null);
        System.out.println("   it shows the link's page: " + (linked == null ? null : shadowOf(linked).getLastLoadedUrl()));
        System.out.println("   -> back");
        module.get().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        module.get().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        idle(1500);
        show("h1 module: home", module.get().getWindow().getDecorView());
        find(module.get().getWindow().getDecorView(), com.google.android.material.bottomnavigation.BottomNavigationView.class, null)
                .setSelectedItemId(app.res.ViewIds.mine); // 我的
        idle(1000);
        WebView page = find(module.get().getWindow().getDecorView(), WebView.class, null);
        System.out.println("   the mine page: " + shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100); // the page has loaded
        for (int i = 0; i < 100 && find(module.get().getWindow().getDecorView(), com.chinamobile.mcloud.community.widget.CloudSdkFunctionCardView.class, null) == null; i++) {
            idle(100);
        }
        idle(1000);
        show("h2 module: mine", module.get().getWindow().getDecorView());

        // the card opens the cloud drive: its home (打开云盘), the personal files and the discovery square
        View card = find(module.get().getWindow().getDecorView(), com.chinamobile.mcloud.community.widget.CloudSdkFunctionCardView.class, null);
        String[][] entries = {{"打开云盘", "h3 cloud drive: home"}, {"个人云", "h4 cloud drive: files"}, {"发现广场", "h5 cloud drive: discovery"}};
        for (String[] entry : entries) {
            View label = find(card, TextView.class, entry[0]);
            if (label == null) {
                System.out.println("   (no " + entry[0] + " on the card)");
                continue;
            }
            System.out.println("   -> " + entry[0]);
            while (!label.hasOnClickListeners() && label.getParent() != card) {
                label = (View) label.getParent();
            }
            label.performClick();
            idle(700);
            Intent screenIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (screenIntent == null) {
                System.out.println("   (nothing opened)");
                continue;
            }
            android.app.Activity screen = Robolectric.buildActivity(Class.forName(screenIntent.getComponent().getClassName())
                    .asSubclass(android.app.Activity.class), screenIntent).setup().get();
            idle(2500);
            show(entry[1], screen.getWindow().getDecorView());
        }

        // the watch history (a page's showVideoHistoryPage): the user watched a series on another phone, as its player adds it
        java.net.HttpURLConnection add = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("mgsv.server.url")
                + "/history/add?mId=6004&contentId=6004&sourceType=VOD&currTime=65000&nodeId=&channelId=").openConnection();
        add.setRequestMethod("POST");
        add.setRequestProperty("userIdentity", videoUser);
        add.setDoOutput(true);
        add.getOutputStream().write("encrypted".getBytes());
        System.out.println("   (" + videoUser + " watched 6004 elsewhere: " + add.getResponseCode() + ")");
        Object channel = shadowOf(page).getJavascriptInterface("flutterJsChannel");
        java.lang.reflect.Method postMessage = channel.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(channel, "{\"type\":\"showVideoHistoryPage\"}");
        idle(1500);
        show("h6 module: watch history", module.get().getWindow().getDecorView());
    }

    /** The first view of the type (of that text, if one is given) under the view. */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The IM as the wicity shell uses it (ImSDK), once the user granted the permissions it asks for:
     * the shell signs its user's number in with the code that its server got from the platform, texts a friend, and the
     * shell reads the unread count of the chat list.
     */
    @Test
    public void im() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(new com.obvalin.rongfly.imlib.sdk.RFApplicationWrapper(app).initPermissions());
        com.obvalin.rongfly.core.modules.ImCoreStart.reset();
        com.obvalin.rongfly.core.modules.ImCoreStart.startServiceProcesses(app);
        com.obvalin.rongfly.ui.sdk.ImSDK im = com.obvalin.rongfly.ui.sdk.ImSDK.getInstance();
        imServers.send(13800000002L, "tel:+8613800138000", "晚上一起吃饭吗？");
        // the shell's login kept its user (13800138000); the shell asks its server for the IM code, and signs in
        Preferences.getInstance().putString("user_id", "U1001");
        Preferences.getInstance().putString("mobnum", "13800138000");
        com.cylalix.activity.LoginBroadcastReceiver.login2(app);
        com.obvalin.rongfly.core.modules.ImCoreStart.await(() -> "1".equals(im.getUnReadCount(null)));
        System.out.println("== IM: 13800138000 signs in through the shell");
        System.out.println("   status " + com.obvalin.rongfly.core.modules.login.RFLoginMgr.getInstance().getLoginStatus()
                + ", unread " + im.getUnReadCount(null));
        com.obvalin.rongfly.core.modules.session.RFSessionMgr sessions = com.obvalin.rongfly.core.modules.session.RFSessionMgr.getInstance();
        com.obvalin.rongfly.core.modules.session.model.RFSessionBase friend = sessions.openSessionContact(
                com.obvalin.rongfly.core.modules.contact.model.RFUriInfo.parse("tel:+8613800000002"));
        for (com.obvalin.rongfly.core.modules.session.message.RFBaseMessage m : friend.getMsgList()) {
            System.out.println("   " + m.fromname + ": " + m.content);
        }
        sessions.sendTextMsg(friend, "好", false, null);
        com.obvalin.rongfly.core.modules.ImCoreStart.await(() -> !imServers.kept(13800000002L).isEmpty());
        System.out.println("   kept for 13800000002: " + imServers.kept(13800000002L));
    }

    /**
     * The IM's chat list as the code reaches it: the shell signs its user in (as in im), a text from
     * another IM user comes in and is notified; the shell opens the IM's main screen (ImSDK.goToIMMain:
     * the message screen with the chat list), which shows the text's row with its unread count, and
     * a tap on the row opens the chat.
     */
    @Test
    public void imChats() throws Exception {
        OUT.mkdirs();
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(new com.obvalin.rongfly.imlib.sdk.RFApplicationWrapper(app).initPermissions());
        com.obvalin.rongfly.core.modules.ImCoreStart.reset();
        com.obvalin.rongfly.core.modules.ImCoreStart.startServiceProcesses(app);
        com.obvalin.rongfly.ui.sdk.ImSDK im = com.obvalin.rongfly.ui.sdk.ImSDK.getInstance();
        // the shell's login from its user tab; its sign-in signs the same user in to the IM (LoginBroadcastReceiver).
        // The walk starts signed out (in a whole run, the wicity walk signed the same user in before).
        for (String saved : new String[]{"is_login", "static_autoLogin", "dynamic_autoLogin"}) {
            Preferences.getInstance().putBoolean(saved, false);
        }
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AOEService.class.getName()),
                Robolectric.buildService(AOEService.class).create().get().onBind(new Intent()));
        TabHost host = Robolectric.buildActivity(MainTabActivity.class).setup().get().findViewById(android.R.id.tabhost);
        signIn(Robolectric.buildActivity(UserMainActivity.class, ((ShadowTabHost.ShadowTabSpec) Shadow.extract(
                ((ShadowTabHost) Shadow.extract(host)).getSpecByTag("tab4"))).getContentAsIntent()).setup().get());
        java.util.concurrent.Callable<Boolean> imIn = () -> im.isInit() && com.obvalin.rongfly.core.modules.login.RFLoginMgr
                .getInstance().getLoginStatus() == com.obvalin.rongfly.core.modules.login.RFLoginStatus.Success;
        com.obvalin.rongfly.core.modules.ImCoreStart.await(imIn);
        System.out.println("== IM: signed in after the shell's login, as " + com.obvalin.rongfly.core.modules.account.RFAccountMgr
                .getInstance().currentAccount().getMobilenum());
        // the app's next start (the process ends, App starts the IM core again): it signs the same user in by itself
        com.obvalin.rongfly.network.RFHttpClient.getInstance().cancelAll();
        com.obvalin.rongfly.core.modules.ImCoreStart.reset();
        com.obvalin.rongfly.core.modules.ImCoreStart.startServiceProcesses(app);
        im.init(app);
        com.obvalin.rongfly.core.modules.ImCoreStart.await(imIn);
        System.out.println("   and again at the app's next start: " + com.obvalin.rongfly.core.modules.login.RFLoginMgr.getInstance().getLoginStatus());
        imServers.send(13800000003L, "tel:+8613800138000", "周末去爬山？");
        // unread: this text, and those of the im walk when it ran before in this run
        com.obvalin.rongfly.core.modules.ImCoreStart.await(() -> !"0".equals(im.getUnReadCount(null)) && !"".equals(im.getUnReadCount(null)));
        for (android.app.Notification note : shadowOf(app.getSystemService(android.app.NotificationManager.class)).getAllNotifications()) {
            System.out.println("== IM notification: " + note.extras.getString(android.app.Notification.EXTRA_TITLE)
                    + " / " + note.extras.getString(android.app.Notification.EXTRA_TEXT));
        }
        im.goToIMMain(app);
        Intent main = shadowOf(app).getNextStartedActivity();
        Activity chats = Robolectric.buildActivity(Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main).setup().get();
        android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) chats.findViewById(
                com.cylalix.wicity.china.R.id.listview_chat_inbox_list)).getRefreshableView();
        com.obvalin.rongfly.core.modules.ImCoreStart.await(() -> list.getCount() > list.getHeaderViewsCount());
        idle(500);
        show("IM chat list (" + chats.getClass().getSimpleName() + ")", chats.getWindow().getDecorView());
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
        Intent open = shadowOf(chats).getNextStartedActivity();
        Activity chat = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
        idle(500);
        show("IM chat (" + chat.getClass().getSimpleName() + ")", chat.getWindow().getDecorView());
        imFilesAndCall(app, chat, 13800000003L);
    }

    /**
     * In a chat: a picture and a file sent through the "+" panel reach the friend, whose client downloads
     * them; a picture and a file from the friend come in, shown and opened; a call placed from the panel's tile.
     */
    private static void imFilesAndCall(Application app, Activity chat, long friend) throws Exception {
        File trip = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Trip");
        trip.mkdirs();
        File sea = new File(trip, "sea.png");
        Bitmap art = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        art.eraseColor(Color.rgb(30, 110, 200));
        try (FileOutputStream out = new FileOutputStream(sea)) {
            art.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (FileOutputStream out = new FileOutputStream(new File(trip, "plan.txt"))) {
            out.write("周六九点出发".getBytes("UTF-8"));
        }
        // the phone's storage is mounted and its media store lists the picture; it is on Wi-Fi
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        com.obvalin.rongfly.ui.select.picker.ui.ImageGridActivityTest.MediaRows.files = new File[]{sea};
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(android.provider.MediaStore.AUTHORITY,
                new com.obvalin.rongfly.ui.select.picker.ui.ImageGridActivityTest.MediaRows());
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        System.out.println("   -> + 图片: the picture ticked, 确定");
        com.obvalin.rongfly.ui.ImScreens.tapTile(chat, "图片");
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        Activity grid = Robolectric.buildActivity(com.obvalin.rongfly.ui.select.picker.ui.ImageGridActivity.class, pick.intent).setup().get();
        android.widget.GridView cells = grid.findViewById(com.obvalin.rongfly.R.id.gridview);
        com.obvalin.rongfly.core.modules.ImCoreStart.await(() -> cells.getAdapter() != null && cells.getAdapter().getCount() == 2);
        cells.measure(0, 0);
        cells.layout(0, 0, 1080, 2000);
        cells.getChildAt(1).findViewById(com.obvalin.rongfly.R.id.cb_check).performClick();
        grid.findViewById(com.obvalin.rongfly.R.id.btn_ok).performClick();
        java.util.List<Intent> started = shadowOf(app).getAllStartedServices();
        Robolectric.buildService(com.obvalin.rongfly.core.service.RFImageService.class, started.get(started.size() - 1)).create().startCommand(0, 1);
        com.obvalin.rongfly.core.modules.ImCoreStart.await(grid::isFinishing);
        shadowOf(chat).receiveResult(pick.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        System.out.println("   -> + 文件: SD卡, DCIM, Trip, plan.txt, 确定");
        com.obvalin.rongfly.ui.ImScreens.tapTile(chat, "文件");
        Activity select = Robolectric.buildActivity(com.obvalin.rongfly.ui.select.file.activity.SelectFileActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        select.findViewById(com.obvalin.rongfly.R.id.layout_sdcard).performClick();
        Activity chooser = Robolectric.buildActivity(com.obvalin.rongfly.ui.select.file.activity.FileChooserActivity.class,
                shadowOf(select).getNextStartedActivityForResult().intent).setup().get();
        ListView folders = chooser.findViewById(com.obvalin.rongfly.R.id.listview_file);
        for (String name : new String[]{"DCIM", "Trip", "plan.txt"}) {
            com.obvalin.rongfly.ui.select.file.activity.FileChooserActivityTest.tap(folders, name);
        }
        chooser.findViewById(com.obvalin.rongfly.R.id.btn_complete).performClick();
        com.obvalin.rongfly.core.modules.ImCoreStart.await(() -> imServers.keptFiles(friend).size() == 2);
        for (String kept : imServers.keptFiles(friend)) {
            try (java.io.InputStream in = new java.net.URL(kept.split(" ")[1]).openStream()) {
                System.out.println("   kept for " + friend + ": " + kept + ", whose client downloads " + in.readAllBytes().length + " bytes");
            }
        }

        System.out.println("== a picture and a file from " + friend);
        java.io.ByteArrayOutputStream hill = new java.io.ByteArrayOutputStream();
        art.eraseColor(Color.rgb(40, 160, 70));
        art.compress(Bitmap.CompressFormat.PNG, 100, hill);
        ListView rows = chat.findViewById(com.obvalin.rongfly.R.id.listview_session_chat_message);
        int before = rows.getAdapter().getCount();
        imServers.sendFile(friend, "tel:+8613800138000", "hill.png", "image/png", hill.toByteArray());
        imServers.sendFile(friend, "tel:+8613800138000", "route.txt", "text/plain", "山脚停车场集合".getBytes("UTF-8"));
        com.obvalin.rongfly.core.modules.ImCoreStart.await(() -> rows.getAdapter().getCount() == before + 2);
        idle(1000);
        show("IM chat with pictures and files", chat.getWindow().getDecorView());
        int picture = 0;
        int file = 0;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object message = rows.getAdapter().getItem(i);
            picture = message instanceof com.obvalin.rongfly.core.modules.session.message.RFImageMessage ? i : picture;
            file = message instanceof com.obvalin.rongfly.core.modules.session.message.RFFileMessage ? i : file;
        }
        System.out.println("   -> the picture");
        rows.getAdapter().getView(picture, null, rows).findViewById(com.obvalin.rongfly.R.id.layout_msg_item).performClick();
        Activity preview = Robolectric.buildActivity(com.obvalin.rongfly.ui.session.activity.RFSessionImagePreviewActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        idle(1000);
        show("IM picture from " + friend, preview.getWindow().getDecorView());
        System.out.println("   -> the file, 下载");
        rows.getAdapter().getView(file, null, rows).findViewById(com.obvalin.rongfly.R.id.layout_file_all).performClick();
        Activity download = Robolectric.buildActivity(com.obvalin.rongfly.ui.session.activity.RFUpDownloadFileActiivty.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        TextView action = download.findViewById(com.obvalin.rongfly.R.id.bt_file_continue_sending);
        action.performClick();
        com.obvalin.rongfly.core.modules.ImCoreStart.await(() -> "用其他应用打开".contentEquals(action.getText()));
        show("IM file from " + friend, download.getWindow().getDecorView());
        idle(500);
        action.performClick();
        System.out.println("   opens with: " + shadowOf(download).getNextStartedActivity());

        System.out.println("   -> + 语音通话 (" + friend + " is no IM friend: a free call, the call server rings both phones)");
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        com.obvalin.rongfly.ui.ImScreens.tapTile(chat, "语音通话");
        Activity call = Robolectric.buildActivity(com.obvalin.rongfly.ui.vowifi.RFVoWifiVoiceCallActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        com.obvalin.rongfly.core.modules.ImCoreStart.await(() -> imServers.callState(friend) != null);
        show("IM call to " + friend, call.getWindow().getDecorView());
        System.out.println("   at the call server: " + imServers.callState(friend) + "; " + friend + " picks up: "
                + imServers.answerFreeCall(friend) + ", " + imServers.callState(friend));
    }

    /** Prints the texts that the screen shows, in order, and saves its picture. */
    private static void show(String name, View root) throws Exception {
        System.out.println("== " + name);
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.print(texts);
        // laid out again, with what came in since the last frame
        int width = root.getWidth() > 0 ? root.getWidth() : root.getResources().getDisplayMetrics().widthPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), root.getHeight() > 0
                ? View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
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
