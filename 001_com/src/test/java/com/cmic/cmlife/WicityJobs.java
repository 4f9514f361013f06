package com.cmic.cmlife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cylalix.activity.MainTabActivity;
import com.cylalix.activity.MsgStartActivity;
import com.cylalix.activity.bae.AppBAEActivity;
import com.cylalix.activity.more.AuthorCMCCBindAccountActivity;
import com.cylalix.activity.usercenter.gallery.CropImage;
import com.cylalix.service.PreferredWlanService;
import com.cylalix.util.Preferences;
import com.cylalix.wicity.china.R;
import com.zentezo.g3wlan.portal.PortalStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import saf.framework.bae.wrt.API.Widget.App.IContextMenu;
import saf.framework.bae.wrt.API.Widget.App.IContextShortcutIcon;

/**
 * The wicity shell's jobs behind its tabs, walked by the start command (StartRun.wicity) once the
 * user is signed in: the profile (two edits, one refused empty, and the avatar), the
 * classification tab and two searches (a class's web resource and a found one opened), a light app
 * opened by its link and shared, the settings (a feedback sent) and their logout, and a CMCC-WLAN
 * login and logout. The user types and taps; the phone's side (a
 * picked photo, its mobile traffic, the Wi-Fi it sees and joins, an SMS) is set as a device gives it.
 */
public final class WicityJobs {

    /** The phone's mobile traffic (the app's bytes received), which the JVM can't count. */
    @Implements(TrafficStats.class)
    public static class PhoneTraffic extends ShadowTrafficStats {
        static volatile long received;

        @Implementation
        protected static long getUidRxBytes(int uid) {
            return received;
        }

        @Implementation
        protected static long getUidTxBytes(int uid) {
            return 0;
        }
    }

    private static final Application APP = RuntimeEnvironment.getApplication();

    static void run(MainTabActivity tabs, Activity userCentre, Activity cmccBinding, PortalStandIn portal) throws Exception {
        profile(userCentre);
        classesAndSearch(tabs);
        lightAppByLink();
        settings(userCentre);
        wlan(userCentre, cmccBinding, portal);
    }

