/*
 * Runs the full-screen page for one program on Android. It reads the program from the launch
 * intent, asks the server for a play URL, and hands that URL to the playing widget. It then loads
 * the content detail and the page layout, and fills a bottom panel with description, episode,
 * cast, trailer, recommend and ad sections. Live programs get a live section instead. Network
 * callbacks never touch views directly: they post numbered messages to a static handler, and the
 * handler calls back into the activity on the main thread. The shared fields curMGSVPlayUrlBean,
 * curMGSVContentInfoBean and programId carry each step's result to the next. After onDestroy nulls
 * the handler, late callbacks drop their results.
 */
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
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.mgsv.sdk.download.MGSVDownloadSDKServer;
import com.zendarel.video.components.constants.MGSVDisplayKey;
import com.zendarel.video.components.shareDish.net.LogUtil;
import com.zendarel.video.components.widgets.MGSVEpisodeImageSection;
import com.zendarel.video.components.widgets.MGSVEpisodeSection;
import com.zendarel.video.components.widgets.MGSVStarSection;
import com.zendarel.video.components.widgets.bean.MGSVBalanceInfoBean;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoDataBean;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoStarBean;
import com.zendarel.video.components.widgets.bean.MGSVEpisodeSectionBean;
import com.zendarel.video.components.widgets.bean.MGSVStarSectionBean;
import com.zendarel.video.components.widgets.bean.MGSVStarSectionItemBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler2;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import org.json.JSONObject;
import app.session.DeviceInfo;
import com.zendarel.video.components.shareDish.tools.MGSVViewTools;
import com.zendarel.video.components.widgets.MGSVRecommendSection;
import com.zendarel.video.components.widgets.MGSVSampleTileSection;
import com.zendarel.video.components.widgets.MGSVTrailerSection;
import com.zendarel.video.components.widgets.MGSVWidgetsList;
import com.zendarel.video.components.widgets.network.MGSVImgSettings;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVImgSetBean;
import android.content.Context;
import com.zendarel.video.components.widgets.bean.MGSVAuthPlayUrlBean;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoPlayingBean;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlSubcollectionListBean;
import com.zendarel.video.components.widgets.util.RateTypeUtil;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerParseTool;
import com.zendarel.video.mgsv_palyer_sdk.utils.NumberUtils;
import com.zendarel.video.mgsv_palyer_sdk.utils.SDKConfig;
import com.zendarel.video.mgsv_palyer_sdk.widgets.network.MGSVConfig;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import java.util.HashMap;
import java.util.Map;
import android.view.ViewGroup;
import com.kongqw.network.monitor.enums.NetworkState;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;
import com.zendarel.video.components.widgets.util.ToastManager;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.kongqw.network.monitor.NetworkMonitorManager;
import com.zendarel.MIGUNativeAdListener;
import com.zendarel.video.components.MGSVSDK;
import com.zendarel.video.components.vu.GetPlayUrlErrorView;
import com.zendarel.video.components.vu.ThreeMinuteTipsView;
import com.zendarel.video.mgsv_palyer_sdk.mgad.MGSVAdObject;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoBean;
import android.content.res.Configuration;
import android.widget.PopupWindow;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoEpisodeBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean.MGSVProgrammeBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean.MGSVTVDataBean;
import android.os.Handler;
import networkmonitor.NetworkStateListener;
import com.zendarel.video.components.shareDish.net.MGSVHttpConnectionUtil;
import com.zendarel.video.components.vu.EndPlayView;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVProgramClickEvent;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import android.view.KeyEvent;
import com.zendarel.video.components.LoginListener;
import com.zendarel.video.components.MGSVOpenMemberNoJSListener;
import com.zendarel.video.components.vu.EndTrialListener;
import com.zendarel.video.components.vu.EndTrialLoginDialogListener;
import com.zendarel.video.components.vu.EndTrialLoginStatusListener;
import com.zendarel.video.components.vu.EndTrialPayListener;
import com.zendarel.video.components.vu.EndTrialView;
import com.zendarel.video.components.vu.MGEndTrialView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlMediaFilesBean;
import java.lang.ref.WeakReference;

/**
 * 播放页的Activity
 * Player screen that turns click events from the player widgets into playback, episode, bitrate
 * and ad actions, and adjusts the layout on rotation.
 * Full-page player for a single program. It reads the program from the launch intent, restarts in
 * place on onNewIntent, and re-requests the play URL when the network changes.
 *视频播放类
 */
