/*
 * Shows a looping banner of image pages built from a display-component bean and, for the
 * STYLE_BIG_CAROUSEL_IMG_01 style only, plays a video inside the selected page. Selecting a page
 * runs playCurrentPage, which stops the other pages' players, records the page's holder in
 * requestingHolder and, 1.5 s later, runs preparePlayRunnable to set up that holder's player and a
 * fresh MGSVGetBannerVideoInfoBean. getCarouselVideoInfo asks MGSVServer for the play URL. The
 * reply goes through MyHandler to onGetVideoInfoSuccess, which fills the bean and notifies the
 * VideoStatusListener. startPlay then hands the URL to the player. requestingHolder,
 * playingHolder, carouselVideoInfoBean, mutePlay and mCurrentWidgetState are shared by these steps
 * and by the player callbacks, which start playback only in the resumed state and restore the
 * cover image on completion or error.
 */
package com.zendarel.video.components.widgets.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zendarel.mgsv.sdk.common.DeveloperUtils;
import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.mgsv.sdk.download.tools.DeviceUtil;
import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.MGSVWebViewActivity;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.constants.MGSVDisplayKey;
import com.zendarel.video.components.shareDish.tools.MGSVViewTools;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompBean;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.components.widgets.bean.MGSVGetBannerVideoInfoBean;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.carousel.ConvenientBanner;
import com.zendarel.video.components.widgets.carousel.holder.CBViewHolderCreator;
import com.zendarel.video.components.widgets.carousel.holder.Holder;
import com.zendarel.video.components.widgets.carousel.listener.OnItemClickListener;
import com.zendarel.video.components.widgets.listener.player.VideoStatusListener;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.components.widgets.util.RateTypeUtil;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVUserAndSDKCallback;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.player.IMGSVPlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBaseIxveVik;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVAudioManager;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler2;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVPlayingWidget;
import com.zendarel.video.mgsv_palyer_sdk.widgets.network.MGSVConfig;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 轮播图组件
 */

public class MGSVDisplayComponentCarousel extends MGSVBaseLinearLayoutWithDataSourceRequest implements IMGSVUserAndSDKCallback {
    /**
     * Bound from the layout in init; its pages and holders are supplied later by setData.
     */
    private ConvenientBanner mConvenientBanner;
    /**
     * Same list object as mMGSVDisplayCompBean.getData(), indexed by banner position; preparation
     * reads the current page's item from it.
     */
    private List<MGSVDisplayCompDataBean> localDatas;
    private MGSVDisplayCompBean mMGSVDisplayCompBean;
    /**
     * Created once in init and used both for reply messages and for the delayed
     * preparePlayRunnable.
     */
    private MyHandler handler;
    /**
     * Message codes for the video-info reply; arg1 always carries the banner position captured
     * when the request was sent.
     */
    private static final int HANDLER_GET_VIDEO_INFO_SUCCESS = 100;
    private static final int HANDLER_GET_VIDEO_INFO_FAILED = 200;

    /**
     * Group and component ids are only forwarded to the router when a page is clicked.
     */
    private String currentGroupId;
    private String currentCompId;
    private Context mContext;
    /**
     * Picks the page sizing, padding and image loading, and whether video playback runs at all
     * (only STYLE_BIG_CAROUSEL_IMG_01).
     */
    private String myStyle;
    private VideoStatusListener statusListener;
    /**
     * When false, preparePlayRunnable shows a play button instead of requesting the play URL.
     */
    private boolean autoPlay = false;
    /**
     * Remembered mute choice, changed by setPlayMute and setVolumeMuteAndImage and applied when
     * the player reports prepared.
     */
    private boolean mutePlay=true;

    private int screenWidth;
    private int screenHeight;
    /**
     * Computed in the constructor; the height fixes the banner height and both sizes are passed to
     * the image loader.
     */
    private int widgetWidth;
    private int widgetHeight;

    //保存当前播放窗口的播放状态
    private int mCurrentWidgetState = 0;
    private int WIDGET_RESUME = 1;
    private int WIDGET_PAUSE = 2;

    //视频播放信息bean
    private MGSVGetBannerVideoInfoBean carouselVideoInfoBean;
    /**
     * Filled by the holder creator in setData, keyed by the position passed to createHolder; a
     * second holder for the same position replaces the first.
     */
    private Map<Integer, LocalImageHolderView> imageHolderViewMap = new HashMap<Integer, LocalImageHolderView>();
    /**
     * Holder of the page chosen by the last playCurrentPage; preparation, pause, resume, release
     * and the player callbacks all act on it.
     */
    private LocalImageHolderView requestingHolder;
    /**
     * Set to requestingHolder when getCarouselVideoInfo sends a request; reply handling writes to
     * it, and startPlay runs only while it equals requestingHolder.
     */
    private LocalImageHolderView playingHolder;

