package com.cmic.cmlife.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.router.ShadowDexFile;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.config.ColumnCache;
import com.cmic.cmlife.common.scheme.SchemeManager;
import com.cmic.cmlife.ui.my.MyFragment;
import com.cmic.cmlife.ui.tab.CommonTabFragment;
import com.cmic.cmlife.ui.web.WebFragment;
import com.cylalix.wicity.china.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The main screen, started as the "/main/MainActivity" route starts it, with no server: its bottom
 * tabs come from the columns bundled in assets/column/column_home_tabs.json (through ColumnCache),
 * one fragment per tab as DefaultFragmentFactory picks it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static ActivityController<MainActivity> startFromRoute() throws InterruptedException {
        ColumnCache.getInstance().refresh();
        for (int i = 0; i < 250 && ColumnCache.getInstance().getFirstColumn() == null; i++) {
            Thread.sleep(20);
        }
        ShadowDexFile.startRouterOn(RuntimeEnvironment.getApplication());
        ARouter.getInstance().build("/main/MainActivity").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the route starts an activity", intent);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static String tabTitle(ViewGroup tabs, int i) {
        return ((TextView) tabs.getChildAt(i).findViewById(R.id.tab_title)).getText().toString();
    }

    @Test
    public void routeShowsTheTabsOfTheBundledColumns() throws Exception {
        MainActivity activity = startFromRoute().get();

        ViewGroup tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(5, tabs.getChildCount());
        String[] titles = {"Home", "Discover", "Services", "Members", "Me"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabTitle(tabs, i));
        }
        // "Home" is the column marked isPoint: it opens first, with its checked look.
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(0).isSelected());
        assertEquals(activity.getColor(R.color.tab_selected_home),
                ((TextView) tabs.getChildAt(0).findViewById(R.id.tab_title)).getCurrentTextColor());
    }

    @Test
    public void choosingATabShowsThatTabsFragment() throws Exception {
        MainActivity activity = startFromRoute().get();
        ViewGroup tabs = activity.findViewById(R.id.tab_layout);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();

        // Head style 1 with two tabs, head style 2, the web column, head style 3 and head style 4.
        Class<?>[] kinds = {CommonTabFragment.class, CommonListFragment.class, WebFragment.class,
                GlobalColumnFragment.class, MyFragment.class};
        for (int i = kinds.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(tabs.getChildAt(i).isSelected());
            Fragment fragment = adapter.getItem(i);
            assertTrue(kinds[i].getSimpleName(), kinds[i].isInstance(fragment));
            assertTrue(fragment.isAdded());
            assertTrue(fragment.getView().isShown());
        }
        assertTrue(!tabs.getChildAt(4).isSelected());
    }

    @Test
    public void aMainLinkWhileTheMainScreenRunsLandsInItOnTheLinksTab() throws Exception {
        ActivityController<MainActivity> running = startFromRoute();
        ViewPager pager = running.get().findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());

        // a life://main link (as a web page, the splash or a push of type 6 opens the route)
        SchemeManager.getInstance().handleScheme(RuntimeEnvironment.getApplication(),
                SchemeManager.getInstance().parseString("life://main?cid=18394"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // the system hands it to the running screen (singleTask), which shows the link's tab
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(intent.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        running.newIntent(intent);
        ShadowLooper.idleMainLooper();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(((ViewGroup) running.get().findViewById(R.id.tab_layout)).getChildAt(3).isSelected());
    }
}
