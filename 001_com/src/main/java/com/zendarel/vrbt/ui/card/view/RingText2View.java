package com.zendarel.vrbt.ui.card.view;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.RingText2Holder;

/**
 * A text card of the ring page: a title and a subtitle under it, in a padded row (container).
 */
public class RingText2View extends LinearLayout {
    public final LinearLayout container;
    public final TextView titleText;
    public final TextView subTitleText;
    public RingText2Holder holder;

    public RingText2View(Activity activity) {
        super(activity);
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        container = new LinearLayout(activity);
        container.setOrientation(VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        titleText = new TextView(activity);
        container.addView(titleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        subTitleText = new TextView(activity);
        container.addView(subTitleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        holder = new RingText2Holder(this);
    }
}
