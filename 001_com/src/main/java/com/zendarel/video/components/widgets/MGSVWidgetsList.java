/*
 * Builds a vertical, pull-to-refresh list of page components, loads the page layout in stages over
 * the network, and plays feed and short-with-long videos inline. A page request
 * (requestProvincePageId) fetches the layout. MyHandler routes each result by message code:
 * setDataSuccess posts the first group id, then startRequestGroup and finishRequestGroup load one
 * group at a time and chain to the next through getNextGroup. Feed components trigger ad requests
 * and paged feed requests whose items are appended to groupDatas, the list shared with
 * MGSVWidgetAdapter, each append followed by notifyItemInserted. Scroll-idle events, the lifecycle
 * calls and orientation changes decide which item plays, tracked in curPlayingItemView and
 * lastFeedDataPlayPosition, and whether that player moves into a full-screen container;
 * requestTime tags each layout load so late group responses from an older load are dropped.
 */
package com.zendarel.video.components.widgets;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.video.components.refresh.recyclerview.LRecyclerView;
import com.zendarel.video.components.refresh.recyclerview.LRecyclerViewAdapter;
import com.zendarel.video.components.widgets.adpaters.MGSVWidgetAdapter;
import com.zendarel.video.components.widgets.bean.display.MGSVAdInfoBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentSearchConditionBean;
import com.zendarel.video.components.widgets.bean.display.MGSVWidgetItemDataBean;
import com.zendarel.video.components.widgets.listener.MGSVWidgetListListener;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.CompDataBean;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVAudioManager;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.session.DeviceInfo;
import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.mgsv.sdk.download.MGSVDownloadSDKServer;
import com.zendarel.video.components.MGSVSDK;
import com.zendarel.video.components.R;
import com.zendarel.video.components.widgets.bean.MGSVRecommendFeedBean;
import com.zendarel.video.components.widgets.bean.MGSVShortVideoDataBean;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVPlayingWidget;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;
import android.os.Message;
import android.text.TextUtils;
import com.zendarel.mgsv.sdk.download.constants.MGSVDownStatus;
import com.zendarel.video.components.constants.MGSVDisplayKey;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.listener.player.VideoStatusListener;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import com.zendarel.video.components.widgets.bean.MGSVUserInfoBean;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import com.zendarel.video.components.refresh.interfaces.OnLoadMoreListener;
import com.zendarel.video.components.refresh.interfaces.OnRefreshListener;
import com.zendarel.video.components.widgets.adpaters.MGSVScaleInAnimationAdapter;
import com.zendarel.video.mgsv_palyer_sdk.mgad.MGSVAdObject;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerServer;
import com.zendarel.video.mgsv_palyer_sdk.widgets.network.MGSVConfig;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import org.json.JSONArray;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUNativeAdListener;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlBean;
import com.zendarel.video.components.widgets.util.RateTypeUtil;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVPlayerResource;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler2;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.utils.NumberUtils;
import android.graphics.Rect;
import android.view.KeyEvent;
import com.zendarel.video.components.widgets.component.MGSVDisplayNavBarPage;
import android.content.res.Configuration;
import com.zendarel.bussiness.nativead.MIGUNativeVideoAdDataRef;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBaseIxveVik;
import com.zendarel.video.components.refresh.view.LoadingFooter;
import com.zendarel.video.components.share.MGSVShareListener;
import com.zendarel.video.components.share.MGSVShareTools;
import com.zendarel.video.components.MGPreloader;
import com.zendarel.video.mgsv_palyer_sdk.listeners.MGSVErrorListener;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVErrorManager;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.media.MediaPlayer;
import java.lang.ref.WeakReference;

/**
 * Layout that hosts the widget list; its list, loading, error and feed playback state are kept in
 * the fields below.
 * Linear layout that hosts the widget list, plays feed videos inline, and handles audio focus and
 * screen orientation for them.
 * 组件化界面列表容器
 * 视频列表容器
 */
@NBSInstrumented
public class MGSVWidgetsList extends MGSVBaseLinearLayout {
    /**
     * Chooses how the init methods build the layout manager: MGSV_LIST_NORMAL gets a plain
     * vertical LinearLayoutManager, and any other value gets one whose canScrollVertically returns
     * false, so the list cannot be scrolled by the user.
     */
    public enum MGSVListType {
		MGSV_LIST_NORMAL("NORMAL"),
		MGSV_LIST_VIDEO("VIDEO_LIST");
		
		MGSVListType(String listType) {
			this.listType = listType;
		}

        /**
         * Wire string for the list type, only exposed through getListType and not read anywhere
         * else in this class.
         */
        private String listType;

        public String getListType() {
            return listType;
        }
	}
	
	/**
	 * Lifecycle codes written to mCurrentActivityState. onResume, onPause, setUserVisibleHint and
	 * onDestroy compare the stored value against them, so a second call with the same state skips
	 * the play, pause or release work.
	 */
	private static int ACTIVITY_CREATE = 1;
    private static int ACTIVITY_DESTROY = 4;
    private static int ACTIVITY_PAUSE = 3;

    /* 当前Activity/Fragment的状态*/
    private static int ACTIVITY_RESUME = 2; //activity 到前台可见
	/**
	 * These match msg.arg1 for the group-finished message: 0 means msg.obj is only the group id
	 * (request failed or response did not parse), 1 means it is a parsed MGSVGroupDataBean. The
	 * senders use the literals 0 and 1.
	 */
	private static final int DATA_GROUPID = 0;
	private static final int DATA_OBJECT = 1;
	private static final int PAGE_MAX_NUM = 3;


    /**
     * Full-screen container created lazily in setPortrait(false) and added to the Activity window.
     * A child count above zero is used as the test for "a feed player is currently full screen" by
     * dispatchKeyEvent, onCompletionForBigPlayImg and stopLastAndPlayFeedItem.
     */
    MGSVLinearnLayout contentView;  //当前授权组件添加到的容器的根布局
	
	/**
	 * Set in setPortrait(true) to the player container found inside contentView, which is then
	 * removed from contentView and reinserted at index 0 of the current item view.
	 */
	RelativeLayout playerContainer;//最外层的父容器



    private Context mContext;
    private View loadingView; //加载loading
    //RecyclerView 的 LRecyclerView 的实例
    private LRecyclerView mRecyclerViewContainer;  // 列表
    /**
     * Wrapper around the animation adapter, which wraps mWidgetsListAdapter. getItemViewType and
     * notifyItemRangeChanged are called on this wrapper, so the positions given to it are wrapper
     * positions, not groupDatas indices.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private MGSVWidgetAdapter mWidgetsListAdapter;
    /**
     * Error container; the default error layout is inflated into it during init and may be
     * replaced by showCustomErrView.
     */
    private LinearLayout errView; // 自定义
    private ImageView ivTipNetFailed;

    //大图展示
    private LinearLayout bigPlayImgsContentView;

    //正在播放自动更视频播放的item
    /* recyclerview feed类型并做播放时,当前播放的itemView */
    private View curPlayingItemView;  //当前点击的feed流 item

    /**
     * Last feed holder captured by onCompletionForBigPlayImg, setPortrait and resetControllerView.
     * The back-button handlers use its player to clear the screen lock, so it must be set before
     * those handlers run.
     */
    private MGSVWidgetAdapter.WidgetListFeedViewHolder feedViewHolder;

    /**
     * Created once during init with the default Handler constructor, so it runs on the Looper of
     * the constructing thread. Network callbacks post messages to it so list and view changes
     * happen on that thread.
     */
    private MyHandler handler;
    /**
     * Set by styleBigPlayData for recommend-type feeds and passed to the parser in getFeedData, so
     * each parsed feed bean carries the page, group and component ids.
     */
    private CompDataBean compDataBean;      //组件上报数据信息
    private MGSVWidgetListListener mgsvWidgetListListener;
    /**
     * Single external scroll listener; the internal scroll listener forwards both callbacks to it
     * after its own work.
     */
    private RecyclerView.OnScrollListener onScrollListener;
    /**
     * Created lazily on the first visibility check and then reused, so it stays bound to the first
     * layout manager it was given.
     */
    private OrientationHelper orientationHelper;

    /**
     * Recreated by every startListener call and enabled only when the system auto-rotate setting
     * is on.
     */
    private OrientationEventListener mOrientationListener;
    /**
     * Short-with-long component stored by requestShortWithLongData so load-more can request the
     * next batch for the same component.
     */
    private MGSVGroupItemComponentBean mShortWithLongComp;
    /**
     * Ids attached to parsed short-with-long items for reporting; built in finishRequestGroup
     * before the first request for that component.
     */
    private CompDataBean mShortWithLongCompDataBean;
    /**
     * 获取数据时开始的时间
     */
    private long startTime;  // 请求开始时间

	/**
	 * MyHandler codes. The senders use the matching literals: 1 and 2 for page layout success and
	 * failure, 3 for refresh clearing, 4 and 5 for group start and finish, 6 for a pseudo-code
	 * retry, 7 to start a feed fetch after ads, 8 and 9 for feed success and failure, 10 to swap
	 * in a custom error view, and 11 and 12 for short-with-long success and end.
	 */
	private static final int HANDLER_FINISH_REQUES_GROUP = 5;
	private static final int HANDLER_START_REQUES_GROUP = 4;

	private static final int HANDLER_FINSIH_SUCCESS = 1;
	
	private static final int HANDLER_FINSIH_FAIL = 2;
	
	private static final int HANDLER_DOWN_LOAD_FRESH = 3;//下拉刷新
	
	private static final int HANDLER_GET_USER_PSEUDO = 6;//获取用户userPseudoCode

	private static final int HANDLER_GET_FEED_DATA = 7;
	private static final int HANDLER_GET_FEED_DATA_SUCCESS = 8;
	private static final int HANDLER_GET_FEED_DATA_FAIL = 9;
	private static final int HANDLER_CUSTOM_ERR_VIEW = 10;
	private static final int HANDLER_GET_SHORT_WITH_LONG_SUCCESS = 11;
	private static final int HANDLER_GET_SHORT_WITH_LONG_FAIL = 12;

	/**
	 * Static rate settings filled by getPageFunctionParamters and shared by every instance of this
	 * class. The -1 type values stay in place until a successful response is parsed.
	 */
	public static String defaultRate;
    public static String maxRate;
    public static int defaultRateType = -1;


    public static int maxRateType = -1;
    // 请求类型 2：页面
    private int mType = 2;

    /**
     * Also used as a shared-preference key, which is removed on refresh and on destroy.
     */
    private String pageId;   //页面id
    /**
     * 搜索、收藏、历史记录、配置专辑 实际展示的影片数据
     */
    private List<MGSVWidgetItemDataBean> groupDatas;
    /**
     * Area id recorded when requestWidgetsData is called with type 1. pageLoadEvent uses it as a
     * fallback key into MGSVServer.mapPageids.
     */
    public String mAreaID;
    /**
     * Last value passed to setUserVisibleHint; pushed to the big-image widgets once all groups
     * have loaded.
     */
    private boolean isUserVisibleHint = false;
    /* 音量切换开关 true:是关闭状态; false:打开状态*/
    private boolean isVolumeMute = true;  // true:静音 false:有声

    /**
     * Number of pseudo-code attempts made; getUserPseudoCode stops once it reaches 10, and
     * setClientPhoneNumber resets it to 0.
     */
    private int getUserPseudoCodeTime = 0; // 请求伪码请求次数

    /**
     * Parsed page layout. Every group lookup below iterates its groups list, so those helpers must
     * run only after setDataSuccess has assigned it.
     */
    private MGSVGroupBean mMGSVGroupBean;

    /**
     * 刷新
     */
    private boolean mIsFresh = false;  //是否是下拉刷新
	/**
	 * Same duration as the 1500 ms literal delays used before refreshing and before showing "no
	 * more".
	 */
	private final static int FRESH_DURATION_TIME = 1500;
    /**
     * Created once on the first startRotationObserver call and reused, registering and
     * unregistering on each resume and pause.
     */
    private RotationObserver mRotationObserver;
	//是否是轮播图第一次初始化数据
	private boolean isBannerTwelveFirstLoaded = true;
    private boolean isBigPlayImgsFirstLoaded = true;

    /* 是否可以旋转 false:不能旋转; true:可以旋转*/
    private boolean canBigPlayImgsRotate = false;  //大图轮播是否可以旋转
    /**
     * One-shot gate so a page-load event is reported at most once per load. Refresh resets it to
     * false.
     */
    private boolean isCompUploadEvent;//组件类事件是否上报

    /**
     * Style of the last feed component prepared by styleBigPlayData, passed to setVideoAdInfo when
     * a feed or short video starts.
     */
    private String comStyle;     //组件样式
	
	/**
	 * Maps component id to style for style-10 feed components. getFeedDataSuccess reads it back to
	 * tag each feed bean with its style; ids not in the map give null.
	 */
	private Map<String, String> compMap = new HashMap<>();
    /**
     * Current page id; assigned by requestWidgetsForLoading and requestProvincePageId and used by
     * every group, comps-feed and report request.
     */
    private String mProgramListID;

    /**
     * Supplies the channel parameter for getFeedData; when null, an empty channel is sent.
     */
    private MGSVGroupItemComponentSearchConditionBean searchConditionBean;     //信息流数据请求依赖参数
    /**
     * Both flags must be true, together with a non-empty page id, for sqmPageShow to report.
     * isReloadSqm is cleared after each report and set again by onResume and refresh.
     */
    private boolean isLoadSuccess;

    private boolean isReloadSqm;

    /**
     * "1" turns on autoplay when scrolling stops and after a video completes. styleBigPlayData
     * copies it from the component, and requestShortWithLongData forces it to "1".
     */
    private String autoPlay = "0";  //是否自动播放
    private String mute = "0";  //组件下发的静音设置
    //播放及暂停相关
    /* feed流中播放的定长文本数据默认是否静音 false: 不静音; true:静音*/
    private boolean isFeedVideoMute = false;// 外部控制内容卡内的视频小视频（非广告）播放起始音量开关，true 为关闭声音，false 为打开声音。（默认为false）

    /**
     * Total scroll range measured after the last group is added and reported through
     * mgsvWidgetListListener.widgetListHeight.
     */
    private int recyclerViewHeight = -1;  //列表高度
    /**
     * 首页专辑配置组件对应的推荐流组件位置
     */
    private int recommendFeedIndex = -1; // 推荐feed流下标
    /**
     * 首页专辑配置，脚本配置组件对应的长短视频组件位置
     */
    private int compsFeedIndex = -1;  //每个comps里feed流组件播放的index
    /*容器ID*/
    private String compsId = "";  //需要定位到播放的第一个compsid
    /*组ID*/
    private String groupId = "";  //需要定位到播放的第一个groupid

	/* widget类型 */
	private MGSVListType mWidgetType = MGSVListType.MGSV_LIST_NORMAL;  // 默认普通类型
    // assigned once in a constructor
    private final String DATA_PARSE_FAILURE = "数据解析错误";
    /**
     * True only while the error view is shown after a failure; onNetWorkReConnected reloads only
     * in that state.
     */
    private boolean needReConnected = false;  //网络连接成功自动刷新
    /*编辑组件自动播放*/
    /*是否轮播*/
    private boolean carouselAutoPlay = false;  //轮播图自动播放
    /* 发出请求的次数*/
    private int requestTime = 0;
    /*所有组件数据加载完毕*/
    /* 是否全部都完成了分组数据的请求*/
    private boolean finishAllGroup = false;



    /* 最后一条数据的索引位置*/
    private int lastFeedDataPlayPosition = -1;  //用来存储最近一条信息流或者短视频播放位置
    /* 音量焦点切换监听*/
    private MGSVAudioManager.OnMGSVAudioFocusChangeListener onMGSVAudioFocusChangeListener = new MGSVAudioManager.OnMGSVAudioFocusChangeListener() {
        @Override
        public void onAudioFocusLoss() {
            // Throws if no item is recorded as playing or its holder is not a feed holder; the
            // exception is caught and logged, so losing audio focus then has no effect.
            try {
                    /* 当切换焦点时只需要暂停最开始播放的那个feed item即可,不需要暂停recommendItemView*/
                MGSVWidgetAdapter.WidgetListFeedViewHolder holder = (MGSVWidgetAdapter.WidgetListFeedViewHolder) mRecyclerViewContainer.getChildViewHolder(curPlayingItemView);
                if (holder.playingWidget != null && holder.playingWidget.getControllerView() != null) {
                    holder.playingWidget.getControllerView().onAudioFocusLoss();

                }
            } catch (Exception e) {
                MGSVLogUtil.d("MGSVWidgetsList", "onAudioFocusLoss e:" + e);
            }
        }

        @Override
        public void onAudioFocusGain() {

        }
    };

