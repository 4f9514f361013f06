/*
 * Binds a horizontal slider of video cards, shows at most a display count of them, and lays each
 * card out according to the component style passed to updateItems. updateItems stores the list and
 * style and sets the row count. onBindViewHolder then calls the list form of bindData. That method
 * sizes the cover, loads it with Glide, fills the time, tag and name, sets the header texts from
 * the slider bean, and routes cover taps through MGSVRouterUtils. Picture width and height live in
 * fields shared across binds, so the style branch taken during a bind decides the cover size.
 */
package com.zendarel.video.components.widgets.adpaters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.constants.MGSVDisplayKey;
import com.zendarel.video.components.shareDish.tools.MGSVViewTools;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentExtraDataSliderBean;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewAdapter;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewHolder;

import java.util.List;

public class MGSVDisplayComponentSliderImageHorizontalAdapter extends MGSVBaseRecyclerViewAdapter<MGSVDisplayCompDataBean> {
    /**
     * Number of rows reported to the RecyclerView. updateItems sets it to the smaller of the list
     * size and mDisplayCount, and it stays 0 until then.
     */
    private int COUNT = 0;
    private int mDisplayCount;
    private boolean mIsUseVerticalImage;
    private boolean mIsUseHighImage;
    private MGSVBaseRecyclerViewHolder.onItemCommonClickListener mOnItemCommonClickListener;
    /**
     * Style key from the latest updateItems call. bindData compares it with the
     * STYLE_SLIDER_IMG_07 and STYLE_SLIDER_IMG_08 keys, and any other value takes neither layout
     * branch.
     */
    private String mCompStyle;
    /**
     * Cover size in pixels, written by the style branches in bindData. A row whose style matches
     * neither branch uses whatever the last styled bind left here, or 0 if no styled bind has run.
     */
    private int mSlidePicWidth, mSlidePicHeight;
    private String currentPageId, currentGroupId;
    /**
     * Slider-level data whose title and subtitle fill the header texts of every bound row. It may
     * be null, and then those texts are left untouched.
     */
    private MGSVGroupItemComponentExtraDataSliderBean dataBaen;

    public MGSVDisplayComponentSliderImageHorizontalAdapter(Context context, int layoutID, MGSVBaseRecyclerViewHolder.onItemCommonClickListener onItemCommonClickListener, int displayCount, boolean isUseVerticalImage, boolean isUseHighImage, MGSVGroupItemComponentExtraDataSliderBean dataBaen, String currentGroupId, String currentPageId) {
        super(context, layoutID);
        mDisplayCount = displayCount;
        mOnItemCommonClickListener = onItemCommonClickListener;
        mIsUseVerticalImage = isUseVerticalImage;
        mIsUseHighImage = isUseHighImage;
        this.dataBaen = dataBaen;
        this.currentPageId = currentPageId;
        this.currentGroupId = currentGroupId;
    }

    /**
     * Left empty because this adapter fills rows through the list form below, which
     * onBindViewHolder calls.
     */
    @Override
    public void bindData(MGSVBaseRecyclerViewHolder holder, MGSVDisplayCompDataBean data) {

    }

