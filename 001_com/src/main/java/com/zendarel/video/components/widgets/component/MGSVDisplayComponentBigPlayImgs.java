/*
 * Shows one display component's first data item as a cover image and plays it inline as a muted
 * video, fetching the play URL only when playback is needed. setData hands the item to showView,
 * which stores the content IDs and tip code, tags bannerRoot with a MGSVGetBannerVideoInfoBean and
 * schedules auto-play. getBannerVideoInfo then fills that tag with the parsed play URL and passes
 * the view to the VideoStatusListener, and startPlay reads the same tag to build the bitrate list
 * and start the player. Player callbacks in imgsvPlayerListener drive replay counting, error tips
 * and the end-of-trial views, and network results reach the UI thread through MyHandler or post.
 * Orientation changes move the video container between the item view and a full-window content
 * view, and network monitoring follows attach and detach when the eight-argument constructor was
 * used.
 */
package com.zendarel.video.components.widgets.component;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import network.NetworkStateCallback;

import com.kongqw.network.monitor.NetworkMonitorManager;
import com.kongqw.network.monitor.enums.NetworkState;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUClickReturnDataRef;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.MIGUNativeAdListener;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;
import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.mgsv.sdk.download.MGSVDownloadSDKServer;
import com.zendarel.video.components.MGSVOpenMemberListener;
import com.zendarel.video.components.MGSVSDK;
import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.DialogActivity;
import com.zendarel.video.components.activities.MGSVWebViewActivity;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.constants.MGSVDisplayKey;
import com.zendarel.video.components.shareDish.net.LogUtil;
import com.zendarel.video.components.vu.EndPlayView;
import com.zendarel.video.components.vu.EndTrialListener;
import com.zendarel.video.components.vu.EndTrialLoginDialogListener;
import com.zendarel.video.components.vu.EndTrialLoginStatusListener;
import com.zendarel.video.components.vu.EndTrialPayListener;
import com.zendarel.video.components.vu.EndTrialView;
import com.zendarel.video.components.vu.MGEndTrialView;
import com.zendarel.video.components.widgets.MGSVLinearnLayout;
import com.zendarel.video.components.widgets.bean.MGSVAuthPlayUrlBean;
import com.zendarel.video.components.widgets.bean.MGSVBalanceInfoBean;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompBean;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.components.widgets.bean.MGSVGetBannerVideoInfoBean;
import com.zendarel.video.components.widgets.bean.MGSVPaymentsBean;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlBean;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlMediaFilesBean;
import com.zendarel.video.components.widgets.bean.MGSVSalesPricingBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.listener.player.VideoStatusListener;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.components.widgets.util.RateTypeUtil;
import com.zendarel.video.components.widgets.util.ToastManager;
import com.zendarel.video.mgsv.sdk.player.AmberSDKManager;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVPlayerResource;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVUserAndSDKCallback;
import com.zendarel.video.mgsv_palyer_sdk.mgad.MGSVAdObject;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVProgramClickEvent.MGSVClickType;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSQMBaseEvents.MGSVPlayerEventType;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSQMInfoConnection;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.player.IMGSVPlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBaseIxveVik;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVAudioManager;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler2;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerNetworkUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.utils.SDKConfig;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVPlayingWidget;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoRateBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.network.MGSVConfig;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.session.DeviceInfo;

import app.core.AppContext;

/**
 * The view implements IMGSVUserAndSDKCallback so the player widget can report user clicks back
 * through onClickEventToUser; it is passed as that callback in initVideoView.
 */
