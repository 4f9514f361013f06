/*
 * Turns a column-data result into a row of tabs over a ViewPager of pages, plus a drop-down grid
 * of the same titles. A caller first binds the views with bindView, which wires up the more button
 * and the tab listeners, then feeds results into processTabData. On success, setupTabs rebuilds
 * the parallel fragments and titles lists, the pager adapter, the custom tab views and the grid,
 * then later picks fixed or scrollable tab mode. The tab row, the pager and the grid are kept on
 * the same selected index. The owner's visibility changes and refresh requests go to the current
 * page.
 */
package com.cmic.cmlife.ui.tab;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.cmic.cmlife.common.activity.BaseTitleBarActivity;
import com.cmic.cmlife.common.adapter.CommonFragmentPagerAdapter;
import com.cmic.cmlife.common.adapter.TabAdapter;
import com.cmic.cmlife.common.callback.ActionCallback;
import com.cmic.cmlife.common.fragment.LazyLoadFragment;
import com.cmic.cmlife.common.tab.DoubleTapTabListener;
import com.cmic.cmlife.common.tab.Refreshable;
import com.cmic.cmlife.model.common.IndexedValue;
import com.cmic.cmlife.model.main.column.ColumnOperateHelper;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.ui.main.fragment.factory.FragmentFactory;
import com.cmic.cmlife.ui.main.fragment.factory.ListOrWebFragmentFactory;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.google.android.material.tabs.TabLayout;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部tab和下部分viewpager的结合体，一个完整的tab页面
 */
public class TabPageManager {

    private static final String TAG = "a";

    private Activity activity;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private GridView moreGrid;
    private View moreButton;
    private View moreButtonShape;
    private View tabBarBg;
    private CommonFragmentPagerAdapter pagerAdapter;
    private TabAdapter moreAdapter;
    /**
     * Pages and their tab titles are kept as parallel lists that share the same index. setupTabs
     * replaces both lists rather than clearing them.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * Gets onConfirm when a success result has usable columns. Otherwise it gets onLoadFailed,
     * unless a refresh keeps the pages already shown.
     */
    private ActionCallback callback;

    /**
     * Set by either bindView; setupTabs and updateTabMode do nothing until it is true.
     */
    private boolean bound = false;

