package com.zendarel.vrbt.ui.card.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.helper.CommonUtils;
import app.ui.holder.BlankOneHolder;
import binder.BlankOneBinder;

/**
 * A blank card of the ring page: a space (contentView) with a dividing line at its foot.
 */
public class BlankOneView extends RelativeLayout {
    public final View contentView;
    public final View lineView;
    public BlankOneBinder binder;

    public BlankOneView(Activity activity) {
        super(activity);
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        contentView = new View(activity);
        contentView.setId(generateViewId());
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dp2px(10.0F)));
        lineView = new View(activity);
        lineView.setBackgroundColor(Color.parseColor("#E2E2E2"));
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(ALIGN_BOTTOM, contentView.getId());
        addView(lineView, lineParams);
        binder = new BlankOneHolder(this, activity);
    }
}
