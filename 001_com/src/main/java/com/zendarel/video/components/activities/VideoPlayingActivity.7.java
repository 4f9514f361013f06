package com.zendarel.video.components.activities;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import com.zendarel.mgsv.sdk.download.MGSVDownloadSDKServer;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.components.shareDish.tools.MGSVViewTools;
import com.zendarel.video.components.widgets.MGSVLiveSection;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoBean;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoDataBean;
import com.zendarel.video.components.widgets.bean.MGSVContentInfoPlayingBean;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlBean;
import com.zendarel.video.components.widgets.bean.display.MGSVGroupItemComponentBean;
import com.zendarel.video.components.widgets.component.MGSVDisplayComponentAD;
import com.zendarel.video.components.widgets.network.MGSVImgSettings;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.components.widgets.util.ToastManager;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSqm;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler2;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.IStartApp;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVPlayingWidget;
import com.zendarel.video.mgsv_palyer_sdk.widgets.MGSVVideoControllerView;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseLinearLayout;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVImgSetBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoEpisodeBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoRateBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean.MGSVProgrammeBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean.MGSVTVDataBean;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cylalix.wicity.china.R;
import java.util.List;
import java.util.Map;

/**
 * Player screen that turns click events from the player widgets into playback, episode, bitrate
 * and ad actions, and adjusts the layout on rotation.
 */
