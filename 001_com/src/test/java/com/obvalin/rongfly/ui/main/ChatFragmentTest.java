package com.obvalin.rongfly.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.WicityApplication;
import com.cylalix.activity.MessageHistoryAct;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.obvalin.imserver.ImServer;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.inbox.RFInboxMgr;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.imlib.sdk.RFApplicationWrapper;
import com.obvalin.rongfly.network.RFHttpClient;
import com.obvalin.rongfly.ui.sdk.ImSDK;
import com.obvalin.rongfly.ui.session.activity.RFChatMainActivity;
import com.obvalin.rongfly.ui.session.view.CustomListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chat list (ChatFragment on the shell's message screen, MessageHistoryAct): texts that a
 * contact sent the signed-in user through the IM servers' stand-in stand as a row with the unread
 * count, reached by ImSDK.goToIMMain or a message notification's tap, and a tap on the row opens
 * the chat with that contact.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {
    private static final long FRIEND = 13800000191L;
    private static final long NEIGHBOUR = 13800000192L;
    private static final long QUIET = 13800000193L;
    private static final long COLLEAGUE = 13800000194L;
    private static final long STRANGER = 13800000195L;

    private ImServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = ImServer.start(0, 0);
        System.setProperty("im.navi.domain", server.url());
        app = RuntimeEnvironment.getApplication();
        WicityApplication.getInstance().initModules(app);
        ImCoreStart.reset();
        shadowOf(app).grantPermissions(new RFApplicationWrapper(app).initPermissions());
        ImCoreStart.startServiceProcesses(app);
        if (!Fresco.hasBeenInitialized()) { // as the application wrapper does before a screen shows a picture
            app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
            Fresco.initialize(app);
        }
    }

    @After
    public void tearDown() {
        RFHttpClient.getInstance().cancelAll();
        ImCoreStart.reset();
        System.clearProperty("im.navi.domain");
        server.stop();
    }

    private void signInWith(long from, String... texts) throws Exception {
        server.addUser(from, "邻居");
        for (String text : texts) {
            server.send(from, "tel:+86" + ImCoreStart.MOBILE, text);
        }
        ImSDK.getInstance().login(String.valueOf(ImCoreStart.MOBILE), server.issueCode(ImCoreStart.MOBILE));
        ImCoreStart.await(() -> String.valueOf(texts.length).equals(ImSDK.getInstance().getUnReadCount(null)));
    }

    /** The chat list's rows under the screen's list header (the placeholder row when there are none). */
    private static ListView rows(Activity page) throws Exception {
        ListView list = ((CustomListView) page.findViewById(R.id.listview_chat_inbox_list)).getRefreshableView();
        ImCoreStart.await(() -> list.getCount() > list.getHeaderViewsCount());
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void goToIMMainShowsTheReceivedTextsRowWhichOpensItsChat() throws Exception {
        signInWith(FRIEND, "明天开会");

        ImSDK.getInstance().goToIMMain(app);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageHistoryAct.class.getName(), main.getComponent().getClassName());
        MessageHistoryAct page = Robolectric.buildActivity(MessageHistoryAct.class, main).setup().get();
        ListView list = rows(page);
        int first = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(first, null, list);
        assertEquals(String.valueOf(FRIEND), text(row, R.id.tv_inbox_name)); // not in the user's contacts
        assertEquals("明天开会", text(row, R.id.tv_inbox_content));
        assertEquals("1", text(row, R.id.tv_inbox_unread));

        list.performItemClick(row, first, first);
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(RFChatMainActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(FRIEND), ((RFUriInfo) chat.getSerializableExtra("uriInfo")).getTel());
        RFChatMainActivity screen = Robolectric.buildActivity(RFChatMainActivity.class, chat).setup().get();
        ImCoreStart.await(() -> shows(screen.getWindow().getDecorView(), "明天开会"));
    }

    /**
     * A text notifies the user: its tap opens the chat; with the details hidden (the user's setting),
     * the notification counts the unread texts and its tap opens the chat list.
     */
    @Test
    public void aNotificationsTapOpensTheChatOrWithDetailsHiddenTheList() throws Exception {
        signInWith(NEIGHBOUR, "快递到了");
        NotificationManager notes = app.getSystemService(NotificationManager.class);
        Notification note = shadowOf(notes).getAllNotifications().get(0);
        assertEquals(NEIGHBOUR + "：快递到了", note.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(RFChatMainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(String.valueOf(NEIGHBOUR), ((RFUriInfo) tap.getSerializableExtra("uriInfo")).getTel());

        app.getSharedPreferences("rfsetting", Context.MODE_PRIVATE).edit().putBoolean("setting_remind_show_details", false).commit();
        server.send(NEIGHBOUR, "tel:+86" + ImCoreStart.MOBILE, "在楼下");
        ImCoreStart.await(() -> "2".equals(ImSDK.getInstance().getUnReadCount(null)));
        note = shadowOf(notes).getAllNotifications().get(0);
        assertEquals(1, shadowOf(notes).getAllNotifications().size());
        assertEquals("1个联系人发来2条消息", note.extras.getString(Notification.EXTRA_TEXT));
        tap = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(MessageHistoryAct.class.getName(), tap.getComponent().getClassName());
        MessageHistoryAct page = Robolectric.buildActivity(MessageHistoryAct.class, tap).setup().get();
        ListView list = rows(page);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("在楼下", text(row, R.id.tv_inbox_content));
        assertEquals("2", text(row, R.id.tv_inbox_unread));
    }

    /** While the chat list is open, a text from a number that has no row yet comes in as a new row. */
    @Test
    public void theOpenListShowsATextFromANewNumber() throws Exception {
        signInWith(COLLEAGUE, "会议改到三点");
        ImSDK.getInstance().goToIMMain(app);
        MessageHistoryAct page = Robolectric.buildActivity(MessageHistoryAct.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = rows(page);
        int first = list.getHeaderViewsCount();

        server.addUser(STRANGER, "路人");
        server.send(STRANGER, "tel:+86" + ImCoreStart.MOBILE, "你的快递");
        ImCoreStart.await(() -> list.getCount() == first + 2);
        View row = list.getAdapter().getView(first, null, list);
        assertEquals(String.valueOf(STRANGER), text(row, R.id.tv_inbox_name));
        assertEquals("你的快递", text(row, R.id.tv_inbox_content));
    }

    /** A chat that the user set to no remind counts its texts unread but is not notified. */
    @Test
    public void aChatSetToNoRemindIsNotNotified() throws Exception {
        signInWith(QUIET, "群发广告");
        NotificationManager notes = app.getSystemService(NotificationManager.class);
        shadowOf(notes).getAllNotifications().get(0); // notified while reminded
        RFSessionBase chat = RFSessionMgr.getInstance().openSessionContact(RFUriInfo.parse("tel:+86" + QUIET));
        RFInboxMgr.getInstance().saveSessionNotifyStatus(true, chat);
        notes.cancelAll();

        server.send(QUIET, "tel:+86" + ImCoreStart.MOBILE, "再来一条");
        ImCoreStart.await(() -> "2".equals(ImSDK.getInstance().getUnReadCount(null)));
        assertEquals(0, shadowOf(notes).getAllNotifications().size());
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
