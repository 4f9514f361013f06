package com.zendarel.video.components.refresh.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.video.components.refresh.interfaces.OnLoadMoreListener;
import com.zendarel.video.components.refresh.interfaces.OnNetWorkErrorListener;
import com.zendarel.video.components.refresh.interfaces.OnRefreshListener;

/**
 * Stand-in for the LRecyclerView library (a list with pull-to-refresh and load-more; the SDK bundles a
 * renamed copy that no registry serves), with the members that the SDK calls. refresh() asks the host
 * to refresh; scrolling to the last row asks it for more, once, until refreshComplete; setNoMore stops
 * that. The styles, colours and hints of its header and footer are kept but not drawn.
 */
public class LRecyclerView extends RecyclerView {

    private static int customLoadingLayout, customLoadingEndLayout, customLoadingErrorLayout;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnNetWorkErrorListener netWorkErrorListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean loadingData;
    private boolean noMore;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setCustomLoadingLayout(int layoutId) {
        customLoadingLayout = layoutId;
    }

    public static void setCustomLoadingEndLayout(int layoutId) {
        customLoadingEndLayout = layoutId;
    }

    public static void setCustomLoadingErrorLayout(int layoutId) {
        customLoadingErrorLayout = layoutId;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnNetWorkErrorListener(OnNetWorkErrorListener listener) {
        netWorkErrorListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** The header shown while refreshing: the host's own (headerType) or the default. */
    public void setCustomRefreshHeader(Context context, int headerType) {
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
    }

    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
    }

    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
    }

    /** Asks the host to refresh the list, as a pull does. */
    public void refresh() {
        if (pullRefreshEnabled && refreshListener != null) {
            loadingData = true;
            noMore = false;
            refreshListener.onRefresh();
        }
    }

    /** The host has finished a refresh or a load of pageSize rows. */
    public void refreshComplete(int pageSize) {
        loadingData = false;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingData = false;
    }

    public void setLoadingData(boolean loadingData) {
        this.loadingData = loadingData;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadMoreListener == null || !loadMoreEnabled || loadingData || noMore) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager && getAdapter() != null
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1) {
            loadingData = true;
            loadMoreListener.onLoadMore();
        }
    }
}