    public TabPageManager(Activity activity,ActionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Finds the tab views in the activity's layout; a null activity leaves the manager unbound.
     */
    public void bindView(Activity activity) {
        if (null == activity) {
            return;
        }
        viewPager = activity.findViewById(R.id.viewpager);
        tabLayout = activity.findViewById(R.id.tablayout);
        moreGrid = activity.findViewById(R.id.gv_tab_more);
        moreButton = activity.findViewById(R.id.iv_tab_more);
        moreButtonShape = activity.findViewById(R.id.iv_tab_more_shape);
        tabBarBg = activity.findViewById(R.id.iv_tab_bar_bg);

        bindListeners();
        bound = true;
    }

    /**
     * Same lookup as the activity variant, but inside a fragment's root view.
     */
    public void bindView(View rootView) {
        if (null == rootView) {
            return;
        }
        viewPager = rootView.findViewById(R.id.viewpager);
        tabLayout = rootView.findViewById(R.id.tablayout);
        moreGrid = rootView.findViewById(R.id.gv_tab_more);
        moreButton = rootView.findViewById(R.id.iv_tab_more);
        moreButtonShape = rootView.findViewById(R.id.iv_tab_more_shape);
        tabBarBg = rootView.findViewById(R.id.iv_tab_bar_bg);

        bindListeners();
        bound = true;
    }

    /**
     * Needs the more button and the tab layout to have been found, since both get listeners here.
     */
    private void bindListeners() {
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果gridview已显示，就不再展开
                if (moreGrid.getVisibility() == View.VISIBLE) {
                    moreGrid.setVisibility(View.GONE);
                } else
                    moreGrid.setVisibility(View.VISIBLE);
            }
        });

        tabLayout.addOnTabSelectedListener(new DoubleTapTabListener() {
            // A double tap on a tab refreshes its page through notifyFragmentSelected, which
            // ignores pages that are not Refreshable.
            @Override
            public void onTabDoubleTapped(int position) {
                //刷新该位置对应的页面
                notifyFragmentSelected(position);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                if (null != tab.getCustomView()) {
                    TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                    //手动设置tab选中文字颜色
                    if (textView != null)
                        textView.setTextColor(ColorUtil.getColor(activity, R.color.tab_selected));
                }
                //设置更多布局，选中的颜色
                if (null != moreAdapter) {
                    // Keeps the grid's highlight on the same index as the tab row; moreAdapter
                    // stays null until the first setupTabs.
                    int position = tab.getPosition();
                    moreAdapter.setSelectedPosition(position);
                    moreAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                //手动设置tab没有选中的文字颜色
                if (null != tab.getCustomView()) {
                    TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                    if (textView != null)
                        textView.setTextColor(ColorUtil.getColor(activity, R.color.tab_unselected));
                }
            }
        });
    }

    /**
     * 根据栏目数据集合 dataPair，绑定fragment数据
     *
     * @param dataPair
     * @param defaultColumnId
     * @param fm
     */
    public void processTabData(IndexedValue<List<ColumnData>> dataPair, String defaultColumnId, FragmentManager fm) {
        // Defaults isRefresh to true, so a failed result keeps the pages already shown.
        processTabData(dataPair, defaultColumnId, fm, true);
    }

    /**
     * 根据栏目数据集合 dataPair，绑定fragment数据
     *
     * @param dataPair
     * @param fm
     * @param isRefresh
     */
    public void processTabData(IndexedValue<List<ColumnData>> dataPair, FragmentManager fm, boolean isRefresh) {
        // Passes an empty default column id, which the TextUtils.isEmpty check in setupTabs treats
        // as no preference.
        processTabData(dataPair, "", fm, isRefresh);
    }

    /**
     * 根据栏目数据集合 dataPair，绑定fragment数据
     *
     * @param dataPair
     * @param defaultColumnId
     * @param fm
     * @param isRefresh
     */
    public void processTabData(IndexedValue<List<ColumnData>> dataPair, String defaultColumnId, FragmentManager fm, boolean isRefresh) {
        // Index 0 is handled as success and index 2 as error; any other index falls through the
        // switch and changes nothing.
        List<ColumnData> columnList = dataPair.value;
        switch (dataPair.index) {
            // 成功
            case 0:
                // During a refresh with pages already shown, an empty result keeps them. Otherwise
                // the callback is told of the failure.
                if (columnList == null || columnList.size() == 0) {
                    if(isRefresh && hasFragments()){
                        //"数据来源于刷新操作，且原来已成功展示数据，重新拿数据出错后，应保持展示原来数据"
                        LogsUtil.d(TAG,"Status.OK,数据来源于刷新操作，且原来已成功展示数据，重新拿数据出错后，应保持展示原来数据");
                        return;
                    }
                    if(null!=callback){
                        callback.onLoadFailed();
                    }
                    return;
                }
                // Only the first column is checked, and it must exist and have at least one sub
                // column. The same refresh rule as above applies.
                if (columnList.get(0) == null || columnList.get(0).subColumns == null || columnList.get(0).subColumns.size() == 0){
                    if(isRefresh && hasFragments()){
                        //"数据来源于刷新操作，且原来已成功展示数据，重新拿数据出错后，应保持展示原来数据"
                        LogsUtil.d(TAG,"Status.OK,数据来源于刷新操作，且原来已成功展示数据，重新拿数据出错后，应保持展示原来数据");
                        return;
                    }
                    if(null!=callback){
                        callback.onLoadFailed();
                    }
                    return;
                }

                // onConfirm runs before any tabs are built.
                if(null!=callback){
                    callback.onConfirm();
                }

                //以下解析line栏目下的column做tab
                ColumnData line = columnList.get(0);
                // With several tabs, the sub columns become pages and the title bar shape is
                // hidden. Otherwise the line itself is wrapped as the only page.
                if (ColumnOperateHelper.hasMultipleTabs(line)) {
                    //有多个tab页
                    setupTabs(line.subColumns, defaultColumnId, fm);
                    //有多个tab页的话，就使用tablayout，不用tab shape背景图
                    if (activity instanceof BaseTitleBarActivity) {
                        ((BaseTitleBarActivity) activity).setTitleBarShapeVisible(false);
                    }

                } else {
                    List<ColumnData> columnDataList = new ArrayList<>();
                    columnDataList.add(line);
                    setupTabs(columnDataList, defaultColumnId, fm);
                }

                break;
            // 出错
            case 2:
                // An error result follows the same rule: it is ignored during a refresh with pages
                // shown, otherwise onLoadFailed is called.
                if(isRefresh && hasFragments()){
                    //"数据来源于刷新操作，且原来已成功展示数据，重新拿数据出错后，应保持展示原来数据"
                    LogsUtil.d(TAG,"Status.ERROR,数据来源于刷新操作，且原来已成功展示数据，重新拿数据出错后，应保持展示原来数据");
                    return;
                }
                if(null!=callback){
                    callback.onLoadFailed();
                }
                break;
        }
    }

    /**
     * 设置tabs，并绑定fragment数据
     *
     * @param columnDataList
     */
    private void setupTabs(List<ColumnData> columnDataList, String defaultColumnId, FragmentManager fm) {
        // Before bindView nothing is built, and the result is only logged.
        if (!bound) {
            LogsUtil.e(TAG, "please call bindView method before using TabPageCompat.processTabData method");
            return;
        }
        // Each call starts from new, empty lists, so pages from an earlier result are not kept.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        int dataCount = columnDataList.size();
        int selectedIndex = 0;
        FragmentFactory factory = new ListOrWebFragmentFactory();
        boolean foundDefaultTab = false;
        int pointIndex = 0;
        // Only columns that pass hasCustomCardStyle get a page, so the indexes below refer to the
        // filtered list. For example, input [A without style, B, C marked as point] gives pages
        // [B, C] and pointIndex 1.
        for (int i = 0; i < dataCount; i++) {
            ColumnData columnData = columnDataList.get(i);
            if (ColumnOperateHelper.hasCustomCardStyle(columnData)) {
                Fragment fragment = factory.createFragment(columnData);
                fragments.add(fragment);
                titles.add(columnData.columnName);
                //查找需要弹起的页面点
                if (columnData.extProps != null) {
                    if (columnData.extProps.isPoint()) {
                        // If several columns are marked as point, the last one wins.
                        pointIndex = fragments.size() - 1;
                    }
                }
                //解决传过来的columnid与当前下面几个columnid相同
                if (!TextUtils.isEmpty(defaultColumnId) && defaultColumnId.equals(columnData.columnId)) {
                    // A match to defaultColumnId takes priority over the point tab. With no match
                    // and no point, page 0 is selected.
                    selectedIndex = fragments.size() - 1;
                    foundDefaultTab = true;
                }
            }
        }

        if (!foundDefaultTab) {
            //没有找到选中项，默认选中推荐的置顶tab项
            selectedIndex = pointIndex;
        }

        pagerAdapter = new CommonFragmentPagerAdapter(fm, fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(selectedIndex);
        //预加载其余所有页面
        if (fragments.size() > 1) {
            // Keeps every other page alive; for example, 4 pages give a limit of 3.
            viewPager.setOffscreenPageLimit(fragments.size() - 1);
        }

        // Creates one tab per adapter page, titled from the adapter; the loop below gives each tab
        // the custom layout.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (null != tab) {
                //设置tab标签自定义
                tab.setCustomView(R.layout.layout_tab_view);
                if (null != tab.getCustomView()) {
                    TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                    //手动为选中的tab设置颜色
                    if (i == selectedIndex) {
                        textView.setTextColor(ColorUtil.getColor(activity, R.color.tab_selected));
                    }
                    textView.setText(titles.get(i));
                }
            }
        }

        // A single page hides the tab row and its background.
        boolean hasTabs = titles.size() > 1;
        tabLayout.setVisibility(hasTabs ? View.VISIBLE : View.GONE);
        tabBarBg.setVisibility(hasTabs ? View.VISIBLE : View.GONE);

        moreAdapter = new TabAdapter(activity, titles);
        moreAdapter.setSelectedPosition(selectedIndex);
        moreGrid.setAdapter(moreAdapter);
        // Picking a title in the grid moves the pager, which the linked tab row follows, and then
        // closes the grid.
        moreGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                moreAdapter.setSelectedPosition(i);
                moreAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(i);
                moreGrid.setVisibility(View.GONE);
            }
        });

        // Deferred to the tab layout's message queue, so it runs after this setup call returns.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setScrollPosition(viewPager.getCurrentItem(), 0, true);

                updateTabMode();
            }
        });
    }

    /**
     * tablayout里的tab的数量小于等于5且总宽度不超出屏幕的话，就设置为fixed模式，否则是scroll 模式
     */
    private void updateTabMode() {
        if (!bound) {
            return;
        }

        // Five or fewer tabs that fit on screen are fixed, with no more button. Six or more tabs,
        // or any overflow, scroll and show the more button and its shape.
        if (titles.size() <= 5 && !isTabOverflow()) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            moreButton.setVisibility(View.GONE);
            moreButtonShape.setVisibility(View.GONE);
        }
        else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            moreButton.setVisibility(View.VISIBLE);
            moreButtonShape.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断tab总长度能否超出屏幕宽幅
     */
    private boolean isTabOverflow() {
        int tabCount = tabLayout.getTabCount();
        float maxWidth = 0;
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (null != tab && null != tab.getCustomView()) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                if (textView != null && textView.getPaint() != null) {
                    maxWidth = Math.max(maxWidth, textView.getPaint().measureText(textView.getText().toString()));
                }
            }
        }
        float padding = activity.getResources().getDimension(R.dimen.tab_padding);
        // Sizes every tab as the widest title plus padding on both sides. For example, a 100px
        // widest title with 20px padding gives 140px per tab, so 4 tabs need 560px; that exceeds a
        // 540px screen, so this reports overflow.
        float expectTabWidth = maxWidth + padding * 2;
        int screenWidth = ViewUtils.getScreenWidth();
        int viewMargin = 0;
        float totalWidth = expectTabWidth * tabCount + viewMargin;
        if (totalWidth > screenWidth) {
            return true;
        }
        return false;
    }

    private boolean hasFragments() {
        return fragments != null && fragments.size() > 0;
    }

    /**
     * Passes the owner's visibility only to the page now shown, and only if that page is a
     * LazyLoadFragment.
     */
    public void dispatchVisibility(boolean visible) {
        if (viewPager == null || fragments == null) {
            return;
        }
        int current = viewPager.getCurrentItem();
        if (current >= 0 && current < fragments.size()) {
            Fragment fragment = fragments.get(current);
            if (fragment instanceof LazyLoadFragment) {
                LazyLoadFragment lazyLoadFragment = (LazyLoadFragment) fragment;
                lazyLoadFragment.onVisibilityChanged(visible);
            }
        }
    }

    /**
     * 只刷新当前tab
     */
    public void refreshSelected() {
        if (tabLayout != null) {
            // getSelectedTabPosition is -1 when no tab is selected, and notifyFragmentSelected's
            // bounds check rejects that value.
            int currentIndex = tabLayout.getSelectedTabPosition();
            notifyFragmentSelected(currentIndex);
        }
    }


    /**
     * 刷新指定位置的页面
     */
    private void notifyFragmentSelected(int currentIndex) {
        //先检查参数合法性
        if (null == fragments || currentIndex < 0 || currentIndex >= fragments.size()) {
            return;
        }

        Fragment fragment = fragments.get(currentIndex);

        if (null != fragment) {
            if (fragment instanceof Refreshable) {
                ((Refreshable) fragment).refresh();
            }
        }
    }
}
