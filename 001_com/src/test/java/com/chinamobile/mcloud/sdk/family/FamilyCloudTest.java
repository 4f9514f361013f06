package com.chinamobile.mcloud.sdk.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.CloudTests;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.family.activity.CloudSdkFamilyCreateActivity;
import com.chinamobile.mcloud.sdk.family.activity.FamilyMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;

import app.router.ShadowDexFile;
import cloudserver.CloudServer;

/** The family cloud, opened from the cloud drive's entry: made, its albums and files, its settings. */
@RunWith(RobolectricTestRunner.class)
public class FamilyCloudTest {
    private static final String PHONE = "13912345678";
    private static final String OTHER = "13800000000";
    private CloudServer server;
    private Application app;
    /** What the last tap started. */
    private Intent started;

    @Before
    public void signIn() throws Exception {
        server = CloudServer.start();
        CloudSdkBaseUrlConfig.BASE_URL_AAS = server.url() + "/";
        CloudSdkBaseUrlConfig.BASE_URL_PSBO = server.url();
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
    public void withNoFamilyOneIsMadeAndShown() throws Exception {
        ActivityController<FamilyMainActivity> main = openFamily();
        View empty = main.get().findViewById(R.id.ly_family_empty);
        CloudTests.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        ActivityController<CloudSdkFamilyCreateActivity> create = next(main.get(), CloudSdkFamilyCreateActivity.class,
                empty.findViewById(R.id.btn_create_album)::performClick);
        ((EditText) create.get().findViewById(R.id.edt)).setText("Home");
        create.get().findViewById(R.id.tvRight).performClick();
        CloudTests.waitFor(create.get()::isFinishing);
        assertEquals(Collections.singletonList("Home"), server.family.cloudNames(PHONE));
        shadowOf(main.get()).receiveResult(started, shadowOf(create.get()).getResultCode(), shadowOf(create.get()).getResultIntent());
        TextView title = main.get().findViewById(R.id.tv_left_title);
        CloudTests.waitFor(() -> title.getText().toString().equals("Home(1)"));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.ly_family_view).getVisibility());
    }

    /** Opens the family cloud as the cloud drive's facade does. */
    private ActivityController<FamilyMainActivity> openFamily() {
        McsCloudSDK.getInstance().jumpFamilyActivity(app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FamilyMainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FamilyMainActivity.class, intent).setup();
    }

    /** Does the tap and starts the screen of that class that it opens. */
    private <T extends Activity> ActivityController<T> next(Activity from, Class<T> type, Runnable tap) {
        tap.run();
        shadowOf(Looper.getMainLooper()).idle();
        started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup();
    }
}
