/*
 * Draws a page indicator: a full-width rounded background with a one-page-wide rounded foreground
 * on top. setPageCnt and setCurPage place the foreground while at rest. During a drag, the caller
 * sets setPressedState(true) and feeds scroll2Pos, and onDraw then draws those pixel edges
 * instead. The resting index and the drag span are stored separately, so setting mPressed back to
 * false returns the foreground to the resting page.
 */
package com.chinamobile.mcloud.sdk.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.chinamobile.mcloud.sdk.main.R;

/**
 * Description: 滚动栏指示器
 */
public class RoundRectViewPagerIndicator extends View {
    /**
     * 背景颜色
     */
    private int mBgColor;
    /**
     * 前景颜色
     */
    private int mFgColor;
    /**
     * 圆角半径
     */
    private float mRadius;
    /**
     * 画笔
     */
    private Paint mPaintBg;
    private Paint mPaintFg;

    /**
     * 总的页面数
     */
    private int mPageCnt = 1;

    /**
     * 记录当前停留的页面索引
     */

    private int mCurPage = 0;

    /**
     * 记录当前是否有按手指滑动
     */

    private boolean mPressed = false;

    /* 记录当前前景矩形左右的位置 */
    private int mStart = 0;
    /**
     * mStart and mEnd are the pixel edges of the foreground during a drag; only scroll2Pos writes
     * them, and onDraw reads them only while mPressed is true.
     */
    private int mEnd = 0;

    private int dp2px(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel by adding ±0.5 before the cast truncates toward zero; e.g. 3
        // dp at density 2.75 gives 8.25 + 0.5 = 8.75, which casts to 8.
        return (int) ((dp >= 0 ? 0.5f : -0.5f) + dp * scale);
    }

    void init(Context context, AttributeSet attrs) {

        if (attrs != null) {
            /* 如果有属性则读入 */
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundRectViewPagerIndicator);
            mBgColor = ta.getColor(R.styleable.RoundRectViewPagerIndicator_bgcolor, Color.parseColor("#4D0060E6"));
            mFgColor = ta.getColor(R.styleable.RoundRectViewPagerIndicator_fgcolor, Color.parseColor("#FF0060E6"));
            mRadius = ta.getDimension(R.styleable.RoundRectViewPagerIndicator_radius, dp2px(context, 3));
            // The TypedArray is returned to the system pool; the colors and radius are already
            // held in primitive fields.
            ta.recycle();
        } else {
            mBgColor = Color.parseColor("#4D0060E6");
            mFgColor = Color.parseColor("#FF0060E6");
            mRadius = dp2px(context, 3);
        }

        mPaintBg = new Paint();
        mPaintBg.setColor(mBgColor);
        mPaintBg.setStyle(Paint.Style.FILL);
        mPaintBg.setAntiAlias(true);

        mPaintFg = new Paint();
        mPaintFg.setColor(mFgColor);
        mPaintFg.setStyle(Paint.Style.FILL);
        mPaintFg.setAntiAlias(true);
    }

    public RoundRectViewPagerIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public RoundRectViewPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundRectViewPagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RoundRectViewPagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /* 绘制背景 */
        RectF rectBg = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rectBg, mRadius, mRadius, mPaintBg);

        if (!mPressed) {
            /* 绘制前景 */
            int rectSize = getWidth() / mPageCnt;
            // Integer division: width 300 with 3 pages gives rectSize 100, so page 1 spans
            // 100..200; with width 301 the last pixel stays uncovered. mPageCnt is never below 1,
            // because it starts at 1 and setPageCnt refuses values under 1.
            RectF rectFg = new RectF(mCurPage * rectSize, 0, mCurPage * rectSize + rectSize, getHeight());
            canvas.drawRoundRect(rectFg, mRadius, mRadius, mPaintFg);
        } else {
            RectF rectFg = new RectF(mStart, 0, mEnd, getHeight());
            canvas.drawRoundRect(rectFg, mRadius, mRadius, mPaintFg);
        }
    }

    /**
     * Turns a page index plus a fraction of a page into pixel edges: width 300, 3 pages, position
     * 1 and offset 0.5 give offsetPxs 50, mStart 150 and mEnd 250. The result shows only while
     * mPressed is true.
     */
    public void scroll2Pos(int position, float offset) {
        int rectSize = getWidth() / mPageCnt;
        float offsetPxs = offset * (float) rectSize;

        mStart = (int) ((float) (position * rectSize) + offsetPxs);
        mEnd = (int) ((float) (position * rectSize + rectSize) + offsetPxs);
        postInvalidate();
    }

    /**
     * Description: 设置显示的页面
     */
    public void setCurPage(int index) {
        // Out-of-range indexes are ignored and trigger no redraw.
        if (index >= 0 && index < mPageCnt) {
            mCurPage = index;
            postInvalidate();
        }
        return;
    }

    /**
     * Description: 设置页面总数
     */

    public void setPageCnt(int cnt) {
        if (cnt > 0) {
            mPageCnt = cnt;
            postInvalidate();
        }
        return;
    }

    /**
     * Description: 设置状态是否按下手指滑动
     */

    public void setPressedState(boolean press) {
        // Only sets the flag and requests no redraw; the change appears on the next scroll2Pos,
        // setCurPage or other invalidation.
        mPressed = press;
        return;
    }
}
