/*
 * Binds cloud files of other types into rows with a suffix-based icon, name, modified time and
 * size, with no selection support. onBindViewHolder pulls the fields from each item's contentInfo.
 * It hands the suffix and size strings to getIconByType and getMByte.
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

import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.McsContentItem;
import com.chinamobile.mcloud.sdk.base.util.DateUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.R;

public class OtherNewsAdapter extends RecyclerBaseAdapter<McsContentItem, OtherNewsAdapter.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull OtherNewsAdapter.ViewHolder holder, int position) {
        // The base binding runs first, even for rows that return early.
        super.onBindViewHolder(holder, position);
        McsContentItem item = getItem(position);
        // A null item or null info returns without touching the row, so a recycled row keeps its
        // earlier contents.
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
        // The stamp is parsed as yyyyMMddHHmmss and shown as yyyy-MM-dd HH:mm, losing the seconds.
        holder.tv_date.setText(DateUtil.format(updateTime,"yyyyMMddHHmmss","yyyy-MM-dd HH:mm"));
        holder.tv_size.setText(getMByte(contentSize));
        holder.img_type.setImageResource(getIconByType(contentSuffix));
    }

    @Override
    @NonNull
    public OtherNewsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OtherNewsAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.chinamobile.mcloud.sdk.main.R.layout.adapter_news_other_item,parent,false));
    }

    /**
     * Checks run in order: doc, xls, ppt, pdf, then archives. An empty or null suffix and every
     * unmatched one fall back to the zip icon.
     */
    private int getIconByType(String fileType) {
        if (TextUtils.isEmpty(fileType)) {
            return R.mipmap.file_list_type_zip_filetype;
        }
        // The match is case-insensitive. A dot is prepended, so "a.PDF", ".pdf" and "pdf" all match.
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
     * Uses Double.parseDouble, so decimal strings like "1.5" are accepted. Null, empty and any
     * value at or below zero give "0B", and non-numeric text throws NumberFormatException out of
     * the bind.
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
    /**
     * Holds the four row views, found once at creation, so that binds avoid repeated lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView img_type;
        private TextView tv_name;
        private TextView tv_date;
        private TextView tv_size;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            img_type = itemView.findViewById(com.chinamobile.mcloud.sdk.main.R.id.img_type);
            tv_name = itemView.findViewById(com.chinamobile.mcloud.sdk.main.R.id.tv_name);
            tv_date = itemView.findViewById(com.chinamobile.mcloud.sdk.main.R.id.tv_date);
            tv_size = itemView.findViewById(com.chinamobile.mcloud.sdk.main.R.id.tv_size);
        }
    }
}
