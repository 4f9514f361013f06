/*
 * Extends RecyclerView with optional snapping to item boundaries, scroll-offset reporting, a
 * one-shot load-more callback and a way to keep a banner ViewPager from taking horizontal drags.
 * An internal scroll listener sums dx or dy into scrollOffset. snapToItem combines that sum with
 * the item size and threshold measured in onMeasure to pick a boundary, update the indices and
 * smooth-scroll there. Snapping runs on ACTION_UP and again when a fling settles to idle. The
 * internal listener is installed only when initScrollListener runs with autoFix or a scrolling
 * listener already set; autoFix is still false when the constructors call it, so
 * setOnScrollingListener is what installs it.
 */
package com.cmic.cmlife.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cmic.cmlife.App;
import com.cmic.common.tool.data.android.ViewUtils;

import java.lang.ref.WeakReference;

public class AutoFixRecyclerView extends RecyclerView {
    public AutoFixRecyclerView(Context context) {
        super(context);
        initScrollListener();
    }

    public AutoFixRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    public AutoFixRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScrollListener();
    }

    /**
     * Scroll distance in pixels summed from onScrolled along the active orientation, positive
     * toward the end. It is cleared when a scrolling listener is set, and after a snap that lands
     * on a step multiple or at a list end, so it is relative to the last aligned position.
     */
    private int scrollOffset;
    /**
     * Because scrollOffset is relative, startIndex and currentIndex are running totals that
     * snapToItem adjusts by deltas rather than recomputing.
     */
    private int startIndex = 0;
    private int currentIndex = 0;
    /**
     * 0 uses width and dx, 1 uses height and dy.
     */
    private int orientation = 0;
    private boolean autoFix = false;
    private int itemSize;
    private int dividerLength;
    /**
     * Fraction of itemSize that the partial scroll must exceed to advance; a negative value
     * selects half an item. The default 0 makes any nonzero remainder advance.
     */
    private float thresholdRatio;
    private int snapThreshold;
    private OnScrollOffsetListener scrollingListener;
    private OnIndexChangedListener indexListener;
    /**
     * -1 until autoFix records a first scroll state.
     */
    private int lastScrollState = -1;
    private boolean needBounceBack = true;
    /**
     * Height forced in onMeasure when positive; zero or negative leaves measuring to RecyclerView.
     */
    private int fixedHeight = -1;

    public void setAutoFix(boolean autoFix) {
        this.autoFix = autoFix;
    }

    public void setDividerLength(int dividerLength) {
        // Given in dp and stored in pixels, so it can be added directly to itemSize for the snap
        // step.
        this.dividerLength = ViewUtils.dpToPx(App.getInstance(), dividerLength);
    }

    private int offset;

    public void setOffset(int offset) {
        // Given in dp and stored in pixels.
        this.offset = ViewUtils.dpToPx(App.getInstance(), offset);
    }

    public void setOnIndexChangedListener(OnIndexChangedListener listener) {
        this.indexListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.loadMoreListener = onLoadMoreListener;
    }

    private OnLoadMoreListener loadMoreListener;

    /**
     * When false, disallowParentIntercept does nothing, so the banner pager may still take
     * horizontal drags.
     */
    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    private boolean intercept = true;
    private boolean loadMoreTriggered = false;

    public void setNeedBounceBack(boolean needBounceBack) {
        this.needBounceBack = needBounceBack;
    }

    public void setFixedHeight(int height) {
        this.fixedHeight = height;
    }


    public void setOnScrollingListener(OnScrollOffsetListener scrollingListener) {
        this.scrollingListener = scrollingListener;
        // Reinstalls the internal listener so that it reports to the new callback. With a non-null
        // listener, this also removes the old internal listener and zeroes scrollOffset.
        initScrollListener();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // A positive fixedHeight skips RecyclerView's own measuring entirely.
        if (fixedHeight > 0) {
            setMeasuredDimension(widthSpec, fixedHeight);
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
        // Item size comes from the first attached child and stays unchanged while no child exists;
        // the snap math treats every item as that size.
        if (autoFix) {
            if (getLayoutManager() != null) {
                if (orientation == 0) {
                    if (getLayoutManager().getChildAt(0) != null) {
                        itemSize = getLayoutManager().getChildAt(0).getMeasuredWidth();
                    }
                } else if (orientation == 1) {
                    if (getLayoutManager().getChildAt(0) != null) {
                        itemSize = getLayoutManager().getChildAt(0).getMeasuredHeight();
                    }
                }

                // With itemSize 300, a ratio of 0.3 gives a threshold of 90, while any negative
                // ratio gives 150.
                if (thresholdRatio < 0) {
                    snapThreshold = itemSize / 2;
                } else {
                    snapThreshold = (int) (itemSize * thresholdRatio);
                }
            }
        }

    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Horizontal lists try, on every event, to keep the banner pager from stealing the drag.
        if (horizontalLayout) {
            disallowParentIntercept();
        }

        // The trigger is re-armed at the end of each gesture and checked only while the finger's Y
        // grows between events. lastTouchY is updated on every event, so a gesture's first event
        // compares against the previous gesture's last one.
        if (loadMoreListener != null) {
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                loadMoreTriggered = false;
            }
            int currentY = (int) ev.getY();
            if (currentY > lastTouchY) {
                checkLoadMore();
            }
            lastTouchY = currentY;
        }

        return super.dispatchTouchEvent(ev);
    }

    private int lastTouchY;

    private boolean horizontalLayout = false;

    @Override
    public void setLayoutManager(@Nullable LayoutManager manager) {
        // Reset first so that switching to a vertical or non-linear manager clears the flag.
        // GridLayoutManager also counts, being a LinearLayoutManager subclass.
        horizontalLayout = false;
        if (manager instanceof LinearLayoutManager) {
            if (manager != null && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                horizontalLayout = true;
            }
        }
        super.setLayoutManager(manager);
    }

    /**
     * Fires at most once per gesture when the last completely visible position reaches the final
     * adapter position. With an empty adapter the position is NO_POSITION (-1), which equals
     * itemCount - 1, so it fires then too.
     */
    private void checkLoadMore() {
        LayoutManager manager = getLayoutManager();
        if (manager != null && manager instanceof LinearLayoutManager) {
            int lastVisibleItem = ((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition();
            Adapter adapter = getAdapter();
            if (adapter != null &&
                    lastVisibleItem >= adapter.getItemCount() - 1 &&
                    loadMoreListener != null &&
                    !loadMoreTriggered) {
                loadMoreTriggered = true;
                loadMoreListener.onLoadMore();
            }
        }
    }

    private WeakReference<ViewPager> bannerPagerRef;

    /**
     * When the list cannot scroll in at least one horizontal direction, asks the banner pager
     * found by ViewUtils to stop intercepting. The pager is held weakly and looked up again once
     * collected. If none is found, horizontalLayout is cleared so later touches skip the search
     * until setLayoutManager sets it again.
     */
    private void disallowParentIntercept() {
        if (intercept) {
            if (!canScrollHorizontally(1) || !canScrollHorizontally(-1)) {
                if (bannerPagerRef == null) {
                    ViewPager viewPager = ViewUtils.findViewPager(this, BannerLayout.class.getSimpleName());
                    if (viewPager != null) {
                        bannerPagerRef = new WeakReference<>(viewPager);
                        viewPager.requestDisallowInterceptTouchEvent(true);
                    } else {
                        horizontalLayout = false;
                    }
                } else {
                    if (bannerPagerRef.get() != null) {
                        bannerPagerRef.get().requestDisallowInterceptTouchEvent(true);
                    } else {
                        ViewPager viewPager = ViewUtils.findViewPager(this, BannerLayout.class.getSimpleName());
                        if (viewPager != null) {
                            bannerPagerRef = new WeakReference<>(viewPager);
                            viewPager.requestDisallowInterceptTouchEvent(true);
                        } else {
                            horizontalLayout = false;
                        }
                    }
                }
            }
        }
    }

    public void setThresholdRatio(float thresholdRatio) {
        this.thresholdRatio = thresholdRatio;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
    }

    private OnScrollListener internalScrollListener;

    private void initScrollListener() {
        // Does nothing with autoFix off and no scrolling listener, which is always the case during
        // construction.
        if (autoFix || scrollingListener != null) {
            if (scrollingListener != null) {
                removeOnScrollListener(internalScrollListener);
                scrollOffset = 0;
            }

            {
                internalScrollListener = new OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (orientation == 0) {
                            scrollOffset += dx;
                        } else if (orientation == 1) {
                            scrollOffset += dy;
                        }

                        if (scrollingListener != null) {
                            scrollingListener.onScrollOffsetChanged(scrollOffset);
                        }

                    }

                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (autoFix) {
                            // Snaps only when a fling or smooth scroll settles to idle. The snap's
                            // own smoothScrollBy also ends this way, and the repeated call moves
                            // nothing once the offset is aligned.
                            if (lastScrollState == SCROLL_STATE_SETTLING && newState == SCROLL_STATE_IDLE) {
                                snapToItem();
                            }
                            // Recorded only while autoFix is on.
                            lastScrollState = newState;
                        }
                    }
                };
                addOnScrollListener(internalScrollListener);
            }
        }
    }

    // Scrolls so that an item boundary lines up, moving to the next/previous item
    // when the partial offset exceeds the snap threshold.
    private void snapToItem() {
        // One item plus its divider, in pixels. Zero means no item has been measured and nothing
        // can be snapped.
        int step = (itemSize + dividerLength);
        if (step == 0) {
            return;
        }
        // Java % and / truncate toward zero, so remainder keeps scrollOffset's sign. Example: with
        // itemSize 300, divider 20 and threshold 150, scrollOffset 500 gives step 320, remainder
        // 180 and currentStartIndex 1.
        float remainder = scrollOffset % step;
        int currentStartIndex = scrollOffset / step;
        int oldIndex = currentIndex;

        final int final_remainder;

        // Past the threshold, the list scrolls on to the next boundary in the direction of travel.
        // In the example, 180 > 150 gives final_remainder 140, taking the offset to 640, and both
        // indices rise by 2.
        if (Math.abs(remainder) > snapThreshold) {
            if (remainder < 0) {
                final_remainder = (int) (-step - remainder);
                startIndex -= 1;
                startIndex -= currentStartIndex;
                currentIndex -= 1;
                currentIndex -= currentStartIndex;
            } else if (remainder > 0) {
                final_remainder = (int) (step - remainder);
                startIndex += 1;
                startIndex += currentStartIndex;
                currentIndex += 1;
                currentIndex += currentStartIndex;
            } else {
                final_remainder = 0;
            }
        } else {
            // Within the threshold, the list bounces back to the boundary just passed: offset 400
            // gives remainder 80 and a scroll of -80. currentIndex stays the same, so no callback
            // fires. With needBounceBack false, the list is left where it stopped.
            if (!needBounceBack) { //回弹
                return;
            }
            final_remainder = (int) -remainder;
            if (final_remainder != 0) {
                startIndex += currentStartIndex;
            }
        }
        // Called only when currentIndex moved, with oldIndex as it was on entry.
        if (indexListener != null) {
            if (currentIndex != oldIndex) {
                indexListener.onIndexChanged(startIndex, currentIndex, oldIndex);
            }
        }

        {


            // Posted so that the scroll starts after the current touch or scroll-state callback
            // returns.
            post(new Runnable() {
                @Override
                public void run() {

                    if (orientation == 1) {
                        smoothScrollBy(0, final_remainder);
                    } else if (orientation == 0) {
                        smoothScrollBy(final_remainder, 0);
                    }

                    // Clearing scrollOffset at an aligned position or at either end restarts the
                    // relative count from there.
                    if (scrollOffset % step == 0) {
                        scrollOffset = 0;
                    }

                    if (orientation == 0) {
                        if (!canScrollHorizontally(-1) || !canScrollHorizontally(1)) {
                            scrollOffset = 0;
                        }
                    } else if (orientation == 1) {
                        if (!canScrollVertically(-1) || !canScrollVertically(1)) {
                            scrollOffset = 0;
                        }
                    }


                }
            });
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Snaps as soon as the finger lifts; a fling that continues afterwards is snapped again by
        // the settle-to-idle check.
        if (autoFix) {
            int action = e.getAction();
            switch (action) {
                case MotionEvent.ACTION_UP:
                    snapToItem();
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    /**
     * startIndex and currentIndex are the running totals after the snap; oldIndex is currentIndex
     * before it.
     */
    public interface OnIndexChangedListener {
        void onIndexChanged(int startIndex, int currentIndex, int oldIndex);

    }

    /**
     * Receives scrollOffset in pixels after each onScrolled.
     */
    public interface OnScrollOffsetListener {
        void onScrollOffsetChanged(int offset);
    }

    /**
     * Called once per touch gesture when the last item is completely visible while the finger's Y
     * grows between events.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
