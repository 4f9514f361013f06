package com.obvalin.rongfly.ui.inbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.WicityApplication;
import com.cylalix.activity.MessageHistoryAct;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.obvalin.imserver.ImServer;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.core.modules.inbox.RFInboxMgr;
import com.obvalin.rongfly.ui.inbox.activity.RFSubscribeActivity;
import com.obvalin.rongfly.ui.publicplatform.PublicPlatformSignIn;
import com.obvalin.rongfly.ui.sdk.ImSDK;
import com.obvalin.rongfly.ui.session.view.CustomListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chat list's one entry for the public accounts ("订阅号"): a message that a subscribed account
 * sends through the platform's stand-in shows it (the latest account's name and message) with its
 * unread count, and its tap opens the list of the accounts (RFSubscribeActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class RFSubscribeActivityTest {
    private ImServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        WicityApplication.getInstance().initModules(app);
        if (!Fresco.hasBeenInitialized()) { // as the application wrapper does before a screen shows a picture
            app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
            Fresco.initialize(app);
        }
        server = PublicPlatformSignIn.start();
    }

    @After
    public void tearDown() {
        PublicPlatformSignIn.stop(server);
    }

    private static ListView rows(android.app.Activity page) throws Exception {
        ListView list = ((CustomListView) page.findViewById(R.id.listview_chat_inbox_list)).getRefreshableView();
        ImCoreStart.await(() -> list.getCount() > list.getHeaderViewsCount());
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void anAccountsMessageShowsTheSubscriptionEntryWhichListsTheAccount() throws Exception {
        server.publish("4021010086", "本月话费已出账");
        ImCoreStart.await(() -> RFInboxMgr.getInstance().findPublicSubscribeInbox() != null);

        ImSDK.getInstance().goToIMMain(app);
        Intent main = shadowOf(app).getNextStartedActivity();
        MessageHistoryAct page = Robolectric.buildActivity(MessageHistoryAct.class, main).setup().get();
        ListView list = rows(page);
        int first = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(first, null, list);
        assertEquals("移动营业厅", text(row, R.id.tv_inbox_name)); // the entry names the latest account
        assertEquals("本月话费已出账", text(row, R.id.tv_inbox_content));
        assertEquals("1", text(row, R.id.tv_inbox_unread));

        list.performItemClick(row, first, first);
        Intent subscribe = shadowOf(page).getNextStartedActivity();
        assertEquals(RFSubscribeActivity.class.getName(), subscribe.getComponent().getClassName());
        RFSubscribeActivity accounts = Robolectric.buildActivity(RFSubscribeActivity.class, subscribe).setup().get();
        ListView accountRows = rows(accounts);
        View account = accountRows.getAdapter().getView(accountRows.getHeaderViewsCount(), null, accountRows);
        assertEquals("移动营业厅", text(account, R.id.tv_inbox_chat_member_nickname));
        assertEquals("本月话费已出账", text(account, R.id.tv_inbox_chat_lately_message));
    }
}
