package com.chinamobile.mcloud.sdk.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.family.bean.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/** A list of items of the family screens, each bound by the holder that the subclass makes for it. */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    protected Context context;
    private final LayoutInflater inflater;
    private List<T> collection;

    public BaseAdapter(Context context) {
        this(context, new ArrayList<>());
    }

    public BaseAdapter(Context context, List<T> collection) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.collection = collection == null ? new ArrayList<>() : collection;
    }

    public abstract BaseViewHolder<T> onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateViewHolder(inflater, parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        holder.onBind(getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return collection.size();
    }

    /** The item at the position; null past the end (a row that shows no item). */
    public T getItem(int position) {
        return position >= 0 && position < collection.size() ? collection.get(position) : null;
    }

    public List<T> getCollection() {
        return collection;
    }

    /** Shows these items instead. */
    public void setCollection(List<T> items) {
        collection = items == null ? new ArrayList<>() : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    /** Adds the items after those shown. */
    public void appendCollection(List<T> items) {
        if (items != null) {
            collection.addAll(items);
        }
    }
}
