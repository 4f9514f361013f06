package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import collector.CollectionServer;
import session.SessionHelper;
import session.SessionInfo;

/**
 * The event log as app/helper/CommonUtils.sendEvent drives it: the device header as the log's key, the
 * sender, and an UploadTask2 (with device info) or a PersistTask (without) on the task executor.
 */
@RunWith(RobolectricTestRunner.class)
public class EventLogTest {
    private CollectionServer server;

    @Before
    public void setUp() throws Exception {
        drain(); // App's start scans the log folder (DirInitTask)
        LogStore.getInstance().fileSizes.clear(); // files of an earlier test's app
        server = new CollectionServer(0);
        System.setProperty("analytics.collect.url", server.getUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("analytics.collect.url");
    }

    @Test
    public void eventsAreStoredThenUploadedWhenTheLogFileIsFull() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getFilesDir().getAbsolutePath() + "BizLog/", LogStore.getInstance().logDir);
        int sent = 0;
        while (server.getBatches().isEmpty() && sent < 50) {
            send(true, "displayEvent", "content" + sent);
            sent++;
            drain();
        }
        List<CollectionServer.Batch> batches = server.getBatches();
        assertEquals(1, batches.size());
        assertTrue("sent at 10 KB, not at once", sent > 10);
        assertEquals("5.0.1", batches.get(0).header.get("aversionid").getAsString());
        assertEquals(sent, batches.get(0).events.size());
        JsonObject first = batches.get(0).events.get(0);
        assertEquals("displayEvent", first.get("event").getAsString());
        assertEquals("content0", first.getAsJsonObject("params").get("contentId").getAsString());
        assertEquals(SessionInfo.getInstance().getSessionId(), first.getAsJsonArray("sessions").get(0).getAsString());
        assertTrue(new File(LogStore.getInstance().logDir).list().length == 0);
    }

    @Test
    public void anEventThatCannotBeSentWaitsForTheFlush() throws Exception {
        server.stop();
        send(false, "clickEvent", "single");
        send(true, "displayEvent", "batched");
        drain();
        File dir = new File(LogStore.getInstance().logDir);
        assertEquals(1, LogStore.getInstance().listFilesBySuffix("instant").size());
        assertEquals(2, dir.list().length);

        server = new CollectionServer(0);
        System.setProperty("analytics.collect.url", server.getUrl());
        TaskExecutor.getInstance().submit(new FlushTask());
        drain();
        assertTrue("no flush before two minutes since the last send", server.getBatches().isEmpty());

        LogStore.getInstance().lastSendTime = System.currentTimeMillis() - 2 * 60 * 1000;
        TaskExecutor.getInstance().submit(new FlushTask());
        drain();
        List<CollectionServer.Batch> batches = server.getBatches();
        assertEquals(2, batches.size());
        assertEquals("displayEvent", batches.get(0).events.get(0).get("event").getAsString());
        assertEquals("clickEvent", batches.get(1).events.get(0).get("event").getAsString());
        assertEquals(0, dir.list().length);
    }

    @Test
    public void aFlushHandsEachLogFileToTheSenderOnce() throws Exception {
        send(true, "displayEvent", "batched");
        drain();
        List<String> sent = new ArrayList<>();
        AnalyticsManager.getInstance().listener = new AnalyticsManager.Sender() { // answers later, from its own thread
            public void upload(String filePath, ResultCallback callback) { sent.add(filePath); }
            public void persist(String filePath, ResultCallback callback) { sent.add(filePath); }
        };
        LogStore.getInstance().lastSendTime = System.currentTimeMillis() - 2 * 60 * 1000;
        TaskExecutor.getInstance().submit(new FlushTask());
        drain();
        assertEquals(1, sent.size());
    }

    private static void send(boolean withDeviceInfo, String eventCode, String contentId) {
        Map<String, String> header = new HashMap<>();
        header.put("aversionid", "5.0.1");
        header.put("imei", "860000000000001");
        AnalyticsManager.getInstance().key = new Gson().toJson(header);
        AnalyticsManager.getInstance().listener = SessionHelper.getInstance();
        Params params = new Params();
        params.values.put("contentId", contentId);
        params.values.put("pageName", "首页推荐");
        params.values.put("description", new String(new char[400]).replace('\0', 'x'));
        if (withDeviceInfo) {
            TaskExecutor.getInstance().submit(new UploadTask2(AnalyticsManager.getInstance().buildEvent(eventCode, "event", params)));
        } else {
            TaskExecutor.getInstance().submit(new PersistTask(AnalyticsManager.getInstance().buildEvent(eventCode, "event", params)));
        }
    }

    private static void drain() throws Exception {
        FutureTask<Void> done = new FutureTask<>(() -> null);
        TaskExecutor.getInstance().submit(done);
        done.get();
    }
}
