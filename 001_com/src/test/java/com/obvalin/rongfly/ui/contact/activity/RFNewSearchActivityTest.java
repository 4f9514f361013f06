package com.obvalin.rongfly.ui.contact.activity;

import static com.obvalin.rongfly.ui.cluster.activity.GroupInfoActivityTest.ME;
import static com.obvalin.rongfly.ui.cluster.activity.GroupInfoActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.obvalin.imserver.ImServer;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;
import com.obvalin.rongfly.core.modules.contact.model.RFMultSelectInfo;
import com.obvalin.rongfly.ui.cluster.activity.GroupInfoActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The search, opened as the forward screen opens it (its recent list along): a word finds the
 * signed-in user's groups, three at most with "more", which opens the search of that kind with
 * every match; the group picked there goes back to the forward screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RFNewSearchActivityTest {
    private ImServer server;

    @Before
    public void setUp() throws Exception {
        server = ImServer.start(0, 0);
        for (int i = 1; i <= 4; i++) {
            server.addGroup("group:19004" + i, "球队" + i, ME, 13800000002L);
        }
        GroupInfoActivityTest.signIn(server);
        ImCoreStart.await(() -> RFClusterMgr.getInstance().getGroupItem("group:190044") != null);
    }

    @After
    public void tearDown() {
        GroupInfoActivityTest.signOut(server);
    }

    @Test
    public void aWordFindsTheGroupsAndTheOneChosenUnderMoreGoesBack() throws Exception {
        RFNewSearchActivity search = Robolectric.buildActivity(RFNewSearchActivity.class,
                new Intent().putExtra("forward_chat_list", new ArrayList<RFMultSelectInfo>())).setup().get();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("球队", false);
        ListView results = search.findViewById(R.id.listview_new_search);
        ImCoreStart.await(() -> results.getAdapter().getCount() == 4); // three groups and the footer
        shadowOf(results).populateItems();
        View last = results.getChildAt(2);
        assertEquals("群聊", ((TextView) results.getChildAt(0).findViewById(R.id.tv_search_item_head)).getText().toString());
        assertEquals(View.VISIBLE, last.findViewById(R.id.tv_search_more).getVisibility());

        tap(last.findViewById(R.id.tv_search_more));
        Intent moreIntent = shadowOf(search).getNextStartedActivity();
        assertEquals(RFSearchMoreActivity.class.getName(), moreIntent.getComponent().getClassName());
        assertEquals(2, moreIntent.getIntExtra("searchType", -1));
        assertTrue(moreIntent.getBooleanExtra("forwardSearch", false));
        RFSearchMoreActivity more = Robolectric.buildActivity(RFSearchMoreActivity.class, moreIntent).setup().get();
        ListView all = more.findViewById(R.id.listview_search);
        ImCoreStart.await(() -> all.getAdapter() != null && all.getAdapter().getCount() == 4);

        int row = 0;
        while (!"group:190044".equals(((RFGroupListBean) all.getAdapter().getItem(row)).getGroupURI())) {
            row++;
        }
        shadowOf(all).performItemClick(row);
        assertTrue(more.isFinishing());
        Intent picked = shadowOf(more).getResultIntent();
        assertEquals(100, shadowOf(more).getResultCode());

        shadowOf(search).receiveResult(moreIntent, 100, picked);
        assertTrue(search.isFinishing());
        RFMultSelectInfo info = (RFMultSelectInfo) shadowOf(search).getResultIntent().getSerializableExtra("forward_info");
        assertEquals("group:190044", info.getUri());
        assertEquals("球队4", info.getDisplayName());
    }
}
