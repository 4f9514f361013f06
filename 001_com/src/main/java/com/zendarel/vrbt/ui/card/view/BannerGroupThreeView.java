package com.zendarel.vrbt.ui.card.view;

import android.app.Activity;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.vrbt.ui.card.view.widget.MyCustomBanner;

import app.helper.CommonUtils;
import app.ui.holder.BannerGroupHolder;
import binder.BannerGroupBinder;

/**
 * The banner section of the ring page: a title row and a "more" row (hidden by its holder) over
 * the banner of the group's cards.
 */
public class BannerGroupThreeView extends LinearLayout {
    public final LinearLayout titleLayout;
    public final LinearLayout moreLayout;
    public final MyCustomBanner banner;
    public BannerGroupBinder binder;

    public BannerGroupThreeView(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        titleLayout = new LinearLayout(activity);
        addView(titleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        moreLayout = new LinearLayout(activity);
        addView(moreLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        banner = new MyCustomBanner(activity);
        addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dp2px(150.0F)));
        binder = new BannerGroupHolder(this);
    }
}
