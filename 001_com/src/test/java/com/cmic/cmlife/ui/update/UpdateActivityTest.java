package com.cmic.cmlife.ui.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.router.ShadowDexFile;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.ui.main.MainActivity;
import com.cylalix.wicity.china.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {
    // The app's servers (assets server_config.properties) are on this machine, port 8080.
    private final MockWebServer server = new MockWebServer();
    // the version the server offers (this build is 1165)
    private volatile int newVersion = 9999;

    @Before
    public void setUp() throws Exception {
        // ARouter keeps the first test's Application: start it on this one
        ShadowDexFile.startRouterOn(RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getBody().readUtf8().contains("\"msgname\":\"checkupdatereq\"")) {
                    return new MockResponse().setBody("{\"root\":{\"body\":{\"title\":\"4.5.0\",\"desc\":\"新版本\","
                            + "\"downurl\":\"http://127.0.0.1:8080/life.apk\",\"updateflag\":\"1\",\"newversion\":" + newVersion + ","
                            + "\"ppversion\":\"202201010000000\"}}}");
                }
                return new MockResponse().setBody("{}");
            }
        });
        server.start(8080);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static Intent nextStarted(Class<?> screen) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
            Thread.sleep(20);
        }
        throw new AssertionError(screen.getName() + " not started");
    }

    @Test
    public void aNewVersionFromTheServerIsOfferedThenTheNewPrivacyPolicy() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, nextStarted(UpdateActivity.class)).setup().get();

        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof UpdateDialog && offer.isShowing());
        assertEquals("新版本", ((TextView) offer.findViewById(R.id.tv_content)).getText().toString());
        offer.findViewById(R.id.btn_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyPolicyDialog && privacy.isShowing());
        privacy.findViewById(R.id.btn_positive).performClick();
        assertEquals("202201010000000", SpUtils.getString("private_version", ""));
        assertTrue(update.isFinishing());
    }

    @Test
    public void withNoNewVersionOnlyTheNewPrivacyPolicyIsAsked() throws Exception {
        newVersion = 1000;
        Robolectric.buildActivity(MainActivity.class).setup();
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, nextStarted(UpdateActivity.class)).setup().get();

        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyPolicyDialog && privacy.isShowing());
        privacy.findViewById(R.id.btn_positive).performClick();
        assertEquals("202201010000000", SpUtils.getString("private_version", ""));
        assertTrue(update.isFinishing());
    }
}
