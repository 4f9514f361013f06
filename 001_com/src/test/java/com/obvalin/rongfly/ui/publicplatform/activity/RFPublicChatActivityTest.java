package com.obvalin.rongfly.ui.publicplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvalin.imserver.ImServer;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.ui.publicplatform.PublicPlatformSignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A public account's chat, as the list opens it ("PaUid"): the account's name and its menu from the
 * platform; a menu title with entries shows them, and an entry sends its command to the account
 * through the message server; the title bar's "more" opens the account's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class RFPublicChatActivityTest {
    private ImServer server;

    @Before
    public void setUp() throws Exception {
        server = PublicPlatformSignIn.start();
    }

    @After
    public void tearDown() {
        PublicPlatformSignIn.stop(server);
    }

    private static String title(View item) {
        return ((TextView) item.findViewById(R.id.tv_custommenu_name)).getText().toString();
    }

    @Test
    public void theMenuShowsAndMoreOpensTheDetail() throws Exception {
        ActivityController<RFPublicChatActivity> opened = Robolectric.buildActivity(RFPublicChatActivity.class,
                new Intent().putExtra("PaUid", PublicPlatformSignIn.HALL)).setup();
        RFPublicChatActivity chat = opened.get();
        ViewGroup menu = chat.findViewById(R.id.layout_session_chat_public_bottom_bar);
        ImCoreStart.await(() -> menu.getChildCount() == 2);
        assertTrue(menu.isShown());
        assertEquals("查话费", title(menu.getChildAt(0)));
        assertEquals("办业务", title(menu.getChildAt(1)));
        assertEquals("移动营业厅", ((TextView) chat.findViewById(R.id.tv_base_titlebar_middle_title)).getText().toString());

        menu.getChildAt(1).performClick();
        ViewGroup entries = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.layout_public_menu_children)).getChildAt(0);
        assertEquals(View.VISIBLE, entries.getVisibility());
        assertEquals("流量包", ((TextView) entries.getChildAt(0)).getText().toString());
        assertEquals("套餐", ((TextView) entries.getChildAt(1)).getText().toString());
        entries.getChildAt(0).performClick();
        ImCoreStart.await(() -> server.publicReceived().contains(PublicPlatformSignIn.HALL + " flow"));
        assertEquals(View.GONE, entries.getVisibility());

        Thread.sleep(350); // the screen takes no second tap within 300 ms
        chat.findViewById(R.id.iv_base_titlebar_right_icon).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(RFPublicAccountDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PublicPlatformSignIn.HALL, next.getStringExtra("PaUid"));
        opened.pause().stop().destroy(); // the chat closes: the core's open chat is none again
    }

    @Test
    public void aPagesReplyFromTheBrowserLeavesTheOpenChatRunning() {
        ActivityController<RFPublicChatActivity> opened = Robolectric.buildActivity(RFPublicChatActivity.class,
                new Intent().putExtra("PaUid", PublicPlatformSignIn.HALL)).setup();
        opened.get().sendBroadcast(new Intent("com.obvalin.rongfly.record.video") // as RFBrowserActivity sends it
                .putExtra("Extra_Session_Msg_Type", "Extra_Session_Msg_Type_Reply"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(opened.get().isFinishing());
        opened.pause().stop().destroy();
    }
}
