/*
 * Shows family files in a list where adapter position 0 is a fixed music row and each later
 * position maps one step down to a file entry. onBindViewHolder lets the base adapter fill each
 * row. It then picks the folder icon, hides the operation button on the music row and wires the
 * click, long-click and operation-button handlers. Those handlers subtract one from the position
 * before calling a listener, and getItem adds one back, so a listener index i refers to
 * mData.get(i + 1).
 */
package com.chinamobile.mcloud.sdk.family.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chinamobile.mcloud.sdk.base.util.DoubleClickUtil;
import com.chinamobile.mcloud.sdk.common.data.CloudSdkFamilyFileInfoModel;
import com.chinamobile.mcloud.sdk.common.file.filelist.CloudSdkCommFamilyFileListAdapter;
import com.chinamobile.mcloud.sdk.common.file.filelist.CloudSdkFileListViewHolder;
import com.chinamobile.mcloud.sdk.family.R;

import com.bumptech.glide.Glide;

public class FileTabAdapter extends CloudSdkCommFamilyFileListAdapter<FileTabAdapter.FileTabViewHolder> {
    /**
     * Window in milliseconds passed to DoubleClickUtil.isFastClick; a row tap it flags as fast is
     * dropped.
     */
    private final long DOUBLE_CLICK_TIME = 400;

    /**
     * Receives taps on the position-0 music row only; while it is null those taps do nothing.
     */
    OnItemMusicClickListener onItemMusicClickListener;


    public void setOnItemMusicClickListener(OnItemMusicClickListener onItemMusicClickListener) {
        this.onItemMusicClickListener = onItemMusicClickListener;
    }

    public FileTabAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }


    public void setOnItemOperationClickListener(OnItemOperationClickListener onItemOperationClickListener) {
        this.onItemOperationClickListener = onItemOperationClickListener;
    }

    /**
     * Converts a file index back to the data list by adding one, clamped to the last element. With
     * three entries, getItem(1) reads index 2, and getItem(2) would read index 3 but returns index
     * 2.
     */
    @Override
    public CloudSdkFamilyFileInfoModel getItem(int position) {
        if (position + 1 >= mData.size()) {//防止越界
            return mData.get(mData.size() - 1);
        }
        return mData.get(position + 1);
    }

    @NonNull
    @Override
    public FileTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FileTabViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cloud_family_file_list, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull FileTabViewHolder holder, final int position) {
        // The base class binds the shared row views first; the code below only overrides the icon,
        // the operation button and the listeners.
        super.onBindViewHolder(holder, position);
        // Rows with no catalog info keep whatever icon the base binding set.
        if (getData().get(position).getCatalogInfo() != null) {
            // Only the catalog with this exact ID gets the music-folder icon; every other catalog
            // gets the plain folder icon.
            if (getData().get(position).getCatalogInfo().catalogID.equals("FAMILY_FILE_CATALOG_MUSIC")) {
                Glide.with(context).load(R.mipmap.ic_file_item_folder_music).into(holder.ivTypeIcon);
            } else {
                Glide.with(context).load(R.mipmap.icon_files_folder).into(holder.ivTypeIcon);
            }
        }
        // Both branches set visibility because holders are recycled; a holder reused from position
        // 0 would otherwise keep the button hidden.
        if (position == 0) {
            holder.flOperation.setVisibility(View.GONE);
        } else {
            holder.flOperation.setVisibility(View.VISIBLE);
        }
        // The listener fields are read when the tap happens, so a listener set after binding still
        // receives taps; position is the value captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DoubleClickUtil.isFastClick(DOUBLE_CLICK_TIME)) {
                    // The music row passes its own position 0 and mData.get(0); file rows pass
                    // position - 1, so the second row reports index 0.
                    if (position == 0) {
                        if (onItemMusicClickListener != null) {
                            onItemMusicClickListener.onItemMusicClick(position, mData.get(position));
                        }
                    } else {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, position - 1);
                        }
                    }
                }

            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long-press on the music row returns false, so it is not consumed.
                if (position != 0) {
                    // Both the click and the long-click listener must be set, or the long-press is
                    // not consumed.
                    if (onItemClickListener != null && onItemLongClickListener != null) {
                        return onItemLongClickListener.onLongClick(v, position - 1);
                    }
                }
                return false;
            }
        });

        holder.flOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemOperationClickListener != null) {
                    // Reports position - 1 like the click path, but passes mData.get(position),
                    // the same entry getItem(position - 1) returns; row 0 hides this button.
                    onItemOperationClickListener.onItemOperationClick(position - 1, mData.get(position));
                }
            }
        });
    }

    /**
     * Set through the public setters above and read only inside the handlers built in
     * onBindViewHolder.
     */
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    OnItemOperationClickListener onItemOperationClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onLongClick(View view, int position);
    }

    public interface OnItemMusicClickListener {
        void onItemMusicClick(int position, CloudSdkFamilyFileInfoModel cloudSdkFamilyFileInfo);
    }


    public interface OnItemOperationClickListener {
        void onItemOperationClick(int position, CloudSdkFamilyFileInfoModel cloudSdkFamilyFileInfo);
    }

    class FileTabViewHolder extends CloudSdkFileListViewHolder {

        public FileTabViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