    /** The profile: the nickname refused empty, then changed; the sex changed; a photo as the avatar. */
    private static void profile(Activity userCentre) throws Exception {
        System.out.println("   -> 李明 (the profile)");
        userCentre.findViewById(R.id.rl_login).performClick();
        Activity profile = open(userCentre, 2000);
        StartRun.show("w9 wicity: profile", profile.getWindow().getDecorView());

        profile.findViewById(R.id.rl_nickname).performClick();
        Activity nickname = open(profile, 500);
        StartRun.show("w9 wicity: nickname", nickname.getWindow().getDecorView());
        TextView name = nickname.findViewById(R.id.userinfo_bindusername_newname);
        name.setText("");
        System.out.println("   -> 修改 with the new nickname empty");
        nickname.findViewById(R.id.submitBtn).performClick();
        System.out.println("   says: " + ShadowToast.getTextOfLatestToast());
        name.setText("小明同学");
        System.out.println("   -> 修改 to 小明同学");
        nickname.findViewById(R.id.submitBtn).performClick();
        StartRun.idle(2000);
        System.out.println("   says: " + ShadowToast.getTextOfLatestToast() + (nickname.isFinishing() ? " (the screen closes)" : ""));

        profile.findViewById(R.id.rl_sex).performClick();
        Activity editor = open(profile, 500);
        StartRun.show("w9 wicity: profile editor", editor.getWindow().getDecorView());
        System.out.println("   -> 女, 保存");
        editor.findViewById(R.id.radio_female).performClick();
        editor.findViewById(R.id.btn_ok).performClick();
        StartRun.idle(2000);
        profile = open(editor, 2000);
        StartRun.show("w9 wicity: profile after the edits", profile.getWindow().getDecorView());

        System.out.println("   -> the avatar");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage
        profile.findViewById(R.id.user_image).performClick();
        Dialog choices = ShadowDialog.getLatestDialog();
        StartRun.show("w9 wicity: avatar", choices.getWindow().getDecorView());
        tapText((ViewGroup) choices.getWindow().getDecorView(), profile.getString(R.string.photo_album));
        Intent pick = shadowOf(APP).getNextStartedActivity();
        System.out.println("   the gallery (" + pick.getAction() + ") hands back a photo");
        File photo = new File(APP.getCacheDir(), "photo.png");
        Bitmap picture = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(0x19, 0x76, 0xD2));
        Paint sun = new Paint();
        sun.setColor(Color.YELLOW);
        new Canvas(picture).drawCircle(240, 180, 120, sun);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(APP).getNextStartedActivity();
        Activity cropper = Robolectric.buildActivity(CropImage.class, crop).create().get();
        shadowOf(profile).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        StartRun.idle(2000);
        String logo = Preferences.getInstance().getString("userlogourl", "");
        System.out.println("   says: " + ShadowToast.getTextOfLatestToast() + "; the avatar is at " + logo + " ("
                + new java.net.URL(logo).openStream().readAllBytes().length + " bytes kept by the server)");
        StartRun.show("w9 wicity: profile with the avatar", profile.getWindow().getDecorView());
    }

    /** The classification tab: its classes, a class's resources, and from its search entry two searches. */
    private static void classesAndSearch(MainTabActivity tabs) throws Exception {
        tabs.findViewById(R.id.tab2).performClick();
        TabHost host = tabs.findViewById(android.R.id.tabhost);
        Intent content = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(((ShadowTabHost) Shadow.extract(host))
                .getSpecByTag(host.getCurrentTabTag()))).getContentAsIntent();
        Activity classes = Robolectric.buildActivity(Class.forName(content.getComponent().getClassName())
                .asSubclass(Activity.class), content).setup().get();
        StartRun.idle(3000);
        StartRun.show("w10 wicity: tab " + host.getCurrentTabTag() + " (classification)", classes.getWindow().getDecorView());
        ListView list = classes.findViewById(R.id.life_listview);
        System.out.println("   -> " + ((TextView) list.getAdapter().getView(0, null, list)).getText());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity resources = open(classes, 500);
        StartRun.show("w10 wicity: a class's resources", resources.getWindow().getDecorView());
        GridView grid = resources.findViewById(R.id.listapp_girdview);
        System.out.println("   -> " + texts(grid.getAdapter().getView(1, null, grid)));
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        webPage("w10 wicity: a class's web resource", resources);

        System.out.println("   -> 热门搜索");
        classes.findViewById(R.id.hot_search).performClick();
        Activity search = open(classes, 2000);
        StartRun.show("w11 wicity: search", search.getWindow().getDecorView());
        String[] keywords = {"公交", "火车票"};
        for (int i = 0; i < keywords.length; i++) {
            ((TextView) search.findViewById(R.id.search_et)).setText(keywords[i]);
            System.out.println("   -> " + keywords[i] + ", 搜索");
            search.findViewById(R.id.bt_search).performClick();
            Activity results = open(search, 2000);
            StartRun.show("w11 wicity: search " + (i + 1), results.getWindow().getDecorView());
            ListView found = results.findViewById(R.id.xlistView);
            if (i == 0) {
                System.out.println("   -> " + texts(found.getAdapter().getView(0, null, found)));
                found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
                webPage("w11 wicity: a found web resource", results);
            }
        }
    }

    /** The web page that the last tap opened, and the address that it loads. */
    private static void webPage(String name, Activity from) throws Exception {
        Activity page = open(from, 500);
        StartRun.show(name, page.getWindow().getDecorView());
        System.out.println("   page: " + shadowOf((WebView) page.findViewById(R.id.wap)).getLastLoadedUrl());
    }

    /** A link into the app names a light app: it is fetched, installed and opened; its page shares it. */
    private static void lightAppByLink() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000); // the phone has room
        System.out.println("== a link into the app: wicity://start?widget=bus-1");
        Activity link = Robolectric.buildActivity(MsgStartActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("wicity://start?widget=bus-1"))).create().get();
        AppBAEActivity lightApp = (AppBAEActivity) open(link, 0);
        WebView page = lightApp.getBAEWebView();
        for (int i = 0; i < 100 && shadowOf(page).getLastLoadedUrl() == null; i++) {
            StartRun.idle(100);
        }
        StartRun.show("w12 wicity: light app by link", lightApp.getWindow().getDecorView());
        String url = shadowOf(page).getLastLoadedUrl();
        // the WebView draws no page here: its text, as the page's file holds it
        System.out.println("   page: " + url + "\n   " + new String(java.nio.file.Files.readAllBytes(new File(Uri.parse(url).getPath()).toPath()),
                "UTF-8").replaceAll("(?s)<head>.*</head>|<[^>]*>", " ").replaceAll("\\s+", " ").trim());

        System.out.println("   -> its page's 分享 (jilContextMenu.launchContextMenu)");
        ((IContextMenu) shadowOf(page).getJavascriptInterface("jilContextMenu")).launchContextMenu();
        Dialog menu = ShadowDialog.getLatestDialog();
        StartRun.show("w12 wicity: light app share menu", menu.getWindow().getDecorView());
        System.out.println("   -> " + lightApp.getString(R.string.msg));
        tapText((ViewGroup) menu.getWindow().getDecorView(), lightApp.getString(R.string.msg));
        Intent sms = shadowOf(APP).getNextStartedActivity();
        System.out.println("   opens " + sms.getAction() + " " + sms.getData() + ": " + sms.getStringExtra("sms_body"));

        System.out.println("   -> its page's 添加到桌面 (jilContextShortcutIcon.createShortcutIcon)");
        ((IContextShortcutIcon) shadowOf(page).getJavascriptInterface("jilContextShortcutIcon")).createShortcutIcon();
        StartRun.idle(200);
        for (Intent sent : shadowOf(APP).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                Intent shortcut = sent.getParcelableExtra("android.intent.extra.shortcut.INTENT");
                System.out.println("   the launcher gets the shortcut " + sent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME)
                        + " -> " + shortcut.getComponent().getShortClassName() + " widget " + shortcut.getStringExtra("widget_uuid"));
            }
        }
        System.out.println("   says: " + ShadowToast.getTextOfLatestToast());

        System.out.println("   -> its page's scan (JilWidget.binaryScan); the user allows the camera");
        shadowOf(APP).grantPermissions(android.Manifest.permission.CAMERA);
        ((saf.framework.bae.wrt.API.Widget.WidgetJS) shadowOf(page).getJavascriptInterface("JilWidget")).binaryScan("onScan");
        Intent scan = shadowOf(lightApp).getNextStartedActivity();
        Activity capture = Robolectric.buildActivity(Class.forName(scan.getComponent().getClassName()).asSubclass(Activity.class), scan).setup().get();
        StartRun.show("w12 wicity: light app scan", capture.getWindow().getDecorView());
        ((com.evledex.scanlib.zxing.activity.CaptureActivity) capture).onDecodeComplete( // the camera's frame decoded, as its decode loop hands it on
                new com.google.zxing.Result("6901234567892", null, null, com.google.zxing.BarcodeFormat.EAN_13), new android.os.Bundle());
        shadowOf(lightApp).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        System.out.println("   the scan closed (" + capture.isFinishing() + "); the page gets " + shadowOf(page).getLastLoadedUrl());
    }

    /** The settings (the user centre's title button): about, feedback, the light apps, and the logout. */
    private static void settings(Activity userCentre) throws Exception {
        System.out.println("   -> the user centre's settings button");
        userCentre.findViewById(R.id.right_btn).performClick();
        Activity more = open(userCentre, 500);
        StartRun.show("w13 wicity: settings", more.getWindow().getDecorView());
        for (int row : new int[] {R.id.about_layout, R.id.title_opinion_layout, R.id.widget_test}) {
            System.out.println("   -> " + texts(more.findViewById(row)));
            more.findViewById(row).performClick();
            Activity screen = open(more, 1000);
            StartRun.show("w13 wicity: settings " + screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
            if (row == R.id.title_opinion_layout) {
                ((android.widget.Spinner) screen.findViewById(R.id.spin_type)).setSelection(1);
                StartRun.idle(200);
                System.out.println("   -> " + texts(screen.findViewById(R.id.spin_type)) + ", 公交查询打不开, 提交");
                ((TextView) screen.findViewById(R.id.etValue)).setText("公交查询打不开");
                screen.findViewById(R.id.opinion_submit).performClick();
                StartRun.idle(2000);
                StartRun.show("w13 wicity: feedback sent", ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
                System.out.println("   says: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            }
        }
        System.out.println("   -> 退出登录");
        more.findViewById(R.id.tv_loginout).performClick();
        StartRun.show("w13 wicity: logout", ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartRun.idle(500);
        System.out.println("   signed in: " + Preferences.getInstance().getBoolean("is_login", false));
    }

    /**
     * CMCC-WLAN: the auto-login account (the home banner's page) with the password that the operator
     * sent by SMS; on mobile data the traffic watch offers the WLAN, whose CMCC network the user joins
     * and is logged in to; the required update (a release that the server publishes) that the user declines logs out.
     */
    private static void wlan(Activity userCentre, Activity binding, PortalStandIn portal) throws Exception {
        System.out.println("== CMCC-WLAN: the user texts 10086 for a password");
        String password = portal.sendPassword("13800138000");
        System.out.println("   -> (the banner's " + binding.getClass().getSimpleName() + ") 绑定移动账号");
        binding.findViewById(R.id.cmccsetting_BindAccountbtn).performClick();
        Activity account = open(binding, 0);
        ((TextView) account.findViewById(R.id.account_et)).setText("13800138000");
        ((TextView) account.findViewById(R.id.psword_et)).setText(password);
        account.findViewById(R.id.cmcc_accountsetting_bindbtn).performClick();
        StartRun.idle(500);
        StartRun.show("w14 wicity: CMCC account", account.getWindow().getDecorView());
        for (int i = 0; i < 3 && !Preferences.getInstance().getBoolean("cmcc_isautologin", false); i++) {
            System.out.println("   -> 移动账号自动登录");
            binding.findViewById(R.id.authorcmcc_accountbinding_checklayout).performClick();
            shadowOf(APP).getNextStartedActivity(); // the account screen again, on the first tap
        }
        System.out.println("   auto-login: " + Preferences.getInstance().getBoolean("cmcc_isautologin", false));

        Intent watch;
        do {
            watch = shadowOf(APP).getNextStartedService();
        } while (watch != null && (watch.getComponent() == null
                || !PreferredWlanService.class.getName().equals(watch.getComponent().getClassName())));
        System.out.println("== LoadActivity started " + watch.getComponent().getClassName() + "; on mobile data the app receives 400 KB");
        PhoneTraffic.received = 10 * 1024;
        Robolectric.buildService(PreferredWlanService.class, watch).create();
        StartRun.idle(1000);
        PhoneTraffic.received = 410 * 1024;
        Intent notice = null;
        for (int i = 0; i < 100 && (notice == null || notice.getComponent() == null); i++) {
            StartRun.idle(100);
            notice = shadowOf(APP).getNextStartedActivity();
            if (notice != null && notice.getComponent() == null) {
                System.out.println("   (started before: " + notice + ")");
            }
        }
        Activity offer = Robolectric.buildActivity(Class.forName(notice.getComponent().getClassName()).asSubclass(Activity.class), notice).setup().get();
        StartRun.show("w14 wicity: mobile traffic", offer.getWindow().getDecorView());
        System.out.println("   -> " + ((TextView) offer.findViewById(R.id.wanl)).getText());
        offer.findViewById(R.id.wanl).performClick();
        Intent list = shadowOf(APP).getNextStartedActivity();
        WifiManager wifi = (WifiManager) APP.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("CMCC", "00:11:22:33:44:55", "[ESS]", -50, 2412),
                ShadowScanResult.newInstance("ChinaNet-Home", "00:11:22:33:44:66", "[WPA2-PSK-CCMP][ESS]", -70, 2437)));
        Activity networks = Robolectric.buildActivity(Class.forName(list.getComponent().getClassName()).asSubclass(Activity.class), list).setup().get();
        APP.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)); // the scan's results
        StartRun.idle(500);
        StartRun.show("w14 wicity: WLAN", networks.getWindow().getDecorView());
        ListView rows = networks.findViewById(R.id.wifi_list);
        System.out.println("   -> CMCC");
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // the phone joins the open network
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID("CMCC");
        shadowOf(wifi).setConnectionInfo(joined);
        ConnectivityManager net = (ConnectivityManager) APP.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo onWifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_WIFI, onWifi);
        shadowOf(net).setActiveNetworkInfo(onWifi);
        System.out.println("   (the phone is on CMCC) -> CMCC");
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        StartRun.idle(3000);
        System.out.println("   the portal has 13800138000 online: " + portal.isOnline("13800138000"));
        StartRun.show("w14 wicity: WLAN logged in", ShadowDialog.getLatestDialog().getWindow().getDecorView());

        StartRun.wicityServer.publish("android", 1166, "2", "无线城市 4.4.7");
        System.out.println("== the wicity server publishes a required release 4.4.7; -> the settings' 版本更新");
        userCentre.findViewById(R.id.right_btn).performClick();
        Activity more = open(userCentre, 500);
        more.findViewById(R.id.version_update_layout).performClick();
        Activity update = open(more, 2000);
        StartRun.show("w15 wicity: required update", update.getWindow().getDecorView());
        System.out.println("   -> " + ((TextView) update.findViewById(R.id.button_cancel)).getText());
        update.findViewById(R.id.button_cancel).performClick();
        StartRun.idle(2000);
        System.out.println("   the portal has 13800138000 online: " + portal.isOnline("13800138000")
                + "; signed in: " + Preferences.getInstance().getBoolean("is_login", false));
    }

    /** The screen that the last tap started (after the given time for what it loads). */
    private static Activity open(Activity from, long settle) throws Exception {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            StartRun.idle(50);
            next = shadowOf(from).getNextStartedActivity();
        }
        System.out.println("== " + from.getClass().getSimpleName() + " opens " + next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        StartRun.idle(settle);
        return screen;
    }

    private static boolean tapText(ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child.performClick();
            } else if (child instanceof ViewGroup && tapText((ViewGroup) child, text)) {
                return true;
            }
        }
        return false;
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private WicityJobs() {
    }
}
