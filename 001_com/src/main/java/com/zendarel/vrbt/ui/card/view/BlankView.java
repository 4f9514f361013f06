package com.zendarel.vrbt.ui.card.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.helper.CommonUtils;
import app.ui.holder.BlankHolder;
import binder.BlankBinder;

/**
 * A blank space between the ring page's sections, of the height and colour its card's style gives.
 */
public class BlankView extends LinearLayout {
    public final View spaceView;
    public BlankBinder binder;

    public BlankView(Activity activity) {
        super(activity);
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        spaceView = new View(activity);
        addView(spaceView, new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dp2px(8.0F)));
        binder = new BlankHolder(this);
    }
}
