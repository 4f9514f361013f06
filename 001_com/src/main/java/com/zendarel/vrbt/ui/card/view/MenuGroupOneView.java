package com.zendarel.vrbt.ui.card.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helper.CommonUtils;
import app.ui.holder.MenuGroupHolder;
import binder.MenuGroupBinder;

/**
 * A menu entry of the ring page: its icon (with a mask over it and a small sub-icon at its corner)
 * and its title under it.
 */
public class MenuGroupOneView extends RelativeLayout {
    public final ImageView iconView;
    public final ImageView iconMaskView;
    public final ImageView subIconView;
    public final TextView titleView;
    public MenuGroupBinder binder;

    public MenuGroupOneView(Activity activity) {
        super(activity);
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        int size = CommonUtils.dp2px(24.0F);
        iconView = new ImageView(activity);
        iconView.setId(generateViewId());
        LayoutParams iconParams = new LayoutParams(size, size);
        iconParams.addRule(CENTER_HORIZONTAL);
        addView(iconView, iconParams);
        iconMaskView = new ImageView(activity);
        iconMaskView.setBackgroundColor(Color.parseColor("#33000000"));
        LayoutParams maskParams = new LayoutParams(size, size);
        maskParams.addRule(CENTER_HORIZONTAL);
        addView(iconMaskView, maskParams);
        subIconView = new ImageView(activity);
        LayoutParams subParams = new LayoutParams(size / 2, size / 2);
        subParams.addRule(ALIGN_RIGHT, iconView.getId());
        addView(subIconView, subParams);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(12);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(BELOW, iconView.getId());
        addView(titleView, titleParams);
        binder = new MenuGroupHolder(this, activity);
    }
}
