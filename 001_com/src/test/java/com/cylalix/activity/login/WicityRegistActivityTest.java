package com.cylalix.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.cylalix.WicityApplication;
import com.cylalix.activity.WicityServer;
import com.cylalix.log.ClientOptionLogTask;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.CipherHelper;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Registration by phone and the password reset: a China Mobile number not registered yet gets its
 * code, and the number registers with its password (and then signs in); a reset sets the new
 * password with the code.
 * The licence opens from the registration. The client server is the test's own.
 */
@RunWith(RobolectricTestRunner.class)
public class WicityRegistActivityTest {

    private WicityServer server;

    @Before
    public void start() throws Exception {
        server = new WicityServer();
        WicityApplication.getInstance().initModules(RuntimeEnvironment.getApplication());
        ClientOptionLogTask.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.close();
    }

    private static void type(android.app.Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void aNumberGetsItsCodeAndRegisters() throws Exception {
        server.replies.put("validaccountreq", "<root><result>0</result><ischinamobile>1</ischinamobile><statue>2</statue></root>");
        server.replies.put("getdynamicpwdreq", "<root><result>0</result></root>");
        server.replies.put("userregisterreq", "<root><result>0</result></root>");
        WicityRegistActivity page = Robolectric.buildActivity(WicityRegistActivity.class).setup().get();
        type(page, R.id.et_phone, "13800138000");
        page.findViewById(R.id.bt_getAuto).performClick();
        WicityServer.waitFor(() -> page.getString(R.string.validate_send).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(page.getString(R.string.validate_send), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.get("getdynamicpwdreq").contains(CipherHelper.getInstance().encrypt("13800138000")));

        type(page, R.id.et_code, "123456");
        type(page, R.id.et_psd, "abc12345");
        type(page, R.id.et_confirm, "abc12345");
        page.findViewById(R.id.bt_regist).performClick();
        WicityServer.waitFor(() -> ShadowToast.showedToast(page.getString(R.string.regist_success)));
        assertTrue(ShadowToast.showedToast(page.getString(R.string.regist_success)));
        assertTrue(server.requests.get("userregisterreq").contains(new Gson().toJson(CipherHelper.getInstance().encrypt("abc12345"))));

        page.findViewById(R.id.tv_cb1).performClick();
        android.text.Spanned licence = (android.text.Spanned) ((android.widget.TextView) page.findViewById(R.id.tv_cb1)).getText();
        licence.getSpans(0, licence.length(), android.text.style.ClickableSpan.class)[0].onClick(page.findViewById(R.id.tv_cb1));
        assertEquals(WicityLicenseActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aResetSetsTheNewPassword() throws Exception {
        server.replies.put("setpasswdreq", "<root><result>0</result></root>");
        WicityResetPasswordActivity page = Robolectric.buildActivity(WicityResetPasswordActivity.class).setup().get();
        type(page, R.id.et_phone, "13800138000");
        type(page, R.id.et_code, "123456");
        type(page, R.id.et_psd, "xyz67890");
        type(page, R.id.et_confirm, "xyz67890");
        page.findViewById(R.id.bt_submit).performClick();
        WicityServer.waitFor(page::isFinishing);

        assertEquals(page.getString(R.string.reset_phonepw_success), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.get("setpasswdreq").contains(CipherHelper.getInstance().encrypt("xyz67890")));
    }
}
