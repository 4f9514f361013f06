package com.zendarel.video.components.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.mgsv.sdk.download.MGSVDownloadSDKServer;
import com.zendarel.video.components.MGSVSDK;
import com.zendarel.video.components.R;
import com.zendarel.video.components.refresh.recyclerview.LRecyclerView;
import com.zendarel.video.components.widgets.adpaters.MGSVWidgetAdapter;
import com.zendarel.video.components.widgets.bean.MGSVRecommendFeedBean;
import com.zendarel.video.components.widgets.bean.MGSVShortVideoDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVAdInfoBean;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.CompDataBean;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVAudioManager;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVPlayingWidget;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import app.session.DeviceInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频列表容器
 */
@NBSInstrumented
public class MGSVWidgetsList extends MGSVBaseLinearLayout {
    /**
     * mCurrentActivityState starts at 0, so starting video, starting ads and full screen all stay
     * held back until it equals this value.
     */
    private static int ACTIVITY_RESUME = 2; //activity 到前台可见


    MGSVLinearnLayout contentView;  //当前授权组件添加到的容器的根布局
    private View curPlayingItemView; //当前点击的feed流 item
    private Context mContext;

    private LRecyclerView mRecyclerViewContainer; // 列表
    private boolean isVolumeMute = true; // 静音控制
    private boolean canBigPlayImgsRotate = false; //大图轮播是否可以旋转
    private boolean isFeedVideoMute = false; //feed流的静音状态
    private MGSVListType mWidgetType = MGSVListType.MGSV_LIST_NORMAL; // 默认普通类型
    private final String DATA_PARSE_FAILURE = "数据解析错误";

    private boolean needReConnected = false;

    /*编辑组件自动播放*/
    private boolean carouselAutoPlay = false;
    private int requestTime = 0;

    /*所有组件数据加载完毕*/
    private boolean finishAllGroup = false;

    /**
     * -1 means no previous feed item; the completion handler moves to the next item only when it
     * is 0 or more.
     */
    private int lastFeedDataPlayPosition = -1; //上一个列表的索引
    private MGSVAudioManager.OnMGSVAudioFocusChangeListener onMGSVAudioFocusChangeListener = new MGSVAudioManager.OnMGSVAudioFocusChangeListener() {
        @Override
        public void onAudioFocusLoss() {
            try {
                // Any exception from the holder lookup or the cast is only logged, so losing audio
                // focus never breaks the list; the focus loss reaches the controller only when the
                // current item is a feed holder with a controller view.
                MGSVWidgetAdapter.WidgetListFeedViewHolder viewHolder = (MGSVWidgetAdapter.WidgetListFeedViewHolder) mRecyclerViewContainer.getChildViewHolder(curPlayingItemView);
                MGSVPlayingWidget playingWidget = viewHolder.playingWidget;

                if (playingWidget != null && playingWidget.getControllerView() != null) {
                    viewHolder.playingWidget.getControllerView().onAudioFocusLoss();
                }
            }catch (Exception e){
                MGSVLogUtil.d("MGSVWidgetsList","onAudioFocusLoss e:"+e);
            }
        }

        @Override
        public void onAudioFocusGain() {

        }
    };

