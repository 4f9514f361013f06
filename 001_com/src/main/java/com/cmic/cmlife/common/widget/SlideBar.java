/*
 * Draws a rounded track and, after bindScrollView, a child bar of the same class whose left margin
 * follows a scrolling view. Both the track and the bar paint their color themselves in
 * dispatchDraw, because setBackgroundColor only records the color. The bar width and every margin
 * come from the track's measured width, read once in a posted runnable after layout, so
 * bindScrollView has to be called on a view that will be laid out.
 */
package com.cmic.cmlife.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cmic.common.tool.data.android.ThreadUtil;
import com.cmic.common.tool.data.android.ViewUtils;

public class SlideBar extends LinearLayout {

    /**
     * Corner radius in dp; it is converted to pixels on each draw.
     */
    private int cornerRadius = 2;
    private int fillColor = Color.WHITE;
    private int slideBarColor = Color.RED;

    public SlideBar(Context context) {
        super(context);
    }

    public SlideBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Does not call super, so no view background is set. The color is painted only by the
        // rounded fill in dispatchDraw, and a new value shows at the next redraw.
        fillColor = backgroundColor;
    }

    /**
     * 设置滑动条颜色
     */
    public void setSlideBarColor(int color) {
        this.slideBarColor = color;
    }

    /**
     * 设置背景
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        Path path_rc = new Path();
        RectF rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // The path covers the whole measured area with the same corner radius on all four corners,
        // so the fill has rounded corners.
        path_rc.addRoundRect(rect, ViewUtils.dpToPx(getContext(), cornerRadius), ViewUtils.dpToPx(getContext(), cornerRadius), Path.Direction.CW);
        //设置填充背景
        Paint paint_fill = new Paint();
        paint_fill.setColor(fillColor);
        paint_fill.setStyle(Paint.Style.FILL);
        paint_fill.setAntiAlias(true);
        path_rc.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path_rc, paint_fill);

        // Children, including the bar, are drawn after the fill so they appear on top of it.
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    /**
     * 设置需要绑定的控件
     *
     * @param ratio      滑动条占整个控件宽度的比例
     * @param range      需要滑动的范围
     * @param scrollView 需要绑定的滑动对象
     */
    public void bindScrollView(final float ratio, final int range, final View scrollView) {
        // Drops any bar left by an earlier bind so repeated calls do not stack bars.
        removeAllViews();
        //等待布局绘制完成，再获取控件宽度
        post(new Runnable() {
            @Override
            public void run() {
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //获取控件宽度
                        final int measuredWidth = getMeasuredWidth();

                        //计算实际的slider的长度
                        final int slideWidth = (int) (measuredWidth * ratio);

                        final LinearLayout.LayoutParams slideParams = new LinearLayout.LayoutParams(slideWidth,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        //滑动条
                        final SlideBar bar = new SlideBar(getContext());
                        // Goes through the overridden setBackgroundColor, so the bar paints
                        // slideBarColor with its own rounded fill. A color set after binding does
                        // not reach a bar that already exists.
                        bar.setBackgroundColor(slideBarColor);
                        addView(bar, slideParams);

                        // Only these two scroll view types are followed. For any other view the
                        // bar is still added but stays at the left edge.
                        if (scrollView instanceof AutoFixRecyclerView) {
                            //监听滑动
                            ((AutoFixRecyclerView) scrollView).setOnScrollingListener(new AutoFixRecyclerView.OnScrollOffsetListener() {
                                @Override
                                public void onScrollOffsetChanged(int offset) {
                                    //计算出滑动条应该滑动到的位置
                                    final float slidePercent = offset * 1.0f / range;
                                    ViewUtils.setMargins(bar, (int) (measuredWidth * slidePercent), 0, 0, 0);
                                }
                            });
                        } else if (scrollView instanceof PowerfulHorizontalScrollView) {

                            //监听滑动
                            ((PowerfulHorizontalScrollView) scrollView).setOnScrollListener(new PowerfulHorizontalScrollView.HorizontalScrollListener() {
                                @Override
                                public void onScrolled(int offset) {
                                    //计算出滑动条应该滑动到的位置
                                    final float slidePercent = offset * 1.0f / range;
                                    ViewUtils.setMargins(bar, (int) (measuredWidth * slidePercent), 0, 0, 0);
                                }
                            });
                        }
                    }
                });
            }
        });
    }
}
