package com.cylalix.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cylalix.wicity.china.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The input rules of the login, registration and binding screens: a mobile number that is not one,
 * and a mail address that is not one, are refused with the prompt that names the fault.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicValidateTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private boolean shownPrompt(int text) {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && activity.getString(text).equals(
                org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void mobileNumberRule() {
        assertTrue(PublicValidate.userPhoneReisterValidate("13912345678", activity));
        assertFalse(PublicValidate.userPhoneReisterValidate("23912345678", activity));
        assertTrue(shownPrompt(R.string.phone_format_error));
        assertFalse(PublicValidate.userPhoneReisterValidate("1391234567", activity));
        assertTrue(shownPrompt(R.string.authorcmcc_tips_validatephone));
    }

    @Test
    public void mailRule() {
        assertTrue(PublicValidate.resetMailValidate("user.name@mail.example.com", activity));
        assertFalse(PublicValidate.resetMailValidate("user@@example", activity));
        assertTrue(shownPrompt(R.string.validate_email_is_not_fit));
        assertFalse(PublicValidate.resetMailValidate("", activity));
        assertTrue(shownPrompt(R.string.validate_email_is_not_empty));
    }
}
