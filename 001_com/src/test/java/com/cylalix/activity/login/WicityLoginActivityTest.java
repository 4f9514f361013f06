package com.cylalix.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.cmcc.push.aoe.AOEService;
import com.cylalix.WicityApplication;
import com.cylalix.activity.LoginBroadcastReceiverTest;
import com.cylalix.activity.WicityServer;
import com.cylalix.util.Preferences;
import com.cylalix.wicity.core.CipherHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A sign-in on the login screen's account page keeps the login's own area code, not the one of the
 * user's profile in the same reply. The client server is the test's own.
 */
@RunWith(RobolectricTestRunner.class)
public class WicityLoginActivityTest {

    private WicityServer server;

    @After
    public void stop() {
        // the settings store outlives a test: later ones start logged out
        Preferences.getInstance().putBoolean("is_login", false);
        Preferences.getInstance().putBoolean("static_autoLogin", false);
        Preferences.getInstance().putString("user_id", "");
        server.close();
    }

    @Test
    public void aSignInKeepsTheLoginsAreaCode() throws Exception {
        server = new WicityServer();
        Application app = RuntimeEnvironment.getApplication();
        WicityApplication.getInstance().initModules(app);
        // Android binds the app's AOE push service (in the manifest) for the push start after a login
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AOEService.class.getName()),
                Robolectric.buildService(AOEService.class).create().get().onBind(new Intent()));
        CipherHelper cipher = CipherHelper.getInstance();
        server.replies.put("userloginreq", "<root><body><result>0</result><tgc_ticket>tgc-1</tgc_ticket>"
                + "<areacode>440100</areacode><eccode>EC-1</eccode><userinfo><userid>" + cipher.encrypt("U1001")
                + "</userid><mobnum>" + cipher.encrypt("13800138000") + "</mobnum><areacode>440300</areacode>"
                + "<eccode>EC-2</eccode></userinfo></body></root>");
        WicityLoginActivity page = Robolectric.buildActivity(WicityLoginActivity.class).setup().get();

        LoginBroadcastReceiverTest.logIn(page, "13800138000", "wicity2024");
        WicityServer.waitFor(page::isFinishing);

        assertEquals("tgc-1", Preferences.getInstance().getString("tgc_ticket", ""));
        assertEquals("440100", Preferences.getInstance().getString("areacode", ""));
    }
}
