package com.cmic.cmlife.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cmic.cmlife.ui.my.setting.SettingActivity;
import com.cylalix.wicity.china.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import app.router.ShadowDexFile;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    // The app's servers (assets server_config.properties) are on this machine, port 8080.
    private final MockWebServer server = new MockWebServer();
    private final List<String> rpcs = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                rpcs.add(request.getBody().readUtf8());
                return new MockResponse().setBody("{\"root\":{\"msgname\":\"feedbackresp\",\"result\":\"001000\",\"body\":{}}}");
            }
        });
        server.start(8080);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void theSettingsFeedbackIsRefusedEmptyAndSentTyped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowDexFile.startRouterOn(app);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.feedback_layout).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();

        feedback.findViewById(R.id.submit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(feedback.getString(R.string.msg_empty), ShadowToast.getTextOfLatestToast());

        feedback.findViewById(R.id.complent_suggest).performClick();
        ((TextView) feedback.findViewById(R.id.etValue)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.submit_button).performClick();
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // the empty one never left the phone
        List<String> sent = rpcs.stream().filter(body -> body.contains("\"msgname\":\"feedbackreq\"")).collect(Collectors.toList());
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("希望增加夜间模式") && sent.get(0).contains("\"feedback_type\":\"2\""));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
