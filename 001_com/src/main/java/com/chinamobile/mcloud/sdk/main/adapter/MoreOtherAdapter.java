/*
 * Binds cloud content items into list rows that show a file-type icon, name, modified time and
 * formatted size. While manager mode is on, each row also shows a selection checkbox.
 * onCreateViewHolder inflates the row, and the ViewHolder caches its views. onBindViewHolder fills
 * them from the item's contentInfo. Selection lives in each item's isSelected flag, while
 * mSelectCount is a running tally shared by the click listeners, addSelectCount and
 * setManagerMode, which hasSelected reads.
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
import com.chinamobile.mcloud.sdk.base.util.DateUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.R;

public class MoreOtherAdapter extends RecyclerBaseAdapter<McsContentItem, MoreOtherAdapter.ViewHolder> {
    /**
     * When false, binding hides the checkbox and clears the item's isSelected flag.
     */
    private boolean mode_manager= false;
    /**
     * Tallies selections without scanning items: each checkbox tap moves it by one, addSelectCount
     * adds one, and leaving manager mode zeroes it.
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
        // Leaving manager mode drops the count to 0, in step with binding clearing isSelected on
        // each row bound while the mode is off; entering the mode keeps the current count.
        mSelectCount = mode_manager ? mSelectCount: 0;
    }

    @Override
    public void onBindViewHolder(@NonNull MoreOtherAdapter.ViewHolder holder, int position) {
        // The base adapter's binding runs before the null checks, so it happens even for rows left
        // unfilled.
        super.onBindViewHolder(holder, position);

        McsContentItem item = getItem(position);
        // A null item or null contentInfo returns early, so a recycled row keeps whatever it
        // showed before.
        if (item == null) {
            return;
        }
        McsContentInfo info = item.contentInfo;
        if (info == null) {
            return;
        }
        String contentSuffix = info.contentSuffix;
        String updateTime = info.updateTime;
        String contentName = info.contentName;
        String contentSize = info.contentSize;
        String name = contentName == null ? "" : contentName;
        holder.tv_name.setText(name);
        // Reads updateTime as a 14-digit yyyyMMddHHmmss stamp and shows it to the minute, dropping
        // the seconds.
        holder.tv_date.setText(DateUtil.format(updateTime,"yyyyMMddHHmmss","yyyy-MM-dd HH:mm"));
        holder.tv_size.setText(getMByte(contentSize));
        holder.img_type.setImageResource(getIconByType(contentSuffix));

        holder.img_select.setVisibility(mode_manager ? View.VISIBLE : View.GONE);
        // Outside manager mode any stale selection is wiped, so reentering the mode shows rebound
        // rows unchecked.
        item.isSelected = mode_manager&&item.isSelected;
        holder.img_select.setImageResource(item.isSelected ? com.chinamobile.mcloud.sdk.trans.R.mipmap.icon_selected_blue : com.chinamobile.mcloud.sdk.trans.R.mipmap.icon_selected_false);
        // The listener captures this item and holder, so a tap flips the item bound at that moment
        // and redraws only its own icon.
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
    public MoreOtherAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MoreOtherAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.chinamobile.mcloud.sdk.main.R.layout.adapter_more_other,parent,false));
    }

    /**
     * Maps a suffix to an icon resource; an empty or null suffix, the zip/rar/apk group and every
     * unmatched suffix all get the zip icon.
     */
    private int getIconByType(String fileType) {
        if (TextUtils.isEmpty(fileType)) {
            return R.mipmap.file_list_type_zip_filetype;
        }
        // Lowercasing makes the match case-insensitive. A dot is prepended, so "a.DOCX", ".docx"
        // and "docx" all match.
        String fileName="."+fileType.toLowerCase();
        if (fileName.endsWith(".doc") || fileName.endsWith(".docx")) {
            return R.mipmap.file_list_type_docfiletype;
        } else if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) {
            return R.mipmap.file_list_type_xlsxfiletype;
        } else if (fileName.endsWith(".ppt") || fileName.endsWith(".pptx")) {
            return R.mipmap.file_list_type_pptx;
        } else if (fileName.endsWith(".pdf")) {
            return R.mipmap.file_list_type_pdffiletype;
        } else if (fileName.endsWith(".zip")||fileName.endsWith(".rar")||fileName.endsWith(".apk")) {
            return R.mipmap.file_list_type_zip_filetype;
        } else {
            return R.mipmap.file_list_type_zip_filetype;
        }
    }
    /**
     * Empty, null, zero or negative gives "0B", otherwise SystemUtil.formatSize builds the text.
     * Non-numeric text makes Double.parseDouble throw NumberFormatException out of
     * onBindViewHolder.
     */
    private String getMByte(String byteString){
        if(TextUtils.isEmpty(byteString)){
            return "0B";
        }
        double size = Double.parseDouble(byteString);
        if(size <= 0){
            return "0B";
        }
        return SystemUtil.formatSize(size);
    }
    static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView img_type;
        private TextView tv_name;
        private TextView tv_date;
        private TextView tv_size;
        private ImageView img_select;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            img_type = itemView.findViewById(com.chinamobile.mcloud.sdk.main.R.id.img_type);
            tv_name = itemView.findViewById(com.chinamobile.mcloud.sdk.main.R.id.tv_name);
            tv_date = itemView.findViewById(com.chinamobile.mcloud.sdk.main.R.id.tv_date);
            tv_size = itemView.findViewById(com.chinamobile.mcloud.sdk.main.R.id.tv_size);
            img_select = itemView.findViewById(com.chinamobile.mcloud.sdk.main.R.id.img_select);
        }
    }
}
