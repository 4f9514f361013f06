/*
 * Drives a RecyclerView of slider image cards, showing at most a fixed number of items from a
 * shared list. updateItems stores the list and a style key, caps the item count and triggers a
 * full rebind. onBindViewHolder forwards each row to the list overload of bindData, which branches
 * on the style key to set visibility, margins and cover size. It then loads the cover image, time
 * and score labels, the tag icon and the header texts, and installs a click handler that routes
 * with the item's 1-based position. Cover width and height are adapter fields that each bind
 * rewrites, so they carry over from one row to the next.
 */
package com.zendarel.video.components.widgets.adpaters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarel.mgsv.sdk.download.tools.DeviceUtil;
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * Every row uses the holder built in onCreateViewHolder, and bindData casts to that holder type.
 */
public class MGSVDisplayComponentSliderImageVerticalAdapter extends MGSVBaseRecyclerViewAdapter<MGSVDisplayCompDataBean> {


    /**
     * 普通数量
     */
    private int              mDisplayCount;
    /**
     * 数量
     */
    private int              COUNT                 = 0;
    /**
     * 图片 组件的宽／高
     */
    private int              mSlidePicWidth;
    /**
     * Set together with mSlidePicWidth on each bind. If mCompStyle matches none of the four style
     * keys, both keep the previous row's values, or 0 before any row has set them.
     */
    private int              mSlidePicHeight;
    /**
     * Set only by updateItems. While it is null, bindData takes neither style branch.
     */
    private String           mCompStyle;
    private boolean          mIsUseVerticalImage;
    private boolean          mIsUseHighImage;
    /**
     * Supplies the header title, subtitle and button visibility for every row. When it is null,
     * those views keep whatever the layout or an earlier bind left in them.
     */
    private MGSVGroupItemComponentExtraDataSliderBean  dataBean;
    /**
     * Read once from the device when the adapter is built.
     */
    private final int screenWidth;
    private final int screenHeight;
    private MGSVBaseRecyclerViewHolder.onItemCommonClickListener mOnItemCommonClickListener;
    /**** 进入页面 ****/
    private String   currentPageId;
    /**
     * Sent to the router as the group argument when a cover is clicked.
     */
    private String   currentGroupId;


    /**
     * Nothing is shown until updateItems runs, because COUNT starts at 0.
     */
    public MGSVDisplayComponentSliderImageVerticalAdapter(Context context, int layoutId, MGSVBaseRecyclerViewHolder.onItemCommonClickListener mOnItemCommonClickListener, int mDisplayCount, boolean useVerticalImage, boolean isUseHighImage,  MGSVGroupItemComponentExtraDataSliderBean dataBean, String currentGroupId, String currentPageId) {
        super(context, layoutId);

        this.mDisplayCount = mDisplayCount;
        this.mOnItemCommonClickListener = mOnItemCommonClickListener;
        mIsUseVerticalImage = useVerticalImage;
        mIsUseHighImage = isUseHighImage;
        this.dataBean = dataBean;
        this.screenWidth = DeviceUtil.getDeviceWidth(mContext);
        this.screenHeight = DeviceUtil.getDeviceHeight(mContext);
        this.currentPageId = currentPageId;
        this.currentGroupId = currentGroupId;
    }

    @Override
    public int getItemCount() {
        // Returns at most mDisplayCount and never more than the list size set by updateItems.
        return COUNT;
    }

    /**
     * Left empty. Rows are bound through the list overload that onBindViewHolder calls.
     */
    @Override
    public void bindData(MGSVBaseRecyclerViewHolder holder, MGSVDisplayCompDataBean mgsvDisplayCompDataBean) {
    }

    public void updateItems(List<MGSVDisplayCompDataBean> dataList, String componentStyle) {
        // A null list is ignored, so the previous list, style and count stay in place.
        if(dataList == null){
            return;
        }

        this.mCompStyle = componentStyle;

        // Clears the old list only when a different instance arrives. Clearing the same instance
        // would wipe out the data being set. Note that this empties the list object the caller
        // passed earlier.
        if (this.dataList != null && this.dataList != dataList && this.dataList.size() > 0) {
            this.dataList.clear();
        }

        this.dataList = dataList;

        // Example with mDisplayCount = 4: a list of size 6 gives COUNT 4, a list of size 2 gives
        // 2, and an empty list gives 0.
        if (dataList.size() >= mDisplayCount) {
            COUNT = mDisplayCount;
        } else if (this.dataList.size() < mDisplayCount) {
            COUNT = this.dataList.size();
        }
        // Rebinds every visible row, which also applies a changed style key.
        notifyDataSetChanged();
    }

