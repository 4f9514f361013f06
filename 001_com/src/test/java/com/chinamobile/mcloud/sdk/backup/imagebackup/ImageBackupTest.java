package com.chinamobile.mcloud.sdk.backup.imagebackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.CloudTests;
import com.chinamobile.mcloud.sdk.backup.BackupTests;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.ConfigUtil.LocalConfigUtil;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.CatalogConstant;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.activity.ImageBackupActivity;
import com.chinamobile.mcloud.sdk.file.filelist.CloudSdkFileListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import cloudserver.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class ImageBackupTest {
    private static final String PHONE = "13912345671";
    private CloudServer server;
    private Application app;

    @Before
    public void signIn() throws Exception {
        server = BackupTests.signIn(PHONE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() {
        BackupTests.signOut(server);
    }

    @Test
    public void turningAutoBackupOnBacksTheCameraPhotosUpIntoThePhonePictureFolder() throws Exception {
        File camera = new File(CatalogConstant.LOCAL_PATH_CAMERA);
        assertTrue(camera.mkdirs() || camera.isDirectory());
        Files.write(new File(camera, "IMG_1.jpg").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(camera, "VID_2.mp4").toPath(), new byte[]{4, 5, 6, 7});
        Files.write(new File(camera, "notes.txt").toPath(), new byte[]{8});

        ImageBackupActivity screen = open().get();
        TextView unBackedUp = screen.findViewById(R.id.tv_local_unsync_contact_count);
        CloudTests.waitFor(() -> "2".equals(unBackedUp.getText().toString()));
        screen.findViewById(R.id.check_auto_sync).performClick();

        // Photos go to the phone's picture folder, videos to its video folder.
        CloudTests.waitFor(() -> server.files(PHONE, CatalogConstant.SYNC_VIDEO_CATALOG_ID).contains("VID_2.mp4"));
        assertEquals(java.util.Collections.singletonList("IMG_1.jpg"), server.files(PHONE, CatalogConstant.SYNC_PICTURE_CATALOG_ID));
        CloudTests.waitFor(() -> "0".equals(unBackedUp.getText().toString()));
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_synced_contact_count)).getText().toString());

        // 查看已备份的照片 lists the phone's picture folder, which holds the photo (the screen takes no tap
        // within 500 ms of the last, on the wall clock).
        Thread.sleep(510);
        screen.findViewById(R.id.rl_image_backup_path).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<CloudSdkFileListActivity> backedUp = Robolectric.buildActivity(CloudSdkFileListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        RecyclerView rows = backedUp.get().findViewById(R.id.recyclerview_file_list);
        CloudTests.waitFor(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            return rows.getChildCount() == 1 && "IMG_1.jpg".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_name)).getText().toString());
        });
        backedUp.pause().stop().destroy();
    }

    @Test
    public void mobileDataBackupSwitchedOffStaysOffOverTheOlderVersionsSetting() {
        // An older version kept "mobile data allowed" under the plain phone number.
        LocalConfigUtil.putBoolean(app, PHONE + "only_wifi_autobackup", false);
        ActivityController<ImageBackupActivity> screen = open();
        CheckedTextView mobileData = screen.get().findViewById(R.id.ck_auto_backup_flow);
        assertTrue(mobileData.isChecked());
        mobileData.performClick();
        assertFalse(mobileData.isChecked());
        screen.pause().stop().destroy();

        assertFalse(open().get().<CheckedTextView>findViewById(R.id.ck_auto_backup_flow).isChecked());
    }

    private ActivityController<ImageBackupActivity> open() {
        McsCloudSDK.getInstance().jumpAlbumBackUpActivity(app);
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(ImageBackupActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }
}
