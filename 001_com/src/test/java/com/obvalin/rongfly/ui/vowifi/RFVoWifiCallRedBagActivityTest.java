package com.obvalin.rongfly.ui.vowifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.obvalin.imserver.ImServer;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.login.RFLoginStatus;
import com.obvalin.rongfly.imlib.sdk.RFApplicationWrapper;
import com.obvalin.rongfly.network.RFHttpClient;
import com.obvalin.rongfly.ui.sdk.ImSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The missed-call red bag page, for a bag that the IM servers' stand-in gave the signed-in user
 * (its activity and uuid, a voice call's): taking it claims the bag at the red bag server that the
 * navigation names, and the page shows the data won; a bag is taken once.
 */
@RunWith(RobolectricTestRunner.class)
public class RFVoWifiCallRedBagActivityTest {
    private ImServer server;
    private String uuid;

    @Before
    public void signIn() throws Exception {
        server = ImServer.start(0, 0);
        System.setProperty("im.navi.domain", server.url());
        Application app = RuntimeEnvironment.getApplication();
        ImCoreStart.reset();
        shadowOf(app).grantPermissions(new RFApplicationWrapper(app).initPermissions());
        ImCoreStart.startServiceProcesses(app);
        assertTrue(ImSDK.getInstance().login(String.valueOf(ImCoreStart.MOBILE), server.issueCode(ImCoreStart.MOBILE)));
        ImCoreStart.await(() -> RFLoginMgr.getInstance().getLoginStatus() == RFLoginStatus.Success);
        uuid = server.giveRedbag(ImCoreStart.MOBILE, 7, 30);
    }

    @After
    public void tearDown() {
        RFHttpClient.getInstance().cancelAll();
        ImCoreStart.reset();
        System.clearProperty("im.navi.domain");
        server.stop();
    }

    private RFVoWifiCallRedBagActivity open() {
        Intent intent = new Intent().putExtra("Extra_Oa_Redbag_Call_Type", 2)
                .putExtra("Extra_Oa_Redbag_ActivityId", 7).putExtra("Extra_Oa_Redbag_Uuid", uuid);
        return Robolectric.buildActivity(RFVoWifiCallRedBagActivity.class, intent).setup().get();
    }

    @Test
    public void takingTheBagShowsTheDataWon() throws Exception {
        RFVoWifiCallRedBagActivity page = open();
        assertEquals(page.getString(R.string.rf_str_vowifi_call_redbag_before_voice_title),
                ((TextView) page.findViewById(R.id.tv_vowifi_call_redbag_before_title)).getText().toString());
        page.findViewById(R.id.tv_vowifi_call_redbag_before_remove).performClick();
        TextView won = page.findViewById(R.id.tv_vowifi_call_redbag_after_flow_num);
        ImCoreStart.await(() -> won.isShown());
        assertEquals("30M", won.getText().toString());
    }

    @Test
    public void aBagIsTakenOnce() throws Exception {
        open().findViewById(R.id.tv_vowifi_call_redbag_before_remove).performClick();
        RFVoWifiCallRedBagActivity again = open();
        ImCoreStart.await(() -> !again.isFinishing());
        ShadowToast.reset();
        again.findViewById(R.id.tv_vowifi_call_redbag_before_remove).performClick();
        ImCoreStart.await(() -> again.getString(R.string.rf_str_vowifi_call_redbag_removing_failed)
                .equals(ShadowToast.getTextOfLatestToast()));
    }
}
