package com.chinamobile.mcloud.community.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.CloudTests;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.family.activity.FamilyMainActivity;
import com.chinamobile.mcloud.sdk.sharegroup.CloudSdkShareGroupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import app.router.ShadowDexFile;
import cloudserver.CloudServer;

/** The cloud drive's function card, as a host's page shows it after signing in (huisanqin's mine page). */
@RunWith(RobolectricTestRunner.class)
public class CloudSdkFunctionCardViewTest {
    private static final String PHONE = "13912345678";
    private static final String OTHER = "13800000000";
    private CloudServer server;
    private Application app;

    @Before
    public void signIn() throws Exception {
        server = CloudServer.start();
        CloudSdkBaseUrlConfig.BASE_URL_AAS = server.url() + "/";
        CloudSdkBaseUrlConfig.BASE_URL_PSBO = server.url();
        CloudSdkBaseUrlConfig.BASE_URL_OSE = server.url() + "/";
        CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER = server.url();
        CloudTests.signIn(server, PHONE);
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowDexFile.startRouterOn(app);
    }

    @After
    public void stop() {
        McsCloudSDK.getInstance().loginOut();
        server.stop();
    }

    @Test
    public void theCardShowsTheFamiliesAndGroupsWithTheirNewsAndOpensThem() throws Exception {
        String home = server.family.createCloud("Home", PHONE, OTHER);
        server.family.storeInFamily(OTHER, home, home, "notes.txt", new byte[]{1});
        String group = server.createGroup(OTHER, PHONE);
        server.nameGroup(group, "Trip");

        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        Activity page = host.get();
        CloudSdkFunctionCardView card = new CloudSdkFunctionCardView(page);
        card.request();
        card.setTitle("我的网盘");
        page.setContentView(card);
        assertEquals("我的网盘", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());

        RecyclerView rows = card.findViewById(R.id.recyclerView);
        CloudTests.waitFor(() -> texts(rows, R.id.tv_name).contains("家庭云：1个")
                && texts(rows, R.id.tv_name).contains("共享群：1个")
                && texts(rows, R.id.tv_message).contains(OTHER + "在《Home》上传了1个文件"));

        row(rows, "家庭云：1个").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FamilyMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The rows take no tap within 500 ms of the last (on the wall clock).
        Thread.sleep(510);
        row(rows, "共享群：1个").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CloudSdkShareGroupActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        host.pause().stop().destroy();
    }

    /** The row whose name is the text. */
    private static View row(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView view = rows.getChildAt(i).findViewById(R.id.tv_name);
            if (view != null && name.equals(view.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " among " + texts(rows, R.id.tv_name));
    }

    /** The texts that the list's rows show in the view of that id, laid out. */
    private static List<String> texts(RecyclerView rows, int id) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 4000, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View view = rows.getChildAt(i).findViewById(id);
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }
}
