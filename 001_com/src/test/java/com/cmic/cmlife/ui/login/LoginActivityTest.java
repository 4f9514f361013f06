package com.cmic.cmlife.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cmic.cmlife.ui.my.setting.SettingActivity;
import com.cylalix.wicity.china.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void aMalformedNumberGetsNoCodeButANotice() {
        // a screen that needs the user opens the login screen while nobody is logged in
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        boolean[] heard = new boolean[1];
        setting.requireLogin(loggedIn -> heard[0] = true);
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(heard[0]);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("1380013");
        login.findViewById(R.id.tv_down_count).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals(login.getString(R.string.login_phone_null),
                ((TextView) notice.findViewById(R.id.tv_msg)).getText().toString());
    }
}