    // feed流条目对应的接口
    private MGSVWidgetAdapter.FeedItemInterface feedItemInterface = new MGSVWidgetAdapter.FeedItemInterface() {
        // 短带长条目点击时拉起咪咕视频
        private void ActionJump(View view, MGSVWidgetAdapter.WidgetListShortWithLongHolder holder) {
            try {
                MGSVShortVideoDataBean tag = (MGSVShortVideoDataBean) view.getTag();
                // The app is opened only when the tag has the full long-video action chain and the
                // context is an Activity; any exception here is dropped without a trace.
                if (tag != null && tag.getLongInfo() != null && tag.getLongInfo().getAction() != null
                        && tag.getLongInfo().getAction().getParams() != null
                        && mBaseContext instanceof Activity) {
                    MGSVShortVideoDataBean.Action.Params params = tag.getLongInfo().getAction().getParams();
                    MGSVDownloadSDKServer.doStartApp((Activity) mBaseContext,
                            "com.cmcc.valrerex", params.getPageID(), params.getContentID(),
                            getResources().getString(R.string.goto_migu_app_video_txt_one_line),
                            getSqmParams(tag, holder));
                }
            } catch (Exception e) {
            }
        }

        // 组装点击事件的上报参数
        private HashMap<String, String> getSqmParams(MGSVShortVideoDataBean bean,
                MGSVWidgetAdapter.WidgetListShortWithLongHolder holder) {
            // Returns null unless the bean, its comp data and the holder exist and the program,
            // page, group and comp ids are all present.
            if (bean != null && bean.getShortWithLongCompDataBean() != null && holder != null) {
                CompDataBean compDataBean = bean.getShortWithLongCompDataBean();
                String programId = bean.getpID();
                if (programId != null && compDataBean.getPageId() != null
                        && compDataBean.getGroupId() != null
                        && compDataBean.getCompId() != null) {
                    String source = bean.getSource();
                    String extra;
                    // A null source gives an empty extra string; without a playing widget, status
                    // and pullUpAppReason are left out.
                    if (source != null) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("source", source);
                            MGSVPlayingWidget playingWidget = holder.playingWidget;
                            if (playingWidget != null) {
                                // Player state 3 maps to status 1 and reason 7; every other state
                                // maps to status 2 and reason 6.
                                if (playingWidget.getPlayerState() == 3) {
                                    object.put("status", 1);
                                } else {
                                    object.put("status", 2);
                                }
                            }
                            JSONObject promotion = new JSONObject();
                            ManifestUtils.Companion companion = ManifestUtils.Companion;
                            promotion.put("wayId", companion.getMgsv_pwid());
                            promotion.put("pageId", compDataBean.getPageId());
                            promotion.put("groupId", compDataBean.getGroupId());
                            promotion.put("programId", programId);
                            promotion.put("programIdRcm", bean.getName());
                            promotion.put("udid", DeviceInfo.getUdid(mContext));
                            promotion.put("userId", MGSVSharedPreferUtil.read(mContext, "userId"));
                            promotion.put("channelId", companion.getNewChannelID(mContext));
                            promotion.put("productId", companion.getProductID(mContext));
                            if (playingWidget != null) {
                                if (playingWidget.getPlayerState() == 3) {
                                    promotion.put("pullUpAppReason", 7);
                                } else {
                                    promotion.put("pullUpAppReason", 6);
                                }
                            }
                            promotion.put("promotionSession", MGSVSqm.getPromotionSession(mContext));
                            object.put("promotion", promotion);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        extra = NBSJSONObjectInstrumentation.toString(object);
                    } else {
                        extra = "";
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "element_click");
                    // Event time as epoch milliseconds written as a decimal string.
                    map.put("eventTime", String.valueOf(System.currentTimeMillis()));
                    map.put("pageId", compDataBean.getPageId());
                    map.put("groupId", compDataBean.getGroupId());
                    map.put("compId", compDataBean.getCompId());
                    map.put("programId", programId);
                    map.put("extra", extra);
                    return map;
                }
            }
            return null;
        }

