/*
 * Lists the same match score cards vertically in a RecyclerView instead of a swiping carousel. The
 * constructor stores the group and component ids first and then builds the list, because the
 * adapter is created with those ids. The adapter receives the item layout used by the horizontal
 * carousel's cards, the item count and the data. The section layout is also shared with the
 * horizontal carousel, and its page indicator is hidden here. The click callbacks declared by the
 * interface are left empty.
 */
package com.zendarel.video.components.widgets.component;

import android.content.Context;
import android.view.GestureDetector;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.video.components.R;
import com.zendarel.video.components.widgets.adpaters.MGSVDisplayComponentSliderScoreVerticalAdapter;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentExtraDataMatch;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class MGSVDisplayComponentSliderScoreVertical extends MGSVBaseLinearLayout implements MGSVBaseRecyclerViewHolder.onItemCommonClickListener {

	private MGSVGroupItemComponentBean			mNewSeriesSectionBean;
	private RelativeLayout						mNewSeriesRecyclerLayout;
	private View								mNewSeriesTextLayout;
	private MGSVGroupItemComponentBean 			mGroupItemComponentBean;
	private MGSVDisplayCompBean 				mMGSVDisplayCompBean;
	private MGSVDisplayComponentSliderScoreVerticalAdapter mMgsvDisplayComponentSliderScoreVerticalAdapter;
	private RecyclerView						mScoreVerticalRecyclerview;
	private TextView							mScoreHorizontalIndicator;
	private int 								currentPosition = 0;
	private GestureDetector mGestureDetector;
	private String				currentCompId;
	private String	 			currentGroupId;

	/**
     * 构造方法
     */
    public MGSVDisplayComponentSliderScoreVertical(Context context, List<MGSVGroupItemComponentExtraDataMatch> data,String currentGroupId ,String currentCompId) {
        super(context);
        this.currentCompId = currentCompId;
        this.currentGroupId = currentGroupId;
        setNewSeriesData(data);
        
    }
    
	private void setNewSeriesData(List<MGSVGroupItemComponentExtraDataMatch> list) {
		// A null list returns before any view is bound, so the component keeps its plain layout
		// with no adapter.
		if (list == null) return;
		mScoreVerticalRecyclerview = (RecyclerView) bindView(R.id.mgsv_score_vertical_recyclerview);
		mScoreHorizontalIndicator = (TextView) bindView(R.id.mgsv_score_horizontal_indicator);
		// All items are visible at once in the vertical list, so the shared layout's
		// "current/total" indicator is hidden.
		mScoreHorizontalIndicator.setVisibility(View.GONE);
		
		mMgsvDisplayComponentSliderScoreVerticalAdapter = new MGSVDisplayComponentSliderScoreVerticalAdapter(mAppContext,
				R.layout.mgsv_display_component_score_horizontal_item, list.size(),
				list,currentGroupId,currentCompId);
		// The list scrolls vertically and is not reversed.
		mScoreVerticalRecyclerview.setLayoutManager(new LinearLayoutManager(mAppContext,
				LinearLayoutManager.VERTICAL, false));
		mScoreVerticalRecyclerview.setAdapter(mMgsvDisplayComponentSliderScoreVerticalAdapter);
	}
	
	@Override
	protected int getResLayoutId() {
		return R.layout.mgsv_display_component_score_horizontal_section;
	}
	
	@Override
	public void onClick(View arg0) {
	}

	@Override
	public void onItemLongClickListener(View view, int position) {
	}

	@Override
	public void onItemClickListener(View view, int position) {
	}

}
