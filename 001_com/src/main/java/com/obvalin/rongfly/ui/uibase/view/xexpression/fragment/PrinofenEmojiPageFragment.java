/*
 * Builds a paged keyboard of the list returned by ExpressionHelper.getPrinofenEmojiList, 28 items
 * per page in seven columns. onCreateView builds the grids, then finds the pager and the dots,
 * marks the fragment initialized and calls loadData. loadData attaches the grids through a
 * FacePagerAdapter only while LazyFragment's visible flag is set. Taps hand the chosen
 * ExpressionBean to the operation listener, and swipes move the dot indicator.
 */
package com.obvalin.rongfly.ui.uibase.view.xexpression.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.ui.uibase.view.expression.ExpressionHelper;
import com.obvalin.rongfly.ui.uibase.view.expression.PrinofenExpressionPageControlView;
import com.obvalin.rongfly.ui.uibase.view.xexpression.ExpressionOperationListener;
import com.obvalin.rongfly.ui.uibase.view.xexpression.adapter.EmojiGridAdapter;
import com.obvalin.rongfly.ui.uibase.view.xexpression.bean.ExpressionBean;

import java.util.List;

/**
 * 表情Fragment
 */
public class PrinofenEmojiPageFragment extends LazyFragment {
    private ViewPager viewPager;

    PrinofenExpressionPageControlView pageControl;

    private GridView[] gridViews;

    private List<ExpressionBean> expressions;

    /**
     * Read only while the view is being built, so setTransparent has to come before onCreateView
     * to change the root, grid and dot styling.
     */
    private boolean transparent;

    /**
     * Guards loadData against the visibility hint arriving before the pager and dots have been
     * looked up.
     */
    private boolean initialized;

    private int pageCount;

    /**
     * Stored by onAttach, which comes before onCreateView. initGridPages relies on it both to
     * fetch the list and to build the GridViews.
     */
    private Activity activity;

    /**
     * Null until setOnOperationListener; taps before that do nothing.
     */
    ExpressionOperationListener operationListener;

    private View rootView;
    
    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    @Override
    public void onAttach(Context activity) {
        this.activity = (Activity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.rf_xexpression_main_viewpager_layout, null);
        if (transparent) {
            rootView.setBackgroundColor(0x00000000);
        }

        initGridPages();
        initViews(rootView);
        initialized = true;

        loadData();
        return rootView;
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        // Loads only when the views exist and the fragment is visible. Each pass builds a new
        // adapter over the same grids and returns the dots to page 0.
        if (!initialized 
                || !visible) {
            return;
        }
        pageControl.setCount(this.pageCount);
        pageControl.snapCurrentIndex(0);
        FacePagerAdapter fpa = new FacePagerAdapter(gridViews);
        viewPager.setAdapter(fpa);
    }

    /**
     * 初始化GridPages
     */
    protected void initGridPages() {

        // The activity is passed in here, so it must already be set by onAttach.
        expressions = ExpressionHelper.getPrinofenEmojiList(activity);

        int totalCount = expressions.size();
        // 每页7列，共28个
        int pageSize = 28;
        // Ceiling division: 60 items give 60 / 28 = 2 full pages, plus 1 for the remaining 4, so 3
        // pages. An empty list gives 0 pages.
        pageCount = totalCount / pageSize + (totalCount % pageSize == 0 ? 0 : 1);
        gridViews = new GridView[pageCount];

        for (int k = 0; k < pageCount; k++) {
            final int currentPage = k;
            int start = currentPage * pageSize;
            // Keeps the last page inside the list: with 60 items, page 2 spans 56 to min(84, 60) =
            // 60 and holds 4 items.
            int end = start + pageSize > totalCount ? totalCount : start + pageSize;
            // A view over expressions that the grid's adapter and click listener share, so a tap
            // position indexes this page's entries.
            final List<ExpressionBean> thisPageEmojis = expressions.subList(start, end);
            
            GridView gridView = new GridView(activity);
            // The third argument is 2 here, where EmojiPageFragment passes 1.
            EmojiGridAdapter eggpa = new EmojiGridAdapter(activity, thisPageEmojis, 2, transparent);
            gridView.setNumColumns(7);
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(1);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(0);
            gridView.setPadding(2, 0, 2, 0);
            if (transparent) {
                gridView.setBackgroundColor(0x00000000);
            } else {
                // Unlike EmojiPageFragment, the non-transparent case also gets a transparent
                // background resource instead of a grid color.
                gridView.setBackgroundResource(android.R.color.transparent);
            }
            gridView.setSelector(android.R.color.transparent);
            gridView.setVerticalScrollBarEnabled(false);
            gridView.setGravity(Gravity.CENTER);
            gridView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            gridView.setAdapter(eggpa);

            // The listener is per page because the click position counts from the start of this
            // page's sublist.
            gridView.setOnItemClickListener(new PrinofenEmojiItemClickListener(this, thisPageEmojis));
            gridViews[k] = gridView;
        }
    }


    /**
     * 初始化表情键盘
     */
    protected void initViews(View rootView) {
        viewPager = (ViewPager)rootView.findViewById(R.id.frag_pager_face);
        pageControl = (PrinofenExpressionPageControlView)rootView.findViewById(R.id.expressionPageControl);
        
        if (transparent) {
            pageControl.initImageSourceId(R.drawable.rf_vowifi_expression_pagecontrol_dot_unselect, 
                    R.drawable.rf_vowifi_expression_pagecontrol_dot_select);
        } else {
            pageControl.initImageSourceId(R.drawable.rf_img_session_chat_pagecontrol_dot_unselect, 
                    R.drawable.rf_img_session_chat_pagecontrol_dot_select);
        }
         
        viewPager.setOnPageChangeListener(new PrinofenEmojiPageChangeListener(this));
    }



    /**
     * 表情页翻页适配器
     */
    public class FacePagerAdapter extends PagerAdapter {
        /**
         * Prebuilt grids, one per page; swiping detaches and reattaches them without rebuilding.
         */
        private final GridView[] viewList;

        public FacePagerAdapter(final GridView[] list) {
            this.viewList = list;
        }

        @Override
        public int getCount() {
            return this.viewList.length;
        }

        @Override
        public boolean isViewFromObject(final View arg0, final Object arg1) {
            // The key from instantiateItem is the page view, so identity is the match.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(final Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(final View container, final int position, final Object object) {
            ((ViewPager)container).removeView(this.viewList[position]);
        }

        @Override
        public Object instantiateItem(final View container, final int position) {
            ((ViewPager)container).addView(this.viewList[position]);
            return this.viewList[position];
        }
    }

    public void setOnOperationListener(ExpressionOperationListener operationListener) {
        this.operationListener = operationListener;
    }



    /** A tap on an emoji of a page hands it to the panel's listener. */
    static class PrinofenEmojiItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final PrinofenEmojiPageFragment fragment;
        private final List<ExpressionBean> emojis;

        PrinofenEmojiItemClickListener(PrinofenEmojiPageFragment fragment, List<ExpressionBean> emojis) {
            this.fragment = fragment;
            this.emojis = emojis;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // Taps are ignored until a listener is set.
            if (fragment.operationListener != null) {
                fragment.operationListener.selectedEmoji(emojis.get(position));
            }
        }
    }

    /** The dots follow the page shown. */
    static class PrinofenEmojiPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        private final PrinofenEmojiPageFragment fragment;

        PrinofenEmojiPageChangeListener(PrinofenEmojiPageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageSelected(int position) {
            // Tracks swipes; loadData starts the dots at 0 to match the first page.
            fragment.pageControl.snapCurrentIndex(position);
        }
    }
}
