/*
 * Stand-in for the list-adapter library com.chad.library (BaseRecyclerViewAdapterHelper), which no
 * registry serves: a RecyclerView adapter over a list, one layout per item, with a load-more footer,
 * item clicks and grid span sizes; only the members that the app calls, under the names it calls
 * them by (some under the short names of the build it was made against: a, b, j).
 */
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items, each shown with the layout given to the constructor and filled by convert; with
 * a load-more view set and a load-more listener, a footer follows the items and asks for more when
 * it is shown.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int LOADING_VIEW = 0x00000222;
    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();

    /** The context of the list, known once the first view holder is made. */
    protected android.content.Context mContext;

    protected final int mLayoutResId;
    protected List<T> mData;
    private LoadMoreView loadMoreView;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean loadMoreEndGone;
    private SpanSizeLookup spanSizeLookup;
    private MultiTypeDelegate<T> multiTypeDelegate;
    private OnItemClickListener onItemClickListener;

    /** Asked for the next page when the footer shows or a failed load is tapped. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /** The span of an item in a grid. */
    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    /** Items of several types: their layouts come from the MultiTypeDelegate set later. */
    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public void setMultiTypeDelegate(MultiTypeDelegate<T> multiTypeDelegate) {
        this.multiTypeDelegate = multiTypeDelegate;
    }

    public MultiTypeDelegate<T> getMultiTypeDelegate() {
        return multiTypeDelegate;
    }

    /** Fills one item's views. */
    protected void convert(K helper, T item) {
    }

    protected void a(K helper, T item) {
        convert(helper, item);
    }

    /** The layout of an item of the given view type. */
    protected int getLayoutId(int viewType) {
        if (multiTypeDelegate != null) {
            return multiTypeDelegate.getLayoutId(viewType);
        }
        return mLayoutResId;
    }

    /** The view type of the item at position. */
    protected int getDefItemViewType(int position) {
        if (multiTypeDelegate != null) {
            return multiTypeDelegate.getDefItemViewType(mData, position);
        }
        return 0;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        int layout = viewType == LOADING_VIEW ? loadMoreView.getLoadMoreLayoutId() : getLayoutId(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        final K holder = (K) new BaseViewHolder(view);
        if (viewType == LOADING_VIEW) {
            view.setOnClickListener(v -> {
                if (loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                    loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                    notifyItemChanged(mData.size());
                }
            });
        } else if (onItemClickListener != null) {
            view.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(this, v, position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (getItemViewType(position) == LOADING_VIEW) {
            loadMoreView.convert(holder);
            if (loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_DEFAULT && !loading) {
                loading = true;
                loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
                holder.itemView.post(() -> loadMoreListener.onLoadMoreRequested());
            }
            return;
        }
        a(holder, mData.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return getLoadMoreViewCount() == 1 && position == mData.size() ? LOADING_VIEW : getDefItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mData.size() + getLoadMoreViewCount();
    }

    private boolean hasLoadMore() {
        return loadMoreView != null && loadMoreListener != null && !mData.isEmpty();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == LOADING_VIEW) {
                        return grid.getSpanCount();
                    }
                    return spanSizeLookup == null ? 1 : spanSizeLookup.getSpanSize(grid, position);
                }
            });
        }
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        loading = false;
        loadMoreEndGone = false;
        if (loadMoreView != null) {
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        notifyDataSetChanged();
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /** 1 while a footer follows the items, else 0. */
    public int getLoadMoreViewCount() {
        return hasLoadMore() && !loadMoreEndGone ? 1 : 0;
    }

    /** The page came: the footer may ask again. */
    public void loadMoreComplete() {
        finishLoad(LoadMoreView.STATUS_DEFAULT);
    }

    /** No more pages: the footer shows its end view. */
    public void loadMoreEnd() {
        finishLoad(LoadMoreView.STATUS_END);
    }

    /** No more pages; with gone the footer leaves the list. */
    public void loadMoreEnd(boolean gone) {
        loadMoreEndGone = gone;
        loadMoreEnd();
        if (gone) {
            notifyDataSetChanged();
        }
    }

    /** The page failed: the footer shows its failure view until tapped. */
    public void loadMoreFail() {
        finishLoad(LoadMoreView.STATUS_FAIL);
    }

    private void finishLoad(int status) {
        loading = false;
        if (loadMoreView != null) {
            loadMoreView.setLoadMoreStatus(status);
            if (hasLoadMore()) {
                notifyItemChanged(mData.size());
            }
        }
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public List<T> getData() {
        return mData;
    }

    public List<T> j() {
        return getData();
    }

    public void addData(T item) {
        mData.add(item);
        notifyItemInserted(mData.size() - 1);
    }

    public void a(T item) {
        addData(item);
    }

    public void remove(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public void b(int position) {
        remove(position);
    }
}
