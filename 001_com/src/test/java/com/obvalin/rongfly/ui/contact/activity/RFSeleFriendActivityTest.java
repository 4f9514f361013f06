package com.obvalin.rongfly.ui.contact.activity;

import static com.obvalin.rongfly.ui.cluster.activity.GroupInfoActivityTest.ME;
import static com.obvalin.rongfly.ui.cluster.activity.GroupInfoActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.obvalin.imserver.ImServer;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.contact.utils.ContactMultSeleUtils;
import com.obvalin.rongfly.ui.cluster.activity.GroupInfoActivityTest;
import com.obvalin.rongfly.ui.cluster.activity.GroupListActivity;
import com.obvalin.rongfly.ui.session.activity.RFChatMainActivity;
import com.obvalin.rongfly.ui.session.activity.RFChatMainActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The contact picker, with the signed-in user's friends from the IM's contact server (its
 * stand-in), opened as a chat's settings open it (the settings screen itself is the chat's): a
 * second friend picked makes a group with the friend of that chat, which the group server creates and whose chat opens,
 * listed with its name and members once the group server tells them, and hearing its members; the picker's "choose a group" shows
 * the user's groups, and one picked opens its chat.
 */
@RunWith(RobolectricTestRunner.class)
public class RFSeleFriendActivityTest {
    private ImServer server;

    @Before
    public void setUp() throws Exception {
        server = ImServer.start(0, 0);
        server.addGroup("group:190011", "羽毛球", ME, 13800000002L);
        GroupInfoActivityTest.signIn(server);
        ImCoreStart.await(() -> RFClusterMgr.getInstance().getGroupItem("group:190011") != null);
    }

    @After
    public void tearDown() {
        GroupInfoActivityTest.signOut(server);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The picker as a chat's settings open it (isCreate 3; the chat's friend comes along and can't be unticked). */
    private RFSeleFriendActivity openFromChatSettings() throws Exception {
        RFContactInfo friend = RFContactMgr.getInstance().getContactInfo(RFUriInfo.parse("tel:+8613800000002"));
        ContactMultSeleUtils.mUncheckedableList.add(friend);
        RFSeleFriendActivity picker = Robolectric.buildActivity(RFSeleFriendActivity.class,
                new Intent().putExtra("isCreate", 3)).setup().get();
        // the picker asks the contact server for the friends as it opens
        ListView contacts = picker.findViewById(R.id.rf_contact_listview_id);
        ImCoreStart.await(() -> contacts.getAdapter().getCount() == 3);
        return picker;
    }

    private static int rowOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof RFContactInfo && name.equals(((RFContactInfo) item).getDisplayName())) {
                return i;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void aSecondFriendPickedMakesAGroupThatIsListedAndWhoseMembersTextsArrive() throws Exception {
        RFSeleFriendActivity picker = openFromChatSettings();
        ListView contacts = picker.findViewById(R.id.rf_contact_listview_id);
        shadowOf(contacts).populateItems();
        shadowOf(contacts).performItemClick(rowOf(contacts, "王五"));
        tap(picker.findViewById(R.id.tv_base_titlebar_right_title));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.dialog_input)).setText("三人行");
        dialog.findViewById(R.id.dialog_positive_button).performClick();
        ImCoreStart.await(picker::isFinishing);

        Intent chat = shadowOf(picker).getNextStartedActivity();
        assertEquals(RFChatMainActivity.class.getName(), chat.getComponent().getClassName());
        String group = chat.getStringExtra("groupUri");
        assertEquals("三人行", server.groupName(group));
        assertEquals(ME, (long) server.members(group).get(0));
        assertEquals(new HashSet<Long>(Arrays.asList(ME, 13800000002L, 13800000003L)), new HashSet<Long>(server.members(group)));
        assertEquals(3, RFClusterMgr.getInstance().getGroupInfo(group).getMemberList().size());

        // the group server tells its members of the new group: the chat's title names it and counts its members
        RFChatMainActivity chatScreen = Robolectric.buildActivity(RFChatMainActivity.class, chat).setup().get();
        TextView title = chatScreen.findViewById(R.id.tv_base_titlebar_middle_title);
        TextView count = chatScreen.findViewById(R.id.tv_base_titlebar_middle_title_count);
        ImCoreStart.await(() -> "三人行".equals(title.getText().toString()) && "(3)".equals(count.getText().toString()));
        assertTrue(RFClusterMgr.getInstance().getGroupList().contains(RFClusterMgr.getInstance().getGroupItem(group)));
        server.send(13800000003L, group, "我到了");
        ImCoreStart.await(() -> RFChatMainActivityTest.rows(chatScreen).contains("我到了"));
    }

    /** A tap on the "choose a group" row beside its label picks no contact and keeps the picker. */
    @Test
    public void aTapBesideTheChooseAGroupLabelKeepsThePicker() throws Exception {
        RFSeleFriendActivity picker = openFromChatSettings();
        ListView contacts = picker.findViewById(R.id.rf_contact_listview_id);
        shadowOf(contacts).populateItems();
        shadowOf(contacts).performItemClick(0);
        assertFalse(picker.isFinishing());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void chooseAGroupListsTheGroupsAndOpensTheOnePicked() throws Exception {
        RFSeleFriendActivity picker = openFromChatSettings();
        tap(picker.findViewById(R.id.tv_select_group));
        GroupListActivity groups = next(picker, GroupListActivity.class);
        ListView list = ((com.obvalin.rongfly.ui.session.view.CustomListView) groups.findViewById(R.id.listview_group_grouplist))
                .getRefreshableView();
        shadowOf(list).populateItems();
        int row = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_group_member_check_name);
            if (name != null && name.getText().toString().equals("羽毛球(2)")) {
                row = i;
            }
        }
        assertTrue("羽毛球 is listed", row >= 0);
        shadowOf(list).performItemClick(row);
        Intent chat = shadowOf(groups).getNextStartedActivity();
        assertEquals(RFChatMainActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("group:190011", chat.getStringExtra("groupUri"));
        assertEquals(11, chat.getIntExtra("session_current_type", 0));
    }
}
