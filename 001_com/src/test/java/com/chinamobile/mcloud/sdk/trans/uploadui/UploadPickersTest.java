package com.chinamobile.mcloud.sdk.trans.uploadui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.CloudTests;
import com.chinamobile.mcloud.PhoneMedia;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.sdk.backup.BackupTests;
import com.chinamobile.mcloud.sdk.file.filelist.CloudSdkFileListActivity;
import com.chinamobile.mcloud.sdk.trans.R;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cloudserver.CloudServer;

/** The personal cloud's upload pickers of local files and music, opened from its file list's upload window. */
@RunWith(RobolectricTestRunner.class)
public class UploadPickersTest {
    private static final String PHONE = "13912345676";
    private static final String ROOT = "u" + PHONE + CloudServer.ROOT_CATALOG;
    private CloudServer server;
    private Application app;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = BackupTests.signIn(PHONE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        BackupTests.signOut(server);
    }

    @Test
    public void twoFilesChosenInTheFilePickerAreUploaded() throws Exception {
        PhoneMedia.start().add(onThePhone("Documents/report.pdf", 3), onThePhone("Documents/plan.docx", 4), onThePhone("Documents/old.pdf", 5));
        Activity picker = openPicker(R.id.ll_upload_file, CloudSdkUploadLocFileActivity.class);
        RecyclerView rows = picker.findViewById(R.id.recyclerView);
        CloudTests.waitFor(() -> names(rows).size() == 3);
        row(rows, "report.pdf").performClick();
        row(rows, "plan.docx").performClick();
        picker.findViewById(R.id.tv_upload).performClick();
        CloudTests.waitFor(() -> server.files(PHONE, ROOT).size() == 2);
        assertEquals(Arrays.asList("plan.docx", "report.pdf"), sorted(server.files(PHONE, ROOT)));
    }

    @Test
    public void selectingEveryShownFileUnderAFilterOffersToClearThem() throws Exception {
        PhoneMedia.start().add(onThePhone("Documents/report.pdf", 3), onThePhone("Documents/plan.docx", 4), onThePhone("Documents/old.pdf", 5));
        Activity picker = openPicker(R.id.ll_upload_file, CloudSdkUploadLocFileActivity.class);
        RecyclerView rows = picker.findViewById(R.id.recyclerView);
        CloudTests.waitFor(() -> names(rows).size() == 3);
        row(rows, "plan.docx").performClick();
        picker.findViewById(R.id.filter_pdf).performClick();
        CloudTests.waitFor(() -> names(rows).size() == 2);
        row(rows, "report.pdf").performClick();
        row(rows, "old.pdf").performClick();
        TextView selectAll = picker.findViewById(R.id.titleBar).findViewById(R.id.tv_widget_right);
        assertEquals("全不选", selectAll.getText().toString());
        assertEquals("上传(3)", ((TextView) picker.findViewById(R.id.tv_upload)).getText().toString());
    }

    @Test
    public void aSongChosenInTheMusicPickerIsUploaded() throws Exception {
        PhoneMedia.start().add(onThePhone("Music/song.mp3", 6));
        Activity picker = openPicker(R.id.ll_upload_music, CloudSdkUploadLocMusicActivity.class);
        RecyclerView rows = picker.findViewById(R.id.recyclerView);
        CloudTests.waitFor(() -> names(rows).size() == 1);
        row(rows, "song.mp3").performClick();
        picker.findViewById(R.id.tv_upload).performClick();
        CloudTests.waitFor(() -> server.files(PHONE, ROOT).equals(Arrays.asList("song.mp3")));
    }

    /** A file of that size on the phone's storage. */
    private static File onThePhone(String path, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    /** Opens the file list, its upload window, and the picker that the window's entry opens. */
    private Activity openPicker(int entry, Class<? extends Activity> type) {
        McsCloudSDK.getInstance().jumpFileActivity(app);
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<CloudSdkFileListActivity> list = Robolectric.buildActivity(CloudSdkFileListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        screens.add(list);
        list.get().findViewById(R.id.titleBar).findViewById(R.id.img_widget_right_first).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<? extends Activity> picker = Robolectric.buildActivity(type, shadowOf(list.get()).getNextStartedActivity()).setup();
        screens.add(picker);
        return picker.get();
    }

    private static List<String> names(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private static View row(RecyclerView rows, String name) {
        return rows.getChildAt(names(rows).indexOf(name));
    }

    private static List<String> sorted(List<String> names) {
        names.sort(null);
        return names;
    }
}
