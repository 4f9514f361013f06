package com.zendarel.video.components.activities;

import static com.zendarel.video.components.widgets.MGSVWidgetsListTest.texts;
import static com.zendarel.video.components.widgets.MGSVWidgetsListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalix.wicity.china.R;
import com.ixvevik.player.MGMediaPlayer;
import com.zendarel.video.components.MGSVSDK;
import com.zendarel.video.components.shareDish.net.MGSVHttpConnectionUtil;
import com.zendarel.mgsv.login.Login;
import com.zendarel.video.components.widgets.MGSVWidgetsList;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerParseTool;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoRateBean;
import com.zendarel.video.playerserver.PlayerServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

/** The video detail and play page, opened as the SDK's jump opens it, filled from the player server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayingActivityTest {

    private PlayerServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new PlayerServerStandIn(0);
        System.setProperty("mgsv.server.url", server.getUrl());
        MGSVHttpConnectionUtil.getHttp().stop();
        // on Wi-Fi the player plays without asking about mobile data first
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        // the configuration's switches are the SDK's statics: other tests start without them
        MGSVPlayerParseTool.parseMGSVConfigBean("{}", RuntimeEnvironment.getApplication(), true);
        server.stop();
        System.clearProperty("mgsv.server.url");
    }

    @Test
    public void theJumpOpensTheDetailPageWhosePlayerStopsAtTheLicenceCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MGSVSDK.jumpToPlay(app, "6004", "test", "");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("6004", intent.getStringExtra("programId"));

        VideoPlayingActivity activity = Robolectric.buildActivity(VideoPlayingActivity.class, intent).setup().get();
        // the page's sections: the description, the episodes and the related contents
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("相关推荐(4)"));
        String shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("星河小站") && shown.contains("选集(3)") && shown.contains("城市夜行"));
        // the play address came from the server; the player's licence check refuses it
        assertTrue(server.getRequests().toString(), server.getRequests().toString().contains("/playurl/6004"));
        // the player's configuration came from the server too, its ad switch on
        assertTrue(server.getRequests().contains("/config"));
        assertTrue(MGSVPlayerParseTool.getAdBean().isNeedAd());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.playing_error) + MGMediaPlayer.ERROR_NOT_VERIFIED, ShadowToast.getTextOfLatestToast());
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aLiveChannelOpensItsLivePageWithTheDaysProgrammesAndItsStationsChannels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the live page is a channel page (the nav bar's live tab) in an AppCompat screen
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity host = controller.setup().get();
        MGSVWidgetsList list = new MGSVWidgetsList(host, MGSVWidgetsList.MGSVListType.MGSV_LIST_NORMAL);
        host.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.requestWidgetsData(PlayerServerStandIn.LIVE_PAGE);
        waitFor(() -> withText(list, "星河卫视") != null);
        View channel = withText(list, "星河卫视");
        while (!channel.hasOnClickListeners()) {
            channel = (View) channel.getParent();
        }
        channel.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("LIVE", intent.getStringExtra("dataVideoType"));

        VideoPlayingActivity activity = Robolectric.buildActivity(VideoPlayingActivity.class, intent).setup().get();
        View page = activity.getWindow().getDecorView();
        // the programme list: the days, and today's programmes from the server's schedule, the one on air marked
        // (the list centres it, so the middle one of the five is always in view)
        waitFor(() -> texts(page).contains("今天") && texts(page).contains("午间剧场"));
        assertTrue(texts(page), texts(page).contains("直播中"));
        // the channel list: the stations, and the channels of the one that this channel is on
        activity.findViewById(R.id.live_choose_station).performClick();
        waitFor(() -> texts(page).contains("山海卫视") && texts(page).contains("地方"));
        assertTrue(server.getRequests().contains("/tv/channels/tv-ws?page=1"));
    }

    @Test
    public void anotherEpisodeIsAskedForItsAddressAndThePlayingOneIsNotAskedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MGSVSDK.jumpToPlay(app, "6004", "test", "");
        VideoPlayingActivity activity = Robolectric.buildActivity(VideoPlayingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("选集(3)"));
        // the episode list is drawn anew when an episode plays
        int section = com.zendarel.video.components.R.id.mgsv_episode_section;

        withText(activity.findViewById(section), "2").performClick();
        waitFor(() -> server.getRequests().toString().contains("/playurl/6102")
                && withText(activity.findViewById(section), "2") != null);
        withText(activity.findViewById(section), "2").performClick();
        waitFor(() -> withText(activity.findViewById(section), "3") != null);
        withText(activity.findViewById(section), "3").performClick();
        waitFor(() -> server.getRequests().toString().contains("/playurl/6103"));
        assertEquals(server.getRequests().toString(), 1,
                server.getRequests().stream().filter(request -> request.startsWith("/playurl/6102")).count());
    }

    @Test
    public void aNonMemberPlaysTheLowerDefinitionsAndIsSentToTheVideoAppForTheHigherOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the channel page brings the channel's play settings: the highest and the default definition
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity host = controller.setup().get();
        MGSVWidgetsList list = new MGSVWidgetsList(host, MGSVWidgetsList.MGSVListType.MGSV_LIST_NORMAL);
        host.setContentView(list);
        list.requestWidgetsData(PlayerServerStandIn.CHANNEL_PAGE);
        waitFor(() -> MGSVWidgetsList.maxRateType == 4);

        MGSVSDK.jumpToPlay(app, "6004", "test", "");
        VideoPlayingActivity activity = Robolectric.buildActivity(VideoPlayingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // the default definition's address, and the page built after it
        waitFor(() -> server.getRequests().toString().contains("/playurl/6004?rateType=3")
                && texts(activity.getWindow().getDecorView()).contains("选集(3)"));
        // the player's definition choice lists the content's definitions up to the highest
        activity.findViewById(R.id.BOTTOM).findViewById(R.id.tv_rate).performClick();
        RecyclerView definitions = activity.findViewById(R.id.rl_rate_pop_view).findViewById(R.id.lv_rate_list);
        waitFor(() -> definitions.getAdapter().getItemCount() == 3 && withText(definitions, "标清") != null);

        // a chosen definition comes to the page as the player hands it on
        activity.onClickEventToUser(MGSVViewClickEvents.MGSV_CHANGE_VIDEO_BITRATE,
                Collections.singletonMap(MGSVViewClickEvents.MGSV_CHANGE_VIDEO_BITRATE.name(), definition(4, 250)));
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals(app.getString(R.string.goto_migu_app_bitrate_txt), dialog.getStringExtra("desc"));

        // a tap on a lower one in the list
        View lower = withText(definitions, "标清");
        while (!lower.hasOnClickListeners()) {
            lower = (View) lower.getParent();
        }
        lower.performClick();
        waitFor(() -> server.getRequests().toString().contains("/playurl/6004?rateType=2"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aSignedInUsersCollectButtonAddsTheContentWhichThePageShowsCollectedWhenOpenedAgainAndOneTapRemoves() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the SDK's client keeps the first Application of the process (each test has its own)
        Field client = MGSVServer.class.getDeclaredField("mMGSVServer");
        client.setAccessible(true);
        client.set(null, null);
        // the host signs its user in to the SDK with the token that the player server gave for the number
        MGSVSDK.login(app, Login.class, server.signIn("13900000001"));
        waitFor(() -> MGSVSharedPreferUtil.readB(app, "isLogin"));
        MGSVSDK.jumpToPlay(app, "6001", "test", "");
        VideoPlayingActivity activity = Robolectric.buildActivity(VideoPlayingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // the page has the server's answer to its check once the word has its mark
        waitFor(() -> withText(activity.getWindow().getDecorView(), "收藏") != null
                && server.getRequests().contains("/collection/is?contentId=6001")
                && ((TextView) withText(activity.getWindow().getDecorView(), "收藏")).getCompoundDrawables()[0] != null);
        withText(activity.getWindow().getDecorView(), "收藏").performClick();
        waitFor(() -> withText(activity.getWindow().getDecorView(), "已收藏") != null);

        MGSVSDK.jumpToPlay(app, "6001", "test", "");
        VideoPlayingActivity again = Robolectric.buildActivity(VideoPlayingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> withText(again.getWindow().getDecorView(), "已收藏") != null);
        TextView collected = (TextView) withText(again.getWindow().getDecorView(), "已收藏");
        collected.performClick(); // one tap there removes it
        waitFor(() -> "收藏".contentEquals(collected.getText()));
        assertTrue(server.getRequests().toString(), server.getRequests().contains("/collection/delete"));
    }

    private static MGSVVideoRateBean definition(int rateType, int codeRate) {
        MGSVVideoRateBean rate = new MGSVVideoRateBean();
        rate.setRateType(rateType);
        rate.setCodeRate(codeRate);
        return rate;
    }
}
