package com.zendarel.video.components.widgets.adpaters;

import android.view.View;
import android.widget.LinearLayout;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemBean;
import com.zendarel.video.components.widgets.bean.display.MGSVWidgetItemDataBean;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentBigPlayImg;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentBigPlayImgs;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentBigSmallVideoPlayImg;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentCarousel;
import com.zendarel.video.components.widgets.listener.player.VideoStatusListener;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVPlayingWidget;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class MGSVWidgetAdapter extends MGSVBaseRecyclerViewAdapter<MGSVWidgetItemDataBean> {

    private static int BANNER_RESUME = 1;
    private static int BANNER_PAUSE = 2;

    private String mProgramListID;
    /**
     * 需要上报的feed流
     */
    private List<String> mIsSqm = new ArrayList<>();
    private HashMap<String, Integer> mFeedIndex = new HashMap<>();
    private List<String> operateCompList = new ArrayList<>();
    private int feedItemHeight = 0;

    private MGSVDisplayComponentBigPlayImg mBigImagePlayWidget;
    private MGSVDisplayComponentBigPlayImgs mBigPlayImgs;
    private MGSVDisplayComponentBigPlayImgs mBigPlayImgs12;
    private MGSVDisplayComponentBigSmallVideoPlayImg mBigImagePlaySmallVideoWidget;
    private MGSVDisplayComponentCarousel mMGSVDisplayComponentCarousel1;
    private String compStyle;

    private boolean carouselAutoPlay;
    /**
     * Stays 0 until onResume, onPause or setUserVisibleHint sets it to BANNER_RESUME or
     * BANNER_PAUSE; whichever of these runs last decides the state.
     */
    private int mCurrentBannerState = 0;
    private MGSVGroupItemBean mMGSVGroupItemBean;
    /**
     * Integer.MAX_VALUE marks a size that setPlayerWidgetSize has not yet provided.
     */
    private int playerWidgetWidth = Integer.MAX_VALUE;
    private int playerWidgetHeight = Integer.MAX_VALUE;

    private BigPlayImgsInterface bigPlayImgsInterface;
    private FeedItemInterface feedItemInterface;

    public VideoStatusListener videoStatusListener;

    public interface BigPlayImgsInterface {
        void onBackBtn();

        void onFullScreenEvent();

        void onGetBigPlayImgsContentView(LinearLayout contentView);

        void onGetVideoPlayState(int state);

        void onWindowDispatchKeyCodeBack();
    }

    public interface FeedItemInterface {
        void onAdPrepared(MGSVPlayingWidget widget);

        void onBackBtn();

        void onCompletion();

        void onFullScreenEvent();

        void onInfo(MGSVPlayingWidget widget, int what, int extra);

        void onItemClick(View view);

        void onMagnification(MGSVPlayingWidget widget, float scale);

        void onPrepared(MGSVPlayingWidget widget);

        void onRetryItemClick(View view);

        void onScreenLocked(boolean locked);

        void onVolumeSwitchClick(View view);
    }

    public MGSVDisplayComponentBigSmallVideoPlayImg getBannerVideoWidget() {
        return mBigImagePlaySmallVideoWidget;
    }

    public MGSVDisplayComponentBigPlayImgs getBigPlayImgs12Widget() {
        return mBigPlayImgs12;
    }

    public MGSVDisplayComponentBigPlayImgs getBigPlayImgsWidget() {
        return mBigPlayImgs;
    }

    public MGSVDisplayComponentCarousel getCarouselVideo(){
        return mMGSVDisplayComponentCarousel1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the data list fall back to the base type. Returned codes: 1 for a feed
        // item, 2 for a feed item carrying a native ad, 3 for a short-video item.
        if ((position < 0) || (position >= dataList.size())) return super.getItemViewType(position);
        if (dataList.get(position) != null && dataList.get(position).getmMGSVRecommendFeedBean() != null) {
            // The ad check sits inside the feed check, so an item with both a feed bean and an ad
            // reference is type 2, and a feed bean outranks a short-video bean.
            if (dataList.get(position).getmMGSVRecommendFeedBean().getMiguNativeAdDataRef() != null) {
                return 2;
            }
            return 1;
        }else if (dataList.get(position) != null && dataList.get(position).getmMGSVShortVideoDataBean() != null){
            return 3;
        }
        return super.getItemViewType(position);
    }


    public void onDestroy() {

        destroyDownloadDialog();
    }

    public void onFreshData(List<MGSVWidgetItemDataBean> dataList) {
        // A null list leaves the current data and display untouched.
        if (dataList == null){
            return;
        }
        // The previous list is emptied before the reference is swapped, so any other holder of
        // that list sees it empty afterwards.
        if(this.dataList != null && this.dataList.size()>0){
            this.dataList.clear();
        }
        this.dataList = dataList;

        MGSVLogUtil.i("VIDEO_PLAYING", "mDisplayCount dataList.size()=" + this.dataList.size());

        notifyDataSetChanged();
    }

    public void onLoadMOreData(List<MGSVWidgetItemDataBean> list){
        // New items are appended at the end; nothing happens while no list has been set yet. The
        // whole list is rebound, not just the inserted range.
        if(dataList != null){
            dataList.addAll(dataList.size(),list);
            notifyDataSetChanged();
        }


    }


    public void onPause() {
        mCurrentBannerState = BANNER_PAUSE;
    }

    public void onResume() {
        mCurrentBannerState = BANNER_RESUME;
    }

    /**
     * Empties the report bookkeeping (feeds to report, feed indexes, operated components) so
     * reporting can run again for fresh data.
     */
    public void refreshSqmData() {

        if (mIsSqm != null) {
            mIsSqm.clear();
        }

        if(mFeedIndex != null){
            mFeedIndex.clear();
        }

        if(operateCompList != null){
            operateCompList.clear();
        }
    }

    /**
     * Releases only the big-image player; the banner, carousel and both big-play-images widgets
     * are released by their own methods.
     */
    public void releaseAllVideo() {
        if (mBigImagePlayWidget != null) {
            mBigImagePlayWidget.releasePlayer();
        }
    }

    public void releaseBannerVideo() {
        if (mBigImagePlaySmallVideoWidget != null) {
            mBigImagePlaySmallVideoWidget.releasePlayer();
        }
    }

    public void releaseBigPlayImgs12Video() {
        if (mBigPlayImgs12 != null) {
            mBigPlayImgs12.releasePlayer();
        }
    }

    public void releaseBigPlayImgsVideo() {
        if (mBigPlayImgs != null) {
            mBigPlayImgs.releasePlayer();
        }
    }

    public void releaseCarouselVideo(){
        if(mMGSVDisplayComponentCarousel1 != null){
            mMGSVDisplayComponentCarousel1.releasePlayer();
        }
    }

    public void setBigPlayImgs12Widget(MGSVDisplayComponentBigPlayImgs view) {
        mBigPlayImgs12 = view;
    }

    public void setBigPlayImgsInterface(BigPlayImgsInterface bigPlayImgsInterface) {
        this.bigPlayImgsInterface = bigPlayImgsInterface;
    }

    public void setBigPlayImgsWidget(MGSVDisplayComponentBigPlayImgs view) {
        mBigPlayImgs = view;
    }

    public void setCarouselAutoPlay(boolean isRecyclerViewIdle) {
        // The flag is stored even when no carousel is set yet.
        if(mMGSVDisplayComponentCarousel1 != null){
            mMGSVDisplayComponentCarousel1.setCarouselAutoPlay(isRecyclerViewIdle);
        }
        this.carouselAutoPlay = isRecyclerViewIdle;
    }

    public void setCarouselVideo(MGSVDisplayComponentCarousel view) {
        mMGSVDisplayComponentCarousel1 = view;
    }


    public void setCompStyle(String style) {
        this.compStyle = style;
    }

    public void setFeedItemHeight(int height) {
        feedItemHeight = height;
    }

    public void setFeedItemInterface(FeedItemInterface feedItemInterface) {
        this.feedItemInterface = feedItemInterface;
    }

    public void setOnVideoStatusListener(VideoStatusListener videoStatusListener) {
        this.videoStatusListener = videoStatusListener;
        // Only widgets already set receive the listener; a widget set afterwards through its
        // setter does not get it from this method.
        if(mMGSVDisplayComponentCarousel1 != null){
            mMGSVDisplayComponentCarousel1.setOnVideoStatusListener(videoStatusListener);
        }
        if(mBigImagePlaySmallVideoWidget != null){
            mBigImagePlaySmallVideoWidget.setOnVideoStatusListener(this.videoStatusListener);
        }

        if(mBigPlayImgs != null){
            mBigPlayImgs.setOnVideoStatusListener(this.videoStatusListener);
        }

        if(mBigPlayImgs12 != null){
            mBigPlayImgs12.setOnVideoStatusListener(this.videoStatusListener);
        }

    }

    public void setPageLayout(MGSVGroupItemBean pageLayout) {
        this.mMGSVGroupItemBean = pageLayout;
    }

    public void setPlayerWidgetSize(int width, int height) {
        this.playerWidgetWidth = width;
        this.playerWidgetHeight = height;
    }

    private boolean isStatusViewVisible = false;

    public void setStatusBarViewVisisbility(boolean isStatusBarViewVisible) {
        this.isStatusViewVisible = isStatusBarViewVisible;
    }

    /**
     * Visibility maps onto the same banner state as onResume and onPause.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            mCurrentBannerState = BANNER_RESUME;
        } else {
            mCurrentBannerState = BANNER_PAUSE;
        }
    }

    public void setmProgramListID(String mProgramListID) {
        this.mProgramListID = mProgramListID;
    }
}
