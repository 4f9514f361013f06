/*
 * Wraps the pull-to-refresh list so callers can treat it like a plain ListView. Header and footer,
 * selection, item and touch calls go to the inner list (mRefreshableView), while scroll events
 * pass through this class first. onScroll forwards to the image-loader listener and then swaps a
 * pinned copy of a view in for its original once the original reaches the title bar.
 * onScrollStateChanged saves the first visible row when scrolling stops. onEndPage and
 * pullDownFinish form a pair: the first ends loading, appends a non-selectable end footer and
 * allows only pull-from-start, and the second removes that footer and re-enables both directions.
 */
package com.obvalin.rongfly.ui.session.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.ui.util.ActivityHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.DateFormat;
import java.util.Date;

public class CustomListView extends PullToRefreshListView implements AbsListView.OnScrollListener {
    private final String TAG = CustomListView.class.getSimpleName();
    /**
     * Gets both scroll callbacks forwarded here, because init registers this class itself as the
     * list's scroll listener.
     */
    private AbsListView.OnScrollListener scrollListener;
    /**
     * First visible row of the inner list, updated only when scrolling goes idle; it stays 0 until
     * the first idle state.
     */
    private int position;
    OnRefreshListener refreshListener;
    OnScrollLastItemListener mScrollLastItemLinstener;
    /**
     * Default end footer, inflated once in init and added or removed by the no-argument onEndPage
     * and pullDownFinish.
     */
    private View mOverFootView;
    /**
     * pinnerView and oriView are set together by setPinnerView, and the swap in onScroll runs only
     * when both are non-null.
     */
    private View pinnerView;
    private View oriView;
    private OnScrollChangeStateListener mOnScrollChangeStateLinstener;

    /**
     * Returns the row saved at the last idle state, not the live position, so it lags while a
     * fling is still running.
     */
    public int getPosition() {
        return position;
    }

