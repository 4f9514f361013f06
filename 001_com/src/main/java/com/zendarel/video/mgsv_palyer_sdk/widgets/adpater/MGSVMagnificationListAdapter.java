/*
 * Shows the playback speed choices in a RecyclerView. addItems sets the current speed string and
 * the list. Each bind compares a row's speed with the current one, writes the result into the
 * bean's check flag, colours the text gold or white and attaches the shared click listener.
 * setCurrentMagnification moves the highlight by rebinding every row.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendarel.video.mgsv_palyer_sdk.R;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewAdapter;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewHolder;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVMagnificationBean;

import java.util.List;

public class MGSVMagnificationListAdapter extends MGSVBaseRecyclerViewAdapter<MGSVMagnificationBean> {


    private String mCurrent;
    private MGSVBaseRecyclerViewHolder.onItemCommonClickListener mListener;

    public MGSVMagnificationListAdapter(Context context, int layoutId, MGSVBaseRecyclerViewHolder.onItemCommonClickListener listener) {
        super(context, layoutId);
        mListener = listener;
    }


    /**
     * Left empty; binding goes through the list-and-position variant.
     */
    @Override
    public void bindData(MGSVBaseRecyclerViewHolder recyclerViewHolder, MGSVMagnificationBean itemData) {
    }

    @Override
    public void bindData(MGSVBaseRecyclerViewHolder mgsvBaseRecyclerViewHolder, List<MGSVMagnificationBean> dataList, int position) {

        // Rows whose speed is null are left untouched, so a recycled view keeps its earlier text
        // and colour.
        String data = dataList.get(position).getSpeed();

        MagnificationPopViewHolder holder = (MagnificationPopViewHolder) mgsvBaseRecyclerViewHolder;
        if (data != null) {

            holder.mRootView.setTag(data);
            if (holder.mRateTitleText != null) {
                holder.mRateTitleText.setText(data);
            }
            //选中倍速，字体颜色变流沙金色
            dataList.get(position).setCheck(TextUtils.equals(mCurrent, data));
            int textcolor = dataList.get(position).isCheck() ? //选中的文字颜色选择
                    mContext.getResources().getColor(R.color.mgsv_DBC18C) :
                    mContext.getResources().getColor(R.color.mgsv_FFFFFF);
            holder.mRateTitleText.setTextColor(textcolor);
            holder.setRecycleViewItemClickListener(mListener);
        }
    }

    @Override
    public void onBindViewHolder(MGSVBaseRecyclerViewHolder mgsvBaseRecyclerViewHolder, int i) {
        // dataList, layoutInflater and layoutId come from the base adapter; a null list binds
        // nothing.
        if (dataList != null) {
            bindData(mgsvBaseRecyclerViewHolder, dataList, i);
        }
    }

    @Override
    public MGSVBaseRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = layoutInflater.inflate(layoutId, viewGroup, false);
        return new MagnificationPopViewHolder(view);
    }


    public class MagnificationPopViewHolder extends MGSVBaseRecyclerViewHolder {


        public View mRootView;
        public TextView mRateTitleText;

        public MagnificationPopViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView;
            mRateTitleText = (TextView) itemView.findViewById(R.id.tv_magnification_name);
        }
    }

    public void addItems(String current, List<MGSVMagnificationBean> items) {
        // A null current speed is ignored completely, and the list is not replaced either.
        if (current != null) {
            mCurrent = current;
            dataList = items;
            notifyDataSetChanged();
        }

    }

    /**
     * dataList is the same list object that was passed to addItems, so this empties the caller's
     * list as well.
     */
    public void clearData() {
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
            notifyDataSetChanged();
        }

    }

    public void setCurrentMagnification(String currentSpeed) {
        // Only takes effect once addItems has set a non-null current speed; before that the call
        // is ignored.
        if (mCurrent != null) {
            mCurrent = currentSpeed;
            notifyDataSetChanged();
        }

    }


}
