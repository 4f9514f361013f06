package com.obvalin.rongfly.ui.publicplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.obvalin.imserver.ImServer;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.ui.publicplatform.PublicPlatformSignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * A report's description, as the reasons' screen opens it: "举报" sends the account, the reasons and
 * the description to the public platform, and the result screen follows.
 */
@RunWith(RobolectricTestRunner.class)
public class RFPublicAccountReportDescriptActivityTest {
    private ImServer server;

    @Before
    public void setUp() throws Exception {
        server = PublicPlatformSignIn.start();
    }

    @After
    public void tearDown() {
        PublicPlatformSignIn.stop(server);
    }

    @Test
    public void theReportReachesThePlatform() throws Exception {
        RFPublicAccountReportDescriptActivity describe = Robolectric.buildActivity(RFPublicAccountReportDescriptActivity.class,
                new Intent().putExtra("uuid", PublicPlatformSignIn.HALL).putExtra("reporttype", "广告骚扰 ")).setup().get();
        ((EditText) describe.findViewById(R.id.et_descript)).setText("每天推送广告");
        describe.findViewById(R.id.btn_report).performClick();
        ImCoreStart.await(describe::isFinishing);
        assertEquals(Collections.singletonList(PublicPlatformSignIn.HALL + " 广告骚扰  每天推送广告"), server.complaints());
        assertEquals(RFPublicReportResultActivity.class.getName(),
                shadowOf(describe).getNextStartedActivity().getComponent().getClassName());
    }
}
