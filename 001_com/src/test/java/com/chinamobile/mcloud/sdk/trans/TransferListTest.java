package com.chinamobile.mcloud.sdk.trans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.chinamobile.mcloud.CloudTests;
import com.chinamobile.mcloud.sdk.backup.BackupTests;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.sdk.base.data.localfile.FileBean;
import com.chinamobile.mcloud.sdk.trans.activity.TransManagerActivity;
import com.chinamobile.mcloud.sdk.trans.upload.UploadEvent;
import com.cylalix.wicity.china.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cloudserver.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class TransferListTest {
    private static final String PHONE = "13912345675";
    private static final String ROOT = "u" + PHONE + CloudServer.ROOT_CATALOG;
    private CloudServer server;
    private Application app;

    @Before
    public void signIn() throws Exception {
        server = BackupTests.signIn(PHONE);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() {
        BackupTests.signOut(server);
    }

    @Test
    public void anUploadedFileStandsInTheTransferListsUploads() throws Exception {
        File file = new File(app.getCacheDir(), "report.pdf");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // What the upload pickers hand on for the files chosen.
        UploadEvent.getInstance().startFileMcsUpload(Collections.singletonList(
                new FileBean(file.getPath(), file.getName(), file.length(), file.lastModified())), ROOT);
        CloudTests.waitFor(() -> server.files(PHONE, ROOT).contains("report.pdf"));

        McsCloudSDK.getInstance().jumpTransManagerActivity(app);
        shadowOf(Looper.getMainLooper()).idle();
        TransManagerActivity screen = Robolectric.buildActivity(TransManagerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView rows = screen.findViewById(R.id.lv_trans_upload);
        CloudTests.waitFor(() -> texts(rows).contains("report.pdf"));
        assertEquals("已完成", texts(rows).get(0));
    }

    @Test
    public void anUploadWhoseAddressCannotBeAskedForShowsAsFailed() throws Exception {
        File file = new File(app.getCacheDir(), "notes.pdf");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        server.stop(); // the cloud can't be reached
        UploadEvent.getInstance().startFileMcsUpload(Collections.singletonList(
                new FileBean(file.getPath(), file.getName(), file.length(), file.lastModified())), ROOT);

        McsCloudSDK.getInstance().jumpTransManagerActivity(app);
        shadowOf(Looper.getMainLooper()).idle();
        TransManagerActivity screen = Robolectric.buildActivity(TransManagerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView rows = screen.findViewById(R.id.lv_trans_upload);
        CloudTests.waitFor(() -> "上传失败".equals(status(rows, "notes.pdf")));
        TransferUtil.clearTransferCache(app); // the failed task goes, as the other test expects no unfinished one
    }

    /** The status that the file's row shows, or null when it shows none. */
    private static String status(ListView rows, String name) {
        ListAdapter adapter = rows.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            android.view.View row = adapter.getView(i, null, rows);
            TextView file = row.findViewById(R.id.tv_file_name);
            TextView status = row.findViewById(R.id.tv_transfer_status);
            if (file != null && name.equals(file.getText().toString()) && status.getVisibility() == android.view.View.VISIBLE) {
                return status.getText().toString();
            }
        }
        return null;
    }

    /** Each row's title: a group's heading or a file's name. */
    private static List<String> texts(ListView rows) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = rows.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            android.view.View row = adapter.getView(i, null, rows);
            TextView title = row.findViewById(R.id.tv_task_group_title);
            TextView name = row.findViewById(R.id.tv_file_name);
            texts.add((title != null ? title : name).getText().toString());
        }
        return texts;
    }
}
