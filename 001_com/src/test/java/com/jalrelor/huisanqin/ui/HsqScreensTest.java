package com.jalrelor.huisanqin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chinamobile.ots.mc10086.activity.OTSMCActivity;
import com.cmic.cmlife.common.scheme.SchemeManager;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.community.widget.CloudSdkFunctionCardView;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrelor.huisanqin.HsqTestServer;
import com.cmic.cmlife.common.util.SpUtils;
import com.jalrelor.huisanqin.base.AppInfo;
import com.jalrelor.huisanqin.net.NetClient;
import com.google.android.material.tabs.TabLayout;
import com.jalrelor.huisanqin.tik.TikFragment;
import com.jalrelor.huisanqin.ui.main.MainFragment;
import com.jalrelor.huisanqin.ui.main.home.HomeFragment;
import com.jalrelor.huisanqin.ui.main.mine.MineFragment;
import com.jalrelor.huisanqin.ui.main.service.ServiceFragment;
import com.jalrelor.huisanqin.ui.main.video.MGRingFragment;
import com.jalrelor.huisanqin.ui.main.video.MiGuHistoryFragment;
import com.jalrelor.huisanqin.ui.main.video.VideoFragment;
import com.jalrelor.huisanqin.ui.main.video.YingShiFragment;
import com.jalrelor.huisanqin.ui.other.ScanFragment;
import com.jalrelor.huisanqin.ui.web.WebFragment;
import com.jalrelor.huisanqin.util.Constants;
import com.zendarel.video.components.shareDish.net.MGSVHttpConnectionUtil;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.playerserver.PlayerServerStandIn;
import com.zendarel.vrbt.ui.MGVrbtView;
import com.zendarel.vrbt.ui.MGVrbtViewTest;
import com.zendarel.vrbt.ui.card.view.widget.MyCustomBanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.res.ViewIds;
import app.util3.PrefsJson;
import app.router.ShadowDexFile;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cloudserver.CloudServer;
import mg.rbt.MGRing;
import ringserver.RingServer;

/** The module's screens as a user reaches them: by its link, through the first-run consent, to its tabs. */
@RunWith(RobolectricTestRunner.class)
public class HsqScreensTest {
    private static final String PHONE = "13900000001";

