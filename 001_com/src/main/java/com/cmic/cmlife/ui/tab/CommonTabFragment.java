/*
 * Shows one column as a row of tabs with one page per tab, and hands the tab work to a
 * TabPageManager. ARouter fills columnId and headStyle from the arguments that newInstance sets.
 * initView binds the manager to the layout. Column data arriving in handleColumnData is then
 * passed to the manager together with the child fragment manager.
 */
package com.cmic.cmlife.ui.tab;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.tab.Refreshable;
import com.cmic.cmlife.model.common.IndexedValue;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.ui.main.BaseColumnHeaderFragment;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * 一个CommonTabFragment节点，控制一行tab，和tab对应的多个页面
 */
public class CommonTabFragment extends BaseColumnHeaderFragment implements Refreshable {

    protected String columnId;

    protected int headStyle = 0;

    /**
     * Uses head style 0, the same as the field's default.
     */
    public static CommonTabFragment newInstance(String columnId) {
        return newInstance(columnId, 0);
    }

    /**
     * Builds the "/column/tab" route with both values as extras and casts what ARouter returns.
     * The injector reads the values back under the same keys, including the lowercase "headstyle".
     */
    public static CommonTabFragment newInstance(String columnId, int headStyle) {
        return (CommonTabFragment) ARouter.getInstance().build("/column/tab")
                .withString("columnId", columnId).withInt("headstyle", headStyle)
                .navigation();
    }


    private TabPageManager tabController;
    private View tabRootView;


    @Override
    protected View findStateTarget(View view) {
        // Returns the tab root found in initView, not the given view, so the result stays null
        // until initView has run.
        return tabRootView;
    }

    @Override
    protected int getHeadStyle() {
        return headStyle;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (tabController != null) {
            tabController.dispatchVisibility(visible);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_column_tab;
    }

    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);

        // 有tab选项卡 的布局
        tabRootView = rootView.findViewById(R.id.layout_tab_root);

        // Passes this fragment as the manager's ActionCallback, which it notifies when a load is
        // confirmed or fails.
        tabController = new TabPageManager(activity, this);
        tabController.bindView(rootView);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected void handleColumnData(IndexedValue<List<ColumnData>> dataPair, boolean isRefresh) {
        // Expects initView to have created tabController already. The tab pages are added through
        // the child fragment manager.
        tabController.processTabData(dataPair, getChildFragmentManager(), isRefresh);
    }

    @Override
    public void refresh() {
        if (tabController != null) {
            tabController.refreshSelected();
        }
    }

    @Override
    protected String getColumnId() {
        return columnId;
    }
}
