/*
 * Shows an expandable list with a pinned header view drawn over its top rows for the group at the
 * top of the screen. setAdapter requires an adapter implementing MyExpandableHeaderAdapter and
 * registers the list as its own scroll and group-click listener. On each scroll and layout, the
 * first visible flat position becomes group and child indexes, and the adapter picks a header
 * state and fills in the header. configureHeaderView then places the header, pushing it up and
 * fading it as the next group arrives. dispatchDraw paints the header over the rows, and
 * onTouchEvent turns a tap on it into selecting that group.
 */
package com.chinamobile.mcloud.sdk.backup.contacts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.chinamobile.mcloud.sdk.base.util.Logger;

public class MyExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener,
	ExpandableListView.OnGroupClickListener {

    private static final int MAX_ALPHA = 255;

    /**
     * Same object as the list's adapter, cast in setAdapter.
     */
    private MyExpandableHeaderAdapter mAdapter;
    private View mHeaderView;
    private boolean mHeaderViewVisible;
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;
    /**
     * Starts at -1, which matches none of the adapter's states 0, 1 or 2, so the first layout
     * always positions the header.
     */
    private int mOldState = -1;

    private float mDownX;
    private float mDownY;

    /**
     * A single extra listener that addOnScrollListener replaces; onScroll and onScrollStateChanged
     * forward to it.
     */
    private OnScrollListener onScrollListener;

    public MyExpandableListView(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
    }

    public MyExpandableListView(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public MyExpandableListView(Context context) {
	super(context);
    }

    /**
     * Selects the group of the first visible row, which scrolls that group's row to the top.
     */
    private void headerViewClick() {
	long packedPos = getExpandableListPosition(getFirstVisiblePosition());
	int groupPos = ExpandableListView.getPackedPositionGroup(packedPos);
	setSelectedGroup(groupPos);
    }

    /**
     * Replaces any scroll listener set before, so callers must add theirs through
     * addOnScrollListener.
     */
    private void registerListener() {
	setOnScrollListener(this);
	setOnGroupClickListener(this);
    }

    public void addOnScrollListener(OnScrollListener l) {
	onScrollListener = l;
    }

    /**
     * Status 0 is recorded for each group before it collapses; expandAllGroups records 1.
     */
    public boolean collapseAllGroups() {
	int groupCount = mAdapter.getGroupCount();
	for (int i = 0; i < groupCount; i++) {
	    mAdapter.setGroupClickStatus(i, 0);
	    collapseGroup(i);
	}
	return true;
    }

    /**
     * 根据位置调整固定头的位置
     * 
     * @param groupPos
     *            当前指示组的位置
     * @param childPos
     *            当前指示子的位置
     */
    public void configureHeaderView(int groupPos, int childPos) {
	if (null == mHeaderView || null == mAdapter || mAdapter.getGroupCount() == 0) {
	    return;
	}

	// Any state other than the three constants leaves the header's visibility as it was.
	int state = mAdapter.getQQHeaderState(groupPos, childPos);
	switch (state) {
	case MyExpandableHeaderAdapter.PINNED_HEADER_GONE: {
	    mHeaderViewVisible = false;
	    break;
	}

	case MyExpandableHeaderAdapter.PINNED_HEADER_VISIBLE: {
	    mAdapter.configureQQHeader(mHeaderView, groupPos, childPos, MAX_ALPHA);
	    // Laid out again only when it has moved, so a layout pass is not forced on every scroll
	    // event.
	    if (mHeaderView.getTop() != 0) {
		mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
	    }
	    mHeaderViewVisible = true;
	    break;
	}

	case MyExpandableHeaderAdapter.PINNED_HEADER_PUSHED_UP: {
	    View firstView = getChildAt(0);
	    int bottom = firstView.getBottom();
	    int headerHeight = mHeaderView.getHeight();
	    int y;
	    int alpha;
	    // The next group's row is pushing the header off. With a 60 px header and the first row's
	    // bottom at 45, y = -15 and alpha = 255*45/60 = 191, so the header spans -15 to 45 and is
	    // partly transparent.
	    if (bottom < headerHeight) {
		y = (bottom - headerHeight);
		alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
	    } else {
		y = 0;
		alpha = MAX_ALPHA;
	    }
	    mAdapter.configureQQHeader(mHeaderView, groupPos, childPos, alpha);
	    if (mHeaderView.getTop() != y) {
		mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
	    }
	    mHeaderViewVisible = true;
	    break;
	}
	}
    }

    public boolean expandAllGroups() {
	int groupCount = mAdapter.getGroupCount();
	for (int i = 0; i < groupCount; i++) {
	    mAdapter.setGroupClickStatus(i, 1);
	    expandGroup(i);

	}
	return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
	try {
	    // The header is not a real child, so it is drawn after the rows to lie on top of them.
	    super.dispatchDraw(canvas);
	    if (mHeaderViewVisible) {
		drawChild(canvas, mHeaderView, getDrawingTime());
	    }
	} catch (RuntimeException e) {
	    Logger.e("MyExpandableListView", "dispatchDraw RuntimeException:");
	} catch (Exception e) {
	    e.printStackTrace();
	}

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
	super.onLayout(changed, l, t, r, b);
	long packedPos = getExpandableListPosition(getFirstVisiblePosition());
	int groupPos = ExpandableListView.getPackedPositionGroup(packedPos);
	int childPos = ExpandableListView.getPackedPositionChild(packedPos);
	int state = mAdapter.getQQHeaderState(groupPos, childPos);

	// On a state change the header is reset to the top before configureHeaderView offsets it.
	if (null != mHeaderView && state != mOldState) {
	    mOldState = state;
	    mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
	}

	configureHeaderView(groupPos, childPos);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	if (null != mHeaderView) {
	    // Measured with the list's own specs because it is not added as a child; the stored size
	    // drives layout and touch hit-testing.
	    measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
	    mHeaderViewWidth = mHeaderView.getMeasuredWidth();
	    mHeaderViewHeight = mHeaderView.getMeasuredHeight();
	}
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

	// Always consuming group clicks stops the default expand or collapse when a group row is
	// tapped.
	return true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	long packedPos = getExpandableListPosition(firstVisibleItem);
	int groupPos = ExpandableListView.getPackedPositionGroup(packedPos);
	int childPos = ExpandableListView.getPackedPositionChild(packedPos);
	configureHeaderView(groupPos, childPos);
	if (null != onScrollListener) {
	    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

	}
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
	if (null != onScrollListener) {
	    onScrollListener.onScrollStateChanged(view, scrollState);

	}
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
	if (mHeaderViewVisible) {
	    switch (ev.getAction()) {
	    case MotionEvent.ACTION_DOWN:
		mDownX = ev.getX();
		mDownY = ev.getY();
		// Touches starting inside the header's rectangle at the top-left are consumed so the row
		// underneath does not react.
		if (mDownX <= mHeaderViewWidth && mDownY <= mHeaderViewHeight) {
		    // 如果mDownX,mDownY在滑块上，则消费此事件
		    return true;
		}
		break;

	    case MotionEvent.ACTION_UP:
		float x = ev.getX();
		float y = ev.getY();
		float dx = Math.abs(x - mDownX);
		float dy = Math.abs(y - mDownY);
		// Counts as a tap on the header only when the up point is inside it and the finger moved
		// no more than the header's size in each direction.
		if (x <= mHeaderViewWidth && y <= mHeaderViewHeight && dx <= mHeaderViewWidth && dy <= mHeaderViewHeight) {
		    if (null != mHeaderView) {
			headerViewClick();
		    }
		    // 抬起点在固定头上，消费此事件
		    return true;
		}
		break;
	    }
	}
	return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
	super.setAdapter(adapter);
	// An adapter not implementing MyExpandableHeaderAdapter throws ClassCastException here.
	mAdapter = (MyExpandableHeaderAdapter) adapter;
	registerListener();
    }

    public void setHeaderView(View view) {
	mHeaderView = view;
	if (mHeaderView != null) {
	    // Full width and wrapped height; requestLayout then lets onMeasure and onLayout size and
	    // place it.
	    mHeaderView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	    setFadingEdgeLength(0);
	}
	requestLayout();
    }

    public interface MyExpandableHeaderAdapter {

	/** 隐藏固定头 */
	static final int PINNED_HEADER_GONE = 0;

	/** 显示固定头部 */
	static final int PINNED_HEADER_VISIBLE = 1;

	/** 显示被推到屏幕上面的头部 */
	static final int PINNED_HEADER_PUSHED_UP = 2;

	/**
	 * 获取头部的状态
	 * 
	 * @param groupPosition
	 *            指示组的位置
	 * @param childPosition
	 *            指示子组的位置
	 * @return 一个由给定的组或子组位置所选择到的状态
	 */
	int getQQHeaderState(int groupPosition, int childPosition);

	/**
	 * 通过给定的头部的视图，组和子组的位置，alpha值，按照所需要配置头部的信息
	 * 
	 * @param header
	 *            表示更改状态头部的视图
	 * @param groupPosition
	 *            要展示在头部的组
	 * @param childPosition
	 *            展示在头部的子组
	 * @param alpha
	 *            头部的不透明度
	 */
	void configureQQHeader(View header, int groupPosition, int childPosition, int alpha);

	/**
	 * 获取当前点击的组的状态
	 */
	int getGroupClickStatus(int groupPosition);

	/**
	 * 设置当前点击组的状态
	 */
	void setGroupClickStatus(int groupPosition, int status);

	/**
	 * 获取总的组数
	 */
	int getGroupCount();
    }
}
