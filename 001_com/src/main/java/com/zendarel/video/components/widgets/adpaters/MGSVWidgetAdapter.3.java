package com.zendarel.video.components.widgets.adpaters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUClickReturnDataRef;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.MIGUVideoAdItemEventListener;
import com.zendarel.bussiness.nativead.MIGUNativeBigImgDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeVideoAdDataRef;
import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.constants.MGSVDisplayKey;
import com.zendarel.video.components.shareDish.tools.MGSVViewTools;
import com.zendarel.video.components.widgets.bean.MGSVRecommendFeedBean;
import com.zendarel.video.components.widgets.bean.display.MGSVWidgetItemDataBean;
import com.zendarel.video.components.widgets.network.MGSVImgSettings;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewAdapter;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewHolder;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVImgSetBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.List;

/**
 * Adapter for one display component's list. The view type picks a plain widget row, a
 * recommended-feed card (native ad or regular video), or a short-with-long card.
 */
@NBSInstrumented
public class MGSVWidgetAdapter extends MGSVBaseRecyclerViewAdapter<MGSVWidgetItemDataBean> {

    /**
     * compType and compStyle are adapter-wide. They are set only when an item's first component is
     * TYPE_BIG_PLAY_IMG and are never cleared, so later items reuse the last values seen.
     */
    private String compStyle;
    private String compType;
    private String contentID;
    private String pageID;
    private String tipCode;

