/*
 * Shows one display component as a vertical LRecyclerView of items that each hold a small video
 * player, loads further pages from the server, and switches playback between items. setData
 * supplies the component id, the page total and the first items. After that, each load-more raises
 * mCurrentPage, waits FRESH_DURATION_TIME, requests that page and hands the outcome to
 * SmallVideoHandler, whose message code decides whether to append items, end paging or arm a
 * reload. Playback starts from getUrl or from an item click: both fetch a play URL for the item's
 * pID, record quality events, and post the view changes and setVideoPath to the player.
 * mCurSmallPlayer and mUrl are the shared playback state; resetOldPlayer and releasePlayer stop
 * it, the latter also on home and recent-key presses while the view is attached.
 */
package com.zendarel.video.components.widgets.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.video.components.R;
import com.zendarel.video.components.refresh.interfaces.OnLoadMoreListener;
import com.zendarel.video.components.refresh.interfaces.OnNetWorkErrorListener;
import com.zendarel.video.components.refresh.recyclerview.LRecyclerView;
import com.zendarel.video.components.refresh.recyclerview.LRecyclerViewAdapter;
import com.zendarel.video.components.shareDish.tools.MGSVNetworkUtil;
import com.zendarel.video.components.widgets.MGSVScrollCalculatorHelper;
import com.zendarel.video.components.widgets.adpaters.MGSVDisplayComponentBigPlayImgAdapter;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompBean;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompDataBean;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.components.widgets.util.RateTypeUtil;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVHomeWatcher;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler2;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVSmallVideoWidget;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRecyclerViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;

/**
 * The view is also the item click listener handed to its adapter in initView, and its onClick
 * serves the replay button of the current item.
 */
@NBSInstrumented
public class MGSVDisplayComponentBigPlayImg extends MGSVBaseLinearLayout implements MGSVBaseRecyclerViewHolder.onItemCommonClickListener {

    /**
     * Inner item adapter; mLRecyclerViewAdapter wraps it for the LRecyclerView, so row changes are
     * notified on both of them.
     */
    private MGSVDisplayComponentBigPlayImgAdapter mAdapter;
    private LinearLayoutManager linearLayout;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private LRecyclerView mBigPlayImgRecycler;

    /**
     * Built in initView with the vertical band around the screen centre and with this view, and
     * fed every scroll state change and scroll position from the list.
     */
    private MGSVScrollCalculatorHelper scrollCalculatorHelper;
    private MGSVSmallVideoList mSmallVideoList;
    private MGSVHomeWatcher mHomeWatcher;
    /**
     * The player treated as current. getUrl and onItemClickListener set it, and the replay button,
     * resetOldPlayer and releasePlayer act on it. Nothing here ever sets it back to null.
     */
    private MGSVSmallVideoWidget mCurSmallPlayer;
    private TextView mReplay;
    /**
     * Last play URL set by either playback path; the replay button reuses it on whatever player is
     * current.
     */
    private String mUrl;
    private static final int REQUEST_PER_PAGE_COUNT = 20; // 每页请求个数
    private static final int FRESH_DURATION_TIME = 1500; //假装刷新时长
    private static final int HANDLER_FINSIH_SUCCESS = 0x001; //请求成功
    private static final int HANDLER_FINSIH_FAIL = 0x002; //请求失败
    private static final int HANDLER_NETWORK_ERROR = 0x003; //网络错误
    private String mId;
    /**
     * Page number of the last page asked for. It starts at 1 because setData supplies the first
     * page, and onLoadMore raises it before each request.
     */
    private int mCurrentPage = 1;

    /**
     * Created once in initView; every paging outcome (success, failure or no network) reaches the
     * list through it as a message.
     */
    private SmallVideoHandler handler;
    /**
     * Page total from setData; it stays zero until then, so an early load-more finds 0 >= 2 false
     * and only marks the list as having no more.
     */
    private int mTotalPage;
    /**
     * Set when the home watcher is started and cleared on detach, so each attach starts at most
     * one watcher.
     */
    private boolean mIsViewAttached = false;

    public MGSVDisplayComponentBigPlayImg(Context context, MGSVGroupItemComponentBean dataInfo) {
        super(context);
        initView(dataInfo);
    }

