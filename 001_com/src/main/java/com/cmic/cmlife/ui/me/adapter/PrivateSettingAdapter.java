/*
 * Lists privacy settings as MeMenuItem rows, each showing a title, a subtitle and a state label,
 * and sends every row tap to the system app-details settings page for this app.
 */
package com.cmic.cmlife.ui.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.model.me.MeMenuItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cylalix.wicity.china.R;

import java.util.List;

public class PrivateSettingAdapter extends BaseQuickAdapter<MeMenuItem, BaseViewHolder> {

    private List<MeMenuItem> items;
    private Context context;

    public PrivateSettingAdapter(List<MeMenuItem> data,Context mContext) {
        super(R.layout.item_private_settings, data);
        // Holds the same list that is passed to the base, and getItemCount reads it, so data must
        // not be null.
        items = data;
        context = mContext;
    }


    @Override
    protected void convert(BaseViewHolder helper, MeMenuItem item) {
        helper.a(R.id.tv_main_title,item.title);
        helper.a(R.id.tv_sub_title,item.subTitle);
        // Enabled items show "已开启" in grey; the others show "去设置" in red.
        if (item.enabled) {
            helper.a(R.id.tv_state, "已开启");
            helper.b(R.id.tv_state,Color.parseColor("#999999"));
        } else {
            helper.a(R.id.tv_state, "去设置");
            helper.b(R.id.tv_state,Color.parseColor("#F96057"));
        }
        helper.b(R.id.rl_private_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent mIntent = new Intent();
                // Required because the stored context need not be an Activity, and starting an
                // activity from a non-Activity context needs a new task.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // A package: URI carrying this app's own package name selects its details page.
                mIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(mIntent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Hides the divider only under the last row; for example, with 4 items only position 3
        // loses it.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            helper.b(R.id.divider).setVisibility(View.GONE);
        } else {
            helper.b(R.id.divider).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
