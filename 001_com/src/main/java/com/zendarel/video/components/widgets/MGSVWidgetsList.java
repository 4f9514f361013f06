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

/**
 * Layout that hosts the widget list; its list, loading, error and feed playback state are kept in
 * the fields below.
 */
@NBSInstrumented
public class MGSVWidgetsList extends MGSVBaseLinearLayout {

	/** 列表样式 */
	public enum MGSVListType {
		/**
		 * Each constant carries its own string, which getListType() returns. MGSV_LIST_VIDEO gives
		 * "VIDEO_LIST", not its constant name, so name() cannot stand in for getListType().
		 */
		MGSV_LIST_NORMAL("NORMAL"),
		MGSV_LIST_VIDEO("VIDEO_LIST");
		
		MGSVListType(String listType) {
			this.listType = listType;
		}
		
		private String listType;
		
		public String getListType() {
			return listType;
		}
	}
	
	/**
	 * The values follow lifecycle order (create 1, resume 2, pause 3, destroy 4), not the order
	 * they are declared in.
	 */
	private static int ACTIVITY_CREATE = 1;
	private static int ACTIVITY_DESTROY = 4;
	private static int ACTIVITY_PAUSE = 3;
	private static int ACTIVITY_RESUME = 2;
	private static final int DATA_GROUPID = 0;
	private static final int DATA_OBJECT = 1;
	private static final int PAGE_MAX_NUM = 3;

	MGSVLinearnLayout contentView;
	
	RelativeLayout playerContainer;//最外层的父容器

	private Context mContext;
	
	private View loadingView;
	
	private LRecyclerView mRecyclerViewContainer;
	private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
	private MGSVWidgetAdapter mWidgetsListAdapter;

	private LinearLayout errView;
	private ImageView ivTipNetFailed;
	private LinearLayout bigPlayImgsContentView;
	private View curPlayingItemView;
	private MGSVWidgetAdapter.WidgetListFeedViewHolder feedViewHolder;
	private MyHandler handler;
	private CompDataBean compDataBean;
	private MGSVWidgetListListener mgsvWidgetListListener;
	private RecyclerView.OnScrollListener onScrollListener;
	private OrientationHelper orientationHelper;
	private OrientationEventListener mOrientationListener;
	private MGSVGroupItemComponentBean mShortWithLongComp;
	private CompDataBean mShortWithLongCompDataBean;
	private long startTime;

	/**
	 * Message codes run from 1 to 12, each value used once. A new code needs an unused value,
	 * since two messages sharing a what cannot be told apart by it. These codes are a separate set
	 * from the ACTIVITY_ states, so both using 4 is no clash.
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
	 * Static, so these rate settings are shared by every list instance in the process. Both rate
	 * types start at -1 until assigned.
	 */
	public static String defaultRate;
	public static String maxRate;
	public static int defaultRateType = -1;
	public static int maxRateType = -1;

	private int mType = 2;

	private String pageId;

	private List<MGSVWidgetItemDataBean> groupDatas;

	public String mAreaID;

	private boolean isUserVisibleHint = false;
	private boolean isVolumeMute = true;
	private int getUserPseudoCodeTime = 0;
	private MGSVGroupBean mMGSVGroupBean;
	private boolean mIsFresh = false;//是否是下拉刷新
	private final static int FRESH_DURATION_TIME = 1500;
	
	private RotationObserver mRotationObserver;
	//是否是轮播图第一次初始化数据
	private boolean isBannerTwelveFirstLoaded = true;
    private boolean isBigPlayImgsFirstLoaded = true;

    private boolean canBigPlayImgsRotate = false;

	private boolean isCompUploadEvent;
	private String comStyle;
	
	/**
	 * Created at declaration, so the map is non-null from construction on unless reassigned.
	 */
	private Map<String, String> compMap = new HashMap<>();

	private String mProgramListID;
    private MGSVGroupItemComponentSearchConditionBean searchConditionBean;
    private boolean isLoadSuccess;
	private boolean isReloadSqm;

	/**
	 * Autoplay and mute flags are held as strings, both starting at "0", not as booleans.
	 */
	private String autoPlay = "0";//是否自动播放
    private String mute = "0";
    private boolean isFeedVideoMute = false;

    private int recyclerViewHeight = -1;//列表高度

	private int recommendFeedIndex = -1;//每个group的feed流组件播放的index
    private int compsFeedIndex = -1;//每个comps里feed流组件播放的index
    private String compsId;//需要定位到播放的第一个compsid
    private String groupId;//需要定位到播放的第一个groupid

	/**
	 * A new list starts in the normal style until a type is set.
	 */
	private MGSVListType mWidgetType = MGSVListType.MGSV_LIST_NORMAL;

	// assigned once in a constructor
	private final String DATA_PARSE_FAILURE;
	private boolean needReConnected;
	private boolean carouselAutoPlay;
	private int requestTime;
	private boolean finishAllGroup;
	private int lastFeedDataPlayPosition;
	private MGSVAudioManager.OnMGSVAudioFocusChangeListener onMGSVAudioFocusChangeListener;
	private MGSVWidgetAdapter.FeedItemInterface feedItemInterface;
	private MGSVWidgetAdapter.BigPlayImgsInterface bigPlayImgsInterface;
	private int orientation;
	private boolean needLand;
	private boolean needPortrait;
	private boolean isScreenLocked;
	private MGSVAdInfoBean adInfoBean;
	private int feedDataFirstIndex;
	private List<MIGUNativeAdDataRef> adDataRefList;
	private int feedAdDataIndex;
	private int getFeedAdFailedNum;
	private int feedAdIdIndex;
	private int feedDataRequestSize;
	private int lastFeedDataPlayPositionTemp;
	private int feedDataIndex;
	private int getDataResultNum;
	private int compsFeedPage;
	private int totalPage;
	private boolean isFirstLoad;
	private int mCurrentActivityState;
	private int mSystemUiVisibility;
	private boolean isStatusViewVisible;
	private boolean hasShortWithLong;
	private int mShortWithLongDataCount;

}
