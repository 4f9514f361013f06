package com.chinamobile.mcloud.sdk.sharegroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.chinamobile.mcloud.PhoneMedia;
import com.chinamobile.mcloud.community.activity.CloudSdkImportUploadActivity;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.sharegroup.edit.groupname.CloudSdkEditShareGroupActivity;
import com.chinamobile.mcloud.sdk.sharegroup.edit.nickname.CloudSdkEditShareGroupMemberNameActivity;
import com.chinamobile.mcloud.sdk.sharegroup.file.CloudSdkShareGroupFileListActivity;
import com.chinamobile.mcloud.sdk.sharegroup.setting.CloudSdkShareGroupSettingActivity;
import com.chinamobile.mcloud.sdk.trans.uploadui.CloudSdkUploadLocFileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import cloudserver.CloudServer;

/** A share group's file list, opened from the groups, and its settings: the group's name and one's nickname. */
@RunWith(RobolectricTestRunner.class)
public class CloudSdkShareGroupFilesTest {
    private static final String PHONE = "13912345678";
    private static final String OTHER = "13800000000";
    private CloudServer server;
    private Application app;
    /** What the last tap started. */
    private Intent started;
    /** The screens that the test showed. */
    private final java.util.List<ActivityController<?>> screens = new java.util.ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = CloudServer.start();
        CloudSdkBaseUrlConfig.BASE_URL_AAS = server.url() + "/";
        CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER = server.url();
        CloudSdkBaseUrlConfig.BASE_URL_OSE = server.url() + "/";
        CloudTests.signIn(server, PHONE);
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void stop() {
        // The SDK counts its screens to tell when the app goes to the background; none is left running.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        McsCloudSDK.getInstance().loginOut();
        server.stop();
    }

    @Test
    public void theLeaderRenamesTheGroupAndSetsANicknameFromItsFileList() throws Exception {
        String group = server.createGroup(PHONE, OTHER);
        server.nameGroup(group, "Trip");
        // the picture portrait that the create-group screen gives (Constant.URL_PORTRAIT_TYPE_PIC)
        server.shareGroups.setPortrait(group, "http://static.example/private_share/groupavatar_pic.png");
        server.shareGroups.storeInGroup(group, group, "plan.txt", new byte[]{1, 2});
        ActivityController<CloudSdkShareGroupFileListActivity> files = openFiles();
        RecyclerView rows = files.get().findViewById(R.id.recyclerview_file_list);
        CloudTests.waitFor(() -> name(rows, 0).equals("plan.txt"));
        TextView title = files.get().findViewById(R.id.titleBar).findViewById(R.id.tv_widget_title);
        CloudTests.waitFor(() -> title.getText().toString().equals("Trip（2）"));

        ActivityController<CloudSdkShareGroupSettingActivity> settings = next(files.get(), CloudSdkShareGroupSettingActivity.class,
                () -> files.get().findViewById(R.id.titleBar).findViewById(R.id.layout_widget_second).performClick());
        View nameRow = settings.get().findViewById(R.id.ll_group_share_setting_group_name);
        // the members' reply marks the leader: the quit button dissolves the group, the name can be edited
        TextView quit = settings.get().findViewById(R.id.tv_group_share_setting_quit);
        CloudTests.waitFor(() -> quit.getText().toString().equals("解散共享群"));
        assertTrue(nameRow.isEnabled());

        ActivityController<CloudSdkEditShareGroupActivity> edit = next(settings.get(), CloudSdkEditShareGroupActivity.class, nameRow::performClick);
        ((EditText) edit.get().findViewById(R.id.et_group_name)).setText("Beach");
        edit.get().findViewById(R.id.title_bar).findViewById(R.id.tv_widget_right).performClick();
        CloudTests.waitFor(edit.get()::isFinishing);
        returnResult(settings.get(), edit.get());
        assertEquals("Beach", ((TextView) settings.get().findViewById(R.id.tv_group_share_setting_group_name)).getText().toString());
        assertEquals("Beach", server.shareGroups.groupName(group));
        // a new name alone keeps the group's portrait
        assertEquals("http://static.example/private_share/groupavatar_pic.png", server.shareGroups.portrait(group));

        ActivityController<CloudSdkEditShareGroupMemberNameActivity> nick = next(settings.get(), CloudSdkEditShareGroupMemberNameActivity.class,
                settings.get().findViewById(R.id.ll_group_share_setting_my_name_for_group)::performClick);
        ((EditText) nick.get().findViewById(R.id.et_group_name)).setText("Dad");
        nick.get().findViewById(R.id.title_bar).findViewById(R.id.tv_widget_right).performClick();
        CloudTests.waitFor(nick.get()::isFinishing);
        returnResult(settings.get(), nick.get());
        assertEquals("Dad", ((TextView) settings.get().findViewById(R.id.tv_group_share_setting_my_name)).getText().toString());
        assertEquals("Dad", server.shareGroups.nickName(group, PHONE));
    }

