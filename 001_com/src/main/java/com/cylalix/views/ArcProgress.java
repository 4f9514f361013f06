package com.cylalix.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress view; what stands in its centre is drawn by an OnCenterDraw (OnTextCenter).
 */
public class ArcProgress extends View {

    /** Draws the centre of the arc. */
    public interface OnCenterDraw {
        void draw(Canvas canvas, RectF rect, float centerX, float centerY, float radius, int progress);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