    @Override
    public void bindData(MGSVBaseRecyclerViewHolder holder, List<MGSVDisplayCompDataBean> data, int position) {
        if (holder == null || data == null) {
            return;
        }
        // This cast holds because onCreateViewHolder only ever creates SliderImageSevenHolder
        // instances.
        SliderImageSevenHolder sliderImageSevenHolder = (SliderImageSevenHolder) holder;
        MGSVDisplayCompDataBean bean = data.get(position);
        sliderImageSevenHolder.mView.setTag(bean);

        // Both image flags are forced to false on every bind, so getImage always asks for the
        // non-vertical, non-high variant whatever the constructor received.
        mIsUseVerticalImage = false;
        mIsUseHighImage = false;

        // Both time labels start hidden on each bind because holders are recycled. Only the IMG_07
        // branch shows the right-hand label again.
        sliderImageSevenHolder.mRightBottomUpdateTimeText.setVisibility(View.GONE);
        sliderImageSevenHolder.mLeftBottomUpdateTimeText.setVisibility(View.GONE);

        if (MGSVDisplayKey.STYLE_SLIDER_IMG_07.equals(mCompStyle)) {
            sliderImageSevenHolder.mRightBottomUpdateTimeText.setVisibility(View.VISIBLE);
            sliderImageSevenHolder.mVideoType.setVisibility(View.VISIBLE);
            // In IMG_07 only the first card shows the header title block. For example, position 0
            // shows it, while positions 1 and later hide it.
            if (position > 0) {
                sliderImageSevenHolder.mTitleLayout.setVisibility(View.GONE);
            } else {
                sliderImageSevenHolder.mTitleLayout.setVisibility(View.VISIBLE);
            }
            // getDimension returns a float pixel value, and the cast truncates it to whole pixels.
            mSlidePicWidth = (int) mContext.getResources().getDimension(R.dimen.mgsv_280dp);
            mSlidePicHeight = (int) mContext.getResources().getDimension(R.dimen.mgsv_160dp);
            sliderImageSevenHolder.mVideoNameText.setTextColor(Color.WHITE);
            MGSVViewTools.setTimeScore(mContext, sliderImageSevenHolder.mRightBottomUpdateTimeText, bean);
            // The background image is widened to the picture width so it spans the same width as
            // the cover sized below.
            ViewGroup.LayoutParams mLayoutParams = sliderImageSevenHolder.mSlideImageHorizontalBg.getLayoutParams();
            mLayoutParams.width = mSlidePicWidth;
            sliderImageSevenHolder.mSlideImageHorizontalBg.setLayoutParams(mLayoutParams);
            MGSVViewDisplayUtil.setClipViewCornerRadius(sliderImageSevenHolder.mCoverImage, MGSVViewDisplayUtil.dp2px(mContext, 6));
        } else if (MGSVDisplayKey.STYLE_SLIDER_IMG_08.equals(mCompStyle)) {
            mSlidePicWidth = (int) mContext.getResources().getDimension(R.dimen.mgsv_290dp);
            mSlidePicHeight = (int) mContext.getResources().getDimension(R.dimen.mgsv_170dp);
            sliderImageSevenHolder.mTitleLayout.setVisibility(View.GONE);
            sliderImageSevenHolder.mVideoNameText.setTextColor(Color.BLACK);
            // IMG_08 drops the card background and the background image, adds a bottom margin
            // under the content and a top margin over the name, so the black name text sits
            // beneath the picture.
            sliderImageSevenHolder.mSlideImageHorizontalLayout.setBackgroundResource(0);
            sliderImageSevenHolder.mSlideImageHorizontalBg.setVisibility(View.GONE);
            LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) sliderImageSevenHolder.mSlideImageContent.getLayoutParams();
            mLayoutParams.setMargins(0, 0, 0, (int) mContext.getResources().getDimension(R.dimen.mgsv_20));
            sliderImageSevenHolder.mSlideImageContent.setLayoutParams(mLayoutParams);
            LinearLayout.LayoutParams mLayoutParamsTitle = (LinearLayout.LayoutParams) sliderImageSevenHolder.mVideoNameText.getLayoutParams();
            mLayoutParamsTitle.topMargin = (int) mContext.getResources().getDimension(R.dimen.mgsv_10);
            sliderImageSevenHolder.mVideoNameText.setLayoutParams(mLayoutParamsTitle);
            MGSVViewDisplayUtil.setClipViewCornerRadius(sliderImageSevenHolder.mCoverImage, MGSVViewDisplayUtil.dp2px(mContext, 6));
        }

        // Replaces the cover's params with FrameLayout ones built from the fields set above. For
        // example, IMG_07 gives 280dp by 160dp converted to pixels.
        FrameLayout.LayoutParams mLayoutParamsImage = new FrameLayout.LayoutParams(mSlidePicWidth, mSlidePicHeight);
        sliderImageSevenHolder.mCoverImage.setLayoutParams(mLayoutParamsImage);

