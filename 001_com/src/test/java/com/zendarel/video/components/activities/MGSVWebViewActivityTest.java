package com.zendarel.video.components.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.cylalix.wicity.china.R;
import com.zendarel.mgsv.sdk.jsbridge.BridgeWebView;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's web page, opened by a web-view action, and its JS bridge to the SDK. */
@RunWith(RobolectricTestRunner.class)
public class MGSVWebViewActivityTest {

    @Test
    public void theWebPageLoadsTheActionsAddressAndItsBridgeAnswersAndJumps() {
        Application app = RuntimeEnvironment.getApplication();
        MGSVSharedPreferUtil.write(app, "miguAllUserInfo", "{\"uid\":\"u1\"}");
        assertTrue(MGSVRouterUtils.doAction(app, "{\"type\":\"JUMP_H5_BY_WEB_VIEW\",\"params\":{\"url\":\"http://127.0.0.1/h5/vip.html\"}}", "", ""));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MGSVWebViewActivity.class.getName(), intent.getComponent().getClassName());

        MGSVWebViewActivity activity = Robolectric.buildActivity(MGSVWebViewActivity.class, intent).setup().get();
        BridgeWebView web = (BridgeWebView) ((LinearLayout) activity.findViewById(R.id.web_view_layout)).getChildAt(0);
        assertEquals("http://127.0.0.1/h5/vip.html", shadowOf(web).getLastLoadedUrl());

        // the page asks for the user, then for a detail page
        web.callHandler("CallNative", "{\"type\":\"GET_USER_INFO\"}", "cb1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl()
                .contains("_handleResponse(\"cb1\",\"{\\\"uid\\\":\\\"u1\\\"}\")"));
        web.callHandler("CallNative", "{\"type\":\"JUMP_DETAIL_PAGE\",\"params\":{\"contentID\":\"6001\",\"pageID\":\"p1\"}}", "cb2");
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayingActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("6001", detail.getStringExtra("programId"));
    }
}
