package com.chinamobile.mcloud.sdk.main.adapter.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the home's cards of one day's changes of one type: the card keeps the day it shows
 * ("yyyyMMdd"), which its "more" links hand to the day's changes screen.
 */
public abstract class MainNewsBaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected String mCurrentDate;

    public MainNewsBaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void setCurrentDate(String date) {
        mCurrentDate = date;
    }

    public abstract void onBindViewHolder(T item);
}
