package com.cylalix.activity.VIP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.util.StateSet;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylalix.WicityApplication;
import com.cylalix.activity.WicityServer;
import com.cylalix.log.ClientOptionLogTask;
import com.cylalix.util.Preferences;
import com.cylalix.views.MyRadioButton;
import com.cylalix.wicity.china.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The member's experience: the level and the progress to the next one from the member information,
 * the rules in two columns (the odd one on the right) and the records behind the second tab; the
 * ranking by experience and by coins used.
 */
@RunWith(RobolectricTestRunner.class)
public class MyEXPActivityTest {

    private WicityServer server;

    @Before
    public void start() throws Exception {
        server = new WicityServer();
        WicityApplication.getInstance().initModules(RuntimeEnvironment.getApplication());
        ClientOptionLogTask.init(RuntimeEnvironment.getApplication());
        Preferences.getInstance().putString("user_level", "");
    }

    @After
    public void stop() {
        server.close();
        Preferences.getInstance().putString("user_level", "");
    }

    @Test
    public void theLevelRulesAndRecordsShow() throws Exception {
        server.replies.put("getmeminforeq", "{\"root\":{\"result\":\"001000\",\"body\":{\"exp\":\"30\",\"point\":\"7\","
                + "\"usedCoins\":\"2\",\"nextgradExp\":\"100\",\"levelCode\":\"LV3\"}}}");
        server.replies.put("getlevelformatreq", "{\"root\":{\"result\":\"001000\",\"body\":{\"data\":[{\"name\":\"登录\",\"exp\":\"1\"},"
                + "{\"name\":\"分享\",\"exp\":\"2\"},{\"name\":\"评论\",\"exp\":\"3\"}]}}}");
        server.replies.put("getexpdetailreq", "{\"root\":{\"result\":\"001000\",\"body\":{\"detailList\":["
                + "{\"expDesc\":\"登录\",\"exp\":\"1\",\"createTime\":\"2024-05-06\"}]}}}");
        MyEXPActivity page = Robolectric.buildActivity(MyEXPActivity.class).setup().get();
        ListView right = page.findViewById(R.id.lv_exp_detail1);
        TextView now = page.findViewById(R.id.tv_now);
        WicityServer.waitFor(() -> right.getAdapter() != null && "3".equals(now.getText().toString()));

        assertEquals("4", ((TextView) page.findViewById(R.id.tv_next)).getText().toString());
        ProgressBar progress = page.findViewById(R.id.pr_lv);
        assertEquals(100, progress.getMax());
        assertEquals(30, progress.getProgress());
        assertEquals(1, ((ListView) page.findViewById(R.id.lv_exp_detail0)).getAdapter().getCount());
        assertEquals(2, right.getAdapter().getCount());
        assertEquals("LV3", Preferences.getInstance().getString("user_level", ""));

        page.findViewById(R.id.tv_exp_detail).performClick();
        ListView records = page.findViewById(R.id.lv_my_exp_detail);
        assertEquals(View.VISIBLE, records.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_exp_read).getVisibility());
        assertEquals(1, records.getAdapter().getCount());
    }

    @Test
    public void theRankingsShow() throws Exception {
        server.replies.put("getmemrankreq", "{\"root\":{\"result\":\"001000\",\"body\":{\"data\":["
                + "{\"rank\":\"1\",\"userName\":\"Li\",\"mobile\":\"138****8000\",\"exp\":\"900\",\"usedCoins\":\"40\"}]}}}");
        RankListActivity page = Robolectric.buildActivity(RankListActivity.class).setup().get();
        ListView exp = page.findViewById(R.id.lv_exp_rank_list);
        ListView gold = page.findViewById(R.id.lv_gold_rank_list);
        WicityServer.waitFor(() -> exp.getAdapter() != null && gold.getAdapter() != null);

        View row = exp.getAdapter().getView(0, null, exp);
        assertEquals("1. Li", ((TextView) row.findViewById(R.id.search_item_title)).getText().toString());
        assertEquals("138****8000  900 经验", ((TextView) row.findViewById(R.id.search_item_desc)).getText().toString());
        page.findViewById(R.id.tv_exp_detail).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_gold_rank).getVisibility());
        assertEquals("138****8000  40 金币",
                ((TextView) gold.getAdapter().getView(0, null, gold).findViewById(R.id.search_item_desc)).getText().toString());
    }

    @Test
    public void theChosenRankRadioShowsChecked() throws Exception {
        RankListActivity page = Robolectric.buildActivity(RankListActivity.class).setup().get();
        MyRadioButton country = page.findViewById(R.id.rb_c);
        MyRadioButton city = page.findViewById(R.id.rb_p);
        assertTrue(showsChecked(country));
        assertFalse(showsChecked(city));

        city.performClick();
        assertTrue(showsChecked(city));
        assertFalse(showsChecked(country));
    }

    /** Whether the radio's drawn button is in its checked state. */
    private static boolean showsChecked(MyRadioButton radio) {
        Drawable button = ReflectionHelpers.getField(radio, "mButtonDrawable");
        return StateSet.stateSetMatches(new int[] {android.R.attr.state_checked}, button.getState());
    }
}
