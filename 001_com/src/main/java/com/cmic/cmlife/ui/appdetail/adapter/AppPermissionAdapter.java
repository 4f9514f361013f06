/*
 * Renders permission rows that are grouped under two headings. A row flagged isShowType opens a
 * group and shows the title block, and isFirst picks the sensitive heading, colour and icon over
 * the normal ones. Other rows hide the block. Every row shows its group name and permission label.
 */
package com.cmic.cmlife.ui.appdetail.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.model.appdetail.bean.PermissionData;
import com.cylalix.wicity.china.R;

import java.util.List;

public class AppPermissionAdapter extends BaseQuickAdapter<PermissionData, BaseViewHolder> {

    /**
     * ARGB colour for the sensitive heading; normalColor below is used for the normal heading.
     */
    private final int sensitiveColor = 0xFFFF8D3F;

    private final int normalColor = 0xFF23BEFF;

    public AppPermissionAdapter(@Nullable List<PermissionData> data) {
        super(R.layout.activity_app_permission_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PermissionData item) {
        View titleLayout = helper.b(R.id.title_layout);
        if (item.isShowType) {
            titleLayout.setVisibility(View.VISIBLE);
            // The divider above a heading shows only when the row is not first. Position 0 gets no
            // line, while a heading at position 4 gets one.
            helper.setVisible(R.id.view_line, helper.getLayoutPosition() != 0);
            if (item.isFirst) {
                helper.a(R.id.tv_title, "敏感权限");
                helper.setTextColor(R.id.tv_title, sensitiveColor);
                helper.setImageResource(R.id.iv_title_icon, R.mipmap.appdetail_permission_sensitive);
            } else {
                helper.a(R.id.tv_title, "普通权限");
                helper.setTextColor(R.id.tv_title, normalColor);
                helper.setImageResource(R.id.iv_title_icon, R.mipmap.appdetail_permission_normal);
            }
        } else {
            // Rows inside a group hide both the divider and the heading, since a recycled view may
            // still show them.
            helper.setVisible(R.id.view_line, false);
            titleLayout.setVisibility(View.GONE);
        }
        helper.a(R.id.tv_group, item.groupName);
        helper.a(R.id.tv_label, item.permissionLabel);
    }
}
