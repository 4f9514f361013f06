/*
 * Looks up a list row's child views once by id when the holder is built, so that both list
 * adapters can set them directly during binding. The adapters hide flOperation and toggle
 * tvItemSize and ivVideoPlay for each row. Any id missing from the inflated layout leaves its
 * field null.
 */
package com.chinamobile.mcloud.sdk.common.file.filelist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkMiddleMultilineTextView;

public class CloudSdkFileListViewHolder extends RecyclerView.ViewHolder {
    public CloudSdkMiddleMultilineTextView tvItemName;
    public TextView tvItemTime, tvItemSize;
    public FrameLayout flOperation;
    public CheckBox cbSelected;
    public ImageView ivTypeIcon, ivVideoPlay, ivNormal;

    /**
     * itemView must be inflated from a layout containing these ids, such as the one the test
     * activity inflates.
     */
    public CloudSdkFileListViewHolder(@NonNull View itemView) {
        super(itemView);
        tvItemName = itemView.findViewById(R.id.tv_item_name);
        tvItemTime = itemView.findViewById(R.id.tv_item_time);
        tvItemSize = itemView.findViewById(R.id.tv_item_size);
        flOperation = itemView.findViewById(R.id.fl_operation);
        cbSelected = itemView.findViewById(R.id.cb_selected);
        ivTypeIcon = itemView.findViewById(R.id.iv_type_icon);
        ivVideoPlay = itemView.findViewById(R.id.iv_video_play);
        ivNormal = itemView.findViewById(R.id.iv_normal);
    }
}
