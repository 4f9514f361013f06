package com.chinamobile.mcloud.sdk.opencontent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.chinamobile.mcloud.CloudTests;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.flow.TagFlowLayout;
import com.chinamobile.mcloud.sdk.opencontent.R;
import com.chinamobile.mcloud.sdk.opencontent.utils.CloudsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cloudserver.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class CloudsDiscoveryTest {

    @Test
    public void discoveryOpensTheSearchWhichKeepsTheLastTenWords() {
        UserInfo user = CloudSdkAccountManager.getUserInfo();
        user.setAccount("13800138000");
        user.setToken("token-1");
        ActivityController<CloudsContentOpenActivity> open = Robolectric.buildActivity(CloudsContentOpenActivity.class).setup();
        CloudsContentOpenActivity discovery = open.get();
        assertEquals("mobile:13800138000:token-1",
                new String(Base64.decode(CloudsUtils.base64Token, Base64.DEFAULT)));

        discovery.findViewById(R.id.layout_search_main_discovery).performClick();
        Intent next = shadowOf(discovery).getNextStartedActivity();
        assertEquals(CloudsSearchActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<CloudsSearchActivity> search = Robolectric.buildActivity(CloudsSearchActivity.class, next).setup();
        // a phrase with an ampersand reaches the search page whole
        searchFor(search.get(), "tea & cake");
        String searched = shadowOf((WebView) search.get().findViewById(R.id.web_search)).getLastLoadedUrl();
        assertEquals("tea & cake", Uri.parse(searched).getQueryParameter("state"));
        for (int i = 1; i <= 11; i++) {
            searchFor(search.get(), "word" + i);
        }
        assertEquals(View.VISIBLE, search.get().findViewById(R.id.web_search).getVisibility());
        // a page's link is given the user's account on the cloud's own server only
        String own = CloudSdkBaseUrlConfig.BASE_URL_CCOP + "/page?u=#account#&k=#linkOther#";
        assertEquals(own.replace("#account#", "13800138000"), linkOpened(search.get(), own));
        assertEquals("http://other.example/page?u=#account#&k=#linkOther#",
                linkOpened(search.get(), "http://other.example/page?u=#account#&k=#linkOther#"));
        search.pause().stop().destroy();

        ActivityController<CloudsSearchActivity> reopened = Robolectric.buildActivity(CloudsSearchActivity.class).setup();
        CloudsSearchActivity again = reopened.get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_search_history).getVisibility());
        TagFlowLayout history = again.findViewById(R.id.flowlayout_history);
        assertEquals(10, history.getChildCount());
        assertEquals("word11", ((TextView) history.getChildAt(0)).getText().toString());
        assertEquals("word2", ((TextView) history.getChildAt(9)).getText().toString());
        assertFalse(again.isFinishing());
        reopened.pause().stop().destroy();
        open.pause().stop().destroy();
    }

    @Test
    public void aSignedInUsersDiscoveryShowsTheServersColumnsAsTabsAndItsHotWords() throws Exception {
        CloudServer server = CloudServer.start();
        try {
            CloudSdkBaseUrlConfig.BASE_URL_AAS = server.url() + "/";
            CloudSdkBaseUrlConfig.BASE_URL_CCOP = server.url();
            CloudTests.signIn(server, "13800138000");
            ActivityController<CloudsContentOpenActivity> open = Robolectric.buildActivity(CloudsContentOpenActivity.class).setup();
            TabLayout tabs = open.get().findViewById(R.id.tablayout);
            CloudTests.waitFor(() -> tabs.getTabCount() > 0);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                titles.add(String.valueOf(tabs.getTabAt(i).getText()));
            }
            // the columns of every province, and the one of the user's province (the login's "1")
            assertEquals(Arrays.asList("推荐", "英语", "休闲生活", "全民健身", "启蒙教育", "全球通大讲堂"), titles);

            ActivityController<CloudsSearchActivity> search = Robolectric.buildActivity(CloudsSearchActivity.class).setup();
            TagFlowLayout hot = search.get().findViewById(R.id.flowlayout_hot);
            CloudTests.waitFor(() -> hot.getChildCount() > 0);
            assertEquals("热点新闻", ((TextView) hot.getChildAt(0)).getText().toString());
            search.pause().stop().destroy();
            open.pause().stop().destroy();
        } finally {
            McsCloudSDK.getInstance().loginOut();
            server.stop();
        }
    }

    /** The address that the second web view is opened on when the search page follows the link. */
    private static String linkOpened(CloudsSearchActivity screen, String link) {
        WebView page = screen.findViewById(R.id.web_search);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
        return shadowOf(screen).getNextStartedActivity().getStringExtra("url");
    }

    private static void searchFor(CloudsSearchActivity screen, String word) {
        EditText input = screen.findViewById(R.id.et_serach_discovery);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
