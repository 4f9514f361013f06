package com.zendarel.vrbt.ui.card.view;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.RingText3Holder;

/**
 * A rich-text card of the ring page: one title (HTML, with pictures) in a row (container).
 */
public class RingText3View extends RelativeLayout {
    public final RelativeLayout container;
    public final TextView titleText;
    public RingText3Holder holder;

    public RingText3View(Activity activity) {
        super(activity);
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        container = new RelativeLayout(activity);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        titleText = new TextView(activity);
        container.addView(titleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        holder = new RingText3Holder(this);
    }
}
