package com.obvalin.rongfly.ui.uibase.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list that loads earlier items when pulled down at its top: the pull opens XListViewHeader,
 * and letting go past the header's full height refreshes (the listener's onRefresh) until
 * stopRefresh. Loading more at the end is told to the listener's onLoadMore when enabled.
 */
public class XListView extends ListView {

    private static final float OFFSET_RADIO = 1.8f;

    private XListViewHeader mHeaderView;
    private IXListViewListener mListViewListener;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = true;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private float mLastY = -1;
    private int mHeaderHeight;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mHeaderView = new XListViewHeader(context);
        mHeaderHeight = Math.round(context.getResources().getDisplayMetrics().density * 50);
        addHeaderView(mHeaderView, null, false);
    }

    public XListViewHeader getmHeaderView() {
        return mHeaderView;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            mHeaderView.setVisiableHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    /** Ends a refresh: the header closes and goes back to its first state. */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.setState(XListViewHeader.STATE_NORMAL);
            mHeaderView.setVisiableHeight(0);
        }
    }

    /** Ends a load at the end, so that the next reach of the end loads again. */
    public void stopLoadMore() {
        mPullLoading = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    int height = (int) (deltaY / OFFSET_RADIO) + mHeaderView.getVisiableHeight();
                    mHeaderView.setVisiableHeight(height);
                    mHeaderView.setState(height > mHeaderHeight ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
                    setSelection(0);
                }
                break;
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0 && mEnablePullRefresh && !mPullRefreshing) {
                    if (mHeaderView.getVisiableHeight() > mHeaderHeight) {
                        mPullRefreshing = true;
                        mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
                        mHeaderView.setVisiableHeight(mHeaderHeight);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    } else {
                        mHeaderView.setVisiableHeight(0);
                    }
                } else if (mEnablePullLoad && !mPullLoading && mListViewListener != null
                        && getLastVisiblePosition() == getCount() - 1) {
                    mPullLoading = true;
                    mListViewListener.onLoadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Told when the list is pulled down to refresh or reaches its end. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