    @Test
    public void aMemberMayNotRenameTheGroupButLeavesIt() throws Exception {
        String group = server.createGroup(OTHER, PHONE);
        server.nameGroup(group, "Book club");
        ActivityController<CloudSdkShareGroupFileListActivity> files = openFiles();
        ActivityController<CloudSdkShareGroupSettingActivity> settings = next(files.get(), CloudSdkShareGroupSettingActivity.class,
                () -> files.get().findViewById(R.id.titleBar).findViewById(R.id.layout_widget_second).performClick());
        TextView quit = settings.get().findViewById(R.id.tv_group_share_setting_quit);
        CloudTests.waitFor(() -> ((RecyclerView) settings.get().findViewById(R.id.rv_group_share_setting_group_member_grid_view_content))
                .getAdapter().getItemCount() == 3);
        assertFalse(settings.get().findViewById(R.id.ll_group_share_setting_group_name).isEnabled());
        assertEquals("退出共享群", quit.getText().toString());
        quit.performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        CloudTests.waitFor(settings.get()::isFinishing);
        assertFalse(server.shareGroups.isMember(group, PHONE));
        assertTrue(server.shareGroups.isMember(group, OTHER));
    }

    @Test
    public void aLocalFileChosenInTheGroupsFilePickerIsUploadedIntoTheGroup() throws Exception {
        String group = server.createGroup(PHONE, OTHER);
        server.nameGroup(group, "Trip");
        File file = new File(android.os.Environment.getExternalStorageDirectory(), "Documents/route.pdf");
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        PhoneMedia.start().add(file);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<CloudSdkShareGroupFileListActivity> files = openFiles();
        files.get().findViewById(R.id.titleBar).findViewById(R.id.img_widget_right_first).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View window = shadowOf(app).getLatestPopupWindow().getContentView();
        ActivityController<CloudSdkUploadLocFileActivity> picker = next(files.get(), CloudSdkUploadLocFileActivity.class,
                window.findViewById(R.id.ll_upload_file)::performClick);
        RecyclerView choices = picker.get().findViewById(R.id.recyclerView);
        CloudTests.waitFor(() -> {
            layout(choices);
            return choices.getChildCount() == 1;
        });
        choices.getChildAt(0).performClick();
        picker.get().findViewById(R.id.tv_upload).performClick();
        RecyclerView rows = files.get().findViewById(R.id.recyclerview_file_list);
        CloudTests.waitFor(() -> name(rows, 0).equals("route.pdf"));
    }

