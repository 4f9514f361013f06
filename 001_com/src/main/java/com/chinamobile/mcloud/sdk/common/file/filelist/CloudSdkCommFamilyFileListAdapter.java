/*
 * Binds family-cloud list entries to rows built from CloudSdkFileListViewHolder, and collects the
 * image entries for display elsewhere. onBindViewHolder treats an entry with catalog info as a
 * folder and an entry with content info as a file. For a file it sets the name and time and picks
 * the type icon through processFileTypeImg. getImageContentList walks the same adapter data,
 * converts each image's CloudContent with CloudSdkFileModuleUtil, and records which image matches
 * a given id. Subclasses supply the row view through onCreateViewHolder. Click and long-click
 * events go to the listener fields inherited from RecyclerBaseAdapter.
 */
package com.chinamobile.mcloud.sdk.common.file.filelist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.config.Constant;
import com.chinamobile.mcloud.sdk.base.data.McsContentItem;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudContent;
import com.chinamobile.mcloud.sdk.base.util.DateUtil;
import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.common.data.CloudSdkFamilyFileInfoModel;
import com.chinamobile.mcloud.sdk.common.data.ImageContentList;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkFileModuleUtil;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkFileUtil;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

public abstract class CloudSdkCommFamilyFileListAdapter<VH extends CloudSdkFileListViewHolder> extends RecyclerBaseAdapter<CloudSdkFamilyFileInfoModel, VH> {

    /**
     * Used for every Glide request here. It is protected so that subclasses can inflate rows with
     * it.
     */
    protected Context context;

    public CloudSdkCommFamilyFileListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null only when there is no data. Otherwise it returns the images in adapter order.
     * Example: data [folder, image A, video, image B] with contenID equal to B's id gives list [A,
     * B] and selectedImageIndex 1. A null or unmatched id gives index 0, the same as choosing the
     * first image.
     */
    public ImageContentList getImageContentList(String contenID) {

        if (getData() == null) {
            return null;
        }

        ImageContentList imageContentList = new ImageContentList();

        List<McsContentItem> list = new ArrayList<>();
        // Holds a one-based position while scanning, so that 0 can mean that no match has been
        // seen yet.
        int selectedImgIndex = 0;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getContentInfo() != null) {
                if (getData().get(i).getContentInfo().contentType == Constant.TYPE_CONTENT_IMAGE) {
                    McsContentItem McsContentItem = new McsContentItem();

                    McsContentItem.contentInfo = CloudSdkFileModuleUtil.convertCloudContent(getData().get(i).getContentInfo());
                    list.add(McsContentItem);

                    // If several images share the id, each match overwrites the index, so the last
                    // one wins.
                    if (contenID != null && contenID.equals(getData().get(i).getContentInfo().contentID)) {
                        selectedImgIndex = list.size();
                    }
                }
            }
        }
        // Turns the one-based match into a zero-based index. A miss stays 0.
        if (0 != selectedImgIndex) {
            selectedImgIndex = selectedImgIndex - 1;
        }
        imageContentList.imageList = list;
        imageContentList.selectedImageIndex = selectedImgIndex;

        return imageContentList;
    }

    /**
     * Picks the icon from contentType. Images and videos load bigthumbnailURL, center-cropped with
     * a corner radius of 10, showing a generic file icon until the load completes. Audio and APK
     * files get fixed mipmaps. Documents, shared PPT or Excel files, and any other type fall
     * through to a suffix-based icon from CloudSdkFileUtil.
     */
    public void processFileTypeImg(CloudContent cloudContent, ImageView imageView) {
        if (cloudContent.contentType == Constant.TYPE_CONTENT_IMAGE) {
            Glide.with(context).load(cloudContent.bigthumbnailURL).
                    placeholder(R.mipmap.file_list_type_otherfiletype)
                    .transform(new CenterCrop(), new RoundedCorners(10))

                    .into(imageView);
        } else if (cloudContent.contentType == Constant.TYPE_CONTENT_AUDIO) {
            Glide.with(context).
                    load(R.mipmap.icon_music)
                    .transform(new CenterCrop())
                    .into(imageView);
        } else if (cloudContent.contentType == Constant.TYPE_CONTENT_VIDEO) {
            Glide.with(context).load(cloudContent.bigthumbnailURL).
                    placeholder(R.mipmap.file_list_type_otherfiletype)
                    .transform(new CenterCrop(), new RoundedCorners(10))

                    .into(imageView);
        } else if (cloudContent.contentType == Constant.TYPE_CONTENT_DOCUMENT ||
                cloudContent.contentType == Constant.TYPE_CONTENT_SHARED_PPT ||
                cloudContent.contentType == Constant.TYPE_CONTENT_SHARED_EXCEL) {
            Glide.with(context).load(CloudSdkFileUtil.getIconBySuffix(cloudContent.contentSuffix))
                    .into(imageView);
        } else if (cloudContent.contentType == Constant.TYPE_CONTENT_APK) {
            Glide.with(context).
                    load(R.mipmap.file_list_type_apkfiletype)
                    .transform(new CenterCrop())
                    .into(imageView);
        } else {
            Glide.with(context).load(CloudSdkFileUtil.getIconBySuffix(cloudContent.contentSuffix))
                    .into(imageView);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        // The base adapter binds first, and the row-specific settings below are applied after it.
        super.onBindViewHolder(holder,position);
        holder.flOperation.setVisibility(View.GONE);
        if (getData().get(position).getCatalogInfo() != null) {
            // Catalog info is checked before content info, so an entry with both is shown as a
            // folder. lastUpdateTime is read as yyyyMMddHHmmss and shown as yyyy-MM-dd HH:mm.
            CloudCatalogInfo McsCatalogInfo = getData().get(position).getCatalogInfo();
            holder.tvItemName.setText(McsCatalogInfo.catalogName);
            holder.tvItemTime.setText(DateUtil.format(McsCatalogInfo.lastUpdateTime, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
            Glide.with(context).load(R.mipmap.icon_files_folder).into(holder.ivTypeIcon);
            // This is reset explicitly because a recycled holder may still show the play overlay
            // from an earlier video row.
            holder.ivVideoPlay.setVisibility(View.GONE);
        } else if (getData().get(position).getContentInfo() != null) {

            CloudContent cloudContent = getData().get(position).getContentInfo();
            holder.tvItemName.setText(cloudContent.contentName);
            holder.tvItemTime.setText(DateUtil.format(cloudContent.lastUpdateTime, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
            processFileTypeImg(cloudContent, holder.ivTypeIcon);

            // Only videos get the play overlay, drawn over the thumbnail with the same rounded
            // crop.
            if (cloudContent.contentType == Constant.TYPE_CONTENT_VIDEO) {
                holder.ivVideoPlay.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.file_list_type_videoplay)
                        .transform(new CenterCrop(), new RoundedCorners(10))
                        .into(holder.ivVideoPlay);
            } else {
                holder.ivVideoPlay.setVisibility(View.GONE);
            }
        }

        //隐藏大小
        holder.tvItemSize.setVisibility(View.GONE);
        // The lambda captures the position passed to this bind, so a click reports the position
        // the row was last bound with.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
        // Returns false when no listener is set, which leaves the long press unconsumed.
        holder.itemView.setOnLongClickListener(v -> {
            if (mOnItemLongClickListener != null) {
                return mOnItemLongClickListener.onLongClick(v, position);
            }
            return false;
        });
    }

    /**
     * The inflated layout must contain the view ids that CloudSdkFileListViewHolder looks up.
     */
    @NonNull
    @Override
    public abstract VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType);
}
