/*
 * Shows a horizontally swiping carousel of match score cards with a page indicator. setData hands
 * the match list to a ConvenientBanner, and the banner builds one LocalImageHolderView per page
 * through the creator. Each holder inflates its card once in createView and fills it in UpdateUI.
 * The indicator text "current/total" is first written by setData and then rewritten from the
 * page-change listener. The listener reads the shared dataList, so it shows nothing until setData
 * has stored a list.
 */
package com.zendarel.video.components.widgets.component;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zendarel.mgsv.sdk.download.tools.DeviceUtil;
import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentExtraDataMatch;
import com.zendarel.video.components.widgets.carousel.ConvenientBanner;
import com.zendarel.video.components.widgets.carousel.holder.CBViewHolderCreator;
import com.zendarel.video.components.widgets.carousel.holder.Holder;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@NBSInstrumented
public class MGSVDisplayComponentSliderScoreHorizontal extends MGSVBaseLinearLayout {

	/**
	 * Holds the list last passed to setData. It is stored even when null or empty, and in that
	 * case page changes stop updating the indicator.
	 */
	List<MGSVGroupItemComponentExtraDataMatch> dataList;
	private String				currentCompId;
	private String	 			currentGroupId;
	private Context				mContext;
	private ConvenientBanner 	mConvenientBanner;
	private int					screenWidth;
	private int					screenHeight;
	private int					widgetWidth;
	private int					widgetHeight;
	private TextView			indicator;	

	public MGSVDisplayComponentSliderScoreHorizontal(Context context,String currentCompId, String currentGroupId) {
		super(context);
		this.mContext  = context;
		this.currentCompId = currentCompId;
		this.currentGroupId = currentGroupId;
		screenWidth  = DeviceUtil.getDeviceWidth(mContext);
        screenHeight = DeviceUtil.getDeviceHeight(mContext);
        // Card width is the screen width minus two 20dp margins minus a fixed 230px. For example,
        // on a 1080px screen where dp2px(20) returns 60, the width is 1080 - 120 - 230 = 730.
        widgetWidth  = screenWidth - MGSVViewDisplayUtil.dp2px(mContext, 20.0F) * 2 - 230;
        // The height keeps a 330:706 ratio using integer division. With a width of 730, this gives
        // 730*330/706 = 341 (rounded down from 341.2).
        widgetHeight = widgetWidth*330/706;
        init();
	}

