package com.zendarel.vrbt.ui.card.view;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.CommonUtils;
import app.ui.holder.GroupTitleOneHolder;
import binder.GroupTitleBinder;

/**
 * A section title of the ring page: its title and, under it, a subtitle, in a row (container)
 * whose height, colour and side padding the card's style sets.
 */
public class GroupTitleOneView extends RelativeLayout {
    public final RelativeLayout container;
    public final TextView titleText;
    public final TextView subTitleText;
    public GroupTitleBinder binder;

    public GroupTitleOneView(Activity activity) {
        super(activity);
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        container = new RelativeLayout(activity);
        int padding = CommonUtils.dp2px(12.0F);
        container.setPadding(padding, 0, padding, 0);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        titleText = new TextView(activity);
        titleText.setId(generateViewId());
        titleText.setTextSize(16);
        container.addView(titleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        subTitleText = new TextView(activity);
        subTitleText.setTextSize(12);
        LayoutParams subParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        subParams.addRule(BELOW, titleText.getId());
        container.addView(subTitleText, subParams);
        binder = new GroupTitleOneHolder(this, activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null);
    }
}
