package com.obvalin.rongfly.ui.cluster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvalin.imserver.ImServer;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.login.RFLoginStatus;
import com.obvalin.rongfly.imlib.sdk.RFApplicationWrapper;
import com.obvalin.rongfly.network.RFHttpClient;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.obvalin.rongfly.ui.sdk.ImSDK;
import com.obvalin.rongfly.ui.session.activity.RFChatMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * A group's info screen, opened from the group chat's info button, with the group from the IM's
 * group server (its stand-in on this machine, which the signed-in user's navigation points at):
 * its name and members, the member list, renaming by the owner, the QR code, leaving it as a
 * member and dismissing it as its owner.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoActivityTest {
    public static final long ME = ImCoreStart.MOBILE;
    private static final String MINE = "group:190001";
    private static final String THEIRS = "group:190002";

    private ImServer server;

    /** The IM servers' stand-in on a free port, and the user signed in with the code it issued. */
    public static ImServer signIn(ImServer server) throws Exception {
        System.setProperty("im.navi.domain", server.url());
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        ImCoreStart.reset();
        shadowOf(app).grantPermissions(new RFApplicationWrapper(app).initPermissions());
        ImCoreStart.startServiceProcesses(app);
        if (!Fresco.hasBeenInitialized()) {
            app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
            Fresco.initialize(app);
        }
        assertTrue(ImSDK.getInstance().login(String.valueOf(ME), server.issueCode(ME)));
        ImCoreStart.await(() -> RFLoginMgr.getInstance().getLoginStatus() == RFLoginStatus.Success);
        return server;
    }

    public static void signOut(ImServer server) {
        ImSDK.getInstance().logout();
        RFHttpClient.getInstance().cancelAll();
        ImCoreStart.reset();
        System.clearProperty("im.navi.domain");
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        server = ImServer.start(0, 0);
        server.addGroup(MINE, "周末徒步", ME, 13800000002L, 13800000003L);
        server.addGroup(THEIRS, "读书会", 13800000002L, ME, 13800000003L);
        signIn(server);
    }

    @After
    public void tearDown() {
        signOut(server);
    }

    /** The group chat's info button opens the info screen, which asks the group server for the group. */
    private GroupInfoActivity open(String groupUri) throws Exception {
        ImCoreStart.await(() -> RFClusterMgr.getInstance().getGroupItem(groupUri) != null);
        Intent chat = new Intent().putExtra("groupUri", groupUri).putExtra("session_current_type", 11);
        RFChatMainActivity chatScreen = Robolectric.buildActivity(RFChatMainActivity.class, chat).setup().get();
        // the chat asks for the group's details as it opens; the user taps the info button after
        ImCoreStart.await(() -> RFClusterMgr.getInstance().getGroupInfo(groupUri) != null
                && RFClusterMgr.getInstance().getGroupInfo(groupUri).getMemberList().size() == 3);
        chatScreen.findViewById(R.id.iv_base_titlebar_right_icon).performClick();
        Intent next = shadowOf(chatScreen).getNextStartedActivity();
        assertEquals(GroupInfoActivity.class.getName(), next.getComponent().getClassName());
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, next).setup().get();
        TextView count = info.findViewById(R.id.tv_group_groupmember_count);
        ImCoreStart.await(() -> count.getText().toString().equals("全部群成员(3)"));
        return info;
    }

    /** A user's tap, a moment after the last (the screens drop a second tap within 300 ms). */
    public static void tap(android.view.View view) throws InterruptedException {
        Thread.sleep(310);
        view.performClick();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void showsTheGroupListsItsMembersAndTheOwnerRenamesIt() throws Exception {
        GroupInfoActivity info = open(MINE);
        assertEquals("周末徒步", ((TextView) info.findViewById(R.id.tv_group_groupmember_groupname)).getText().toString());

        tap(info.findViewById(R.id.tv_group_groupmember_count));
        RFGroupMemberListActivity members = next(info, RFGroupMemberListActivity.class);
        ListView list = members.findViewById(R.id.listview_group_member);
        shadowOf(list).populateItems();
        assertEquals(3, list.getCount());
        assertEquals("李四", ((TextView) list.getChildAt(1).findViewById(R.id.tv_group_member_check_name)).getText().toString());

        tap(info.findViewById(R.id.layout_group_groupmember_groupname));
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.dialog_input)).setText("周日徒步");
        dialog.findViewById(R.id.dialog_positive_button).performClick();
        TextView name = info.findViewById(R.id.tv_group_groupmember_groupname);
        ImCoreStart.await(() -> name.getText().toString().equals("周日徒步"));
        assertEquals("周日徒步", server.groupName(MINE));
        assertEquals("周日徒步", RFClusterMgr.getInstance().getGroupItem(MINE).getGroupName());
    }

    @Test
    public void theQrCodeShowsTheGroupsPicture() throws Exception {
        GroupInfoActivity info = open(MINE);
        tap(info.findViewById(R.id.layour_group_groupmember_barcode));
        GroupQRCodeActivity qr = next(info, GroupQRCodeActivity.class);
        assertEquals("周末徒步", ((TextView) qr.findViewById(R.id.tv_group_qr_code_nick)).getText().toString());
        ImageView picture = qr.findViewById(R.id.iv_group_qr_code_img);
        ImCoreStart.await(() -> picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertEquals(240, picture.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void aMemberLeavesTheGroup() throws Exception {
        GroupInfoActivity info = open(THEIRS);
        tap(info.findViewById(R.id.btn_group_delete_quit));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_positive_button).performClick();
        ImCoreStart.await(info::isFinishing);
        assertEquals("退出群聊成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(13800000002L, 13800000003L), server.members(THEIRS));
        assertNull(RFClusterMgr.getInstance().getGroupItem(THEIRS));
    }

    /** The owner's leaving dismisses the group; a request that the server refuses keeps the screen. */
    @Test
    public void theOwnerDismissesTheGroup() throws Exception {
        GroupInfoActivity info = open(MINE);
        server.addGroup(MINE, "周末徒步", 13800000002L, 13800000003L);
        tap(info.findViewById(R.id.btn_group_delete_quit));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_positive_button).performClick();
        ImCoreStart.await(() -> getString(R.string.rf_group_exit_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(info.isFinishing());

        server.addGroup(MINE, "周末徒步", ME, 13800000002L, 13800000003L);
        tap(info.findViewById(R.id.btn_group_delete_quit));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_positive_button).performClick();
        ImCoreStart.await(info::isFinishing);
        assertEquals("解散群聊成功", ShadowToast.getTextOfLatestToast());
        assertNull(server.groupName(MINE));
    }

    private static String getString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
