/*
 * A ViewGroup that wraps one scrollable content view between an inflated header above it and an
 * inflated footer below it, and turns vertical drags at the content's edges into pull-to-refresh
 * and pull-to-load gestures. onInterceptTouchEvent takes over a move only when no refresh is
 * running and the content cannot scroll further in that direction. onTouchEvent then feeds each
 * move delta to doScroll, which shifts this layout's own scroll offset and moves mCurrentState
 * through the PULL_* values. On release, doScrollStop either parks the layout at mEffectiveScrollY
 * and calls the listener, or springs back to zero. Callers end a refresh through stopRefresh,
 * which posts messages to InnerHandler; handleMessage then shows the done views, animates back
 * through mScroller and computeScroll, and resets the header or footer two seconds later.
 * onMeasure and onLayout do nothing until a target exists, which onFinishInflate or setTarget
 * provides.
 */
package com.chinamobile.mcloud.sdk.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ListViewCompat;

import com.chinamobile.mcloud.sdk.common.R;

import java.lang.ref.WeakReference;

/**
 * 下拉刷新、上拉加载控件
 */
public class CloudSdkPullRefreshLayout extends ViewGroup {
    /** 不显示下拉布局 */
    static final int PULL_IDLE = -1;
    /** 不能刷新，未达到临界状态 */
    static final int PULL_DOWN_NORMAL = 0;
    /** 已到达临界状态，可以刷新 */
    static final int PULL_DOWN_RELEASE = 1;
    /** 正在刷新 */
    static final int PULL_DOWN_REFRESH = 2;
    /** 不能加载更多，未达到加载条件 */
    static final int PULL_UP_NORMAL = 3;
    /** 可以松开加载 */
    static final int PULL_UP_RELEASE = 4;
    /** 正在加载 */
    static final int PULL_UP_REFRESH = 5;

    /**
     * Duration in milliseconds of the spring-back started by CODE_STOP_REFRESH; it matches the
     * 2000 ms delay before CODE_RESET_VIEW, so the views reset as the animation ends.
     */
    private static final int TIME_SCROLL_BACK = 2000;
    /**
     * Message codes posted to InnerHandler and dispatched in handleMessage.
     */
    private static final int CODE_STOP_REFRESH = 1;
    private static final int CODE_RESET_VIEW = 2;
    private static final int COOE_NO_DATA = 3;
    /**
     * Divisor applied to a drag delta once the pull is past mEffectiveScrollY, so a 30 px finger
     * move then scrolls only 10 px.
     */
    private static final float SCROLL_RESISTANCE = 3f;

    /**
     * The content child: it fills this view in onLayout, and its ability to scroll decides whether
     * a drag is intercepted.
     */
    private View mTarget;
    private View mPullHeader;
    private View mPullFooter;
    private TextView ivPullUpDone;
    private LinearLayout ivPullUpStart;
    private ProgressBar mProgressPullDown;
    private LinearLayout mProgressPullUp;
    //下拉刷新开始显示图片
    private ImageView ivPullDownStart;
    //下拉刷新结束显示图片
    private ImageView ivPullDownDone;
    /**
     * Set in init to 65 dp in pixels (130 px at density 2); this is the pull distance that
     * triggers a refresh on release and the offset the layout holds while refreshing.
     */
    private int mEffectiveScrollY;//有效滑动值
    /**
     * Y of the previous event seen by either touch method, not only of ACTION_DOWN; deltas are
     * this value minus the current Y, so a finger moving down gives a negative delta.
     */
    private int mLastDownY;
    private boolean pullDownEnable = true;
    private boolean pullUpEnable = true;

