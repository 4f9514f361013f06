package com.zendarel.video.mgsv_palyer_sdk.widgets.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base of the player SDK's lists: rows of one layout, over a list of items.
 */
public abstract class MGSVBaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<MGSVBaseRecyclerViewHolder> {

    protected Context mContext;
    protected LayoutInflater layoutInflater;
    protected int layoutId;
    protected List<T> dataList;

    public MGSVBaseRecyclerViewAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /** An adapter whose rows its subclass makes (onCreateViewHolder). */
    public MGSVBaseRecyclerViewAdapter(Context context) {
        this(context, 0);
    }

    public MGSVBaseRecyclerViewAdapter(Context context, List<T> data, int layoutId) {
        this(context, layoutId);
        this.dataList = data;
    }

    public abstract void bindData(MGSVBaseRecyclerViewHolder holder, T item);

    public abstract void bindData(MGSVBaseRecyclerViewHolder holder, List<T> data, int position);

    @Override
    public MGSVBaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(layoutId, parent, false);
        return new MGSVBaseRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MGSVBaseRecyclerViewHolder holder, int position) {
        if (dataList != null) {
            bindData(holder, dataList.get(position));
            bindData(holder, dataList, position);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
