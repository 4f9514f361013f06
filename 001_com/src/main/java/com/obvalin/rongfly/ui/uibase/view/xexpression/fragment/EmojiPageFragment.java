/*
 * Builds a paged emoji keyboard. initGridPages splits the list from ExpressionHelper.getEmojiList
 * into grids of 28, and initViews finds the pager and its dot indicator. loadData then hands the
 * grids to a FacePagerAdapter. onCreateView runs these steps in that order and marks the fragment
 * initialized before calling loadData, so the pager is filled only once the views exist and
 * LazyFragment's visible flag is set; whichever of onCreateView or the visibility hint arrives
 * last does the loading. Taps go through EmojiItemClickListener to the operation listener, and
 * page changes move the dots.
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
public class EmojiPageFragment extends LazyFragment {
    private ViewPager viewPager;

    PrinofenExpressionPageControlView pageControl;

    private GridView[] gridViews;

    private List<ExpressionBean> expressions;

    /**
     * Read by onCreateView, initGridPages and initViews, so setTransparent must be called before
     * the view is created; later calls do not restyle grids already built.
     */
    private boolean transparent;

    /**
     * Set only after the grids and views exist, so a visibility hint that arrives before
     * onCreateView makes loadData return without touching null views.
     */
    private boolean initialized;

    private int pageCount;

    /**
     * Taken from onAttach, which runs before onCreateView, so initGridPages has a context for the
     * GridViews it creates.
     */
    private Activity activity;

    /**
     * Stays null until setOnOperationListener is called; taps made before that are dropped.
     */
    ExpressionOperationListener operationListener;

    private View rootView;

    @Override
    public void onAttach(Context activity) {
        this.activity = (Activity) activity;
        super.onAttach(activity);
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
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
        // Both checks are needed: before onCreateView the views are null, and while the fragment
        // is hidden the pager is left empty. Each call that gets past them builds a new adapter
        // and snaps the dots back to page 0.
        if (!initialized 
                || !visible) {
            return;
        }
        pageControl.setCount(this.pageCount);
        pageControl.snapCurrentIndex(0);
        FacePagerAdapter fpa = new FacePagerAdapter(gridViews);
        viewPager.setAdapter(fpa);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化GridPages
     */
    protected void initGridPages() {

        expressions = ExpressionHelper.getEmojiList();

        int totalCount = expressions.size();
        // 每页7列，共28个
        int pageSize = 28;
        // Ceiling division: 100 emojis give 100 / 28 = 3 full pages, plus 1 for the remaining 16,
        // so 4 pages. An empty list gives 0 pages and no grids.
        pageCount = totalCount / pageSize + (totalCount % pageSize == 0 ? 0 : 1);
        
        gridViews = new GridView[pageCount];
        for (int k = 0; k < pageCount; k++) {
            final int currentPage = k;
            int start = currentPage * pageSize;
            // Clamps the last page to the list size: with 100 emojis, page 3 runs from 84 to
            // min(112, 100) = 100 and holds 16 items.
            int end = start + pageSize > totalCount ? totalCount : start + pageSize;
            // subList is a view over the expressions list. The adapter and the click listener
            // share it, so a grid position maps straight to an entry of that page.
            final List<ExpressionBean> thisPageEmojis = expressions.subList(start, end);
            
            GridView gridView = new GridView(activity);
            EmojiGridAdapter eggpa = new EmojiGridAdapter(activity, thisPageEmojis,
                    1, transparent);
            gridView.setNumColumns(7);
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(1);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            // A cache color hint of 0 lets the background show through while scrolling instead of
            // a solid fill.
            gridView.setCacheColorHint(0);
            gridView.setPadding(2, 0, 2, 0);
            if (transparent) {
                gridView.setBackgroundColor(0x00000000);
            } else {
                gridView.setBackgroundResource(R.color.rf_chat_expression_gridview_bg);
            }
            gridView.setSelector(android.R.color.transparent);
            gridView.setVerticalScrollBarEnabled(false);
            gridView.setGravity(Gravity.CENTER);
            gridView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            gridView.setAdapter(eggpa);

            // Each page gets its own listener holding that page's sublist, because the click
            // position counts from the start of the page, not the whole list.
            gridView.setOnItemClickListener(new EmojiItemClickListener(this, thisPageEmojis));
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
         
        viewPager.setOnPageChangeListener(new EmojiPageChangeListener(this));
    }



    /**
     * 表情页翻页适配器
     */
    public class FacePagerAdapter extends PagerAdapter {
        /**
         * Holds the prebuilt grids. Pages are added to and removed from the pager but never
         * rebuilt, so swiping back reuses the same GridView.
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
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // matches each key to its view.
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
    static class EmojiItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final EmojiPageFragment fragment;
        private final List<ExpressionBean> emojis;

        EmojiItemClickListener(EmojiPageFragment fragment, List<ExpressionBean> emojis) {
            this.fragment = fragment;
            this.emojis = emojis;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // Without a listener the tap is ignored.
            if (fragment.operationListener != null) {
                fragment.operationListener.selectedEmoji(emojis.get(position));
            }
        }
    }

    /** The dots follow the page shown. */
    static class EmojiPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        private final EmojiPageFragment fragment;

        EmojiPageChangeListener(EmojiPageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the dot indicator in step with swipes; loadData sets the first dot to match
            // the adapter's page 0.
            fragment.pageControl.snapCurrentIndex(position);
        }
    }
}
