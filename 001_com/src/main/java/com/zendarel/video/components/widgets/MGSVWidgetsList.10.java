package com.zendarel.video.components.widgets;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.zendarel.video.components.MGPreloader;
import com.zendarel.video.components.R;
import com.zendarel.video.components.constants.MGSVDisplayKey;
import com.zendarel.video.components.refresh.interfaces.OnLoadMoreListener;
import com.zendarel.video.components.refresh.interfaces.OnRefreshListener;
import com.zendarel.video.components.refresh.recyclerview.LRecyclerView;
import com.zendarel.video.components.refresh.recyclerview.LRecyclerViewAdapter;
import com.zendarel.video.components.widgets.adpaters.MGSVScaleInAnimationAdapter;
import com.zendarel.video.components.widgets.adpaters.MGSVWidgetAdapter;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.MGSVWidgetItemDataBean;
import com.zendarel.video.components.widgets.listener.MGSVWidgetListListener;
import com.zendarel.video.mgsv_palyer_sdk.listeners.MGSVErrorListener;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVErrorManager;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.zendarel.video.mgsv_palyer_sdk.widgets.network.MGSVConfig;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;

@NBSInstrumented
public class MGSVWidgetsList extends MGSVBaseLinearLayout {
    private LRecyclerView mRecyclerViewContainer;
    private List<MGSVWidgetItemDataBean> groupDatas;
    private MGSVWidgetAdapter mWidgetsListAdapter;
    /**
     * Visibility states kept in mCurrentActivityState. The initial 0 is neither, so the first
     * visibility call always takes effect.
     */
    private static int ACTIVITY_RESUME = 2;
    private static int ACTIVITY_PAUSE = 3;
    private Context mContext;
    private View loadingView;
    private LinearLayout errView;
    private ImageView ivTipNetFailed;

    private MyHandler handler;

    private boolean needReConnected;
    private String mProgramListID;
    private boolean isReloadSqm;
    private boolean isUserVisibleHint = false;
    private boolean mIsFresh = false;
    private MGSVWidgetListListener mgsvWidgetListListener;
    /**
     * -1 means no recommend feed. Load-more needs this or compsFeedIndex to be >= 0 before
     * requesting feed data.
     */
    private int recommendFeedIndex = -1; // 推荐feed流下标
    private int compsFeedIndex = -1; // 组件feed流下标
    private boolean hasShortWithLong;
    private boolean finishAllGroup;
    /**
     * Auto-play on scroll idle and feed requests need this to be >= 0.
     */
    private int feedDataIndex; // feed流下标
    private RecyclerView.OnScrollListener onScrollListener;
    private MGSVGroupItemComponentBean mShortWithLongComp;
    /**
     * Feed data is requested on load-more only once this reaches 2.
     */
    private int getDataResultNum;
    private boolean isCompUploadEvent;
    public String mAreaID;
    private int mCurrentActivityState;

    /**
     * Picks scrolling behaviour. MGSV_LIST_VIDEO disables vertical scrolling of the list.
     */
    public static enum MGSVListType{
        MGSV_LIST_NORMAL("NORMAL"),
        MGSV_LIST_VIDEO("VIDEO_LIST");
        private String listType;
        MGSVListType(String listType){
            this.listType = listType;
        }

        public String getListType() {
            return listType;
        }
    }

    private MGSVListType mWidgetType = MGSVListType.MGSV_LIST_NORMAL;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    /**
     * Visibility changes drive playback. The state guard makes repeat calls with the same value do
     * nothing beyond recording the hint. mCurrentActivityState starts at 0, so the first call
     * always runs its branch.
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
                // Resume order: adapter widgets first, then the last feed item, then the rotation
                // observer.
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
                // Pause order mirrors resume. All video is released last, after the players are
                // paused.
                pauseLastFeedDataItem();
                stopRotationObserver();
                releaseAllVideo();
            }
        }
    }

    public void setNetFailedFitContent(int width) {
        // 设置网络失败图片大小
        if (null != ivTipNetFailed && null != ivTipNetFailed.getLayoutParams()) {
            ivTipNetFailed.getLayoutParams().width = width;
            // Keeps the error image at a 330:315 ratio. Multiplying before dividing keeps integer
            // precision: a width of 100 gives 31500 / 330 = 95.
            ivTipNetFailed.getLayoutParams().height = width * 315 / 330;
        }
    }

    /**
     * @param programId       栏目ID
     * @param widgetListType  请求类型
     */
    public void requestWidgetsData(String programId, int widgetListType) {
        // Only request type 1 records the id as mAreaID.
        if (widgetListType == 1) {
            mAreaID = programId;
        }
        MGSVLogUtil.d("MGSVWidgetsList","requestWidgetsData programId:"+programId);
        requestProvincePageId(programId, widgetListType);

    }

