package com.chinamobile.mcloud.sdk.family.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chinamobile.mcloud.sdk.common.data.LocalMedia;
import com.chinamobile.mcloud.sdk.family.R;

import java.io.File;
import java.util.List;

/**
 * The pictures or videos chosen for a family album, one square cell each, and the "add" cell at the
 * end (an item marked addition).
 */
public class UploadPhotoDescriptionAdapter extends RecyclerView.Adapter<UploadPhotoDescriptionAdapter.Holder> {
    private final Context context;
    private final List<LocalMedia> list;
    private final OnItemClickListener listener;
    private final int mimeType;

    public interface OnItemClickListener {
        void onPictureItemClick(int position, View v);

        void onAddClick();
    }

    public UploadPhotoDescriptionAdapter(Context context, List<LocalMedia> list, OnItemClickListener listener, int mimeType) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.mimeType = mimeType;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        int side = parent.getWidth() > 0 ? parent.getWidth() / 4 : context.getResources().getDisplayMetrics().widthPixels / 4;
        image.setLayoutParams(new RecyclerView.LayoutParams(side, side));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LocalMedia media = list.get(position);
        ImageView image = (ImageView) holder.itemView;
        if (media.isAddition()) {
            image.setImageResource(R.mipmap.icon_add_blue);
            image.setContentDescription("添加");
            image.setOnClickListener(v -> listener.onAddClick());
        } else {
            // A video's first frame (mimeType 2) or the picture, from the file chosen.
            Glide.with(context).load(new File(media.getPath())).centerCrop()
                    .placeholder(R.mipmap.bg_album_small).error(R.mipmap.bg_album_small).into(image);
            image.setContentDescription(mimeType == 2 ? "视频" : "图片");
            image.setOnClickListener(v -> listener.onPictureItemClick(holder.getAdapterPosition(), v));
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
