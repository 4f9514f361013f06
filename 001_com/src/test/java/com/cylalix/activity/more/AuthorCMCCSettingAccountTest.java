package com.cylalix.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cylalix.activity.WicityServer;
import com.cylalix.util.Preferences;
import com.cylalix.wicity.china.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The CMCC account binding: its button opens the account settings, which keep a valid number and
 * its password (encrypted), show the bound number, and forget them on unbinding; a number that
 * is not 11 digits is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorCMCCSettingAccountTest {

    @After
    public void forget() {
        Preferences.getInstance().putBoolean("cmcc_isbind", false);
        Preferences.getInstance().putBoolean("cmcc_isautologin", false);
    }

    @Test
    public void anAccountIsBoundShownAndUnbound() throws Exception {
        AuthorCMCCBindAccountActivity binding = Robolectric.buildActivity(AuthorCMCCBindAccountActivity.class).setup().get();
        binding.findViewById(R.id.cmccsetting_BindAccountbtn).performClick();
        Intent next = shadowOf(binding).getNextStartedActivity();
        assertEquals(AuthorCMCCSettingAccount.class.getName(), next.getComponent().getClassName());

        AuthorCMCCSettingAccount settings = Robolectric.buildActivity(AuthorCMCCSettingAccount.class, next).setup().get();
        ((EditText) settings.findViewById(R.id.account_et)).setText("1380013800");
        ((EditText) settings.findViewById(R.id.psword_et)).setText("123456");
        settings.findViewById(R.id.cmcc_accountsetting_bindbtn).performClick();
        assertEquals(settings.getString(R.string.authorcmcc_tips_validatephone), ShadowToast.getTextOfLatestToast());

        ((EditText) settings.findViewById(R.id.account_et)).setText("13800138000");
        settings.findViewById(R.id.cmcc_accountsetting_bindbtn).performClick();
        WicityServer.waitFor(() -> settings.findViewById(R.id.cmcc_accountsetting_removeaccountlayout).getVisibility() == View.VISIBLE);
        assertEquals("13800138000", Preferences.getInstance().getString("cmcc_account", ""));
        // the password is kept encrypted, for the Wi-Fi list's auto-login to decrypt
        assertNotEquals("123456", Preferences.getInstance().getString("cmcc_password", ""));
        assertEquals("123456", Preferences.getInstance().getSecureString("cmcc_password", ""));
        assertEquals("已绑定移动账号：13800138000",
                ((TextView) settings.findViewById(R.id.cmcc_accountsetting_bindTitle)).getText().toString());

        settings.findViewById(R.id.cmcc_accountsetting_unbindbtn).performClick();
        WicityServer.waitFor(() -> settings.findViewById(R.id.cmcc_accountsetting_bindccountlayout).getVisibility() == View.VISIBLE);
        assertEquals("", Preferences.getInstance().getString("cmcc_account", "x"));
    }

    @Test
    public void comingBackBoundTurnsAutoLoginOn() throws Exception {
        AuthorCMCCBindAccountActivity binding = Robolectric.buildActivity(AuthorCMCCBindAccountActivity.class).setup().get();
        binding.findViewById(R.id.cmccsetting_BindAccountbtn).performClick();
        Intent next = shadowOf(binding).getNextStartedActivity();
        AuthorCMCCSettingAccount settings = Robolectric.buildActivity(AuthorCMCCSettingAccount.class, next).setup().get();
        ((EditText) settings.findViewById(R.id.account_et)).setText("13800138000");
        ((EditText) settings.findViewById(R.id.psword_et)).setText("123456");
        settings.findViewById(R.id.cmcc_accountsetting_bindbtn).performClick();
        WicityServer.waitFor(() -> settings.findViewById(R.id.cmcc_accountsetting_removeaccountlayout).getVisibility() == View.VISIBLE);
        settings.onBackPressed();
        shadowOf(binding).receiveResult(next, Activity.RESULT_CANCELED, null);
        assertTrue(Preferences.getInstance().getBoolean("cmcc_isautologin", false));
    }
}
