package com.cmic.cmlife.common.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view on a rounded rectangle: its fill color, stroke width and color, and corner radii are
 * set in code; a stroke color of 0 or -1, or a width of 0, draws no stroke.
 */
public class RoundTextView extends AppCompatTextView {
    private int fillColor;
    private int strokeWidth = 1;
    private int strokeColor;
    private float roundX;
    private float roundY;

    public RoundTextView(Context context) {
        super(context);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackground_fillcolor(int color) {
        fillColor = color;
        updateShape();
    }

    public void setStrokewidth(int width) {
        strokeWidth = width;
        updateShape();
    }

    public void setSingleSTROKEColor(int color) {
        strokeColor = color;
        updateShape();
    }

    public void setRoundX(float radius) {
        roundX = radius;
        updateShape();
    }

    public void setRoundY(float radius) {
        roundY = radius;
        updateShape();
    }

    private void updateShape() {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(fillColor);
        float x = roundX;
        float y = roundY;
        shape.setCornerRadii(new float[]{x, y, x, y, x, y, x, y});
        if (strokeWidth > 0 && strokeColor != 0 && strokeColor != -1) {
            shape.setStroke(strokeWidth, strokeColor);
        }
        setBackground(shape);
    }
}
