package com.chinamobile.mcloud.sdk.common.activity.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.CloudTests;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.common.event.ChooseFilePathEvent;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cloudserver.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class CloudSdkChooseFilePathTest {
    private static final String PHONE = "13912345678";
    private static final String ROOT = "u" + PHONE + CloudServer.ROOT_CATALOG;
    private CloudServer server;
    private final List<ChooseFilePathEvent> chosen = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = CloudServer.start();
        CloudSdkBaseUrlConfig.BASE_URL_AAS = server.url() + "/";
        CloudSdkBaseUrlConfig.BASE_URL_OSE = server.url() + "/";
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
    public void aNewFolderIsMadeInTheDriveAndChosenAsTheUploadsDestination() throws Exception {
        ActivityController<CloudSdkChooseFilePathActivity> screen = open();
        CloudSdkChooseFilePathActivity choose = screen.get();
        TextView path = choose.findViewById(R.id.tv_path);
        assertEquals("我的网盘", path.getText().toString());

        newFolder(choose, "   ");
        CloudTests.waitFor(() -> "创建失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("我的网盘", path.getText().toString());
        assertEquals(Collections.emptyList(), server.folders(PHONE, ROOT));

        newFolder(choose, "Travel");
        CloudTests.waitFor(() -> "我的网盘/Travel".equals(path.getText().toString()));
        assertEquals(Collections.singletonList("Travel"), server.folders(PHONE, ROOT));

        choose.findViewById(R.id.tv_move).performClick();
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals("Travel", result.getStringExtra(CloudSdkChooseFilePathActivity.RESULT_CATALOG_NAME));
        assertEquals(1, chosen.size());
        assertEquals("Travel", chosen.get(0).catalogName);
        assertEquals(result.getStringExtra(CloudSdkChooseFilePathActivity.RESULT_CATALOG_ID), chosen.get(0).categoryId);
        screen.pause().stop().destroy();
    }

    @Test
    public void choosingTheFolderItOpenedWithGivesNoResult() throws Exception {
        ActivityController<CloudSdkChooseFilePathActivity> screen = open();
        CloudSdkChooseFilePathActivity choose = screen.get();
        choose.findViewById(R.id.tv_move).performClick();
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(choose).getResultCode());
        assertNull(shadowOf(choose).getResultIntent());
        assertEquals(0, chosen.size());
        screen.pause().stop().destroy();
    }

    /** Opens the screen as an upload picker does, at the drive's root, and waits for its listing. */
    private ActivityController<CloudSdkChooseFilePathActivity> open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudSdkChooseFilePathActivity.class);
        ActivityController<CloudSdkChooseFilePathActivity> screen = Robolectric.buildActivity(CloudSdkChooseFilePathActivity.class, intent).setup();
        RecyclerView folders = screen.get().findViewById(R.id.recyclerview_file_list);
        // The drive's root lists the phone's picture and video folders first.
        CloudTests.waitFor(() -> folders.getAdapter().getItemCount() == 2);
        return screen;
    }

    private void newFolder(CloudSdkChooseFilePathActivity choose, String name) {
        choose.findViewById(R.id.ll_create_folder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText(name);
        dialog.findViewById(R.id.positive).performClick();
    }
}