    /**
     * Holds the component weakly so queued messages do not keep it alive. Built without a looper
     * argument, so it runs on the looper of the thread that calls the constructor.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MGSVDisplayComponentCarousel> mComponentCarousels;

        public MyHandler(MGSVDisplayComponentCarousel convenientBanners) {
            mComponentCarousels = new WeakReference<MGSVDisplayComponentCarousel>(convenientBanners);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MGSVDisplayComponentCarousel convenientBanners = mComponentCarousels.get();
            // The component has been collected, so the reply is dropped.
            if (convenientBanners == null) return;

            switch (msg.what) {
                case HANDLER_GET_VIDEO_INFO_SUCCESS:
                    // obj is the raw response body and arg1 the page position at request time.
                    convenientBanners.onGetVideoInfoSuccess(msg.obj, msg.arg1);
                    break;
                case HANDLER_GET_VIDEO_INFO_FAILED:
                    convenientBanners.onGetVideoInfoFailed(msg.arg1);
                    break;
            }
        }
    }

    /**
     * Sizes must be computed before init, because init fixes the banner height from widgetHeight.
     */
    public MGSVDisplayComponentCarousel(Context context, String style, String groupId, String compId) {
        super(context);
        mContext = context;
        myStyle = style;
        currentCompId = compId;
        currentGroupId = groupId;

        screenWidth = DeviceUtil.getDeviceWidth(mContext);
        screenHeight = DeviceUtil.getDeviceHeight(mContext);

        // The inset style subtracts 20 dp per side plus 20 px; with 20 dp = 60 px on a 1080 px
        // screen the width is 1080 - 120 - 20 = 940.
        widgetWidth = myStyle.equals(MGSVDisplayKey.STYLE_BIG_CAROUSEL_IMG_02) ?
                // 左右边距20
                screenWidth - MGSVViewDisplayUtil.dp2px(mContext, 20) * 2 - 20 : screenWidth;

        // Integer division keeps a 330:706 ratio; a 1080 px width gives 356400 / 706 = 504, and
        // 940 gives 439.
        widgetHeight = widgetWidth * 330 / 706;
        // 上下间距各10
        if (myStyle.equals(MGSVDisplayKey.STYLE_BIG_CAROUSEL_IMG_02)) {
            // The extra 20 px matches the 10 px padding that createView adds on each side of a
            // page in this style, so 940 wide gives 459 high.
            widgetHeight += 10 + 10;
        }

        init();
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_display_component_carousel;
    }

