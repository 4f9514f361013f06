package com.chinamobile.mcloud.sdk.sharegroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.CloudTests;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import cloudserver.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class CloudSdkShareGroupTest {
    private static final String PHONE = "13912345678";
    private CloudServer server;

    @Before
    public void signIn() throws Exception {
        server = CloudServer.start();
        CloudSdkBaseUrlConfig.BASE_URL_AAS = server.url() + "/";
        CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER = server.url();
        CloudTests.signIn(server, PHONE);
    }

    @After
    public void stop() {
        McsCloudSDK.getInstance().loginOut();
        server.stop();
    }

    @Test
    public void theUsersShareGroupsAreListed() throws Exception {
        server.nameGroup(server.createGroup(PHONE, "13800000000"), "Trip");
        server.nameGroup(server.createGroup(PHONE), "Book club");
        server.nameGroup(server.createGroup("13800000000"), "Not mine");
        ActivityController<CloudSdkShareGroupActivity> screen = open();
        RecyclerView groups = screen.get().findViewById(R.id.recyclerView);
        CloudTests.waitFor(() -> groups.getAdapter().getItemCount() == 2);
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 1920);
        assertEquals("Book club", ((TextView) groups.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Trip", ((TextView) groups.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, screen.get().findViewById(R.id.ll_create_share_group).getVisibility());
        screen.pause().stop().destroy();
    }

    @Test
    public void withNoGroupTheCreatePromptShows() throws Exception {
        ActivityController<CloudSdkShareGroupActivity> screen = open();
        View create = screen.get().findViewById(R.id.ll_create_share_group);
        CloudTests.waitFor(() -> create.getVisibility() == View.VISIBLE);
        create.findViewById(R.id.btn_create).performClick();
        assertEquals(CloudSdkCreateShareGroupActivity.class.getName(),
                shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        screen.pause().stop().destroy();
    }

    /** Opens the share groups as the SDK's facade does. */
    private ActivityController<CloudSdkShareGroupActivity> open() {
        Application app = RuntimeEnvironment.getApplication();
        McsCloudSDK.getInstance().jumpShareGroupActivity(app);
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(CloudSdkShareGroupActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }
}