        private void onCompletionForBigPlayImg(MGSVWidgetAdapter.WidgetListFeedViewHolder holder) {
            // Kept so onBackBtn and onRetryItemClick can reach this holder's playing widget and
            // finish tip later.
            feedViewHolder = holder;
            // With a previous index recorded and the authorized container empty or absent, the
            // finished item is stopped and play moves on to the next item.
            if (lastFeedDataPlayPosition >= 0) {
                LinearLayout layout = contentView;
                if (layout == null || layout.getChildCount() == 0) {
                    stopLastFeedDataItem();
                    playNextItem();
                }
            }
            // With content in the container, playback stops in place and the play button is shown,
            // so the user restarts it by hand.
            LinearLayout layout = contentView;
            if (layout != null && layout.getChildCount() > 0) {
                MGSVPlayingWidget widget = (MGSVPlayingWidget) contentView.findViewById(R.id.recommend_feed_playing_widget);
                if (widget != null) {
                    widget.stopPlayback();
                }
                ImageView playBtn = (ImageView) contentView.findViewById(R.id.recommend_feed_play_btn);
                if (playBtn != null) {
                    playBtn.setVisibility(View.VISIBLE);
                    // The listener replays whatever curPlayingItemView holds at click time, not at
                    // the moment it was set.
                    playBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            playFeedDataItem(curPlayingItemView);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            }
        }

        private void onCompletionForShortWithLong(MGSVWidgetAdapter.WidgetListShortWithLongHolder holder) {
            holder.finishStyle();
        }

        @Override
        public void onAdPrepared(MGSVPlayingWidget widget) {
            setVolumeSwitchGone();
            // While the activity is not in the resumed state the ad is paused instead of started;
            // the volume is applied in both branches, so it is already correct when playback
            // resumes.
            if (widget != null && mCurrentActivityState != ACTIVITY_RESUME) {
                widget.pause();
                widget.setAdStartVolume(isVolumeMute);
            } else if (widget != null) {
                widget.startAd();
                widget.setAdStartVolume(isVolumeMute);
            }
        }

        @Override
        @SuppressLint("SourceLockedOrientationActivity")
        public void onBackBtn() {
            if (mBaseContext instanceof Activity) {
                // needPortrait is set before the orientation request so the coming configuration
                // change is known to come from the back button; the screen lock is cleared at the
                // same time.
                needPortrait = true;
                isScreenLocked = false;
                feedViewHolder.playingWidget.setIsScreenLocked(false);
                // 竖屏（随传感器）
                ((Activity) mBaseContext).setRequestedOrientation(7);
            }
        }

        @Override
        public void onCompletion() {
            if (curPlayingItemView != null) {
                RecyclerView.ViewHolder childViewHolder = mRecyclerViewContainer.getChildViewHolder(curPlayingItemView);
                if (childViewHolder instanceof MGSVWidgetAdapter.WidgetListFeedViewHolder) {
                    onCompletionForBigPlayImg((MGSVWidgetAdapter.WidgetListFeedViewHolder) childViewHolder);
                } else if (childViewHolder instanceof MGSVWidgetAdapter.WidgetListShortWithLongHolder) {
                    onCompletionForShortWithLong((MGSVWidgetAdapter.WidgetListShortWithLongHolder) childViewHolder);
                }
            }
        }

        @Override
        @SuppressLint("SourceLockedOrientationActivity")
        public void onFullScreenEvent() {
            // Full screen is requested only while the activity is resumed; needLand is set first
            // so the orientation change can be told apart from a sensor rotation.
            if (mBaseContext instanceof Activity && mCurrentActivityState == ACTIVITY_RESUME) {
                needLand = true;
                // 横屏（随传感器）
                ((Activity) mBaseContext).setRequestedOrientation(6);
            }
        }

        @Override
        public void onInfo(MGSVPlayingWidget widget, int what, int extra) {
            // The logo is set only for what == 3 and needs the current item's tag to be an
            // MGSVRecommendFeedBean that carries a play URL bean.
            if (what == 3 && curPlayingItemView != null) {
                MGSVRecommendFeedBean tag = (MGSVRecommendFeedBean) curPlayingItemView.getTag();
                if (tag != null && tag.getMgsvPlayUrlBean() != null) {
                    if (tag.getMgsvPlayUrlBean().isUrlInfo_needClothHat()) {
                        // Portrait passes 6 and any other orientation passes 7 together with the
                        // rate type.
                        if (isPortrait()) {
                            MGSVLogUtil.i("BANNER_LOGO", "MGSVWidgetsList onInfo: needClothHat isPortrait configLogo ");
                            widget.configLogo(tag.getMgsvPlayUrlBean().getUrlInfo_rateType(), 6);
                        } else {
                            MGSVLogUtil.i("BANNER_LOGO", "MGSVWidgetsList onInfo: needClothHat !isPortrait configLogo ");
                            widget.configLogo(tag.getMgsvPlayUrlBean().getUrlInfo_rateType(), 7);
                        }
                    } else {
                        widget.configLogoRemove();
                    }
                }
            }
        }

        @Override
        public void onItemClick(View view) {
            // Dispatch follows the holder type of curPlayingItemView, not of the clicked view;
            // before any item is current, a click does nothing.
            if (curPlayingItemView != null) {
                RecyclerView.ViewHolder childViewHolder = mRecyclerViewContainer.getChildViewHolder(curPlayingItemView);
                if (childViewHolder instanceof MGSVWidgetAdapter.WidgetListFeedViewHolder) {
                    playFeedDataItem(view);
                } else if (childViewHolder instanceof MGSVWidgetAdapter.WidgetListShortWithLongHolder) {
                    ActionJump(view, (MGSVWidgetAdapter.WidgetListShortWithLongHolder) childViewHolder);
                }
            }
        }

        @Override
        public void onMagnification(MGSVPlayingWidget widget, float rate) {
            widget.setPlaybackRate(rate);
        }

        @Override
        public void onPrepared(MGSVPlayingWidget widget) {
            // The video starts only while the activity state equals ACTIVITY_RESUME, but the mute
            // state is always reapplied from isFeedVideoMute, even when start is held back.
            if (widget != null && mCurrentActivityState == ACTIVITY_RESUME) {
                widget.start();
            }
            if (isFeedVideoMute) {
                isVolumeMute = true;
                setVolumeMuteAndImage(true);
            } else {
                isVolumeMute = false;
                setVolumeMuteAndImage(false);
            }
        }

        @Override
        public void onRetryItemClick(View view) {
            // The finish tip is hidden only for a feed holder, but playback is retried in every
            // case.
            if (curPlayingItemView != null && mRecyclerViewContainer != null
                    && mRecyclerViewContainer.getChildViewHolder(curPlayingItemView) instanceof MGSVWidgetAdapter.WidgetListFeedViewHolder) {
                feedViewHolder.finishTipView.setVisibility(View.GONE);
            }
            playFeedDataItem(view);
        }

        @Override
        public void onScreenLocked(boolean locked) {
            isScreenLocked = locked;
        }

        @Override
        public void onVolumeSwitchClick(View view) {
            // The new mute value is the opposite of isFeedVideoMute, not of the current
            // isVolumeMute.
            if (!isFeedVideoMute) {
                isVolumeMute = true;
                setVolumeMuteAndImage(true);
            } else {
                isVolumeMute = false;
                setVolumeMuteAndImage(false);
            }
        }
    };

