package com.zendarel.video.components.widgets;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cylalix.wicity.china.R;
import com.zendarel.video.components.shareDish.net.MGSVHttpConnectionUtil;
import com.zendarel.video.playerserver.PlayerServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The video channel page (the widgets list) filled from the player server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class MGSVWidgetsListTest {

    private PlayerServerStandIn server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new PlayerServerStandIn(0);
        System.setProperty("mgsv.server.url", server.getUrl());
        // the SDK's one pool of request threads may still retry requests of the App's start
        MGSVHttpConnectionUtil.getHttp().stop();
        // the channel page's hosts are the app's AppCompat screens
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("mgsv.server.url");
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.call());
    }

    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void theChannelPageShowsItsComponentsFromTheServer() throws Exception {
        MGSVWidgetsList list = new MGSVWidgetsList(activity, MGSVWidgetsList.MGSVListType.MGSV_LIST_NORMAL);
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.requestWidgetsData(PlayerServerStandIn.CHANNEL_PAGE);

        // the page's groups come one after another; the buttons and labels rows show the server's titles
        waitFor(() -> texts(list).contains("剧集") && texts(list).contains("热播榜"));
        String shown = texts(list);
        assertTrue(shown, shown.contains("电影") && shown.contains("新片榜"));
        assertTrue(server.getRequests().contains("/display/pages/" + PlayerServerStandIn.CHANNEL_PAGE + "?province=false"));
    }

    @Test
    public void aPageOfOneNavBarShowsItsTabsEachWithItsOwnPage() throws Exception {
        LinearLayout host = new LinearLayout(activity);
        MGSVWidgetsList list = new MGSVWidgetsList(activity, MGSVWidgetsList.MGSVListType.MGSV_LIST_NORMAL);
        host.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(host);
        list.requestWidgetsData(PlayerServerStandIn.TABS_PAGE);

        // the tabs' titles, and the first tab's fragment fills with the channel page
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("精选") && texts(activity.getWindow().getDecorView()).contains("剧集"));
        assertTrue(texts(activity.getWindow().getDecorView()).contains("电影"));
        assertTrue(server.getRequests().contains("/display/pages/" + PlayerServerStandIn.CHANNEL_PAGE + "?province=false"));
    }
}
