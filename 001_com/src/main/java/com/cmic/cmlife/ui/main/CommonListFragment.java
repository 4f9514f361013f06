/*
 * A column page with the search and location header, pull-to-refresh and a card list. Instances
 * come from the "/column/list" route, whose columnId and headstyle arguments the generated
 * injector copies into fields during initView. Loading runs through BaseColumnHeaderFragment, and
 * handleColumnData gets each result together with whether forceRefresh produced it. It then ends
 * the pull-to-refresh animation and either shows cards or falls back to cached cards or a load
 * state. refresh() scrolls to the top and starts autoRefresh, whose callback calls forceRefresh.
 */
package com.cmic.cmlife.ui.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.tab.Refreshable;
import com.cmic.cmlife.common.widget.RecyclerViewDivider;
import com.cmic.cmlife.common.widget.SmartRefreshHeaderView;
import com.cmic.cmlife.model.card.AppDownloadCard;
import com.cmic.cmlife.model.card.base.CardItem;
import com.cmic.cmlife.model.common.IndexedValue;
import com.cmic.cmlife.model.main.column.ColumnOperateHelper;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.ui.card.MultipleCardAdapter;
import com.cmic.cmlife.viewmodel.DownloadViewModel;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.NetworkUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

public class CommonListFragment extends BaseColumnHeaderFragment implements Refreshable, OnRefreshListener {
    /**
     * Both fields are written by the router injector; headStyle 0 means no header.
     */
    protected String columnId;
    protected int headStyle = 0;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MultipleCardAdapter adapter;
    private DownloadViewModel downloadViewModel;
    private ColumnPageLoadHelper cardLoader;
    private View rootLayout;

    public static CommonListFragment newInstance(String columnId) {
        // Defaults to head style 0, so the header is hidden.
        return newInstance(columnId, 0);
    }

    public static CommonListFragment newInstance(String columnId, int headStyle) {
        // Built through the router so the arguments are set and later injected into the fields.
        return (CommonListFragment) ARouter.getInstance().build("/column/list")
                .withString("columnId", columnId)
                .withInt("headstyle", headStyle)
                .navigation();
    }

    @Override
    protected View findStateTarget(View rootView) {
        // rootLayout is only set in initView, so this returns null if called before that.
        return rootLayout;
    }

    @Override
    protected String getColumnId() {
        return this.columnId;
    }

    @Override
    protected int getHeadStyle() {
        return headStyle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_column_list;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // super runs first so injection and header binding happen before the list is set up.
        super.initView(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemViewCacheSize(30);

        adapter = new MultipleCardAdapter(new ArrayList<CardItem>());
        recyclerView.setAdapter(adapter);

        rootLayout = view.findViewById(R.id.layout_root);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.layout_refresh);
        refreshLayout.setRefreshHeader(new SmartRefreshHeaderView(activity));
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        // Obtained before super.initData; handleColumnData later passes it to
        // ColumnOperateHelper.getCards.
        downloadViewModel = ViewModelProviders.of(getActivity()).get(DownloadViewModel.class);
        super.initData();
        cardLoader = new ColumnPageLoadHelper();
        // Attached after super.initData, using the column view model set up by the parent.
        cardLoader.attach(recyclerView, adapter, columnChannelViewModel);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // The parent handles the popup first, then each non-null card is told the new visibility.
        super.onVisibilityChanged(visible);
        if (adapter != null) {
            List<CardItem> cards = adapter.getData();
            for (CardItem card : cards) {
                if (card != null) {
                    card.onVisibilityChanged(visible);
                }
            }
        }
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
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The result of this forced reload arrives with isFromRefresh true, which is what stops
        // the refresh header animation.
        forceRefresh();
    }

    //Refreshable接口实现，回到顶部并自动刷新当前频道数据
    @Override
    public void refresh() {
        // Scrolls to the top first, then autoRefresh leads to onRefresh and a forced reload.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void handleColumnData(IndexedValue<List<ColumnData>> result, boolean isFromRefresh) {
        // For example, a pull-to-refresh that returns index 0 with cards calls finishRefresh(true)
        // and then showCardList. A failed pull calls finishRefresh(false) and then showEmptyState.
        // Loads that are not refreshes never touch the refresh layout.
        final int resultCode = result.index;
        if (resultCode == 0) {
            if (isFromRefresh) {
                refreshLayout.finishRefresh(true);
            }
            final List<CardItem> cards = ColumnOperateHelper.getCards(result.value, downloadViewModel, columnChannelViewModel);
            if (cards != null && !cards.isEmpty()) {
                showCardList(cards, isFromRefresh);
            } else {
                showEmptyOrNetState(isFromRefresh);
            }
        } else {
            if (isFromRefresh) {
                refreshLayout.finishRefresh(false);
            }
            showEmptyState(isFromRefresh);
        }
    }

    private void showCardList(List<CardItem> cards, boolean isFromRefresh) {
        // The divider is added only once. It uses 10 dp spacing, 12 dp start and end offsets and
        // an 11 dp first offset, with mode 3 only for an empty adapter whose first new card is an
        // AppDownloadCard.
        if (recyclerView.getItemDecorationCount() == 0) {
            RecyclerViewDivider itemDivider = new RecyclerViewDivider(
                    activity, LinearLayoutManager.VERTICAL,
                    ViewUtils.dpToPx(activity, 10), 0, true);
            itemDivider.setStartOffset(ViewUtils.dpToPx(activity, 12));
            itemDivider.setEndOffset(ViewUtils.dpToPx(activity, 12));
            itemDivider.setFirstOffset(ViewUtils.dpToPx(activity, 11));
            if (adapter.getData() != null && adapter.getData().isEmpty() && cards.get(0) instanceof AppDownloadCard) {
                itemDivider.setOffsetMode(3);
            } else {
                itemDivider.setOffsetMode(1);
            }
            recyclerView.addItemDecoration(itemDivider);
        }
        // Both branches replace the whole adapter list; only the log text differs.
        if (isFromRefresh) {
            LogsUtil.d(TAG, "processCardListAcquireSuccess，setNewData==============");
            adapter.setNewData(cards);
        } else {
            LogsUtil.d(TAG, "processCardListAcquireSuccess，addData change to setNewData==============");
            adapter.setNewData(cards);
        }
        // The state fragment is confirmed before the cards are handed to the loader.
        onConfirm();
        cardLoader.onColumnListLoaded(this, cards);

    }

    private void showEmptyOrNetState(boolean isFromRefresh) {
        // For a successful result with no cards, existing cards are kept. With no cards and a
        // network connection, the loading state is shown; offline, the load-failed state is shown.
        if (adapter.getData() != null && !adapter.getData().isEmpty()) {
            cardLoader.onColumnListLoaded(this, adapter.getData());
        } else if (NetworkUtil.isNetworkAvailable(activity)) {
            //没有数据，也没有缓存数据
            showLoading();
        } else {
            onLoadFailed();
        }
    }

    /**
     * 显示出错状态
     */
    private void showEmptyState(boolean isFromRefresh) {
        // On a failed result, cards already shown stay and are handed to the loader again; only an
        // empty adapter leads to the load-failed state.
        if (adapter.getData() != null && !adapter.getData().isEmpty()) {
            cardLoader.onColumnListLoaded(this, adapter.getData());
        } else {
            onLoadFailed();
        }
    }

}
