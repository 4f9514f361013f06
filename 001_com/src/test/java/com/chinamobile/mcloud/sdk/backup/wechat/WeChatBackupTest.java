package com.chinamobile.mcloud.sdk.backup.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.chinamobile.mcloud.CloudTests;
import com.chinamobile.mcloud.sdk.backup.BackupTests;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.backup.wechat.activity.WeChatBackupActivity;
import com.chinamobile.mcloud.sdk.main.activity.CloudSdkMainActivity;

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
import java.util.Collections;

import cloudserver.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class WeChatBackupTest {
    private static final String PHONE = "13912345670";
    private static final String ROOT = "u" + PHONE + CloudServer.ROOT_CATALOG;
    private CloudServer server;
    private Application app;

    @Before
    public void signIn() throws Exception {
        server = BackupTests.signIn(PHONE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app = RuntimeEnvironment.getApplication();
        // WeChat's folders are named once per run: each test starts with them empty.
        for (String path : WechatLocalFileFilterUtils.listPaths) {
            File[] files = new File(path).listFiles();
            for (File file : files == null ? new File[0] : files) {
                assertTrue(file.delete());
            }
        }
    }

    @After
    public void stop() {
        WeChatBackupManager.getInstance().stop();
        BackupTests.signOut(server);
    }

    @Test
    public void turningAutoBackupOnBacksTheWeChatFilesUpIntoTheirFolder() throws Exception {
        File dir = new File(WechatLocalFileFilterUtils.listPaths[1]);
        assertTrue(dir.mkdirs() || dir.isDirectory());
        Files.write(new File(dir, "photo.jpg").toPath(), new byte[]{1, 2, 3, 4});
        Files.write(new File(dir, "notes.pdf").toPath(), new byte[]{5, 6});

        ActivityController<WeChatBackupActivity> screen = open();
        screen.get().findViewById(R.id.btn_open_auto_backup).performClick();
        CloudTests.waitFor(() -> server.folderId(PHONE, ROOT, "微信备份") != null
                && server.files(PHONE, server.folderId(PHONE, ROOT, "微信备份")).size() == 2);
        CloudTests.waitFor(() -> WeChatBackupStatusManager.getInstance().getBackupStatus() == 4);
        screen.pause().stop().destroy();

        // Coming back, the screen tells what the last backup did; a file of a type switched off stays.
        Files.write(new File(dir, "clip.mp4").toPath(), new byte[]{7});
        WeChatBackupConfig.setHasBackupVideoFileType(app, false);
        WeChatBackupActivity again = open().get();
        String tip = ((TextView) again.findViewById(R.id.tv_backup_status_tip)).getText().toString();
        assertTrue(tip, tip.startsWith("已备份2个文件"));
        WechatLocalFileFilterUtils.setTypeToWeChatFile(Collections.singletonList(
                new com.chinamobile.mcloud.sdk.base.data.localfile.FileBean(new File(dir, "clip.mp4").getPath(), "clip.mp4", 1, System.currentTimeMillis() + 1000)));
        WeChatBackupManager.getInstance().start();
        assertEquals(4, WeChatBackupStatusManager.getInstance().getBackupStatus());
        assertEquals(2, server.files(PHONE, server.folderId(PHONE, ROOT, "微信备份")).size());
    }

    @Test
    public void aFileNewInWeChatsFolderIsBackedUpWhileTheCloudDriveIsOpen() throws Exception {
        File dir = new File(WechatLocalFileFilterUtils.listPaths[1]);
        assertTrue(dir.mkdirs() || dir.isDirectory());
        Files.write(new File(dir, "photo.jpg").toPath(), new byte[]{1});
        McsCloudSDK.getInstance().jumpHomeActivity(app);
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(CloudSdkMainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        open().get().findViewById(R.id.btn_open_auto_backup).performClick();
        CloudTests.waitFor(() -> WeChatBackupStatusManager.getInstance().getBackupStatus() == 4
                && server.files(PHONE, server.folderId(PHONE, ROOT, "微信备份")).size() == 1);

        // The folder's watcher tells the cloud drive's home, which backs the new file up.
        Files.write(new File(dir, "new.jpg").toPath(), new byte[]{2});
        CloudTests.waitFor(() -> server.files(PHONE, server.folderId(PHONE, ROOT, "微信备份")).contains("new.jpg"));
    }

    @Test
    public void onMobileDataTheBackupWaitsForWifiUnlessAllowed() throws Exception {
        BackupTests.network(ConnectivityManager.TYPE_MOBILE);
        File dir = new File(WechatLocalFileFilterUtils.listPaths[0]);
        assertTrue(dir.mkdirs() || dir.isDirectory());
        Files.write(new File(dir, "report.docx").toPath(), new byte[]{9, 9});

        WeChatBackupActivity screen = open().get();
        screen.findViewById(R.id.btn_open_auto_backup).performClick();
        CloudTests.waitFor(() -> WeChatBackupStatusManager.getInstance().getBackupStatus() == 3);
        assertEquals("等待WLAN网络，连接WLAN后自动备份", WeChatBackupStatusManager.getInstance().getBackupPauseInfo());
        assertTrue(server.files(PHONE, server.folderId(PHONE, ROOT, "微信备份")).isEmpty());

        // Allowing mobile data lets it go on.
        com.chinamobile.mcloud.sdk.backup.imagebackup.util.ConfigUtil.setWeChatBackupOnlyWifiSet(app, false);
        WeChatBackupManager.getInstance().handleBackupByCondition();
        CloudTests.waitFor(() -> server.files(PHONE, server.folderId(PHONE, ROOT, "微信备份")).contains("report.docx"));
    }

    private ActivityController<WeChatBackupActivity> open() {
        McsCloudSDK.getInstance().jumpWeChatBackUpActivity(app);
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(WeChatBackupActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }
}
