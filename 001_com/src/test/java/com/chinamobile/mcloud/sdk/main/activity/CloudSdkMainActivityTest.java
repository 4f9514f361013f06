package com.chinamobile.mcloud.sdk.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chinamobile.mcloud.CloudTests;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.main.R;
import com.chinamobile.mcloud.sdk.main.fragment.MainPersonalNewsFragment;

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
public class CloudSdkMainActivityTest {
    private static final String PHONE = "13912345678";
    private CloudServer server;

    @Before
    public void signIn() throws Exception {
        server = CloudServer.start();
        CloudSdkBaseUrlConfig.BASE_URL_AAS = server.url() + "/";
        CloudSdkBaseUrlConfig.BASE_URL_OSE = server.url() + "/";
        CloudTests.signIn(server, PHONE);
    }

    @After
    public void stop() {
        McsCloudSDK.getInstance().loginOut();
        server.stop();
    }

    /** The home, opened by the SDK's facade, shows its function grid and today's new files of the personal cloud. */
    @Test
    public void theHomeShowsItsFunctionsAndTodaysPersonalChanges() throws Exception {
        server.storeFile(PHONE, false, "beach.jpg", new byte[]{1});
        server.storeFile(PHONE, false, "sunset.png", new byte[]{2});
        server.storeFile(PHONE, false, "notes.txt", new byte[]{3});
        Application app = RuntimeEnvironment.getApplication();
        McsCloudSDK.getInstance().jumpHomeActivity(app);
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<CloudSdkMainActivity> screen = Robolectric.buildActivity(CloudSdkMainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        CloudSdkMainActivity home = screen.get();

        ViewPager functions = home.findViewById(R.id.functionViewPager);
        assertTrue(functions.getAdapter().getCount() > 0);

        MainPersonalNewsFragment personal = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainPersonalNewsFragment) {
                personal = (MainPersonalNewsFragment) fragment;
            }
        }
        RecyclerView days = personal.getView().findViewById(R.id.recyclerview);
        CloudTests.waitFor(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 1);
        assertEquals("今天", text(lay(days).getChildAt(0), R.id.tv_date));
        RecyclerView today = lay(days.getChildAt(0).findViewById(R.id.recyclerView));
        assertEquals(2, today.getAdapter().getItemCount());
        assertEquals("新增2张图片", text(today.getChildAt(0), R.id.tv_action));
        assertEquals("新增1个文档", text(today.getChildAt(1), R.id.tv_action));
        screen.pause().stop().destroy();
    }

    private static RecyclerView lay(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
