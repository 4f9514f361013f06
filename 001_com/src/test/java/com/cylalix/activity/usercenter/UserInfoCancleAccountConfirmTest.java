package com.cylalix.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cylalix.WicityApplication;
import com.cylalix.activity.WicityServer;
import com.cylalix.util.Preferences;
import com.cylalix.wicity.china.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account cancel: without agreeing to its terms the user is told so and nothing is sent; agreed
 * and confirmed, the cancel of the session goes to the client server's secure address (sent, as the
 * placeholder hosts are, to the client server of this machine) and signs the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoCancleAccountConfirmTest {

    private WicityServer server;

    @Before
    public void start() throws Exception {
        server = new WicityServer();
        WicityApplication.getInstance().initModules(RuntimeEnvironment.getApplication());
        Preferences.getInstance().putBoolean("is_login", true);
        Preferences.getInstance().putString("usessionid", "s-9");
    }

    @After
    public void stop() {
        server.close();
        // the settings store outlives a test: later ones start signed out
        Preferences.getInstance().putBoolean("is_login", false);
        Preferences.getInstance().putString("usessionid", "");
    }

    @Test
    public void onlyAnAgreedCancelIsSent() throws Exception {
        UserInfoCancleAccountConfirm page = Robolectric.buildActivity(UserInfoCancleAccountConfirm.class).setup().get();
        page.findViewById(R.id.btn_cancleaccount).performClick();
        assertEquals(page.getString(R.string.cancleaccount_validatetips),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(server.requests.containsKey("cancelaccountreq"));

        server.replies.put("cancelaccountreq", "<root><result>0</result></root>");
        ((CheckBox) page.findViewById(R.id.ck_cancleaccount)).setChecked(true);
        page.findViewById(R.id.btn_cancleaccount).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WicityServer.waitFor(() -> page.isFinishing());

        assertTrue(server.requests.get("cancelaccountreq").contains("<usessionid>s-9</usessionid>"));
        assertEquals("注销成功，您需在24小时后才能重新进行注册。", ShadowToast.getTextOfLatestToast());
        assertFalse(Preferences.getInstance().getBoolean("is_login", true));
    }
}
