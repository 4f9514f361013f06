/*
 * Draws a backup status picture: a fixed background image with a 50dp status icon floating over
 * it. The four show methods switch the icon between default, in progress, succeeded and failed
 * images. Each one first clears any animation on the icon, so leaving the in-progress state stops
 * the spin. The constructor sizes the view to 180 by 108dp and starts in the default state.
 */
package com.chinamobile.mcloud.sdk.backup.wechat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;

/**********
 * this view includes a background image and a status image. The status can be 4 states
 * Other include some program operate
 */
public class WeChatBackupStatusView extends FrameLayout {

    /**
     * The only child view; every state change swaps its image.
     */
    private ImageView statusIV;

    public WeChatBackupStatusView(@NonNull Context context) {
        this(context, null);
    }

    public WeChatBackupStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        //size
        this.setLayoutParams(new ViewGroup.LayoutParams(SystemUtil.dip2px(context, 180), SystemUtil.dip2px(context, 108)));

        //background
        this.setBackground(ContextCompat.getDrawable(context, R.mipmap.cloud_wechatbackup_img));

        //floating status
        statusIV = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(SystemUtil.dip2px(context, 50), SystemUtil.dip2px(context, 50));
        // Offsets of 66dp left and 38dp top place the 50dp icon inside the 180 by 108dp
        // background, for example with its right edge at 116dp and its bottom at 88dp.
        layoutParams.leftMargin = SystemUtil.dip2px(context, 66);
        layoutParams.topMargin = SystemUtil.dip2px(context, 38);
        statusIV.setLayoutParams(layoutParams);
        this.addView(statusIV);

        showDefaultStatus();
    }

    public void showDefaultStatus() {
        // Clearing matters when coming from the progress state, whose endless rotation would
        // otherwise keep spinning the new image.
        statusIV.clearAnimation();
        statusIV.setImageResource(R.mipmap.initialstate_wechatbackup_img);
    }

    public void showProgressBackupStatus() {
        statusIV.clearAnimation();
        statusIV.setImageResource(R.mipmap.processing_wechatbackup_img);
        // Pivots at 0.5 of the icon's own width and height, so it spins about its centre.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // One turn every 500ms, repeated without end; the linear interpolator keeps the speed even
        // so the turns join without slowing between them.
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setFillBefore(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        statusIV.startAnimation(rotateAnimation);
    }

    public void showBackupSucceedStatus() {
        statusIV.clearAnimation();
        statusIV.setImageResource(R.mipmap.complete_wechatbackup_img);
    }

    public void showBackupFailStaus() {
        statusIV.clearAnimation();
        statusIV.setImageResource(R.mipmap.failure_wechatbackup_img);
    }
}
