/*
 * Lists local music files for upload, one row per track with its name, its date and a selected or
 * unselected mark. It only reads each bean and keeps no state of its own.
 */
package com.chinamobile.mcloud.sdk.trans.uploadui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.localfile.MusicBean;
import com.chinamobile.mcloud.sdk.base.util.DateUtil;
import com.chinamobile.mcloud.sdk.trans.R;

public class MusicAdapter extends RecyclerBaseAdapter<MusicBean, MusicAdapter.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_size;
        private ImageView img_select;

        /**
         * Views are looked up once per inflated row, so binding only sets their content.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_size = itemView.findViewById(R.id.tv_size);
            img_select = itemView.findViewById(R.id.img_select);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MusicBean bean = getItem(position);
        holder.tv_name.setText(bean.name == null ? "" : bean.name);
        // The date, formatted as year-month-day hour:minute on a 24-hour clock, is written into
        // the tv_size view; no size value is shown.
        String date = DateUtil.format(bean.date, "yyyy-MM-dd HH:mm");

        holder.tv_size.setText(date);
        holder.img_select.setImageResource(bean.isSelected ? R.mipmap.file_item_selected : R.mipmap.file_item_selected_normal);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_upload_loc_music, parent, false);
        return new ViewHolder(convertView);
    }
}
