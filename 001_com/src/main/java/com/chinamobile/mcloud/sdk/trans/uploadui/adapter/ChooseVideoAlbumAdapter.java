/*
 * Lists local video folders as rows with the folder name, video count and a rounded,
 * center-cropped cover loaded by Glide from the folder's first video file. Rows are inflated from
 * the same layout as the picture-folder list, but only the cover, name and count views are bound,
 * and there is no selection state.
 */
package com.chinamobile.mcloud.sdk.trans.uploadui.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.localfile.VideoFolderBean;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.trans.R;

import java.io.File;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ChooseVideoAlbumAdapter extends RecyclerBaseAdapter<VideoFolderBean, ChooseVideoAlbumAdapter.ViewHolder> {


    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_content;
        private TextView tv_name, tv_count;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img_content = itemView.findViewById(R.id.img_content);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_count = itemView.findViewById(R.id.tv_count);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Glide first shows a 0.4-scale thumbnail request while the full frame loads, and rounds
        // the corners by 4 dp converted to pixels for the current screen.
        VideoFolderBean bean = getItem(position);
        holder.tv_name.setText(bean.name == null ? "" : bean.name);
        holder.tv_count.setText(String.valueOf(bean.count));

        (Glide.with(holder.itemView.getContext())
                .load(Uri.fromFile(new File(bean.firstVideoPath)))
               .thumbnail(0.4f)
                .transform(new CenterCrop(), new RoundedCorners(SystemUtil.dip2px(holder.itemView.getContext(), 4))))
                .into(holder.img_content);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_choose_album, parent, false);
        return new ViewHolder(convertView);
    }

}
