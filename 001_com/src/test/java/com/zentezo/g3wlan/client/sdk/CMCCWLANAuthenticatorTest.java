package com.zentezo.g3wlan.client.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zentezo.g3wlan.portal.PortalStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** Asking the CMCC hotspot's portal (the stand-in on this machine) for a password, logging in and out. */
@RunWith(RobolectricTestRunner.class)
public class CMCCWLANAuthenticatorTest {

    private PortalStandIn portal;

    @After
    public void stopPortal() {
        System.clearProperty("g3wlan.gateway");
        if (portal != null) {
            portal.stop();
        }
    }

    /** Connects to the CMCC hotspot, whose portal is the stand-in. */
    private void joinTheHotspot(Application app) throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("CMCC");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        portal = new PortalStandIn();
        System.setProperty("g3wlan.gateway", portal.start());
    }

    @Test
    public void aPasswordIsAppliedForOnlyOnTheHotspotAndForAChinaMobileNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CMCCWLANAuthenticator authenticator = CMCCWLANAuthenticator.getInstance(app);

        // not on the hotspot yet
        assertSame(ApplyResult.NOT_READY, authenticator.applyPwd("CMCC", "13800138000"));

        joinTheHotspot(app);

        assertSame(ApplyResult.APPLYPWD_SUCCESS, authenticator.applyPwd("CMCC", "13800138000"));
        assertNotNull(portal.issuedPassword("13800138000"));

        ResultObject refused = authenticator.applyPwd("CMCC", "13300000000");
        assertFalse(refused.isSuccess());
        assertEquals(2, refused.getCode());
        assertEquals(ErrorMessages.getApplyPwdErrorMessage(2), refused.getMessage());
        assertNull(portal.issuedPassword("13300000000"));
    }

    @Test
    public void aLoggedInSessionLogsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CMCCWLANAuthenticator authenticator = CMCCWLANAuthenticator.getInstance(app);
        joinTheHotspot(app);
        authenticator.applyPwd("CMCC", "13800138000");

        assertSame(LoginResult.LOGIN_SUCCESS,
                authenticator.loginCMCC("CMCC", "13800138000", portal.issuedPassword("13800138000"), 0));
        assertSame(LogoutResult.LOGOUT_SUCCESS, authenticator.logoutCMCC("CMCC"));
    }
}