@NBSInstrumented
public class MGSVDisplayComponentBigPlayImgs extends MGSVBaseLinearLayoutWithDataSourceRequest
		implements IMGSVUserAndSDKCallback {
	private static String TAG = "Banner12";
	/**
	 * The two widget states gate setPortrait, which relayouts only while the state equals
	 * WIDGET_RESUME; the constructor may pass any other value, such as 0, which suppresses
	 * relayout until resumePlayBanner runs.
	 */
	private static int WIDGET_RESUME = 1; //Resume了
	private static int WIDGET_PAUSE = 2; //PAUSE了
	public FrameLayout bannerRoot;
	public ImageView bannerCoverImage;
	public ImageView bannerPlayBtn;
	public ImageView bannerVolumeSwitch;
	public TextView bannerDescriptionText;
	public TextView bannerErrorCodeTips;
	public MGSVPlayingWidget playingWidget;
	public RelativeLayout playingWidgetContainer;
	private ImageView bgBigplayimgs;
	private TextView titleBigplayimgs;
	/**
	 * Written by pausePlayBanner and resumePlayBanner and read only by setPortrait.
	 */
	private int mCurrentWidgetState = 0; //1.resume了  2.pause了
	private Context mContext;
	private MGSVSQMInfoConnection mSqmInfoConnection;
	private MGSVGroupItemComponentBean groupItemComponentBean;
	private MGSVPlayUrlBean curMGSVPlayUrlBean;
	/**
	 * The rate the player is currently using; it is replaced only when the player reports info
	 * 10301, which copies tempMGSVPlayUrlMediaFilesBean into it.
	 */
	private MGSVVideoRateBean curMGSVPlayUrlMediaFilesBean;
	/**
	 * Holds the rate picked in MGSV_CHANGE_VIDEO_BITRATE until the player confirms the switch in
	 * info(); it is written even when the switch is refused.
	 */
	private MGSVVideoRateBean tempMGSVPlayUrlMediaFilesBean;
	private RelativeLayout mUrlRequestErrorLayout;
	private ImageView mUrlRequestErrorBack; //返回键
	private TextView mUrlRequestErrorTip;   //提示信息
	private TextView copyrightJumpButton;   //版权问题引导启动咪咕
	private FrameLayout endPlayContainer;
	/**
	 * The view whose tag holds the MGSVGetBannerVideoInfoBean being played; set by startPlay and
	 * used by replay, bitrate switching, fullscreen routing and orientation moves.
	 */
	private View curPlayingItemView;
	/**
	 * Created in initWidgets from the constructor, so its messages run on the looper of the thread
	 * that builds the view; every network result that touches views goes through it or through
	 * post.
	 */
	private MyHandler handler;
	/**
	 * Starts muted; the volume button toggles it and pause, resume and release reapply the same
	 * value so icon and controller stay in step.
	 */
	private boolean isVolumeMute = true;
	private BannerInterface bannerInterface;
	/**
	 * The play URL bean produced by the latest quality request; it becomes curMGSVPlayUrlBean only
	 * when the player reports info 10301.
	 */
	private MGSVPlayUrlBean tmpMGSVPlayUrlBean;
	private String contentID;
	private String pageID;
	private String getpID;
	/**
	 * replayNum comes from getCompReplay and is -1 when that value is missing or not a number;
	 * replayedNum counts finished automatic replays and is compared against replayNum - 1 in
	 * completion.
	 */
	private int replayedNum = 0, replayNum = -1;
	/**
	 * Set by every error callback and cleared by the next prepared callback, which skips the mute
	 * reset when it is set, so a recovered playback keeps its mute state.
	 */
	private boolean isPlayError = false;
	/**
	 * The first CELLULAR or WIFI callback only arms this flag; each later one triggers requestUrl
	 * for the new network.
	 */
	private boolean isNetworkChanged = false;
	/**
	 * Needed stays true for views built with the eight-argument constructor so onAttachedToWindow
	 * can re-register; registered tracks whether unregister is still owed.
	 */
	private boolean mNetworkMonitorNeeded = false;
	private boolean mNetworkMonitorRegistered = false;
	private String compStyle;
	/**
	 * Initial values from resources; videoMarginBottom is recomputed after layout for style 05 and
	 * reused when the container returns to portrait.
	 */
	private int videoMarginBottom = getResources().getDimensionPixelSize(R.dimen.mgsv_80dp);
	private int videoMarginLeft = getResources().getDimensionPixelSize(R.dimen.mgsv_27dp);
	/**
	 * The container size in portrait, remembered so setPortrait can restore it after landscape
	 * stretched the container to the window.
	 */
	private int width;
	private int height;
	/**
	 * Copied from the data item in showView; "VIP" or "USE_TICKET" makes isVideoVIP true and only
	 * "USE_TICKET" makes isVideoTICKET true.
	 */
	private String tipCode;
	private MGSVAdObject mMGSVAdObject;
	private Object adData;
	private ImageView mVideoPauseAdClose;
	private ImageView mVideoPauseAdPic;
	private RelativeLayout mVideoPauseAdContainer;
	/**
	 * True only when getReplay is "1"; style 05 checks it on completion instead of the replay
	 * count.
	 */
	private boolean isBigPlayImgFiveReplay;//是否重复播放(和replay区分)
    /**
     * The full-window layout the video moves into in landscape; created once on the first
     * landscape switch and kept for later switches.
     */
    private MGSVLinearnLayout contentView;
    private String currentCompId;
    private String currentGroupId;

    /**
     * Holding the view through a WeakReference means a queued message does not keep the view
     * reachable; a message that arrives after the view is collected is dropped.
     */
    private static class MyHandler extends Handler{

    	private final WeakReference<MGSVDisplayComponentBigPlayImgs> mWidgets;

    	private MyHandler(MGSVDisplayComponentBigPlayImgs view){
    		mWidgets = new WeakReference<MGSVDisplayComponentBigPlayImgs>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MGSVDisplayComponentBigPlayImgs mgsvDisplayComponentBigPlayImgs = mWidgets.get();
			if (mgsvDisplayComponentBigPlayImgs != null) {
				// Each code maps to one main-thread action; unknown codes are ignored.
				switch (msg.what) {
					case HANDLER_GET_URL_FAIL_LIVE_CLICK:
						mgsvDisplayComponentBigPlayImgs.getVideoUrlFailLiveClick(msg.obj);
						break;
					case HANDLER_REQUEST_AD_FINISH_SUCCESS:
						mgsvDisplayComponentBigPlayImgs.setPauseAdDataSuccess(msg.obj);
						break;
					case HANDLER_REQUEST_AD_FINISH_FAIL:
						mgsvDisplayComponentBigPlayImgs.setAdDataFail();
						break;
					case HANDLER_PLAY_ERROR_CODE_TIPS:
						mgsvDisplayComponentBigPlayImgs.showPlayErrorCodeTips();
						break;
					case HANDLER_SHOW_FINISH_TIP:
						mgsvDisplayComponentBigPlayImgs.showFinishTip();
						break;
					case HANDLER_ORDER_INFO_SUCCESS:
						mgsvDisplayComponentBigPlayImgs.orderInfo(msg.obj);
						break;
					case HANDLER_ORDER_INFO_FAILED:
						mgsvDisplayComponentBigPlayImgs.orderInfoFail();
						break;
					default:
						break;
				}
			}
		}
	}

    /**
     * This constructor leaves compStyle null, so no style-specific branch applies, and it never
     * registers the network monitor.
     */
    public MGSVDisplayComponentBigPlayImgs(Context context, MGSVGroupItemComponentBean mgsvGroupItemComponentBean, int width, int height, int mCurrentWidgetState) {
    	super(context);
		this.mCurrentWidgetState = mCurrentWidgetState;
    	initWidgets(context, mgsvGroupItemComponentBean, width, height);
    }

    /**
     * Besides the style and IDs used for routing, this constructor registers the view with the
     * network monitor and sets both flags so attach and detach keep the registration in step.
     */
    public MGSVDisplayComponentBigPlayImgs(Context context, MGSVGroupItemComponentBean mgsvGroupItemComponentBean, int width, int height, int mCurrentWidgetState,
            String compStyle, String currentGroupId, String currentCompId) {
    	super(context);
		this.mCurrentWidgetState = mCurrentWidgetState;
		this.compStyle = compStyle;
		this.currentCompId = currentCompId;
		this.currentGroupId = currentGroupId;
    	initWidgets(context, mgsvGroupItemComponentBean, width, height);
		// 注册网络状态监听
		NetworkMonitorManager.getInstance().init((Application) context.getApplicationContext());
		NetworkMonitorManager.getInstance().register(this);
		mNetworkMonitorNeeded = true;
		mNetworkMonitorRegistered = true;
    }

	/**
	 * Message codes for MyHandler; each value is handled by exactly one case in handleMessage.
	 */
	private static final int HANDLER_GET_URL_FAIL_LIVE_CLICK = 10;
	private static final int HANDLER_REQUEST_AD_FINISH_SUCCESS = 20;
	private static final int HANDLER_REQUEST_AD_FINISH_FAIL = 30;
	private static final int HANDLER_PLAY_ERROR_CODE_TIPS = 40;
	private static final int HANDLER_SHOW_FINISH_TIP = 50;
	private static final int HANDLER_ORDER_INFO_SUCCESS = 60;
	private static final int HANDLER_ORDER_INFO_FAILED = 70;
	/**
	 * Durations in milliseconds: 60000, 180000, 360000, 600000 and 1200000; showTipForTrial
	 * compares player position and duration against them.
	 */
	private static final int WATCHING_TIME_ONE_MIN = 60 * 1000;
	private static final int WATCHING_TIME_THREE_MIN = 3 * WATCHING_TIME_ONE_MIN;
	private static final int WATCHING_TIME_SIX_MIN = 6 * WATCHING_TIME_ONE_MIN;
	private static final int WATCHING_TIME_TEN_MIN = 10 * WATCHING_TIME_ONE_MIN;
	private static final int WATCHING_TIME_TWENTY_MIN = 20 * WATCHING_TIME_ONE_MIN;
    /**
     * Player event listener; every callback ends by reporting the player's state to the host
     * through onGetVideoPlayState when a host is set.
     */
    private IMGSVPlayerListener imgsvPlayerListener = new IMGSVPlayerListener() {

        @Override
        public void completion(MGSVPlayingWidget mgsvPlayingWidget, int extra) {
            // Only extra 0 is treated as a finished playback; other values fall through without
            // any change.
            if (extra == 0) {
                playingWidget.stopPlayback();
                // Fcomptitle "1" means the description stays hidden after playback; any other
                // value shows it again.
                if (!TextUtils.isEmpty(groupItemComponentBean.getFcomptitle()) && "1".equals(groupItemComponentBean.getFcomptitle())) {
                    hideWithAni(bannerDescriptionText, ANIMATION_TOP);
                } else {
                    showWithAni(bannerDescriptionText, ANIMATION_TOP);
                }
                bannerVolumeSwitch.setVisibility(GONE);
                MGSVLogUtil.i(TAG, "completion: ");
                if (groupItemComponentBean != null) {
                    // A non-VIP user on VIP or ticket content gets the finish tip instead of the
                    // play button and cover.
                    if (!isVip() && isVideoVIP()) {
                        bannerPlayBtn.setVisibility(GONE);
                        bannerCoverImage.setVisibility(GONE);
                        showFinishTip();
					} else {
						bannerPlayBtn.setVisibility(VISIBLE);
						bannerCoverImage.setVisibility(VISIBLE);
						hideFinishTip();
					}
					// Replay logic runs only when the user may watch the video, that is a VIP user
					// or content that is neither VIP nor ticket.
					if (isVip() || !isVideoVIP()) {
						// Style 05 ignores the replay count: the replay flag decides between
						// showing the finish tip and showing the cover again.
						if (MGSVDisplayKey.STYLE_BIG_PLAY_IMG_05.equals(compStyle)) {
							if (isBigPlayImgFiveReplay) {
								bannerPlayBtn.setVisibility(GONE);
								bannerCoverImage.setVisibility(GONE);
								showFinishTip();
							} else {
								bannerPlayBtn.setVisibility(VISIBLE);
								bannerCoverImage.setVisibility(VISIBLE);
								hideFinishTip();
							}
						} else if (replayNum == 0 && curPlayingItemView != null) {
							bannerPlayBtn.setVisibility(GONE);
							bannerCoverImage.setVisibility(GONE);
							hideFinishTip();
							getBannerVideoInfo(curPlayingItemView);
						} else if (replayNum > 0) {
							if (replayedNum < replayNum - 1 && curPlayingItemView != null) {
								bannerPlayBtn.setVisibility(GONE);
								bannerCoverImage.setVisibility(GONE);
								hideFinishTip();
								getBannerVideoInfo(curPlayingItemView);
								replayedNum++;//当前播放的是replayedNum+1，replayedNum为已经完成播放的个数
							} else {
								bannerPlayBtn.setVisibility(VISIBLE);
								bannerCoverImage.setVisibility(VISIBLE);
								hideFinishTip();
							}
						} else {
							bannerPlayBtn.setVisibility(VISIBLE);
							bannerCoverImage.setVisibility(VISIBLE);
							hideFinishTip();
						}
					}
				} else {
					bannerPlayBtn.setVisibility(VISIBLE);
					bannerCoverImage.setVisibility(VISIBLE);
					hideFinishTip();
				}

				if (bannerInterface != null && mgsvPlayingWidget != null) {
					bannerInterface.onGetVideoPlayState(mgsvPlayingWidget.getPlayerState());
				}
			}
        }

        @Override
        public boolean error(MGSVPlayingWidget mgsvPlayingWidget, int what, int extra) {
			// Any error code except 10000023 shows the localized error text with the code
			// appended, which showErrorCodeTips hides again after three seconds; the play button
			// and cover return so the user can restart.
			if (what != 10000023) {
				if (bannerErrorCodeTips != null) {
					bannerErrorCodeTips.setText(mAppContext.getResources().getString(R.string.playing_error) + what);
					showWithAni(bannerErrorCodeTips, ANIMATION_LEFT);
					bannerErrorCodeTips.setVisibility(VISIBLE);
					showErrorCodeTips();
				}
				bannerPlayBtn.setVisibility(VISIBLE);
				bannerCoverImage.setVisibility(VISIBLE);
                bannerVolumeSwitch.setVisibility(GONE);
			}
			// Marks the error so the next prepared callback leaves the mute state alone.
			isPlayError = true;
            MGSVLogUtil.i(TAG, "error: what " + what + " extra " + extra);
			if (bannerInterface != null && mgsvPlayingWidget != null) {
				bannerInterface.onGetVideoPlayState(mgsvPlayingWidget.getPlayerState());
			}
            return false;
        }

        @Override
        public boolean info(MGSVPlayingWidget mgsvPlayingWidget, int what, int extra) {
			// For info code 3 the logo is configured from the current item's play URL bean: the
			// needClothHat flag adds it with 6 in portrait or 7 in landscape, otherwise it is
			// removed.
			if (what == 3 && curPlayingItemView != null) {
				MGSVGetBannerVideoInfoBean mgsvBannerBean = (MGSVGetBannerVideoInfoBean) curPlayingItemView.getTag();
				if (mgsvBannerBean != null && mgsvBannerBean.getMgsvPlayUrlBean() != null) {
					if (mgsvBannerBean.getMgsvPlayUrlBean().isUrlInfo_needClothHat()) {
						if (orientation == Configuration.ORIENTATION_PORTRAIT) {
							mgsvPlayingWidget.configLogo(mgsvBannerBean.getMgsvPlayUrlBean().getUrlInfo_rateType(), 6);
						} else {
							mgsvPlayingWidget.configLogo(mgsvBannerBean.getMgsvPlayUrlBean().getUrlInfo_rateType(), 7);
						}
					} else {
						mgsvPlayingWidget.configLogoRemove();
					}
				}
			} else if (what == 10301) {
                curMGSVPlayUrlMediaFilesBean = tempMGSVPlayUrlMediaFilesBean;
                curMGSVPlayUrlBean = tmpMGSVPlayUrlBean;
                if (playingWidget != null && playingWidget.getControllerView() != null) {
                    playingWidget.getControllerView().setCurrentRate(curMGSVPlayUrlMediaFilesBean);
                }
            }
			if (bannerInterface != null && mgsvPlayingWidget != null) {
				bannerInterface.onGetVideoPlayState(mgsvPlayingWidget.getPlayerState());
			}
            return false;
        }

		@Override
		public boolean onAdError(MGSVPlayingWidget mgsvPlayingWidget, int what, int extra) {
			if (bannerInterface != null && mgsvPlayingWidget != null) {
				bannerInterface.onGetVideoPlayState(mgsvPlayingWidget.getPlayerState());
			}
			return false;
		}

		// While an ad is ready to play, the volume button and description are hidden and the host
		// gets its own ad-prepared callback.
		@Override
		public void onAdPrepared(MGSVPlayingWidget mgsvPlayingWidget) {
			bannerVolumeSwitch.setVisibility(GONE);
			hideWithAni(bannerDescriptionText, ANIMATION_TOP);
			if (bannerInterface != null) {
				bannerInterface.onAdPreparedPlay(mgsvPlayingWidget);
			}
			if (bannerInterface != null && mgsvPlayingWidget != null) {
				bannerInterface.onGetVideoPlayState(mgsvPlayingWidget.getPlayerState());
			}
		}

		@Override
		public void onStartTrackingTouch() {

		}

		@Override
		public void onStopTrackingTouch() {

		}

		// On a prepared video the volume button and description appear only in portrait, and the
		// controller is kept in small-video mode.
		@Override
		public void prepared(MGSVPlayingWidget mgsvPlayingWidget) {
		    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                bannerVolumeSwitch.setVisibility(VISIBLE);
                showWithAni(bannerDescriptionText, ANIMATION_TOP);
            }
            if (playingWidget != null && playingWidget.getControllerView() != null) {
                playingWidget.getControllerView().setSmallVideo(true, true);
				// After a clean start, a Mute value that is set and not "1", such as "0", unmutes;
				// an empty value or "1" keeps the video muted.
				if (!isPlayError){
					if (
							groupItemComponentBean != null
									&&
									!TextUtils.isEmpty(groupItemComponentBean.getMute())
									&&
									!"1".equals(groupItemComponentBean.getMute())
					) {
						//非静音
						setVolumeMuteAndImage(false);
					} else {
						//静音
						setVolumeMuteAndImage(true);
					}
				}
				if (isPlayError) {
					isPlayError = false;
				}
            }
            if (bannerInterface != null) {
                bannerInterface.onPreparedPlay(mgsvPlayingWidget);
            }
			if (bannerInterface != null && mgsvPlayingWidget != null) {
				bannerInterface.onGetVideoPlayState(mgsvPlayingWidget.getPlayerState());
			}

		}
	};

	/**
	 * Only ad clicks are handled, by routing them through MGSVRouterUtils with the application
	 * context; the other ad events are ignored.
	 */
	private MIGUAdItemNativeEventListener mMIGUAdItemEventListener = new MIGUAdItemNativeEventListener() {
		@Override
		public void onAdClick(String data, MIGUClickReturnDataRef dataRef) {
			MGSVRouterUtils.onAdClick(mContext.getApplicationContext(), data, dataRef);
		}

		@Override
		public void onAdDownloadPrecent(int progress) {

		}

		@Override
		public void onAdExposure(MIGUAdError error) {

		}

		@Override
		public void onDeeplinkStart(MIGUAdError error) {

		}

		@Override
		public void onDeeplinkSucc(MIGUAdError error) {

		}
	};

    /**
     * Last orientation seen, starting as portrait; it decides the logo code, the controls shown
     * and the layout chosen in setPortrait.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a real orientation change triggers setPortrait, so repeated configuration callbacks
        // with the same orientation do nothing.
        if (newConfig.orientation != orientation) {
            orientation = newConfig.orientation;
            boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
            setPortrait(isPortrait);

        }
    }

    /**
     * When the pause ad is on screen, it is rebuilt from the cached adData 100 ms later, which
     * looks up the ad views again and reapplies their fixed size.
     */
    public void onAdOrientationChanged() {
        if (mVideoPauseAdContainer != null && mVideoPauseAdContainer.getVisibility() == VISIBLE) {
            playingWidgetContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adData != null) {
                        setPauseAdDataSuccess(adData);
                    }
                }
            }, 100);
        }
    }
    /**
     * Callbacks to the hosting screen for back presses, fullscreen requests, player state, the
     * landscape key listener, prepared events and the landscape content view.
     */
    public interface BannerInterface {
		void onBackBtn();
		void onFullScreenEvent();
		void onGetVideoPlayState(int state);
		void onWindowDispatchKeyCodeBack();
		void onAdPreparedPlay(MGSVPlayingWidget mgsvPlayingWidget);
		void onPreparedPlay(MGSVPlayingWidget mgsvPlayingWidget);
		void onGetBigPlayImgsContentView(LinearLayout contentView);
	}

    /**
     * Builds the whole view once: replay settings, view lookups, container sizing, player setup,
     * mute and network alert rules, and the rounded clip.
     */
    private void initWidgets(Context context, MGSVGroupItemComponentBean groupItemComponentBean, int width, int height) {
    	this.mContext = context;
    	if (handler == null) {
    		handler = new MyHandler(this);
		}
    	this.groupItemComponentBean = groupItemComponentBean;
        // Null or non-numeric values give -1, which turns off automatic replay in completion.
        replayNum = strParseInt(groupItemComponentBean.getCompReplay());
        if("1".equals(this.groupItemComponentBean.getReplay())){
        	isBigPlayImgFiveReplay = true;
		}else {
        	isBigPlayImgFiveReplay = false;
		}
    	mSqmInfoConnection = new MGSVSQMInfoConnection();
    	bannerRoot = (FrameLayout) findViewById(R.id.ll_banner_root);
        playingWidgetContainer = (RelativeLayout) findViewById(R.id.play_banner_twelve_widget_container);
        bgBigplayimgs = (ImageView) findViewById(R.id.bg_bigplayimgs);
        bgBigplayimgs.setOnClickListener(this);
        titleBigplayimgs = (TextView) findViewById(R.id.title_bigplayimgs);
        // The background is sized to screen width × 16 / 15; a 1080 px wide screen gives 1152 px.
        bgBigplayimgs.getLayoutParams().height = MGSVViewDisplayUtil.getScreenWidth(mContext) * 16 / 15;
        // The first background image wins and the second is used only when the first is empty;
        // with both empty the background keeps its layout default.
        if (!TextUtils.isEmpty(groupItemComponentBean.getBackgroundImg())) {
            MGSVGlideTools.setImageWithGlide(context,
                    groupItemComponentBean.getBackgroundImg(),
                    MGSVViewDisplayUtil.getScreenWidth(mContext),
                    MGSVViewDisplayUtil.getScreenWidth(mContext) * 16 / 15,
                    bgBigplayimgs, true);
        } else if (!TextUtils.isEmpty(groupItemComponentBean.getBackgroundImgH())) {
            MGSVGlideTools.setImageWithGlide(context,
                    groupItemComponentBean.getBackgroundImgH(),
                    MGSVViewDisplayUtil.getScreenWidth(mContext),
                    MGSVViewDisplayUtil.getScreenWidth(mContext) * 16 / 15,
                    bgBigplayimgs, true);
        }
        // Integer.MAX_VALUE for both sizes means the container is sized after its first layout
        // pass, posted so getMeasuredWidth returns a real value.
        if (width == Integer.MAX_VALUE && height == Integer.MAX_VALUE) {
            playingWidgetContainer.post(new Runnable() {
                @Override
                public void run() {
                    if (MGSVDisplayKey.STYLE_BIG_PLAY_IMG_05.equals(compStyle)) {
						// Style 05 example: measured 1080 px and a 81 px side margin give width
						// 918 and height 918 × 9 / 16 = 516; the bottom margin is (1152 − 516) × 7
						// / 25 = 178 px and the title margin 178 / 3 = 59 px.
						playingWidgetContainer.getLayoutParams().width = playingWidgetContainer.getMeasuredWidth() - videoMarginLeft * 2;
						playingWidgetContainer.getLayoutParams().height = playingWidgetContainer.getLayoutParams().width * 9 / 16;
						videoMarginBottom = (MGSVViewDisplayUtil.getScreenWidth(mContext) * 16 / 15 - playingWidgetContainer.getLayoutParams().height) * 7 / 25;
						((FrameLayout.LayoutParams) playingWidgetContainer.getLayoutParams()).bottomMargin = videoMarginBottom;
						((FrameLayout.LayoutParams) titleBigplayimgs.getLayoutParams()).bottomMargin = videoMarginBottom / 3;
						MGSVDisplayComponentBigPlayImgs.this.width = playingWidgetContainer.getLayoutParams().width;
						MGSVDisplayComponentBigPlayImgs.this.height = playingWidgetContainer.getLayoutParams().height;
					} else {
						// Other styles keep full width with a 16:9 height; 1080 px measured gives
						// 607 px.
						playingWidgetContainer.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
						playingWidgetContainer.getLayoutParams().height = playingWidgetContainer.getMeasuredWidth() * 9 / 16;
                        MGSVDisplayComponentBigPlayImgs.this.width = playingWidgetContainer.getMeasuredWidth();
                        MGSVDisplayComponentBigPlayImgs.this.height = playingWidgetContainer.getLayoutParams().height;
                    }
                    playingWidgetContainer.requestLayout();

                }
            });
        } else {
            // Explicit sizes are used as given and also remembered for restoring portrait layout.
            playingWidgetContainer.getLayoutParams().width = width;
            playingWidgetContainer.getLayoutParams().height = height;
            this.width = width;
            this.height = height;
        }

		if (!TextUtils.isEmpty(groupItemComponentBean.getExtra_title())) {
			titleBigplayimgs.setText(groupItemComponentBean.getExtra_title());
		}
        // The background image and extra title appear only in style 05.
        if (MGSVDisplayKey.STYLE_BIG_PLAY_IMG_05.equals(compStyle)) {
            bgBigplayimgs.setVisibility(VISIBLE);
            titleBigplayimgs.setVisibility(VISIBLE);
		} else {
            bgBigplayimgs.setVisibility(GONE);
            titleBigplayimgs.setVisibility(GONE);
        }
        playingWidget = (MGSVPlayingWidget) findViewById(R.id.play_banner_twelve_widget);

        bannerCoverImage = (ImageView) findViewById(R.id.play_banner_twelve_cover_image);
        bannerPlayBtn = (ImageView) findViewById(R.id.play_banner_twelve_btn);
        bannerDescriptionText = (TextView) findViewById(R.id.play_banner_twelve_description_text);
        bannerErrorCodeTips = (TextView) findViewById(R.id.tv_error_code_tips);
        bannerDescriptionText.setClickable(false);
        bannerVolumeSwitch = (ImageView) findViewById(R.id.play_banner_twelve_volume_switch);
        bannerVolumeSwitch.setVisibility(GONE);
        mUrlRequestErrorLayout = (RelativeLayout) findViewById(R.id.url_request_error_layout_banner_twelve);
        setViewVisibility(mUrlRequestErrorLayout, false);
        mUrlRequestErrorBack = (ImageView) findViewById(R.id.url_request_error_back_key_banner_twelve);
        mUrlRequestErrorBack.setOnClickListener(this);
        mUrlRequestErrorTip = (TextView) findViewById(R.id.url_request_error_tip_banner_twelve);
        copyrightJumpButton = (TextView) findViewById(R.id.copyright_jump_button_banner_twelve);
        copyrightJumpButton.setOnClickListener(this);
        // mContext must be an Activity, since it is cast for the player; this view is passed as
        // the click callback and imgsvPlayerListener as the player listener.
        playingWidget.initVideoView((Activity) mContext, MGSVBaseIxveVik.VideoType.NORMAL,
                MGSVConfig.getConfigKey(mContext), MGSVConfig.getVersion(mContext), imgsvPlayerListener, this, true);
        playingWidget.setFeedVideo(true);
        playingWidget.setNeedStartOnWindowFocusChanged(false);
        if (playingWidget.getControllerView() != null) {
            playingWidget.getControllerView().setSmallVideo(true, true);
        }
		// Every view starts muted; the prepared callback later applies the item's Mute setting.
		setVolumeMuteAndImage(true);
        // The alert rule is chosen once from the network present at construction: on Wi-Fi an
        // IsWifiPlay of "0" asks for an alert, otherwise an Is4GPlay of "1" is the only value that
        // turns the mobile alert off.
        if (MGSVPlayerNetworkUtil.isWifi(mAppContext)) {
            if ("0".equals(groupItemComponentBean.getIsWifiPlay())) {
                playingWidget.setIsNeedShowAlertInWifi(true);
            } else {
                playingWidget.setIsNeedShowAlertInWifi(false);
            }
        } else {
            if ("1".equals(groupItemComponentBean.getIs4GPlay())) {
                playingWidget.setIsNeedShowAlertIn4G(false);
            } else {
                playingWidget.setIsNeedShowAlertIn4G(true);
            }
        }
		playingWidget.resetControllerView(false);
		// No item is playing yet, so the data video type set here is always the empty string.
		playingWidget.getControllerView().setDataVideoType(
				curPlayingItemView != null && curPlayingItemView.getTag() != null ? ((MGSVGetBannerVideoInfoBean)curPlayingItemView.getTag()).getMgsvDisplayCompDataBean().getVideoType() : "");
		// Clips the root to rounded corners with a 9 dp radius.
		MGSVViewDisplayUtil.setClipViewCornerRadius(bannerRoot, MGSVViewDisplayUtil.dp2px(mContext, 9.0F));
    }
    /**
     * Called by the network monitor; only CELLULAR and WIFI are acted on, and the first such event
     * after registration only arms isNetworkChanged.
     */
    @NetworkStateCallback
	public void onNetWorkStateChange(NetworkState networkState) {
		switch (networkState) {
			case CELLULAR://移动网络
			case WIFI://WIFI
				if (isNetworkChanged) {
					requestUrl(networkState);
				}
				isNetworkChanged = true;
				break;
			default:
				break;
		}
	}
	/**
	 * Requests a new play URL at the current rate when the network changes, allowed for any rate
	 * below 200 or for VIP users; the result goes through requestQualityUrl like a manual bitrate
	 * switch.
	 */
	private void requestUrl(final NetworkState networkState) {
        int rateType;
        int codeRate;
		if (curMGSVPlayUrlMediaFilesBean != null) {
            rateType = curMGSVPlayUrlMediaFilesBean.getRateType();
            codeRate = curMGSVPlayUrlMediaFilesBean.getCodeRate();
		}else{
            rateType = RateTypeUtil.getRateType(AppContext.getContext());
            codeRate = rateType;
        }
		if (codeRate<200 || isVip()) {
        	final long startTime = System.currentTimeMillis();
			MGSVServer.getMGSVServer(AppContext.getContext()).getVideoInfo(getpID, false, false, false,
			rateType, new MGSVNetHandler2() {
				@Override
				public void onSuccess(final String result) {
					// The toast is posted to the view's thread so it can touch the UI from the
					// network callback.
					MGSVDisplayComponentBigPlayImgs.this.post(new Runnable() {
						@Override
						public void run() {
							if (networkState == NetworkState.WIFI) {
								ToastManager.showLeftToast(mContext, "正在为您切换至WIFI网络播放");
							} else if (networkState == NetworkState.CELLULAR) {
								ToastManager.showLeftToast(mContext, "正在为您切换至移动网络播放，请注意流量消耗");
							}

						}
					});

					requestQualityUrl(result, startTime);
				}
				@Override
				public void onFail(String result) {

				}
				@Override
				public void onFail(String result, Exception e) {
					// A failure with an exception reports update code 1 to the player and a "500"
					// quality event; the plain onFail overload does nothing.
					playingWidget.updateRateData(null, 1);
					MGSVSqm.playingProcessQualityEvent(mContext, getpID, startTime, "500", null, "接口返回失败", null);
				}
			});
		} else {
			// A non-VIP user on a rate of 200 or more gets update code 2 and the member-needed
			// toast instead of a request.
			playingWidget.updateRateData(null, 2);
			MGSVViewDisplayUtil.ToastTips(AppContext.getContext(), AppContext.getContext().getResources().getString(R.string.need_member_tip), false);
		}
	}

	/**
	 * Reads the stored VIP flag on every call, so a login change is seen at once.
	 */
	private boolean isVip() {
		return MGSVSharedPreferUtil.isVip(AppContext.getContext());
	}

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_layout_big_play_imgs;
    }

	/**
	 * True for tip codes "VIP" and "USE_TICKET"; null, empty or any other code gives false.
	 */
	private boolean isVideoVIP() {
		if (TextUtils.isEmpty(tipCode)) {
			return false;
		}

		if ("VIP".equals(tipCode) || "USE_TICKET".equals(tipCode)) {
			return true;
		}
		return false;
	}

	private boolean isVideoTICKET() {
		if (TextUtils.isEmpty(tipCode)) {
			return false;
		}

		if ("USE_TICKET".equals(tipCode)) {
			return true;
		}
		return false;
	}

	/**
	 * Looks up the end container on first use, then empties and hides it so no stale end view
	 * stays behind.
	 */
	private void hideFinishTip() {
		if (endPlayContainer == null) {
			endPlayContainer = (FrameLayout) findViewById(R.id.end_play_view);
		}
		endPlayContainer.removeAllViews();
		endPlayContainer.setVisibility(GONE);
	}

	/**
	 * Sets the button icon, the controller's mute state and isVolumeMute together so all three
	 * always agree.
	 */
	private void setVolumeMuteAndImage(boolean isMute) {
		if (isMute) {
            if (bannerVolumeSwitch != null) {
                bannerVolumeSwitch.setImageResource(R.drawable.volume_close);
            }
            if (playingWidget != null && playingWidget.getControllerView() != null) {
				playingWidget.getControllerView().setVolumeMute(true);

			}

			isVolumeMute = true;
		} else {
            if (bannerVolumeSwitch != null) {
                bannerVolumeSwitch.setImageResource(R.drawable.volume_open);
            }
            if (playingWidget != null && playingWidget.getControllerView() != null) {
                playingWidget.getControllerView().setVolumeMute(false);
            }
			isVolumeMute = false;
		}
	}

	/**
	 * Pricing and ticket balance for the current item, filled by getSalesPricing and
	 * getBalanceInfo; salesPricingFail stays true until a pricing reply with a movie-ticket
	 * payment arrives.
	 */
	private MGSVSalesPricingBean salesPricingBean;
    private String ticketAmount;
    private boolean salesPricingFail = true;
    /**
     * Gets a playable URL for the item tagged on curPlayItem and hands the view to the
     * VideoStatusListener; a URL already stored on the tag is reused without a network call, so
     * retries after the first success never refetch.
     */
    public void getBannerVideoInfo(final View curPlayItem) {
		try {
			final MGSVGetBannerVideoInfoBean bannerBean = (MGSVGetBannerVideoInfoBean) curPlayItem.getTag();
			setViewVisibility(mUrlRequestErrorLayout, false);
			if (bannerBean != null) {
				if (bannerBean.getUrl() != null) {
					MGSVLogUtil.i(TAG, "playFeedDataItem: bannerBean.getUrl() " + bannerBean.getUrl());
					if (statusListener != null) {
						statusListener.hasVideoStartPlay(compStyle, curPlayItem, true);
					}
				} else {
					final long startTime = System.currentTimeMillis();
					// An empty pID is reported as quality event 4001, but the request is still
					// sent with it.
					if (TextUtils.isEmpty(bannerBean.getMgsvDisplayCompDataBean().getpID())) {
						MGSVSqm.playingProcessQualityEvent(mAppContext, "", startTime, "4001", "", " MGSVDisplayComponentBigPlayImgs.class " +
							"bannerBean." + "getMgsvDisplayCompDataBean().getpID() is null", "");
					}
					MGSVServer.getMGSVServer(mAppContext).getVideoInfo(bannerBean.getMgsvDisplayCompDataBean().getpID(), false,
							false, false, RateTypeUtil.getRateType(mAppContext), new MGSVNetHandler2() {

								@Override
								public void onSuccess(String result) {
									final MGSVPlayUrlBean mMGSVPlayUrlBean = MGSVParseTools.parseMGSVPlayUrlBean(ManifestUtils.Companion.getChannelID(mAppContext), result);
									if (mMGSVPlayUrlBean != null) {
									    try {
									        // The try-see length arrives in seconds and is stored
									        // in milliseconds, for example "360" becomes 360000; a
									        // value that does not parse leaves the previous
									        // duration.
									        trySeeDuration = Integer.parseInt(mMGSVPlayUrlBean.getUrlInfo_trySeeDuration()) * 1000;
									    } catch (Exception ignored) {

									    }
                                    }
									// The tag update and listener call are posted to the player's
									// thread; a null parse result changes nothing, so the next
									// call requests again.
									playingWidget.post(new Runnable() {
										@Override
										public void run() {
											if (mMGSVPlayUrlBean != null) {
												playingWidget.setVideoCopyRight("", "");
												bannerBean.setMgsvPlayUrlBean(mMGSVPlayUrlBean);
												bannerBean.setUrl(mMGSVPlayUrlBean.getUrlInfo_url());
												curPlayItem.setTag(bannerBean);
												if (statusListener != null) {
													statusListener.hasVideoStartPlay(compStyle, curPlayItem, true);
												}
											}
										}
									});
									// A null bean reports the parser's result code, a bean missing
									// URL, content ID or name reports nothing, and a complete bean
									// reports success with its URL and name.
									if (mMGSVPlayUrlBean == null) {
										MGSVSqm.playingProcessQualityEvent(mAppContext, "", startTime, MGSVParseTools.getResultCode(), "",
											"MGSVDisplayComponentBigPlayImgs.class mMGSVPlayUrlBean is null", "");
									} else if(TextUtils.isEmpty(mMGSVPlayUrlBean.getUrlInfo_url())||TextUtils.isEmpty(mMGSVPlayUrlBean.getContent_contId())
											||TextUtils.isEmpty(mMGSVPlayUrlBean.getContent_contName())){
									}else {
										MGSVSqm.playingProcessQualityEvent(mAppContext, mMGSVPlayUrlBean.getContent_contId(), startTime,
											MGSVParseTools.getResultCode(), mMGSVPlayUrlBean.getUrlInfo_url(), "", mMGSVPlayUrlBean.getContent_contName());
									}

								}

								@Override
								public void onFail(String result, Exception e) {
									playingWidget.post(new Runnable() {
										@Override
										public void run() {
											MGSVViewDisplayUtil.ToastTips(mAppContext, getResources().getString(R.string.copyright_error), false);
										}
									});
									if(bannerBean.getMgsvDisplayCompDataBean()!=null){
										MGSVSqm.playingProcessQualityEvent(mAppContext, bannerBean.getMgsvDisplayCompDataBean().getpID(), startTime,
												MGSVSqm.handleException(e), "", result, "");
                                    }
								}
							});
				}
			}
		} catch (Exception e) {
			MGSVLogUtil.d(TAG, "e:" + e);
		}
	}

	/**
	 * Schedules the error tip to hide after 3000 ms; without a handler it is hidden at once.
	 */
	private void showErrorCodeTips() {
		if (handler != null) {
			Message message = handler.obtainMessage();
			message.what = HANDLER_PLAY_ERROR_CODE_TIPS;
			handler.sendMessageDelayed(message, 3000);
		} else {
			bannerErrorCodeTips.setVisibility(GONE);
		}
	}

	/**
	 * Despite its name this hides the error tip, sliding it out to the left.
	 */
	private void showPlayErrorCodeTips() {
		if (bannerErrorCodeTips != null) {
			hideWithAni(bannerErrorCodeTips, ANIMATION_LEFT);
			bannerErrorCodeTips.setVisibility(GONE);
		}
	}

	/**
	 * Shows the end-of-playback state for the current URL bean. Implicit-login channels react only
	 * to an auth result of "FAIL": a non-VIP user, or a VIP on ticket content, gets the purchase
	 * view when an open-member option or a ticket price exists and the simpler trial view
	 * otherwise. Other channels always stop and show the end play view.
	 */
	private void showFinishTip() {
		if (curMGSVPlayUrlBean == null || playingWidget == null) {
			return;
		}
		if (SDKConfig.Companion.isImplicitLoginChannel(mContext)) {
			if ("FAIL".equals(curMGSVPlayUrlBean.getAuth_authResult())) {
				if (!isVip() || (isVip() && isVideoTICKET())) {
					playingWidget.stopPlayback();
					if (isShowOpenMember() || !salesPricingFail) {
						showMGEndTrialView(true);
					} else {
						showEndTrialView(true);
					}
				}
				if (isVideoTICKET()) {
					MGSVViewDisplayUtil.ToastTips(mContext, mContext.getResources().getString(R.string.watch_ticket_video_tip), false);
				}
			}
		} else {
			playingWidget.stopPlayback();
			if ("FREE_LIMIT".equals(curMGSVPlayUrlBean.getContent_tip_code())) {
				showEndPlayView(true, null, true);
			} else {

				// Rewatch is offered for a "trial" URL type or any truncation time other than "0";
				// FREE_LIMIT content gets the end view with no custom title.
				boolean showRewatch = ("trial".equalsIgnoreCase(curMGSVPlayUrlBean.getUrlInfo_urlType()))
						|| (!"0".equals(curMGSVPlayUrlBean.getUrlInfo_truncationTime()));
				showEndPlayView(true, mContext.getResources().getString(R.string.copyright_error2), showRewatch);
			}
			if (isVideoTICKET()) {
				MGSVViewDisplayUtil.ToastTips(mContext, mContext.getResources().getString(R.string.watch_ticket_video_tip), false);
			}
		}
	}

	/**
	 * Builds a fresh EndPlayView each time it is shown and replaces whatever the container held;
	 * hiding only fades the container out. It does nothing without a current URL bean.
	 */
	public void showEndPlayView(boolean show, String title, boolean showRewatch) {
		if (curMGSVPlayUrlBean == null) {
			return;
		}
		if (endPlayContainer == null) {
			endPlayContainer = (FrameLayout) findViewById(R.id.end_play_view);
		}
		if (endPlayContainer != null) {
			if (show) {
				EndPlayView endPlayView = new EndPlayView(mContext);
				endPlayView.initView(curMGSVPlayUrlBean.getUrlInfo_urlType())
						.setOnBackClick(new OnClickListener() {
							@Override
							public void onClick(View v) {
								onClickEventToUser(MGSVViewClickEvents.MGSV_BACK, null);
							}
						})
						.setOnRewatchClick(new OnClickListener() {
							@Override
							public void onClick(View v) {
                                // Rewatch logs a retry click, hides the end view and runs
                                // getBannerVideoInfo on bannerRoot, which reuses the stored URL
                                // when one exists.
                                if (mSqmInfoConnection != null) {
                                    mSqmInfoConnection.setProgramClickInfo(curMGSVPlayUrlBean.getContent_contId(), MGSVClickType.RETRY.getClickType(), AppContext.getContext());
                                    MGSVSqm.logCustomEvent(MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(), mSqmInfoConnection.getProgramClickInfo(), 0);
                                }
								AmberSDKManager.Companion.amberProgramClick(curMGSVPlayUrlBean.getContent_contId(), MGSVClickType.RETRY.getClickType());
								showEndPlayView(false, null, true);
								getBannerVideoInfo(bannerRoot);
							}
						}).setOnDeepLinkClick(new OnClickListener() {

					@Override
					public void onClick(View v) {
                        if (mSqmInfoConnection != null) {
                            mSqmInfoConnection.setProgramClickInfo(curMGSVPlayUrlBean.getContent_contId(), MGSVClickType.OPEN_MIGU_VIDEO.getClickType(), AppContext.getContext());
                            MGSVSqm.logCustomEvent(MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(), mSqmInfoConnection.getProgramClickInfo(), 0);
                        }

						AmberSDKManager.Companion.amberProgramClick(curMGSVPlayUrlBean.getContent_contId(), MGSVClickType.OPEN_MIGU_VIDEO.getClickType());

						// The deep link saves promotion data to the clipboard, logs a pull-up
						// event with status "2" and opens the bridge activity through doStartApp
						// with reason 6.
						String promotionResult = MGSVRouterUtils.getPromotionWayResult(mContext, curMGSVPlayUrlBean.getContent_contId());
						MGSVRouterUtils.processingClipboardInfo(mContext, pageID, promotionResult);

						doEventTrack("pop_pull_up_app", pageID, curMGSVPlayUrlBean.getContent_contId(), 6, "2");
						doStartApp("com.cmcc.valrerex", pageID, curMGSVPlayUrlBean.getContent_contId(), "", "", 6, "2");

					}
				});
				if (title != null) {
					endPlayView.setTitle(title);
				}
				endPlayView.showReWatch(showRewatch);
				endPlayView.setBackViewVisible(false);
				endPlayContainer.removeAllViews();
				endPlayContainer.addView(endPlayView);
				// Showing the view logs an exposure event with status "1".
				doEventTrack("button_pull_up_app", pageID, curMGSVPlayUrlBean.getContent_contId(), 6, "1");
			}

			endPlayContainer.setVisibility(show ? VISIBLE : GONE);
			// The container fades in when shown and fades out when hidden, and the animation is
			// restarted on every call.
			Animation animation = AnimationUtils.loadAnimation(mContext, show ? R.anim.mgsv_player_fade_in : R.anim.mgsv_player_fade_out);
			endPlayContainer.startAnimation(animation);
		}
	}

	/**
	 * Builds the purchase-aware end view from the pricing bean, the ticket balance and the
	 * open-member flag; each success path (retry, login, payment) hides it and fetches the video
	 * again.
	 */
	public void showMGEndTrialView(boolean show) {
		if (curMGSVPlayUrlBean == null) {
			return;
		}
		if (endPlayContainer == null) {
			endPlayContainer = (FrameLayout) findViewById(R.id.end_play_view);
		}
		if (endPlayContainer != null) {
			if (show) {
				MGEndTrialView mgEndTrialView = new MGEndTrialView(mContext);
				// Login state is read once when the view is built, so the three purchase buttons
				// use the state of that moment.
				final boolean isLogin = MGSVSharedPreferUtil.readB(mContext, "isLogin");
				mgEndTrialView.initView(salesPricingBean, ticketAmount, isShowOpenMember())
						.setOnBackClick(new OnClickListener() {
							@Override
							public void onClick(View v) {
								onClickEventToUser(MGSVViewClickEvents.MGSV_BACK, null);
							}
						})
						.setOnRetryClick(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (mSqmInfoConnection != null) {
									mSqmInfoConnection.setProgramClickInfo(curMGSVPlayUrlBean.getContent_contId(), MGSVClickType.RETRY.getClickType(), AppContext.getContext());
									MGSVSqm.logCustomEvent(MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(), mSqmInfoConnection.getProgramClickInfo(), 0);
								}

								AmberSDKManager.Companion.amberProgramClick(curMGSVPlayUrlBean.getContent_contId(), MGSVClickType.RETRY.getClickType());
								showMGEndTrialView(false);
								getBannerVideoInfo(bannerRoot);
							}
						})
						.setOnLoginDialogClick(new EndTrialLoginDialogListener() {
							@Override
							public void loginDialogClicked(Context context) {
								// Login is delegated to the app's static login listener; without
								// one the button does nothing.
								if (MGSVSDK.loginListener != null) {
									MGSVSDK.loginListener.login(mContext);
								}
							}
						})
						.setOnLoginStatusListener(new EndTrialLoginStatusListener() {
							@Override
							public void loginSuccess(Context context) {
								if (mSqmInfoConnection != null) {
									mSqmInfoConnection.setProgramClickInfo(curMGSVPlayUrlBean.getContent_contId(), MGSVClickType.RETRY.getClickType(), AppContext.getContext());
									MGSVSqm.logCustomEvent(MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(), mSqmInfoConnection.getProgramClickInfo(), 0);
								}
								AmberSDKManager.Companion.amberProgramClick(curMGSVPlayUrlBean.getContent_contId(), MGSVClickType.RETRY.getClickType());
								showMGEndTrialView(false);
								getBannerVideoInfo(bannerRoot);
							}

							@Override
							public void loginFailed(Context context) {

							}
						})
						.setOnOpenMemberClick(new OnClickListener() {
							@Override
							public void onClick(View v) {
								showEndTrialDialog(isLogin, "OPEN_MEMBER");
							}
						})
						.setOnBuyTicketClick(new OnClickListener() {
							@Override
							public void onClick(View v) {
								showEndTrialDialog(isLogin, "BUY_TICKET");
							}
						})
						.setOnUseTicketClick(new OnClickListener() {
							@Override
							public void onClick(View v) {
								showEndTrialDialog(isLogin, "USE_TICKET");
							}
						})
						.setOnUseTicketsConfirm(new EndTrialListener() {
							@Override
							public void buyMember(Context context) {
								if (curMGSVPlayUrlBean == null) {
									return;
								}
								String programId = curMGSVPlayUrlBean.getContent_contId();
								String promotionWayResult = MGSVRouterUtils.getPromotionWayResult(mContext, programId);
								MGSVRouterUtils.processingClipboardInfo(mContext, pageID, promotionWayResult);

								MGSVSqm.navigateMiguApp(MGSVRouterUtils.getPwId(promotionWayResult), programId, pageID, "3", "", "", "", "");

								MGSVDownloadSDKServer.getInstance(mContext).doStartApp("com.cmcc.valrerex", pageID, programId);
							}

							@Override
							public void useTickets(Context context) {
								// Using a ticket queries order info for the first pricing entry
								// only; with no entries nothing happens, and the reply reaches
								// orderInfo or orderInfoFail on the handler's thread.
								if (salesPricingBean != null && salesPricingBean.getContentBeans() != null
										&& salesPricingBean.getContentBeans().size() > 0) {
									MGSVServer.getMGSVServer(AppContext.getContext()).getOrderInfo(
											salesPricingBean.getContentBeans().get(0), new MGSVNetHandler() {
												@Override
												public void onSuccess(String result) {
													// Without a handler the order reply is dropped.
													if (handler == null) {
														return;
													}
													Message message = handler.obtainMessage();
													message.obj = result;
													message.what = HANDLER_ORDER_INFO_SUCCESS;
													message.sendToTarget();
												}

												@Override
												public void onFail(String result) {
													if (handler != null) {
														handler.sendEmptyMessage(HANDLER_ORDER_INFO_FAILED);
													}
												}
											});
								}
							}
						})
						.setOnPaySuccess(new EndTrialPayListener() {
							@Override
							public void paySuccess(Context context) {
								if (mSqmInfoConnection != null) {
									mSqmInfoConnection.setProgramClickInfo(curMGSVPlayUrlBean.getContent_contId(), MGSVClickType.RETRY.getClickType(), AppContext.getContext());
									MGSVSqm.logCustomEvent(MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(), mSqmInfoConnection.getProgramClickInfo(), 0);
								}
								AmberSDKManager.Companion.amberProgramClick(curMGSVPlayUrlBean.getContent_contId(), MGSVClickType.RETRY.getClickType());
								showMGEndTrialView(false);
								getBannerVideoInfo(bannerRoot);
							}

							@Override
							public void payFailed(Context context) {

							}
						});

				endPlayContainer.removeAllViews();
				endPlayContainer.addView(mgEndTrialView);
				mgEndTrialView.setBackViewVisible(false);
			}

			endPlayContainer.setVisibility(show ? VISIBLE : GONE);
			Animation animation = AnimationUtils.loadAnimation(mContext, show ? R.anim.mgsv_player_fade_in : R.anim.mgsv_player_fade_out);
			endPlayContainer.startAnimation(animation);
		}
	}

	/**
	 * Builds the simpler trial-end view, whose login button uses the app's static login listener;
	 * retry and deep link behave as in the other end views.
	 */
	public void showEndTrialView(boolean show) {
		if (curMGSVPlayUrlBean == null) {
			return;
		}
		if (endPlayContainer == null) {
			endPlayContainer = (FrameLayout) findViewById(R.id.end_play_view);
		}
		if (endPlayContainer != null) {
			if (show) {

				EndTrialView endTrialView = new EndTrialView(mContext);
				boolean isLogin = MGSVSharedPreferUtil.readB(mContext, "isLogin");
				endTrialView.initView()
						.setOnBackClick(new OnClickListener() {
							@Override
							public void onClick(View v) {
								onClickEventToUser(MGSVViewClickEvents.MGSV_BACK, null);
							}
						})
						.setIsShowLogin(isLogin)
						.setOnLoginClick(MGSVSDK.loginListener)
						.setOnRetryClick(new OnClickListener() {
							@Override
							public void onClick(View v) {
                                if (mSqmInfoConnection != null) {
                                    mSqmInfoConnection.setProgramClickInfo(curMGSVPlayUrlBean.getContent_contId(), MGSVClickType.RETRY.getClickType(), AppContext.getContext());
                                    MGSVSqm.logCustomEvent(MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(), mSqmInfoConnection.getProgramClickInfo(), 0);
                                }

								AmberSDKManager.Companion.amberProgramClick(curMGSVPlayUrlBean.getContent_contId(), MGSVClickType.RETRY.getClickType());
								showEndTrialView(false);
								getBannerVideoInfo(bannerRoot);
							}
						}).setOnDeepLinkClick(new OnClickListener() {

					@Override
					public void onClick(View v) {

                        if (mSqmInfoConnection != null) {
                            mSqmInfoConnection.setProgramClickInfo(curMGSVPlayUrlBean.getContent_contId(), MGSVClickType.OPEN_MIGU_VIDEO.getClickType(), AppContext.getContext());
                            MGSVSqm.logCustomEvent(MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(), mSqmInfoConnection.getProgramClickInfo(), 0);
                        }

						AmberSDKManager.Companion.amberProgramClick(curMGSVPlayUrlBean.getContent_contId(), MGSVClickType.OPEN_MIGU_VIDEO.getClickType());

						// An app-provided open-member listener takes the click; only when none is
						// set is the external app launched.
						if (MGSVSDK.openMemberNoJSListener != null) {
							MGSVSDK.openMemberNoJSListener.openMemberClicked(mContext);
						} else {
							doEventTrack("pop_pull_up_app", pageID, curMGSVPlayUrlBean.getContent_contId(), 6, "2");
							doStartApp("com.cmcc.valrerex", pageID, curMGSVPlayUrlBean.getContent_contId(), "", "", 6, "2");
						}
                    }
                });

                endPlayContainer.removeAllViews();
                endPlayContainer.addView(endTrialView);
                endTrialView.setBackViewVisible(false);
                doEventTrack("button_pull_up_app", pageID, curMGSVPlayUrlBean.getContent_contId(), 6, "1");
            }
            endPlayContainer.setVisibility(show ? VISIBLE : GONE);
            Animation animation = AnimationUtils.loadAnimation(mContext, show ? R.anim.mgsv_player_fade_in : R.anim.mgsv_player_fade_out);
            endPlayContainer.startAnimation(animation);
        }
    }

	/**
	 * Logged-in users picking anything except using a ticket go to membership: the app's
	 * open-member listener if type is OPEN_MEMBER and one is set, otherwise the external app.
	 * Logged-out users and ticket use go to endTrialAction with prices from the first pricing
	 * entry.
	 */
	private void showEndTrialDialog(boolean isLogin, String type) {
		if (curMGSVPlayUrlBean == null) {
			return;
		}
		if (isLogin && !"USE_TICKET".equals(type)) {
			if ("OPEN_MEMBER".equals(type)) {
				MGSVOpenMemberListener openMemberListener = MGSVSDK.openMemberListener;
				if (openMemberListener != null) {
					openMemberListener.openMember(mContext);
					return;
				}
			}
			String promotionWayResult = MGSVRouterUtils.getPromotionWayResult(mContext, curMGSVPlayUrlBean.getContent_contId());
			MGSVRouterUtils.processingClipboardInfo(mContext, pageID, promotionWayResult);
			doEventTrack("pop_pull_up_app", pageID, curMGSVPlayUrlBean.getContent_contId(), 6, "1");
			doStartApp("com.cmcc.valrerex", pageID, curMGSVPlayUrlBean.getContent_contId(), "", getResources().getString(R.string.goto_migu_app_video_txt), 6, "2");
		} else {
			String ticketPrice = "";
			String authorizationAmount = "";
			String authorizationPeriodUnit = "";
			if (salesPricingBean != null && salesPricingBean.getContentBeans() != null
					&& salesPricingBean.getContentBeans().size() > 0) {
				MGSVSalesPricingBean.ContentBean contentBean = salesPricingBean.getContentBeans().get(0);
				authorizationPeriodUnit = contentBean.getAuthorization_periodUnit();
				authorizationAmount = contentBean.getAuthorization_amount();
				// A return of -1 means the entry has no movie-ticket payment and the ticket price
				// stays empty.
				int movieTicketPayPayments = MGSVParseTools.getMovieTicketPayPayments(contentBean);
				if (movieTicketPayPayments != -1) {
					ticketPrice = contentBean.getPaymentsBeans().get(movieTicketPayPayments).getPayments_amount();
				}
			}
			MGSVRouterUtils.endTrialAction(mContext, isLogin, isVip(), type, ticketPrice, authorizationAmount, authorizationPeriodUnit,
					curMGSVPlayUrlBean.getContent_contId(), pageID);
		}
	}

	/**
	 * An order status of exactly "ACCEPTED" reports success; any other status, including a failed
	 * parse, reports failure.
	 */
	private void orderInfo(Object result) {
		if (curMGSVPlayUrlBean == null) {
			return;
		}
		String status = MGSVParseTools.parseMGSVOrderInfoData((String) result);
		if (mContext != null) {
			if ("ACCEPTED".equals(status)) {
				MGSVRouterUtils.payTicketsAction(mContext, true, curMGSVPlayUrlBean.getContent_contId(), pageID);
			} else {
				MGSVRouterUtils.payTicketsAction(mContext, false, curMGSVPlayUrlBean.getContent_contId(), pageID);
			}
		}
	}

	/**
	 * A failed order query always reports failure, unless the URL bean was cleared.
	 */
	private void orderInfoFail() {
		if (curMGSVPlayUrlBean == null) {
			return;
		}
		if (mContext != null) {
			MGSVRouterUtils.payTicketsAction(mContext, false, curMGSVPlayUrlBean.getContent_contId(), pageID);
		}
	}

	/**
	 * Caches the ad list for orientation changes and shows only its first entry, and only when
	 * that entry's material style is 0. A data object that is not such a list throws and the
	 * exception is only logged.
	 */
	public void setPauseAdDataSuccess(Object data) {
		try {
			adData = data;
			initPauseAdView();
			List<MIGUNativeAdDataRef> list = (List<MIGUNativeAdDataRef>) data;
			if (list != null && list.size() > 0) {
				final MIGUNativeAdDataRef adData = list.get(0);
				if (adData.getMaterialStyle() == 0) {
					final MIGUNativeDefaultImgDataRef dataRef =(MIGUNativeDefaultImgDataRef) adData;
					dataRef.onEventListener(mMIGUAdItemEventListener);
					ViewGroup.LayoutParams layoutParams = mVideoPauseAdPic.getLayoutParams();
					// The ad picture gets a fixed 400 × 300 px size before its image loads.
					layoutParams.height = 300;
					layoutParams.width = 400;
					mVideoPauseAdPic.setLayoutParams(layoutParams);
					MGSVGlideTools.setImageWithGlide(AppContext.getContext(), dataRef.getImage(), mVideoPauseAdPic);
					// Exposure is reported as soon as the image is requested.
					dataRef.onExposured(mVideoPauseAdPic);
					mVideoPauseAdPic.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Download ads open the player's download dialog, brand ads ignore
							// clicks, and every other type reports the click to the SDK.
							if (TextUtils.equals(dataRef.getAdType(), "download")) {
								if (playingWidget != null) {
									playingWidget.initDownloadDialog(dataRef);
								}
							} else if (!TextUtils.equals(dataRef.getAdType(), "brand")) {
								dataRef.onClicked(9, 9, 9, 9, mVideoPauseAdPic);
							}
						}
					});
					try {
						String getChannelID = ManifestUtils.Companion.getChannelID(mContext);
						if (!TextUtils.isEmpty(getChannelID)) {
							// The channel ID is attached only when it is not empty.
							dataRef.setParameter("playersource", getChannelID);
						}
					} catch (Exception mE) {
						MGSVLogUtil.e("MGSVLogUtil",mE.getLocalizedMessage());
					}
					// The container is made visible only after the image, listeners and parameters
					// are set.
					if (mVideoPauseAdContainer != null && mVideoPauseAdContainer.getVisibility() != VISIBLE) {
						mVideoPauseAdContainer.setVisibility(VISIBLE);
					}
				}
			}
		} catch (Exception e) {
			MGSVLogUtil.e("MGSVLogUtil",e.getLocalizedMessage());
		}
	}
	/**
	 * A failed ad request hides the pause-ad container if it is showing.
	 */
	private void setAdDataFail() {
		initPauseAdView();
		if (mVideoPauseAdContainer != null && mVideoPauseAdContainer.getVisibility() == VISIBLE) {
			mVideoPauseAdContainer.setVisibility(GONE);
		}
	}
	/**
	 * The pause-ad views live inside the controller view, so they are looked up again from the
	 * current controller on each call; the close button is wired only when both container and
	 * close button exist.
	 */
	private void initPauseAdView() {
		if (playingWidget.getControllerView() != null) {
			mVideoPauseAdContainer = (RelativeLayout) playingWidget.getControllerView().findViewById(R.id.video_pause_ad);
			mVideoPauseAdClose = (ImageView) playingWidget.getControllerView().findViewById(R.id.video_pause_ad_close);
			if (mVideoPauseAdContainer != null && mVideoPauseAdClose != null){
				mVideoPauseAdClose.setOnClickListener(this);
				playingWidget.setVideoPauseAdContainer(mVideoPauseAdContainer);
			}
			mVideoPauseAdPic = (ImageView) playingWidget.getControllerView().findViewById(R.id.video_pause_ad_pic);
		}
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Retry logs a click only when a content ID exists, then clears the end view and
		// refetches.
		if (id == R.id.video_retry_button_banner_twelve) { //重试按钮
			MGSVLogUtil.i(TAG, "onClick: video_retry_button_banner_twelve");
			if (mSqmInfoConnection != null && !TextUtils.isEmpty(contentID)) {
				mSqmInfoConnection.setProgramClickInfo(contentID, MGSVClickType.RETRY.getClickType(), AppContext.getContext());
				MGSVSqm.logCustomEvent(MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(), mSqmInfoConnection.getProgramClickInfo(), 0);
			}
			AmberSDKManager.Companion.amberProgramClick(contentID, MGSVClickType.RETRY.getClickType());
			hideFinishTip();
			getBannerVideoInfo(bannerRoot);
		} else if (id == R.id.jump_button_banner_twelve) { //咪咕视频
			MGSVLogUtil.i(TAG, "onClick: jump_button_banner_twelve");
			// The click event is logged only with both IDs, but the app launch below runs
			// regardless.
			if (mSqmInfoConnection != null && !TextUtils.isEmpty(contentID) && !TextUtils.isEmpty(pageID)) {
				mSqmInfoConnection.setProgramClickInfo(contentID, MGSVClickType.OPEN_MIGU_VIDEO.getClickType(), AppContext.getContext());
				MGSVSqm.logCustomEvent(MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(), mSqmInfoConnection.getProgramClickInfo(), 0);
			}
			AmberSDKManager.Companion.amberProgramClick(contentID, MGSVClickType.OPEN_MIGU_VIDEO.getClickType());
			String promotionResult = MGSVRouterUtils.getPromotionWayResult(mContext, contentID);
			MGSVRouterUtils.processingClipboardInfo(mContext, pageID, promotionResult);

			MGSVSqm.navigateMiguApp(MGSVRouterUtils.getPwId(promotionResult), contentID, pageID, "3", "", "", "", "");
			MGSVDownloadSDKServer.getInstance(AppContext.getContext()).doStartApp("com.cmcc.valrerex", pageID, contentID);
		} else if (id == R.id.six_back_btn_banner_twelve) {
			if (bannerInterface != null) {
				bannerInterface.onBackBtn();
			}
		} else if (id == R.id.url_request_error_back_key_banner_twelve) {
			if (bannerInterface != null) {
				bannerInterface.onBackBtn();
			}
		} else if (id == R.id.copyright_jump_button_banner_twelve) {
			String promotionResult = MGSVRouterUtils.getPromotionWayResult(mContext, contentID);
			MGSVRouterUtils.processingClipboardInfo(mContext, pageID, promotionResult);

			MGSVSqm.navigateMiguApp(MGSVRouterUtils.getPwId(promotionResult), contentID, pageID, "3", "", "", "", "");
			MGSVDownloadSDKServer.getInstance(AppContext.getContext()).doStartApp("com.cmcc.valrerex", pageID, contentID);
		} else if (id == R.id.bg_bigplayimgs) {
			if (bannerRoot != null &&
					bannerRoot.getTag() != null &&
					((MGSVGetBannerVideoInfoBean) bannerRoot.getTag()).getMgsvDisplayCompDataBean() != null){
				MGSVRouterUtils.doAction(mBaseContext, ((MGSVGetBannerVideoInfoBean) bannerRoot.getTag()).getMgsvDisplayCompDataBean(),
						((MGSVGetBannerVideoInfoBean) bannerRoot.getTag()).getMgsvDisplayCompDataBean().getpID(),
						"1",
						currentGroupId,
						currentCompId,
						"");
			}
		} else if (v.getId() == R.id.video_pause_ad_close) {
			if (mVideoPauseAdContainer != null && mVideoPauseAdContainer.getVisibility() == VISIBLE) {
				mVideoPauseAdContainer.setVisibility(GONE);
			}
		}
	}

	@Override
	public void onClickEventToUser(MGSVViewClickEvents clickEvents, Map<String, Object> map) {
		switch (clickEvents) {
			case MGSV_BACK://返回按钮
				if (bannerInterface != null) {
					bannerInterface.onBackBtn();
				}

				playingWidget.setIsScreenLocked(false);
				break;

			// The overlays react only in player states 3 and 4, and a tag of false, set in
			// landscape, keeps them hidden.
			case MGSV_BOTTOM_UI_SHOW:
				if (playingWidget.getPlayerState() == 3
						|| playingWidget.getPlayerState() == 4) {
					if (bannerDescriptionText.getTag() == null
							|| (Boolean) bannerDescriptionText.getTag()) {
						// Acomptitle "1" hides the description and also clears the player's own
						// title.
						if (!TextUtils.isEmpty(groupItemComponentBean.getAcomptitle()) && "1".equals(groupItemComponentBean.getAcomptitle())) {
							hideWithAni(bannerDescriptionText, ANIMATION_TOP);
							playingWidget.setVideoTitle("");
						} else {
							showWithAni(bannerDescriptionText, ANIMATION_TOP);
						}
					}
					if (bannerVolumeSwitch.getTag() == null
							|| (Boolean) bannerVolumeSwitch.getTag()) {
						showWithAni(bannerVolumeSwitch, ANIMATION_RIGHT);
					}
				}
				break;
			case MGSV_BOTTOM_UI_HIDE:
				if (playingWidget.getPlayerState() == 3
						|| playingWidget.getPlayerState() == 4) {
					if (bannerDescriptionText.getTag() == null
							|| (Boolean) bannerDescriptionText.getTag()) {
						hideWithAni(bannerDescriptionText, ANIMATION_TOP);
					}
					if (bannerVolumeSwitch.getTag() == null
							|| (Boolean) bannerVolumeSwitch.getTag()) {
						hideWithAni(bannerVolumeSwitch, ANIMATION_RIGHT);
					}
				}

				break;
			case MSGV_POSITION_CHANGED:
				int extra = 0;
				// The position arrives under the event's name and is 0 when missing.
				if (map != null && map.get(clickEvents.name()) != null) {
					extra = (int) map.get(clickEvents.name());
				}
				// Trial URLs check the try-see limit, normal and tourist URLs the truncation time;
				// other URL types get no tip.
				if (curMGSVPlayUrlBean != null) {
					if ("trial".equalsIgnoreCase(curMGSVPlayUrlBean.getUrlInfo_urlType())) {
						showTipForTrial(extra);
					} else if ("normal".equalsIgnoreCase(curMGSVPlayUrlBean.getUrlInfo_urlType())
							|| "tourist".equalsIgnoreCase(curMGSVPlayUrlBean.getUrlInfo_urlType())) {
						showTipForNormalOrTourist(extra);
					}
				}
				// Leaving the paused state hides any pause ad still on screen.
				if (playingWidget.getPlayerState() == 3) {
					if (mVideoPauseAdContainer != null && mVideoPauseAdContainer.getVisibility() == VISIBLE) {
						mVideoPauseAdContainer.setVisibility(GONE);
					}
				}
				break;
			case MGSV_VIDEO_PAUSE:
				// Pausing lets the screen turn off, and mBaseContext must be an Activity here.
				MGSVViewDisplayUtil.screenKeepOnOrNot(((Activity)mBaseContext).getWindow(), false);
				//部分样式暂停时不请求广告
				if (!TextUtils.isEmpty(compStyle)
						&&
						!MGSVDisplayKey.STYLE_BIG_PLAY_IMG_09.equals(compStyle)
						&&
						!MGSVDisplayKey.STYLE_BIG_PLAY_IMG_10.equals(compStyle)
						&&
						!MGSVDisplayKey.STYLE_BIG_PLAY_IMG_11.equals(compStyle)
						&&
						!MGSVDisplayKey.STYLE_BIG_PLAY_IMG_12.equals(compStyle)
						){

					// The ad object is created once and reused for later pauses; the ad slot ID is
					// read from shared preferences under "PAUSE".
					if (mMGSVAdObject == null) {
						mMGSVAdObject = new MGSVAdObject(mBaseContext);
					}
					mMGSVAdObject.nativeADInit(((Activity)mBaseContext),MGSVSharedPreferUtil.read(mAppContext, "PAUSE"), "PAUSE",
							null, contentID,
							new MIGUNativeAdListener() {
								@Override
								public void onAdFailed(MIGUAdError migudata) {
									if (handler != null){
										Message message = handler.obtainMessage();
										message.what = HANDLER_REQUEST_AD_FINISH_FAIL;
										message.sendToTarget();
									}
								}

								@Override
								public void onAdLoaded(List<MIGUNativeAdDataRef> idata) {
                                    MGSVLogUtil.i("PROVINCE_AD", "MGSVDisplayComponentBigPlayImgs暂停广告 adId " + MGSVSharedPreferUtil.read(mAppContext, "PAUSE"));
                                    if (idata != null && idata.size() > 0) {
                                        for (int i = 0; i < idata.size(); i++) {
                                            MGSVLogUtil.i("PROVINCE_AD", "MGSVDisplayComponentBigPlayImgs暂停广告 onAdLoaded: i " + i + " MaterialStyle " + idata.get(i).getMaterialStyle());
                                            if (idata.get(i).getMaterialStyle() == 0) {
                                                MIGUNativeDefaultImgDataRef dataRef2 = (MIGUNativeDefaultImgDataRef) idata.get(i);
                                                MGSVLogUtil.i("PROVINCE_AD", "MGSVDisplayComponentBigPlayImgs暂停广告 onAdLoaded:AdType " + dataRef2.getAdType());
                                            }
                                        }
                                    }
									// The loaded list is forwarded even when null or empty, and
									// setPauseAdDataSuccess then shows nothing.
									Message message = handler.obtainMessage();
									message.what = HANDLER_REQUEST_AD_FINISH_SUCCESS;
									message.obj = idata;
									message.sendToTarget();
								}
							});
				}
				break;
			case MGSV_VIDEO_PLAY:
				MGSVViewDisplayUtil.screenKeepOnOrNot(((Activity)mBaseContext).getWindow(), true);
				break;
			case MGSV_FULLSCREEN:
				// In style 05 fullscreen opens the item's target through the router with the click
				// type from map; other styles ask the host to go fullscreen.
				if (MGSVDisplayKey.STYLE_BIG_PLAY_IMG_05.equals(compStyle)) {
					if(curPlayingItemView!=null && curPlayingItemView.getTag() != null &&
					((MGSVGetBannerVideoInfoBean)curPlayingItemView.getTag()).getMgsvDisplayCompDataBean() != null){
						String clickType = map != null && map.get(clickEvents.name()) != null ? String.valueOf((int)map.get(clickEvents.name())) : null;
						MGSVRouterUtils.doAction(mBaseContext, ((MGSVGetBannerVideoInfoBean)curPlayingItemView.getTag()).getMgsvDisplayCompDataBean(),
								true, -2, "", "1", currentGroupId, currentCompId, clickType);
					}
				} else if (bannerInterface != null) {
					bannerInterface.onFullScreenEvent();
				}
				break;
			case MGSV_CLICK_PAY:
				String playUrl = (String)map.get(clickEvents.name());
				Intent intent = new Intent(mAppContext, MGSVWebViewActivity.class);
				// The activity is started from the application context, which needs
				// FLAG_ACTIVITY_NEW_TASK.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("web_H5",playUrl);
				mAppContext.startActivity(intent);
				break;
			// Non-VIP users may only switch to a code rate below 200, for example 150 but not 400;
			// VIP users may pick any rate while an item with a tag is playing. Refused switches
			// get update code 2 and the member toast.
			case MGSV_CHANGE_VIDEO_BITRATE:
				MGSVVideoRateBean rate = (MGSVVideoRateBean) map.get(clickEvents.name());
				tempMGSVPlayUrlMediaFilesBean = rate;
				if (rate != null) {
					//非会员只能切换200以下码率，会员需有当前播放的视频
					if ((rate.getCodeRate() < 200 && !isVip())
							|| (isVip() && curPlayingItemView != null
							&& ((MGSVGetBannerVideoInfoBean) curPlayingItemView.getTag()) != null)) {
							long startTime = System.currentTimeMillis();
							if (TextUtils.isEmpty(((MGSVGetBannerVideoInfoBean) curPlayingItemView.getTag()).getMgsvDisplayCompDataBean().getpID())) {
								MGSVSqm.playingProcessQualityEvent(mAppContext, "", startTime, "4001", null, " MGSVDisplayComponentBigPlayImgs.class " +
										"curPlayingItemView.getTag()." + "getMgsvDisplayCompDataBean().getpID() is null", null);
							}
							MGSVServer.getMGSVServer(AppContext.getContext()).getVideoInfo(((MGSVGetBannerVideoInfoBean) curPlayingItemView.getTag()).getMgsvDisplayCompDataBean().getpID(),
									false, false, false, tempMGSVPlayUrlMediaFilesBean.getRateType(), new MGSVNetHandler2() {
										@Override
										public void onSuccess(String result) {
											requestQualityUrl(result, startTime);
										}

										@Override
										public void onFail(String result, Exception e) {
											playingWidget.updateRateData(null, 1);
											if(((MGSVGetBannerVideoInfoBean) curPlayingItemView.getTag()).getMgsvDisplayCompDataBean()!=null){
												MGSVSqm.playingProcessQualityEvent(mAppContext, ((MGSVGetBannerVideoInfoBean) curPlayingItemView.getTag()).getMgsvDisplayCompDataBean().getpID(),
														startTime, MGSVSqm.handleException(e), "", result, "");
											}

										}
									});
					} else {
						playingWidget.updateRateData(null, 2);
						MGSVViewDisplayUtil.ToastTips(AppContext.getContext(), AppContext.getContext().getResources().getString(R.string.need_member_tip), false);
					}

				}
				break;
			default:
				break;
		}
	}

	/**
	 * Turns a play-URL reply into a rate bean for the player. VIP users with a phone number on a
	 * trial .m3u8 URL first try an authorised URL and keep the current one when that fails; the
	 * new bean waits in tmpMGSVPlayUrlBean. A reply without a URL gives update code 2 and the URL
	 * error screen.
	 */
	private void requestQualityUrl(String videoUrlResult, long startTime) {
		final String channelId = ManifestUtils.Companion.getChannelID(mBaseContext);
		final MGSVPlayUrlBean playUrlBean = MGSVParseTools.parseMGSVPlayUrlBean(channelId, videoUrlResult);
		if(playUrlBean==null){
			MGSVSqm.playingProcessQualityEvent(mAppContext, "", startTime, MGSVParseTools.getResultCode(), "",
					"MGSVDisplayComponentBigPlayImgs.class playUrlBean is null", "");
		}else if(TextUtils.isEmpty(playUrlBean.getContent_contId())||TextUtils.isEmpty(playUrlBean.getUrlInfo_url())
				||TextUtils.isEmpty(playUrlBean.getContent_contName())){
		}else {
			MGSVSqm.playingProcessQualityEvent(mAppContext, playUrlBean.getContent_contId(), startTime, MGSVParseTools.getResultCode(), playUrlBean.getUrlInfo_url(), "", playUrlBean.getContent_contName());
		}
		MGSVLogUtil.d(TAG, "result=" + videoUrlResult);
		final MGSVVideoRateBean rateBean = new MGSVVideoRateBean();

		if(playUrlBean != null && !TextUtils.isEmpty(playUrlBean.getUrlInfo_url())){
			if (isVip() && !TextUtils.isEmpty(MGSVPlayerResource.getPhoneNumber(AppContext.getContext()))&& playUrlBean.getUrlInfo_urlType().equals("trial") && playUrlBean.getUrlInfo_url().contains(".m3u8")) {
				MGSVLogUtil.d(TAG,"requestQualityUrl url="+playUrlBean.getUrlInfo_url());
				MGSVLogUtil.d(TAG,"requestQualityUrl getUrlInfo_rateType="+playUrlBean.getUrlInfo_rateType());
				MGSVServer.getMGSVServer(AppContext.getContext()).getAuth(MGSVPlayerResource.getPhoneNumber(AppContext.getContext()),playUrlBean.getContent_contId(),playUrlBean.getUrlInfo_rateType(),new MGSVNetHandler() {
					@Override
					public void onSuccess(String result) {

						MGSVAuthPlayUrlBean mgsvAuthPlayUrlBean = MGSVParseTools.parseAuth(channelId,result);
						if (mgsvAuthPlayUrlBean != null && !TextUtils.isEmpty(mgsvAuthPlayUrlBean.getPlayUrl())) {
							MGSVLogUtil.e(TAG,"requestQualityUrl mgsvAuthPlayUrlBean.getPlayUrl ()="+mgsvAuthPlayUrlBean.getPlayUrl());
							playUrlBean.setUrlInfo_url(mgsvAuthPlayUrlBean.getPlayUrl());
							playUrlBean.setUrlInfo_needClothHat(mgsvAuthPlayUrlBean.isNeedClothHat());
						} else {
							// When authorisation returns no play URL, the URL now playing is kept,
							// or the trial URL if nothing is playing.
							if (curMGSVPlayUrlBean != null){
								playUrlBean.setUrlInfo_url(curMGSVPlayUrlBean.getUrlInfo_url());
							}
						}
						rateBean.setRateType(playUrlBean.getUrlInfo_rateType());
						rateBean.setNeedAuth(playUrlBean.isContent_needAuth());
						rateBean.setMediaType(playUrlBean.getUrlInfo_mediaType());
						rateBean.setVideoCurrentRate(true);
						rateBean.setUsageCode(playUrlBean.getUrlInfo_usageCode());
						rateBean.setRateDesc(playUrlBean.getUrlInfo_rateDesc());
						rateBean.setCodeRate(playUrlBean.getUrlInfo_codeRate());
						rateBean.setUrl(playUrlBean.getUrlInfo_url());
						playingWidget.updateRateData(rateBean, 0);
						tmpMGSVPlayUrlBean = playUrlBean;
					}

					@Override
					public void onFail(String result) {
						rateBean.setRateType(playUrlBean.getUrlInfo_rateType());
						rateBean.setNeedAuth(playUrlBean.isContent_needAuth());
						rateBean.setMediaType(playUrlBean.getUrlInfo_mediaType());
						rateBean.setVideoCurrentRate(true);
						rateBean.setUsageCode(playUrlBean.getUrlInfo_usageCode());
						rateBean.setRateDesc(playUrlBean.getUrlInfo_rateDesc());
						rateBean.setCodeRate(playUrlBean.getUrlInfo_codeRate());
						rateBean.setUrl(playUrlBean.getUrlInfo_url());
						playingWidget.updateRateData(rateBean, 0);
						tmpMGSVPlayUrlBean = playUrlBean;
					}
				});

			}else{
				MGSVLogUtil.e(TAG,"requestQualityUrl");
				rateBean.setRateType(playUrlBean.getUrlInfo_rateType());
				rateBean.setNeedAuth(playUrlBean.isContent_needAuth());
				rateBean.setMediaType(playUrlBean.getUrlInfo_mediaType());
				rateBean.setVideoCurrentRate(true);
				rateBean.setUsageCode(playUrlBean.getUrlInfo_usageCode());
				rateBean.setRateDesc(playUrlBean.getUrlInfo_rateDesc());
				rateBean.setCodeRate(playUrlBean.getUrlInfo_codeRate());
				rateBean.setUrl(playUrlBean.getUrlInfo_url());
				playingWidget.updateRateData(rateBean, 0);
				tmpMGSVPlayUrlBean = playUrlBean;
			}
		}else{
			playingWidget.updateRateData(null, 2);
			if (handler != null) {
				Message message = handler.obtainMessage();
				message.what = HANDLER_GET_URL_FAIL_LIVE_CLICK;
				// The server's error text, when present, travels to getVideoUrlFailLiveClick;
				// otherwise that method uses the default message.
				String errorMessage = MGSVParseTools.parseMGSVPlayUrlData(videoUrlResult);
				if (!TextUtils.isEmpty(errorMessage)) {
					message.obj = errorMessage;
				}
				message.sendToTarget();
			}
		}
	}

	private void getVideoUrlFailLiveClick(Object params) {
		String errorMessage = getResources().getString(R.string.getting_url_error);
		if (params != null) {
			errorMessage = params.toString();
			if (!TextUtils.isEmpty(errorMessage) && errorMessage.contains("版权")) {
				errorMessage = getResources().getString(R.string.copyright_error);
			}
		}
		if (playingWidget != null) {
			// Playback is stopped unless the player is already in state 0 or 7.
			if (playingWidget.getPlayerState() != 0 && playingWidget.getPlayerState() != 7) {
				playingWidget.stopPlayback();
			}
		}

		setViewVisibility(mUrlRequestErrorLayout, true);
		if (mUrlRequestErrorTip != null) {

			mUrlRequestErrorTip.setText(errorMessage);
		}
		// Clearing the current URL bean makes showFinishTip, the end views and the order callbacks
		// return early until startPlay sets a new one.
		curMGSVPlayUrlBean = null;
	}

    /**
     * Only style 12 starts fetching when it becomes visible; other styles only record the flag.
     */
    public void setVisibleHint(boolean isVisibleToUser) {
		this.isVisible = isVisibleToUser;
		if (MGSVDisplayKey.STYLE_BIG_PLAY_IMG_12.equals(compStyle)) {
			if (isVisibleToUser) {
				getBannerVideoInfo(bannerRoot);
			}
		}
	}

	@Override
	public void setData(MGSVDisplayCompBean bean) {
		// Only the first data item is shown; a null or empty bean leaves the view unchanged.
		if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
			MGSVGetBannerVideoInfoBean mgsvGetBannerVideoInfoBean = new MGSVGetBannerVideoInfoBean();
			mgsvGetBannerVideoInfoBean.setMgsvDisplayCompDataBean(bean.getData().get(0));
			showView(mgsvGetBannerVideoInfoBean);

		}
	}

	/**
	 * Prepares the idle state for one item: cover and 4G alert image at 16:9 of screen width (607
	 * px on a 1080 px screen), title, size, tip flags and IDs. It also tags bannerRoot so later
	 * calls can find the item.
	 */
	private void showView(final MGSVGetBannerVideoInfoBean mgsvGetBannerVideoInfoBean) {
            MGSVGlideTools.setImageWithGlide(mContext,
                    mgsvGetBannerVideoInfoBean.getMgsvDisplayCompDataBean().getPics().getImage(false, false),
                    MGSVViewDisplayUtil.getScreenWidth(mContext),
                    MGSVViewDisplayUtil.getScreenWidth(mContext) * 9 / 16,
                    bannerCoverImage, false);
		playingWidget.set4GAlertBackground(//设置4G提醒图片
				mgsvGetBannerVideoInfoBean.getMgsvDisplayCompDataBean().getPics().getImage(
						false, false
				),
				MGSVViewDisplayUtil.getScreenWidth(mContext),
				MGSVViewDisplayUtil.getScreenWidth(mContext) * 9 / 16
		);

		playingWidget.setVideoTitle(mgsvGetBannerVideoInfoBean.getMgsvDisplayCompDataBean().getName());
        playingWidget.setVideoSize(mgsvGetBannerVideoInfoBean.getMgsvDisplayCompDataBean().getMediaSize() + "");
        // tipCode must be set before setVideoVip and setVideoTicket, because both flags are
        // derived from it.
        tipCode =  mgsvGetBannerVideoInfoBean.getMgsvDisplayCompDataBean().getTip_code();
        playingWidget.setVideoVip(isVideoVIP());
		playingWidget.setVideoTicket(isVideoTICKET());
		pageID = mgsvGetBannerVideoInfoBean.getMgsvDisplayCompDataBean().getPageID();
        contentID = mgsvGetBannerVideoInfoBean.getMgsvDisplayCompDataBean().getContentID();
        getpID = mgsvGetBannerVideoInfoBean.getMgsvDisplayCompDataBean().getpID();
		bannerPlayBtn.setVisibility(VISIBLE);
		bannerRoot.setTag(mgsvGetBannerVideoInfoBean);
		bannerCoverImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					getBannerVideoInfo(bannerRoot);
			}
		});
		if (MGSVDisplayKey.STYLE_BIG_PLAY_IMG_05.equals(compStyle)) {
            bannerDescriptionText.setText("");
        } else {
            bannerDescriptionText.setText(mgsvGetBannerVideoInfoBean.getMgsvDisplayCompDataBean().getName());
        }
        if (!TextUtils.isEmpty(groupItemComponentBean.getFcomptitle()) && "1".equals(groupItemComponentBean.getFcomptitle())) {
            hideWithAni(bannerDescriptionText, ANIMATION_TOP);
        } else {
            showWithAni(bannerDescriptionText, ANIMATION_TOP);
        }
		bannerVolumeSwitch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isVolumeMute) {
					setVolumeMuteAndImage(true);
				} else {
					setVolumeMuteAndImage(false);
				}
			}
		});
		// Auto-play starts one second later when the component bean is missing or its AutoPlay
		// value is empty or "1".
		if (groupItemComponentBean == null
				|| (TextUtils.isEmpty(groupItemComponentBean.getAutoPlay())
				|| "1".equals(groupItemComponentBean.getAutoPlay()))
				) {
			bannerRoot.postDelayed(new Runnable() {
				@Override
				public void run() {
					getBannerVideoInfo(bannerRoot);
				}
			}, 1000);
		}
	}

    private boolean isVisible = false;

	private VideoStatusListener statusListener;
	public void setOnVideoStatusListener(VideoStatusListener statusListener) {
		this.statusListener = statusListener;
	}

	/**
	 * Starts the player for the item whose tag getBannerVideoInfo filled: chooses VR or normal
	 * player, marks the current rate, sets the path and requests pricing. Callers must pass a view
	 * tagged with a MGSVGetBannerVideoInfoBean.
	 */
	public void startPlay(View curPlayingItemView) {
		MGSVGetBannerVideoInfoBean mgsvGetBannerVideoInfoBean = (MGSVGetBannerVideoInfoBean) curPlayingItemView.getTag();
		this.curPlayingItemView = curPlayingItemView;

		if (playingWidget.getControllerView() != null && mgsvGetBannerVideoInfoBean.getMgsvDisplayCompDataBean() != null) {
			playingWidget.getControllerView().setDataVideoType(mgsvGetBannerVideoInfoBean.getMgsvDisplayCompDataBean().getVideoType());
		}
		playingWidget.setVisibility(VISIBLE);
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			bannerVolumeSwitch.setVisibility(VISIBLE);
		}
		bannerPlayBtn.setVisibility(GONE);
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (!TextUtils.isEmpty(groupItemComponentBean.getAcomptitle()) && "1".equals(groupItemComponentBean.getAcomptitle())) {
				hideWithAni(bannerDescriptionText, ANIMATION_TOP);
			} else {
				showWithAni(bannerDescriptionText, ANIMATION_TOP);
			}
		} else {
			bannerDescriptionText.setTag(false);
			bannerDescriptionText.setVisibility(GONE);
		}
		if (mgsvGetBannerVideoInfoBean != null && mgsvGetBannerVideoInfoBean.getMgsvPlayUrlBean() != null
				&& TextUtils.equals(mgsvGetBannerVideoInfoBean.getMgsvPlayUrlBean().getContent_playerType(),"VR")){
			playingWidget.switchPlayer(MGSVBaseIxveVik.VideoType.VR);
		}else {
            playingWidget.switchPlayer(MGSVBaseIxveVik.VideoType.NORMAL);
        }

		// Ads start muted when the component bean is missing or its Mute value is empty or "1";
		// "0" lets them start with sound.
		boolean mute = groupItemComponentBean == null || (TextUtils.isEmpty(groupItemComponentBean.getMute()) || "1".equals(groupItemComponentBean.getMute()));

		playingWidget.setAdStartVolume(mute);

		if (mgsvGetBannerVideoInfoBean == null) {
			return;
        }

		curMGSVPlayUrlBean = mgsvGetBannerVideoInfoBean.getMgsvPlayUrlBean();

        if (curMGSVPlayUrlBean != null) {
			playingWidget.setVideoAdInfo(curMGSVPlayUrlBean.getContent_contId(), curMGSVPlayUrlBean.getContent_contentLevel(),
					curMGSVPlayUrlBean.getContent_duration(),compStyle, MGSVRouterUtils.newOnAdClickListener(mContext));
        }
        MGSVLogUtil.i(TAG, "startPlay: url " + mgsvGetBannerVideoInfoBean.getUrl());
        if (curMGSVPlayUrlBean != null) {
			List<MGSVVideoRateBean> rateBeanList = new ArrayList<>();
			List<MGSVPlayUrlMediaFilesBean> mgsvPlayUrlMediaFilesList = curMGSVPlayUrlBean.getMediaFiles();
			// Each media file becomes a rate entry; with file rate types 1, 2 and 3 and a current
			// type of 2, only the second entry is marked current.
			for (int i = 0; i < mgsvPlayUrlMediaFilesList.size(); i++) {
				MGSVVideoRateBean videoRateBean = new MGSVVideoRateBean();
				if (curMGSVPlayUrlBean.getUrlInfo_rateType() == mgsvPlayUrlMediaFilesList.get(i).getRateType()) {
					videoRateBean.setVideoCurrentRate(true);
				} else {
					videoRateBean.setVideoCurrentRate(false);
				}
				videoRateBean.setCodeRate(mgsvPlayUrlMediaFilesList.get(i).getCodeRate());

				videoRateBean.setMediaType(mgsvPlayUrlMediaFilesList.get(i).getMediaType());
				videoRateBean.setNeedAuth(mgsvPlayUrlMediaFilesList.get(i).isNeedAuth());
				videoRateBean.setRateDesc(mgsvPlayUrlMediaFilesList.get(i).getRateDesc());
				videoRateBean.setRateType(mgsvPlayUrlMediaFilesList.get(i).getRateType());
				videoRateBean.setUsageCode(mgsvPlayUrlMediaFilesList.get(i).getUsageCode());
				rateBeanList.add(videoRateBean);
			}
			MGSVLogUtil.d(TAG, "rateBeanList+" + rateBeanList);
			playingWidget.initRateData(rateBeanList);
        }

        playingWidget.setVideoPath(mgsvGetBannerVideoInfoBean.getUrl());
        if (MGSVDisplayKey.STYLE_BIG_PLAY_IMG_05.equals(compStyle)) {
            bannerDescriptionText.setText("");
        } else {
            bannerDescriptionText.setText(mgsvGetBannerVideoInfoBean.getMgsvDisplayCompDataBean().getName());
        }
        bannerCoverImage.setVisibility(GONE);
		// The video always starts muted here; the prepared callback then applies the item's Mute
		// setting.
		setVolumeMuteAndImage(true);
		MGSVLogUtil.i(TAG, "startPlay: isVolumeMute " + isVolumeMute);
		playingWidget.resetControllerView(orientation != Configuration.ORIENTATION_PORTRAIT);
		playingWidget.getControllerView().setDataVideoType(
				curPlayingItemView != null && curPlayingItemView.getTag() != null ? ((MGSVGetBannerVideoInfoBean)curPlayingItemView.getTag()).getMgsvDisplayCompDataBean().getVideoType() : "");
		getSalesPricing();
	}
	/**
	 * True when a URL bean exists and its tip code is anything but "VIP", including null.
	 */
	private boolean isShowOpenMember(){
		return curMGSVPlayUrlBean != null &&
				!"VIP".equals(curMGSVPlayUrlBean.getContent_tip_code());
	}
	/**
	 * Pricing is fetched only on implicit-login channels after an auth result of "FAIL"; success
	 * needs a first entry with a movie-ticket payment, which also triggers the balance request.
	 */
	private void getSalesPricing(){
		if (curMGSVPlayUrlBean == null) {
			return;
		}
		if (SDKConfig.Companion.isImplicitLoginChannel(AppContext.getContext())) {
			if ("FAIL".equals(curMGSVPlayUrlBean.getAuth_authResult())) {
				MGSVServer.getMGSVServer(AppContext.getContext()).getSalesPricing(curMGSVPlayUrlBean.getContent_contId(),
						curMGSVPlayUrlBean.getContent_contId(), new MGSVNetHandler() {
							@Override
							public void onSuccess(String result) {
								salesPricingBean = MGSVParseTools.parseMGSVSalesPricingData(curMGSVPlayUrlBean.getContent_contId(), result);
								if (salesPricingBean != null && salesPricingBean.getContentBeans() != null
										&& salesPricingBean.getContentBeans().size() > 0
										&& MGSVParseTools.getMovieTicketPayPayments(salesPricingBean.getContentBeans().get(0)) != -1
								) {
									salesPricingFail = false;
									getBalanceInfo();
                                } else {
                                    salesPricingFail = true;
                                }
							}

							@Override
							public void onFail(String result) {
                                salesPricingFail = true;
							}
						});
			}
		}
	}
	/**
	 * Stores the first ticket balance amount; an empty list or a failure keeps the previous
	 * amount.
	 */
	private void getBalanceInfo() {
		MGSVServer.getMGSVServer(AppContext.getContext()).getBalanceInfo("VALREREX_TICKET", new MGSVNetHandler() {
			@Override
			public void onSuccess(String result) {
				List<MGSVBalanceInfoBean> balanceInfoList = MGSVParseTools.parseMGSVBalanceInfoData(result);
				if (balanceInfoList != null && balanceInfoList.size() > 0) {
					ticketAmount = balanceInfoList.get(0).getAmount();
				}
			}

			@Override
			public void onFail(String result) {

			}
		});
	}

	/**
	 * Returns -1 for null or non-numeric text, so "-1" and bad input cannot be told apart.
	 */
	private int strParseInt(String str) {
		int value = -1;
		try {
			value = Integer.parseInt(str);
		} catch (Exception e) {
			MGSVLogUtil.e("MGSVLogUtil",e.getLocalizedMessage());
		}

		return value;
	}

	/**
	 * Pauses the player, reapplies the current mute state and lets the screen turn off when the
	 * context is an Activity.
	 */
	public void pausePlayBanner() {
		mCurrentWidgetState = WIDGET_PAUSE;
		if (playingWidget != null) {
			playingWidget.pause();
		}
        if (isVolumeMute) {
			setVolumeMuteAndImage(true);
		} else {
			setVolumeMuteAndImage(false);
		}
		if (mBaseContext != null && mBaseContext instanceof Activity){
			MGSVViewDisplayUtil.screenKeepOnOrNot(((Activity)mBaseContext).getWindow(), false);
		}

        MGSVLogUtil.i(TAG, "pausePlayBanner: isVolumeMute " + isVolumeMute);
    }

    /**
     * Restarts only when the user did not pause and the player is in state 4 or 3, so a user's
     * pause survives leaving and returning.
     */
    public void resumePlayBanner() {
		mCurrentWidgetState = WIDGET_RESUME;
		if (playingWidget != null) {
			if (playingWidget.getControllerView() != null && !playingWidget.getControllerView().isUserClickedPause()) {
				if (playingWidget.getPlayerState() == 4 || playingWidget.getPlayerState() == 3) {
					if (playingWidget.getControllerView() != null) {
						playingWidget.getControllerView().setSmallVideo(true, true);
					}
					playingWidget.start();
				}

            }
        }
        if (isVolumeMute) {
			setVolumeMuteAndImage(true);
		} else {
			setVolumeMuteAndImage(false);
		}
		if (mBaseContext != null && mBaseContext instanceof Activity){
			MGSVViewDisplayUtil.screenKeepOnOrNot(((Activity)mBaseContext).getWindow(), true);
		}

        MGSVLogUtil.i(TAG, "resumePlayBanner: isVolumeMute " + isVolumeMute);
    }
	/**
	 * Leaving the window pauses playback and drops the network registration.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
        MGSVLogUtil.i(TAG, "onDetachedFromWindow: isVolumeMute " + isVolumeMute + " this:" + this);
        pausePlayBanner();
        if (mNetworkMonitorRegistered) {
            NetworkMonitorManager.getInstance().unregister(this);
            mNetworkMonitorRegistered = false;
        }
    }

    /**
     * Returning resumes playback and registers the monitor again, but only for views built with
     * the eight-argument constructor.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MGSVLogUtil.i(TAG, "onAttachedToWindow: isVolumeMute " + isVolumeMute + " this:" + this);
        resumePlayBanner();
        if (mNetworkMonitorNeeded && !mNetworkMonitorRegistered) {
            NetworkMonitorManager.getInstance().register(this);
            mNetworkMonitorRegistered = true;
        }
	}

    /**
     * Stops the player and returns the idle UI: play button, cover, no end view and no volume
     * button; the description follows the Fcomptitle rule unless the component bean is missing.
     */
    public void releasePlayer() {
		if (playingWidget != null) {
			playingWidget.stopPlayback();
		}
        if (isVolumeMute) {
			setVolumeMuteAndImage(true);
		} else {
			setVolumeMuteAndImage(false);
		}
		if (bannerPlayBtn != null) {
			bannerPlayBtn.setVisibility(VISIBLE);
		}
		if (bannerCoverImage != null) {
			bannerCoverImage.setVisibility(VISIBLE);
		}
        hideFinishTip();
        if (bannerVolumeSwitch != null) {
            bannerVolumeSwitch.setVisibility(GONE);
        }
        if (groupItemComponentBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(groupItemComponentBean.getFcomptitle()) && "1".equals(groupItemComponentBean.getFcomptitle())) {
			hideWithAni(bannerDescriptionText, ANIMATION_TOP);
		} else {
			showWithAni(bannerDescriptionText, ANIMATION_TOP);
		}
		MGSVLogUtil.i(TAG, "releasePlayer: isVolumeMute " + isVolumeMute);
	}

	public void setBannerInterface(BannerInterface bannerInterface) {
		this.bannerInterface = bannerInterface;
	}

	/**
	 * Try-see limit in milliseconds from the last URL reply; 0 means none was given and the fixed
	 * duration thresholds apply.
	 */
	private int trySeeDuration = 0;
	/**
	 * Example with a limit: a 360000 ms limit on a 2700000 ms video sends the finish tip once the
	 * position reaches 360000. Without one, VIP or ticket content stops at 6 min when longer than
	 * 20 min, at 3 min when longer than 10 min, and at 1 min when longer than 1 min.
	 */
	private void showTipForTrial(int currentPosition) {
		if (playingWidget == null) {
			return;
		}
		int duration = playingWidget.getDuration();
		if (trySeeDuration > 0) {
			if (duration > trySeeDuration && currentPosition >= trySeeDuration) {
				handler.sendEmptyMessage(HANDLER_SHOW_FINISH_TIP);
			}
			return;
		}
		if (duration > WATCHING_TIME_TWENTY_MIN) {
			if (currentPosition >= WATCHING_TIME_SIX_MIN) {
				if (isVideoVIP()) {
                    handler.sendEmptyMessage(HANDLER_SHOW_FINISH_TIP);
				}
			}
        } else if (duration > WATCHING_TIME_TEN_MIN) {
			if (currentPosition >= WATCHING_TIME_THREE_MIN) {
				if (isVideoVIP()) {
                    handler.sendEmptyMessage(HANDLER_SHOW_FINISH_TIP);
				}
			}
        } else if (duration > WATCHING_TIME_ONE_MIN) {
			if (currentPosition >= WATCHING_TIME_ONE_MIN) {
				if (isVideoVIP()) {
                    handler.sendEmptyMessage(HANDLER_SHOW_FINISH_TIP);
				}
			}
        }
    }

    /**
     * A truncation time of "300" becomes 300000 ms, so a 600000 ms video shows the tip from
     * position 300000 on; "0" shows it at once, and text that does not parse, becoming -1, never
     * does.
     */
    private void showTipForNormalOrTourist(int currentPosition) {
		if (curMGSVPlayUrlBean == null) {
			return;
		}
		if (playingWidget == null) {
			return;
		}
		int watchingTime = -1;
		try {
			watchingTime = Integer.parseInt(curMGSVPlayUrlBean.getUrlInfo_truncationTime()) * 1000;
		} catch (Exception e){

		}
		if (watchingTime == 0 || (watchingTime > 0 && ( playingWidget.getDuration() > watchingTime) && (currentPosition >= watchingTime))) {
			handler.sendEmptyMessage(HANDLER_SHOW_FINISH_TIP);
		}
	}
	/**
	 * Builds the promotion JSON for an element-exposure event, with device, user, channel and
	 * product data; an empty page ID is replaced by a fixed default.
	 */
	private void doEventTrack(String eventId, String pageID, String programId, int pullUpAppReason, String status) {
		if (TextUtils.isEmpty(pageID)) {
			pageID = "61fb7b0ec4c745bb97b90eb2b14b83c7";//默认值
		}
		JSONObject jsonObj = new JSONObject();
		try {
			JSONObject promotion = new JSONObject();
			promotion.put("wayId", ManifestUtils.Companion.getMgsv_pwid());
			promotion.put("pageId", pageID);
			promotion.put("programId", programId);
			promotion.put("pullUpAppReason", pullUpAppReason);
			promotion.put("udid", DeviceInfo.getUdid(mContext));
			promotion.put("userId", MGSVSharedPreferUtil.read(mContext,"userId"));
			promotion.put("channelId", ManifestUtils.Companion.getNewChannelID(mContext));
			promotion.put("productId", ManifestUtils.Companion.getProductID(mContext));
			promotion.put("promotionSession", MGSVSqm.getPromotionSession(mContext));
			JSONObject extension = new JSONObject();
			jsonObj.put("promotion", promotion);
			jsonObj.put("status", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String extraMap = jsonObj.toString();
		MGSVSqm.elementExposeEvent(mContext, eventId, pageID, programId, extraMap);
	}

	/**
	 * Launches DialogActivity with a JUMP_DETAIL_PAGE action for the given page and content, plus
	 * the package, description, reason and status as extras; any failure is only logged.
	 */
	private void doStartApp(String mPackageName,String pageID,String programID,String action,String desc,int pullUpAppReason,String result) {
		if(TextUtils.isEmpty(pageID)) {
			pageID = "61fb7b0ec4c745bb97b90eb2b14b83c7";//默认值
		}
		try {
			// 组装Json数据
            JSONObject obj = new JSONObject();
            obj.put("type", "JUMP_DETAIL_PAGE");
            JSONObject params = new JSONObject();
            params.put("frameID", "default-frame");
            params.put("pageID", pageID);
            params.put("contentID", programID);
            params.put("location", "MGSV_SDK");
            obj.put("params", params);
			// 启动中间层
			Intent intent = new Intent(mContext, DialogActivity.class);
			// The activity may be started from a non-Activity context, which requires
			// FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("packageId", mPackageName);
			intent.putExtra("action", obj.toString());
			intent.putExtra("desc",desc);
			intent.putExtra("pageID",pageID);
			intent.putExtra("programID",programID);
			intent.putExtra("result", pullUpAppReason);
            intent.putExtra("status", result);
			mContext.startActivity(intent);
		}catch (Exception e) {
			LogUtil.info(e.getMessage());
		}
	}

	/**
	 * Animation codes for showWithAni and hideWithAni; any other value toggles visibility without
	 * animating.
	 */
	private int ANIMATION_TOP = 1;
	private int ANIMATION_RIGHT = 2;
	private int ANIMATION_LEFT = 3;
	private boolean isStatusViewVisible = false;

	/**
	 * Passes an audio-focus loss to the controller view when one exists; a focus gain is ignored.
	 */
	private MGSVAudioManager.OnMGSVAudioFocusChangeListener onMGSVAudioFocusChangeListener = new MGSVAudioManager.OnMGSVAudioFocusChangeListener() {
		@Override
		public void onAudioFocusLoss() {
			if (playingWidget != null && playingWidget.getControllerView() != null) {
				playingWidget.getControllerView().onAudioFocusLoss();
			}
		}

		@Override
		public void onAudioFocusGain() {

		}
	};

	/**
	 * In and out animations are loaded once on first use and shared by every view they animate.
	 */
	private Animation mAnimationTopIn, mAnimationTopOut;
	/**
	 * Acts only on a view that is not yet visible, so repeated calls do not restart its entrance
	 * animation.
	 */
	private void showWithAni(View view, int aniCode) {
		if (view != null && view.getVisibility() != VISIBLE) {
			view.setVisibility(VISIBLE);
			view.clearAnimation();
			if (aniCode == ANIMATION_TOP) {
				if (mAnimationTopIn == null) {
					mAnimationTopIn = AnimationUtils.loadAnimation(mContext, R.anim.mgsv_top_in);
				}
				view.startAnimation(mAnimationTopIn);
			} else if (aniCode == ANIMATION_RIGHT) {
				if (mAnimationRightIn == null) {
					mAnimationRightIn = AnimationUtils.loadAnimation(mContext, R.anim.mgsv_popup_right_in);
				}
				view.startAnimation(mAnimationRightIn);
			}else if (aniCode == ANIMATION_LEFT) {
				if (mAnimationLeftIn == null) {
					mAnimationLeftIn = AnimationUtils.loadAnimation(mContext, R.anim.mgsv_player_left_in);
				}
				view.startAnimation(mAnimationLeftIn);
			}
		}
	}

	/**
	 * Acts only on a visible view; the view is set to GONE before the exit animation starts.
	 */
	private void hideWithAni(View view, int aniCode) {
		if (view != null && view.getVisibility() == VISIBLE) {
			view.setVisibility(GONE);
			view.clearAnimation();
			if (aniCode == ANIMATION_TOP) {
				if (mAnimationTopOut == null) {
					mAnimationTopOut = AnimationUtils.loadAnimation(mContext, R.anim.mgsv_top_out);
				}
				view.startAnimation(mAnimationTopOut);
			} else if (aniCode == ANIMATION_RIGHT) {
				if (mAnimationRightOut == null) {
					mAnimationRightOut = AnimationUtils.loadAnimation(mContext, R.anim.mgsv_popup_right_out);
				}
				view.startAnimation(mAnimationRightOut);
			}else if (aniCode == ANIMATION_LEFT) {
				if (mAnimationLeftOut == null) {
					mAnimationLeftOut = AnimationUtils.loadAnimation(mContext, R.anim.mgsv_player_left_out);
				}
				view.startAnimation(mAnimationLeftOut);
			}
		}
	}

	private Animation mAnimationRightIn, mAnimationRightOut;
	private Animation mAnimationLeftIn, mAnimationLeftOut;

    public void setStatusBarViewVisisbility(boolean isStatusViewVisible) {
		this.isStatusViewVisible = isStatusViewVisible;
	}

	/**
	 * Shows or hides the status bar only when the host enabled it and the context is an Activity.
	 */
	private void setStatusBarVisibility(boolean isVisible) {
		if (mBaseContext instanceof Activity && isStatusViewVisible) {
			if (isVisible) {
				MGSVViewDisplayUtil.setStatusBarVisibility((((Activity)mBaseContext).getWindow()), true);
            } else {
				MGSVViewDisplayUtil.setStatusBarVisibility((((Activity)mBaseContext).getWindow()), false);
			}
		}
	}

	/**
	 * Moves the video between its item and a full-window layout after the orientation change,
	 * posted to the player's thread and only while an item plays and the widget is resumed.
	 * Landscape creates the content view once, adds it to the window and moves the container into
	 * it. Portrait moves the container back at the remembered size.
	 */
	private void setPortrait(final boolean isPortrait) {
		playingWidget.post(new Runnable() {
			@Override
			public void run() {
				if (curPlayingItemView != null && mCurrentWidgetState == WIDGET_RESUME) {
					onAdOrientationChanged();
					if (isPortrait) {//竖屏
						if (contentView != null) {
							RelativeLayout videoContainer = (RelativeLayout) contentView.findViewById(R.id.play_banner_twelve_widget_container);
							contentView.removeView(videoContainer);
							videoContainer.getLayoutParams().width = width;
							videoContainer.getLayoutParams().height = height;
							// The container is re-added only when the playing item is a
							// FrameLayout; otherwise it stays detached.
							if (curPlayingItemView instanceof FrameLayout) {
								((FrameLayout) curPlayingItemView).addView(videoContainer);
							}
							// Style 05 restores bottom-centre gravity and the bottom margin
							// computed in initWidgets.
							if (MGSVDisplayKey.STYLE_BIG_PLAY_IMG_05.equals(compStyle)) {
								FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoContainer.getLayoutParams();
								layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
								layoutParams.bottomMargin = videoMarginBottom;
							}
							playingWidget.setIsScreenLocked(false);
							if (bannerDescriptionText != null) {
								// A tag of true lets the bottom-UI events show and hide these
								// views again.
								bannerDescriptionText.setTag(true);
							}
							if (bannerVolumeSwitch != null) {
								bannerVolumeSwitch.setTag(true);
								bannerVolumeSwitch.setVisibility(VISIBLE);
							}
						}
					} else {//横屏
						if (contentView == null) {
							contentView = new MGSVLinearnLayout(mContext);
							contentView.setLinearLayoutDispatchKeyListener(new MGSVLinearnLayout.LinearLayoutDispatchKeyListener() {
								@Override
								public void onDispatchKeyListener(KeyEvent event) {
									if (bannerInterface != null) {
										bannerInterface.onWindowDispatchKeyCodeBack();
									}
								}
							});
							((Activity) mBaseContext).getWindow().addContentView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
							if (bannerInterface != null) {
								bannerInterface.onGetBigPlayImgsContentView(contentView);
							}
						}
						((ViewGroup) playingWidgetContainer.getParent()).removeView(playingWidgetContainer);
						// Style 05 uses the exact screen size in landscape, and other styles fill
						// the content view.
						if (MGSVDisplayKey.STYLE_BIG_PLAY_IMG_05.equals(compStyle)) {
							playingWidgetContainer.getLayoutParams().width = MGSVViewDisplayUtil.getScreenWidth(mBaseContext);
							playingWidgetContainer.getLayoutParams().height = MGSVViewDisplayUtil.getScreenHeight(mBaseContext);
						} else {
							playingWidgetContainer.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
							playingWidgetContainer.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
						}
						contentView.addView(playingWidgetContainer);

                        if (bannerDescriptionText != null) {
                            // A tag of false keeps the description and volume button hidden in
                            // landscape even when the controls appear.
                            bannerDescriptionText.setTag(false);
                            bannerDescriptionText.setVisibility(GONE);
                        }
                        if (bannerVolumeSwitch != null) {
                            bannerVolumeSwitch.setTag(false);
                            bannerVolumeSwitch.setVisibility(GONE);
                        }
                    }
					playingWidget.resetControllerView(!isPortrait);
					playingWidget.getControllerView().setDataVideoType(
							curPlayingItemView != null && curPlayingItemView.getTag() != null ? ((MGSVGetBannerVideoInfoBean)curPlayingItemView.getTag()).getMgsvDisplayCompDataBean().getVideoType() : "");
					// The logo is reapplied 100 ms after the relayout, with 6 in portrait and 7 in
					// landscape, only when the current URL needs it.
					if (handler != null && curMGSVPlayUrlBean != null && curMGSVPlayUrlBean.isUrlInfo_needClothHat()) {
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (isPortrait) {
									MGSVLogUtil.i("BANNER_LOGO", "BigPlayImg12 info: needClothHat isPortrait configLogo ");
									playingWidget.configLogo(curMGSVPlayUrlBean.getUrlInfo_rateType(), 6);
								} else {
									MGSVLogUtil.i("BANNER_LOGO", "BigPlayImg12 info: needClothHat !isPortrait configLogo ");
									playingWidget.configLogo(curMGSVPlayUrlBean.getUrlInfo_rateType(), 7);
								}
							}
						}, 100);
					}
					// The status bar is shown in portrait and hidden in landscape.
					setStatusBarVisibility(isPortrait);
				}
			}
		});
	}
}