    @Test
    public void aPersonalFileImportedFromThePersonalCloudLandsInTheGroup() throws Exception {
        String group = server.createGroup(PHONE, OTHER);
        server.nameGroup(group, "Trip");
        server.storeFile(PHONE, false, "notes.txt", new byte[]{1, 2, 3});
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<CloudSdkShareGroupFileListActivity> files = openFiles();
        files.get().findViewById(R.id.titleBar).findViewById(R.id.img_widget_right_first).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View window = shadowOf(app).getLatestPopupWindow().getContentView();
        ActivityController<CloudSdkImportUploadActivity> importer = next(files.get(), CloudSdkImportUploadActivity.class,
                window.findViewById(R.id.ll_upload_cloud)::performClick);
        RecyclerView personal = importer.get().findViewById(R.id.recyclerview_file_list);
        CloudTests.waitFor(() -> row(personal, "notes.txt") != null);
        assertTrue(personal.isShown());
        row(personal, "notes.txt").performLongClick();
        importer.get().findViewById(R.id.tv_upload).performClick();
        CloudTests.waitFor(importer.get()::isFinishing);
        assertEquals(java.util.Collections.singletonList("notes.txt"), server.groupFolders(group, group));
    }

    @Test
    public void aGroupFileIsDownloadedWithItsBytes() throws Exception {
        String group = server.createGroup(OTHER, PHONE);
        server.nameGroup(group, "Trip");
        byte[] data = "the route, day by day".getBytes("UTF-8");
        server.shareGroups.storeInGroup(group, group, "route.txt", data);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<CloudSdkShareGroupFileListActivity> files = openFiles();
        RecyclerView rows = files.get().findViewById(R.id.recyclerview_file_list);
        CloudTests.waitFor(() -> name(rows, 0).equals("route.txt"));
        rows.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup menu = files.get().findViewById(R.id.bottom_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if ("下载".equals(((TextView) menu.getChildAt(i).findViewById(R.id.tv_btm_tips)).getText().toString())) {
                menu.getChildAt(i).performClick();
            }
        }
        File saved = new File(com.chinamobile.mcloud.sdk.base.config.Constant.MCS_DOWNLOAD_PATH, "route.txt");
        CloudTests.waitFor(() -> saved.length() == data.length);
        org.junit.Assert.assertArrayEquals(data, java.nio.file.Files.readAllBytes(saved.toPath()));
    }

    /** Taps the only share group in the user's list: its file list opens. */
    private ActivityController<CloudSdkShareGroupFileListActivity> openFiles() throws Exception {
        ActivityController<CloudSdkShareGroupActivity> groups = openGroups();
        RecyclerView rows = groups.get().findViewById(R.id.recyclerView);
        CloudTests.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        layout(rows);
        // The list takes no tap within 500 ms of the last, on a clock that each test starts anew.
        while (com.chinamobile.mcloud.sdk.base.util.DoubleClickUtil.isFastClick(500)) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofDays(1));
        }
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        return next(groups.get(), CloudSdkShareGroupFileListActivity.class, rows.getChildAt(0)::performClick);
    }

    private ActivityController<CloudSdkShareGroupActivity> openGroups() {
        McsCloudSDK.getInstance().jumpShareGroupActivity(app);
        shadowOf(Looper.getMainLooper()).idle();
        return show(CloudSdkShareGroupActivity.class, shadowOf(app).getNextStartedActivity());
    }

    /** Does the tap and starts the screen of that class that it opens. */
    private <T extends Activity> ActivityController<T> next(Activity from, Class<T> type, Runnable tap) {
        tap.run();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        started = intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return show(type, intent);
    }

    /** Hands the finished screen's result to the screen that started it. */
    private void returnResult(Activity to, Activity from) {
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static String name(RecyclerView rows, int index) {
        layout(rows);
        View row = rows.getChildAt(index);
        return row == null ? "" : ((TextView) row.findViewById(R.id.tv_item_name)).getText().toString();
    }

    /** The row of the list that shows the name, laid out; null while there is none. */
    private static View row(RecyclerView rows, String name) {
        layout(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(name(rows, i))) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private static void layout(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
    }

    /** Shows the screen as the intent starts it. */
    private <T extends Activity> ActivityController<T> show(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen;
    }
}
