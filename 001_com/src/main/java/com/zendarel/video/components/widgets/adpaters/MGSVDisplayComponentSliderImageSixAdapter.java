/*
 * Binds a slider of tall video posters and shows at most a display count of items. updateItems
 * stores the list and style and sets the row count. The single-item bindData rewrites a date-like
 * subtitle, gives the cover a fixed portrait size, loads the image, fills the time, tag and name,
 * and hands clicks to the listener from the constructor. The style only decides whether the
 * right-hand time label and the type tag are switched on.
 */
package com.zendarel.video.components.widgets.adpaters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.video.components.R;
import com.zendarel.video.components.constants.MGSVDisplayKey;
import com.zendarel.video.components.shareDish.tools.MGSVViewTools;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewAdapter;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MGSVDisplayComponentSliderImageSixAdapter extends MGSVBaseRecyclerViewAdapter<MGSVDisplayCompDataBean> {

    /**
     * Rows reported to the RecyclerView: the smaller of the list size and mDisplayCount, and 0
     * before updateItems runs.
     */
    private int COUNT = 0;
    private int mDisplayCount;
    private boolean mIsUseVerticalImage;
    private boolean mIsUseHighImage;
    private MGSVBaseRecyclerViewHolder.onItemCommonClickListener mOnItemCommonClickListener;
    private String mCompStyle;

    /**
     * The image flags stored here are used unchanged when each cover URL is picked.
     */
    public MGSVDisplayComponentSliderImageSixAdapter(Context context, int layoutID, MGSVBaseRecyclerViewHolder.onItemCommonClickListener onItemCommonClickListener, int displayCount, boolean isUseVerticalImage, boolean isUseHighImage) {
        super(context, layoutID);
        mDisplayCount = displayCount;
        mOnItemCommonClickListener = onItemCommonClickListener;
        mIsUseVerticalImage = isUseVerticalImage;
        mIsUseHighImage = isUseHighImage;
    }

    @Override
    public void bindData(MGSVBaseRecyclerViewHolder holder, MGSVDisplayCompDataBean data) {
        if (holder == null || data == null) {
            return;
        }
        SliderImageSixHolder sliderImageSixHolder = (SliderImageSixHolder) holder;
        sliderImageSixHolder.mView.setTag(data);

        // Only IMG_06 switches on the right-hand time label and the type tag. For other styles
        // their visibility stays as the layout or an earlier bind left it.
        if(MGSVDisplayKey.STYLE_SLIDER_IMG_06.equals(mCompStyle)){
            sliderImageSixHolder.mRightBottomUpdateTimeText.setVisibility(View.VISIBLE);
            sliderImageSixHolder.mVideoType.setVisibility(View.VISIBLE);
        }

        String subheading =  data.getSubTitle();
        // A subtitle of eight or more characters is parsed as yyyyMMdd and rewritten as the month
        // without a leading zero, the 月 sign, the two-digit day and the 日 sign. Null or shorter
        // subtitles are shown as given.
        if(subheading!=null&&subheading.length()>=8){
            SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat format2 = new SimpleDateFormat("M月dd日");
           try{
               Date date = format1.parse(subheading);
               subheading = format2.format(date);
           } catch (ParseException e) {
               e.printStackTrace();
           }
        }

        sliderImageSixHolder.setText(R.id.slide_image_six_video_date_text,subheading);
        // Every row gets the same fixed portrait cover, 230dp wide by 345dp tall, converted to
        // pixels and truncated.
        int mSlidePicWidth = (int) mContext.getResources().getDimension(R.dimen.mgsv_230dp);
        int mSlidePicHeight = (int) mContext.getResources().getDimension(R.dimen.mgsv_345dp);
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(mSlidePicWidth,mSlidePicHeight);
        sliderImageSixHolder.mCoverImage.setLayoutParams(mLayoutParams);

        String imageUrl;
        // getPics() is dereferenced directly, so each item must carry a pics object.
        imageUrl = data.getPics().getImage(mIsUseVerticalImage, mIsUseHighImage);
        MGSVGlideTools.setImageWithGlide(mContext, imageUrl, sliderImageSixHolder.mCoverImage);

        MGSVViewTools.setTimeScore(mContext, sliderImageSixHolder.mRightBottomUpdateTimeText, data);

        MGSVViewTools.setTimeScore(mContext, sliderImageSixHolder.mLeftBottomUpdateTimeText, data);

        MGSVViewTools.setTag(mContext, sliderImageSixHolder.mVideoType, data.getTip_code(), true);

        sliderImageSixHolder.mVideoNameText.setText(data.getName());

        // Row clicks go to the listener passed to the constructor.
        sliderImageSixHolder.setRecycleViewItemClickListener(mOnItemCommonClickListener);
        // Clips the frame around the cover to rounded corners with an 8dp radius.
        MGSVViewDisplayUtil.setClipViewCornerRadius(sliderImageSixHolder.mSlideImageFl, MGSVViewDisplayUtil.dp2px(mContext, 8));
    }

    /**
     * Left empty because this adapter fills rows through the single-item form above.
     */
    @Override
    public void bindData(MGSVBaseRecyclerViewHolder holder, List<MGSVDisplayCompDataBean> data, int position) {

    }

    @Override
    public int getItemCount() {
        return COUNT;
    }

    @Override
    public MGSVBaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(layoutId, parent, false);
        return new SliderImageSixHolder(view);
    }

    public void updateItems(List<MGSVDisplayCompDataBean> dataList,String compStyle) {
        // A null list is ignored, keeping the earlier list, style and count.
        if (dataList == null) {
            return;
        }
        mCompStyle = compStyle;
        // This empties the list handed in by the previous call, unless the same list is passed
        // again, so callers must not keep using a replaced list afterwards.
        if (this.dataList != null && this.dataList != dataList && this.dataList.size() > 0) {
            this.dataList.clear();
        }
        this.dataList = dataList;
        // The row count is the smaller of the list size and the display count. For example, with a
        // display count of 4, ten items give 4 rows and three items give 3.
        if (this.dataList.size() >= mDisplayCount) {
            COUNT = mDisplayCount;
        } else if (this.dataList.size() < mDisplayCount) {
            COUNT = this.dataList.size();
        }
        notifyDataSetChanged();
    }


    /**
     * Caches the poster card's child views once per inflated layout so that each bind reuses them.
     */
    private class SliderImageSixHolder extends MGSVBaseRecyclerViewHolder {

        private View mView;
        private FrameLayout mSlideImageFl;
        private ImageView mCoverImage;
        private TextView mVideoUpdateDateText;
        private ImageView mVideoCoupon;
        private TextView mVideoCouponTex;
        private TextView mRightBottomUpdateTimeText;
        private TextView mLeftBottomUpdateTimeText;
        private ImageView mVideoType;
        private TextView mVideoNameText;

        public SliderImageSixHolder(View itemView) {
            super(itemView);
            mView = itemView;
            mSlideImageFl = (FrameLayout) itemView.findViewById(R.id.slide_image_six_image_fl);
            mVideoUpdateDateText = mView.findViewById(R.id.slide_image_six_video_date_text);
            mCoverImage = mView.findViewById(R.id.slide_image_six_image);
            mVideoCoupon = mView.findViewById(R.id.slide_image_six_iv_ticket_icon);
            mRightBottomUpdateTimeText = mView.findViewById(R.id.slide_image_six_bottom_right_update_time);
            mLeftBottomUpdateTimeText = mView.findViewById(R.id.slide_image_six_bottom_left_update_time);
            mVideoType = mView.findViewById(R.id.slide_image_six_video_type_text);
            mVideoNameText = mView.findViewById(R.id.slide_image_six_video_title_text);
        }
    }

}