@NBSInstrumented
public class VideoPlayingActivity extends MGSVVideoBaseActivity implements View.OnClickListener, IStartApp,
		MGSVDisplayComponentAD.OnAdClickListener {
	private static final String						TAG							= "VideoPlayingActivity";
	/**
	 * Same value as the literal 5 that showTipForNormalOrTourist posts. MyHandler handles 5
	 * together with 4, 16, 17 and 18: it stops playback and shows an end view.
	 */
	private static final int							HANDLER_SHOW_TRUNCATION_TIME_TIP		= 0x0005;                        // 显示片段播放结束消息
	public NBSTraceUnit								_nbs_trace;
	/**
	 * Holds the live layout built by getInfo: a sample tile at index 0, the live ad, then the live
	 * section. It is only filled for programs whose dataVideoType is LIVE.
	 */
	private LinearLayout							bottomLayout;                                   // 底部信息容器
	/**
	 * Vertical container inside mBottomScrollView that receives every on-demand section.
	 * finishGetPage, addSimpleEpisode and onNewIntent clear it. updateInfor searches it by id or
	 * tag for the episode sections, to mark the playing item.
	 */
	private LinearLayout							bottomLayoutInScroll;                                   // 底部信息容器
	/**
	 * Only the most recent description section is kept here. addDescription and
	 * addSimpleDescription create a new one on each call.
	 */
	private MGSVDescriptionSection					mMGSVDescriptionSection1;                       // 描述文案
    /**
     * Stays null unless getInfo builds the live layout. The live and station click handlers and
     * the next-live callback all check it before use.
     */
    private MGSVLiveSection mMGSVLiveSection = null;
	/**
	 * Saved playback record for the current program, filled by readVideoDataFromDataBase.
	 * getPlayUrl and requestUrl take the bitrate from it, and replay takes the seek position from
	 * it.
	 */
	private MGSVVideoPosition						mMGSVVideoPosition;


    /**
     * Components of the loaded layout whose type matches the program type, in layout order.
     * getComponentByType fills it and fitPage turns each one into a section. onCreate and
     * onNewIntent create a new list.
     */
    private List<MGSVGroupItemComponentBean> components;

	/**
	 * Bottom area shown in portrait. It is hidden in landscape and when the player goes to
	 * fullscreen.
	 */
	private LinearLayout							bottomView;                                     // 最下边的自定义视图
	/**
	 * Created once in onCreate and nulled in onDestroy after its queue is cleared. Every network
	 * callback tests it for null, so results that arrive after destruction are dropped.
	 */
	private MyHandler								handler;

    /**
     * Start offset in ms. It comes from the intent extra programPos, or from the saved record when
     * not in fullscreen. updateInfor seeks to it once and resets it to 0. The value -2 makes a
     * fullscreen launch behave like a normal one in back handling and position saving.
     */
    private int mCurrentPosition;
	/**
	 * Copied from the play URL bean in playVideo. On implicit-login channels, the value FAIL sends
	 * playVideo to the pricing request and lets the tip handler show end-of-trial views.
	 */
	private String									authResult					= "FAIL";                        // 鉴权信息

    /**
     * Set in onResume and cleared by sqmPageShow. Together with isLoadSuccess, it limits page-show
     * reports to at most one per resume.
     */
    private boolean isReloadSqm = false;// 是否需要上报页面展示事件，默认不需要
	/**
	 * Station index from the intent, default 0. getInfo passes it to the live section only when a
	 * voms id is present.
	 */
	private int										mStationPosition;
	private TextView								retryButton;                                    // 重试按钮
	private TextView								requestFailDesc;                                // 请求失败下的描述
	private View									errView;                                        // 加载失败时显示的内容
	/**
	 * Amount of the first balance record, stored by balanceInfo and shown by MGEndTrialView.
	 */
	private String									ticketAmount;                                                     // 优惠券价格
	private AudioManager.OnAudioFocusChangeListener	mAudioFocusChangeListener;                      // 焦点变化监听器
	/**
	 * Set by getPage just before the layout request. fitPage and the layout callbacks report their
	 * timing against it. getContentDetail and getPlayUrl use their own local start times instead.
	 */
	private long									startTime;
	/**
	 * Shown by startRequestData. It is hidden again with an animation once the bottom content is
	 * built or has failed.
	 */
	private RelativeLayout							loadingLayout;                                  // 加载时的动画
	/**
     * 当前的从服务器获取的节目详细信息
     */
	private MGSVContentInfoBean						curMGSVContentInfoBean;                                                        // 内容描述
	/**
     * 当前播放视频的视频播放信息的detailBean
     */
	private MGSVPlayUrlBean							curMGSVPlayUrlBean;                                                             // 内容播放地址
	/**
	 * Created in onCreate. It collects program info on the first playback info event, and click
	 * info from the end-view buttons, before each custom event is logged.
	 */
	private MGSVSQMInfoConnection					mSqmInfoConnection;                             // SQM
	/**
	 * Read from the videoType intent extra and passed to initVideoSDK. It is null when the extra
	 * is absent.
	 */
	private MGSVBaseIxveVik.VideoType			mVideoType;                                     // 视频类型
	/**
	 * The four overlay containers sit over the player. getPlayUrl hides all of them except the
	 * three-minute tip, so a new request starts with a clear player.
	 */
	private FrameLayout								endTrialContainer;
	private FrameLayout								threeMinuteTipsContainer;
	private FrameLayout								endPlayContainer;
	private FrameLayout								getPlayUrlErrorContainer;

    /**
     * 节目id
     */
    private String programId;

	/**
	 * The playing widget that every playback, rate, episode, logo and ad call goes through.
	 * onCreate and initVideoSDK both look it up by the same id.
	 */
	private MGSVPlayingWidget						mUserPlayer;
	/**
	 * Controller bar found inside the player by id, with a fallback to a tag holding the same id
	 * as a string. playVideo, the listener and the click handlers push rate, speed, prompt and
	 * station state into it.
	 */
	private MGSVVideoControllerView					mVideoControllerView;

	/**
     * 暂停推广广告图片的数据源
     */
	private Object									adData;                                                           // 广告
    /**
     * Set once the live section or at least one layout component is shown. sqmPageShow waits for
     * it before reporting.
     */
    private boolean isLoadSuccess = false;  //是否加载成功了
	/**
	 * Equals the literal 4 that showTipForTrial posts when the trial length is reached. The player
	 * listener also posts it when a trial URL completes.
	 */
	private static final int						HANDLER_SHOW_TRYSEE_DURATION_TIP		= 0x0004;                        // 显示片段播放结束消息

	/**
	 * Equals 19. After a prompt is shown, the player listener posts it with a 3000 ms delay, and
	 * case 19 hides the prompt view.
	 */
	private static final int						HANDLER_SHOW_VIP_TIP					= 0x0013;
	/**
	 * Equals 17, posted by showTipForTrial for VIP content longer than 10 minutes, once 3 minutes
	 * have been watched.
	 */
	private static final int						HANDLER_SHOW_THREE_DURATION_TIP			= 0x0011;
	/**
	 * Equals 2, which getPlayUrl posts with a parsed bean. MyHandler answers it with playVideo.
	 */
	private static final int						HANDLER_START_PLAY						= 0x0002;
	// 获取视频播放地址失败
	private static final int						HANDLER_GET_URL_FAIL					= 0x0003;

	private static int								ACTIVITY_CREATE							= 1;
	private static int								ACTIVITY_RESUME							= 2;
	private static int								ACTIVITY_PAUSE							= 3;
	private static int								ACTIVITY_DESTROY						= 4;
	/**
	 * Lifecycle stage recorded by onCreate, onResume, onPause, onDestroy and onNewIntent. The
	 * player listener starts ad or content playback only outside PAUSE and DESTROY. A buffering
	 * end restarts playback only in RESUME.
	 */
	private int										mCurrentActivityState					= 0;

	/**
	 * None of these constants is read. showTipForTrial writes the same thresholds as literals, for
	 * example 6*60*1000 = 360000 = WATCHING_TIME_SIX_MIN.
	 */
	private static final int						WATCHING_TIME_THREE_MIN					= 180000;
	private static final int						WATCHING_TIME_SIX_MIN					= 360000;
	private static final int						WATCHING_TIME_TEN_MIN					= 600000;
	private static final int						WATCHING_TIME_TWENTY_MIN				= 1200000;
    /**
     * Built in the constructor and handed to the widget in initVideoSDK. Its methods read activity
     * fields at call time, so they always see the current beans.
     */
    private IMGSVPlayerListener mPlayerListener;
	// 视频试看时长
	private int										trySeeDuration							= 0;
    /**
     * Guards the program-info quality event. Once fitPage, getInfo, getPage or getContentDetail
     * reports, the others skip their report.
     */
    private boolean isDetailUploadEvent = false;  //是否上报过节目信息事件
	/**
	 * Rate chosen in the bitrate menu but not yet playing. It becomes curMGSVPlayUrlMediaFilesBean
	 * when the player sends info 10301.
	 */
	private MGSVVideoRateBean						tempMGSVPlayUrlMediaFilesBean;                   // 用来传递正在切换的清晰度

	/**
	 * Play URL bean built by requestQualityUrl for a pending rate switch. The 10301 info event
	 * promotes it to curMGSVPlayUrlBean.
	 */
	private MGSVPlayUrlBean							tmpMGSVPlayUrlBean;                                // 用来传递正在切换的链接

	/**
	 * True between info events 701 and 702. updateInfor also clears it before a new URL is set.
	 */
	private boolean									mIsVideoStuck							= false;
	/**
	 * Equals 15, which hides the three-minute tip. showThreeMinuteTip posts it after 5000 ms, or
	 * at once on a deep-link click.
	 */
	private static final int	HANDLER_HIDE_TIP						= 0x000f;
	private ScrollView								mBottomScrollView;                                                 // 底部可以滚动的布局
	/**
	 * Container for MGEndTrialView. showMGEndTrialView fills it, and getPlayUrl hides it.
	 */
	private FrameLayout 							mgEndTrialContainer;                                                // 咪咕试看的时候显示的

	/**
	 * Equals 21, which getSubContentInfo posts with one page of episodes for case 21 to append.
	 */
	private static final int	HANDLER_GET_SUB_CONTENT_INFO			= 0x0015;                        // 获取获取子节目仓库信息

	/**
	 * Layout page id from the intent. When it is empty, getPage skips the layout request and
	 * builds the fixed sections in setCompWithOutPage. It is also attached to every report and
	 * deep link.
	 */
	private String 									pageID;
	/**
	 * Never null: onCreate and onNewIntent store "" when the extra is missing. LIVE, compared
	 * ignoring case, switches getInfo to the live layout and changes the tip rules and video
	 * source type.
	 */
	private String 									dataVideoType;

	/**
	 * Equals 14, posted by getContentInfoSuccess. Case 14 feeds the episode list to the player and
	 * then loads the page layout.
	 */
	private static final int	HANDLER_CONTENT_INFO_BEAN_UPDATE		= 0x000e;

	/**
	 * Equals the 60 * 1000 threshold that showTipForTrial uses for short VIP content.
	 */
	private static final int						WATCHING_TIME_ONE_MIN					= 60000;
	/**
	 * Forwards audio focus loss to the controller view. Focus gain is ignored.
	 */
	private MGSVAudioManager.OnMGSVAudioFocusChangeListener					onMGSVAudioFocusChangeListener;                               // 焦点变化监听器
	private static int								WATCHING_TIME							= 540000;

	private static final int	HANDLER_SHOW_ONE_DURATION_TIP			= 0x0012;
	/**
	 * Equals 10, posted when the layout parses. Case 10 runs finishGetPage.
	 */
	private static final int	HANDLER_GET_PAGE						= 0x000a;                        // 获取详情列表数据
	/**
	 * Equals 11, posted when the layout request fails or parses to null. Case 11 runs getPageFail.
	 */
	private static final int	HANDLER_GET_PAGE_FAIL					= 0x000b;                        // 获取详情列表数据失败
	/**
	 * Cover image URL, or "" when absent. initVideoSDK and onNewIntent use it for the cover and
	 * for the mobile-data alert background, sized screen width by width*9/16: 1080 gives 9720/16 =
	 * 607.
	 */
	private String									previewImg;
	private MGSVVideoRateBean						curMGSVPlayUrlMediaFilesBean;
	/**
	 * The first WIFI or CELLULAR notification only sets this flag. Only later changes call
	 * requestUrl to re-request the stream.
	 */
	private boolean									isNetworkChanged						= false;

	private static final int						HANDLER_GET_CONTENT_INFO				= 0x0028;
	private static final int						HANDLER_GET_CONTENT_INFO_FAIL			= 0x0032;

	/**
	 * Paging state for the sub-content request: pageSize 100, and totalPage read from the first
	 * page. Case 21 builds the episode list once pageNumber >= totalPage. onNewIntent resets all
	 * three.
	 */
	private int										pageNumber								= 0;
	private int										pageSize								= 100;
	private int										totalPage								= 0;

    /**
     * Pricing parsed in playVideo for implicit-login channels. Its first content bean supplies the
     * prices in showEndTrialDialog and the order sent by the use-tickets confirm.
     */
    private MGSVSalesPricingBean salesPricingBean;
	/**
	 * Equals 16, posted for content longer than 20 minutes once 6 minutes have played.
	 */
	private static final int	HANDLER_SHOW_SIX_DURATION_TIP			= 0x0010;

    /**
     * 暂停推广广告container
     */
    private RelativeLayout mVideoPauseAdContainer;  // ad容器
	/**
     * 暂停推广广告
     */
	private ImageView								mVideoPauseAdPic;                                // ad图片
	/**
	 * Close icon of the pause ad. initPauseAdView makes this activity its click listener, and
	 * onClick hides the container for this id.
	 */
	private ImageView								mVideoPauseAdClose;                              // ad取消图标
	/**
	 * Attached to each pause-ad image in setAdDataSuccess. Only clicks do something: they go to
	 * the router with the page id and click data.
	 */
	private MIGUAdItemNativeEventListener			mMIGUAdItemEventListener;                        // 广告监听器
	/**
	 * Starts true and stays true unless the first priced content has a ticket payment method. In
	 * the tip handler, true together with isShowOpenMember false selects EndTrialView over
	 * MGEndTrialView.
	 */
	private boolean									salesPricingFail						= true;
	/**
	 * 22 and 23 are posted by setVideoPauseAdData when the pause ad loads or fails.
	 */
	private static final int	HANDLER_REQUEST_AD_FINISH_SUCCESS		= 0x0016;
	private static final int	HANDLER_REQUEST_AD_FINISH_FAIL			= 0x0017;
	/**
	 * 25 and 24 are the live-click results of getPlayUrl. 25 shows the URL error view. 24 switches
	 * the bean without rebuilding the bottom panel.
	 */
	private static final int	HANDLER_GET_URL_FAIL_LIVE_CLICK			= 0x0019;
	private static final int	HANDLER_START_PLAY_LIVE_CLICK			= 0x0018;
	/**
	 * Equals 20, posted after the auth request for a logged-in VIP on a trial URL, whether it
	 * succeeded or failed.
	 */
	private static final int	HANDLER_AUTH_FINISH						= 0x0014;
	/**
	 * 300 and 400 are the balance-query results from salesPricing. Case 300 stores the amount.
	 */
	private static final int HANDLER_BALANCE_INFO_SUCCESS = 0x012c;

	private static final int	HANDLER_BALANCE_INFO_FAILED				= 0x0190;

	/**
	 * 500 and 600 are the order-info results from the use-tickets confirm. They route to the
	 * ticket pay action with success or failure.
	 */
	private static final int	HANDLER_ORDER_INFO_SUCCESS				= 0x01f4;

	private static final int	HANDLER_ORDER_INFO_FAILED				= 0x0258;
	/**
	 * Equals 12, posted by updateInfor and replay. Case 12 rebuilds the rate menu from the current
	 * bean's media files.
	 */
	private static final int						HANDLER_RATE_POP_VIEW_DATA				= 0x000c;

	/**
	 * Equals 26, posted when the episode list comes from the play URL's subcollections. Case 26
	 * gives those episodes to the player.
	 */
	private static final int	HANDLER_SIMPLE_EPISODE_BEAN_UPDATE		= 0x001a;
    /**
     * Parsed layout page. It is null until getPage succeeds, and playNextVideo needs it to step
     * through the content-detail episode list.
     */
    private MGSVGroupBean curMGSVGroupBean;

	private final int								EPISODE_ID;
	private final int								CONTROLLER_ID;
	private final int								IMAGE_EPISODE_ID;

	/**
	 * Resolves the three view ids and builds the three listener objects before onCreate runs. The
	 * listeners only dereference fields when their callbacks fire.
	 */
	public VideoPlayingActivity() {
		EPISODE_ID = com.zendarel.video.components.R.id.mgsv_episode_section;
		CONTROLLER_ID = com.zendarel.video.components.R.id.BOTTOM;
		IMAGE_EPISODE_ID = com.zendarel.video.components.R.id.mgsv_image_episode_section;
		mPlayerListener = new IMGSVPlayerListener() {
			@Override
			public void completion(MGSVPlayingWidget widget, int state) {
				// State 0 is handled as a finished program. The saved position is removed, so
				// reopening starts at the beginning. A trial URL then posts 4 for the end-of-trial
				// UI; any other URL advances to the next episode.
				if (state == 0) {
					MGSVVideoPositionSave.removePosition(VideoPlayingActivity.this.getApplicationContext(), programId);
					if (curMGSVPlayUrlBean != null && "trial".equals(curMGSVPlayUrlBean.getUrlInfo_urlType())) {
						handler.sendEmptyMessage(HANDLER_SHOW_TRYSEE_DURATION_TIP);
					} else {
						playNextVideo();
					}
				}
			}

			@Override
			public boolean error(MGSVPlayingWidget widget, int what, int extra) {
				// Every error code produces a toast made of a string plus the code. Only code
				// 10000023 selects the decode-error string instead of the general playing error.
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
				// Info code 3 triggers three steps. The program info is logged, a cached prompt
				// may be shown, and the logo overlay is set up for the current URL.
				if (what == 3) {
					MGSVSQMInfoConnection connection = mSqmInfoConnection;
					// Publish time sent when the content detail has not loaded yet, for example on
					// live programs.
					String livePublishTime = "LIVE";
					if (connection != null) {
						if (curMGSVContentInfoBean != null) {
							// The user field is the stored phone number, or the visitor user type
							// when that number is an empty string.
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
					// The same user and publish-time values go to the second reporting manager,
					// which is called even when mSqmInfoConnection is null.
					String phoneNumber = MGSVPlayerResource.getPhoneNumber(VideoPlayingActivity.this.getApplicationContext());
					String userType = phoneNumber.equals("") ? MGSVProgramEvent.MGSVUserType.VISITOR.getUerType()
							: phoneNumber;
					String publishTime = curMGSVContentInfoBean != null
							? curMGSVContentInfoBean.getPublishTime() : livePublishTime;
					AmberSDKManager.Companion.amberProgram(programId, userType, publishTime);
					// Prompt rules come from the shared-preference key prompt, a JSON array of
					// objects each parsed with Gson. An empty or missing value leaves the list
					// empty, and processingPromptType then returns "".
					List<MGSVPlayTrySubBootBean> promptList = new ArrayList<>();
					try {
						String promptJson = MGSVSharedPreferUtil.read(VideoPlayingActivity.this, "prompt");
						if (!TextUtils.isEmpty(promptJson)) {
							JSONArray array = new JSONArray(promptJson);
							Gson gson = new Gson();
							for (int index = 0; index < array.length(); index++) {
								promptList.add(NBSGsonInstrumentation.fromJson(gson,
										String.valueOf(array.getJSONObject(index)), MGSVPlayTrySubBootBean.class));
							}
						}
					} catch (JSONException e) {
						// a malformed cached prompt list is ignored
					}
					// The prompt's white-list flag, phone number and tip code select the text. A
					// shown prompt is hidden 3000 ms later through 0x0013.
					if (curMGSVPlayUrlBean != null) {
						String promptText = processingPromptType(promptList,
								curMGSVPlayUrlBean.getProvincialWhite(), phoneNumber,
								curMGSVPlayUrlBean.getContent_tip_code());
						if (!TextUtils.isEmpty(promptText)) {
							mVideoControllerView.setPromptViewText(promptText);
							mVideoControllerView.setShowPromptView(true);
							if (handler != null) {
								handler.sendEmptyMessageDelayed(HANDLER_SHOW_VIP_TIP, 3000L);
							}
						}
					}
					// The logo is only set while isActive() is false. Mode 6 is used in portrait
					// and 7 in landscape, the same values that handler cases 6 and 7 apply after a
					// rotation.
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
					// Marks playback as stuck until the matching 702 arrives.
					mIsVideoStuck = true;
				} else if (what == 702) {
					// After buffering ends, playback restarts only if the player reports state 4
					// and the activity is resumed. A background activity stays paused.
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
				// An ad ready while paused or destroyed is not started here.
				if (mUserPlayer != null && mCurrentActivityState != ACTIVITY_PAUSE
						&& mCurrentActivityState != ACTIVITY_DESTROY) {
					mUserPlayer.startAd();
				}
			}

			@Override
			public void prepared(MGSVPlayingWidget widget) {
				// Same lifecycle guard as for ads. Content prepared in the background is not
				// started automatically.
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

				// The base context is used, not the activity.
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

	/**
	 * Adds a native ad section to the scrolling panel, but only when the global ad bean exists and
	 * asks for ads. The activity is passed as the component's click listener, so onAdClick opens
	 * the download dialog.
	 */
	private void addAD1(MGSVAdInfoBean ad) {

		if (isShowAd()) {
			MGSVDisplayComponentAD tmpad = new MGSVDisplayComponentAD(
					this, this);
			tmpad.setData(this, ad , programId);
			bottomLayoutInScroll.addView(tmpad, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Same ad gate as addAD1, using the second component type, which takes its data from the
	 * component's extra data.
	 */
	private void addAD2(MGSVGroupItemComponentExtraDataAD ad) {

		if (isShowAd()) {
			MGSVDisplayComponentAD2 tmpad = new MGSVDisplayComponentAD2(this);
			tmpad.setData(ad);
			bottomLayoutInScroll.addView(tmpad, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Needs mUserPlayer, which it reads for the video bean. The image tip prefers the limited-time
	 * code: a non-null limited code "X" shows "X", otherwise the content tip code is used.
	 */
	private void addDescription() {
		mMGSVDescriptionSection1 = new MGSVDescriptionSection(this);
		mMGSVDescriptionSection1.setData(curMGSVContentInfoBean,mUserPlayer.getMGSVVideoBean());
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
    private String mVomsID;


    /**
     * Runs on message 20 after the auth request, whatever its result. It then takes the same path
     * as a non-trial URL: updateInfor, then getInfo.
     */
    private void getAuthFinish() {
        updateInfor();
        getInfo();
    }

    private void getComponentByType(String type) {
        // Counts groups only when both the bean and its group list exist. Otherwise the earlier
        // contents of components are kept.
        int groupSize = (curMGSVGroupBean != null && curMGSVGroupBean.getGroups() != null) ? curMGSVGroupBean.getGroups().size() : 0;
        if (curMGSVGroupBean != null && groupSize > 0) {
            // Rebuilds the list in layout order. For example, groups holding 3 and 2 components,
            // of which 4 match the type, give a list of 4.
            components.clear();
            for (int n = 0; n < groupSize; n++) {
                MGSVGroupItemBean mGroupItemBean = curMGSVGroupBean.getGroups().get(n);
                int componentSize = mGroupItemBean.getComponents().size();
                for (int m = 0; m < componentSize; m++) {
                    MGSVGroupItemComponentBean mComponentBean = mGroupItemBean.getComponents().get(m);
                    if (mComponentBean.isContainsType(type)) {
                        components.add(mComponentBean);
                    }
                }
            }
        }
    }

    /**
     * Turns each filtered component into a section. Every branch that falls through counts as
     * shown. A continue skips both the section and the count. addEpisode is counted even when it
     * adds nothing.
     */
    private void fitPage() {
        if (components == null) {
            return;
        }

        int size = components.size();
        int showCount = 0;//显示的数目
        for (int n = 0; n < size; n++) {
            MGSVGroupItemComponentBean mComponentBean = components.get(n);
            // The description is added only for style 01 of the program-description type.
            if (mComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_PROGRAM_DESC) && mComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_PROGRAM_DESC_01)) {
                addDescription();
            } else if (mComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_UPLOAD_USER) && mComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_UPLOAD_USER_01)) {
                continue;
            } else if (mComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_AD)) {
                // Style 01 builds an ad from the component's ad info. Style 02 builds one from its
                // extra data.
                if (mComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_AD_01)) {
                    MGSVAdInfoBean ad = mComponentBean.getAdInfo();
                    addAD1(ad);
                } else if (mComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_AD_02)) {
                    addAD2(mComponentBean.getExtraData().getmMGSVGroupItemComponentExtraDataAD());
                } else {
                    // 其他广告样式（含 JS 广告）不显示，也不计数
                    continue;
                }
            } else if (mComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_PROGRAM_SET)) {
                addEpisode(mComponentBean.getCompStyle(), mComponentBean.getTitle());
            } else if (mComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_ACTOR_INFO) && mComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_ACTOR_INFO_01)) {
                addStar(mComponentBean.getId());
            } else if (mComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_LEFT_IMG_RIGHT_TXT) && mComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_LEFT_IMG_RIGHT_TXT_01)) {
                // An empty data source adds a trailer section keyed by the fixed escaped data-id
                // string and the component id.
                if (TextUtils.isEmpty(mComponentBean.getDataSource())) {
                    getPreview("\u82b1\u7d6e,\u9884\u544a", mComponentBean.getId());
                } else if (mComponentBean.getDataSource().equals(MGSVDisplayKey.TYPE_RELATED_RECOMMAND)) {
                    // When the style also equals STYLE_LEFT_TXT_RIGHT_IMG_01, a recommend-style
                    // trailer is added and counted here, in addition to the count at the loop end.
                    if (mComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_LEFT_TXT_RIGHT_IMG_01)) {
                        getPreview("\u82b1\u7d6e,\u9884\u544a", mComponentBean.getTitle(), mComponentBean.getName(), mComponentBean.getId());
                        showCount++;
                    }
                    if (mComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_LEFT_IMG_RIGHT_TXT_01)) {
                        getPreview("\u82b1\u7d6e,\u9884\u544a", mComponentBean.getTitle(), mComponentBean.getName(), mComponentBean.getId());
                    } else if (mComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_TOP_IMG_BOTTOM_TXT_01) || mComponentBean.getCompStyle().equals(MGSVDisplayKey.STYLE_TOP_IMG_BOTTOM_TXT_02)) {
                        getRecommend(mComponentBean.getCompStyle(), mComponentBean.getTitle(), mComponentBean.getName(), mComponentBean.getId());
                    } else {
                        continue;
                    }
                } else {
                    continue;
                }
            } else if (mComponentBean.getCompType().equals(MGSVDisplayKey.TYPE_TOP_IMG_BOTTOM_TXT)) {
                // getDataSource must be non-null for this type. A related-recommend source gives a
                // recommend section; any other source gives a trailer section.
                if (mComponentBean.getDataSource().equals(MGSVDisplayKey.TYPE_RELATED_RECOMMAND)) {
                    getRecommend(mComponentBean.getCompStyle(), mComponentBean.getTitle(), mComponentBean.getName(), mComponentBean.getId());
                } else {
                    getPreview("\u82b1\u7d6e,\u9884\u544a", mComponentBean.getId());
                }
            } else {
                continue;
            }
            showCount++;
        }
        // Reports the program-info event with code 0 at most once, and only after at least one
        // section was shown.
        if (showCount > 0 && !isDetailUploadEvent) {
            isDetailUploadEvent = true;
            MGSVSqm.programInfoEvent(this, programId, startTime,
                    "0", pageID, "");
        }

        // Marks the page as loaded and tries the page-show report, which also needs a pending
        // resume and a page id.
        if(showCount > 0){
            isLoadSuccess = true;
            sqmPageShow();
        }
    }

    /**
     * 添加居于底部的广告
     */
    private void addLiveAD() {
        // Reads the ad slot id from the manifest meta-data key ID_LIVE_AD and appends an ad to
        // bottomLayout, not the scrolling panel. Any exception, such as missing meta-data, is
        // caught and printed, and no ad is added.
        if (isShowAd()) {
            try {
                Bundle bundle = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
                String adId = bundle.getString("ID_LIVE_AD");
                MGSVAdInfoBean mMGSVAdInfoBean = new MGSVAdInfoBean();
                mMGSVAdInfoBean.addAdID(adId);
                MGSVDisplayComponentAD mMGSVDisplayComponentAD = new MGSVDisplayComponentAD(this, this);
                mMGSVDisplayComponentAD.setData(this, mMGSVAdInfoBean, programId);
                bottomLayout.addView(mMGSVDisplayComponentAD, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void addEpisode(String compStyle, String title) {
        // Needs curMGSVContentInfoBean to be non-null. Episode data in the detail selects a
        // detail-based section; without it, the play URL's subcollections are used.
        if (curMGSVContentInfoBean.getDatas() != null && curMGSVContentInfoBean.getDatas().size() > 0) {
            MGSVEpisodeSectionBean mMGSVEpisodeSectionBean = new MGSVEpisodeSectionBean();
            mMGSVEpisodeSectionBean.setStatusTime(curMGSVContentInfoBean.getStateTime());
            for (int m = 0; m < curMGSVContentInfoBean.getDatas().size(); m++) {
                mMGSVEpisodeSectionBean.addEpisode(curMGSVContentInfoBean.getDatas().get(m));
            }
            // Style PROGRAM_SET-01 gives a text episode list and PROGRAM_SET-02 an image list.
            // Other styles add nothing.
            if (compStyle.equals("PROGRAM_SET-01")) {
                MGSVEpisodeSection mMGSVEpisodeSection = new MGSVEpisodeSection(this);
                mMGSVEpisodeSection.setData(mMGSVEpisodeSectionBean, curMGSVContentInfoBean.getPlaying().getpID(), title, this);
                // Setting the id and the tag string lets updateInfor find this section both by
                // findViewById and by findViewWithTag.
                mMGSVEpisodeSection.setId(com.zendarel.video.components.R.id.mgsv_episode_section);
                mMGSVEpisodeSection.setTag(String.valueOf(com.zendarel.video.components.R.id.mgsv_episode_section));
                bottomLayoutInScroll.addView(mMGSVEpisodeSection, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                // Highlights the episode whose content id is playing.
                if (curMGSVPlayUrlBean != null && curMGSVPlayUrlBean.getContent_contId() != null) {
                    mMGSVEpisodeSection.setCurrentPlay(curMGSVPlayUrlBean.getContent_contId());
                }
            } else if (compStyle.equals("PROGRAM_SET-02")) {
                MGSVEpisodeImageSection mMGSVEpisodeSection2 = new MGSVEpisodeImageSection(this);
                mMGSVEpisodeSection2.setData(mMGSVEpisodeSectionBean, curMGSVContentInfoBean.getPlaying().getpID(), title, this);
                mMGSVEpisodeSection2.setId(com.zendarel.video.components.R.id.mgsv_image_episode_section);
                mMGSVEpisodeSection2.setTag(String.valueOf(com.zendarel.video.components.R.id.mgsv_image_episode_section));
                bottomLayoutInScroll.addView(mMGSVEpisodeSection2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        } else {
            // Fallback when the detail has no episodes but the play URL lists subcollections.
            // addSimpleEpisode clears the scrolling panel first, so sections added earlier in
            // fitPage are removed.
            if (curMGSVPlayUrlBean != null && curMGSVPlayUrlBean.getSubcollectionLists() != null
                    && curMGSVPlayUrlBean.getSubcollectionLists().size() > 0) {
                addSimpleEpisode("\u5267\u96c6");
                setViewVisibilityWithAni(loadingLayout, false);
                setViewVisibilityWithAni(mBottomScrollView, true);
            }
        }
    }

    /**
     * Like addDescription, but it does nothing when the content bean is null and always uses the
     * content tip code.
     */
    private void addSimpleDescription() {
        if (curMGSVContentInfoBean != null) {
            mMGSVDescriptionSection1 = new MGSVDescriptionSection(this);
            mMGSVDescriptionSection1.setData(curMGSVContentInfoBean, mUserPlayer.getMGSVVideoBean());
            mMGSVDescriptionSection1.setImgTip(curMGSVContentInfoBean.getContentTipCode());
            mMGSVDescriptionSection1.setPageId(pageID);
            bottomLayoutInScroll.addView(mMGSVDescriptionSection1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private void addSimpleEpisode(String title) {
        // Empties the scrolling panel before adding the single episode section.
        bottomLayoutInScroll.removeAllViews();
        MGSVEpisodeSectionBean mMGSVEpisodeSectionBean = new MGSVEpisodeSectionBean();
        mMGSVEpisodeSectionBean.setStatusTime("");
        for (int m = 0; m < curMGSVPlayUrlBean.getSubcollectionLists().size(); m++) {
            // Each subcollection becomes one episode. Its id is the sub-set id and its name is the
            // index as text: index 3 is named "3".
            MGSVContentInfoDataBean mMGSVContentInfoDataBean = new MGSVContentInfoDataBean();
            mMGSVContentInfoDataBean.setpID(curMGSVPlayUrlBean.getSubcollectionLists().get(m).getSubSetId());
            mMGSVContentInfoDataBean.setName(String.valueOf(curMGSVPlayUrlBean.getSubcollectionLists().get(m).getIndex()));
            mMGSVEpisodeSectionBean.addEpisode(mMGSVContentInfoDataBean);
        }

        MGSVEpisodeSection mMGSVEpisodeSection = new MGSVEpisodeSection(this);
        // The playing id passed here is programId, not an id from a content detail.
        mMGSVEpisodeSection.setData(mMGSVEpisodeSectionBean, programId, title, this);
        mMGSVEpisodeSection.setId(com.zendarel.video.components.R.id.mgsv_episode_section);
        mMGSVEpisodeSection.setTag(String.valueOf(com.zendarel.video.components.R.id.mgsv_episode_section));
        bottomLayoutInScroll.addView(mMGSVEpisodeSection, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));


    }

    private void addStar(String Id) {
        // Only adds a section when the detail lists at least one star. Each star's career becomes
        // the role shown.
        if (curMGSVContentInfoBean.getStar() != null
                && curMGSVContentInfoBean.getStar().size() > 0) {
            MGSVStarSectionBean mMGSVStarSectionBean = new MGSVStarSectionBean();
            for (int m = 0; m < curMGSVContentInfoBean.getStar().size(); m++) {
                MGSVContentInfoStarBean mMGSVContentInfoStarBean = curMGSVContentInfoBean.getStar().get(m);
                MGSVStarSectionItemBean mMGSVStarSectionItemBean = new MGSVStarSectionItemBean();
                mMGSVStarSectionItemBean.setName(mMGSVContentInfoStarBean.getName());
                mMGSVStarSectionItemBean.setRole(mMGSVContentInfoStarBean.getCareer());
                mMGSVStarSectionItemBean.setImageUrl(mMGSVContentInfoStarBean.getImg());
                mMGSVStarSectionBean.addStar(mMGSVStarSectionItemBean);
            }
            MGSVStarSection mMGSVStarSection = new MGSVStarSection(this, programId,Id);
            mMGSVStarSection.setData(mMGSVStarSectionBean);
            bottomLayoutInScroll.addView(mMGSVStarSection, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Runs on message 10 once the layout is parsed. It clears the panel, swaps the loading view
     * for the scroll view, filters components by the program type, and renders them.
     */
    private void finishGetPage() {
        bottomLayoutInScroll.removeAllViews();
        setViewVisibilityWithAni(loadingLayout, false);
        setViewVisibilityWithAni(mBottomScrollView, true);
        getComponentByType(curMGSVContentInfoBean.getProgramType());
        fitPage();
    }

    private void balanceInfo(Object obj2) {
        // obj is the raw JSON string from the balance request. An empty or unparsable list keeps
        // the previous ticketAmount.
        String json = (String) obj2;
        List<MGSVBalanceInfoBean> list = MGSVParseTools.parseMGSVBalanceInfoData(json);
        if (list != null && list.size() > 0) {
            ticketAmount = list.get(0).getAmount();
        }
    }


    private void getContentDetail(String contentId) {
        // This local start time shadows the field, so the detail timing does not disturb the page
        // timing.
        final long startTime = System.currentTimeMillis();
        MGSVServer.getMGSVServer(getApplicationContext()).getContentDetail(contentId, new MGSVNetHandler2() {
            @Override
            public void onSuccess(String json) {
                // A null handler means the activity was destroyed. The result is reported with
                // code 9999 and dropped.
                if (handler == null) {
                    MGSVSqm.programInfoEvent(VideoPlayingActivity.this, programId,
                            startTime, "9999", pageID, "VideoPlayingActivity getContentDetail " + "handler is null");
                    return;
                }
                // 4000 stays the code only when parsing fails. A parsed bean takes the server code
                // from the JSON.
                String code = "4000";
                String error = "";
                MGSVContentInfoBean mMGSVContentInfoBean = MGSVParseTools.parseMGSVContentInfoBean(json);
                Message mMessage = handler.obtainMessage();
                if (mMGSVContentInfoBean != null) {
                    mMessage.obj = mMGSVContentInfoBean;
                    // 40 and 50 are HANDLER_GET_CONTENT_INFO and HANDLER_GET_CONTENT_INFO_FAIL
                    // written as literals.
                    mMessage.what = 40;
                    code = MGSVSqm.getCode(json);
                    if (!TextUtils.equals(code, "0")) {
                        error = "VideoPlayingActivity getContentDetail " + MGSVSqm.getCodeDesc(json);
                    }
                } else {
                    mMessage.what = 50;
                    error = "VideoPlayingActivity getContentDetail " + "mMGSVContentInfoBean is null";
                }
                mMessage.sendToTarget();
                // A non-zero code is reported once. Success with code 0 is left for fitPage to
                // report.
                if (!TextUtils.equals("0", code)) {//非0上报
                    if (!isDetailUploadEvent) {//节目详情上报失败
                        isDetailUploadEvent = true;
                        MGSVSqm.programInfoEvent(VideoPlayingActivity.this, programId,
                                startTime, code, pageID, error);
                    }
                }
            }

            @Override
            public void onFail(String code, Exception exception) {
                if (handler == null) {
                    MGSVSqm.programInfoEvent(VideoPlayingActivity.this, programId,
                            startTime, "9999", pageID, "VideoPlayingActivity getContentDetail " + "handler is null");
                    return;
                }
                Message mMessage = handler.obtainMessage();
                mMessage.what = 50;
                mMessage.sendToTarget();
                String str = "9999";
                // Unknown host and connect errors map to 4002 and socket timeouts to 4006.
                // Anything else stays 9999. The handler's failure code string goes in the
                // description field.
                if (exception instanceof UnknownHostException || exception instanceof ConnectException) {
                    str = "4002";
                } else if (exception instanceof SocketTimeoutException) {
                    str = "4006";
                }
                MGSVSqm.programInfoEvent(VideoPlayingActivity.this, programId,
                        startTime, str, pageID, code);
            }
        });
    }


    private void doStartApp(String packageName, String pageIDTemp, String contentID, String queryString, String desStr, int result, String preStatus) {
        // An empty page id is replaced by the fixed default page id. The same substitution happens
        // in doEventTrack.
        if (TextUtils.isEmpty(pageIDTemp)) {
            pageIDTemp = "61fb7b0ec4c745bb97b90eb2b14b83c7";
        }
        try {
            // Builds the action {type, params{frameID, pageID, contentID, location}} as a JSON
            // string for DialogActivity.
            JSONObject mJsonObject = new JSONObject();
            mJsonObject.put("type", "JUMP_DETAIL_PAGE");
            JSONObject mJsonObject2 = new JSONObject();
            mJsonObject2.put("frameID", "default-frame");
            mJsonObject2.put("pageID", pageIDTemp);
            mJsonObject2.put("contentID", contentID);
            mJsonObject2.put("location", "MGSV_SDK");
            mJsonObject.put("params", mJsonObject2);


            Intent dialogCookies = new Intent(this, DialogActivity.class);
            // FLAG_ACTIVITY_NEW_TASK starts the dialog activity in a new task. result and status
            // are passed through unchanged for its own reporting.
            dialogCookies.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dialogCookies.putExtra("packageId", packageName);
            dialogCookies.putExtra("action", mJsonObject.toString());
            dialogCookies.putExtra("desc", desStr);
            dialogCookies.putExtra("pageID", pageIDTemp);
            dialogCookies.putExtra("programID", contentID);
            dialogCookies.putExtra("result", result);
            dialogCookies.putExtra("status", preStatus);
            startActivity(dialogCookies);
        } catch (Exception e) {
            LogUtil.info(e.getMessage());
        }
    }


    private void doEventTrack(String type, String pageID, String programIdTemp, int result, String desc) {
        if (TextUtils.isEmpty(pageID)) {
            pageID = "61fb7b0ec4c745bb97b90eb2b14b83c7";
        }
        JSONObject mJsonObject = new JSONObject();
        try {

            // The promotion object carries the way id, page, program, reason code, device id,
            // stored user id, channel, product and promotion session.
            JSONObject mJsonObject2 = new JSONObject();
            mJsonObject2.put("wayId", ManifestUtils.Companion.getMgsv_pwid());
            mJsonObject2.put("pageId", pageID);
            mJsonObject2.put("programId", programIdTemp);
            mJsonObject2.put("pullUpAppReason", result);
            mJsonObject2.put("udid", DeviceInfo.getUdid(this));
            mJsonObject2.put("userId", MGSVSharedPreferUtil.read(this, "userId"));
            mJsonObject2.put("channelId", ManifestUtils.Companion.getNewChannelID(this));
            mJsonObject2.put("productId", ManifestUtils.Companion.getProductID(this));
            mJsonObject2.put("promotionSession", MGSVSqm.getPromotionSession(this));

            JSONObject body = new JSONObject();
            mJsonObject.put("promotion", mJsonObject2);
            mJsonObject.put("status", desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MGSVSqm.elementExposeEvent(this, type, pageID, programIdTemp, mJsonObject.toString());
    }

    /**
     * 是否显示3分钟弹窗
     */
    private boolean enableShowThreeMinTips() {
        // Never shows a second tip while one is visible.
        if (threeMinuteTipsContainer != null && threeMinuteTipsContainer.getVisibility() == View.VISIBLE) {
            return false;
        }
        // When the stored time is missing or unparsable, prev stays at the current time. The
        // 24-hour test then fails and the method returns false.
        long prev = System.currentTimeMillis();
        // 读取上次弹窗显示时间
        try {
            String tmp = MGSVSharedPreferUtil.read(this, "showTipTime");
            if (!TextUtils.isEmpty(tmp)) {
                prev = Long.parseLong(tmp);
            }
        } catch (Exception e) {
        }

        //超过24小时 且下载服务需要显示时，才弹此弹窗
        if ((System.currentTimeMillis() - prev) > 24 * 1000 * 3600 && MGSVDownloadSDKServer.getInstance(getApplicationContext()).isNeedShow()) {
            return true;
        } else {
            return false;
        }
    }

    private void getContentInfoFail() {
        // With subcollections in the play URL, the simple episode list replaces the detail
        // sections and message 26 gives the same list to the player. Otherwise a retry toast is
        // shown and the empty scroll view is revealed.
        if (this.curMGSVPlayUrlBean != null && this.curMGSVPlayUrlBean.getSubcollectionLists() != null && this.curMGSVPlayUrlBean.getSubcollectionLists().size() > 0) {
            this.addSimpleEpisode("剧集");
            this.setViewVisibilityWithAni(this.loadingLayout, false);
            this.setViewVisibilityWithAni(this.mBottomScrollView, true);
            if(this.handler != null){
                this.handler.sendEmptyMessage(26);
            }

        } else {
            MGSVViewDisplayUtil.ToastTips(this.getApplicationContext(), this.getResources().getString(com.zendarel.video.components.R.string.getting_page_info_error_and_retry), false);
            this.setViewVisibilityWithAni(this.loadingLayout, false);
            this.setViewVisibilityWithAni(this.mBottomScrollView, true);
        }
    }

    /**
     * Runs on message 40 with the parsed detail.
     */
    private void getContentInfoSuccess(Object o) {
        if (o != null) {
            this.curMGSVContentInfoBean = (MGSVContentInfoBean)o;
            if (this.mUserPlayer != null) {
                // The ticket flag takes precedence. isVideoVIP is also true for USE_TICKET, so
                // ticket content is never flagged as VIP here.
                if (this.isVideoTICKET()) {
                    this.mUserPlayer.setVideoTicket(this.isVideoTICKET());
                } else {
                    this.mUserPlayer.setVideoVip(this.isVideoVIP());
                }

                if (this.curMGSVContentInfoBean.getPlaying() != null) {
                    // The tag image is picked from the playing episode's tip code, together with
                    // its limited-time flag.
                    MGSVImgSetBean bean = MGSVViewTools.getTipUrlByCode(this.curMGSVContentInfoBean.getPlaying().getTip_code(), false);
                    this.mUserPlayer.setVideoTag(MGSVImgSettings.imgBaseBeans, bean, this.curMGSVContentInfoBean.getPlaying().getTip_code(), this.curMGSVContentInfoBean.getPlaying().isLimitedTimeTips());
                }
            }

            if(this.handler != null){
                // Equals HANDLER_CONTENT_INFO_BEAN_UPDATE (0x000e). Case 14 builds the episode
                // list and then requests the layout.
                this.handler.sendEmptyMessage(14);
            }
        }

    }

    private void getInfo() {
        // Without a program id, the detail cannot be requested. The failure path runs, and code
        // 4001 is reported once.
        if (TextUtils.isEmpty(this.programId)) {
            this.getContentInfoFail();
            if(!this.isDetailUploadEvent) {
                this.isDetailUploadEvent = true;
                MGSVSqm.programInfoEvent(this, this.programId, System.currentTimeMillis(), "4001", this.pageID, "VideoPlayingActivity programId is null");
            }
        } else {
            // Return early once the detail is loaded. The repeated calls from the auth, pricing
            // and live-click paths then do not fetch it again.
            if (this.curMGSVContentInfoBean != null) {
                return;
            }

            // The live layout is built from the play URL alone, without requesting a content
            // detail.
            if (this.dataVideoType.equalsIgnoreCase("LIVE") && this.curMGSVPlayUrlBean != null) {
                this.setViewVisibility(this.mBottomScrollView, false);
                // Removes the first child before putting a new sample tile at index 0.
                if (this.bottomLayout != null && this.bottomLayout.getChildCount() > 0) {
                    this.bottomLayout.removeViewAt(0);
                }

                MGSVSampleTileSection sample = new MGSVSampleTileSection(this);
                sample.setData(this.curMGSVPlayUrlBean, this.programId);
                this.bottomLayout.addView(sample, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                this.addLiveAD();
                this.mMGSVLiveSection = new MGSVLiveSection(this, this, this.mUserPlayer);
                this.mMGSVLiveSection.setpID(this.programId);
                this.mMGSVLiveSection.setPageId(this.pageID);
                this.mMGSVLiveSection.setData(this.curMGSVPlayUrlBean.getContent_contId());
                // The station position is only applied together with a non-empty voms id.
                if (!TextUtils.isEmpty(this.mVomsID)) {
                    this.mMGSVLiveSection.setVomsIDPosition(this.mVomsID, this.mStationPosition);
                    this.mMGSVLiveSection.setpID(this.programId);
                }

                this.bottomLayout.addView(this.mMGSVLiveSection, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                this.setViewVisibilityWithAni(this.loadingLayout, false);
                this.setViewVisibilityWithAni(this.bottomLayout, true);
                // The live layout counts as a loaded page for the page-show report.
                this.isLoadSuccess = true;
                this.sqmPageShow();
            } else {
                this.setViewVisibilityWithAni(this.bottomLayout, false);
                // The series id takes precedence over programId, unless it is empty or the literal
                // string "null".
                if (this.curMGSVPlayUrlBean != null && !TextUtils.isEmpty(this.curMGSVPlayUrlBean.getEpsId()) && !"null".equals(this.curMGSVPlayUrlBean.getEpsId())) {
                    this.getContentDetail(this.curMGSVPlayUrlBean.getEpsId());
                } else {
                    this.getContentDetail(this.programId);
                }
            }
        }

    }

    private void getPage() {
        // No page id means there is no layout to request. The fixed description and image-episode
        // sections are built instead.
        if (TextUtils.isEmpty(this.pageID)) {
            this.setCompWithOutPage();
        } else {
            this.startTime = System.currentTimeMillis();
            MGSVServer.getMGSVServer(this.getApplicationContext()).getDisplayLayoutPages(this.pageID, false, new MGSVNetHandler2() {
                @Override
                public void onFail(String strMsg, Exception err) {
                    if (VideoPlayingActivity.this.handler == null) {
                        MGSVSqm.programInfoEvent(VideoPlayingActivity.this, VideoPlayingActivity.this.programId, VideoPlayingActivity.this.startTime, "9999", VideoPlayingActivity.this.pageID, "VideoPlayingActivity getPage getDisplayLayoutPages handler is null");
                    } else {
                        // Equals HANDLER_GET_PAGE_FAIL. The failure is mapped to 4002, 4006 or
                        // 9999 as in getContentDetail, and reported once.
                        Message msg = VideoPlayingActivity.this.handler.obtainMessage();
                        msg.what = 11;
                        msg.sendToTarget();
                        String resultCode;
                        if (!(err instanceof UnknownHostException) && !(err instanceof ConnectException)) {
                            if (err instanceof SocketTimeoutException) {
                                resultCode = "4006";
                            } else {
                                resultCode = "9999";
                            }
                        } else {
                            resultCode = "4002";
                        }
                        if(!isDetailUploadEvent) {
                            isDetailUploadEvent = true;
                            MGSVSqm.programInfoEvent(VideoPlayingActivity.this, VideoPlayingActivity.this.programId, VideoPlayingActivity.this.startTime, resultCode, VideoPlayingActivity.this.pageID, strMsg);
                        }

                    }
                }

                @Override
                public void onSuccess(String strMsg) {
                    if (VideoPlayingActivity.this.handler == null) {
                        MGSVSqm.programInfoEvent(VideoPlayingActivity.this, VideoPlayingActivity.this.programId, VideoPlayingActivity.this.startTime, "9999", VideoPlayingActivity.this.pageID, "VideoPlayingActivity getPage getDisplayLayoutPages handler is null");
                    } else {
                        MGSVSqm.logPageCustomEvent(VideoPlayingActivity.this.pageID);
                        VideoPlayingActivity.this.curMGSVGroupBean = MGSVParseTools.parseMGSVGroupBean(strMsg);
                        Message msg = VideoPlayingActivity.this.handler.obtainMessage();
                        // 10 renders the layout and 11 runs the failure path. A response that does
                        // not parse reports 4000.
                        msg.what = VideoPlayingActivity.this.curMGSVGroupBean == null ? 11 : 10;
                        msg.sendToTarget();
                        String resultCode;
                        String resultMsg;
                        if (VideoPlayingActivity.this.curMGSVGroupBean != null) {
                            resultCode = MGSVSqm.getCode(strMsg);
                            resultMsg = "VideoPlayingActivity getPage getDisplayLayoutPages " + MGSVSqm.getCodeDesc(strMsg);
                        } else {
                            resultCode = "4000";
                            resultMsg = "VideoPlayingActivity getPage getDisplayLayoutPages curMGSVPlayUrlBean is null";
                        }
                        if(!TextUtils.equals("0", resultCode)){
                            if(!isDetailUploadEvent) {
                                isDetailUploadEvent = true;
                                MGSVSqm.programInfoEvent(VideoPlayingActivity.this, VideoPlayingActivity.this.programId, VideoPlayingActivity.this.startTime, resultCode, VideoPlayingActivity.this.pageID, resultMsg);
                            }
                        }

                    }
                }
            });
        }

    }

    private void getPageFail() {
        // Same as getContentInfoFail, except that the no-subcollection path also shows the error
        // view.
        if (this.curMGSVPlayUrlBean != null && this.curMGSVPlayUrlBean.getSubcollectionLists() != null && this.curMGSVPlayUrlBean.getSubcollectionLists().size() > 0) {
            this.addSimpleEpisode("剧集");
            this.setViewVisibilityWithAni(this.loadingLayout, false);
            this.setViewVisibilityWithAni(this.mBottomScrollView, true);
            if(this.handler != null){
                this.handler.sendEmptyMessage(26);
            }

        } else {
            MGSVViewDisplayUtil.ToastTips(this.getApplicationContext(), this.getResources().getString(com.zendarel.video.components.R.string.getting_page_info_error_and_retry), false);
            this.setViewVisibilityWithAni(this.loadingLayout, false);
            this.setViewVisibilityWithAni(this.mBottomScrollView, true);
            this.setViewVisibilityWithAni(this.errView, true);
        }
    }

    /**
     * isLiveClick selects the result codes: 24/25 for live or station clicks, and 2/3 for normal
     * loads.
     */
    private void getPlayUrl(final boolean isLiveClick) {
        final long startTime = System.currentTimeMillis();


            // An empty program id is only reported with code 4001. No request is made, and no
            // result message is posted.
            if (TextUtils.isEmpty(this.programId)) {
                MGSVSqm.playingProcessQualityEvent(this, "", startTime, "4001", "", "VideoPlayingActivity.class programId is null", "");
            } else {

                if(this.mUserPlayer != null){
                    // Drops the player's pending messages that have not fired yet, before the new
                    // URL arrives.
                    this.mUserPlayer.removeNotTriggeredMeassage();
                }

                this.setViewVisibility(this.endPlayContainer, false);
                this.setViewVisibility(this.endTrialContainer, false);
                this.setViewVisibility(this.mgEndTrialContainer, false);
                this.setViewVisibility(this.getPlayUrlErrorContainer, false);
                // Reads the saved record, which also sets mCurrentPosition when not in fullscreen.
                this.mMGSVVideoPosition = this.readVideoDataFromDataBase(this.getApplicationContext(), this.programId);
                // Non-VIP users fall back from a saved high rate to the default one
                if (!this.isVip() && this.mMGSVVideoPosition != null && this.mMGSVVideoPosition.getRate() >= 4) {
                    MGSVVideoPositionSave.removePosition(this.getApplicationContext(), this.programId);
                    this.mMGSVVideoPosition = this.readVideoDataFromDataBase(this.getApplicationContext(), this.programId);
                }

                // The bitrate is the global default when it lies in 1..7, else the saved rate when
                // it lies in 1..7, else 2. For example, default 0 and saved 5 give 5, while
                // default 3 gives 3 whatever was saved.
                int rateType = MGSVWidgetsList.defaultRateType <= 7 && MGSVWidgetsList.defaultRateType >= 1 ? MGSVWidgetsList.defaultRateType : (this.mMGSVVideoPosition.getRate() <= 7 && this.mMGSVVideoPosition.getRate() >= 1 ? this.mMGSVVideoPosition.getRate() : 2);
                MGSVServer.getMGSVServer(this.getApplicationContext()).getVideoInfo(this.programId, false, false, false, rateType, new MGSVNetHandler2() {
                    @Override
                    public void onSuccess(String strMsg) {
                        MGSVPlayUrlBean urlBean = MGSVParseTools.parseMGSVPlayUrlBean(ManifestUtils.Companion.getChannelID(VideoPlayingActivity.this), strMsg);
                        // After destruction, only the quality report is sent, and only when the
                        // URL, id and name are all present.
                        if (VideoPlayingActivity.this.handler == null) {
                            if (urlBean != null && !TextUtils.isEmpty(urlBean.getUrlInfo_url()) && !TextUtils.isEmpty(urlBean.getContent_contId()) && !TextUtils.isEmpty(urlBean.getContent_contName())) {
                                MGSVSqm.playingProcessQualityEvent(VideoPlayingActivity.this, urlBean.getContent_contId(), startTime, "9999", urlBean.getUrlInfo_url(), "VideoPlayingActivity.class getVideoInfo handler is null", urlBean.getContent_contName());
                            }
                        } else {
                            Message msg = VideoPlayingActivity.this.handler.obtainMessage();
                            if (urlBean != null) {
                                msg.obj = urlBean;
                                msg.what = isLiveClick ? 24 : 2;
                            } else {
                                msg.what = isLiveClick ? 25 : 3;
                                String errorMsg = VideoPlayingActivity.this.getResources().getString(com.zendarel.video.components.R.string.copyright_error);
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    msg.obj = errorMsg;
                                }
                            }

                            msg.sendToTarget();
                            if (urlBean == null) {
                                // The result code comes from the parser's last parse.
                                MGSVSqm.playingProcessQualityEvent(VideoPlayingActivity.this, "", startTime, MGSVParseTools.getResultCode(), "", "VideoPlayingActivity.class mMGSVPlayUrlBean is null", "");
                            } else if (!TextUtils.isEmpty(urlBean.getUrlInfo_url()) && !TextUtils.isEmpty(urlBean.getContent_contId()) && !TextUtils.isEmpty(urlBean.getContent_contName())) {
                                MGSVSqm.playingProcessQualityEvent(VideoPlayingActivity.this, urlBean.getContent_contId(), startTime, MGSVParseTools.getResultCode(), urlBean.getUrlInfo_url(), "", urlBean.getContent_contName());
                            }

                        }
                    }

                    @Override
                    public void onFail(String strMsg, Exception err) {
                        if (VideoPlayingActivity.this.handler != null) {
                            Message msg = VideoPlayingActivity.this.handler.obtainMessage();
                            msg.what = isLiveClick ? 25 : 3;
                            msg.sendToTarget();
                        }

                        // The quality event is reported even when the handler is gone.
                        String resultCode = MGSVSqm.handleException(err);
                        MGSVSqm.playingProcessQualityEvent(VideoPlayingActivity.this, VideoPlayingActivity.this.programId, startTime, resultCode, "", strMsg, "");
                    }
                });

        }

    }

    private void getPreview(String dataId, String sectionId) {
        // With no detail loaded, no trailer section is added.
        if (this.curMGSVContentInfoBean == null) {
        } else {
            MGSVTrailerSection trailerSection = new MGSVTrailerSection(this, this.programId, sectionId);
            trailerSection.setData(this.curMGSVContentInfoBean, dataId, "花絮·预告");
            this.bottomLayoutInScroll.addView(trailerSection, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private void getRecommend(String templateType, String title, String dataId, String sectionId) {
        // Builds a recommend section of type 3 for the given data id and title, keyed by the
        // component id.
        if (this.curMGSVContentInfoBean == null) {
        } else {
            byte type;
            if (templateType.equals("TOP_IMG_BOTTOM_TXT-01")) {
                type = 3;
            } else {
                type = 3;
            }

            MGSVRecommendSection recommendSection = new MGSVRecommendSection(this, type, this.programId, sectionId);
            recommendSection.setData(this.curMGSVContentInfoBean, dataId, title, false);
            this.bottomLayoutInScroll.addView(recommendSection, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private void getSubContentInfo(final int pageNumber, int pageSize) {
        // Page number and size are sent as strings.
        MGSVServer.getMGSVServer(this.getApplicationContext()).getSubContentInfo(this.programId, "" + pageNumber, "" + pageSize, new MGSVNetHandler() {
            @Override
            public void onFail(String strMsg) {
                if (VideoPlayingActivity.this.handler == null) {
                } else {
                    Message msg = VideoPlayingActivity.this.handler.obtainMessage();
                    msg.what = 50;
                    msg.sendToTarget();
                }
            }

            @Override
            public void onSuccess(String strMsg) {
                if (VideoPlayingActivity.this.handler == null) {
                } else {
                    // The total page count is read only from the first page's response.
                    if (pageNumber == 0) {
                        VideoPlayingActivity.this.totalPage = MGSVParseTools.getMGSVSubContentInfoTotalPage(strMsg);
                    }

                    List<MGSVContentInfoDataBean> contentInfoDataBeans = MGSVParseTools.parseMGSVSubContentInfoDataBean(strMsg);
                    Message msg = VideoPlayingActivity.this.handler.obtainMessage();
                    // 21 appends the page. 50 runs the content-failure path when parsing gives
                    // null.
                    if (contentInfoDataBeans != null) {
                        msg.obj = contentInfoDataBeans;
                        msg.what = 21;
                    } else {
                        msg.what = 50;
                    }

                    msg.sendToTarget();
                }
            }
        });
    }

    /**
     * The argument is the stored phone number. An empty value gives "3". Otherwise it is "1" for a
     * VIP and "2" for anyone else.
     */
    private String getUserType(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            return this.isVip() ? "1" : "2";
        } else {
            return "3";
        }
    }

    /**
     * Maps a tip code to the content-type codes used in prompt rules. Ticket and paid codes give
     * "3", FREE and FREE_LIMIT "4", ADVANCE_VOD "1", and the VIP-like codes "2". Other codes give
     * "-1", and an empty code gives "". For example, FREE_LIMIT gives "4".
     */
    private String getVideoContentType(String s) {
        if (!TextUtils.isEmpty(s)) {
            if (!s.equals("USE_TICKET") && !s.equals("FUFEI01") && !s.equals("HUIYUANZHEKOU01") && !s.equals("DANDIANFUFEI01")) {
                if (!s.equals("FREE") && !s.equals("FREE_LIMIT")) {
                    if (s.equals("ADVANCE_VOD")) {
                        return "1";
                    } else {
                        return !s.equals("VIP") && !s.equals("NBA01") && !s.equals("UFCHUIYUAN01") && !s.equals("WUDALIANSAIFUFEI01") ? "-1" : "2";
                    }
                } else {
                    return "4";
                }
            } else {
                return "3";
            }
        } else {
            return "";
        }
    }

    private void getVideoUrlFail(Object o) {
        // Shows the URL error view first, then still tries to build the bottom panel. With
        // curMGSVPlayUrlBean now null, that is the detail path.
        this.setGetPlayUrlError(o);
        this.getInfo();
    }

    /**
     * s must not be null. "1" gives "true"; any other value gives "false".
     */
    private String getWhiteListType(String s) {
        return s.equals("1") ? "true" : "false";
    }

    private void initPauseAdView() {
        // Views are looked up again on every call. The close listener and the player's container
        // reference are set only when both views exist.
        this.mVideoPauseAdContainer = (RelativeLayout)this.findViewById(com.zendarel.video.components.R.id.video_pause_ad);
        this.mVideoPauseAdClose = (ImageView)this.findViewById(com.zendarel.video.components.R.id.video_pause_ad_close);
        if (this.nonNullJudging(this.mVideoPauseAdContainer) && this.nonNullJudging(this.mVideoPauseAdClose)) {
            this.mVideoPauseAdClose.setOnClickListener(this);
            this.mUserPlayer.setVideoPauseAdContainer(this.mVideoPauseAdContainer);
        }

        this.mVideoPauseAdPic = (ImageView)this.findViewById(com.zendarel.video.components.R.id.video_pause_ad_pic);
    }

    private void initVideoSDK() {
        // Requires setContentView to have run. onCreate calls this before startRequestData because
        // getPlayUrl uses the player.
        mUserPlayer = (MGSVPlayingWidget) findViewById(com.zendarel.video.components.R.id.normal_view);
        mUserPlayer.setOnClickListener(VideoPlayingActivity.this);
        mUserPlayer.initVideoView(VideoPlayingActivity.this, mVideoType, MGSVConfig.getConfigKey(VideoPlayingActivity.this), MGSVConfig.getVersion(VideoPlayingActivity.this), mPlayerListener, VideoPlayingActivity.this);
        // Looks up by id first, then by a tag holding the same id as a string.
        mVideoControllerView = mUserPlayer.findViewById(com.zendarel.video.components.R.id.BOTTOM) != null ? (MGSVVideoControllerView) mUserPlayer.findViewById(com.zendarel.video.components.R.id.BOTTOM) : (MGSVVideoControllerView) mUserPlayer.findViewWithTag(String.valueOf(com.zendarel.video.components.R.id.BOTTOM));
        mVideoControllerView.setDataVideoType(dataVideoType);
        mVideoControllerView.setActivity(this);
        mUserPlayer.setPageId(pageID);
        if (!TextUtils.isEmpty(previewImg)) {
            mUserPlayer.setCoverImage(previewImg);
            // The alert background is sized to the screen width by width*9/16.
            mUserPlayer.set4GAlertBackground(previewImg, MGSVViewDisplayUtil.getScreenWidth(this), MGSVViewDisplayUtil.getScreenWidth(this) * 9 / 16);
        }

        mUserPlayer.setNextLiveProgramInterface(new MGSVVideoControllerView.NextLiveProgramInterface() {
            @Override
            public void onNextLiveProgramJump() {
                // Moves the live section's selection to the next programme, and gives the player
                // its end and start times converted from strings to long.
                if (mMGSVLiveSection != null) {
                    String startTime = "";
                    String endTime = "";
                    if (mMGSVLiveSection.getNextLiveProgramData() != null) {
                        startTime = mMGSVLiveSection.getNextLiveProgramData().getStartTime();
                        endTime = mMGSVLiveSection.getNextLiveProgramData().getEndTime();
                        mMGSVLiveSection.updateProgramContentSelected(mMGSVLiveSection.getNextLiveProgramData().getContId());
                    }
                    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && mUserPlayer != null) {
                        mUserPlayer.setLiveVideoDuration(NumberUtils.str2long(endTime), NumberUtils.str2long(startTime));
                    }
                }
            }
        });
    }


    /**
     * catId1 is the play URL's provincial white flag and isVip is the phone number. Both are
     * converted to rule codes first.
     */
    private String processingPromptType(List<MGSVPlayTrySubBootBean> playTrySubBootBeans, String catId1, String isVip, String contentTypes) {
        String whiteListTypes = getWhiteListType(catId1);
        String userType = getUserType(isVip);
        String vType = getVideoContentType(contentTypes);

        String desStr = "";
        // With no cached rules there is never a prompt.
        if (playTrySubBootBeans == null || playTrySubBootBeans.size() == 0) {
            return desStr;
        }
        // For an unknown or empty content type, a fixed escaped default prompt is returned, unless
        // the tip code counts as free.
        if (vType.equals("") || vType.equals("-1")) {
            if (curMGSVPlayUrlBean == null || !isFree(curMGSVPlayUrlBean.getContent_tip_code())) {
                desStr = "\u53ef\u8bd5\u770b6\u5206\u949f\u5b8c\u6574\u7248\u8bf7\u8fdb\u5165\u300a\u54aa\u5495\u89c6\u9891\u300b\u89c2\u770b";
            }
            return desStr;
        }
        // The first rule matching all three codes wins. For example, flag "1", a logged-in VIP and
        // tip VIP look for ("true", "1", "2").
        for (int i = 0; i < playTrySubBootBeans.size(); i++) {
            String ptype = playTrySubBootBeans.get(i).getPlayWhiteList();
            String utype = playTrySubBootBeans.get(i).getCustomerType();
            String vtype = playTrySubBootBeans.get(i).getContentType();
            if (whiteListTypes.equals(ptype) && userType.equals(utype) && vType.equals(vtype)) {
                desStr = playTrySubBootBeans.get(i).getPromptCopy();
                break;
            }
        }
        return desStr;
    }

    private MGSVVideoPosition readVideoDataFromDataBase(Context context, String contId) {
        // Also updates the field. When not in fullscreen, it copies the saved position into
        // mCurrentPosition, which updateInfor then seeks to.
        mMGSVVideoPosition = MGSVVideoPositionSave.readPosition(context, contId);
        if (!mIsFullScreen && mMGSVVideoPosition != null) {
            mCurrentPosition = mMGSVVideoPosition.getPostion();
        }
        return mMGSVVideoPosition;
    }

    private boolean isShowAd() {
        // Ads are shown only when the global ad bean exists and asks for them.
        return MGSVPlayerParseTool.getAdBean() != null && MGSVPlayerParseTool.getAdBean().isNeedAd();
    }

    private boolean isVip() {
        return MGSVSharedPreferUtil.isVip(getApplicationContext());
    }

    private boolean isShowOpenMember() {
        // True for any loaded play URL whose tip code is not VIP.
        return null != curMGSVPlayUrlBean && !"VIP".equals(curMGSVPlayUrlBean.getContent_tip_code());
    }

    /**
     * 判断是否免费
     *
     * @param tip_code 返回结果中用于标识免费的字段
     * @return true 表示免费 false 表示非免费
     */
    private boolean isFree(String tip_code) {
        // null or empty gives true, FREE_LIMIT gives true, and VIP gives false.
        if (TextUtils.isEmpty(tip_code)) {
            return true;
        }

        if ("FREE_LIMIT".equals(tip_code)) {
            return true;
        }

        return false;
    }

    /**
     * True only when the playing episode sits at index totalCount - 1. For example, with 10
     * entries and totalCount 10, the episode at index 9 is the last. Expects getPlaying to be
     * non-null when a detail is loaded.
     */
    private boolean isLastEpisode() {
        if (curMGSVContentInfoBean != null) {
            List<MGSVContentInfoDataBean> datas = curMGSVContentInfoBean.getDatas();
            if (datas != null && datas.size() > 0) {
                for (int i = datas.size() - 1; i >= 0; i--) {
                    if (TextUtils.equals(datas.get(i).getpID(), curMGSVContentInfoBean.getPlaying().getpID())
                            && i == curMGSVContentInfoBean.getTotalCount() - 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void playNextVideo() {
        // Three sources, in order: the detail's episode list (which needs the layout too), then
        // the play URL's subcollections, otherwise the end view.
        if (curMGSVContentInfoBean != null && null != curMGSVContentInfoBean.getDatas() && curMGSVContentInfoBean.getDatas().size() > 0 && curMGSVGroupBean != null) {
            for (int i = 0; i < curMGSVContentInfoBean.getDatas().size(); i++) {
                if (curMGSVContentInfoBean.getDatas().get(i).getpID().equals(curMGSVContentInfoBean.getPlaying().getpID())) {
                    // The next episode is played by sending the same event a list click sends, so
                    // position saving and the URL request follow the normal path.
                    if (i + 1 < curMGSVContentInfoBean.getDatas().size()) {
                        MGSVContentInfoDataBean dataBean = curMGSVContentInfoBean.getDatas().get(i + 1);
                        Map<String, Object> map = new HashMap<>();
                        map.put("MGSVContentInfoDataBean", dataBean);
                        onClickEventToUser(MGSVViewClickEvents.MSGV_EPISODE_ITEM_CLICK_LIST, map);
                        break;
                    } else {
                        // At the last episode, playback stops under the end-of-program view with
                        // rewatch enabled.
                        showEndPlayView(true, null, true);
                        mUserPlayer.stopPlayback();
                    }
                }
            }
        } else if (curMGSVPlayUrlBean != null && null != curMGSVPlayUrlBean.getSubcollectionLists() && curMGSVPlayUrlBean.getSubcollectionLists().size() > 0) {
            // Builds episode beans in subcollection order. Index i in datas matches index i in the
            // subcollection list.
            List<MGSVContentInfoDataBean> datas = new ArrayList<>();
            for (int i = 0; i < curMGSVPlayUrlBean.getSubcollectionLists().size(); i++) {
                MGSVContentInfoDataBean dataBean = new MGSVContentInfoDataBean();
                dataBean.setpID(curMGSVPlayUrlBean.getSubcollectionLists().get(i).getSubSetId());
                dataBean.setName(String.valueOf(curMGSVPlayUrlBean.getSubcollectionLists().get(i).getIndex()));
                datas.add(dataBean);
            }
            for (int i = 0; i < curMGSVPlayUrlBean.getSubcollectionLists().size(); i++) {
                // When programId is the last subcollection, nothing is dispatched.
                if (curMGSVPlayUrlBean.getSubcollectionLists().get(i).getSubSetId().equals(programId)) {
                    if (i + 1 < curMGSVPlayUrlBean.getSubcollectionLists().size()) {
                        MGSVContentInfoDataBean dataBean = datas.get(i + 1);
                        Map<String, Object> map = new HashMap<>();
                        map.put("MGSVContentInfoDataBean", dataBean);
                        onClickEventToUser(MGSVViewClickEvents.MSGV_EPISODE_ITEM_CLICK_LIST, map);
                        break;
                    }
                }
            }
        } else {
            // With no episode source, the end view is shown and playback stops.
            showEndPlayView(true, null, true);
            mUserPlayer.stopPlayback();
        }
    }

    /**
     * Counts VIP and USE_TICKET. A missing playing bean is read as NORMAL and gives false.
     */
    private boolean isVideoVIP() {
        if (curMGSVContentInfoBean != null) {
            MGSVContentInfoPlayingBean playingBean = curMGSVContentInfoBean.getPlaying();
            String tipCode = playingBean != null ? playingBean.getTip_code() : "NORMAL";
            if (tipCode != null && (tipCode.equals("VIP") || tipCode.equals("USE_TICKET"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for USE_TICKET.
     */
    private boolean isVideoTICKET() {
        if (null != curMGSVContentInfoBean) {
            MGSVContentInfoPlayingBean playingBean = curMGSVContentInfoBean.getPlaying();
            String tipCode = (playingBean != null) ? playingBean.getTip_code() : "NORMAL";
            if (tipCode != null && tipCode.equals("USE_TICKET")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on message 2 with the parsed bean. It sets up the player for the new URL, then decides
     * which request runs next before the player gets the URL.
     */
    private void playVideo(Object obj) {
        if (obj != null) {
            mUserPlayer.initButton();
            curMGSVPlayUrlBean = (MGSVPlayUrlBean) obj;

            // The player type VR switches to the VR player. Every other type uses the normal one.
            if (TextUtils.equals(curMGSVPlayUrlBean.getContent_playerType(), "VR")) {
                mUserPlayer.switchPlayer(MGSVBaseIxveVik.VideoType.VR);
            } else {
                mUserPlayer.switchPlayer(MGSVBaseIxveVik.VideoType.NORMAL);
            }

            //设置版权方相关信息
            mUserPlayer.setVideoCopyRight(curMGSVPlayUrlBean.getContent_bcName(), curMGSVPlayUrlBean.getCpinfo_shortName());

            authResult = curMGSVPlayUrlBean.getAuth_authResult();
            mVideoControllerView.setAuthResult(authResult);
            if (mVideoControllerView != null) {
                // Playback speed goes back to 1.0X for each new URL.
                mVideoControllerView.setCurrentMagnification("1.0X");
            }
            // Seconds to ms: "300" gives 300000. Integer.parseInt throws on text that is not a
            // number.
            if (curMGSVPlayUrlBean.getUrlInfo_trySeeDuration() != null && !"".equals(curMGSVPlayUrlBean.getUrlInfo_trySeeDuration())) {
                int duration = Integer.parseInt(curMGSVPlayUrlBean.getUrlInfo_trySeeDuration());
                trySeeDuration = duration * 1000;
            }
            // On implicit-login channels with auth FAIL, pricing is requested first. Result 100 is
            // used when the first priced content has a ticket payment index other than -1;
            // otherwise 200. Both results continue to updateInfor and getInfo.
            if (SDKConfig.Companion.isImplicitLoginChannel(VideoPlayingActivity.this.getApplicationContext())) {
                if ("FAIL".equals(authResult)) {
                    MGSVServer.getMGSVServer(this.getApplicationContext()).getSalesPricing(curMGSVPlayUrlBean.getContent_contId(), curMGSVPlayUrlBean.getSerialContentId(), new MGSVNetHandler() {
                        @Override
                        public void onFail(String str) {
                            salesPricingFail = true;
                            if (handler != null) {
                                handler.sendEmptyMessage(200);
                            }
                        }

                        @Override
                        public void onSuccess(String str) {
                            if (handler == null) {
                                return;
                            }
                            salesPricingBean = MGSVParseTools.parseMGSVSalesPricingData(curMGSVPlayUrlBean.getContent_contId(), str);
                            Message message = handler.obtainMessage();
                            if (null != salesPricingBean
                                    && salesPricingBean.getContentBeans() != null && salesPricingBean.getContentBeans().size() > 0
                                    && MGSVParseTools.getMovieTicketPayPayments(salesPricingBean.getContentBeans().get(0)) != -1) {
                                message.what = 100;
                                salesPricingFail = false;
                            } else {
                                message.what = 200;
                                salesPricingFail = true;
                            }
                            message.sendToTarget();
                        }
                    });
                } else {
                    updateInfor();
                    getInfo();
                }

            } else if (!isVip() || TextUtils.isEmpty(MGSVPlayerResource.getPhoneNumber(this.getApplicationContext()))
                    || !curMGSVPlayUrlBean.getUrlInfo_urlType().equals("trial")) {
                updateInfor();
                getInfo();
            } else {
                String phone = MGSVPlayerResource.getPhoneNumber(this.getApplicationContext());
                String contId = curMGSVPlayUrlBean.getContent_contId();

                int type;
                // The saved rate takes precedence over the stored default rate.
                if (mMGSVVideoPosition != null) {
                    type = mMGSVVideoPosition.getRate();
                } else {
                    type = RateTypeUtil.getRateType(this.getApplicationContext());
                }
                MGSVServer.getMGSVServer(this.getApplicationContext()).getAuth(phone, contId, type, new MGSVNetHandler() {
                    @Override
                    public void onFail(String str) {
                        if (handler != null) {
                            handler.sendEmptyMessage(20);
                        }
                    }

                    @Override
                    public void onSuccess(String str) {
                        MGSVAuthPlayUrlBean bean = MGSVParseTools.parseAuth(ManifestUtils.Companion.getChannelID(VideoPlayingActivity.this), str);
                        if (bean != null && !TextUtils.isEmpty(bean.getPlayUrl())) {
                            curMGSVPlayUrlBean.setUrlInfo_url(bean.getPlayUrl());
                            curMGSVPlayUrlBean.setUrlInfo_needClothHat(bean.isNeedClothHat());
                        }
                        if (handler != null) {
                            handler.sendEmptyMessage(20);
                        }
                    }
                });
            }
        }
    }

    private void playVideoLiveClick(Object obj) {
        // Switches to the new live bean and updates the player only. getInfo is not called, so the
        // live bottom layout stays as it is.
        if (obj != null) {
            curMGSVPlayUrlBean = (MGSVPlayUrlBean) obj;
            updateInfor();
        }
    }

    private void orderInfo(Object object) {
        // Only ACCEPTED counts as success. Any other parsed value, including null, takes the
        // failure path.
        String result = MGSVParseTools.parseMGSVOrderInfoData((String) object);
        if ("ACCEPTED".equals(result)) {
            MGSVRouterUtils.payTicketsAction(VideoPlayingActivity.this, true, programId, pageID);
        } else {
            MGSVRouterUtils.payTicketsAction(VideoPlayingActivity.this, false, programId, pageID);
        }
    }

    private void orderInfoFail() {
        MGSVRouterUtils.payTicketsAction(VideoPlayingActivity.this, false, programId, pageID);
    }

    private void pauseAdLandingUrl(Context context, String url) {
        // Wraps the URL in a JSON action that opens it in the web view, and hands it to the
        // router. Any exception is printed.
        try {
            JSONObject data = new JSONObject();
            data.put("type", "JUMP_H5_BY_WEB_VIEW");
            JSONObject params = new JSONObject();
            params.put("url", url);
            data.put("params", params);
            String realMessage = NBSJSONObjectInstrumentation.toString(data);
            MGSVRouterUtils.doAction(context, false, realMessage, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前列表播放或者重新播放或者重试播放
     * @param isOnList true:当前列表播放，false:重新播放或者重试播放
     */
    private void replay(boolean isOnList) {

        // A replay needs a URL, the player and the handler. After setGetPlayUrlError clears the
        // bean, this does nothing.
        if (curMGSVPlayUrlBean != null && !TextUtils.isEmpty(curMGSVPlayUrlBean.getUrlInfo_url())
                && mUserPlayer != null && handler != null) {

            // Replaying from the end of a list clears every episode's saved position and starts
            // again at the first episode. The current preview picture is reused for it.
            if (isLastEpisode() && isOnList) {// 如果当前的选集是最后一集

                for (int i = curMGSVContentInfoBean.getDatas().size() - 1; i >= 0; i--) {

                    MGSVVideoPositionSave.removePosition(getApplicationContext(),
                            curMGSVContentInfoBean.getDatas().get(i).getpID());
                }

                // 从第一集开始播放
                MGSVContentInfoDataBean firstBean = curMGSVContentInfoBean.getDatas().get(0);

                MGSVContentInfoPlayingBean playingBean = new MGSVContentInfoPlayingBean();
                playingBean.setpID(firstBean.getpID());
                playingBean.setDuration(firstBean.getDuration());
                playingBean.setName(firstBean.getName());
                playingBean.setTip_msg(firstBean.getTip_msg());
                playingBean.setTip_code(firstBean.getTip_code());
                playingBean.setPreviewPicture(curMGSVContentInfoBean.getPlaying().getPreviewPicture());
                playingBean.setLimitedTimeTips(firstBean.isLimitedTimeTips());

                curMGSVContentInfoBean.setPlaying(playingBean);
                programId = firstBean.getpID();

                // programId has just become the first episode's id, so the request loads that
                // episode.
                getPlayUrl(false);
            } else {

                mMGSVVideoPosition = readVideoDataFromDataBase(getApplicationContext(),
                        programId);
                // VIP content watched by a non-VIP, and ticket content, drop the saved position,
                // so the replay starts from 0.
                if (!isVip() && isVideoVIP()) {// 会员影片非会员，重播不需要记忆点
                    MGSVVideoPositionSave.removePosition(getApplicationContext(), programId);
                    mMGSVVideoPosition = readVideoDataFromDataBase(getApplicationContext(),
                            programId);
                } else if (isVideoTICKET()) {
                    MGSVVideoPositionSave.removePosition(getApplicationContext(), programId);
                    mMGSVVideoPosition = readVideoDataFromDataBase(getApplicationContext(),
                            programId);
                }

                if (mMGSVVideoPosition != null) {
                    mUserPlayer.setSeekAtStart(mMGSVVideoPosition.getPostion());
                }
                mUserPlayer.setNeedClothHat(curMGSVPlayUrlBean.isUrlInfo_needClothHat());
                mUserPlayer.setProgramId(programId);
                mUserPlayer.setVideoSize(curMGSVPlayUrlBean.getUrlInfo_mediaSize());
                mUserPlayer.setVideoPath(curMGSVPlayUrlBean.getUrlInfo_url());

                // Rebuilds the rate menu for the replayed URL.
                handler.sendEmptyMessage(12);
            }
        }
    }

    /**
     * 向服务器请求，可播放的视频码率
     */
    private void requestQualityUrl(final String rsp, final long startTime) {
        String channelID = ManifestUtils.Companion.getChannelID(VideoPlayingActivity.this);
        // rsp is the raw play-URL response. It is parsed with the manifest channel id, and the
        // parsed bean is reported once before any branch.
        final MGSVPlayUrlBean playBean = MGSVParseTools.parseMGSVPlayUrlBean(channelID, rsp);
        final MGSVVideoRateBean videoRateBean = new MGSVVideoRateBean();
        if (playBean == null) {
            MGSVSqm.playingProcessQualityEvent(VideoPlayingActivity.this, "", startTime,
                    MGSVParseTools.getResultCode(), "", "VideoPlayingActivity.class playUrlBean is null", "");
        } else if (!TextUtils.isEmpty(playBean.getUrlInfo_url()) && !TextUtils.isEmpty(playBean.getContent_contId())
                && !TextUtils.isEmpty(playBean.getContent_contName())) {
            MGSVSqm.playingProcessQualityEvent(
                    VideoPlayingActivity.this,
                    playBean.getContent_contId(),
                    startTime,
                    MGSVParseTools.getResultCode(),
                    playBean.getUrlInfo_url(),
                    "",
                    playBean.getContent_contName());
        }
        if (playBean != null && !TextUtils.isEmpty(playBean.getUrlInfo_url())) {
            // 如果是会员，且播放地址为试看的m3u8地址
            if (isVip() && !TextUtils.isEmpty(MGSVPlayerResource.getPhoneNumber(getApplicationContext()))
                    && playBean.getUrlInfo_urlType().equals("trial") && playBean.getUrlInfo_url().contains(".m3u8")) {
                // 获取授权码，进行播放
                MGSVServer.getMGSVServer(getApplicationContext()).getAuth(
                        MGSVPlayerResource.getPhoneNumber(getApplicationContext()),
                        playBean.getContent_contId(), playBean.getUrlInfo_rateType(), new MGSVNetHandler() {

                            @Override
                            public void onFail(String failMsg) {
                                // 授权失败
                                videoRateBean.setRateType(playBean.getUrlInfo_rateType());
                                videoRateBean.setNeedAuth(playBean.isContent_needAuth());
                                videoRateBean.setMediaType(playBean.getUrlInfo_mediaType());
                                videoRateBean.setVideoCurrentRate(true);
                                videoRateBean.setUsageCode(playBean.getUrlInfo_usageCode());
                                videoRateBean.setRateDesc(playBean.getUrlInfo_rateDesc());
                                videoRateBean.setCodeRate(playBean.getUrlInfo_codeRate());
                                videoRateBean.setUrl(playBean.getUrlInfo_url());
                                mUserPlayer.updateRateData(videoRateBean, 0);
                                tmpMGSVPlayUrlBean = playBean;
                            }

                            @Override
                            public void onSuccess(String resp) {
                                MGSVAuthPlayUrlBean mgsvAuthPlayUrlBean = MGSVParseTools.parseAuth(channelID, resp);
                                if (mgsvAuthPlayUrlBean != null && !TextUtils.isEmpty(mgsvAuthPlayUrlBean.getPlayUrl())) {
                                    playBean.setUrlInfo_url(mgsvAuthPlayUrlBean.getPlayUrl());
                                    playBean.setUrlInfo_needClothHat(mgsvAuthPlayUrlBean.isNeedClothHat());
                                } else if (curMGSVPlayUrlBean != null) {
                                    playBean.setUrlInfo_url(curMGSVPlayUrlBean.getUrlInfo_url());
                                }
                                videoRateBean.setRateType(playBean.getUrlInfo_rateType());
                                videoRateBean.setNeedAuth(playBean.isContent_needAuth());
                                videoRateBean.setMediaType(playBean.getUrlInfo_mediaType());
                                videoRateBean.setVideoCurrentRate(true);
                                videoRateBean.setUsageCode(playBean.getUrlInfo_usageCode());
                                videoRateBean.setRateDesc(playBean.getUrlInfo_rateDesc());
                                videoRateBean.setCodeRate(playBean.getUrlInfo_codeRate());
                                videoRateBean.setUrl(playBean.getUrlInfo_url());
                                mUserPlayer.updateRateData(videoRateBean, 0);
                                // The bean waits here until the player's 10301 info confirms the
                                // switch.
                                tmpMGSVPlayUrlBean = playBean;
                            }
                        });
            } else {
                videoRateBean.setRateType(playBean.getUrlInfo_rateType());
                videoRateBean.setNeedAuth(playBean.isContent_needAuth());
                videoRateBean.setMediaType(playBean.getUrlInfo_mediaType());
                videoRateBean.setVideoCurrentRate(true);
                videoRateBean.setUsageCode(playBean.getUrlInfo_usageCode());
                videoRateBean.setRateDesc(playBean.getUrlInfo_rateDesc());
                videoRateBean.setCodeRate(playBean.getUrlInfo_codeRate());
                videoRateBean.setUrl(playBean.getUrlInfo_url());
                mUserPlayer.updateRateData(videoRateBean, 0);
                tmpMGSVPlayUrlBean = playBean;
            }
        } else {
            // No usable URL: the rate menu gets state 2, and the error view is shown through
            // message 25 with the parsed error text.
            mUserPlayer.updateRateData(null, 2);
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = 25;
                String errorMsg = MGSVParseTools.parseMGSVPlayUrlData(rsp);
                // 服务端返回Json格式，播放地址为null，不是json格式和播放地址不完整的情况
                if (!TextUtils.isEmpty(errorMsg)) {
                    message.obj = errorMsg;
                }
                message.sendToTarget();
            }
        }
    }

    /**
     * 重新获取播放地址进行重播
     */
    private void requestReplay() {
        if (curMGSVPlayUrlBean != null && !TextUtils.isEmpty(curMGSVPlayUrlBean.getUrlInfo_url())) {
            getPlayUrl(false);
        }
    }

    /**
     * 向服务器请求，可播放的码率
     */
    private void requestUrl(final NetworkState networkState) {

        // 从本地读取上一次播放的码率，没有则取默认码率
        int rate = mMGSVVideoPosition != null ? mMGSVVideoPosition.getRate() : RateTypeUtil.getRateType(getApplicationContext());

        // 非会员只能请求200以下的码率
        if (rate < 200 && !isVip() || isVip()) {

            // 获取播放地址，并刷新码率数据
            final long startTime = System.currentTimeMillis();
            // The request is still made after an empty program id is reported.
            if (TextUtils.isEmpty(programId)) {
                MGSVSqm.playingProcessQualityEvent(VideoPlayingActivity.this, "", startTime,
                        "4001", "", "VideoPlayingActivity.class programId is null", "");
            }
            MGSVServer.getMGSVServer(getApplicationContext()).getVideoInfo(programId,
                    false, false, false, rate, new MGSVNetHandler2() {

                        @Override
                        public void onFail(String failMsg, Exception e) {
                            mUserPlayer.updateRateData(null, 1);
                            MGSVSqm.playingProcessQualityEvent(VideoPlayingActivity.this, programId,
                                    startTime, MGSVSqm.handleException(e), "", failMsg, "");
                        }

                        @Override
                        public void onSuccess(final String resp) {
                            // The toast runs on the UI thread and its text depends on the new
                            // network. The rate refresh itself is started straight from this
                            // callback.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    if (networkState == NetworkState.WIFI) {

                                        ToastManager.showLeftToast(VideoPlayingActivity.this, "正在为您切换至WIFI网络播放");
                                    } else if (networkState == NetworkState.CELLULAR) {

                                        ToastManager.showLeftToast(VideoPlayingActivity.this, "正在为您切换至移动网络播放，请注意流量消耗");
                                    }
                                }
                            });
                            requestQualityUrl(resp, startTime);
                        }
                    });
        } else {

            mUserPlayer.updateRateData(null, 2);
            MGSVViewDisplayUtil.ToastTips(getApplicationContext(), getApplicationContext()
                    .getResources().getString(com.zendarel.video.components.R.string.need_member_tip), false);
        }
    }

    /**
     * 查询剩余券数量
     */
    private void salesPricing() {
        // The bottom panel starts at once. The ticket balance result comes back as 300 with the
        // raw JSON, or 400 on failure.
        updateInfor();
        getInfo();
        MGSVServer.getMGSVServer(getApplicationContext()).getBalanceInfo("VALREREX_TICKET", new MGSVNetHandler() {

            @Override
            public void onFail(String failMsg) {


                if (handler != null) {

                    handler.sendEmptyMessage(400);
                }
            }

            @Override
            public void onSuccess(String rsp) {

                if (handler == null) return;

                Message msg = handler.obtainMessage();
                msg.obj = rsp;
                msg.what = 300;
                msg.sendToTarget();
            }
        });
    }

    /**
     * 刷新节目信息
     */
    private void salesPricingFail() {
        // Pricing failed or had no ticket payment, so only the player and the bottom panel are
        // refreshed.
        updateInfor();
        getInfo();
    }

    /**
     * 记忆播放点
     */
    private void saveVideoDataToDataBase() {

        // Saves only outside fullscreen (or for the -2 launch), outside ads, and once both beans
        // exist.
        if (mUserPlayer != null && ((!mIsFullScreen || mCurrentPosition == -2))
                && !mUserPlayer.isPlayingAd() && curMGSVPlayUrlBean != null
                && curMGSVContentInfoBean != null) {

            int currentPosition = mUserPlayer.getCurrentPosition();

            // Positions within 500 ms of the end are not saved. For example, with a duration of
            // 100000, 99600 is skipped and 99400 is saved.
            if (currentPosition < (mUserPlayer.getDuration() - 500) && currentPosition >= 0) {

                if(isVideoVIP() && !isVip()) {

                    // For VIP content watched by a non-VIP, position 0 is saved with the current
                    // rate, so a return starts from the beginning at that rate.
                    if(isVideoVIP() && !isVip()) {

                        int rateType;
                        if (curMGSVPlayUrlBean != null) {

                            rateType = curMGSVPlayUrlBean.getUrlInfo_rateType();
                        } else {

                            rateType = RateTypeUtil.getRateType(getApplicationContext());
                        }
                        MGSVVideoPositionSave.saveEpisodeContentId(getApplicationContext(),
                                curMGSVContentInfoBean, programId);
                        MGSVVideoPositionSave.writePosition(getApplicationContext(), programId,
                                0, rateType, curMGSVContentInfoBean.getProgramType());
                    }
                } else {

                    int rateType;
                    if (curMGSVPlayUrlBean != null) {

                        rateType = curMGSVPlayUrlBean.getUrlInfo_rateType();
                    } else {

                        rateType = RateTypeUtil.getRateType(getApplicationContext());
                    }
                    // Stores which episode of the series is playing, then its position, rate and
                    // program type.
                    MGSVVideoPositionSave.saveEpisodeContentId(getApplicationContext(),
                            curMGSVContentInfoBean, programId);
                    MGSVVideoPositionSave.writePosition(getApplicationContext(), programId,
                            currentPosition, rateType, curMGSVContentInfoBean.getProgramType());
                }
            }
        }
    }

    /**
     * 设置暂停推广广告获取失败
     */
    private void setAdDataFail() {

        // Hides a visible pause ad when loading fails.
        initPauseAdView();
        if (nonNullJudging(mVideoPauseAdContainer)
                && mVideoPauseAdContainer.getVisibility() == View.VISIBLE) {

            setViewVisibility(mVideoPauseAdContainer, false);
        }
    }

    /**
     * 设置暂停推广广告图片的数据源获取成功
     */
    private void setAdDataSuccess(Object data) {
        try {
            // The data is kept, so onConfigurationChanged can re-apply it after a rotation.
            adData = data;
            initPauseAdView();
            List<?> ad_List = (List<?>) adData;
            if (ad_List != null && ad_List.size() > 0) {
                MIGUNativeAdDataRef nativeAppAdDataRef = (MIGUNativeAdDataRef) ad_List.get(0);
                // Only the first item is used, and only when its material style is 0, which is
                // handled as a default image ad.
                if (nativeAppAdDataRef.getMaterialStyle() == 0) {
                    final MIGUNativeDefaultImgDataRef imgref = (MIGUNativeDefaultImgDataRef) nativeAppAdDataRef;
                    imgref.onEventListener(mMIGUAdItemEventListener);
                    ViewGroup.LayoutParams lp = mVideoPauseAdPic.getLayoutParams();
                    // Fixed layout size in pixels: width 400, height 300.
                    lp.height = 300;
                    lp.width = 400;
                    mVideoPauseAdPic.setLayoutParams(lp);
                    MGSVGlideTools.setImageWithGlide(getApplicationContext(),
                            imgref.getImage(), mVideoPauseAdPic);
                    // Exposure is reported for the image view as soon as loading starts.
                    imgref.onExposured(mVideoPauseAdPic);

                    mVideoPauseAdPic.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // 上报点击
                            if (TextUtils.equals(imgref.getAdType(), "download")) {

                                if (mUserPlayer != null) {

                                    mUserPlayer.initDownloadDialog(imgref);
                                }
                            } else if (!TextUtils.equals(imgref.getAdType(), "brand")) {

                                imgref.onClicked(9, 9, 9, 9,
                                        mVideoPauseAdPic);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });

                    try {

                        // The channel id becomes the ad's playersource parameter. A failure here
                        // is ignored.
                        String channelID = ManifestUtils.Companion.getChannelID(getBaseContext());
                        if(!TextUtils.isEmpty(channelID)) {

                            imgref.setParameter("playersource", channelID);
                        }
                    } catch (Exception e) {

                    }

                    if(nonNullJudging(mVideoPauseAdContainer) && mVideoPauseAdContainer
                            .getVisibility() != View.VISIBLE){

                        setViewVisibility(mVideoPauseAdContainer, true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置comp，无分页
     */
    private void setCompWithOutPage() {

        // Builds the fixed sections used without a layout page: the description, then image
        // episodes under the fixed escaped title.
        if (curMGSVContentInfoBean != null) {

            addDescription();

            addEpisode("PROGRAM_SET-02", "剧集");

            setViewVisibilityWithAni(loadingLayout, false);
            setViewVisibilityWithAni(mBottomScrollView, true);
        }
    }

    @Override
    public void onBackPressed() {
        // A locked screen ignores Back completely.
        if (mIsScreenLocked) return;
        super.onBackPressed();

        // 关闭popupwindow
        if (MGSVBaseLinearLayout.popup != null) {
            MGSVBaseLinearLayout.popup.dismiss();
            MGSVBaseLinearLayout.popup = null;
        }

        // Fullscreen launches finish. Otherwise Back in landscape brings the bottom view back.
        if (mIsFullScreen && mCurrentPosition != -2) {
            finish();
        } else {
            if (!isPortrait()) {
                setViewVisibility(bottomView, true);
            }
            return;
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the pause-ad close icon is handled.
        if (v.getId() == com.zendarel.video.components.R.id.video_pause_ad_close) {
            if (nonNullJudging(mVideoPauseAdContainer)){
                if(mVideoPauseAdContainer.getVisibility() == View.VISIBLE) {
                    setViewVisibility(mVideoPauseAdContainer, false);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Get_play_url接口失败
     */
    private void setGetPlayUrlError(Object message) {
        String errorMsg = getResources().getString(com.zendarel.video.components.R.string.copyright_error);
        if (message != null) {
            errorMsg = message.toString();
            if (!TextUtils.isEmpty(errorMsg) && errorMsg.contains("版权")) {
                errorMsg = getResources().getString(com.zendarel.video.components.R.string.copyright_error);
            }
        }
        // Stops playback unless the player reports state 0 or 7.
        if (nonNullJudging(mUserPlayer) && mUserPlayer.getPlayerState() != 0
                &&mUserPlayer.getPlayerState() != 7) {
            mUserPlayer.stopPlayback();
        }
        GetPlayUrlErrorView view = new GetPlayUrlErrorView(this);
        view.initView().setMessage(errorMsg).setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                VideoPlayingActivity.this.onClickEventToUser(MGSVViewClickEvents.MGSV_BACK, null);
                NBSActionInstrumentation.onClickEventExit();
            }
        }).setOnDeepLinkClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The deep link sends result 6 with status "2" to the target app.
                doStartApp("com.cmcc.valrerex", pageID, programId, "", getResources().getString(com.zendarel.video.components.R.string.copyright_error), 6, "2");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        getPlayUrlErrorContainer.removeAllViews();
        getPlayUrlErrorContainer.addView(view);
        // The element-expose event is sent with status "1" as soon as the error view is built.
        doEventTrack("pop_pull_up_app", pageID, programId, 6, "1");

        setViewVisibility(getPlayUrlErrorContainer, true);
        // Clearing the bean makes replay, requestReplay and updateInfor return early until a new
        // URL is parsed.
        curMGSVPlayUrlBean = null;
    }

    private void setVideoPauseAdData() {
        MGSVAdObject nativeAdObject = new MGSVAdObject(this);
        // A pause ad is requested only when a content id exists.
        if(null == curMGSVPlayUrlBean || null == curMGSVPlayUrlBean.getContent_contId())
            return;
        // 广告位ID从本地配置中读取
        nativeAdObject.nativeADInit(this, MGSVSharedPreferUtil.read(this,"PAUSE"), "PAUSE", null, curMGSVPlayUrlBean.getContent_contId(), new MIGUNativeAdListener() {
            @Override
            public void onAdFailed(MIGUAdError adError) {
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = 23;
                    msg.sendToTarget();
                }
            }

            @Override
            public void onAdLoaded(List<MIGUNativeAdDataRef> adData) {
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = 22;
                    msg.obj = adData;
                    msg.sendToTarget();
                }
            }
        });
    }

    // 超时dailog
    private void showEndTrialDialog(boolean isFinish, String errorCode){
        // isFinish is the login flag captured by MGEndTrialView. A logged-in user pressing
        // anything other than USE_TICKET is sent out of this page.
        if(isFinish&&!"USE_TICKET".equals(errorCode)) {
            // Open-member with a host listener is handed to the host and stops here.
            if ("OPEN_MEMBER".equals(errorCode) && MGSVSDK.openMemberListener != null) {
                MGSVSDK.openMemberListener.openMember(this);
                return;
            }
            String promotionWay = MGSVRouterUtils.getPromotionWayResult(this,programId);
            MGSVRouterUtils.processingClipboardInfo(this,pageID,promotionWay);
            doEventTrack("pop_pull_up_app", pageID, programId, 6, "1");

            doStartApp("com.cmcc.valrerex", pageID, programId, "", getResources().getString(com.zendarel.video.components.R.string.goto_migu_app_video_txt), 6, "2");
        }else {
            String basePriceUnit = "";
            String basePriceAmount = "";
            String basePriceTicketAmount = "";
            // Prices come from the first priced content. The ticket price stays "" when no ticket
            // payment index exists, which shows as -1.
            if (salesPricingBean != null && salesPricingBean.getContentBeans() != null && salesPricingBean.getContentBeans().size() > 0) {
                basePriceUnit = salesPricingBean.getContentBeans().get(0).getAuthorization_periodUnit();
                basePriceAmount = salesPricingBean.getContentBeans().get(0).getAuthorization_amount();
                int index = MGSVParseTools.getMovieTicketPayPayments(salesPricingBean.getContentBeans().get(0));
                if (index != -1) {
                    basePriceTicketAmount = salesPricingBean.getContentBeans().get(0).getPaymentsBeans().get(index).getPayments_amount();
                }
            }

            MGSVRouterUtils.endTrialAction(this, isFinish, isVip(), errorCode, basePriceTicketAmount, basePriceAmount, basePriceUnit, programId, pageID);
        }

    }

    // 非会员vip和票务用户超过时长，弹出提示
    private void showTipForNormalOrTourist(int curPosition){
        if(null == curMGSVPlayUrlBean||null == mUserPlayer)return;
        // The truncation time in seconds becomes ms: "300" gives 300000. An empty or non-numeric
        // value leaves -1, so no tip is sent.
        int truncTime = -1;
        try {
            truncTime = Integer.parseInt(curMGSVPlayUrlBean.getUrlInfo_truncationTime()) * 1000;
        }catch (Exception e){

        }
        // Truncation 0 posts 5 on every position update.
        if(truncTime == 0){
            handler.sendEmptyMessage(5);
        }else if(truncTime>0&&curPosition>=truncTime){
            // Live streams stop once the limit is reached. On-demand content stops only when its
            // duration is longer than the limit.
            if(dataVideoType.equalsIgnoreCase("LIVE")){
                handler.sendEmptyMessage(5);
            }else {
                if(mUserPlayer.getDuration()>truncTime){
                    handler.sendEmptyMessage(5);
                }
            }
        }
    }

    // 根据试看时长和播放进度发送提示消息
    private void showTipForTrial(int position){


        // With a trial length, live stops at that length, and on-demand stops only when the
        // content is longer than it. Without one, the duration bands apply, checked from the
        // longest down.
        int duration = mUserPlayer.getDuration();
        if(trySeeDuration>0){
            if(dataVideoType.equalsIgnoreCase("LIVE")&&null!=curMGSVPlayUrlBean){
                if(position>=trySeeDuration){
                    handler.sendEmptyMessage(4);
                }
            }else {
                if(duration>trySeeDuration&&position>=trySeeDuration){
                    handler.sendEmptyMessage(4);
                }
            }

        }else if(dataVideoType.equalsIgnoreCase("LIVE")&&null!=curMGSVPlayUrlBean){//直播处理
            // For example, a 25-minute VIP program at 6 minutes (360000 ms) posts 16.
            if(duration>20*60*1000&&position>=6*60*1000){
                handler.sendEmptyMessage(16);
            }
        }else if(duration>20*60*1000){
            if(position>=6*60*1000&&isVideoVIP()){
                handler.sendEmptyMessage(16);
            }
        }else if (duration>10*60*1000){
            if(position>=3*60*1000&&isVideoVIP()){
                handler.sendEmptyMessage(17);
            }
        }else if(duration>60 * 1000 && position >= 60 * 1000 && isVideoVIP()) {
            handler.sendEmptyMessage(18);
        }
    }

    private void sqmPageShow() {
        // Reports once per resume, and only after content is loaded and a page id exists.
        if (!TextUtils.isEmpty(pageID) && isReloadSqm && isLoadSuccess) {
            isReloadSqm = false;
            MGSVSqm.pageShowEvent(this, pageID);
        }
    }

    @Override
    public void finish() {
        // Also unregisters the network listener, as onDestroy does. Any throwable from
        // unregistering is swallowed.
        super.finish();
        try {
            NetworkMonitorManager.getInstance().unregister(this);
        }catch (Throwable t){

        }
    }

    private void startRequestData() {
        // Shows the loading view in place of the bottom panel, then starts the chain that begins
        // with the play URL.
        setViewVisibility(loadingLayout, true);
        setViewVisibility(mBottomScrollView, false);
        getPlayUrl(false);
    }

    /**
     * getPlayurl成功刷新页面
     */
    private void updateInfor() {
        // Pushes the current bean into the player. With no URL it returns without touching the
        // player.
        if (null == curMGSVPlayUrlBean || TextUtils.isEmpty(curMGSVPlayUrlBean.getUrlInfo_url()))
            return;

        if (nonNullJudging(mUserPlayer) && nonNullJudging(handler)) {
            if (mIsVideoStuck) {
                mIsVideoStuck = false;
            }
            // The pending start offset is used once, then reset so later URLs start from 0.
            if (mCurrentPosition > 0) {
                mUserPlayer.setSeekAtStart(mCurrentPosition);
                mCurrentPosition = 0;
            }
            // Live program start and end times are applied only when both are present.
            if (!TextUtils.isEmpty(curMGSVPlayUrlBean.getPlayBill_eTime()) && !TextUtils.isEmpty(curMGSVPlayUrlBean.getPlayBill_sTime())) {
                mUserPlayer.setLiveVideoDuration(NumberUtils.str2long(curMGSVPlayUrlBean.getPlayBill_eTime()), NumberUtils.str2long(curMGSVPlayUrlBean.getPlayBill_sTime()));
            }

            mUserPlayer.setVideoAdInfo(curMGSVPlayUrlBean.getContent_contId(),
                    curMGSVPlayUrlBean.getContent_contentLevel(),
                    curMGSVPlayUrlBean.getContent_duration(),
                    dataVideoType,
                    MGSVRouterUtils.newOnAdClickListener(getBaseContext()));
            mUserPlayer.setProgramId(programId);
            mUserPlayer.setNeedClothHat(curMGSVPlayUrlBean.isUrlInfo_needClothHat());

            mUserPlayer.setVideoTitle(curMGSVPlayUrlBean.getContent_contName());
            mUserPlayer.setVideoSize(curMGSVPlayUrlBean.getUrlInfo_mediaSize());

            mUserPlayer.setVideoPath(curMGSVPlayUrlBean.getUrlInfo_url());

            MGSVVideoBean videoBean = new MGSVVideoBean();
            videoBean.setContId(curMGSVPlayUrlBean.getContent_contId());
            videoBean.setAssetId(curMGSVPlayUrlBean.getAssetId());
            // Any case of LIVE marks the video bean as a live source. Everything else is
            // on-demand.
            if ("LIVE".equalsIgnoreCase(dataVideoType)) {
                videoBean.setSourceType("LIVEBRIADCAST");
            } else {
                videoBean.setSourceType("ONDEMAND");
            }
            videoBean.setPlayUrl(curMGSVPlayUrlBean.getUrlInfo_url());
            videoBean.setNodeId(curMGSVPlayUrlBean.getSerialContentId());
            mUserPlayer.setMGSVVideoBean(videoBean);
            // The rate menu is rebuilt for this URL.
            handler.sendEmptyMessage(12);

            // The sections are found by id first and by tag second, matching how addEpisode and
            // addSimpleEpisode register them.
            MGSVEpisodeSection episodeSection = (MGSVEpisodeSection) bottomLayoutInScroll.findViewById(com.zendarel.video.components.R.id.mgsv_episode_section);
            if (episodeSection == null) {
                episodeSection = (MGSVEpisodeSection) bottomLayoutInScroll.findViewWithTag(String.valueOf(com.zendarel.video.components.R.id.mgsv_episode_section));
            }
            if (episodeSection != null) {
                episodeSection.setCurrentPlay(curMGSVPlayUrlBean.getContent_contId());
            }

            MGSVEpisodeImageSection episodeImageSection = (MGSVEpisodeImageSection) bottomLayoutInScroll.findViewById(com.zendarel.video.components.R.id.mgsv_image_episode_section);
            if (episodeImageSection == null) {
                episodeImageSection = (MGSVEpisodeImageSection) bottomLayoutInScroll.findViewWithTag(String.valueOf(com.zendarel.video.components.R.id.mgsv_image_episode_section));
            }
            if (episodeImageSection != null) {
                episodeImageSection.setCurrentPlay(curMGSVPlayUrlBean.getContent_contId());
            }
            updateVideoPlayerEpisode(curMGSVPlayUrlBean.getContent_contId());
        }

    }

    private void updateVideoPlayerEpisode(String contentId) {
        // An empty content id leaves the player's current episode unchanged.
        if (nonNullJudging(mUserPlayer) && !TextUtils.isEmpty(contentId)) {
            mUserPlayer.setCurPlayingEpisode(contentId);
        }
    }


    @Override
    public void onAdClick(MIGUNativeDefaultImgDataRef item) {
        // Called by the ad sections added through addAD1 and addLiveAD. It opens the player's
        // download dialog for the clicked item.
        if(null != mUserPlayer){
            mUserPlayer.initDownloadDialog(item);
        }

    }

    /**
     * 显示三分钟会员预览提示，5秒后自动消失
     */
    private void showThreeMinuteTip() {
        // Stores the show time before the tip is built, so the 24-hour rule counts from now.
        if (enableShowThreeMinTips()) {
            MGSVSharedPreferUtil.write(getApplicationContext(), "showTipTime", String.valueOf(System.currentTimeMillis()));
            ThreeMinuteTipsView threeMinuteTipsView = new ThreeMinuteTipsView(VideoPlayingActivity.this);
            threeMinuteTipsView.initView().setOnDeepLinkClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    String promotionWay = MGSVRouterUtils.getPromotionWayResult(VideoPlayingActivity.this, programId);
                    MGSVRouterUtils.processingClipboardInfo(VideoPlayingActivity.this, pageID, promotionWay);
                    MGSVSqm.navigateMiguApp(MGSVRouterUtils.getPwId(promotionWay), programId, pageID, "3", "", "", "", "");
                    MGSVDownloadSDKServer.getInstance(VideoPlayingActivity.this.getApplicationContext()).doStartApp("com.cmcc.valrerex", pageID, programId);

                    if (handler != null) {
                        // A pending auto-hide is removed, then the tip is hidden at once.
                        handler.removeMessages(15);
                        handler.sendEmptyMessage(15);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            threeMinuteTipsContainer.removeAllViews();
            threeMinuteTipsContainer.addView(threeMinuteTipsView);
            threeMinuteTipsContainer.setVisibility(View.VISIBLE);

            final Animation animation = AnimationUtils.loadAnimation(this, com.zendarel.video.components.R.anim.mgsv_player_left_in);
            threeMinuteTipsContainer.startAnimation(animation);

            if (handler != null) {
                // Hides the tip automatically after 5000 ms.
                handler.removeMessages(15);
                handler.sendEmptyMessageDelayed(15, 5000);
            }
        }
    }

	@Override
	public void onClickEventToUser(MGSVViewClickEvents viewClickEvents, Map<String, Object> parameters) {
		// After onDestroy every player and section event is ignored.
		if (handler == null) {
			return;
		}
		
		// The base class sees each event before this class's own handling.
		super.onClickEventToUser(viewClickEvents, parameters);
		//回退按钮
		if (viewClickEvents == MGSVViewClickEvents.MGSV_BACK) {
			// The same rule as onBackPressed: fullscreen launches finish, and anything else in
			// landscape shows the bottom view again.
			if (mIsFullScreen && mCurrentPosition != -2) // 全屏 -》 退出播放界面
			finish();
			else {  //其他情况 -》 横屏时显示底部视图
				if (!isPortrait()) {
					setViewVisibility(bottomView, true);
				}
			}
			return;
		}else if (viewClickEvents == MGSVViewClickEvents.MGSV_VIDEO_PLAY) {
			//屏幕保持常亮
			MGSVViewDisplayUtil.screenKeepOnOrNot(getWindow(),true);
			return;
		}else if (viewClickEvents == MGSVViewClickEvents.MGSV_VIDEO_PAUSE) {
			//屏幕取消常亮
			MGSVViewDisplayUtil.screenKeepOnOrNot(getWindow(),false);
			// Pausing requests a pause ad.
			setVideoPauseAdData();
			return;
		}else if (viewClickEvents == MGSVViewClickEvents.MGSV_FULLSCREEN) {
			if (isPortrait()) {
				setViewVisibility(bottomView, false);
			}
			return;
		}else if (viewClickEvents == MGSVViewClickEvents.MSGV_LIVE_CHANNEL_ITEM_CLICK) {
			// The live section's selection is read first. Clicking the programme already playing
			// does nothing.
			if (parameters.get("MGSVProgrammeBean.ProgramContentBean") != null) {
				MGSVProgrammeBean.ProgramContentBean bean = (MGSVProgrammeBean.ProgramContentBean) parameters.get("MGSVProgrammeBean.ProgramContentBean");
				if (mMGSVLiveSection != null) {
					programId = mMGSVLiveSection.getSelectedProgramId();
				}
				if (!TextUtils.isEmpty(programId) && programId.equals(bean.getContId())) {
					return;
				}

				programId = bean.getContId();
				if (null != mMGSVLiveSection){
					mMGSVLiveSection.setpID(programId);
				}
				// true sends the result through 24/25, so the bottom panel is not rebuilt.
				getPlayUrl(true);
			}
			return;
		}else if (viewClickEvents == MGSVViewClickEvents.MSGV_STATION_CHANNEL_ITEM_CLICK) {
			if (parameters.get("MGSVStationBean.StationContentBean") != null) {
				// Syncs the live section, the station position and the controller's selection
				// before the new station's URL is requested.
				MGSVTVDataBean.DataListItem item = (MGSVTVDataBean.DataListItem) parameters.get("MGSVStationBean.StationContentBean");
				if (mMGSVLiveSection != null) {
					programId = mMGSVLiveSection.getStationContentSelectedContentId();
				}
				if (!TextUtils.isEmpty(programId) && programId.equals(item.getpID())) {
					return;
				}
				programId = item.getpID();
				if (null != mMGSVLiveSection){
					mMGSVLiveSection.setData(programId);
					mMGSVLiveSection.setStationContentPosition(programId);
					mVideoControllerView.setStationPosition(mMGSVLiveSection.getStationPosition());
					mVideoControllerView.setStationListSelectedId(programId);
					if (parameters.get("MGSVStationBean.StationBean.Position") != null) {
						int position = (Integer) parameters.get("MGSVStationBean.StationBean.Position");
						mMGSVLiveSection.setStationPosition(position);
					}
				}
				getPlayUrl(true);
			}
			return;
		}
		
		else if (viewClickEvents == MGSVViewClickEvents.MGSV_CHANGE_EPISODE) {
			// The controller sends an MGSVVideoEpisodeBean under the key MGSVContentInfoDataBean.
			// The old episode's position is saved before programId changes.
			if (parameters.get("MGSVContentInfoDataBean") != null && mVideoControllerView != null) {
				saveVideoDataToDataBase();
				MGSVVideoEpisodeBean bean = ( MGSVVideoEpisodeBean) parameters.get("MGSVContentInfoDataBean");
				MGSVContentInfoPlayingBean newPlaying = new MGSVContentInfoPlayingBean();
				newPlaying.setpID(bean.getpID());
				newPlaying.setDuration(bean.getDuration());
				newPlaying.setName(bean.getName());
				newPlaying.setTip_msg(bean.getTip_msg());
				newPlaying.setTip_code(bean.getTip_code());
				newPlaying.setLimitedTimeTips(bean.isLimitedTimeTips());
				if (curMGSVContentInfoBean != null) {
					// Expects getPlaying to be non-null whenever the detail is loaded.
					newPlaying.setPreviewPicture(curMGSVContentInfoBean.getPlaying().getPreviewPicture());
					curMGSVContentInfoBean.setPlaying(newPlaying);
				}
				if (mUserPlayer != null) {
					MGSVImgSetBean tipurl = MGSVViewTools.getTipUrlByCode(newPlaying.getTip_code(),false);
					mUserPlayer.setVideoTag(MGSVImgSettings.imgBaseBeans,tipurl,newPlaying.getTip_code(),newPlaying.isLimitedTimeTips());
				}


				// programId is updated before getPlayUrl, which requests the URL for it.
				programId = bean.getpID();
				if (mUserPlayer != null && mUserPlayer.isActive()) {
					mUserPlayer.stopPlayback();
				}
				
				getPlayUrl(false);
			}
			
			return;
		}
		else if (viewClickEvents == MGSVViewClickEvents.MSGV_MAGNIFICATION_ITEM_CLICK_LIST) {
			String rate = (String) parameters.get("MGSVContentInfoDataBean");
			// 0.75 is used when none of the listed rates matches. For example, "1.5X" gives 1.5.
			float speedRate = 0.75F;
			if ("1.0X".endsWith(rate)) {
				speedRate = 1.0F;
			}else if ("1.25X".endsWith(rate)) {
				speedRate = 1.25F;
			}else if ("1.5X".endsWith(rate)) {
				speedRate = 1.5F;
			}else if ("2.0X".endsWith(rate)) {
				speedRate = 2F;
			}
			ToastManager.showBottomLeftToast(this, "当前列表已切换为" + String.valueOf(speedRate).replace("f", "") +"倍速度播放");
			mUserPlayer.setPlaybackRate(speedRate);
			if (mVideoControllerView != null) {
				mVideoControllerView.setCurrentMagnification(rate);
			}
			return;
		}
		else if (viewClickEvents == MGSVViewClickEvents.MSGV_EPISODE_ITEM_CLICK_LIST) {
			// Same as the controller episode change, but the payload is an
			// MGSVContentInfoDataBean. It also refreshes the cover image and the VIP flag.
			if (parameters.get("MGSVContentInfoDataBean") != null && mVideoControllerView != null) {
				saveVideoDataToDataBase();
				
				MGSVContentInfoDataBean bean = (MGSVContentInfoDataBean) parameters.get("MGSVContentInfoDataBean");
				MGSVContentInfoPlayingBean newPlaying = new MGSVContentInfoPlayingBean();
				newPlaying.setpID(bean.getpID());
				newPlaying.setDuration(bean.getDuration());
				newPlaying.setName(bean.getName());
				newPlaying.setTip_msg(bean.getTip_msg());
				newPlaying.setTip_code(bean.getTip_code());
				newPlaying.setLimitedTimeTips(bean.isLimitedTimeTips());
				if (curMGSVContentInfoBean != null) {
					if (curMGSVContentInfoBean.getPlaying() != null) {
						newPlaying.setPreviewPicture(curMGSVContentInfoBean.getPlaying().getPreviewPicture());
					}
					curMGSVContentInfoBean.setPlaying(newPlaying);
				}
				if (mUserPlayer != null) {
					if(bean.getPics() != null ){
						mUserPlayer.setCoverImage(bean.getPics().getImage(true
								, false));
						mUserPlayer.set4GAlertBackground(bean.getPics().getImage(true
								, false),MGSVViewDisplayUtil.getScreenWidth(VideoPlayingActivity.this),
								(MGSVViewDisplayUtil.getScreenWidth(VideoPlayingActivity.this)*9)/16);
					}
					mUserPlayer.setVideoVip(isVideoVIP());
					MGSVImgSetBean tipurl = MGSVViewTools.getTipUrlByCode(newPlaying.getTip_code(),false);
					mUserPlayer.setVideoTag(MGSVImgSettings.imgBaseBeans,tipurl,newPlaying.getTip_code(),newPlaying.isLimitedTimeTips());
				}

				programId = bean.getpID();
				if (mUserPlayer != null && mUserPlayer.isActive()) {
					mUserPlayer.stopPlayback();
				}
				
				getPlayUrl(false);
			}
			return;
		}else if (viewClickEvents == MGSVViewClickEvents.MSGV_EPISODE_ITEM_NEXT_CLICK) {
			// Same path as a finished program.
			playNextVideo();
			return;
		}
		else if (viewClickEvents == MGSVViewClickEvents.MSGV_POSITION_CHANGED) {
			// The position in ms is stored under the event's name. Trial URLs use the trial rules,
			// and normal or tourist URLs use the truncation rule.
			int currentPosition = (Integer) parameters.get(viewClickEvents.name());
			if (null == mUserPlayer) {
				return;
			}
			if (null != curMGSVPlayUrlBean){
				if ("trial".equalsIgnoreCase(curMGSVPlayUrlBean.getUrlInfo_urlType())) {
					//试看
					showTipForTrial(currentPosition);
				}else if("normal".equalsIgnoreCase(curMGSVPlayUrlBean.getUrlInfo_urlType())
						|| "tourist".equalsIgnoreCase(curMGSVPlayUrlBean.getUrlInfo_urlType())){
					showTipForNormalOrTourist(currentPosition);
				}
			}


			int playerState = mUserPlayer.getPlayerState();
			// A pause ad still visible while the player reports state 3 is hidden.
			if(playerState == 3 && nonNullJudging(mVideoPauseAdContainer) && mVideoPauseAdContainer.getVisibility() == View.VISIBLE) {
				setViewVisibility(mVideoPauseAdContainer, false);
			}
			return;
		}else if (viewClickEvents == MGSVViewClickEvents.MGSV_SKIP_AD) {
			String clickPowId = MGSVRouterUtils.getPromotionWayResult(this, programId);
			MGSVRouterUtils.processingClipboardInfo(this,pageID, clickPowId);
			MGSVSqm.navigateMiguApp(MGSVRouterUtils.getPwId(clickPowId), programId,
					this.pageID,"3","","","","");
			MGSVDownloadSDKServer.getInstance(getApplicationContext())
					.doStartApp("com.cmcc.valrerex", pageID, programId);
			return;
		}else if (viewClickEvents == MGSVViewClickEvents.MGSV_SCREEN_LOCKED) {
			// The lock state is read by onBackPressed.
			mIsScreenLocked = true;
			return;
		}else if (viewClickEvents == MGSVViewClickEvents.MGSV_SCREEN_UNLOCKED) {
			mIsScreenLocked = false;
			return;
		}else if (viewClickEvents == MGSVViewClickEvents.MGSV_CHANGE_VIDEO_BITRATE) {
			tempMGSVPlayUrlMediaFilesBean = (MGSVVideoRateBean) parameters.get(viewClickEvents.name());
			if (tempMGSVPlayUrlMediaFilesBean != null) {
				// Same VIP rule as requestUrl, applied to the chosen code rate. For example, a
				// non-VIP picking 300 gets the deep link with result 8 instead.
				if (tempMGSVPlayUrlMediaFilesBean.getCodeRate() < 200 && !isVip() || isVip()) {
					tempMGSVPlayUrlMediaFilesBean = (MGSVVideoRateBean) parameters.get(viewClickEvents.name());
					final long startTime = System.currentTimeMillis();
					if (TextUtils.isEmpty(programId)) {
						MGSVSqm.playingProcessQualityEvent(this, 
								"", startTime, "4001", "", "VideoPlayingActivity.class programId is null", "");
					}

					// The request uses the chosen rate type. requestQualityUrl then prepares the
					// switch, which completes on info 10301.
					MGSVServer.getMGSVServer(getApplicationContext()).getVideoInfo(this.programId,false,false,false,
							tempMGSVPlayUrlMediaFilesBean.getRateType(), new MGSVNetHandler2() {

								@Override
								public void onSuccess(String result) {
									requestQualityUrl(result, startTime);

								}

								@Override
								public void onFail(String msg, Exception e) {
									mUserPlayer.updateRateData(null,1);
									MGSVSqm.playingProcessQualityEvent(VideoPlayingActivity.this,
											VideoPlayingActivity.this.programId, startTime, MGSVSqm.handleException(e), "", msg, "");
								}
							});
				} else {
					mUserPlayer.updateRateData(null,2);
					String clickPowId = MGSVRouterUtils.getPromotionWayResult(this, programId);
					MGSVRouterUtils.processingClipboardInfo(this, pageID, clickPowId);
					doEventTrack("pop_pull_up_app", pageID, programId, 8,"");
					doStartApp("com.cmcc.valrerex", pageID, programId, "",
							getApplicationContext().getResources().getString(com.zendarel.video.components.R.string.goto_migu_app_bitrate_txt),8,"");

				}
			}
			return;
		}else if (viewClickEvents == MGSVViewClickEvents.MGSV_CLICK_PAY) {
			//打开H5支付页面
			
			String stringExtra = (String) parameters.get(viewClickEvents.name());
			// The H5 pay URL string is passed on unchanged to the web view activity in a new task.
			Intent intent = new Intent(VideoPlayingActivity.this, MGSVWebViewActivity.class); 
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			intent.putExtra("web_H5", stringExtra);
			startActivity(intent);

			return;
		}else if (viewClickEvents == MGSVViewClickEvents.MGSV_SKIP_AD) {
			//广告跳转
			MGSVRouterUtils.clickJumpAd(this, programId,pageID);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// In both orientations the logo is set again 100 ms later through message 6 or 7, but only
		// for cloth-hat URLs while isActive() is false.
		if (isPortrait()) {
			//竖屏 -》 播放界面
			if (mUserPlayer != null && handler != null) {
				if (curMGSVPlayUrlBean != null && curMGSVPlayUrlBean.isUrlInfo_needClothHat()
						&& !mUserPlayer.isActive()) {
					handler.sendEmptyMessageDelayed(6,100);
				}
			}
			//底部视图 - 竖屏时显示
			setViewVisibility(bottomView, true);
			MGSVViewDisplayUtil.setSystemUiVisibility(VideoPlayingActivity.this, true);
		}
		else {
			//横屏 -》 播放
			if (mUserPlayer != null && handler != null) {
				if (curMGSVPlayUrlBean != null && curMGSVPlayUrlBean.isUrlInfo_needClothHat()
						&& !mUserPlayer.isActive()) {
					handler.sendEmptyMessageDelayed(7,100);
				}
			}
			//底部视图 - 横屏时隐藏
			setViewVisibility(bottomView, false);
			//弹出窗口 - 横屏时关闭 (PopupWindow)
			PopupWindow popup = MGSVBaseLinearLayout.popup;
			// A popup still showing is dismissed in landscape.
			if (null != popup && popup.isShowing()) {
				MGSVBaseLinearLayout.popup.dismiss();
				MGSVBaseLinearLayout.popup = null;
			}
			MGSVViewDisplayUtil.setSystemUiVisibility(VideoPlayingActivity.this, false);
			
		}
		if (null != mVideoControllerView) {
			mVideoControllerView.setDataVideoType(this.dataVideoType);
		}
		// A visible pause ad is rebuilt 100 ms after rotation, so its size and click handling are
		// set again.
		if (nonNullJudging(mVideoPauseAdContainer) && mVideoPauseAdContainer.getVisibility() == View.VISIBLE){
			bottomView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (adData != null ) {
						setAdDataSuccess(adData);
					}
				}
			},100);
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. The network monitor and content view come first, then views and intent
        // extras, then the handler, then the player setup, and only then the first request.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NetworkMonitorManager.getInstance().init(this.getApplication());
        NetworkMonitorManager.getInstance().register(this);
        setContentView(com.zendarel.video.components.R.layout.mgsv_video_playing_activity);
        mCurrentActivityState = ACTIVITY_CREATE;
        mSqmInfoConnection = new MGSVSQMInfoConnection();

        getPlayUrlErrorContainer = findViewById(com.zendarel.video.components.R.id.url_request_error_layout);
        mUserPlayer = (MGSVPlayingWidget) findViewById(com.zendarel.video.components.R.id.normal_view);

        loadingLayout = (RelativeLayout) findViewById(com.zendarel.video.components.R.id.loading_layout);
        bottomLayoutInScroll = findViewById(com.zendarel.video.components.R.id.bottom_layout_inscroll);
        bottomLayout = findViewById(com.zendarel.video.components.R.id.bottom_layout);
        mBottomScrollView = findViewById(com.zendarel.video.components.R.id.bottom_scrollview);
        bottomView = findViewById(com.zendarel.video.components.R.id.bottom_view);

        threeMinuteTipsContainer = findViewById(com.zendarel.video.components.R.id.three_minute_tips);
        endTrialContainer = findViewById(com.zendarel.video.components.R.id.end_trial_view);
        mgEndTrialContainer = findViewById(com.zendarel.video.components.R.id.end_mg_trial_view);
        endPlayContainer = findViewById(com.zendarel.video.components.R.id.end_play_view);

        errView = findViewById(com.zendarel.video.components.R.id.err_view);
        requestFailDesc = errView.findViewById(com.zendarel.video.components.R.id.tv_request_fail_desc);
        retryButton = errView.findViewById(com.zendarel.video.components.R.id.retry_button);
        // The retry button stays hidden, so the error view only shows the failure text.
        retryButton.setVisibility(View.GONE);
        requestFailDesc.setText(getResources().getString(com.zendarel.video.components.R.string.net_request_fail_desc));
        errView.setVisibility(View.GONE);

        mUserPlayer.setOnClickListener(this);

        Intent intent = getIntent();
        if (null != intent) {
            programId = intent.getStringExtra("programId");
            pageID = intent.getStringExtra("pageID");
            mIsFullScreen = intent.getBooleanExtra("programFullScreen", false);
            mCurrentPosition = intent.getIntExtra("programPos", 0);
            mVideoType = (MGSVBaseIxveVik.VideoType) intent.getSerializableExtra("videoType");
            // Missing or empty extras become "", so later equalsIgnoreCase calls never see null.
            if(null != intent.getStringExtra("dataVideoType") && !TextUtils.isEmpty(intent.getStringExtra("dataVideoType"))){
                dataVideoType = intent.getStringExtra("dataVideoType");
            }else{
                dataVideoType = "";
            }
            if(null != intent.getStringExtra("previewImg") && !TextUtils.isEmpty(intent.getStringExtra("previewImg"))){
                previewImg = intent.getStringExtra("previewImg");
            }else{
                previewImg = "";
            }
            mVomsID = intent.getStringExtra("vomsID");
            mStationPosition = intent.getIntExtra("stationPosition",0);
        }
        if (null == handler) {
            handler = new MyHandler(this);
        }

        components = new ArrayList<>();
        // The bottom view is visible only in portrait.
        setViewVisibility(bottomView, isPortrait());
        initVideoSDK();
        startRequestData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // The state is set first, so prepare callbacks arriving during teardown do not start
        // playback.
        mCurrentActivityState = ACTIVITY_DESTROY;
        if (mUserPlayer != null) {
            mUserPlayer.onDestroy();
        }
        PopupWindow window = MGSVBaseLinearLayout.popup;
        if (window != null) {
            window.dismiss();
        }
        MGSVBaseLinearLayout.popup = null;
        MGSVHttpConnectionUtil.getHttp().stop();
        if (null != handler) {
            // Removing all messages and nulling the handler makes every later network callback
            // drop its result.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Removes the shared-preference entry stored under the program id.
        MGSVSharedPreferUtil.remove(this, programId);
        try {
            NetworkMonitorManager.getInstance().unregister(this);
        } catch (Throwable t) {

        }
        super.onDestroy();
    }

    @NetworkStateListener
    public void onNetWorkStateChange(NetworkState state) {
        switch (state) {
            case WIFI:
            case CELLULAR:
                // The request is repeated only for a change after the first notification, and only
                // for WIFI or CELLULAR.
                if (isNetworkChanged) {
                    requestUrl(state);
                }
                isNetworkChanged = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // While the page is reset, the state reads DESTROY, so player callbacks do not start
        // playback. It is set back to CREATE before the new request.
        mCurrentActivityState = ACTIVITY_DESTROY;

        PopupWindow window = MGSVBaseLinearLayout.popup;
        if (window != null) {
            window.dismiss();
        }
        MGSVBaseLinearLayout.popup = null;
        if (null != curMGSVContentInfoBean) {
            // Clearing the detail makes getInfo fetch it again for the new program.
            curMGSVContentInfoBean = null;
        }
        if (null != bottomLayoutInScroll) {
            bottomLayoutInScroll.removeAllViews();
        }

        if (mUserPlayer != null && mUserPlayer.isActive()) {
            mUserPlayer.stopPlayback();
        }
        pageNumber = 0;
        pageSize = 100;
        totalPage = 0;

        mCurrentActivityState = ACTIVITY_CREATE;
        if (null != intent) {
            programId = intent.getStringExtra("programId");
            pageID = intent.getStringExtra("pageID");
            mIsFullScreen = intent.getBooleanExtra("programFullScreen", false);
            mCurrentPosition = intent.getIntExtra("programPos", 0);
            mVideoType = (MGSVBaseIxveVik.VideoType) intent.getSerializableExtra("videoType");
            if(null != intent.getStringExtra("dataVideoType") && !TextUtils.isEmpty(intent.getStringExtra("dataVideoType"))){
                dataVideoType = intent.getStringExtra("dataVideoType");
            }else{
                dataVideoType = "";
            }
            if(null != intent.getStringExtra("previewImg") && !TextUtils.isEmpty(intent.getStringExtra("previewImg"))){
                previewImg = intent.getStringExtra("previewImg");
            }else{
                previewImg = "";
            }
            mVomsID = intent.getStringExtra("vomsID");
            mStationPosition = intent.getIntExtra("stationPosition",0);
        }

        // The player is reused. Only the intent extras, bottom view, component list and request
        // chain are renewed.
        setViewVisibility(bottomView, isPortrait());

        components = new ArrayList<>();
        startRequestData();

        if(!TextUtils.isEmpty(previewImg)){
            mUserPlayer.setCoverImage(previewImg);
            mUserPlayer.set4GAlertBackground(previewImg,MGSVViewDisplayUtil.getScreenWidth(this),(MGSVViewDisplayUtil.getScreenWidth(this)*9/16));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCurrentActivityState = ACTIVITY_PAUSE;
        if (null != mUserPlayer) {
            // The player is paused before the position is read and saved.
            mUserPlayer.onPause();
            saveVideoDataToDataBase();
        }
        MGSVViewDisplayUtil.screenKeepOnOrNot(getWindow(), false);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        mCurrentActivityState = ACTIVITY_RESUME;
        if (null != mUserPlayer) {
            // Resumes only if the user did not pause, the player reports state 4 or 3, and no
            // pause ad is visible.
            if (mUserPlayer.getControllerView() != null && !mUserPlayer.getControllerView().isUserClickedPause()){
                if (mUserPlayer.getPlayerState() == 4 ||
                        mUserPlayer.getPlayerState() == 3){
                    if(null == mVideoPauseAdContainer || mVideoPauseAdContainer.getVisibility() != View.VISIBLE){
                        mUserPlayer.onResume();
                    }
                }
            }
        }
        MGSVViewDisplayUtil.screenKeepOnOrNot(getWindow(), true);

        // Allows the page-show report for this resume. It is sent now if loading has already
        // finished, or later from fitPage or getInfo.
        isReloadSqm = true;
        sqmPageShow();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void showEndPlayView(boolean isShow, String topMsg, boolean enableReplay) {
        if (null == endPlayContainer) {
            endPlayContainer = findViewById(com.zendarel.video.components.R.id.end_play_view);
        }

        if (null != endPlayContainer) {
            // A new end view is built on every show. Hiding only fades the container out.
            if (isShow) {
                EndPlayView view = new EndPlayView(this);
                view.initView(curMGSVPlayUrlBean == null ? "" : curMGSVPlayUrlBean.getUrlInfo_urlType())
                        .setOnBackClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                onClickEventToUser(MGSVViewClickEvents.MGSV_BACK, null);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        })
                        .setOnRewatchClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                if(null != mSqmInfoConnection){
                                    mSqmInfoConnection.setProgramClickInfo(programId, MGSVProgramClickEvent.MGSVClickType.RETRY.getClickType(), getApplicationContext());
                                    MGSVSqm.logCustomEvent(MGSVSQMBaseEvents.MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(), mSqmInfoConnection.getProgramClickInfo(), 0);
                                }
                                AmberSDKManager.Companion.amberProgramClick(programId, MGSVProgramClickEvent.MGSVClickType.RETRY.getClickType());
                                showEndPlayView(false, null, true);
                                // Rewatch hides the view and replays the same program, using its
                                // saved position rules.
                                replay(false);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        })
                        .setOnDeepLinkClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                if(null != mSqmInfoConnection){
                                    mSqmInfoConnection.setProgramClickInfo(programId, MGSVProgramClickEvent.MGSVClickType.OPEN_MIGU_VIDEO.getClickType(), getApplicationContext());
                                    MGSVSqm.logCustomEvent(MGSVSQMBaseEvents.MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(), mSqmInfoConnection.getProgramClickInfo(), 0);
                                }
                                AmberSDKManager.Companion.amberProgramClick(programId, MGSVProgramClickEvent.MGSVClickType.OPEN_MIGU_VIDEO.getClickType());
                                String url = MGSVRouterUtils.getPromotionWayResult(VideoPlayingActivity.this, programId);
                                MGSVRouterUtils.processingClipboardInfo(VideoPlayingActivity.this, pageID, url);
                                doEventTrack("pop_pull_up_app", pageID, programId, 6, "2");
                                // Deep link to the target app with result 6 and status "2", after
                                // the click is logged and the element event is sent.
                                doStartApp("com.cmcc.valrerex", pageID, programId, "", "", 6, "2");
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });

                if (null != topMsg) {
                    view.setTitle(topMsg);
                }
                view.showReWatch(enableReplay);
                endPlayContainer.removeAllViews();
                endPlayContainer.addView(view);

                // The exposure event is sent each time the view is shown.
                doEventTrack("button_pull_up_app", pageID, programId, 6, "1");
            }
            endPlayContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
            Animation animation = AnimationUtils.loadAnimation(VideoPlayingActivity.this, isShow ? com.zendarel.video.components.R.anim.mgsv_player_fade_in : com.zendarel.video.components.R.anim.mgsv_player_fade_out);
            endPlayContainer.startAnimation(animation);
        }
    }

    public void showEndTrialView(boolean b) {
        if (endTrialContainer == null) {
            endTrialContainer = findViewById(com.zendarel.video.components.R.id.end_trial_view);
        }
        if (null == endTrialContainer) return;
        if (b) {
            final EndTrialView endTrialView = new EndTrialView(this);
            // The login button is shown according to the stored isLogin flag.
            boolean isLogin = MGSVSharedPreferUtil.readB(this, "isLogin");
            endTrialView.initView()
                    .setOnBackClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            onClickEventToUser(MGSVViewClickEvents.MGSV_BACK, null);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }).setIsShowLogin(isLogin)
                    .setOnLoginClick(MGSVSDK.loginListener)
                    .setOnRetryClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (mSqmInfoConnection != null) {
                                mSqmInfoConnection.setProgramClickInfo(programId, MGSVProgramClickEvent.MGSVClickType.RETRY.getClickType(), getApplicationContext());
                                MGSVSqm.logCustomEvent(MGSVSQMBaseEvents.MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(), mSqmInfoConnection.getProgramClickInfo(), 0);
                            }
                            AmberSDKManager.Companion.amberProgramClick(programId,MGSVProgramClickEvent.MGSVClickType.RETRY.getClickType());
                            showEndTrialView(false);
                            replay(false);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    })
                    .setOnDeepLinkClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (mSqmInfoConnection != null) {
                                mSqmInfoConnection.setProgramClickInfo(programId, MGSVProgramClickEvent.MGSVClickType.OPEN_MIGU_VIDEO.getClickType(), getApplicationContext());
                                MGSVSqm.logCustomEvent(MGSVSQMBaseEvents.MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(), mSqmInfoConnection.getProgramClickInfo(), 0);
                            }
                            AmberSDKManager.Companion.amberProgramClick(programId,MGSVProgramClickEvent.MGSVClickType.OPEN_MIGU_VIDEO.getClickType());
                            MGSVOpenMemberNoJSListener openMemberNoJSListener = MGSVSDK.openMemberNoJSListener;
                            // A host open-member listener takes the click. Without one, the deep
                            // link to the target app is used.
                            if (openMemberNoJSListener != null) {
                                openMemberNoJSListener.openMemberClicked(VideoPlayingActivity.this);
                            } else {
                                String type = "2";
                                doEventTrack("pop_pull_up_app", pageID, programId, 6, type);
                                doStartApp("com.cmcc.valrerex", pageID, programId, "", "", 6, type);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
            endTrialContainer.removeAllViews();
            endTrialContainer.addView(endTrialView);
            String index = "1";
            doEventTrack("button_pull_up_app", pageID, programId, 6, index);
        }
        endTrialContainer.setVisibility(b ? View.VISIBLE : View.GONE);
        Animation fadeAnim = AnimationUtils.loadAnimation(this, b ? com.zendarel.video.components.R.anim.mgsv_player_fade_in : com.zendarel.video.components.R.anim.mgsv_player_fade_out);
        endTrialContainer.startAnimation(fadeAnim);
    }

    public void showMGEndTrialView(boolean b) {
        if (mgEndTrialContainer == null) {
            mgEndTrialContainer = findViewById(com.zendarel.video.components.R.id.end_mg_trial_view);
        }
        if (null == mgEndTrialContainer) {
            return;
        }
        if (b) {
            final MGEndTrialView endTrialView = new MGEndTrialView(this);
            // The login flag is captured when the view is built. The open-member, buy-ticket and
            // use-ticket buttons pass it to showEndTrialDialog.
            final boolean isLogin = MGSVSharedPreferUtil.readB(this, "isLogin");
            endTrialView.initView(salesPricingBean, ticketAmount, isShowOpenMember())
                    .setOnBackClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            onClickEventToUser(MGSVViewClickEvents.MGSV_BACK, null);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    })
                    .setOnRetryClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (mSqmInfoConnection != null) {
                                mSqmInfoConnection.setProgramClickInfo(programId, MGSVProgramClickEvent.MGSVClickType.RETRY.getClickType(), getApplicationContext());
                                MGSVSqm.logCustomEvent(MGSVSQMBaseEvents.MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(), mSqmInfoConnection.getProgramClickInfo(), 0);
                            }
                            AmberSDKManager.Companion.amberProgramClick(programId,MGSVProgramClickEvent.MGSVClickType.RETRY.getClickType());
                            showMGEndTrialView(false);
                            replay(false);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }).setOnLoginDialogClick(new EndTrialLoginDialogListener() {
                @Override
                public void loginDialogClicked(Context context) {
                    LoginListener loginListener = MGSVSDK.loginListener;
                    if (loginListener != null) {
                        loginListener.login(VideoPlayingActivity.this);
                    }
                }
            }).setOnLoginStatusListener(new EndTrialLoginStatusListener() {
                @Override
                public void loginSuccess(Context context) {
                    if (mSqmInfoConnection != null) {
                        mSqmInfoConnection.setProgramClickInfo(programId, MGSVProgramClickEvent.MGSVClickType.RETRY.getClickType(), getApplicationContext());
                        MGSVSqm.logCustomEvent(MGSVSQMBaseEvents.MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(), mSqmInfoConnection.getProgramClickInfo(), 0);
                    }
                    AmberSDKManager.Companion.amberProgramClick(programId,MGSVProgramClickEvent.MGSVClickType.RETRY.getClickType());
                    showMGEndTrialView(false);
                    // A successful login fetches a new URL, because the URL has to be requested
                    // again for the logged-in user.
                    requestReplay();
                }

                @Override
                public void loginFailed(Context context) {

                }
            }).setOnOpenMemberClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    showEndTrialDialog(isLogin, "OPEN_MEMBER");
                    NBSActionInstrumentation.onClickEventExit();
                }
            }).setOnBuyTicketClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    showEndTrialDialog(isLogin, "BUY_TICKET");
                    NBSActionInstrumentation.onClickEventExit();
                }
            }).setOnUseTicketClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    showEndTrialDialog(isLogin, "USE_TICKET");
                    NBSActionInstrumentation.onClickEventExit();
                }
            }).setOnUseTicketsConfirm(new EndTrialListener() {
                @Override
                public void buyMember(Context context) {
                    startApp();
                }

                @Override
                public void useTickets(Context context) {
                    // The first priced content is ordered. The result comes back as 500 with raw
                    // JSON, or as 600.
                    if (salesPricingBean != null && salesPricingBean.getContentBeans() != null && salesPricingBean.getContentBeans().size() > 0) {
                        MGSVServer.getMGSVServer(getApplicationContext()).getOrderInfo(salesPricingBean.getContentBeans().get(0), new MGSVNetHandler() {
                            @Override
                            public void onSuccess(String jsonObject) {
                                if (null == handler) {
                                    return;
                                }
                                Message message = handler.obtainMessage();
                                message.obj = jsonObject;
                                message.what = 500;
                                message.sendToTarget();
                            }

                            @Override
                            public void onFail(String failurl) {
                                if (null != handler) {
                                    handler.sendEmptyMessage(600);
                                }
                            }
                        });
                    }
                }
            }).setOnPaySuccess(new EndTrialPayListener() {
                @Override
                public void paySuccess(Context context) {
                    if (mSqmInfoConnection != null) {
                        mSqmInfoConnection.setProgramClickInfo(programId, MGSVProgramClickEvent.MGSVClickType.RETRY.getClickType(), getApplicationContext());
                        MGSVSqm.logCustomEvent(MGSVSQMBaseEvents.MGSVPlayerEventType.MGSV_PROGRAM_CLICK.getEventName(), mSqmInfoConnection.getProgramClickInfo(), 0);
                    }
                    AmberSDKManager.Companion.amberProgramClick(programId,MGSVProgramClickEvent.MGSVClickType.RETRY.getClickType());
                    showMGEndTrialView(false);
                    // After a successful payment the URL is fetched again, so the paid content
                    // plays.
                    requestReplay();
                }

                @Override
                public void payFailed(Context context) {
                }
            });
            mgEndTrialContainer.removeAllViews();
            mgEndTrialContainer.addView(endTrialView);
        }
        mgEndTrialContainer.setVisibility(b ? View.VISIBLE : View.GONE);
        Animation fadeAnim = AnimationUtils.loadAnimation(this, b ? com.zendarel.video.components.R.anim.mgsv_player_fade_in : com.zendarel.video.components.R.anim.mgsv_player_fade_out);
        mgEndTrialContainer.startAnimation(fadeAnim);
    }

    @Override
    public void startApp() {

        // Copies the promotion data to the clipboard, reports the navigation, and starts the
        // target app for this program.
        String promotionWayResult = MGSVRouterUtils.getPromotionWayResult(this, programId);

        MGSVRouterUtils.processingClipboardInfo(this, pageID, promotionWayResult);

        String pwId = MGSVRouterUtils.getPwId(promotionWayResult);

        MGSVSqm.navigateMiguApp(pwId,
                programId,
                pageID,
                "3",
                "",
                "",
                "",
                "");

        // The page id and the program id are passed as the last two arguments.
        MGSVDownloadSDKServer.getInstance(this).doStartApp(
                "com.cmcc.valrerex",
                pageID,
                programId);
    }

    /**
     * Adds a trailer section filled in recommend mode, with the component title and name, keyed by
     * the component id.
     */
    private void getPreview(String position, String recommendEvent, String recommendCode, String fileIndex) {
        if (null == curMGSVContentInfoBean) {
            return;
        }
        MGSVTrailerSection trailerSection = new MGSVTrailerSection(VideoPlayingActivity.this, programId, fileIndex);
        trailerSection.setDataRecommend(curMGSVContentInfoBean, recommendEvent, recommendCode);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomLayoutInScroll.addView(trailerSection, layoutParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the key to the instrumentation hook, then lets the base class handle it.
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
	/**
	 * Static, with only a weak reference to the activity, so queued messages do not keep a
	 * destroyed activity in memory. Messages that arrive after the activity is collected are
	 * ignored.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<VideoPlayingActivity> mActivtys;

		private MyHandler(VideoPlayingActivity activtys) {
			mActivtys = new WeakReference<VideoPlayingActivity>(activtys);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			VideoPlayingActivity theActivtys = null;
			if (mActivtys.get() != null){
				theActivtys = mActivtys.get();
			}
			if(theActivtys!=null){
				switch (msg.what) {
					case 25:
						theActivtys.setGetPlayUrlError(msg.obj);
						break;
					case 2:
						theActivtys.playVideo(msg.obj);
						break;
					case 3:
						theActivtys.getVideoUrlFail(msg.obj);
						break;
					case 12:
						// Builds the rate menu from the media files, marking the entry whose rate
						// type equals the URL's. Entries above the global maximum are dropped:
						// maximum 3 with files 1 to 4 lists 1, 2 and 3.
						if (theActivtys.mUserPlayer!=null&&theActivtys.curMGSVPlayUrlBean!=null) {
							MGSVPlayUrlBean data = theActivtys.curMGSVPlayUrlBean;
							List<MGSVVideoRateBean> rateList = new ArrayList<MGSVVideoRateBean>();
							List<MGSVPlayUrlMediaFilesBean> mediaFiles = data.getMediaFiles();
							for (int i=0;i < mediaFiles.size();i++) {
								MGSVVideoRateBean MGSVVideoRateBean = new MGSVVideoRateBean();
								if (data.getUrlInfo_rateType()==mediaFiles.get(i).getRateType()) {
									MGSVVideoRateBean.setVideoCurrentRate(true);
								}else {
									MGSVVideoRateBean.setVideoCurrentRate(false);
								}
								MGSVVideoRateBean.setCodeRate(mediaFiles.get(i).getCodeRate());
								MGSVVideoRateBean.setMediaType(mediaFiles.get(i).getMediaType());
								MGSVVideoRateBean.setNeedAuth(mediaFiles.get(i).isNeedAuth());
								MGSVVideoRateBean.setRateDesc(mediaFiles.get(i).getRateDesc());
								MGSVVideoRateBean.setRateType(mediaFiles.get(i).getRateType());
								MGSVVideoRateBean.setUsageCode(mediaFiles.get(i).getUsageCode());
								if (MGSVWidgetsList.maxRateType >= MGSVVideoRateBean.getRateType()) {
									rateList.add(MGSVVideoRateBean);
								}
							}
							theActivtys.mUserPlayer.initRateData(rateList);
						}
						break;
					case 40:
						theActivtys.getContentInfoSuccess(msg.obj);
						break;
					case 50:
						theActivtys.getContentInfoFail();
						break;
					case 10:
						theActivtys.finishGetPage();
						break;
					case 11:
						theActivtys.getPageFail();
						break;
					case 14:
						if (theActivtys.mUserPlayer != null) {
							MGSVContentInfoBean data = theActivtys.curMGSVContentInfoBean;
							// The episode list goes to the player only when every episode is
							// loaded. For example, 40 of 60 loaded gives no list. The layout is
							// requested either way.
							if (data != null && data.getDatas() != null && data.getDatas().size() >= data.getTotalCount()) {
								List<MGSVContentInfoDataBean> datas = data.getDatas();
								List<MGSVVideoEpisodeBean> videoEpisodeDatas = new ArrayList<MGSVVideoEpisodeBean>();
								String playingId = null;
								if (theActivtys.curMGSVPlayUrlBean != null && theActivtys.curMGSVPlayUrlBean.getContent_contId() != null) {
									playingId = theActivtys.curMGSVPlayUrlBean.getContent_contId();
								}
								for (int i=0;i < datas.size();i++) {
									MGSVVideoEpisodeBean beanData = new MGSVVideoEpisodeBean();
									if (datas.get(i).getpID().equals(playingId)) {
										beanData.setSelected(true);
									}else {
										beanData.setSelected(false);
									}
									beanData.setName(datas.get(i).getName());
									beanData.setDuration(datas.get(i).getDuration());
									beanData.setpID(datas.get(i).getpID());
									beanData.setTip_code(datas.get(i).getTip_code());
									beanData.setTip_msg(datas.get(i).getTip_msg());
									beanData.setLimitedTimeTips(datas.get(i).isLimitedTimeTips());
									videoEpisodeDatas.add(beanData);
								}
								theActivtys.mUserPlayer.initEpisodeData(videoEpisodeDatas);
							}
							theActivtys.getPage();
						}
						break;
					case 21:
						if (theActivtys.mUserPlayer != null) {
							// Appends one page of sub-content. The list is built and the layout
							// requested only once pageNumber reaches totalPage.
							List<MGSVContentInfoDataBean> temp = (List<MGSVContentInfoDataBean>) msg.obj;
							theActivtys.curMGSVContentInfoBean.getDatas().addAll(temp);
							if(theActivtys.pageNumber>=theActivtys.totalPage) {
								MGSVContentInfoBean data = theActivtys.curMGSVContentInfoBean;
								List<MGSVContentInfoDataBean> datas = data.getDatas();
								List<MGSVVideoEpisodeBean> videoEpisodeDatas = new ArrayList<MGSVVideoEpisodeBean>();
								for (int i=0;i < datas.size();i++) {
									MGSVVideoEpisodeBean beanData = new MGSVVideoEpisodeBean();
									if (datas.get(i).getpID().equals(data.getPlaying().getpID())) {
										beanData.setSelected(true);
									}else {
										beanData.setSelected(false);
									}
									beanData.setName(datas.get(i).getName());
									beanData.setDuration(datas.get(i).getDuration());
									beanData.setpID(datas.get(i).getpID());
									beanData.setTip_code(datas.get(i).getTip_code());
									beanData.setTip_msg(datas.get(i).getTip_msg());
									beanData.setLimitedTimeTips(datas.get(i).isLimitedTimeTips());
									videoEpisodeDatas.add(beanData);
								}
								theActivtys.mUserPlayer.initEpisodeData(videoEpisodeDatas);
								theActivtys.getPage();
							}
						}
						break;
					case 300:
						theActivtys.balanceInfo(msg.obj);
						break;
					case 500:
						theActivtys.orderInfo(msg.obj);
						break;
					case 600:
						theActivtys.orderInfoFail();
						break;
					case 100:
						theActivtys.salesPricing();
						break;
					case 200:
						theActivtys.salesPricingFail();
						break;
					case 19:
						if (theActivtys.mUserPlayer!=null) {
							theActivtys.mUserPlayer.getControllerView().setShowPromptView(false);
						}
						break;
					case 24:
						theActivtys.playVideoLiveClick(msg.obj);
						break;
					case 15:
						//隐藏三分钟提示
						if(theActivtys.threeMinuteTipsContainer!=null) {
							theActivtys.threeMinuteTipsContainer.setVisibility(View.INVISIBLE);
							Animation animation = AnimationUtils.loadAnimation(theActivtys, com.zendarel.video.components.R.anim.mgsv_player_left_out);
							theActivtys.threeMinuteTipsContainer.startAnimation(animation);
						}
						break;
					case 22:
						theActivtys.setAdDataSuccess(msg.obj);
						break;
					case 23:
						theActivtys.setAdDataFail();
						break;
					case 20:
						theActivtys.getAuthFinish();
						break;
					case 4:
					case 5:
					case 16:
					case 17:
					case 18:
						if(SDKConfig.Companion.isImplicitLoginChannel(theActivtys)){
							if("FAIL".equals(theActivtys.authResult)){
								if(!theActivtys.isVip()||theActivtys.isVideoTICKET()){
									theActivtys.mUserPlayer.stopPlayback();
									if(!theActivtys.isShowOpenMember()&&theActivtys.salesPricingFail) {
										theActivtys.showEndTrialView(true);
									}else {
										theActivtys.showMGEndTrialView(true);
									}
								}
								if(theActivtys.isVideoTICKET()){
									MGSVViewDisplayUtil.ToastTips(theActivtys.getApplicationContext(), theActivtys.getResources().getString(com.zendarel.video.components.R.string.watch_ticket_video_tip), false);
								}
							}
						}else {
							theActivtys.mUserPlayer.stopPlayback();
							if(theActivtys.curMGSVPlayUrlBean!=null&& theActivtys.isFree(theActivtys.curMGSVPlayUrlBean.getContent_tip_code())){
								theActivtys.showEndPlayView(true, null, true);
							}else{
								// Rewatch stays enabled for trial URLs and when the bean is null.
								// For other URLs it is enabled unless the truncation time is "0".
								boolean isTrial = theActivtys.curMGSVPlayUrlBean != null && !"trial".equalsIgnoreCase(theActivtys.curMGSVPlayUrlBean.getUrlInfo_urlType())? !"0".equals(theActivtys.curMGSVPlayUrlBean.getUrlInfo_truncationTime()) : true;
								theActivtys.showEndPlayView(true, theActivtys.getResources().getString(com.zendarel.video.components.R.string.copyright_error2), isTrial);
							}
							if(theActivtys.isVideoTICKET()){
								MGSVViewDisplayUtil.ToastTips(theActivtys.getApplicationContext(), theActivtys.getResources().getString(com.zendarel.video.components.R.string.watch_ticket_video_tip), false);
							}
						}
						break;
					case 6:
						if (theActivtys.curMGSVPlayUrlBean!=null&&theActivtys.mUserPlayer!=null) {
							int urlInfo_rateType = theActivtys.curMGSVPlayUrlBean.getUrlInfo_rateType();
							theActivtys.mUserPlayer.configLogo(urlInfo_rateType, 6);
						}
						break;
					case 7:
						if (theActivtys.curMGSVPlayUrlBean!=null&&theActivtys.mUserPlayer!=null) {
							int urlInfo_rateType = theActivtys.curMGSVPlayUrlBean.getUrlInfo_rateType();
							theActivtys.mUserPlayer.configLogo(urlInfo_rateType, 7);
						}
						break;
					case 26:
						// Marks the subcollection equal to programId as selected, and names each
						// entry by its index.
						if (theActivtys.mUserPlayer != null &&
								theActivtys.curMGSVPlayUrlBean != null &&
								theActivtys.curMGSVPlayUrlBean.getSubcollectionLists() != null &&
								theActivtys.curMGSVPlayUrlBean.getSubcollectionLists().size() > 0) {
							List<MGSVPlayUrlSubcollectionListBean> subcollectionLists = theActivtys.curMGSVPlayUrlBean.getSubcollectionLists();
							List<MGSVVideoEpisodeBean> videoEpisodeDatas = new ArrayList<MGSVVideoEpisodeBean>();
							for (int i = 0; i < subcollectionLists.size(); i++) {
								MGSVVideoEpisodeBean beanData = new MGSVVideoEpisodeBean();
								if (subcollectionLists.get(i).getSubSetId().equals(theActivtys.programId)) {
									beanData.setSelected(true);
								} else {
									beanData.setSelected(false);
								}
								beanData.setName(String.valueOf(subcollectionLists.get(i).getIndex()));
								beanData.setpID(subcollectionLists.get(i).getSubSetId());
								videoEpisodeDatas.add(beanData);
							}
							theActivtys.mUserPlayer.initEpisodeData(videoEpisodeDatas);
						}
						break;
					default:
						break;
				}
			}
		}
	}
}
