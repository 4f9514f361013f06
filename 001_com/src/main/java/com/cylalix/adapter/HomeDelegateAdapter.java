/*
 * Abstract base for vlayout DelegateAdapter sections. It stores a layoutHelper, which a() returns,
 * and routes RecyclerView creation, binding and counting through createItemViewHolder and
 * bindViewHolder. These reach the abstract createMainViewHolder, bindMainViewHolder and
 * getContentCount that subclasses implement. Before delegating, binding applies copies of the
 * optional layoutParams.
 */
package com.cylalix.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

public abstract class HomeDelegateAdapter extends DelegateAdapter.Adapter {

    private com.alibaba.android.vlayout.b_2 layoutHelper;
    private VirtualLayoutManager.LayoutParams layoutParams;

    private int spanCount;

    /**
     * Package-visible so subclasses such as HomeSubTitleAdapter can inflate layouts with it.
     */
    Context context;

    public HomeDelegateAdapter(Context context, com.alibaba.android.vlayout.b_2 layoutHelper, int spanCount) {
        // Passes null layoutParams, so bindViewHolder leaves each view's own params unchanged.
        this(context, layoutHelper, spanCount, null);
    }

    public HomeDelegateAdapter(Context context, com.alibaba.android.vlayout.b_2 layoutHelper,
                                     int spanCount, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.spanCount = spanCount;
        this.layoutParams = layoutParams;
    }

    @Override
    public com.alibaba.android.vlayout.b_2 a() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createMainViewHolder is declared to return MainViewHolder.
        bindViewHolder((HomeDelegateAdapter.MainViewHolder) holder, position);
    }

    public HomeDelegateAdapter.MainViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createMainViewHolder(parent, viewType);
    }

    public void bindViewHolder(HomeDelegateAdapter.MainViewHolder holder, int position) {
        // Item layout params, when given, are copied onto every bound view
        if (layoutParams != null) {
            // Each view gets its own copy, so no two views share the same params object.
            holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(layoutParams));
        }
        bindMainViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return getContentCount();
    }

    /**
     * Plain holder; subclasses look up their child views from itemView.
     */
    public static class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract HomeDelegateAdapter.MainViewHolder createMainViewHolder(ViewGroup parent, int viewType);

    public abstract void bindMainViewHolder(HomeDelegateAdapter.MainViewHolder holder, int position);

    public abstract int getContentCount();
}
