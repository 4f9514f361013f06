package com.cmic.cmlife.ui.appdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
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

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AppReportActivityTest {
    // The app's servers (assets server_config.properties) are on this machine, port 8080.
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"resultCode\":0}"));
        server.start(8080);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    @Test
    public void aReportWithAValidEmailGoesToTheServerWithItsType() throws Exception {
        ARouter.getInstance().build("/appdetail/AppReportActivity").withString("contentid", "C100").navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AppReportActivity report = Robolectric.buildActivity(AppReportActivity.class, intent).setup().get();
        ((EditText) report.findViewById(R.id.report_edittext)).setText("闪退");
        EditText email = report.findViewById(R.id.email_edittext);
        email.setText("me.example.com");

        report.findViewById(R.id.submit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("邮件地址格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
        email.setText("me@example.com");

        report.findViewById(R.id.report_type_layout).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        ListView list = types.findViewById(R.id.custom_dialog_listview);
        list.performItemClick(null, 1, 1);
        assertEquals("恶意扣费", ((TextView) report.findViewById(R.id.report_type)).getText().toString());

        report.findViewById(R.id.submit_button).performClick();
        RecordedRequest sent = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(sent.getPath().contains("contentid=C100"));
        assertTrue(sent.getPath().contains("type=102"));
        idleUntil(report::isFinishing);
    }

    @Test
    public void aReportWhoseTypeWasNeverChosenAsksForOne() throws Exception {
        ARouter.getInstance().build("/appdetail/AppReportActivity").withString("contentid", "C100").navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AppReportActivity report = Robolectric.buildActivity(AppReportActivity.class, intent).setup().get();
        ((EditText) report.findViewById(R.id.report_edittext)).setText("闪退");
        ((EditText) report.findViewById(R.id.email_edittext)).setText("me@example.com");

        report.findViewById(R.id.submit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择举报的类型", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }
}
