/*
 * Builds an episode picker that splits the episode list into pages of 25, each shown as a
 * five-column grid below a horizontal strip of range tabs such as "1-25". initPopView inflates the
 * layout, normalises each episode's selected flag, opens the page that holds the selected episode
 * and highlights that page's tab. Tab taps and page swipes both lead to updateTabText, which
 * recolours the tabs and scrolls the strip so the chosen tab sits at its left edge, using the
 * summed widths of the tabs before it. Tab taps, page scrolls and any other clicks that reach
 * onClick are reported to the one registered callback.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zendarel.video.mgsv_palyer_sdk.R;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVViewClickCallbackInterface;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.utils.NumberUtils;
import com.zendarel.video.mgsv_palyer_sdk.widgets.adpater.MGSVEpisodeAdapter;
import com.zendarel.video.mgsv_palyer_sdk.widgets.adpater.MGSVEpisodePageAdapter;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVImgBaseBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoEpisodeBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 选集Title+列表界面控制
 */
@NBSInstrumented
public class MGSVEpisodePopView extends MGSVBaseLinearLayout {
	/**
	 * Every tab view gets this same id, so onClick recognises a tab by its id and tells tabs apart
	 * by the index stored in the tag.
	 */
	public static final int ITEM_TEXT_ID = 268435457; // 注意防止@+id/*重复
	/**
	 * Episodes per page; with the five-column grid, each full page is five rows of five.
	 */
	private static final int SPAN_COUNT = 25;

	private List<RecyclerView> mViews;
	private ViewPager mViewPager;
	private TextView[] mTextViews;
	private LinearLayout mTabLayout;
	private IMGSVViewClickCallbackInterface mEpisodePopViewInterface;
	private List<MGSVVideoEpisodeBean> mDataList;

	private Context mContext;
	private MGSVEpisodeAdapter viewAdapter;
	private HorizontalScrollView scrollView;
	private String mCurrentPid;
	/**
	 * Page count from the last initPopView call with a non-empty list; the range loop uses it to
	 * detect the last tab.
	 */
	private int TOTAL_COUNT;

	public MGSVEpisodePopView(Context context) {
		super(context);
		this.mContext = context;
	}

