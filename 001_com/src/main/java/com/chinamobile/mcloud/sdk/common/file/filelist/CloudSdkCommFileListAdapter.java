/*
 * Binds personal-cloud list entries of any CloudSdkFileInfoModel subtype to rows built from
 * CloudSdkFileListViewHolder. Folders come from catalog info and files from content info. File
 * rows show a readable size, folder rows hide the size. processFileTypeImg chooses each file's
 * icon from its content type, and onBindViewHolder calls it. getImageContentList gathers the image
 * entries, using their McsContentInfo unconverted, and finds the index of a requested id.
 * Subclasses create the row view, and clicks go to the listeners held by RecyclerBaseAdapter.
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
import com.chinamobile.mcloud.sdk.base.data.McsCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.McsContentItem;
import com.chinamobile.mcloud.sdk.base.util.DateUtil;
import com.chinamobile.mcloud.sdk.base.util.NumberUtil;
import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.common.data.CloudSdkFileInfoModel;
import com.chinamobile.mcloud.sdk.common.data.ImageContentList;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkFileUtil;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

public abstract class CloudSdkCommFileListAdapter<T extends CloudSdkFileInfoModel,VH extends CloudSdkFileListViewHolder> extends RecyclerBaseAdapter<T, VH> {
    /**
     * Shared by all Glide loads here and available to subclasses for inflating rows.
     */
    protected Context context;

    public CloudSdkCommFileListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the data is null. Otherwise only image entries are kept, in order.
     * Example: entries [image A, audio, image B, image C] with contenID matching C give [A, B, C]
     * and selectedImageIndex 2. A null id or no match gives 0.
     */
    public ImageContentList getImageContentList(String contenID) {

        if (getData() == null) {
            return null;
        }

        ImageContentList imageContentList = new ImageContentList();

        List<McsContentItem> list = new ArrayList<>();
        // Stays 0 until a match is found, and then holds the list size right after the matching
        // add.
        int selectedImgIndex = 0;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getContentInfo() != null) {
                if (getData().get(i).getContentInfo().contentType == Constant.TYPE_CONTENT_IMAGE) {
                    McsContentItem McsContentItem = new McsContentItem();

                    // Each item references the adapter's own content info object.
                    McsContentItem.contentInfo = getData().get(i).getContentInfo();
                    list.add(McsContentItem);

                    // A later entry with the same id replaces an earlier match.
                    if (contenID != null && contenID.equals(getData().get(i).getContentInfo().contentID)) {
                        selectedImgIndex = list.size();
                    }
                }
            }
        }
        // Converts the one-based match to zero-based. The 0 from a miss is left as it is.
        if (0 != selectedImgIndex) {
            selectedImgIndex = selectedImgIndex - 1;
        }
        imageContentList.imageList = list;
        imageContentList.selectedImageIndex = selectedImgIndex;

        return imageContentList;
    }
    /**
     * Images and videos use bigthumbnailURL, center-cropped with a corner radius of 10, over a
     * gray rounded placeholder. Audio and APK files use fixed mipmaps. Documents, shared PPT or
     * Excel files, and every unlisted type use CloudSdkFileUtil's suffix icon.
     */
    public void processFileTypeImg(McsContentInfo content, ImageView imageView) {
        if (content.contentType == Constant.TYPE_CONTENT_IMAGE) {
            Glide.with(context).load(content.bigthumbnailURL).
                    placeholder(R.drawable.shape_solid_default_gray_radius_10)
                    .transform(new CenterCrop(), new RoundedCorners(10))
                    .into(imageView);
        } else if (content.contentType == Constant.TYPE_CONTENT_AUDIO) {
            Glide.with(context).
                    load(R.mipmap.icon_music)
                    .transform(new CenterCrop())
                    .into(imageView);
        } else if (content.contentType == Constant.TYPE_CONTENT_VIDEO) {
            Glide.with(context).load(content.bigthumbnailURL).
                    placeholder(R.drawable.shape_solid_default_gray_radius_10)
                    .transform(new CenterCrop(), new RoundedCorners(10))

                    .into(imageView);
        } else if (content.contentType == Constant.TYPE_CONTENT_DOCUMENT ||
                content.contentType == Constant.TYPE_CONTENT_SHARED_PPT ||
                content.contentType == Constant.TYPE_CONTENT_SHARED_EXCEL) {
            Glide.with(context).load(CloudSdkFileUtil.getIconBySuffix(content.contentSuffix))
                    .into(imageView);
        } else if (content.contentType == Constant.TYPE_CONTENT_APK) {
            Glide.with(context).
                    load(R.mipmap.file_list_type_apkfiletype)
                    .transform(new CenterCrop())
                    .into(imageView);
        } else {
            Glide.with(context).load(CloudSdkFileUtil.getIconBySuffix(content.contentSuffix))
                    .into(imageView);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        // The base binding runs before this row setup.
        super.onBindViewHolder(holder,position);
        holder.flOperation.setVisibility(View.GONE);
        if (getData().get(position).getCatalogInfo() != null) {
            // Catalog info wins when an entry has both kinds of info. updateTime is parsed as
            // yyyyMMddHHmmss and shown as yyyy-MM-dd HH:mm.
            McsCatalogInfo McsCatalogInfo = getData().get(position).getCatalogInfo();
            holder.tvItemName.setText(McsCatalogInfo.catalogName);
            holder.tvItemTime.setText(DateUtil.format(McsCatalogInfo.updateTime, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
            Glide.with(context).load(R.mipmap.icon_files_folder).into(holder.ivTypeIcon);
            // Folders show no size. Both views are hidden explicitly because a recycled holder may
            // have shown them for a file.
            holder.tvItemSize.setVisibility(View.GONE);
            holder.ivVideoPlay.setVisibility(View.GONE);

        } else if (getData().get(position).getContentInfo() != null) {

            McsContentInfo content = getData().get(position).getContentInfo();
            holder.tvItemName.setText(content.contentName);
            holder.tvItemTime.setText(DateUtil.format(content.updateTime, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
            // NumberUtil turns contentSize into display text.
            String size = NumberUtil.readableFileSize(content.contentSize);
            holder.tvItemSize.setText(size);
            processFileTypeImg(content, holder.ivTypeIcon);
            // Made visible again because a recycled folder row hides it.
            holder.tvItemSize.setVisibility(View.VISIBLE);

            // Adds the rounded play overlay for videos and clears it for every other content type.
            if (content.contentType == Constant.TYPE_CONTENT_VIDEO) {
                holder.ivVideoPlay.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.file_list_type_videoplay)
                        .transform(new CenterCrop(), new RoundedCorners(10))
                        .into(holder.ivVideoPlay);
            } else {
                holder.ivVideoPlay.setVisibility(View.GONE);
            }
        }
        // The click reports the position captured at this bind.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
        // The long press counts as unconsumed when no listener is set.
        holder.itemView.setOnLongClickListener(v -> {
            if (mOnItemLongClickListener != null) {
                return mOnItemLongClickListener.onLongClick(v, position);
            }
            return false;
        });
    }

    /**
     * The layout a subclass returns must hold the ids the holder looks up.
     */
    @NonNull
    @Override
    public abstract VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType);
}
