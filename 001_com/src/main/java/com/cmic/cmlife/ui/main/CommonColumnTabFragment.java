/*
 * Shows a column's sub-columns as swipeable pages with a tab strip, plus a grid of the same titles
 * opened by a more button. onDataLoaded reads only the first ColumnData's subColumns. A status of
 * 0 with sub-columns builds the pages in setupTabs. A status of 0 without them, or a status of 2,
 * shows the error view unless this is a refresh and pages already exist; other statuses are
 * ignored. The tab listener and the grid click listener keep the selected tab, the grid's
 * highlighted position and the ViewPager page in step.
 */
package com.cmic.cmlife.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.b.a;
import com.cmic.cmlife.common.adapter.ColumnTabAdapter;
import com.cmic.cmlife.common.adapter.CommonFragmentPagerAdapter;
import com.cmic.cmlife.model.common.ApiResult;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.ui.main.column.factory.DefaultFragmentFactory;
import com.cmic.cmlife.ui.main.column.factory.FragmentFactory;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cmic.common.tool.data.android.LogUtil;
import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

public class CommonColumnTabFragment extends BaseColumnHeaderFragment {

    /**
     * Returned by getScrollView, so the whole tab area, not a single page, serves as the scroll
     * view.
     */
    private View tabRoot;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Toggled by moreButton, and lists the same titles as the tabs.
     */
    private GridView moreGridView;
    /**
     * Made visible only when there are more than five titles.
     */
    private View moreButton;

    private CommonFragmentPagerAdapter pagerAdapter;

    /**
     * Null until the first setupTabs, which is why the tab listener checks it before syncing the
     * grid.
     */
    private ColumnTabAdapter moreAdapter;

    protected String columnId;

    protected int headStyle = 0;