    //大图轮播对应的接口
    private MGSVWidgetAdapter.BigPlayImgsInterface bigPlayImgsInterface = new MGSVWidgetAdapter.BigPlayImgsInterface() {
        @Override
        @SuppressLint("SourceLockedOrientationActivity")
        public void onBackBtn() {
            if (mBaseContext instanceof Activity) {
                needPortrait = true;
                isScreenLocked = false;
                ((Activity) mBaseContext).setRequestedOrientation(7);
            }
        }

        @Override
        @SuppressLint("SourceLockedOrientationActivity")
        public void onFullScreenEvent() {
            if (mBaseContext instanceof Activity && mCurrentActivityState == ACTIVITY_RESUME) {
                needLand = true;
                ((Activity) mBaseContext).setRequestedOrientation(6);
            }
        }

        @Override
        public void onGetBigPlayImgsContentView(LinearLayout layout) {
            bigPlayImgsContentView = layout;
        }

        @Override
        public void onGetVideoPlayState(int state) {
            MGSVLogUtil.i("bannertest==bigplay", "onGetVideoPlayState: " + state);
            // Rotation is allowed only for states 2, 3 and 4; any other state turns it off.
            if (state != 2 && state != 3 && state != 4) {
                canBigPlayImgsRotate = false;
            } else {
                canBigPlayImgsRotate = true;
            }
        }

        @Override
        @SuppressLint("SourceLockedOrientationActivity")
        public void onWindowDispatchKeyCodeBack() {
            if (mBaseContext instanceof Activity) {
                needPortrait = true;
                isScreenLocked = false;
                ((Activity) mBaseContext).setRequestedOrientation(7);
            }
        }
    };


    private int orientation = Configuration.ORIENTATION_PORTRAIT; // 屏幕方向
    private int mSystemUiVisibility = 0; //顶部状态

    private boolean needLand = false; // 点击全屏
    private boolean needPortrait = false; // 点击返回
    private boolean isScreenLocked = false; //点击锁定
    private MGSVWidgetAdapter.WidgetListFeedViewHolder feedViewHolder;
    private LinearLayout bigPlayImgsContentView;

 
    /**
     * SDK info is set from the context before the views are built, since initialization follows
     * right after.
     */
    public MGSVWidgetsList(Context context, MGSVListType widgetType, boolean isPortrait) {
        super(context);
        mWidgetType = widgetType;
        MGSVSDK.setSDKInfo(context);
        initWidgetsView(context, isPortrait);
    }


    private boolean isStatusViewVisible = false;
    private boolean hasShortWithLong = false;
    private int mShortWithLongDataCount = 0;

    /**
     * Each list type carries a fixed string name that getListType returns.
     */
    public enum MGSVListType {
        MGSV_LIST_NORMAL("NORMAL"), //普通流
        MGSV_LIST_VIDEO("VIDEO_LIST");//视频流

        private String listType;

        MGSVListType(String listType) {
            this.listType = listType;
        }

        public String getListType() {
            return listType;
        }
    }

    private MGSVAdInfoBean adInfoBean = null;
    /**
     * Index of the first feed that gets an ad inserted.
     */
    private int feedDataFirstIndex = 0; //第一个需要插广告的流
    private List<MIGUNativeAdDataRef> adDataRefList = new ArrayList<>(); //广告推广位数据实例
    /**
     * Counts ad slots whose data loaded; getFeedAdFailedNum counts failed fetches separately.
     */
    private int feedAdDataIndex = 0; // 广告推广位数据加载成功的数量
    private int getFeedAdFailedNum = 0; // 广告数据拉取的失败位次
    private int feedAdIdIndex = 0; // 咪咕广告的adIdListIndex

    /**
     * Ten items are requested per page.
     */
    private int feedDataRequestSize = 10;// 每页的数据量
    private int lastFeedDataPlayPositionTemp = -1; //上一个列表的索引的临时变量
    /**
     * -1 until the list has moved to an item.
     */
    private int feedDataIndex = -1;  //控制列表移动的索引
    private int getDataResultNum = 0;
    private int compsFeedPage = 0;
    private int totalPage = 0;

    // 当前 activity 的生命周期状态
    private int mCurrentActivityState = 0;
    private boolean isFirstLoad = true;

    private String groupId = "";
    private String compsId = "";
 
}