    /** The texts that the view shows, in order, each followed by '|'. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.isShown() && view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    public static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment shown : manager.getFragments()) {
            T found = type.isInstance(shown) ? type.cast(shown) : fragment(shown.getChildFragmentManager(), type);
            if (found != null && found.getView() != null) return found;
        }
        return null;
    }

    /** Runs the main looper, its clock going on, until the condition holds (for up to ten seconds). */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** The web view's page as its server serves it to the view (with the view's cookies). */
    public static String served(WebView page) throws Exception {
        URLConnection served = new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        served.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(shadowOf(page).getLastLoadedUrl()));
        return new Scanner(served.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** The message that the page's entry (its label) posts when tapped: its script posts it (the web view here runs none). */
    public static String entryMessage(String page, String label) {
        Matcher entry = Pattern.compile("data-message=\"([^\"]*)\"[^>]*>" + label + "<").matcher(page);
        return entry.find() ? entry.group(1).replace("&quot;", "\"") : null;
    }

    /** Opens the module by its life://sxhsq link and agrees to the first-run terms; gives the screen. */
    static ActivityController<MainActivity> openByLink() throws Exception {
        HsqTestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        ShadowDexFile.startRouterOn(app);
        SchemeManager.getInstance().handleScheme(app, SchemeManager.getInstance().parseString("life://sxhsq?url=" + android.net.Uri.encode(HsqTestServer.get().getUrl() + "unification/html/offer.html?id=o1")));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, opened).setup();
        Fragment splash = screen.get().getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
        View terms = ((DialogFragment) splash.getChildFragmentManager().getFragments().get(0)).getDialog().getWindow().getDecorView();
        ((View) find(terms, CheckBox.class, null).getParent()).performClick();
        find(terms, TextView.class, "同意").performClick(); // the screen starts again, past the terms
        return screen;
    }

    @Test
    public void theLinkOpensTheHomeTabWithTheServersFloors() throws Exception {
        ActivityController<MainActivity> activity = openByLink();
        await(() -> texts(activity.get().getWindow().getDecorView()).contains("西安大唐不夜城"));
        String shown = texts(activity.get().getWindow().getDecorView());
        // the floors of the home page (titles, news, offers of the city) and the four tabs
        for (String text : new String[]{"热门活动", "陕西移动5G套餐升级", "休闲娱乐", "持权益到店立减", "首页", "服务", "视频", "我的"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
    }
    @Test
    public void aPageOpensTheNetworkTestScreen() throws Exception {
        ActivityController<MainActivity> activity = openByLink();
        await(() -> fragment(activity.get().getSupportFragmentManager(), ServiceFragment.class) != null);
        WebView page = find(fragment(activity.get().getSupportFragmentManager(), ServiceFragment.class).getView(), WebView.class, null);
        // the service page's script asks for the network test, as its button does
        Object channel = shadowOf(page).getJavascriptInterface("flutterJsChannel");
        Method postMessage = channel.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(channel, "{\"type\":\"openOTSMCActivity\",\"data\":{\"phoneNum\":\"" + PHONE
                + "\",\"longitude\":\"108.94\",\"latitude\":\"34.26\",\"city\":\"西安\",\"province\":\"陕西\"}}");
        await(() -> shadowOf(activity.get()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity.get()).getNextStartedActivity();
        assertEquals(OTSMCActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(PHONE, opened.getStringExtra("phoneNum"));
        assertEquals("西安", opened.getStringExtra("city"));
    }

    @Test
    public void theMinePagesSpeedTestEntryOpensTheNetworkTestWithTheUsersNumberAndPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.putBoolean("is_login", true);
        SpUtils.putString("login_access_token", "app-token");
        HsqTestServer.get().acceptHostTokens(token -> token.equals("app-token") ? PHONE : null);
        // the phone knows its place
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(108.94);
        here.setLatitude(34.26);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        ActivityController<MainActivity> activity = openByLink();
        await(() -> fragment(activity.get().getSupportFragmentManager(), WebFragment.class) != null); // the link's page
        activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        await(() -> fragment(activity.get().getSupportFragmentManager(), MainFragment.class) != null);
        find(activity.get().getWindow().getDecorView(), BottomNavigationView.class, null).findViewById(ViewIds.mine).performClick();
        await(() -> fragment(activity.get().getSupportFragmentManager(), MineFragment.class) != null);
        WebView page = find(fragment(activity.get().getSupportFragmentManager(), MineFragment.class).getView(), WebView.class, null);
        Object channel = shadowOf(page).getJavascriptInterface("flutterJsChannel");
        Method postMessage = channel.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        String served = served(page);
        postMessage.invoke(channel, entryMessage(served, "宽带测速")); // a tap on 宽带测速: the page asks the app for its place
        await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("getLocation"));
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        JSONObject place = new JSONObject(new JSONObject(answer.substring(answer.indexOf('(') + 1, answer.lastIndexOf(')'))).getString("data"));
        // the page's script sends it on with the user's number (the web view here runs no script)
        assertTrue(served, served.contains("openOTSMCActivity") && served.contains("phoneNum: '" + PHONE + "'"));
        postMessage.invoke(channel, new JSONObject().put("type", "openOTSMCActivity").put("data", new JSONObject().put("phoneNum", PHONE)
                .put("longitude", place.get("longitude")).put("latitude", place.get("latitude")).put("city", place.get("city"))
                .put("province", place.get("province"))).toString());
        await(() -> shadowOf(activity.get()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity.get()).getNextStartedActivity();
        assertEquals(OTSMCActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(PHONE, opened.getStringExtra("phoneNum"));
        assertEquals("108.94", opened.getStringExtra("longitude"));
    }

    /** A page keeps and reads back its own values in the module's store, but neither reads nor clears the user's login info. */
    @Test
    public void aPageKeepsItsOwnValuesButNotTheLoginInfo() throws Exception {
        SpUtils.putBoolean("is_login", true);
        SpUtils.putString("login_access_token", "app-token");
        HsqTestServer.get().acceptHostTokens(token -> token.equals("app-token") ? PHONE : null);
        ActivityController<MainActivity> activity = openByLink();
        await(() -> fragment(activity.get().getSupportFragmentManager(), ServiceFragment.class) != null);
        await(() -> PrefsJson.getSecureString(activity.get(), Constants.PER_INFO).contains(PHONE));
        WebView page = find(fragment(activity.get().getSupportFragmentManager(), ServiceFragment.class).getView(), WebView.class, null);
        Object channel = shadowOf(page).getJavascriptInterface("flutterJsChannel");
        Method postMessage = channel.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(channel, "{\"type\":\"saveData\",\"data\":{\"draft\":\"草稿\",\"per_info\":\"\"}}");
        postMessage.invoke(channel, "{\"type\":\"getData\",\"data\":\"draft\"}");
        await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("草稿"));
        postMessage.invoke(channel, "{\"type\":\"getData\",\"data\":\"per_info\"}");
        await(() -> !shadowOf(page).getLastEvaluatedJavascript().contains("草稿"));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"data\":\"\""));
        assertTrue(PrefsJson.getSecureString(activity.get(), Constants.PER_INFO).contains(PHONE));
    }

    @Test
    public void theMineTabKeepsItsBarWhichTheVideoTabHidesForItsShortVideos() throws Exception {
        ActivityController<MainActivity> activity = openByLink();
        await(() -> fragment(activity.get().getSupportFragmentManager(), MainFragment.class) != null);
        BottomNavigationView bar = find(activity.get().getWindow().getDecorView(), BottomNavigationView.class, null);
        bar.findViewById(ViewIds.mine).performClick(); // 我的: the video tab's page is built beside it, on its short videos
        await(() -> fragment(activity.get().getSupportFragmentManager(), VideoFragment.class) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // past the video page's 3 s, which hides its tabs
        assertTrue(bar.isShown());
        bar.findViewById(ViewIds.video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bar.isShown());
        // the short videos are laid out, and a swipe up on one and back down brings the channel tabs back, so 影视 can be reached
        TabLayout tabs = find(fragment(activity.get().getSupportFragmentManager(), VideoFragment.class).getView(), TabLayout.class, null);
        RecyclerView videos = fragment(activity.get().getSupportFragmentManager(), TikFragment.class).getView().findViewById(ViewIds.recycler_view);
        await(() -> videos.isShown() && videos.getChildCount() > 0);
        assertFalse(tabs.isShown());
        swipe(videos, 0.8f, 0.4f);
        swipe(videos, 0.4f, 0.8f);
        assertTrue(tabs.isShown());
        tabs.getTabAt(1).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, find(fragment(activity.get().getSupportFragmentManager(), VideoFragment.class).getView(), ViewPager2.class, null).getCurrentItem());
    }

    /** A finger's drag on the view, from one height (a fraction of it) to another, and the list settling. */
    public static void swipe(View view, float from, float to) {
        long start = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, view.getHeight() * from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + 20 * i, MotionEvent.ACTION_MOVE, x, view.getHeight() * (from + (to - from) * i / 10), 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 220, MotionEvent.ACTION_UP, x, view.getHeight() * to, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theVideoTabShowsTheVideoSdksChannelPage() throws Exception {
        PlayerServerStandIn videos = new PlayerServerStandIn(0);
        System.setProperty("mgsv.server.url", videos.getUrl());
        try {
            ActivityController<MainActivity> activity = openByLink();
            await(() -> fragment(activity.get().getSupportFragmentManager(), MainFragment.class) != null);
            find(activity.get().getWindow().getDecorView(), BottomNavigationView.class, null).setSelectedItemId(ViewIds.video);
            await(() -> fragment(activity.get().getSupportFragmentManager(), VideoFragment.class) != null);
            TabLayout tabs = find(fragment(activity.get().getSupportFragmentManager(), VideoFragment.class).getView(), TabLayout.class, null);
            tabs.getTabAt(1).select(); // 影视
            await(() -> fragment(activity.get().getSupportFragmentManager(), YingShiFragment.class) != null
                    && texts(fragment(activity.get().getSupportFragmentManager(), YingShiFragment.class).getView()).contains("剧集"));
            String shown = texts(fragment(activity.get().getSupportFragmentManager(), YingShiFragment.class).getView());
            assertTrue(shown, shown.contains("综艺") && shown.contains("剧集")); // the module's buttons, then the channel's rows
        } finally {
            System.clearProperty("mgsv.server.url");
            videos.stop();
        }
    }

    @Test
    public void theSignedInUsersWatchHistoryListsWhatTheyWatchedAndAnEntryOpensThePlayPage() throws Exception {
        PlayerServerStandIn videos = new PlayerServerStandIn(0);
        System.setProperty("mgsv.server.url", videos.getUrl());
        HsqTestServer.get().trust("012012", videos::signIn);
        try {
            // the SDK's client keeps the first Application of the process (each test has its own) and its pool
            Field client = MGSVServer.class.getDeclaredField("mMGSVServer");
            client.setAccessible(true);
            client.set(null, null);
            MGSVHttpConnectionUtil.getHttp().stop();
            // the number is signed into the app, whose server names it by its token; the link opens the module
            // signed in, and the module logs the video SDK in with its token for it
            SpUtils.putBoolean("is_login", true);
            SpUtils.putString("login_access_token", "app-token");
            HsqTestServer.get().acceptHostTokens(token -> token.equals("app-token") ? PHONE : null);
            ActivityController<MainActivity> activity = openByLink();
            await(() -> MGSVSharedPreferUtil.read(activity.get(), "userId") != null);
            assertTrue(videos.getRequests().contains("/user/login"));
            // the user watched a series on another device (this player never plays past its licence check): the
            // player's request adds it for the user (its body is encrypted; the query carries the values)
            HttpURLConnection add = (HttpURLConnection) new URL(videos.getUrl()
                    + "/history/add?mId=6004&contentId=6004&sourceType=VOD&currTime=65000&nodeId=&channelId=").openConnection();
            add.setRequestMethod("POST");
            add.setRequestProperty("userIdentity", MGSVSharedPreferUtil.read(activity.get(), "userId"));
            add.setDoOutput(true);
            add.getOutputStream().write("encrypted".getBytes());
            assertEquals(200, add.getResponseCode());
            await(() -> find(activity.get().getWindow().getDecorView(), WebView.class, null) != null);
            WebView page = find(activity.get().getWindow().getDecorView(), WebView.class, null); // the link's page
            Object channel = shadowOf(page).getJavascriptInterface("flutterJsChannel");
            Method postMessage = channel.getClass().getMethod("postMessage", String.class);
            postMessage.setAccessible(true);
            postMessage.invoke(channel, "{\"type\":\"showVideoHistoryPage\"}");
            await(() -> fragment(activity.get().getSupportFragmentManager(), MiGuHistoryFragment.class) != null
                    && texts(fragment(activity.get().getSupportFragmentManager(), MiGuHistoryFragment.class).getView()).contains("星河小站"));
            View history = fragment(activity.get().getSupportFragmentManager(), MiGuHistoryFragment.class).getView();
            assertTrue(texts(history), texts(history).contains("星河小站|小站站长和过路旅人的故事|"));
            ((ViewGroup) find(history, RecyclerView.class, null).getChildAt(0)).getChildAt(0).performClick(); // a tap on it
            Intent opened = shadowOf(activity.get()).getNextStartedActivity();
            assertEquals("6004", opened.getStringExtra("programId"));
        } finally {
            System.clearProperty("mgsv.server.url");
            videos.stop();
        }
    }

    @Test
    public void theMineTabSignsIntoTheCloudDriveAndShowsItsCard() throws Exception {
        CloudServer cloud = CloudServer.start();
        CloudSdkBaseUrlConfig.BASE_URL_AAS = cloud.url() + "/";
        CloudSdkBaseUrlConfig.BASE_URL_PSBO = cloud.url();
        CloudSdkBaseUrlConfig.BASE_URL_OSE = cloud.url() + "/";
        CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER = cloud.url();
        HsqTestServer.get().trust("001005", cloud::signIn);
        ActivityController<MainActivity> activity = openByLink();
        await(() -> texts(activity.get().getWindow().getDecorView()).contains("我的"));
        // the number signs in (by SMS) and the module is handed the token, as the login hands it back
        String[] token = new String[1];
        NetClient.getInstance().sendSmsCode(PHONE).subscribe(sent -> NetClient.getInstance()
                .doLogin(PHONE, HsqTestServer.get().getSentCode(PHONE)).subscribe(bean -> token[0] = bean.getTOKEN()));
        await(() -> token[0] != null);
        activity.newIntent(new Intent().putExtra("loginType", "smsLogin").putExtra("token", token[0]));
        await(() -> AppInfo.getInstance().getLoginInfo() != null);

        find(activity.get().getWindow().getDecorView(), BottomNavigationView.class, null).setSelectedItemId(ViewIds.mine); // a tap on 我的
        await(() -> fragment(activity.get().getSupportFragmentManager(), MineFragment.class) != null);
        View mine = fragment(activity.get().getSupportFragmentManager(), MineFragment.class).getView();
        WebView page = find(mine, WebView.class, null);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("mine.html"));
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100); // the page has loaded
        await(() -> find(mine, CloudSdkFunctionCardView.class, null) != null);
        assertTrue(texts(mine), texts(find(mine, CloudSdkFunctionCardView.class, null)).contains("我的网盘"));

        // the page's logout signs the module out, the ring SDK and the cloud drive with it
        assertTrue(McsCloudSDK.getInstance().checkIsLogined());
        Object channel = shadowOf(page).getJavascriptInterface("flutterJsChannel");
        Method postMessage = channel.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(channel, entryMessage(served(page), "退出登录")); // a tap on the page's 退出登录
        await(() -> !McsCloudSDK.getInstance().checkIsLogined());
        assertFalse(McsCloudSDK.getInstance().checkIsLogined());
        assertNull(AppInfo.getInstance().getLoginInfo());
        cloud.stop();
    }

    @Test
    public void theVideoTabsRingPageShowsTheRingsAndATapGoesToTheRingSdkAndIntoTheEventLog() throws Exception {
        RingServer rings = new RingServer(0);
        System.setProperty("ring.server.url", rings.getUrl());
        new MGVrbtViewTest().newEventLog();
        try {
            ActivityController<MainActivity> activity = openByLink();
            await(() -> fragment(activity.get().getSupportFragmentManager(), MainFragment.class) != null);
            find(activity.get().getWindow().getDecorView(), BottomNavigationView.class, null).setSelectedItemId(ViewIds.video);
            await(() -> fragment(activity.get().getSupportFragmentManager(), VideoFragment.class) != null);
            find(fragment(activity.get().getSupportFragmentManager(), VideoFragment.class).getView(), TabLayout.class, null).getTabAt(3).select();
            await(() -> fragment(activity.get().getSupportFragmentManager(), MGRingFragment.class) != null
                    && find(fragment(activity.get().getSupportFragmentManager(), MGRingFragment.class).getView(), MyCustomBanner.class, null) != null);
            View ringTab = fragment(activity.get().getSupportFragmentManager(), MGRingFragment.class).getView();
            // the rings' banner with its caption, and no notice of an empty page over the cards
            assertEquals("夏日海风", find(ringTab, MyCustomBanner.class, null).bannerTitle.getText().toString());
            assertFalse(texts(ringTab), texts(ringTab).contains("暂无"));

            // a tap on a ring card: the ring SDK opens its route, and the tap is logged
            MGVrbtView page = find(ringTab, MGVrbtView.class, null);
            int card = 0;
            while (page.mList.get(card).getShowType() != 20) card++;
            page.mRecyclerView.scrollToPosition(card + 1);
            shadowOf(Looper.getMainLooper()).idle();
            page.mRecyclerView.findViewHolderForAdapterPosition(card + 1).itemView.performClick();
            List<String> routes = MGRing.getRoutes();
            assertEquals("mgmusic://ring/video?columnId=crbt&contentId=600002", routes.get(routes.size() - 1));
            String log = MGVrbtViewTest.eventLog();
            String tap = log.substring(log.indexOf("clickEvent"));
            tap = tap.substring(0, tap.contains("\n") ? tap.indexOf('\n') : tap.length()); // its record: the ring and its place
            assertTrue(tap, tap.contains("\"contentId\":\"600002\"") && tap.contains("\"index\":\"2\""));
        } finally {
            System.clearProperty("ring.server.url");
            rings.stop();
        }
    }

    @Test
    public void theBackKeyFromAFloorsPageReturnsToTheTabs() throws Exception {
        SpUtils.putBoolean("is_login", true);
        SpUtils.putString("login_access_token", "app-token");
        HsqTestServer.get().acceptHostTokens(token -> token.equals("app-token") ? PHONE : null);
        ActivityController<MainActivity> activity = openByLink();
        await(() -> fragment(activity.get().getSupportFragmentManager(), WebFragment.class) != null); // the link's page
        activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        await(() -> find(activity.get().getWindow().getDecorView(), TextView.class, "西安大唐不夜城") != null);
        View floor = find(activity.get().getWindow().getDecorView(), TextView.class, "西安大唐不夜城");
        while (!floor.hasOnClickListeners()) {
            floor = (View) floor.getParent();
        }
        floor.performClick(); // an offer of the home's floor opens its page
        await(() -> fragment(activity.get().getSupportFragmentManager(), WebFragment.class) != null);
        // back, and back again before the page has gone
        for (int i = 0; i < 2; i++) {
            activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        await(() -> fragment(activity.get().getSupportFragmentManager(), MainFragment.class) != null);
        assertFalse(activity.get().isFinishing());
        assertTrue(texts(activity.get().getWindow().getDecorView()).contains("首页"));
    }

    @Test
    public void theScannerScansAgainWhenTheUserComesBackFromAnotherApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MainActivity> activity = openByLink();
        await(() -> fragment(activity.get().getSupportFragmentManager(), WebFragment.class) != null); // the link's page
        activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        await(() -> fragment(activity.get().getSupportFragmentManager(), HomeFragment.class) != null);
        fragment(activity.get().getSupportFragmentManager(), HomeFragment.class).binding.actionIcon.performClick(); // the home's menu
        find(shadowOf(app).getLatestPopupWindow().getContentView(), TextView.class, "扫一扫").performClick();
        await(() -> fragment(activity.get().getSupportFragmentManager(), ScanFragment.class) != null);
        QRCodeView scanner = find(fragment(activity.get().getSupportFragmentManager(), ScanFragment.class).getView(), QRCodeView.class, null);
        assertTrue(scanner.isSpotting());
        activity.pause().stop(); // the user switches to another app, and comes back
        activity.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner.isSpotting());
    }
}
