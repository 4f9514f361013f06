package com.obvalin.rongfly.ui.uibase.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * An expandable list that keeps a header pinned over its top while it has groups; a tap on the
 * pinned header goes to its click listener.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {

    /** Told of a tap on the pinned header. */
    public interface HeadViewClickListener {
        void onClick(View headView);
    }

    private View headerView;
    private HeadViewClickListener headViewClickListener;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(View view) {
        headerView = view;
        requestLayout();
    }

    public void setHeadViewClickListener(HeadViewClickListener listener) {
        headViewClickListener = listener;
    }

    private boolean headerShown() {
        return headerView != null && getExpandableListAdapter() != null && getExpandableListAdapter().getGroupCount() > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerShown()) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (headerShown() && ev.getAction() == MotionEvent.ACTION_DOWN && ev.getY() <= headerView.getHeight()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerShown() && ev.getY() <= headerView.getHeight()) {
            if (ev.getAction() == MotionEvent.ACTION_UP && headViewClickListener != null) {
                headViewClickListener.onClick(headerView);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
