/*
 * Shows display-component items as cards with a fixed-size cover image, clipped corners and the
 * video name. updateItems stores the style and caps the row count. onCreateViewHolder inflates the
 * layout id given to the constructor into a SliderImageSixHolder, and bindData sizes the cover,
 * loads it through Glide, sets the name and attaches the click listener.
 */
package com.zendarel.video.components.widgets.adpaters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.video.components.R;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewAdapter;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewHolder;

import java.util.List;

public class MGSVDisplayComponentSliderImageFiveAdapter extends MGSVBaseRecyclerViewAdapter<MGSVDisplayCompDataBean> {
    private String mCompStyle;
    private MGSVBaseRecyclerViewHolder.onItemCommonClickListener mOnItemCommonClickListener;
    /**
     * Rows reported to the RecyclerView: the smaller of the list size and mDisplayCount, and 0
     * before the first updateItems call.
     */
    private int COUNT = 0;
    private int mDisplayCount;
    /**
     * This flag and the next are passed to getImage to pick which picture variant of each item is
     * loaded.
     */
    private boolean mIsUseVerticalImage;
    private boolean mIsUseHighImage;

    public MGSVDisplayComponentSliderImageFiveAdapter(Context context, int layoutId,
                                                      MGSVBaseRecyclerViewHolder.onItemCommonClickListener itemClickListener,
                                                      int displayCount, boolean isUseVerticalImage, boolean isUseHighImage) {
        super(context, layoutId);
        mDisplayCount = displayCount;
        mOnItemCommonClickListener = itemClickListener;
        mIsUseVerticalImage = isUseVerticalImage;
        mIsUseHighImage = isUseHighImage;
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
            // For example, 10 items with a display count of 6 show 6, while 4 items show all 4. A
            // null list returns earlier and changes nothing.
            COUNT = mDisplayCount;
        } else if (this.dataList.size() < mDisplayCount) {
            // 数据不足显示个数，这时候全部显示
            COUNT = this.dataList.size();
        }

        notifyDataSetChanged();
    }

    @Override
    public void bindData(MGSVBaseRecyclerViewHolder viewHolder, MGSVDisplayCompDataBean data) {
        if (viewHolder == null || data == null) {
            return;
        }
        // The cast holds because onCreateViewHolder in this adapter always returns a
        // SliderImageSixHolder.
        final SliderImageSixHolder holder = (SliderImageSixHolder) viewHolder;
        holder.mView.setTag(data);

        // The cover gets a fixed 230x345 dp size whatever image is loaded into it.
        int width = (int) mContext.getResources().getDimension(R.dimen.mgsv_230dp);
        int height = (int) mContext.getResources().getDimension(R.dimen.mgsv_345dp);
        holder.mCoverImage.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        String imageUrl = data.getPics().getImage(mIsUseVerticalImage, mIsUseHighImage);

        MGSVGlideTools.setImageWithGlide(mContext, imageUrl, holder.mCoverImage);
        holder.mVideoNameText.setText(data.getName());
        holder.setRecycleViewItemClickListener(mOnItemCommonClickListener);
        // The frame is clipped to a 6 dp corner radius, converted to pixels for the current
        // density.
        MGSVViewDisplayUtil.setClipViewCornerRadius(holder.slideImageFiveFl, MGSVViewDisplayUtil.dp2px(mContext, 6));
    }

    @Override
    public void bindData(MGSVBaseRecyclerViewHolder mgsNestRVBaseViewHolder, List<MGSVDisplayCompDataBean> dataList, int position) {

    }

    @Override
    public MGSVBaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent without attaching, so the RecyclerView can add
        // it itself.
        View view = layoutInflater.inflate(layoutId, parent, false);
        return new SliderImageSixHolder(view);
    }

    /**
     * The holder caches the views it needs, looked up once from the inflated item.
     */
    private class SliderImageSixHolder extends MGSVBaseRecyclerViewHolder {
        private View mView;
        private FrameLayout slideImageFiveFl;
        private ImageView mCoverImage;
        private ImageView mVideoCoupon;
        private TextView mVideoNameText;

        public SliderImageSixHolder(View itemView) {
            super(itemView);
            mView = itemView;

            slideImageFiveFl = (FrameLayout) mView.findViewById(R.id.slide_image_five_fl);
            mCoverImage = (ImageView) mView.findViewById(R.id.slide_image_six_image);
            mVideoCoupon = (ImageView) mView.findViewById(R.id.slide_image_six_iv_ticket_icon);
            mVideoNameText = (TextView) mView.findViewById(R.id.slide_image_six_video_title_text);
        }
    }
}
