package com.obvalin.rongfly.ui.publicplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvalin.imserver.ImServer;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.ui.publicplatform.PublicPlatformSignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The public accounts' list: the accounts that the signed-in user subscribes to at the IM servers'
 * public platform, with their count; a tap opens the account's chat. Typing filters them by name or
 * pinyin, and an empty box brings the whole list back.
 */
@RunWith(RobolectricTestRunner.class)
public class RFPublicAccountActivityTest {
    private ImServer server;

    @Before
    public void setUp() throws Exception {
        server = PublicPlatformSignIn.start();
    }

    @After
    public void tearDown() {
        PublicPlatformSignIn.stop(server);
    }

    @Test
    public void theSubscribedAccountsShowAndOpenTheirChat() {
        RFPublicAccountActivity activity = Robolectric.buildActivity(RFPublicAccountActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview_official_accounts_label);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getCount());
        assertEquals("移动营业厅", ((TextView) list.getChildAt(0).findViewById(R.id.tv_public_account_name)).getText().toString());
        assertEquals("1个公众号", ((TextView) list.getChildAt(1)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RFPublicChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PublicPlatformSignIn.HALL, next.getStringExtra("PaUid"));
    }

    @Test
    public void typingFiltersTheSubscribedAccountsByNameOrPinyin() {
        RFPublicAccountActivity activity = Robolectric.buildActivity(RFPublicAccountActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.et_search_account);
        ListView found = activity.findViewById(R.id.rf_search_listview_id);
        search.setText("yingye");
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(1, found.getAdapter().getCount());
        search.setText("天气");
        assertEquals(0, found.getAdapter().getCount());
        search.setText("");
        assertEquals(View.GONE, found.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.listview_official_accounts_label).getVisibility());
    }
}
