package com.cmic.cmlife.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Loading spinner: twelve petals around the centre, the brightest one turning while animated.
 */
public class ChrysanthemumView extends View {

    private static final int PETALS = 12;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private int head;

    public ChrysanthemumView(Context context) {
        this(context, null);
    }

    public ChrysanthemumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startAnimation() {
        stopAnimation();
        animator = ValueAnimator.ofInt(0, PETALS);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            head = (Integer) animation.getAnimatedValue() % PETALS;
            invalidate();
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(size / 12f);
        for (int i = 0; i < PETALS; i++) {
            int age = (head - i + PETALS) % PETALS;
            paint.setColor(Color.argb(255 - age * 255 / (PETALS + 2), 255, 255, 255));
            canvas.save();
            canvas.rotate(i * 360f / PETALS, cx, cy);
            canvas.drawLine(cx, cy - size / 4f, cx, cy - size / 2f + paint.getStrokeWidth(), paint);
            canvas.restore();
        }
    }
}
