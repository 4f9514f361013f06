package com.obvalin.rongfly.ui.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.obvalin.imserver.ImServer;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.core.modules.cluster.utils.RFClusterUtils;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.message.RFTextMessage;
import com.obvalin.rongfly.imlib.sdk.RFApplicationWrapper;
import com.obvalin.rongfly.network.RFHttpClient;
import com.obvalin.rongfly.ui.ImScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An @-mention in a group's chat, with the group's members from the IM servers' stand-in (its group server). */
@RunWith(RobolectricTestRunner.class)
public class RFChatGroupAtTest {
    private static final long ME = ImCoreStart.MOBILE;
    private static final long AUNT = 13800000025L;
    private static final long COUSIN = 13800000026L;
    private static final String CLUB = "group:100021";

    private ImServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = ImServer.start(0, 0);
        System.setProperty("im.navi.domain", server.url());
        app = ImScreens.fresco(RuntimeEnvironment.getApplication());
        ImCoreStart.reset();
        shadowOf(app).grantPermissions(new RFApplicationWrapper(app).initPermissions());
        ImCoreStart.startServiceProcesses(app);
        server.addUser(AUNT, "郑阿姨");
        server.addUser(COUSIN, "王表哥");
        server.addGroup(CLUB, "读书会", ME, AUNT, COUSIN);
    }

    @After
    public void tearDown() {
        RFHttpClient.getInstance().cancelAll();
        ImCoreStart.reset();
        System.clearProperty("im.navi.domain");
        server.stop();
    }

    /**
     * In a group's chat (opened as a notice opens it), an '@' typed opens the member choice; the member
     * chosen is put in the text, and the text goes to each member naming them.
     */
    @Test
    public void anAtInAGroupNamesTheChosenMember() throws Exception {
        RFChatMainActivityTest.signIn(server);
        ImCoreStart.await(() -> RFClusterMgr.getInstance().getGroupItem(CLUB) != null);
        Intent open = new Intent(app, RFChatMainActivity.class).putExtra("session_current_type", 11)
                .putExtra("session_chat_entry", 1).putExtra("groupUri", CLUB);
        RFChatMainActivity chat = Robolectric.buildActivity(RFChatMainActivity.class, open).setup().get();
        // the chat fetches the group's members
        ImCoreStart.await(() -> RFClusterMgr.getInstance().getGroupInfo(CLUB) != null
                && RFClusterMgr.getInstance().getGroupInfo(CLUB).getMemberList().size() == 3);
        EditText input = chat.findViewById(R.id.et_session_chat_response_input);
        input.getText().insert(0, "@");
        org.robolectric.shadows.ShadowActivity.IntentForResult choose = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(RFChatSelectResponseActivity.class.getName(), choose.intent.getComponent().getClassName());
        RFChatSelectResponseActivity members = Robolectric.buildActivity(RFChatSelectResponseActivity.class, choose.intent).setup().get();
        ListView list = members.findViewById(R.id.lv_chat_group_members);
        String atName = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            RFGroupMemberBean member = (RFGroupMemberBean) list.getAdapter().getItem(i);
            if (member.getMobilenum() == AUNT) {
                atName = RFClusterUtils.getGroupMemberAtName(member);
                shadowOf(list).performItemClick(i);
            }
        }
        shadowOf(chat).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(members).getResultIntent());
        input.append("周末见");
        String text = input.getText().toString();
        assertTrue(text, text.startsWith("@" + atName + " ") && text.endsWith("周末见"));

        chat.findViewById(R.id.btn_session_chat_send).performClick();
        ImCoreStart.await(() -> server.kept(AUNT).contains(text) && server.kept(COUSIN).contains(text));
        RFTextMessage sent = (RFTextMessage) RFSessionMgr.getInstance().getUISession().getMsgList()
                .get(RFSessionMgr.getInstance().getUISession().getMsgList().size() - 1);
        assertEquals("tel:+86" + AUNT, sent.atItems.get(0).getUri());
    }
}
