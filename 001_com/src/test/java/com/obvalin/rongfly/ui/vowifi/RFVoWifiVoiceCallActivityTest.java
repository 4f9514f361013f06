package com.obvalin.rongfly.ui.vowifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obvalin.imserver.ImServer;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.login.RFLoginStatus;
import com.obvalin.rongfly.core.modules.vowifi.RFVoWifiMgr;
import com.obvalin.rongfly.core.modules.vowifi.RFVoWifiSDP;
import com.obvalin.rongfly.imlib.sdk.RFApplicationWrapper;
import com.obvalin.rongfly.network.RFHttpClient;
import com.obvalin.rongfly.ui.ImScreens;
import com.obvalin.rongfly.ui.sdk.ImSDK;
import com.obvalin.rongfly.ui.session.activity.RFChatMainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * VoWiFi calls between the signed-in user and a friend, signalled through the IM servers'
 * stand-in (its call server; the media engine is the device's): a call placed from the app rings
 * at the server and is cancelled by hanging up; a friend's call opens the call screen by itself,
 * rings, is answered into the call and hung up.
 */
@RunWith(RobolectricTestRunner.class)
public class RFVoWifiVoiceCallActivityTest {
    private static final long ME = ImCoreStart.MOBILE;
    private static final long FRIEND = 13800000002L;
    /** One server for the class: the call helper takes the call server's address once, when first used. */
    private static ImServer server;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ImServer.start(0, 0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() throws Exception {
        System.setProperty("im.navi.domain", server.url());
        app = RuntimeEnvironment.getApplication();
        ImCoreStart.reset();
        shadowOf(app).grantPermissions(new RFApplicationWrapper(app).initPermissions());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ImCoreStart.startServiceProcesses(app);
        assertTrue(ImSDK.getInstance().login(String.valueOf(ME), server.issueCode(ME)));
        ImCoreStart.await(() -> RFLoginMgr.getInstance().getLoginStatus() == RFLoginStatus.Success);
    }

    @After
    public void tearDown() {
        RFHttpClient.getInstance().cancelAll();
        ImCoreStart.reset();
        System.clearProperty("im.navi.domain");
    }

    private static String text(RFVoWifiVoiceCallActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aCallPlacedFromTheChatsTileRingsAtTheServerAndHangingUpCancelsIt() throws Exception {
        // the friend is in the contacts fetched at sign-in: a VoWiFi user
        ImCoreStart.await(() -> RFContactMgr.getInstance().getRCSByMobile(String.valueOf(FRIEND)) == 1);
        RFChatMainActivity chat = Robolectric.buildActivity(RFChatMainActivity.class, new Intent()
                .putExtra("session_current_type", RFConfig.SESSION_CURRENT_SINGLE)
                .putExtra("uriInfo", RFUriInfo.parse("tel:+86" + FRIEND))).setup().get();
        ImScreens.tapTile(chat, "语音通话");
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(RFVoWifiVoiceCallActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(RFVoWifiMgr.VoiceCallUIState.VoiceCallOutgoing, intent.getSerializableExtra("Extra_VoWifi_UIState"));
        RFVoWifiVoiceCallActivity screen = Robolectric.buildActivity(RFVoWifiVoiceCallActivity.class, intent).setup().get();
        ImCoreStart.await(() -> "inviting".equals(server.callState(FRIEND)));
        assertEquals(RFVoWifiMgr.VoiceCallUIState.VoiceCallOutgoing, RFVoWifiMgr.getInstance().getCurrentUIState());

        screen.findViewById(R.id.tv_vowifi_voice_hangup).performClick();
        ImCoreStart.await(() -> server.callState(FRIEND) == null && RFVoWifiMgr.getInstance().isIdle());
    }

    @Test
    public void aFriendsCallOpensTheScreenAndIsAnswered() throws Exception {
        shadowOf(app).clearNextStartedActivities();
        String id = server.call(FRIEND, ME, new RFVoWifiSDP(false).format());
        ImCoreStart.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RFVoWifiVoiceCallActivity.class.getName(), intent.getComponent().getClassName());
        RFVoWifiVoiceCallActivity screen = Robolectric.buildActivity(RFVoWifiVoiceCallActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ly_vowifi_voice_incoming_call_ui).getVisibility());
        ImCoreStart.await(() -> "ringing".equals(server.callState(ME)));

        screen.findViewById(R.id.tv_vowifi_voice_accept_callee).performClick();
        ImCoreStart.await(() -> "connected".equals(server.callState(ME)) && RFVoWifiMgr.getInstance().isInCall());
        ImCoreStart.await(() -> screen.findViewById(R.id.ly_vowifi_voice_in_call_ui).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.tv_vowifi_voice_hangup).performClick();
        ImCoreStart.await(() -> server.callState(ME) == null);
        assertTrue(id.startsWith("call-"));
    }

    @Test
    public void aFriendsCallWhoseSdpLinesEndInCrLfRings() throws Exception {
        shadowOf(app).clearNextStartedActivities();
        server.call(FRIEND, ME, new RFVoWifiSDP(false).format().replace("\n", "\r\n"));
        ImCoreStart.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        RFVoWifiVoiceCallActivity screen = Robolectric.buildActivity(RFVoWifiVoiceCallActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ImCoreStart.await(() -> "ringing".equals(server.callState(ME)));

        screen.findViewById(R.id.tv_vowifi_voice_hangup_callee).performClick();
        ImCoreStart.await(() -> server.callState(ME) == null);
    }
}
