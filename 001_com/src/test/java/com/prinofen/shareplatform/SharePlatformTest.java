package com.prinofen.shareplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.prinofen.shareplatform.db.TokenDatabase;
import com.prinofen.shareplatform.model.OauthAccessToken;
import com.prinofen.shareplatform.model.SharePlatformInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SharePlatformTest {
    private MockWebServer server;
    private Application app;

    static class Result implements ShareCallback, IFeixinAccountListener {
        Boolean completed;
        String text;

        @Override
        public void onCompleted(boolean result) {
            completed = result;
        }

        @Override
        public void onCompleted(String result) {
            text = result;
        }

        @Override
        public void onNetError() {
            text = "net";
        }

        @Override
        public void onFailure(String errorMsg) {
            text = errorMsg;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        ShareConfig.host = server.url("/").toString();
        ShareConfig.apiBase = server.url("/api/").toString();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void storeToken(String token) {
        TokenDatabase db = new TokenDatabase(app);
        db.insert("", token, 3600, "2024-01-01 10:00:00", "FX");
        db.close();
    }

    private static void waitForMain(Result result) throws InterruptedException {
        for (int i = 0; i < 200 && result.completed == null && result.text == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static SharePlatformInfo imageInfo() {
        SharePlatformInfo info = new SharePlatformInfo();
        info.setText("Look at this");
        info.setmImageUrl("http://img.example/a.png");
        info.setThumbUrl("http://img.example/a_s.png");
        return info;
    }

    @Test
    public void sharesAnImageWithTheStoredToken() throws Exception {
        storeToken("tok-1");
        server.enqueue(new MockResponse().setBody("{\"Created\":true}"));
        Result result = new Result();

        ShareConfig.share(app, 1, EntryDispatcher.SHARE_TYPE_IMAGE, imageInfo(), "key", "secret", result);

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/api/feed/image", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("access_token=tok-1"));
        assertTrue(body.contains("image_url=" + Uri.encode("http://img.example/a.png")));
        waitForMain(result);
        assertEquals(Boolean.TRUE, result.completed);
    }

    @Test
    public void withoutATokenTheShareWaitsForTheAuthorisation() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"fresh\",\"expires_in\":3600}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        Result result = new Result();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        ShareConfig.share(host, 1, EntryDispatcher.SHARE_TYPE_TEXT, imageInfo(), "app-key", "secret", result);

        Intent auth = shadowOf(host).getNextStartedActivity();
        assertEquals(IFeixinOauthActivity.class.getName(), auth.getComponent().getClassName());
        IFeixinOauthActivity activity = Robolectric.buildActivity(IFeixinOauthActivity.class, auth).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith(server.url("/oauth2/authorize?client_id=app-key").toString()));

        // the page hands the granted code to the redirect address, and the code is traded for a token
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://shareplateformsdk.com/?code=c-1", null);
        RecordedRequest trade = server.takeRequest(10, TimeUnit.SECONDS);
        assertTrue(trade.getPath(), trade.getPath().startsWith("/oauth2/access_token?grant_type=authorization_code&code=c-1&client_id=app-key"));
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/api/feed/text", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("access_token=fresh"));
        waitForMain(result);
        assertEquals("Account unbind failed", result.text);
    }

    @Test
    public void thePayPageGetsTheOrderAsPassedIn() {
        storeToken("tok-2");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EntryDispatcher.gotoIFeixinPayActivity(host, "k", "s", "c-1", "Song", 3, 500L, "order-9", 11L, 10001L, 20L, "http://shop.example/done");
        Intent pay = shadowOf(host).getNextStartedActivity();
        IFeixinPayActivity activity = Robolectric.buildActivity(IFeixinPayActivity.class, pay).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url("/api/payorder?access_token=tok-2").toString()));
        assertTrue(url, url.contains("&count=3&amount=500"));
        assertTrue(url, url.contains("&orderid=order-9&merchantId=11&ap_id=10001&service_code=20"));
    }

    @Test
    public void theFriendsListShowsTheFriendsTheApiReturns() throws Exception {
        server.enqueue(new MockResponse().setBody(" [{\"nickname\":\"Ann\",\"userId\":1},{\"nickname\":\"Bob\",\"userId\":2}] "));
        OauthAccessToken token = new OauthAccessToken();
        token.access_token = "tok-3";
        Intent intent = new Intent(app, IFeixinFriendsListActivity.class);
        intent.putExtra(IFeixinFriendsListActivity.EXTRA_KEY_ACCESSTOKEN, token);
        IFeixinFriendsListActivity activity = Robolectric.buildActivity(IFeixinFriendsListActivity.class, intent).setup().get();

        assertEquals("/api/friends/list?access_token=tok-3", server.takeRequest(10, TimeUnit.SECONDS).getPath());
        FrameLayout root = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(0);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(list.getAdapter());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void bindsAPublicAccount() throws Exception {
        storeToken("tok-4");
        server.enqueue(new MockResponse().setBody("bound"));
        Result result = new Result();

        EntryDispatcher.publicAccountBind(app, "k", "s", "acct-5", result);

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/api/publicaccount/bind", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("account_id=acct-5"));
        waitForMain(result);
        assertEquals("bound\n", result.text);
    }
}
