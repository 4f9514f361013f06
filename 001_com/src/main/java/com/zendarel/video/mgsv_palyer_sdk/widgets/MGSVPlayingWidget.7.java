package com.zendarel.video.mgsv_palyer_sdk.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zendarel.MIGUVideoAdDataRef;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVVideoAndControllerCallback;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBaseIxveVik;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBasePlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVVRVideoPlayer;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVVideoPlayer;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVAudioManager;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRelativeLayout;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoRateBean;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;

@NBSInstrumented
public class MGSVPlayingWidget extends MGSVBaseRelativeLayout implements IMGSVVideoAndControllerCallback {
    private MGSVBaseIxveVik.VideoType videoType;
    private Activity activityForAd;
    private AdDurationHandler mAdHandler;
    private MGSVBasePlayerListener mPlayerListener;
    private MIGUVideoAdDataRef mAdDaraRef;
    private FrameLayout mAdFlagLayout;
    private LinearLayout mAdSkipDivider;
    private TextView mAdSkipHint;
    private FrameLayout mControllerLayout;
    private SubMGSVUserAndSDKHandler mMGSVUserAndSDKHandler;
    private MGSVVideoControllerView mVideoControllerView;
    private LinearLayout mVideoCopyRightLayout;
    private MGSVBaseIxveVik mVideoView;
    private FrameLayout mVideoViewLayout;
    protected boolean mIsScreenLocked;
    private MGSVAudioManager.OnMGSVAudioFocusChangeListener onMGSVAudioFocusChangeListener;
    
    private boolean mIsAdMid;
    private String contentId;
    private String contentLevel;
    private long duration;
    private String dataVideoType;
    public void setVideoVip(boolean vipStatus) {
        if(mVideoControllerView != null) {
            mVideoControllerView.setVideoVip(vipStatus);
        }
    }
    public void skipAd() {
    	if(mVideoView != null) {
    		mVideoView.skipAd();
    		setViewVisibility(mAdFlagLayout, false);
    		setViewVisibility(mAdSkipHint, false);
    		setViewVisibility(mAdSkipDivider, false);
    		// The handler is cleared and dropped so queued countdown messages cannot fire after
    		// the skip.
    		if(mAdHandler != null) {
    			mAdHandler.removeCallbacksAndMessages(null);
    			mAdHandler = null;
    		}
    		doContinue();
    	}
    }
    
    /**
     *
     * video play method
     */
    public void start() {
    	if(mVideoView!=null){
	    	 if(mVideoView.getPlayerState() != 0) {
	    	 	mVideoView.videoStart();
	    	 	if(mBaseContext != null && mBaseContext instanceof Activity) {
	    	 		MGSVViewDisplayUtil.screenKeepOnOrNot(((Activity)mBaseContext).getWindow(), true);
	    	 	}
			    MGSVAudioManager.getInstance().requestTheAudioFocus(mBaseContext, onMGSVAudioFocusChangeListener);
			    if(mVideoControllerView != null){
			    	// to update play button state
			    	mVideoControllerView.updatePlayButton();
			    }
			    if(mIsScreenLocked){
			    	// update controller views immediately
			    	mVideoControllerView.updateAllViewsState();
			    }
			    // Resumes the ad countdown only while an ad is active.
			    if(mAdHandler != null && mVideoView.isAdActive()) {
			    mAdHandler.sendEmptyMessage(1);
			    }
			 }
	    	// This runs even when the player state is 0. It covers ad data with an empty video
	    	// URL.
	    	if(mAdHandler != null && mAdDaraRef !=null && TextUtils.isEmpty(mAdDaraRef.getVideoUrl())) {
	    		mAdHandler.sendEmptyMessage(1);	
	    	}
    	}
	}
    
    public void startAd() {
    	if(mAdHandler != null && mAdDaraRef !=null && TextUtils.isEmpty(mAdDaraRef.getVideoUrl())) {
    		mAdHandler.sendEmptyMessage(1);	
    	}
    }

