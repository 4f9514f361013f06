/*
 * Shows the available video rates as RecyclerView rows, each with the rate's description, a badge
 * when the rate needs authorization, and a highlight color for the selected rate. The selected
 * rate is kept as a media type and usage code pair. addItems and setCurrentRate set that pair, and
 * bindData compares each row's bean against it. Both setters call notifyDataSetChanged, so every
 * visible row is bound again and recolored at once.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.video.mgsv_palyer_sdk.R;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewAdapter;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewHolder;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoRateBean;

import java.util.List;

/**
 * 说明：码率列表adapter
 */
public class MGSVRateListAdapter extends MGSVBaseRecyclerViewAdapter<MGSVVideoRateBean> {
    private MGSVBaseRecyclerViewHolder.onItemCommonClickListener mListener;
    /**
     * Together with mCurrentUsageCode, this identifies the selected rate. Both stay 0 until a
     * current rate is set, so until then a bean whose media type and usage code are both 0 is
     * highlighted.
     */
    private int mCurrentMediaType;
    private int mCurrentUsageCode;

    public MGSVRateListAdapter(Context context, int layouId, MGSVBaseRecyclerViewHolder.onItemCommonClickListener listener) {
        super(context, layouId);
        mListener = listener;
    }

    @Override
    public void bindData(MGSVBaseRecyclerViewHolder holder, MGSVVideoRateBean bean) {

    }

    /**
     * A null currRate turns the whole call into a no-op, so the new list is not shown either. The
     * adapter keeps the passed list object itself, so clearData later empties the caller's list.
     */
    public void addItems(MGSVVideoRateBean currRate, List<MGSVVideoRateBean> newDataList) {
        if (currRate != null) {
            mCurrentMediaType = currRate.getMediaType();
            mCurrentUsageCode = currRate.getUsageCode();
            dataList = newDataList;
            notifyDataSetChanged();
        }
    }

    /**
     * 清除全部
     */
    public void clearData() {
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
            notifyDataSetChanged();
        }
    }

    public void setCurrentRate(MGSVVideoRateBean newSelectSource) {
        if (null != newSelectSource) {
            mCurrentMediaType = newSelectSource.getMediaType();
            mCurrentUsageCode = newSelectSource.getUsageCode();
            notifyDataSetChanged();
        }
    }

    @Override
    public void bindData(MGSVBaseRecyclerViewHolder holder, List<MGSVVideoRateBean> data, int position) {
        MGSVVideoRateBean sourceBean = data.get(position);
        RatePopViewHolder viewHolder = (RatePopViewHolder) holder;
        if (sourceBean != null) {
            viewHolder.mRootView.setTag(sourceBean);

            // findViewById returns null when the layout has no iv_vip view, so the badge is
            // optional. When present, it shows only for beans that need authorization, and GONE
            // also frees its space in the row.
            if (viewHolder.mVipImage != null) {
                if (sourceBean.isNeedAuth()) {
                    viewHolder.mVipImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mVipImage.setVisibility(View.GONE);
                }
            }

            if (viewHolder.mRateTitleText != null) {
                viewHolder.mRateTitleText.setText(sourceBean.getRateDesc());
            }

            int textColor;

            // A row is highlighted only when both values match. For example, with current type 1
            // and code 2, a bean of type 1 and code 3 gets R.color.mgsv_FFFFFF.
            if (mCurrentMediaType == sourceBean.getMediaType() && mCurrentUsageCode == sourceBean.getUsageCode()) {
                textColor = mContext.getResources().getColor(R.color.mgsv_DBC18C);
            } else {
                textColor = mContext.getResources().getColor(R.color.mgsv_FFFFFF);
            }

            viewHolder.mRateTitleText.setTextColor(textColor);
            viewHolder.setRecycleViewItemClickListener(mListener);
        }
    }

    @Override
    public void onBindViewHolder(final MGSVBaseRecyclerViewHolder holder, int position) {
        if (dataList != null) {
            bindData(holder, dataList, position);
        }
    }

    @Override
    public MGSVBaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View sourceViewHolder = layoutInflater.inflate(layoutId, parent, false);
        return new RatePopViewHolder(sourceViewHolder);
    }


    public class RatePopViewHolder extends MGSVBaseRecyclerViewHolder {
        private View mRootView;
        private TextView mRateTitleText;
        private ImageView mVipImage;

        public RatePopViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView;
            mRateTitleText = itemView.findViewById(R.id.tv_rate_name);
            mVipImage = mRootView.findViewById(R.id.iv_vip);
        }
    }


}