	private void init() {
		mConvenientBanner = (ConvenientBanner) bindView(R.id.mgsv_score_horizontal_convenientbanner);
		// Only the banner height is fixed here; the width fills the parent.
		mConvenientBanner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, widgetHeight));
		ViewPager viewPager = (ViewPager) mConvenientBanner.findViewById(R.id.cbLoopViewPager);
    	// With padding clipping off, pages can draw into the pager's padding, so the edges of
    	// neighbouring cards can stay visible.
    	if(viewPager != null){
    		viewPager.setClipToPadding(false);
    	}
		mConvenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int pos) {
				if(dataList != null) {
					// The pager position is zero-based, so it is shifted by one for display; page
					// 0 of 5 shows "1/5".
					setSpanStr((pos + 1) + "/" + dataList.size(), indicator);
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		indicator = (TextView) bindView(R.id.mgsv_score_horizontal_indicator);
	}
	
	/**
	 * Colours the number before the slash and enlarges it to 22dp (the true flag means the size is
	 * in dip). The total after the slash keeps the TextView's own style.
	 */
	private void setSpanStr(String countString, TextView textView) {
        int start = 0;
        // The span covers only the text before the first slash. For "3/10" the span ends at 1, and
        // for "12/15" it ends at 2.
        int end = countString.split("/")[0].length();
        SpannableString spStr = new SpannableString(countString);
        spStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mgsv_FABE00)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      	spStr.setSpan(new AbsoluteSizeSpan(22, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spStr);
    }
	
	@Override
	protected int getResLayoutId() {
		return R.layout.mgsv_display_component_score_horizontal_section;
	}

	@Override
	public void onClick(View v) {
		
	}

	/**
	 * Swaps the banner's pages for the given list and resets the indicator to the first page.
	 */
	public void setData(List<MGSVGroupItemComponentExtraDataMatch> list) {
		this.dataList = list;
		// A null or empty list returns before setPages, so the banner keeps whatever pages it had
		// before.
		if(dataList == null || dataList.size() <= 0){
			return;
		}
		mConvenientBanner.setPages(new CBViewHolderCreator() {
			@Override
			public Object createHolder(int position) {
				return new LocalImageHolderView();
			}
		}, dataList);
		
		setSpanStr("1" + "/" + dataList.size(), indicator);
		// Looping is turned on only when there are at least two cards.
		mConvenientBanner.setCanLoop(dataList.size() > 1);
	}
	
	/**
	 * Inner class, so it can read the outer currentGroupId and currentCompId and the outer
	 * mContext when it binds and routes.
	 */
	public class LocalImageHolderView implements Holder<MGSVGroupItemComponentExtraDataMatch> {

		private ImageView mScoreHorizontalTeamImageLeft;
	    private ImageView mScoreHorizontalTeamImageRight;
	    private TextView mScoreHorizontalTeamNameLeft;
	    private TextView mScoreHorizontalTeamNameRight;
	    private TextView mScoreHorizontalTeamScoreLeft;
	    private TextView mScoreHorizontalTeamScoreRight;
	    private TextView mScoreHorizontalMatchTimeText;
	    private TextView mScoreHorizontalMatchRound;
	    private TextView mScoreHorizontalReviewText;
	    private RelativeLayout mScoreHorizontalReviewLayout;
	    private RelativeLayout mScoreDivider;
		
		@Override
		public View createView(Context mContext) {
			// Inflated with no parent. The banner places the root, and the child views are cached
			// in fields for UpdateUI to fill.
			View root = LayoutInflater.from(mContext).inflate(R.layout.mgsv_display_component_score_horizontal_item, null);
			mScoreHorizontalTeamImageLeft = (ImageView)root.findViewById(R.id.score_horizontal_team_image_left);
			mScoreHorizontalTeamImageRight = (ImageView)root.findViewById(R.id.score_horizontal_team_image_right);
			mScoreHorizontalReviewLayout = (RelativeLayout)root.findViewById(R.id.score_horizontal_review_layout);
			mScoreDivider = (RelativeLayout)root.findViewById(R.id.score_divider);
			mScoreHorizontalTeamNameLeft = (TextView)root.findViewById(R.id.score_horizontal_team_name_left);
			mScoreHorizontalTeamNameRight = (TextView)root.findViewById(R.id.score_horizontal_team_name_right);
			mScoreHorizontalTeamScoreLeft = (TextView)root.findViewById(R.id.score_horizontal_team_score_left);
			mScoreHorizontalTeamScoreRight = (TextView)root.findViewById(R.id.score_horizontal_team_score_right);
			mScoreHorizontalMatchTimeText = (TextView)root.findViewById(R.id.score_horizontal_match_time_text);
			mScoreHorizontalMatchRound = (TextView)root.findViewById(R.id.score_horizontal_match_count);
			mScoreHorizontalReviewText = (TextView)root.findViewById(R.id.score_horizontal_review_text);
			return root;
		}

		@Override
		public void UpdateUI(Context context, final int position, final MGSVGroupItemComponentExtraDataMatch data) {
			// Teams 0 and 1 are read directly as the left and right side, so each match must carry
			// at least two teams.
			MGSVGlideTools.setImageWithGlide(mContext, data.getTeams().get(0).getTeamLogo(), mScoreHorizontalTeamImageLeft);
			MGSVGlideTools.setImageWithGlide(mContext, data.getTeams().get(1).getTeamLogo(), mScoreHorizontalTeamImageRight);
            // An empty name, score, time or round is skipped. The view then keeps the text it
            // already had.
            if (!TextUtils.isEmpty(data.getTeams().get(0).getTeamName())) {
            	mScoreHorizontalTeamNameLeft.setText(data.getTeams().get(0).getTeamName());
            }
            if (!TextUtils.isEmpty(data.getTeams().get(1).getTeamName())) {
            	mScoreHorizontalTeamNameRight.setText(data.getTeams().get(1).getTeamName());
            }
            if (!TextUtils.isEmpty(data.getTeams().get(0).getScore())) {
            	mScoreHorizontalTeamScoreLeft.setText(data.getTeams().get(0).getScore());
            }
            if (!TextUtils.isEmpty(data.getTeams().get(1).getScore())) {
            	mScoreHorizontalTeamScoreRight.setText(data.getTeams().get(1).getScore());
            }
            if (!TextUtils.isEmpty(data.getStartTime())) {
            	mScoreHorizontalMatchTimeText.setText(data.getStartTime());
            }
            if (!TextUtils.isEmpty(data.getRound())) {
				String reg = "^[0-9]*$";
				// A round made only of digits is wrapped in the two literal characters, so "5"
				// becomes "第5轮". Any other text, such as a stage name, is shown as is.
				if(data.getRound().matches(reg)){
					mScoreHorizontalMatchRound.setText("第"+data.getRound()+"轮");
				}else{
					mScoreHorizontalMatchRound.setText(data.getRound());
				}
            }
            
            
            // The badge state needs both times. They are parsed as "yyyy-MM-dd HH:mm:ss" and
            // compared with the device clock.
            if (!TextUtils.isEmpty(data.getStartTime()) && !TextUtils.isEmpty(data.getEndTime())) {
	            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	            
	            String startTimeStr = data.getStartTime();
	            String endTimeStr = data.getEndTime();
	            try {
					long startTimecurrent = formatter.parse(startTimeStr).getTime();
					long endTimecurrent = formatter.parse(endTimeStr).getTime();
					long currentTimeCuerrent = new Date().getTime();
					
					// Before the start time, the card shows the reservation label and background.
					// From start to end inclusive, it shows the live label and background. After
					// the end, it shows the replay label. For example, with a start of 20:00, an
					// end of 22:00 and a clock of 21:00, the card shows live.
					if (currentTimeCuerrent < startTimecurrent) {
						mScoreHorizontalReviewText.setText("预约");
						mScoreHorizontalReviewLayout.setBackgroundResource(R.drawable.background_horizontal_review_image_reservation);
					} else if (currentTimeCuerrent >= startTimecurrent && currentTimeCuerrent <= endTimecurrent) {
						mScoreHorizontalReviewText.setText("直播");
						mScoreHorizontalReviewLayout.setBackgroundResource(R.drawable.background_horizontal_review_image_live);
					} else if (currentTimeCuerrent > endTimecurrent) {
						mScoreHorizontalReviewText.setText("回看");
					}
				} catch (ParseException e) {
					// If either time string fails to parse, the error is logged and the badge is
					// left as it was.
					MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
				}
			}
            
            mScoreHorizontalReviewLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View mView) {
					if(null != data) {
						// The slot number is one-based: position + 1, so the first card routes
						// with "1".
						MGSVRouterUtils.doAction(mContext, data, "", "1", currentGroupId, currentCompId, String.valueOf(position + 1));
					}
				}
			});
			// The divider in the shared item layout is always hidden on horizontal cards.
			mScoreDivider.setVisibility(View.GONE);
		}
		
	}

}