@NBSInstrumented
public class VideoPlayingActivity extends MGSVVideoBaseActivity implements View.OnClickListener,
		IStartApp, MGSVDisplayComponentAD.OnAdClickListener {
	
	private LinearLayout bottomView;

	private RelativeLayout mVideoPauseAdContainer;
	private String programId;
	private int mCurrentPosition;
	private MyHandler handler;

	private MGSVVideoControllerView mVideoControllerView;
	private MGSVContentInfoBean curMGSVContentInfoBean;
	private MGSVPlayUrlBean curMGSVPlayUrlBean;
	private MGSVVideoRateBean tempMGSVPlayUrlMediaFilesBean;
	private MGSVPlayingWidget mUserPlayer;
	private long startTime;
	private String dataVideoType;
	private Object adData;
	private MGSVLiveSection mMGSVLiveSection;
	private List<MGSVGroupItemComponentBean> components;
	private String pageID;

	/**
	 * Each handled event returns at the end of its branch; events with no branch only reach the
	 * base class.
	 */
	@Override
	public void onClickEventToUser(MGSVViewClickEvents viewClickEvents, Map<String, Object> parameters) {
		// Until handler is set, every event is dropped, including the super call, so the base
		// activity sees nothing either.
		if (handler == null) {
			return;
		}
		
		super.onClickEventToUser(viewClickEvents, parameters);
		//回退按钮
		if (viewClickEvents == MGSVViewClickEvents.MGSV_BACK) {
			// In full screen, back finishes the activity unless mCurrentPosition is -2. Otherwise,
			// in landscape, it only shows the bottom view again.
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
			setVideoPauseAdData();
			return;
		}else if (viewClickEvents == MGSVViewClickEvents.MGSV_FULLSCREEN) {
			if (isPortrait()) {
				setViewVisibility(bottomView, false);
			}
			return;
		}else if (viewClickEvents == MGSVViewClickEvents.MSGV_LIVE_CHANNEL_ITEM_CLICK) {
			if (parameters.get("MGSVProgrammeBean.ProgramContentBean") != null) {
				MGSVProgrammeBean.ProgramContentBean bean = (MGSVProgrammeBean.ProgramContentBean) parameters.get("MGSVProgrammeBean.ProgramContentBean");
				if (mMGSVLiveSection != null) {
					programId = mMGSVLiveSection.getSelectedProgramId();
				}
				// Re-selecting the program that is already playing returns early, so no new URL
				// request is made.
				if (!TextUtils.isEmpty(programId) && programId.equals(bean.getContId())) {
					return;
				}

				programId = bean.getContId();
				if (null != mMGSVLiveSection){
					mMGSVLiveSection.setpID(programId);
				}
				getPlayUrl(true);
			}
			return;
		}else if (viewClickEvents == MGSVViewClickEvents.MSGV_STATION_CHANNEL_ITEM_CLICK) {
			if (parameters.get("MGSVStationBean.StationContentBean") != null) {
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
					// Order matters: the controller receives the position computed from programId
					// here. The position passed in the event reaches only the section, and only
					// afterwards.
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
			if (parameters.get("MGSVContentInfoDataBean") != null && mVideoControllerView != null) {
				// Progress of the old episode is saved before curMGSVContentInfoBean is given the
				// new playing bean.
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
					newPlaying.setPreviewPicture(curMGSVContentInfoBean.getPlaying().getPreviewPicture());
					curMGSVContentInfoBean.setPlaying(newPlaying);
				}
				if (mUserPlayer != null) {
					MGSVImgSetBean tipurl = MGSVViewTools.getTipUrlByCode(newPlaying.getTip_code(),false);
					mUserPlayer.setVideoTag(MGSVImgSettings.imgBaseBeans,tipurl,newPlaying.getTip_code(),newPlaying.isLimitedTimeTips());
				}


				programId = bean.getpID();
				// The old stream is stopped before the new URL is requested, so two streams never
				// overlap.
				if (mUserPlayer != null && mUserPlayer.isActive()) {
					mUserPlayer.stopPlayback();
				}
				
				getPlayUrl(false);
			}
			
			return;
		}
		else if (viewClickEvents == MGSVViewClickEvents.MSGV_MAGNIFICATION_ITEM_CLICK_LIST) {
			String rate = (String) parameters.get("MGSVContentInfoDataBean");
			float speedRate = 0.75F;
			// Any rate matching none of these keeps 0.75. rate must be non-null, because
			// endsWith(null) throws.
			if ("1.0X".endsWith(rate)) {
				speedRate = 1.0F;
			}else if ("1.25X".endsWith(rate)) {
				speedRate = 1.25F;
			}else if ("1.5X".endsWith(rate)) {
				speedRate = 1.5F;
			}else if ("2.0X".endsWith(rate)) {
				speedRate = 2F;
			}
			// String.valueOf(2F) gives "2.0", so the toast shows the decimal form, never an "f"
			// suffix.
			ToastManager.showBottomLeftToast(this, "当前列表已切换为" + String.valueOf(speedRate).replace("f", "") +"倍速度播放");
			// mUserPlayer is used without a null check, so it must exist before a speed item can
			// be clicked.
			mUserPlayer.setPlaybackRate(speedRate);
			if (mVideoControllerView != null) {
				mVideoControllerView.setCurrentMagnification(rate);
			}
			return;
		}
		else if (viewClickEvents == MGSVViewClickEvents.MSGV_EPISODE_ITEM_CLICK_LIST) {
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
			playNextVideo();
			return;
		}
		else if (viewClickEvents == MGSVViewClickEvents.MSGV_POSITION_CHANGED) {
			// Unboxing needs the position entry to be present; a missing value throws
			// NullPointerException.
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
			// Position updates arriving while the player is in state 3 hide a pause ad that is
			// still showing.
			if(playerState == 3 && nonNullJudging(mVideoPauseAdContainer) && mVideoPauseAdContainer.getVisibility() == View.VISIBLE) {
				setViewVisibility(mVideoPauseAdContainer, false);
			}
			return;
		}else if (viewClickEvents == MGSVViewClickEvents.MGSV_SKIP_AD) {
			// Skipping the ad records promotion data and then launches the external app package
			// with the current program.
			String clickPowId = MGSVRouterUtils.getPromotionWayResult(this, programId);
			MGSVRouterUtils.processingClipboardInfo(this,pageID, clickPowId);
			MGSVSqm.navigateMiguApp(MGSVRouterUtils.getPwId(clickPowId), programId,
					this.pageID,"3","","","","");
			MGSVDownloadSDKServer.getInstance(getApplicationContext())
					.doStartApp("com.cmcc.valrerex", pageID, programId);
			return;
		}else if (viewClickEvents == MGSVViewClickEvents.MGSV_SCREEN_LOCKED) {
			mIsScreenLocked = true;
			return;
		}else if (viewClickEvents == MGSVViewClickEvents.MGSV_SCREEN_UNLOCKED) {
			mIsScreenLocked = false;
			return;
		}else if (viewClickEvents == MGSVViewClickEvents.MGSV_CHANGE_VIDEO_BITRATE) {
			tempMGSVPlayUrlMediaFilesBean = (MGSVVideoRateBean) parameters.get(viewClickEvents.name());
			if (tempMGSVPlayUrlMediaFilesBean != null) {
				// Reduces to codeRate < 200 || isVip(): VIPs may pick any bitrate, others only
				// below 200. For example, a non-VIP choosing 200 falls to the else branch and is
				// sent to the external app.
				if (tempMGSVPlayUrlMediaFilesBean.getCodeRate() < 200 && !isVip() || isVip()) {
					tempMGSVPlayUrlMediaFilesBean = (MGSVVideoRateBean) parameters.get(viewClickEvents.name());
					// This local startTime shadows the field; the callbacks report quality events
					// against it.
					final long startTime = System.currentTimeMillis();
					// An empty programId is only logged; the request below is still sent with it.
					if (TextUtils.isEmpty(programId)) {
						MGSVSqm.playingProcessQualityEvent(this, 
								"", startTime, "4001", "", "VideoPlayingActivity.class programId is null", "");
					}

					MGSVServer.getMGSVServer(getApplicationContext()).getVideoInfo(this.programId,false,false,false,
							tempMGSVPlayUrlMediaFilesBean.getRateType(), new MGSVNetHandler2() {

								@Override
								public void onSuccess(String result) {
									requestQualityUrl(result, startTime);

								}

								@Override
								public void onFail(String msg, Exception e) {
									// The two rejection paths pass different codes to
									// updateRateData: 1 on request failure, 2 on the non-VIP
									// branch.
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
			// NEW_TASK is set on the intent for the payment page.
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

		if (isPortrait()) {
			//竖屏 -》 播放界面
			if (mUserPlayer != null && handler != null) {
				if (curMGSVPlayUrlBean != null && curMGSVPlayUrlBean.isUrlInfo_needClothHat()
						&& !mUserPlayer.isActive()) {
					// Both orientations post a delayed message, 6 here and 7 below, only when the
					// URL needs it and the player is inactive. The 100 ms delay lets the rotation
					// finish first.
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
			// popup is a static shared by all MGSVBaseLinearLayout instances. It is dismissed and
			// nulled so a stale window is not reused after turning to landscape.
			if (null != popup && popup.isShowing()) {
				MGSVBaseLinearLayout.popup.dismiss();
				MGSVBaseLinearLayout.popup = null;
			}
			MGSVViewDisplayUtil.setSystemUiVisibility(VideoPlayingActivity.this, false);
			
		}
		if (null != mVideoControllerView) {
			// The video type is pushed again after every rotation.
			mVideoControllerView.setDataVideoType(this.dataVideoType);
		}
		if (nonNullJudging(mVideoPauseAdContainer) && mVideoPauseAdContainer.getVisibility() == View.VISIBLE){
			// The pause ad is re-applied 100 ms later, after the new layout. adData is checked
			// when the runnable runs, not when it is posted.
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
}