    @Override
    public void bindData(MGSVBaseRecyclerViewHolder holder, List<MGSVDisplayCompDataBean> dataList, final int position) {
        // Rows are skipped silently when the holder or the list is missing.
        if (holder == null || dataList == null) {
            return;
        }

        SliderImageFourHolder imageFourHolder = (SliderImageFourHolder) holder;
        // The position is below COUNT, which never exceeds the list size, so get stays in range.
        final MGSVDisplayCompDataBean mgsvDisplayCompDataBean = dataList.get(position);


        imageFourHolder.mView.setTag(mgsvDisplayCompDataBean);
        // Styles 03 and 04 show the overlay labels and the name, hide the station layout, and size
        // the cover from the screen width.
        if (MGSVDisplayKey.STYLE_SLIDER_IMG_04.equals(mCompStyle) || MGSVDisplayKey.STYLE_SLIDER_IMG_03.equals(mCompStyle)) {
            imageFourHolder.mRightBottomUpdateTimeText.setVisibility(View.VISIBLE);
            imageFourHolder.mLeftBottomUpdateTimeText.setVisibility(View.VISIBLE);
            imageFourHolder.mVideoNameText.setVisibility(View.VISIBLE);
            imageFourHolder.mVideoType.setVisibility(View.VISIBLE);
            imageFourHolder.mNewSeriesStationLayout.setVisibility(View.GONE);
            imageFourHolder.mVideoNameText.setText(mgsvDisplayCompDataBean.getName());
            mSlidePicWidth = DeviceUtil.getDeviceWidth(mContext) / 4;
            // Integer math, width times 3 then divided by 2. A 1080 px screen gives 270 then 405.
            // A 1081 px screen also gives 270, because the division by 4 truncates.
            mSlidePicHeight = mSlidePicWidth * 3 / 2;


            if (MGSVDisplayKey.STYLE_SLIDER_IMG_04.equals(mCompStyle)) {
                // Style 04 shows the header block only on the first card. Recycled views could
                // carry either state, so both branches set visibility explicitly.
                imageFourHolder.mSlideImageFramlayoutLayout.setPadding(0, 0, 0, 0);
                imageFourHolder.mTitleLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageFourHolder.mNewSeriesRecyclerItemLayout.getLayoutParams();
                layoutParams.rightMargin = (int) mContext.getResources().getDimension(R.dimen.mgsv_10);
                imageFourHolder.mNewSeriesRecyclerItemLayout.setLayoutParams(layoutParams);

                imageFourHolder.mSlideImageBgPic.setMaxWidth(mSlidePicWidth);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) imageFourHolder.mVideoNameText.getLayoutParams();
                layoutParams2.leftMargin = (int) mContext.getResources().getDimension(R.dimen.mgsv_10);
                imageFourHolder.mVideoNameText.setLayoutParams(layoutParams2);
                if (position > 0) {
                    imageFourHolder.mTitleLayout.setVisibility(View.GONE);
                } else {
                    imageFourHolder.mTitleLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // Style 03 drops the header, background and margins so the cards sit flush.
                imageFourHolder.mTitleLayout.setVisibility(View.GONE);
                imageFourHolder.mNewSeriesRecyclerItemLayout.setBackgroundResource(0);
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) imageFourHolder.mNewSeriesRecyclerItemLayout.getLayoutParams();
                layoutParams1.setMargins(0, 0, 0, 0);
                imageFourHolder.mNewSeriesRecyclerItemLayout.setLayoutParams(layoutParams1);
                imageFourHolder.mSlideImageRecyclerLayout.setBackgroundResource(0);
                imageFourHolder.mSlideImageRecyclerFramLayout.setPadding(0, 0, 0, 0);
            }

            // Rounds the card corners by 6 dp, converted to pixels for this context.
            MGSVViewDisplayUtil.setClipViewCornerRadius(imageFourHolder.mSlideImageRecyclerLayout, MGSVViewDisplayUtil.dp2px(mContext, 6.0F));

        } else if (MGSVDisplayKey.STYLE_SLIDER_IMG_01.equals(mCompStyle) || MGSVDisplayKey.STYLE_SLIDER_IMG_02.equals(mCompStyle)) {

            imageFourHolder.mTitleLayout.setVisibility(View.GONE);

            imageFourHolder.mNewSeriesRecyclerItemLayout.setBackgroundResource(0);
            imageFourHolder.mSlideImageRecyclerLayout.setBackgroundResource(0);
            imageFourHolder.mSlideImageRecyclerFramLayout.setPadding(0, 0, 0, 0);
            imageFourHolder.mRightBottomUpdateTimeText.setVisibility(View.INVISIBLE);
            imageFourHolder.mLeftBottomUpdateTimeText.setVisibility(View.INVISIBLE);
            imageFourHolder.mVideoNameText.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) imageFourHolder.mNewSeriesRecyclerItemLayout.getLayoutParams();
            layoutParams1.setMargins(0, 0, 0, 0);
            imageFourHolder.mNewSeriesRecyclerItemLayout.setLayoutParams(layoutParams1);

