package com.cylalix.activity.usercenter.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.WicityApplication;
import com.cylalix.activity.WicityServer;
import com.cylalix.adapter.SelectableMessageAdapter;
import com.cylalix.wicity.china.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The message centre that can be edited: the user's messages from the client server, then edit
 * mode with a check box on each row and "select all".
 */
@RunWith(RobolectricTestRunner.class)
public class UserMessageMainActivityNewTest {

    private WicityServer server;

    @Before
    public void start() throws Exception {
        server = new WicityServer();
        WicityApplication.getInstance().initModules(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.close();
    }

    private static String msg(String id, String title) {
        return "<msginfo><msgid>" + id + "</msgid><msgtype>1</msgtype><msgtitle>" + title + "</msgtitle><msgsummary>s</msgsummary>"
                + "<createtime>20240506100000</createtime><readstatus>0</readstatus></msginfo>";
    }

    private static SelectableMessageAdapter messages(ListView list) {
        return (SelectableMessageAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void theMessagesShowAndAreAllSelectedInEditMode() throws Exception {
        server.replies.put("querymsglistreq", "<root><result>0</result><count>2</count><msginfolist>" + msg("1", "停水通知")
                + msg("2", "账单") + "</msginfolist></root>");
        UserMessageMainActivityNew page = Robolectric.buildActivity(UserMessageMainActivityNew.class).setup().get();
        ListView list = page.findViewById(R.id.list);
        WicityServer.waitFor(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        assertEquals(2, messages(list).getList().size());
        View first = messages(list).getView(0, null, list);
        assertEquals("停水通知", ((TextView) first.findViewById(R.id.message_title)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.checkbox).getVisibility());

        page.findViewById(R.id.title_right_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.all_select_layout).getVisibility());
        page.findViewById(R.id.all_select).performClick();
        for (int i = 0; i < 2; i++) {
            CheckBox box = messages(list).getView(i, null, list).findViewById(R.id.checkbox);
            assertEquals(View.VISIBLE, box.getVisibility());
            assertTrue(box.isChecked());
        }
    }
}
