package com.chinamobile.mcloud.sdk.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chinamobile.mcloud.CloudTests;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkCommonMultiStatusLayout;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.main.R;
import com.chinamobile.mcloud.sdk.main.fragment.MoreDocumentFragment;
import com.chinamobile.mcloud.sdk.main.fragment.MorePictureFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.router.ShadowDexFile;
import cloudserver.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class CloudSdkMoreNewsTest {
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

    @Test
    public void todaysPicturesAreListedByTypeAndOneIsDeletedFromTheDrive() throws Exception {
        String beach = server.storeFile(PHONE, false, "beach.jpg", new byte[]{1});
        String sunset = server.storeFile(PHONE, false, "sunset.png", new byte[]{2});
        server.storeFile(PHONE, false, "notes.txt", new byte[]{3});
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowDexFile.startRouterOn(app);
        Map<String, Object> extras = new HashMap<>();
        extras.put("TabInfoId", 1);
        extras.put("date", today);
        ActivityUtil.startActivity("/mcsMain/cloudSdk/CloudSdkMoreNewsActivity", extras);
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<CloudSdkMoreNewsActivity> screen =
                Robolectric.buildActivity(CloudSdkMoreNewsActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        CloudSdkMoreNewsActivity news = screen.get();
        TextView title = news.findViewById(R.id.titleBar).findViewById(R.id.tv_widget_title);
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), title.getText().toString());

        RecyclerView pictures = page(news, MorePictureFragment.class).findViewById(R.id.recyclerView);
        CloudTests.waitFor(() -> pictures.getAdapter().getItemCount() == 2);
        CloudSdkCommonMultiStatusLayout status = page(news, MorePictureFragment.class).findViewById(R.id.statusLayout);
        CloudTests.waitFor(() -> status.getStatus() == CloudSdkCommonMultiStatusLayout.Status.NONE && pictures.isShown());
        ((ViewPager) news.findViewById(R.id.viewPage)).setCurrentItem(3);
        RecyclerView documents = page(news, MoreDocumentFragment.class).findViewById(R.id.recyclerView);
        CloudTests.waitFor(() -> documents.getAdapter().getItemCount() == 1);
        ((ViewPager) news.findViewById(R.id.viewPage)).setCurrentItem(0);

        page(news, MorePictureFragment.class).findViewById(R.id.layoutManager).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pictures.measure(1080, 1920);
        pictures.layout(0, 0, 1080, 1920);
        pictures.getChildAt(0).findViewById(R.id.img_select).performClick();
        // The page's buttons take no second tap within half a second of the first.
        Thread.sleep(600);
        page(news, MorePictureFragment.class).findViewById(R.id.layoutDelete).performClick();
        CloudTests.waitFor(() -> !server.holds(PHONE, beach));
        assertTrue(server.holds(PHONE, sunset));
        CloudTests.waitFor(() -> pictures.getAdapter().getItemCount() == 1);
        screen.pause().stop().destroy();
    }

    private static android.view.View page(CloudSdkMoreNewsActivity news, Class<? extends Fragment> type) {
        for (Fragment fragment : news.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
