package com.chinamobile.mcloud.sdk.family.bean;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the family screens' lists that shows one item. */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBind(T data, int position);

    /** The view of the row with that id. */
    public <V extends View> V findViewById(int id) {
        return itemView.findViewById(id);
    }
}
