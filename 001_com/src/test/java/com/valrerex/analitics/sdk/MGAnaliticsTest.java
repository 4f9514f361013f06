package com.valrerex.analitics.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.valrerex.analitics.standin.AnalyticsServerStandIn;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerParseTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics2.TrackManager;
import app.core.AppContext;
import app.session.DataUploader;
import app.session.UrlConfig;

/**
 * The video SDK's analytics: events are buffered, and uploaded (with a token and a sign) to the
 * collection server's stand-in; what the server does not take is stored and sent again.
 */
@RunWith(RobolectricTestRunner.class)
public class MGAnaliticsTest {

    private AnalyticsServerStandIn server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new AnalyticsServerStandIn(0);
        pointAt(server);
        // the player configuration from the server turns the SDK's reports on
        MGSVPlayerParseTool.parseMGSVConfigBean("{\"sqm\":{\"enableSqmSwitch\":true}}", app, true);
        MGSVSqm.initKeShengSDK(app, "13800000000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void pointAt(AnalyticsServerStandIn server) {
        UrlConfig.tokenUrl = server.getUrl() + "/aquireToken";
        UrlConfig.dataCollectionUrl = server.getUrl() + "/legacy/shm_video_interface/dataCollectionService";
        UrlConfig.baseUrl = server.getUrl() + "/";
    }

    /** Runs the SDK's upload (as its timer does) until the service has taken a body holding the text. */
    private boolean uploadUntil(String service, String text) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            TrackManager.getInstance(app).uploadAsync();
            Thread.sleep(100);
            for (String body : server.getUploads(service)) {
                if (body.contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void eventsAreBufferedThenUploaded() throws Exception {
        MGSVSqm.pageLoadEvent(app, "page-7", "area-1", System.currentTimeMillis() - 120, "0", "");
        MGSVSqm.logPageCustomEvent("page-8");
        Thread.sleep(300);
        assertTrue(server.getUploads("dataCollectionService").isEmpty());
        assertTrue(server.getUploads("dataEventService").isEmpty());

        assertTrue(uploadUntil("dataCollectionService", "page-7"));
        assertTrue(uploadUntil("dataEventService", "\"eventName\":\"MGSDKPAGE\""));
        List<String> events = server.getUploads("dataEventService");
        assertTrue(events.get(events.size() - 1).contains("\"pageid\":\"page-8\""));
    }

    @Test
    public void dataTheServerDoesNotTakeIsStoredAndSentAgain() throws Exception {
        server.stop();
        MGSVSqm.pageLoadEvent(app, "page-9", "area-1", System.currentTimeMillis() - 80, "0", "");
        File log = new File(AppContext.getContext().getFilesDir(), "data.log");
        for (int i = 0; i < 60 && !DataUploader.readLogFile().contains("page-9"); i++) {
            TrackManager.getInstance(app).uploadAsync();
            Thread.sleep(100);
        }
        assertTrue(log.exists());
        assertTrue(DataUploader.readLogFile().contains("page-9"));

        server = new AnalyticsServerStandIn(0);
        pointAt(server);
        assertTrue(uploadUntil("dataCollectionService", "page-9"));
        assertFalse(DataUploader.readLogFile().contains("page-9"));
    }

    @Test
    public void aValueWithQuotesIsUploadedAsValidJson() throws Exception {
        Map<String, String> info = new HashMap<>();
        info.put("type", "4");
        info.put("timestamp", "1700000000000");
        info.put("errorMsg", "Unable to resolve host \"vod.test\"");
        MGSVSqm.simpleEvent(app, info);

        assertTrue(uploadUntil("dataCollectionService", "\"errorMsg\":\"Unable to resolve host \\\"vod.test\\\"\""));
    }

    private static Map<String, String> pictureLoad(String loadTime, String result) {
        Map<String, String> info = new HashMap<>();
        info.put("type", "19");
        info.put("timestamp", "1700000000000");
        info.put("loadTime", loadTime);
        info.put("result", result);
        info.put("picIP", "10.0.0.9");
        return info;
    }

    @Test
    public void quickPictureLoadsAreSummedIntoOneRecord() throws Exception {
        MGSVSqm.simpleEvent(app, pictureLoad("100", "0"));
        MGSVSqm.simpleEvent(app, pictureLoad("250", ""));
        MGSVSqm.simpleEvent(app, pictureLoad("4000", "0"));
        MGSVSqm.simpleEvent(app, pictureLoad("3", "0"));

        assertTrue(uploadUntil("dataCollectionService", "\"number\":\"2\""));
        String body = server.getUploads("dataCollectionService").toString();
        assertTrue(body.contains("\"loadTime\":\"350.0\""));
        assertTrue(body.contains("\"loadTime\":\"4000\""));
        assertFalse(body.contains("\"loadTime\":\"3\""));
    }
}
