package com.chinamobile.mcloud.community.captcha;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Random;

/**
 * The picture of a slide check: a notch is cut at a random place, and a piece that the slider
 * moves must be brought into it.
 */
public class SwipeCaptchaView extends AppCompatImageView {
    private final Random random = new Random();
    private final Paint notchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCaptchaMatchCallback callback;
    private boolean created;
    private int pieceSize;
    private int notchLeft;
    private int notchTop;
    private int swipeValue;

    public interface OnCaptchaMatchCallback {
        void matchSuccess(SwipeCaptchaView swipeCaptchaView);

        void matchFailed(SwipeCaptchaView swipeCaptchaView);
    }

    public SwipeCaptchaView(Context context) {
        this(context, null);
    }

    public SwipeCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        notchPaint.setColor(0x99000000);
        piecePaint.setColor(0xCCFFFFFF);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
    }

    public void setOnCaptchaMatchCallback(OnCaptchaMatchCallback callback) {
        this.callback = callback;
    }

    /** Cuts a new notch; the piece goes back to the left edge. */
    public void createCaptcha() {
        int width = getWidth();
        int height = getHeight();
        pieceSize = Math.max(1, Math.min(width, height) / 4);
        int minLeft = width / 3;
        notchLeft = minLeft + random.nextInt(Math.max(1, width - pieceSize - minLeft));
        notchTop = random.nextInt(Math.max(1, height - pieceSize));
        swipeValue = 0;
        created = true;
        invalidate();
    }

    public void setCurrentSwipeValue(int value) {
        swipeValue = Math.max(0, Math.min(value, getMaxSwipeValue()));
        invalidate();
    }

    public int getMaxSwipeValue() {
        return Math.max(0, getWidth() - pieceSize);
    }

    /** Tells the callback whether the piece lies in the notch, within a tenth of its size. */
    public void matchCaptcha() {
        if (callback == null || !created) {
            return;
        }
        if (Math.abs(swipeValue - notchLeft) <= Math.max(1, pieceSize / 10)) {
            callback.matchSuccess(this);
        } else {
            callback.matchFailed(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!created) {
            return;
        }
        canvas.drawRect(notchLeft, notchTop, notchLeft + pieceSize, notchTop + pieceSize, notchPaint);
        canvas.drawRect(swipeValue, notchTop, swipeValue + pieceSize, notchTop + pieceSize, piecePaint);
        canvas.drawRect(swipeValue, notchTop, swipeValue + pieceSize, notchTop + pieceSize, borderPaint);
    }
}