	public MGSVEpisodePopView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public MGSVEpisodePopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mContext = context;
	}

	@Override
	protected int getResLayoutId() {
		return R.layout.mgsv_video_episode_popup;
	}

	/**
	 * A null list returns before anything is inflated, and an empty list inflates the layout with
	 * no tabs and no pages. The layout is inflated into this view on every call.
	 */
	public void initPopView(List<MGSVVideoEpisodeBean> item, List<MGSVImgBaseBean> dataList) {
		if (item == null) {
			return;
		}
		View.inflate(mContext, getResLayoutId(), this);

		mViewPager = (ViewPager) bindView(R.id.episode_page, this);
		mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
		scrollView = (HorizontalScrollView) bindView(R.id.scroll_view);
		mTabLayout = (LinearLayout) bindView(R.id.tab_layout, this);
		mDataList = item;

		// Page count is the list size divided by 25, rounded up: 53 episodes give 53 % 25 = 3, so
		// 53 / 25 + 1 = 3 pages, while 50 episodes give exactly 2.
		int size = 0;
		int requestTime = mDataList.size();
		if (requestTime > 0) {
			int yu = requestTime % SPAN_COUNT;
			if (yu > 0) { // 有余数的情况下，得到的页数要加1
				requestTime = requestTime / SPAN_COUNT + 1;
			} else {
				requestTime /= SPAN_COUNT;
			}
			size = requestTime;
			TOTAL_COUNT = requestTime;
		}
		mTextViews = new TextView[requestTime];
		if (mTabLayout != null)
			mTabLayout.removeAllViews();
		int currentTab = 0; // 默认第一页，如果找到有播放过的记录，则切换到此页

		// One LayoutParams instance, with 10dp side margins and 5dp vertical margins, is shared by
		// every tab.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(MGSVViewDisplayUtil.dp2px(mAppContext, 10), MGSVViewDisplayUtil.dp2px(mContext, 5), MGSVViewDisplayUtil.dp2px(mContext, 10), MGSVViewDisplayUtil.dp2px(mContext, 5));

		// Each tab label spans 25 numbers except the last, which ends at the list size; for 53
		// episodes this gives 1-25, 26-50 and 51-53.
		String[] rangeStr = new String[size];
		int tempStartNum = 1;
		// 拼装tabs的区间
		for (int i = 0; i < size; i++) {
			if (i < TOTAL_COUNT - 1) {
				// The += inside the expression advances the start for the next tab only after the
				// end value is computed: 1 + 25 - 1 = 25, leaving 26 for the next label.
				rangeStr[i] = tempStartNum + "-" + ((tempStartNum += SPAN_COUNT) - 1);
			} else {
				rangeStr[i] = tempStartNum + "-" + mDataList.size();
			}
		}
		mViews = new ArrayList<>();
		// 拼装pageViews
		for (int i = 0; i < size; i++) {
			List<MGSVVideoEpisodeBean> list = new ArrayList<>();
			int itemcount = item.size();
			boolean hasFound = false;
			// Walks only this page's slice and stops early on the last, shorter page.
			for (int j = (i * SPAN_COUNT); j < (i + 1) * SPAN_COUNT && j < itemcount; j++) {
				// Each flag is rewritten from its current value. currentTab ends on the last page
				// that holds a selected episode, and hasFound highlights that page's tab.
				if (mDataList.get(j).isSelected()) {
					mDataList.get(j).setSelected(true);
					hasFound = true;
					currentTab = i;
				} else {
					mDataList.get(j).setSelected(false);
				}
				list.add(mDataList.get(j));
			}

			// A new adapter is created for each page, so the field ends up referring to the last
			// page's adapter; each adapter receives this view and its 1-based page number.
			viewAdapter = new MGSVEpisodeAdapter(mContext, this);
			LinearLayoutManager linearLayoutManager =  new GridLayoutManager(mContext, 5);
			linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			RecyclerView recycler = new RecyclerView(mContext);
			recycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
			recycler.setLayoutManager(linearLayoutManager);
			recycler.setHasFixedSize(true);
			recycler.setAdapter(viewAdapter);
			viewAdapter.updateItems(list, i + 1,dataList);
			mViews.add(recycler);

			mTextViews[i] = new TextView(mContext);
			if (!TextUtils.isEmpty(rangeStr[i])) {
				mTextViews[i].setLayoutParams(layoutParams);
				mTextViews[i].setText(rangeStr[i]);
				// The page index is stored as the tag, and onClick parses it back to switch pages.
				mTextViews[i].setTag(i);
				mTextViews[i].setTextSize(12);
				mTextViews[i].setPadding(10, 10, 0, 10);
				mTextViews[i].setSelected(hasFound);
				mTextViews[i].setMaxLines(1);
				mTextViews[i].setId(ITEM_TEXT_ID);
				mTextViews[i].setOnClickListener(this);
				int textcolor = hasFound ? mContext.getResources().getColor(R.color.mgsv_DBC18C) : mContext.getResources().getColor(R.color.mgsv_FFFFFF);
				mTextViews[i].setTextColor(textcolor);
			}
			if (mTabLayout != null)
				mTabLayout.addView(mTextViews[i]);
		}
		MGSVEpisodePageAdapter adapter = new MGSVEpisodePageAdapter(mViews);

		if (mViewPager != null) {
			mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int i, float v, int i1) {
					// Fires on every scroll frame and tells the callback that paging is under way,
					// passing null for both arguments.
					if (MGSVEpisodePopView.this.mEpisodePopViewInterface != null) {
						MGSVEpisodePopView.this.mEpisodePopViewInterface.onItemClick(null, null);
					}
				}

				@Override
				public void onPageSelected(int position) {
					NBSActionInstrumentation.onPageSelectedEnter(position, this);
					// Swiping to a page highlights its tab and scrolls the strip to it.
					updateTabText(position);
					NBSActionInstrumentation.onPageSelectedExit();
				}

				@Override
				public void onPageScrollStateChanged(int i) {

				}
			});
			mViewPager.setAdapter(adapter);
			// Jumps without animation to the page that holds the selected episode, or to page 0
			// when none is selected.
			mViewPager.setCurrentItem(currentTab, false); // 默认显示当前播放位置的Item项
		}
	}

	/**
	 * Offset of a tab inside the strip, computed as the sum of the widths of the tabs before it;
	 * tabs not yet laid out count as 0, and an exception returns the partial sum.
	 */
	private int getWidth(int position) {
		int width = 0;
		try {
			for (int i = 0; i < position; i++) {
				width += mTextViews[i].getWidth();
			}
			return width;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return width;
	}

	/**
	 * 更新tab标题
	 */
	private void updateTabText(int pos) {
		// Only the tab at pos ends up selected and gold-coloured, and every other tab is reset to
		// white.
		for (int index = 0; index < mTextViews.length; index++) {
			boolean isSelectd = (index == pos);

			int textcolor = isSelectd ? mContext.getResources().getColor(R.color.mgsv_DBC18C) : mContext.getResources().getColor(R.color.mgsv_FFFFFF);
			if (isSelectd) {
				scrollView.scrollTo(getWidth(index), 0);
			}

			mTextViews[index].setSelected(isSelectd);
			mTextViews[index].setTextColor(textcolor);
		}
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if (v.getId() == ITEM_TEXT_ID) {
			try {
				// The tag holds the Integer page index set in initPopView. Changing pages also
				// triggers onPageSelected, which recolours the tabs.
				int pos = NumberUtils.str2Int(v.getTag().toString());
				mViewPager.setCurrentItem(pos);
				if (mEpisodePopViewInterface != null) {
					// For a tab tap, the callback receives a null item and the tab view.
					mEpisodePopViewInterface.onItemClick(null, v);
				}
				scrollView.scrollTo(getWidth(pos), 0);
			} catch (Exception e) {

			}
		} else {
			// Any other click passes the clicked view's tag as the item.
			if (mEpisodePopViewInterface != null) {
				mEpisodePopViewInterface.onItemClick(v.getTag(), v);
			}
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	public void setDataCallBackInterface(IMGSVViewClickCallbackInterface episodePopViewInterface) {
		this.mEpisodePopViewInterface = episodePopViewInterface;
	}

}
