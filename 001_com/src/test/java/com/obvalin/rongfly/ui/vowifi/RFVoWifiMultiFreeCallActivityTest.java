package com.obvalin.rongfly.ui.vowifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.obvalin.imserver.ImServer;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.core.modules.contact.model.RFMultSelectInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.login.RFLoginStatus;
import com.obvalin.rongfly.core.modules.vowifi.model.RFVoWifiMultiCallInfo;
import com.obvalin.rongfly.imlib.sdk.RFApplicationWrapper;
import com.obvalin.rongfly.network.RFHttpClient;
import com.obvalin.rongfly.ui.sdk.ImSDK;
import com.obvalin.rongfly.ui.session.activity.RFChatMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * A multi-party free call opened from a chat: the conference with all its numbers is placed at the
 * IM servers' call server stand-in, a member's answer shows on that member's tile, and hanging up
 * ends the conference.
 */
@RunWith(RobolectricTestRunner.class)
public class RFVoWifiMultiFreeCallActivityTest {
    private static final long ME = ImCoreStart.MOBILE;
    private static final long FIRST = 13900000071L;
    private static final long SECOND = 13900000072L;
    private ImServer server;

    @After
    public void tearDown() {
        RFHttpClient.getInstance().cancelAll();
        ImCoreStart.reset();
        System.clearProperty("im.navi.domain");
        server.stop();
    }

    private static RFMultSelectInfo member(long mobile) {
        RFMultSelectInfo info = new RFMultSelectInfo();
        info.setDisplayName(String.valueOf(mobile));
        info.setUri("tel:+86" + mobile);
        return info;
    }

    private RFChatMainActivity loggedInChat() throws Exception {
        server = ImServer.start(0, 0);
        System.setProperty("im.navi.domain", server.url());
        Application app = RuntimeEnvironment.getApplication();
        ImCoreStart.reset();
        shadowOf(app).grantPermissions(new RFApplicationWrapper(app).initPermissions());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ImCoreStart.startServiceProcesses(app);
        assertTrue(ImSDK.getInstance().login(String.valueOf(ME), server.issueCode(ME)));
        ImCoreStart.await(() -> RFLoginMgr.getInstance().getLoginStatus() == RFLoginStatus.Success);

        return Robolectric.buildActivity(RFChatMainActivity.class, new Intent()
                .putExtra("session_current_type", RFConfig.SESSION_CURRENT_SINGLE)
                .putExtra("uriInfo", RFUriInfo.parse("tel:+86" + FIRST))).setup().get();
    }

    @Test
    public void theConferenceIsPlacedAnsweredAndHungUp() throws Exception {
        RFChatMainActivity chat = loggedInChat();
        ArrayList<RFMultSelectInfo> members = new ArrayList<RFMultSelectInfo>();
        members.add(member(FIRST));
        members.add(member(SECOND));
        chat.startMultiFreeCallActivity("group:100071", members);
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(RFVoWifiMultiFreeCallActivity.class.getName(), intent.getComponent().getClassName());
        RFVoWifiMultiFreeCallActivity screen = Robolectric.buildActivity(RFVoWifiMultiFreeCallActivity.class, intent).setup().get();
        ImCoreStart.await(() -> "inviting".equals(server.callState(FIRST)) && "inviting".equals(server.callState(SECOND)));
        GridView grid = (GridView) screen.findViewById(R.id.girdview_multi_free_calling);
        ImCoreStart.await(() -> screen.findViewById(R.id.tv_multi_free_calling_hangup).isShown());

        assertEquals(204, server.answerFreeCall(SECOND));
        ImCoreStart.await(() -> ((RFVoWifiMultiCallInfo) grid.getAdapter().getItem(1)).getStatus()
                == RFVoWifiMultiCallInfo.MultiCallStatus.Connected);
        assertEquals(RFVoWifiMultiCallInfo.MultiCallStatus.Connecting, ((RFVoWifiMultiCallInfo) grid.getAdapter().getItem(0)).getStatus());

        screen.findViewById(R.id.tv_multi_free_calling_hangup).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_positive_button).performClick();
        ImCoreStart.await(() -> server.callState(FIRST) == null && server.callState(SECOND) == null);
    }

    @Test
    public void membersThatArriveBeforeLaunchAreCalledOnLaunch() throws Exception {
        RFChatMainActivity chat = loggedInChat();
        chat.startMultiFreeCallActivity("group:100071", null);
        ActivityController<RFVoWifiMultiFreeCallActivity> screen = Robolectric.buildActivity(
                RFVoWifiMultiFreeCallActivity.class, shadowOf(chat).getNextStartedActivity()).setup();
        View launch = screen.get().findViewById(R.id.tv_multi_free_calling_launch);
        assertFalse(launch.isEnabled());

        ArrayList<RFMultSelectInfo> members = new ArrayList<RFMultSelectInfo>();
        members.add(member(FIRST));
        members.add(member(SECOND));
        chat.startMultiFreeCallActivity("group:100071", members);
        screen.newIntent(shadowOf(chat).getNextStartedActivity());
        assertTrue(launch.isEnabled());
        launch.performClick();
        ImCoreStart.await(() -> "inviting".equals(server.callState(FIRST)) && "inviting".equals(server.callState(SECOND)));
    }
}