    /**
     * Recursively scans positions from index up to highestCompletelyVisibleItemPosition and
     * returns the first whose view type is 1 or 3. It returns -1 if the adapter is null, index is
     * past the item count, or nothing matches. Positions count in mLRecyclerViewAdapter, the
     * outermost adapter.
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
        MGSVLogUtil.d("MGSVWidgetsList","requestWidgetsData programId:"+programId);
        // Installs the error listener through MGSVErrorManager before requesting.
        MGSVErrorManager.setOnErrorListener(globalLisenter);
        requestProvincePageId(programId, widgetListType);

    }

    /**
     * @param programId               栏目ID
     * @param widgetListType          请求类型
     * @param mgsvWidgetListListener  视频宫格列表监听
     */
    public void requestWidgetsData(String programId, int widgetListType, MGSVWidgetListListener mgsvWidgetListListener) {
        // Keeps the list listener for later callbacks, then requests.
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
        MGSVLogUtil.d("MGSVWidgetsList","requestWidgetsData programId:"+programId+" left:"+left+" top:"+top+" right:"+right+" bottom:"+bottom);
        Rect paddingRect = new Rect(left, top, right, bottom);
        MGPaddingConfig.setPagePadding(paddingRect);
        // This overload always requests with type 2.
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
        // Same as above, but the caller picks the request type.
        requestProvincePageId(programId, showType);

    }

    public void requestWidgetsData(String programId, int width, int height) {
        MGSVLogUtil.d("MGSVWidgetsList","requestWidgetsData programId:"+programId+" playerWidgetWidth:"+width+" playerWidgetHeight:"+height+" mWidgetsListAdapter:"+mWidgetsListAdapter);
        // The player size is applied only when the adapter already exists. A call before the view
        // is initialised drops the size and still sends the request.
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

    private void initWidgetsView(final Context context, final boolean isVertical, final int headerType) {
        MGSVLogUtil.d("MGSVLogUtil", "2222 MGSVConfig.CONFIG_KEY=" + MGSVConfig.CONFIG_KEY);
        MGSVLogUtil.d("MGSV_VERSION", "Version=v11.6.0");

        // 最新预加载
        MGPreloader.getInstance().Launch(getContext());

        mContext = context;
        // The handler is created only once and kept across repeated initialisation.
        if (handler == null) {
            handler = new MyHandler(this);
        }
        // Inflates the layout directly into this view, so the views found below are children of
        // this.
        View.inflate(mContext, getResLayoutId(), this);
        // A failure to set match-parent params is only logged, and initialisation continues.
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
        // The layout manager is chosen once here. mWidgetType must be set before this runs. In the
        // video list, vertical scrolling is disabled.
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
        // Adapter chain: widget adapter inside a scale-in animation adapter, inside
        // LRecyclerViewAdapter, which adds the refresh header and footer.
        AnimationAdapter animationAdapter = new MGSVScaleInAnimationAdapter(mWidgetsListAdapter);
        // Animates items every time they bind, not only on first appearance.
        animationAdapter.setFirstOnly(false);
        animationAdapter.setDuration(300);
        animationAdapter.setInterpolator(new OvershootInterpolator(.8f));
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(animationAdapter);
        mRecyclerViewContainer.setAdapter(mLRecyclerViewAdapter);
        mRecyclerViewContainer.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Sets the feed item height to 16:9 of the list width, using integer
                        // division. For example, a width of 1080 gives 1080 * 9 / 16 = 607. The
                        // listener is never removed, so this runs on every layout pass.
                        mWidgetsListAdapter.setFeedItemHeight(mRecyclerViewContainer.getMeasuredWidth() * 9 / 16);
                    }
                });
        // A horizontal list gets neither pull-to-refresh nor load-more.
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

                // The refresh runs 1.5 s later on the looper of the calling thread. isReloadSqm is
                // set right away, before the delayed reload starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The reload is marked as a refresh, and component events may be uploaded
                        // again.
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
                // Load-more priority: the short-with-long component first. Next comes feed data,
                // which needs feedDataIndex >= 0, at least two data results, and one feed index
                // set. Then, once all groups are finished, the footer shows "no more" after 1.5 s.
                // Otherwise the loading state is just cleared.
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
        // Inflated with no parent, so the root's layout attributes are not applied. addView then
        // gives it default parameters.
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
                // Auto-play of the visible feed item is tried only once scrolling stops and a feed
                // index exists.
                if (feedDataIndex >= 0) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 滚动停止
                        getFirstCompletelyVisibleFeedDataAndPlay(recyclerView);
                    }
                }
                // The external scroll listener is called after the internal handling.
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
                        // Gives the nav bar row its own gesture. Requesting disallow on the
                        // touched child propagates up to the RecyclerView, so the list stops
                        // intercepting this touch sequence.
                        View view = childViewUnder.findViewWithTag(MGSVDisplayKey.STYLE_NAV_BAR_01);
                        if (null != view) {
                            ((ViewGroup) childViewUnder).requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                // Always false, so the list never claims the gesture from this listener.
                return false;
            }
        });

    }

}
