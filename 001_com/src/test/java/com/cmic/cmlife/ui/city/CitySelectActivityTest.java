package com.cmic.cmlife.ui.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.common.widget.LetterIndexView;
import com.cylalix.wicity.china.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CitySelectActivityTest {

    private static CitySelectActivity open() {
        // as the home page's header opens it
        ARouter.getInstance().build("/city/CitySelectActivity")
                .withString("action", "com.cylalix.wicity.china.morden.loc")
                .navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<CitySelectActivity> controller = Robolectric.buildActivity(CitySelectActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static TextView row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return (TextView) list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void theRouteListsTheBundledCitiesByLetterAndReturnsTheChosenOne() {
        CitySelectActivity select = open();
        RecyclerView letters = select.findViewById(R.id.letter_city_recyclerview);
        // city.xml's cities in 17 letter groups, B first (北京)
        assertEquals(17, letters.getAdapter().getItemCount());
        letters.measure(0, 0);
        letters.layout(0, 0, 1080, 5000);
        android.view.View first = letters.getLayoutManager().findViewByPosition(0);
        assertEquals("B", ((TextView) first.findViewById(R.id.letter_text)).getText().toString());
        RecyclerView cities = first.findViewById(R.id.citylist_recyclerview);
        TextView beijing = row(cities, 0);
        assertEquals("北京", beijing.getText().toString());

        SystemClock.sleep(1000);
        beijing.performClick();
        ShadowActivity shadow = shadowOf(select);
        assertTrue(select.isFinishing());
        assertEquals(30001, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("com.cylalix.wcity.china.morden.change.city", result.getStringExtra("action"));
        assertEquals("110000", result.getStringExtra("cityCode"));
        assertEquals("北京", result.getStringExtra("cityName"));
        assertEquals("北京", SpUtils.getString("recently_city", ""));
    }

    @Test
    public void aSearchMatchesInitialsAndARecentCityGetsItsCodeFromItsName() {
        SpUtils.putString("recently_city", "西安");
        CitySelectActivity select = open();
        ((EditText) select.findViewById(R.id.search_bar)).setText("XA");
        RecyclerView found = select.findViewById(R.id.search_city_recyclerview);
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("西安", row(found, 0).getText().toString());

        SystemClock.sleep(1000);
        row(select.findViewById(R.id.recently_city_grid), 0).performClick();
        assertEquals("610100", shadowOf(select).getResultIntent().getStringExtra("cityCode"));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void onADenseScreenSlidingDownTheLetterIndexReachesTheLastLetter() {
        CitySelectActivity select = open();
        LetterIndexView index = select.findViewById(R.id.menuIndexView);
        NestedScrollView scroll = select.findViewById(R.id.scroll_view);
        RecyclerView letters = select.findViewById(R.id.letter_city_recyclerview);
        // a finger slid from the index's top to its bottom passes every letter, Z last
        long t = SystemClock.uptimeMillis();
        index.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 1, 0));
        for (int y = 1; y < index.getHeight(); y += 10) {
            index.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5, y, 0));
        }
        View last = letters.getChildAt(letters.getChildCount() - 1);
        assertEquals("Z", ((TextView) last.findViewById(R.id.letter_text)).getText().toString());
        int top = letters.getTop() + last.getTop();
        assertTrue(top >= scroll.getScrollY() && top < scroll.getScrollY() + scroll.getHeight());
    }
}
