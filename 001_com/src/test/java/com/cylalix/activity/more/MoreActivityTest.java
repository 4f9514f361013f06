package com.cylalix.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cylalix.activity.MainTabActivity;
import com.cylalix.activity.WicityServer;
import com.cylalix.activity.bae.BAEManager;
import com.cylalix.activity.usercenter.UserMainActivity;
import com.cylalix.activity.widgettest.AppManagerActivity;
import com.cylalix.util.Preferences;
import com.cylalix.wicity.china.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;

import java.io.File;
import java.net.ServerSocket;

/**
 * The settings screen, opened by the user centre's title button: its rows open the about, feedback
 * and light-app manager screens and the passport's password page, and its logout row signs the
 * user out. A feedback sent from the feedback screen is thanked when the client server (its
 * stand-in) takes it.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Test
    public void theSettingsRowsOpenTheirScreensAndLogoutSignsOut() {
        Preferences.getInstance().putBoolean("is_login", true);
        // the shell first, then its user centre tab
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        BAEManager.getInstance(tabs); // the home tab makes the light-app manager (it stops before that here: README)
        ShadowTabHost host = Shadow.extract(tabs.findViewById(android.R.id.tabhost));
        Intent tab4 = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(host.getSpecByTag("tab4"))).getContentAsIntent();
        UserMainActivity user = Robolectric.buildActivity(UserMainActivity.class, tab4).setup().get();
        View settings = user.findViewById(R.id.right_btn);
        assertEquals(View.VISIBLE, settings.getVisibility());
        settings.performClick();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, shadowOf(user).getNextStartedActivity()).setup().get();

        int[] rows = {R.id.about_layout, R.id.title_opinion_layout, R.id.widget_test};
        Class<?>[] screens = {AboutActivity.class, WicityOpinionActivity.class, AppManagerActivity.class};
        for (int i = 0; i < rows.length; i++) {
            more.findViewById(rows[i]).performClick();
            Intent next = shadowOf(more).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // the password change is the passport's page, which the user's passid reaches over TLS
        more.findViewById(R.id.title_resetpassword_layout).performClick();
        assertTrue(shadowOf(more).getNextStartedActivity().getStringExtra("StartWidgetUUID").startsWith("https://"));

        TextView logout = more.findViewById(R.id.tv_loginout);
        assertEquals("退出登录", logout.getText().toString());
        logout.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(Preferences.getInstance().getBoolean("is_login", true));
        assertTrue(more.isFinishing());
    }

    @Test
    public void aDeclinedRequiredUpdateSignsOutAndCloses() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        wicityserver.WicityServer server = new wicityserver.WicityServer(new File("stubs/wicityserver/wicity.json"), 0, port, 0);
        server.publish("android", 1166, "2", "无线城市 4.4.7");
        System.setProperty("wicity.rpc.url", "http://127.0.0.1:" + port);
        Preferences.getInstance().putBoolean("is_login", true);
        try {
            MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
            more.findViewById(R.id.version_update_layout).performClick();
            Intent[] next = new Intent[1];
            WicityServer.waitFor(() -> (next[0] = shadowOf(more).getNextStartedActivity()) != null);
            WicityUpdateClientActivity update = Robolectric.buildActivity(WicityUpdateClientActivity.class, next[0]).setup().get();
            update.findViewById(R.id.button_cancel).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            WicityServer.waitFor(update::isFinishing);

            assertFalse(Preferences.getInstance().getBoolean("is_login", true));
            assertFalse(loading.isShowing());
            assertTrue(update.isFinishing());
        } finally {
            System.clearProperty("wicity.rpc.url");
            server.stop();
        }
    }

    @Test
    public void aFeedbackSentIsThanked() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        wicityserver.WicityServer server = new wicityserver.WicityServer(new File("stubs/wicityserver/wicity.json"), 0, port, 0);
        System.setProperty("wicity.rpc.url", "http://127.0.0.1:" + port);
        try {
            WicityOpinionActivity opinion = Robolectric.buildActivity(WicityOpinionActivity.class).setup().get();
            ((Spinner) opinion.findViewById(R.id.spin_type)).setSelection(1);
            ((EditText) opinion.findViewById(R.id.etValue)).setText("公交查询打不开");
            opinion.findViewById(R.id.opinion_submit).performClick();

            String thanks = opinion.getString(R.string.opinion_submit_succeed);
            WicityServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && thanks.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
            assertEquals(thanks, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            System.clearProperty("wicity.rpc.url");
            server.stop();
        }
    }
}
