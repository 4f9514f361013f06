/*
 * Binds cloud file entries into list rows showing a type icon, the file name, the last update time
 * and a readable size. The base adapter supplies items. onBindViewHolder reads each item's nested
 * content info and formats every field, using getMByte to turn the size string into text.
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
import com.chinamobile.mcloud.sdk.main.R;

public class DocumentNewsAdapter extends RecyclerBaseAdapter<McsContentItem, DocumentNewsAdapter.ViewHolder> {

    /**
     * A null or empty size, and any value at or below zero, gives "0B". Other values go to
     * SystemUtil.formatSize. Long.parseLong throws NumberFormatException on text that is not a
     * whole number, and the exception propagates out of the bind.
     */
    private String getMByte(String size) {
        if(TextUtils.isEmpty(size)) {
            return "0B";
        }
        long length = Long.parseLong(size);
        if(length <= 0) {
            return "0B";
        }
        return SystemUtil.formatSize(length);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        McsContentItem item = getItem(position);
        if(item == null) {
            return;
        }
        McsContentInfo info = item.contentInfo;
        // A row whose item or content info is null returns early and keeps the views of the item
        // last bound to it.
        if(info == null) {
            return;
        }
        String suffix = info.contentSuffix;
        String updateTime = info.updateTime;
        String name = info.contentName;
        String size = info.contentSize;

        // Suffix matching ignores case. A null suffix matches no branch and gets the generic icon.
        // txt and unrecognised suffixes share that same icon.
        if("doc".equalsIgnoreCase(suffix) || "docx".equalsIgnoreCase(suffix)) {
            holder.img_type.setImageResource(R.mipmap.icon_doc);
        } else if("xls".equalsIgnoreCase(suffix) || "xlsx".equalsIgnoreCase(suffix)) {
            holder.img_type.setImageResource(R.mipmap.icon_xls);
        } else if("ppt".equalsIgnoreCase(suffix) || "pptx".equalsIgnoreCase(suffix)) {
            holder.img_type.setImageResource(R.mipmap.icon_ppt);
        } else if("pdf".equalsIgnoreCase(suffix)) {
            holder.img_type.setImageResource(R.mipmap.icon_pdf);
        } else if("txt".equalsIgnoreCase(suffix)) {
            holder.img_type.setImageResource(R.mipmap.icon_file_blue);
        } else {
            holder.img_type.setImageResource(R.mipmap.icon_file_blue);
        }

        // A null name is shown as empty text.
        holder.tv_name.setText(name != null ? name : "");
        // updateTime is read as fourteen digits from year down to second and shown as
        // year-month-day with hours and minutes.
        holder.tv_date.setText(DateUtil.format(updateTime, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
        holder.tv_size.setText(getMByte(size));

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_news_document_item, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_type;
        private TextView tv_name;
        private TextView tv_date;
        private TextView tv_size;

        /**
         * The four views are looked up once per inflated row and reused on every rebind.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);

            img_type = itemView.findViewById(R.id.img_type);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_size = itemView.findViewById(R.id.tv_size);
        }
    }
}
