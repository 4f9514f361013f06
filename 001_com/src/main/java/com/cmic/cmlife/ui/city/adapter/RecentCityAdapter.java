/*
 * Lists strings with row 0 treated as the location entry. It gets the location text color and the
 * only true flag for iv_location_icon. Other rows restore the text colors captured from the first
 * bound view.
 */
package com.cmic.cmlife.ui.city.adapter;

import android.content.res.ColorStateList;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylalix.wicity.china.R;

import java.util.List;

public class RecentCityAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Id of the TextView inside the caller's layout that shows each string; convert looks it up
     * per row.
     */
    private int textId;
    /**
     * Zero means no custom icon was set, so convert falls back to R.drawable.icon_location.
     */
    private int iconRes;
    /**
     * Captured once from the first bound TextView, then reapplied to rows other than 0. A view
     * reused from row 0 would otherwise keep the color applied there.
     */
    private ColorStateList defaultTextColors;

    public RecentCityAdapter(int layoutResId, @Nullable List<String> data, int textId) {
        super(layoutResId, data);
        this.textId = textId;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        TextView textView = baseViewHolder.itemView.findViewById(textId);
        if (defaultTextColors == null) {
            defaultTextColors = textView.getTextColors();
        }
        if (baseViewHolder.getAdapterPosition() == 0) {
            baseViewHolder.m(textId, w.getColor(R.color.location_text_color));
        } else {
            textView.setTextColor(defaultTextColors);
        }
        baseViewHolder
                .i(R.id.iv_location_icon, baseViewHolder.getAdapterPosition() == 0)
                .j(R.id.iv_location_icon, iconRes == 0 ? R.drawable.icon_location : iconRes)
                .l(textId, s);
    }


    /**
     * 设置定位图标
     */
    public void setLocationIcon(int iconRes) {
        this.iconRes = iconRes;
        // Only row 0 passes true for the icon view, so rebinding just that row is enough.
        notifyItemChanged(0);
    }
}