    @Override
    public void bindData(MGSVBaseRecyclerViewHolder recyclerViewHolder, final MGSVWidgetItemDataBean data) {
        // A null holder or item leaves the row as it was.
        if(recyclerViewHolder == null || data == null){
            return;
        }

        if(data.getmMGSVGroupItemBean() != null && data.getmMGSVGroupItemBean().getComponents() != null &&
                data.getmMGSVGroupItemBean().getComponents().size()>0){
            // Only the first component is checked, and only a big-play-image type updates the
            // shared compType and compStyle.
            if(MGSVDisplayKey.TYPE_BIG_PLAY_IMG.equals(data.getmMGSVGroupItemBean().getComponents().get(0).getCompType())){
                compType = MGSVDisplayKey.TYPE_BIG_PLAY_IMG;
                compStyle = data.getmMGSVGroupItemBean().getComponents().get(0).getCompStyle();
            }
        }

        if((recyclerViewHolder instanceof WidgetListViewHolder)){
            WidgetListViewHolder widgetViewHolder = (WidgetListViewHolder)recyclerViewHolder;
            // When addWidget returns false, the divider is hidden for this row.
            if(!widgetViewHolder.addWidget(data)){
                widgetViewHolder.mDivider.setVisibility(View.GONE);
            }
        }

        if((recyclerViewHolder instanceof WidgetListFeedViewHolder)){
            // Returning here ends the whole bind, so a feed card without a feed bean keeps its
            // content from the previous bind.
            if(data.getmMGSVRecommendFeedBean() == null){
                return;
            }
            final MGSVRecommendFeedBean mDataBean = data.getmMGSVRecommendFeedBean();
            tipCode = mDataBean.getTip_code();
            final WidgetListFeedViewHolder holder = (WidgetListFeedViewHolder) recyclerViewHolder;
            holder.playingWidget.setVideoVip(holder.isVideoVIP());

            MGSVImgSetBean imgSetBean  = MGSVViewTools
                    .getTipUrlByCode(mDataBean.getTip_code(), false);
            holder.playingWidget.setVideoTag(
                    MGSVImgSettings.imgBaseBeans,
                    imgSetBean,
                    mDataBean.getTip_code(),
                    false);

            final MIGUNativeAdDataRef adDataRef = mDataBean.getMiguNativeAdDataRef();
            holder.itemView.setTag(mDataBean);
            // 布局填充
            this.setCompPadding(holder.itemView,  TextUtils.isEmpty(compType)? MGSVDisplayKey.TYPE_BIG_PLAY_IMG:compType,   compStyle);
            holder.compStyleHolder = compStyle;
            if (TextUtils.equals(mDataBean.getCompStyle(), MGSVDisplayKey.STYLE_BIG_PLAY_IMG_10)){
                holder.recommend_feed_bottom_info.setVisibility(View.GONE);
            }else{
                holder.recommend_feed_bottom_info.setVisibility(View.VISIBLE);
            }
            // The holder is its own click listener, so item clicks are handled by the holder, not
            // here.
            holder.itemView.setOnClickListener(recyclerViewHolder);
            // The inline player is hidden and stopped on every bind because recycled holders may
            // still show an earlier item's playback.
            holder.playingWidget.setVisibility(View.GONE);
            if(adDataRef != null){
                // Material style decides the concrete ad class. Each cast below relies on the
                // style matching that class; a mismatch throws ClassCastException. Styles other
                // than 7, 5 and 0 fill no ad fields, and only the shared steps after this block
                // run.
                if(adDataRef.getMaterialStyle() == 7){

                    final MIGUNativeVideoAdDataRef videoAdDataRef = (MIGUNativeVideoAdDataRef) adDataRef;
                    MGSVGlideTools.setImageWithGlide(mContext, videoAdDataRef.getImage(),R.drawable.migu_placeholder,R.drawable.migu_placeholder,MGSVViewDisplayUtil.getScreenWidth(mContext),MGSVViewDisplayUtil.getScreenHeight(mContext)*9/16, holder.recommendFeedCoverImage);

                    // The 4G alert background is sized at 16:9 of the screen width. For example,
                    // width 1080 gives 1080*9/16 = 607 after integer division.
                    holder.playingWidget.set4GAlertBackground(videoAdDataRef.getImage(),
                            MGSVViewDisplayUtil.getScreenWidth(mContext),
                            MGSVViewDisplayUtil.getScreenWidth(mContext)*9/16);
                    holder.playingWidget.setVideoTitle(videoAdDataRef.getTitle());
                    holder.recommendFeedVideoDuration.setText(videoAdDataRef.getDuration());
                    holder.recommendFeedPlayBtn.setVisibility(View.VISIBLE);

                    holder.recommendFeedDescriptionText.setText(videoAdDataRef.getTitle());
                    holder.adSubTitle.setText(videoAdDataRef.getSubTitle());
                    // When the ad has no owner, the generic ad label string is shown.
                    holder.adMark.setText((TextUtils.isEmpty(videoAdDataRef.getAdOwner()) ? mContext.getResources().getString(R.string.mgsv_ad) : videoAdDataRef.getAdOwner()));
                    holder.recommendFeedVideoDuration.setVisibility(View.VISIBLE);
                    // adType "download" opens the download dialog and "brand" hides the button.
                    // Any other value, including null, reports a plain click.
                    if(TextUtils.equals(videoAdDataRef.getAdType(), "download")) {
                        holder.adClickBtn.setVisibility(View.VISIBLE);
                        holder.adClickBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                // onStart is reported to the ad before the download dialog opens.
                                videoAdDataRef.onStart();
                                initDownloadDialog(videoAdDataRef);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }else if (!TextUtils.equals(videoAdDataRef.getAdType(), "brand")){
                        holder.adClickBtn.setVisibility(View.VISIBLE);
                        holder.adClickBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                videoAdDataRef.onStart();
                                videoAdDataRef.onClicked(9, 9, 9, 9, holder.adClickBtn);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }else {
                        holder.adClickBtn.setVisibility(View.GONE);
                    }
                    // Only onAdClick is routed, to MGSVRouterUtils. All other video ad events are
                    // ignored.
                    videoAdDataRef.onEventListener(new MIGUVideoAdItemEventListener() {
                        @Override
                        public void onAdClick(String url, MIGUClickReturnDataRef ref) {
                            MGSVRouterUtils.onAdClick(mContext, url, ref);
                        }

                        @Override
                        public void onDeeplinkStart(MIGUAdError error) {

                        }
                        @Override
                        public void onDeeplinkSucc(MIGUAdError error) {

                        }

                        @Override
                        public void onAdDownloadPrecent(int percent) {

                        }

                        @Override
                        public void onPoint(int point) {

                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSkip() {

                        }

                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onResume() {

                        }

                        @Override
                        public void onOver() {

                        }

                        @Override
                        public void onMute() {

                        }

                        @Override
                        public void onUnMute() {

                        }

                        @Override
                        public void onRewind() {

                        }

                        @Override
                        public void onFirstQuartile() {

                        }

                        @Override
                        public void onMiddle() {

                        }

                        @Override
                        public void onThirdQuartile() {

                        }

                        @Override
                        public void onFullScreen() {

                        }

                        @Override
                        public void onExitFullScreen() {

                        }
                    });
                }else if(adDataRef.getMaterialStyle() == 5){
                    final MIGUNativeBigImgDataRef ref = (MIGUNativeBigImgDataRef) adDataRef;
                    // A null or empty image list throws here and is swallowed. The cover is then
                    // left unchanged instead of the bind failing.
                    try{
                        String url = ref.getImages().get(0);
                        MGSVGlideTools.setImageWithGlide(mContext, url,R.drawable.migu_placeholder,R.drawable.migu_placeholder,MGSVViewDisplayUtil.getScreenWidth(mContext),MGSVViewDisplayUtil.getScreenHeight(mContext)*9/16, holder.recommendFeedCoverImage);
                    }catch (Exception e){
                        //do nothing
                    }
                    holder.recommendFeedPlayBtn.setVisibility(View.GONE);
                    holder.recommendFeedDescriptionText.setText(ref.getTitle());
                    holder.adSubTitle.setText(ref.getSubTitle());
                    holder.adMark.setText((TextUtils.isEmpty(ref.getAdOwner()) ? mContext.getResources().getString(R.string.mgsv_ad) : ref.getAdOwner()));
                    // Exposure is reported on every bind of a style 5 or 0 ad, including rebinds
                    // of the same item. Style 7 ads do not report it here.
                    ref.onExposured(holder.adClickBtn);
                    if(TextUtils.equals(ref.getAdType(), "download")) {
                        holder.adClickBtn.setVisibility(View.VISIBLE);
                        holder.adClickBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                initDownloadDialog(ref);
                                // For big-image download ads, the dialog opens first and the
                                // download is then reported to the ad. Default-image ads only open
                                // the dialog.
                                ref.onDownloaded(9, 9, 9, 9, holder.adClickBtn);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }else if (!TextUtils.equals(ref.getAdType(), "brand")){
                        holder.adClickBtn.setVisibility(View.VISIBLE);
                        holder.adClickBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                ref.onClicked(9, 9, 9, 9, holder.adClickBtn);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }else {
                        holder.adClickBtn.setVisibility(View.GONE);
                    }
                    holder.recommendFeedVideoDuration.setVisibility(View.GONE);
                    // Only onAdClick is routed. Exposure, deeplink and download progress callbacks
                    // are no-ops.
                    ref.onEventListener(new MIGUAdItemNativeEventListener() {
                        @Override public void onAdExposure(MIGUAdError error) {

                        }
                        @Override public void onAdClick(String url, MIGUClickReturnDataRef ref) {
                            MGSVRouterUtils.onAdClick(mContext, url, ref);
                        }
                        @Override public void onDeeplinkSucc(MIGUAdError error) {

                        }
                        @Override public void onAdDownloadPrecent(int precent) {

                        }
                        @Override public void onDeeplinkStart(MIGUAdError error) {

                        }
                    });
                }else if(adDataRef.getMaterialStyle() == 0){

                    final MIGUNativeDefaultImgDataRef ref = (MIGUNativeDefaultImgDataRef) adDataRef;
                    MGSVGlideTools.setImageWithGlide(mContext, ref.getImage(),R.drawable.migu_placeholder,R.drawable.migu_placeholder,MGSVViewDisplayUtil.getScreenWidth(mContext),MGSVViewDisplayUtil.getScreenHeight(mContext)*9/16, holder.recommendFeedCoverImage);
                    holder.recommendFeedPlayBtn.setVisibility(View.GONE);
                    holder.recommendFeedDescriptionText.setText(ref.getTitle());
                    holder.adSubTitle.setText(ref.getSubTitle());
                    holder.adMark.setText((TextUtils.isEmpty(ref.getAdOwner()) ? mContext.getResources().getString(R.string.mgsv_ad) : ref.getAdOwner()));
                    ref.onExposured(holder.adClickBtn);
                    if(TextUtils.equals(ref.getAdType(), "download")) {
                        holder.adClickBtn.setVisibility(View.VISIBLE);
                        holder.adClickBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                initDownloadDialog(ref);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }else if (!TextUtils.equals(ref.getAdType(), "brand")){
                        holder.adClickBtn.setVisibility(View.VISIBLE);
                        holder.adClickBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                ref.onClicked(9, 9, 9, 9, holder.adClickBtn);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }else {
                        holder.adClickBtn.setVisibility(View.GONE);
                    }
                    holder.recommendFeedVideoDuration.setVisibility(View.GONE);
                    ref.onEventListener(new MIGUAdItemNativeEventListener() {
                        @Override public void onAdExposure(MIGUAdError error) {

                        }
                        @Override public void onAdClick(String url, MIGUClickReturnDataRef ref) {
                            MGSVRouterUtils.onAdClick(mContext, url, ref);
                        }
                        @Override public void onDeeplinkSucc(MIGUAdError error) {

                        }
                        @Override public void onAdDownloadPrecent(int precent) {

                        }
                        @Override public void onDeeplinkStart(MIGUAdError error) {

                        }
                    });
                }
                // Visibility follows the text set above, so an ad without a subtitle takes no
                // space.
                if(TextUtils.isEmpty(holder.adSubTitle.getText())){
                    holder.adSubTitle.setVisibility(View.GONE);
                }else {
                    holder.adSubTitle.setVisibility(View.VISIBLE);
                }
                // 广告不填用户头像
                holder.recommendFeedUserNameOrPlayTimes.setText("");
                holder.recommendFeedUserNameOrPlayTimes.setVisibility(View.GONE);
                holder.recommendFeedUserPicOrPlayIcon.setVisibility(View.GONE);
                holder.adLayout.setVisibility(View.VISIBLE);
            }else {
                // Regular content is sized at 16:9 of the screen width. The hide/show steps below
                // undo the ad layout a recycled holder may still carry.
                MGSVGlideTools.setImageWithGlide(mContext, mDataBean.getPics().getImage(false, false), MGSVViewDisplayUtil.getScreenWidth(mContext), MGSVViewDisplayUtil.getScreenWidth(mContext) * 9 / 16, holder.recommendFeedCoverImage);
                holder.recommendFeedDescriptionText.setText(mDataBean.getName());
                holder.playingWidget.set4GAlertBackground(mDataBean.getPics().getImage(false, false),
                        MGSVViewDisplayUtil.getScreenWidth(mContext),
                        MGSVViewDisplayUtil.getScreenWidth(mContext) * 9 / 16);
                holder.playingWidget.setVideoTitle(mDataBean.getName());//广告为空
                holder.recommendFeedVideoDuration.setText(mDataBean.getDuration());
                // An empty play count shows nothing. Otherwise the count is suffixed with "次播放",
                // so "120" becomes "120次播放".
                holder.recommendFeedUserNameOrPlayTimes.setText(TextUtils.isEmpty(mDataBean.getPlayTimes()) ? "" : mDataBean.getPlayTimes() + "次播放");
                MGSVGlideTools.setImageWithGlide(mContext, R.drawable.icon_view_count, holder.recommendFeedUserPicOrPlayIcon);
                holder.recommendFeedUserNameOrPlayTimes.setVisibility(View.VISIBLE);
                holder.recommendFeedUserPicOrPlayIcon.setVisibility(View.VISIBLE);
                holder.recommendFeedPlayBtn.setVisibility(View.VISIBLE);
                holder.adLayout.setVisibility(View.GONE);
                holder.recommendFeedVideoDuration.setVisibility(View.VISIBLE);

            }

            // Cover and description are shown for both ad and regular cards.
            holder.recommendFeedCoverImage.setVisibility(View.VISIBLE);
            holder.recommendFeedDescriptionText.setVisibility(View.VISIBLE);
            holder.playingWidget.setVideoSize(mDataBean.getMediaSize());
            // pageID and contentID hold the most recently bound feed item, which is not
            // necessarily the one on screen.
            pageID =mDataBean.getPageID();
            contentID = mDataBean.getContentID();
            holder.playingWidget.stopPlayback();
            holder.recommendFeedCoverImage.setOnClickListener(recyclerViewHolder);
            // Corners of the player container are clipped to a 9dp radius.
            MGSVViewDisplayUtil.setClipViewCornerRadius(
                    holder.playingWidgetContainer,
                    MGSVViewDisplayUtil.dp2px(mContext, 9.0f));
            // A feed-show event is sent on every bind, so scrolling back to a card sends it again.
            sqmFeedShow(mDataBean);
        }

        if((recyclerViewHolder instanceof WidgetListShortWithLongHolder)){
            if(data.getmMGSVShortVideoDataBean() == null){
                return;
            }
            WidgetListShortWithLongHolder holder = (WidgetListShortWithLongHolder)recyclerViewHolder;
            // The short-video bean is handed to the bindData overload that takes it, and an expose
            // event follows each bind.
            bindData(holder,data.getmMGSVShortVideoDataBean());
            sqmPositionExpose(data.getmMGSVShortVideoDataBean());
        }

    }

    @Override
    public void onBindViewHolder(MGSVBaseRecyclerViewHolder holder, int position, List<Object> payloads) {
        // A non-empty payload is a partial update. Feed cards refresh only the play count and its
        // icon. Other holder types do nothing for a payload.
        if (payloads != null && payloads.size() > 0){
            if((holder instanceof WidgetListFeedViewHolder)){
                WidgetListFeedViewHolder holder1 = (WidgetListFeedViewHolder) holder;
                MGSVRecommendFeedBean mDataBean = dataList.get(position).getmMGSVRecommendFeedBean();
                holder1.recommendFeedUserNameOrPlayTimes.setText(TextUtils.isEmpty(mDataBean.getPlayTimes())?"":mDataBean.getPlayTimes()+"次播放");
                MGSVGlideTools.setImageWithGlide(mContext, R.drawable.icon_view_count, holder1.recommendFeedUserPicOrPlayIcon);
            }
        } else {
            // A null or empty payload list goes through the base class and ends in the full
            // bindData.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * 创建列表页ViewHolder
     */
    @Override
    public MGSVBaseRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View types 1 and 2 both use the feed card, and 3 uses the short-with-long card. Every
        // other type inflates layoutId as a plain widget row.
        if(viewType == 1 || viewType == 2){
            return new WidgetListFeedViewHolder(layoutInflater.inflate(R.layout.mgsv_display_component_recommend_feed_item,viewGroup,false));
        }
        View view; //常规样式
        if (viewType == 3){
            view = layoutInflater.inflate(R.layout.mgsv_display_component_short_with_long_item,viewGroup,false);
            return new WidgetListShortWithLongHolder(view);
        }
        view = layoutInflater.inflate(layoutId,viewGroup,false);
        return new WidgetListViewHolder(view);
    }
}
