package com.cylalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cmcc.push.aoe.AOEService;
import com.cylalix.WicityApplication;
import com.cylalix.activity.login.WicityLoginActivity;
import com.cylalix.activity.more.MoreActivity;
import com.cylalix.wicity.china.R;
import com.cylalix.util.Preferences;
import com.obvalin.imserver.ImServer;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.login.RFLoginStatus;
import com.obvalin.rongfly.imlib.sdk.RFApplicationWrapper;
import com.obvalin.rongfly.network.RFHttpClient;
import com.obvalin.rongfly.ui.sdk.ImSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.ServerSocket;

/**
 * The wicity shell signs its user in to the IM once its own saved login is through (MainTabActivity
 * hands on to LoginBroadcastReceiver): the client server's stand-in gets a sign-in code for the
 * user's number from the IM servers' stand-in, and ImSDK signs that number in with it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginBroadcastReceiverTest {

    private ImServer im;
    private wicityserver.WicityServer wicity;

    @After
    public void stop() {
        if (ImSDK.getInstance().isInit()) {
            RFHttpClient.getInstance().cancelAll();
        }
        ImCoreStart.reset();
        System.clearProperty("im.navi.domain");
        System.clearProperty("wicity.api.url");
        System.clearProperty("wicity.rpc.url");
        // the settings store outlives a test: later ones start logged out
        Preferences.getInstance().putBoolean("is_login", false);
        Preferences.getInstance().putBoolean("static_autoLogin", false);
        Preferences.getInstance().putBoolean("dynamic_autoLogin", false);
        Preferences.getInstance().putString("user_id", "");
        Preferences.getInstance().putString("usessionid", "");
        wicity.stop();
        im.stop();
    }

    /** The IM's and the shell's servers on this machine, and the IM core started with what it asks for granted. */
    private void startServers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WicityApplication.getInstance().initModules(app);
        im = ImServer.start(0, 0);
        System.setProperty("im.navi.domain", im.url());
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        wicity = new wicityserver.WicityServer(new File("stubs/wicityserver/wicity.json"), 0, port, 0);
        System.setProperty("wicity.api.url", "http://127.0.0.1:" + port + "/AppClientServer/");
        System.setProperty("wicity.rpc.url", "http://127.0.0.1:" + port);
        ImCoreStart.reset();
        shadowOf(app).grantPermissions(new RFApplicationWrapper(app).initPermissions());
        ImCoreStart.startServiceProcesses(app);
    }

    @Test
    public void aSavedLoginSignsTheShellsUserInToTheImWithTheCodeThatItsServerGets() throws Exception {
        startServers();
        // the shell's saved login (wicity.json's 13800138000), as its login screen keeps it
        Preferences prefs = Preferences.getInstance();
        prefs.putBoolean("static_autoLogin", true);
        prefs.putString("user_login_num", "13800138000");
        prefs.putString("sshaaesword", com.cylalix.util.CryptoUtil.hash("wicity2024") + "#");

        Robolectric.buildActivity(MainTabActivity.class).setup();

        // the core starts with the first sign-in (the user granted what it asks for)
        ImCoreStart.await(() -> ImSDK.getInstance().isInit() && RFLoginMgr.getInstance().getLoginStatus() == RFLoginStatus.Success);
        assertEquals(13800138000L, RFAccountMgr.getInstance().currentAccount().getMobilenum());
        assertFalse(ImSDK.getInstance().neverLogged());
    }

    /** A sign-in on the shell's login screen (its account page, as the user types it) signs the user in to the IM. */
    @Test
    public void aSignInOnTheLoginScreenSignsTheUserInToTheIm() throws Exception {
        startServers();
        // Android binds the app's AOE push service (in the manifest) for the push start after a login
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AOEService.class.getName()),
                Robolectric.buildService(AOEService.class).create().get().onBind(new Intent()));
        logIn(Robolectric.buildActivity(WicityLoginActivity.class).setup().get(), "13800138000", "wicity2024");

        ImCoreStart.await(() -> ImSDK.getInstance().isInit() && RFLoginMgr.getInstance().getLoginStatus() == RFLoginStatus.Success);
        assertEquals(13800138000L, RFAccountMgr.getInstance().currentAccount().getMobilenum());
    }

    /** Signed out from the settings and in again on the login screen, four times: each sign-in signs the user in to the IM. */
    @Test
    public void eachSignInAfterASignOutSignsTheUserInToTheImAgain() throws Exception {
        startServers();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AOEService.class.getName()),
                Robolectric.buildService(AOEService.class).create().get().onBind(new Intent()));
        for (int i = 0; i < 4; i++) {
            logIn(Robolectric.buildActivity(WicityLoginActivity.class).setup().get(), "13800138000", "wicity2024");
            ImCoreStart.await(() -> ImSDK.getInstance().isInit() && RFLoginMgr.getInstance().getLoginStatus() == RFLoginStatus.Success);
            MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
            more.findViewById(R.id.tv_loginout).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ImCoreStart.await(() -> ImSDK.getInstance().neverLogged());
        }
    }

    /** On the login screen's account page: the account and its password, as the user types them, then 登录. */
    public static void logIn(Activity login, String account, String password) {
        ViewPager pages = login.findViewById(R.id.tabs);
        pages.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        View page = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).findViewById(R.id.eye) != null) {
                page = pages.getChildAt(i);
            }
        }
        ((TextView) page.findViewById(R.id.et_phone)).setText(account);
        ((TextView) page.findViewById(R.id.et_psd)).setText(password);
        page.findViewById(R.id.bt_login).performClick();
    }
}