    /**
     *
     * stop playback
     */
    public void stopPlayback() {
    	if(mVideoView !=null){
		    setViewVisibility(mVideoCopyRightLayout, false);
		    mVideoView.videoStopPlayback();
		    MGSVAudioManager.getInstance().releaseAudioManagerAndListener();
		    if(mBaseContext != null && mBaseContext instanceof Activity) {
		    	MGSVViewDisplayUtil.screenKeepOnOrNot(((Activity)mBaseContext).getWindow(), false);
	    	}
		    mVideoControllerView.hideBufferingSpeedView();
		    setAdOwnerMark(false);
		    if(mIsAdMid)
		    	mIsAdMid = false;
		    // With the handler set to null, start() and startAd() send nothing until a new handler
		    // is assigned.
		    if(mAdHandler != null) {
		    	mAdHandler.removeCallbacksAndMessages(null);
		    	mAdHandler = null;
		    }
    	}
	}

	/**
	 * The old player is stopped and audio focus released before its view is dropped. A type other
	 * than NORMAL or VR keeps the previous, already stopped player.
	 */
	public void switchPlayer(MGSVBaseIxveVik.VideoType videoType) {
		this.videoType = videoType;
		mVideoView.videoStopPlayback();
		MGSVAudioManager.getInstance().releaseAudioManagerAndListener();
		mVideoViewLayout.removeAllViews();
		
		if(videoType == MGSVBaseIxveVik.VideoType.NORMAL) {
			mVideoView = new MGSVVideoPlayer(activityForAd, mVideoViewLayout);
		}else if(videoType == MGSVBaseIxveVik.VideoType.VR) {
			mVideoView = new MGSVVRVideoPlayer(activityForAd, mVideoViewLayout);
		}
		// removeAllViews also detached the controller layout, so it is added back on top of the
		// new player.
		mVideoViewLayout.addView(mControllerLayout);
		mVideoControllerView.switchPlayer(mVideoView);
		// The listener is registered on the new instance, so callbacks follow the switch.
		mVideoView.registerListener(mPlayerListener);
	}
	
	public void updateRateData(MGSVVideoRateBean rateBean, int mobileNetType) {
		// Message.what defaults to 0. So type 0 with a null bean, or any unknown type, still sends
		// what 0 with a null obj.
		Message mRateMsg = new Message();
		if(mobileNetType == 0) {
			if (rateBean != null) {
				mRateMsg.obj = rateBean;
				mRateMsg.what = 0;
			}
		} else if(mobileNetType == 1){
			mRateMsg.what = 1;
		} else if(mobileNetType == 2){
			mRateMsg.what = 2;
		}
		mMGSVUserAndSDKHandler.sendMessage(mRateMsg);
	}
	
	@Override
	public void setVideoAdInfo(String contentId, String contentLevel,
			long duration, String dataVideoType) {
		this.contentId = contentId;
		this.contentLevel = contentLevel;
		this.duration = duration;
		this.dataVideoType = dataVideoType;
	}
	/**
	 * Sums the durations of every ad after the first, treating the first as the one now playing. A
	 * list that is null or has one entry gives 0. Any duration that fails to parse makes the whole
	 * result 0, not a partial sum. For durations "15", "30" and "10", the result is 40.
	 */
	@Override
	public int getRemainAdDuration(ArrayList<MIGUVideoAdDataRef> entityArrayList) {
		try {
			if(entityArrayList != null && entityArrayList.size() > 1) {
				int duration = 0;
				for(int i = 0; i<entityArrayList.size(); i++) {
					if(i != 0) {
						duration += Integer.parseInt(entityArrayList.get(i).getDuration());
					}
					
				}
				return duration;
			}
		} catch (Exception e) {
			MGSVLogUtil.w("MGSVPlayingWidget", "e:" + e);
		}
		return 0;
	}
    
}
