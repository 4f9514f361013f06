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
 * and confirmed, the cancel goes to the client server's secure address, which no server of this
 * machine answers yet, so the user is told the error and stays signed in.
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

        ((CheckBox) page.findViewById(R.id.ck_cancleaccount)).setChecked(true);
        page.findViewById(R.id.btn_cancleaccount).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WicityServer.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertTrue(ShadowToast.getLatestToast() != null);
        assertFalse(page.isFinishing());
        assertTrue(Preferences.getInstance().getBoolean("is_login", false));
    }
}
