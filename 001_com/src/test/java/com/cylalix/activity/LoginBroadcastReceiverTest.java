package com.cylalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.cylalix.WicityApplication;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;

/**
 * The wicity shell signs its user in to the IM once its own login is through (MainTabActivity):
 * the client server's stand-in gets a sign-in code for the user's number from the IM servers'
 * stand-in, and ImSDK signs that number in with it.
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
        Preferences.getInstance().putString("user_id", "");
        wicity.stop();
        im.stop();
    }

    @Test
    public void theShellSignsItsUserInToTheImWithTheCodeThatItsServerGets() throws Exception {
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
        ImCoreStart.reset();
        shadowOf(app).grantPermissions(new RFApplicationWrapper(app).initPermissions());
        ImCoreStart.startServiceProcesses(app);
        // the shell's login kept its user (wicity.json's U1001) and number
        Preferences.getInstance().putString("user_id", "U1001");
        Preferences.getInstance().putString("mobnum", "13800138000");

        LoginBroadcastReceiver.login2(app);

        // the core starts with the first sign-in (the user granted what it asks for)
        ImCoreStart.await(() -> ImSDK.getInstance().isInit() && RFLoginMgr.getInstance().getLoginStatus() == RFLoginStatus.Success);
        assertEquals(13800138000L, RFAccountMgr.getInstance().currentAccount().getMobilenum());
        assertFalse(ImSDK.getInstance().neverLogged());
    }
}
