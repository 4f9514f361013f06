package com.zendarel.vrbt.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.LinearLayout;

/**
 * A bar of a ring card with rounded corners: all four alike, or each its own (left top, right
 * top, right bottom, left bottom).
 */
public class RoundCornerLinearLayout extends LinearLayout {
    private final Path path = new Path();
    private final float[] radii = new float[8];

    public RoundCornerLinearLayout(Context context) {
        super(context);
    }

    public void setRoundRadius(int radius) {
        setRoundRadius(radius, radius, radius, radius);
    }

    public void setRoundRadius(int leftTop, int rightTop, int rightBottom, int leftBottom) {
        int[] corners = {leftTop, rightTop, rightBottom, leftBottom};
        for (int i = 0; i < 4; i++) {
            radii[2 * i] = corners[i];
            radii[2 * i + 1] = corners[i];
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
    }
}
