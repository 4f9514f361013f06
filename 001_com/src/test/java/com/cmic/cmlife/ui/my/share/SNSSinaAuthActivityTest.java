package com.cmic.cmlife.ui.my.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cylalix.wicity.china.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SNSSinaAuthActivityTest {
    // The app's servers (assets server_config.properties) are on this machine, port 8080.
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        server.start(8080);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void theTextIsEditedAndSentOnlyThroughAnInstalledWeiboClient() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SNSSinaAuthActivity.class)
                .putExtra(Intent.EXTRA_TEXT, "好应用").putExtra("FLAG_RES_CODE", "R1");
        SNSSinaAuthActivity share = Robolectric.buildActivity(SNSSinaAuthActivity.class, intent).setup().get();
        EditText edit = share.findViewById(R.id.edit);
        assertEquals("好应用", edit.getText().toString());
        assertEquals("3/200", ((TextView) share.findViewById(R.id.tv_sum)).getText().toString());
        edit.setSelection(3);
        share.findViewById(R.id.btnTopic).performClick();
        assertEquals("好应用#请在这里输入话题#\b", edit.getText().toString());

        share.findViewById(R.id.btnSend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您没有安装新浪微博客户端", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());

        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        share.findViewById(R.id.btnSend).performClick();
        // the share is reported with the resource and Weibo's channel
        RecordedRequest report = server.takeRequest(10, TimeUnit.SECONDS);
        String body = report.getBody().readUtf8();
        assertTrue(body, body.contains("\"resid\":\"R1\"") && body.contains("\"channel\":\"0\""));
        // the client, out of reach, hands nothing back
        share.onActivityResult(0, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
    }
}
