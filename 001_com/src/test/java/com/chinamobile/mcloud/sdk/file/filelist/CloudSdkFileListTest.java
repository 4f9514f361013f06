package com.chinamobile.mcloud.sdk.file.filelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.CloudTests;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.util.DoubleClickUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkClearEditText;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkCommonMultiStatusLayout;
import com.chinamobile.mcloud.sdk.file.R;
import com.chinamobile.mcloud.sdk.file.move.CloudSdkMoveFileActivity;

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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import app.router.ShadowDexFile;
import cloudserver.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class CloudSdkFileListTest {
    private static final String PHONE = "13912345678";
    private static final String ROOT = "u" + PHONE + CloudServer.ROOT_CATALOG;
    private CloudServer server;
    private Application app;

    @Before
    public void signIn() throws Exception {
        server = CloudServer.start();
        CloudSdkBaseUrlConfig.BASE_URL_AAS = server.url() + "/";
        CloudSdkBaseUrlConfig.BASE_URL_OSE = server.url() + "/";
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
    public void aFolderIsMadeRenamedFilledByAMoveAndDeleted() throws Exception {
        server.storeFile(PHONE, false, "report.txt", new byte[]{1, 2, 3});
        ActivityController<CloudSdkFileListActivity> screen = open();
        CloudSdkFileListActivity list = screen.get();
        RecyclerView rows = list.findViewById(R.id.recyclerview_file_list);
        assertNull(list.getSupportActionBar()); // only the screen's own title bar shows
        // The drive's root: the phone's picture and video folders, then the file, in view.
        CloudTests.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertShownOnceSettled(list, rows);

        // A new folder from the upload window: the list goes into it.
        list.findViewById(R.id.titleBar).findViewById(R.id.img_widget_right_first).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View window = shadowOf(app).getLatestPopupWindow().getContentView();
        window.findViewById(R.id.ll_upload_newfile).performClick();
        type("Work");
        CloudTests.waitFor(() -> server.folders(PHONE, ROOT).equals(Collections.singletonList("Work")));
        CloudTests.waitFor(() -> rows.getAdapter().getItemCount() == 0);
        back(list);
        CloudTests.waitFor(() -> rows.getAdapter().getItemCount() == 4);

        // The folder, picked with a long press, is renamed.
        row(rows, "Work").performLongClick();
        menu(list, "重命名");
        type("Projects");
        CloudTests.waitFor(() -> server.folders(PHONE, ROOT).equals(Collections.singletonList("Projects")));

        // The file is moved into it.
        CloudTests.waitFor(() -> row(rows, "report.txt") != null);
        row(rows, "report.txt").performLongClick();
        menu(list, "移动");
        Intent moveIntent = shadowOf(list).getNextStartedActivity();
        ActivityController<CloudSdkMoveFileActivity> moveScreen = Robolectric.buildActivity(CloudSdkMoveFileActivity.class, moveIntent).setup();
        CloudSdkMoveFileActivity move = moveScreen.get();
        RecyclerView folders = move.findViewById(R.id.recyclerview_file_list);
        CloudTests.waitFor(() -> row(folders, "Projects") != null);
        assertShownOnceSettled(move, folders);
        letTheListTakeATap();
        row(folders, "Projects").performClick();
        CloudTests.waitFor(() -> folders.getAdapter().getItemCount() == 0);
        move.findViewById(R.id.tv_move).performClick();
        String projects = server.folderId(PHONE, ROOT, "Projects");
        CloudTests.waitFor(move::isFinishing);
        assertEquals(Collections.singletonList("report.txt"), server.files(PHONE, projects));
        assertEquals(Collections.emptyList(), server.files(PHONE, ROOT));
        shadowOf(list).receiveResult(moveIntent, shadowOf(move).getResultCode(), shadowOf(move).getResultIntent());
        moveScreen.pause().stop().destroy();
        CloudTests.waitFor(() -> rows.getAdapter().getItemCount() == 3);

        // The folder is deleted, with the file in it, once the dialog is confirmed.
        row(rows, "Projects").performLongClick();
        menu(list, "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        CloudTests.waitFor(() -> server.folders(PHONE, ROOT).isEmpty());
        assertEquals(Collections.emptyList(), server.files(PHONE, projects));
        CloudTests.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        screen.pause().stop().destroy();
    }

    @Test
    public void aMoveIntoTheFilesOwnFolderAndARenameToATakenNameAreRefused() throws Exception {
        server.storeFile(PHONE, false, "report.txt", new byte[]{1});
        ActivityController<CloudSdkFileListActivity> screen = open();
        CloudSdkFileListActivity list = screen.get();
        RecyclerView rows = list.findViewById(R.id.recyclerview_file_list);
        CloudTests.waitFor(() -> row(rows, "report.txt") != null);
        row(rows, "report.txt").performLongClick();
        menu(list, "移动");
        ActivityController<CloudSdkMoveFileActivity> moveScreen =
                Robolectric.buildActivity(CloudSdkMoveFileActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        CloudSdkMoveFileActivity move = moveScreen.get();
        RecyclerView folders = move.findViewById(R.id.recyclerview_file_list);
        CloudTests.waitFor(() -> folders.getAdapter().getItemCount() == 2);
        move.findViewById(R.id.tv_move).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("不能将文件移动到自身或其子目录下", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("report.txt"), server.files(PHONE, ROOT));
        moveScreen.pause().stop().destroy();

        // A folder may not take the name of a file beside it.
        list.findViewById(R.id.selected_titleBar).findViewById(R.id.tv_widget_left).performClick();
        list.findViewById(R.id.titleBar).findViewById(R.id.img_widget_right_first).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_upload_newfile).performClick();
        type("Work");
        CloudTests.waitFor(() -> server.folders(PHONE, ROOT).equals(Collections.singletonList("Work")));
        CloudTests.waitFor(() -> rows.getAdapter().getItemCount() == 0);
        back(list);
        CloudTests.waitFor(() -> row(rows, "Work") != null);
        row(rows, "Work").performLongClick();
        menu(list, "重命名");
        type("report.txt");
        CloudTests.waitFor(() -> "重命名失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList("Work"), server.folders(PHONE, ROOT));
        screen.pause().stop().destroy();
    }

    @Test
    public void aShareLinkWithItsCodeIsCopiedForTheChosenFile() throws Exception {
        server.storeFile(PHONE, false, "report.txt", new byte[]{1});
        // the entries to the personal cloud (the home's, the card's) mark it so; its menu then shares
        com.chinamobile.mcloud.sdk.base.util.CloudCacheMemoryUtil.put("FUNCTION_ID", 1);
        ActivityController<CloudSdkFileListActivity> screen = open();
        CloudSdkFileListActivity list = screen.get();
        RecyclerView rows = list.findViewById(R.id.recyclerview_file_list);
        CloudTests.waitFor(() -> row(rows, "report.txt") != null);
        row(rows, "report.txt").performLongClick();
        menu(list, "分享");
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        CloudTests.waitFor(() -> "链接已复制到剪贴板".equals(ShadowToast.getTextOfLatestToast()));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.matches("分享的文件：" + server.url() + "/link/\\w+ 提取码：\\w{4}"));
        screen.pause().stop().destroy();
    }

    @Test
    public void theClearableNameFieldShowsItsClearIconWithTextAndClearsIt() {
        CloudSdkClearEditText field = new CloudSdkClearEditText(Robolectric.buildActivity(Activity.class).setup().get());
        EditText text = field.findViewById(R.id.et_group_name);
        View clear = field.findViewById(R.id.clear_input_iv);
        text.setText("Work");
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", text.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
    }

    /** Opens the personal cloud's files as the SDK's facade does. */
    private ActivityController<CloudSdkFileListActivity> open() {
        McsCloudSDK.getInstance().jumpFileActivity(app);
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(CloudSdkFileListActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /** The row of the list that shows the name, laid out; null while there is none. */
    /** Once the status layout has settled (it hides itself when there are rows), the list is in view. */
    private static void assertShownOnceSettled(Activity screen, RecyclerView rows) throws InterruptedException {
        CloudSdkCommonMultiStatusLayout status = screen.findViewById(R.id.multi_status_layout);
        CloudTests.waitFor(() -> status.getStatus() == CloudSdkCommonMultiStatusLayout.Status.NONE);
        assertTrue(rows.isShown());
    }

    private static View row(RecyclerView rows, String name) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.tv_item_name);
            if (text != null && name.equals(text.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the bottom menu's entry that shows the label. */
    private static void menu(CloudSdkFileListActivity list, String label) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup menu = list.findViewById(R.id.bottom_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView tips = menu.getChildAt(i).findViewById(R.id.tv_btm_tips);
            if (label.equals(tips.getText().toString())) {
                menu.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + label);
    }

    /** Types the name into the latest input dialog and confirms it. */
    private static void type(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText(name);
        dialog.findViewById(R.id.positive).performClick();
    }

    private static void back(Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Lets the list take a tap: it takes none within 300 ms of the last, on a clock that each test starts anew. */
    private static void letTheListTakeATap() {
        while (DoubleClickUtil.isFastClick(300)) {
            ShadowSystemClock.advanceBy(Duration.ofDays(1));
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }
}
