package com.cmic.cmlife.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.util.CryptoHelper;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.model.login.LoginManager;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.ui.web.bridge.AndroidMmBridge;
import com.cmic.cmlife.ui.web.bridge.AspireWebBridge;
import com.cmic.cmlife.ui.web.bridge.JsBridge;
import com.cmic.cmlife.ui.web.bridge.MmUtilBridge;
import com.cylalix.wicity.china.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void thePageGetsItsFourBridges() {
        ARouter.getInstance().build("/web/WebActivity")
                .withString("mWebUrl", "http://127.0.0.1:8080/page.html")
                .withString("mWebTitle", "活动").navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.web_webview));
        assertEquals("http://127.0.0.1:8080/page.html", page.getLastLoadedUrl());
        assertTrue(page.getJavascriptInterface("androidmm") instanceof AndroidMmBridge);
        assertTrue(page.getJavascriptInterface("aspireweb") instanceof AspireWebBridge);
        assertTrue(page.getJavascriptInterface("AndroidWebView") instanceof JsBridge);

        // mmutil.copyText puts the page's text on the clipboard
        ((MmUtilBridge) page.getJavascriptInterface("mmutil")).copyText("5G会员码");
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("5G会员码", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aPagesLoginSendsItsPasswordAsThePassword() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(8080);
        try {
            ARouter.getInstance().build("/web/WebActivity")
                    .withString("mWebUrl", "http://127.0.0.1:8080/login.html").navigation(RuntimeEnvironment.getApplication());
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            AndroidMmBridge bridge = (AndroidMmBridge) shadowOf((WebView) web.findViewById(R.id.web_webview))
                    .getJavascriptInterface("androidmm");

            bridge.ToLoginAndroid("13800000000", "pw-123");
            JsonObject body = JsonParser.parseString(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8())
                    .getAsJsonObject().getAsJsonObject("root").getAsJsonObject("body");
            assertEquals("13800000000", CryptoHelper.getInstance().decrypt(body.get("account").getAsString()));
            assertEquals("pw-123", CryptoHelper.getInstance().decrypt(body.get("passwd").getAsString()));
            assertEquals("", body.get("tgcticket").getAsString());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void anExpiredTokenAsksForLoginAgainEachTime() {
        ColumnResourceData vip = new ColumnResourceData();
        vip.infoUrl = "http://127.0.0.1:8080/vip.html";
        vip.resName = "会员";
        vip.setAccessNeedLogin(true);
        vip.setAccessNeedToken(true);
        for (int i = 0; i < 2; i++) {
            SpUtils.putBoolean("is_login", true);
            ARouter.getInstance().build("/web/WebActivity").withSerializable("mWebResource", vip)
                    .navigation(RuntimeEnvironment.getApplication());
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

            // no token comes back: the user is logged out and sent to login, the page stays unloaded
            ShadowActivity.IntentForResult login = shadowOf(web).getNextStartedActivityForResult();
            assertEquals("com.cmic.cmlife.ui.login.LoginActivity", login.intent.getComponent().getClassName());
            assertFalse(LoginManager.isLoggedIn());
            assertEquals(null, shadowOf((WebView) web.findViewById(R.id.web_webview)).getLastLoadedUrl());
            shadowOf(web).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
            assertTrue(web.isFinishing());
        }
    }
}