    /**
     * True from the PULL_*_REFRESH states until resetDown or resetUp; while set,
     * onInterceptTouchEvent never takes a gesture.
     */
    private boolean isRefreshing;
    /**
     * Side of the last pull, set in doScroll; doScrollStop and CODE_RESET_VIEW use it to pick the
     * header or the footer branch.
     */
    private boolean isPullDown = false;
    private int mTouchSlop;
    private int mCurrentState = PULL_IDLE;
    private Scroller mScroller;
    /**
     * Created in the field initializer, so it is tied to the looper of the thread that constructs
     * the layout.
     */
    private InnerHandler mHandler = new InnerHandler(this);
    private onRefreshListener refreshListener;

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attrs) {
        // Both enable flags default to true when the attribute is absent or attrs is null.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CloudSdkPullRefreshLayout);
        pullUpEnable = a.getBoolean(R.styleable.CloudSdkPullRefreshLayout_cloud_sdk_PullRefresh_upEnable, true);
        pullDownEnable = a.getBoolean(R.styleable.CloudSdkPullRefreshLayout_cloud_sdk_PullRefresh_downEnable, true);
        a.recycle();
        mEffectiveScrollY = dp2Px(50 + 15);
        mScroller = new Scroller(context);
    }

    public CloudSdkPullRefreshLayout(Context context) {
        this(context, null);
    }

    public CloudSdkPullRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudSdkPullRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 检查子视图是否还能向下滚动
     */
    private boolean canChildScrollDown() {
        if (mTarget == null) {
            return false;
        }
        // ListView goes through ListViewCompat; other views use canScrollVertically. Direction 1
        // asks whether more content lies below.
        if (mTarget instanceof ListView) {
            return ListViewCompat.canScrollList(((ListView) mTarget), 1);
        }
        return mTarget.canScrollVertically(1);
    }

    /**
     * 检查子视图是否还能向上滚动
     */
    private boolean canChildScrollUp() {
        if (mTarget == null) {
            return false;
        }
        // Direction -1 asks whether more content lies above, meaning the list is not yet at its
        // top.
        if (mTarget instanceof ListView) {
            return ListViewCompat.canScrollList(((ListView) mTarget), -1);
        }
        return mTarget.canScrollVertically(-1);
    }

    /**
     * 滚动判断 ，是在Intercept滑动中直接消化了
     */
    private void doScroll(int deltaY) {
        // Moves no larger than mTouchSlop neither change state nor scroll.
        if (Math.abs(deltaY) > mTouchSlop) {
            if (deltaY < 0) {//手势向下滑动
                // A scroll offset of zero or less means the layout is at rest or already showing
                // the header.
                if (getScrollY() <= 0) {//下拉才能起效果
                    if (pullDownEnable) {
                        isPullDown = true;
                    } else {
                        return;
                    }
                    // The state changes only while the pull is within half the header height.
                    // onMeasure makes the header as tall as this view, so this is half the view
                    // height; past it, scrolling continues with the last state.
                    if (Math.abs(getScrollY()) <= mPullHeader.getMeasuredHeight() / 2) {
                        // Past the threshold the delta is reduced: with a 195 px threshold,
                        // scrollY -200 and deltaY -30, the layout scrolls by -10.
                        if (Math.abs(getScrollY()) >= mEffectiveScrollY) {
                            updateState(PULL_DOWN_RELEASE);
                            deltaY = (int) (deltaY / SCROLL_RESISTANCE);
                        } else {
                            updateState(PULL_DOWN_NORMAL);
                        }
                    }
                } else {
                    // Finger moving down while the footer is showing pushes the footer back; under
                    // the threshold the state returns to PULL_UP_NORMAL.
                    if (pullUpEnable) {
                        if (Math.abs(getScrollY()) < mEffectiveScrollY) {
                            updateState(PULL_UP_NORMAL);
                        }
                    } else {
                        return;
                    }
                }
            } else {//手势向上滑动
                // Finger moving up while the header is showing pushes the header back.
                if (getScrollY() < 0) {
                    if (pullDownEnable) {
                        if (Math.abs(getScrollY()) < mEffectiveScrollY) {
                            updateState(PULL_DOWN_NORMAL);
                        }
                    } else {
                        return;
                    }
                } else {//上拉才有效果
                    if (pullUpEnable) {
                        isPullDown = false;
                    } else {
                        return;
                    }
                    // Unlike the header check, this one adds the pending delta, so state updates
                    // stop one move before the footer's half height is reached.
                    if (Math.abs(getScrollY()) + Math.abs(deltaY) < mPullFooter.getMeasuredHeight() / 2) {
                        if (Math.abs(getScrollY()) >= mEffectiveScrollY) {
                            updateState(PULL_UP_RELEASE);
                            deltaY = (int) (deltaY / SCROLL_RESISTANCE);
                        } else {
                            updateState(PULL_UP_NORMAL);
                        }
                    }
                }
            }
            // Every branch that does not return scrolls the layout itself: a positive offset
            // reveals the footer below, a negative one the header above.
            scrollBy(0, deltaY);
        }
    }

    /**
     * 松手时调用，判断回弹位置 并处理相应状态下的事件
     */
    private void doScrollStop() {
        // A release that never moved through doScroll keeps the side from the previous gesture.
        if (isPullDown) {
            if (Math.abs(getScrollY()) >= mEffectiveScrollY) {
                if (refreshListener != null) {
                    // The listener is notified before the state switches to the refreshing views.
                    refreshListener.onDownRefresh();
                }
                updateState(PULL_DOWN_REFRESH);
                // dy = -scrollY - threshold: from scrollY -300 with threshold 195, dy is 105, so
                // the scroll ends at -195 and the header stays visible.
                mScroller.startScroll(0, getScrollY(), 0, -getScrollY() - mEffectiveScrollY);
            } else {
                // A short pull springs fully back to zero and restores the idle header at once.
                mScroller.startScroll(0, getScrollY(), 0, -getScrollY());
                resetDown();
            }
        } else {
            if (Math.abs(getScrollY()) >= mEffectiveScrollY) {//回弹位置
                if (refreshListener != null) {
                    refreshListener.onUpRefresh();
                }
                updateState(PULL_UP_REFRESH);
                // dy = -scrollY + threshold: from scrollY 250 with threshold 195, dy is -55,
                // ending at 195 with the footer showing.
                mScroller.startScroll(0, getScrollY(), 0, -getScrollY() + mEffectiveScrollY);
            } else {
                mScroller.startScroll(0, getScrollY(), 0, -getScrollY());
                resetUp();
            }
        }
        // Triggers computeScroll, which steps the Scroller animation just started.
        invalidate();
    }

    /**
     * 处理发送过来的消息
     * 1.结束刷新
     * 2.延时一会后弹回
     * 3.没有更多数据
     */
    private void handleMessage(Message msg) {
        switch (msg.what) {
            case CODE_STOP_REFRESH:
                //完成加载，显示打钩√和文字
                if (ivPullDownStart != null) {
                    ivPullDownStart.setVisibility(GONE);
                }
                if (mProgressPullDown != null) {
                    mProgressPullDown.setVisibility(GONE);
                }
                if (ivPullDownDone != null) {
                    ivPullDownDone.setVisibility(VISIBLE);
                }
                if (ivPullUpStart != null) {
                    ivPullUpStart.setVisibility(GONE);
                }
                if (mProgressPullUp != null) {
                    mProgressPullUp.setVisibility(GONE);
                }
                if (ivPullUpDone != null) {
                    ivPullUpDone.setVisibility(VISIBLE);
                }
                // The reset runs 2000 ms later, the same time as the spring-back below, so the
                // done views stay visible for the whole animation.
                mHandler.sendEmptyMessageDelayed(CODE_RESET_VIEW, 2000);
                mScroller.startScroll(0, getScrollY(), 0, -getScrollY(), TIME_SCROLL_BACK);
                invalidate();
                break;
            case CODE_RESET_VIEW:
                // Chooses the side from the last pull direction; the reset also clears
                // isRefreshing.
                if (isPullDown) {
                    resetDown();
                } else {
                    resetUp();
                }
                break;
            case COOE_NO_DATA:
                // Uses the footer views, which exist only when pull-up was enabled at
                // onFinishInflate or later; without them there is nothing to update.
                if (mPullFooter == null) {
                    break;
                }
                // The text set here stays until resetUp restores the footer's normal done text.
                mProgressPullUp.setVisibility(GONE);
                ivPullUpDone.setVisibility(VISIBLE);
                ivPullUpDone.setText("没有更多数据了");
                break;
            default:
        }
    }

    /**
     * 初始化页脚
     */
    private void initFooter() {
        // These params are not read by onMeasure, which sizes every child to this view's full
        // content area.
        RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPullFooter = inflate(getContext(), R.layout.pull_refresh_footer, null);
        mPullFooter.setLayoutParams(l);
        mProgressPullUp = mPullFooter.findViewById(R.id.pull_up_loading);
        ivPullUpStart = mPullFooter.findViewById(R.id.pull_up_start);
        ivPullUpDone = mPullFooter.findViewById(R.id.pull_up_done);
        // Appended last, so the footer comes after the content child.
        addView(mPullFooter, getChildCount());
    }

    /**
     * 初始化页头
     */
    private void initHeader() {
        RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPullHeader = inflate(getContext(), R.layout.pull_refresh_header, null);
        mPullHeader.setLayoutParams(l);
        mProgressPullDown = mPullHeader.findViewById(R.id.pull_down_loading);
        ivPullDownStart = mPullHeader.findViewById(R.id.pull_down_start);
        ivPullDownDone = mPullHeader.findViewById(R.id.pull_down_done);
        // Inserted at index 0 and shifts the other children, which is why ensureTarget takes index
        // 1 when pull-down is enabled.
        addView(mPullHeader, 0);
    }

    /**
     * 停止刷新，恢复原始状态
     */
    private void resetDown() {
        // isRefreshing clears even when pull-down is disabled; the header views are touched only
        // when it is enabled.
        isRefreshing = false;
        if (pullDownEnable) {
            mCurrentState = PULL_IDLE;

            ivPullDownStart.setVisibility(VISIBLE);
            mProgressPullDown.setVisibility(GONE);
            ivPullDownDone.setVisibility(GONE);
        }
    }

    /**
     * 停止刷新，恢复原始状态
     */
    private void resetUp() {
        isRefreshing = false;
        if (pullUpEnable) {
            mCurrentState = PULL_IDLE;
            ivPullUpStart.setVisibility(VISIBLE);
            mProgressPullUp.setVisibility(GONE);
            ivPullUpDone.setVisibility(GONE);
            // Restores the footer text that COOE_NO_DATA may have replaced.
            ivPullUpDone.setText("加载完成");
        }
    }

    /**
     * 更新下拉上拉控件状态
     */
    private void updateState(int pullAction) {
        // Each branch returns early when already in that state, so repeated move events do not
        // redo the same view changes; the RELEASE states change only mCurrentState.
        if (pullAction == PULL_DOWN_NORMAL) {
            if (mCurrentState == PULL_DOWN_NORMAL) {
                return;
            }
            mCurrentState = PULL_DOWN_NORMAL;
            ivPullDownStart.setVisibility(VISIBLE);
            mProgressPullDown.setVisibility(GONE);
            ivPullDownDone.setVisibility(GONE);

        } else if (pullAction == PULL_DOWN_RELEASE) {
            if (mCurrentState == PULL_DOWN_RELEASE) {
                return;
            }
            mCurrentState = PULL_DOWN_RELEASE;
        } else if (pullAction == PULL_DOWN_REFRESH) {
            if (mCurrentState == PULL_DOWN_REFRESH) {
                return;
            }
            isRefreshing = true;
            mCurrentState = PULL_DOWN_REFRESH;
            ivPullDownStart.setVisibility(GONE);
            mProgressPullDown.setVisibility(VISIBLE);
            ivPullDownDone.setVisibility(GONE);
        } else if (pullAction == PULL_UP_NORMAL) {
            if (mCurrentState == PULL_UP_NORMAL) {
                return;
            }
            mCurrentState = PULL_UP_NORMAL;
            // resetUp then sets mCurrentState to PULL_IDLE when pull-up is enabled, so this branch
            // runs again on the next call.
            resetUp();
        } else if (pullAction == PULL_UP_RELEASE) {
            if (mCurrentState == PULL_UP_RELEASE) {
                return;
            }
            mCurrentState = PULL_UP_RELEASE;
        } else if (pullAction == PULL_UP_REFRESH) {
            if (mCurrentState == PULL_UP_REFRESH) {
                return;
            }
            isRefreshing = true;
            mCurrentState = PULL_UP_REFRESH;
            ivPullUpStart.setVisibility(GONE);
            mProgressPullUp.setVisibility(VISIBLE);
            ivPullUpDone.setVisibility(GONE);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset returns true while an animation started in doScrollStop or
        // handleMessage is running; each step copies its Y into this layout's scroll offset.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
        }
        invalidate();
    }

    /**
     * 长度单位转换 dp->px
     */
    protected int dp2Px(float dpVal) {
        // Example: 65 dp at density 2 gives 130 px; the fraction is truncated by the int cast.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, getContext().getResources().getDisplayMetrics());
    }

    /**
     * 确定滚动的是哪个View
     */
    public void ensureTarget() {
        // Keeps a target set earlier by setTarget; otherwise it assumes the content is the first
        // child from XML.
        if (mTarget == null) {
            if (pullDownEnable) {
                mTarget = getChildAt(1);
            } else {
                mTarget = getChildAt(0);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children are added, so the header goes in front of them and the
        // footer after them, based on the flags read in init.
        if (pullDownEnable) {
            initHeader();
        }
        if (pullUpEnable) {
            initFooter();
        }
        ensureTarget();
    }

    /**
     * 是否截获事件 中断子View的事件，调用自己的onTouchEvent
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Despite its name this is the current event's Y, not only the down position.
        int mTempDownY = (int) ev.getY();
        boolean isIntercept = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = mLastDownY - mTempDownY;
                // A fixed 8 px threshold here, separate from mTouchSlop used in doScroll.
                if (Math.abs(deltaY) > 8) {
                    if (!isRefreshing) {//不是已在刷新状态
                        if (deltaY < 0) {//手势向下 pull down
                            // A downward drag is taken only when the content is already at its
                            // top; an upward drag only when it is at its bottom.
                            if (!canChildScrollUp()) {//滑到顶的
                                isIntercept = true;
                            }
                        } else if (deltaY > 0) {//手势向上 pull up
                            if (!canChildScrollDown()) {
                                isIntercept = true;
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
        }
        // Updated on every event, including ACTION_DOWN, so the first move delta is measured from
        // the down point.
        mLastDownY = mTempDownY;
        return isIntercept;
    }

    /**
     * 将所有子view拆分为本view三部分，分别处理
     */
    @Override
    protected void onLayout(boolean b, int i, int i1, int i2, int i3) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (mTarget == null) {
            return;
        }
        for (int j = 0; j < getChildCount(); j++) {
            View child = getChildAt(j);
            // The header sits above the top edge and the footer below the bottom edge, both out of
            // sight until the scroll offset reveals them; any other child is not laid out.
            if (child == mPullHeader) {
                child.layout(0, 0 - child.getMeasuredHeight(), child.getMeasuredWidth(), 0);
            } else if (child == mTarget) {
                child.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
            } else if (child == mPullFooter) {
                child.layout(0, height, width, height + child.getMeasuredHeight());
            }
        }
    }

    /**
     * 设定子view的尺寸
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mTarget == null) {
            return;
        }
        for (int index = 0; index < getChildCount(); index++) {
            final View child = getChildAt(index);
            // Every child, header and footer included, is measured to exactly this view's size
            // minus padding.
            child.measure(MeasureSpec.makeMeasureSpec(
                    getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                    MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(
                            getMeasuredHeight() - getPaddingTop() - getPaddingBottom(),
                            MeasureSpec.EXACTLY));
        }
    }

    /**
     * 触摸事件，和拦截事件配合使用滚动，或者直接消化滚动
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Always returns true, so this layout consumes the rest of a gesture it intercepted, or
        // one that no child took on ACTION_DOWN.
        int mTempY = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                doScroll(mLastDownY - mTempY);//doScroll 判断是自身下拉刷新还是上拉加载的子View的滚动等
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                doScrollStop();//autoScroll，带有回弹效果
                break;
            default:
        }
        // Keeps the shared previous Y in step so the next move delta is relative to this event.
        mLastDownY = mTempY;
        return true;
    }

    /**
     * 长度单位转换 px->dp
     */
    protected int px2dip(float pxVal) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 131 px at density 2 gives 65.5 + 0.5,
        // which becomes 66.
        return (int) (pxVal / scale + 0.5f);
    }

    /**
     * 长度单位转换 px->sp
     */
    protected int px2sp(float pxVal) {
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxVal / fontScale + 0.5f);
    }

    /**
     * 是否显示页脚
     */
    public void setIsShowFooter(boolean show) {
        // INVISIBLE keeps the footer measured and laid out, so scroll offsets stay the same.
        mPullFooter.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 是否显示页头
     */
    public void setIsShowHeader(boolean show) {
        mPullHeader.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setOnRefresh(onRefreshListener listener) {
        refreshListener = listener;
    }

    public void setPullDownEnable(boolean enable) {
        this.pullDownEnable = enable;
        // Enabling inflates the header once; disabling keeps an existing header, and mTarget is
        // not picked again after the header is inserted.
        if (enable && mPullHeader == null) {
            initHeader();
        }
    }

    public void setPullUpEnable(boolean enable) {
        this.pullUpEnable = enable;
        if (enable && mPullFooter == null) {
            initFooter();
        }
        // Disabling posts COOE_NO_DATA, which shows the no-more-data text in the footer if one
        // exists.
        if (!enable) {
            mHandler.sendEmptyMessage(COOE_NO_DATA);
        }
    }

    public void setTarget(View target) {
        this.mTarget = target;
    }

    /**
     * 长度单位转换 sp->px
     */
    protected int sp2Px(float spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, getContext().getResources().getDisplayMetrics());
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        stopRefresh(0);
    }

    /**
     * 延时一会后停止刷新
     * 发送stopRefresh消息，handleMessage中处理消息
     */
    public void stopRefresh(long delayTime) {
        // The message is handled on the handler's looper after delayTime ms; stopRefresh() posts
        // it with no delay.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(CODE_STOP_REFRESH), delayTime);
    }

    /**
     * Holds the layout only weakly, so pending delayed messages do not keep it alive; messages
     * arriving after it is collected are dropped.
     */
    static class InnerHandler extends Handler {
        private WeakReference<CloudSdkPullRefreshLayout> mPullRefreshLayout;

        InnerHandler(CloudSdkPullRefreshLayout pullRefreshLayout) {
            this.mPullRefreshLayout = new WeakReference<>(pullRefreshLayout);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (mPullRefreshLayout == null) {
                return;
            }
            if (mPullRefreshLayout.get() != null) {
                mPullRefreshLayout.get().handleMessage(msg);
            }
        }
    }

    /**
     * 下拉刷新、上拉加载的回调接口
     */
    public interface onRefreshListener {
        /**
         * 下拉刷新
         */
        void onDownRefresh();

        /**
         * 上拉加载更多
         */
        void onUpRefresh();
    }
}
