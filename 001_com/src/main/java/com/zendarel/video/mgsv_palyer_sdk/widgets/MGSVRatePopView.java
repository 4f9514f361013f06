/*
 * A popup list of video rate beans that the player shows so the user can pick one. Each
 * constructor calls initView, which inflates the layout into this view and attaches a vertical
 * RecyclerView whose adapter reports item clicks back to this class. The caller then fills the
 * list with setData, marks the selection with setCurrentRate and registers a callback with
 * setDataCallBackInterface. Item clicks reach that callback only once it is registered; clicks
 * before that are dropped.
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
import com.zendarel.video.mgsv_palyer_sdk.widgets.adpater.MGSVRateListAdapter;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewHolder;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRelativeLayout;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoRateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 清晰度弹窗列表
 */
@NBSInstrumented
public class MGSVRatePopView extends MGSVBaseRelativeLayout implements MGSVBaseRecyclerViewHolder.onItemCommonClickListener {

    private RecyclerView mRateRecyclerView;
    /**
     * Holds the list last passed to setData; the adapter gets the same reference.
     */
    private List<MGSVVideoRateBean> mRatesList;
    private RelativeLayout mRateListPopViewLayout;
    private MGSVRateListAdapter mAdapter;
    private IMGSVViewClickCallbackInterface mRatePopViewInterface;//回调
    private int mCurrentUsageCode;
    private int mCurrentMediaType;


    public MGSVRatePopView(Context context) {
        super(context);
        initView();
    }

    public MGSVRatePopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MGSVRatePopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_video_rate_list_popup;
    }

    /**
     * 初始化View
     */
    public void initView() {
        // Inflating with this as the root attaches the layout to this view and returns this view,
        // so bindView can then find the list inside it.
        mRateListPopViewLayout = (RelativeLayout) LayoutInflater.from(mBaseContext).inflate(getResLayoutId(), this);
        mRateRecyclerView = (RecyclerView) bindView(R.id.lv_rate_list);

        // Passing this as the listener routes item clicks to onItemClickListener below.
        mAdapter = new MGSVRateListAdapter(mBaseContext, R.layout.mgsv_video_rate_list, this);
        LinearLayoutManager manager = new LinearLayoutManager(mAppContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRateRecyclerView.setLayoutManager(manager);
        mRateRecyclerView.setAdapter(mAdapter);
        // The adapter is still empty here; rows appear only after setData calls addItems.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // No click is handled here; the method only opens and closes the instrumentation bracket.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 清晰度列表Item点击事件
     */
    @Override
    public void onItemClickListener(View view, int pos) {
        if (mRatePopViewInterface != null) {
            // The bean is read from the clicked view's tag, not looked up by pos, so the adapter
            // must tag each row with its bean; an untagged row passes null to the callback.
            MGSVVideoRateBean bean = (MGSVVideoRateBean) view.getTag();
            mRatePopViewInterface.onItemClick(bean,view);
        }
    }

    @Override
    public void onItemLongClickListener(View view, int pos) {

    }

    /**
     * 设置当前清晰度
     */
    public void setCurrentRate(MGSVVideoRateBean rateBean) {
        // Each constructor runs initView before returning, so the adapter exists here.
        mAdapter.setCurrentRate(rateBean);
    }

    /**
     * 设置清晰度数据
     */
    public void setData(MGSVVideoRateBean currentRate, List<MGSVVideoRateBean> ratesList) {
        // The list is stored even when there is no adapter; the current rate goes only to the
        // adapter.
        this.mRatesList = ratesList;
        if (mAdapter != null) {
            mAdapter.addItems(currentRate, mRatesList);
        }
    }

    /**
     * 设置item点击回调接口
     */
    public void setDataCallBackInterface(IMGSVViewClickCallbackInterface ratePopViewInterface) {
        // Passing null stops item clicks from being forwarded.
        this.mRatePopViewInterface = ratePopViewInterface;
    }

}