        String imageUrl;
        // getPics() is dereferenced directly, so each bean must carry a pics object.
        imageUrl = bean.getPics().getImage(mIsUseVerticalImage, mIsUseHighImage);
        MGSVGlideTools.setImageWithGlide(mContext, imageUrl, sliderImageSevenHolder.mCoverImage);
        MGSVViewTools.setTimeScore(mContext, sliderImageSevenHolder.mRightBottomUpdateTimeText, bean);
        MGSVViewTools.setTimeScore(mContext, sliderImageSevenHolder.mLeftBottomUpdateTimeText, bean);
        MGSVViewTools.setTag(mContext, sliderImageSevenHolder.mVideoType, bean.getTip_code(), true);
        // A null or empty name is shown as empty text.
        sliderImageSevenHolder.mVideoNameText.setText(!TextUtils.isEmpty(bean.getName()) ? bean.getName() : "");
        // The listener captures this bind's bean, so a tap routes the item bound at that moment,
        // passing its pID and the current group id.
        sliderImageSevenHolder.mCoverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean != null) {
                    MGSVRouterUtils.doAction(mContext, bean, bean.getpID(), "1", currentGroupId, "", "");
                }
            }
        });

        // Every row gets the same header title and subtitle. Whether the header block is visible
        // was decided by the style branch above.
        if(dataBaen!=null){
            sliderImageSevenHolder.mSlideImageSevenTitle.setText(dataBaen.getTitle());
            sliderImageSevenHolder.mSlideImageSevenSubheadingText.setText(dataBaen.getSubTitle());
        }
    }


    @Override
    public int getItemCount() {
        return COUNT;
    }

    @Override
    public MGSVBaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the single layout id given to the constructor.
        View view = layoutInflater.inflate(layoutId, parent, false);
        return new SliderImageSevenHolder(view);
    }

    @Override
    public void onBindViewHolder(MGSVBaseRecyclerViewHolder holder, int position) {
        // Binding is skipped while no list has been set, which is the case before the first
        // updateItems call.
        if (this.dataList != null) {
            bindData(holder, this.dataList, position);
        }
    }

    public void updateItems(List<MGSVDisplayCompDataBean> dataList, String compStyle) {
        // A null list is ignored, leaving the earlier list, style and count in place.
        if (dataList == null) {
            return;
        }
        mCompStyle = compStyle;
        // This empties the list handed in by the previous call unless the same list is passed
        // again, so callers must not keep using a replaced list afterwards.
        if (this.dataList != null && this.dataList != dataList && this.dataList.size() > 0) {
            this.dataList.clear();
        }
        this.dataList = dataList;
        // The row count is the smaller of the list size and the display count. For example, with a
        // display count of 3, five items give 3 rows and two items give 2.
        if (this.dataList.size() >= mDisplayCount) {
            COUNT = mDisplayCount;
        } else if (this.dataList.size() < mDisplayCount) {
            COUNT = this.dataList.size();
        }
        // A full refresh, so every visible row rebinds with the new style.
        notifyDataSetChanged();
    }


    /**
     * Holds the card's child views, looked up once per inflated layout so that each bind reuses
     * them instead of searching the tree again.
     */
    private class SliderImageSevenHolder extends MGSVBaseRecyclerViewHolder {

        private View mView;
        private LinearLayout mSlideImageContent;
        private ImageView mSlideImageHorizontalBg;
        private LinearLayout mSlideImageHorizontalLayout;
        private TextView mSlideImageSevenSubheadingText;
        private TextView mSlideImageSevenTitle;
        private LinearLayout mTitleLayout;
        private ImageView mCoverImage;
        private ImageView mVideoCoupon;
        private TextView mRightBottomUpdateTimeText;
        private TextView mLeftBottomUpdateTimeText;
        private ImageView mVideoType;
        private TextView mVideoNameText;

        public SliderImageSevenHolder(View itemView) {
            super(itemView);
            mView = itemView;
            mSlideImageContent = (LinearLayout) itemView.findViewById(R.id.slide_image_content);
            mSlideImageHorizontalBg = mView.findViewById(R.id.slide_image_horizontal_image_bg);
            mSlideImageHorizontalLayout = mView.findViewById(R.id.slide_image_horizontal_layout);
            mSlideImageSevenSubheadingText = mView.findViewById(R.id.slide_image_seven_subheading_text);
            mSlideImageSevenTitle = mView.findViewById(R.id.slide_image_seven_title_text);
            mTitleLayout = mView.findViewById(R.id.slide_image_seven_title_layout);
            mCoverImage = mView.findViewById(R.id.slide_image_seven_image);
            mVideoCoupon = mView.findViewById(R.id.slide_image_seven_iv_ticket_icon);
            mRightBottomUpdateTimeText = mView.findViewById(R.id.slide_image_seven_bottom_right_update_time);
            mLeftBottomUpdateTimeText = mView.findViewById(R.id.slide_image_seven_bottom_left_update_time);
            mVideoType = mView.findViewById(R.id.slide_image_seven_video_type_text);
            mVideoNameText = mView.findViewById(R.id.slide_image_seven_video_title_text);
        }
    }
}
