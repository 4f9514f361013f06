/*
 * Drives paged "load more" for a card list shown in a RecyclerView. attach stores the
 * RecyclerView, adapter and view model and registers scroll listeners. onColumnListLoaded then
 * uses the last card to decide whether paging applies, records its columnId, clears old column
 * data and observes results. Each bottom-reached event calls loadColumnData for that column; a
 * result appends leaf resources to the ListCard and reopens loading, ends paging, or marks a
 * failure. The listeners and the result handler share the noMoreData and loadFailed flags, which
 * are mirrored into the adapter's load-more state, and attach must run before onColumnListLoaded.
 */
package com.cmic.cmlife.ui.main;

import android.view.ViewParent;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cmic.cmlife.common.widget.PowerfulScrollView;
import com.cmic.cmlife.model.card.base.CardItem;
import com.cmic.cmlife.model.card.base.ListCard;
import com.cmic.cmlife.model.common.IndexedValue;
import com.cmic.cmlife.model.main.column.ColumnOperateHelper;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.ui.card.MultipleCardAdapter;
import com.cmic.cmlife.viewmodel.ColumnChannelViewModel;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.java.EmptyUtil;

import java.util.List;

/**
 * 栏目数据翻页加载管理工具类
 * 1、监听recyclerview滑倒底部时候，是否触发下一页的数据加载请求
 * 2、处理翻页结果
 * 3、加载更多失败，如果用户主动操作一下，就继续加载更多
 */
public class ColumnPageLoadHelper {

    private static final String TAG = "ColumnPageLoadHelper";

    private RecyclerView recyclerView;
    private MultipleCardAdapter adapter;
    private ColumnChannelViewModel viewModel;
    /**
     * Stays null until onColumnListLoaded finds a ListCard, so loadMore does nothing before then.
     */
    private String columnId;

    //是否已加载完毕
    private boolean noMoreData = false;

    //是否加载失败
    private boolean loadFailed = false;

