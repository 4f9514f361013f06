/*
 * A LinearLayout that paints its own rounded-rectangle fill and outline beneath its children. When
 * the view is set up, a plain ColorDrawable background is taken over as fillColor and the real
 * background is made transparent, so the colour appears only with rounded corners. onDraw fills
 * the whole view with corner radii roundX and roundY when fillColor is nonzero. It then strokes an
 * inset outline when strokeColor is nonzero, and calls super last so that the layout's own drawing
 * sits on top. A colour value of 0 switches off the matching shape.
 */
package com.cmic.cmlife.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cylalix.wicity.china.R;

/**
 * 带圆角的layout，可单独调整圆角x和y的弧度
 */
public class RoundLinearLayout extends LinearLayout {

    /**
     * Horizontal corner radius in px; it stays 0 when there are no XML attributes, while roundY
     * keeps its field default of 5.
     */
    float roundX;
    float roundY = 5;
    /**
     * Zero means no outline is drawn.
     */
    int strokeColor = 0;
    float strokeWidth = 0;
    /**
     * Reused between draws and reset only when the view's size changes.
     */
    RectF contentRect;
    RectF strokeRect;
    /**
     * Zero means no fill is drawn.
     */
    int fillColor;
    Paint paint;

    public RoundLinearLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray vais = context.obtainStyledAttributes(attrs, R.styleable.RoundLinearLayout);
            // Styleable entries are read by index: 3 is the stroke width, 4 the stroke colour, 2
            // the y radius and 1 the x radius. Both radii fall back to the hpv6_roundxy dimension.
            strokeWidth = vais.getDimension(3, 0);
            strokeColor = vais.getColor(4, 0);
            roundY = vais.getDimension(2, context.getResources().getDimension(R.dimen.hpv6_roundxy));
            roundX = vais.getDimension(1, context.getResources().getDimension(R.dimen.hpv6_roundxy));
            vais.recycle();
        }
        Drawable background = getBackground();
        if (background instanceof ColorDrawable) {
            fillColor = ((ColorDrawable) background).getColor();
            setBackgroundColor(Color.TRANSPARENT);
        }
        // A single paint is shared by the fill and the stroke; onDraw resets its colour and style
        // before each shape.
        paint = new Paint();
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        contentRect = new RectF();
        strokeRect = new RectF();
    }

    public void setBackground_fillcolor(int backgroundcolor) {
        // This only stores the value, which is used the next time onDraw runs.
        this.fillColor = backgroundcolor;
    }

    public void setSingleSTROKEColor(int singleSTROKEColor) {
        this.strokeColor = singleSTROKEColor;
        // Setting a stroke colour also clears the fill, so afterwards only the outline is drawn
        // unless a fill colour is set again.
        fillColor = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (fillColor != 0) {
            if (contentRect.width() != getWidth() || contentRect.height() != getHeight()) {
                contentRect.set(0, 0, getWidth(), getHeight());
            }
            paint.setColor(fillColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(contentRect, roundX, roundY, paint);
        }
        if (strokeColor != 0) {
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // The rect is inset by the full width, and a stroke is centred on its path, so its
            // outer edge lies half the width inside the view. Example: for a 100x50 view with
            // width 4, the rect is (4,4,96,46) and the ink starts 2 px in.
            strokeRect.set(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
            canvas.drawRoundRect(strokeRect, roundX, roundY, paint);
        }
        // Called after the shapes so that the layout's own drawing appears above them.
        super.onDraw(canvas);
    }

    public void setRoundX(float roundX) {
        this.roundX = roundX;
    }

    public void setRoundY(float roundY) {
        this.roundY = roundY;
    }

    public void setStrokewidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
