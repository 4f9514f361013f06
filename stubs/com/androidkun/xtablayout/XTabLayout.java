/*
 * Stand-in for XTabLayout (com.androidkun.xtablayout), which no registry serves: only the members
 * that the project calls. A row of tabs, one per page title of the ViewPager that it is set up
 * with; a tap on a tab turns the pager to that page, and turning the pager selects its tab.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class XTabLayout extends HorizontalScrollView {

    /** A tab of the row, by its position. */
    public static class Tab {
        private final int position;

        Tab(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    private final LinearLayout tabs;
    private int selected;
    private int normalColor = Color.WHITE;
    private int selectedColor = Color.rgb(0xE9, 0x1E, 0x63);
    private int displayNum;
    private OnTabSelectedListener onTabSelectedListener;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs);
    }

    /** How many tabs share the row's width (0: each as wide as its title). */
    public void setxTabDisplayNum(int num) {
        displayNum = num;
    }

    public void setSelectedTabIndicatorHeight(int height) {
    }

    public void setTabTextColors(int normal, int selectedTab) {
        normalColor = normal;
        selectedColor = selectedTab;
    }

    /** Shows the tabs again in the colours set. */
    public void updateTabViews() {
        select(selected);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        onTabSelectedListener = listener;
    }

    public int getSelectedTabPosition() {
        return selected;
    }

    public void setupWithViewPager(final ViewPager pager) {
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? String.valueOf(i + 1) : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 12, 24, 12);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    pager.setCurrentItem(position);
                }
            });
            if (displayNum > 0) {
                tab.setMinWidth(getResources().getDisplayMetrics().widthPixels / displayNum);
            }
            tabs.addView(tab);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        int old = selected;
        selected = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == position ? selectedColor : normalColor);
        }
        if (onTabSelectedListener != null && old != position) {
            onTabSelectedListener.onTabUnselected(new Tab(old));
            onTabSelectedListener.onTabSelected(new Tab(position));
        }
    }
}
