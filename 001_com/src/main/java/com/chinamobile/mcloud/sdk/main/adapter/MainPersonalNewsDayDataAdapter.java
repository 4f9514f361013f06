package com.chinamobile.mcloud.sdk.main.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsTypeChangeInfo;
import com.chinamobile.mcloud.sdk.main.R;
import com.chinamobile.mcloud.sdk.main.adapter.viewholder.DocumentViewHolder;
import com.chinamobile.mcloud.sdk.main.adapter.viewholder.MainNewsBaseViewHolder;
import com.chinamobile.mcloud.sdk.main.adapter.viewholder.MusicViewHolder;
import com.chinamobile.mcloud.sdk.main.adapter.viewholder.OtherViewHolder;
import com.chinamobile.mcloud.sdk.main.adapter.viewholder.PictureViewHolder;
import com.chinamobile.mcloud.sdk.main.adapter.viewholder.VideoViewHolder;

/**
 * One day's changes, one card per type (1 pictures, 3 videos, 2 music, 5 documents, 0 others).
 */
public class MainPersonalNewsDayDataAdapter extends RecyclerBaseAdapter<McsTypeChangeInfo, MainNewsBaseViewHolder<McsTypeChangeInfo>> {

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    @NonNull
    @Override
    public MainNewsBaseViewHolder<McsTypeChangeInfo> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                return new PictureViewHolder(inflater.inflate(R.layout.adapter_news_grid_card, parent, false));
            case 3:
                return new VideoViewHolder(inflater.inflate(R.layout.adapter_news_grid_card, parent, false));
            case 2:
                return new MusicViewHolder(inflater.inflate(R.layout.adapter_news_list_card, parent, false));
            case 5:
                return new DocumentViewHolder(inflater.inflate(R.layout.adapter_news_list_card, parent, false));
            default:
                return new OtherViewHolder(inflater.inflate(R.layout.adapter_news_list_card, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MainNewsBaseViewHolder<McsTypeChangeInfo> holder, int position) {
        super.onBindViewHolder(holder, position);
        McsTypeChangeInfo item = getItem(position);
        holder.setCurrentDate(item.date);
        holder.onBindViewHolder(item);
    }
}
