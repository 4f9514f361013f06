/*
 * Lists local documents and other files for upload, each row showing the name, the date as
 * year-month-day hour:minute, a selected or unselected mark, and a type icon picked from the file
 * extension. View ids, the row layout and the selection marks come from the trans module's
 * resources, written fully qualified because the imported R is the common module's, which supplies
 * the type icons.
 */
package com.chinamobile.mcloud.sdk.trans.uploadui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.localfile.FileBean;
import com.chinamobile.mcloud.sdk.base.util.DateUtil;
import com.chinamobile.mcloud.sdk.common.R;

public class FileAdapter extends RecyclerBaseAdapter<FileBean, FileAdapter.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_date;
        private ImageView img_icon, img_select;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(com.chinamobile.mcloud.sdk.trans.R.id.tv_name);
            tv_date = itemView.findViewById(com.chinamobile.mcloud.sdk.trans.R.id.tv_date);
            img_icon = itemView.findViewById(com.chinamobile.mcloud.sdk.trans.R.id.img_icon);
            img_select = itemView.findViewById(com.chinamobile.mcloud.sdk.trans.R.id.img_select);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        FileBean bean = getItem(position);
        holder.tv_name.setText(bean.name == null ? "" : bean.name);
        // The pattern uses HH, so times are shown on a 24-hour clock.
        String date = DateUtil.format(bean.date, "yyyy-MM-dd HH:mm");
        holder.tv_date.setText(date);
        // This adapter only reads isSelected to pick the mark and never changes it.
        holder.img_select.setImageResource(bean.isSelected ? com.chinamobile.mcloud.sdk.trans.R.mipmap.file_item_selected : com.chinamobile.mcloud.sdk.trans.R.mipmap.file_item_selected_normal);
        // A null name is passed as "" because getIconByType lowercases it.
        holder.img_icon.setImageResource(getIconByType(bean.name == null ? "" : bean.name));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View convertView = LayoutInflater.from(context).inflate(com.chinamobile.mcloud.sdk.trans.R.layout.adapter_upload_loc_file, parent, false);
        return new ViewHolder(convertView);
    }

    /**
     * Matches on the lowercased name's ending, so "Report.DOCX" gets the Word icon; .zip, .rar and
     * .apk share one archive icon, and any other extension, or the empty name passed for null,
     * gets the generic blue file icon.
     */
    private int getIconByType(String fileName) {
        String name = fileName.toLowerCase();
        if (name.endsWith(".doc") || name.endsWith(".docx")) {
            return R.mipmap.file_list_type_docfiletype;
        } else if (name.endsWith(".xls") || name.endsWith(".xlsx")) {
            return R.mipmap.file_list_type_xlsxfiletype;
        } else if (name.endsWith(".ppt") || name.endsWith(".pptx")) {
            return R.mipmap.file_list_type_pptx;
        } else if (name.endsWith(".pdf")) {
            return R.mipmap.file_list_type_pdffiletype;
        } else if (name.endsWith(".zip") || name.endsWith(".rar") || name.endsWith(".apk")) {
            return R.mipmap.file_list_type_zip_filetype;
        } else {
            return R.mipmap.icon_file_blue;
        }
    }
}
