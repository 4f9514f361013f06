package com.cylalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalix.WicityApplication;
import com.cylalix.activity.bae.AppWapActivity;
import com.cylalix.activity.bae.BrowserWapActivity;
import com.cylalix.util.Preferences;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.CipherHelper;
import com.google.gson.Gson;
import com.obvalin.imserver.ImServer;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.imlib.sdk.RFApplicationWrapper;
import com.obvalin.rongfly.network.RFHttpClient;
import com.obvalin.rongfly.ui.sdk.ImSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The message screen: the business messages' row (the client server's unread count and latest
 * message) stands over the IM plug-in's inbox, with the inbox's unread count from ImSDK (two texts
 * that a contact sent the signed-in user through the IM servers' stand-in); a tap on the row opens the
 * business message page, in the browser when there are messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageHistoryActTest {

    private WicityServer server;
    private ImServer imServer;

    @Before
    public void start() throws Exception {
        WicityApplication.getInstance().initModules(RuntimeEnvironment.getApplication());
        Preferences.getInstance().putString("user_id", "u-1");
    }

    @After
    public void stop() {
        if (server != null) {
            server.close();
        }
        Preferences.getInstance().putString("user_id", "");
        if (imServer != null) {
            RFHttpClient.getInstance().cancelAll();
            ImCoreStart.reset();
            System.clearProperty("im.navi.domain");
            imServer.stop();
        }
    }

    private MessageHistoryAct open(String msgList) throws Exception {
        server = new WicityServer();
        server.replies.put("businessmsglistreq", "{\"root\":{\"body\":{\"unReadNum\":\"3\",\"bs_url\":\"http://127.0.0.1/bs\""
                + ",\"msgList\":[" + msgList + "]}}}");
        MessageHistoryAct page = Robolectric.buildActivity(MessageHistoryAct.class).setup().get();
        ViewGroup inbox = page.findViewById(R.id.im_inbox);
        // the business row comes with the server's answer, over the chat list that the inbox holds from the start
        WicityServer.waitFor(() -> inbox.getChildAt(0).findViewById(R.id.messagebtn) != null);
        return page;
    }

    @Test
    public void theBusinessRowStandsOverTheInboxAndOpensTheMessagePage() throws Exception {
        // the IM user is signed in, and two texts reached them
        imServer = ImServer.start(0, 0);
        System.setProperty("im.navi.domain", imServer.url());
        ImCoreStart.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(new RFApplicationWrapper(RuntimeEnvironment.getApplication()).initPermissions());
        ImCoreStart.startServiceProcesses(RuntimeEnvironment.getApplication());
        imServer.addUser(13800000004L, "赵六");
        imServer.send(13800000004L, "tel:+86" + ImCoreStart.MOBILE, "在吗");
        imServer.send(13800000004L, "tel:+86" + ImCoreStart.MOBILE, "晚上见");
        ImSDK.getInstance().login(String.valueOf(ImCoreStart.MOBILE), imServer.issueCode(ImCoreStart.MOBILE));
        ImCoreStart.await(() -> "2".equals(ImSDK.getInstance().getUnReadCount(null)));

        MessageHistoryAct page = open("{\"content\":\"账单已出\",\"pushTime\":\"2024-05-06 10:00:00\"}");

        ViewGroup row = (ViewGroup) ((ViewGroup) page.findViewById(R.id.im_inbox)).getChildAt(0);
        assertEquals("账单已出", ((TextView) row.findViewById(R.id.tv_description)).getText().toString());
        assertEquals("24/05/06", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.bar_num)).getText().toString());
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_msg_unreadcount)).getText().toString());
        assertTrue(server.requests.get("businessmsglistreq").contains(new Gson().toJson(CipherHelper.getInstance().encrypt("u-1"))));

        row.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(BrowserWapActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/bs?storeToken=" + CipherHelper.getInstance().encrypt("u-1"),
                next.getStringExtra("StartWidgetUUID"));
    }

    @Test
    public void withoutMessagesTheRowOpensTheWapPage() throws Exception {
        ImCoreStart.start(); // the IM core, which an earlier test's ImSDK may have started in this run
        MessageHistoryAct page = open("");

        ((ViewGroup) page.findViewById(R.id.im_inbox)).getChildAt(0).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AppWapActivity.class.getName(), next.getComponent().getClassName());
    }
}
