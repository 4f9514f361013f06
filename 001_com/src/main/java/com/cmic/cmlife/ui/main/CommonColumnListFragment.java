/*
 * Shows a column's content as a vertical list of cards. Each load result arrives in onDataLoaded.
 * A non-zero status goes to handleLoadError. Otherwise ColumnCardMapper turns the data into cards
 * using the download and column view models, and the cards go either to handleEmptyList or to
 * showCardList. What the adapter already holds decides whether a failed or empty load replaces the
 * screen with an error or empty view, or leaves the list in place.
 */
package com.cmic.cmlife.ui.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.b.a;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cmic.cmlife.common.widget.RecyclerViewDivider;
import com.cmic.cmlife.model.card.CardHeaderItem;
import com.cmic.cmlife.model.card.item.CardItem;
import com.cmic.cmlife.model.common.ApiResult;
import com.cmic.cmlife.model.main.column.ColumnCardMapper;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.ui.card.MultipleCardAdapter;
import com.cmic.cmlife.viewmodel.DownloadViewModel;
import com.cmic.common.tool.data.android.DensityUtil;
import com.cmic.common.tool.data.android.LogUtil;
import com.cmic.common.tool.data.android.NetworkUtil;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CommonColumnListFragment extends BaseColumnHeaderFragment {

    /**
     * Returned by getColumnId and passed to columnViewModel.loadMore each time the adapter's load
     * callback fires.
     */
    protected String columnId;
    /**
     * Defaults to 0, the same value the one-argument newInstance passes, and is returned by
     * getHeadStyle.
     */
    protected int headStyle = 0;

    private RecyclerView recyclerView;
    private MultipleCardAdapter cardAdapter;
    private DownloadViewModel downloadViewModel;

    /**
     * 外部使用的接口，传入栏目id，返回一个配置好的Fragment对象
     */
    public static CommonColumnListFragment newInstance(String columnId) {
        return newInstance(columnId, 0);
    }

    public static CommonColumnListFragment newInstance(String columnId, int headStyle) {
        // Obtains the fragment through the a chain with the path "/column/list" and the columnId
        // and headstyle pairs; the cast throws ClassCastException if that chain yields any other
        // type.
        CommonColumnListFragment fragment = (CommonColumnListFragment) a.a().a("/column/list")
                .a("columnId", columnId)
                .a("headstyle", headStyle)
                .j();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_column_list;
    }

    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        recyclerView = rootView.findViewById(R.id.rv_list);

        //创建布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Tells the RecyclerView that adapter changes never change its own size, so it can skip
        // re-measuring itself on updates.
        recyclerView.setHasFixedSize(true);

        // With nested scrolling off, the list does not hand scroll deltas to a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        // Starts with an empty list; cards are only put into it from showCardList.
        cardAdapter = new MultipleCardAdapter(new ArrayList<CardItem>());
        recyclerView.setAdapter(cardAdapter);
    }

    @Override
    protected void onDataLoaded(ApiResult<List<ColumnData>> result, boolean isRefresh) {
        // Any status other than 0 counts as a failure, and the data is not looked at.
        int status = result.status;
        if (status != 0) {
            handleLoadError(isRefresh);
            return;
        }
        // toCardList may return null; null and an empty list are both handled as an empty result.
        List<CardItem> cardList = ColumnCardMapper.toCardList(result.data, downloadViewModel, columnViewModel);
        if (cardList == null || cardList.isEmpty()) {
            handleEmptyList(isRefresh);
        } else {
            showCardList(cardList, isRefresh);
        }
    }

    private void showCardList(List<CardItem> cards, boolean isRefresh) {
        // The divider is added once, on the first non-empty result, so its draw mode is fixed by
        // that first result and reused by all later loads.
        if (recyclerView.getItemDecorationCount() == 0) {
            // Sizes are given in dp and converted with DensityUtil.dp2px, so the spacing scales
            // with screen density.
            RecyclerViewDivider divider = new RecyclerViewDivider(context, LinearLayoutManager.VERTICAL, DensityUtil.dp2px(context, 10), 0, true);
            divider.setLeftMargin(DensityUtil.dp2px(context, 12));
            divider.setRightMargin(DensityUtil.dp2px(context, 12));
            divider.setExtraMargin(DensityUtil.dp2px(context, 11));
            // 列表为空且首项为头部卡片时使用另一种分割样式
            int itemPosition;
            // cards.get(0) cannot throw, because onDataLoaded only calls this with a non-empty
            // list. Example: a first load whose first card is a CardHeaderItem, with j() empty,
            // gives mode 3; every other case gives mode 1.
            if (!cardAdapter.j().isEmpty() || !(cards.get(0) instanceof CardHeaderItem)) {
                itemPosition = 1;
            } else {
                itemPosition = 3;

            }

            divider.setDrawMode(itemPosition);

            recyclerView.addItemDecoration(divider);
        }

        // Refreshes use the List overload of a, and load-more uses the Collection overload; the
        // explicit cast is what makes Java pick the second overload.
        if (isRefresh) {
            LogUtil.d(tag, "processCardListAcquireSuccess，setNewData==============");
            cardAdapter.a(cards);
        } else {
            LogUtil.d(tag, "processCardListAcquireSuccess，addData==============");
            cardAdapter.a((Collection<CardItem>) cards);
        }
        cardAdapter.h();
        cardAdapter.d(4);

        showContentView();
    }

    @Override
    protected View getScrollView(View rootView) {
        // Returns the field set in initView, so a call made before initView returns null.
        return recyclerView;
    }

    /**
     * 数据为空时的处理
     */
    private void handleEmptyList(boolean isRefresh) {
        // With nothing shown yet, an empty result shows the empty view only while the network is
        // available; offline it shows the error view.
        if (cardAdapter.j().isEmpty()) {
            // 适配器中没有数据，即以前没有成功展示过数据，加载为空
            if (NetworkUtil.isNetworkAvailable(context)) {
                showEmptyView();
            } else {
                showErrorView();
            }
        } else {
            if (isRefresh) {
                // 如果是刷新数据，返回空，应该显示原来数据
            } else {
                // 上拉加载时没有数据应该显示没有更多，不能显示缺省页
                cardAdapter.g();
            }
        }
    }

    /**
     * 处理错误的加载
     */
    private void handleLoadError(boolean isRefresh) {
        // A failure shows the error view only when nothing has been shown. Otherwise a refresh
        // failure leaves the list unchanged, and a load-more failure calls i on the adapter.
        if (cardAdapter.j().isEmpty()) {
            showErrorView();
        } else {
            if (isRefresh) {
                // 数据来源于刷新操作，且原来已成功展示数据，重新拿数据出错后，应保持展示原来数据
            } else {
                // 数据来源于上拉加载操作出错，且原来已成功展示数据
                cardAdapter.i();
            }
        }
    }

    @Override
    public void initData() {
        // Taken from the activity's ViewModelProvider, so the same instance is shared with other
        // fragments of that activity. It is assigned before super.initData() so that it is already
        // set for whatever that call starts.
        downloadViewModel = ViewModelProviders.of(getActivity()).get(DownloadViewModel.class);
        super.initData();
    }

    @Override
    public void setListeners() {
        // cardAdapter and recyclerView are created in initView, so this must run after it.
        super.setListeners();

        // Registers a load-more callback bound to recyclerView; each call asks columnViewModel for
        // more items of columnId.
        cardAdapter.a(new BaseQuickAdapter.d() {
            @Override
            public void a() {
                columnViewModel.loadMore(columnId);
            }
        }, recyclerView);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
