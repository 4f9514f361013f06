/*
 * Grid adapter for cloud video items. Each cell shows a rounded square thumbnail with a play
 * badge. A tap on the thumbnail goes to the base adapter's item click listener, and a checkbox
 * overlay appears in manager mode. Selection works as in the picture grid: each item has an
 * isSelected flag, a running mSelectCount tallies them, and the tally is cleared when manager mode
 * ends.
 */
package com.chinamobile.mcloud.sdk.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.McsContentItem;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.R;


public class MoreVideoAdapter extends RecyclerBaseAdapter<McsContentItem, MoreVideoAdapter.ViewHolder> {
    private boolean mode_manager= false;
    /**
     * Read by hasSelected. Taps move it by one, addSelectCount raises it, and
     * setManagerMode(false) zeroes it.
     */
    private int mSelectCount = 0;

    public void addSelectCount() {
        mSelectCount++;
    }
    public boolean hasSelected() {
        return mSelectCount > 0;
    }

    public void setManagerMode(boolean isManagerMode) {
        mode_manager = isManagerMode;
        mSelectCount = mode_manager ? mSelectCount: 0;
    }

    @Override
    public void onBindViewHolder(@NonNull MoreVideoAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        McsContentItem item = getItem(position);
        if (item == null) {
            return;
        }
        McsContentInfo info = item.contentInfo;
        if (info == null) {
            return;
        }
        String thumbnailURL = info.thumbnailURL;
        // Center-crops and then rounds the corners by 4 dp; the placeholder shape covers both
        // loading and failure.
        Glide.with(holder.itemView.getContext()).load(thumbnailURL)
                .transform(new CenterCrop(), new RoundedCorners(SystemUtil.dip2px(holder.itemView.getContext(), 4)))
                .placeholder(R.drawable.shape_placeholder_radius_4)
                .error(R.drawable.shape_placeholder_radius_4)
                .into(holder.img_content);
        // Shown on every cell, since this adapter treats each item as a video.
        holder.img_play.setVisibility(View.VISIBLE);
        // The lambda captures the position at bind time and checks the listener on each tap, so a
        // listener set after binding is still used.
        holder.img_content.setOnClickListener(v->{
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });

        // The checkbox shows only in manager mode, and binding outside that mode clears the item's
        // flag.
        holder.img_select.setVisibility(mode_manager ? View.VISIBLE : View.GONE);
        item.isSelected = mode_manager&&item.isSelected;
        holder.img_select.setImageResource(item.isSelected ? com.chinamobile.mcloud.sdk.trans.R.mipmap.icon_selected_blue : com.chinamobile.mcloud.sdk.trans.R.mipmap.icon_selected_false);
        // A tap flips the captured item's flag, redraws this row's icon and moves the count by one
        // the same way.
        holder.img_select.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                item.isSelected = !item.isSelected;
                holder.img_select.setImageResource(item.isSelected ? com.chinamobile.mcloud.sdk.trans.R.mipmap.icon_selected_blue : com.chinamobile.mcloud.sdk.trans.R.mipmap.icon_selected_false);

                mSelectCount += item.isSelected ? 1 : -1;
            }
        });
    }

    @Override
    @NonNull
    public MoreVideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MoreVideoAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.chinamobile.mcloud.sdk.main.R.layout.adapter_pic_video_item,parent,false));
    }
    static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView img_content;
        private ImageView img_play;
        private View view_bg;
        private TextView tv_more;
        private ImageView img_select;
        /**
         * Cells are made square before their views are looked up, overriding the inflated size.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Four columns fit after 40 dp is removed from the screen width. A width of 1080 with
            // dip2px giving 120 yields 240-pixel sides, and integer division drops any remainder.
            int height = (SystemUtil.getScreenWith(itemView.getContext()) - SystemUtil.dip2px(itemView.getContext(), 40)) /4;
            layoutParams.height = height;
            layoutParams.width = height;
            img_content = itemView.findViewById(com.chinamobile.mcloud.sdk.main.R.id.img_content);
            img_play = itemView.findViewById(com.chinamobile.mcloud.sdk.main.R.id.img_play);
            view_bg = itemView.findViewById(com.chinamobile.mcloud.sdk.main.R.id.view_bg);
            tv_more = itemView.findViewById(com.chinamobile.mcloud.sdk.main.R.id.tv_more);
            img_select = itemView.findViewById(com.chinamobile.mcloud.sdk.main.R.id.img_select);
        }
    }

}
