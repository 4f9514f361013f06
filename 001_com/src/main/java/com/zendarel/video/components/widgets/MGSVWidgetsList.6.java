package com.zendarel.video.components.widgets;
import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.MIGUNativeAdListener;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;
import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.video.components.refresh.recyclerview.LRecyclerView;
import com.zendarel.video.components.widgets.adpaters.MGSVWidgetAdapter;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlBean;
import com.zendarel.video.components.widgets.bean.MGSVRecommendFeedBean;
import com.zendarel.video.components.widgets.bean.MGSVShortVideoDataBean;
import com.zendarel.video.components.widgets.bean.display.MGSVAdInfoBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.bean.display.MGSVWidgetItemDataBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.components.widgets.util.RateTypeUtil;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVPlayerResource;
import com.zendarel.video.mgsv_palyer_sdk.mgad.MGSVAdObject;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.CompDataBean;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler2;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.utils.NumberUtils;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.List;

/**
 * 组件化界面列表容器
 */
@NBSInstrumented
public class MGSVWidgetsList extends MGSVBaseLinearLayout {

    private View curPlayingItemView;
    private LinearLayout errView;
    /**
     * 搜索、收藏、历史记录、配置专辑 实际展示的影片数据
     */
    private List<MGSVWidgetItemDataBean> groupDatas;
    private MyHandler handler;
    private View loadingView;
    public String mAreaID;
    private Context mContext;
    private String mProgramListID;
    private LRecyclerView mRecyclerViewContainer;
    private MGSVGroupItemComponentBean mShortWithLongComp;
    private CompDataBean mShortWithLongCompDataBean;
    /**
     * 获取数据时开始的时间
     */
    private long startTime;
    private int mType = 2;
    private String autoPlay = "0";
    /**
     * 首页专辑配置组件对应的推荐流组件位置
     */
    private int recommendFeedIndex = -1;
    /**
     * 首页专辑配置，脚本配置组件对应的长短视频组件位置
     */
    private int compsFeedIndex = -1;
    private boolean needReConnected;
    private int lastFeedDataPlayPosition;
    private MGSVAdInfoBean adInfoBean;
    private int feedDataFirstIndex;  //记录广告加入初始位置
    private List<MIGUNativeAdDataRef> adDataRefList;
    private int getFeedAdFailedNum;
    private int feedDataRequestSize;
    private int feedDataIndex;
    private boolean isFirstLoad = false;
    private boolean hasShortWithLong;
    private int mShortWithLongDataCount;

