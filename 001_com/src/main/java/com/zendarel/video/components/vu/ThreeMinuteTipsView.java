/*
 * Shows a fixed tips layout and lets the caller attach one click handler to its root; initView
 * must run first so that the root view exists to be found.
 */
package com.zendarel.video.components.vu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendarel.video.components.R;

public class ThreeMinuteTipsView extends FrameLayout {

    private Context context;
    private LinearLayout deepLinkView;

    public ThreeMinuteTipsView(@NonNull Context context) {
        this(context, null);
    }

    public ThreeMinuteTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeMinuteTipsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 三分钟提示界面初始化
     *
     */
    public ThreeMinuteTipsView initView() {
        // Attaches the tips layout as a child of this view and returns this for chaining.
        LayoutInflater.from(context).inflate(R.layout.mgsv_three_minute_tips_vu, this, true);
        return this;
    }

    /**
     * 引导deeplink唤端
     *
     * @param onClickListener
     * @return
     */
    public ThreeMinuteTipsView setOnDeepLinkClick(View.OnClickListener onClickListener) {
        // A null listener is ignored, so an existing handler stays. The root_view lookup is
        // cached, and if that id is absent nothing is attached.
        if (onClickListener == null) {
            return this;
        }
        if (deepLinkView == null) {
            deepLinkView = (LinearLayout) findViewById(R.id.root_view);
        }
        if (deepLinkView != null) {
            deepLinkView.setOnClickListener(onClickListener);
        }
        return this;
    }
}
