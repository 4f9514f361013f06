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
        setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        container = new RelativeLayout(activity);
        addView(container, new LayoutParams(-1, -2));
        titleText = new TextView(activity);
        container.addView(titleText, new LayoutParams(-1, -2));
        holder = new RingText3Holder(this);
    }
}
