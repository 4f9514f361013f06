/*
 * Shows music entries with name and size, plus an optional manager mode that adds a toggleable
 * select mark to each row. Selection is stored on each McsContentItem's isSelected flag.
 * mSelectCount keeps a running total that taps adjust and hasSelected reads. Rows reflect a mode
 * change from setManagerMode only once they are rebound.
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

import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.McsContentItem;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.trans.R;

/**
 * The imported R is the trans module's, used for the select marks. The layout and view ids
 * therefore name the main module's R in full.
 */
public class MoreMusicAdapter extends RecyclerBaseAdapter<McsContentItem, MoreMusicAdapter.ViewHolder> {

    private boolean mode_manager = false;
    private int mSelectCount = 0;

    /**
     * A null or empty size, and any value at or below zero, gives "0B". Other values go to
     * SystemUtil.formatSize. Non-numeric text makes Long.parseLong throw NumberFormatException.
     */
    private String getMByte(String size) {
        if(TextUtils.isEmpty(size)) {
            return "0B";
        }
        long length = Long.parseLong(size);
        if(length <= 0) {
            return "0B";
        }
        return SystemUtil.formatSize(length);
    }


    /**
     * Increments the count without touching any item's flag.
     */
    public void addSelectCount() {
        mSelectCount ++;
    }
    public boolean hasSelected() {
        return mSelectCount > 0;
    }

    /**
     * Turning manager mode off zeroes the count. Item flags are cleared as rows are next bound in
     * normal mode.
     */
    public void setManagerMode(boolean manager) {
        mode_manager = manager;
        if(!manager) {
            mSelectCount = 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        McsContentItem item = getItem(position);
        if(item == null) {
            return;
        }
        McsContentInfo info = item.contentInfo;
        if(info == null) {
            return;
        }
        String name = info.contentName;
        String size = info.contentSize;

        holder.tv_name.setText(name != null ? name : "");
        // A null size shows empty text. An empty string still reaches getMByte and shows "0B".
        holder.tv_size.setText(size != null ? getMByte(size) : "");

        holder.img_select.setVisibility(mode_manager?View.VISIBLE:View.GONE);
        // Outside manager mode the bound item is deselected, so the next manager session starts
        // with it unmarked.
        if(!mode_manager) {
            item.isSelected = false;
        }
        holder.img_select.setImageResource(item.isSelected ? R.mipmap.icon_selected_blue : R.mipmap.icon_selected_false);
        // The listener is replaced on each bind and captures the current item. A tap flips its
        // flag, redraws the mark and adds or subtracts one from mSelectCount.
        holder.img_select.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                item.isSelected = !item.isSelected;
                holder.img_select.setImageResource(item.isSelected ? R.mipmap.icon_selected_blue : R.mipmap.icon_selected_false);
                mSelectCount += item.isSelected?1:-1;
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(com.chinamobile.mcloud.sdk.main.R.layout.adapter_more_music, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_music;
        private TextView tv_name;
        private TextView tv_size;

        private ImageView img_select;

        /**
         * The views are looked up once per inflated row, using the main module's ids.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(com.chinamobile.mcloud.sdk.main.R.id.tv_name);
            tv_size = itemView.findViewById(com.chinamobile.mcloud.sdk.main.R.id.tv_size);
            img_music = itemView.findViewById(com.chinamobile.mcloud.sdk.main.R.id.img_music);

            img_select = itemView.findViewById(com.chinamobile.mcloud.sdk.main.R.id.img_select);
        }
    }
}
