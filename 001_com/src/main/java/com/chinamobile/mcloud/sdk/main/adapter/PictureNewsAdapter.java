/*
 * Binds McsContentItem entries to square thumbnail cells, four of which fit across the screen.
 * onCreateViewHolder inflates the cell, and the ViewHolder constructor sets its size.
 * onBindViewHolder then loads the thumbnail with Glide and decides whether the cell shows the
 * "more" overlay. Taps on the image go to the click listener inherited from RecyclerBaseAdapter.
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
import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.McsContentItem;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.R;


public class PictureNewsAdapter extends RecyclerBaseAdapter<McsContentItem, PictureNewsAdapter.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final McsContentItem item = getItem(position);
        // If the item or its contentInfo is null, nothing is bound, so a recycled holder keeps its
        // previous image, overlay state and click listener.
        if (item != null && item.contentInfo != null) {
            final McsContentInfo asset = item.contentInfo;
            // Center-crops the thumbnail, then rounds its corners by 4dp converted with dip2px.
            // The same radius-4 shape drawable is shown while the image loads and if loading
            // fails.
            Glide.with(holder.img_content.getContext())
                    .load(asset.thumbnailURL)
                    .transform(new CenterCrop(), new RoundedCorners(
                            SystemUtil.dip2px(holder.itemView.getContext(),4)))
                    .placeholder(R.drawable.shape_placeholder_radius_4)
                    .error(R.drawable.shape_placeholder_radius_4)
                    .into(holder.img_content);
            // The "more" overlay is shown only on the last item, and only when there are at least four items
            int visibility = position == getItemCount() - 1 && position >= 3 ? View.VISIBLE : View.GONE;
            // Visibility is set to visible or gone on every bind because holders are recycled;
            // otherwise a cell that once showed the overlay would keep it at a new position.
            holder.view_bg.setVisibility(visibility);
            holder.tv_more.setVisibility(visibility);
            // Reports the position captured at bind time. Nothing happens if no listener has been
            // set.
            holder.img_content.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.chinamobile.mcloud.sdk.main.R.layout.adapter_pic_video_item, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_content;
        private ImageView img_play;
        private View view_bg;
        private TextView tv_more;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Makes the cell square. The side is the screen width minus 40dp, split four ways: on
            // a 1080px screen where 40dp is 120px, (1080 - 120) / 4 = 240px. getLayoutParams is
            // non-null because the cell was inflated with its parent passed in.
            layoutParams.width = layoutParams.height = (SystemUtil.getScreenWith(itemView.getContext()) - SystemUtil.dip2px(itemView.getContext(), 40)) / 4;
            img_content = itemView.findViewById(com.chinamobile.mcloud.sdk.main.R.id.img_content);
            img_play = itemView.findViewById(com.chinamobile.mcloud.sdk.main.R.id.img_play);
            view_bg = itemView.findViewById(com.chinamobile.mcloud.sdk.main.R.id.view_bg);
            tv_more = itemView.findViewById(com.chinamobile.mcloud.sdk.main.R.id.tv_more);
        }
    }
}
