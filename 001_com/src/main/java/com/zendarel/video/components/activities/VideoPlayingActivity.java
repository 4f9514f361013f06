package com.zendarel.video.components.activities;

import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUClickReturnDataRef;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.widgets.MGSVDescriptionSection;
import com.zendarel.video.components.widgets.MGSVLiveSection;
import com.zendarel.video.components.widgets.MGSVVideoPosition;
import com.zendarel.video.components.widgets.MGSVVideoPositionSave;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoBean;
import com.zendarel.video.components.widgets.bean.MGSVPlayTrySubBootBean;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlBean;
import com.zendarel.video.components.widgets.bean.MGSVSalesPricingBean;
import com.zendarel.video.components.widgets.bean.display.MGSVAdInfoBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentExtraDataAD;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentAD;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentAD2;
import com.zendarel.video.mgsv.sdk.player.AmberSDKManager;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVPlayerResource;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVProgramEvent;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSQMBaseEvents;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSQMInfoConnection;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.player.IMGSVPlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBaseIxveVik;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVAudioManager;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.IStartApp;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVPlayingWidget;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVVideoControllerView;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoRateBean;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cylalix.wicity.china.R;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@NBSInstrumented
public class VideoPlayingActivity extends MGSVVideoBaseActivity implements View.OnClickListener, IStartApp,
		MGSVDisplayComponentAD.OnAdClickListener {
	private static final String						TAG							= "VideoPlayingActivity";
	private static final int							HANDLER_SHOW_TRUNCATION_TIME_TIP		= 0x0005;                        // 显示片段播放结束消息
	public NBSTraceUnit								_nbs_trace;
	private LinearLayout							bottomLayout;                                   // 底部信息容器
	private LinearLayout							bottomLayoutInScroll;                                   // 底部信息容器
	private MGSVDescriptionSection					mMGSVDescriptionSection1;                       // 描述文案
	private MGSVLiveSection							mMGSVLiveSection;
	private MGSVVideoPosition						mMGSVVideoPosition;
	private List<MGSVGroupItemComponentBean>			components;

	private LinearLayout							bottomView;                                     // 最下边的自定义视图
	private MyHandler								handler;
	private int										mCurrentPosition;
	/**
	 * Stays "FAIL" until authentication reports otherwise.
	 */
	private String									authResult					= "FAIL";                        // 鉴权信息
	private boolean									isReloadSqm;                                                      // 是否重新加载SQM
	private int										mStationPosition;
	private TextView								retryButton;                                    // 重试按钮
	private TextView								requestFailDesc;                                // 请求失败下的描述
	private View									errView;                                        // 加载失败时显示的内容
	private String									ticketAmount;                                                     // 优惠券价格
	private AudioManager.OnAudioFocusChangeListener	mAudioFocusChangeListener;                      // 焦点变化监听器
	private long									startTime;
	private RelativeLayout							loadingLayout;                                  // 加载时的动画
	private MGSVContentInfoBean						curMGSVContentInfoBean;                                                        // 内容描述
	private MGSVPlayUrlBean							curMGSVPlayUrlBean;                                                             // 内容播放地址
	private MGSVSQMInfoConnection					mSqmInfoConnection;                             // SQM
	private MGSVBaseIxveVik.VideoType			mVideoType;                                     // 视频类型
	private FrameLayout								endTrialContainer;
	private FrameLayout								threeMinuteTipsContainer;
	private FrameLayout								endPlayContainer;
	private FrameLayout								getPlayUrlErrorContainer;

	private String									programId;

	private MGSVPlayingWidget						mUserPlayer;
	private MGSVVideoControllerView					mVideoControllerView;

	private Object									adData;                                                           // 广告
	private boolean									isLoadSuccess;
	private static final int						HANDLER_SHOW_TRYSEE_DURATION_TIP		= 0x0004;                        // 显示片段播放结束消息

	private static final int						HANDLER_SHOW_VIP_TIP					= 0x0013;
	private static final int						HANDLER_SHOW_THREE_DURATION_TIP			= 0x0011;
	private static final int						HANDLER_START_PLAY						= 0x0002;
	// 获取视频播放地址失败
	private static final int						HANDLER_GET_URL_FAIL					= 0x0003;

	private static int								ACTIVITY_CREATE							= 1;
	private static int								ACTIVITY_RESUME							= 2;
	private static int								ACTIVITY_PAUSE							= 3;
	private static int								ACTIVITY_DESTROY						= 4;
	/**
	 * 0 means no lifecycle state has been recorded yet. The checks before starting playback treat
	 * it like created or resumed.
	 */
	private int										mCurrentActivityState					= 0;

	/**
	 * Watching times are in milliseconds. For example, 180000 = 3 × 60 × 1000, and WATCHING_TIME
	 * 540000 is 9 minutes.
	 */
	private static final int						WATCHING_TIME_THREE_MIN					= 180000;
	private static final int						WATCHING_TIME_SIX_MIN					= 360000;
	private static final int						WATCHING_TIME_TEN_MIN					= 600000;
	private static final int						WATCHING_TIME_TWENTY_MIN				= 1200000;
	private IMGSVPlayerListener	mPlayerListener;
	// 视频试看时长
	private int										trySeeDuration							= 0;
	private boolean									isDetailUploadEvent;
	/**
	 * Holds the rate being switched to until the player confirms the switch.
	 */
	private MGSVVideoRateBean						tempMGSVPlayUrlMediaFilesBean;                   // 用来传递正在切换的清晰度

	/**
	 * Holds the url being switched to until the player confirms the switch.
	 */
	private MGSVPlayUrlBean							tmpMGSVPlayUrlBean;                                // 用来传递正在切换的链接

	private boolean									mIsVideoStuck							= false;
	private static final int	HANDLER_HIDE_TIP						= 0x000f;
	private ScrollView								mBottomScrollView;                                                 // 底部可以滚动的布局
	private FrameLayout 							mgEndTrialContainer;                                                // 咪咕试看的时候显示的

	private static final int	HANDLER_GET_SUB_CONTENT_INFO			= 0x0015;                        // 获取获取子节目仓库信息

	private String 									pageID;
	private String 									dataVideoType;

	private static final int	HANDLER_CONTENT_INFO_BEAN_UPDATE		= 0x000e;

	/**
	 * 60000 ms is one minute.
	 */
	private static final int						WATCHING_TIME_ONE_MIN					= 60000;
	private MGSVAudioManager.OnMGSVAudioFocusChangeListener					onMGSVAudioFocusChangeListener;                               // 焦点变化监听器
	private static int								WATCHING_TIME							= 540000;

	private static final int	HANDLER_SHOW_ONE_DURATION_TIP			= 0x0012;
	private static final int	HANDLER_GET_PAGE						= 0x000a;                        // 获取详情列表数据
	private static final int	HANDLER_GET_PAGE_FAIL					= 0x000b;                        // 获取详情列表数据失败
	private String									previewImg;
	private MGSVVideoRateBean						curMGSVPlayUrlMediaFilesBean;
	private boolean									isNetworkChanged						= false;

	/**
	 * 0x0028 is 40 and 0x0032 is 50, so they do not clash with the smaller message codes.
	 */
	private static final int						HANDLER_GET_CONTENT_INFO				= 0x0028;
	private static final int						HANDLER_GET_CONTENT_INFO_FAIL			= 0x0032;

	private int										pageNumber								= 0;
	/**
	 * Each detail-list page requests up to 100 items.
	 */
	private int										pageSize								= 100;
	private int										totalPage								= 0;

	private MGSVSalesPricingBean salesPricingBean;
	private static final int	HANDLER_SHOW_SIX_DURATION_TIP			= 0x0010;
	private RelativeLayout							mVideoPauseAdContainer;                          // ad容器
	private ImageView								mVideoPauseAdPic;                                // ad图片
	private ImageView								mVideoPauseAdClose;                              // ad取消图标
	private MIGUAdItemNativeEventListener			mMIGUAdItemEventListener;                        // 广告监听器
	/**
	 * Pricing counts as failed until a successful result clears it.
	 */
	private boolean									salesPricingFail						= true;
	private static final int	HANDLER_REQUEST_AD_FINISH_SUCCESS		= 0x0016;
	private static final int	HANDLER_REQUEST_AD_FINISH_FAIL			= 0x0017;
	private static final int	HANDLER_GET_URL_FAIL_LIVE_CLICK			= 0x0019;
	private static final int	HANDLER_START_PLAY_LIVE_CLICK			= 0x0018;
	private static final int	HANDLER_AUTH_FINISH						= 0x0014;
	/**
	 * Handler message codes must stay distinct. 0x012c, 0x0190, 0x01f4 and 0x0258 are 300, 400,
	 * 500 and 600.
	 */
	private static final int HANDLER_BALANCE_INFO_SUCCESS = 0x012c;

	private static final int	HANDLER_BALANCE_INFO_FAILED				= 0x0190;

	private static final int	HANDLER_ORDER_INFO_SUCCESS				= 0x01f4;

	private static final int	HANDLER_ORDER_INFO_FAILED				= 0x0258;
	private static final int						HANDLER_RATE_POP_VIEW_DATA				= 0x000c;

	private static final int	HANDLER_SIMPLE_EPISODE_BEAN_UPDATE		= 0x001a;

	private MGSVGroupBean curMGSVGroupBean;

	private final int								EPISODE_ID;
	private final int								CONTROLLER_ID;
	private final int								IMAGE_EPISODE_ID;

	public VideoPlayingActivity() {
		EPISODE_ID = R.drawable.$avd_hide_password__1;
		CONTROLLER_ID = com.zendarel.video.components.R.id.BOTTOM;
		IMAGE_EPISODE_ID = R.drawable.$avd_hide_password__2;
		// The listeners are built in the constructor, so they already exist before any lifecycle
		// callback can hand them to the player.
		mPlayerListener = new IMGSVPlayerListener() {
			@Override
			public void completion(MGSVPlayingWidget widget, int state) {
				if (state == 0) {
					// Natural completion (state 0) drops the saved position, so reopening this
					// program starts from the beginning instead of the end.
					MGSVVideoPositionSave.removePosition(VideoPlayingActivity.this.getApplicationContext(), programId);
					// A finished "trial" url means the preview ran out. The try-see tip is shown
					// instead of moving on to the next video.
					if (curMGSVPlayUrlBean != null && "trial".equals(curMGSVPlayUrlBean.getUrlInfo_urlType())) {
						handler.sendEmptyMessage(HANDLER_SHOW_TRYSEE_DURATION_TIP);
					} else {
						playNextVideo();
					}
				}
			}

			@Override
			public boolean error(MGSVPlayingWidget widget, int what, int extra) {
				// Only the code 10000023 gets the decode-error text. Every other code gets the
				// generic playing-error text with the code appended. Both paths return false.
				if (what != 10000023) {
					MGSVViewDisplayUtil.ToastTips(VideoPlayingActivity.this.getApplicationContext(),
							VideoPlayingActivity.this.getResources()
									.getString(com.zendarel.video.components.R.string.playing_error) + what, false, true);
					return false;
				}
				MGSVViewDisplayUtil.ToastTips(VideoPlayingActivity.this.getApplicationContext(),
						VideoPlayingActivity.this.getResources()
								.getString(com.zendarel.video.components.R.string.playing_decode_error) + what, false, true);
				return false;
			}

			@Override
			public boolean info(MGSVPlayingWidget widget, int what, int extra) {
				if (what == 3) {
					MGSVSQMInfoConnection connection = mSqmInfoConnection;
					// When there is no content info, the publish time falls back to "LIVE" for
					// both the SQM report and the Amber report.
					String livePublishTime = "LIVE";
					if (connection != null) {
						if (curMGSVContentInfoBean != null) {
							mSqmInfoConnection.setProgramInfo(programId,
									MGSVPlayerResource.getPhoneNumber(VideoPlayingActivity.this.getApplicationContext())
											.equals("") ? MGSVProgramEvent.MGSVUserType.VISITOR.getUerType()
											: MGSVPlayerResource.getPhoneNumber(VideoPlayingActivity.this.getApplicationContext()),
									curMGSVContentInfoBean.getPublishTime(),
									VideoPlayingActivity.this.getApplicationContext());
						} else {
							mSqmInfoConnection.setProgramInfo(programId,
									MGSVPlayerResource.getPhoneNumber(VideoPlayingActivity.this.getApplicationContext())
											.equals("") ? MGSVProgramEvent.MGSVUserType.VISITOR.getUerType()
											: MGSVPlayerResource.getPhoneNumber(VideoPlayingActivity.this.getApplicationContext()),
									"LIVE", VideoPlayingActivity.this.getApplicationContext());
						}
						MGSVSqm.logCustomEvent(MGSVSQMBaseEvents.MGSVPlayerEventType.MGSV_PROGRAM.getEventName(),
								mSqmInfoConnection.getProgramInfo(), 0);
					}
					String phoneNumber = MGSVPlayerResource.getPhoneNumber(VideoPlayingActivity.this.getApplicationContext());
					// An empty phone number is reported as the visitor user type, otherwise the
					// number itself is the user type.
					String userType = phoneNumber.equals("") ? MGSVProgramEvent.MGSVUserType.VISITOR.getUerType()
							: phoneNumber;
					String publishTime = curMGSVContentInfoBean != null
							? curMGSVContentInfoBean.getPublishTime() : livePublishTime;
					AmberSDKManager.Companion.amberProgram(programId, userType, publishTime);
					List<MGSVPlayTrySubBootBean> promptList = new ArrayList<>();
					try {
						// The cached prompt list is a JSON array under the "prompt" key. Each
						// element becomes one MGSVPlayTrySubBootBean, and an empty or missing
						// value leaves the list empty.
						String promptJson = MGSVSharedPreferUtil.read(VideoPlayingActivity.this, "prompt");
						if (!TextUtils.isEmpty(promptJson)) {
							JSONArray array = new JSONArray(promptJson);
							Gson gson = new Gson();
							for (int index = 0; index < array.length(); index++) {
								promptList.add((MGSVPlayTrySubBootBean) NBSGsonInstrumentation.fromJson(gson,
										String.valueOf(array.getJSONObject(index)), MGSVPlayTrySubBootBean.class));
							}
						}
					} catch (JSONException e) {
						// a malformed cached prompt list is ignored
					}
					if (curMGSVPlayUrlBean != null) {
						String promptText = processingPromptType(promptList,
								curMGSVPlayUrlBean.getProvincialWhite(), phoneNumber,
								curMGSVPlayUrlBean.getContent_tip_code());
						if (!TextUtils.isEmpty(promptText)) {
							mVideoControllerView.setPromptViewText(promptText);
							mVideoControllerView.setShowPromptView(true);
							if (handler != null) {
								// The prompt stays visible until HANDLER_SHOW_VIP_TIP arrives 3000
								// ms later.
								handler.sendEmptyMessageDelayed(HANDLER_SHOW_VIP_TIP, 3000L);
							}
						}
					}
					// The logo is configured only while the player is not active. Portrait and
					// landscape pass different layout codes, and a url without the hat flag
					// removes the logo.
					if (curMGSVPlayUrlBean != null && mUserPlayer != null && !mUserPlayer.isActive()) {
						if (curMGSVPlayUrlBean.isUrlInfo_needClothHat()) {
							if (isPortrait()) {
								mUserPlayer.configLogo(curMGSVPlayUrlBean.getUrlInfo_rateType(), 6);
							} else {
								mUserPlayer.configLogo(curMGSVPlayUrlBean.getUrlInfo_rateType(), 7);
							}
						} else {
							mUserPlayer.configLogoRemove();
						}
					}
				} else if (what == 701) {
					mIsVideoStuck = true;
				} else if (what == 702) {
					// Playback resumes here only when the player reports state 4 and the activity
					// is resumed, so the end of a stall never restarts video behind a paused or
					// destroyed screen. The stuck flag is cleared either way.
					if (mUserPlayer != null && mUserPlayer.getPlayerState() == 4
							&& mCurrentActivityState == ACTIVITY_RESUME) {
						mUserPlayer.start();
					}
					mIsVideoStuck = false;
				} else if (what == 10301) {
					// the rate switch has finished, so the pending rate and url become current
					curMGSVPlayUrlMediaFilesBean = tempMGSVPlayUrlMediaFilesBean;
					curMGSVPlayUrlBean = tmpMGSVPlayUrlBean;
					if (mVideoControllerView != null) {
						mVideoControllerView.setCurrentRate(curMGSVPlayUrlMediaFilesBean);
					}
				}
				return false;
			}

			@Override
			public void onAdPrepared(MGSVPlayingWidget widget) {
				// Both ad and main playback start only when the activity is not paused or
				// destroyed. State 0, created and resumed all let playback begin.
				if (mUserPlayer != null && mCurrentActivityState != ACTIVITY_PAUSE
						&& mCurrentActivityState != ACTIVITY_DESTROY) {
					mUserPlayer.startAd();
				}
			}

			@Override
			public void prepared(MGSVPlayingWidget widget) {
				if (mUserPlayer != null && mCurrentActivityState != ACTIVITY_PAUSE
						&& mCurrentActivityState != ACTIVITY_DESTROY) {
					mUserPlayer.start();
				}
			}

			@Override
			public boolean onAdError(MGSVPlayingWidget widget, int what, int extra) {
				return false;
			}

			@Override
			public void onStartTrackingTouch() {}

			@Override
			public void onStopTrackingTouch() {}
		};
		onMGSVAudioFocusChangeListener = new MGSVAudioManager.OnMGSVAudioFocusChangeListener() {
			@Override
			public void onAudioFocusLoss() {
				if (mVideoControllerView != null) {
					mVideoControllerView.onAudioFocusLoss();
				}
			}

			@Override
			public void onAudioFocusGain() {}
		};
		mMIGUAdItemEventListener = new MIGUAdItemNativeEventListener() {

			@Override
			public void onAdClick(String curPageID, MIGUClickReturnDataRef data) {

				// Ad clicks are routed with the base context and the page id supplied by the ad
				// SDK.
				MGSVRouterUtils.onAdClick(getBaseContext(), curPageID, data);
			}

			@Override
			public void onAdDownloadPrecent(int precent) {}

			@Override
			public void onAdExposure(MIGUAdError error) {}

			@Override
			public void onDeeplinkStart(MIGUAdError error) {}

			@Override
			public void onDeeplinkSucc(MIGUAdError error) {}

		};
	}

	private void addAD1(MGSVAdInfoBean ad) {

		// Nothing is added when ads are hidden. Otherwise the ad is appended at full width below
		// whatever is already in the scroll layout, so call order decides its position.
		if (isShowAd()) {
			MGSVDisplayComponentAD tmpad = new MGSVDisplayComponentAD(
					this, this);
			tmpad.setData(this, ad , programId);
			bottomLayoutInScroll.addView(tmpad, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	private void addAD2(MGSVGroupItemComponentExtraDataAD ad) {

		// Same rule as addAD1: skipped when ads are hidden, otherwise appended full width to the
		// scroll layout.
		if (isShowAd()) {
			MGSVDisplayComponentAD2 tmpad = new MGSVDisplayComponentAD2(this);
			tmpad.setData(ad);
			bottomLayoutInScroll.addView(tmpad, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	private void addDescription() {
		mMGSVDescriptionSection1 = new MGSVDescriptionSection(this);
		// setData still receives the content info when it is null; only the tip lookup is guarded.
		mMGSVDescriptionSection1.setData(curMGSVContentInfoBean,mUserPlayer.getMGSVVideoBean());
		// The limited-time tip code wins whenever it is non-null, even when empty. The content tip
		// code is used only when it is null.
		if(curMGSVContentInfoBean != null) {
			String limitedFree = curMGSVContentInfoBean.getLimitedTimeTipCode();
			if(limitedFree != null){
				mMGSVDescriptionSection1.setImgTip(limitedFree);
			}else{
				mMGSVDescriptionSection1.setImgTip(curMGSVContentInfoBean.getContentTipCode());
			}
		}
		mMGSVDescriptionSection1.setPageId(pageID);
		bottomLayoutInScroll.addView(mMGSVDescriptionSection1, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	private String		mVomsID;
}
