/*
 * Draws a small rounded track with a thumb whose width and position follow a horizontally
 * scrolling RecyclerView or an index in a fixed set. ratio is the thumb's share of the track
 * width, and progress, from 0 to 1, is how far along the free space it sits. bindRecyclerView sets
 * progress on each scroll and ratio on each layout change, each followed by a redraw; setRatio and
 * setCurrentIndex set the same two fields for paged use. A ScrollState listener hears when
 * scrolling stops at either end.
 */
package com.chinamobile.mcloud.sdk.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.util.SystemUtil;

/**
 * 横向滚动指示器控件
 */
public class CloudSdkIndicatorView extends View {

    private Context mContext;
    private Paint mBgPaint;
    private RectF mBgRect;
    /**
     * Track size in pixels, from 24dp by 4dp; onMeasure reports exactly this size whatever the
     * parent allows.
     */
    private float mBgWith;
    private float mBgHeight;

    private Paint mIndicatorPaint;
    private RectF mIndicatorRect;

    private float mRadius;
    private float progress;// 当前进度
    private float ratio;// 当前进度缩放比例
    private ScrollState mScrollState;// 滚动状态

    public interface ScrollState {
        void onScrollTop();

        void onScrollBottom();
    }

    public CloudSdkIndicatorView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;

        mBgWith = SystemUtil.dip2px(context, 24);
        mBgHeight = SystemUtil.dip2px(mContext, 4);

        mBgPaint = new Paint();
        mBgRect = new RectF();

        mIndicatorPaint = new Paint();
        mIndicatorRect = new RectF();

        mBgPaint.setAntiAlias(true);
        mBgPaint.setColor(Color.parseColor("#4C0060E6"));

        mIndicatorPaint.setAntiAlias(true);
        mIndicatorPaint.setColor(Color.parseColor("#0060E6"));

        mBgRect.set(0, 0, mBgWith, mBgHeight);
        // Half the height, so the ends of the track and the thumb are semicircles.
        mRadius = mBgHeight / 2;
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only when scrolling stops; the end check comes first, so content that
                // fits without scrolling reports onScrollBottom, not onScrollTop.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.canScrollHorizontally(1)) {
                        if (mScrollState != null) {
                            mScrollState.onScrollBottom();
                        }
                    } else if (!recyclerView.canScrollHorizontally(-1)) {
                        if (mScrollState != null) {
                            mScrollState.onScrollTop();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int offset = recyclerView.computeHorizontalScrollOffset();
                int range = recyclerView.computeHorizontalScrollRange();
                int extent = recyclerView.computeHorizontalScrollExtent();
                // Offset over the scrollable distance: range 1000, extent 250 and offset 375 give
                // 0.5; content that does not overflow keeps progress at 0.
                progress = range > extent ? offset * 1.0f / (range - extent) : 0;
                invalidate();
            }
        });

        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int range = recyclerView.computeHorizontalScrollRange();
                int extent = recyclerView.computeHorizontalScrollExtent();
                // The thumb's share is the visible part of the content: extent 250 of range 1000
                // gives 0.25, a 6dp thumb on the 24dp track.
                ratio = extent * 1.0f / range;
                invalidate();
            }
        });
    }

    public CloudSdkIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CloudSdkIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(mBgRect, mRadius, mRadius, mBgPaint);

        // Free space is (1 - ratio) of the track, so at progress 1 the thumb's right edge meets
        // the track's; with ratio 0.25 and progress 0.5 the thumb starts 9dp in.
        float indicatorLeftOffset = (1 - ratio) * mBgWith * progress;
        float indicatorLeft = mBgRect.left + indicatorLeftOffset;
        mIndicatorRect.set(indicatorLeft, mBgRect.top, indicatorLeft + ratio * mBgWith, mBgRect.bottom);
        canvas.drawRoundRect(mIndicatorRect, mRadius, mRadius, mIndicatorPaint);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension((int) mBgWith, (int) mBgHeight);
    }

    /**
     * index从0开始
     */
    public void setCurrentIndex(int index, int totalCount) {
        // With ratio from setRatio(4), index 2 of 4 gives progress 2/3 and a 12dp offset.
        progress = totalCount > 1 ? (index * 1.0f) / (totalCount - 1) : 0;
        invalidate();
    }

    public void setRatio(int totalCount) {
        // One equal share per page; this does not redraw, so the new width shows at the next
        // invalidate, such as from setCurrentIndex.
        ratio = 1.0f / totalCount;
    }

    public void setScrollState(ScrollState scrollState) {
        this.mScrollState = scrollState;
    }
}
