package com.chinamobile.mcloud.sdk.common.activity.sharegroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.CloudTests;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.util.DoubleClickUtil;
import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.common.event.ChooseFilePathEvent;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkCommonMultiStatusLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cloudserver.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class CloudSdkChooseGroupFilePathTest {
    private static final String PHONE = "13912345678";
    private CloudServer server;
    private final List<ChooseFilePathEvent> chosen = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = CloudServer.start();
        CloudSdkBaseUrlConfig.BASE_URL_AAS = server.url() + "/";
        CloudSdkBaseUrlConfig.BASE_URL_OSE = server.url() + "/";
        CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER = server.url();
        CloudTests.signIn(server, PHONE);
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        McsCloudSDK.getInstance().loginOut();
        server.stop();
    }

    @Subscribe
    public void onChosen(ChooseFilePathEvent event) {
        chosen.add(event);
    }

    @Test
    public void aGroupFolderIsMadeListedAndChosen() throws Exception {
        String group = server.createGroup(PHONE);
        ActivityController<CloudSdkChooseGroupFilePathActivity> screen = open(group);
        CloudSdkChooseGroupFilePathActivity choose = screen.get();
        TextView path = choose.findViewById(R.id.tv_path);

        newFolder(choose, "Plans");
        CloudTests.waitFor(() -> "Family/Plans".equals(path.getText().toString()));
        assertEquals(Collections.singletonList("Plans"), server.groupFolders(group, group));

        // Back at the group's top level, the new folder is listed and opened with a tap.
        choose.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        RecyclerView folders = choose.findViewById(R.id.recyclerview_file_list);
        CloudTests.waitFor(() -> folders.getAdapter().getItemCount() == 1 && "Family".equals(path.getText().toString()));
        folders.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        folders.layout(0, 0, 1080, 1920);
        letTheListTakeATap();
        folders.findViewHolderForAdapterPosition(0).itemView.performClick();
        CloudTests.waitFor(() -> "Family/Plans".equals(path.getText().toString()));

        choose.findViewById(R.id.tv_move).performClick();
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals("Plans", result.getStringExtra(CloudSdkChooseGroupFilePathActivity.RESULT_CATALOG_NAME));
        assertEquals(1, chosen.size());
        assertEquals(result.getStringExtra(CloudSdkChooseGroupFilePathActivity.RESULT_CATALOG_ID), chosen.get(0).categoryId);
        screen.pause().stop().destroy();
    }

    @Test
    public void aGroupThatIsNotTheUsersOrNoGroupIsRefused() throws Exception {
        ActivityController<CloudSdkChooseGroupFilePathActivity> screen = open(server.createGroup("13800000000"));
        CloudTests.waitFor(() -> "该用户不是这个用户群组的成员或群主".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView folders = screen.get().findViewById(R.id.recyclerview_file_list);
        assertEquals(0, folders.getAdapter().getItemCount());
        // The refused list leaves the full-screen loading state for the empty one.
        CloudSdkCommonMultiStatusLayout status = screen.get().findViewById(R.id.multi_status_layout);
        CloudTests.waitFor(() -> status.getStatus() == CloudSdkCommonMultiStatusLayout.Status.EMPTY);
        screen.pause().stop().destroy();

        screen = open(null);
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    /** Opens the screen as a share group's upload screen does, at the group's top level. */
    private ActivityController<CloudSdkChooseGroupFilePathActivity> open(String group) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudSdkChooseGroupFilePathActivity.class)
                .putExtra(CloudSdkChooseGroupFilePathActivity.INTENT_GROUP_ID, group)
                .putExtra(CloudSdkChooseGroupFilePathActivity.INTENT_GROUP_NAME, "Family");
        ActivityController<CloudSdkChooseGroupFilePathActivity> screen = Robolectric.buildActivity(CloudSdkChooseGroupFilePathActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private void newFolder(CloudSdkChooseGroupFilePathActivity choose, String name) {
        choose.findViewById(R.id.ll_create_folder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText(name);
        dialog.findViewById(R.id.positive).performClick();
    }

    /** Lets the list take a tap: it takes none within 300 ms of the last, on a clock that each test starts anew. */
    private static void letTheListTakeATap() {
        while (DoubleClickUtil.isFastClick(300)) {
            ShadowSystemClock.advanceBy(Duration.ofDays(1));
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }
}
