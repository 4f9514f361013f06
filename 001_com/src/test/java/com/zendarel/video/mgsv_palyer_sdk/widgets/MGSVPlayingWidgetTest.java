package com.zendarel.video.mgsv_palyer_sdk.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevik.player.MGMediaPlayer;
import com.zendarel.Config;
import com.zendarel.adservice.AdServiceStandIn;
import com.zendarel.video.mgsv_palyer_sdk.R;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVUserAndSDKCallback;
import com.zendarel.video.mgsv_palyer_sdk.player.IMGSVPlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBaseIxveVik;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerParseTool;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The playing widget as a video screen uses it. */
@RunWith(RobolectricTestRunner.class)
public class MGSVPlayingWidgetTest {

    private final List<String> events = new ArrayList<>();

    private final IMGSVPlayerListener playerListener = new IMGSVPlayerListener() {
        @Override
        public void completion(MGSVPlayingWidget widget, int state) {
            events.add("completion " + state);
        }

        @Override
        public boolean error(MGSVPlayingWidget widget, int what, int extra) {
            events.add("error " + what);
            return false;
        }

        @Override
        public boolean info(MGSVPlayingWidget widget, int what, int extra) {
            return false;
        }
    };

    private final IMGSVUserAndSDKCallback userCallback = new IMGSVUserAndSDKCallback() {
        @Override
        public void onClickEventToUser(MGSVViewClickEvents event, Map<String, Object> parameters) {
            events.add("click " + event);
        }
    };

    private MGSVPlayingWidget newWidget() {
        // The video screens are plain activities under the application's theme.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        controller.get().setTheme(R.style.AppTheme);
        Activity activity = controller.setup().get();
        MGSVPlayingWidget widget = new MGSVPlayingWidget(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(widget);
        widget.initVideoView(activity, MGSVBaseIxveVik.VideoType.NORMAL, "key", "1", playerListener, userCallback);
        return widget;
    }

    private void setNetwork(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void onWifiAVideoWithoutAdsGoesToThePlayerWhichStopsAtTheLicenceCheck() {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        MGSVPlayingWidget widget = newWidget();
        widget.setVideoPath("http://localhost/video/1.m3u8");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(events.toString(), events.contains("error " + MGMediaPlayer.ERROR_NOT_VERIFIED));
    }

    @Test
    public void theAdStepAsksTheAdServiceWithTheManifestsAppIdAndOnNoAdPlays() throws Exception {
        AdServiceStandIn service = new AdServiceStandIn(0);
        String savedUrl = Config.URL_SERVER;
        Config.URL_SERVER = service.getUrl();
        // the player server's config turns ads on, and the channel's navigation names the pre-roll slot
        MGSVPlayerParseTool.parseMGSVConfigBean("{\"ad\":{\"needAd\":true}}", RuntimeEnvironment.getApplication(), true);
        MGSVSharedPreferUtil.write(RuntimeEnvironment.getApplication(), "BPLAY", "slot-1");
        try {
            setNetwork(ConnectivityManager.TYPE_WIFI);
            MGSVPlayingWidget widget = newWidget();
            widget.setVideoPath("http://localhost/video/1.m3u8");
            for (int i = 0; i < 400 && !events.contains("error " + MGMediaPlayer.ERROR_NOT_VERIFIED); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }

            assertEquals(1, service.getRequests().size());
            assertTrue(service.getRequests().get(0).endsWith("cid=slot-1"));
            assertTrue(events.toString(), events.contains("error " + MGMediaPlayer.ERROR_NOT_VERIFIED));
        } finally {
            MGSVPlayerParseTool.parseMGSVConfigBean("{}", RuntimeEnvironment.getApplication(), true);
            Config.URL_SERVER = savedUrl;
            service.stop();
        }
    }

    @Test
    public void onMobileDataTheDataAlertComesFirstAndNothingPlays() {
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        MGSVPlayingWidget widget = newWidget();
        widget.setVideoPath("http://localhost/video/1.m3u8");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, widget.findViewById(R.id.free_alert).getVisibility());
        assertTrue(events.toString(), events.isEmpty());
    }

    @Test
    public void aSwitchFromWifiToMobileDataShowsTheDataTip() {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        MGSVPlayingWidget widget = newWidget();
        widget.setVideoPath("http://localhost/video/1.m3u8");
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        TextView tip = widget.findViewById(R.id.tv_network_tips);
        assertEquals("", tip.getText().toString());

        // the device stays connected, on mobile data now
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(tip.getText().toString(), tip.getText().toString().startsWith("Toast no pay common"));
        assertEquals(View.VISIBLE, tip.getVisibility());
    }

    @Test
    public void theControlsReportFullScreenAndOpenTheDefinitionChoice() {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        MGSVPlayingWidget widget = newWidget();
        widget.setVideoPath("http://localhost/video/1.m3u8");
        shadowOf(Looper.getMainLooper()).idle();
        View controller = widget.findViewById(R.id.BOTTOM);
        assertNotNull(controller);

        controller.findViewById(R.id.iv_full_screen).performClick();
        assertTrue(events.toString(), events.contains("click " + MGSVViewClickEvents.MGSV_FULLSCREEN));

        controller.findViewById(R.id.tv_rate).performClick();
        assertTrue(events.toString(), events.contains("click " + MGSVViewClickEvents.MGSV_SHOW_BITRATE));
        assertEquals(View.VISIBLE, controller.findViewById(R.id.rl_rate_pop_view).getVisibility());
    }
}
