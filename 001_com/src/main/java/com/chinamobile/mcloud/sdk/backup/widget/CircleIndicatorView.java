package com.chinamobile.mcloud.sdk.backup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The banner's page dots: one dot per page, the current one in the selected colour. It follows
 * the banner (HorizFlipView) as its indicator.
 */
public class CircleIndicatorView extends View implements HorizFlipView.IndicatorListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectColor = 0xFFFFFFFF;
    private int normalColor = 0xFF000000;
    private int radiusDp = 2;
    private int spaceDp = 4;
    private int count;
    private int selected;

    public CircleIndicatorView(Context context) {
        super(context);
    }

    public CircleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectColor(int color) {
        selectColor = color;
        invalidate();
    }

    public void setDotNormalColor(int color) {
        normalColor = color;
        invalidate();
    }

    /** The dots' radius, in dp. */
    public void setRadius(int radius) {
        radiusDp = radius;
        requestLayout();
    }

    /** The gap between the dots, in dp. */
    public void setSpace(int space) {
        spaceDp = space;
        requestLayout();
    }

    /** One dot per page of the banner, the first selected. */
    public void setUpWithViewPager(HorizFlipView flipView, int count) {
        this.count = count;
        selected = 0;
        requestLayout();
        invalidate();
    }

    private float px(int dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * 2 * px(radiusDp) + Math.max(0, count - 1) * px(spaceDp));
        int height = (int) (2 * px(radiusDp));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = px(radiusDp);
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? selectColor : normalColor);
            canvas.drawCircle(radius + i * (2 * radius + px(spaceDp)), getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public View createIndicatorLayout(RelativeLayout layout, View oldLayout) {
        return this;
    }

    @Override
    public void onPageChanged(HorizFlipView flipView, View indicatorLayout, View scrollView, int index) {
        if (count > 0) {
            selected = ((index % count) + count) % count;
            invalidate();
        }
    }

    @Override
    public void onPageScrolled(HorizFlipView flipView, int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(HorizFlipView flipView, int state) {
    }

    @Override
    public void updateLayout(HorizFlipView flipView, View indicatorLayout, View scrollView, int selectedIndex, int maxIndex) {
        onPageChanged(flipView, indicatorLayout, scrollView, selectedIndex);
    }
}
