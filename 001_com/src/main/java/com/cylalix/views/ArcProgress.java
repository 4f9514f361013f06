package com.cylalix.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress: the arc of the progress (0 to 100) and, in its centre, what the centre
 * drawer puts there.
 */
public class ArcProgress extends View {

    /** Draws the centre of the arc. */
    public interface OnCenterDraw {
        void draw(Canvas canvas, RectF rect, float centerX, float centerY, float radius, int progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private OnCenterDraw onCenterDraw;

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        paint.setColor(Color.rgb(0x43, 0xA0, 0x47));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setOnCenterDraw(OnCenterDraw onCenterDraw) {
        this.onCenterDraw = onCenterDraw;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        RectF rect = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(rect, -90, 360f * progress / 100, false, paint);
        if (onCenterDraw != null) {
            onCenterDraw.draw(canvas, rect, cx, cy, radius, progress);
        }
    }
}
