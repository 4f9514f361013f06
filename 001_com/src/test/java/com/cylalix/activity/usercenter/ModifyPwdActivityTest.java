package com.cylalix.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cylalix.WicityApplication;
import com.cylalix.activity.WicityServer;
import com.cylalix.activity.login.WicityLoginActivity;
import com.cylalix.util.Preferences;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.CipherHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The password change: the old and the new password go to the client server encrypted; once it
 * takes them the user is signed out and the login opens. A confirmation that differs sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest {

    private WicityServer server;

    @Before
    public void start() throws Exception {
        server = new WicityServer();
        server.replies.put("setpasswdreq", "<root><result>0</result></root>");
        WicityApplication.getInstance().initModules(RuntimeEnvironment.getApplication());
        Preferences.getInstance().putBoolean("is_login", true);
        Preferences.getInstance().putString("user_id", "u-1");
    }

    @After
    public void stop() {
        server.close();
        Preferences.getInstance().putBoolean("is_login", false);
    }

    private ModifyPwdActivity change(String confirm) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPwdActivity.class).putExtra("account", "13800138000");
        ModifyPwdActivity page = Robolectric.buildActivity(ModifyPwdActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.old_password_value)).setText("abc12345");
        ((EditText) page.findViewById(R.id.new_password_value)).setText("xyz67890");
        ((EditText) page.findViewById(R.id.confirm_passowrd_value)).setText(confirm);
        page.findViewById(R.id.btn_ok).performClick();
        return page;
    }

    @Test
    public void aNewPasswordSignsTheUserOut() throws Exception {
        ModifyPwdActivity page = change("xyz67890");
        WicityServer.waitFor(page::isFinishing);

        String request = server.requests.get("setpasswdreq");
        assertTrue(request, request.contains(CipherHelper.getInstance().encrypt("xyz67890")));
        assertFalse(Preferences.getInstance().getBoolean("is_login", true));
        assertEquals("", Preferences.getInstance().getString("user_id", "x"));
        assertEquals(WicityLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDifferentConfirmationSendsNothing() throws Exception {
        ModifyPwdActivity page = change("xyz00000");
        Thread.sleep(300);
        WicityServer.waitFor(() -> true);
        assertNull(server.requests.get("setpasswdreq"));
        assertFalse(page.isFinishing());
    }
}
