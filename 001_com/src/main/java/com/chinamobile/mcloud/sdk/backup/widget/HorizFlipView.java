/*
 * Shows a horizontally paged banner: a RelativeLayout that builds and hosts its own ViewPager,
 * feeds it through an inner PagerAdapter over a list of PageSpec wrappers, and lazily inflates one
 * content view per page from caller-supplied ChildView items. When looping is on, updateItems pads
 * the list with a copy of the last item in front and one of the first at the end, and
 * adjustLoopPage jumps off those copies without animation once scrolling goes idle. A main-looper
 * Handler drives auto-advance, and touch, window visibility and the host Activity's pause and
 * resume stop and restart it. onMeasure sets the height from the width and a height/width ratio or
 * from the tallest page, and transformPage shrinks neighbouring pages.
 */
package com.chinamobile.mcloud.sdk.backup.widget;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPagerUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.base.data.getAdvert.AdvertInfo;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.bumptech.glide.Glide;

/**
 * Acts as its own page change listener and page transformer; the transformer is set once in
 * initLayout, the listener only while attached to a window.
 */
@NBSInstrumented
public class HorizFlipView extends RelativeLayout implements ViewPager.OnPageChangeListener,
		ViewPager.PageTransformer {

	/**
	 * Code of the single delayed auto-advance message; startAutoScroll removes any pending one
	 * first, so at most one is queued.
	 */
	private final static int MSG_SCROLL_TO_NEXT_PAGE = 4096;
	private Handler mHandler;
	private ViewPager mViewPager;

	/**
	 * Height divided by width, used by onMeasure when positive; zero or less switches to measuring
	 * the tallest page instead.
	 */
	private double mHeightWidthRatio = 0.31896552443504333;
	/**
	 * Fallback ratio used only when content measuring finds no height; zero here falls back
	 * further to DEFAULT_HW_RATIO.
	 */
	private double mDefaultHeightWidthRatio = 0.31896552443504333;

	/**
	 * Fraction of the pager width each page takes, returned by getPageWidth and also applied to
	 * the height in onMeasure; 1 means one page fills the pager.
	 */
	private float mPageWidthFactor = 1.0f;
	/**
	 * Scale for pages one step off centre; below 1 turns on needTransform scaling, while at 1
	 * pages are drawn unscaled.
	 */
	private float mSiblingPageHeightFactor = 1.0f;
	private int maxHeight = 0;

	private View mIndicatorLayout = null;
	private IndicatorListener mIndicatorListener = null;
	private boolean mAutoScroll = false;
	private boolean mIsLoop = true;
	private LoopDirection mLoopDirection = LoopDirection.LOOP_BIDIR;
	/**
	 * Checked by adjustLoopPage; set while updateItemsInner pre-creates pages so no onPageChanged
	 * goes out for transient positions.
	 */
	private boolean mIgnorePageEvent = false;

	/**
	 * Caller items as last applied, after any LOOP_RIGHT rotation and without loop padding; used
	 * by getItem, the sameness check and indicator visibility.
	 */
	private List<ChildView> mListItems;
	/**
	 * One PageSpec per adapter position, including the two loop copies when looping with more than
	 * one item; the adapter count is its size.
	 */
	private List<PageSpec> mCardSpecItems;

	private PagerAdapter mPagerAdapter;

	private ActivityLifeObserver mActivityLifeObserver;
	/**
	 * True while a finger is down or moving, so an advance that still fires does nothing.
	 */
	private boolean mStopScroll;

	/**
	 * Becomes true at the first onMeasure, which then refreshes the adapter once.
	 */
	private boolean mBeMeasured;
	private final static int POLL_TIMER_INTERVAL = 4000; //4 sec
	/**
	 * Delay in milliseconds between auto-advances; setPollTimerInterval raises anything under 1000
	 * to 1000.
	 */
	private int mPollTimerInterval = POLL_TIMER_INTERVAL; //default 4 sec

	private static final double DEFAULT_HW_RATIO = 0.31896552443504333;

	private int mAdvPaddingLeft;
	private int mAdvPaddingRight;
	private int mAdvPaddingTop;
	private int mAdvPaddingBottom;

	private static final String TAG = "HorizFlipView";

	/**
	 * No relayout is requested; the value is read at the next measure that finds no page height.
	 */
	public void setDefaultHeightWidthRatio(double dPercent) {
		mDefaultHeightWidthRatio = dPercent;
	}

	public void setHeightWidthRatio(double dPercent) {
		if (mHeightWidthRatio != dPercent) {
			mHeightWidthRatio = dPercent;
			requestLayout();
		}
	}

	/**
	 * The argument is the share of width left for neighbours; the page width becomes 1 minus it,
	 * clamped to 0.1..1. E.g. 0.2 gives pages 0.8 of the pager, 0.95 gives 0.1, and a negative
	 * value gives 1.
	 */
	public void setSiblingPageWidthFactor(float fPercent) {
		float factor = (1.0f - fPercent);
		if (factor <= 0.1f) {
			factor = 0.1f;
		} else if (factor > 1.0f) {
			factor = 1.0f;
		}
		if (mPageWidthFactor != factor) {
			mPageWidthFactor = factor;
			requestLayout();
		}
	}

	/**
	 * Values under 1 shrink the neighbouring pages; see scalePage.
	 */
	public void setSiblingPageHeightFactor(float fPercent) {
		if (mSiblingPageHeightFactor != fPercent) {
			mSiblingPageHeightFactor = fPercent;
			requestLayout();
		}
	}

	/**
	 * Which end of a looped list wraps on idle: LOOP_RIGHT keeps position 0 instead of jumping,
	 * LOOP_LEFT keeps the last position, LOOP_BIDIR jumps at both ends.
	 */
	public enum LoopDirection {
		LOOP_BIDIR,
		LOOP_LEFT,
		LOOP_RIGHT
	}

	/**
	 * Read on each idle adjustment and when items are next applied; current pages are not rebuilt.
	 */
	public void setLoopDirection(LoopDirection direction) {
		this.mLoopDirection = direction;
	}

	/**
	 * Callbacks that let an outside indicator follow the pager: it builds its own layout, gets
	 * page and scroll events, and gets updateLayout with the item count after each rebuild.
	 */
	public interface IndicatorListener {
		View createIndicatorLayout(final RelativeLayout layout, final View oldLayout);

		void onPageChanged(HorizFlipView flipView, View indicatorLayout,
		                   View scrollView, int index);

		void onPageScrolled(HorizFlipView flipView, int position, float positionOffset, int positionOffsetPixels);

		void onPageScrollStateChanged(HorizFlipView flipView, int state);

		void updateLayout(HorizFlipView flipView, View indicatorLayout,
		                  View scrollView, int selectedIndex, int maxIndex);
	}

	/**
	 * Supplies and binds one banner page; setData must be called before updateView, which reads
	 * the stored advert.
	 */
	public static class ChildView {
		private AdvertInfo data;

		/**
		 * Inflates a fresh banner layout without attaching it; the adapter adds it to the pager.
		 */
		public View getView(final int position, final ViewGroup parent) {
			return View.inflate(parent.getContext(), R.layout.layout_banner_item, null);
		}

		/**
		 * Shifts an index up by one for 3 to 6 and by two from 7 on; e.g. 5 gives 6, 8 gives 10,
		 * and anything below 3 is returned unchanged.
		 */
		private int getOffset(final int currentCount) {

			int index = currentCount;

			if (index >= 3 && index < 7) {
				index = index + 1;
			} else if (index >= 7) {
				index = index + 2;
			}
			return index;
		}

		public void setData(AdvertInfo data) {
			this.data = data;
		}

		/**
		 * Loads the advert image into iv_image with Glide, caching on disk, and sets a click
		 * handler that opens the web view route with the link under "URL" and records a click
		 * event; each call replaces the previous click listener.
		 */
		public void updateView(View view, final int position, final ViewGroup parent) {
			Logger.i(TAG, "onBindViewHolder = " + position);
			ImageView imageView = view.findViewById(R.id.iv_image);
			Glide.with(parent.getContext()).load(data.imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					Map<String, Object> map = new HashMap<>();
					map.put("URL", data.linkUrl);
					ActivityUtil.startActivity("/mcsCommon/cloudSdk/CloudSdkWebViewActivity", map);
					CloudSdkRecordUtil.onRecordEvent(v.getContext(), "SDK.Android.backup.mainpage.click.ads");
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}

	}

	/**
	 * Ties one ChildView to the view shown at one adapter position; the view is created on first
	 * request and dropped by close.
	 */
	static class PageSpec {
		View mContentView;
		private ChildView mItemData;

		PageSpec(ChildView item) {
			mItemData = item;
			mContentView = null;
		}

		/**
		 * Detaching and nulling lets getItemPosition report POSITION_NONE and makes the next
		 * getContentView inflate a new view.
		 */
		void close() {
			if (mContentView != null) {
				ViewParent parent = mContentView.getParent();
				if (parent != null) {
					mContentView.clearFocus();
					ViewGroup container = (ViewGroup) parent;
					container.removeView(mContentView);
				}
				mContentView = null;
			}

		}

		/**
		 * Identity check the adapter uses to match pager children to their PageSpec.
		 */
		boolean isMyView(View v) {
			return mContentView == v;
		}

		View getContentView(final int pos, final ViewGroup parent) {
			if (mContentView == null) {
				mContentView = mItemData.getView(pos, parent);
			}
			return mContentView;
		}

	}


	public HorizFlipView(Context context) {
		super(context);
		initLayout(context, null, 0);
	}

	public HorizFlipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context, attrs, 0);
	}

	public HorizFlipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout(context, attrs, defStyle);
	}

	// when page is loop and current index is looped page, to adjust the page we really need.
	private void adjustLoopPage(final int pageIndex) {
		// Example with items A, B, C looping both ways: positions are [C, A, B, C, A] and cnt is
		// 5. Idle at 0 jumps to 3 and idle at 4 jumps to 1, both without animation, so the same
		// picture stays on screen and swiping can go on. The indicator then gets adjustedIndex
		// minus 1, so position 3 is reported as item 2.
		final int cnt = mPagerAdapter.getCount();
		int adjustedIndex = pageIndex;
		if (mIsLoop) {
			if (pageIndex == 0) {
				adjustedIndex = (mLoopDirection == LoopDirection.LOOP_RIGHT) ? pageIndex : (cnt - 2);
			} else if (pageIndex == (cnt - 1)) {
				adjustedIndex = (mLoopDirection != LoopDirection.LOOP_LEFT) ? 1 : pageIndex;
			} else {
				adjustedIndex = pageIndex;
			}
			if (pageIndex != adjustedIndex) {
				mViewPager.setCurrentItem(adjustedIndex, false);
			}
			// Re-binds the page now current so its image and click target match its item; skipped
			// if its view has not been created yet.
			int mListIndex = mViewPager.getCurrentItem();
			if (mListIndex >= 0 && mListIndex < mCardSpecItems.size()) {
				mListIndex %= mCardSpecItems.size();
				PageSpec spec = mCardSpecItems.get(mListIndex);
				if (spec.mContentView != null) {
					spec.mItemData.updateView(spec.mContentView, mListIndex, mViewPager);
				}
			}
			if (mIndicatorListener != null && !mIgnorePageEvent) {
				mIndicatorListener.onPageChanged(this, mIndicatorLayout, getCardView(mListIndex), adjustedIndex - 1);
			}
		} else {
			// Without looping the pager position is the item index and is passed on unchanged.
			int mListIndex = mViewPager.getCurrentItem();
			if (mListIndex >= 0 && mListIndex < mCardSpecItems.size()) {
				mListIndex %= mCardSpecItems.size();
				PageSpec spec = mCardSpecItems.get(mListIndex);
				if (spec.mContentView != null) {
					spec.mItemData.updateView(spec.mContentView, mListIndex, mViewPager);
				}
			}
			if (mIndicatorListener != null && !mIgnorePageEvent) {
				mIndicatorListener.onPageChanged(this, mIndicatorLayout, getCardView(mListIndex), pageIndex);
			}

		}
	}

	// finds the pager child that shows the given adapter position
	private View getChildViewAt(int position) {
		// Returns null when no current pager child maps to the position.
		int count = mViewPager.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = mViewPager.getChildAt(i);
			if (ViewPagerUtil.getChildPosition(mViewPager, view) == position) {
				return view;
			}
		}
		return null;
	}

	private void initLayout(Context context, AttributeSet attrs, int defStyle) {
		// The lifecycle observer exists only for an Activity context; onAttachedToWindow and
		// onDetachedFromWindow rely on that for their cast.
		if (context instanceof Activity) {
			mActivityLifeObserver = new ActivityLifeObserver((Activity) context);
		}
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int displayW = metrics.widthPixels;
		// Bound to the main looper so moveNext runs on the UI thread.
		mHandler = new MyHandler(getContext().getMainLooper());
		mAdvPaddingLeft = 0;
		mAdvPaddingRight = 0;
		mAdvPaddingTop = 0;
		mAdvPaddingBottom = 0;
		mHeightWidthRatio = DEFAULT_HW_RATIO;
		if (Double.compare(mHeightWidthRatio, DEFAULT_HW_RATIO) == 0) {
			mAdvPaddingLeft = 0;
			mAdvPaddingRight = 0;
			mAdvPaddingBottom = 0;
		} else {
			mAdvPaddingLeft = 0;
			mAdvPaddingRight = 0;
			mAdvPaddingTop = 0;
			mAdvPaddingBottom = 0;
		}
		mCardSpecItems = new ArrayList<PageSpec>();
		// The pager is built with this view's own attributes and fills it, centred.
		mViewPager = new ViewPager(context, attrs);
		mPagerAdapter = new MyAdapter();
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setPadding(0, 0, 0, 0);
		mViewPager.setFadingEdgeLength(0);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		// false keeps the normal drawing order; transformPage does the scaling.
		mViewPager.setPageTransformer(false, this);
		this.addView(mViewPager, params);
	}

	/**
	 * Order-insensitive: true when both lists have the same size and each current item is found,
	 * by equals, in the new one, e.g. [A, B] and [B, A]. A null on either side counts as
	 * different.
	 */
	private boolean isSameListItems(List<ChildView> cardItems) {
		if (mListItems == null || cardItems == null) {
			return false;
		}
		if (mListItems.size() != cardItems.size()) {
			return false;
		}
		for (ChildView item : mListItems) {
			if (!cardItems.contains(item)) {
				return false;
			}
		}
		return true;
	}

	private void moveNext() {
		// A touch in progress, no pages, or auto scroll being off ends the chain here, since the
		// next message is posted only at the end.
		if (mStopScroll || mCardSpecItems.size() == 0 || !canAutoScroll()) {
			return;
		}
		int pos = mViewPager.getCurrentItem() + 1;
		// Wrapping to 0 is done without animation: with 5 positions at 4, next is 5, so it jumps
		// to 0, while 2 to 3 animates. Without looping it stays on the last page.
		if (pos >= mCardSpecItems.size()) {
			pos = mIsLoop ? 0 : (mCardSpecItems.size() - 1);
		}
		mViewPager.setCurrentItem(pos, pos > 0);
		// Re-arms the timer, making advances a chain of one delayed message each.
		startAutoScroll();
	}

	/**
	 * Maps adapter positions onto mCardSpecItems and uses each PageSpec as the page key; positions
	 * are taken modulo the list size.
	 */
	class MyAdapter extends PagerAdapter {

		/**
		 * Closing detaches and drops the page view, so it is inflated again if the page comes
		 * back.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			int pos = position;
			if (mCardSpecItems.size() > 0) {
				pos %= mCardSpecItems.size();
			}
			PageSpec spec = (PageSpec) object;
			if (spec != null) {
				spec.close();
			}
		}

		@Override
		public int getCount() {
			return mCardSpecItems.size();
		}

		/**
		 * A page with no view reports POSITION_NONE so notifyDataSetChanged makes the pager
		 * instantiate it again; pages that have a view stay put.
		 */
		@Override
		public int getItemPosition(Object object) {
			PageSpec spec = (PageSpec) object;
			if (spec.mContentView != null) {
				return POSITION_UNCHANGED;
			}
			return POSITION_NONE;
		}

		@Override
		public float getPageWidth(int index) {
			int pos = index;
			if (mCardSpecItems.size() > 0) {
				pos %= mCardSpecItems.size();
			}
			// Zero or less falls back to the PagerAdapter default width.
			if (mPageWidthFactor <= 0.0f) {
				return super.getPageWidth(pos);
			}
			return mPageWidthFactor;
		}

		/**
		 * Attaching the view is left to setPrimaryItem, so both paths share one attach routine.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			int pos = position;
			if (mCardSpecItems.size() > 0) {
				pos %= mCardSpecItems.size();
			}
			PageSpec spec = mCardSpecItems.get(pos);
			setPrimaryItem(container, pos, spec);
			return spec;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			PageSpec spec = (PageSpec) object;
			return spec != null && spec.isMyView(view);
		}

		/**
		 * Ensures the page view exists and sits in the pager: a view held by another parent is
		 * moved, a new one is added with wrap-content height, and one already in the pager is
		 * brought to the top of the child order.
		 */
		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			int pos = position;
			if (mCardSpecItems.size() > 0) {
				pos %= mCardSpecItems.size();
			}
			if (mCardSpecItems.size() == 0 || pos >= mCardSpecItems.size()) {
				return;
			}
			final View view = mCardSpecItems.get(pos).getContentView(pos, container);
			if (view == null) {
				return;
			}
			boolean fIsContained = false;
			ViewParent parent = view.getParent();
			if (parent != null) {
				if (parent != mViewPager) {
					view.clearFocus();
					ViewGroup parentGroup = (ViewGroup) parent;
					parentGroup.removeView(view);
				} else {
					fIsContained = true;
				}
			}

			if (!fIsContained) {
				ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
				lp.height = ViewPager.LayoutParams.WRAP_CONTENT;
				mViewPager.addView(view, lp);
			} else {
				ViewGroup viewParent = (ViewGroup) parent;
				int nLastIndex = viewParent.getChildCount() - 1;
				if (viewParent.indexOfChild(view) != nLastIndex) {
					view.bringToFront();
					view.requestLayout();
				}
			}
			// With neighbour scaling on, the pages left and right of this one get the full
			// off-centre scale at once, before any scroll calls transformPage. When looping, the
			// left of position 0 is count-3 and the right of the last is 2; with count 5 both ends
			// map to 2.
			if (needTransform()) {
				int leftPos = pos - 1;
				int rightPos = pos + 1;
				if (mIsLoop) {
					leftPos = leftPos < 0 ? (getCount() - 3) : leftPos;
					rightPos = rightPos >= getCount() ? (2) : rightPos;
				}
				if (leftPos >= 0 && leftPos < getCount()) {
					View v = ViewPagerUtil.getPageView(mViewPager, leftPos);
					if (v != null) {
						scalePage(v, -1.0f);
					}
				}
				if (rightPos >= 0 && rightPos < getCount()) {
					View v = ViewPagerUtil.getPageView(mViewPager, rightPos);
					if (v != null) {
						scalePage(v, 1.0f);
					}
				}
			}
		}

	}

	private boolean needTransform() {
		// Scaling is on only when neighbours should shrink and the pager is drawing; updateItems
		// sets willNotDraw during a rebuild, which turns it off.
		if (mSiblingPageHeightFactor < (1 - 0.0f) && !mViewPager.willNotDraw()) {
			return true;
		}
		return false;
	}

	private void scalePage(View v, float pos) {
		// pos is the page's offset from centre in -1..1. Scale is 1 + abs(pos) * (factor - 1), and
		// the page shifts toward the centre by half the width it lost. E.g. content width 1000,
		// factor 0.8, pos 1: scale 0.8, lost width 200, shift -100; pos -1 gives +100; pos 0
		// leaves the page unchanged.
		final int pageContentY = mViewPager.getWidth() - mViewPager.getPaddingLeft() - mViewPager.getPaddingRight();
		final float ratio = (mSiblingPageHeightFactor - (1 - 0.0f));
		final float scaleF = Math.abs(pos) * ratio + (1 - 0.0f);
		final float scaledHeight = pageContentY * (1 - scaleF);
		float moveY = scaledHeight / 2;
		if (pos > 0) {
			moveY = -moveY;
		}

		v.setTranslationX(moveY);
		v.setScaleX(scaleF);
		v.setScaleY(scaleF);

	}

	/** The pager's transform: a page is scaled by how far it stands from the centre (see scalePage). */
	@Override
	public void transformPage(@NonNull View page, float position) {
		if (needTransform()) {
			// Positions more than one page away are clamped to plus or minus 1, so far pages get
			// the same scale as direct neighbours.
			scalePage(page, Math.max(-1f, Math.min(1f, position)));
		}
	}

	private boolean canAutoScroll() {
		// Auto scroll needs the flag, a positive interval, at least one page and looping; a
		// non-looping pager never auto-advances.
		boolean canScroll = mAutoScroll;
		if (canScroll) {
			canScroll = mPollTimerInterval > 0
					&& mCardSpecItems != null
					&& mCardSpecItems.size() > 0;
		}
		if (canScroll) {
			canScroll = mIsLoop;
		}

		if (canScroll) {
			Context ctx = getContext();
		}

		return canScroll;
	}

	private void startAutoScroll() {
		// Removing first keeps a single pending advance and restarts the full interval.
		mHandler.removeMessages(MSG_SCROLL_TO_NEXT_PAGE);
		mHandler.sendEmptyMessageDelayed(MSG_SCROLL_TO_NEXT_PAGE, mPollTimerInterval);
	}

	private void stopAutoScroll() {
		mHandler.removeMessages(MSG_SCROLL_TO_NEXT_PAGE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		// The raw action is switched on, so pointer-down and pointer-up of extra fingers fall to
		// default and change nothing.
		switch (action) {
			default:
				break;
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// Any press or drag halts auto scroll and releasing restarts it when allowed; the
				// event still reaches the children.
				mStopScroll = true;
				stopAutoScroll();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_OUTSIDE:
				mStopScroll = false;
				if (canAutoScroll()) {
					startAutoScroll();
				}
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Turns the delayed message into moveNext; other messages go to the base Handler.
	 */
	final class MyHandler extends Handler {

		MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_SCROLL_TO_NEXT_PAGE: {
					moveNext();
				}
				break;

				default:
					super.handleMessage(msg);
					break;
			}
		}

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Context ctx = this.getContext();

		// Unregistering first keeps the observer from being registered twice across repeated
		// attaches; lifecycle callbacks exist from API 14, hence the version check.
		if (mActivityLifeObserver != null) {
			Application app = ((Activity) ctx).getApplication();
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {

				app.unregisterActivityLifecycleCallbacks(mActivityLifeObserver);
				app.registerActivityLifecycleCallbacks(mActivityLifeObserver);
			}

		}

		if (mViewPager != null) {
			// Page events are received only while attached; detaching removes the listener.
			mViewPager.addOnPageChangeListener(this);
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		// Pending advances are dropped before detaching so none fires on a detached view.
		stopAutoScroll();
		super.onDetachedFromWindow();
		Context ctx = this.getContext();
		if (mActivityLifeObserver != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			Application app = ((Activity) ctx).getApplication();
			app.unregisterActivityLifecycleCallbacks(mActivityLifeObserver);
		}
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(this);
		}
	}


	@Override
	protected void onMeasure(int widthMetaSpec, int heightMetaSpec) {
		// Width is the given size less side padding, or the screen width less padding when that
		// comes to zero or less.
		int width = MeasureSpec.getSize(widthMetaSpec) - mAdvPaddingRight
				- mAdvPaddingLeft;
		if (width <= 0) {
			Context ctx = getContext();
			Resources res = ctx.getResources();

			DisplayMetrics dm = res.getDisplayMetrics();
			width = dm.widthPixels - mAdvPaddingRight
					- mAdvPaddingLeft;
		}

		double hwRatio = 0.0;
		// A ratio of zero or less means each pager child is measured at the exact page width with
		// a height of its own choosing, and the tallest sets this view's height.
		if (mHeightWidthRatio <= hwRatio) {
			int pageCount = mViewPager.getChildCount();
			int pgWidth = (int) ((width - mViewPager.getPageMargin()) * mPageWidthFactor);
			int chSpec = MeasureSpec.makeMeasureSpec(pgWidth, MeasureSpec.EXACTLY);
			maxHeight = 0;
			for (int i = 0; i < pageCount; i++) {
				View ch = mViewPager.getChildAt(i);
				ViewGroup.LayoutParams lp = ch.getLayoutParams();
				int lchSpec = RelativeLayout.getChildMeasureSpec(
						MeasureSpec.makeMeasureSpec(0, 0), 0, lp.height);
				ch.measure(chSpec, lchSpec);
				if (maxHeight < ch.getMeasuredHeight()) {
					maxHeight = ch.getMeasuredHeight();
				}
			}
			// With no pages or only zero-height ones, the default ratio is used, or
			// DEFAULT_HW_RATIO if that is 0; the ignore flag forces 0, giving zero height.
			if (maxHeight == 0) {
				double hwr = mDefaultHeightWidthRatio != hwRatio ? mDefaultHeightWidthRatio
						: DEFAULT_HW_RATIO;
				if (mIsIgnoreDefaultHeightForNotItem) {
					hwr = hwRatio;
				}
				int height = (int) ((width - mViewPager.getPageMargin()) * mPageWidthFactor * hwr);
				super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			} else {
				super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
			}
		} else {
			// Example: width 1000, page margin 20, width factor 0.8 and ratio 0.5 give 980 * 0.8 *
			// 0.5 = 392, plus top and bottom padding.
			int height = (int) ((width - mViewPager.getPageMargin()) * mPageWidthFactor * mHeightWidthRatio);
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height + mAdvPaddingTop
							+ mAdvPaddingBottom, MeasureSpec.EXACTLY));
		}

		// Only the first measure of this view pushes a notifyDataSetChanged to the adapter.
		if (!mBeMeasured) {
			mBeMeasured = true;
			mPagerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPageScrollStateChanged(int index) {
		// The listener sees every state change, but loop correction runs only once scrolling
		// settles.
		if (mIndicatorListener != null) {
			mIndicatorListener.onPageScrollStateChanged(this, index);
		}

		if (index == ViewPager.SCROLL_STATE_IDLE) {
			adjustLoopPage(mViewPager.getCurrentItem());
		}
	}

	@Override
	public void onPageScrolled(int index, float offset, int offsetPx) {
		// Positions are reduced modulo the page count before reaching the indicator; with a single
		// page no reduction is made.
		if (mCardSpecItems.size() > 1) {
			index %= mCardSpecItems.size();
		}
		if (mIndicatorListener != null) {
			mIndicatorListener.onPageScrolled(this, index, offset, offsetPx);
		}

	}

	@Override
	public void onPageSelected(int arg0) {
		// Only instrumentation hooks run here; page changes reach the indicator through
		// adjustLoopPage on idle instead.
		NBSActionInstrumentation.onPageSelectedEnter(arg0, this);
		NBSActionInstrumentation.onPageSelectedExit();
	}

	/**
	 * Ties auto scroll to the host Activity: other activities' events are ignored, pause stops it,
	 * resume restarts it if allowed, and destroy unregisters the observer.
	 */
	class ActivityLifeObserver implements Application.ActivityLifecycleCallbacks {
		Activity mObserverActivity;

		ActivityLifeObserver(Activity activity) {
			mObserverActivity = activity;
		}

		@Override
		public void onActivityDestroyed(@NonNull Activity activity) {
			if (mObserverActivity == activity && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
				Application app = activity.getApplication();
				app.unregisterActivityLifecycleCallbacks(this);
			}
		}

		@Override
		public void onActivityPaused(@NonNull Activity activity) {
			if (mObserverActivity == activity) {
				stopAutoScroll();
			}
		}

		@Override
		public void onActivityResumed(@NonNull Activity activity) {
			if (mObserverActivity == activity && canAutoScroll()) {
				startAutoScroll();
			}
		}

		@Override
		public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

		}

		@Override
		public void onActivityStarted(@NonNull Activity activity) {

		}

		@Override
		public void onActivityStopped(@NonNull Activity activity) {

		}

		@Override
		public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);

		// A hidden window stops advancing; showing it again restarts only when canAutoScroll
		// allows.
		if (visibility == View.VISIBLE) {
			if (canAutoScroll()) {
				startAutoScroll();
			}
		} else {
			stopAutoScroll();
		}

	}

	/**
	 * Returns the raw pager position, which counts the leading loop copy, so with looping the
	 * first item sits at 1.
	 */
	public int getCurrentItem() {
		return mViewPager.getCurrentItem();
	}

	public void setCurrentPosition(final int position) {
		setCurrentPosition(position, false);
	}

	public void setCurrentPosition(final int position, final boolean smoothScroll) {
		int count = 0;
		PagerAdapter adapter = mViewPager.getAdapter();
		if (adapter != null) {
			count = adapter.getCount();
		}
		// Out-of-range positions are ignored, as is any position when the pager has no adapter.
		if (position >= 0 && position < count) {
			mViewPager.setCurrentItem(position, smoothScroll);
		}
	}

	/**
	 * Only stored; it takes effect at the next items update, touch release, resume or visibility
	 * change.
	 */
	public void setAutoScroll(boolean autoScroll) {
		mAutoScroll = autoScroll;
	}

	/**
	 * Read when items are next applied; existing pages keep their layout until then.
	 */
	public void setLoop(boolean isLoop) {
		mIsLoop = isLoop;
	}

	/**
	 * Affects only onMeasure's content-height mode when no page has any height.
	 */
	public void setIgnoreDefaultHeightForNotItem(boolean isIgnore) {
		mIsIgnoreDefaultHeightForNotItem = isIgnore;
	}

	private boolean mIsIgnoreDefaultHeightForNotItem = false;

	public void setPageSpace(final int space) {
		final int oldSpace = mViewPager.getPageMargin();
		mViewPager.setPageMargin(space);
		mViewPager.setClipToPadding(false);

		// Relayout is requested only when the margin actually changed.
		if (oldSpace != space) {
			mViewPager.requestLayout();
		}

	}

	public void setPollTimerInterval(final int interval) {
		int intvl = interval;
		// E.g. 500 becomes 1000 and 3000 stays; the new value applies from the next posted
		// advance.
		if (intvl < 1000) {
			intvl = 1000;
		}
		mPollTimerInterval = intvl;
	}

	public void updateItems(List<ChildView> cardItems) {
		// willNotDraw is set during the rebuild so needTransform stays false and no neighbour
		// scaling runs on half-built pages.
		mViewPager.setWillNotDraw(true);
		updateItemsInner(cardItems);
		mViewPager.setWillNotDraw(false);
	}

	public ChildView getItem(int position) {
		if (mListItems == null || mListItems.size() == 0) {
			return null;
		}
		// The position wraps, e.g. 4 with three items gives 1; it indexes items without loop
		// padding.
		position = position % mListItems.size();
		return mListItems.get(position);
	}

	private void updateItemsInner(List<ChildView> cardItems) {
		// if the cardItems is same as the global variables items
		if (isSameListItems(cardItems)) {
			// Same items: only the current page is rebound, keeping positions and views.
			int index = getCurrentItem();
			if (index >= 0 && index < mCardSpecItems.size()) {
				index %= mCardSpecItems.size();
				PageSpec spec = mCardSpecItems.get(index);
				if (spec.mContentView != null) {
					spec.mItemData.updateView(spec.mContentView, index, mViewPager);
				}

			}
		} else {
			// The caller's list is copied, so later changes to it leave the pages alone.
			List<ChildView> items = new CopyOnWriteArrayList<ChildView>(cardItems);
			// With LOOP_RIGHT the first item moves to the end, e.g. A, B, C becomes B, C, A.
			if (mIsLoop && mLoopDirection == LoopDirection.LOOP_RIGHT && items.size() > 1) {
				ChildView firstItem = items.remove(0);
				items.add(firstItem);
			}
			mListItems = new CopyOnWriteArrayList<ChildView>(items);
			int itemCount = items.size();
			int index = mViewPager.getCurrentItem();
			// Old pages are closed, detaching their views, before the list is rebuilt.
			for (PageSpec item : mCardSpecItems) {
				item.close();
			}
			mCardSpecItems.clear();

			if (mIndicatorListener != null) {
				mIndicatorListener.updateLayout(this, mIndicatorLayout, getCardView(0), 0, items.size());
			}
			// With no items the adapter is refreshed to show nothing and auto scroll is not
			// started.
			if (items.size() == 0) {
				mPagerAdapter.notifyDataSetChanged();
				return;
			}
			PageSpec firstSpec = new PageSpec(items.get(0));
			// A single item gets no loop copies and never wraps.
			if (itemCount == 1) {
				mPagerAdapter.notifyDataSetChanged();
				mViewPager.setOffscreenPageLimit(1);
				mCardSpecItems.add(firstSpec);
				mPagerAdapter.notifyDataSetChanged();
				mViewPager.setCurrentItem(index);
				return;
			}
			// Layout becomes [last copy, items..., first copy]; the trailing copy reuses
			// firstSpec, a PageSpec separate from the one at position 1.
			if (mIsLoop) {
				PageSpec lastSpec = new PageSpec(items.get(itemCount - 1));
				mCardSpecItems.add(lastSpec);
			}
			for (int i = 0; i < itemCount; ++i) {
				PageSpec spec = new PageSpec(items.get(i));
				mCardSpecItems.add(spec);
			}
			if (mIsLoop) {
				mCardSpecItems.add(firstSpec);
			}
			mPagerAdapter.notifyDataSetChanged();
			final int total = mCardSpecItems.size();
			// A limit of total-1 keeps every page alive, so the loop copies already have views
			// when adjustLoopPage jumps.
			mViewPager.setOffscreenPageLimit(total - 1); // do not purge
			final int start = mIsLoop ? 1 : 0;
			final int endIdx = mIsLoop ? (total - 2) : (total - 1);
			mIgnorePageEvent = true;
			// Pre-creates views for real items from right to left, skipping start; getContentView
			// only inflates, and attaching happens in setPrimaryItem.
			for (int i = endIdx; i >= start + 1; --i) { // from right to left
				mCardSpecItems.get(i).getContentView(i, mViewPager);
			}
			// The old position is clamped into the real range, e.g. with 3 looped items (total 5)
			// a position of 4 becomes 3; below start it becomes 1, or 0 with LOOP_RIGHT.
			if (index > endIdx) {
				index = endIdx;
			} else if (index < start) {
				index = (mIsLoop && mLoopDirection == LoopDirection.LOOP_RIGHT) ? 0 : start;
			}
			mViewPager.setWillNotDraw(false);
			mIgnorePageEvent = false;
			mViewPager.setCurrentItem(index);
		}

		// Same test as canAutoScroll apart from the interval, which setPollTimerInterval keeps at
		// 1000 or more; it also runs when the items were unchanged.
		boolean canCalculateAutoScroll = mAutoScroll;
		if (canCalculateAutoScroll) {
			canCalculateAutoScroll = mCardSpecItems != null
					&& mCardSpecItems.size() > 0;
		}
		if (canCalculateAutoScroll) {
			canCalculateAutoScroll = mIsLoop;
		}
		if (canCalculateAutoScroll) {
			startAutoScroll();
		}
	}

	/**
	 * Only stored for getParentContainer to hand back.
	 */
	public void setParentContainer(ViewGroup containerItem) {
		this.containerItem = containerItem;
	}

	public ViewGroup getParentContainer() {
		return containerItem;
	}

	ViewGroup containerItem;


	public View getCardView(final int index) {
		// Null until pages are in the pager and items exist; otherwise the lookup is done by
		// ViewPagerUtil.
		if (mViewPager.getChildCount() == 0 || mListItems == null || mListItems.size() == 0) {
			return null;
		}
		return ViewPagerUtil.getPageView(mViewPager, index);
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}

	public void setIndicatorListener(IndicatorListener indicator) {
		// The old indicator layout is detached, then the listener builds a new one from this view
		// and the old layout; a null listener leaves no layout attached but keeps the old
		// reference.
		mIndicatorListener = indicator;
		if (mIndicatorLayout != null) {
			ViewGroup parent = (ViewGroup) mIndicatorLayout.getParent();
			if (parent != null) {
				parent.removeViewInLayout(mIndicatorLayout);
			}
		}
		if (mIndicatorListener != null) {
			mIndicatorLayout = mIndicatorListener.createIndicatorLayout(this, mIndicatorLayout);
		}
	}

	public void setIndicatorVisible(boolean visible) {
		if (mIndicatorLayout != null) {
			if (visible) {
				// A single item hides the indicator even when showing it is requested.
				if (mListItems != null && mListItems.size() == 1) {
					mIndicatorLayout.setVisibility(View.GONE);
				} else {
					mIndicatorLayout.setVisibility(View.VISIBLE);
				}
			} else {
				mIndicatorLayout.setVisibility(View.GONE);
			}
		}
	}
}
