/*
 * A full-width section header that inflates its layout into itself. It exposes an icon, a title, a
 * "more" label and the clickable container around that label as public fields for callers to fill
 * in and wire up.
 */
package com.zendarel.vrbt.ui.card.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zendarel.vrbt.R;

public class VideoRingTitleView extends RelativeLayout {

    public Context context;
    public ImageView icon;
    // title
    public TextView titleText;
    // More 更多
    public TextView moreText;
    // more-arrow 点击区域
    public RelativeLayout moreContainer;

    public VideoRingTitleView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public final void initView(Context context) {
        // Because this view is passed as the root, the layout's children attach directly under it
        // and View.inflate returns this same view, so the lookups below search this header's own
        // tree.
        View view = View.inflate(context, R.layout.sdk_video_ring_title_card, this);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        icon = view.findViewById(R.id.video_ring_title_icon);
        titleText = view.findViewById(R.id.video_ring_title_title);
        moreText = view.findViewById(R.id.video_ring_title_more_tv);
        moreContainer = view.findViewById(R.id.video_ring_title_more);
    }

}