    /**
     * 页面数据加载成功的上报
     */
    private void pageLoadEvent(long startTime, String code, String msg) {
        // Type 2 pages report with an empty area ID. Other types fall back to the area's page ID
        // when none is set.
        if (mType==2){
            MGSVSqm.pageLoadEvent(mAppContext, mProgramListID, "", startTime, code, msg);
        }else {
            String programListId = mProgramListID;
            if (TextUtils.isEmpty(programListId)) {
                programListId = MGSVServer.mapPageids.get(mAreaID);
            }
            // Page IDs containing "area" are reported as empty.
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
        try{
            if (curPlayingItemView != null) {
                RecyclerView.ViewHolder viewHolder = mRecyclerViewContainer.getChildViewHolder(curPlayingItemView);
                if (viewHolder instanceof MGSVWidgetAdapter.WidgetListFeedViewHolder) {
                    // The tag type must match the holder type: feed holders carry an
                    // MGSVRecommendFeedBean and short-with-long holders carry an
                    // MGSVShortVideoDataBean.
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

    private void playFeedDataItem(View child) {
        try {
            // Blocks descendants from taking focus while a player starts, so a focused child does
            // not make the list move on its own.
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

    private void playFeedDataItemForBigImg(final View itemView, final MGSVWidgetAdapter.WidgetListFeedViewHolder feedViewHolder) {
        final MGSVRecommendFeedBean feedBean= (MGSVRecommendFeedBean) itemView.getTag();
        if (feedViewHolder == null || feedBean == null){
            return;
        }

        // An ad item or an item with a cached URL plays at once. Otherwise the play URL is fetched
        // first and stored on the bean, so the fetch is not repeated.
        if(feedBean.getMiguNativeAdDataRef() != null){
            stopLastAndPlayFeedItem(itemView,feedViewHolder,feedBean);
        }else if(feedBean.getUrl() != null){
            stopLastAndPlayFeedItem(itemView,feedViewHolder,feedBean);
        }else{
            final long startTime = System.currentTimeMillis();
            // An empty PID is reported with code 4001, but the request is still sent.
            if(TextUtils.isEmpty(feedBean.getPID())){
                MGSVSqm.playingProcessQualityEvent(mAppContext,"",startTime,"4001","", " MGSVWidgetList.class feedBean.getPID() is null","");
            }
            MGSVServer.getMGSVServer(mAppContext).getVideoInfo(feedBean.getPID(), false, false, false, RateTypeUtil.getRateType(mAppContext), new MGSVNetHandler2() {
                @Override
                public void onFail(String msg,Exception exception) {
                    // UI work from network callbacks is posted to the list's message queue.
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
                            // Converts seconds to milliseconds, so "30" becomes 30000. A
                            // non-numeric value leaves the holder's previous value in place.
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

                    mRecyclerViewContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            // If parsing failed, nothing plays and the URL stays null, so the next
                            // attempt fetches again.
                            if (mMGSVPlayUrlBean != null) {
                                feedBean.setMgsvPlayUrlBean(mMGSVPlayUrlBean);
                                feedBean.setUrl(mMGSVPlayUrlBean.getUrlInfo_url());
                                stopLastAndPlayFeedItem(itemView,feedViewHolder,feedBean);
                            }
                        }
                    });

                    if(mMGSVPlayUrlBean == null){
                        MGSVSqm.playingProcessQualityEvent(mAppContext,"",startTime,MGSVParseTools.getResultCode(),"", "MGSVWidgetList.class mMGSVPlayUrlBean is null","");
                    }else{
                        // A success event is reported only when the URL, content ID and content
                        // name are all non-empty.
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
        if(itemView == null || viewHolder == null){
            return;
        }
        final MGSVShortVideoDataBean dataBean = (MGSVShortVideoDataBean) itemView.getTag();
        // A cached URL skips the fetch. A failed fetch only shows a toast, with no quality event.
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

    private void playNextItem(){
        try {
            // Auto-advance runs only when autoPlay is "1", which requestShortWithLongData sets.
            if ("1".equals(autoPlay)) {
                // Searches from the item after the last one played.
                int firstIndex = getFirstCompletelyVisibleFeedDataPosition(lastFeedDataPlayPosition+1);
                if(firstIndex != -1) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerViewContainer.getLayoutManager();
                    // Stops if the next candidate lies below the visible range, so the list is
                    // never scrolled to an off-screen item.
                    if (firstIndex > layoutManager.findLastVisibleItemPosition())
                        return;
                    View child = layoutManager.findViewByPosition(firstIndex);
                    // Scrolls so the item's top sits at one sixth of the screen height. On a 1920
                    // px screen with the top at 800, it scrolls by 800 - 320 = 480.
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
        String localNum = MGSVSharedPreferUtil.read(mAppContext,"MEMBER_NUMBER");

        // Cached membership that belongs to a different or missing number is cleared so it is
        // never reused for this number.
        if(TextUtils.isEmpty(localNum) || !localNum.equals(number)){
            MGSVSharedPreferUtil.remove(mAppContext,"MEMBER_NUMBER");
            MGSVSharedPreferUtil.remove(mAppContext,"MEMBER");
            MGSVSharedPreferUtil.remove(mAppContext,"MEMBER_TIME");
        }

        String localMember = MGSVSharedPreferUtil.read(mAppContext,"MEMBER_TIME");
        // A cached membership result is reused for 24*60*60*1000 = 86,400,000 ms. Math.abs makes a
        // stored time up to a day in the future also count as fresh.
        if(!TextUtils.isEmpty(MGSVSharedPreferUtil.read(mAppContext,"MEMBER")) && !TextUtils.isEmpty(localMember) && Math.abs(System.currentTimeMillis()-NumberUtils.str2long(localMember).longValue())<=24*60*60*1000L){
            return;
        }
        MGSVServer.getMGSVServer(mAppContext).getMember(number, new MGSVNetHandler() {
            @Override
            public void onSuccess(String result) {
                String memberResult = MGSVParseTools.parseMember(result);
                // An empty parse result, or onFail, writes nothing, so the next call asks the
                // server again.
                if(!TextUtils.isEmpty(memberResult)){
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
        // These fields are set before the null and data-source checks, so they change even when no
        // request is made. Feed items start at the current end of groupDatas.
        hasShortWithLong = true;
        feedDataIndex = groupDatas.size();
        autoPlay = "1";
        mShortWithLongComp = compBean;

        if(compBean == null || !TextUtils.equals(compBean.getDataSource(),"SHORT_WITH_LONG_FEED")){
            return;
        }

        // Once the fetched count reaches the display count, message 12 ends loading without a
        // request.
        if(mShortWithLongDataCount >= compBean.getDisplayCount()){
            handler.sendEmptyMessage(12);
            return;
        }
        MGSVServer.getMGSVServer(mAppContext).getShortWithLong(compBean, new MGSVNetHandler2() {
            @Override
            public void onSuccess(String result) {
                List<MGSVShortVideoDataBean> datas = MGSVParseTools.parseMGSVShortVideoDataBean(result,mShortWithLongCompDataBean);
                Message message = handler.obtainMessage();
                // A null parse result sends 12. Otherwise message 11 carries the list, and the
                // count grows before the handler runs.
                if(datas == null ){
                    message.what = 12;
                }else{
                    message.what = 11;
                    message.obj = datas;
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
        if(isFirstLoad){
            // On the first load, records where ads start counting from, which the stride check
            // below uses.
            feedDataFirstIndex = groupDatas != null ? groupDatas.size() : 0;
        }
        // With no ad ID configured, feed data is requested directly and no ad request is made.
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
        // mBaseContext is cast to Activity, so this list must be created with an Activity context.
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
                    // Keeps requesting ads until there is one ad, or one counted failure, per
                    // displayStride items added since feedDataFirstIndex. Integer division
                    // applies: with 20 items, 10 requested, a first index of 0 and a stride of 5,
                    // (20+10-0)/5 = 6, so a seventh ad is not needed but the sixth is.
                    if(adInfoBean!=null && (groupDatas.size()+feedDataRequestSize-feedDataFirstIndex)/adInfoBean.getDisplayStride()>adDataRefList.size()+getFeedAdFailedNum){
                        requestFeedAdData();
                        return;
                    }
                }else{
                    // A null list counts as a failure, so the loop condition above still reaches
                    // its target and stops re-requesting.
                    getFeedAdFailedNum++;
                }

                // Message 7 is sent only once the ad loop stops, whether it filled up or failed.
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
        // Stored before the request because the reporting callbacks read mProgramListID.
        mProgramListID = programListID;
        if(showLoading){
            if(loadingView != null){
                loadingView.setVisibility(View.VISIBLE);
            }
            if(errView != null){
                errView.setVisibility(View.GONE);
                // Hiding the error view also clears needReConnected.
                needReConnected = false;
            }
        }
        startTime = System.currentTimeMillis();
        MGSVServer.getMGSVServer(mAppContext).getDisplayLayoutPages(mProgramListID, false, new MGSVNetHandler2() {
            @Override
            public void onSuccess(String result) {
                MGSVSqm.logPageCustomEvent(mProgramListID);
                // The raw result is handed to the handler whatever its code. Only codes other than
                // "0" are reported as load errors.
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
                // Message 2 carries the failure text to the handler, and the failure is reported
                // with the request's start time.
                message.what = 2;
                message.obj = msg;
                message.sendToTarget();
                dealFailEvent(startTime, msg, ex);
            }
        });
    }

//=================================动态组件Ends========================================================

}
