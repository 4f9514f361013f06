package com.zendarel.video.components.widgets;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.mgsv.sdk.download.MGSVDownloadSDKServer;
import com.zendarel.mgsv.sdk.download.constants.MGSVDownStatus;
import com.zendarel.video.components.MGSVSDK;
import com.zendarel.video.components.constants.MGSVDisplayKey;
import com.zendarel.video.components.refresh.recyclerview.LRecyclerView;
import com.zendarel.video.components.widgets.adpaters.MGSVWidgetAdapter;
import com.zendarel.video.components.widgets.bean.MGSVDisplayCompBean;
import com.zendarel.video.components.widgets.bean.MGSVRecommendFeedBean;
import com.zendarel.video.components.widgets.bean.MGSVShortVideoDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVAdInfoBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentSearchConditionBean;
import com.zendarel.video.components.widgets.bean.display.MGSVWidgetItemDataBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.listener.player.VideoStatusListener;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.CompDataBean;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class MGSVWidgetsList extends MGSVBaseLinearLayout {


    private LRecyclerView mRecyclerViewContainer;
    private View loadingView ;
    private MGSVWidgetAdapter mWidgetsListAdapter;
    private MyHandler handler;
    private int getDataResultNum;//获取列表调用网络请求的个数

    private List<MGSVWidgetItemDataBean> groupDatas;
    private String mProgramListID;
    private CompDataBean mShortWithLongCompDataBean;
    private CompDataBean compDataBean;
    private MGSVGroupItemComponentSearchConditionBean searchConditionBean;
    private MGSVWidgetAdapter.BigPlayImgsInterface bigPlayImgsInterface;

    private int feedDataIndex;
    private List<MIGUNativeAdDataRef> adDataRefList;
    private int feedAdIdIndex;
    private int feedAdDataIndex;
    private boolean hasShortWithLong;

    private String groupId,compsId;
    private MGSVAdInfoBean adInfoBean;
    private boolean isLoadSuccess;

    private boolean isCompUploadEvent;
    private boolean mIsFresh = false;
    private boolean isBannerTwelveFirstLoaded = true;
    private View curPlayingItemView;
    private boolean isBigPlayImgsFirstLoaded = true;
    private boolean canBigPlayImgsRotate = false;
    private boolean isFeedVideoMute = false;

    private int compsFeedIndex = -1;
    private int compsFeedPage;
    private int totalPage;
    private Map<String,String> compMap= new HashMap<>();
    private int requestTime;

    /**
     * Checks whether the first child met while walking from minIndex toward maxIndex (maxIndex
     * itself excluded) that overlaps the visible area has at least two thirds of its height
     * showing. If minIndex equals maxIndex, or no child overlaps, the result is false.
     */
    private boolean canOneVisibleItemVisibleMost(LinearLayoutManager linearLayoutManager, int minIndex, int maxIndex) {
        boolean isCompletelyVisible = true;
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createVerticalHelper(linearLayoutManager);
        }
        int start = this.orientationHelper.getStartAfterPadding();
        int end = this.orientationHelper.getEndAfterPadding();
        MGSVLogUtil.i("recyclerviewstudy", "canFirstVisibleItemVisibleMost: start " + start + " end " + end);
        // Walking upward (1) tests the first visible item's top edge. Walking downward (-1) tests
        // the last visible item's bottom edge.
        int next = maxIndex > minIndex ? 1 : -1;

        for (int i = minIndex; i != maxIndex; i += next) {
            View child = linearLayoutManager.getChildAt(i);
            int childStart = this.orientationHelper.getDecoratedStart(child);
            int childEnd = this.orientationHelper.getDecoratedEnd(child);
            MGSVLogUtil.i("recyclerviewstudy", "canFirstVisibleItemVisibleMost: i= " + i + " childStart " + childStart + " childEnd " + childEnd);
            if (childStart < end && childEnd > start) { // 在可见区
                int childHeight = childEnd - childStart;
                if (next == 1) { // 第一个可见item是否大部分可见
                    if (childStart < 0) {
                        int childInVisibleHeight = start - childStart;
                        int childVisibleHeight = childHeight - childInVisibleHeight;
                        MGSVLogUtil.i("recyclerviewstudy", "canFirstVisibleItemVisibleMost: i= " + i + " childInVisibleHeight " + childInVisibleHeight + " childVisibleHeight " + childVisibleHeight + " childHeight " + childHeight);
                        // Integer division rounds down. For example, with childHeight 300 and
                        // childStart -120, 180 px are visible, which is below 200, so the item
                        // does not count.
                        if (childVisibleHeight < 2 * childHeight / 3) { // 不可见区不能超过1/3
                            isCompletelyVisible = false;
                        }
                    }
                    return isCompletelyVisible;
                } else { // 最后一个可见item是否大部分可见
                    // For the last item, only a child reaching past the end decides the result.
                    // One that ends inside the area lets the loop go on to the next index.
                    if (childEnd >= end) {
                        int childInVisibleHeight = childEnd - end;
                        int childVisibleHeight = childHeight - childInVisibleHeight;
                        MGSVLogUtil.i("recyclerviewstudy", "canLastVisibleItemVisibleMost: i= " + i + " childInVisibleHeight " + childInVisibleHeight + " childVisibleHeight " + childVisibleHeight + " childHeight " + childHeight);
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
     * While an item is playing, its tag must be either a MGSVShortVideoDataBean or a
     * MGSVRecommendFeedBean. Any other tag type fails the cast below.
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
    private OrientationHelper orientationHelper;


    /**
     * Hands out the loaded ads round-robin. For example, with three ads, successive calls return
     * indices 0, 1, 2, 0, ... It returns null when the list is null or empty.
     */
    private MIGUNativeAdDataRef getAdData(){
        MIGUNativeAdDataRef miguNativeAdDataRef = null;
        if(adDataRefList != null && adDataRefList.size() > 0){
            // A cursor that is out of range, including one left over from a longer list, restarts
            // at 0.
            if(feedAdDataIndex < 0 || feedAdDataIndex >= adDataRefList.size()){
                feedAdDataIndex = 0;
            }
            miguNativeAdDataRef = adDataRefList.get(feedAdDataIndex);
            feedAdDataIndex++;
        }
        return miguNativeAdDataRef;
    }
    /**
     * Round-robin over the configured ad IDs in the same way as getAdData. It returns "" when
     * there are none.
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
     * Results come back through the handler: what 8 carries the parsed list, and what 9 means
     * failure or a parse returning null. feedDataIndex marks where the new items will start in
     * groupDatas.
     */
    private void getCompsFeedData(){
        getDataResultNum = 0;
        feedDataIndex = groupDatas.size();
        MGSVServer.getMGSVServer(mAppContext).getDisplayLayoutComps(mProgramListID, groupId, compsId, compsFeedPage, new MGSVNetHandler() {
            @Override
            public void onFail(String errorMsg) {
                Message message=handler.obtainMessage();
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
                    // Once the requested page reaches totalPage, both counters are set to -1 to
                    // mark the feed as exhausted.
                    if (compsFeedPage >= totalPage){
                        compsFeedIndex = -1;
                        compsFeedPage = -1;
                    }
                    msg.what = 8;
                    msg.obj = list;

                }
                msg.sendToTarget();
            }
        });
        // The page advances as soon as the request is issued, not when it succeeds.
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
     * Returns the install status of the package. The SDK info is set first because the download
     * server is used right after.
     */
    public static MGSVDownStatus doDownload(Context context){
        MGSVSDK.setSDKInfo(context);
        return MGSVDownloadSDKServer.getInstance(context).checkAppInstall("com.cmcc.valrerex");
    }

    private void getFeedData(){
        getDataResultNum = 0;
        feedDataIndex = groupDatas.size();
        String channel = "";
        // Without a search condition, the feed is requested with an empty channel.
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
     * Only the first failure is reported until isCompUploadEvent is cleared. Unknown host and
     * connection errors map to "4002", socket timeouts to "4006", and everything else to "9999".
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
     * Null results and results arriving during a refresh are dropped. A workId of 0 carries only
     * the group id, so no item is built and only the next group is requested. A workId of 1
     * carries a MGSVGroupDataBean.
     */
    private void finishRequestGroup(Object obj, int workId, int requestTime) {
        if(obj == null || mIsFresh){
            return;
        }
        String id = null;
        if(workId == 0){
            id = obj.toString();
        }else if(workId == 1){
            // requestTime is a load generation. A response from an older load must not touch the
            // current list.
            if (this.requestTime != requestTime){
                return;
            }
            MGSVGroupDataBean bean = (MGSVGroupDataBean) obj;
            id = bean.getId();

            MGSVGroupItemBean groupItemBean = getMGSVGroupItemBean(id);

            // A big-play-image component prepares different data depending on its style. Styles
            // 08, 09 and 11 need nothing, and unknown styles fall back to styleBigPlayData.
            if (groupItemBean != null && groupItemBean.getComponents() != null && groupItemBean.getComponents().size() > 0) {
                for (int m = 0; m < groupItemBean.getComponents().size(); m++) {
                    if (TextUtils.equals(groupItemBean.getComponents().get(m).getCompType(), MGSVDisplayKey.TYPE_BIG_PLAY_IMG)) {
                        if (mWidgetsListAdapter != null) {
                            mWidgetsListAdapter.setCompStyle(groupItemBean.getComponents().get(m).getCompStyle());
                        }
                        if (TextUtils.equals(groupItemBean.getComponents().get(m).getCompStyle(), MGSVDisplayKey.STYLE_BIG_PLAY_IMG_05)) {
                            // The adapter gets the interface only once for style 05. The flag
                            // stays set until an adapter exists.
                            if (isBigPlayImgsFirstLoaded) {
                                if (mWidgetsListAdapter != null) {
                                    isBigPlayImgsFirstLoaded = false;
                                    mWidgetsListAdapter.setBigPlayImgsInterface(bigPlayImgsInterface);
                                }
                            }
                        } else if (TextUtils.equals(groupItemBean.getComponents().get(m).getCompStyle(), MGSVDisplayKey.STYLE_BIG_PLAY_IMG_10)) {
                            // This assumes that index m refers to the same component in bean's
                            // list and in groupItemBean's list. The element must also be a
                            // MGSVDisplayCompBean.
                            compMap.put(((MGSVDisplayCompBean) bean.getComponents().get(m)).getId(), MGSVDisplayKey.STYLE_BIG_PLAY_IMG_10);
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
                            styleBigPlayData(bean, groupItemBean, m);
                        }
                    } else if (TextUtils.equals(groupItemBean.getComponents().get(m).getCompType(), "SHORT_WITH_LONG")) {

                        MGSVGroupItemComponentBean component = groupItemBean.getComponents().get(m);
                        if (component != null){
                                mShortWithLongCompDataBean = new CompDataBean(mProgramListID, id, component.getId());
                        }
                        // A short-with-long component mutes the feed video before its data is
                        // requested.
                        isFeedVideoMute = true;
                        requestShortWithLongData(component);
                    }
                }
            }

            MGSVWidgetItemDataBean itemDataBean = new MGSVWidgetItemDataBean();
            itemDataBean.setmMGSVGroupDataBean(bean);
            itemDataBean.setmMGSVGroupItemBean(groupItemBean);
            // The generation is checked again right before appending, so a stale group never
            // reaches groupDatas.
            if (this.requestTime != requestTime){
                return;
            }
            groupDatas.add(itemDataBean);

            // A failed adapter notification is only logged, so the loading view is still hidden
            // and the list shown.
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
            sqmPageShow();
        }
        // 请求下一个分组
        if (requestTime == this.requestTime && !hasShortWithLong) {
            getNextGroup(id,requestTime);
        }

        if (mWidgetsListAdapter == null)return;
        // The listener is installed again after every group. Each branch stops and releases the
        // other players before starting the one for its style, so only one video plays at a time.
        mWidgetsListAdapter.setOnVideoStatusListener(new VideoStatusListener() {
            @Override
            public void hasVideoStartPlay(String compStyle, View view, boolean isPlay) {

                // The carousel branch does not release the carousel video, because that is the
                // player it starts.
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
}