    /**
     * The fields must be assigned before registerScrollListener runs, because it checks them for
     * null.
     */
    public void attach(RecyclerView recyclerView, MultipleCardAdapter adapter, ColumnChannelViewModel viewModel) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.viewModel = viewModel;
        registerScrollListener();
    }

    /**
     * 注册recyclerview滑动监听
     */
    private void registerScrollListener() {

        // If any of the three is missing, no listener is registered at all.
        if (EmptyUtil.anyNull(recyclerView, adapter, viewModel)) return;

        //监听底部加载更多事件
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // This callback only acts as a retry: while loadFailed is false it does nothing, and
            // normal paging is driven by the scroll listeners below.
            @Override
            public void onLoadMoreRequested() {
                //加载更多失败，用户主动重试
                if (loadFailed && isAtBottom(recyclerView)) {
                    LogsUtil.d(TAG, "重试操作触发加载更多=========");
                    loadMore();
                }
            }
        }, recyclerView);

        //监听RecyclerView滑动事件
        PowerfulScrollView scrollView = findScrollParent(recyclerView);
        // Without a PowerfulScrollView ancestor the RecyclerView scrolls by itself and its own
        // state is watched; otherwise the outer scroll view handles scrolling and its bottom event
        // is used instead.
        if (scrollView == null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                    // isAtBottom requires SCROLL_STATE_IDLE, so only a change to a stopped list
                    // can trigger loadMore, never a drag or fling in progress.
                    super.onScrollStateChanged(rv, newState);
                    //RecyclerView滑动到底部且停止
                    if (isAtBottom(rv)) {
                        LogsUtil.d(TAG, "RecyclerView滑动到底且停止，触发加载更多=======");
                        loadMore();
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

            });
        } else {
            scrollView.setOnScrollChangeListener(new PowerfulScrollView.ScrollChangeListener() {
                @Override
                public void onScrollToTop() {

                }

                // The inner RecyclerView may not scroll itself here, so isAtBottom still checks
                // that its last item is visible and that it is idle.
                @Override
                public void onScrollToBottom() {
                    //powerfulScrollView滑动到底部且停止
                    if (isAtBottom(recyclerView)) {
                        LogsUtil.d(TAG, "powerfulScrollView滑动到底，触发加载更多=======");
                        loadMore();
                    }
                }

                @Override
                public void onScrolled(ScrollView scrollView, int scrollY) {
                }

            });
        }
    }

    /**
     * 栏目页列表加载完成后，处理翻页加载的设置
     *
     * @param owner 观察翻页结果的LifecycleOwner
     * @param cards 当前列表的卡片集合
     */
    public void onColumnListLoaded(LifecycleOwner owner, List<CardItem> cards) {
        LogsUtil.d(TAG, "processColumnPageLoading=======");

        // Returns before any state change if attach was not called or owner is null, leaving the
        // adapter's previous load-more state as it was.
        if (EmptyUtil.anyNull(owner, recyclerView, adapter, viewModel)) return;

        //初始化状态
        startLoading();

        //判断是否支持加载更多
        if (cards == null || cards.size() == 0) {
            LogsUtil.d(TAG, "卡片列表无效，不支持更多加载=======");
            setNoMoreData();
            return;
        }

        //直接取最后一张卡片的点位，如果不是ListCard数据有问题
        CardItem cardItem = cards.get(cards.size() - 1);


        // The checks run in this order: null card or data, then the infinite-down flag, then the
        // ListCard type; any failure ends paging for this list.
        if (cardItem == null || cardItem.getData() == null) {
            LogsUtil.d(TAG, "卡片数据异常，不处理加载更多");
            setNoMoreData();
            return;
        }

        boolean support = cardItem.getData().isInfiniteDown();
        if (!support) {
            LogsUtil.d(TAG, "没有配置无限下拉，不处理加载更多");
            setNoMoreData();
            return;
        }

        if (!(cardItem instanceof ListCard)) {
            LogsUtil.d(TAG, "非ListCard，不支持更多加载=======");
            setNoMoreData();
            return;
        }
        ListCard listCard = (ListCard) cardItem;
        // A later call overwrites this with the column id of the new list's last card.
        columnId = listCard.getData().columnId;

        //清空之前旧数据，避免旧数据影响
        viewModel.clearColumn(columnId);

        //监听刷新更多数据的结果
        viewModel.getColumnLiveData(columnId).observe(owner, new Observer() {
            // The observer captures listCard, so appended resources go to this list's last card;
            // each onColumnListLoaded call adds a new observer for the owner.
            @Override
            public void onChanged(Object o) {
                // The raw Observer receives Object, and the cast assumes the column LiveData
                // carries an IndexedValue of a ColumnData list.
                handleResult((IndexedValue<List<ColumnData>>) o);
            }

            public void handleResult(IndexedValue<List<ColumnData>> cardList) {
                LogsUtil.d(TAG, "更多数据加载返回,columnId = " + columnId);

                // index selects the outcome: 0 is success with data and 2 is failure; any other
                // value, such as 1, leaves the state untouched.
                switch (cardList.index) {
                    case 0:
                        // Only leaf resources are appended; a null or empty result ends paging.
                        List<ColumnResourceData> leafResources = ColumnOperateHelper.getLeafResources(cardList.value);
                        //无数据
                        if (leafResources == null || leafResources.isEmpty()) {
                            LogsUtil.d(TAG, "无更多资源数据,加载结束");
                            setNoMoreData();
                            return;
                        }
                        //有数据，插入到现有列表数据尾部
                        boolean handled = listCard.appendResources(leafResources);
                        // startLoading clears both flags and marks the adapter load complete, so
                        // the next bottom-reached event fetches again; if appendResources returns
                        // false, the result is treated like an empty page.
                        if (handled) {
                            LogsUtil.d(TAG, "已处理，继续加载是否有更多数据=======");
                            startLoading();
                        } else {
                            LogsUtil.d(TAG, "不处理，当做无更多资源数据=======");
                            setNoMoreData();
                        }
                        break;
                    case 2:
                        //加载失败
                        LogsUtil.d(TAG, "加载更多失败=======");
                        // With loadFailed set, the adapter's load-more callback retries once the
                        // list is at the bottom and idle.
                        setLoadFailed();
                        break;
                }
            }
        });

        //当前列表已在底部，自动加载更多数据
        if (isAtBottom(recyclerView)) {
            // Covers a short list whose last item is already on screen, where no scroll event
            // would arrive to start the first load.
            LogsUtil.d(TAG, "processColumnPageLoading,当前列表已处在底部，自动加载更多");
            loadMore();
        }
    }

    /**
     * 加载更多数据
     */
    private void loadMore() {
        if (EmptyUtil.anyNull(viewModel, columnId)) return;
        // The helper tracks no page number itself, so every call sends the same arguments.
        viewModel.loadColumnData(columnId, 1);
    }

    /**
     * 开始加载状态
     */
    private void startLoading() {
        // Each state setter updates the adapter view and both flags together, so at most one of
        // noMoreData and loadFailed is true at any time.
        if (adapter == null) return;
        adapter.loadMoreComplete();
        noMoreData = false;
        loadFailed = false;
    }

    /**
     * 当前已加载完毕
     */
    private void setNoMoreData() {
        if (adapter == null) return;
        adapter.loadMoreEnd();
        noMoreData = true;
        loadFailed = false;
    }

    /**
     * 当前加载失败
     */
    private void setLoadFailed() {
        if (adapter == null) return;
        adapter.loadMoreFail();
        noMoreData = false;
        loadFailed = true;
    }

    /**
     * 判断RecyclerView列表是否滑动到底
     *
     * @param recyclerView RecyclerView
     * @return 滑动处于底部可视区域，是否触发翻页
     */
    boolean isAtBottom(RecyclerView recyclerView) {
        // Example: noMoreData false, last visible position 9 of 10 items, and an idle state give
        // true; the same list while still settling gives false.
        if (recyclerView == null) return false;
        //未加载完毕、最后一项可见且列表静止时，才触发加载更多请求
        return !noMoreData && isLastItemVisible(recyclerView) && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
    }

    /**
     * 判断最后一条列表数据是否可见，以此判断是否滑动到底
     *
     * @param recyclerView RecyclerView
     * @return true=显示了，false=未显示
     */
    private boolean isLastItemVisible(RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) return false;
        // The cast assumes a LinearLayoutManager or a subclass; any other manager type throws
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();

        LogsUtil.d(TAG, "lastVisibleItemPosition = " + lastVisibleItemPosition);
        LogsUtil.d(TAG, "totalItemCount = " + totalItemCount);

        // Example: 10 items with last visible position 9 gives true, and position 8 gives false;
        // visibleItemCount > 0 rules out an empty list, where -1 >= 0 - 1 would otherwise pass.
        return visibleItemCount > 0 && lastVisibleItemPosition >= (totalItemCount - 1);
    }

    /**
     * 查找在RecyclerView的上层节点中，是否有自定义的PowerfulScrollView可滑动布局
     *
     * @return PowerfulScrollView
     */
    private PowerfulScrollView findScrollParent(ViewParent viewParent) {
        if (viewParent == null) {
            return null;
        }
        //循环寻找上一级父View
        boolean breakFlag = false;
        // The walk starts at the RecyclerView itself and moves up one parent per step, returning
        // the first PowerfulScrollView or null at a null parent or after the view root.
        while (!breakFlag && viewParent != null) {
            //找到目标View，返回
            if (viewParent instanceof PowerfulScrollView) {
                return (PowerfulScrollView) viewParent;
            }
            //找到的是ViewRootImpl，就是View树的根，也停止查找
            if ("android.view.ViewRootImpl".equals(viewParent.getClass().getName())) {
                // The root has already been tested above; the flag ends the loop after this step.
                breakFlag = true;
            }
            viewParent = viewParent.getParent();
        }
        return null;
    }

}
