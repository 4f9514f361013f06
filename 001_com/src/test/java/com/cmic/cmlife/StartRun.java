package com.cmic.cmlife;

import static org.robolectric.Shadows.shadowOf;

import app.FileProviders;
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
import androidx.recyclerview.widget.RecyclerView;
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
     * The cmlife app's jobs from its main screen, on a phone on Wi-Fi whose user allowed
     * storage: the home banner's in-app link opens its topic page; a game of the Discover tab opens its
     * detail, whose button downloads it (paused and resumed on the way) and then offers its install, which
     * goes as far as this host lets (the system's installer is asked); two apps that the detail recommends
     * are downloaded too (by its cell's own button and from the app's detail), and two by the Download button
     * of a list's row (a home card's, whose tap opens the app's detail, and a search result's); the settings' feedback is refused empty and sent typed. AppServer prints the
     * download reports and the feedback that it gets.
     */
    @Test
    public void cmlifeJobs() throws Exception {
        OUT.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.net.ConnectivityManager network = app.getSystemService(android.net.ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        org.robolectric.shadows.ShadowStatFs.registerStats(com.cmic.cmlife.common.util.CacheDirs.getDownloadDir(), 1 << 20, 1 << 19, 1 << 19);
        ColumnCache.getInstance().refresh();
        ShadowDexFile.startRouterOn(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();
        waitFor(() -> find(screen, com.cmic.cmlife.common.widget.BannerLayout.class, null) != null);
        idle(1000);
        ViewPager banner = find(screen, com.cmic.cmlife.common.widget.BannerLayout.class, null).getPager();
        banner.setCurrentItem(0, false);
        System.out.println("== cmlife: the home banner's first page -> tap");
        banner.getChildAt(0).performClick();
        show("c1 cmlife: the banner's page", opened().getWindow().getDecorView());

        tap(screen, "Discover");
        waitFor(() -> find(screen, TextView.class, "象棋大师") != null);
        tap(screen, "象棋大师");
        Activity detail = opened();
        TextView button = detail.findViewById(R.id.layout_download).findViewById(R.id.btn_download); // (the recommended apps have theirs)
        waitFor(() -> button.getText().toString().startsWith(detail.getString(R.string.download)));
        show("c2 cmlife: app detail", detail.getWindow().getDecorView());
        tap(button, null);
        waitFor(() -> button.getText().toString().startsWith(detail.getString(R.string.downloading)));
        idle(1000);
        show("c3 cmlife: downloading", detail.getWindow().getDecorView());
        tap(button, null);
        waitFor(() -> button.getText().toString().equals(detail.getString(R.string.download_resume)));
        show("c4 cmlife: paused", detail.getWindow().getDecorView());
        tap(button, null);
        waitFor(() -> button.getText().toString().equals(detail.getString(R.string.download_install)));
        show("c5 cmlife: downloaded", detail.getWindow().getDecorView());
        Intent installer = shadowOf(app).getNextStartedActivity();
        System.out.println("   the system's installer is asked: " + (installer == null ? null : installer.getAction() + " " + installer.getData()));

        RecyclerView recommended = detail.findViewById(R.id.rv_recommend);
        waitFor(() -> find(recommended, TextView.class, "天气通") != null);
        downloadFromRow(detail, recommended, "消消乐", "c5a cmlife: a recommended cell's app downloaded");
        tap(recommended, "天气通");
        Activity other = opened();
        TextView otherButton = other.findViewById(R.id.layout_download).findViewById(R.id.btn_download);
        waitFor(() -> otherButton.getText().toString().startsWith(other.getString(R.string.download)));
        tap(otherButton, null);
        waitFor(() -> otherButton.getText().toString().equals(other.getString(R.string.download_install)));
        show("c6 cmlife: a recommended app downloaded", other.getWindow().getDecorView());

        // the Download buttons beside an app in a list: a home card's row (whose tap opens the detail) and a search row
        tap(screen, "Home");
        View home = find(screen, com.cmic.cmlife.common.widget.BannerLayout.class, null);
        while (!(home instanceof RecyclerView)) {
            home = (View) home.getParent();
        }
        home.scrollBy(0, home.getHeight()); // down to the card 热门应用
        waitFor(() -> find(screen, TextView.class, "地图导航") != null);
        downloadFromRow(main, screen, "地图导航", "c6a cmlife: a home card's app downloaded");
        tap(screen, "地图导航");
        show("c6b cmlife: the card's app detail", opened().getWindow().getDecorView());
        tap(main.findViewById(R.id.layout_search), null);
        Activity search = opened();
        ((TextView) search.findViewById(R.id.et_search_input)).setText("音乐");
        tap(search.findViewById(R.id.layout_search), null);
        waitFor(() -> find(search.findViewById(R.id.result_view), TextView.class, "音乐盒") != null);
        downloadFromRow(search, search.findViewById(R.id.result_view), "音乐盒", "c6c cmlife: a search row's app downloaded");

        tap(screen, "Me");
        idle(500);
        tap(main.findViewById(R.id.iv_setting), null);
        Activity settings = opened();
        tap(settings.findViewById(R.id.feedback_layout), null);
        Activity feedback = opened();
        show("c7 cmlife: feedback", feedback.getWindow().getDecorView());
        tap(feedback.findViewById(R.id.submit_button), null);
        idle(300);
        System.out.println("   empty: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        tap(feedback.getWindow().getDecorView(), feedback.getString(R.string.feedback_suggest));
        ((TextView) feedback.findViewById(R.id.etValue)).setText("希望增加夜间模式");
        System.out.println("   typed: 希望增加夜间模式");
        Dialog before = ShadowDialog.getLatestDialog();
        tap(feedback.findViewById(R.id.submit_button), null);
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        show("c8 cmlife: feedback sent", ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Taps the Download button of the list's row that shows the app's name, until the installer is asked. */
    private static void downloadFromRow(Activity screen, View list, String name, String shot) throws Exception {
        View row = find(list, TextView.class, name);
        while (row.findViewById(R.id.btn_download) == null) {
            row = (View) row.getParent();
        }
        TextView button = row.findViewById(R.id.btn_download);
        tap(button, null);
        waitFor(() -> button.getText().toString().equals(screen.getString(R.string.download_install)));
        show(shot, screen.getWindow().getDecorView());
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("   the system's installer is asked: " + (installer == null ? null : installer.getAction() + " " + installer.getData()));
    }

    /** Taps the view, or the one showing the text under it (the text's own, or the parent that takes its clicks). */
    private static void tap(View view, String text) throws Exception {
        View target = text == null ? view : find(view, TextView.class, text);
        while (!target.hasOnClickListeners()) {
            target = (View) target.getParent();
        }
        System.out.println("   -> " + (text != null ? text : target instanceof TextView ? ((TextView) target).getText()
                : target.getResources().getResourceEntryName(target.getId())));
        idle(600); // the screens drop a second tap within 500 ms
        target.performClick();
    }

    /** The screen that the last tap started, created and filled. */
    private static Activity opened() throws Exception {
        idle(300);
        Intent intent = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intent = next.getComponent() != null ? next : intent; // (not the system's installer)
        }
        System.out.println("   opens " + intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        idle(2000);
        return screen;
    }

    /**
     * The wicity shell from its launcher entry (LoadActivity): the agreement, the permissions, the
     * guide, then the tabs, each filled from the wicity servers' stand-in; a page of the side tab opens
     * in the wap page. The home tab stops in its onCreate (README). Then the jobs behind the
     * tabs (WicityJobs).
     */
    @Test
    @org.robolectric.annotation.Config(shadows = WicityJobs.PhoneTraffic.class)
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
        Activity userCentre = null;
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
                    userCentre = screen;
                    idle(3000);
                    show("w" + (4 + i) + " wicity: tab " + host.getCurrentTabTag() + " signed in", screen.getWindow().getDecorView());
                }
            } catch (RuntimeException e) {
                System.out.println("   stops in onCreate (README): " + e);
            }
        }
        bannerLinks();
        WicityJobs.run(tabs, userCentre, bannerPages.get(com.cylalix.activity.more.AuthorCMCCBindAccountActivity.class.getName()), portal);
        System.out.println("== screenshots in " + OUT.getAbsolutePath());
    }

    /**
     * The home banner (the home tab stops before it shows it: README) on its own, filled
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
                    bannerPages.put(screen, page);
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

    /**
     * What keeps the first Application of the process, where each walk has its own: the next walk hands files out from
     * its own data folder (FileProvider's roots), and the video SDK's client reads the next walk's user (its settings).
     */
    @org.junit.After
    public void forgetTheWalksApp() throws Exception {
        FileProviders.forgetRoots();
        java.lang.reflect.Field client = com.zendarel.video.components.widgets.network.MGSVServer.class.getDeclaredField("mMGSVServer");
        client.setAccessible(true);
        client.set(null, null);
    }

    /** A walk that opened a light app drops its manager, as the app's exit does: the JVM keeps it for the next walk. */
    @org.junit.After
    public void dropLightApps() {
        if (saf.framework.bae.appmanager.WidgetManager.getInstance() != null) {
            com.cylalix.activity.bae.BAEManager.getInstance(RuntimeEnvironment.getApplication()).unInit(RuntimeEnvironment.getApplication());
        }
    }

    private static final java.util.Map<String, Activity> bannerPages = new java.util.HashMap<>();
    private static com.zentezo.g3wlan.portal.PortalStandIn portal;
    static wicityserver.WicityServer wicityServer;

    /** Runs the main looper for the given time, as the app's background requests are answered. */
    static void idle(long millis) throws Exception {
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
        ddpush = new ddpush.DdpushServer(9966); // the ddpush server (UDP; the port that PushDaemonIService.saveServerInfo names)
        richPush = new richpushserver.RichPushServer(8132, "richpush-local-k", ddpush); // RichPush's server, with the manifest's RICH_PUSH_APP_SECRET
        System.setProperty("richpush.server.url", richPush.url()); // (PushApi.baseUrl)
        videos = new com.zendarel.video.playerserver.PlayerServerStandIn(8089);
        System.setProperty("mgsv.server.url", videos.getUrl());
        appServer = new appserver.AppServer(8080); // the app's own servers (assets/server_config.properties)
        hsqserver.HsqServer hsq = new hsqserver.HsqServer(hsqserver.HsqServer.DEFAULT_PORT); // the local-life module (hsq.server.url)
        hsq.acceptHostTokens(appServer::numberOf); // the module takes the app's sign-in, as the app's server knows it
        new ringserver.RingServer(ringserver.RingServer.DEFAULT_PORT); // the ring page's templates (ring.server.url)
        // the wicity servers: weather (nqweather_server_url), client (wicity_api_url, wicity_rpc_url), FPP location (fpp.server.url)
        wicityServer = new wicityserver.WicityServer(new File("stubs/wicityserver/wicity.json"), 8091, 8092, 8094);
        // the CMCC-WLAN hotspot's portal (wicity_cmcc_portal_url's port), its gateway for the authenticator
        System.setProperty("g3wlan.gateway", (portal = new com.zentezo.g3wlan.portal.PortalStandIn(8100)).start());
        ads = new com.zendarel.adservice.AdServiceStandIn(8088); // the video ads (migu.ad.server.url)
        new com.valrerex.analitics.standin.AnalyticsServerStandIn(8090); // the video analytics (mganalytics.server.url)
        cloudserver.CloudServer cloud = cloudserver.CloudServer.start(40001); // the cloud drive's servers (mcloud.server.url)
        hsq.trust("001005", cloud::signIn); // the mine page's cloud drive login takes the module's sign-in
        hsq.trust("012012", videos::signIn); // so does the video SDK's login (the watch history's user)
        imServers = com.obvalin.imserver.ImServer.start(); // the IM: navigation, login, profile, groups 8110, messages 8111
    }

    /**
     * The OTS page (OTSMCActivity, which huisanqin's OwnWeb opens) on Wi-Fi whose DNS server is this
     * machine: the SDK starts and asks the licence server, which refuses; its heartbeat brings the
     * speed test project's cases (download, web, video), which the case sync puts into the task case
     * folder, and a diagnosis command, which the command scan runs (DNS, ping, traceroute). A tap on
     * the page's start button (the "ots:" click event its script sends) runs the speed test's cases
     * against the OTS stand-in; the reports of both go up to it.
     */
    @Test
    public void otsPage() throws Exception {
        OUT.mkdirs();
        android.app.Application app = RuntimeEnvironment.getApplication();
        DnsResponder dns = new DnsResponder("www.10086.cn", "10.10.86.1").pointWifiAt(app);
        for (File speedCase : new File("stubs/com/chinamobile/ots/server/speedcases").listFiles()) { // download, web, video
            ots.giveCase(permission.StoragePaths.taskCode, permission.StoragePaths.taskCaseName, speedCase);
        }
        // a diagnosis command of the server (DNS, ping, traceroute) for a case that reached www.10086.cn at 127.0.0.1 and a name that does not resolve
        ots.giveCommand("report=equal=/probe/00000000_02001.00000000_0-2024_05_06_07_08_09_010.summary.csv;semicolon;url0=equal="
                + "http://www.10086.cn/url1ips=equal=127.0.0.1;semicolon;url0=equal=http://missing.10086.test/url1ips=equal=--");
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        OTSMCActivity home = Robolectric.buildActivity(OTSMCActivity.class).setup().get();
        WebView page = home.findViewById(ResourceUtil.getResourceId(home, "id", "ots_mc_wv"));
        System.out.println("== OTS page: " + shadowOf(page).getLastLoadedUrl());
        waitFor(() -> ots.requests().toString().contains("/reg?type=apply"));
        System.out.println("   the SDK started; the licence server answered its registration: refused");
        File cases = new File(permission.StoragePaths.planPath + permission.StoragePaths.taskCaseName);
        waitFor(() -> cases.list() != null && cases.list().length == 3);
        System.out.println("   the heartbeat named the speed test's project, whose cases were synced: " + java.util.Arrays.toString(cases.list()));

        System.out.println("   -> 开始测速 (北京, 北京)");
        String click = "{\"arguments\":{\"EVENT_TAG\":\"click\",\"EVENT_NAME\":\"北京,北京,\"}}";
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "ots:" + java.net.URLEncoder.encode(click, "UTF-8"));
        Intent next = shadowOf(home).getNextStartedActivity();
        OTSMCTestActivity test = Robolectric.buildActivity(OTSMCTestActivity.class, next).setup().get();
        waitFor(test::isFinishing);
        show("ots 1 speed test", test.getWindow().getDecorView());
        next = shadowOf(test).getNextStartedActivity();
        System.out.println("   measured: download " + next.getStringExtra("downLoadSize") + " MB at " + next.getStringExtra("downLoadSpeed")
                + " Mbit/s; web " + next.getStringExtra("webCount") + " loads, " + next.getStringExtra("webSuccess") + "% came, "
                + next.getStringExtra("webPercent") + "% of their parts; video first buffer " + next.getStringExtra("videoFirstBufferDelay")
                + " ms, " + next.getStringExtra("videoBufferCount") + " stalls, " + next.getStringExtra("videoPlayTime") + " ms played");
        OTSMCTestResultActivity result = Robolectric.buildActivity(OTSMCTestResultActivity.class, next).setup().get();
        show("ots 2 result", result.getWindow().getDecorView());
        File resultPage = new File(java.net.URI.create(shadowOf((WebView) result.findViewById(ResourceUtil.getResourceId(result, "id", "ots_mc_result_wv"))).getLastLoadedUrl()));
        System.out.println("   its page " + resultPage + (resultPage.exists() ? " (the web view draws none here; its text): " + new String(java.nio.file.Files.readAllBytes(resultPage.toPath()),
                "UTF-8").replaceAll("(?s)<head>.*</head>|<[^>]*>", " ").replaceAll("\\s+", " ").trim() : " is missing"));
        waitFor(() -> ots.uploadedReports().toString().split("0-2024_05_06").length > 3); // its DNS, ping and traceroute reports
        System.out.println("== the reports uploaded to the OTS server (the diagnosis command's: its report's name with 0400x):");
        for (String report : ots.uploadedReports()) {
            System.out.println("   " + report.replace("\n", "\n     "));
        }
        dns.close();
    }

    private static OtsServerStandIn ots;
    private static FeixinServer feixin;
    private static AoiGateway aoi;
    private static ddpush.DdpushServer ddpush;
    private static richpushserver.RichPushServer richPush;

    /**
     * Pushes: the user agrees to the terms, which starts RichPush; a RichPush message reaches the app's
     * entry service (as the RichPush channel of another app on the phone hands it on) and RichPush
     * shows it. The wicity push client registers through the AOE service (as the wicity login starts
     * it) with the AOI gateway, which then delivers a push that the app shows. Another RichPush app
     * binds this one as its main channel: RichPush gets a ddpush token from its server, which then
     * pushes a message through ddpush that shows.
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

        System.out.println("== another RichPush app binds this one as its main channel (its AppEntity reaches the entry service)");
        Robolectric.buildService(cn.evledex.richpush.EnterService.class, new Intent(cn.evledex.richpush.Constant.ENTER_SERVICE_ACTION)
                .putExtra("AppEntity", "{\"package_name\":\"com.example.shop\"}")).create().startCommand(0, 2);
        waitFor(() -> !richPush.tokens().isEmpty());
        String token = cn.evledex.richpush.util.PushUtils.getTokenByKey("ddpush");
        waitFor(() -> ddpush.hasClient(mi.TokenDigest.md5(token)));
        System.out.println("   RichPush registered: ddpush token " + token + ", uploaded to its server " + richPush.tokens());
        richPush.push(token, "13800000000", app.getPackageName(), "话费提醒", "本月账单已出");
        waitFor(() -> shadowOf(notices).getAllNotifications().size() == 3);
        System.out.println("   its server pushed a message through ddpush; receipts " + richPush.receipts());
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
        NetworkInfoHolder.setNetworkType(server.url("/sync/tc/list?"));
        NetworkInfoHolder.setProvince(server.url("/sync/tc/download?"));
    }

    private static com.obvalin.imserver.ImServer imServers;
    private static com.zendarel.video.playerserver.PlayerServerStandIn videos;
    private static com.zendarel.adservice.AdServiceStandIn ads;
    private static appserver.AppServer appServer;

    /** The app's login screen: the number, 获取验证码 with its puzzle solved, the code as the SMS reads, the terms, 登录. */
    private static void signInBySms(String phone) throws Exception {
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
    }

    /** The life://sxhsq link to an offer's page opens the local-life module; its first-run terms are agreed. */
    private static org.robolectric.android.controller.ActivityController<com.jalrelor.huisanqin.ui.MainActivity> openModuleByLink(
            Application application) throws Exception {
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
        return module;
    }

    /**
     * The local-life module signed in by the app's own login: a number signs in by SMS code on the
     * login screen, the life://sxhsq link opens the module, which checks the app's token with its
     * server (the module's server asks the app's) and signs the video SDK in, the mine tab shows the cloud
     * drive's card, and a page opens the signed-in user's watch history (its entry posted to the player server's
     * stand-in by the walk); then the card's jobs on the user's own files (cloudCardJobs).
     */
    @Test
    public void hsqSignedIn() throws Exception {
        OUT.mkdirs();
        Application application = RuntimeEnvironment.getApplication();
        ShadowDexFile.startRouterOn(application);
        String phone = "13900000025";
        signInBySms(phone);

        org.robolectric.android.controller.ActivityController<com.jalrelor.huisanqin.ui.MainActivity> module = openModuleByLink(application);
        for (int i = 0; i < 100 && com.jalrelor.huisanqin.base.AppInfo.getInstance().getLoginInfo() == null; i++) {
            idle(100);
        }
        idle(1000);
        com.jalrelor.huisanqin.bean.LoginBean signedIn = com.jalrelor.huisanqin.base.AppInfo.getInstance().getLoginInfo();
        System.out.println("   the module is signed in as " + (signedIn == null ? "nobody" : signedIn.getTelNum()));
        String videoUser = com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil.read(application, "userId");
        System.out.println("   and has signed the video SDK in: its user " + videoUser);
        WebView linked = find(module.get().getWindow().getDecorView(), WebView.class, null);
        for (int i = 0; i < 50 && (linked == null || !String.valueOf(shadowOf(linked).getLastLoadedUrl()).endsWith("offer.html?id=o1")); i++) {
            idle(100); // the module opens the link once its home has loaded
            linked = find(module.get().getWindow().getDecorView(), WebView.class, null);
        }
        System.out.println("   it shows the link's page: " + (linked == null ? null : shadowOf(linked).getLastLoadedUrl()));
        System.out.println("   -> back");
        module.get().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        module.get().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        idle(1500);
        show("h1 module: home", module.get().getWindow().getDecorView());
        View bar = find(module.get().getWindow().getDecorView(), com.google.android.material.bottomnavigation.BottomNavigationView.class, null);
        bar.findViewById(app.res.ViewIds.mine).performClick(); // 我的
        idle(1000);
        WebView page = find(module.get().getWindow().getDecorView(), WebView.class, null);
        System.out.println("   the mine page: " + shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100); // the page has loaded
        for (int i = 0; i < 100 && find(module.get().getWindow().getDecorView(), com.chinamobile.mcloud.community.widget.CloudSdkFunctionCardView.class, null) == null; i++) {
            idle(100);
        }
        idle(1000);
        show("h2 module: mine", module.get().getWindow().getDecorView());
        System.out.println("   the video tab's page is built beside 我的 (its short videos hide the bar there); the bar shows: " + bar.isShown());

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

        hsqVideos(module.get());

        // the watch history (a page's showVideoHistoryPage) lists only what the stand-in holds: the player's licence check
        // refuses playback, and MGSVServer adds to the history only once a video has played, so the walk posts the entry
        // to the stand-in itself (the user watched a series on another phone), as the player's request does
        java.net.HttpURLConnection add = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("mgsv.server.url")
                + "/history/add?mId=6004&contentId=6004&sourceType=VOD&currTime=65000&nodeId=&channelId=").openConnection();
        add.setRequestMethod("POST");
        add.setRequestProperty("userIdentity", videoUser);
        add.setDoOutput(true);
        add.getOutputStream().write("encrypted".getBytes());
        System.out.println("   (the walk posts to the stand-in that " + videoUser + " watched 6004 elsewhere: " + add.getResponseCode() + ")");
        Object channel = shadowOf(page).getJavascriptInterface("flutterJsChannel");
        java.lang.reflect.Method postMessage = channel.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        // a tap on the mine page's entry 观看历史, whose script posts its message (the web view here runs no script)
        java.util.Scanner mine = new java.util.Scanner(new java.net.URL(shadowOf(page).getLastLoadedUrl()).openStream(), "UTF-8");
        java.util.regex.Matcher entry = java.util.regex.Pattern.compile("data-message=\"([^\"]*)\"[^>]*>观看历史<")
                .matcher(mine.useDelimiter("\\A").next());
        System.out.println("   -> 观看历史 (the mine page's entry: " + entry.find() + ")");
        postMessage.invoke(channel, entry.group(1).replace("&quot;", "\""));
        idle(1500);
        show("h6 module: watch history", module.get().getWindow().getDecorView());

        // 宽带测速: the page asks the app for the phone's place (getLocation); its script sends that on with the user's number
        shadowOf(application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLongitude(108.94);
        here.setLatitude(34.26);
        shadowOf(application.getSystemService(android.location.LocationManager.class)).simulateLocation(here); // the phone is in Xi'an
        String served = com.jalrelor.huisanqin.ui.HsqScreensTest.served(page);
        System.out.println("   -> 宽带测速 (the mine page's entry)");
        postMessage.invoke(channel, com.jalrelor.huisanqin.ui.HsqScreensTest.entryMessage(served, "宽带测速"));
        for (int i = 0; i < 50 && !String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("getLocation"); i++) {
            idle(100);
        }
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        org.json.JSONObject place = new org.json.JSONObject(new org.json.JSONObject(answer.substring(answer.indexOf('(') + 1, answer.lastIndexOf(')'))).getString("data"));
        System.out.println("   the app hands the page its place (the JVM's geocoder names no city): " + place);
        java.util.regex.Matcher number = java.util.regex.Pattern.compile("phoneNum: '(\\d*)'").matcher(served);
        number.find();
        postMessage.invoke(channel, new org.json.JSONObject().put("type", "openOTSMCActivity").put("data", new org.json.JSONObject()
                .put("phoneNum", number.group(1)).put("longitude", place.get("longitude")).put("latitude", place.get("latitude"))
                .put("city", place.get("city")).put("province", place.get("province"))).toString()); // as the page's script posts it
        idle(500);
        Intent speedTest = shadowOf(application).getNextStartedActivity();
        System.out.println("   it opens " + speedTest.getComponent().getShortClassName() + " for " + speedTest.getStringExtra("phoneNum") + " at "
                + speedTest.getStringExtra("longitude") + ", " + speedTest.getStringExtra("latitude") + "; the walk otsPage runs the test");
        cloudCardJobs(card);
    }

    /**
     * The cloud drive's jobs from the module's card on the user's own files: two documents
     * chosen in the personal cloud's file picker are uploaded and one gets a share link; the album backup's
     * photos list from 查看已备份的照片 and from the root's 手机图片; a new family's new album gets two photos
     * from the picture picker, its cells showing them; the family's member grid's invite cell (查看家庭) has the stand-in
     * make an invitation, whose page shows the stand-in's code and saves its picture (保存图片); a new share group gets a
     * document from the file picker and one from the personal cloud (从个人云), its document is downloaded with the same
     * bytes, and its settings' 邀请 shows the code of its invitation.
     */
    private static void cloudCardJobs(View card) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        File docs = new File(android.os.Environment.getExternalStorageDirectory(), "Documents");
        File camera = new File(com.chinamobile.mcloud.sdk.backup.imagebackup.image.CatalogConstant.LOCAL_PATH_CAMERA);
        File[] files = {new File(docs, "周报.pdf"), new File(docs, "行程.docx"), new File(camera, "IMG_0001.jpg"), new File(camera, "IMG_0002.jpg")};
        StringBuilder names = new StringBuilder();
        for (File file : files) {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (file.getName().endsWith(".jpg")) { // a photo: a plain colour
                    Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
                    photo.eraseColor(file == files[2] ? Color.rgb(40, 120, 200) : Color.rgb(230, 140, 40));
                    photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } else {
                    out.write(("这是" + file.getName() + "\n").getBytes("UTF-8"));
                }
            }
            names.append(' ').append(file.getName());
        }
        com.chinamobile.mcloud.PhoneMedia.start().add(files); // the phone's media store lists them
        System.out.println("== the phone holds" + names + "; its storage is allowed, it is on Wi-Fi");

        // 1. 个人云 → upload → 上传文件: two documents chosen; 2. one of them shared by link
        Activity list = open(labelled(card, "个人云"));
        Activity picker = open(popupEntry(list.findViewById(R.id.titleBar).findViewById(R.id.img_widget_right_first), R.id.ll_upload_file));
        for (int i = 0; i < 2; i++) {
            labelled(picker.getWindow().getDecorView(), files[i].getName()).performClick();
            idle(300);
        }
        show("h7 file picker: two chosen", picker.getWindow().getDecorView());
        picker.findViewById(R.id.tv_upload).performClick();
        idle(3000);
        show("h8 cloud drive: files uploaded", list.getWindow().getDecorView());
        labelled(list.getWindow().getDecorView(), files[0].getName()).performLongClick();
        idle(300);
        labelled(list.findViewById(R.id.bottom_menu), "分享").performClick();
        idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick(); // 复制链接
        idle(1500);
        android.content.ClipData clip = ((android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        String copied = clip == null ? "" : clip.getItemAt(0).getText().toString();
        System.out.println("   " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ": " + copied);
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("(http\\S+) 提取码：(\\w+)").matcher(copied);
        if (link.find()) {
            try (java.util.Scanner shared = new java.util.Scanner(new java.net.URL(link.group(1) + "?code=" + link.group(2)).openStream(), "UTF-8")) {
                System.out.println("   the link opened with its code shares: " + shared.useDelimiter("\\A").next().trim());
            }
        }

        // 3. 相册备份: the camera's photos backed up, then 查看已备份的照片, and the root's 手机图片
        Activity backup = open(labelled(card, "相册备份"));
        backup.findViewById(R.id.check_auto_sync).performClick();
        idle(4000);
        show("h9 album backup", backup.getWindow().getDecorView());
        Activity backedUp = open(backup.findViewById(R.id.rl_image_backup_path));
        show("h10 backed-up photos (查看已备份的照片)", backedUp.getWindow().getDecorView());
        labelled(list.getWindow().getDecorView(), "手机图片").performClick();
        idle(2000);
        show("h11 cloud drive: phone pictures (手机图片)", list.getWindow().getDecorView());

        // 4. 家庭云: a family made, an album made in it (it opens), two photos uploaded into it from the picker
        Activity family = open(labelled(card, "家庭云：0个"));
        Activity create = open(family.findViewById(R.id.ly_family_empty).findViewById(R.id.btn_create_album));
        ((TextView) create.findViewById(R.id.edt)).setText("我家");
        create.findViewById(R.id.tvRight).performClick();
        idle(1500);
        shadowOf(family).receiveResult(create.getIntent(), shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        idle(2500);
        Activity album = open(labelled(family.getWindow().getDecorView(), "创建相册"));
        ((TextView) album.findViewById(R.id.edt)).setText("周末出游");
        album.findViewById(R.id.tvRight).performClick();
        idle(700);
        Activity detail = started();
        show("h12 family album: made, empty", detail.getWindow().getDecorView());
        Activity pictures = open(popupEntry(detail.findViewById(R.id.include_empty_view).findViewById(R.id.tv_upload), R.id.ll_upload_picture));
        ViewGroup grid = pictures.findViewById(R.id.recyclerView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View select = grid.getChildAt(i).findViewById(R.id.img_select);
            if (select != null) select.performClick();
        }
        show("h13 picture picker: two chosen", pictures.getWindow().getDecorView());
        Activity describe = open(pictures.findViewById(R.id.tv_family_upload));
        ((com.chinamobile.mcloud.sdk.common.widget.CloudSdkTitleBar) describe.findViewById(R.id.top_title_bar)).getTvRightText().performClick();
        idle(4000);
        show("h14 family album: two photos", detail.getWindow().getDecorView());
        ViewGroup cells = find(detail.getWindow().getDecorView(), com.chinamobile.mcloud.sdk.family.widget.AlbumDetailItemView.class, null);
        for (int i = 0; cells != null && i < cells.getChildCount(); i++) {
            android.graphics.drawable.Drawable shown = ((android.widget.ImageView) cells.getChildAt(i).findViewById(R.id.item_img)).getDrawable();
            System.out.println("   its cell " + i + " shows " + (shown instanceof android.graphics.drawable.BitmapDrawable
                    && shadowOf(shown).getCreatedFromResId() != R.mipmap.bg_album_small ? String.format("a photo of #%06x",
                    ((android.graphics.drawable.BitmapDrawable) shown).getBitmap().getPixel(2, 2) & 0xffffff) : "the placeholder"));
        }
        // the family's settings (查看家庭): the member grid's invite cell has the stand-in make an invitation
        Activity members = open(labelled(popupEntry(family.findViewById(R.id.ttb_family_main).findViewById(R.id.iv_bar_third_btn), R.id.root_ll), "查看家庭"));
        show("h14a family: members (查看家庭)", members.getWindow().getDecorView());
        Activity invite = open(((ViewGroup) members.findViewById(R.id.recyclerView)).getChildAt(0));
        System.out.println("   (the grid's first cell invites) the stand-in's invitation " + invite.getIntent().getStringExtra("invitationCode") + ": " + invite.getIntent().getStringExtra("qrCodeUrl"));
        show("h14b family: invitation", invite.getWindow().getDecorView());
        System.out.println("   it shows " + codeShown(invite));
        System.out.println("   -> 保存图片");
        invite.findViewById(R.id.tv_download).performClick();
        idle(500);
        System.out.println("   " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "; the phone's pictures: " + java.util.Arrays.toString(
                android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).list()));

        // 5. 共享群: a group made, a document uploaded into it from the file picker
        Activity groups = open(labelled(card, "共享群：0个"));
        Activity newGroup = open(groups.findViewById(R.id.btn_create));
        ((TextView) newGroup.findViewById(R.id.et_group_name)).setText("同学会");
        newGroup.findViewById(R.id.title_bar).findViewById(R.id.tv_widget_right).performClick();
        idle(2000);
        System.out.println("   made; it opens " + shadowOf(app).getNextStartedActivity().getComponent().getShortClassName() + " (back)");
        Activity groupFiles = open(labelled(groups.getWindow().getDecorView(), "同学会"));
        Activity groupPicker = open(popupEntry(groupFiles.findViewById(R.id.titleBar).findViewById(R.id.img_widget_right_first), R.id.ll_upload_file));
        labelled(groupPicker.getWindow().getDecorView(), files[1].getName()).performClick();
        groupPicker.findViewById(R.id.tv_upload).performClick();
        idle(3000);
        show("h15 share group: file uploaded", groupFiles.getWindow().getDecorView());
        Activity personal = open(popupEntry(groupFiles.findViewById(R.id.titleBar).findViewById(R.id.img_widget_right_first), R.id.ll_upload_cloud));
        show("h16 share group: 从个人云", personal.getWindow().getDecorView());
        labelled(personal.getWindow().getDecorView(), files[0].getName()).performLongClick();
        idle(300);
        personal.findViewById(R.id.tv_upload).performClick();
        idle(3000);
        show("h17 share group: personal file imported", groupFiles.getWindow().getDecorView());
        labelled(groupFiles.getWindow().getDecorView(), files[1].getName()).performLongClick();
        idle(300);
        labelled(groupFiles.findViewById(R.id.bottom_menu), "下载").performClick();
        idle(3000);
        File saved = new File(com.chinamobile.mcloud.sdk.base.config.Constant.MCS_DOWNLOAD_PATH, files[1].getName());
        System.out.println("   downloaded to " + saved + ", the same bytes: " + (saved.exists()
                && java.util.Arrays.equals(java.nio.file.Files.readAllBytes(saved.toPath()), java.nio.file.Files.readAllBytes(files[1].toPath()))));
        // the group's settings: its member grid's 邀请 opens the invitation's page
        Activity groupSettings = open(groupFiles.findViewById(R.id.titleBar).findViewById(R.id.layout_widget_second));
        Activity groupInvite = open(labelled(groupSettings.getWindow().getDecorView(), "邀请"));
        show("h18 share group: invitation (邀请)", groupInvite.getWindow().getDecorView());
        System.out.println("   it shows " + codeShown(groupInvite));
    }

    /** What the invitation page's picture shows: its size, and the text of its code read back. */
    private static String codeShown(Activity invite) throws Exception {
        android.graphics.drawable.Drawable shown = ((android.widget.ImageView) invite.findViewById(R.id.iv_invite)).getDrawable();
        if (!(shown instanceof android.graphics.drawable.BitmapDrawable)) {
            return "no code";
        }
        Bitmap code = ((android.graphics.drawable.BitmapDrawable) shown).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        return "a code of " + code.getWidth() + "x" + code.getHeight() + " px that reads " + new com.google.zxing.qrcode.QRCodeReader().decode(
                new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(
                        code.getWidth(), code.getHeight(), pixels)))).getText();
    }

    /** The view with that text (or the row that holds it) that takes the tap; the screen's list is scrolled to it. */
    private static View labelled(View root, String text) throws Exception {
        View label = find(root, TextView.class, text);
        androidx.recyclerview.widget.RecyclerView list = find(root, androidx.recyclerview.widget.RecyclerView.class, null);
        for (int i = 0; label == null && list != null && i < 10; i++) {
            list.scrollBy(0, Math.max(1, list.getHeight() / 2));
            idle(200);
            label = find(root, TextView.class, text);
        }
        while (label != null && !label.hasOnClickListeners() && !label.isLongClickable() && label.getParent() instanceof View) {
            label = (View) label.getParent();
        }
        if (label == null) {
            throw new AssertionError("nothing shows " + text);
        }
        return label;
    }

    /** Taps the button that opens an upload window; gives the window's entry of that id. */
    private static View popupEntry(View button, int entry) throws Exception {
        button.performClick();
        idle(300);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry);
    }

    /** Taps the view, and starts the screen that the tap opens. */
    private static Activity open(View tap) throws Exception {
        TextView label = find(tap, TextView.class, null);
        System.out.println("   -> " + (label == null ? tap.getClass().getSimpleName() : label.getText()));
        tap.performClick();
        idle(700);
        return started();
    }

    /** The screen last started, shown once its content came in. */
    private static Activity started() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle(2000);
        return screen;
    }

    /**
     * The module's video tab, signed in: the 影视 channel's page with its slider of films; a film's play page,
     * whose ad step asks the ad service (no ad) before the player's licence check refuses; a definition picked from
     * the player's list; the film collected, and the user's collection listed. Then back to the mine tab.
     */
    private static void hsqVideos(Activity module) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        View root = module.getWindow().getDecorView();
        shadowOf((android.net.ConnectivityManager) application.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED)); // on Wi-Fi
        System.out.println("   the video SDK's member state of the number: member " + com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil.read(application, "MEMBER"));
        find(root, com.google.android.material.bottomnavigation.BottomNavigationView.class, null).setSelectedItemId(app.res.ViewIds.video);
        idle(1000);
        // its short videos; the channel tabs hide after 3 s, and a swipe on a video brings them back
        androidx.recyclerview.widget.RecyclerView shorts = com.jalrelor.huisanqin.ui.HsqScreensTest.fragment(((androidx.fragment.app.FragmentActivity) module)
                .getSupportFragmentManager(), com.jalrelor.huisanqin.tik.TikFragment.class).getView().findViewById(app.res.ViewIds.recycler_view);
        show("h5s module: video, short videos", root);
        System.out.println("   小视频 lays out " + shorts.getChildCount() + " of the stand-in's " + shorts.getAdapter().getItemCount() + " short videos");
        idle(3000);
        com.google.android.material.tabs.TabLayout channels = find(root, com.google.android.material.tabs.TabLayout.class, null);
        System.out.println("   after 3 s the channel tabs show: " + channels.isShown() + "; -> a swipe up on the video and back down");
        com.jalrelor.huisanqin.ui.HsqScreensTest.swipe(shorts, 0.8f, 0.4f);
        com.jalrelor.huisanqin.ui.HsqScreensTest.swipe(shorts, 0.4f, 0.8f);
        System.out.println("   the channel tabs show: " + channels.isShown() + "; -> 影视");
        channels.getTabAt(1).view.performClick(); // 影视
        androidx.recyclerview.widget.RecyclerView films = null;
        for (int i = 0; i < 100 && (films == null || films.getChildCount() == 0); i++) {
            idle(100);
            films = root.findViewById(R.id.new_series_four_recycler_view);
        }
        idle(1000);
        show("h5a module: video, 影视", root);
        System.out.println("   the slider 热播电影 lists " + films.getAdapter().getItemCount() + " films; -> the first");
        films.getChildAt(0).findViewById(R.id.slide_image_four_image).performClick();
        Activity play = Robolectric.buildActivity(com.zendarel.video.components.activities.VideoPlayingActivity.class,
                shadowOf(application).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 100 && ads.getRequests().isEmpty(); i++) {
            idle(100);
        }
        idle(2000);
        System.out.println("   its ad step asked the ad service " + ads.getRequests() + " (no ad); the toast: "
                + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        show("h5b play page", play.getWindow().getDecorView());
        play.findViewById(R.id.BOTTOM).findViewById(R.id.tv_rate).performClick(); // the definition
        idle(500);
        show("h5c play page: definitions", play.getWindow().getDecorView());
        View lower = find(play.findViewById(R.id.rl_rate_pop_view), TextView.class, "标清");
        while (!lower.hasOnClickListeners()) {
            lower = (View) lower.getParent();
        }
        System.out.println("   -> 标清");
        lower.performClick();
        idle(1500);
        System.out.println("   the play address asked for: " + videos.getRequests().stream().filter(r -> r.startsWith("/playurl/")).reduce((a, b) -> b).orElse(null));
        System.out.println("   -> 收藏");
        find(play.getWindow().getDecorView(), TextView.class, "收藏").performClick();
        idle(1000);
        show("h5d play page: collected", play.getWindow().getDecorView());
        com.zendarel.video.components.MGSVSDK.getCollectionList(application, 1, 10, null, new com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler() {
            @Override
            public void onSuccess(String result) {
                System.out.println("   the user's collection (MGSVSDK.getCollectionList): " + result);
            }

            @Override
            public void onFail(String result) {
                System.out.println("   the user's collection: " + result);
            }
        });
        idle(1000);
        play.finish();
        System.out.println("   -> the film again");
        films.getChildAt(0).findViewById(R.id.slide_image_four_image).performClick();
        Activity again = Robolectric.buildActivity(com.zendarel.video.components.activities.VideoPlayingActivity.class,
                shadowOf(application).getNextStartedActivity()).setup().get();
        TextView collected = null;
        for (int i = 0; i < 100 && (collected = find(again.getWindow().getDecorView(), TextView.class, "已收藏")) == null; i++) {
            idle(100);
        }
        show("h5e play page opened again", again.getWindow().getDecorView());
        System.out.println("   -> 已收藏 (one tap)");
        collected.performClick();
        idle(1000);
        System.out.println("   it shows " + collected.getText() + "; the player server was asked "
                + videos.getRequests().stream().filter(r -> r.startsWith("/collection/")).reduce((a, b) -> b).orElse(null));
        again.finish();
        View bar = find(root, com.google.android.material.bottomnavigation.BottomNavigationView.class, null);
        bar.findViewById(app.res.ViewIds.mine).performClick();
        idle(500);
        System.out.println("   back on 我的 the bar shows: " + bar.isShown());
    }

    /**
     * The module's floors, ring page and logout, signed in as in hsqSignedIn: a floor's page and
     * the back key to the tabs; the video tab's ring page with its banners' titles, where a tap on a ring card asks
     * the ring SDK for its route and is logged (the log goes to the collection server once it holds 10 KB); the mine
     * tab's cloud drive, and the page's logout, which signs the module, the ring SDK and the cloud drive out.
     */
    @Test
    public void hsqRing() throws Exception {
        OUT.mkdirs();
        Application application = RuntimeEnvironment.getApplication();
        ShadowDexFile.startRouterOn(application);
        String phone = "13900000039";
        signInBySms(phone);
        org.robolectric.android.controller.ActivityController<com.jalrelor.huisanqin.ui.MainActivity> opened = openModuleByLink(application);
        Class<com.google.android.material.bottomnavigation.BottomNavigationView> tabs = com.google.android.material.bottomnavigation.BottomNavigationView.class;
        for (int i = 0; i < 100 && (find(opened.get().getWindow().getDecorView(), WebView.class, null) == null
                || find(opened.get().getWindow().getDecorView(), tabs, null) != null); i++) {
            idle(100); // past the terms the screen starts again; signed in, the link's page comes over the tabs
        }
        Activity module = opened.get();
        View screen = module.getWindow().getDecorView();
        System.out.println("   the link's page " + shadowOf(find(screen, WebView.class, null)).getLastLoadedUrl() + " -> the back key");
        module.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        module.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        idle(1500);
        View floor = find(screen, TextView.class, "西安大唐不夜城");
        while (!floor.hasOnClickListeners()) {
            floor = (View) floor.getParent();
        }
        floor.performClick(); // an offer of the home's floor
        idle(1500);
        System.out.println("   the floor's page " + shadowOf(find(screen, WebView.class, null)).getLastLoadedUrl() + " -> the back key");
        module.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        module.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        idle(1500);
        System.out.println("   the module's screen " + (module.isFinishing() ? "closed" : "shows its tabs: " + (find(screen, tabs, null) != null)));
        show("r1 module: home, back from a floor's page", screen);

        find(screen, tabs, null).setSelectedItemId(app.res.ViewIds.video);
        idle(1500);
        find(screen, com.google.android.material.tabs.TabLayout.class, null).getTabAt(3).select(); // the ring page
        idle(3000);
        show("r2 module: the ring page", screen);
        com.zendarel.vrbt.ui.MGVrbtView rings = find(screen, com.zendarel.vrbt.ui.MGVrbtView.class, null);
        System.out.println("   the banner's caption: " + find(rings, com.zendarel.vrbt.ui.card.view.widget.MyCustomBanner.class, null).bannerTitle.getText());
        int card = 0;
        while (rings.mList.get(card).getShowType() != 20) { // the rings' cards (GroupOneView)
            card++;
        }
        int taps = 0;
        for (; taps < 300 && !collected("clickEvent"); taps++) { // the user taps the rings until the event log is sent
            rings.mRecyclerView.scrollToPosition(card + taps % 5);
            idle(40);
            rings.mRecyclerView.findViewHolderForAdapterPosition(card + taps % 5).itemView.performClick();
            if (taps == 0) {
                show("r3 module: a ring card tapped", screen);
                System.out.println("   the ring SDK is asked for its page " + mg.rbt.MGRing.getRoutes());
            }
        }
        System.out.println("   after " + taps + " taps the collection server holds the taps: " + collected("clickEvent"));
        System.out.println("   the ring SDK's user token (from the app): " + mg.rbt.MGRing.getToken());

        find(screen, tabs, null).setSelectedItemId(app.res.ViewIds.mine);
        idle(1000);
        WebView mine = find(screen, WebView.class, null);
        shadowOf(mine).getWebChromeClient().onProgressChanged(mine, 100);
        for (int i = 0; i < 100 && find(screen, com.chinamobile.mcloud.community.widget.CloudSdkFunctionCardView.class, null) == null; i++) {
            idle(100); // the page logs into the cloud drive and shows its card
        }
        idle(1000);
        System.out.println("== mine: the cloud drive signed in: " + com.chinamobile.mcloud.community.manager.McsCloudSDK.getInstance().checkIsLogined()
                + " -> the page's 退出登录 (its script posts logOut)");
        Object channel = shadowOf(mine).getJavascriptInterface("flutterJsChannel");
        java.lang.reflect.Method postMessage = channel.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(channel, com.jalrelor.huisanqin.ui.HsqScreensTest.entryMessage(com.jalrelor.huisanqin.ui.HsqScreensTest.served(mine), "退出登录"));
        idle(1500);
        System.out.println("   the module's user: " + com.jalrelor.huisanqin.base.AppInfo.getInstance().getLoginInfo()
                + ", the ring SDK's: " + mg.rbt.MGRing.getToken()
                + ", the cloud drive signed in: " + com.chinamobile.mcloud.community.manager.McsCloudSDK.getInstance().checkIsLogined());
        show("r4 module: mine, logged out", screen);
    }

    /** Whether the collection server (stubs/collector, port 8145) holds an event of that name. */
    private static boolean collected(String event) throws Exception {
        idle(60); // the log's task and its upload run beside the main thread
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:8145/collect").openStream()) {
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("\"" + event + "\"");
        }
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
        Intent userTab = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(((ShadowTabHost) Shadow.extract(host)).getSpecByTag("tab4"))).getContentAsIntent();
        signIn(Robolectric.buildActivity(UserMainActivity.class, userTab).setup().get());
        java.util.concurrent.Callable<Boolean> imIn = () -> im.isInit() && com.obvalin.rongfly.core.modules.login.RFLoginMgr
                .getInstance().getLoginStatus() == com.obvalin.rongfly.core.modules.login.RFLoginStatus.Success;
        com.obvalin.rongfly.core.modules.ImCoreStart.await(imIn);
        System.out.println("== IM: signed in after the shell's login, as " + com.obvalin.rongfly.core.modules.account.RFAccountMgr
                .getInstance().currentAccount().getMobilenum());
        // 李四 befriends the user and makes the group 家人 with the user and 王五 (at the stand-in)
        imServers.befriend(13800138000L, 13800000002L);
        imServers.addGroup("group:200001", "家人", 13800000002L, 13800138000L, 13800000003L);
        for (int signIns = 2; signIns <= 4; signIns++) {
            System.out.println("   -> the user centre's settings, 退出登录, 确定; 登录 again");
            Activity userCentre = Robolectric.buildActivity(UserMainActivity.class, userTab).setup().get();
            userCentre.findViewById(R.id.right_btn).performClick();
            Activity more = Robolectric.buildActivity(com.cylalix.activity.more.MoreActivity.class, shadowOf(userCentre).getNextStartedActivity()).setup().get();
            more.findViewById(R.id.tv_loginout).performClick();
            org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            com.obvalin.rongfly.core.modules.ImCoreStart.await(im::neverLogged);
            signIn(Robolectric.buildActivity(UserMainActivity.class, userTab).setup().get());
            com.obvalin.rongfly.core.modules.ImCoreStart.await(imIn);
            System.out.println("== IM after sign-in " + signIns + ": " + com.obvalin.rongfly.core.modules.login.RFLoginMgr.getInstance().getLoginStatus());
        }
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
        // while the list is open: a text from a new number, and 李四's to the group 家人
        int rows = list.getCount();
        imServers.addUser(13800000010L, "赵六");
        imServers.send(13800000010L, "tel:+8613800138000", "你的快递到了");
        imServers.send(13800000002L, "group:200001", "今晚回家吃饭");
        com.obvalin.rongfly.core.modules.ImCoreStart.await(() -> list.getCount() == rows + 2);
        show("IM chat list, two texts later", chats.getWindow().getDecorView());
        Activity family = openRow(chats, list, "家人");
        imServers.send(13800000003L, "group:200001", "我也回");
        com.obvalin.rongfly.core.modules.ImCoreStart.await(() -> com.obvalin.rongfly.ui.session.activity.RFChatMainActivityTest.rows(family).contains("我也回"));
        show("IM group chat group:200001", family.getWindow().getDecorView());
        Activity chat = openRow(chats, list, "13800000003");
        show("IM chat (" + chat.getClass().getSimpleName() + ")", chat.getWindow().getDecorView());
        imFilesAndCall(app, chat, 13800000003L);
        imGroupAndCard(chats, list, chat);
    }

    /** A tap on the chat list's row of that name (a moment after the last tap); the chat that it opens. */
    private static Activity openRow(Activity chats, ListView list, String name) throws Exception {
        System.out.println("   -> " + name);
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.contentEquals(((TextView) row.findViewById(com.obvalin.rongfly.R.id.tv_inbox_name)).getText())) {
                Thread.sleep(310);
                list.performItemClick(row, i, i);
                Intent open = shadowOf(chats).getNextStartedActivity();
                Activity chat = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
                idle(500);
                return chat;
            }
        }
        throw new AssertionError(name + " has no row");
    }

    /**
     * From 王五's (13800000003) chat, its settings' "+" makes a group with 李四 (the picker, a name, 创建), listed with its name and
     * members, whose members' texts arrive; 李四 sends a public account's card, whose tap opens the account's page, 关注, and its chat.
     */
    private static void imGroupAndCard(Activity chats, ListView list, Activity chat) throws Exception {
        System.out.println("   -> the chat's settings, +, 李四, 创建, 三人行, 确定");
        Thread.sleep(310);
        chat.findViewById(com.obvalin.rongfly.R.id.iv_base_titlebar_right_icon).performClick();
        Activity settings = Robolectric.buildActivity(com.obvalin.rongfly.ui.session.activity.RFChatSettingActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        settings.findViewById(com.obvalin.rongfly.R.id.iv_add).performClick();
        Activity picker = Robolectric.buildActivity(com.obvalin.rongfly.ui.contact.activity.RFSeleFriendActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        ListView contacts = picker.findViewById(com.obvalin.rongfly.R.id.rf_contact_listview_id);
        com.obvalin.rongfly.core.modules.ImCoreStart.await(() -> contacts.getAdapter().getCount() >= 2);
        show("IM picker", picker.getWindow().getDecorView());
        for (int i = 0; i < contacts.getAdapter().getCount(); i++) {
            Object item = contacts.getAdapter().getItem(i);
            if (item instanceof com.obvalin.rongfly.core.modules.contact.model.RFContactInfo
                    && "李四".equals(((com.obvalin.rongfly.core.modules.contact.model.RFContactInfo) item).getDisplayName())) {
                shadowOf(contacts).performItemClick(i);
            }
        }
        com.obvalin.rongfly.ui.cluster.activity.GroupInfoActivityTest.tap(picker.findViewById(com.obvalin.rongfly.R.id.tv_base_titlebar_right_title));
        android.app.AlertDialog name = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) name.findViewById(com.obvalin.rongfly.R.id.dialog_input)).setText("三人行");
        name.findViewById(com.obvalin.rongfly.R.id.dialog_positive_button).performClick();
        com.obvalin.rongfly.core.modules.ImCoreStart.await(picker::isFinishing);
        Intent made = shadowOf(picker).getNextStartedActivity();
        Activity group = Robolectric.buildActivity(com.obvalin.rongfly.ui.session.activity.RFChatMainActivity.class, made).setup().get();
        TextView title = group.findViewById(com.obvalin.rongfly.R.id.tv_base_titlebar_middle_title);
        com.obvalin.rongfly.core.modules.ImCoreStart.await(() -> "三人行".contentEquals(title.getText()));
        imServers.send(13800000002L, made.getStringExtra("groupUri"), "我到了");
        com.obvalin.rongfly.core.modules.ImCoreStart.await(() -> com.obvalin.rongfly.ui.session.activity.RFChatMainActivityTest.rows(group).contains("我到了"));
        show("IM group " + made.getStringExtra("groupUri") + " made on the phone", group.getWindow().getDecorView());
        System.out.println("   at the group server: " + imServers.groupName(made.getStringExtra("groupUri")) + " " + imServers.members(made.getStringExtra("groupUri")));

        System.out.println("== 李四 sends a public account's card");
        com.obvalin.rongfly.core.modules.session.message.RFCardMessage card = new com.obvalin.rongfly.core.modules.session.message.RFCardMessage();
        card.cardType = com.obvalin.rongfly.core.modules.session.message.RFCardMessage.PUBLIC_CARD_TYPE;
        card.name = "天气预报";
        card.iduri = com.obvalin.rongfly.ui.publicplatform.PublicPlatformSignIn.WEATHER;
        imServers.send(13800000002L, "tel:+8613800138000", "text/vcard", com.obvalin.rongfly.utils.VCardUtils.createVCardString(card).getBytes("UTF-8"));
        com.obvalin.rongfly.core.modules.ImCoreStart.await(() -> {
            for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
                if ("李四".contentEquals(((TextView) list.getAdapter().getView(i, null, list).findViewById(com.obvalin.rongfly.R.id.tv_inbox_name)).getText())) return true;
            }
            return false;
        });
        show("IM chat list with 三人行 and the card", chats.getWindow().getDecorView());
        Activity friend = openRow(chats, list, "李四");
        show("IM chat with 13800000002's card", friend.getWindow().getDecorView());
        com.obvalin.rongfly.ui.session.activity.RFChatMainActivityTest.row(friend, 0).findViewById(com.obvalin.rongfly.R.id.layout_session_chat_card).performClick();
        Activity page = Robolectric.buildActivity(com.obvalin.rongfly.ui.publicplatform.activity.RFPublicAccountDetailActivity.class,
                shadowOf(friend).getNextStartedActivity()).setup().get();
        com.obvalin.rongfly.core.modules.ImCoreStart.await(() -> "天气预报".contentEquals(((TextView) page.findViewById(com.obvalin.rongfly.R.id.tv_account_name)).getText()));
        TextView follow = page.findViewById(com.obvalin.rongfly.R.id.btn_account_attention);
        show("IM public account page", page.getWindow().getDecorView());
        System.out.println("   -> " + follow.getText());
        follow.performClick();
        String open = page.getString(com.obvalin.rongfly.R.string.rf_str_public_open_session);
        com.obvalin.rongfly.core.modules.ImCoreStart.await(() -> {
            idle(400);
            return open.contentEquals(follow.getText());
        });
        System.out.println("   followed at the platform: " + imServers.subscribedPublic(13800138000L) + " -> " + follow.getText());
        com.obvalin.rongfly.ui.cluster.activity.GroupInfoActivityTest.tap(follow);
        Activity account = Robolectric.buildActivity(com.obvalin.rongfly.ui.publicplatform.activity.RFPublicChatActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ((TextView) account.findViewById(com.obvalin.rongfly.R.id.et_session_chat_response_input)).setText("明天下雨吗");
        account.findViewById(com.obvalin.rongfly.R.id.btn_session_chat_send).performClick();
        com.obvalin.rongfly.core.modules.ImCoreStart.await(() -> !imServers.publicReceived().isEmpty());
        show("IM public account chat", account.getWindow().getDecorView());
        System.out.println("   the platform keeps: " + imServers.publicReceived());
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
        com.chinamobile.mcloud.PhoneMedia.start().add(sea);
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
    static void show(String name, View root) throws Exception {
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