    /**
     * Callbacks from feed and short-with-long items. They are handed to the adapter on the first
     * feed or short-with-long load, so none of them fire before isFirstLoad is cleared.
     */
    private MGSVWidgetAdapter.FeedItemInterface feedItemInterface = new MGSVWidgetAdapter.FeedItemInterface() {


        @Override
        public void onItemClick(View itemView) {

            // Acts only when an item is already recorded as playing, and the holder type of that
            // current item, not of the clicked one, decides the branch: a feed holder plays the
            // clicked item, and a short-with-long holder opens the long video in the external app.
            if (curPlayingItemView != null) {
                RecyclerView.ViewHolder holder;
                holder = mRecyclerViewContainer.getChildViewHolder(curPlayingItemView);
                if (holder instanceof MGSVWidgetAdapter.WidgetListFeedViewHolder) {
                    playFeedDataItem(itemView);
                } else if (holder instanceof MGSVWidgetAdapter.WidgetListShortWithLongHolder) {
                    ActionJump(itemView, (MGSVWidgetAdapter.WidgetListShortWithLongHolder) holder);
                }
            }
        }

        // Reads the long-video action params from the clicked item's tag and passes the page id,
        // content id, a one-line prompt string and the click-report map to doStartApp. It does
        // nothing unless the base context is an Activity, and any exception, including a tag of
        // another type, is swallowed.
        private void ActionJump(View itemView, MGSVWidgetAdapter.WidgetListShortWithLongHolder holder) {
            try {
                MGSVShortVideoDataBean bean = (MGSVShortVideoDataBean) itemView.getTag();
                if (bean != null && bean.getLongInfo() != null && bean.getLongInfo().getAction() != null && bean.getLongInfo().getAction().getParams() != null) {
                    if (mBaseContext instanceof Activity) {
                        MGSVShortVideoDataBean.Action.Params params = bean.getLongInfo().getAction().getParams();
                        MGSVDownloadSDKServer.doStartApp(
                                (Activity) mBaseContext,
                                "com.cmcc.valrerex",
                                params.getPageID(),
                                params.getContentID(),
                                getResources().getString(R.string.goto_migu_app_video_txt_one_line),
                                getSqmParams(bean, holder));
                    }
                }
            } catch (Exception e) {
            }
        }

        // Returns null unless the bean, its report ids, the holder and the program id are all
        // present; otherwise it returns a click-event map whose extra field holds a JSON text.
        private HashMap<String, String> getSqmParams(MGSVShortVideoDataBean bean, MGSVWidgetAdapter.WidgetListShortWithLongHolder holder) {
            if (bean == null) return null;
            if (bean.getShortWithLongCompDataBean() == null) return null;
            if (holder == null) return null;
            org.json.JSONObject jsonObject;
            CompDataBean comp = bean.getShortWithLongCompDataBean();
            String cID = bean.getpID();
            if (cID == null || comp.getPageId() == null || comp.getGroupId() == null || comp.getCompId() == null)
                return null;
            HashMap<String, String> sqmParams;
            String resourceSource = bean.getSource();
            // Stays empty when the item has no source, so the map still carries an empty extra
            // value.
            String extra = "";
            if (resourceSource != null) {
                jsonObject = new org.json.JSONObject();
                try {
                    jsonObject.put("source", resourceSource);
                    final MGSVPlayingWidget playingWidget =
                            holder.playingWidget;
                    if (playingWidget != null) {
                        // Player state 3 is reported as status 1 and any other state as status 2.
                        // When the holder has no player, the status key is left out.
                        if (playingWidget.getPlayerState() == 3) {
                            jsonObject.put("status", 1);
                        } else {
                            jsonObject.put("status", 2);
                        }
                    }

                    org.json.JSONObject pro = new org.json.JSONObject();
                    pro.put("wayId", ManifestUtils.Companion.getMgsv_pwid());
                    pro.put("pageId", comp.getPageId());
                    pro.put("groupId", comp.getGroupId());
                    pro.put("programId", cID);
                    pro.put("programIdRcm", bean.getName());
                    String udid = DeviceInfo.getUdid(mContext);
                    pro.put("udid", udid);
                    String userId = MGSVSharedPreferUtil.read(mContext, "userId");
                    pro.put("userId", userId);
                    String channel = ManifestUtils.Companion.getNewChannelID(mContext);
                    pro.put("channelId", channel);
                    String productId = ManifestUtils.Companion.getProductID(mContext);
                    pro.put("productId", productId);

                    // Uses the same player-state test as the status field: 7 for state 3, 6
                    // otherwise.
                    if (playingWidget != null) {
                        if (playingWidget.getPlayerState() == 3) {
                            pro.put("pullUpAppReason", 7);
                        } else {
                            pro.put("pullUpAppReason", 6);
                        }
                    }
                    pro.put("promotionSession", MGSVSqm.getPromotionSession(mContext));
                    jsonObject.put("promotion", pro);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                extra = NBSJSONObjectInstrumentation.toString(jsonObject);
            }

            // Built in every case that got past the null checks, with the current wall-clock time
            // as the event time.
            sqmParams = new HashMap<>();
            sqmParams.put("type", "element_click");
            sqmParams.put("eventTime", System.currentTimeMillis() + "");
            sqmParams.put("pageId", comp.getPageId());
            sqmParams.put("groupId", comp.getGroupId());
            sqmParams.put("compId", comp.getCompId());
            sqmParams.put("programId", cID);
            sqmParams.put("extra", extra);
            return sqmParams;
        }

        @Override
        public void onRetryItemClick(View itemView) {
            if (curPlayingItemView != null && mRecyclerViewContainer != null) {
                RecyclerView.ViewHolder holder;
                holder = mRecyclerViewContainer.getChildViewHolder(curPlayingItemView);
                if (holder instanceof MGSVWidgetAdapter.WidgetListFeedViewHolder) {
                    feedViewHolder.finishTipView.setVisibility(GONE);
                }
            }
            playFeedDataItem(itemView);
        }

        @Override
        public void onVolumeSwitchClick(View itemView) {
            if (!isFeedVideoMute) {
                isVolumeMute = true;
                setVolumeMuteAndImage(true);
            } else {
                isVolumeMute = false;
                setVolumeMuteAndImage(false);
            }
        }

        @Override
        @SuppressLint("SourceLockedOrientationActivity")
        public void onFullScreenEvent() {
            if (mBaseContext instanceof Activity && mCurrentActivityState == ACTIVITY_RESUME) {
                needLand = true;
                ((Activity) mBaseContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }

        @Override
        public void onCompletion() {
            // Dispatches on the holder of the recorded playing item: feed items may advance to the
            // next video, and short-with-long items switch to their finished style.
            if (curPlayingItemView != null) {
                RecyclerView.ViewHolder holder;
                holder = mRecyclerViewContainer.getChildViewHolder(curPlayingItemView);
                if (holder instanceof MGSVWidgetAdapter.WidgetListFeedViewHolder) {
                    MGSVWidgetAdapter.WidgetListFeedViewHolder feedViewHolder = (MGSVWidgetAdapter.WidgetListFeedViewHolder) holder;
                    onCompletionForBigPlayImg(feedViewHolder);
                } else if (holder instanceof MGSVWidgetAdapter.WidgetListShortWithLongHolder) {
                    onCompletionForShortWithLong((MGSVWidgetAdapter.WidgetListShortWithLongHolder) holder);
                }
            }
        }

        private void onCompletionForShortWithLong(MGSVWidgetAdapter.WidgetListShortWithLongHolder holder) {
            holder.finishStyle();
        }

        // Outside full screen, when a feed item has played, it stops that item and tries to
        // autoplay the next one. In full screen it stops the player instead and shows the play
        // button, whose click replays curPlayingItemView.
        private void onCompletionForBigPlayImg(MGSVWidgetAdapter.WidgetListFeedViewHolder holder) {
            feedViewHolder = holder;
            if (lastFeedDataPlayPosition >= 0) {
                if (contentView == null || contentView.getChildCount() == 0) {
                    stopLastFeedDataItem();
                    playNextItem();
                }
            }
            // 每次播放完成显示 播放按钮
            if (contentView != null && contentView.getChildCount() > 0) {
                MGSVPlayingWidget playingWidget = contentView.findViewById(R.id.recommend_feed_playing_widget);
                if (playingWidget != null) {
                    playingWidget.stopPlayback();
                }
                ImageView playImageBtn = contentView.findViewById(R.id.recommend_feed_play_btn);
                if (playImageBtn != null) {
                    playImageBtn.setVisibility(VISIBLE);
                    playImageBtn.setOnClickListener(new OnClickListener() {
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

        @Override
        public void onPrepared(MGSVPlayingWidget playingWidget) {
            if (playingWidget != null && mCurrentActivityState == ACTIVITY_RESUME) {
                playingWidget.start();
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
        public void onAdPrepared(MGSVPlayingWidget playingWidget) {
            setVolumeSwitchGone();
            if (playingWidget != null && mCurrentActivityState != ACTIVITY_RESUME) {
                playingWidget.pause();
                playingWidget.setAdStartVolume(isVolumeMute);

            } else if (playingWidget != null) {
                playingWidget.startAd();
                playingWidget.setAdStartVolume(isVolumeMute);

            }
        }

        @Override
        public void onInfo(MGSVPlayingWidget playingWidget, int what, int extra) {
            if (what == 3) {
                if (curPlayingItemView != null) {
                    MGSVRecommendFeedBean recommendFeedBean = (MGSVRecommendFeedBean) curPlayingItemView.getTag();
                    if (recommendFeedBean != null && recommendFeedBean.getMgsvPlayUrlBean() != null) {
                        if (recommendFeedBean.getMgsvPlayUrlBean().isUrlInfo_needClothHat()) {
                            // The second configLogo argument is 6 in portrait and 7 in landscape;
                            // setPortrait uses the same pair after rotating.
                            if (isPortrait()) {
                                MGSVLogUtil.i("BANNER_LOGO", "MGSVWidgetsList onInfo: needClothHat isPortrait configLogo ");
                                playingWidget.configLogo(recommendFeedBean.getMgsvPlayUrlBean().getUrlInfo_rateType(), 6);
                            } else {
                                MGSVLogUtil.i("BANNER_LOGO", "MGSVWidgetsList onInfo: needClothHat !isPortrait configLogo ");

                                playingWidget.configLogo(recommendFeedBean.getMgsvPlayUrlBean().getUrlInfo_rateType(), 7);
                            }
                        } else {
                            playingWidget.configLogoRemove();
                        }

                    }
                }
            }
        }

        @Override
        public void onMagnification(MGSVPlayingWidget playingWidget, float mag) {
            playingWidget.setPlaybackRate(mag);
        }

        @Override
        @SuppressLint("SourceLockedOrientationActivity")
        public void onBackBtn() {
            if (mBaseContext instanceof Activity) {
                needPortrait = true;
                isScreenLocked = false;
                feedViewHolder.playingWidget.setIsScreenLocked(false);
                ((Activity) mBaseContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }

        @Override
        public void onScreenLocked(boolean isScreenLock) {
            isScreenLocked = isScreenLock;
        }

    };

    /**
     * Callbacks from the big-image banner widgets, handed to the adapter once for style 05 and
     * once for style 12 by finishRequestGroup.
     */
    private MGSVWidgetAdapter.BigPlayImgsInterface bigPlayImgsInterface = new MGSVWidgetAdapter.BigPlayImgsInterface() {
        @Override
        @SuppressLint("SourceLockedOrientationActivity")
        public void onWindowDispatchKeyCodeBack() {
            if (mBaseContext instanceof Activity) {
                needPortrait = true;
                isScreenLocked = false;
                ((Activity) mBaseContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }

        @Override
        public void onGetBigPlayImgsContentView(LinearLayout view) {
            // Stored so dispatchKeyEvent can tell whether the big-image full-screen view currently
            // has content.
            bigPlayImgsContentView = view;
        }

        @Override
        public void onGetVideoPlayState(int curState) {
            MGSVLogUtil.i("bannertest==bigplay", "onGetVideoPlayState: " + curState);
            switch (curState) {
                case 2:
                case 3:
                case 4:
                    canBigPlayImgsRotate = true;
                    break;
                default:
                    canBigPlayImgsRotate = false;

                    break;
            }
        }

        @Override
        @SuppressLint("SourceLockedOrientationActivity")
        public void onFullScreenEvent() {
            // Same resumed-only landscape request as the feed version, with needLand blocking the
            // return to portrait until the device reaches a landscape angle.
            if (mBaseContext instanceof Activity && mCurrentActivityState == ACTIVITY_RESUME) {
                needLand = true;
                ((Activity) mBaseContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }

        @Override
        @SuppressLint("SourceLockedOrientationActivity")
        public void onBackBtn() {
            // Requests portrait and sets needPortrait so the listener does not flip back to
            // landscape while the device is still sideways.
            if (mBaseContext instanceof Activity) {
                needPortrait = true;
                isScreenLocked = false;
                ((Activity) mBaseContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }
    };
    /**
     * Last orientation seen by onConfigurationChanged; 1 equals
     * Configuration.ORIENTATION_PORTRAIT. dispatchKeyEvent and stopLastAndPlayFeedItem compare it
     * with ORIENTATION_LANDSCAPE.
     */
    private int orientation = 1;
    /**
     * Cleared by the orientation listener as soon as the sensor reports a landscape angle (230 to
     * 310 degrees).
     */
    private boolean needLand = false;  //正在向横屏角度变换
    /**
     * Cleared by the orientation listener as soon as the sensor reports a portrait angle (0 to 30
     * or 330 and above).
     */
    private boolean needPortrait = false;  //正在向正常角度变换
    /*是否允许转屏/全屏*/
    private boolean isScreenLocked = false;  //重力旋转锁定

    /**
     * Ad settings of the current feed component: ad ids, start position, display stride and
     * material style. When it is null or has no ids, feeds are fetched without ads.
     */
    private MGSVAdInfoBean adInfoBean = null;  //信息流视频广告


    /**
     * groupDatas size when the first ad request of a load was made. Ad slot positions in
     * getFeedDataSuccess are counted from this index.
     */
    private int feedDataFirstIndex = 0;  //记录广告加入初始位置
    //请求广告返回数据
    private List<MIGUNativeAdDataRef> adDataRefList = new ArrayList<>();  //广告推广位数据实例
    /**
     * Cursor into the fetched ad list, advanced by getAdData and wrapped to 0 once it passes the
     * end, so ads repeat in order.
     */
    private int feedAdDataIndex = 0;  // 广告推广位数据加载成功的数量
    /**
     * Failed ad loads; they count toward the expected slot total so requestFeedAdData stops asking
     * for more ads.
     */
    private int getFeedAdFailedNum = 0;  // 广告数据拉取的失败位次
    /**
     * Cursor into the configured ad id list, wrapped like feedAdDataIndex.
     */
    private int feedAdIdIndex = 0;  // 咪咕广告的adIdListIndex
    /**
     * Expected size of one feed batch, used only to estimate how many ads the next batch needs: 10
     * for recommend feeds, or the first page's item count for comps feeds.
     */
    private int feedDataRequestSize = 10;  //请求单个信息流的数据条数

    /**
     * Holds the last played position after scrolling left no playable item visible. Any value
     * other than -1 forces that item to play again when it comes back, even though its position
     * did not change.
     */
    private int lastFeedDataPlayPositionTemp = -1;  //上一个列表的索引的临时变量


    //正在播放大图下标
    /* 当前播放获取到的数据的索引位置*/
    private int feedDataIndex = -1;  // feed流下标

    //大图轮播数据请求成功个数
    /**
     * Counts finished follow-up results for a feed page. refreshComplete fires once this reaches
     * 2: one result for user info and one for play times.
     */
    //获取标准的List数据的次数
    private int getDataResultNum = 0;  //获取列表调用网络请求的个数
    //获取短文本流数据的页码数
    private int compsFeedPage = 0;

    /**
     * Total comps-feed pages reported by the component; once compsFeedPage reaches it, comps
     * paging stops.
     */
    private int totalPage = 0;  //总页数

    //是不是首次加载
    private boolean isFirstLoad = true;

    /**
     * Starts at 0, so until it is set to ACTIVITY_RESUME, prepared videos are not started,
     * prepared ads are paused, and full-screen requests are ignored.
     */
    // 当前 activity 的生命周期状态
    //当前页面的状态
    private int mCurrentActivityState = 0;  //当前Activity生命周期状态
    /**
     * System UI flags saved before hiding the bars, restored when setSystemUiVisibility(true)
     * runs.
     */
    private int mSystemUiVisibility = 0;  //顶部状态
    private boolean isStatusViewVisible = false;  //是否显示状态栏,粗略一判

    //是否包含短长联动组件
    private boolean hasShortWithLong = false;
    //接口返回的数据量
    private int mShortWithLongDataCount = 0;

    /**
     * true is passed as the isSvip flag, which enables pull-to-refresh and load-more.
     */
    public MGSVWidgetsList(Context context, MGSVListType widgetType) {
        super(context);
        this.mWidgetType = widgetType;
        MGSVSDK.setSDKInfo(context);
        initWidgetsView(context, true);
    }


    /**
     * 第一个条目完全可见
     */
    private boolean canFirstVisibleItemVisibleMost(LinearLayoutManager layoutManager) {
        // Scans children from index 0 upward and decides from the first one that overlaps the
        // visible area.
        return canOneVisibleItemVisibleMost(layoutManager, 0, layoutManager.getChildCount());
    }

    /**
     * 最后一个条目完全可见
     */
    private boolean canLastVisibleItemVisibleMost(LinearLayoutManager layoutManager) {
        // Scans from the last child down to index 0; the -1 end value is exclusive, so child 0 is
        // included.
        return canOneVisibleItemVisibleMost(layoutManager, layoutManager.getChildCount() - 1, -1);
    }

    /**
     * Returns true only when the chosen edge item is at least two thirds visible. First-item
     * example: start 0, child from -100 to 200, height 300; hidden 100, visible 200, and 200 <
     * 2*300/3 is false, so true. With childStart -120 the visible part is 180, so false. With no
     * children, no step runs and the result is false.
     */
    private boolean canOneVisibleItemVisibleMost(LinearLayoutManager linearLayoutManager, int minIndex, int maxIndex) {
        boolean isCompletelyVisible = true;
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createVerticalHelper(linearLayoutManager);
        }
        int start = this.orientationHelper.getStartAfterPadding();
        int end = this.orientationHelper.getEndAfterPadding();
        MGSVLogUtil.i("recyclerviewstudy", "canFirstVisibleItemVisibleMost: start " + start + " end " + end);
        // Direction comes from the argument order: (0, count) walks forward, (count - 1, -1) walks
        // backward.
        int next = maxIndex > minIndex ? 1 : -1;

        for (int i = minIndex; i != maxIndex; i += next) {
            View child = linearLayoutManager.getChildAt(i);
            int childStart = this.orientationHelper.getDecoratedStart(child);
            int childEnd = this.orientationHelper.getDecoratedEnd(child);
            MGSVLogUtil.i("recyclerviewstudy", "canFirstVisibleItemVisibleMost: i= " + i + " childStart " + childStart + " childEnd " + childEnd);
            // Skips children lying wholly above or below the padded visible area.
            if (childStart < end && childEnd > start) { // 在可见区
                int childHeight = childEnd - childStart;
                if (next == 1) { // 第一个可见item是否大部分可见
                    // Only a child cut off above the top edge can fail. In this branch a fully
                    // visible first child returns true at once.
                    if (childStart < 0) {
                        int childInVisibleHeight = start - childStart;
                        int childVisibleHeight = childHeight - childInVisibleHeight;
                        MGSVLogUtil.i("recyclerviewstudy", "canFirstVisibleItemVisibleMost: i= " + i + " childInVisibleHeight " + childInVisibleHeight + " childVisibleHeight " + childVisibleHeight + " childHeight " + childHeight);
                        if (childVisibleHeight < 2 * childHeight / 3) { // 不可见区不能超过1/3
                            isCompletelyVisible = false;
                        }
                    }
                    return isCompletelyVisible;
                } else { // 最后一个可见item是否大部分可见
                    // If the last overlapping child ends before the bottom edge, nothing returns
                    // and the scan moves to earlier children, whose ends are higher still, so the
                    // method falls through to false. The caller then keeps the completely-visible
                    // position, which already includes that child.
                    if (childEnd >= end) {
                        int childInVisibleHeight = childEnd - end;
                        int childVisibleHeight = childHeight - childInVisibleHeight;
                        MGSVLogUtil.i("recyclerviewstudy", "canLastVisibleItemVisibleMost: i= " + i + " childInVisibleHeight " + childInVisibleHeight + " childVisibleHeight " + childVisibleHeight + " childHeight " + childHeight);
                        // Bottom example: end 1000, child from 800 to 1100, height 300; hidden
                        // 100, visible 200, not below 200, so true.
                        if (childVisibleHeight < 2 * childHeight / 3) { // 不可见区不能超过1/3
                            isCompletelyVisible = false;
                        }
                        return isCompletelyVisible;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Short-with-long items never rotate. Feed items rotate when they are not ads or are ads of
     * material style 7. With nothing recorded as playing, the big-image player's state decides.
     */
    private boolean canRotation(){
        if (curPlayingItemView != null) {
            Object dataBean = curPlayingItemView.getTag();
            if (dataBean instanceof MGSVShortVideoDataBean) {
                return false;
            } else {
                MGSVRecommendFeedBean bean = (MGSVRecommendFeedBean) dataBean;
                if (bean.getMiguNativeAdDataRef() == null || bean.getMiguNativeAdDataRef().getMaterialStyle() == 7) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return canBigPlayImgsRotate;
        }
    }


    /**
     * Returns null when no ads have loaded. Otherwise it hands out ads in a cycle: with 3 ads and
     * the cursor at 3, the cursor wraps to 0, ad 0 is returned, and the cursor moves to 1.
     */
    private MIGUNativeAdDataRef getAdData(){
        MIGUNativeAdDataRef miguNativeAdDataRef = null;
        if(adDataRefList != null && adDataRefList.size() > 0){
            if(feedAdDataIndex < 0 || feedAdDataIndex >= adDataRefList.size()){
                feedAdDataIndex = 0;
            }
            miguNativeAdDataRef = adDataRefList.get(feedAdDataIndex);
            feedAdDataIndex++;
        }
        return miguNativeAdDataRef;
    }
    /**
     * Same wrapping cursor over the configured ad ids; returns an empty id when none are
     * configured.
     */
    private String getAdId(){
        String adId = "";
        if(adInfoBean != null && adInfoBean.getAdID() != null && adInfoBean.getAdID().size() > 0){
            if(feedAdIdIndex < 0 || feedAdIdIndex >= adInfoBean.getAdID().size()){
                feedAdIdIndex = 0;
            }
            adId = adInfoBean.getAdID().get(feedAdIdIndex);
            feedAdIdIndex++;
        }
        return adId;
    }


    /**
     * Requests one page of comps-feed data. It zeroes the follow-up counter and records the
     * current row count as the start of the new batch. The page number is incremented after the
     * asynchronous request is issued, so the callback sees the next value: with totalPage 2, page
     * 0 sees 1 (go on) and page 1 sees 2 and stops paging by setting compsFeedIndex to -1.
     */
    private void getCompsFeedData(){
        getDataResultNum = 0;
        feedDataIndex = groupDatas.size();
        MGSVServer.getMGSVServer(mAppContext).getDisplayLayoutComps(mProgramListID, groupId, compsId, compsFeedPage, new MGSVNetHandler() {
            @Override
            public void onFail(String errorMsg) {
                Message message=handler.obtainMessage();
                // Code 9 (HANDLER_GET_FEED_DATA_FAIL) goes to the handler, whose switch has no
                // case for it.
                message.what = 9;
                message.sendToTarget();
            }

            @Override
            public void onSuccess(String message) {
                Message msg = handler.obtainMessage();
                List<MGSVRecommendFeedBean> list = MGSVParseTools.parseMGSVRecommendFeedBean(message,new CompDataBean(mProgramListID,groupId, compsId));
                if (list == null){
                    msg.what = 9;
                }else {
                    if (compsFeedPage >= totalPage){
                        compsFeedIndex = -1;
                        compsFeedPage = -1;
                    }
                    // Code 8 hands the parsed list to getFeedDataSuccess on the handler thread.
                    msg.what = 8;
                    msg.obj = list;

                }
                msg.sendToTarget();
            }
        });
        compsFeedPage++;


    }

    /**
     * 通过包名获取文件的保存路径
     * @param context
     * @return
     */
    public static String getDownFilePath(Context context){
        if(context == null)
            return "";
        return MGSVDownloadSDKServer.getInstance(context).getApkSavePath("com.cmcc.valrerex");
    }
    /**
     * Sets the SDK info before asking the download server for the app's install status, the same
     * order the constructors use.
     */
    public static MGSVDownStatus doDownload(Context context){
        MGSVSDK.setSDKInfo(context);
        return MGSVDownloadSDKServer.getInstance(context).checkAppInstall("com.cmcc.valrerex");
    }

    /**
     * Recommend-feed counterpart of getCompsFeedData. It has no paging: each call asks for the
     * next recommend batch for the channel from the search condition.
     */
    private void getFeedData(){
        getDataResultNum = 0;
        feedDataIndex = groupDatas.size();
        String channel = "";
        if (searchConditionBean != null){
            channel = searchConditionBean.getChannel();
        }
        MGSVServer.getMGSVServer(mAppContext).getRecommendFeed(channel,new MGSVNetHandler(){
            @Override
            public void onFail(String errorMsg) {
                Message message=handler.obtainMessage();
                message.what = 9;
                message.sendToTarget();
            }
            @Override
            public void onSuccess(String message) {
                Message msg = handler.obtainMessage();
                List<MGSVRecommendFeedBean> list = MGSVParseTools.parseMGSVRecommendFeedBean(message,compDataBean);

                if (list == null){
                    msg.what = 9;
                }else {
                    msg.what = 8;
                    msg.obj = list;
                }
                msg.sendToTarget();
            }
        });
    }




    /**
     * Reports a failure once per load. Unknown host and connect failures map to 4002, socket
     * timeouts to 4006, and anything else, including a null exception, to 9999.
     */
    private void dealFailEvent(long requestStartTime, String url, Exception e) {
        if (isCompUploadEvent)return;
        isCompUploadEvent = true;
            if (e instanceof UnknownHostException || e instanceof ConnectException) {
                pageLoadEvent(requestStartTime, "4002",url);
        } else if (e instanceof SocketTimeoutException) {
                pageLoadEvent(requestStartTime, "4006",url);
        }else {
                pageLoadEvent(requestStartTime, "9999",url);
        }
    }


    /**
     * Handles a finished group request. A null object or an active refresh ends it at once. For
     * workId 1, results from an older load are dropped; otherwise the components are scanned to
     * prepare feeds, the group row is appended, and the loading view gives way to the list. For
     * workId 0 only the id is read, so a failed group is skipped and the chain continues.
     */
    private void finishRequestGroup(Object obj, int workId, int requestTime) {
        if(obj == null || mIsFresh){
            return;
        }
        String id = null;
        if(workId == 0){
            id = obj.toString();
        }else if(workId == 1){
            if (this.requestTime != requestTime){
                return;
            }
            MGSVGroupDataBean bean = (MGSVGroupDataBean) obj;
            id = bean.getId();

            // Pairs the fetched group data with the group's layout entry by id; null when the page
            // layout has no such group.
            MGSVGroupItemBean groupItemBean = getMGSVGroupItemBean(id);

            if (groupItemBean != null && groupItemBean.getComponents() != null && groupItemBean.getComponents().size() > 0) {
                for (int m = 0; m < groupItemBean.getComponents().size(); m++) {
                    if (TextUtils.equals(groupItemBean.getComponents().get(m).getCompType(), MGSVDisplayKey.TYPE_BIG_PLAY_IMG)) {
                        if (mWidgetsListAdapter != null) {
                            // Each big-image component overwrites the adapter's style, so the last
                            // such component in the group wins.
                            mWidgetsListAdapter.setCompStyle(groupItemBean.getComponents().get(m).getCompStyle());
                        }
                        if (TextUtils.equals(groupItemBean.getComponents().get(m).getCompStyle(), MGSVDisplayKey.STYLE_BIG_PLAY_IMG_05)) {
                            if (isBigPlayImgsFirstLoaded) {
                                if (mWidgetsListAdapter != null) {
                                    isBigPlayImgsFirstLoaded = false;
                                    mWidgetsListAdapter.setBigPlayImgsInterface(bigPlayImgsInterface);
                                }
                            }
                        } else if (TextUtils.equals(groupItemBean.getComponents().get(m).getCompStyle(), MGSVDisplayKey.STYLE_BIG_PLAY_IMG_10)) {
                            // Index m is used in both the layout component list and the fetched
                            // data component list, so the two lists are read as parallel.
                            compMap.put(bean.getComponents().get(m).getId(), MGSVDisplayKey.STYLE_BIG_PLAY_IMG_10);
                            styleBigPlayData(bean, groupItemBean, m);
                        }else if (TextUtils.equals(groupItemBean.getComponents().get(m).getCompStyle(), MGSVDisplayKey.STYLE_BIG_PLAY_IMG_12)) {
                            if (isBannerTwelveFirstLoaded){
                                if (mWidgetsListAdapter != null) {
                                    isBannerTwelveFirstLoaded = false;
                                    mWidgetsListAdapter.setBigPlayImgsInterface(bigPlayImgsInterface);
                                }
                            }
                        }else if (TextUtils.equals(groupItemBean.getComponents().get(m).getCompStyle(), MGSVDisplayKey.STYLE_BIG_PLAY_IMG_08)) {
                            // 此样式不需要准备数据
                        } else if (TextUtils.equals(groupItemBean.getComponents().get(m).getCompStyle(), MGSVDisplayKey.STYLE_BIG_PLAY_IMG_09)) {
                            // 此样式不需要准备数据
                        } else if (TextUtils.equals(groupItemBean.getComponents().get(m).getCompStyle(),
                                MGSVDisplayKey.STYLE_BIG_PLAY_IMG_11)) {
                            // 此样式不需要准备数据
                        } else {
                            // Styles 08, 09 and 11 need no data, 05 and 12 only register
                            // callbacks, and every other style, like 10, prepares a feed through
                            // styleBigPlayData.
                            styleBigPlayData(bean, groupItemBean, m);
                        }
                    } else if (TextUtils.equals(groupItemBean.getComponents().get(m).getCompType(), "SHORT_WITH_LONG")) {

                        MGSVGroupItemComponentBean component = groupItemBean.getComponents().get(m);
                        if (component != null){
                                // Report ids are built before the request so parsed items can
                                // carry them.
                                mShortWithLongCompDataBean = new CompDataBean(mProgramListID, id, component.getId());
                        }
                        // Short-with-long videos always start muted, whatever the component's mute
                        // setting.
                        isFeedVideoMute = true;
                        requestShortWithLongData(component);
                    }
                }
            }

            MGSVWidgetItemDataBean itemDataBean = new MGSVWidgetItemDataBean();
            itemDataBean.setmMGSVGroupDataBean(bean);
            itemDataBean.setmMGSVGroupItemBean(groupItemBean);
            if (this.requestTime != requestTime){
                return;
            }
            // The second generation check guards the append itself; only rows from the current
            // load reach groupDatas.
            groupDatas.add(itemDataBean);

            try {
                mWidgetsListAdapter.notifyItemInserted(mWidgetsListAdapter.getItemCount());
            } catch (Exception e) {
                MGSVLogUtil.e("MGSVLogUtil",e.getLocalizedMessage());
            }

            if(loadingView != null) {
            loadingView.setVisibility(GONE);
            }
            if (mRecyclerViewContainer != null) {
            mRecyclerViewContainer.setVisibility(VISIBLE);
            }
            isLoadSuccess = true;
            // Reports page show only when isReloadSqm is set, which init leaves false until
            // onResume or a refresh sets it.
            sqmPageShow();
        }
        // 请求下一个分组
        if (requestTime == this.requestTime && !hasShortWithLong) {
            getNextGroup(id,requestTime);
        }

        if (mWidgetsListAdapter == null)return;
        // Replaces the status listener on every group. When one of the banner or carousel styles
        // starts playing, the feed item is stopped and the other banner and carousel players are
        // released first, so only one video plays at a time.
        mWidgetsListAdapter.setOnVideoStatusListener(new VideoStatusListener() {
            @Override
            public void hasVideoStartPlay(String compStyle, View view, boolean isPlay) {

                if (MGSVDisplayKey.STYLE_BIG_CAROUSEL_IMG_01.equals(compStyle)) {
                    stopLastFeedDataItem();
                    releaseAllVideo();
                    releaseBannerVideo();
                    if (mWidgetsListAdapter != null && mWidgetsListAdapter.getCarouselVideo() != null) {
                        mWidgetsListAdapter.getCarouselVideo().startPlay();
                    }
                }else if (MGSVDisplayKey.STYLE_BIG_PLAY_IMG_09.equals(compStyle)||MGSVDisplayKey.STYLE_BIG_PLAY_IMG_11.equals(compStyle)) {
                    stopLastFeedDataItem();
                    releaseAllVideo();
                    releaseBannerVideo();
                    releaseCarouselVideo();

                    if (mWidgetsListAdapter != null && mWidgetsListAdapter.getBannerVideoWidget() != null) {
                        mWidgetsListAdapter.getBannerVideoWidget().startPlay(view);

                    }
                }else if (MGSVDisplayKey.STYLE_BIG_PLAY_IMG_05.equals(compStyle)) {
                    stopLastFeedDataItem();
                    releaseAllVideo();
                    releaseBannerVideo();
                    releaseCarouselVideo();

                    if (mWidgetsListAdapter != null && mWidgetsListAdapter.getBigPlayImgsWidget() != null) {
                        mWidgetsListAdapter.getBigPlayImgsWidget().startPlay(view);

                    }
                }else if (MGSVDisplayKey.STYLE_BIG_PLAY_IMG_12.equals(compStyle)) {
                    stopLastFeedDataItem();
                    releaseAllVideo();
                    releaseBannerVideo();
                    releaseCarouselVideo();

                    if (mWidgetsListAdapter != null && mWidgetsListAdapter.getBigPlayImgs12Widget() != null) {
                        mWidgetsListAdapter.getBigPlayImgs12Widget().startPlay(view);

                    }
                }

            }
        });


    }



    /**
     * Appends a parsed feed batch unless a refresh is running, inserting an ad row before an item
     * whenever its slot index fits the ad stride. Authors and program ids of non-ad items are then
     * sent to two follow-up requests. An empty list skips everything, so the counter is not
     * advanced and load-more stays blocked until the next batch.
     */
    private void getFeedDataSuccess(Object object) {
        try {
            if (!mIsFresh) {
                List<MGSVRecommendFeedBean> feedList = (List<MGSVRecommendFeedBean>) object;
                if (feedList != null && feedList.size() > 0) {
                    List<String> gkeid = new ArrayList();
                    List<String> playTimeIds = new ArrayList<>();
                    for (MGSVRecommendFeedBean feedBean : feedList) {
                        feedBean.setCompStyle(compMap.get(feedBean.getCompId()));
                        // Slot p = size + 1 - firstIndex - startPosition, and an ad goes in when p
                        // >= 0 and p % (stride + 1) == 0. Example: firstIndex 5, start 2, stride
                        // 3. At size 6, p = 0, so an ad lands at index 6 and the feed at 7; sizes
                        // 8 and 9 give p 2 and 3; at size 10, p = 4 and the next ad lands at index
                        // 10, leaving 3 feed rows between ads.
                        if (adInfoBean != null
                                && (groupDatas.size() + 1 - feedDataFirstIndex - adInfoBean.getStartPosition()) >= 0
                                && (groupDatas.size() + 1 - feedDataFirstIndex - adInfoBean.getStartPosition())
                                % (adInfoBean.getDisplayStride() + 1) == 0) {
                            MIGUNativeAdDataRef ref = getAdData();
                            if (ref != null) {
                                MGSVWidgetItemDataBean dataBean = new MGSVWidgetItemDataBean();
                                MGSVRecommendFeedBean adFeedBean = new MGSVRecommendFeedBean();
                                adFeedBean.setMiguNativeAdDataRef(ref);
                                dataBean.setmMGSVRecommendFeedBean(adFeedBean);
                                groupDatas.add(dataBean);
                                mWidgetsListAdapter.notifyItemInserted(mWidgetsListAdapter.getItemCount());
                            }

                        }
                        MGSVWidgetItemDataBean dataBean = new MGSVWidgetItemDataBean();
                        dataBean.setmMGSVRecommendFeedBean(feedBean);
                        groupDatas.add(dataBean);
                        mWidgetsListAdapter.notifyItemInserted(mWidgetsListAdapter.getItemCount());
                        if (feedBean.getMiguNativeAdDataRef() == null) {
                            playTimeIds.add(feedBean.getPID());
                            if (!TextUtils.isEmpty(feedBean.getAuthor())) {
                                gkeid.add(feedBean.getAuthor());
                            }
                        }
                    }
                    // Only the first batch registers item callbacks. After a 1 s delay, which
                    // gives the new rows time to lay out, it picks the first visible video to
                    // play.
                    if (isFirstLoad) {
                        isFirstLoad = false;
                        mWidgetsListAdapter.setFeedItemInterface(feedItemInterface);
                        mRecyclerViewContainer.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getFirstCompletelyVisibleFeedDataAndPlay(mRecyclerViewContainer);
                            }
                        }, 1000);
                    }
                    // Each follow-up that is skipped counts as done at once, so the counter still
                    // reaches 2 and refreshComplete fires even when neither request is needed.
                    if (gkeid.size() > 0) {
                        getFeedGKEData(gkeid);
                    } else {
                        getDataResultNum++;
                    }
                    if (playTimeIds.size() > 0) {
                        getFeedVideoPlayTimes(playTimeIds);
                    } else {
                        getDataResultNum++;
                    }

                    // Resets the footer so load-more can trigger again.
                    mRecyclerViewContainer.setNoMore(false);
                }
            }
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVWidgetsList", "e:" + e);
        }
    }


    /**
     * Fetches author info for the new batch. Every outcome increments getDataResultNum, and
     * whichever of the two follow-ups finishes second calls refreshComplete with the number of
     * rows added since feedDataIndex.
     */
    private void getFeedGKEData(List<String> gkeid) {
        MGSVServer mgsvServer = MGSVServer.getMGSVServer(mAppContext);
        mgsvServer.getUserInfo(gkeid, new MGSVNetHandler() {
            @Override
            public void onFail(String string) {
                getDataResultNum++;
                if (getDataResultNum >= 2) {
                    mRecyclerViewContainer.refreshComplete(groupDatas.size() - feedDataIndex);
                }

                Message message = handler.obtainMessage();
                message.what = 9;
                message.sendToTarget();
            }

            @Override
            public void onSuccess(String string) {
                Map<String, MGSVUserInfoBean> gkeMap = MGSVParseTools.parseUserInfo(string);
                if (gkeMap != null) {
                    // The row updates run on the list's UI thread, and the counter is bumped there
                    // too, after notifyItemRangeChanged.
                    mRecyclerViewContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            if (feedDataIndex >= 0) {
                                for (int i = feedDataIndex; i < groupDatas.size(); i++) {
                                    MGSVRecommendFeedBean feedBean = groupDatas.get(i).getmMGSVRecommendFeedBean();
                                    if (feedBean != null) {
                                        feedBean.setUserInfoBean(gkeMap.get(feedBean.getAuthor()));
                                    }
                                }
                                // The range starts one position after feedDataIndex on the wrapper
                                // adapter and spans every row from the batch start to the end of
                                // the list.
                                mLRecyclerViewAdapter.notifyItemRangeChanged(feedDataIndex + 1, groupDatas.size() - feedDataIndex, "getFeedGKEData");
                                getDataResultNum++;
                                if (getDataResultNum >= 2) {
                                    mRecyclerViewContainer.refreshComplete(groupDatas.size() - feedDataIndex);
                                }
                            }
                        }
                    });
                } else {
                    getDataResultNum++;
                    if (getDataResultNum >= 2) {
                        mRecyclerViewContainer.refreshComplete(groupDatas.size() - feedDataIndex);
                    }
                }
            }
        });
    }



    /**
     * Same pattern as getFeedGKEData, filling play counts by program id, and on success it counts
     * toward the same two-result total.
     */
    private void getFeedVideoPlayTimes(List<String> ids) {
        MGSVServer mgsvServer = MGSVServer.getMGSVServer(mAppContext);
        mgsvServer.getPlayTime(ids, new MGSVNetHandler() {
            @Override
            public void onFail(String string) {
                getDataResultNum++;
                if (getDataResultNum >= 2) {
                    mRecyclerViewContainer.refreshComplete(groupDatas.size() - feedDataIndex);
                }

                Message message = handler.obtainMessage();
                message.what = 9;
                message.sendToTarget();
            }

            @Override
            public void onSuccess(String string) {
                Map<String, String> playTimeMap = MGSVParseTools.parsePlayTime(string);
                if (playTimeMap != null) {
                    mRecyclerViewContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            if (feedDataIndex >= 0) {
                                for (int i = feedDataIndex; i < groupDatas.size(); i++) {
                                    MGSVRecommendFeedBean feedBean = groupDatas.get(i).getmMGSVRecommendFeedBean();
                                    if (feedBean != null) {
                                        feedBean.setPlayTimes(playTimeMap.get(feedBean.getPID()));
                                    }
                                }
                                mLRecyclerViewAdapter.notifyItemRangeChanged(feedDataIndex + 1, groupDatas.size() - feedDataIndex, "getFeedVideoPlayTimes");
                                getDataResultNum++;
                                if (getDataResultNum >= 2) {
                                    mRecyclerViewContainer.refreshComplete(groupDatas.size() - feedDataIndex);
                                }
                            }
                        }
                    });
                } else {
                    getDataResultNum++;
                    if (getDataResultNum >= 2) {
                        mRecyclerViewContainer.refreshComplete(groupDatas.size() - feedDataIndex);
                    }
                }
            }
        });
    }

    /**
     * Picks the playable item when scrolling stops. The completely-visible range is widened at
     * either end when that edge item is at least two thirds visible. With autoplay it plays the
     * first playable item in range, or stops playback when none is found; without autoplay it only
     * resumes or pauses the item that already played.
     */
    private void getFirstCompletelyVisibleFeedDataAndPlay(RecyclerView recyclerView) {
        try {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            if (canFirstVisibleItemVisibleMost(linearLayoutManager)) {
                firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            }
            if (canLastVisibleItemVisibleMost(linearLayoutManager)) {
                lastCompletelyVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            }
            int position = getFirstCompletelyVisibleFeedDataPosition(firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition);
            if ("1".equals(autoPlay)) {  //滑动自动播放
                if (position == -1) { //当前屏幕没有完全可见的视频
                    // Example: item 5 played, then scrolled out of view. Position is -1, so temp
                    // becomes 5 and playback stops. When item 5 returns, the positions are equal
                    // but temp is not -1, so it is played again.
                    lastFeedDataPlayPositionTemp = lastFeedDataPlayPosition;
                    stopLastFeedDataItem();
                } else if (position <= lastCompletelyVisibleItemPosition) {
                    if (lastFeedDataPlayPosition != position
                            || (lastFeedDataPlayPositionTemp != -1)) {
                        lastFeedDataPlayPositionTemp = -1;
                        playFeedDataItem(linearLayoutManager.findViewByPosition(position));
                    }
                }
            } else {  //滑动不自动播放
                // Without autoplay nothing new starts; the last played item resumes only while it
                // is inside the visible range.
                if (lastFeedDataPlayPosition >= firstCompletelyVisibleItemPosition
                        && lastFeedDataPlayPosition <= lastCompletelyVisibleItemPosition) { //获取的是屏幕中完全可见的，找到最后播放的，有就继续播放
                    startLastFeedDataItem();
                } else {
                    pauseLastFeedDataItem();
                }
            }
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVWidgetsList", "e:" + e);
        }
    }


    /**
     * Returns the first wrapper position at or after the start whose view type is 1, or -1 past
     * the end. Recursion depth grows with the number of rows skipped. Only playNextItem calls this
     * overload.
     */
    private int getFirstCompletelyVisibleFeedDataPosition(int position) {
        if (mLRecyclerViewAdapter != null && mLRecyclerViewAdapter.getItemCount() > position) {
            if (mLRecyclerViewAdapter.getItemViewType(position) == 1) {
                return position;
            } else {
                return getFirstCompletelyVisibleFeedDataPosition(position + 1);
            }
        }

        return -1;
    }



    /**
     * Returns the group's index, or -1 for an empty layout or an unknown id.
     */
    private int getGroupIdIndex(String groupId) {
        int groupIdNum = 0;
        if (mMGSVGroupBean.getGroups() != null) {
            groupIdNum = mMGSVGroupBean.getGroups().size();
        }
        if (groupIdNum == 0) {
            return -1;
        }
        for (int i = 0; i < groupIdNum; i++) {
            String groupIdStr = mMGSVGroupBean.getGroups().get(i).getId();
            if (groupIdStr.equals(groupId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Linear search by id; returns null when no group matches.
     */
    private MGSVGroupItemBean getMGSVGroupItemBean(String groupId) {
        int groupIdNum = 0;
        if (mMGSVGroupBean.getGroups() != null) {
            groupIdNum = mMGSVGroupBean.getGroups().size();
        }
        for (int i = 0; i < groupIdNum; i++) {
            String groupIdStr = mMGSVGroupBean.getGroups().get(i).getId();
            if (groupIdStr.equals(groupId)) {
                return mMGSVGroupBean.getGroups().get(i);
            }
        }
        return null;
    }

    /**
     * Returns the id after the match, or "" when the match is last or the layout is empty. When
     * there is no match, index stays 0 and the first group's id is returned.
     */
    private String getNexGroupId(String groupId) {
        int groupIdNum = 0;
        if (mMGSVGroupBean.getGroups() != null) {
            groupIdNum = mMGSVGroupBean.getGroups().size();
        }
        if (groupIdNum == 0) {
            return "";
        }
        int index = 0;
        for (int i = 0; i < groupIdNum; i++) {
            String groupIdStr = mMGSVGroupBean.getGroups().get(i).getId();
            if (groupIdStr.equals(groupId)) {
                index = i + 1;
                break;
            }
        }
        if (index >= groupIdNum) {
            return "";
        }
        return mMGSVGroupBean.getGroups().get(index).getId();
    }



    /**
     * The second argument is the load generation; callers pass requestTime, and it travels in
     * arg2. When another group exists, message 4 starts it. When none remain and nothing was
     * loaded (no rows and no feed index), the error view is shown and a 4000 page-load event is
     * reported.
     */
    private void getNextGroup(String lastestGroupId, int lastAddCompPosition) {
        if (TextUtils.isEmpty(lastestGroupId)) {
            return;
        }
        String newGroupId = getNextGroupId(lastestGroupId);
        if (!TextUtils.isEmpty(newGroupId)) {
            Message message = handler.obtainMessage();
            message.what = 4;
            message.obj = newGroupId;
            message.arg2 = lastAddCompPosition;
            message.sendToTarget();
        } else {
            if (groupDatas != null && groupDatas.size() > 0
                    || compsFeedIndex != -1 || recommendFeedIndex != -1) {
                // The list counts as finished only without a recommend feed; a recommend feed
                // keeps load-more fetching.
                if (recommendFeedIndex == -1) {
                    finishAllGroup = true;
                } else {
                    finishAllGroup = false;
                }

                if (mWidgetsListAdapter != null && mWidgetsListAdapter.getBigPlayImgsWidget() != null) {
                    mWidgetsListAdapter.getBigPlayImgsWidget().setVisibleHint(isUserVisibleHint);
                }
                if (mWidgetsListAdapter != null && mWidgetsListAdapter.getBigPlayImgs12Widget() != null) {
                    mWidgetsListAdapter.getBigPlayImgs12Widget().setVisibleHint(isUserVisibleHint);
                }
                // Posted so the scroll range is measured after the last rows are laid out.
                mRecyclerViewContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mgsvWidgetListListener != null) {
                            recyclerViewHeight = mRecyclerViewContainer.computeVerticalScrollRange();
                            mgsvWidgetListListener.widgetListHeight(recyclerViewHeight);
                        }
                    }
                });
            } else {
                setDataFail("");
                pageLoadEvent(startTime, "4000", "MGSVWidgetsList getDisplayLayoutPages groupDatas is null or equal to 0");
            }
        }
    }

    /**
     * 得到下一个组的groudID
     *
     * @param groupId 当前groupId
     * @return nextGroupId 后边groupId，否则返回空
     */
    private String getNextGroupId(String groupId) {
        // Returns the next group with a non-empty id. Example: groups A, "", C; from A the empty
        // entry is skipped and C is returned. Returns "" when the id is unknown or nothing follows
        // it.
        int groupIdNum = 0;
        if (mMGSVGroupBean.getGroups() != null) {
            groupIdNum = mMGSVGroupBean.getGroups().size();
        }
        if (groupIdNum == 0) {
            return "";
        }
        int groupIdIndex = getGroupIdIndex(groupId);
        if (groupIdIndex == -1) {
            return "";
        }
        groupIdIndex++;
        if (groupIdIndex >= groupIdNum) {
            return "";
        }
        for (int i = groupIdIndex; i < groupIdNum; i++) {
            if (!TextUtils.isEmpty(mMGSVGroupBean.getGroups().get(i).getId())) {
                return mMGSVGroupBean.getGroups().get(i).getId();
            }
        }
        return "";
    }

    /**
     * 功能配置项
     */

    private void getPageFunctionParamters() {

        // Fetches player settings and stores them in the static rate fields, static ad settings
        // and shared preferences. It reads two objects from the body whose keys are built from the
        // channel and terminal ids, with a play suffix and an ad suffix. Any missing object throws
        // inside the try, so every setting after that point keeps its old value.
        MGSVServer.getMGSVServer(mContext).getPlayerFunctionParamters(new MGSVNetHandler() {

            @Override
            public void onFail(String error) {
                Log.e("getPageFunctions", error);
            }

            @Override
            public void onSuccess(String result) {

                JSONObject jsonData = null;
                try {
                    MGSVLogUtil.i("PROVINCE_AD", "getPageFunctionParamters onSuccess: result: " + result);
                    jsonData = new JSONObject(result);
                } catch (Exception e) {
                    MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
                }
                if (jsonData == null) {
                    return;
                }
                int code = jsonData.optInt("code");

                // Only a response code of 200 is applied; other codes are ignored without a log.
                if (code == 200) {
                    try {
                        ManifestUtils.Companion manifestUtils = ManifestUtils.Companion;
                        String channelId = manifestUtils.getChannelID(mContext);
                        JSONObject jsonNav = jsonData.optJSONObject("body");

                        JSONObject jsonAuth = jsonNav.optJSONObject(channelId + "_provincialsdk_" + manifestUtils.getTerminalID(mContext) + "_play");


                        // maxRate and revRate hold JSON text that is parsed a second time to get
                        // the label and type.
                        String rate = jsonAuth.optString("maxRate");
                        JSONObject jsonMaxRate = new JSONObject(rate);
                         maxRate = jsonMaxRate.optString("rateDesc");
                     maxRateType = jsonMaxRate.optInt("rateType");
                        rate = jsonAuth.optString("revRate");
                        JSONObject jsonDefaultRate = new JSONObject(rate);
                         defaultRate = jsonDefaultRate.optString("rateDesc");
                    defaultRateType = jsonDefaultRate.optInt("rateType");

                        // The whole trial-boot array is stored as JSON text, and only when it is
                        // non-empty.
                        JSONArray array = jsonAuth.optJSONArray("playTrySubBoot");
                        if (array != null && array.length() > 0) {
                            MGSVSharedPreferUtil.write(mAppContext, "prompt", NBSJSONArrayInstrumentation.toString(array));
                        }


                        JSONArray array2 = jsonAuth.optJSONArray("playSubBoot");
                        JSONObject jsonObject = null;

                        if (array2 != null && array2.length() > 0) {
                            // Only the first entry of the play-boot array is read.
                            jsonObject = array2.getJSONObject(0);

                            if (jsonObject != null) {

                                if (jsonObject.has("playOrdinaryCopywri")) {
                                    MGSVSharedPreferUtil.write(mAppContext, "playOrdinaryCopywri", jsonObject.optString("playOrdinaryCopywri"));
                                }
                                if (jsonObject.has("playLinkCopywri")) {
                                    MGSVSharedPreferUtil.write(mAppContext, "playLinkCopywri", jsonObject.optString("playLinkCopywri"));

                                }

                                JSONObject btnObject = jsonObject.optJSONObject("playLinkEventBtn");

                                if (btnObject != null && btnObject.optJSONObject("params") != null) {

                                    if (btnObject.optJSONObject("params").has("url"))
                                        MGSVSharedPreferUtil.write(mAppContext, "url", btnObject.optJSONObject("params").optString("url"));
                                }


                            }

                        }

                        JSONObject jsonAd = jsonNav.optJSONObject(channelId + "_provincialsdk_" + manifestUtils.getTerminalID(mContext) + "_ad");
                        // Replaces the static ad switch and the ad type array for every instance.
                        MGSVAdObject.supportAD = jsonAd.optBoolean("supportAD");

                        JSONArray arrayADType = jsonAd.optJSONArray("ADType");
                        MGSVAdObject.ADType = new String[arrayADType.length()];

                        for (int i = 0; i < arrayADType.length(); i++) {
                            MGSVAdObject.ADType[i] = arrayADType.optString(i);
                        }

                        // Each ad position id is written only when its key exists, so ids from an
                        // earlier response survive when a later one omits them.
                        if (jsonAd.has("banner_id")) {
                            MGSVSharedPreferUtil.write(mAppContext, "BANNER", jsonAd.optString("banner_id"));
                        }
                        if (jsonAd.has("pause_id")) {
                            MGSVSharedPreferUtil.write(mAppContext, "PAUSE", jsonAd.optString("pause_id"));
                        }
                        if (jsonAd.has("bplay_id")) {
                            MGSVSharedPreferUtil.write(mAppContext, "BPLAY", jsonAd.optString("bplay_id"));
                        }
                        if (jsonAd.has("aplay_id")) {
                            MGSVSharedPreferUtil.write(mAppContext, "APLAY", jsonAd.optString("aplay_id"));
                        }
                        if (jsonAd.has("before_id")) {
                            MGSVSharedPreferUtil.write(mAppContext, "BEFORE", jsonAd.optString("before_id"));
                        }
                        if (jsonAd.has("after_id")) {
                            MGSVSharedPreferUtil.write(mAppContext, "AFTER", jsonAd.optString("after_id"));
                        }
                        if (jsonAd.has("insert_id")) {
                            MGSVSharedPreferUtil.write(mAppContext, "INSERT", jsonAd.optString("insert_id"));
                        }
                    } catch (Exception e) {
                        MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
                    }
                }

            }
        });
    }

    /**
     * 屏幕旋转状态的获取
     *
     * @return 1 or 0
     */
    private int getRotationStatus(Context context) {
        // Returns 1 when system auto-rotate is on; 0 when it is off or the setting is missing.
        int status = 0;
        try {
            status = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
        }
        return status;
    }

    /**
     * get custom short list data with long video success
     *
     * @param data
     */
    private void getShortWithLongSuccess(Object data) {
        // Appends a short-with-long batch. A null or mistyped object returns early, leaving the
        // footer state unchanged. On the first batch it registers callbacks and autoplays after 1
        // s, as getFeedDataSuccess does.
        List<MGSVShortVideoDataBean> videoDataBeans = null;
        try {
            videoDataBeans = (List<MGSVShortVideoDataBean>) data;
        } catch (Exception e) {

        }
        if (videoDataBeans == null) {
            return;
        }
        for (MGSVShortVideoDataBean dataBean : videoDataBeans) {
            MGSVWidgetItemDataBean itemDataBean = new MGSVWidgetItemDataBean();
            itemDataBean.setmMGSVShortVideoDataBean(dataBean);
            groupDatas.add(itemDataBean);
            mWidgetsListAdapter.notifyItemInserted(mWidgetsListAdapter.getItemCount());
        }
        //首次进入，查找首个可显示全局feed流视频并播放
        if (isFirstLoad) {
            isFirstLoad = false;
            mWidgetsListAdapter.setFeedItemInterface(feedItemInterface);
            mRecyclerViewContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getFirstCompletelyVisibleFeedDataAndPlay(mRecyclerViewContainer);
                }
            }, 1000);
        }
        mRecyclerViewContainer.setNoMore(false);
    }

    /**
     * 获取用户伪码，失败时通过 handler 重试，最多 10 次
     *
     * @param number
     */
    private void getUserPseudoCode(final String number) {
        // Each call uses one attempt, and a failure posts message 6, which calls this again with
        // the same number. After the 10th attempt nothing more is sent, so at most 10 requests go
        // out until setClientPhoneNumber resets the count.
        int time = getUserPseudoCodeTime;

        if (time < 10) {
            getUserPseudoCodeTime = ++time;
            MGSVPlayerServer.getPlayerMGSVServer().getUserPseudoCode(mAppContext, number, new MGSVNetHandler() {

                @Override
                public void onFail(String error) {
                    Message msg = handler.obtainMessage();
                    msg.what = 6;
                    msg.obj = number;
                    msg.sendToTarget();
                }

                @Override
                public void onSuccess(String result) {
                }
            });
        }
    }

    /**
     * Builds the list: layout manager, adapter chain, footer texts, refresh and load-more
     * handlers, loading and error views, then the scroll and touch listeners. isSvip turns
     * pull-to-refresh and load-more on or off.
     */
    private void initWidgetsView(Context context, boolean isSvip) {
        MGSVLogUtil.d("MGSVLogUtil", "2222 MGSVConfig.CONFIG_KEY=" + MGSVConfig.CONFIG_KEY);
        MGSVLogUtil.d("MGSV_VERSION", "Version=v11.6.0");
        mContext = context;
        // The handler survives repeated init calls, so messages already queued still reach it.
        if (handler == null) {
            handler = new MyHandler(this);
        }
        try {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setLayoutParams(params);
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
        }
        mRecyclerViewContainer = (LRecyclerView) findViewById(R.id.program_container);
        MGSVLogUtil.d("VIDEO_PLAYING", "mWidgetType==" + mWidgetType);


        LinearLayoutManager linearLayoutManager = null;
        // Non-normal list types get a manager that refuses vertical scrolling.
        if (mWidgetType == MGSVListType.MGSV_LIST_NORMAL) {
            linearLayoutManager = new LinearLayoutManager(mContext);
        } else {
            linearLayoutManager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
        }
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewContainer.setLayoutManager(linearLayoutManager);

        mRecyclerViewContainer.setRefreshProgressStyle(23);
        mRecyclerViewContainer.setLoadingMoreProgressStyle(23);

        groupDatas = new ArrayList<>();
        // The adapter keeps the same groupDatas reference; mProgramListID is still null here and
        // is set later by setmProgramListID.
        mWidgetsListAdapter = new MGSVWidgetAdapter(mContext, mProgramListID, groupDatas, R.layout.mgsv_widget_list_item, isSvip);

        AnimationAdapter scaleInAnimationAdapter = new MGSVScaleInAnimationAdapter(mWidgetsListAdapter);
        // With setFirstOnly(false), the scale-in animation runs on every bind, not only the first.
        scaleInAnimationAdapter.setFirstOnly(false);
        scaleInAnimationAdapter.setDuration(300);
        scaleInAnimationAdapter.setInterpolator(new OvershootInterpolator(.8f));


        mLRecyclerViewAdapter = new LRecyclerViewAdapter(scaleInAnimationAdapter);
        mRecyclerViewContainer.setAdapter(mLRecyclerViewAdapter);
        // Runs on every layout pass and keeps feed items at 16:9 of the list width, for example
        // 1080 px wide gives 1080 * 9 / 16 = 607 px.
        mRecyclerViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mWidgetsListAdapter.setFeedItemHeight(mRecyclerViewContainer.getMeasuredWidth() * 9 / 16);
            }
        });

        if (!isSvip) {
            mRecyclerViewContainer.setPullRefreshEnabled(false);
            mRecyclerViewContainer.setLoadMoreEnabled(false);
        } else {
            mRecyclerViewContainer.setPullRefreshEnabled(true);
            mRecyclerViewContainer.setLoadMoreEnabled(true);
        }

        String errorText = mContext.getResources().getString(R.string.loading_error_text);
        String loadingText = mContext.getResources().getString(R.string.loading_text);
        String finishedText = mContext.getResources().getString(R.string.loading_finished_text);
        mRecyclerViewContainer.setFooterViewHint(loadingText, finishedText, errorText);

        mRecyclerViewContainer.setHeaderViewColor(R.color.light_black, R.color.light_gray, R.color.background);
        mRecyclerViewContainer.setFooterViewColor(R.color.light_black, R.color.light_gray, R.color.background);


        // After the 1.5 s delay it marks a refresh, reopens the one-shot report gate, removes the
        // page preference and reloads without showing the loading view.
        mRecyclerViewContainer.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsFresh = true;
                        isCompUploadEvent = false;
                        MGSVSharedPreferUtil.remove(context, pageId);
                        onRefreshDate(mProgramListID, false);
                    }

                }, 1500);
                isReloadSqm = true;
            }
        });
        // Load-more order: short-with-long batches first; then a feed batch, but only after the
        // previous batch's two follow-ups finished; otherwise "no more" once all groups are done,
        // or the spinner simply stops.
        mRecyclerViewContainer.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (hasShortWithLong && mShortWithLongComp != null) {
                    requestShortWithLongData(mShortWithLongComp);
                } else if (feedDataIndex >= 0 && getDataResultNum >= 2 && (recommendFeedIndex >= 0 || compsFeedIndex >= 0)) {
                    requestFeedAdData();
                } else {
                    if (finishAllGroup) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRecyclerViewContainer.setNoMore(true);
                            }

                        }, 1500);
                    } else {
                        mRecyclerViewContainer.setLoadingData(false);
                    }
                }
            }
        });
        loadingView = findViewById(R.id.loading_view);
        loadingView.setVisibility(View.VISIBLE);
        errView = (LinearLayout) findViewById(R.id.err_view_layout);
        // The default error layout is inflated into errView; the retry button inside it routes to
        // onClick.
        View loading = LayoutInflater.from(mBaseContext).inflate(R.layout.mgsv_err_view_layout, null);
        errView.addView(loading);
        errView.setVisibility(View.GONE);
        needReConnected = false;
        ivTipNetFailed = errView.findViewById(R.id.iv_tip_net_failed);
        errView.findViewById(R.id.retry_button).setOnClickListener(this);
        // Started on every construction, with MGSVConfig.CONFIG_KEY as the key.
        startDownload(context, MGSVConfig.CONFIG_KEY);

        mRecyclerViewContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Play selection runs only after a feed or short-with-long section exists
                // (feedDataIndex >= 0) and only when scrolling stops.
                if (feedDataIndex >= 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    getFirstCompletelyVisibleFeedDataAndPlay(recyclerView);
                }
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }


            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (onScrollListener != null) {
                    onScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
        // When the touched row contains a view tagged with the nav-bar style, that row asks its
        // parents not to intercept, so the nav bar keeps the gesture. Returning false leaves
        // normal event handling to the list.
        mRecyclerViewContainer.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
                if (motionEvent != null) {
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    View childView = recyclerView.findChildViewUnder(x, y);
                    if (childView != null && childView.findViewWithTag(MGSVDisplayKey.STYLE_NAV_BAR_01) != null) {
                        ViewGroup viewGroup = ((ViewGroup) childView);
                        viewGroup.requestDisallowInterceptTouchEvent(true);
                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    /**
     * Runs only while a refresh is marked. It releases the banner, big-image and carousel players,
     * stops the feed item, and resets every feed, ad and short-with-long counter to its initial
     * value before reloading. The second argument becomes the loading-view flag of
     * requestWidgetsForLoading.
     */
    private void onRefreshDate(String programListId, boolean hasProcessSqm) {
        if (mIsFresh) {
            if (mWidgetsListAdapter != null && mWidgetsListAdapter.getBigPlayImgsWidget() != null) {
                mWidgetsListAdapter.getBigPlayImgsWidget().releasePlayer();
                mWidgetsListAdapter.setBigPlayImgsWidget(null);
            }
            if (mWidgetsListAdapter != null && mWidgetsListAdapter.getBigPlayImgs12Widget() != null) {
                mWidgetsListAdapter.getBigPlayImgs12Widget().releasePlayer();
                mWidgetsListAdapter.setBigPlayImgs12Widget(null);
            }
            if (mWidgetsListAdapter != null && mWidgetsListAdapter.getCarouselVideo() != null) {
                mWidgetsListAdapter.getCarouselVideo().releasePlayer();
                mWidgetsListAdapter.setCarouselVideo(null);
            }
            if (mWidgetsListAdapter != null) {
                mWidgetsListAdapter.refreshSqmData();
            }
            stopLastFeedDataItem();
            // Chained assignment: all four ad counters become 0.
            feedDataFirstIndex = feedAdIdIndex = feedAdDataIndex = getFeedAdFailedNum = 0;
            feedDataIndex = -1;
            isFirstLoad = true;
            lastFeedDataPlayPosition = -1;
            autoPlay = mute = "0";
            isFeedVideoMute = false;
            recommendFeedIndex = compsFeedIndex = -1;
            finishAllGroup = false;
            compsFeedPage = 0;


            hasShortWithLong = false;
            mShortWithLongComp = null;
            mShortWithLongDataCount = 0;
            requestWidgetsForLoading(programListId, hasProcessSqm);
        }
    }

    /**
     * 页面数据加载成功的上报
     */
    private void pageLoadEvent(long startTime, String code, String msg) {
        // Page mode (type 2) reports the page id with no area. Otherwise it falls back to the page
        // id mapped from the area, and blanks any id containing "area" before reporting.
        if (mType==2){
            MGSVSqm.pageLoadEvent(mAppContext, mProgramListID, "", startTime, code, msg);
        }else {
            String programListId = mProgramListID;
            if (TextUtils.isEmpty(programListId)) {
                programListId = MGSVServer.mapPageids.get(mAreaID);
            }
            if (programListId != null && programListId.contains("area")){
                programListId = "";
            }
            MGSVSqm.pageLoadEvent(mAppContext, programListId, mAreaID, startTime, code, msg);
        }
    }

    //=================================刷新当前窗口播放器状态 Star=========================================

    /**
     * 暂停上一个已经开始播放的组件
     */
    private void pauseLastFeedDataItem(){
        // Pauses the recorded item without releasing it, so startLastFeedDataItem can resume it.
        // Tags of the wrong type throw and are logged.
        try{
            if (curPlayingItemView != null) {
                RecyclerView.ViewHolder viewHolder = mRecyclerViewContainer.getChildViewHolder(curPlayingItemView);
                if (viewHolder instanceof MGSVWidgetAdapter.WidgetListFeedViewHolder) {
                    MGSVRecommendFeedBean feedBean = (MGSVRecommendFeedBean) curPlayingItemView.getTag();
                    if (feedBean != null) {
                        ((MGSVWidgetAdapter.WidgetListFeedViewHolder) viewHolder).playingWidget.pause();
                    }
                }else if(viewHolder instanceof MGSVWidgetAdapter.WidgetListShortWithLongHolder){
                    MGSVShortVideoDataBean dataBean = (MGSVShortVideoDataBean) curPlayingItemView.getTag();
                    if (dataBean != null) {
                        ((MGSVWidgetAdapter.WidgetListShortWithLongHolder) viewHolder).playingWidget.pause();
                    }
                }
            }
        } catch(Exception e){
            MGSVLogUtil.d("MGSVWidgetsList", "e:" + e);
        }
    }

    /**
     * Blocks focus for every descendant of the list before playing, then sends the item to the
     * feed or short-with-long path by holder type. Views that are not children of the list throw
     * and are only logged.
     */
    private void playFeedDataItem(View child) {
        try {
            mRecyclerViewContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            RecyclerView.ViewHolder viewHolder = mRecyclerViewContainer.getChildViewHolder(child);
            if (viewHolder instanceof MGSVWidgetAdapter.WidgetListFeedViewHolder) {
                playFeedDataItemForBigImg(child, (MGSVWidgetAdapter.WidgetListFeedViewHolder) viewHolder);
            }else if(viewHolder instanceof MGSVWidgetAdapter.WidgetListShortWithLongHolder){
                playFeedItemForShortWithLong(child,(MGSVWidgetAdapter.WidgetListShortWithLongHolder)viewHolder);
            }

        } catch(Exception e){
            MGSVLogUtil.d("MGSVWidgetsList", "e:" + e);
        }
    }

    /**
     * Ads and items with a cached url play at once. Other items first fetch play info, store the
     * trial and cut-off times in milliseconds (for example "30" becomes 30000), and play on the UI
     * thread once the url arrives.
     */
    private void playFeedDataItemForBigImg(final View itemView, final MGSVWidgetAdapter.WidgetListFeedViewHolder feedViewHolder) {
        final MGSVRecommendFeedBean feedBean= (MGSVRecommendFeedBean) itemView.getTag();
        if (feedViewHolder == null || feedBean == null){
            return;
        }

        if(feedBean.getMiguNativeAdDataRef() != null){
            stopLastAndPlayFeedItem(itemView,feedViewHolder,feedBean);
        }else if(feedBean.getUrl() != null){
            stopLastAndPlayFeedItem(itemView,feedViewHolder,feedBean);
        }else{
            final long startTime = System.currentTimeMillis();
            // An empty program id is reported as 4001, but the request is still sent.
            if(TextUtils.isEmpty(feedBean.getPID())){
                MGSVSqm.playingProcessQualityEvent(mAppContext,"",startTime,"4001","", " MGSVWidgetList.class feedBean.getPID() is null","");
            }
            MGSVServer.getMGSVServer(mAppContext).getVideoInfo(feedBean.getPID(), false, false, false, RateTypeUtil.getRateType(mAppContext), new MGSVNetHandler2() {
                @Override
                public void onFail(String msg,Exception exception) {
                    mRecyclerViewContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            MGSVViewDisplayUtil.ToastTips(mAppContext, "获取播放地址失败", false);
                        }
                    });
                    MGSVSqm.playingProcessQualityEvent(mAppContext,feedBean.getPID(),startTime,MGSVSqm.handleException(exception),"",msg,"");
                }

                @Override
                public void onSuccess(String result) {
                    final MGSVPlayUrlBean mMGSVPlayUrlBean = MGSVParseTools.parseMGSVPlayUrlBean(ManifestUtils.Companion.getChannelID(mAppContext), result);
                    if (mMGSVPlayUrlBean != null){
                        try{
                            // Non-numeric values keep the holder's previous durations.
                            feedViewHolder.trySeeDuration = Integer.parseInt(mMGSVPlayUrlBean.getUrlInfo_trySeeDuration())*1000;
                        }catch (Exception e){
                            // 非数字时保留原值
                        }
                        try{
                            feedViewHolder.truncationTime = Integer.parseInt(mMGSVPlayUrlBean.getUrlInfo_truncationTime())*1000;
                        }catch (Exception e){
                            // 非数字时保留原值
                        }
                        feedViewHolder.urlType = mMGSVPlayUrlBean.getUrlInfo_urlType();
                    }

                    // Posted to the list because the callback may run off the UI thread; nothing
                    // plays when parsing failed.
                    mRecyclerViewContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mMGSVPlayUrlBean != null) {
                                feedBean.setMgsvPlayUrlBean(mMGSVPlayUrlBean);
                                feedBean.setUrl(mMGSVPlayUrlBean.getUrlInfo_url());
                                stopLastAndPlayFeedItem(itemView,feedViewHolder,feedBean);
                            }
                        }
                    });

                    // A parse failure reports the parser's result code. Success is reported only
                    // when the url, content id and name are all non-empty.
                    if(mMGSVPlayUrlBean == null){
                        MGSVSqm.playingProcessQualityEvent(mAppContext,"",startTime,MGSVParseTools.getResultCode(),"", "MGSVWidgetList.class mMGSVPlayUrlBean is null","");
                    }else{
                        if(!TextUtils.isEmpty(mMGSVPlayUrlBean.getUrlInfo_url()) && !TextUtils.isEmpty(mMGSVPlayUrlBean.getContent_contId()) && !TextUtils.isEmpty(mMGSVPlayUrlBean.getContent_contName())){
                            MGSVSqm.playingProcessQualityEvent(mAppContext,mMGSVPlayUrlBean.getContent_contId(),startTime,MGSVParseTools.getResultCode(),mMGSVPlayUrlBean.getUrlInfo_url(),"",mMGSVPlayUrlBean.getContent_contName());
                        }
                    }
                }
            });
        }
    }

    /**
     * 开始播放，停止上一个播放的组件
     */
    private void playFeedItemForShortWithLong(final View itemView, final MGSVWidgetAdapter.WidgetListShortWithLongHolder viewHolder){
        // Same cached-url-or-fetch flow as the feed path, without trial times or quality reports.
        if(itemView == null || viewHolder == null){
            return;
        }
        final MGSVShortVideoDataBean dataBean = (MGSVShortVideoDataBean) itemView.getTag();
        if(dataBean.getUrl() != null){
            stopLastAndPlayFeedItemForShortWithLong(itemView,viewHolder,dataBean);
        }else{
            MGSVServer.getMGSVServer(mAppContext).getVideoInfo(dataBean.getpID(), false, false, false, RateTypeUtil.getRateType(mAppContext), new MGSVNetHandler2() {
                @Override
                public void onFail(String msg,Exception exception) {
                    mRecyclerViewContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            MGSVViewDisplayUtil.ToastTips(mAppContext, "获取播放地址失败", false);
                        }
                    });
                }

                @Override
                public void onSuccess(String result) {
                    final MGSVPlayUrlBean mMGSVPlayUrlBean = MGSVParseTools.parseMGSVPlayUrlBean(ManifestUtils.Companion.getChannelID(mAppContext), result);
                    mRecyclerViewContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mMGSVPlayUrlBean != null) {
                                dataBean.setMgsvPlayUrlBean(mMGSVPlayUrlBean);
                                dataBean.setUrl(mMGSVPlayUrlBean.getUrlInfo_url());
                                stopLastAndPlayFeedItemForShortWithLong(itemView,viewHolder,dataBean);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * With autoplay on, it finds the next type-1 row after the last played one and plays it only
     * if it is already laid out. It first scrolls so the row's top sits one sixth down the screen:
     * screen height 1920 gives 320, so a top at 900 scrolls by 580.
     */
    private void playNextItem(){
        try {
            if ("1".equals(autoPlay)) {
                int firstIndex = getFirstCompletelyVisibleFeedDataPosition(lastFeedDataPlayPosition+1);
                if(firstIndex != -1) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerViewContainer.getLayoutManager();
                    if (firstIndex > layoutManager.findLastVisibleItemPosition())
                        return;
                    View child = layoutManager.findViewByPosition(firstIndex);
                    int dis = child.getTop() - MGSVViewDisplayUtil.getScreenHeight(mContext) / 6;
                    mRecyclerViewContainer.scrollBy(0, dis);
                    playFeedDataItem(child);
                }
            }
        } catch(Exception e){
            MGSVLogUtil.d("MSSVWidgetsList", "e:" + e);
        }
    }

    //=================================刷新当前窗口播放器状态 End=========================================

    //=================================设备信息接口 Star=========================================

    private void requestMember(final String number) {
        // Caches membership for 24 hours per number. A different or missing cached number clears
        // the cache first. A cached result younger than 86,400,000 ms skips the request.
        String localNum = MGSVSharedPreferUtil.read(mAppContext,"MEMBER_NUMBER");

        if(TextUtils.isEmpty(localNum) || !localNum.equals(number)){
            MGSVSharedPreferUtil.remove(mAppContext,"MEMBER_NUMBER");
            MGSVSharedPreferUtil.remove(mAppContext,"MEMBER");
            MGSVSharedPreferUtil.remove(mAppContext,"MEMBER_TIME");
        }

        String localMember = MGSVSharedPreferUtil.read(mAppContext,"MEMBER_TIME");
        if(!TextUtils.isEmpty(MGSVSharedPreferUtil.read(mAppContext,"MEMBER")) && !TextUtils.isEmpty(localMember) && Math.abs(System.currentTimeMillis()-NumberUtils.str2long(localMember).longValue())<=24*60*60*1000L){
            return;
        }
        MGSVServer.getMGSVServer(mAppContext).getMember(number, new MGSVNetHandler() {
            @Override
            public void onSuccess(String result) {
                String memberResult = MGSVParseTools.parseMember(result);
                if(!TextUtils.isEmpty(memberResult)){
                    // Only the text SUCCESS, in any case, counts as a member. An empty parse
                    // result leaves the cache untouched, so the next call asks again.
                    boolean isMember = memberResult.equalsIgnoreCase("SUCCESS");
                    MGSVSharedPreferUtil.write(mAppContext,"MEMBER",isMember ? "true" : "false");
                    MGSVSharedPreferUtil.write(mAppContext,"MEMBER_TIME",String.valueOf(System.currentTimeMillis()));
                    MGSVSharedPreferUtil.write(mAppContext,"MEMBER_NUMBER",number);
                    MGSVPlayerResource.setPhoneNumber(mAppContext, number);
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    //=================================设备信息接口 End=========================================

//=================================动态组件Starts======================================================

    /**
     * 请求短视频与短直播的组件数据
     */
    private void requestShortWithLongData(final MGSVGroupItemComponentBean compBean){
        // Marks short-with-long mode, the batch start and autoplay before validating the
        // component, so these take effect even when the data source is not SHORT_WITH_LONG_FEED
        // and nothing is requested.
        hasShortWithLong = true;
        feedDataIndex = groupDatas.size();
        autoPlay = "1";
        mShortWithLongComp = compBean;

        if(compBean == null || !TextUtils.equals(compBean.getDataSource(),"SHORT_WITH_LONG_FEED")){
            return;
        }

        // Stops at the display count. Example: count 30 with batches of 10. After three batches
        // the total is 30, and the next load-more posts 12, which shows "no more".
        if(mShortWithLongDataCount >= compBean.getDisplayCount()){
            handler.sendEmptyMessage(12);
            return;
        }
        MGSVServer.getMGSVServer(mAppContext).getShortWithLong(compBean, new MGSVNetHandler2() {
            @Override
            public void onSuccess(String result) {
                List<MGSVShortVideoDataBean> datas = MGSVParseTools.parseMGSVShortVideoDataBean(result,mShortWithLongCompDataBean);
                Message message = handler.obtainMessage();
                if(datas == null ){
                    message.what = 12;
                }else{
                    message.what = 11;
                    message.obj = datas;
                    // The running total is updated in the network callback, before the handler
                    // appends the rows.
                    mShortWithLongDataCount += datas.size();
                }
                message.sendToTarget();
            }

            @Override
            public void onFail(String msg,Exception exception) {
                Message message = handler.obtainMessage();
                message.what = 12;
                message.sendToTarget();
            }
        });
    }

    /**
     * 请求feed流广告
     */
    private void requestFeedAdData(){
        // The first feed request of a load records where ad slots start counting. Without ad ids
        // it fetches feed data directly for the feed indices that are set. With ads, it loads ads
        // with the next ad id and then posts 7 so the handler fetches the feed. mBaseContext must
        // be an Activity on that path, since it is cast.
        if(isFirstLoad){
            feedDataFirstIndex = groupDatas != null ? groupDatas.size() : 0;
        }
        if(adInfoBean == null || adInfoBean.getAdID() == null || adInfoBean.getAdID().size() == 0){
            if(recommendFeedIndex >= 0 && compsFeedIndex >= 0){
                if(compsFeedIndex > recommendFeedIndex){
                    getCompsFeedData();
                }else{
                    getFeedData();
                }
            }

            if(recommendFeedIndex >= 0){
                getFeedData();
            }

            if(compsFeedIndex >= 0){
                getCompsFeedData();
            }
            return;
        }
        MGSVAdObject mgsvAdobject = new MGSVAdObject(mBaseContext);
        mgsvAdobject.nativeADInit((Activity) mBaseContext, getAdId(), "OTHERS", adInfoBean.getMaterialStyle(), "",new MIGUNativeAdListener() {
            @Override
            public void onAdLoaded(List<MIGUNativeAdDataRef> list) {
                if(list != null){
                    MGSVLogUtil.i("PROVINCE_AD","MGSVWidgetListFeed流广告 " +getAdId());
                    for(int i=0;i<list.size();i++){
                        MGSVLogUtil.i("PROVINCE_AD","MGSVWidgetListFeed流广告 onAdLoaded: i " + i+ " MaterialStyle "+list.get(i).getMaterialStyle());
                        if(list.get(i).getMaterialStyle() == 0){
                            MGSVLogUtil.i("PROVINCE_AD","MGSVWidgetListFeed流广告 onAdLoaded:AdType " + ((MIGUNativeDefaultImgDataRef)list.get(i)).getAdType());
                        }
                    }
                    adDataRefList.addAll(list);
                    // Keeps loading ads while the expected ad slots exceed ads loaded plus
                    // failures. Example: 20 rows, batch 10, first index 5, stride 3 gives 25 / 3 =
                    // 8 slots, so with fewer than 8 loaded or failed it requests again before the
                    // feed fetch.
                    if(adInfoBean!=null && (groupDatas.size()+feedDataRequestSize-feedDataFirstIndex)/adInfoBean.getDisplayStride()>adDataRefList.size()+getFeedAdFailedNum){
                        requestFeedAdData();
                        return;
                    }
                }else{
                    getFeedAdFailedNum++;
                }

                Message msg = handler.obtainMessage();
                msg.what = 7;
                msg.sendToTarget();
            }

            @Override
            public void onAdFailed(MIGUAdError error) {
                getFeedAdFailedNum++;
                Message msg = handler.obtainMessage();
                msg.what = 7;
                msg.sendToTarget();
            }
        });
    }

    /**
     * 请求页面布局数据
     */
    private void requestWidgetsForLoading(String programListID, boolean showLoading){
        // Loads the page layout. The raw response goes to message 1 even when its code is not "0",
        // so setDataSuccess always parses it. A non-zero code is reported here without checking
        // the one-shot gate.
        mProgramListID = programListID;
        if(showLoading){
            if(loadingView != null){
                loadingView.setVisibility(View.VISIBLE);
            }
            if(errView != null){
                errView.setVisibility(View.GONE);
                needReConnected = false;
            }
        }
        startTime = System.currentTimeMillis();
        MGSVServer.getMGSVServer(mAppContext).getDisplayLayoutPages(mProgramListID, false, new MGSVNetHandler2() {
            @Override
            public void onSuccess(String result) {
                MGSVSqm.logPageCustomEvent(mProgramListID);
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = result;
                message.sendToTarget();
                String code = MGSVSqm.getCode(result);
                if(!TextUtils.equals(code,"0")){
                    String msg = "MGSVWidgetList.class requestWidgetsForLoading " + MGSVSqm.getCodeDesc(result);
                    pageLoadEvent(startTime, code, msg);
                }
            }

            @Override
            public void onFail(String msg,Exception ex) {
                Message message = handler.obtainMessage();
                message.what = 2;
                message.obj = msg;
                message.sendToTarget();
                dealFailEvent(startTime, msg, ex);
            }
        });
    }

    /**
     * Used when orientation changes while not resumed: only the controller layout is switched and
     * the player is not moved. It casts the playing item to a feed holder, so other holder types
     * are caught and logged.
     */
    private void resetControllerView(boolean isPortrait) {
        mRecyclerViewContainer.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (lastFeedDataPlayPosition >= 0 && curPlayingItemView != null) {
                        feedViewHolder = (MGSVWidgetAdapter
                                .WidgetListFeedViewHolder) mRecyclerViewContainer
                                .getChildViewHolder(curPlayingItemView);
                        MGSVRecommendFeedBean tag = (MGSVRecommendFeedBean) curPlayingItemView.getTag();
                        if (feedViewHolder != null && tag != null) {
                            feedViewHolder.playingWidget.resetControllerView(!isPortrait);
                            feedViewHolder.playingWidget.setDataVideoType(curPlayingItemView != null &&  curPlayingItemView.getTag() != null ?
                                    ((MGSVRecommendFeedBean)curPlayingItemView.getTag()).getVideoType() : "");
                        }
                    }
                } catch (Exception e) {
                    MGSVLogUtil.e("MGSVWidgetsList", "e:" + e);
                }
            }
        });
    }

    // 设置手机号码
    private void setClientPhoneNumber(final String phoneNumber) {
        // Records the number, refreshes the membership cache and gives pseudo-code requests a
        // fresh set of 10 attempts.
        MGSVLogUtil.d("PHONE_NUMBER", "phoneNumber = " + phoneNumber);

        MGSVPlayerResource.setPhoneNumber(mAppContext, phoneNumber);
        requestMember(phoneNumber);
        getUserPseudoCodeTime = 0; // 请求次数重置
    }

    /**
     * Hides the loading view and the list, shows the error view, and arms the reconnect reload.
     */
    private void setDataFail(String desc) {

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (mRecyclerViewContainer != null) {
            mRecyclerViewContainer.setVisibility(View.GONE);
        }
        if (errView != null) {
            errView.setVisibility(VISIBLE);
            needReConnected = true;
        }
    }

    /**
     * The parameter is the raw layout response. It reports a non-zero code once, applies page
     * padding, parses the groups and bumps requestTime before posting the first group with that
     * value. A single nav-bar-only page replaces the list with a nav-bar page. During a refresh
     * the old rows are cleared first. A missing layout shows the error view and sets code 4000.
     */
    private void setDataSuccess(String code) {
        String error = "";
        String success = "0";
        String errCode = MGSVSqm.getCode(code);
        if (!TextUtils.equals(errCode, success)) {
            error = "MGSVWidgetsList getPlayingInfo getDisplayLayoutPages " + MGSVSqm.getCodeDesc(code);
        }
        if (!TextUtils.equals(success, errCode) && !isCompUploadEvent) {
            isCompUploadEvent = true;
            pageLoadEvent(startTime, errCode, error);
        }
        // Page padding comes from MGPaddingConfig, which requestWidgetsData overloads fill in;
        // nothing changes when none was set.
        if (MGPaddingConfig.getPagePadding() != null) {
            Rect rect = MGPaddingConfig.getPagePadding();
            setPadding(rect.left, rect.top, rect.right, rect.bottom);
        }
        mMGSVGroupBean = MGSVParseTools.parseMGSVGroupBean(code);
        requestTime++;
        if (mMGSVGroupBean != null) {
            if (mMGSVGroupBean.getGroups().size() == 1) {
                if (mMGSVGroupBean.getGroups().get(0).getComponents().size() == 1) {
                    MGSVGroupItemComponentBean mMGSVGroupItemComponentBean = mMGSVGroupBean.getGroups().get(0).getComponents().get(0);
                    if (TextUtils.equals(mMGSVGroupItemComponentBean.getCompType(), MGSVDisplayKey.TYPE_NAV_BAR)) {
                        if (TextUtils.equals(mMGSVGroupItemComponentBean.getCompStyle(), MGSVDisplayKey.STYLE_NAV_BAR_01)) {
                            // Assumes the list's parent is a LinearLayout; the nav-bar page is
                            // placed before the hidden list.
                            LinearLayout parentView = (LinearLayout) mRecyclerViewContainer.getParent();
                            mRecyclerViewContainer.setVisibility(GONE);
                            MGSVDisplayNavBarPage mMGSVDisplayNavBarPage = new MGSVDisplayNavBarPage(getContext(), mMGSVGroupItemComponentBean);
                            parentView.addView(mMGSVDisplayNavBarPage, 0);
                        }
                    }
                }
            }
            MGSVLogUtil.i("VIDEO_PLAYING", "mIsFresh =" + mIsFresh);
            if (!mIsFresh) {
                if (mMGSVGroupBean == null || mMGSVGroupBean.getGroups() == null || mMGSVGroupBean.getGroups().size() <= 0) {
                    error = "MGSVWidgetsList getDisplayLayoutPages mMGSVGroupBean.getGroups() is null or equal to 0";
                    setDataFail("\u6570\u636e\u89e3\u6790\u9519\u8bef");
                    errCode = "4000";
                } else {
                    String groupId = mMGSVGroupBean.getGroups().get(0).getId();
                    Message message = handler.obtainMessage();
                    message.what = 4;
                    message.obj = groupId;
                    message.arg2 = requestTime;
                    message.sendToTarget();
                }
            } else {
                // Refresh path: the adapter data is cleared and the header closed before the first
                // group is requested, so new rows start from empty.
                mRecyclerViewContainer.refresh();
                // 手动清空已加载的数据
                if (mIsFresh) {
                    mWidgetsListAdapter.clearData();
                    mRecyclerViewContainer.refreshComplete(3);
                    mIsFresh = false;
                }
                if (mMGSVGroupBean == null || mMGSVGroupBean.getGroups() == null || mMGSVGroupBean.getGroups().size() <= 0) {
                    error = "MGSVWidgetsList getDisplayLayoutPages mMGSVGroupBean.getGroups() is null or equal to 0";
                    setDataFail("\u6570\u636e\u89e3\u6790\u9519\u8bef");
                    errCode = "4000";
                } else {
                    String groupId = mMGSVGroupBean.getGroups().get(0).getId();
                    Message message = handler.obtainMessage();
                    message.what = 4;
                    message.obj = groupId;
                    message.arg2 = requestTime;
                    message.sendToTarget();
                }
            }
        } else {
            error = "MGSVWidgetsList getDisplayLayoutPages mMGSVGroupBean is null";
            setDataFail("\u6570\u636e\u89e3\u6790\u9519\u8bef");
            errCode = "4000";
        }
        // Covers failures found while parsing; the earlier check already used the gate when the
        // response code itself was bad.
        if (!TextUtils.equals(success, errCode) && !isCompUploadEvent) {
            isCompUploadEvent = true;
            pageLoadEvent(startTime, errCode, error);
        }
    }

    // 横竖屏切换时，在列表项与全屏容器之间移动播放器
    private void setPortrait(boolean isPortrait) {
        // Moves the playing feed player between its row and the full-screen container; it does
        // nothing unless a feed item is playing and the base context is an Activity. Portrait sets
        // a 200 dp height, then 16:9 of the measured width; landscape puts the container in a
        // full-window view created once. Then the controller is reset, the logo is redrawn after
        // 100 ms, and the status bar follows.
        mRecyclerViewContainer.post(new Runnable() {
            @Override
            public void run() {
                if (lastFeedDataPlayPosition >= 0 && curPlayingItemView != null && mBaseContext instanceof Activity) {

                    feedViewHolder = (MGSVWidgetAdapter.WidgetListFeedViewHolder) mRecyclerViewContainer
                            .getChildViewHolder(curPlayingItemView);
                    MGSVRecommendFeedBean tag = (MGSVRecommendFeedBean) curPlayingItemView.getTag();
                    if (feedViewHolder != null && tag != null) {
                        feedViewHolder.onAdOrientationChanged();
                        if (isPortrait) {
                            if (null != contentView) {
                                playerContainer = contentView.findViewById(R.id.recommend_feed_playing_widget_container);
                                contentView.removeView(playerContainer);
                                if (null != playerContainer) {
                                    ViewGroup.LayoutParams params = playerContainer.getLayoutParams();
                                    // Example: density 3 gives Math.round(200 * 3) = 600 px until
                                    // the posted 16:9 correction runs.
                                    float density = getResources().getDisplayMetrics().density;
                                    int height = Math.round(200 * density);
                                    params.height = height;
                                }
                                playerContainer.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != playerContainer) {
                                            ViewGroup.LayoutParams params = playerContainer.getLayoutParams();
                                            int measuredWidth = playerContainer.getMeasuredWidth();
                                            // Example: a measured width of 1080 gives a height of
                                            // 9 * 1080 / 16 = 607 px.
                                            int ajustHeight = 9 * measuredWidth / 16;
                                            params.height = ajustHeight;
                                        }
                                    }
                                });
                                ((LinearLayout) (curPlayingItemView)).addView(playerContainer, 0);

                                feedViewHolder.recommendFeedDescriptionText.setTag(true);
                                feedViewHolder.sixBackBtn.setVisibility(View.GONE);

                                feedViewHolder.recommendFeedVolumeSwitch.setTag(true);
                                feedViewHolder.recommendFeedVolumeSwitch.setVisibility(View.VISIBLE);
                                // A stored volume of 0 or less forces the mute icon and the mute
                                // flag; otherwise the open icon is shown only when not muted.
                                String aValue = MGSVSharedPreferUtil.read(mAppContext, "VOLUME");
                                if (!TextUtils.isEmpty(aValue) && Float.parseFloat(aValue) <= 0) {
                                    feedViewHolder.recommendFeedVolumeSwitch.setImageResource(R.drawable.volume_close);
                                    isFeedVideoMute = true;
                                } else if (!isFeedVideoMute) {
                                    feedViewHolder.recommendFeedVolumeSwitch.setImageResource(R.drawable.volume_open);
                                }
                            }
                        } else {
                            if (null == contentView) {
                                contentView = new MGSVLinearnLayout(mContext);
                                if (!contentView.isFocusable()) {
                                    contentView.setFocusable(true);
                                    contentView.setFocusableInTouchMode(true);
                                    // 请求获取焦点
                                    contentView.requestFocus();
                                }
                                contentView.setLinearLayoutDispatchKeyListener(new MGSVLinearnLayout.LinearLayoutDispatchKeyListener() {
                                    @Override
                                    @SuppressLint("SourceLockedOrientationActivity")
                                    public void onDispatchKeyListener(KeyEvent event) {
                                        if (mBaseContext instanceof Activity) {
                                            needPortrait = true;
                                            isScreenLocked = false;
                                            feedViewHolder.playingWidget.setIsScreenLocked(false);
                                            ((Activity) mBaseContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                                        }
                                    }
                                });
                                ((Activity) mBaseContext).getWindow().addContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                            }
                            LinearLayout parent = (LinearLayout) feedViewHolder.playingWidgetContainer.getParent();
                            parent.removeView(feedViewHolder.playingWidgetContainer);
                            ViewGroup.LayoutParams layoutParams_container = feedViewHolder.playingWidgetContainer.getLayoutParams();
                            layoutParams_container.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            contentView.addView(feedViewHolder.playingWidgetContainer);
                            feedViewHolder.recommendFeedDescriptionText.setVisibility(View.GONE);
                            // Tags marked false here stop stopLastFeedDataItemForBigPlayImg from
                            // showing the description again while full screen.
                            feedViewHolder.recommendFeedDescriptionText.setTag(false);

                            feedViewHolder.recommendFeedVolumeSwitch.setVisibility(View.GONE);
                            feedViewHolder.recommendFeedVolumeSwitch.setTag(false);
                            feedViewHolder.sixBackBtn.setVisibility(View.VISIBLE);
                        }

                        MGSVPlayUrlBean curMGSVPlayUrlBean = tag.getMgsvPlayUrlBean();
                        feedViewHolder.playingWidget.resetControllerView(!isPortrait);
                        feedViewHolder.playingWidget.setDataVideoType(curPlayingItemView != null && curPlayingItemView.getTag() != null
                                ? ((MGSVRecommendFeedBean)curPlayingItemView.getTag()).getVideoType() : "");
                        if (handler != null && curMGSVPlayUrlBean != null && curMGSVPlayUrlBean.isUrlInfo_needClothHat()) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isPortrait) {
                                        MGSVLogUtil.i("BANNER_LOGO", "MGSVWidgetsList setPortrait: needClothHat isPortrait configLogo ");
                                        feedViewHolder.playingWidget.configLogo(curMGSVPlayUrlBean.getUrlInfo_rateType(), 6);
                                    } else {
                                        MGSVLogUtil.i("BANNER_LOGO", "MGSVWidgetsList setPortrait: needClothHat !isPortrait configLogo ");
                                        feedViewHolder.playingWidget.configLogo(curMGSVPlayUrlBean.getUrlInfo_rateType(), 7);
                                    }
                                }
                            }, 100);
                        }
                        setStatusBarVisibility(isPortrait);
                    }

                }
            }
        });

    }

    /**
     * Changes the status bar only when the host declared it visible and the context is an
     * Activity.
     */
    private void setStatusBarVisibility(boolean visible) {
        boolean supportActionBar = isStatusViewVisible;
        if (mBaseContext instanceof Activity && supportActionBar) {
            if (visible) {
                MGSVViewDisplayUtil.setStatusBarVisibility(((Activity) mBaseContext).getWindow(), true);
            } else {
                MGSVViewDisplayUtil.setStatusBarVisibility(((Activity) mBaseContext).getWindow(), false);
            }
        }
    }

    /**
     * Saves the current flags before hiding, so showing restores exactly what was there.
     */
    private void setSystemUiVisibility(boolean visible) {
        boolean supportActionBar = isStatusViewVisible;
        if (mBaseContext instanceof Activity && supportActionBar) {
            if (visible) {
                ((Activity) mBaseContext).getWindow().getDecorView().setSystemUiVisibility(mSystemUiVisibility);
            } else {
                mSystemUiVisibility = ((Activity) mBaseContext).getWindow().getDecorView().getSystemUiVisibility();
                MGSVViewDisplayUtil.setSystemUiVisibility((Activity) mBaseContext, false);
            }
        }
    }

    /**
     * 设置声音开关的图标
     * @param isMute
     */
    private void setVolumeMuteAndImage(boolean isMute) {
        // Applies to the recorded playing item only; other items keep their icons.
        if (curPlayingItemView == null) {
            return;
        }
        RecyclerView.ViewHolder tempViewHolder = mRecyclerViewContainer.getChildViewHolder(curPlayingItemView);
        if (tempViewHolder instanceof MGSVWidgetAdapter.WidgetListFeedViewHolder) {
            MGSVWidgetAdapter.WidgetListFeedViewHolder viewHolder = (MGSVWidgetAdapter.WidgetListFeedViewHolder) tempViewHolder;
            setVolumeMuteAndImageForBigPlayImg(viewHolder, isMute);
        } else if (tempViewHolder instanceof MGSVWidgetAdapter.WidgetListShortWithLongHolder) {
            MGSVWidgetAdapter.WidgetListShortWithLongHolder viewHolder = (MGSVWidgetAdapter.WidgetListShortWithLongHolder) tempViewHolder;
            setVolumeMuteAndImageForShortWithLong(viewHolder, isMute);
        }
    }

    /**
     * The icon always changes, but the flag and the controller change only when a controller view
     * exists.
     */
    private void setVolumeMuteAndImageForBigPlayImg(MGSVWidgetAdapter.WidgetListFeedViewHolder viewHolder, boolean isMute) {
        if (viewHolder != null) {
            if (View.VISIBLE != viewHolder.recommendFeedVolumeSwitch.getVisibility()) {
                viewHolder.recommendFeedVolumeSwitch.setVisibility(View.VISIBLE);
            }
            if (isMute) {
                viewHolder.recommendFeedVolumeSwitch.setImageResource(R.drawable.volume_close);
                if (viewHolder.playingWidget.getControllerView() != null) {
                    viewHolder.playingWidget.getControllerView().setVolumeMute(true);
                    isFeedVideoMute = true;
                }
            } else {
                viewHolder.recommendFeedVolumeSwitch.setImageResource(R.drawable.volume_open);
                if (viewHolder.playingWidget.getControllerView() != null) {
                    viewHolder.playingWidget.getControllerView().setVolumeMute(false);
                    isFeedVideoMute = false;
                }
            }
        }
    }

    /**
     * The short-with-long holder draws its own switch state from setVolumeSwitchChecked.
     */
    private void setVolumeMuteAndImageForShortWithLong(MGSVWidgetAdapter.WidgetListShortWithLongHolder viewHolder, boolean isMute) {
        if (viewHolder != null) {
            viewHolder.setVolumeSwitchVisible(true);
            if (isMute) {
                if (viewHolder.playingWidget.getControllerView() != null) {
                    viewHolder.playingWidget.getControllerView().setVolumeMute(true);
                    isFeedVideoMute = true;
                }
            } else {
                if (viewHolder.playingWidget.getControllerView() != null) {
                    viewHolder.playingWidget.getControllerView().setVolumeMute(false);
                    isFeedVideoMute = false;
                }
            }
            viewHolder.setVolumeSwitchChecked(isMute);
        }
    }

    /**
     * Called for ads so no volume switch is shown on them.
     */
    private void setVolumeSwitchGone() {
        if (curPlayingItemView == null) {
            return;
        }
        RecyclerView.ViewHolder tempViewHolder = mRecyclerViewContainer.getChildViewHolder(curPlayingItemView);
        if (tempViewHolder instanceof MGSVWidgetAdapter.WidgetListFeedViewHolder) {
            MGSVWidgetAdapter.WidgetListFeedViewHolder viewHolder = (MGSVWidgetAdapter.WidgetListFeedViewHolder) tempViewHolder;
            viewHolder.recommendFeedVolumeSwitch.setVisibility(View.GONE);
        } else if (tempViewHolder instanceof MGSVWidgetAdapter.WidgetListShortWithLongHolder) {
            MGSVWidgetAdapter.WidgetListShortWithLongHolder viewHolder = (MGSVWidgetAdapter.WidgetListShortWithLongHolder) tempViewHolder;
            viewHolder.setVolumeSwitchVisible(false);
        }
    }

    /**
     * Clears the default error layout. If the custom view already has a parent, all of that
     * parent's children are removed to detach it, siblings included, before it is added to
     * errView.
     */
    private void showCustomErrView(Object customView) {
        ViewGroup customViewParent = null;
        if (customView != null) {
            customViewParent = (ViewGroup) customView;
        }
        errView.removeAllViews();    // 清除默认布局
        ViewGroup curView = (ViewGroup) customViewParent.getParent();
        if (curView != null) {
            curView.removeAllViews();
        }
        errView.addView(customViewParent);
    }

    /**
     * 埋点 页面显示
     */
    private void sqmPageShow() {
        // Reports page show once per reload flag, and only after a group has loaded for a known
        // page.
        if (!TextUtils.isEmpty(mProgramListID) && isReloadSqm && isLoadSuccess) {
            isReloadSqm = false;
            MGSVSqm.pageShowEvent(mContext, mProgramListID);
        }
    }

    /**
     * Static helper; it ignores a null context and logs any exception from the download server.
     */
    public static void startDownload(Context context, String string) {
        if (context == null) return;
        try {
            MGSVDownloadSDKServer.getInstance(context).doStartDown(string, "com.cmcc.valrerex", true);
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
        }
    }

    /**
     * Resumes the recorded item only if the user did not pause it and the player is in state 4 or
     * 3. With nothing recorded, it posts a play-selection pass so layout is done first.
     */
    private void startLastFeedDataItem() {
        /**
         * 恢复播放上一次暂停全局变量中记录的item
         */
        try {
            /**
             * 拿到上一个正在播放的信息流item
             * 调用播放
             */
            if (curPlayingItemView != null) {
                RecyclerView.ViewHolder vh = mRecyclerViewContainer.getChildViewHolder(curPlayingItemView);
                if (vh instanceof MGSVWidgetAdapter.WidgetListFeedViewHolder) {
                    MGSVWidgetAdapter.WidgetListFeedViewHolder feedViewHolder = (MGSVWidgetAdapter.WidgetListFeedViewHolder) vh;
                    MGSVRecommendFeedBean recommendFeedBean = (MGSVRecommendFeedBean) curPlayingItemView.getTag();
                    if (recommendFeedBean != null) {
                        // 播放器状态 4 或 3 时恢复播放
                        if (feedViewHolder.playingWidget != null && feedViewHolder.playingWidget.getControllerView() != null
                                && !feedViewHolder.playingWidget.getControllerView().isUserClickedPause()
                                && (feedViewHolder.playingWidget.getPlayerState() == 4 || feedViewHolder.playingWidget.getPlayerState() == 3)) {
                            feedViewHolder.playingWidget.start();
                        }
                    }

                } else if (vh instanceof MGSVWidgetAdapter.WidgetListShortWithLongHolder) {
                    MGSVWidgetAdapter.WidgetListShortWithLongHolder holder = (MGSVWidgetAdapter.WidgetListShortWithLongHolder) vh;
                    MGSVShortVideoDataBean shortVideoDataBean = (MGSVShortVideoDataBean) curPlayingItemView.getTag();
                    if (shortVideoDataBean != null) {
                        if (holder.playingWidget != null && holder.playingWidget.getControllerView() != null
                                && !holder.playingWidget.getControllerView().isUserClickedPause()
                                && (holder.playingWidget.getPlayerState() == 4 || holder.playingWidget.getPlayerState() == 3)) {
                            holder.playingWidget.start();
                        }
                    }
                }
            } else {
                //当前没有正在播放的item
                mRecyclerViewContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        getFirstCompletelyVisibleFeedDataAndPlay(mRecyclerViewContainer);
                    }
                });
            }
        } catch (Exception e) {
            MGSVLogUtil.d("MGSVWidgetsList", "e:" + e);
        }


    }

    private void startListener() {
        // Sensor angles from 0 to 30 or 330 and above count as portrait, and 230 to 310 as
        // landscape; others and unknown (-1) are ignored. A forced landscape sets needLand, which
        // blocks portrait until the device reaches a landscape angle, and the same holds the other
        // way. Rotation also requires canRotation and no global rotate disable.
        mOrientationListener = new OrientationEventListener(mContext) {
            @Override
            @SuppressLint("SourceLockedOrientationActivity")
            public void onOrientationChanged(int orientation) {
                if (orientation >= 0 && orientation <= 30 || orientation >= 330) {
                    needPortrait = false;
                    if (isScreenLocked || needLand) {
                        return;
                    }
                    if (mBaseContext instanceof Activity && MGSVWidgetsList.this.canRotation() && !MGSVSDK.rotateDisable) {
                        ((Activity) mBaseContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    }
                } else if (orientation >= 230 && orientation <= 310) {
                    needLand = false;
                    if (isScreenLocked || needPortrait) {
                        return;
                    }
                    if (mBaseContext instanceof Activity && MGSVWidgetsList.this.canRotation() && !MGSVSDK.rotateDisable) {
                        ((Activity) mBaseContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    }
                }

            }
        };
    }

    /**
     * Starts one group. MATCH_LIST and ad groups are added from the layout directly, then chained,
     * with no network call. Other groups are fetched, and the result returns as message 5 with
     * arg1 1 for parsed data, or 0 with only the id. Responses from an older load are dropped and
     * only reported.
     */
    private void startRequestGroup(Object obj, final int requestTime) {
        if (obj == null) {
            if (!isCompUploadEvent) {
                pageLoadEvent(startTime, "9999", "MGSVWidgetsList startRequestGroup obj is null");
            }
            return;
        }

        if (!mIsFresh) {
            final String gId = obj.toString();
            for (int i = 0, size = mMGSVGroupBean.getGroups().size(); i < size; i++) {
                MGSVGroupItemBean sItem = mMGSVGroupBean.getGroups().get(i);
                // Matches only a group with this id whose first component is MATCH_LIST or the ad
                // type.
                if (!gId.equals(sItem.getId()) || sItem.getComponents().size() <= 0 || (!"MATCH_LIST".equals(sItem.getComponents().get(0).getCompType()) && !MGSVDisplayKey.TYPE_AD.equals(sItem.getComponents().get(0).getCompType()))) {
                    continue;
                }


                MGSVWidgetItemDataBean groupData = new MGSVWidgetItemDataBean();
                groupData.setmMGSVGroupItemBean(sItem);
                groupDatas.add(groupData);

                try {
                    mWidgetsListAdapter.notifyItemInserted(mWidgetsListAdapter.getItemCount());
                } catch (Exception e) {
                    MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
                }
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (mRecyclerViewContainer != null) {
                    mRecyclerViewContainer.setVisibility(View.VISIBLE);
                }

                if (requestTime != MGSVWidgetsList.this.requestTime) {
                    return;
                }

                getNextGroup(gId, requestTime);
                return;
            }

            // A local start time, so the report measures this group request rather than the page
            // load.
            final long startTime = System.currentTimeMillis();
            MGSVServer.getMGSVServer(mAppContext).getDisplayLayoutGroups(mProgramListID, gId, new MGSVNetHandler2() {
                @Override
                public void onSuccess(String response) {
                    Message msg = handler.obtainMessage();
                    msg.what = 5;
                    MGSVGroupDataBean mMgsvGroupDataBean = MGSVParseTools.parseMGSVGroupDataBean(response);

                    if (MGSVWidgetsList.this.requestTime != requestTime) {
                        //如果网络慢，快速切换频道了
                        if (!isCompUploadEvent) {
                            pageLoadEvent(startTime, "9999", "getDisplayLayoutGroups 方法 请求不同步");
                        }
                        return;
                    }
                    if (mMgsvGroupDataBean == null) {
                        msg.obj = gId;
                        msg.arg1 = 0;
                        msg.arg2 = requestTime;
                    } else {
                        msg.obj = mMgsvGroupDataBean;
                        msg.arg1 = 1;
                        msg.arg2 = requestTime;
                    }
                    msg.sendToTarget();

                    String code = MGSVSqm.getCode(response);
                    // Success counts toward the one-shot page-load report only when the code is
                    // "0".
                    if (TextUtils.equals(code, "0") && !isCompUploadEvent) {
                        isCompUploadEvent = true;
                        pageLoadEvent(startTime, code, "");
                    }
                }

                @Override
                public void onFail(String errorCode, Exception exception) {
                    Message msg = handler.obtainMessage();
                    msg.what = 5;

                    msg.obj = gId;
                    msg.arg1 = 0;
                    msg.arg2 = requestTime;

                    msg.sendToTarget();
                    dealFailEvent(startTime, errorCode, exception);
                }
            });
        }
    }


    /**
     * 旋转监听
     */
    private void startRotationObserver() {
        // The listener is rebuilt each call and enabled only when auto-rotate is on. The observer
        // then toggles it whenever the user changes that setting.
        startListener();
        if (getRotationStatus(mContext) == 1) {
            if (mOrientationListener != null)
                mOrientationListener.enable();
        }

        if (mRotationObserver == null) {
            mRotationObserver = new RotationObserver(new Handler());
        }
        mRotationObserver.startObserver();
    }


    /**
     * Stops the previous item and releases the banner and carousel players before recording the
     * new item, so one video plays at a time. Ads play only when their material style is 7. When
     * the full-screen container is showing in landscape, the landscape controller is kept.
     */
    private void stopLastAndPlayFeedItem(View currentItemView, MGSVWidgetAdapter.WidgetListFeedViewHolder widgetListFeedViewHolder, MGSVRecommendFeedBean feedBean) {
        //暂停掉上一条信息流代码
        stopLastFeedDataItem();
        this.releaseAllVideo();
        this.releaseBannerVideo();
        releaseCarouselVideo();
        curPlayingItemView = currentItemView;
        // The recorded position is a wrapper adapter position, the same kind the play-selection
        // pass compares with.
        lastFeedDataPlayPosition = mRecyclerViewContainer.getChildAdapterPosition(curPlayingItemView);
        widgetListFeedViewHolder.playingWidget.setVideoCopyRight("", "");
        widgetListFeedViewHolder.playingWidget.setVisibility(View.VISIBLE);
        widgetListFeedViewHolder.recommendFeedUserPicOrPlayIcon.setVisibility(View.GONE);
        widgetListFeedViewHolder.recommendFeedUserNameOrPlayTimes.setVisibility(View.GONE);
        widgetListFeedViewHolder.recommendFeedVideoDuration.setVisibility(View.GONE);
        widgetListFeedViewHolder.recommendFeedPlayBtn.setVisibility(View.GONE);
        if (widgetListFeedViewHolder.playingWidget.getControllerView() != null && curPlayingItemView.getTag() != null) {
            widgetListFeedViewHolder.playingWidget.getControllerView().setDataVideoType(((MGSVRecommendFeedBean) curPlayingItemView.getTag()).getVideoType());
        }
        if (feedBean.getMiguNativeAdDataRef() != null) {
            // 视频类广告素材
            if (feedBean.getMiguNativeAdDataRef().getMaterialStyle() == 7) {
                widgetListFeedViewHolder.playingWidget.switchPlayer(MGSVBaseIxveVik.VideoType.NORMAL);
                MIGUNativeVideoAdDataRef videoAdDataRef = (MIGUNativeVideoAdDataRef) feedBean.getMiguNativeAdDataRef();
                widgetListFeedViewHolder.playingWidget.setVideoAdInfo("", "", 0, "AD", null);
                widgetListFeedViewHolder.playingWidget.setVideoPath(videoAdDataRef.getVideoUrl());
                widgetListFeedViewHolder.recommendFeedCoverImage.setVisibility(View.GONE);
            }
        } else {
            if (feedBean.getMgsvPlayUrlBean() != null && TextUtils.equals(feedBean.getMgsvPlayUrlBean().getContent_playerType(), "VR")) {
                widgetListFeedViewHolder.playingWidget.switchPlayer(MGSVBaseIxveVik.VideoType.VR);
            } else {
                widgetListFeedViewHolder.playingWidget.switchPlayer(MGSVBaseIxveVik.VideoType.NORMAL);
            }
            widgetListFeedViewHolder.playingWidget.setAdStartVolume(isFeedVideoMute);
            MGSVPlayUrlBean playUrlBean = feedBean.getMgsvPlayUrlBean();
            if (playUrlBean != null) {
                MGSVLogUtil.i("PROVINCE_AD", "MGSVWidgetList setVideoAdInfo comStyle: " + comStyle);
                widgetListFeedViewHolder.playingWidget.setVideoAdInfo(playUrlBean.getContent_contId(), playUrlBean.getContent_contentLevel(), playUrlBean.getContent_duration(), comStyle, MGSVRouterUtils.newOnAdClickListener(mContext));
            }
            widgetListFeedViewHolder.playingWidget.setVideoPath(feedBean.getUrl());

            widgetListFeedViewHolder.recommendFeedCoverImage.setVisibility(View.GONE);
        }
        //横屏状态下
        if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (this.contentView != null && this.contentView.getChildCount() > 0) {
                widgetListFeedViewHolder.playingWidget.resetControllerView(true);
                widgetListFeedViewHolder.playingWidget.setDataVideoType(curPlayingItemView != null && curPlayingItemView.getTag() != null ? ((MGSVRecommendFeedBean) curPlayingItemView.getTag()).getVideoType() : "");
                return;
            }
        }
        widgetListFeedViewHolder.playingWidget.resetControllerView(false);
        widgetListFeedViewHolder.playingWidget.setDataVideoType(curPlayingItemView != null && curPlayingItemView.getTag() != null ? ((MGSVRecommendFeedBean) curPlayingItemView.getTag()).getVideoType() : "");
    }

    /**
     * Same order as the feed version, but it always uses the portrait controller and ends with the
     * holder's playing style.
     */
    private void stopLastAndPlayFeedItemForShortWithLong(View currentItemView, MGSVWidgetAdapter.WidgetListShortWithLongHolder widgetListShortWithLongHolder, MGSVShortVideoDataBean shortVideoData) {
        //暂停掉上一条信息流代码
        stopLastFeedDataItem();
        this.releaseAllVideo();
        this.releaseBannerVideo();
        releaseCarouselVideo();
        curPlayingItemView = currentItemView;
        lastFeedDataPlayPosition = mRecyclerViewContainer.getChildAdapterPosition(curPlayingItemView);

        if (widgetListShortWithLongHolder.playingWidget.getControllerView() != null && curPlayingItemView.getTag() != null) {
            widgetListShortWithLongHolder.playingWidget.getControllerView().setDataVideoType(((MGSVShortVideoDataBean) curPlayingItemView.getTag()).getVideoType());
        }

        if (shortVideoData.getMgsvPlayUrlBean() != null && TextUtils.equals(shortVideoData.getMgsvPlayUrlBean().getContent_playerType(), "VR")) {
            widgetListShortWithLongHolder.playingWidget.switchPlayer(MGSVBaseIxveVik.VideoType.VR);
        } else {
            widgetListShortWithLongHolder.playingWidget.switchPlayer(MGSVBaseIxveVik.VideoType.NORMAL);
        }
        widgetListShortWithLongHolder.playingWidget.setAdStartVolume(isFeedVideoMute);
        MGSVPlayUrlBean playUrlBean = shortVideoData.getMgsvPlayUrlBean();
        if (playUrlBean != null) {
            MGSVLogUtil.i("PROVINCE_AD", "MGSVWidgetList setVideoAdInfo comStyle: " + comStyle);
            widgetListShortWithLongHolder.playingWidget.setVideoAdInfo(playUrlBean.getContent_contId(), playUrlBean.getContent_contentLevel(), playUrlBean.getContent_duration(), comStyle, MGSVRouterUtils.newOnAdClickListener(mContext));
        }
        widgetListShortWithLongHolder.playingWidget.setVideoPath(shortVideoData.getUrl());

        widgetListShortWithLongHolder.playingWidget.resetControllerView(false);
        widgetListShortWithLongHolder.playingWidget.setDataVideoType(curPlayingItemView != null && curPlayingItemView.getTag() != null ? ((MGSVShortVideoDataBean) curPlayingItemView.getTag()).getVideoType() : "");

        widgetListShortWithLongHolder.playingStyle();
    }

    /**
     * When the recorded position is not laid out, findViewByPosition returns null and the recorded
     * view is used instead. The position is not reset, so later passes can tell which item played.
     */
    private void stopLastFeedDataItem() {
        /**
         * 暂停上一次播放的iten 信息流的widget
         */
        try {
            if (lastFeedDataPlayPosition >= 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerViewContainer.getLayoutManager();
                View view = layoutManager.findViewByPosition(lastFeedDataPlayPosition);

                if (view == null) {
                    view = curPlayingItemView;
                }
                RecyclerView.ViewHolder vh = mRecyclerViewContainer.getChildViewHolder(view);

                if (vh instanceof MGSVWidgetAdapter.WidgetListFeedViewHolder) {
                    stopLastFeedDataItemForBigPlayImg(view, (MGSVWidgetAdapter.WidgetListFeedViewHolder) vh);
                } else if (vh instanceof MGSVWidgetAdapter.WidgetListShortWithLongHolder) {
                    stopLastFeedDataItemForShortWithLong(view, (MGSVWidgetAdapter.WidgetListShortWithLongHolder) vh);
                }
            }
        } catch (Exception e) {
            MGSVLogUtil.d("MGSVWidgetsList", "e:" + e);
        }

    }

    /**
     * Shows the cover again. The description returns unless landscape tagged it false. For non-ads
     * and style-7 ads the duration and play button return; user info returns only for non-ads.
     */
    private void stopLastFeedDataItemForBigPlayImg(View view, MGSVWidgetAdapter.WidgetListFeedViewHolder widgetListFeedViewHolder) {
        MGSVRecommendFeedBean recommendFeedBean = (MGSVRecommendFeedBean) view.getTag();
        if (widgetListFeedViewHolder != null && recommendFeedBean != null) {
            widgetListFeedViewHolder.playingWidget.stopPlayback();
            widgetListFeedViewHolder.playingWidget.setVisibility(View.GONE);
            widgetListFeedViewHolder.recommendFeedCoverImage.setVisibility(View.VISIBLE);
            if (widgetListFeedViewHolder.recommendFeedDescriptionText.getTag() == null || (boolean) widgetListFeedViewHolder.recommendFeedDescriptionText.getTag()) {
                widgetListFeedViewHolder.recommendFeedDescriptionText.setVisibility(View.VISIBLE);
            }
            if (recommendFeedBean.getMiguNativeAdDataRef() == null || recommendFeedBean.getMiguNativeAdDataRef().getMaterialStyle() == 7) {
                if (recommendFeedBean.getMiguNativeAdDataRef() != null && recommendFeedBean.getMiguNativeAdDataRef().getMaterialStyle() == 7) {
                    widgetListFeedViewHolder.recommendFeedUserNameOrPlayTimes.setVisibility(View.GONE);
                    widgetListFeedViewHolder.recommendFeedUserPicOrPlayIcon.setVisibility(View.GONE);
                } else {
                    widgetListFeedViewHolder.recommendFeedUserNameOrPlayTimes.setVisibility(View.VISIBLE);
                    widgetListFeedViewHolder.recommendFeedUserPicOrPlayIcon.setVisibility(View.VISIBLE);
                }

                widgetListFeedViewHolder.recommendFeedVideoDuration.setVisibility(View.VISIBLE);
                widgetListFeedViewHolder.recommendFeedPlayBtn.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * The holder's defaultStyle restores its idle look after playback stops.
     */
    private void stopLastFeedDataItemForShortWithLong(View view, MGSVWidgetAdapter.WidgetListShortWithLongHolder widgetListShortWithLongHolder) {
        if (widgetListShortWithLongHolder != null) {
            widgetListShortWithLongHolder.playingWidget.stopPlayback();
            widgetListShortWithLongHolder.defaultStyle();
        }
    }

    /**
     * Disables and drops the listener only when auto-rotate is on; startRotationObserver builds a
     * new one anyway.
     */
    private void stopRotationObserver() {
        if (mOrientationListener != null && getRotationStatus(mContext) == 1) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }
        if (mRotationObserver != null) {
            mRotationObserver.stopObserver();
        }
    }

    /**
     * Copies the component's style, mute and autoplay settings and its ad info. PER_RECOMMAND
     * components get a recommend feed of 10 per batch with a search condition; any other source
     * becomes a paged comps feed whose batch size is the first page's item count. Both set their
     * index to the current row count, then start ad and feed loading.
     */
    private void styleBigPlayData(MGSVGroupDataBean groupDataBean, MGSVGroupItemBean groupItemBean, int index) {
        MGSVGroupItemComponentBean itemComponent = groupItemBean.getComponents().get(index);
        comStyle = itemComponent.getCompStyle();
        mute = itemComponent.getMute();
        isFeedVideoMute = TextUtils.equals("1", mute);
        autoPlay = itemComponent.getAutoPlay();
        adInfoBean = itemComponent.getAdInfo();
        if (TextUtils.equals(itemComponent.getDataSource(), "PER_RECOMMAND")) {
            // 推荐类信息流按固定条数请求
            feedDataRequestSize = 10;
            recommendFeedIndex = groupDatas.size();
            searchConditionBean = itemComponent.getSearchConditionBean();
            compDataBean = new CompDataBean(mProgramListID, groupItemBean.getId(), itemComponent.getId());
        } else {
            groupId = groupDataBean.getId();
            MGSVDisplayCompBean displayComp = groupDataBean.getComponents().get(index);
            compsId = displayComp.getId();
            totalPage = displayComp.getTotalPage();
            compsFeedIndex = groupDatas.size();
            feedDataRequestSize = displayComp.getData().size();
        }
        requestFeedAdData();
    }

    @Override
    protected int getResLayoutId() {
        // Layout given to the base class.
        return R.layout.mgsv_widgets_list;
    }

    /**
     * Holds one listener; a second call replaces the first.
     */
    public void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener){
        this.onScrollListener = onScrollListener;
    }

    /**
     * Reads the current resource configuration, not the orientation field.
     */
    protected boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * While a feed or big-image player is full screen in landscape, back is consumed on both down
     * and up so the host does not close. Only the up event requests portrait.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (contentView != null && contentView.getChildCount() > 0 && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if(event.getAction() == KeyEvent.ACTION_UP){
                    if (mBaseContext instanceof Activity) {
                        needPortrait = true;
                        isScreenLocked = false;
                        feedViewHolder.playingWidget.setIsScreenLocked(false);
                        ((Activity)mBaseContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    }
                }
                return true;
            }
            if (bigPlayImgsContentView != null && bigPlayImgsContentView.getChildCount() > 0 && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if(event.getAction() == KeyEvent.ACTION_UP){
                    if (mBaseContext instanceof Activity) {
                        needPortrait = true;
                        isScreenLocked = false;
                        ((Activity) mBaseContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    }
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Player reporting is registered for as long as the view is attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MGSVSqm.registerPlayerSqm();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MGSVSqm.unregisterPlayerSqm();
    }

    /**
     * Retry uses the last page id and request type.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.retry_button) {
            requestProvincePageId(mProgramListID, mType);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Reacts only to a real change. When resumed, the player is moved between row and full screen;
     * otherwise only the controller is switched.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final int currentOrientation = newConfig.orientation;
        if (currentOrientation != orientation) {
            orientation = currentOrientation;
            if (mCurrentActivityState == ACTIVITY_RESUME) {
                setPortrait(currentOrientation == Configuration.ORIENTATION_PORTRAIT);
            } else {
                resetControllerView(currentOrientation == Configuration.ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Runs once per pause: it pauses the feed item and every banner and carousel player, stops
     * rotation tracking and lets the screen sleep.
     */
    public void onPause() {
        MGSVLogUtil.d("MGSVWidgetsList", "onPause");
        if (mCurrentActivityState != ACTIVITY_PAUSE) {
            mCurrentActivityState = ACTIVITY_PAUSE;

            pauseLastFeedDataItem();
            stopRotationObserver();
            setKeepScreenOn(false);
            if (null != mWidgetsListAdapter) {
                mWidgetsListAdapter.onPause();
                if(mWidgetsListAdapter.getBannerVideoWidget()!=null){
                    mWidgetsListAdapter.getBannerVideoWidget().pausePlayBanner();
                }
                if(mWidgetsListAdapter.getBigPlayImgsWidget()!=null){
                    mWidgetsListAdapter.getBigPlayImgsWidget().pausePlayBanner();
                }
                if(mWidgetsListAdapter.getBigPlayImgs12Widget()!=null){
                    mWidgetsListAdapter.getBigPlayImgs12Widget().pausePlayBanner();
                }
                if(mWidgetsListAdapter.getCarouselVideo()!=null){
                    mWidgetsListAdapter.getCarouselVideo().pausePlayer();
                }
            }
        }

    }

    /**
     * The resume work runs once per state change. The report refresh and page-show check run on
     * every call.
     */
    public void onResume() {
        MGSVLogUtil.d("MGSVWidgetsList", "onResume");
        if (mCurrentActivityState != ACTIVITY_RESUME) {
            mCurrentActivityState = ACTIVITY_RESUME;

            startLastFeedDataItem();
            startRotationObserver();
            setKeepScreenOn(true);
            if (null != mWidgetsListAdapter) {
                mWidgetsListAdapter.onResume();
                if(mWidgetsListAdapter.getBannerVideoWidget()!=null){
                    mWidgetsListAdapter.getBannerVideoWidget().resumePlayBanner();
                }
                if(mWidgetsListAdapter.getBigPlayImgsWidget()!=null){
                    mWidgetsListAdapter.getBigPlayImgsWidget().resumePlayBanner();
                }
                if(mWidgetsListAdapter.getBigPlayImgs12Widget()!=null){
                    mWidgetsListAdapter.getBigPlayImgs12Widget().resumePlayBanner();
                }
                if(mWidgetsListAdapter.getCarouselVideo()!=null){
                    mWidgetsListAdapter.getCarouselVideo().resumePlayer();
                }
                setVolumeMuteAndImage(isVolumeMute);
            }
        }
        if (null != mWidgetsListAdapter) {
            mWidgetsListAdapter.refreshSqmData();
        }
        isReloadSqm = true;
        sqmPageShow();
    }

    /**
     * Stops the feed player of each attached row and releases the other players once. The
     * adapter's onDestroy and the preference removal run on every call.
     */
    public void onDestroy() {
        MGSVLogUtil.d("MGSVWidgetsList", "onDestroy");
        if (mCurrentActivityState != ACTIVITY_DESTROY) {
            mCurrentActivityState = ACTIVITY_DESTROY;

            for (int i = 0, count = mRecyclerViewContainer.getChildCount(); i < count; i++) {
                MGSVPlayingWidget mgsvPlayingWidget = mRecyclerViewContainer.getChildAt(i).findViewById(R.id.recommend_feed_playing_widget);
                if (mgsvPlayingWidget != null) {
                    mgsvPlayingWidget.stopPlayback();
                }
            }
            setKeepScreenOn(false);
            releaseAllVideo();
            releaseBannerVideo();
            releaseCarouselVideo();
        }
        if (mWidgetsListAdapter != null) {
            mWidgetsListAdapter.onDestroy();
        }
        MGSVSharedPreferUtil.remove(mAppContext, pageId);
    }

    /**
     * Delegates to the adapter; safe to call before the adapter exists.
     */
    public void releaseAllVideo() {
        if (mWidgetsListAdapter != null) {
            mWidgetsListAdapter.releaseAllVideo();
        }
    }

    /**
     * Releases all three banner-style players in the adapter.
     */
    public void releaseBannerVideo() {
        if (mWidgetsListAdapter != null) {
            mWidgetsListAdapter.releaseBannerVideo();
            mWidgetsListAdapter.releaseBigPlayImgsVideo();
            mWidgetsListAdapter.releaseBigPlayImgs12Video();
        }
    }

    public void releaseCarouselVideo() {
        if (mWidgetsListAdapter != null) {
            mWidgetsListAdapter.releaseCarouselVideo();
        }
    }

    /**
     * Same as the error-view retry button.
     */
    public void retry() {
        requestProvincePageId(mProgramListID, mType);
    }

    /**
     * Public version of pull-to-refresh: the same 1.5 s delay and reset, then a reload without the
     * loading view.
     */
    public void refreshData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsFresh = true;
                isCompUploadEvent = false;
                MGSVSharedPreferUtil.remove(mContext, pageId);
                onRefreshDate(mProgramListID, false);
            }
        }, 1500);
        isReloadSqm = true;
    }

    /**
     * Reloads in page mode only when a failure left the error view showing and the loading view is
     * not already visible.
     */
    public void onNetWorkReConnected(String programId) {
        if (needReConnected) {
            if (errView.getVisibility() == View.VISIBLE) {
                needReConnected = false;
                if (null != errView && errView.getVisibility() != View.GONE) {
                    errView.setVisibility(View.GONE);
                }
                if(loadingView!=null&&loadingView.getVisibility() != View.VISIBLE){
                    requestWidgetsData(programId);
                }
            }
        }
    }

    /**
     * 请求页面数据
     *
     * @param programListID 页面id
     */
    public void requestProvincePageId(final String programListID, final int type) {
        // Records the type and page id, shows loading and resets the error view. Type 2 loads
        // settings and the layout at once. Other types first fetch the province page map, then
        // look up the real page id by programListID in MGSVServer.mapPageids and load that. A
        // failure of the lookup goes to the error view.
        mType = type;
        mProgramListID = programListID;
        if (loadingView != null) {
            loadingView.setVisibility(VISIBLE);
        }
        if (errView != null) {
            errView.setVisibility(GONE);
            needReConnected = false;
        }
        if (null != mWidgetsListAdapter) {
            mWidgetsListAdapter.setCarouselAutoPlay(carouselAutoPlay);
        }
        // An empty id is reported, but loading continues.
        if (TextUtils.isEmpty(mProgramListID)) {
            pageLoadEvent(System.currentTimeMillis(), "4001", "MGSVWidgetList.class mProgramListID is null");
        }
        final long startTime = System.currentTimeMillis();
        if (type == 2) {
            if (mWidgetsListAdapter != null) {
                mWidgetsListAdapter.setmProgramListID(mProgramListID);
            }
            getPageFunctionParamters();
            requestWidgetsForLoading(programListID, true);
            this.pageId = programListID;
            MGSVLogUtil.d("MGSVLogUtil", "processingClipboardInfo pageId="+pageId);
        } else {
            MGSVServer.getMGSVServer(mAppContext).getProvincePageId(new MGSVNetHandler2() {
                @Override
                public void onSuccess(String response) {
                    getPageFunctionParamters();
                    if (type == 2) {
                        requestWidgetsForLoading(programListID, true);
                    } else {
                        String provinceId = MGSVServer.mapPageids.get(programListID);
                        if (mWidgetsListAdapter != null) {
                            mWidgetsListAdapter.setmProgramListID(provinceId);
                        }
                        requestWidgetsForLoading(provinceId, true);
                        pageId = provinceId;
                        MGSVLogUtil.d("MGSVLogUtil", "processingClipboardInfo pageId="+pageId);
                    }
                }

                @Override
                public void onFail(String message, Exception e) {
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    msg.obj = message;
                    msg.sendToTarget();
                    dealFailEvent(startTime, message, e);
                }
            });
        }
    }

    /**
     * Page-mode shortcut; the id is used as the page id directly.
     */
    public void requestWidgetsData(String programId) {
        MGSVLogUtil.d("MGSVWidgetsList", "requestWidgetsData programId:" + programId);
        requestProvincePageId(programId, 2);
    }

    /**
     * Applied to the adapter now and stored so later page requests reapply it.
     */
    public void setCarouselAutoPlay(boolean carouselAutoPlay) {
        if (mWidgetsListAdapter != null) {
            mWidgetsListAdapter.setCarouselAutoPlay(carouselAutoPlay);
        }
        this.carouselAutoPlay = carouselAutoPlay;
    }

    /**
     * These four setters go through static methods of LRecyclerView and LoadingFooter, not through
     * this list's instance.
     */
    public void setCustomLoadingView(int layoutId) {
        LRecyclerView.setCustomLoadingLayout(layoutId);
    }

    public void setCustomLoadingEndView(int layoutId) {
        LRecyclerView.setCustomLoadingEndLayout(layoutId);
    }

    public void setCustomLoadingErrorView(int layoutId) {
        LRecyclerView.setCustomLoadingErrorLayout(layoutId);
    }

    public void setCustomLoadingViewState(boolean state) {
        LoadingFooter.setCustomLoadingViewState(state);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mRecyclerViewContainer.setPullRefreshEnabled(enabled);
    }

    /**
     * Posts message 10 so the swap happens on the handler thread; a null layout is ignored.
     */
    public void setCustomErrorView(LinearLayout layout) {
        if (layout == null) {
            return;
        }
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 10;
            msg.obj = layout;
            msg.sendToTarget();
        }
    }

    /**
     * Default error image width of 120 dp.
     */
    public void setNetFailedFitContent() {
        int height1 = getResources().getDimensionPixelSize(R.dimen.mgsv_120dp);
        setNetFailedFitContent(height1);
    }

    /**
     * 设置组件内容距根View的padding
     *
     * @param programListID 页面id
     * @param compId      组件id
     * @param l           左边距
     * @param t           上边距
     * @param r           右边距
     * @param b           下边距
     */
    public void setCompPadding(String programListID, String compId, int l, int t, int r, int b) {
        // Padding is kept per page and component in MGPaddingConfig; an empty page id is logged
        // and ignored.
        if (TextUtils.isEmpty(programListID)) {
            MGSVLogUtil.d("MGSVWidgetsList", "Can not set comp padding.");
            return;
        }
        MGPaddingConfig.addCompPadding(programListID, compId, new Rect(l, t, r, b));
    }

    /**
     * Share callbacks go to the shared MGSVShareTools instance.
     */
    public void setShareListener(MGSVShareListener shareListener) {
        MGSVShareTools.getInstance().setShareInterface(shareListener);
    }

    /**
     * 设置状态栏View是否可见
     *
     * @param b
     */
    public void setStatusBarViewVisisbility(boolean b) {
        // Later setStatusBarVisibility and setSystemUiVisibility calls act only when this is true.
        this.isStatusViewVisible = b;
        if(mWidgetsListAdapter != null){
            mWidgetsListAdapter.setStatusBarViewVisisbility(isStatusViewVisible);
        }
    }

    /**
     * Fragment-style visibility. Becoming visible resumes the players and starts rotation tracking
     * like onResume, but without keep-screen-on. Becoming hidden pauses them, stops rotation
     * tracking and releases every adapter video. Each branch runs only on a state change.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        MGSVLogUtil.d("MGSVWidgetsList","setUserVisibleHint isVisibleToUser:"+isVisibleToUser);
        isUserVisibleHint = isVisibleToUser;
        if (isVisibleToUser){
            if(mCurrentActivityState != ACTIVITY_RESUME) {
                mCurrentActivityState = ACTIVITY_RESUME;
                if (mWidgetsListAdapter != null) {
                    mWidgetsListAdapter.setUserVisibleHint(true);
                    if(mWidgetsListAdapter.getBannerVideoWidget()!=null) {
                        mWidgetsListAdapter.getBannerVideoWidget().resumePlayBanner();
                    }
                    if(mWidgetsListAdapter.getBigPlayImgsWidget()!=null) {
                        mWidgetsListAdapter.getBigPlayImgsWidget().resumePlayBanner();
                        mWidgetsListAdapter.getBigPlayImgsWidget().setVisibleHint(true);

                    }
                    if(mWidgetsListAdapter.getBigPlayImgs12Widget()!=null) {
                        mWidgetsListAdapter.getBigPlayImgs12Widget().resumePlayBanner();
                        mWidgetsListAdapter.getBigPlayImgs12Widget().setVisibleHint(true);
                    }
                    if(mWidgetsListAdapter.getCarouselVideo()!=null) {
                        mWidgetsListAdapter.getCarouselVideo().resumePlayer();
                    }
                }
                startLastFeedDataItem();
                startRotationObserver();
            }
        }else{
            if(mCurrentActivityState!=ACTIVITY_PAUSE) {
                mCurrentActivityState = ACTIVITY_PAUSE;
                if (mWidgetsListAdapter != null) {
                    mWidgetsListAdapter.setUserVisibleHint(false);
                    if(mWidgetsListAdapter.getBannerVideoWidget()!=null) {
                        mWidgetsListAdapter.getBannerVideoWidget().pausePlayBanner();
                    }
                    if(mWidgetsListAdapter.getBigPlayImgsWidget()!=null)
                    mWidgetsListAdapter.getBigPlayImgsWidget().pausePlayBanner();
                    if(mWidgetsListAdapter.getBigPlayImgs12Widget()!=null)
                        mWidgetsListAdapter.getBigPlayImgs12Widget().pausePlayBanner();
                    if(mWidgetsListAdapter.getCarouselVideo()!=null) {
                        mWidgetsListAdapter.getCarouselVideo().pausePlayer();
                    }
                }
                pauseLastFeedDataItem();
                stopRotationObserver();
                releaseAllVideo();
            }
        }
    }

    /**
     * Keeps the image at a 330:315 ratio: a width of 330 gives 315, and 360 px gives 343.
     */
    public void setNetFailedFitContent(int width) {
        // 设置网络失败图片大小
        if (null != ivTipNetFailed && null != ivTipNetFailed.getLayoutParams()) {
            ivTipNetFailed.getLayoutParams().width = width;
            ivTipNetFailed.getLayoutParams().height = width * 315 / 330;
        }
    }

    /**
     * @param programId       栏目ID
     * @param widgetListType  请求类型
     */
    public void requestWidgetsData(String programId, int widgetListType) {
        // Type 1 also records the id as the area id used by pageLoadEvent.
        if (widgetListType == 1) {
            mAreaID = programId;
        }
        MGSVLogUtil.d("MGSVWidgetsList","requestWidgetsData programId:"+programId);
        requestProvincePageId(programId, widgetListType);

    }

    /**
     * Returns the first position from index up to the range end whose view type is 1 or 3, or -1.
     * The starting index is checked even if it is past the end. Example: range 2 to 6 with type 1
     * at position 4 returns 4.
     */
    private int getFirstCompletelyVisibleFeedDataPosition(int index, int highestCompletelyVisibleItemPosition) {
        if (null != mLRecyclerViewAdapter && mLRecyclerViewAdapter.getItemCount() > index) {
            int itemViewType = mLRecyclerViewAdapter.getItemViewType(index);
            if (1 == itemViewType || 3 == itemViewType) {
                return index;
            }
            if ((index + 1) <= highestCompletelyVisibleItemPosition) {
                return getFirstCompletelyVisibleFeedDataPosition(index + 1, highestCompletelyVisibleItemPosition);
            }

        }
        return -1;
    }

    /**
     * @param programId       栏目ID
     * @param widgetListType  请求类型
     * @param globalLisenter  全局监听器
     */
    public void requestWidgetsData(String programId, int widgetListType, MGSVErrorListener globalLisenter) {
        // Installs a global error listener before loading.
        MGSVLogUtil.d("MGSVWidgetsList","requestWidgetsData programId:"+programId);
        MGSVErrorManager.setOnErrorListener(globalLisenter);
        requestProvincePageId(programId, widgetListType);

    }

    /**
     * @param programId               栏目ID
     * @param widgetListType          请求类型
     * @param mgsvWidgetListListener  视频宫格列表监听
     */
    public void requestWidgetsData(String programId, int widgetListType, MGSVWidgetListListener mgsvWidgetListListener) {
        // The listener receives the list height once all groups are loaded.
        this.mgsvWidgetListListener = mgsvWidgetListListener;
        requestProvincePageId(programId, widgetListType);
    }

    /**
     * @param programId               栏目ID
     * @param widgetListType          请求类型
     * @param globalLisenter          全局监听器
     * @param mgsvWidgetListListener  视频宫格列表监听
     */
    public void requestWidgetsData(String programId, int widgetListType, MGSVErrorListener globalLisenter, MGSVWidgetListListener mgsvWidgetListListener) {
        MGSVErrorManager.setOnErrorListener(globalLisenter);
        this.mgsvWidgetListListener = mgsvWidgetListListener;
        requestProvincePageId(programId, widgetListType);
    }
    /**
     * @param programId           栏目ID
     * @param left                页面左边距
     * @param top                 页面上边距
     * @param right               页面右边距
     * @param bottom              页面下边距
     */
    public void requestWidgetsData(String programId, int left, int top, int right, int bottom) {
        // Sets page padding globally; setDataSuccess applies it when the layout arrives.
        MGSVLogUtil.d("MGSVWidgetsList","requestWidgetsData programId:"+programId+" left:"+left+" top:"+top+" right:"+right+" bottom:"+bottom);
        Rect paddingRect = new Rect(left, top, right, bottom);
        MGPaddingConfig.setPagePadding(paddingRect);
        requestProvincePageId(programId, 2);

    }
    /**
     * @param programId           栏目ID
     * @param left                页面左边距
     * @param top                 页面上边距
     * @param right               页面右边距
     * @param bottom              页面下边距
     */
    public void requestWidgetsData(String programId, int left, int top, int right, int bottom,int showType) {
        MGSVLogUtil.d("MGSVWidgetsList","requestWidgetsData programId:"+programId+" left:"+left+" top:"+top+" right:"+right+" bottom:"+bottom);
        Rect paddingRect = new Rect(left, top, right, bottom);
        MGPaddingConfig.setPagePadding(paddingRect);
        requestProvincePageId(programId, showType);

    }

    /**
     * Player size goes to the adapter before the page loads, so rows bound afterwards use it.
     */
    public void requestWidgetsData(String programId, int width, int height) {
        MGSVLogUtil.d("MGSVWidgetsList","requestWidgetsData programId:"+programId+" playerWidgetWidth:"+width+" playerWidgetHeight:"+height+" mWidgetsListAdapter:"+mWidgetsListAdapter);
        if (mWidgetsListAdapter!=null) {
            mWidgetsListAdapter.setPlayerWidgetSize(width, height);
        }

        requestProvincePageId(programId, 2);

    }
    public void requestWidgetsData(String programId, int width, int height,int showType) {
        MGSVLogUtil.d("MGSVWidgetsList","requestWidgetsData programId:"+programId+" playerWidgetWidth:"+width+" playerWidgetHeight:"+height+" mWidgetsListAdapter:"+mWidgetsListAdapter);
        if (mWidgetsListAdapter!=null) {
            mWidgetsListAdapter.setPlayerWidgetSize(width, height);
        }

        requestProvincePageId(programId, showType);

    }

    /**
     * Variant of the two-argument init that inflates the layout itself, starts the preloader and
     * installs a custom refresh header of the given type. Unlike that version, its refresh
     * runnable does not remove the page preference.
     */
    private void initWidgetsView(final Context context, final boolean isVertical, final int headerType) {
        MGSVLogUtil.d("MGSVLogUtil", "2222 MGSVConfig.CONFIG_KEY=" + MGSVConfig.CONFIG_KEY);
        MGSVLogUtil.d("MGSV_VERSION", "Version=v11.6.0");

        // 最新预加载
        MGPreloader.getInstance().Launch(getContext());

        mContext = context;
        if (handler == null) {
            handler = new MyHandler(this);
        }
        View.inflate(mContext, getResLayoutId(), this);
        try {
            this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
        }
        // 获取栏目列表
        mRecyclerViewContainer = (LRecyclerView) this.findViewById(R.id.program_container);

        // 1.设置layoutManager
        LinearLayoutManager mLayoutManager;
        MGSVLogUtil.d("VIDEO_PLAYING","mWidgetType=="+mWidgetType);
        if(mWidgetType == MGSVListType.MGSV_LIST_NORMAL) {
            mLayoutManager = new LinearLayoutManager(mContext);
        }else{
            mLayoutManager = new LinearLayoutManager(mContext){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
        }
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewContainer.setLayoutManager(mLayoutManager);
        mRecyclerViewContainer.setRefreshProgressStyle(23);
        mRecyclerViewContainer.setLoadingMoreProgressStyle(23);
        mRecyclerViewContainer.setCustomRefreshHeader(mAppContext, headerType);
        groupDatas = new ArrayList<MGSVWidgetItemDataBean>();
        // 3.设置适配器, 需要是否是栏目
        mWidgetsListAdapter = new MGSVWidgetAdapter(mContext, mProgramListID, groupDatas,
                R.layout.mgsv_widget_list_item, isVertical);
        AnimationAdapter animationAdapter = new MGSVScaleInAnimationAdapter(mWidgetsListAdapter);
        animationAdapter.setFirstOnly(false);
        animationAdapter.setDuration(300);
        animationAdapter.setInterpolator(new OvershootInterpolator(.8f));
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(animationAdapter);
        mRecyclerViewContainer.setAdapter(mLRecyclerViewAdapter);
        mRecyclerViewContainer.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        mWidgetsListAdapter.setFeedItemHeight(mRecyclerViewContainer.getMeasuredWidth() * 9 / 16);
                    }
                });
        if (!isVertical) {
            mRecyclerViewContainer.setPullRefreshEnabled(false);
            mRecyclerViewContainer.setLoadMoreEnabled(false);
        } else {
            mRecyclerViewContainer.setPullRefreshEnabled(true);
            mRecyclerViewContainer.setLoadMoreEnabled(true);
        }
        // set footer view hints
        String error_text = mContext.getResources().getString(R.string.loading_error_text);
        String loading_text = mContext.getResources().getString(R.string.loading_text);
        String loading_finished_text = mContext.getResources().getString(R.string.loading_finished_text);
        mRecyclerViewContainer.setFooterViewHint(loading_text, loading_finished_text, error_text);

        // set a different color scheme
        mRecyclerViewContainer.setHeaderViewColor(R.color.light_black, R.color.light_gray, R.color.background);
        mRecyclerViewContainer.setFooterViewColor(R.color.light_black, R.color.light_gray, R.color.background);


        mRecyclerViewContainer.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsFresh = true;
                        isCompUploadEvent = false;
                        onRefreshDate(mProgramListID, false);
                    }

                }, 1500);
                isReloadSqm = true;
            }
        });
        mRecyclerViewContainer.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (hasShortWithLong && null != mShortWithLongComp) {
                    requestShortWithLongData(mShortWithLongComp);
                } else if (feedDataIndex >= 0 && getDataResultNum >= 2
                        && (recommendFeedIndex >= 0 || compsFeedIndex >= 0)) {
                    requestFeedAdData();
                } else if (finishAllGroup) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerViewContainer.setNoMore(true);
                        }
                    }, 1500);

                } else {
                    mRecyclerViewContainer.setLoadingData(false);
                }
            }
        });
        loadingView = findViewById(R.id.loading_view);
        loadingView.setVisibility(View.VISIBLE);

        // 错误页面逻辑
        errView = (LinearLayout) findViewById(R.id.err_view_layout);
        LayoutInflater mLayoutInflater = LayoutInflater.from(mBaseContext);
        View errorView = mLayoutInflater.inflate(R.layout.mgsv_err_view_layout, null);
        errView.addView(errorView);
        errView.setVisibility(View.GONE);
        // 决定是否需要重连的标记
        needReConnected = false;
        ivTipNetFailed = (ImageView) errView.findViewById(R.id.iv_tip_net_failed);
        // 点击重试按钮
        View retryButton = errView.findViewById(R.id.retry_button);
        retryButton.setOnClickListener(this);

        // 动态获取SDK信息
        startDownload(context, MGSVConfig.CONFIG_KEY);

        mRecyclerViewContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (feedDataIndex >= 0) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 滚动停止
                        getFirstCompletelyVisibleFeedDataAndPlay(recyclerView);
                    }
                }
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (null != onScrollListener) {
                    onScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });

        mRecyclerViewContainer.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (null != e) {
                    View childViewUnder = rv.findChildViewUnder(e.getX(), e.getY());
                    if (null != childViewUnder) {
                        View view = childViewUnder.findViewWithTag(MGSVDisplayKey.STYLE_NAV_BAR_01);
                        if (null != view) {
                            ((ViewGroup) childViewUnder).requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                return false;
            }
        });

    }

 
    /**
     * isPortrait is passed as the flag that enables pull-to-refresh and load-more.
     */
    public MGSVWidgetsList(Context context, MGSVListType widgetType, boolean isPortrait) {
        super(context);
        mWidgetType = widgetType;
        MGSVSDK.setSDKInfo(context);
        initWidgetsView(context, isPortrait);
    }

    /**
     * Watches the system auto-rotate setting and enables or disables the orientation listener as
     * it changes.
     */
    private class RotationObserver extends ContentObserver {
        /**
         * Read when the observer is built, so mContext must already be set; init does that before
         * any rotation observer is created.
         */
        ContentResolver mResolver = mContext.getContentResolver();

        RotationObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (getRotationStatus(mContext) == 1) {
                if (mOrientationListener != null) {
                    mOrientationListener.enable();
                }
            } else if (getRotationStatus(mContext) == 0) {
                if (mOrientationListener != null) {
                    mOrientationListener.disable();
                }
            }
        }

        void startObserver() {
            mResolver.registerContentObserver(Settings.System.getUriFor
                    (Settings.System.ACCELEROMETER_ROTATION), false, this);
        }
        void stopObserver() {
            mResolver.unregisterContentObserver(this);
        }
    }

    /**
     * maskColor is passed on as the refresh header type of the three-argument init.
     */
    public MGSVWidgetsList(Context context, MGSVListType widgetType, boolean isVolume, int maskColor) {
        super(context);
        mWidgetType = widgetType;
        MGSVSDK.setSDKInfo(context);
        initWidgetsView(context, isVolume, maskColor);
    }

    /**
     * Holds the list only weakly, so queued messages do not keep it alive; messages that arrive
     * after it is collected are ignored.
     */
    private static class MyHandler extends android.os.Handler {
        private final WeakReference<MGSVWidgetsList> mMGSVWidgetsLists;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MGSVWidgetsList widgetsListThis = mMGSVWidgetsLists.get();
            if (widgetsListThis != null) {
                switch (msg.what) {
                    case 1:
                        widgetsListThis.setDataSuccess(msg.obj != null ? msg.obj.toString() : "");
                        break;
                    case 2:
                        widgetsListThis.setDataFail(msg.obj != null ? msg.obj.toString() : "");
                        break;
                    case 3:
                        // Clears rows only during a refresh; otherwise the message does nothing.
                        if (widgetsListThis.mIsFresh) {
                            widgetsListThis.mWidgetsListAdapter.clearData();
                            widgetsListThis.mRecyclerViewContainer.refreshComplete(3);
                            widgetsListThis.mIsFresh = false;
                        }
                        break;
                    case 4:
                        widgetsListThis.startRequestGroup(msg.obj, msg.arg2);
                        break;
                    case 5:
                        widgetsListThis.finishRequestGroup(msg.obj, msg.arg1, msg.arg2);
                        break;
                    case 6:
                        widgetsListThis.getUserPseudoCode(msg.obj != null ? msg.obj.toString() : "");
                        break;
                    // When both feeds exist, the one placed later in the list, the higher index,
                    // is fetched.
                    case 7:
                        // 先判断个性化和普通feed的位置
                        if (widgetsListThis.recommendFeedIndex >= 0 && widgetsListThis.compsFeedIndex >= 0) {
                            if (widgetsListThis.compsFeedIndex > widgetsListThis.recommendFeedIndex) {
                                widgetsListThis.getCompsFeedData();
                            } else {
                                widgetsListThis.getFeedData();
                            }
                        // 马上获取feed信息
                        } else if (widgetsListThis.recommendFeedIndex >= 0) {
                            widgetsListThis.getFeedData();
                        } else if (widgetsListThis.compsFeedIndex >= 0) {
                            widgetsListThis.getCompsFeedData();
                        }
                        break;
                    case 8:
                        widgetsListThis.getFeedDataSuccess(msg.obj);
                        break;
                    case 10:
                        widgetsListThis.showCustomErrView(msg.obj);
                        break;
                    case 11:
                        widgetsListThis.getShortWithLongSuccess(msg.obj);
                        break;
                    // Shows "no more", which ends short-with-long paging.
                    case 12:
                        if (widgetsListThis.mRecyclerViewContainer != null) {
                            widgetsListThis.mRecyclerViewContainer.setNoMore(true);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Private; created only by the list's init methods.
         */
        private MyHandler(MGSVWidgetsList widgetsList) {
            mMGSVWidgetsLists = new WeakReference<>(widgetsList);
        }
    }

//=================================动态组件Ends========================================================

}
