/*
 * Lists privacy menu entries, each row showing the item's label and route plus a status line whose
 * text and colour depend on the checked flag. Tapping any row opens the system application-details
 * settings page for this app's own package. The row count comes from the list passed in, and the
 * last row drops its divider.
 */
package com.cmic.cmlife.ui.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.model.my.MenuItem2;
import com.cylalix.wicity.china.R;

import java.util.List;

public class PrivateSettingAdapter extends BaseQuickAdapter<MenuItem2, BaseViewHolder> {
    private Context context;
    private List<MenuItem2> items;

    public PrivateSettingAdapter(List<MenuItem2> items, Context context) {
        super(R.layout.item_private_settings, items);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuItem2 item) {
        helper.a(R.id.tv_main_title , item.label);
        helper.a(R.id.tv_sub_title , item.route);
        // Checked items get the grey "已开启" status, unchecked ones the red "去设置" prompt.
        if (item.checked) {
            helper.a(R.id.tv_state , "已开启");
            helper.setTextColor(R.id.tv_state, Color.parseColor("#999999"));
        } else {
            helper.a(R.id.tv_state , "去设置");
            helper.setTextColor(R.id.tv_state, Color.parseColor("#F96057"));
        }
        helper.b(R.id.rl_private_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // NEW_TASK lets startActivity work when the stored context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // A "package:" URI built from this app's own package name points the settings
                // screen at this app rather than a chosen one.
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
            }
        });

        int position = helper.getLayoutPosition();

        // Only the last row hides its divider; with 4 items, position 3 is GONE and positions 0 to
        // 2 are VISIBLE.
        if (position == getItemCount() - 1) {
            helper.b(com.huawei.updatesdk.R.id.divider).setVisibility(View.GONE);
        } else {
            helper.b(com.huawei.updatesdk.R.id.divider).setVisibility(View.VISIBLE);
        }
    }
}
