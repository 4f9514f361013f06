package com.cmic.cmlife.model.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cmic.cmlife.common.net.header.RequestHeaders;
import com.cmic.cmlife.common.util.CryptoHelper;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.model.login.bean.response.LoginResponse;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    @Test
    public void aLoginIsKeptForRequestsAndPagesUntilLogout() {
        Application app = RuntimeEnvironment.getApplication();
        // the login server's answer; the number comes encrypted
        String mobnum = CryptoHelper.getInstance().encrypt("13800000000");
        LoginResponse.RootBean root = new Gson().fromJson("{\"result\":\"001000\",\"body\":{"
                + "\"access_token\":\"tok-1\",\"usessionid\":\"sess-1\",\"uid\":\"u-1\","
                + "\"userinfo\":{\"user_id\":\"42\",\"mobnum\":\"" + mobnum + "\",\"username\":\"Li\"}}}",
                LoginResponse.RootBean.class);
        SpUtils.putBoolean("is_login", true);
        LoginManager.saveUserInfo(LoginManager.toLoginSchema(root));

        assertTrue(LoginManager.isLoggedIn());
        assertEquals("13800000000", LoginManager.getMobile());
        assertEquals("tok-1", SpUtils.getString("login_access_token", ""));
        RequestHeaders headers = new RequestHeaders();
        assertEquals("13800000000", headers.getHeaders().get("phone"));
        assertEquals("42", headers.getHeaders().get("userId"));
        assertEquals("sess-1", headers.getHeaders().get("sessionId"));

        LoginManager.logout(app);
        assertFalse(LoginManager.isLoggedIn());
        assertEquals("", LoginManager.getMobile());
        assertEquals("", SpUtils.getString("login_access_token", ""));
        assertEquals("", headers.getHeaders().get("userId"));
        assertEquals("", headers.getHeaders().get("sessionId"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("ACTION_EVENT_LOGOUT", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void aLoginReplyCanBeStoredAndReadBack() throws Exception {
        LoginResponse reply = new Gson().fromJson("{\"root\":{\"result\":\"001000\",\"body\":{\"usessionid\":\"sess-1\","
                + "\"userinfo\":{\"user_id\":\"42\",\"userlogolist\":{\"userlogoschema\":{\"userlogourl\":\"http://a/b.png\"}}}}}}",
                LoginResponse.class);
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        new ObjectOutputStream(stored).writeObject(reply);
        LoginResponse read = (LoginResponse) new ObjectInputStream(new ByteArrayInputStream(stored.toByteArray())).readObject();
        assertEquals("42", read.getRoot().getBody().getUserinfo().getUser_id());
        assertEquals("http://a/b.png", read.getRoot().getBody().getUserinfo().getUserlogolist().getUserlogoschema().getUserlogourl());
    }
}
