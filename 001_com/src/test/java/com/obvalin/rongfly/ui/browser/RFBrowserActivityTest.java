package com.obvalin.rongfly.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.Card;
import com.obvalin.imserver.ImServer;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.ui.publicplatform.PublicPlatformSignIn;
import com.obvalin.rongfly.ui.publicplatform.activity.RFPublicAccountDetailActivity;
import com.obvalin.rongfly.ui.sdk.ImSDK;
import com.obvalin.rongfly.ui.session.activity.RFChatMainActivity;
import com.obvalin.rongfly.ui.session.activity.RFForwardChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Constructor;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The in-app browser, opened from a link that a friend sent in a chat: it loads the link's page
 * (served here); its menu's "发送给朋友" asks the page for its share data, which the page hands back
 * through the rfNativeObj bridge and which goes to the forward list; a long press on a picture sends
 * it on once it is fetched; the font size chosen is kept for the next page. An account's history
 * page, opened from its detail, gets the user's identity and the account through the nativeObject
 * bridge, and is shared as the account's card.
 */
@RunWith(RobolectricTestRunner.class)
public class RFBrowserActivityTest {
    /** Each test its own friend: the chat that a test leaves open stays the core's open chat. */
    private static final long FRIEND = 13800000041L;
    private static final long NEIGHBOUR = 13800000042L;
    private static final byte[] PICTURE = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};

    private final MockWebServer web = new MockWebServer();
    private ImServer server;

    @Before
    public void setUp() throws Exception {
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/pic.png")) {
                    return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(PICTURE));
                }
                return new MockResponse().setHeader("Content-Type", "text/html")
                        .setBody("<html><head><title>春游</title></head><body><img src=\"/pic.png\"></body></html>");
            }
        });
        web.start();
        server = PublicPlatformSignIn.start();
        server.addUser(FRIEND, "周十");
        server.addUser(NEIGHBOUR, "吴十一");
    }

    @After
    public void tearDown() throws Exception {
        PublicPlatformSignIn.stop(server);
        web.shutdown();
    }

    /** The browser as the chat's link row opens it. */
    private RFBrowserActivity openLink(long friend, String url) throws Exception {
        Card card = new Card();
        card.setTitle("春游");
        card.setMainText("周末去爬山");
        card.setBodyLink(url);
        card.setAuthor("周十");
        server.send(friend, "tel:+86" + ImCoreStart.MOBILE, "application/card", card.toByteArray());
        ImCoreStart.await(() -> "1".equals(ImSDK.getInstance().getUnReadCount(null)));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImSDK.getInstance().startActivityToDetail(host, String.valueOf(friend), null);
        RFChatMainActivity chat = Robolectric.buildActivity(RFChatMainActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = chat.findViewById(R.id.listview_session_chat_message);
        ImCoreStart.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.layout_msg_item).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(RFBrowserActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RFBrowserActivity.class, intent).setup().get();
    }

    private static void menuRow(RFBrowserActivity browser, int row) throws InterruptedException {
        Thread.sleep(350); // the screen takes no second tap within 300 ms
        browser.findViewById(R.id.layout_base_titlebar_right).performClick();
        ListView rows = (ListView) shadowOf(browser.getApplication()).getLatestPopupWindow().getContentView();
        rows.performItemClick(null, row, row);
    }

    @Test
    public void aChatLinkOpensItsPageWhichSharesAndForwardsItsPicture() throws Exception {
        String url = web.url("/page.html").toString();
        RFBrowserActivity browser = openLink(FRIEND, url);
        WebView page = browser.findViewById(R.id.rf_webView);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl()); // no engine loads it here

        menuRow(browser, 0);
        assertEquals("javascript:RFJsObject.fetchWebPageInfo(1);", shadowOf(page).getLastLoadedUrl());
        Object bridge = shadowOf(page).getJavascriptInterface("rfNativeObj");
        bridge.getClass().getMethod("onWebPageInfo", String.class, int.class).invoke(bridge,
                "{\"title\":\"春游\",\"description\":\"周末去爬山\",\"bodyLink\":\"" + url + "\",\"thumbLink\":\"\"}", 1);
        ImCoreStart.await(() -> true);
        Intent share = shadowOf(browser).getNextStartedActivity();
        assertEquals(RFForwardChatActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(7, share.getIntExtra("ForwardMessageType", 0));
        assertTrue(share.getStringExtra("ForwardMessageContent"), share.getStringExtra("ForwardMessageContent").contains(url));

        Constructor<WebView.HitTestResult> hit = WebView.HitTestResult.class.getDeclaredConstructor();
        hit.setAccessible(true);
        WebView.HitTestResult picture = hit.newInstance();
        picture.getClass().getMethod("setType", int.class).invoke(picture, WebView.HitTestResult.IMAGE_TYPE);
        picture.getClass().getMethod("setExtra", String.class).invoke(picture, web.url("/pic.png").toString());
        shadowOf(page).setHitTestResult(picture);
        long now = android.os.SystemClock.uptimeMillis();
        browser.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ListView pictureMenu = (ListView) shadowOf(browser.getApplication()).getLatestPopupWindow().getContentView();
        pictureMenu.performItemClick(null, 0, 0);
        ImCoreStart.await(() -> {
            Intent next = shadowOf(browser).peekNextStartedActivity();
            return next != null && "com.obvalin.rongfly.send".equals(next.getAction());
        });
        String content = shadowOf(browser).getNextStartedActivity().getStringExtra("ForwardMessageContent");
        File saved = new File(content.replaceAll(".*\"imgpath\":\"([^\"]+)\".*", "$1"));
        assertEquals(PICTURE.length, saved.length());
    }

    @Test
    public void theFontSizeChosenIsKept() throws Exception {
        RFBrowserActivity browser = openLink(NEIGHBOUR, web.url("/page.html").toString());
        WebView page = browser.findViewById(R.id.rf_webView);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl()); // no engine loads it here
        menuRow(browser, 4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar bar = dialog.findViewById(R.id.rf_seekbar_textsize);
        bar.setProgress(60);
        ((SeekBar.OnSeekBarChangeListener) shadowOf(bar).getOnSeekBarChangeListener()).onStopTrackingTouch(bar);
        assertEquals(65, bar.getProgress());
        assertEquals(125, page.getSettings().getTextZoom());
        assertEquals(120, PreferenceManager.getDefaultSharedPreferences(browser).getInt("WebViewFontSize", 0));
    }

    @Test
    public void anAccountsHistoryPageLearnsWhoReadsIt() throws Exception {
        RFPublicAccountDetailActivity detail = Robolectric.buildActivity(RFPublicAccountDetailActivity.class,
                new Intent().putExtra("PaUid", PublicPlatformSignIn.HALL)).setup().get();
        detail.findViewById(R.id.rl_account_history).performClick();
        RFBrowserActivity browser = Robolectric.buildActivity(RFBrowserActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        WebView page = browser.findViewById(R.id.rf_webView);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertEquals(server.url() + "/App/H5history/premessages", shadowOf(page).getLastLoadedUrl());
        assertEquals("tel:+86" + ImCoreStart.MOBILE, shadowOf(page).getLastAdditionalHttpHeaders().get("X-3gpp-Intended-Identity"));

        // shared, the history page is the account's card, its link naming the account's number
        Object share = shadowOf(page).getJavascriptInterface("rfNativeObj");
        share.getClass().getMethod("onWebPageInfo", String.class, int.class).invoke(share,
                "{\"title\":\"历史消息\",\"description\":\"\",\"bodyLink\":\"\",\"thumbLink\":\"\"}", 1);
        ImCoreStart.await(() -> shadowOf(browser).peekNextStartedActivity() != null);
        JsonObject card = new Gson().fromJson(shadowOf(browser).getNextStartedActivity().getStringExtra("ForwardMessageContent"),
                JsonObject.class);
        assertEquals(2, card.get("cardType").getAsInt());
        assertEquals(server.url() + "/App/H5history/premessages?paUuid=4021010086", card.get("bodyLink").getAsString());
        assertEquals("移动营业厅", card.get("author").getAsString());

        Object bridge = shadowOf(page).getJavascriptInterface("nativeObject");
        bridge.getClass().getMethod("jsToNative", String.class).invoke(bridge, "{\"action\":\"getUserInfo\",\"script\":\"showUser\"}");
        ImCoreStart.await(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:showUser("));
        String call = shadowOf(page).getLastLoadedUrl();
        assertTrue(call, call.contains("\"paUuid\":\"" + PublicPlatformSignIn.HALL + "\""));
        assertTrue(call, call.contains("\"userId\":\"tel:+86" + ImCoreStart.MOBILE + "\""));
    }
}
