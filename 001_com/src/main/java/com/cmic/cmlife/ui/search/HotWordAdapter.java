/*
 * Shows an array of keyword strings as a RecyclerView list, one inflated view_history_word item
 * per entry, each with its text set from the array. Each bound item gets a HotWordClickListener
 * holding the adapter and that item's position, so a tap can read the keyword back from the same
 * array. Views are inflated with the activity's own activity field as context.
 */
package com.cmic.cmlife.ui.search;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cylalix.wicity.china.R;

//历史搜索记录
class HotWordAdapter extends RecyclerView.Adapter {
    final SearchMainActivity activity;
    /**
     * The array length sets the item count, and the click listener reads from this same array by
     * index.
     */
    final String[] keywords;

    HotWordAdapter(SearchMainActivity activity, String[] keywords) {
        this.activity = activity;
        this.keywords = keywords;
    }

    @Override
    public int getItemCount() {
        return keywords.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView storeView = holder.itemView.findViewById(R.id.tv_word);
        storeView.setText(keywords[position]);
        // A new listener is made on every bind, so a recycled view always carries the position of
        // the item it now shows.
        storeView.setOnClickListener(new HotWordClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the item the parent's layout params but
        // leaves adding the view to RecyclerView.
        return new BaseViewHolder(LayoutInflater.from(activity.activity).inflate(R.layout.view_history_word, parent, false));
    }
}