    @SuppressLint("WrongConstant")
    private void initView(final MGSVGroupItemComponentBean dataInfo) {
        mBigPlayImgRecycler = (LRecyclerView) bindView(R.id.big_play_image_recycler);

//        视频自动停止播放
        final int topBound = MGSVViewDisplayUtil.getScreenHeight(mAppContext)/2 - MGSVViewDisplayUtil.dip2px(mAppContext, 200);
        final int bottomBound = MGSVViewDisplayUtil.getScreenHeight(mAppContext)/2 + MGSVViewDisplayUtil.dip2px(mAppContext, 200);
        scrollCalculatorHelper = new MGSVScrollCalculatorHelper(R.id.big_play_image_small_video_layout, topBound, bottomBound,MGSVDisplayComponentBigPlayImg.this);
        linearLayout = new LinearLayoutManager(mAppContext);
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        mBigPlayImgRecycler.setLayoutManager(linearLayout);
        mAdapter = new MGSVDisplayComponentBigPlayImgAdapter(mAppContext, dataInfo.getCompStyle(),this,dataInfo.getDisplayCount());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mBigPlayImgRecycler.setAdapter(mLRecyclerViewAdapter);
        // With no item animator, notifyItemChanged redraws a row without a change animation.
        mBigPlayImgRecycler.setItemAnimator(null);
        // Only load-more is used; the first page comes from setData instead of a pull.
        mBigPlayImgRecycler.setPullRefreshEnabled(false);

        final String noMore = mAppContext.getResources().getString(R.string.loading_error_text);
        final String noNet = mAppContext.getResources().getString(R.string.loading_text);
        final String hasMore = mAppContext.getResources().getString(R.string.loading_finished_text);
        mBigPlayImgRecycler.setLoadMoreEnabled(true);

        mBigPlayImgRecycler.setLoadingMoreProgressStyle(23);

        mBigPlayImgRecycler.setFooterViewHint(noNet, hasMore, noMore);
        mBigPlayImgRecycler.setHeaderViewColor(R.color.orange3, R.color.light_gray, R.color.white);
        mBigPlayImgRecycler.setFooterViewColor(R.color.orange3, R.color.light_gray, R.color.white);
        // Guarded so that only one handler is ever made for this view.
        if (handler == null) {
            handler = new SmallVideoHandler(this);
        }
        mBigPlayImgRecycler
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                            // Kept between calls, so if linearLayout were null the previous
                            // positions would be passed on again.
                            int lastVisibleItem, firstVisibleItem;

                            @Override
                            public void onScrollStateChanged(
                                    RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);

                            }

                            @Override
                            public void onScrolled(RecyclerView recyclerView,
                                                   int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);

