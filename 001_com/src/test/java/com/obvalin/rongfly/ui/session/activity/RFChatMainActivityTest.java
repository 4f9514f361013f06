package com.obvalin.rongfly.ui.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvalin.imserver.ImServer;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.login.RFLoginStatus;
import com.obvalin.rongfly.imlib.sdk.RFApplicationWrapper;
import com.obvalin.rongfly.network.RFHttpClient;
import com.obvalin.rongfly.ui.ImScreens;
import com.obvalin.rongfly.ui.sdk.ImSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A chat, opened as the program opens a user's page (ImSDK.startActivityToDetail), with the signed-in
 * user's messages from the IM core and the IM servers' stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class RFChatMainActivityTest {
    private static final long ME = ImCoreStart.MOBILE;
    private static final long FRIEND = 13800000021L;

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
        server.addUser(FRIEND, "钱七");
        server.befriend(ME, FRIEND);
    }

    @After
    public void tearDown() {
        RFHttpClient.getInstance().cancelAll();
        ImCoreStart.reset();
        System.clearProperty("im.navi.domain");
        server.stop();
    }

    private void signIn() throws Exception {
        assertTrue(ImSDK.getInstance().login(String.valueOf(ME), server.issueCode(ME)));
        ImCoreStart.await(() -> RFLoginMgr.getInstance().getLoginStatus() == RFLoginStatus.Success);
    }

    /** Opens the chat with that number as a user's page does. */
    static RFChatMainActivity openChat(long tel) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImSDK.getInstance().startActivityToDetail(host, String.valueOf(tel), null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(RFChatMainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RFChatMainActivity.class, intent).setup().get();
    }

    /** The texts that the chat's rows show, in order. */
    static List<String> rows(Activity chat) throws Exception {
        ListView list = chat.findViewById(R.id.listview_session_chat_message);
        ImCoreStart.await(() -> true);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView content = row.findViewById(R.id.tv_session_chat_item_text_content);
            if (content != null) {
                texts.add(content.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void opensWithTheReceivedTextAndSendsOne() throws Exception {
        server.send(FRIEND, "tel:+86" + ME, "明天开会");
        signIn();
        ImCoreStart.await(() -> "1".equals(ImSDK.getInstance().getUnReadCount(null)));

        RFChatMainActivity chat = openChat(FRIEND);
        assertEquals(Collections.singletonList("明天开会"), rows(chat));

        ((EditText) chat.findViewById(R.id.et_session_chat_response_input)).setText("好的");
        chat.findViewById(R.id.btn_session_chat_send).performClick();
        ImCoreStart.await(() -> server.kept(FRIEND).contains("好的"));
        ImCoreStart.await(() -> rows(chat).size() == 2);
        assertEquals("好的", rows(chat).get(1));
        assertEquals("0", ImSDK.getInstance().getUnReadCount(null));
    }
}
