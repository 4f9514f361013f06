/*
 * Binds one date group's videos as square grid cells, each with a duration label, a Glide-loaded
 * thumbnail of the local file and a select icon. Tapping the icon flips the shared VideoInfoBean's
 * isSelected flag in place and reports the new state to the single OnItemSelectChangeListener. The
 * outer adapter uses that report to adjust its running total and the group's select-all flag.
 */
package com.chinamobile.mcloud.sdk.trans.uploadui.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.localfile.VideoInfoBean;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.trans.R;

import java.io.File;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class VideoItemAdapter extends RecyclerBaseAdapter<VideoInfoBean, VideoItemAdapter.ViewHolder>{

    /**
     * There is only one listener; a later set replaces the earlier one.
     */
    private OnItemSelectChangeListener mOnItemSelectChangeListener;

    public void setOnItemSelectChangeListener(OnItemSelectChangeListener listener) {
        mOnItemSelectChangeListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        VideoInfoBean videoInfoBean = getItem(position);

        holder.tv_duration.setText(SystemUtil.formatTime(videoInfoBean.duration));

        // The path goes straight into File, so a null path throws here before Glide runs.
        Uri uri = Uri.fromFile(new File(videoInfoBean.path));

        // thumbnail(0.5f) shows a half-size version of the same request while the full image
        // loads. The image is then center-cropped and its corners rounded by
        // SystemUtil.dip2px(context, 4).
        Glide
                .with(holder.itemView.getContext())
                .load(uri)
                .thumbnail(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(SystemUtil.dip2px(holder.itemView.getContext(),4)))
                .into(holder.img_content);

        holder.img_select.setImageResource(videoInfoBean.isSelected ? R.mipmap.icon_selected_blue : R.mipmap.icon_selected_false);
        // The flag changes on the shared bean, so an outer scan of getData() sees it. The listener
        // gets the new state, not the old one.
        holder.img_select.setOnClickListener(v -> {
            videoInfoBean.isSelected = !videoInfoBean.isSelected;
            holder.img_select.setImageResource(videoInfoBean.isSelected ? R.mipmap.icon_selected_blue : R.mipmap.icon_selected_false);

            if (mOnItemSelectChangeListener != null) {
                mOnItemSelectChangeListener.onItemSelectChange(videoInfoBean.isSelected);
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_holder_local_video_item, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_content,img_select;
        private TextView tv_duration;
        private ContentResolver contentResolver;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            Context context = itemView.getContext();

            contentResolver = context.getContentResolver();

            // Square cells, four per row
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // Example: if getScreenWith gives 1080 and dip2px gives 108, each side is (1080 - 108)
            // / 4 = 243.
            params.height = params.width = (SystemUtil.getScreenWith(context) - SystemUtil.dip2px(context, 36)) / 4;

            img_content = itemView.findViewById(R.id.img_content);
            img_select = itemView.findViewById(R.id.img_select);
            tv_duration = itemView.findViewById(R.id.tv_duration);

        }
    }

    /**
     * Receives the item's isSelected value after the flip.
     */
    public interface OnItemSelectChangeListener {
        void onItemSelectChange(boolean isSelect);
    }
}