                                // The count passed on is last minus first, not the number of
                                // visible rows: with rows 3 to 5 visible it is 2.
                                if (linearLayout != null) {
                                    firstVisibleItem = linearLayout
                                            .findFirstVisibleItemPosition();
                                    lastVisibleItem = linearLayout
                                            .findLastVisibleItemPosition();
                                }
                                scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);

                            }
                        });

        mBigPlayImgRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {


            @Override
            public void onLoadMore() {
                // The page is raised before the check, so with mTotalPage 3 and mCurrentPage 3 it
                // becomes 4, 3 >= 4 fails, and the footer shows no more. It stays raised even if
                // the request later fails, which lets the network-error reload retry that same
                // page.
                mCurrentPage++;
                if (mTotalPage >= mCurrentPage) {
                    updateSmallVideoPageData();
                } else {
                    //the end
                    mBigPlayImgRecycler.setNoMore(true);
                }

            }
        });
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.mgsv_display_component_big_play_img;
    }

    /**
     * Stops the current player and redraws its row in both the inner adapter and the wrapper,
     * using the position kept by the holder in the player's tag. The tag must be an
     * MGSVBigPlayImgHolder or the cast fails. mCurSmallPlayer itself is kept.
     */
    private void resetOldPlayer() {
        if (mCurSmallPlayer != null) {
            mCurSmallPlayer.stopPlayback();
            //适配器刷新
            int curPosition = ((MGSVDisplayComponentBigPlayImgAdapter.MGSVBigPlayImgHolder) mCurSmallPlayer.getTag()).getCurPosition();
            ((MGSVDisplayComponentBigPlayImgAdapter.MGSVBigPlayImgHolder) mCurSmallPlayer.getTag()).getAdapter().notifyItemChanged(curPosition);
            mLRecyclerViewAdapter.notifyItemChanged(curPosition);
        }
    }

    /**
     * Runs on the handler's thread with one page's reply. A reply that parses to a bean is
     * appended and the footer's loading state is ended. A reply that does not parse becomes a
     * failure message, which ends paging.
     */
    private void setDataSuccess(String result) {
        MGSVDisplayCompBean stickRecommendBean = MGSVParseTools.parseComp(result);
        if(stickRecommendBean != null){
            if (mBigPlayImgRecycler != null) {
                if (mAdapter != null) {
                    // Same bound as onLoadMore: items are only appended while mTotalPage is
                    // not less than mCurrentPage.
                    if (mTotalPage >= mCurrentPage) {
                        mAdapter.addNewItems(stickRecommendBean.getData());
                        // Passes the page size of 20 to end the load-more state of the footer.
                        mBigPlayImgRecycler.refreshComplete(REQUEST_PER_PAGE_COUNT);
                    }
                }
            }
        }else{
            // Sent as a message instead of being handled inline, so a parse failure and a request
            // failure end paging through the same case.
            Message message = handler.obtainMessage();
            message.what = HANDLER_FINSIH_FAIL;
            message.sendToTarget();
        }
    }

    /**
     * Asks for page mCurrentPage of component mId after 1500 ms. mCurrentPage is read when the
     * delayed task runs, not when it is posted. The callbacks only send messages, so the list is
     * changed on the handler's thread whatever thread the reply arrives on. Without a connection,
     * the network-error message is sent at once and no request is made.
     */
    private void updateSmallVideoPageData() {
        if (MGSVNetworkUtil.isNetworkConnected(mAppContext)) {
            // Handler() with no arguments binds to the calling thread's looper, here the thread
            // that ran onLoadMore or reload.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    MGSVServer.getMGSVServer(mAppContext).getDisplayLayoutComps(mId, mCurrentPage, new MGSVNetHandler() {
                        @Override
                        public void onFail(String failMsg) {
                            Message message = handler.obtainMessage();
                            message.what = HANDLER_FINSIH_FAIL;
                            message.sendToTarget();
                        }

                        @Override
                        public void onSuccess(String result) {
                            Message message = handler.obtainMessage();
                            message.what = HANDLER_FINSIH_SUCCESS;
                            message.obj = result;
                            message.sendToTarget();
                        }
                    });
                }
            }, FRESH_DURATION_TIME);
        } else {
            handler.sendEmptyMessage(HANDLER_NETWORK_ERROR);
        }
    }

    /**
     *
     * 当滑动到可见时，自动播放时调用此方法
     */
    public void getUrl(MGSVSmallVideoWidget mSmallPlayer) {
        // Whatever player was current is stopped first, even when it is the same one passed in.
        resetOldPlayer();
        final MGSVDisplayComponentBigPlayImgAdapter.MGSVBigPlayImgHolder dataHolder = (MGSVDisplayComponentBigPlayImgAdapter.MGSVBigPlayImgHolder) mSmallPlayer.getTag();
        // A player without a holder tag ends here, after the old player has been stopped but
        // before the new one becomes current.
        if (dataHolder == null) {
            return;
        }
        // After this branch mCurSmallPlayer always equals mSmallPlayer: it is set when null, left
        // alone when already equal, and replaced otherwise.
        if (mCurSmallPlayer == null || mCurSmallPlayer == mSmallPlayer) {
            if (mCurSmallPlayer == null) {
                mCurSmallPlayer = mSmallPlayer;
            }
        } else {
            mCurSmallPlayer = mSmallPlayer;
        }

        final MGSVDisplayCompDataBean dataBean = dataHolder.getDataBean();
        if (dataBean == null) {
            return;
        }
        // Every quality event sent below for this request carries this same start time.
        final long startTime = System.currentTimeMillis();
        // An empty pID is reported with code 4001, but the request below is still made with it.
        if (TextUtils.isEmpty(dataBean.getpID())) {
            // entertainment_small_topicID is null 4001
            MGSVSqm.playingProcessQualityEvent(mAppContext, "", startTime, "4001", "", " MGSVDisplayComponentBigPlayImg.class dataBean.getpID() is null", "");
        }
        MGSVServer.getMGSVServer(mAppContext).getVideoInfo(dataBean.getpID(), false, false, false,
                RateTypeUtil.getRateType(mAppContext)/*取的实际速率*/, new MGSVNetHandler2() {
                    @Override
                    public void onFail(String failMsg, Exception e) {
                        // The failure event carries the code that MGSVSqm derives from the
                        // exception, plus the failure message.
                        MGSVSqm.playingProcessQualityEvent(mAppContext, dataBean.getpID(), startTime, MGSVSqm.handleException(e), "", failMsg, "");
                    }

                    @Override
                    public void onSuccess(String result) {
                        final MGSVPlayUrlBean mMGSVPlayUrlBean = MGSVParseTools.parseMGSVPlayUrlBean(ManifestUtils.Companion.getChannelID(mAppContext), result);
                        if (mMGSVPlayUrlBean != null) {
                            // The player passed in is used, and the reply is dropped if another
                            // player has become current. The post moves the view changes and
                            // setVideoPath onto the player's UI thread.
                            mSmallPlayer.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mCurSmallPlayer != mSmallPlayer) {
                                        return;
                                    }
                                    try {
                                        mUrl = mMGSVPlayUrlBean.getUrlInfo_url();
                                        setViewVisibility(dataHolder.mPlayBtn,false);
                                        setViewVisibility(dataHolder.mCoverImage,false);
                                        setViewVisibility(dataHolder.mDetailText,false);
                                        setViewVisibility(dataHolder.mSmallVideoPreviewCover,true);
                                        mSmallPlayer.setVideoPath(mUrl);
                                    }catch (Exception e){
                                        MGSVLogUtil.e("MGSVLogUtil",e.getLocalizedMessage());
                                    }
                                }
                            });
                        }
                        // This runs on the callback's thread, independent of the posted task. A
                        // null bean sends one event; a parsed bean sends one only when URL,
                        // content id and content name are all non-empty, and none otherwise.
                        if (mMGSVPlayUrlBean == null) {
                            MGSVSqm.playingProcessQualityEvent(mAppContext, "", startTime, MGSVParseTools.getResultCode(), "", "MGSVDisplayComponentBigPlayImg.class mMGSVPlayUrlBean is null", "");
                        } else if (!TextUtils.isEmpty(mMGSVPlayUrlBean.getUrlInfo_url()) && !TextUtils.isEmpty(mMGSVPlayUrlBean.getContent_contId()) && !TextUtils.isEmpty(mMGSVPlayUrlBean.getContent_contName())) {
                            //result is success
                            MGSVSqm.playingProcessQualityEvent(mAppContext, mMGSVPlayUrlBean.getContent_contId(), startTime, MGSVParseTools.getResultCode(), mMGSVPlayUrlBean.getUrlInfo_url(), "", mMGSVPlayUrlBean.getContent_contName());
                        }
                    }
                });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag and the null check keep a repeated attach from starting a second watcher.
        if (!mIsViewAttached && mHomeWatcher == null) {
            mHomeWatcher = new MGSVHomeWatcher(mAppContext);
            mHomeWatcher
                    .setOnHomePressedListener(new MGSVHomeWatcher.OnHomePressedListener() {
                        // Home and recent-key presses stop the current player; going back from
                        // recents does nothing.
                        @Override
                        public void onHomePressed() {
                            releasePlayer();
                        }

                        @Override
                        public void onRecentKeyPressed() {
                            releasePlayer();
                        }

                        @Override
                        public void onRecentKeyGoBack() {

                        }
                    });
            mHomeWatcher.startWatch();
            mIsViewAttached = true;
        }
    }

    /**
     * Only the replay button is handled: it restarts the current player with mUrl, the last URL
     * fetched by either path. The NBS enter and exit calls bracket every path through the body.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.small_video_list_replay) {
            if (mCurSmallPlayer != null) {
                mCurSmallPlayer.setVideoPath(mUrl);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     *
     * 滑出的时候调用方法
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping the watcher and clearing the flag lets the next attach start a fresh one; the
        // flag is cleared only when a watcher existed.
        if (mIsViewAttached) {
            if (mHomeWatcher != null) {
                mHomeWatcher.stopWatch();
                mHomeWatcher = null;
                mIsViewAttached = false;
            }
        }
    }

    @Override
    public void onItemClickListener(View v, int position) {
        // Without internet the click only shows a toast, and no player state changes.
        if (!MGSVNetworkUtil.isInternetConnected(mAppContext)) {
            MGSVViewDisplayUtil.ToastTips(mAppContext, mAppContext.getResources().getString(R.string.disconnect_net), false, true);
            return;
        }
        final MGSVDisplayComponentBigPlayImgAdapter.MGSVBigPlayImgHolder dataHolder = (MGSVDisplayComponentBigPlayImgAdapter.MGSVBigPlayImgHolder) v.getTag();
        if (dataHolder == null) {
            return;
        }
        final MGSVDisplayCompDataBean dataBean = dataHolder.getDataBean();
        // A click on another item stops and redraws the old player, then adopts the clicked
        // holder's player, list and replay view. A click on the current item's player keeps them,
        // and a first click adopts them without stopping anything.
        if (mCurSmallPlayer != dataHolder.mSmallPlayer && mCurSmallPlayer != null) {
            resetOldPlayer();
            mCurSmallPlayer.stopPlayback();
            mCurSmallPlayer = dataHolder.mSmallPlayer;
            mSmallVideoList = dataHolder.mSmallVideoList;
            mReplay = dataHolder.mReplay;
        } else if (mCurSmallPlayer == null) {
            mCurSmallPlayer = dataHolder.mSmallPlayer;
            mSmallVideoList = dataHolder.mSmallVideoList;
            mReplay = dataHolder.mReplay;
        }

        // When the current player reports state 3, the click ends here: no request is made and the
        // replay listener is not set.
        if (mCurSmallPlayer != null && mCurSmallPlayer.getPlayerState() == 3)
            return;
        if (mReplay != null) {
            // Routes the replay button to onClick, which replays mUrl.
            mReplay.setOnClickListener(this);
        }

        final long startTime = System.currentTimeMillis();
        // As in getUrl, an empty pID is reported with code 4001 and the request still goes out
        // with it.
        if (TextUtils.isEmpty(dataBean.getpID())) {
            // entertainment_small_topicID is null 4001
            MGSVSqm.playingProcessQualityEvent(mAppContext, "", startTime, "4001", "", " MGSVDisplayComponentBigPlayImg.class dataBean.getpID() is null", "");
        }
        MGSVServer.getMGSVServer(mAppContext).getVideoInfo(dataBean.getpID(), false, false, false,
                RateTypeUtil.getRateType(mAppContext)/*取的实际速率*/, new MGSVNetHandler2() {
                    @Override
                    public void onFail(String failMsg, Exception e) {
                        MGSVSqm.playingProcessQualityEvent(mAppContext, dataBean.getpID(), startTime, MGSVSqm.handleException(e), "", failMsg, "");
                    }

                    @Override
                    public void onSuccess(String result) {
                        final MGSVPlayUrlBean mMGSVPlayUrlBean = MGSVParseTools.parseMGSVPlayUrlBean(ManifestUtils.Companion.getChannelID(mAppContext), result);
                        // No player is captured here: mCurSmallPlayer is read when the reply
                        // arrives and again inside the posted task, not at click time.
                        if (mMGSVPlayUrlBean != null) {
                            mCurSmallPlayer.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        mUrl = mMGSVPlayUrlBean.getUrlInfo_url();
                                        setViewVisibility(dataHolder.mPlayBtn,false);
                                        setViewVisibility(dataHolder.mCoverImage,false);
                                        setViewVisibility(dataHolder.mDetailText,false);
                                        setViewVisibility(dataHolder.mSmallVideoPreviewCover,true);
                                        mCurSmallPlayer.setVideoPath(mUrl);
                                    }catch (Exception e){
                                        MGSVLogUtil.e("MGSVLogUtil",e.getLocalizedMessage());
                                    }
                                }
                            });
                        }
                        // The same event rule as getUrl applies: one event for a null bean, and
                        // one for a parsed bean only when URL, content id and content name are all
                        // non-empty.
                        if (mMGSVPlayUrlBean == null) {
                            MGSVSqm.playingProcessQualityEvent(mAppContext, "", startTime, MGSVParseTools.getResultCode(), "", "MGSVDisplayComponentBigPlayImg.class mMGSVPlayUrlBean is null", "");
                        } else if (!TextUtils.isEmpty(mMGSVPlayUrlBean.getUrlInfo_url()) && !TextUtils.isEmpty(mMGSVPlayUrlBean.getContent_contId()) && !TextUtils.isEmpty(mMGSVPlayUrlBean.getContent_contName())) {
                            //result is success
                            MGSVSqm.playingProcessQualityEvent(mAppContext, mMGSVPlayUrlBean.getContent_contId(), startTime, MGSVParseTools.getResultCode(), mMGSVPlayUrlBean.getUrlInfo_url(), "", mMGSVPlayUrlBean.getContent_contName());
                        }
                    }
                });
    }

    @Override
    public void onItemLongClickListener(View v, int position) {

    }

    /**
     * Static, and holds the view only through a WeakReference, so queued messages do not keep the
     * view from being collected; once the view is gone, messages are dropped. It binds to the
     * looper of the thread that built the view.
     */
    private static class SmallVideoHandler extends Handler {

        private final WeakReference<MGSVDisplayComponentBigPlayImg> mMGSVWidgetsLists;

        private SmallVideoHandler(MGSVDisplayComponentBigPlayImg MGSVWidgetsLists) {
            mMGSVWidgetsLists = new WeakReference<>(MGSVWidgetsLists);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final MGSVDisplayComponentBigPlayImg mMGSVWidgetsLists = this.mMGSVWidgetsLists.get();
            if (mMGSVWidgetsLists == null) {
                return;
            }
            switch (msg.what) {
                // msg.obj holds the raw reply string sent by onSuccess.
                case HANDLER_FINSIH_SUCCESS:
                    mMGSVWidgetsLists.setDataSuccess(msg.obj.toString());
                    break;
                // Both a failed request and an unparsable reply stop further load-more for this
                // list.
                case HANDLER_FINSIH_FAIL:
                    // weak network process
                    mMGSVWidgetsLists.mBigPlayImgRecycler.setNoMore(true);
                    break;
                case HANDLER_NETWORK_ERROR:
                    // Ends the loading footer and redraws the list. The reload listener set next
                    // retries the unchanged mCurrentPage, since onLoadMore already raised it.
                    mMGSVWidgetsLists.mBigPlayImgRecycler.refreshComplete(REQUEST_PER_PAGE_COUNT);
                    mMGSVWidgetsLists.mLRecyclerViewAdapter.notifyDataSetChanged();
                    // network error, reload
                    mMGSVWidgetsLists.mBigPlayImgRecycler.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                        @Override
                        public void reload() {
                            // Same bound as onLoadMore, but the page is not raised first.
                            if (mMGSVWidgetsLists.mTotalPage >= mMGSVWidgetsLists.mCurrentPage) {
                                mMGSVWidgetsLists.updateSmallVideoPageData();
                            } else {
                                //the end
                                mMGSVWidgetsLists.mBigPlayImgRecycler.setNoMore(true);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stops the current player and redraws every row of both adapters. mCurSmallPlayer is kept, so
     * a later resetOldPlayer or replay still reaches it. Its tag must be an MGSVBigPlayImgHolder.
     */
    public void releasePlayer() {
        if (mCurSmallPlayer != null) {
            //适配器刷新
            RecyclerView.Adapter mAdapter = ((MGSVDisplayComponentBigPlayImgAdapter.MGSVBigPlayImgHolder) mCurSmallPlayer.getTag()).getAdapter();
            mCurSmallPlayer.stopPlayback();
            mAdapter.notifyDataSetChanged();
            mLRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Null is ignored. Otherwise the component id and page total used for paging are taken and the
     * items are replaced. mCurrentPage is not touched here; only onLoadMore raises it.
     */
    public void setData(MGSVDisplayCompBean data) {
        if(data != null){
            mId = data.getId();
            mTotalPage = data.getTotalPage();
            mAdapter.updateItems(data.getData());
        }
    }
}
