/*
 * Shows cloud documents in a list with type icon, name, update time and size, plus an optional
 * manager mode that adds a toggleable select mark to each row. Selection lives on each
 * McsContentItem's isSelected flag. The adapter keeps a running count, mSelectCount, that row taps
 * raise and lower and hasSelected reads. setManagerMode switches the mode, but rows already on
 * screen change only when they are rebound, because visibility and marks are set in
 * onBindViewHolder.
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
import com.chinamobile.mcloud.sdk.main.R;

public class MoreDocumentAdapter extends RecyclerBaseAdapter<McsContentItem, MoreDocumentAdapter.ViewHolder> {

    /**
     * mode_manager decides whether select marks are shown. mSelectCount tracks marked rows and is
     * never reset except by leaving manager mode.
     */
    private boolean mode_manager = false;
    private int mSelectCount = 0;

    /**
     * A null or empty size, and any value at or below zero, gives "0B". Other values are formatted
     * by SystemUtil.formatSize. Text that is not a whole number makes Long.parseLong throw
     * NumberFormatException.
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


    /**
     * Raises the count by one without changing any item's isSelected flag.
     */
    public void addSelectCount() {
        mSelectCount ++;
    }
    public boolean hasSelected() {
        return mSelectCount > 0;
    }

    /**
     * Leaving manager mode zeroes the count at once. Item flags are cleared later, as each row is
     * bound again in normal mode.
     */
    public void setManagerMode(boolean manager) {
        mode_manager = manager;
        if(!manager) {
            mSelectCount = 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        McsContentItem item = getItem(position);
        if(item == null) {
            return;
        }
        // A null item or content info returns early, leaving the recycled row's previous contents,
        // listener included.
        McsContentInfo info = item.contentInfo;
        if(info == null) {
            return;
        }
        String suffix = info.contentSuffix;
        String updateTime = info.updateTime;
        String name = info.contentName;
        String size = info.contentSize;

        // Case-insensitive suffix match. A null suffix, txt and unknown suffixes all get the
        // generic blue file icon.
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

        holder.tv_name.setText(name != null ? name : "");
        // updateTime is read as fourteen digits and shown as year-month-day with hours and
        // minutes.
        holder.tv_date.setText(DateUtil.format(updateTime, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
        holder.tv_size.setText(getMByte(size));

        holder.img_select.setVisibility(mode_manager?View.VISIBLE:View.GONE);
        // In normal mode every bound item is unselected, so returning to manager mode shows those
        // items unmarked.
        if(!mode_manager) {
            item.isSelected = false;
        }
        // The select mark images come from the trans module's resources, while the rest of this
        // row uses the main module's.
        holder.img_select.setImageResource(item.isSelected ? com.chinamobile.mcloud.sdk.trans.R.mipmap.icon_selected_blue : com.chinamobile.mcloud.sdk.trans.R.mipmap.icon_selected_false);
        // A new listener is set on every bind and captures this row's current item. Each tap that
        // reaches onNoDoubleClick flips the flag, redraws the mark and moves the count by one.
        // Marking two rows and then unmarking one leaves mSelectCount at 1.
        holder.img_select.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                item.isSelected = !item.isSelected;
                holder.img_select.setImageResource(item.isSelected ? com.chinamobile.mcloud.sdk.trans.R.mipmap.icon_selected_blue : com.chinamobile.mcloud.sdk.trans.R.mipmap.icon_selected_false);
                mSelectCount += item.isSelected?1:-1;
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_more_document, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_type;
        private TextView tv_name;
        private TextView tv_date;
        private TextView tv_size;

        private ImageView img_select;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            img_type = itemView.findViewById(R.id.img_type);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_size = itemView.findViewById(R.id.tv_size);

            img_select = itemView.findViewById(R.id.img_select);
        }
    }
}
