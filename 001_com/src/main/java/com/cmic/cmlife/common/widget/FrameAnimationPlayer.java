/*
 * Plays an animation-list drawable as an ImageView's background by setting the resource and
 * starting the AnimationDrawable it produces. It also acts as an Animation listener, and its end
 * callback posts to the view saved by startFrameAnimation.
 */
package com.cmic.cmlife.common.widget;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

public class FrameAnimationPlayer implements Animation.AnimationListener {
    /**
     * Set by startFrameAnimation; onAnimationEnd posts to it, so that method must run before any
     * end callback or view is still null.
     */
    private View view;
    private int duration;

    /**
     * 为控件设置帧动画背景并开始播放
     * 
     * @param view 播放动画的控件
     * @param res 帧动画资源
     */
    public void startFrameAnimation(final ImageView view, int duration,
                                    int res) {
        this.view = view;
        this.duration = duration;
        // 将帧动画设置为背景
        view.setBackgroundResource(res);

        // 从背景获取AnimationDrawable
        final AnimationDrawable frameAnimation = (AnimationDrawable) view
                .getBackground();
        // 启动AnimationDrawable动画
        frameAnimation.start();

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
            }
        };
        view.post(runnable);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
