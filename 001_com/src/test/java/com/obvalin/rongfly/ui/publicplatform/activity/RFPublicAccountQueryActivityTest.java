package com.obvalin.rongfly.ui.publicplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Searching the public platform, as the list's "添加" opens the search: the accounts whose name or
 * introduction holds the words show, and a tap opens the account's detail; words that find none
 * leave the list hidden with a hint.
 */
@RunWith(RobolectricTestRunner.class)
public class RFPublicAccountQueryActivityTest {
    private ImServer server;
    private RFPublicAccountQueryActivity search;

    @Before
    public void setUp() throws Exception {
        server = PublicPlatformSignIn.start();
        RFPublicAccountActivity list = Robolectric.buildActivity(RFPublicAccountActivity.class).setup().get();
        list.findViewById(R.id.tv_base_titlebar_right_title).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(RFPublicAccountQueryActivity.class.getName(), next.getComponent().getClassName());
        search = Robolectric.buildActivity(RFPublicAccountQueryActivity.class, next).setup().get();
    }

    @After
    public void tearDown() {
        PublicPlatformSignIn.stop(server);
    }

    @Test
    public void theFoundAccountsShowAndOpenTheirDetail() throws Exception {
        ListView results = search.findViewById(R.id.listview_search_platfrom);
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("天气", true);
        ImCoreStart.await(() -> results.getAdapter() != null && results.getAdapter().getCount() > results.getHeaderViewsCount()
                + results.getFooterViewsCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_public_platform).getVisibility());
        results.measure(0, 0);
        results.layout(0, 0, 1000, 2000);
        int row = results.getHeaderViewsCount();
        assertEquals(1, results.getCount() - row - results.getFooterViewsCount());
        assertEquals("天气预报", ((TextView) results.getChildAt(row).findViewById(R.id.tv_public_account_name)).getText().toString());

        results.performItemClick(results.getChildAt(row), row, row);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(RFPublicAccountDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PublicPlatformSignIn.WEATHER, next.getStringExtra("PaUid"));
    }

    @Test
    public void wordsThatFindNoneLeaveAHint() throws Exception {
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("没有这个号", true);
        String hint = search.getString(R.string.rf_str_public_no_match_accout);
        ImCoreStart.await(() -> hint.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, search.findViewById(R.id.layout_public_platform).getVisibility());
    }
}
