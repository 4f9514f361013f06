package com.chinamobile.mcloud.sdk.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The waiting sign: a turning arc on a ring around an image, with a tip below it.
 */
public class CloudSdkLoadingLayout extends LinearLayout {
    private final RingView mRing;
    private final ImageView mImage;
    private final TextView mTips;

    public CloudSdkLoadingLayout(Context context) {
        this(context, null);
    }

    public CloudSdkLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int size = dp(56);
        FrameLayout frame = new FrameLayout(context);
        mRing = new RingView(context);
        frame.addView(mRing, new FrameLayout.LayoutParams(size, size));
        mImage = new ImageView(context);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(size / 2, size / 2, Gravity.CENTER);
        frame.addView(mImage, imageParams);
        addView(frame, new LayoutParams(size, size));
        mTips = new TextView(context);
        mTips.setTextSize(14);
        mTips.setText("加载中...");
        LayoutParams tipsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipsParams.topMargin = dp(10);
        addView(mTips, tipsParams);
    }

    public void setTips(String tips) {
        mTips.setText(tips);
    }

    public void setTipsColor(int color) {
        mTips.setTextColor(color);
    }

    public void setLoadingDrawable(int resId) {
        mImage.setImageResource(resId);
    }

    public void setLoadingForegroudColor(int color) {
        mRing.foreground.setColor(color);
        mRing.invalidate();
    }

    public void setLoadingBackgroudColor(int color) {
        mRing.background.setColor(color);
        mRing.invalidate();
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A ring with an arc that turns while the view is shown. */
    private static class RingView extends View {
        final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint foreground = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF bounds = new RectF();
        private float angle;
        private ValueAnimator animator;

        RingView(Context context) {
            super(context);
            float stroke = 3 * getResources().getDisplayMetrics().density;
            background.setStyle(Paint.Style.STROKE);
            background.setStrokeWidth(stroke);
            background.setColor(0x33000000);
            foreground.setStyle(Paint.Style.STROKE);
            foreground.setStrokeWidth(stroke);
            foreground.setStrokeCap(Paint.Cap.ROUND);
            foreground.setColor(0xFF2F7CF6);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            animator = ValueAnimator.ofFloat(0, 360);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(a -> {
                angle = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }

        @Override
        protected void onDetachedFromWindow() {
            if (animator != null) {
                animator.cancel();
            }
            super.onDetachedFromWindow();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float inset = background.getStrokeWidth();
            bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            canvas.drawArc(bounds, 0, 360, false, background);
            canvas.drawArc(bounds, angle - 90, 90, false, foreground);
        }
    }
}
