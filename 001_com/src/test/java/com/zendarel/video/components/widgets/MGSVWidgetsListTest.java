package com.zendarel.video.components.widgets;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zendarel.video.components.shareDish.net.MGSVHttpConnectionUtil;
import com.zendarel.video.playerserver.PlayerServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The video channel page (the widgets list) filled from the player server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class MGSVWidgetsListTest {

    private PlayerServerStandIn server;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new PlayerServerStandIn(0);
        System.setProperty("mgsv.server.url", server.getUrl());
        // the SDK's one pool of request threads may still retry requests of the App's start
        MGSVHttpConnectionUtil.getHttp().stop();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("mgsv.server.url");
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.call());
    }

    static String texts(View view) {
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
}
