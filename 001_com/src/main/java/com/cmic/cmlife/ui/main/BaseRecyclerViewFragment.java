/*
 * Shows a column as a vertical card list with no search header. initView builds the RecyclerView,
 * an empty MultipleCardAdapter and a state view over the list. initData creates a
 * ColumnPageLoadHelper and attaches it to the list, the adapter and the shared column view model.
 * Every load and retry goes through requestColumnData(true), so the column observer is registered
 * again each time. Results arrive in onColumnData: an index-0 result with cards shows them, and
 * any other outcome falls back to cards already in the adapter or to a state view.
 */
package com.cmic.cmlife.ui.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmic.cmlife.common.util.StateViewHelper;
import com.cmic.cmlife.common.widget.RecyclerViewDivider;
import com.cmic.cmlife.model.card.AppDownloadCard;
import com.cmic.cmlife.model.card.base.CardItem;
import com.cmic.cmlife.model.common.IndexedValue;
import com.cmic.cmlife.model.main.column.ColumnOperateHelper;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.ui.card.MultipleCardAdapter;
import com.cmic.cmlife.viewmodel.DownloadViewModel;
import com.cmic.common.tool.data.android.NetworkUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.github.nukc.stateview.StateView;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewFragment extends BasePopupWindowFragment {
    private RecyclerView recyclerView;
    private MultipleCardAdapter adapter;
    private DownloadViewModel downloadViewModel;
    private ColumnPageLoadHelper cardLoader;
    private StateView stateView2;

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Fixed size, nested scrolling turned off and a cache of 30 item views are the list's
        // fixed settings.
        recyclerView.setHasFixedSize(true);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemViewCacheSize(30);

        adapter = new MultipleCardAdapter(new ArrayList<CardItem>());
        recyclerView.setAdapter(adapter);

        // Subclasses choose the centered layout by overriding useCenteredState.
        if (useCenteredState()) {
            stateView2 = StateViewHelper.createCenteredStateView(recyclerView);
        } else {
            stateView2 = StateViewHelper.createStateView(recyclerView);
        }
    }

    @Override
    public void initData() {
        downloadViewModel = ViewModelProviders.of(getActivity()).get(DownloadViewModel.class);
        cardLoader = new ColumnPageLoadHelper();
        // Shares the column view model that feeds onColumnData, so the loader works on the same
        // data.
        cardLoader.attach(recyclerView, adapter, columnChannelViewModel);
    }

    @Override
    public void initListener() {
        stateView2.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reloadCards();
            }
        });
    }

    @Override
    protected void loadData() {
        reloadCards();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // The parent handles the popup first, then every non-null card in the adapter gets the new
        // visibility.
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
    protected void onColumnData(IndexedValue<List<ColumnData>> result) {
        // A null-safe list of cards comes from ColumnOperateHelper. Index 0 with no cards leads to
        // showEmptyState, and any other index leads to showErrorState.
        if (result.index == 0) {
            List<CardItem> list = ColumnOperateHelper.getCards(result.value, downloadViewModel, columnChannelViewModel);
            if (list != null && !list.isEmpty()) {
                showCards(list);
            } else {
                showEmptyState();
            }
        } else {
            showErrorState();
        }
    }

    protected void reloadCards() {
        refreshCards(true);
    }

    /**
     * Passing false reloads without first calling the state view's method; either way the request
     * is forced and the observer is registered again.
     */
    protected void refreshCards(boolean showLoadingDialog) {
        if (showLoadingDialog) {
            stateView2.d();
        }
        requestColumnData(true);
    }

    private void showCards(List<CardItem> cards) {
        // The divider is added only once, while the list has no decorations. It uses 10 dp spacing
        // and no start or end offsets, with offset mode 3 when the adapter is still empty and the
        // first new card is an AppDownloadCard, and mode 1 otherwise. cards.get(0) relies on the
        // caller passing a non-empty list.
        if (recyclerView.getItemDecorationCount() == 0) {
            RecyclerViewDivider itemDivider = new RecyclerViewDivider(
                    activity, LinearLayoutManager.VERTICAL,
                    ViewUtils.dpToPx(activity, 10), 0, true);
            itemDivider.setStartOffset(0);
            itemDivider.setEndOffset(0);
            if (adapter.getData() != null && adapter.getData().isEmpty() && cards.get(0) instanceof AppDownloadCard) {
                itemDivider.setOffsetMode(3);
            } else {
                itemDivider.setOffsetMode(1);
            }
            recyclerView.addItemDecoration(itemDivider);
        }

        // The adapter contents are replaced as a whole, and the same list is then handed to the
        // page loader.
        adapter.setNewData(cards);
        stateView2.a();
        cardLoader.onColumnListLoaded(this, cards);
    }

    /**
     * 显示空状态（没有数据）
     */
    private void showEmptyState() {
        // Cards already in the adapter are kept and handed to the loader again. With no cards and
        // a network connection, isEmptyStateEnabled decides between hiding the list and another
        // state; with no network, a third state is used.
        if (adapter.getData() != null && !adapter.getData().isEmpty()) {
            cardLoader.onColumnListLoaded(this, adapter.getData());
        } else if (NetworkUtil.isNetworkAvailable(activity)) {
            //没有数据，也没有缓存数据
            if (isEmptyStateEnabled()) {
                stateView2.a();
                recyclerView.setVisibility(View.GONE);
            } else {
                stateView2.b();
            }
        } else {
            stateView2.c();
        }
    }

    /**
     * 显示出错状态（网络错误）
     */
    private void showErrorState() {
        //有缓存数据，需要显示缓存数据
        if (adapter.getData() != null && !adapter.getData().isEmpty()) {
            // Cached cards win over the error state, so a failed reload keeps the last list on
            // screen.
            cardLoader.onColumnListLoaded(this, adapter.getData());
        } else {
            stateView2.c();
        }
    }

    /**
     * Hook for subclasses; by default an empty result keeps the list visible.
     */
    protected boolean isEmptyStateEnabled() {
        return false;
    }

    /**
     * Hook for subclasses, read once in initView.
     */
    protected boolean useCenteredState() {
        return false;
    }
}
