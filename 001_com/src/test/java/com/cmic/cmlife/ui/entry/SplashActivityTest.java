package com.cmic.cmlife.ui.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import cn.evledex.richpush.Constant;
import cn.evledex.richpush.RichPushManager;
import cn.evledex.richpush.util.RichPrefs;

import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.ui.entry.dialog.PermissionDialog;
import com.cmic.cmlife.ui.entry.dialog.UserAgreementDialog;
import com.cylalix.wicity.china.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The launcher: this build is not signed by the publisher, so the signature check that SplashActivity
 * runs first refuses it; the terms and permission dialogs are tried behind the check, through the
 * screen's own entry to the terms dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void launchShowsTheSignatureFailureDialog() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.check_sign_title), text(dialog, R.id.tv_title));
        assertEquals(activity.getString(R.string.check_sign_text), text(dialog, R.id.tv_msg));
        assertEquals(activity.getString(R.string.confirm_title), text(dialog, R.id.btn_positive));
        // The terms were never asked for, so nothing was accepted.
        assertEquals(false, SpUtils.getBoolean("user_accept_terms", false));
    }

    @Test
    public void acceptingTheTermsLeadsToThePermissionDialog() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().dismiss();

        activity.showTermsDialog();
        ShadowLooper.idleMainLooper();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms instanceof UserAgreementDialog);
        assertTrue(terms.isShowing());
        RichPushManager.listener = null;
        terms.findViewById(R.id.btn_next).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(SpUtils.getBoolean("user_accept_terms", false));
        // RichPush's privacy grant is stored, and RichPush starts with the app's listener
        assertEquals("true", RichPrefs.getString2(activity, Constant.IS_GRANT, ""));
        assertNotNull(RichPushManager.listener);
        Dialog permissions = ShadowDialog.getLatestDialog();
        assertTrue(permissions instanceof PermissionDialog);
        assertTrue(permissions.isShowing());
        assertTrue(text(permissions, R.id.textView).startsWith("To work, 5G Life asks for these permissions"));
    }

    @Test
    public void decliningTheTermsClosesTheSplash() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        activity.showTermsDialog();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_not_agree).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals(false, SpUtils.getBoolean("user_accept_terms", false));
    }
}
