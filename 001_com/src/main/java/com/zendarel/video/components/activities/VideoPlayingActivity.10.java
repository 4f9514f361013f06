package com.zendarel.video.components.activities;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import com.zendarel.video.components.widgets.MGSVWidgetsList;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoBean;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoDataBean;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlBean;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlMediaFilesBean;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlSubcollectionListBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentAD;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.utils.SDKConfig;
import com.zendarel.video.mgsv_palyer_sdk.widgets.IStartApp;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVPlayingWidget;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoEpisodeBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoRateBean;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 *视频播放类
 *
 */
@NBSInstrumented
public class VideoPlayingActivity extends MGSVVideoBaseActivity implements View.OnClickListener, IStartApp,MGSVDisplayComponentAD.OnAdClickListener {
	private FrameLayout threeMinuteTipsContainer;
	private int pageNumber,totalPage;
	private MGSVContentInfoBean curMGSVContentInfoBean;
	private MGSVPlayUrlBean curMGSVPlayUrlBean;
	private boolean salesPricingFail;
	private List<MGSVGroupItemComponentBean> components;
	private String authResult;
	private MGSVPlayingWidget mUserPlayer;
	private String  programId;
	/**
	 * Static handler that holds the activity only through a weak reference, so queued messages do
	 * not keep a finished activity in memory. Each message code is routed to one activity callback
	 * or rebuilds player data inline.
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
			// If the activity has already been collected, the message is dropped without any
			// action.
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
						if (theActivtys.mUserPlayer!=null&&theActivtys.curMGSVPlayUrlBean!=null) {
							MGSVPlayUrlBean data = theActivtys.curMGSVPlayUrlBean;
							List<MGSVVideoRateBean> rateList = new ArrayList<MGSVVideoRateBean>();
							List<MGSVPlayUrlMediaFilesBean> mediaFiles = data.getMediaFiles();
							// The player receives a fresh list, so entries from an earlier call
							// are not reused.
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
								// Only rates at or below MGSVWidgetsList.maxRateType are offered.
								// A rate is marked current when its rateType equals the URL's
								// rateType. If none match, no rate is current.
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
							// The episode list is built only once every item is loaded, meaning
							// the loaded count is at least totalCount. getPage is still called
							// below either way.
							if (data != null && data.getDatas() != null && data.getDatas().size() >= data.getTotalCount()) {
								List<MGSVContentInfoDataBean> datas = data.getDatas();
								List<MGSVVideoEpisodeBean> videoEpisodeDatas = new ArrayList<MGSVVideoEpisodeBean>();
								String playingId = null;
								if (theActivtys.curMGSVPlayUrlBean != null && theActivtys.curMGSVPlayUrlBean.getContent_contId() != null) {
									playingId = theActivtys.curMGSVPlayUrlBean.getContent_contId();
								}
								for (int i=0;i < datas.size();i++) {
									MGSVVideoEpisodeBean beanData = new MGSVVideoEpisodeBean();
									// playingId stays null when no play URL content ID exists. In
									// that case no episode is marked selected.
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
							List<MGSVContentInfoDataBean> temp = (List<MGSVContentInfoDataBean>) msg.obj;
							// Each page result is appended to the shared content list. The list is
							// converted for the player only after the last page, when pageNumber
							// reaches totalPage.
							theActivtys.curMGSVContentInfoBean.getDatas().addAll(temp);
							if(theActivtys.pageNumber>=theActivtys.totalPage) {
								MGSVContentInfoBean data = theActivtys.curMGSVContentInfoBean;
								List<MGSVContentInfoDataBean> datas = data.getDatas();
								List<MGSVVideoEpisodeBean> videoEpisodeDatas = new ArrayList<MGSVVideoEpisodeBean>();
								for (int i=0;i < datas.size();i++) {
									MGSVVideoEpisodeBean beanData = new MGSVVideoEpisodeBean();
									// Unlike the code 14 path, selection here follows the content
									// info's playing entry rather than the play URL's content ID.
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
							// The container is hidden before the exit animation is started on it.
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
						// On implicit-login channels, playback is stopped only when authResult is
						// "FAIL" and the user is not VIP or the video is a ticket video. Other
						// auth results leave playback running.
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
							// Outside implicit-login channels, playback always stops for these
							// codes. A free tip code shows the end view without an error message.
							theActivtys.mUserPlayer.stopPlayback();
							if(theActivtys.curMGSVPlayUrlBean!=null&& theActivtys.isFree(theActivtys.curMGSVPlayUrlBean.getContent_tip_code())){
								theActivtys.showEndPlayView(true, null, true);
							}else{
								// Any case other than a non-trial URL on a non-null bean counts as
								// trial. For example, a null bean gives true, and urlType "trial"
								// gives true. A non-trial URL gives false only when truncationTime
								// is exactly "0".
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
							// Codes 6 and 7 share this logic. The message code itself is passed to
							// configLogo along with the current rate type.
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
						if (theActivtys.mUserPlayer != null &&
								theActivtys.curMGSVPlayUrlBean != null &&
								theActivtys.curMGSVPlayUrlBean.getSubcollectionLists() != null &&
								theActivtys.curMGSVPlayUrlBean.getSubcollectionLists().size() > 0) {
							List<MGSVPlayUrlSubcollectionListBean> subcollectionLists = theActivtys.curMGSVPlayUrlBean.getSubcollectionLists();
							List<MGSVVideoEpisodeBean> videoEpisodeDatas = new ArrayList<MGSVVideoEpisodeBean>();
							for (int i = 0; i < subcollectionLists.size(); i++) {
								MGSVVideoEpisodeBean beanData = new MGSVVideoEpisodeBean();
								// Subcollection entries are matched against programId to mark the
								// one currently selected.
								if (subcollectionLists.get(i).getSubSetId().equals(theActivtys.programId)) {
									beanData.setSelected(true);
								} else {
									beanData.setSelected(false);
								}
								// The display name is the numeric index, so index 3 shows as "3".
								// Duration and tips are not set for subcollection entries.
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
