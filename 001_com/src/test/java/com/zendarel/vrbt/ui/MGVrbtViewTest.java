package com.zendarel.vrbt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.vrbt.R;
import com.zendarel.vrbt.ui.card.view.GroupTitleOneView;
import com.zendarel.vrbt.ui.card.view.RingText2View;
import com.zendarel.vrbt.ui.card.view.VideoRingADImageView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import analytics.LogStore;
import analytics.TaskExecutor;

import ringserver.RingServer;

/**
 * The ring page (MGVrbtView, the video tab's ring page) fills its cards from the ring server's
 * template, converted by RecommendationPageConverter and shown by the card holders.
 */
@RunWith(RobolectricTestRunner.class)
public class MGVrbtViewTest {
    private static RingServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new RingServer(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("ring.server.url");
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private static MGVrbtView open() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MGVrbtView view = new MGVrbtView(activity);
        view.bindLifecycleByActivity(activity);
        activity.setContentView(view);
        return view;
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The event log starts afresh in this test's app (LogStore outlives an earlier test's app and its files). */
    @Before
    public void newEventLog() throws Exception {
        eventLog(); // App's start scans the log's folder (DirInitTask)
        LogStore.getInstance().fileSizes.clear();
    }

    /** The event log's files as they are once its pending tasks have run. */
    public static String eventLog() throws Exception {
        FutureTask<Void> done = new FutureTask<>(() -> null);
        TaskExecutor.getInstance().submit(done);
        done.get();
        StringBuilder log = new StringBuilder();
        for (File file : new File(LogStore.getInstance().logDir).listFiles()) {
            log.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        return log.toString();
    }

    @Test
    public void thePageShowsTheServersCardsAndDropsTheTipsWhenDeleted() throws Exception {
        System.setProperty("ring.server.url", server.getUrl());
        MGVrbtView view = open();
        await(() -> view.mList.size() > 0 && view.mRecyclerView.getChildCount() > 3);
        assertEquals("/api/v1.0/template/crbt-video/release", server.getRequests().get(0));
        assertEquals(View.VISIBLE, view.mRecyclerView.getVisibility());
        assertEquals(View.GONE, view.mEmptyLayout.getVisibility());
        assertEquals("vrbt_tips", view.mList.get(2).getUICard().getTemplate());
        RecyclerView list = view.mRecyclerView;
        GroupTitleOneView title = (GroupTitleOneView) list.getChildAt(1);
        assertEquals("热门视频彩铃", title.titleText.getText().toString());
        assertEquals("每日更新", title.subTitleText.getText().toString());
        // The last card counts the rings that the server holds.
        list.scrollToPosition(view.mList.size() - 1);
        ShadowLooper.idleMainLooper();
        RingText2View count = (RingText2View) list.findViewHolderForAdapterPosition(view.mList.size() - 1).itemView;
        assertEquals("共5首视频彩铃", count.titleText.getText().toString());
        assertTrue(texts(list).contains("设置后来电即可看到"));
        // The banner's display was logged (CommonUtils.sendEvent into the event log).
        assertTrue(eventLog(), eventLog().contains("clsdk_banner"));

        // Deleting the tips drops it with the card before it, and a later page leaves them out too.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        int before = view.mList.size();
        VideoRingADImageView tips = (VideoRingADImageView) list.findViewHolderForAdapterPosition(2).itemView;
        tips.adDeleteButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(before - 2, view.mList.size());
        view.refreshLoadData();
        await(() -> server.getRequests().size() == 2 && view.mList.size() == before - 2);
        assertEquals(before - 2, view.mList.size());
    }

    @Test
    public void withoutAnAnswerThePageOffersToTryAgain() throws Exception {
        System.setProperty("ring.server.url", "http://127.0.0.1:1/");
        MGVrbtView view = open();
        await(() -> view.mLoadingDes.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view.mEmptyLayout.getVisibility());
        assertEquals(view.getContext().getString(R.string.mg_loading_empty), view.mLoadingDes.getText().toString());

        // A tap on the empty page asks again, now of the server.
        System.setProperty("ring.server.url", server.getUrl());
        view.mEmptyLayout.performClick();
        await(() -> view.mList.size() > 0);
        assertEquals(View.GONE, view.mEmptyLayout.getVisibility());
    }
}