    /**
     * Like the other constructors, this one runs init(), setting up scroll forwarding, the default
     * refresh callback and the end-page footer view.
     */
    public CustomListView(Context context) {
        super(context);
        init(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomListView(Context context, Mode mode) {
        super(context, mode);
        init(context);
    }

    public CustomListView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
        init(context);
    }

    /**
     * Registers this view as its own scroll listener, so other scroll listeners must go through
     * setImageLoaderScrollListener or setmOnScrollChangeStateLinstener.
     */
    protected void init(Context context) {
        setOnScrollListener(this);
        // Installs a PublicDetailCallback bound to this list as the default refresh callback.
        setOnRefreshListener();
        mOverFootView = LayoutInflater.from(context).inflate(R.layout.beside_listview_over_foot_view, null);
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setOnScrollLastLinstener(OnScrollLastItemListener mScrollLastItemLinstener) {
        this.mScrollLastItemLinstener = mScrollLastItemLinstener;
    }
    public void setmOnScrollChangeStateLinstener(OnScrollChangeStateListener mOnScrollChangeStateLinstener) {
        this.mOnScrollChangeStateLinstener = mOnScrollChangeStateLinstener;
    }

    public void setImageLoaderScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Compares the original view's top in window coordinates with the title bar height plus
        // the status bar height. With a 144 px title bar and a 72 px status bar the limit is 216,
        // so an original whose top is at y 200 is hidden and the pinned copy shown, and at y 300
        // the reverse happens. INVISIBLE rather than GONE keeps the original's space in the
        // layout.
        if(pinnerView != null && oriView != null){
            int[] temp = new int[2];
            oriView.getLocationInWindow(temp);
            if(getResources().getDimensionPixelSize(R.dimen.rf_base_titlebar_height) + ActivityHelper.getStatusBarHeight(getContext()) >= temp[1]){
                oriView.setVisibility(View.INVISIBLE);
                pinnerView.setVisibility(View.VISIBLE);
            }else{
                pinnerView.setVisibility(View.INVISIBLE);
                oriView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            position = mRefreshableView.getFirstVisiblePosition();
        }
        // The state listener is told before the image-loader listener, and both get the same raw
        // scroll state constant.
        if (mOnScrollChangeStateLinstener != null){
            mOnScrollChangeStateLinstener.onScrollStateChanged2(scrollState);
        }

        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    private void setOnRefreshListener() {
        setOnRefreshListener(new PublicDetailCallback(this));
    }

    /**
     * Ignores doScroll and always passes true to the base class, whatever the caller asked.
     */
    @Override
    protected void onRefreshing(boolean doScroll) {

        super.onRefreshing(true);
    }

    public void doRelease2RefreshAuto() {

    }

    @Override
    public void onRefreshComplete() {

        super.onRefreshComplete();

        // After the base completion, restores the header's arrow drawable and clears its
        // last-updated text. The footer is reset by handEventComplete instead.
        getHeaderLayout().setLoadingDrawable(
                getResources().getDrawable(R.drawable.beside_arrow));
        getHeaderLayout().setLastUpdatedLabel(null);

    }

    public void setLastLabel(String label) {
        // A null or empty label falls back to the current date-time string from
        // getCurrentDateTime.
        if (TextUtils.isEmpty(label)) {
            label = getCurrentDateTime();
            getHeaderLayout().setLastUpdatedLabel(label);
        } else {
            getHeaderLayout().setLastUpdatedLabel(label);
        }
    }

    public void setBottomLabel(String label) {
        // A null or empty label is ignored, and the footer keeps its current pull text.
        if (!TextUtils.isEmpty(label)) {
            getFooterLayout().setPullLabel(label);
        }
    }

    /**
     * Same as calling setLastLabel with an empty label.
     */
    public void updateLastLable() {
        String label = getCurrentDateTime();
        this.setLastLabel(label);
    }

    public String getCurrentDateTime() {
        // Formats the current time in the default locale's date-time style, and String.format puts
        // it into the my_listview_header_refresh_time resource text.
        String currentTime = DateFormat.getDateTimeInstance().format(new Date());
        currentTime = String.format(CustomListView.this.getResources()
                .getString(R.string.my_listview_header_refresh_time), currentTime);
        return currentTime;
    }

    /**
     * Calls the base onRefreshComplete directly and skips this class's override, so the header
     * keeps its state. Only the footer's drawable and last-updated text are reset.
     */
    public void handEventComplete() {
        super.onRefreshComplete();
        getFooterLayout().setLoadingDrawable(getResources().getDrawable(R.drawable.beside_arrow));
        getFooterLayout().setLastUpdatedLabel(null);
    }

    /**
     * Enters the refreshing state from code, with no pull gesture needed.
     */
    public void simulateDropListView() {
        setState(PullToRefreshBase.State.REFRESHING, true);

    }

    @Override
    protected int getHeaderSize() {
        return getResources().getDimensionPixelOffset(R.dimen.beside_pull_listview_headview_height);
    }

    /**
     * The header, footer, selection and item methods below act on the inner ListView, because the
     * pull-to-refresh wrapper is not itself the list.
     */
    public void addHeaderView(View v) {
        mRefreshableView.addHeaderView(v);
    }

    public void addHeaderView(View v, Object data, boolean isSelectable) {
        mRefreshableView.addHeaderView(v, data, isSelectable);
    }

    public boolean removeHeaderView(View v) {
        return mRefreshableView.removeHeaderView(v);
    }

    public int getHeaderViewsCount() {
        return mRefreshableView.getHeaderViewsCount();
    }

    public void addFooterView(View v) {
        mRefreshableView.addFooterView(v);
    }

    public void addFooterView(View v, Object data, boolean isSelectable) {
        mRefreshableView.addFooterView(v, data, isSelectable);
    }

    public boolean removeFooterView(View v) {
        return mRefreshableView.removeFooterView(v);
    }

    public int getFooterViewsCount() {
        // Also logs the count on each call.
        int count = mRefreshableView.getFooterViewsCount();
        LogObvalin.i(TAG,TAG + "==getFooterViewsCount=count==" + count);
        return count;
    }

    /**
     * As in ListView, positions count the header views too.
     */
    public void setSelection(int position) {
        mRefreshableView.setSelection(position);
    }
    public void setSelectionFromTop(int position, int y){
        mRefreshableView.setSelectionFromTop(position, y);
    }
    public Object getItemAtPosition(int index){
        return mRefreshableView.getItemAtPosition(index);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        // Attaches the listener to the inner list instead of the wrapper, so the wrapper itself
        // gets no touch listener from this call.
        mRefreshableView.setOnTouchListener(onTouchListener);
    }

    /**
     * Ends the current load, appends the given view as a non-selectable footer and limits pulling
     * to the start, so pull-up loading stops. Undo it with pullDownFinish(View), passing the same
     * view.
     */
    public void onEndPage(View overView) {
        this.handEventComplete();
        this.addFooterView(overView, null, false);
        this.setMode(Mode.PULL_FROM_START);

    }

    /**
     * Same as onEndPage(View), using the footer inflated in init; pullDownFinish() undoes it.
     */
    public void onEndPage() {
        this.handEventComplete();
        this.addFooterView(mOverFootView, null, false);
        this.setMode(Mode.PULL_FROM_START);
    }

    /**
     * 移除结束页尾巴
     */
    public void pullDownFinish() {
        // removeFooterView just returns false when the footer is absent, and the mode goes back to
        // BOTH either way.
        this.removeFooterView(mOverFootView);
        this.setMode(Mode.BOTH);
        this.onRefreshComplete();
    }

    /**
     * Counterpart of onEndPage(View) for a footer view supplied by the caller.
     */
    public void pullDownFinish(View view) {
        this.removeFooterView(view);
        this.setMode(Mode.BOTH);
        this.onRefreshComplete();
    }

    /**
     * 设置滚动时悬停的view和原位置的view
     */
    public void setPinnerView(View pinnerView, View oriView){
        // Passing null for either view turns the pin swap off; this method does not reset either
        // view's visibility.
        this.pinnerView = pinnerView;
        this.oriView = oriView;
    }

    /**
     * This refresh interface is separate from the pull-to-refresh library's listener, and its
     * setter only stores it in refreshListener.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnScrollLastItemListener {
        void onScrollLastItem();
    }

    public interface OnScrollChangeStateListener {
        void onScrollStateChanged2(int scrollState);
    }
}
