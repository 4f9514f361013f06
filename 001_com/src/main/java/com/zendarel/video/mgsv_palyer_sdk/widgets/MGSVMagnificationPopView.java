/*
 * Shows a vertical list of five fixed playback speeds, from 0.75X to 2.0X, with 1.0X marked as
 * current at start. Each constructor builds the list, inflates the layout into this view and
 * attaches the adapter, so the view is usable as soon as it is constructed. A row click is
 * reported to the registered callback with the row's tag as the chosen speed. setData and
 * setCurrentMagnification hand a new current speed to the adapter.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.video.mgsv_palyer_sdk.R;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVViewClickCallbackInterface;
import com.zendarel.video.mgsv_palyer_sdk.widgets.adpater.MGSVMagnificationListAdapter;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewHolder;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRelativeLayout;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVMagnificationBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放速率选项列表界面控制
 */
@NBSInstrumented
class MGSVMagnificationPopView extends MGSVBaseRelativeLayout implements MGSVBaseRecyclerViewHolder.onItemCommonClickListener {
	private RelativeLayout mRateListPopViewLayout;
	private IMGSVViewClickCallbackInterface mRatePopViewInterface;
	private RecyclerView mRateRecyclerView;
	/**
	 * The fixed speed options; every setData call hands this same list to the adapter again.
	 */
	private List<MGSVMagnificationBean> mMagnificationListList;
	private MGSVMagnificationListAdapter mAdapter;

	public MGSVMagnificationPopView(Context context) {
		super(context);
		initView();
	}

	public MGSVMagnificationPopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MGSVMagnificationPopView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	@Override
	protected int getResLayoutId() {
		return R.layout.mgsv_video_rate_list_popup;
	}

	public void initView() {

		mMagnificationListList = new ArrayList<>();
		// Speeds are identified by these label strings, and the current speed is passed around as
		// the same kind of label.
		mMagnificationListList.add(new MGSVMagnificationBean("0.75X", false));
		mMagnificationListList.add(new MGSVMagnificationBean("1.0X", true));
		mMagnificationListList.add(new MGSVMagnificationBean("1.25X", false));
		mMagnificationListList.add(new MGSVMagnificationBean("1.5X", false));
		mMagnificationListList.add(new MGSVMagnificationBean("2.0X", false));


		// With this view as the root, the inflated layout is attached to it, and the call returns
		// this view itself.
		mRateListPopViewLayout = (RelativeLayout) LayoutInflater.from(mBaseContext).inflate(getResLayoutId(), this);
		mRateRecyclerView = (RecyclerView) bindView(R.id.lv_rate_list);

		mAdapter = new MGSVMagnificationListAdapter(mBaseContext, R.layout.mgsv_video_magnification_list, this);
		// Starts with 1.0X as current, matching the option flagged true above.
		mAdapter.addItems("1.0X", mMagnificationListList);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mAppContext);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRateRecyclerView.setLayoutManager(linearLayoutManager);
		mRateRecyclerView.setAdapter(mAdapter);
	}

	/**
	 * Row clicks arrive through onItemClickListener instead; this method only records the click
	 * for instrumentation.
	 */
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		//在recyclerView添加点击事件监听
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void onItemClickListener(View view, int position) {
		if (mRatePopViewInterface != null) {
			// The row's tag must be a String; it is forwarded as the selected speed along with the
			// row view.
			mRatePopViewInterface.onItemClick((String) view.getTag(), view);
		}
	}

	@Override
	public void onItemLongClickListener(View view, int position) {

	}

	public void setCurrentMagnification(String speed) {
		mAdapter.setCurrentMagnification(speed);
	}


	/**
	 * Refills the adapter with the same fixed options and the given label as the current speed.
	 */
	public void setData(String mGSVMagnificationListBean) {
		if (mAdapter != null) {
			mAdapter.addItems(mGSVMagnificationListBean, mMagnificationListList);
		}
	}

	public void setDataCallBackInterface(IMGSVViewClickCallbackInterface ratePopViewInterface) {
		this.mRatePopViewInterface = ratePopViewInterface;
	}
}
