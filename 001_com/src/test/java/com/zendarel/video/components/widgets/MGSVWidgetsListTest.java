package com.zendarel.video.components.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalix.wicity.china.R;
import com.zendarel.Config;
import com.zendarel.adservice.AdServiceStandIn;
import com.zendarel.param.RequestData;
import com.zendarel.video.components.shareDish.net.MGSVHttpConnectionUtil;
import com.zendarel.video.playerserver.PlayerServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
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

        // the page's groups come one after another; the buttons and, further down, the labels show the server's titles
        waitFor(() -> texts(list).contains("剧集"));
        assertTrue(texts(list), texts(list).contains("电影"));
        RecyclerView rows = list.findViewById(R.id.program_container);
        waitFor(() -> scrolled(rows) && texts(list).contains("热播榜"));
        assertTrue(texts(list), texts(list).contains("新片榜"));
        assertTrue(server.getRequests().contains("/display/pages/" + PlayerServerStandIn.CHANNEL_PAGE + "?province=false"));
        // the slider (热播电影) lists its films; a tap on one opens its play page
        RecyclerView films = list.findViewById(R.id.new_series_four_recycler_view);
        assertEquals(3, films.getAdapter().getItemCount());
        films.scrollToPosition(1);
        waitFor(() -> films.findViewHolderForAdapterPosition(1) != null);
        films.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.slide_image_four_image).performClick();
        assertEquals("6003", shadowOf(activity).getNextStartedActivity().getStringExtra("programId"));
    }

    /** A user's scroll down the page. */
    private static boolean scrolled(RecyclerView rows) {
        rows.scrollBy(0, 100);
        return true;
    }

    @Test
    public void theChannelPagesAdRowAsksTheAdServiceForItsSlot() throws Exception {
        AdServiceStandIn service = new AdServiceStandIn(0);
        String savedUrl = Config.URL_SERVER;
        Config.URL_SERVER = service.getUrl();
        // the ad SDK keeps, process-wide, the context that its ads hand it: none has yet
        Field adContext = RequestData.class.getDeclaredField("mContext");
        adContext.setAccessible(true);
        adContext.set(null, null);
        try {
            MGSVWidgetsList list = new MGSVWidgetsList(activity, MGSVWidgetsList.MGSVListType.MGSV_LIST_NORMAL);
            activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            list.requestWidgetsData(PlayerServerStandIn.CHANNEL_PAGE);
            RecyclerView rows = list.findViewById(R.id.program_container);
            waitFor(() -> scrolled(rows) && service.getRequests().stream().anyMatch(request -> request.endsWith("cid=mgsv-channel-banner-ad")));
        } finally {
            Config.URL_SERVER = savedUrl;
            service.stop();
        }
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
