/*
 * Draws a horizontal time bar: a dark background, a lighter fill from the left in proportion to
 * elapsed time over the maximum, and a 5-pixel mark at the standard time. Times are set in seconds
 * and kept in milliseconds, with defaults of a 2 second mark on a 10 second bar. Each elapsed
 * update redraws the bar.
 */
package com.obvalin.rongfly.ui.session.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class TimeIndicatorView extends View {

    private final int BACK_COLOR = Color.rgb(41, 40, 49);
    private final int STD_MARK_COLOR = Color.rgb(200, 200, 200);
    private final int ELAPSED_COLOR = Color.rgb(180, 180, 180);

    private int mStdMs = 2 * 1000;
    private int mMaxMs = 10 * 1000;
    private double mElapsedMs;

    private Paint mPaint = new Paint();


    public TimeIndicatorView(Context context) {
        super(context);
    }

    public TimeIndicatorView(Context context, int std, int max) {
        super(context);
        setTime(std, max);
    }

    public TimeIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(int std, int max) {
        // Converts seconds to milliseconds: setTime(3, 15) puts the mark at a fifth of the width.
        mStdMs = std * 1000;
        mMaxMs = max * 1000;
    }

    /**
     * Takes milliseconds despite its name; setElapsedSeconds converts into it.
     */
    public void setElapsedMiscSeconds(double miscSeconds) {
        mElapsedMs = miscSeconds;
        super.invalidate();
    }

    public void setElapsedSeconds(double seconds) {
        setElapsedMiscSeconds(seconds * 1000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACK_COLOR);

        mPaint.setColor(ELAPSED_COLOR);
        // The mark is drawn after the fill so it stays visible over the elapsed part.
        canvas.drawRect(getElapsedRect(), mPaint);

        mPaint.setColor(STD_MARK_COLOR);
        canvas.drawRect(getStdMarkRect(), mPaint);
    }

    private Rect getElapsedRect() {
        Rect rect = new Rect();
        rect.left = 0;
        rect.top = 0;
        // mElapsedMs is a double, so the division keeps its fraction: 5000 ms of 10000 on a
        // 300-pixel view gives a 150-pixel fill.
        rect.right = (int) (mElapsedMs / mMaxMs * this.getWidth());
        rect.bottom = this.getHeight();
        return rect;
    }

    private Rect getStdMarkRect() {
        Rect rect = new Rect();
        // The cast to double keeps the ratio from truncating to 0: 2000 of 10000 on 300 pixels
        // puts the mark at 60.
        rect.left = (int) (mStdMs / (double) mMaxMs * this.getWidth());
        rect.top = 0;
        rect.right = rect.left + 5; // 5 pix
        rect.bottom = this.getHeight();
        return rect;
    }


}
