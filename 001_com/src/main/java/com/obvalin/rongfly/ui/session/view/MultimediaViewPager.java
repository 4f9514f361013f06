/*
 * Shows a list of multimedia menu items as swipeable pages of grids, eight items per page in four
 * columns, with a row of dots below that marks the current page. setMultimediaList or
 * updateMultimediaList splits the held list into per-page copies through getData, builds one
 * GridView per page and hands the views to a single ViewPagerAdapter. initDot then rebuilds the
 * dots, which PageChangeListener recolors on each swipe. A tap in any grid comes back to
 * onItemClick, which maps the page and cell to an index in the full list and reports that item's
 * position value to the registered MultimediaClickListener.
 */
package com.obvalin.rongfly.ui.session.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.ui.util.ActivityHelper;
import com.obvalin.rongfly.ui.session.MultimediaItem;
import com.obvalin.rongfly.ui.session.adapter.MultimediaAdapter;
import com.obvalin.rongfly.ui.session.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultimediaViewPager extends ViewPager implements AdapterView.OnItemClickListener
{
    
    private Context mContext;
    
    /**
     * Items per page; the page count, getData and the tap-index math in onItemClick all depend on
     * this one value.
     */
    private int multimediaPageSize = 8;
    
    private ViewPagerAdapter viewPagerAdapter;
    
    private List<View> pageViews = new ArrayList<View>();
    
    private List<MultimediaAdapter> mAdapters = new ArrayList<MultimediaAdapter>();
    
    /**
     * Held by reference, not copied: updateMultimediaList clears and refills the same list object
     * the caller first passed in.
     */
    public List<MultimediaItem> multimediaList;
    
    /**
     * Per-page copies of multimediaList, rebuilt on every data set; lists.get(i) backs the
     * GridView of page i.
     */
    private List<List<MultimediaItem>> lists = new ArrayList<List<MultimediaItem>>();
    
    /**
     * One dot per page, rebuilt only when there are at least two pages.
     */
    private ImageView[] imageViews;
    
    private LinearLayout mViewPoints;
    
    private boolean bOverlayVoWifi;
    
    public MultimediaViewPager(Context context)
    {
        super(context);
        init(context);
    }
    
    public MultimediaViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }
    
    private void init(Context context)
    {
        mContext = context;
    }
    
    public void setOverlayVoWifi(boolean overlayVoWifi)
    {
        bOverlayVoWifi = overlayVoWifi;
    }
    
    /**
     * Must run before updateMultimediaList and setVisibility, because this is where multimediaList
     * and mViewPoints are first assigned.
     */
    public void setMultimediaList(List<MultimediaItem> list, LinearLayout viewPoints)
    {
        multimediaList = list;
        mViewPoints = viewPoints;
        setMultimediaData();
        setOnPageChangeListener(new PageChangeListener());
    }
    
    public void updateMultimediaList(List<MultimediaItem> list)
    {
        multimediaList.clear();
        multimediaList.addAll(list);
        setMultimediaData();
        // A fresh listener replaces the previous one, so page changes go on recoloring the newly
        // built dots.
        setOnPageChangeListener(new PageChangeListener());
    }
    
    public void setMultimediaData()
    {
        // 获取页数
        int pageCount = 0;
        // Rounds up: 10 items give 10 / 8 = 1, plus one page for the 2 left over, so 2 pages; 8
        // items give exactly 1; an empty list gives 0 pages and no grids.
        if (multimediaList.size() % multimediaPageSize > 0)
        {
            pageCount = multimediaList.size() / multimediaPageSize + 1;
        }
        else
        {
            pageCount = multimediaList.size() / multimediaPageSize;
        }
        // Both lists are cleared so a rebuild replaces the old pages instead of appending to them.
        lists.clear();
        pageViews.clear();
        for (int i = 0; i < pageCount; i++)
        {
            lists.add(getData(i));
        }
        
        for (int i = 0; i < lists.size(); i++)
        {
            // 每个页面都是gridview
            GridView view = new GridView(mContext);
            // Each grid gets its own adapter over that page's slice, so cell positions restart at
            // 0 on every page.
            view.setAdapter(new MultimediaAdapter(mContext, lists.get(i), bOverlayVoWifi));
            view.setNumColumns(4);
            view.setBackgroundColor(0x00000000);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0x00000000);
            view.setVerticalSpacing(20);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            // Taps from every page arrive at this view's onItemClick.
            view.setOnItemClickListener(this);
            pageViews.add(view);
        }
        // 填充ViewPager的数据适配器
        if (viewPagerAdapter == null)
        {
            // The adapter is created once around the pageViews list; later rebuilds refill that
            // same list in place and only notify.
            viewPagerAdapter = new ViewPagerAdapter(pageViews);
            setAdapter(viewPagerAdapter);
        }
        else
        {
            viewPagerAdapter.notifyDataSetChanged();
        }
        // Keeps one page on each side of the current one built.
        this.setOffscreenPageLimit(1);
        // 默认选中第一屏
        this.setCurrentItem(0);
        // 显示底下的点
        initDot(pageCount);
    }
    
    @Override
    public void setVisibility(int visibility)
    {
        super.setVisibility(visibility);
        // The dot row shows and hides together with the pager.
        mViewPoints.setVisibility(visibility);
        
    }
    
    public void initDot(int pageCount)
    {
        // Old dots are removed first; with one page or none, the row stays empty.
        mViewPoints.removeAllViews();
        mViewPoints.invalidate();
        if (pageCount > 1)
        {
            imageViews = null;
            imageViews = new ImageView[pageCount];
            for (int i = 0; i < pageCount; i++)
            {
                ImageView imageView = new ImageView(mContext);
                // Dots are 7 by 7 with 9 on each side, in raw pixels.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(7, 7);
                params.setMargins(9, 0, 9, 0);
                imageView.setLayoutParams(params);
                imageViews[i] = imageView;
                // The first dot starts selected because setMultimediaData always returns to page
                // 0.
                if (i == 0)
                {
                    imageViews[i].setBackgroundResource(R.drawable.rf_shape_viewpager_guide_dot_selected_bg);
                }
                else
                {
                    imageViews[i].setBackgroundResource(R.drawable.rf_shape_viewpager_guide_dot_unselected_bg);
                }
                mViewPoints.addView(imageViews[i]);
            }
            mViewPoints.setGravity(Gravity.CENTER_HORIZONTAL);
            mViewPoints.setBackgroundResource(R.color.rf_base_common_bg_color);
        }
        
    }
    
    class PageChangeListener implements OnPageChangeListener
    {
        
        public void onPageScrollStateChanged(int state)
        {
        }
        
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }
        
        /**
         * Marks the new page's dot as selected and every other dot as unselected.
         */
        public void onPageSelected(int position)
        {
            for (int i = 0; i < imageViews.length; i++)
            {
                imageViews[position].setBackgroundResource(R.drawable.rf_shape_viewpager_guide_dot_selected_bg);
                if (position != i)
                {
                    imageViews[i].setBackgroundResource(R.drawable.rf_shape_viewpager_guide_dot_unselected_bg);
                }
            }
            
        }
    }
    
    public interface MultimediaClickListener
    {
        public void onMultimediaClick(int type);
    }
    
    private MultimediaClickListener mMultimediaClickListener;
    
    public void setOnMultimediaClickListener(
        MultimediaClickListener listener)
    {
        mMultimediaClickListener = listener;
    }
    
    private List<MultimediaItem> getData(int page)
    {
        // Returns a copy of one page's slice: page 1 of 10 items starts at 8, and its end of 16 is
        // clamped to 10, giving items 8 and 9. Copying out of the subList view keeps the page
        // lists intact when multimediaList is cleared later.
        int startIndex = page * multimediaPageSize;
        int endIndex = startIndex + multimediaPageSize;
        if (endIndex > multimediaList.size())// 最后页
        {
            endIndex = multimediaList.size();
        }
        List<MultimediaItem> list = new ArrayList<MultimediaItem>();
        list.addAll(multimediaList.subList(startIndex, endIndex));
        return list;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // 防止快速重复点击
        if (ActivityHelper.isFastClick())
        {
            return;
        }
        int itemCount = 0;
        // Maps the grid cell to the full list: on the second page (index 1), cell 2 is 1 * 8 + 2 =
        // 10; on the first page the cell is the index itself.
        if (this.getCurrentItem() == 0)
        {
            itemCount = position;
        }
        else
        {
            itemCount = this.getCurrentItem() * multimediaPageSize + position;
        }
        
        MultimediaItem entity = multimediaList.get(itemCount);
        
        LogObvalin.e("RFBaseChatActivity", " i = " + position + "  getCurrentItem() = " + this.getCurrentItem() + " entity.position = " + entity.position);
        // Reports the item's own position field, not its list index; setOnMultimediaClickListener
        // must have been called before any tap reaches here.
        mMultimediaClickListener.onMultimediaClick(entity.position);
    }
    
    int softInputHeight = 0;
    
    /** 
    * 获取软件盘的高度 
    */
    @SuppressWarnings("unused")
    private void getSupportSoftInputHeight()
    {
        Rect r = new Rect();
        ((Activity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // 被遮挡部分的高度
        int statusBarHeight = ((Activity) mContext).getWindow().getDecorView().getRootView().getHeight() - (r.bottom - r.top);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
        {
        }
    }
}
