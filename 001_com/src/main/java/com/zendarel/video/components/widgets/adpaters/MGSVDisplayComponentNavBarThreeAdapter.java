/*
 * Shows display-component items as a row of navigation entries, each with a cover image and a
 * title, and sets each entry's width from the screen width. updateItems records the style and caps
 * the row count at the display count. bindData fills each entry and resizes its container through
 * setRadioButtonsCNT.
 */
package com.zendarel.video.components.widgets.adpaters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.mgsv.sdk.download.tools.DeviceUtil;
import com.zendarel.video.components.R;
import com.zendarel.video.components.constants.MGSVDisplayKey;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewAdapter;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewHolder;

import java.util.List;

public class MGSVDisplayComponentNavBarThreeAdapter extends MGSVBaseRecyclerViewAdapter<MGSVDisplayCompDataBean> {
    private String mCompStyle;
    private MGSVBaseRecyclerViewHolder.onItemCommonClickListener mOnItemCommonClickListener;
    private int COUNT = 0;
    private int mDisplayCount;

    public MGSVDisplayComponentNavBarThreeAdapter(Context context, int layoutId, int displayCount,
                                                  MGSVBaseRecyclerViewHolder.onItemCommonClickListener itemClickListener) {
        super(context, layoutId);
        mDisplayCount = displayCount;
        mOnItemCommonClickListener = itemClickListener;
    }

    /**
     * Width per item in pixels. Style NAV_BAR_04 shows 5.5 items per screen when more than five
     * are listed and splits the width evenly otherwise; any other style fits five. For example,
     * 1080 px with 7 items gives 1080/5.5 ≈ 196.4, with 4 items it gives 270, and other styles
     * give 216.
     */
    private float setRadioButtonsCNT(float w) {
        float itemWidth = 0;
        if (MGSVDisplayKey.STYLE_NAV_BAR_04.equals(mCompStyle)) {
            if (COUNT > 5) {
                // 一屏显示5.5组
                itemWidth = w * 1.0f / 5.5f;
            } else {
                itemWidth = w * 1.0f / COUNT;
            }
        } else {
            itemWidth = w * 1.0f / 5.0f;
        }
        return itemWidth;
    }

    @Override
    public int getItemCount() {
        return COUNT;
    }

    public void updateItems(List<MGSVDisplayCompDataBean> dataList, String style) {
        if (dataList == null) {
            return;
        }
        mCompStyle = style;
        // Skipping the clear when the same list object is passed again keeps the new data from
        // being emptied.
        if (this.dataList != null && this.dataList != dataList && this.dataList.size() > 0) {
            this.dataList.clear();
        }

        this.dataList = dataList;
        // 如果数据大于或者等于显示个数，只显示显示个数
        if (this.dataList.size() >= mDisplayCount) {
            COUNT = mDisplayCount;
        } else if (this.dataList.size() < mDisplayCount) {
            // 数据不足显示个数，这时候全部显示
            COUNT = this.dataList.size();
        }
        MGSVLogUtil.i("VIDEO_PLAYING", "mDisplayCount dataList.size()=" + this.dataList.size());

        notifyDataSetChanged();
    }

    @Override
    public void bindData(MGSVBaseRecyclerViewHolder holder, MGSVDisplayCompDataBean data) {
        if (holder == null || data == null) {
            return;
        }

        // Images are requested with both picture flags off.
        holder.setImageResource(mContext, R.id.nav_bar_03_cover_image, data.getPics().getImage(false, false));
        holder.setText(R.id.nav_bar_03_title, data.getName());
        holder.setRecycleViewItemClickListener(mOnItemCommonClickListener);

        float itemWidth = setRadioButtonsCNT(DeviceUtil.getDeviceWidth(mContext));
        RelativeLayout main = (RelativeLayout) holder.getView(R.id.container);

        // The container's params are cast to RecyclerView.LayoutParams, so that view must be the
        // item's root. The width is truncated to whole pixels.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) main.getLayoutParams();
        params.width = (int) itemWidth;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        main.setLayoutParams(params);
    }

    @Override
    public void bindData(MGSVBaseRecyclerViewHolder mgsNestRVBaseViewHolder, List<MGSVDisplayCompDataBean> dataList, int position) {

    }

}