            // Style 01 uses the 230 by 345 dimensions with the station layout hidden. Style 02
            // uses 180 by 280 with it shown. mSlideImageVedioTitleText points at the same view as
            // mVideoNameText, so hiding it also hides the name.
            if (MGSVDisplayKey.STYLE_SLIDER_IMG_01.equals(mCompStyle)) {
                imageFourHolder.mNewSeriesStationLayout.setVisibility(View.GONE);
                imageFourHolder.mSlideImageVedioTitleText.setVisibility(View.GONE);
                mSlidePicWidth = (int) mContext.getResources().getDimension(R.dimen.mgsv_230dp);
                mSlidePicHeight = (int) mContext.getResources().getDimension(R.dimen.mgsv_345dp);

            } else {
                imageFourHolder.mNewSeriesStationLayout.setVisibility(View.VISIBLE);
                mSlidePicWidth = (int) mContext.getResources().getDimension(R.dimen.mgsv_180dp);
                mSlidePicHeight = (int) mContext.getResources().getDimension(R.dimen.mgsv_280dp);
            }
        }

        // This runs for every style. It replaces the cover's layout params outright, while the
        // background image keeps its params and only takes the new width.
        imageFourHolder.mCoverImage.setLayoutParams(new FrameLayout.LayoutParams(mSlidePicWidth, mSlidePicHeight));

        ViewGroup.LayoutParams layoutParams = imageFourHolder.mSlideImageBgPic.getLayoutParams();
        layoutParams.width = mSlidePicWidth;
        imageFourHolder.mSlideImageBgPic.setLayoutParams(layoutParams);

        String pictureImageUrl = mgsvDisplayCompDataBean.getPics().getImage(true, false);
        MGSVGlideTools.setImageWithGlide(mContext, pictureImageUrl, imageFourHolder.mCoverImage);
        // Both time labels are filled from the same bean. Style decides which ones are visible.
        MGSVViewTools.setTimeScore(mContext, imageFourHolder.mRightBottomUpdateTimeText, mgsvDisplayCompDataBean);
        MGSVViewTools.setTimeScore(mContext, imageFourHolder.mLeftBottomUpdateTimeText, mgsvDisplayCompDataBean);
        MGSVViewTools.setTag(mContext, imageFourHolder.mVideoType, mgsvDisplayCompDataBean.getTip_code(), true);

        // Header texts come from the shared bean, not the row. The button is hidden when the
        // buttons collection contains an empty entry. When the collection is null, its visibility
        // stays as the previous bind left it.
        if (dataBean != null) {
            imageFourHolder.mSlideImageTitleText.setText(dataBean.getTitle());
            imageFourHolder.mSlideImageSubheadingText.setText(dataBean.getSubTitle());
            if (dataBean.getButtons() != null) {
                if(dataBean.getButtons().contains("")){
                    imageFourHolder.mSlideImageFourButton.setVisibility(View.GONE);
                }else{
                    imageFourHolder.mSlideImageFourButton.setVisibility(View.VISIBLE);
                }
            }
        }

        // Each bind installs a fresh listener that replaces the last one. The position captured
        // here is the bind-time index, so the third card reports "3". The second and fifth
        // arguments are fixed literals.
        imageFourHolder.mCoverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mgsvDisplayCompDataBean != null ) {
                    MGSVRouterUtils.doAction(mContext, mgsvDisplayCompDataBean, mgsvDisplayCompDataBean.getpID(),
                            "1",  currentGroupId, "" , String.valueOf(position + 1));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onBindViewHolder(MGSVBaseRecyclerViewHolder holder, int position) {
        // Rows bind only after updateItems has supplied a list.
        if (dataList != null) {
            bindData(holder, dataList, position);
        }
    }

    @Override
    public MGSVBaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = layoutInflater.inflate(layoutId, parent, false);
        return new SliderImageFourHolder(view);
    }

    /**
     * Looks up every row view once at creation, so rebinding only sets state on cached references.
     */
    private class SliderImageFourHolder extends MGSVBaseRecyclerViewHolder {
        private ImageView mCoverImage;
        private ImageView mVideoCoupon;
        private TextView mRightBottomUpdateTimeText;
        private TextView mLeftBottomUpdateTimeText;
        private ImageView mVideoType;
        private RelativeLayout mTitleLayout;
        private TextView mSlideImageTitleText;
        private TextView mSlideImageSubheadingText;
        private Button mSlideImageFourButton;
        private RelativeLayout mSlideImageRecyclerLayout;
        private LinearLayout mNewSeriesRecyclerItemLayout;
        private RelativeLayout mNewSeriesStationLayout;
        private FrameLayout mSlideImageRecyclerFramLayout;
        private TextView mSlideImageVedioTitleText;
        private TextView mVideoNameText;
        private LinearLayout mSlideImageFramlayoutLayout;
        private ImageView mSlideImageBgPic;
        private View mView;

        public SliderImageFourHolder(View view) {
            super(view);
            this.mView = view;
            mSlideImageFramlayoutLayout = (LinearLayout) view.findViewById(R.id.slide_image_framlayout_layout);
            mSlideImageRecyclerFramLayout = (FrameLayout) view.findViewById(R.id.slide_image_recycler_framlayout);
            mSlideImageBgPic = (ImageView) view.findViewById(R.id.slide_image_bgpic);
            mNewSeriesRecyclerItemLayout = (LinearLayout) view .findViewById(R.id.new_series_recycler_item_layout);
            mNewSeriesStationLayout = (RelativeLayout) view .findViewById(R.id.new_series_station_layout);
            mSlideImageRecyclerLayout = (RelativeLayout) view .findViewById(R.id.slide_image_recycler_layout);
            mSlideImageFourButton = (Button) view.findViewById(R.id.slide_image_four_button);
            mSlideImageTitleText = (TextView) view .findViewById(R.id.slide_image_four_title_text);
            mSlideImageSubheadingText = (TextView) view .findViewById(R.id.slide_image_four_subheading_text);
            mTitleLayout = (RelativeLayout) view.findViewById(R.id.slide_image_four_title_layout);
            mCoverImage = (ImageView) view.findViewById(R.id.slide_image_four_image);
            mVideoCoupon = (ImageView) view .findViewById(R.id.slide_image_four_iv_ticket_icon);
            mRightBottomUpdateTimeText = (TextView) view .findViewById(R.id.slide_image_four_bottom_right_update_time);
            mLeftBottomUpdateTimeText = (TextView) view.findViewById(R.id.slide_image_four_bottom_left_update_time);
            mVideoType = (ImageView) view.findViewById(R.id.slide_image_four_video_type_text);
            mSlideImageVedioTitleText = (TextView) view .findViewById(R.id.slide_image_four_video_title_text);
            // Uses the same view id as mSlideImageVedioTitleText, so both fields refer to one
            // TextView.
            mVideoNameText = (TextView) view.findViewById(R.id.slide_image_four_video_title_text);
        }
    }
}
