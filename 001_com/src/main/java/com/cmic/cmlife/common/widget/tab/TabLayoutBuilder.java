package com.cmic.cmlife.common.widget.tab;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tab bar of the main screen: one view per TabItem, inflated from the item's layout
 * (an icon tab_icon, a title tab_title and a red dot tab_red_dot), in a row of equal widths. It
 * follows a ViewPager: a tap selects the page, a tap on the current tab reselects it, and the
 * selected tab shows its checked icon and color.
 */
public class TabLayoutBuilder extends LinearLayout {

    public interface OnTabSelectListener {
        void onTabSelected(int pos);

        void onTabReselected(int pos);
    }

    /** One tab: its layout, title, the icon URLs of both states and the title colors. */
    public static class TabItem {
        final int layoutId;
        final String title;
        final String defaultIcon;
        final String checkedIcon;
        final int unselectedColor;
        final int selectedColor;
        final boolean redDot;

        public TabItem(int layoutId, String title, String defaultIcon, String checkedIcon,
                       int unselectedColor, int selectedColor) {
            this(layoutId, title, defaultIcon, checkedIcon, unselectedColor, selectedColor, false);
        }

        public TabItem(int layoutId, String title, String defaultIcon, String checkedIcon,
                       int unselectedColor, int selectedColor, boolean redDot) {
            this.layoutId = layoutId;
            this.title = title;
            this.defaultIcon = defaultIcon;
            this.checkedIcon = checkedIcon;
            this.unselectedColor = unselectedColor;
            this.selectedColor = selectedColor;
            this.redDot = redDot;
        }
    }

    private final List<TabItem> items = new ArrayList<>();
    private final List<View> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int selected = -1;

    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public TabLayoutBuilder(Context context) {
        this(context, null);
    }

    public TabLayoutBuilder(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Follows the pager's pages from now on. */
    public void setupWithViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageListener);
    }

    public void clearTabs() {
        items.clear();
        tabs.clear();
        removeAllViews();
        selected = -1;
    }

    public void addTab(TabItem item) {
        final int position = tabs.size();
        View tab = LayoutInflater.from(getContext()).inflate(item.layoutId, this, false);
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == selected) {
                    if (listener != null) {
                        listener.onTabReselected(position);
                    }
                } else if (viewPager != null) {
                    viewPager.setCurrentItem(position, false);
                } else {
                    select(position);
                }
            }
        });
        items.add(item);
        tabs.add(tab);
        addView(tab, params);
        setTabRedDot(position, item.redDot);
        show(position, false);
    }

    /** Selects the tab at defaultIndex and tells the listener about each later selection. */
    public void setOnTabSelectListener(int defaultIndex, OnTabSelectListener listener) {
        this.listener = listener;
        if (defaultIndex < 0 || defaultIndex >= tabs.size()) {
            return;
        }
        if (viewPager != null && viewPager.getCurrentItem() != defaultIndex) {
            viewPager.setCurrentItem(defaultIndex, false);
        } else {
            select(defaultIndex);
        }
    }

    public void setTabRedDot(int position, boolean visible) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        View dot = tabs.get(position).findViewById(R.id.tab_red_dot);
        if (dot != null) {
            dot.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private void select(int position) {
        if (position < 0 || position >= tabs.size() || position == selected) {
            return;
        }
        int previous = selected;
        selected = position;
        if (previous >= 0) {
            show(previous, false);
        }
        show(position, true);
        if (listener != null) {
            listener.onTabSelected(position);
        }
    }

    private void show(int position, boolean checked) {
        TabItem item = items.get(position);
        View tab = tabs.get(position);
        tab.setSelected(checked);
        TextView title = tab.findViewById(R.id.tab_title);
        if (title != null) {
            title.setText(item.title);
            title.setTextColor(checked ? item.selectedColor : item.unselectedColor);
        }
        ImageView icon = tab.findViewById(R.id.tab_icon);
        String url = checked ? item.checkedIcon : item.defaultIcon;
        if (icon != null && !TextUtils.isEmpty(url)) {
            Glide.with(getContext().getApplicationContext()).load(url).into(icon);
        }
    }
}
