/*
 * Fills list rows for cloud music items with name, modified time and size. onBindViewHolder reads
 * each item's contentInfo, skips rows whose item or info is null, and formats the size through
 * getMByte.
 */
package com.chinamobile.mcloud.sdk.main.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.McsContentItem;
import com.chinamobile.mcloud.sdk.base.util.DateUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.main.R;

public class MusicNewsAdapter extends RecyclerBaseAdapter<McsContentItem, MusicNewsAdapter.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        McsContentItem item = getItem(position);
        if (item == null) {
            return;
        }
        McsContentInfo info = item.contentInfo;
        if (info == null) {
            return;
        }
        String updateTime = info.updateTime;
        // Reformats a 14-digit yyyyMMddHHmmss stamp to minute precision.
        holder.tv_music_date.setText(DateUtil.format(updateTime,"yyyyMMddHHmmss","yyyy-MM-dd HH:mm"));
        String contentName = info.contentName;
        holder.tv_name.setText(contentName == null ? "" : contentName);
        String contentSize = info.contentSize;
        // A null size leaves the field empty instead of showing "0B"; an empty string still goes
        // through getMByte and becomes "0B".
        holder.tv_size.setText( contentSize != null ? getMByte(contentSize):"");
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_news_music,parent,false));
    }

    /**
     * Parses with Long.parseLong, so the string must be a whole number. "2048" is formatted by
     * SystemUtil.formatSize, "0" or "-1" gives "0B", and "1.5" throws NumberFormatException out of
     * the bind.
     */
    private String getMByte(String byteString){
        if(TextUtils.isEmpty(byteString)){
            return "0B";
        }
        long size = Long.parseLong(byteString);
        if(size <= 0){
            return "0B";
        }
        return SystemUtil.formatSize(size);
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_name;
        private TextView tv_size;
        private TextView tv_music_date;
        private ImageView img_music;

        /**
         * Finds the row's views, including img_music, once per holder so that each bind reuses
         * them.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_size = itemView.findViewById(R.id.tv_size);
            tv_music_date = itemView.findViewById(R.id.tv_music_date);
            img_music = itemView.findViewById(R.id.img_music);
        }
    }
}
