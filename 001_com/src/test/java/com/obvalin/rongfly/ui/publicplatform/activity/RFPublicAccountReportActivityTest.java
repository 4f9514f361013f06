package com.obvalin.rongfly.ui.publicplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.ui.ImScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Reporting a public account, as its detail screen opens it ("uuid"): the reasons are ticked in
 * turn and handed with the account to the description screen; none ticked stays with a hint.
 */
@RunWith(RobolectricTestRunner.class)
public class RFPublicAccountReportActivityTest {
    private RFPublicAccountReportActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        ImScreens.start();
        activity = Robolectric.buildActivity(RFPublicAccountReportActivity.class,
                new Intent().putExtra("uuid", "pa-1001")).setup().get();
        list = activity.findViewById(R.id.listview_public_account_report);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }

    private void tap(int position) {
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void tickedReasonsGoToTheDescription() {
        assertEquals(5, list.getAdapter().getCount());
        tap(2);
        tap(0);
        tap(4);
        tap(4);
        assertEquals(true, ((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.cb_report_check)).isChecked());
        assertEquals(false, ((CheckBox) list.getAdapter().getView(4, null, list).findViewById(R.id.cb_report_check)).isChecked());
        activity.findViewById(R.id.btn_next).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RFPublicAccountReportDescriptActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("广告骚扰 色情低俗 ", next.getStringExtra("reporttype"));
        assertEquals("pa-1001", next.getStringExtra("uuid"));
    }

    @Test
    public void noReasonStays() {
        activity.findViewById(R.id.btn_next).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
    }
}