    private void init() {
        // Only the first call creates the handler, so messages already queued keep their target.
        if (null == handler) handler = new MyHandler(MGSVDisplayComponentCarousel.this);
        mConvenientBanner = (ConvenientBanner) bindView(R.id.banner_view);
        // Width follows the parent, while the height is the computed widgetHeight.
        mConvenientBanner.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, widgetHeight));
        mConvenientBanner.setCanLoop(true);
        mConvenientBanner.setPageIndicator(new int[]{R.drawable.background_banner_gray_point, R.drawable.backgroud_banner_point});
        mConvenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        mConvenientBanner.findViewById(R.id.cbLoopViewPager);
        if (myStyle.equals(MGSVDisplayKey.STYLE_BIG_CAROUSEL_IMG_02)) {
            ViewPager scroller = (ViewPager) mConvenientBanner.findViewById(R.id.cbLoopViewPager);
            if (scroller != null) {
                //左右留出边距，并允许在padding区域内绘制相邻页面
                scroller.setPadding(MGSVViewDisplayUtil.dp2px(mContext, 20), 0, MGSVViewDisplayUtil.dp2px(mContext, 20), 0);
                scroller.setClipToPadding(false);
            }
        }

        //监听轮播图滚动
        mConvenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // 如果不是视频推荐组件
                if (!MGSVDisplayKey.STYLE_BIG_CAROUSEL_IMG_01.equals(myStyle)) {
                    return;
                }

                // Each selection restarts the prepare chain for the newly shown page.
                playCurrentPage();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clicks before setData are ignored. The router gets the zero-based position as a
                // one-based string, so page 0 is sent as "1".
                if (mMGSVDisplayCompBean != null) {
                    MGSVRouterUtils.doAction(mContext, mMGSVDisplayCompBean.getData().get(position), "", "1", currentGroupId, currentCompId,String.valueOf(position+1));
                }
            }
        });

        // Clips the banner to rounded corners of 9 dp.
        MGSVViewDisplayUtil.setClipViewCornerRadius(mConvenientBanner, MGSVViewDisplayUtil.dp2px(mContext, 9));
    }

    /**
     * Resets playback for the page now shown and schedules its preparation, replacing any
     * preparation still pending for an earlier page.
     */
    private void playCurrentPage() {
        // Position -1 means no page is shown, so nothing is scheduled.
        if (null == mConvenientBanner || mConvenientBanner.getCurrentItem() == -1) {
            return;
        }
        // Posting defers the work to the UI queue, so getCurrentItem is read after the page change
        // has been handled.
        mConvenientBanner.post(new Runnable() {
            @Override
            public void run() {
                // Auto-turning restarts at 5 s; the prepared callback stops it again once the
                // video actually starts.
                mConvenientBanner.startTurning(5000);
                //取消尚未执行的播放准备
                if (null != handler) {
                    // Dropping the pending preparation means fast swiping only prepares the last
                    // page reached.
                    handler.removeCallbacks(preparePlayRunnable);
                }
                //停止其他页面视频播放 无论是否播放都主动下发指令停止其他播放器播放
                stopOtherPlayer(mConvenientBanner.getCurrentItem());

                MGSVLogUtil.i("mConvenientBanner", "onPageSelected: position " + mConvenientBanner.getCurrentItem());
                // Null when the current position has no recorded holder; preparePlayRunnable then
                // does nothing.
                requestingHolder = getCurrentHolder();
                // The bean belongs to the previous page; the next prepare creates one for this page.
                carouselVideoInfoBean = null;

                // Only items carrying both refpID and pID get a player. Other pages stay plain
                // images. The 1.5 s delay lets a quick swipe cancel it.
                if (localDatas != null && localDatas.size() > 0 &&
                        !TextUtils.isEmpty(localDatas.get(mConvenientBanner.getCurrentItem()).getRefpID()) &&
                        !TextUtils.isEmpty(localDatas.get(mConvenientBanner.getCurrentItem()).getpID())) {
                    handler.postDelayed(preparePlayRunnable, 1500);
                }
            }
        });
    }

    /**
     * Stops and hides the player of every recorded holder except the one at pos, showing its cover
     * image again.
     */
    private void stopOtherPlayer(int pos) {
        if (null == imageHolderViewMap) {
            return;
        }
        for (int key : imageHolderViewMap.keySet()) {
            if (key == pos) {
                continue;
            }

            LocalImageHolderView holderView = imageHolderViewMap.get(key);
            if (null == holderView) {
                continue;
            }

            holderView.playingWidget.stopPlayback();
            holderView.carouselVideoContainer.setVisibility(GONE);
            holderView.playingWidget.setVisibility(GONE);
            holderView.layerCarousel.setVisibility(GONE);
            holderView.image.setVisibility(VISIBLE);
        }
    }

    /**
     * Only checks that a holder exists for pos, then shows the failure toast through that holder's
     * widget queue.
     */
    private void onGetVideoInfoFailed(int pos) {
        LocalImageHolderView holderView = getHolder(pos);
        if (null == holderView) {
            //这个时候轮播图可能还没有初始化
            return;
        }
        holderView.playingWidget.post(new Runnable() {
            @Override
            public void run() {
                MGSVViewDisplayUtil.ToastTips(mAppContext, "获取播放地址失败", false);

            }
        });
    }

    /**
     * Parses on the handler's thread, then applies the result on the widget's UI queue.
     */
    private void onGetVideoInfoSuccess(final Object obj, final int pos) {
        // 在轮播图里视频播放
        if (playingHolder == null) {
            //这个时候轮播图可能还没有初始化
            return;
        }

        // Always a String, because only onSuccess sends this message.
        final String respBody = (String) obj;
        final MGSVPlayUrlBean mMGSVPlayUrlBean = MGSVParseTools.parseMGSVPlayUrlBean(ManifestUtils.Companion.getChannelID(mAppContext),respBody);


        playingHolder.playingWidget.post(new Runnable() {
            @Override
            public void run() {
                // Parsing failed: the player is stopped, the cover comes back and turning resumes
                // after 1 s. This branch does not compare pos with the current page.
                if (null == mMGSVPlayUrlBean) {
                    playingHolder.playingWidget.stopPlayback();
                    mConvenientBanner.startTurning(1000);
                    playingHolder.carouselVideoContainer.setVisibility(View.GONE);
                    playingHolder.playingWidget.setVisibility(View.GONE);
                    playingHolder.layerCarousel.setVisibility(View.GONE);
                    playingHolder.image.setVisibility(View.VISIBLE);
                    return;
                }

                // The response belongs to the page at pos; a bean prepared for another page is left alone.
                if (null == carouselVideoInfoBean || pos != mConvenientBanner.getCurrentItem()) {
                    return;
                }

                playingHolder.playingWidget.setVideoCopyRight("", "");
                //播放流程
                carouselVideoInfoBean.setMgsvPlayUrlBean(mMGSVPlayUrlBean);
                carouselVideoInfoBean.setUrl(mMGSVPlayUrlBean.getUrlInfo_url());
                if (null != statusListener) {
                    // Tells the listener a video can start; the player only gets the URL when
                    // startPlay is called.
                    statusListener.hasVideoStartPlay(myStyle, null, true);
                }
            }
        });
    }

    /**
     * Runs 1.5 s after page selection and sets up the player of requestingHolder for the page that
     * is current at run time.
     */
    private Runnable preparePlayRunnable = new Runnable() {
        @Override
        public void run() {

            // No holder was recorded for the selected page, so no player is set up.
            if (requestingHolder == null) return;

            //显示播放窗口容器
            requestingHolder.carouselVideoContainer.setVisibility(View.VISIBLE);
            requestingHolder.playingWidget.setVisibility(View.VISIBLE);
            // The volume switch stays hidden until the prepared callback shows it through
            // setVolumeMuteAndImage.
            requestingHolder.volumeSwitch.setVisibility(View.GONE);
            //设置播放器类型
            requestingHolder.playingWidget.initVideoView((Activity) mContext, MGSVBaseIxveVik.VideoType.NORMAL,
                    MGSVConfig.getConfigKey(mContext), MGSVConfig.getVersion(mContext), imgsvPlayerListener, MGSVDisplayComponentCarousel.this,
                    false, false);
            //设置窗口焦点变化时是否自动开始播放
            requestingHolder.playingWidget.setNeedStartOnWindowFocusChanged(false);

            //设置控制栏是否显示为小窗样式
            if (requestingHolder.playingWidget.getControllerView() != null) {
                requestingHolder.playingWidget.getControllerView().setSmallVideo(true, false);
            }
            //播放器的补贴广告 默认都是免广告的
            requestingHolder.playingWidget.setAdFree(true);
            //隐藏小窗播放器顶部返回按钮（开发者自行在组件内使用时选配）
           requestingHolder.playingWidget.hideBackBtn();
            requestingHolder.playingWidget.setIsNeedShowAlertIn4G(false);

            // The icon reflects the current mute choice before playback starts.
            if(mutePlay){
                requestingHolder.volumeSwitch.setImageResource(R.drawable.volume_close);
            }else{
                requestingHolder.volumeSwitch.setImageResource(R.drawable.volume_open);
            }
            // Turning stops so the page does not change while the user toggles sound; each tap
            // flips mutePlay.
            requestingHolder.volumeSwitch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mConvenientBanner.stopTurning();
                    if(mutePlay){
                        setVolumeMuteAndImage(false);
                    }else{
                        setVolumeMuteAndImage(true);
                    }
                }
            });

            // A fresh bean for the current item; its URL stays empty until the reply arrives.
            carouselVideoInfoBean = new MGSVGetBannerVideoInfoBean();
            carouselVideoInfoBean.setMgsvDisplayCompDataBean(localDatas.get(mConvenientBanner.getCurrentItem()));

            // With autoPlay the URL is requested at once; otherwise the cover, mask and play
            // button are shown and the holder's click handler requests it.
            if (autoPlay) {
                getCarouselVideoInfo();
            } else {
                requestingHolder.playingWidget.setVisibility(View.INVISIBLE);
                requestingHolder.image.setVisibility(View.VISIBLE);
                requestingHolder.layerCarousel.setVisibility(View.VISIBLE);
                requestingHolder.videoPlayBtn.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Sends the play-URL request for requestingHolder's bean, or re-notifies the listener when the
     * URL is already known. Every exception inside is logged and swallowed.
     */
    private void getCarouselVideoInfo() {
        try {
            // Captured before the async call so the reply can be matched against the page shown
            // when it arrives.
            final int curCarouselPos = mConvenientBanner.getCurrentItem();

            if (requestingHolder == null) {
                return;
            }
            // Local copy so onFail reports this request's pID even if the field is reset by a page
            // change.
            final MGSVGetBannerVideoInfoBean videoInfoBean = carouselVideoInfoBean;

            if (videoInfoBean == null) {
                return;
            }

            // Marks the holder that the reply will update.
            playingHolder = requestingHolder;

            // URL already fetched for this bean: no new request, the listener is simply told
            // again.
            if(!TextUtils.isEmpty(carouselVideoInfoBean.getUrl())){
                if(null != statusListener){
                    statusListener.hasVideoStartPlay(myStyle, null, true);
                }
                return;
            }

            final long startTime = System.currentTimeMillis();
            // An empty pID is logged as a quality event with a fixed code, but the request is
            // still sent.
            if (TextUtils.isEmpty(carouselVideoInfoBean.getMgsvDisplayCompDataBean().getpID())){
                MGSVSqm.playingProcessQualityEvent(mAppContext, "", startTime, "4001","", " MGSVDisplayComponentCarousel.class carouselVideoInfoBean.getMgsvDisplayCompDataBean().getpID() is null", "");
            }
            MGSVServer.getMGSVServer(mAppContext).getVideoInfo(carouselVideoInfoBean.getMgsvDisplayCompDataBean().getpID(), false, false,false,RateTypeUtil.getRateType(mAppContext), new MGSVNetHandler2() {
                @Override
                public void onSuccess(String respBody) {
                    // The reply is queued to the handler first; the body is parsed again below
                    // only for quality reporting.
                    Message msg = handler.obtainMessage();
                    msg.what = HANDLER_GET_VIDEO_INFO_SUCCESS;
                    msg.obj = respBody;
                    msg.arg1 = curCarouselPos;
                    msg.sendToTarget();

                    MGSVPlayUrlBean mMGSVPlayUrlBean = MGSVParseTools.parseMGSVPlayUrlBean(ManifestUtils.Companion.getChannelID(mAppContext),respBody);
                    // Reports when parsing fails, or when URL, content id and content name are all
                    // present; any other result is not reported.
                    if (null == mMGSVPlayUrlBean) {
                        MGSVSqm.playingProcessQualityEvent(mAppContext, "", startTime,  MGSVParseTools.getResultCode(), "", "MGSVDisplayComponentCarousel.class mMGSVPlayUrlBean is null", "");
                    } else if (!TextUtils.isEmpty(mMGSVPlayUrlBean.getUrlInfo_url()) && !TextUtils.isEmpty(mMGSVPlayUrlBean.getContent_contId()) && !TextUtils.isEmpty(mMGSVPlayUrlBean.getContent_contName())) {
                        MGSVSqm.playingProcessQualityEvent(mAppContext, mMGSVPlayUrlBean.getContent_contId(), startTime, MGSVParseTools.getResultCode(), mMGSVPlayUrlBean.getUrlInfo_url(), "", mMGSVPlayUrlBean.getContent_contName());
                    }

                }

                @Override
                public void onFail(String reason, Exception e) {
                    // Failures carry the same captured position so onGetVideoInfoFailed can look
                    // up the holder.
                    Message msg = handler.obtainMessage();
                    msg.what = HANDLER_GET_VIDEO_INFO_FAILED;
                    msg.arg1 = curCarouselPos;
                    msg.sendToTarget();
                    if(null != videoInfoBean.getMgsvDisplayCompDataBean()) MGSVSqm.playingProcessQualityEvent(mAppContext, videoInfoBean.getMgsvDisplayCompDataBean().getpID(), startTime, MGSVSqm.handleException(e), "", reason, "");

                }
            });
        } catch (Exception e) {
            MGSVLogUtil.d("MGSVDisplayComponentCarousel","e:" + e);
        }
    }

    /**
     * description 当前page holder
     */
    private LocalImageHolderView getCurrentHolder() {
        try {
            if (null != imageHolderViewMap) {
                return imageHolderViewMap.get(mConvenientBanner.getCurrentItem());
            }
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Same lookup for an explicit position; unknown positions give null.
     */
    private LocalImageHolderView getHolder(int pos) {
        try {
            if (null != imageHolderViewMap) {
                return imageHolderViewMap.get(pos);
            }
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
        }
        return null;
    }

    @Override
    public void setData(MGSVDisplayCompBean compBean) {

        mMGSVDisplayCompBean = compBean;
        localDatas = mMGSVDisplayCompBean.getData();
        if (localDatas.size() > 0) {
            mConvenientBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder(int position) {
                    LocalImageHolderView lv = new LocalImageHolderView();
                    // Records every created holder so players can later be reached by position.
                    imageHolderViewMap.put(position, lv);
                    return lv;
                }
            }, localDatas);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * description:
     * @param sdkEvents 视频播放组件传递过来的事件
     *               MGSV_CLICK_PAY -> 点击支付按钮
     *
     */
    @Override
    public void onClickEventToUser(MGSVViewClickEvents sdkEvents , Map<String, Object> extraInfo) {

        // Only the pay event is handled; other SDK events are ignored.
        switch (sdkEvents) {
            case MGSV_CLICK_PAY:
                // The pay URL is stored in extraInfo under the enum constant's name.
                String parseUrl = (String) extraInfo.get(MGSVViewClickEvents.MGSV_CLICK_PAY.name());

                //打开支付界面的参考
                Intent intent = new Intent(mAppContext, MGSVWebViewActivity.class);
                //在Application Context中，开启一个新的activity，必须设置FLAG_ACTIVITY_NEW_TASK
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //打开网页Activity
                intent.putExtra("web_H5", parseUrl);
                mAppContext.startActivity(intent);
                break;
        }
    }

    /**
     * Resumes a paused video in place, or re-runs the whole prepare chain for any other player
     * state; only for STYLE_BIG_CAROUSEL_IMG_01.
     */
    public void resumePlayer() {
        // 如果不是视频推荐组件
        if (!MGSVDisplayKey.STYLE_BIG_CAROUSEL_IMG_01.equals(myStyle)) {
            return;
        }

        // Set before the null check, so a player that becomes prepared later is still allowed to
        // start.
        mCurrentWidgetState = WIDGET_RESUME;

        if(requestingHolder == null || requestingHolder.playingWidget == null ) return;

        //4：暂停状态
        if (requestingHolder.playingWidget.getPlayerState() != 4) {
            playCurrentPage();
        } else {
            // Turning stops so the resumed page stays on screen.
            mConvenientBanner.stopTurning();
            requestingHolder.playingWidget.start();
            requestingHolder.carouselVideoContainer.setVisibility(View.VISIBLE);
            requestingHolder.playingWidget.setVisibility(View.VISIBLE);
            requestingHolder.videoPlayBtn.setVisibility(View.GONE);
            requestingHolder.layerCarousel.setVisibility(View.GONE);
            requestingHolder.image.setVisibility(View.GONE);
            // The screen is kept on while the video plays, and only when the base context is an
            // Activity.
            if (mBaseContext != null && mBaseContext instanceof  Activity)
                MGSVViewDisplayUtil.screenKeepOnOrNot(((Activity) mBaseContext).getWindow(), true);
        }
    }

    /**
     * Pauses a playing video and shows the play-button overlay; only for
     * STYLE_BIG_CAROUSEL_IMG_01.
     */
    public void pausePlayer() {
        // 如果不是视频推荐组件
        if (!MGSVDisplayKey.STYLE_BIG_CAROUSEL_IMG_01.equals(myStyle)) {
            return;
        }

        // Set even when nothing is playing, so a later prepared callback does not start and a
        // ready ad is paused.
        mCurrentWidgetState = WIDGET_PAUSE;

        if (requestingHolder == null || requestingHolder.playingWidget == null) return;

        //3：播放状态
        if (requestingHolder.playingWidget.getPlayerState() == 3) {

            requestingHolder.playingWidget.pause();
            requestingHolder.carouselVideoContainer.setVisibility(View.VISIBLE);
            requestingHolder.playingWidget.setVisibility(View.VISIBLE);
            // The video frame stays visible under the mask and play button, while the cover image
            // stays hidden.
            requestingHolder.videoPlayBtn.setVisibility(View.VISIBLE);
            requestingHolder.layerCarousel.setVisibility(View.VISIBLE);
            requestingHolder.image.setVisibility(View.GONE);

            if (mBaseContext != null && mBaseContext instanceof  Activity)
                MGSVViewDisplayUtil.screenKeepOnOrNot(((Activity) mBaseContext).getWindow(), false);
        }
    }

    /**
     * Stops the requested holder's player and returns it to its cover image whatever the style;
     * also called when an ad fails.
     */
    public void releasePlayer() {
        if (requestingHolder == null || requestingHolder.playingWidget == null) return;

        requestingHolder.playingWidget.stopPlayback();
        requestingHolder.carouselVideoContainer.setVisibility(View.GONE);
        requestingHolder.playingWidget.setVisibility(View.GONE);
        requestingHolder.layerCarousel.setVisibility(View.GONE);
        requestingHolder.image.setVisibility(View.VISIBLE);

        // Turning resumes after 1 s and the screen may sleep again.
        mConvenientBanner.startTurning(1000);

        if (mBaseContext != null && mBaseContext instanceof  Activity)
            MGSVViewDisplayUtil.screenKeepOnOrNot(((Activity) mBaseContext).getWindow(), false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A non-null requestingHolder means a page was selected before, so auto-turning resumes on
        // reattach.
        if (requestingHolder != null && mConvenientBanner != null) {
            // 继续轮播
            mConvenientBanner.startTurning(1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        //暂停播放
        pausePlayer();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 竖屏或者横屏模式，横竖屏切换
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ||
                newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (requestingHolder != null) {
                //当前请求的holder 取消播放
                requestingHolder.playingWidget.stopPlayback();
                mConvenientBanner.startTurning(5000);
                requestingHolder.carouselVideoContainer.setVisibility(View.GONE);
                requestingHolder.playingWidget.setVisibility(View.GONE);
                requestingHolder.layerCarousel.setVisibility(View.GONE);
                requestingHolder.image.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Passed to each player in initVideoView; every callback acts on requestingHolder rather than
     * on the widget it was given.
     */
    private IMGSVPlayerListener imgsvPlayerListener = new IMGSVPlayerListener() {
        @Override
        public void prepared(MGSVPlayingWidget mgsvPlayingWidgetParam) {
            if (null == mgsvPlayingWidgetParam) return;
            // Outside the resumed state the video stays loaded but is not started.
            if (mCurrentWidgetState != WIDGET_RESUME) {
                return;
            }
            mgsvPlayingWidgetParam.start();
            mConvenientBanner.stopTurning();
            // Applies the remembered mute choice and shows the volume switch.
            setVolumeMuteAndImage(mutePlay);

            if (mBaseContext != null && mBaseContext instanceof  Activity)
                MGSVViewDisplayUtil.screenKeepOnOrNot(((Activity) mBaseContext).getWindow(), true);
        }

        @Override
        public void onAdPrepared(MGSVPlayingWidget mgsvPlayingWidgetParam) {
            if (null == mgsvPlayingWidgetParam) return;
            // Outside the resumed state the ad is paused instead of started.
            if (mCurrentWidgetState != WIDGET_RESUME) {
                mgsvPlayingWidgetParam.pause();
                return;
            }
            mgsvPlayingWidgetParam.startAd();
        }

        @Override
        public void completion(MGSVPlayingWidget mgsvPlayingWidgetParam, int completeWay) {

            // 播放结束
            if (0 == completeWay) {
                mgsvPlayingWidgetParam.stopPlayback();
                if (null != requestingHolder) {
                    mConvenientBanner.startTurning(1000);
                    requestingHolder.carouselVideoContainer.setVisibility(View.GONE);
                    requestingHolder.playingWidget.setVisibility(View.GONE);
                    requestingHolder.layerCarousel.setVisibility(View.GONE);
                    requestingHolder.image.setVisibility(View.VISIBLE);
                }
                return;
            }

        }

        @Override
        public boolean error(MGSVPlayingWidget mgsvPlayingWidgetParam, int extra, int arg1) {
            // Every error except extra value 10000023 shows a toast with the code appended; the
            // cover is restored in all cases.
            if (extra != 10000023) {
                MGSVViewDisplayUtil.ToastTips(mAppContext, mAppContext.getResources().getString(R.string.playing_error) + extra, false,true);
            }

            if (null != requestingHolder) {
                mConvenientBanner.startTurning(1000);
                mgsvPlayingWidgetParam.stopPlayback();
                requestingHolder.carouselVideoContainer.setVisibility(View.GONE);
                requestingHolder.playingWidget.setVisibility(View.GONE);
                requestingHolder.layerCarousel.setVisibility(View.GONE);
                requestingHolder.image.setVisibility(View.VISIBLE);
            }

            // Always returns false.
            return false;
        }

        @Override
        public boolean onAdError(MGSVPlayingWidget mgsvPlayingWidgetParam, int extra, int arg1) {
            // A failed ad ends video playback entirely.
            releasePlayer();
            return false;
        }

        @Override
        public boolean info(MGSVPlayingWidget mgsvPlayingWidgetParam, int arg0, int arg1) {
            // Only info code 3 triggers logo handling. It reads the bean that startPlay tagged on
            // the container and returns false either way.
            if (3 == arg0) {

                // 根据数据判断是否需要更换布局图
                if (null == requestingHolder) {
                    return false;
                }

                MGSVGetBannerVideoInfoBean bean = (MGSVGetBannerVideoInfoBean) requestingHolder.carouselVideoContainer.getTag();

                if (null == bean || null == bean.getMgsvPlayUrlBean()) {
                    return false;
                }

                // The logo is configured with the URL's rate type when the flag is set, and
                // removed otherwise.
                if (bean.getMgsvPlayUrlBean().isUrlInfo_needClothHat()) {

                    mgsvPlayingWidgetParam.configLogo(bean.getMgsvPlayUrlBean().getUrlInfo_rateType(),6);


                } else {
                    // 需要移除cloththat
                    mgsvPlayingWidgetParam.configLogoRemove();


                }
            }
            return false;
        }


        @Override
        public void onStartTrackingTouch() {

        }

        @Override
        public void onStopTrackingTouch() {

        }
    };

    /**
     * Loss of audio focus is forwarded to the current player's controller; regaining focus does
     * nothing.
     */
    private MGSVAudioManager.OnMGSVAudioFocusChangeListener onMGSVAudioFocusChangeListener = new MGSVAudioManager.OnMGSVAudioFocusChangeListener() {
        @Override
        public void onAudioFocusLoss() {
            if (null == requestingHolder || null == requestingHolder.playingWidget || null == requestingHolder.playingWidget.getControllerView()) {
                return;
            }
            requestingHolder.playingWidget.getControllerView().onAudioFocusLoss();
        }

        @Override
        public void onAudioFocusGain() {
            //短暂失去之后短暂恢复，用户还没去启动播放呢！！
        }
    };

    /**
     * Views of one banner page: the cover image with texts and tag, plus a video container with
     * player, mask, play button and volume switch.
     */
    public class LocalImageHolderView implements Holder<MGSVDisplayCompDataBean>, View.OnClickListener {
        private ImageView image;
        private ImageView vipTag;
        private TextView titleText;
        private TextView descriptionText;
        private ImageView coverImage;

        private RelativeLayout carouselVideoContainer;
        private MGSVPlayingWidget playingWidget;
        private View layerCarousel;
        private ImageView videoPlayBtn;
        private ImageView volumeSwitch;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.mgsv_display_component_carousel_item, null);
            // The inset style pads each page by 10 px, matching the 20 px added to widgetHeight
            // and taken from widgetWidth.
            if (myStyle.equals(MGSVDisplayKey.STYLE_BIG_CAROUSEL_IMG_02)) {
                //父容器内没有使用padding，特殊处理
                view.setPadding(10, 10, 10, 10);
            }
            //初始化视频容器
            carouselVideoContainer = view.findViewById(R.id.carousel_video_container);
            //初始化播放器
            playingWidget = view.findViewById(R.id.carousel_video_play_widget);
            //初始化遮罩层
            layerCarousel = view.findViewById(R.id.layer_carousel);
            //初始化静音键
            volumeSwitch = view.findViewById(R.id.carousel_video_volume_switch);
            //初始化按钮
            videoPlayBtn = view.findViewById(R.id.carousel_video_play_btn);
            // This holder handles only the play button's clicks.
            videoPlayBtn.setOnClickListener(this);

            image = view.findViewById(R.id.image);
            vipTag = view.findViewById(R.id.vip_tag);
            titleText = view.findViewById(R.id.title_text);
            descriptionText = view.findViewById(R.id.description_text);
            coverImage = view.findViewById(R.id.cover_image);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, MGSVDisplayCompDataBean data) {
            // The inset style loads the image with an extra argument of 10 and hides title,
            // description and cover, without touching the video views.
            if (myStyle.equals(MGSVDisplayKey.STYLE_BIG_CAROUSEL_IMG_02)) {

                MGSVGlideTools.setImageWithGlide(mContext, data.getPics().getImage(false, false), widgetWidth, widgetHeight, image, 10);

                titleText.setVisibility(View.INVISIBLE);
                descriptionText.setVisibility(View.INVISIBLE);
                coverImage.setVisibility(View.INVISIBLE);



            } else {
                // Other styles show the image and hide every video view, so a page bound again
                // starts from its cover.
                MGSVGlideTools.setImageWithGlide(mContext, data.getPics().getImage(false, false), widgetWidth, widgetHeight, image);
                image.setVisibility(View.VISIBLE);
                carouselVideoContainer.setVisibility(View.GONE);
                playingWidget.setVisibility(View.GONE);
                layerCarousel.setVisibility(View.GONE);
                volumeSwitch.setVisibility(View.GONE);
                videoPlayBtn.setVisibility(View.GONE);
                titleText.setVisibility(View.INVISIBLE);
                descriptionText.setVisibility(View.VISIBLE);



            }
            // The title is set even while hidden. The description falls back to the name when the
            // item has no title.
            titleText.setText(data.getName());
            if (!TextUtils.isEmpty(data.getTitle())) {
                descriptionText.setText(data.getTitle());
            } else {
                descriptionText.setText(data.getName());
            }
            // The VIP tag view is set from the item's tip code.
            MGSVViewTools.setTag(mAppContext, vipTag, data.getTip_code(), true);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.carousel_video_play_btn) {
                //点击播放视频时停止轮播
                if (null != mConvenientBanner) {
                    mConvenientBanner.stopTurning();
                }
                //点击播放时，如果是暂停状态(4)，则恢复播放
                if (null != playingWidget && playingWidget.getPlayerState() == 4) {
                    resumePlayer();
                } else {
                    //其他状态下默认都是开始播放的状态
                    getCarouselVideoInfo();

                }
            }
        }
    }


    /**
     * Becoming visible requests the play URL for the prepared page; becoming hidden does nothing.
     * Only for STYLE_BIG_CAROUSEL_IMG_01.
     */
    public void setVisibleHint(boolean isVisibleToUser) {
        // 如果不是视频推荐组件
        if (!MGSVDisplayKey.STYLE_BIG_CAROUSEL_IMG_01.equals(myStyle)) {
            return;
        }
        // 组件可见时获取视频信息
        if (isVisibleToUser) {
            getCarouselVideoInfo();

        }
    }

    /**
     * 设置轮播图组件自动播放
     */
    public void setCarouselAutoPlay(boolean autoPlay) {
        // Read when preparePlayRunnable runs, so it must be set before the page is selected to
        // take effect.
        this.autoPlay = autoPlay;
    }

    /**
     * 设置轮播图当前状态
     */
    public void setCurrentCarouselState(int carouselState) {
        // Accepts any int; only 1, the WIDGET_RESUME value, lets the player callbacks start
        // playback.
        mCurrentWidgetState = carouselState;
    }

    /**
     * description 开始播放
     */
    public void startPlay() {
        // 本轮播图没有正在请求的 视频序列 没有正在进行的播放视频序列
        if (requestingHolder == null || carouselVideoInfoBean == null || requestingHolder != playingHolder) {
            return;
        }

        requestingHolder.image.setVisibility(View.GONE);
        requestingHolder.layerCarousel.setVisibility(View.GONE);
        requestingHolder.videoPlayBtn.setVisibility(View.GONE);
        requestingHolder.playingWidget.setVisibility(View.VISIBLE);

        // The VR player is used only when the player type equals "VR" exactly; a missing play bean
        // falls back to the normal player.
        if (null != carouselVideoInfoBean.getMgsvPlayUrlBean() && TextUtils.equals(carouselVideoInfoBean.getMgsvPlayUrlBean().getContent_playerType(), "VR")) {
            requestingHolder.playingWidget.switchPlayer(MGSVBaseIxveVik.VideoType.VR);
        } else {
            requestingHolder.playingWidget.switchPlayer(MGSVBaseIxveVik.VideoType.NORMAL);
        }

        requestingHolder.playingWidget.setVideoPath(carouselVideoInfoBean.getUrl());
        // The tag lets the info callback read the play bean for logo handling.
        requestingHolder.carouselVideoContainer.setTag(carouselVideoInfoBean);
    }

    public void setOnVideoStatusListener(VideoStatusListener listener) {
        statusListener = listener;
    }

    /**
     * With the lego mute flag on, only "0" unmutes: "0" gives false, while "1" or null gives true.
     * Otherwise the developer mute setting is used.
     */
    public void setPlayMute(String isMutePlay){
        mutePlay = DeveloperUtils.Companion.getLegoMute() ? !"0".equals(isMutePlay) : DeveloperUtils.Companion.getMutePlay();
    }

    /**
     * 将“/”之前的部分设置为高亮色和大号字体
     */
    private void setSpanStr(String str, TextView textView) {
        // Length of the text before the first "/": "12/30" gives 2, so "12" is coloured and
        // enlarged; text without "/" is styled whole.
        int length = str.split("/")[0].length();
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mgsv_BE9546)), 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The size 22 is in dip because the second argument is true.
        spannableString.setSpan(new AbsoluteSizeSpan(22, true), 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
        // The inset style hides the view after the text is set.
        if (myStyle.equals(MGSVDisplayKey.STYLE_BIG_CAROUSEL_IMG_02)) {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the volume switch with the matching icon, sets the controller's mute and stores the
     * choice.
     */
    private void setVolumeMuteAndImage(boolean isMutePlay) {
        // Without a holder, mutePlay is left unchanged.
        if (null == requestingHolder) return;
        if (isMutePlay) {
            if (requestingHolder.volumeSwitch != null) {
                requestingHolder.volumeSwitch.setVisibility(View.VISIBLE);
                requestingHolder.volumeSwitch.setImageResource(R.drawable.volume_close);
            }

            if (requestingHolder.playingWidget != null && requestingHolder.playingWidget.getControllerView() != null)
                requestingHolder.playingWidget.getControllerView().setVolumeMute(true);

            mutePlay = true;
        } else {
            //不静音
            if (requestingHolder.volumeSwitch != null) {
                requestingHolder.volumeSwitch.setVisibility(View.VISIBLE);
                requestingHolder.volumeSwitch.setImageResource(R.drawable.volume_open);
            }
            if (requestingHolder.playingWidget != null && requestingHolder.playingWidget.getControllerView() != null)
                requestingHolder.playingWidget.getControllerView().setVolumeMute(false);

            mutePlay = false;
        }
    }

}
