package com.cylalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.cylalix.wicity.china.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide: four coloured pages, the last with the button that goes on to the tabs. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void theLastPageEntersTheTabs() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pages = guide.findViewById(R.id.pages);
        assertEquals(4, pages.getAdapter().getCount());
        assertTrue(pages.getChildAt(0).getBackground() instanceof ColorDrawable);

        pages.setCurrentItem(3, false);
        Button enter = guide.findViewById(R.id.btn_enter);
        assertEquals("立即体验", enter.getText().toString());
        assertTrue(enter.isShown());
        enter.performClick();

        assertEquals(MainTabActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