    /**
     * Replaced rather than cleared by each setupTabs; its size is how onDataLoaded tells whether
     * pages are already on screen.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public static CommonColumnTabFragment newInstance(String columnId) {
        return newInstance(columnId, 0);
    }

    public static CommonColumnTabFragment newInstance(String columnId, int headStyle) {
        // Obtains the fragment through the a chain with the path "/column/tab" and the columnId
        // and headstyle pairs, then casts it.
        CommonColumnTabFragment fragment = (CommonColumnTabFragment) a.a().a("/column/tab")
                .a("columnId", columnId)
                .a("headstyle", headStyle)
                .j();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_column_tab;
    }

    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        tabRoot = rootView.findViewById(R.id.layout_tab_root);
        viewPager = rootView.findViewById(R.id.viewpager);
        tabLayout = rootView.findViewById(R.id.tablayout);
        moreGridView = rootView.findViewById(R.id.gv_tab_more);
        moreButton = rootView.findViewById(R.id.iv_tab_more);
    }

    @Override
    protected void onDataLoaded(ApiResult<List<ColumnData>> apiResult, boolean isRefresh) {
        List<ColumnData> columns = apiResult.data;
        int status = apiResult.status;
        // Only statuses 0 and 2 are handled; any other status leaves the screen as it is.
        switch (status) {
            // 加载成功
            case 0:
                // Entries after the first are ignored. For example, a single column whose
                // subColumns list is empty counts as no data.
                if (columns == null || columns.size() == 0
                        || columns.get(0) == null
                        || columns.get(0).subColumns == null
                        || columns.get(0).subColumns.size() == 0) {
                    // 数据为空的处理
                    if (isRefresh && (fragments != null && fragments.size() > 0)) {
                        LogUtil.d(tag, "Status.OK,数据来源于刷新操作，且原来已成功展示数据，重新拿数据出错后，应保持展示原来数据");
                    } else {
                        // 数据来源于首次列表页加载或刷新下拉加载，且原来未展示数据
                        showErrorView();
                    }
                } else {
                    // A successful refresh also comes here, and setupTabs then replaces every page
                    // and tab with new ones.
                    showContentView();
                    setupTabs(columns.get(0).subColumns);
                }
                break;
            // 加载失败
            case 2:
                // Follows the same rule as an empty success: a refresh failure keeps existing
                // pages, and any other failure shows the error view.
                if (isRefresh && (fragments != null && fragments.size() > 0)) {
                    LogUtil.d(tag, "Status.ERROR,数据来源于刷新操作，且原来已成功展示数据，重新拿数据出错后，应保持展示原来数据");
                } else {
                    // 数据来源于首次列表页加载或刷新下拉加载，且原来未展示数据
                    showErrorView();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected View getScrollView(View rootView) {
        return tabRoot;
    }

    @Override
    protected String getColumnId() {
        return columnId;
    }

    @Override
    protected int getHeadStyle() {
        return headStyle;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void setListeners() {
        super.setListeners();
        // Any visibility other than VISIBLE, including INVISIBLE, makes the grid visible on click;
        // VISIBLE makes it GONE.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (moreGridView.getVisibility() == View.VISIBLE) {
                    moreGridView.setVisibility(View.GONE);
                } else {
                    moreGridView.setVisibility(View.VISIBLE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Only tabs with a custom view holding tv_tab are recolored, and setupTabs gives every tab
        // that view.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    // 改变文本的颜色
                    TextView textView = tab.getCustomView().findViewById(R.id.tv_tab);
                    if (textView != null) {
                        textView.setTextColor(ColorUtil.getColor(context,R.color.tab_selected));
                    }
                }

                // Because setupWithViewPager links page swipes to tab selection, this also moves
                // the grid highlight when the user swipes pages.
                if (moreAdapter != null) {
                    // 同步添加更多
                    int position = tab.getPosition();
                    moreAdapter.setSelectedPosition(position);
                    moreAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    // 改变文本的颜色
                    TextView textView = tab.getCustomView().findViewById(R.id.tv_tab);
                    if (textView != null) {
                            textView.setTextColor(ColorUtil.getColor(context,R.color.tab_unselected));
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupTabs(List<ColumnData> subColumns) {
        // New lists are built on each call, so pages from an earlier load are never mixed with the
        // new ones.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        // Null sub-columns are skipped, so defIndex is a position in fragments, not in subColumns.
        // Example: for [A, null, B] with B a point, defIndex is 1.
        int defIndex = 0;
        int subCount = subColumns.size();
        FragmentFactory factory = new DefaultFragmentFactory();
        for (int i = 0; i < subCount; i ++) {
            ColumnData subColumn = subColumns.get(i);
            if (subColumn == null) {
                continue;
            }

            Fragment fragment = factory.createFragment(subColumn);
            fragments.add(fragment);
            titles.add(subColumn.columnName);

            // The last sub-column whose isPoint() is true wins; with points at positions 1 and 3,
            // defIndex ends at 3, and with none it stays 0.
            if (subColumn.extProps.isPoint()) {
                defIndex = fragments.size() - 1;
            }
        }

        pagerAdapter = new CommonFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // The page is set before setupWithViewPager, so the tabs start with defIndex selected when
        // they bind.
        viewPager.setCurrentItem(defIndex);
        // With n pages the limit n-1 keeps every other page alive, for example a limit of 3 for 4
        // pages; a single page leaves the default limit in place.
        if (fragments.size() > 1) {
            // 保留全部页面，不随切换销毁
            viewPager.setOffscreenPageLimit(fragments.size() - 1);
        }

        // 初始化tablayout将它与viewPager绑定
        tabLayout.setupWithViewPager(viewPager);
        // 遍历设置文本的信息
        for (int i = 0; i < titles.size(); i ++) {
            // Relies on setupWithViewPager having created one tab per title, in the order of
            // titles.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // The custom view replaces the default tab text, so the starting color is set by hand:
            // only defIndex gets tab_selected, and the others keep whatever color the layout
            // gives.
            tab.setCustomView(R.layout.layout_tab_view);
            TextView textView = tab.getCustomView().findViewById(R.id.tv_tab);
            if (i == defIndex) {
                textView.setTextColor(ColorUtil.getColor(context,R.color.tab_selected));
            }
            textView.setText(titles.get(i));
        }

        // Six or more titles make the strip scrollable and show the more button; five or fewer use
        // fixed tabs and hide the button.
        if (titles.size() > 5) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            moreButton.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            moreButton.setVisibility(View.GONE);
        }

        // tab的更多的适配器
        moreAdapter = new ColumnTabAdapter(getContext(), titles);
        // The grid first highlights defIndex, to match the tab selected at start.
        moreAdapter.setSelectedPosition(defIndex);
        moreGridView.setAdapter(moreAdapter);
        moreGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSActionInstrumentation.onItemClickEnter(view, i, this);
                // A grid pick updates the highlight, moves the ViewPager (which selects the
                // matching tab through the link set up above), and hides the grid.
                moreAdapter.setSelectedPosition(i);
                moreAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(i);
                moreGridView.setVisibility(View.GONE);
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }
}
