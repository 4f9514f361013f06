package com.cylalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TabHost;

import com.cylalix.activity.usercenter.UserMainActivity;
import com.cylalix.wicity.china.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;

/**
 * The wicity tabs: home, classification, side and user centre, with the home tab shown first; a tap
 * on a tab's button shows its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    private static String screen(ShadowTabHost tabs, String tag) {
        TabHost.TabSpec spec = tabs.getSpecByTag(tag);
        return ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent().getComponent().getClassName();
    }

    @Test
    public void theFourTabsStandWithTheHomeShown() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        TabHost host = (TabHost) activity.findViewById(android.R.id.tabhost);
        ShadowTabHost tabs = Shadow.extract(host);
        assertEquals(ActivityMainNew.class.getName(), screen(tabs, "tab1"));
        assertEquals(ActivityClassificationNew.class.getName(), screen(tabs, "tab2"));
        assertEquals(SideActivityNew.class.getName(), screen(tabs, "tab3"));
        assertEquals(UserMainActivity.class.getName(), screen(tabs, "tab4"));
        assertEquals("tab1", host.getCurrentTabTag());
        assertTrue(activity.findViewById(R.id.tab1).isSelected());

        activity.findViewById(R.id.tab_12580).performClick();

        assertEquals("tab3", host.getCurrentTabTag());
        assertTrue(activity.findViewById(R.id.tab_12580).isSelected());
        assertFalse(activity.findViewById(R.id.tab1).isSelected());
    }
}
